/*
 * Describes the Hei font, id 0304, served at version 1.0; it counts as installed when
 * PluginUtils.isHeiFontInstalled says so, and its files go into Fonts/hei0304 on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The Hei font. */
public class Plugin0304 extends AbsPluginBuilder {

    public Plugin0304() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0304", R.string.plug_in_font_hei, R.drawable.plugin_icon_font_hei,
                PluginUtils.isHeiFontInstalled(), "/sdcard/Reader_cyritra/Fonts/hei0304/");
    }
}
