/*
 * Handles the OK button of the TTS download-complete dialog. It closes the dialog and tells the
 * first open reader that the plugin is installed. It then starts the office reader if needed and
 * finishes the TTS management screen. The receiver is used only to reach its TTSManagement.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.view.View;

import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.reader.localbook.LocalBookReader;
import com.obletec.bplusc.reader.paper.MnPaperReader;

class ReaderOpenClickListener implements View.OnClickListener{
	
	final TtsManagementReceiver receiver;
	final DownloadCompleteDialog dialog;
	final String pluginId;
	
	ReaderOpenClickListener(TtsManagementReceiver receiver, DownloadCompleteDialog dialog, String pluginId){
		this.receiver = receiver;
		this.dialog = dialog;
		this.pluginId = pluginId;
	}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Readers are tried in the order BookReader, LocalBookReader, MnPaperReader, and only the
        // first with a live instance is notified.
        if(BookReader.getInstance() != null)
            BookReader.getInstance().onPluginInstalled(pluginId);
        else if(LocalBookReader.getInstance() != null)
            LocalBookReader.getInstance().onPluginInstalled(pluginId);
        else if(MnPaperReader.getInstance() != null)
            MnPaperReader.getInstance().onPluginInstalled(pluginId);
        
        /** 办公文档插件特殊处理，插件中该处理直接跳到办公文档阅读器 */
        if(receiver.ttsManagement.fromOffice) {
            Intent intent = new Intent();
            intent.setClassName("com.ophone.reader.office", "com.cyritra.client.office.OfficeReader");
            intent.putExtra("STARTFROMMAINAPP", true);
            intent.putExtra("PLUGIN_ID_TAG", pluginId);
            receiver.ttsManagement.startActivity(intent);
            // fromOffice is cleared after the launch, so a later OK tap does not open the office
            // reader again.
            receiver.ttsManagement.fromOffice = false;
        }
        // This runs in every case, so the TTS screen closes whether or not the office reader was
        // started.
        receiver.ttsManagement.finish();
    }
}
