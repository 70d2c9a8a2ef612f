/*
 * Tests the plugin centre screen and PluginUtils against files made on disk. It covers which rows
 * read as installed, how the unzip broadcast updates a row, deleting and uninstalling by long
 * click, the video dialog's text, and how builders turn ids, files and kept versions into
 * statuses. touch creates empty files, since existence alone is enough for the install checks
 * shown here.
 */
package com.obletec.bplusc.plugin;

import static com.obletec.bplusc.plugin.TtsManagementTest.shown;
import static com.obletec.bplusc.plugin.TtsManagementTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.model.AbsPluginBuilder;
import com.obletec.bplusc.plugin.model.PluginInfoData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PluginManagementTest {

    @Rule
    public final PluginHost host = new PluginHost();

    /**
     * Parent folders are made first so that any nested path can be created; the file stays empty.
     */
    private static void touch(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        new File(path).createNewFile();
    }

    /**
     * Reads back which drawable resource the row's icon bitmap was created from, through
     * Robolectric's bitmap shadow.
     */
    private static int icon(RelativeLayout row) {
        return shadowOf(((BitmapDrawable) row.findViewById(R.id.plugin_item_icon).getBackground()).getBitmap())
                .getCreatedFromResId();
    }

    /**
     * Sends the broadcast the screen listens for, whose action ends in the package name, then
     * idles the main looper so the receiver runs before the next assertion.
     */
    private void completed(String id, String success) {
        host.app.sendBroadcast(new Intent("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client")
                .putExtra("PLUGIN_ID_TAG", id).putExtra("PLUGIN_IS_SUCCESS", success));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePluginsAndMarksAnInstalledOneInPlace() throws Exception {
        // One female voice resource file is enough for that row to read Installed while the other
        // rows offer Download.
        touch(PluginHost.SDCARD + "/TTS/Female/Resource_xiaoyan.irf");
        PluginManagement screen = Robolectric.buildActivity(PluginManagement.class).setup().get();
        assertEquals("PDF plugin: Download; Video plugin: Download; Male voice: Download; Female voice: Installed; ",
                shown(screen));
        assertEquals(R.drawable.plugin_icon_not_installed, icon(screen.pluginItem0202));
        assertEquals(R.drawable.plugin_icon_tts_female, icon(screen.items.get(3)));

        RelativeLayout pdf = screen.pluginItem0202;
        // Only a success value of "true" updates the row; "false" and an empty string leave it at
        // Download.
        completed("0202", "false");
        completed("0202", "");
        assertEquals("Download", status(pdf));
        completed("0202", "true");
        assertEquals("Installed", status(pdf));
        assertEquals(R.drawable.plugin_icon_pdf, icon(pdf));
        assertTrue(((PluginInfoData) pdf.getTag()).installed);

        // The male voice row picks up its new file only when its own id is broadcast.
        touch(PluginHost.SDCARD + "/TTS/Male/Resource_xiaofeng.irf");
        completed("0401", "true");
        assertEquals("PDF plugin: Download; Video plugin: Download; Male voice: Installed; Female voice: Installed; ",
                shown(screen));
    }

    @Test
    public void deletesADownloadedZipAndUninstallsAnInstalledPlugin() throws Exception {
        // A video zip and a PDF library put one row in each long-click state.
        touch(PluginHost.SDCARD + "/Plugins/0203.zip");
        touch(PluginHost.PLUGINS + "/pdf/libfpdfembedsdk.so");
        PluginManagement screen = Robolectric.buildActivity(PluginManagement.class).setup().get();
        // Row 2, the male voice, has neither a zip nor an install, so it doesn't consume the long
        // click.
        assertFalse(screen.items.get(2).performLongClick());

        // With the video zip on disk, the long click asks to delete the setup file. The negative
        // button keeps the zip; the positive button deletes it, and the row falls back to
        // Download.
        assertTrue(screen.pluginItem0203.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete the downloaded setup file?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_negative).performClick();
        assertTrue(new File(PluginHost.SDCARD + "/Plugins/0203.zip").exists());
        screen.pluginItem0203.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
        assertFalse(new File(PluginHost.SDCARD + "/Plugins/0203.zip").exists());
        assertEquals("Download", status(screen.pluginItem0203));

        // An installed PDF plugin is offered an uninstall instead, and confirming removes its
        // whole folder.
        screen.pluginItem0202.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Uninstall this plugin?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_positive).performClick();
        assertFalse(new File(PluginHost.PLUGINS + "/pdf").exists());
        assertEquals("Download", status(screen.pluginItem0202));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm_textview)).getText()
                .toString();
    }

    @Test
    public void theVideoDialogOffersToPlayTheVideo() {
        PluginManagement screen = Robolectric.buildActivity(PluginManagement.class).setup().get();
        // The dialog builds its message from the title resource it is given.
        VideoDownloadCompleteDialog dialog = new VideoDownloadCompleteDialog(screen);
        dialog.setTitleRes(R.string.plug_in_video);
        dialog.show();
        assertEquals("Video plugin is installed",
                ((TextView) dialog.findViewById(R.id.reader_exit_remind)).getText().toString());
        assertEquals("Play the video", ((TextView) dialog.findViewById(R.id.button_ok)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.button_cancel)).getText().toString());
    }

    @Test
    public void pluginUtilsBuildsTheKnownPluginsFromWhatIsOnDisk() throws Exception {
        // Each known id builds info with the same id and a builder at version 1.0, while an
        // unknown id gives null for both.
        for (String id : new String[] { "0202", "0203", "0301", "0302", "0303", "0304", "0401", "0402" }) {
            assertEquals(id, PluginUtils.createPluginInfo(host.app, id).id);
            assertEquals("1.0", PluginUtils.createPluginBuilder(id).version);
        }
        assertNull(PluginUtils.createPluginBuilder("0999"));
        assertNull(PluginUtils.createPluginInfo(host.app, "0999"));

        // The video plugin counts as installed only once libPEHttpBase.so joins the other two
        // libraries.
        for (String lib : new String[] { "libViewRightWebClient.so", "libPE.so" }) {
            touch(PluginHost.PLUGINS + "/video/" + lib);
        }
        assertFalse(PluginUtils.isVideoPluginInstalled());
        touch(PluginHost.PLUGINS + "/video/libPEHttpBase.so");
        assertTrue(PluginUtils.isVideoPluginInstalled());
        touch(PluginHost.SDCARD + "/Fonts/hei0304/HYQiHei-40J.ttf");
        assertTrue(PluginUtils.isHeiFontInstalled() && !PluginUtils.isKaiFontInstalled());

        // Hei is installed with no kept version, so it reads 0.0 and CAN_UPDATE. Kept "0.9" is
        // still older; "1.0" is equal and "1.0.1" newer, so both give CAN_USE.
        PluginInfoData hei = PluginUtils.createPluginInfo(host.app, "0304");
        assertEquals(PluginStatus.CAN_UPDATE, hei.status);
        assertEquals("0.0", hei.version);
        for (String[] kept : new String[][] { { "0.9", "CAN_UPDATE" }, { "1.0", "CAN_USE" }, { "1.0.1", "CAN_USE" } }) {
            host.app.getSharedPreferences(AbsPluginBuilder.VERSIONS, 0).edit().putString("0304", kept[0]).commit();
            assertEquals(kept[1], PluginUtils.createPluginInfo(host.app, "0304").status.name());
        }

        // deletePath removes a whole folder, and a null path returns without throwing.
        PluginUtils.deletePath(PluginHost.PLUGINS + "/video");
        assertFalse(new File(PluginHost.PLUGINS + "/video").exists());
        PluginUtils.deletePath(null);

        PluginManagement screen = Robolectric.buildActivity(PluginManagement.class).setup().get();
        // uninstallPackage starts the system delete activity with a package: URI for the given
        // name.
        PluginUtils.uninstallPackage(screen, "com.cyritra.client");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.cyritra.client", intent.getDataString());
    }
}
