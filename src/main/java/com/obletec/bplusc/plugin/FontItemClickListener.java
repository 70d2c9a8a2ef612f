/*
 * Click handler for rows in the font management list. Each row's tag is a PluginInfoData whose
 * status drives a small state machine. A tap moves the status, calls the matching FontManagement
 * action, and then redraws the row through FontManagement.updateItemStatus. A download starts at
 * once when FontManagement already holds a download service; otherwise the row is parked in
 * pendingItem and the service is started. Installing is handed off as an unzip broadcast limited
 * to the app's own package.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.common.AppContextHolder;
import com.obletec.bplusc.httpservice.net.NetworkState;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.LogUtil;
import com.obletec.bplusc.util.StorageUtil;
import com.cyritra.client.R;

class FontItemClickListener implements View.OnClickListener {

	/** FontManagement的引用 */
	final FontManagement fontManagement;
	
	FontItemClickListener(FontManagement fontManagement){
		this.fontManagement = fontManagement;
	}
	
    @Override
    public void onClick(View v) {
        // Rows without a PluginInfoData tag are ignored entirely.
        PluginInfoData info = (PluginInfoData)v.getTag();
        if(info!=null) {
        	LogUtil.log("plug", "info.plugId:" + info.id);
        	/**点击恢复默认字体时 曝光*/
        	if("normal".equalsIgnoreCase(info.id)) {
        		fontManagement.eventId = "set_pm_font_default";
        		fontManagement.startTrackOnEvent(fontManagement.eventId, "");
        	}
        	switch (info.status) {
        	case CAN_DOWNLOAD:
        		// Both checks return before the status is touched, so a failed tap leaves the row
        		// as it was and skips the redraw at the end.
        		if(!StorageUtil.isSdcardAvailable()) {
        			Toast.makeText(fontManagement, R.string.plug_in_no_sdcard_alert,
        					Toast.LENGTH_SHORT).show();
        			return;
        		}

        		/** 判断网络是否连接正常 */
        		if(!NetworkState.getInstance().isConnected()){
        			Toast.makeText(fontManagement, fontManagement.getString(R.string.network_error_hint),
        					Toast.LENGTH_SHORT).show();
            		return;
                }
    			// The status is set before the download call, so the final redraw shows the
    			// downloading state on both the direct path and the pendingItem path.
    			info.status = PluginStatus.DOWNLOADING;
                /** 下载服务已启动时直接开始下载 */
                if (fontManagement.downloadService != null) {
                	fontManagement.startDownload((RelativeLayout)v);
                } else {
                	fontManagement.pendingItem = (RelativeLayout)v;
                	fontManagement.startDownloadService();
                }
                // Each of the three font ids records its own download event; any other id records
                // none.
                if(info.id.equals("0301")) {
                	fontManagement.eventId = "set_pm_font_song";
                    fontManagement.startTrackOnEvent(fontManagement.eventId, "");
                } else if(info.id.equals("0302")) {
                	fontManagement.eventId = "set_pm_font_regular";
                    fontManagement.startTrackOnEvent(fontManagement.eventId, "");
                } else if(info.id.equals("0303")) {
                	fontManagement.eventId = "set_pm_font_optimal";
                    fontManagement.startTrackOnEvent(fontManagement.eventId, "");
                } 
                break;
            // Downloading, waiting and installing rows all go to PAUSE on a tap through
            // pauseDownload.
            case DOWNLOADING:
            	info.status = PluginStatus.PAUSE;
                fontManagement.pauseDownload((RelativeLayout)v);
                break;
            case PAUSE:
            	/** 判断网络是否连接正常 */
    			if(!NetworkState.getInstance().isConnected()){
    				Toast.makeText(fontManagement, fontManagement.getString(R.string.network_error_hint),
    						Toast.LENGTH_SHORT).show();
    				return;
    			}
    			info.status = PluginStatus.DOWNLOADING;
                fontManagement.startDownload((RelativeLayout)v);
                break;
            case WAITING:
            	info.status = PluginStatus.PAUSE;
                fontManagement.pauseDownload((RelativeLayout)v);
                break;
            case CAN_INSTALL:
                // Taps within 10 seconds of the last accepted install are dropped. With
                // lastInstallTime at 20000 ms, a tap at 28000 gives 8000 and returns; a tap at
                // 31000 gives 11000, goes ahead and resets the mark.
                if(System.currentTimeMillis() - fontManagement.lastInstallTime > 10000) {
                    fontManagement.lastInstallTime = System.currentTimeMillis();
                } else {
                    return;
                }
                // The status stays CAN_INSTALL in this branch; the broadcast carries the zip path,
                // the font target directory and the plugin id.
                Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.cyritra.client");
                intent.putExtra("ZIP_PATH", info.zipPath);
                intent.putExtra("UNZIP_PATH", "/sdcard/Reader_cyritra/Fonts/");
                intent.putExtra("PLUGIN_ID_TAG", info.id);
                // Without an application context nothing is sent, but the row is still redrawn
                // with its unchanged status.
                if(AppContextHolder.getContext() != null) {
                	intent.setPackage(AppContextHolder.getContext().getPackageName());
                	AppContextHolder.getContext().sendBroadcast(intent);
                }
                break;
            case INSTALLING:
            	info.status = PluginStatus.PAUSE;
                fontManagement.pauseDownload((RelativeLayout)v);
                break;
            case CAN_USE:
                info.status = PluginStatus.USING;
                fontManagement.useFont(info);
                // Returns before updateItemStatus, so the row is not redrawn here; useFont
                // receives the info that is now marked USING.
                return;
            case CAN_UPDATE:
            	info.status = PluginStatus.DOWNLOADING;
                // updatePlugin takes no row, while the row itself is redrawn as downloading.
                fontManagement.updatePlugin();
                break;
            default:
            	break;
            }
            FontManagement.updateItemStatus((RelativeLayout)v, info.status);
        }
    }
}
