/*
 * Describes the PDF plugin, id 0202, served at version 1.0; it counts as installed when
 * PluginUtils.isPdfPluginInstalled says so, and its files go into the app's private Plugins/pdf
 * folder.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The PDF plugin: its library in Plugins/pdf. */
public class Plugin0202 extends AbsPluginBuilder {

    public Plugin0202() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0202", R.string.plug_in_pdf, R.drawable.plugin_icon_pdf,
                PluginUtils.isPdfPluginInstalled(), "/data/data/com.cyritra.client/Plugins/pdf/");
    }
}
