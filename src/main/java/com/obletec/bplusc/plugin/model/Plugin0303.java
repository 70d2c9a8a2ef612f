/*
 * Describes the Yuan font, id 0303, served at version 1.0; it counts as installed when
 * PluginUtils.isYuanFontInstalled says so, and its files go into Fonts/yuan0303 on the SD card.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The Yuan font. */
public class Plugin0303 extends AbsPluginBuilder {

    public Plugin0303() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0303", R.string.plug_in_font_yuan, R.drawable.plugin_icon_font_yuan,
                PluginUtils.isYuanFontInstalled(), "/sdcard/Reader_cyritra/Fonts/yuan0303/");
    }
}
