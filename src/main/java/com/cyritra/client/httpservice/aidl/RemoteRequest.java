/*
 * Parcelable for a request coming from another process: an action name plus a bundle of
 * parameters, written for RemoteRequestCreator to read back.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request from another process: the action, and its parameters in the bundle. Written in the
 * order that RemoteRequestCreator reads: action, then bundle.
 */
public class RemoteRequest implements Parcelable {

    /**
     * The creator must read action before bundle, matching writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new RemoteRequestCreator();

    public String action;

    /**
     * May be null; exchange then sends the request without a query string.
     */
    public Bundle bundle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeBundle(bundle);
    }
}
