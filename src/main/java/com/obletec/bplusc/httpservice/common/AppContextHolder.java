/*
 * Process-wide static slot for the application context, filled by ClientApplication.onCreate.
 */
package com.obletec.bplusc.httpservice.common;

import android.content.Context;

/**
 * Holds the application context, set by the Application when the process starts.
 */
public class AppContextHolder {

    /**
     * Null until setContext is called; one value shared by the whole process.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
