/*
 * Carries a server answer across processes as a Parcelable: the body string and an optional bundle
 * of extras.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a request: the server's body, and a bundle of extras. Written in the order that
 * BlockParcelCreator reads: the string, then the bundle.
 */
public class BlockParcel implements Parcelable {

    /**
     * Raw Creator type; BlockParcelCreator must read the fields in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new BlockParcelCreator();

    public String data;

    /**
     * Never set by the constructor, so it stays null unless a caller assigns it.
     */
    public Bundle bundle;

    public BlockParcel(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        // Written after the string; the reader must read the string first.
        dest.writeBundle(bundle);
    }
}
