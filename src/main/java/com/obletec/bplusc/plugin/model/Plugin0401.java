/*
 * Describes the male voice, id 0401, served at version 1.0; it counts as installed when
 * PluginUtils.isTtsMaleInstalled says so, and its files go into TTS/Male on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The male TTS voice. */
public class Plugin0401 extends AbsPluginBuilder {

    public Plugin0401() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0401", R.string.plug_in_tts_male, R.drawable.plugin_icon_tts_male,
                PluginUtils.isTtsMaleInstalled(), "/sdcard/Reader_cyritra/TTS/Male/");
    }
}
