/*
 * The ordinal indexes R.array.plugin_status, so the order here must match that array.
 */
package com.obletec.bplusc.plugin;

/** What a plugin item can do next, or is doing. */
public enum PluginStatus {
    CAN_DOWNLOAD, DOWNLOADING, PAUSE, WAITING, CAN_INSTALL, INSTALLING, CAN_USE, USING, CAN_UPDATE
}
