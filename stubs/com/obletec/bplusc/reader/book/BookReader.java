package com.obletec.bplusc.reader.book;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the reader's book screen, which is not part of this project: the open one is
 * getInstance(), and it keeps the id of the plugin that it was told is installed.
 */
public class BookReader extends Activity {

    private static BookReader instance;

    public String installedPluginId;

    public static BookReader getInstance() {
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
