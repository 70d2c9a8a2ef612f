package com.obletec.bplusc.reader.paper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the reader's paper screen, which is not part of this project: the open one is
 * getInstance(), and it keeps the id of the plugin that it was told is installed.
 */
public class MnPaperReader extends Activity {

    private static MnPaperReader instance;

    public String installedPluginId;

    public static MnPaperReader getInstance() {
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
