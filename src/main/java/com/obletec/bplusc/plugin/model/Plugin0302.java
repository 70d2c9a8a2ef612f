/*
 * Describes the Kai font, id 0302, served at version 1.0; it counts as installed when
 * PluginUtils.isKaiFontInstalled says so, and its files go into Fonts/kai0302 on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The Kai font. */
public class Plugin0302 extends AbsPluginBuilder {

    public Plugin0302() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0302", R.string.plug_in_font_kai, R.drawable.plugin_icon_font_kai,
                PluginUtils.isKaiFontInstalled(), "/sdcard/Reader_cyritra/Fonts/kai0302/");
    }
}
