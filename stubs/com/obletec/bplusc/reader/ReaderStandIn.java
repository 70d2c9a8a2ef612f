package com.obletec.bplusc.reader;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the reader's reading screens, which are not part of this project: the open screen
 * of each kind, and the id of the plugin that it was told is installed.
 */
public class ReaderStandIn extends Activity {

    private static final Map<Class<?>, Activity> open = new HashMap<Class<?>, Activity>();

    public String installedPluginId;

    protected static <T> T open(Class<T> kind) {
        return kind.cast(open.get(kind));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open.put(getClass(), this);
    }

    @Override
    protected void onDestroy() {
        open.remove(getClass());
        super.onDestroy();
    }

    public void onPluginInstalled(String pluginId) {
        installedPluginId = pluginId;
    }
}
