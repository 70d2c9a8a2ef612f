package com.cyritra.client.httpservice.aidl;

import android.os.Bundle;

/**
 * This is a local callback. Unlike the remote callbacks, it declares no RemoteException.
 */
public interface ICallBack {

    /**
     * 处理结果
     * 
     * @param action
     * @param data
     * @param extra
     */
    public void onResult(String action, BlockParcel data, Bundle extra);

}
