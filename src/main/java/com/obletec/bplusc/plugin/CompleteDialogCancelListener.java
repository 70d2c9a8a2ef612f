/*
 * Button handler that dismisses the DownloadCompleteDialog and changes nothing else.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

/** Closes the download-complete dialog. */
class CompleteDialogCancelListener implements View.OnClickListener {

    final TtsManagementReceiver receiver;
    final DownloadCompleteDialog dialog;

    CompleteDialogCancelListener(TtsManagementReceiver receiver, DownloadCompleteDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
