/*
 * Bound service that fetches plugin zips one at a time on its own worker thread. A path in
 * downloads means its download is queued or running. pause() removes it, which makes a queued task
 * skip and a running fetch stop after its current buffer. The listener is called on the main
 * thread only for downloads that were not paused. Each file is written to <path>.part and renamed
 * to path at the end, so a file at path is always complete.
 */
package com.obletec.bplusc.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obletec.bplusc.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads plugin zips on one worker thread, one at a time. */
public class PluginDownloadService extends Service {

    /** Hears, on the main thread, how a download that was not paused ended. */
    interface Listener {
        /**
         * Not called at all for a download that was paused.
         */
        void onDownloadEnd(boolean success);
    }

    class LocalBinder extends Binder {
        /**
         * Works only for clients in this process, which get the instance itself.
         */
        PluginDownloadService getService() {
            return PluginDownloadService.this;
        }
    }

    /** The paths of the downloads that are waiting or running; pausing one takes it out. */
    private final Set<String> downloads = Collections.synchronizedSet(new HashSet<String>());

    /**
     * One thread, so zips download one after another in the order requested.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Posts results to the main thread, where listeners update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // Interrupts the running fetch and drops the queued ones, without calling their listeners.
        worker.shutdownNow();
        super.onDestroy();
    }

    /** Fetches url into path; the file appears at path only once it is whole. */
    void download(final String url, final String path, final Listener listener) {
        // Added before queuing, so isDownloading is true at once and a pause before the task
        // starts cancels it.
        downloads.add(path);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Paused while still queued: the task ends without a listener call.
                if (!downloads.contains(path)) {
                    return;
                }
                final boolean success = fetch(url, path);
                // remove returns false if the path was paused during the fetch, so the listener is
                // only called for downloads that were not paused.
                if (downloads.remove(path)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadEnd(success);
                        }
                    });
                }
            }
        });
    }

    void pause(String path) {
        downloads.remove(path);
    }

    boolean isDownloading(String path) {
        return downloads.contains(path);
    }

    private boolean fetch(String url, String path) {
        File part = new File(path + ".part");
        // Creates the target's folders so the FileOutputStream below can open.
        part.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Non-200 responses fail before any file is written; the finally blocks still
                // close the connection.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked after every read, so a pause stops the copy within one 8192-byte
                        // buffer and leaves the .part file as is.
                        if (!downloads.contains(path)) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                conn.disconnect();
            }
            // Runs after the stream is closed; the result is false if the rename fails.
            return part.renameTo(new File(path));
        } catch (IOException e) {
            LogUtil.log("PluginDownloadService", url + ": " + e);
            return false;
        }
    }
}
