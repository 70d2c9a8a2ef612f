package com.cyritra.client.httpservice.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The stub maps transaction code 1 to onComplete, so the two must change together.
 */
public interface IRemoteCallBack extends IInterface {

    /**
     * @param data
     * @param extra
     * @throws RemoteException
     */
    public void onComplete(BlockParcel data, String extra) throws RemoteException;

}
