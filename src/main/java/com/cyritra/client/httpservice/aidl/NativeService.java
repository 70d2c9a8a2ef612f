package com.cyritra.client.httpservice.aidl;

import com.obletec.bplusc.presenter.nativerequest.NativeRequest;

/**
 * It does not extend IInterface, so it has no Binder stub or proxy.
 */
public interface NativeService {

	/***
	 * 向服务端发送请求
	 * 
	 * @param request
	 * @param callback
	 */
	void sendRequest(NativeRequest request, ICallBack callback);

	/**
	 * 向服务端发送请求
	 * 
	 * @param request
	 * @param callback
	 */
	void sendRequestAsync(NativeRequest request, ICallBack callback);

	void disconnect();

	boolean isConnected();

}
