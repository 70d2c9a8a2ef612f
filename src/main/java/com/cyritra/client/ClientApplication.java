/*
 * Puts the application object into AppContextHolder when the process starts, so NetworkState can
 * later reach a context.
 */
package com.cyritra.client;

import android.app.Application;

import com.obletec.bplusc.httpservice.common.AppContextHolder;

/** The app's process: holds its context for the classes that need one. */
public class ClientApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, service or receiver of the process is created, so getContext()
        // is set by the time they ask.
        AppContextHolder.setContext(this);
    }
}
