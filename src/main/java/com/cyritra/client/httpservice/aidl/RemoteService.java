package com.cyritra.client.httpservice.aidl;

/**
 * Its methods declare no RemoteException, unlike the callback interfaces.
 */
public interface RemoteService extends android.os.IInterface {

	public void submitRequest(RemoteRequest request, IRemoteCallBack callBack);

	public String execute(String identity, String command);

	public boolean isAvailable();

	public boolean registerLoginCallBack(IRemoteLoginCallBack callBack);

}
