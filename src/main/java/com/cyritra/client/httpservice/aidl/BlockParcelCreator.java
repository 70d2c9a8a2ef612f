/*
 * Rebuilds BlockParcel objects from a Parcel and allocates typed arrays for them, serving as the
 * Parcelable.Creator used when a BlockParcel is unmarshalled.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class BlockParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readBlockParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBlockParcelArray(size);
    }

    public BlockParcel readBlockParcel(Parcel source) {
        // The string is read first and the bundle second; this must match the order the fields
        // were written into the parcel.
        BlockParcel blockParcel = new BlockParcel(source.readString());
        blockParcel.bundle = source.readBundle();
        return blockParcel;
    }

    public BlockParcel[] newBlockParcelArray(int size) {
        return new BlockParcel[size];
    }
}
