package com.cyritra.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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

    public static abstract class Stub extends Binder implements IRemoteCallBack {

        /**
         * This lets asInterface hand back this object itself to callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.cyritra.client.httpservice.aidl.IRemoteCallBack");
        }

        /**
         * Returns null for a null binder and the local object when it lives here. Otherwise it returns
         * a proxy that marshals each call.
         */
        public static IRemoteCallBack asInterface(IBinder val) {
            if (val == null) {
                return null;
            }
            IInterface iface = val.queryLocalInterface("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
            if (iface != null && iface instanceof IRemoteCallBack) {
                return (IRemoteCallBack) iface;
            } else {
                return new RemoteCallBackProxy(val);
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
                    // Fails on a parcel written for another interface, so it must come before any
                    // read.
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.IRemoteCallBack");
                    BlockParcel _arg0;
                    // A leading 0 marks a null BlockParcel, so the writer must send the same flag.
                    if (0 != data.readInt()) {
                        _arg0 = (BlockParcel) BlockParcel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1;
                    _arg1 = data.readString();
                    onComplete(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
