/*
 * Defines the binder service that accepts requests with a callback, runs string commands, reports
 * availability and registers a login callback. Its Stub is the server side: onTransact checks the
 * descriptor on each call, reads arguments in the order the client wrote them, calls the subclass
 * implementation, and writes a no-exception header followed by any result. Codes are 1 for
 * submitRequest, 2 for isAvailable, 3 for execute and 4 for registerLoginCallBack; the order of
 * the case labels does not matter.
 */
package com.cyritra.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

	public void submitRequest(RemoteRequest request, IRemoteCallBack callBack);

	public String execute(String identity, String command);

	public boolean isAvailable();

	public boolean registerLoginCallBack(IRemoteLoginCallBack callBack);

    public static abstract class Stub extends Binder implements RemoteService {

        public Stub() {
            // Binds this object to the descriptor so that local lookups of the interface find it.
            attachInterface(this, "com.cyritra.client.httpservice.aidl.RemoteService");
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so it returns this.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {

                    reply.writeString("com.cyritra.client.httpservice.aidl.RemoteService");
                    return true;
                }
                // submitRequest
                case 1: {

                    // 判断描述符对比
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.RemoteService");

                    // 从客户端读取数据
                    // 1.request
                    // A 0 flag means the client sent no request, and null is passed on.
                    RemoteRequest request = (0 != data.readInt()) ? (RemoteRequest) RemoteRequest.CREATOR.createFromParcel(data) : null;
                    // 2.callback
                    // The callback is a proxy to the client's binder. It is null when no binder was
                    // sent.
                    IRemoteCallBack callBack = IRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    // 调用子类实现
                    submitRequest(request, callBack);

                    // 写入reply
                    reply.writeNoException();

                    // Nothing follows the exception header, since submitRequest returns void.
                    return true;
                }
                // execute
                case 3: {
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.RemoteService");
                    String identity = data.readString();
                    String command = data.readString();
                    String _result = this.execute(identity, command);
                    reply.writeNoException();
                    // The exception header must come before the result string, because the caller
                    // reads them in that order.
                    reply.writeString(_result);
                    return true;
                }
                // isAvailable
                case 2: {
                    data.enforceInterface("com.cyritra.client.httpservice.aidl.RemoteService");
                    boolean _result = this.isAvailable();
                    reply.writeNoException();
                    // The boolean goes back as 1 or 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                // registerLoginCallBack
                case 4: {

                    data.enforceInterface("com.cyritra.client.httpservice.aidl.RemoteService");
                    // A null binder from the client gives a null callBack, which is still passed
                    // to registerLoginCallBack.
                    IRemoteLoginCallBack callBack = IRemoteLoginCallBack.Stub.asInterface(data.readStrongBinder());
                    // 实现注册
                    boolean _result = this.registerLoginCallBack(callBack);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;

                }
            }
            // Codes outside 1 to 4 fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
