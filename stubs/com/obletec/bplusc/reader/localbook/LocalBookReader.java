package com.obletec.bplusc.reader.localbook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the reader's local-book screen, which is not part of this project: the open one is
 * getInstance(), and it keeps the id of the plugin that it was told is installed.
 */
public class LocalBookReader extends Activity {

    private static LocalBookReader instance;

    public String installedPluginId;

    public static LocalBookReader getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    public void onPluginInstalled(String pluginId) {
        installedPluginId = pluginId;
    }
}
