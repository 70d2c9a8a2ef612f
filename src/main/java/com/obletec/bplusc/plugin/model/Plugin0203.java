/*
 * Describes the video plugin, id 0203, served at version 1.0; it counts as installed when
 * PluginUtils.isVideoPluginInstalled says so, and its libraries go into the app's private
 * Plugins/video folder.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.PluginUtils;

/** The video plugin: its libraries in Plugins/video. */
public class Plugin0203 extends AbsPluginBuilder {

    public Plugin0203() {
        super("1.0");
    }

    @Override
    public PluginInfoData build(Context context) {
        return build(context, "0203", R.string.plug_in_video, R.drawable.plugin_icon_video,
                PluginUtils.isVideoPluginInstalled(), "/data/data/com.cyritra.client/Plugins/video/");
    }
}
