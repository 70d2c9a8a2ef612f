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
        // The string is read before the bundle. The writer must match this order or the fields
        // shift.
        BlockParcel blockparcel = new BlockParcel(source.readString());
        blockparcel.bundle = source.readBundle();
        return blockparcel;
    }

    public BlockParcel[] newBlockParcelArray(int i) {
        // Slots start as null.
        return new BlockParcel[i];
    }
}
