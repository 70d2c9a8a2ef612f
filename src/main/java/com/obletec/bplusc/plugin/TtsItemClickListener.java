/*
 * Click handler for rows in the TTS management list. Each row's tag is a PluginInfoData whose
 * status picks the action. A tap moves the status, calls the matching TTSManagement method, and
 * then redraws the row through TTSManagement.updateItemStatus. A download starts at once when the
 * download service is already bound; otherwise the row waits in pendingItem and the service is
 * started. Installing sends an unzip broadcast limited to the app's own package, with the TTS
 * directory as its target.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.common.AppContextHolder;
import com.obletec.bplusc.httpservice.net.NetworkState;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.StorageUtil;
import com.cyritra.client.R;

class TtsItemClickListener implements View.OnClickListener {
	
	final TTSManagement ttsManagement;
	
	TtsItemClickListener(TTSManagement ttsManagement){
		this.ttsManagement = ttsManagement;
	}

    @Override
    public void onClick(View v) {
        // Rows without a PluginInfoData tag are ignored entirely.
        PluginInfoData info = (PluginInfoData)v.getTag();
        if(info!=null) {
            switch (info.status) {
                case CAN_DOWNLOAD:
                        // Both checks return before the status changes, so a failed tap leaves the
                        // row untouched and skips the final redraw.
                        if(!StorageUtil.isSdcardAvailable()) {
                            Toast.makeText(ttsManagement, R.string.plug_in_no_sdcard_alert,
                                        Toast.LENGTH_SHORT).show();
                            return;
                        }
                        
                    	/** 判断网络是否连接正常 */
                        if(!NetworkState.getInstance().isConnected()){
                        	Toast.makeText(ttsManagement, ttsManagement.getString(R.string.network_error_hint),
	    			                   Toast.LENGTH_SHORT).show();
                        	return;
                        }
                        // The status is set before either download path, so the final redraw shows
                        // downloading even while the service is still starting.
                        info.status = PluginStatus.DOWNLOADING;
                        if (ttsManagement.downloadService != null) {
                        	ttsManagement.startDownload((RelativeLayout)v);
                        } else {
                        	ttsManagement.pendingItem = (RelativeLayout)v;
                        	ttsManagement.startDownloadService();
                        }
                        // Ids 0401 and 0402 each record their own download event; other ids record
                        // none.
                        if(info.id.equals("0401")) {
                        	ttsManagement.eventId = "set_pm_TTS_man";
                            ttsManagement.startTrackOnEvent(ttsManagement.eventId, "");
                        }else if(info.id.equals("0402")) {
                        	ttsManagement.eventId = "set_pm_TTS_woman";
                            ttsManagement.startTrackOnEvent(ttsManagement.eventId, "");
                        }
                        break;
                // Downloading, waiting and installing rows all go to PAUSE through pauseDownload.
                case DOWNLOADING:
                        info.status = PluginStatus.PAUSE;
                        ttsManagement.pauseDownload((RelativeLayout)v);
                        break;
                case PAUSE:
                        /** 判断网络是否连接正常 */
                        if(!NetworkState.getInstance().isConnected()){
                        	Toast.makeText(ttsManagement, ttsManagement.getString(R.string.network_error_hint),
	    			                   Toast.LENGTH_SHORT).show();
                        	return;
                        }
                        info.status = PluginStatus.DOWNLOADING;
                        ttsManagement.startDownload((RelativeLayout)v);
                        break;
                case WAITING:
                        info.status = PluginStatus.PAUSE;
                        ttsManagement.pauseDownload((RelativeLayout)v);
                        break;
                case CAN_INSTALL:
                        // Taps within 10 seconds of the last accepted install return early. A mark
                        // at 50000 ms rejects a tap at 55000 (difference 5000) and accepts one at
                        // 61000 (difference 11000), which then becomes the new mark.
                        if(System.currentTimeMillis() - ttsManagement.lastInstallTime > 10000) {
                            ttsManagement.lastInstallTime = System.currentTimeMillis();
                        } else {
                            return;
                        }
                        // The status stays CAN_INSTALL in this branch, so the final redraw keeps
                        // the row unchanged.
                        Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.cyritra.client");
                        intent.putExtra("ZIP_PATH", info.zipPath);
                        intent.putExtra("UNZIP_PATH", "/sdcard/Reader_cyritra/TTS/");
                        intent.putExtra("PLUGIN_ID_TAG", info.id);
                        if(AppContextHolder.getContext() != null) {
                        	intent.setPackage(AppContextHolder.getContext().getPackageName());
                        	AppContextHolder.getContext().sendBroadcast(intent);
                        }
                        break;
                case INSTALLING:
                        info.status = PluginStatus.PAUSE;
                        ttsManagement.pauseDownload((RelativeLayout)v);
                        break;
                case CAN_USE:
                    // Only the status changes; nothing else is called, and returning skips the row
                    // redraw.
                    info.status = PluginStatus.USING;
                    return;
                case CAN_UPDATE:
                    // updatePlugin takes no row, while the row itself is redrawn as downloading.
                    info.status = PluginStatus.DOWNLOADING;
                    ttsManagement.updatePlugin();
                    break;
                default:
                    break;
            }
            TTSManagement.updateItemStatus((RelativeLayout)v, info.status);
        }
    }
}
