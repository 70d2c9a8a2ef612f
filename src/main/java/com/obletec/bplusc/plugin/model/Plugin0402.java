/*
 * Describes the female voice, id 0402, served at version 1.0; it counts as installed when
 * PluginUtils.isTtsFemaleInstalled says so, and its files go into TTS/Female on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The female TTS voice. */
public class Plugin0402 extends AbsPluginBuilder {

    public Plugin0402() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0402", R.string.plug_in_tts_female, R.drawable.plugin_icon_tts_female,
                PluginUtils.isTtsFemaleInstalled(), "/sdcard/Reader_cyritra/TTS/Female/");
    }
}
