/*
 * Voice plugin screen with items for 0401 and 0402, sharing one TtsItemClickListener. The items
 * are kept in a static map by id so the install receiver can find them.
 */
package com.obletec.bplusc.plugin;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/** The TTS voices: download, install and use the male and the female voice. */
public class TTSManagement extends PluginBaseActivity {

    /** The items by plugin id, for the install's completion broadcast. */
    static HashMap<String, View> pluginItems;

    /** Started from the office reader, which is opened again once a voice is installed. */
    boolean fromOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False when the intent carries no fromOffice extra.
        fromOffice = getIntent().getBooleanExtra("fromOffice", false);
        // Static, and replaced on each onCreate, so it refers to the newest screen's items.
        pluginItems = new HashMap<String, View>();
        TtsItemClickListener listener = new TtsItemClickListener(this);
        for (String id : new String[] { "0401", "0402" }) {
            View item = addItem(PluginUtils.createPluginInfo(this, id));
            item.setOnClickListener(listener);
            pluginItems.put(id, item);
        }
        // Assigned in onCreate, so onResume registers it while the screen is shown.
        receiver = new TtsManagementReceiver(this);
    }
}
