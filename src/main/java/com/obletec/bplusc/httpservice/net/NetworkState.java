/*
 * Reports whether the device's active network is connected, using the system ConnectivityManager
 * reached through AppContextHolder.
 */
package com.obletec.bplusc.httpservice.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obletec.bplusc.httpservice.common.AppContextHolder;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    /** True when the active network is connected. */
    public boolean isConnected() {
        // getContext() is null before ClientApplication.onCreate, so calling this earlier throws
        // NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
