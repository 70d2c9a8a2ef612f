/*
 * Forwards IRemoteLoginCallBack calls across a binder. Each method packs its arguments into a
 * Parcel, sends a blocking transaction through the held binder and rethrows any exception the
 * other side reported.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteLoginCallBackProxy implements IRemoteLoginCallBack {
    private IBinder remote;

    RemoteLoginCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onLoginStatus(boolean isConnecting, int localCacheType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must come first so that the Stub's enforceInterface check accepts the
            // parcel.
            _data.writeInterfaceToken("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
            _data.writeInt((isConnecting) ? (1) : (0));
            _data.writeInt(localCacheType);
            // Code 1 selects onLoginStatus in the Stub; flag 0 makes the call block until the
            // reply arrives.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onLoginResult(String action, String sessionid, boolean result, String status) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
            _data.writeString(action);
            _data.writeString(sessionid);
            _data.writeInt((result) ? (1) : (0));
            _data.writeString(status);
            // Code 2 selects onLoginResult, and the Stub reads the four values in the order they
            // are written here.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
