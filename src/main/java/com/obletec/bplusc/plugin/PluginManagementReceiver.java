/*
 * Receives the unzip-completed broadcast for the general plugin management screen and refreshes
 * the affected row in PluginManagement. Ids 0202 and 0203 are updated in place on their stored row
 * views: the tagged PluginInfoData is marked installed, the status text switches to installed and
 * the icon is redrawn. Ids 0402 and 0401 trigger a full refreshPluginList instead; any other id is
 * ignored.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.ui.ThemeResources;
import com.cyritra.client.R;

/** 类名称: PluginManagementReceiver.java <br> 功能描述: 插件解压完成的广播接收 */
class PluginManagementReceiver extends BroadcastReceiver {
    final PluginManagement pluginManagement;

    PluginManagementReceiver(PluginManagement pluginManagement) {
        this.pluginManagement = pluginManagement;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client".equals(action)) {
            String plugId = intent.getStringExtra("PLUGIN_ID_TAG");
            String isSuccess = intent.getStringExtra("PLUGIN_IS_SUCCESS");
            // Any value other than null, empty or "false" counts as success, so "true" and
            // unexpected strings alike go on to update the rows.
            if (isSuccess == null || isSuccess.equals("")) {
                return;
            }
            if (isSuccess.equals("false")) {
                return;
            }
            // A null id stops here; the comparisons below call equals on plugId, so this check
            // must come before them.
            if (plugId == null) {
                return;
            }
            if (plugId.equals("0202")) {
                PluginInfoData info = (PluginInfoData) pluginManagement.pluginItem0202.getTag();
                TextView tv = (TextView) pluginManagement.pluginItem0202
                        .findViewById(R.id.plugin_item_status);
                info.installed = true;
                tv.setText(R.string.plug_in_manage_status_installed);
                ImageView statusImage = (ImageView) pluginManagement.pluginItem0202
                        .findViewById(R.id.plugin_item_icon);
                // The icon is taken from info.iconRes through ThemeResources, so it matches the
                // current theme.
                statusImage.setBackgroundDrawable(ThemeResources
                        .getDrawable(info.iconRes));
            } else if (plugId.equals("0203")) {
                PluginInfoData info = (PluginInfoData) pluginManagement.pluginItem0203.getTag();
                TextView tv = (TextView) pluginManagement.pluginItem0203.findViewById(R.id.plugin_item_status);
                info.installed = true;
                tv.setText(R.string.plug_in_manage_status_installed);
                ImageView statusImage = (ImageView) pluginManagement.pluginItem0203
                        .findViewById(R.id.plugin_item_icon);
                statusImage.setBackgroundDrawable(ThemeResources
                        .getDrawable(info.iconRes));
            } else if (plugId.equals("0402")
                    || plugId.equals("0401")) {
                pluginManagement.refreshPluginList();
            }
        }
    }
}
