/*
 * Pairs an action name with a Bundle of parameters, which may be null; HttpService.sendRequest and
 * sendRequestAsync take it together with a callback.
 */
package com.obletec.bplusc.presenter.nativerequest;

import android.os.Bundle;

/**
 * A request made inside the process: the action, and its parameters in the bundle.
 */
public class NativeRequest {

    public String action;

    public Bundle bundle;

    public NativeRequest(String action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }
}
