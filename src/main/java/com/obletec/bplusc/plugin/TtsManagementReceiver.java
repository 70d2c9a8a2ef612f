/*
 * Reacts to the unzip-completed broadcast on the TTS management screen. For ids 0401 and 0402 it
 * rebuilds a PluginInfoData through PluginUtils and redraws the matching row from the static
 * TTSManagement.pluginItems map. On "true" the row becomes USING and an install event is logged;
 * on "false" it goes back to CAN_DOWNLOAD with the version reset to "0.0". When an id starting
 * with 04 succeeds and a reader is open, or the screen was reached from the office reader, a
 * DownloadCompleteDialog offers to use the plugin.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.reader.localbook.LocalBookReader;
import com.obletec.bplusc.reader.paper.MnPaperReader;
import com.obletec.bplusc.util.EventStatistics;

/** 类名称: TtsManagementReceiver.java <br>
 * 功能描述: TTS插件解压完成的广播接收 */
class TtsManagementReceiver extends BroadcastReceiver {
    final TTSManagement ttsManagement;
    
    TtsManagementReceiver(TTSManagement ttsManagement) {
        this.ttsManagement = ttsManagement;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client".equals(action)) {
            String pluginId = intent.getStringExtra("PLUGIN_ID_TAG");
            String isSuccess = intent.getStringExtra("PLUGIN_IS_SUCCESS");
            // All three must be present, and an empty success flag also stops here.
            if(pluginId==null || isSuccess==null || isSuccess.equals("")) {
                return;
            }

            /** 获取信息 */
            PluginInfoData info = PluginUtils.createPluginInfo(ttsManagement, pluginId);
            
            /** 解压缩成功，改变按钮状态*/
            if(TTSManagement.pluginItems != null && info != null) {
            	if (isSuccess.equals("true")) {
            		if(pluginId.equals("0401")) {
            			info.installed = true;
            			RelativeLayout layout = (RelativeLayout)TTSManagement.pluginItems.get("0401");
            			TTSManagement.updateItemStatus(layout, PluginStatus.USING);
            			EventStatistics.onEvent(context, "person_settings_plugs_TTS_installMale");
            		} else if(pluginId.equals("0402")) {
            			info.installed = true;
            			RelativeLayout layout  = (RelativeLayout)TTSManagement.pluginItems.get("0402");
            			TTSManagement.updateItemStatus(layout, PluginStatus.USING);
            			EventStatistics.onEvent(context, "person_settings_plugs_TTS_installFemale");
            		}
                } else if (isSuccess.equals("false")) {
                	/** 解压缩失败,按钮恢复原始状态*/
                	if(pluginId.equals("0401")) {
                		info.installed = false;
                		info.version = "0.0";
                		RelativeLayout layout = (RelativeLayout)TTSManagement.pluginItems.get("0401");
                		TTSManagement.updateItemStatus(layout, PluginStatus.CAN_DOWNLOAD);
					} else if(pluginId.equals("0402")) {
						info.installed = false;
                		info.version = "0.0";
                		RelativeLayout layout = (RelativeLayout)TTSManagement.pluginItems.get("0402");
                		TTSManagement.updateItemStatus(layout, PluginStatus.CAN_DOWNLOAD);
					}
                }
            }
            
            /** 插件下载完成后进行插件使用弹出框 */
            if(pluginId.startsWith("04") && isSuccess.equals("true")) {
                // A dialog appears only if one of the three readers has a live instance or
                // fromOffice is set; otherwise the row update is the only effect.
                if(BookReader.getInstance() != null || LocalBookReader.getInstance() != null || MnPaperReader.getInstance() != null || ttsManagement.fromOffice) {
                    // Any exception is caught and printed, including a NullPointerException from
                    // info.nameRes when createPluginInfo returned null. In that case no dialog
                    // appears and the receiver does not throw.
                    try{
                        DownloadCompleteDialog dialog = new DownloadCompleteDialog(ttsManagement);
                        dialog.setTitleRes(info.nameRes);
                        dialog.setOkClickListener(new ReaderOpenClickListener(this, dialog, pluginId)).setCancelClickListener(new CompleteDialogCancelListener(this, dialog));
                        dialog.show();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
