/*
 * Static helpers for plugins. They create builder classes reflectively from a plugin id, run
 * file-existence checks that decide whether each plugin counts as installed, delete plugin files
 * recursively and ask the system to uninstall a package. An id maps to a class by appending it to
 * the model package's Plugin prefix, so every id needs a matching class there. The installed
 * checks look only at whether known files exist at fixed paths, not at their contents.
 */
package com.obletec.bplusc.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obletec.bplusc.plugin.model.AbsPluginBuilder;
import com.obletec.bplusc.plugin.model.PluginInfoData;

import java.io.File;

public class PluginUtils {

    /**
     * Instantiates the builder class named after the id, e.g. "0401" gives
     * com.obletec.bplusc.plugin.model.Plugin0401. Any failure, including a missing class or a wrong
     * type, is logged and yields null.
     */
    public static AbsPluginBuilder createPluginBuilder(String pluginId) {
        String pluginClsName = "com.obletec.bplusc.plugin.model.Plugin" + pluginId;
        AbsPluginBuilder absPlugin = null;
        try {
            absPlugin = (AbsPluginBuilder) Class.forName(pluginClsName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return absPlugin;
    }

    /** 检测阅读器视频插件是否安装 */
    public static boolean isVideoPluginInstalled() {
        File webClientLib = new File("/data/data/com.cyritra.client/Plugins/video/libViewRightWebClient.so");
        File peLib = new File("/data/data/com.cyritra.client/Plugins/video/libPE.so");
        File peHttpBaseLib = new File("/data/data/com.cyritra.client/Plugins/video/libPEHttpBase.so");
        // All three libraries must be present; a partial unpack counts as not installed.
        return webClientLib.exists() && peLib.exists() && peHttpBaseLib.exists();
    }

    /** 检测pdf插件是否安装 */
    public static boolean isPdfPluginInstalled() {
        File file = new File("/data/data/com.cyritra.client/Plugins/pdf/libfpdfembedsdk.so");
        return file.exists();
    }

    /** 检测TTS插件是否安装 */
    public static boolean isTtsInstalled() {
        // Either voice alone makes TTS count as installed.
        return isTtsMaleInstalled() || isTtsFemaleInstalled();
    }
    
    public static boolean isTtsMaleInstalled() {
        File file = new File("/sdcard/Reader_cyritra/TTS/Male/Resource_xiaofeng.irf");
        return file.exists();
    }
    
    public static boolean isTtsFemaleInstalled() {
        File file = new File("/sdcard/Reader_cyritra/TTS/Female/Resource_xiaoyan.irf");
        return file.exists();
    }

    /** 检测宋体插件是否安装 */
    public static boolean isSongFontInstalled() {
        File file = new File("/sdcard/Reader_cyritra/Fonts/song0301/HYShuSongErK.ttf");
        return file.exists();
    }

    /** 检测楷体插件是否安装 */
    public static boolean isKaiFontInstalled() {
        File file = new File("/sdcard/Reader_cyritra/Fonts/kai0302/HYKaiTiK.ttf");
        return file.exists();
    }

    /** 检测圆体插件是否安装 */
    public static boolean isYuanFontInstalled() {
        File file = new File("/sdcard/Reader_cyritra/Fonts/yuan0303/YCYouYuanK.ttf");
        return file.exists();
    }

    /** 检测黑体插件是否安装 */
    public static boolean isHeiFontInstalled() {
        File file = new File("/sdcard/Reader_cyritra/Fonts/hei0304/HYQiHei-40J.ttf");
        return file.exists();
    }

    /**
     * Resolves the class the same way as createPluginBuilder, then calls its build with the
     * context. Only the three reflective checked exceptions are caught and turned into null. A
     * ClassCastException from a class of the wrong type, or anything build throws, reaches the
     * caller.
     */
    public static PluginInfoData createPluginInfo(Context context, String pluginId) {
        String pluginClsName = "com.obletec.bplusc.plugin.model.Plugin" + pluginId;
        AbsPluginBuilder absPlugin;
        PluginInfoData data = null;
        try {
            absPlugin = (AbsPluginBuilder) Class.forName(pluginClsName)
                    .newInstance();
            data = absPlugin.build(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * A null path is ignored; otherwise the file or the whole directory tree at that path is
     * removed.
     */
    public static void deletePath(String path) {
        if (path != null) {
            File file = new File(path);
            deleteRecursively(file);
        }
    }

    /**
     * Children go first because File.delete removes a directory only when it is empty. A path that
     * does not exist returns at once, and the results of delete are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * Opens the system uninstall screen through an ACTION_DELETE intent with a package: URI. The
     * user confirms there, so this call returns before any removal happens.
     */
    public static void uninstallPackage(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }
}
