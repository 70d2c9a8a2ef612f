package com.cyritra.client.httpservice.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stub codes follow this order: onLoginStatus is 1 and onLoginResult is 2.
 */
public interface IRemoteLoginCallBack extends IInterface {

    public void onLoginStatus(boolean result, int state) throws RemoteException;

    public void onLoginResult(String action, String sessionid, boolean result, String status) throws RemoteException;

}
