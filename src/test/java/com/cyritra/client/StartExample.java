/*
 * Boots the app under Robolectric the way it runs on a device. It mounts storage, starts the
 * server, and hands the app the binders of both services. It then builds the plugin centre and
 * prints each row as "name: status".
 */
package com.cyritra.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritra.client.httpservice.HttpService;
import com.obletec.bplusc.plugin.PluginDownloadService;
import com.obletec.bplusc.plugin.PluginManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import platform.PlatformServer;

/**
 * Starts the app as its host would: a mounted SD card, the platform stand-in, the bound services;
 * then launches the plugin centre and prints each row. Run alone: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is mounted first so that the SD card checks in the plugin code see a card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server answers at the app's own server_url from the files under
        // stubs/platform/files, so the app's requests reach it.
        PlatformServer server = new PlatformServer(new File("stubs/platform/files"), app.getString(R.string.server_url));
        // Registering each service's binder under its component makes the app's bindService calls
        // receive that binder.
        for (Class<? extends android.app.Service> service : new Class[] { PluginDownloadService.class, HttpService.class }) {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                    Robolectric.setupService(service).onBind(new Intent()));
        }
        // setup takes the activity through create, start and resume, so the list is filled before
        // the rows are read.
        PluginManagement screen = Robolectric.buildActivity(PluginManagement.class).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.plugin_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.plugin_item_name);
            TextView status = (TextView) rows.getChildAt(i).findViewById(R.id.plugin_item_status);
            System.out.println(name.getText() + ": " + status.getText());
        }
        // Ends the server started above.
        server.stop();
    }
}
