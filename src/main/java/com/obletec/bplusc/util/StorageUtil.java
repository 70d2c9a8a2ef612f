/*
 * Reports whether external storage is in the mounted state; every other state, including read-only
 * or removed, counts as unavailable.
 */
package com.obletec.bplusc.util;

import android.os.Environment;

public class StorageUtil {

    /** True when the SD card is mounted for reading and writing. */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
