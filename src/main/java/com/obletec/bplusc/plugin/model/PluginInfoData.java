/*
 * Holds one plugin's fields exactly as AbsPluginBuilder.build fills them; the plugin screen keeps
 * the object as its row's tag.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginStatus;

/** A plugin as a screen shows it. */
public class PluginInfoData {

    public String id;

    /**
     * The build sets this from installed, version and zipPath, in that order of precedence.
     */
    public PluginStatus status;

    /** Its download on the SD card. */
    public String zipPath;

    /** The folder that its files are installed in. */
    public String installPath;

    public boolean installed;

    /** The installed version, "0.0" when none. */
    public String version;

    public int iconRes;

    public int nameRes;
}
