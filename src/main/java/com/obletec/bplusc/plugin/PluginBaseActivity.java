/*
 * Base of the plugin screens. It keeps one inflated item per plugin in both the list view and
 * items, each tagged with its PluginInfoData. Downloads go to PluginDownloadService: updatePlugin
 * starts the download of each DOWNLOADING item, binding the service first when needed and parking
 * the item in pendingItem until the connection arrives. Subclasses set receiver in onCreate; it is
 * registered only between onResume and onPause to hear the install-completed broadcast.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.ui.ThemeResources;
import com.obletec.bplusc.util.EventStatistics;

import java.util.ArrayList;

/** What the plugin screens share: their items, the download service and event tracking. */
public class PluginBaseActivity extends FragmentActivity {

    /** Null until the download service is bound. */
    PluginDownloadService downloadService;

    /** The item that starts downloading once the service is bound. */
    RelativeLayout pendingItem;

    String eventId;

    long lastInstallTime;

    /**
     * Kept in step with the children of list; items is what the download and font code walk over.
     */
    final ArrayList<RelativeLayout> items = new ArrayList<RelativeLayout>();

    /**
     * Set in onCreate; addItem needs it.
     */
    LinearLayout list;

    /** Hears the install's completion while the screen is shown. */
    BroadcastReceiver receiver;

    /**
     * True only when bindService succeeded, so onDestroy unbinds only a real binding.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works because the service runs in this process and returns its LocalBinder.
            downloadService = ((PluginDownloadService.LocalBinder) service).getService();
            // An item marked for download before binding finished starts now, and is then
            // forgotten.
            if (pendingItem != null) {
                startDownload(pendingItem);
                pendingItem = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away; later downloads rebind through
            // updatePlugin.
            downloadService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // list must be found here, before a subclass's onCreate adds items.
        setContentView(R.layout.plugin_list);
        list = (LinearLayout) findViewById(R.id.plugin_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses assign receiver in their onCreate, which runs before the first onResume.
        if (receiver != null) {
            registerReceiver(receiver, new IntentFilter("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client"));
        }
    }

    @Override
    protected void onPause() {
        if (receiver != null) {
            // Mirrors the registration in onResume, so the receiver is never left registered while
            // paused.
            unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    /** Adds an item that shows the plugin, tagged with its info. */
    RelativeLayout addItem(PluginInfoData info) {
        // Inflated with list as parent for layout params but not attached; addView below attaches
        // it.
        RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(R.layout.plugin_item, list, false);
        ((ImageView) item.findViewById(R.id.plugin_item_icon)).setBackgroundDrawable(ThemeResources
                .getDrawable(info.iconRes));
        ((TextView) item.findViewById(R.id.plugin_item_name)).setText(info.nameRes);
        // The tag is how listeners, startDownload and useFont find the item's info.
        item.setTag(info);
        updateItemStatus(item, info.status);
        list.addView(item);
        items.add(item);
        // Returned so callers can attach click listeners.
        return item;
    }

    /** Shows the status's word on the item. */
    static void updateItemStatus(RelativeLayout item, PluginStatus status) {
        ((TextView) item.findViewById(R.id.plugin_item_status)).setText(item.getResources()
                .getStringArray(R.array.plugin_status)[status.ordinal()]);
    }

    void startDownloadService() {
        // Binding is asynchronous; onServiceConnected sets downloadService later.
        bound = bindService(new Intent(this, PluginDownloadService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    /** Fetches the plugin's zip from the server: CAN_INSTALL when done, PAUSE when it fails. */
    void startDownload(final RelativeLayout item) {
        final PluginInfoData info = (PluginInfoData) item.getTag();
        // Requires a bound service. For id 0401 it fetches <server_url>0401.zip into info.zipPath.
        downloadService.download(getString(R.string.server_url) + info.id + ".zip", info.zipPath,
                new PluginDownloadService.Listener() {
                    @Override
                    public void onDownloadEnd(boolean success) {
                        // Called on the main thread, so the status text can be set directly.
                        if (success) {
                            info.status = PluginStatus.CAN_INSTALL;
                        } else {
                            info.status = PluginStatus.PAUSE;
                            Toast.makeText(PluginBaseActivity.this, R.string.plug_in_download_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                        updateItemStatus(item, info.status);
                    }
                });
    }

    void pauseDownload(RelativeLayout item) {
        // A pending item has not reached the service yet, so clearing it is enough to stop it.
        if (item == pendingItem) {
            pendingItem = null;
        } else if (downloadService != null) {
            // The service stops by path; without a bound service there is nothing to stop.
            downloadService.pause(((PluginInfoData) item.getTag()).zipPath);
        }
    }

    /** Starts the download of the item that the listener has just marked DOWNLOADING. */
    void updatePlugin() {
        for (RelativeLayout item : items) {
            PluginInfoData info = (PluginInfoData) item.getTag();
            // Only DOWNLOADING items start; the pending item is already waiting for the binding.
            if (info.status != PluginStatus.DOWNLOADING || item == pendingItem) {
                continue;
            }
            // Service not bound yet: the item waits in pendingItem and the connection callback
            // starts it.
            if (downloadService == null) {
                pendingItem = item;
                startDownloadService();
            } else if (!downloadService.isDownloading(info.zipPath)) {
                startDownload(item);
            }
        }
    }

    void startTrackOnEvent(String eventId, String label) {
        // Records eventId with EventStatistics for this activity.
        EventStatistics.onEvent(this, eventId);
    }
}
