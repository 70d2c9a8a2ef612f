/*
 * Drives HttpService through raw binder transactions, as another app's AIDL proxy would.
 * Transaction 1 submits a RemoteRequest with a callback, 2 asks whether the service is available,
 * 3 runs an action for an identity, and 4 registers a login callback. Every call goes to a local
 * PlatformServer that records request paths in server.requests, so each test checks both the
 * answer and what was sent. Callbacks are wrapped by remote so the service reaches them through a
 * proxy. Answers collect in thread-safe queues and lists because they may arrive on other threads.
 */
package com.cyritra.client.httpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.cyritra.client.R;
import com.cyritra.client.httpservice.aidl.BlockParcel;
import com.cyritra.client.httpservice.aidl.ICallBack;
import com.cyritra.client.httpservice.aidl.IRemoteCallBack;
import com.cyritra.client.httpservice.aidl.IRemoteLoginCallBack;
import com.cyritra.client.httpservice.aidl.RemoteRequest;
import com.obletec.bplusc.presenter.nativerequest.NativeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

/** Uses the service as another app would: through transactions on its binder. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;
    private HttpService service;
    private IBinder binder;
    private String login;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so server.requests starts empty and the checks at index 0
        // see that test's first request.
        server = new PlatformServer(new File("stubs/platform/files"), app.getString(R.string.server_url));
        service = Robolectric.setupService(HttpService.class);
        // The service's stub binder is what every transact call goes through; only the native
        // request test calls service methods directly.
        binder = service.onBind(null);
        // The expected answer is the raw login file read as UTF-8, so the tests compare against
        // exactly what the server hands back.
        login = new String(Files.readAllBytes(new File("stubs/platform/files/login").toPath()), "UTF-8");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Another process's binder: it has no local interface, so the service answers through a proxy. */
    private static IBinder remote(final Binder local) {
        // A plain Binder with no attached interface returns null from queryLocalInterface. The
        // service's asInterface therefore builds a proxy, and every callback crosses a Parcel as
        // it would between processes.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    private Parcel transact(int code, Parcel data) throws Exception {
        // The reply is rewound before reading. readException rethrows any exception the service
        // wrote, so a failing call fails the test here instead of yielding unread data.
        Parcel reply = Parcel.obtain();
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    private static Parcel data() {
        Parcel data = Parcel.obtain();
        // The token must match the descriptor that the stub checks with enforceInterface, or the
        // transaction is refused.
        data.writeInterfaceToken("com.cyritra.client.httpservice.aidl.RemoteService");
        return data;
    }

    /**
     * Callback answers land here from whichever thread the service uses, and submit blocks on the
     * queue until one arrives.
     */
    private final LinkedBlockingQueue<String> completed = new LinkedBlockingQueue<String>();

    private String submit(String action, Bundle bundle) throws Exception {
        RemoteRequest request = new RemoteRequest();
        request.action = action;
        request.bundle = bundle;
        Parcel data = data();
        // 1 marks a non-null Parcelable, as AIDL writes before such an argument; 0 would mean
        // null.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The callback binder follows the request, matching the argument order that the stub
        // reads.
        data.writeStrongBinder(remote(new IRemoteCallBack.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void onComplete(BlockParcel parcel, String extra) {
                // Records the extra and the block's data; a null parcel gives the text "null",
                // which the unknown-action case expects.
                completed.add(extra + ": " + (parcel == null ? null : parcel.data));
            }
        }));
        transact(1, data);
        // Waits at most ten seconds; on timeout it returns null, so the assertEquals fails instead
        // of hanging.
        return completed.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void submitsARequestAndAnswersTheCallBack() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("user", "reader");
        // The extra is the action and the data is the login file, and the bundle's user became the
        // query string of the request.
        assertEquals("login: " + login, submit("login", bundle));
        assertEquals("/login?user=reader", server.requests.get(0));
    }

    @Test
    public void executesCommandsAndTellsItsAvailability() throws Exception {
        Parcel data = data();
        data.writeString("reader");
        data.writeString("login");
        // Transaction 3 returns the answer as a string, and the identity "reader" with action
        // "login" becomes /login?identity=reader.
        assertEquals(login, transact(3, data).readString());
        assertEquals("/login?identity=reader", server.requests.get(0));

        // The reply is 1 while a network is active and the service is connected, and 0 when either
        // is gone. The network is put back before disconnect, so the last 0 comes from disconnect
        // alone.
        assertEquals(1, transact(2, data()).readInt());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, transact(2, data()).readInt());
        shadowOf(manager).setActiveNetworkInfo(network);
        service.disconnect();
        assertEquals(0, transact(2, data()).readInt());
    }

    @Test
    public void loginCallBacksHearEachExchangeAndItsFailure() throws Exception {
        // A copy-on-write list, because the callback may be called from service threads while the
        // test later reads it.
        final List<String> heard = new CopyOnWriteArrayList<String>();
        Parcel data = data();
        data.writeStrongBinder(remote(new IRemoteLoginCallBack.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void onLoginStatus(boolean connecting, int state) {
                heard.add("status " + connecting + " " + state);
            }

            @Override
            public void onLoginResult(String action, String session, boolean success, String status) {
                heard.add(action + " " + (session != null) + " " + success + " " + status);
            }
        }));
        // Registering a real callback answers 1; a null binder answers 0.
        assertEquals(1, transact(4, data).readInt());
        Parcel none = data();
        none.writeStrongBinder(null);
        assertEquals(0, transact(4, none).readInt());

        // Each submit makes the login callback hear status true then false, then a result with the
        // action, whether a session came back, success and the server's status text. An unknown
        // action ends in false, false and Not Found, and its block is null.
        assertEquals("login: " + login, submit("login", null));
        assertEquals("nosuch: null", submit("nosuch", null));
        assertEquals("[status true 0, status false 0, login true true OK, "
                + "status true 0, status false 0, nosuch false false Not Found]", heard.toString());
    }

    @Test
    public void nativeRequestsGiveTheSameAnswerEitherWay() throws Exception {
        final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        // A plain ICallBack rather than a binder, because sendRequest is called on the service
        // object in the same process.
        ICallBack callback = new ICallBack() {
            @Override
            public void onResult(String action, BlockParcel data, Bundle extra) {
                answers.add(action + ": " + (data == null ? null : data.data));
            }
        };
        // sendRequest answers before it returns, so the untimed polls find both answers in order;
        // sendRequestAsync needs the timed poll.
        service.sendRequest(new NativeRequest("login", null), callback);
        service.sendRequest(new NativeRequest("nosuch", null), callback);
        assertEquals("login: " + login, answers.poll());
        assertEquals("nosuch: null", answers.poll());
        service.sendRequestAsync(new NativeRequest("login", null), callback);
        assertEquals("login: " + login, answers.poll(10, TimeUnit.SECONDS));
        // The short empty poll shows that the async request was answered only once.
        assertNull(answers.poll(100, TimeUnit.MILLISECONDS));
        assertTrue(service.isConnected());
    }
}
