/*
 * A JUnit rule that prepares each plugin test. before clears the SD card and app plugin folders,
 * mounts storage, starts the server and registers the download service's binder. after stops the
 * server and clears the folders again. waitFor lets a test wait for work that completes through
 * the main looper.
 */
package com.obletec.bplusc.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyritra.client.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import platform.PlatformServer;

/** The host's part for each test: a mounted SD card, empty plugin folders, the platform stand-in, the bound download service. */
class PluginHost extends ExternalResource {

    static final String SDCARD = "/sdcard/Reader_cyritra";
    static final String PLUGINS = "/data/data/com.cyritra.client/Plugins";

    final Application app = RuntimeEnvironment.getApplication();
    PlatformServer server;

    @Override
    protected void before() throws Exception {
        // Cleaning before as well as after means files left by an earlier run can't make a plugin
        // look installed or downloaded.
        clean();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startServer();
        // The binder is registered under the service's component, so a screen's bindService
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PluginDownloadService.class),
                Robolectric.setupService(PluginDownloadService.class).onBind(new Intent()));
    }

    void startServer() throws Exception {
        server = new PlatformServer(new File("stubs/platform/files"), app.getString(R.string.server_url));
    }

    @Override
    protected void after() {
        server.stop();
        clean();
    }

    static void clean() {
        PluginUtils.deletePath(SDCARD);
        PluginUtils.deletePath(PLUGINS);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of 10 ms give the ten seconds, and each round idles the main looper so
        // callbacks posted by other threads run.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so one that turns true in the last
        // round still passes.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
