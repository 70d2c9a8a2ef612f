/*
 * Receiver for the unzip request. On a separate thread it extracts ZIP_PATH into UNZIP_PATH. On
 * success, and when a builder exists for the plugin's id, it saves that builder's version under
 * the id in the VERSIONS preferences. It then broadcasts the completed action, limited to this
 * package, which PluginBaseActivity screens register for while shown. goAsync keeps the broadcast
 * open until that thread calls finish.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obletec.bplusc.plugin.model.AbsPluginBuilder;
import com.obletec.bplusc.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Answers PLUGIN_UNZIP_ACTION: unzips ZIP_PATH into UNZIP_PATH off the main thread, keeps the
 * plugin's version on success, then broadcasts PLUGIN_UNZIP_COMPLETED with PLUGIN_IS_SUCCESS.
 */
public class PluginInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives this call, which the worker thread needs.
        final Context app = context.getApplicationContext();
        final String zipPath = intent.getStringExtra("ZIP_PATH");
        final String unzipPath = intent.getStringExtra("UNZIP_PATH");
        final String pluginId = intent.getStringExtra("PLUGIN_ID_TAG");
        // Without goAsync the broadcast would count as finished when onReceive returns, before the
        // unzip ends.
        final PendingResult result = goAsync();
        // Unzipping can take long, so it runs off the main thread, where onReceive is called.
        new Thread() {
            @Override
            public void run() {
                boolean success = unzip(zipPath, unzipPath);
                // Null for an unknown id; the version is then not saved, yet the broadcast still
                // reports the unzip's success.
                AbsPluginBuilder builder = PluginUtils.createPluginBuilder(pluginId);
                if (success && builder != null) {
                    app.getSharedPreferences(AbsPluginBuilder.VERSIONS, Context.MODE_PRIVATE).edit()
                            .putString(pluginId, builder.version).commit();
                }
                // The same action string that PluginBaseActivity.onResume filters for.
                Intent completed = new Intent("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client");
                // setPackage delivers the broadcast only to this app's receivers.
                completed.setPackage(app.getPackageName());
                completed.putExtra("PLUGIN_ID_TAG", pluginId);
                // Sent as the text "true" or "false", not as a boolean extra.
                completed.putExtra("PLUGIN_IS_SUCCESS", String.valueOf(success));
                app.sendBroadcast(completed);
                // Called last, once the completed broadcast is sent, to end the async broadcast.
                result.finish();
            }
        }.start();
    }

    /**
     * True only when every entry was written; an IOException midway returns false and leaves the
     * files written so far.
     */
    private static boolean unzip(String zipPath, String unzipPath) {
        try {
            ZipFile zip = new ZipFile(zipPath);
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Each entry's name is joined to unzipPath, so "voice/a.dat" under "/x/0401"
                    // becomes "/x/0401/voice/a.dat".
                    File file = new File(unzipPath, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent folders are made for files too, since a zip may hold no separate
                    // directory entries.
                    file.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Both streams close whether or not the copy fails; the ZipFile closes
                        // after all entries.
                        out.close();
                        in.close();
                    }
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.log("PluginInstallReceiver", zipPath + ": " + e);
            return false;
        }
    }
}
