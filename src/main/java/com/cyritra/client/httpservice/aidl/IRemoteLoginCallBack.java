/*
 * Defines a binder callback that reports login progress through onLoginStatus and the outcome
 * through onLoginResult. The Stub receives transactions, checks the descriptor, reads the
 * arguments in a fixed order and calls the subclass method. asInterface returns the local
 * implementation when there is one, and otherwise a RemoteLoginCallBackProxy that writes the same
 * arguments in the same order. Transaction code 1 maps to onLoginStatus and code 2 to
 * onLoginResult.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteLoginCallBack extends IInterface {

    public void onLoginStatus(boolean result, int state) throws RemoteException;

    public void onLoginResult(String action, String sessionid, boolean result, String status) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteLoginCallBack {

        public Stub() {
            attachInterface(this, "com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
        }

        public static IRemoteLoginCallBack asInterface(IBinder obj) {
            // A null binder yields a null callback rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
            if (iface != null && iface instanceof IRemoteLoginCallBack) {
                return (IRemoteLoginCallBack) iface;
            } else {
                return new RemoteLoginCallBackProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
                    return true;
                }
                // onLoginStatus
                case 1: {
                    // Rejects the call if the parcel does not start with this interface's token.
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
                    boolean isConnecting;
                    // Booleans travel as ints: any nonzero value, such as 1 or 2, becomes true,
                    // and only 0 becomes false.
                    if (0 != data.readInt()) {
                        isConnecting = true;
                    } else {
                        isConnecting = false;
                    }
                    int localCacheType = data.readInt();
                    onLoginStatus(isConnecting, localCacheType);
                    reply.writeNoException();
                    return true;
                }
                // onLoginResult
                case 2: {

                    data.enforceInterface("com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack");
                    // The read order is action, sessionid, flag, then message, which matches what
                    // RemoteLoginCallBackProxy.onLoginResult writes.
                    String action = data.readString();
                    String sessionid = data.readString();
                    boolean isSuccess;
                    if (0 != data.readInt()) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                    String msg = data.readString();
                    onLoginResult(action, sessionid, isSuccess, msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
