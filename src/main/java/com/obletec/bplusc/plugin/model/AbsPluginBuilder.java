/*
 * Turns a plugin's id, resources, install flag and folder into a PluginInfoData whose status the
 * screens show. Each subclass fixes its own id, name, icon, install check and folder, and passes
 * them with its served version to the shared build. That build reads the installed version kept in
 * the VERSIONS preferences and compares it with the served one through isOlder.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.obletec.bplusc.plugin.PluginStatus;

import java.io.File;

/**
 * Builds a plugin's info from what is on disk. PluginUtils finds the builder of id X as PluginX.
 */
public abstract class AbsPluginBuilder {

    /** The preferences that keep each installed plugin's version, by id. */
    public static final String VERSIONS = "plugin_versions";

    /** The version that the platform serves. */
    public final String version;

    /**
     * Subclasses pass the served version here; isOlder later splits it on dots, so it has to be
     * made of dotted integers.
     */
    protected AbsPluginBuilder(String version) {
        this.version = version;
    }

    public abstract PluginInfoData build(Context context);

    /**
     * Installed: CAN_USE, or CAN_UPDATE when the installed version is older than this builder's.
     * Else CAN_INSTALL when its zip is on disk, else CAN_DOWNLOAD.
     */
    protected PluginInfoData build(Context context, String id, int nameRes, int iconRes,
            boolean installed, String installPath) {
        PluginInfoData info = new PluginInfoData();
        info.id = id;
        info.nameRes = nameRes;
        info.iconRes = iconRes;
        // The zip path comes from the id alone, so every plugin's download sits at
        // Plugins/<id>.zip under the SD card folder.
        info.zipPath = "/sdcard/Reader_cyritra/Plugins/" + id + ".zip";
        info.installPath = installPath;
        info.installed = installed;
        // An installed plugin with no kept version reads "0.0", which isOlder finds older than any
        // served version above zero: kept "0.0" against "1.0" gives CAN_UPDATE.
        info.version = installed ? context.getSharedPreferences(VERSIONS, Context.MODE_PRIVATE)
                .getString(id, "0.0") : "0.0";
        if (installed) {
            info.status = isOlder(info.version, version) ? PluginStatus.CAN_UPDATE : PluginStatus.CAN_USE;
        } else if (new File(info.zipPath).exists()) {
            info.status = PluginStatus.CAN_INSTALL;
        } else {
            info.status = PluginStatus.CAN_DOWNLOAD;
        }
        return info;
    }

    /** Compares dotted versions part by part: "1.9" is older than "1.10". */
    static boolean isOlder(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        // Missing parts count as 0. "1.0" against "1.0.1" compares 1=1, then 0=0, then 0<1, so it
        // returns true; equal versions fall through to false. A part that is not an integer throws
        // NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
