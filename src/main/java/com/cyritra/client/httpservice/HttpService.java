/*
 * Sends each request to the server as an HTTP GET and hands the body back to a callback as a
 * BlockParcel. The query string is built from the request's bundle. Callers in this process use
 * the NativeService methods. Other processes go through the RemoteService binder, which wraps its
 * arguments in a NativeRequest and calls the same methods. Every exchange, from either side, is
 * reported to the registered login callbacks: first a start status, then an end status, then a
 * result. A disconnect() flag and the device's network state together decide isAvailable.
 */
package com.cyritra.client.httpservice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.cyritra.client.R;
import com.cyritra.client.httpservice.aidl.BlockParcel;
import com.cyritra.client.httpservice.aidl.ICallBack;
import com.cyritra.client.httpservice.aidl.IRemoteCallBack;
import com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack;
import com.cyritra.client.httpservice.aidl.NativeService;
import com.cyritra.client.httpservice.aidl.RemoteRequest;
import com.cyritra.client.httpservice.aidl.RemoteService;
import com.obletec.bplusc.httpservice.net.NetworkState;
import com.obletec.bplusc.presenter.nativerequest.NativeRequest;
import com.obletec.bplusc.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP service. A request goes to the server as <server URL><action>, with the bundle's
 * entries as parameters; the answer's body is the BlockParcel's string, null when it fails. Other
 * processes reach it through its RemoteService binder, this process as its NativeService.
 */
public class HttpService extends Service implements NativeService {

    /**
     * Callbacks from other processes; the list drops those whose process dies and is broadcast to
     * one pass at a time.
     */
    private final RemoteCallbackList<IRemoteLoginCallBack> loginCallBacks = new RemoteCallbackList<IRemoteLoginCallBack>();

    /**
     * One thread, so asynchronous requests reach the server one after another in the order they
     * were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Written by whichever thread calls disconnect() and read from binder threads, so volatile
     * makes the write visible to them.
     */
    private volatile boolean disconnected;

    private final RemoteService.Stub binder = new RemoteService.Stub() {

        @Override
        public void submitRequest(RemoteRequest request, final IRemoteCallBack callBack) {
            // Runs on the worker and returns at once; the remote callback is called later, with
            // null data when the exchange failed.
            sendRequestAsync(new NativeRequest(request.action, request.bundle), new ICallBack() {
                @Override
                public void onResult(String action, BlockParcel data, Bundle extra) {
                    try {
                        // Fails with RemoteException when the caller's process has gone; the
                        // answer is then only logged.
                        callBack.onComplete(data, action);
                    } catch (RemoteException e) {
                        LogUtil.log("HttpService", action + ": " + e);
                    }
                }
            });
        }

        @Override
        public String execute(String identity, String command) {
            Bundle bundle = new Bundle();
            bundle.putString("identity", identity);
            // A one-slot array lets the anonymous callback hand its result out, since sendRequest
            // calls it before returning.
            final String[] body = new String[1];
            // Blocks the calling binder thread for the whole exchange; the identity goes to the
            // server as the query parameter identity.
            sendRequest(new NativeRequest(command, bundle), new ICallBack() {
                @Override
                public void onResult(String action, BlockParcel data, Bundle extra) {
                    body[0] = data == null ? null : data.data;
                }
            });
            return body[0];
        }

        @Override
        public boolean isAvailable() {
            return isConnected();
        }

        @Override
        public boolean registerLoginCallBack(IRemoteLoginCallBack callBack) {
            // False for null, or when the list refuses the callback, as it does after kill() in
            // onDestroy.
            return callBack != null && loginCallBacks.register(callBack);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Interrupts any running task and drops queued requests, so their callbacks are never
        // called.
        worker.shutdownNow();
        loginCallBacks.kill();
        super.onDestroy();
    }

    @Override
    public void sendRequest(NativeRequest request, ICallBack callback) {
        // The callback runs on the caller's thread, and the request's own bundle is passed back as
        // the extra.
        callback.onResult(request.action, exchange(request), request.bundle);
    }

    @Override
    public void sendRequestAsync(final NativeRequest request, final ICallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                sendRequest(request, callback);
            }
        });
    }

    @Override
    public void disconnect() {
        disconnected = true;
    }

    @Override
    public boolean isConnected() {
        // False after disconnect() even when the device is online, and false when the device has
        // no network.
        return !disconnected && NetworkState.getInstance().isConnected();
    }

    /** One exchange with the server; the login callbacks hear it start, end, and its result. */
    private BlockParcel exchange(final NativeRequest request) {
        // Status true at the start, matched by false after the exchange whatever its outcome.
        tellLoginCallBacks(callBack -> callBack.onLoginStatus(true, 0));
        // For example, action "login" with the bundle {identity: u1} gives
        // <server_url>login?identity=u1.
        Uri.Builder uri = Uri.parse(getString(R.string.server_url) + request.action).buildUpon();
        if (request.bundle != null) {
            for (String key : request.bundle.keySet()) {
                // String.valueOf turns a null value into the text "null" rather than dropping the
                // key.
                uri.appendQueryParameter(key, String.valueOf(request.bundle.get(key)));
            }
        }
        BlockParcel answer = null;
        String session = null;
        String message;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                message = conn.getResponseMessage();
                // Only a 200 response gives an answer; any other code leaves answer null and keeps
                // the server's status message.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    session = conn.getHeaderField("Set-Cookie");
                    answer = new BlockParcel(read(conn.getInputStream()));
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // On a network failure the exception's text becomes the status passed to
            // onLoginResult.
            message = e.toString();
        }
        // Final copies, because the lambdas below can only capture effectively final locals.
        final String setSession = session;
        final String status = message;
        final boolean success = answer != null;
        tellLoginCallBacks(callBack -> callBack.onLoginStatus(false, 0));
        // The result is told after the end status, with success true exactly when a body was read.
        tellLoginCallBacks(callBack -> callBack.onLoginResult(request.action, setSession, success, status));
        return answer;
    }

    private interface LoginEvent {
        void tell(IRemoteLoginCallBack callBack) throws RemoteException;
    }

    private void tellLoginCallBacks(LoginEvent event) {
        // beginBroadcast cannot be nested, and exchange can run on the worker and on a binder
        // thread at once, so broadcasts are serialized here.
        synchronized (loginCallBacks) {
            // beginBroadcast returns the count, so i runs from count - 1 down to 0.
            for (int i = loginCallBacks.beginBroadcast() - 1; i >= 0; i--) {
                try {
                    event.tell(loginCallBacks.getBroadcastItem(i));
                } catch (RemoteException e) {
                    LogUtil.log("HttpService", "login callback: " + e);
                }
            }
            // Must follow every beginBroadcast, or the next broadcast fails.
            loginCallBacks.finishBroadcast();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
