/*
 * Cancel button of the plugin delete dialog: dismissing the CustomAlertDialog is its only effect,
 * so no file is deleted and the list keeps its rows.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

import com.obletec.bplusc.reader.ui.CustomAlertDialog;

/** Closes the delete dialog and changes nothing. */
class CancelClickListener implements View.OnClickListener {

    final DeletePluginDialogFragment fragment;
    final CustomAlertDialog alertDialog;

    CancelClickListener(DeletePluginDialogFragment fragment, CustomAlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
