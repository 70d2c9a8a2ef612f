/*
 * Describes the Song font, id 0301, served at version 1.0; it counts as installed when
 * PluginUtils.isSongFontInstalled says so, and its files go into Fonts/song0301 on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The Song font. */
public class Plugin0301 extends AbsPluginBuilder {

    public Plugin0301() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0301", R.string.plug_in_font_song, R.drawable.plugin_icon_font_song,
                PluginUtils.isSongFontInstalled(), "/sdcard/Reader_cyritra/Fonts/song0301/");
    }
}
