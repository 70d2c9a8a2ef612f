/*
 * Rebuilds RemoteRequest objects from a Parcel and allocates arrays for them, serving as the
 * Parcelable.Creator used when a request is unmarshalled.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class RemoteRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readRemoteRequest(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRemoteRequestArray(size);
    }

    public RemoteRequest readRemoteRequest(Parcel source) {
        RemoteRequest request = new RemoteRequest();
        // The action string is read before the bundle, so the writing side must use the same
        // order.
        request.action = source.readString();
        request.bundle = source.readBundle();
        return request;
    }

    public RemoteRequest[] newRemoteRequestArray(int size) {
        return new RemoteRequest[size];
    }
}
