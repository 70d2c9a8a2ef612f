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
        // Reads action, then bundle. The writer must use the same order.
        RemoteRequest remoterequest = new RemoteRequest();
        remoterequest.action = source.readString();
        remoterequest.bundle = source.readBundle();
        return remoterequest;
    }

    public RemoteRequest[] newRemoteRequestArray(int i) {
        // Slots start as null.
        return new RemoteRequest[i];
    }
}
