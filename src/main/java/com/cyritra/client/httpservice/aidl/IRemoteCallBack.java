/*
 * Defines a binder callback with one method, onComplete, which carries an optional BlockParcel and
 * a string. Its Stub is the receiving end: asInterface returns the local object when the binder
 * lives in this process and otherwise wraps the binder in RemoteCallBackProxy, while onTransact
 * unpacks incoming calls and forwards them to the subclass's onComplete.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCallBack extends IInterface {

    /**
     * @param data
     * @param extra
     * @throws RemoteException
     */
    public void onComplete(BlockParcel data, String extra) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteCallBack {

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it within the same process.
            attachInterface(this, "com.cyritra.client.httpservice.aidl.IRemoteCallBack");
        }

        public static IRemoteCallBack asInterface(IBinder obj) {
            // A null binder yields a null callback rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
            if (iface != null && iface instanceof IRemoteCallBack) {
                return (IRemoteCallBack) iface;
            } else {
                return new RemoteCallBackProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
                    return true;
                }
                // onComplete
                case 1: {
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
                    BlockParcel block;
                    // A leading int flags whether a BlockParcel follows; 0 means none was sent,
                    // and null is passed on.
                    if (0 != data.readInt()) {
                        block = (BlockParcel) BlockParcel.CREATOR.createFromParcel(data);
                    } else {
                        block = null;
                    }
                    String extra = data.readString();
                    onComplete(block, extra);
                    // Writes the no-exception header that the caller reads back after transact
                    // returns.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

    }
}
