/*
 * Client-side proxy for IRemoteCallBack: onComplete packs its arguments into a Parcel and sends
 * them as transaction 1 to the remote binder, then waits for the reply.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Turns onComplete into a transaction on the remote binder.
 */
class RemoteCallBackProxy implements IRemoteCallBack {
    private IBinder remote;

    RemoteCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onComplete(BlockParcel data, String extra) throws RemoteException {
        // Both parcels come from the pool and go back to it in finally, also when transact throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The receiving stub checks this token before it reads the arguments.
            _data.writeInterfaceToken("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
            // 1 and the parcel, or 0 for null, as the stub reads for code 1.
            if (data != null) {
                _data.writeInt(1);
                data.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(extra);
            // Flag 0 makes the call synchronous, so it returns only once the other side has
            // handled it.
            remote.transact(1, _data, _reply, 0);
            // Rethrows on this side any exception that the remote implementation wrote into the
            // reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
