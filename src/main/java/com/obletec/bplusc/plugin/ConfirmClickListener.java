/*
 * Confirm button of the plugin delete dialog: it rebuilds the plugin's info from the fragment's
 * "id" argument and deletes files by dialogType, then rebuilds PluginManagement's rows from disk.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.ui.CustomAlertDialog;

/** Deletes the row's zip (type 1) or its installed files (type 2), then refreshes the list. */
class ConfirmClickListener implements View.OnClickListener {

    final DeletePluginDialogFragment fragment;
    final CustomAlertDialog alertDialog;

    ConfirmClickListener(DeletePluginDialogFragment fragment, CustomAlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it is gone even if the deletion below throws.
        alertDialog.dismiss();
        // The cast holds only while the fragment is shown from PluginManagement.
        PluginManagement pluginManagement = (PluginManagement) fragment.getActivity();
        PluginInfoData info = PluginUtils.createPluginInfo(pluginManagement,
                fragment.getArguments().getString("id"));
        // Any dialogType other than 1 or 2 deletes nothing, but the list is still refreshed.
        if (fragment.dialogType == 1) {
            PluginUtils.deletePath(info.zipPath);
        } else if (fragment.dialogType == 2) {
            PluginUtils.deletePath(info.installPath);
        }
        // refreshPluginList reads the disk again, so the row loses its installed or zip state.
        pluginManagement.refreshPluginList();
    }
}
