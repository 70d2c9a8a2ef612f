/*
 * Robolectric tests for the TTS voice plugin screen that tap each item view and read back the
 * status label the screen shows. Each test sets up a TTSManagement first and then finds items by
 * plugin id in its static pluginItems map. Downloads and unzips finish off the main thread, so the
 * tests poll with PluginHost.waitFor instead of asserting at once. Analytics events are read back
 * from ShadowLog under the tag "EventStatistics".
 */
package com.obletec.bplusc.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.book.BookReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TtsManagementTest {

    /**
     * The rule wraps every test; the tests use its app, its server (stopped and restarted in one
     * test), its SDCARD folder and waitFor.
     */
    @Rule
    public final PluginHost host = new PluginHost();

    /**
     * The tests compare this label to the screen's literal strings: "Download", "Downloading",
     * "Install", "In use", "Paused" and "Update".
     */
    static String status(RelativeLayout item) {
        return ((TextView) item.findViewById(R.id.plugin_item_status)).getText().toString();
    }

    /** Each item of the screen as "name: status; ". */
    static String shown(PluginBaseActivity screen) {
        StringBuilder shown = new StringBuilder();
        // Walks screen.items in order, so the string also pins the item order, e.g. "Male voice:
        // Download; " for the first item.
        for (RelativeLayout item : screen.items) {
            shown.append(((TextView) item.findViewById(R.id.plugin_item_name)).getText()).append(": ")
                    .append(status(item)).append("; ");
        }
        return shown.toString();
    }

    /**
     * Reads the static map that the set-up TTSManagement holds, keyed by plugin id such as "0401".
     */
    private static RelativeLayout item(String id) {
        return (RelativeLayout) TTSManagement.pluginItems.get(id);
    }

    /**
     * The item's tag holds its PluginInfoData, whose zipPath and status the tests check directly.
     */
    private static PluginInfoData info(RelativeLayout item) {
        return (PluginInfoData) item.getTag();
    }

    /** Taps a downloadable item and waits until its zip is downloaded. */
    static void download(final RelativeLayout item) throws Exception {
        item.performClick();
        // The label turns to "Downloading" at once on the tap, before any background work, so it
        // is asserted without waiting.
        assertEquals("Downloading", status(item));
        PluginHost.waitFor(() -> status(item).equals("Install"));
        // The zip must exist on disk, so a label change alone does not pass.
        assertTrue(new File(info(item).zipPath).exists());
    }

    @Test
    public void downloadsInstallsTheMaleVoiceAndTellsTheOpenReader() throws Exception {
        // A book reader is opened so the install has a reader to notify; it is destroyed at the
        // end because open readers are kept in a static map until onDestroy.
        ActivityController<BookReader> reader = Robolectric.buildActivity(BookReader.class).setup();
        TTSManagement screen = Robolectric.buildActivity(TTSManagement.class).setup().get();
        final RelativeLayout male = item("0401");
        assertEquals("Download", status(male));
        assertEquals("Download", status(item("0402")));
        assertEquals("Male voice", ((TextView) male.findViewById(R.id.plugin_item_name)).getText().toString());

        male.performClick();
        assertSame(male, screen.pendingItem);
        PluginHost.waitFor(() -> status(male).equals("Install"));
        assertTrue(new File(info(male).zipPath).exists());

        // The second tap, now on "Install", unzips; "In use" is the final status, and the two
        // analytics events must appear in this order.
        male.performClick();
        PluginHost.waitFor(() -> status(male).equals("In use"));
        assertTrue(PluginUtils.isTtsMaleInstalled());
        assertEquals("[set_pm_TTS_man, person_settings_plugs_TTS_installMale]", events());

        TextView remind = ShadowDialog.getLatestDialog().findViewById(R.id.reader_exit_remind);
        assertEquals("Male voice is installed", remind.getText().toString());
        // OK hands the id "0401" to the open reader and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals("0401", reader.get().installedPluginId);
        assertTrue(screen.isFinishing());
        reader.destroy();
    }

    /**
     * With no events logged this gives "[]".
     */
    static String events() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventStatistics")) {
            events.append(events.length() == 0 ? "" : ", ").append(item.msg);
        }
        return "[" + events + "]";
    }

    @Test
    public void pausesResumesAndPausesOnAFailedDownload() throws Exception {
        TTSManagement screen = Robolectric.buildActivity(TTSManagement.class).setup().get();
        final RelativeLayout female = item("0402");
        female.performClick();
        // The second quick tap pauses the download just started, which also clears pendingItem.
        female.performClick();
        assertEquals("Paused", status(female));
        assertNull(screen.pendingItem);
        PluginHost.waitFor(() -> screen.downloadService != null);
        // The short sleep gives a download that was not really paused time to write its zip, which
        // must still be missing.
        Thread.sleep(100);
        assertFalse(new File(info(female).zipPath).exists());

        // With the server stopped the resumed download fails, falls back to "Paused" and shows a
        // toast.
        host.server.stop();
        female.performClick();
        PluginHost.waitFor(() -> status(female).equals("Paused"));
        assertEquals("The download failed", ShadowToast.getTextOfLatestToast());

        host.startServer();
        female.performClick();
        PluginHost.waitFor(() -> status(female).equals("Install"));
    }

    /**
     * Both checks run before any download starts: the item stays at "Download" and its status
     * stays CAN_DOWNLOAD.
     */
    @Test
    public void refusesToDownloadWithoutSdcardOrNetwork() {
        Robolectric.buildActivity(TTSManagement.class).setup();
        RelativeLayout male = item("0401");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        male.performClick();
        assertEquals("No SD card: the plugin can't be downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", status(male));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager manager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info counts as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        male.performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(PluginStatus.CAN_DOWNLOAD, info(male).status);
    }

    @Test
    public void aZipThatCantBeUnzippedGoesBackToDownload() throws Exception {
        // A file already at Plugins/0402.zip makes the female item start at "Install" without
        // downloading; since it is not a real zip, the unzip fails, the item goes back to
        // "Download" and no dialog is shown.
        new File(PluginHost.SDCARD, "Plugins").mkdirs();
        FileOutputStream out = new FileOutputStream(PluginHost.SDCARD + "/Plugins/0402.zip");
        out.write("not a zip".getBytes());
        out.close();
        Robolectric.buildActivity(TTSManagement.class).setup();
        final RelativeLayout female = item("0402");
        assertEquals("Install", status(female));
        female.performClick();
        PluginHost.waitFor(() -> status(female).equals("Download"));
        assertFalse(PluginUtils.isTtsFemaleInstalled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fromTheOfficeReaderOkStartsItAgainAndCancelOnlyDismisses() throws Exception {
        // The fromOffice extra makes install lead back to the office reader instead of an open
        // book reader.
        Intent intent = new Intent(host.app, TTSManagement.class).putExtra("fromOffice", true);
        TTSManagement screen = Robolectric.buildActivity(TTSManagement.class, intent).setup().get();
        final RelativeLayout female = item("0402");
        download(female);
        female.performClick();
        PluginHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Cancel only hides the dialog and leaves the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());

        // The action is "PLUGIN_UNZIP_COMPLETED" followed by the package name, and the success
        // flag is the string "true"; the main looper is idled so the receiver runs before the
        // dialog is read.
        host.app.sendBroadcast(new Intent("PLUGIN_UNZIP_COMPLETEDcom.cyritra.client")
                .putExtra("PLUGIN_ID_TAG", "0402").putExtra("PLUGIN_IS_SUCCESS", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        // OK starts OfficeReader with the plugin id, clears fromOffice and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Intent office = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.cyritra.client.office.OfficeReader", office.getComponent().getClassName());
        assertEquals("0402", office.getStringExtra("PLUGIN_ID_TAG"));
        assertFalse(screen.fromOffice);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOlderInstalledVoiceIsUpdated() throws Exception {
        // The presence of this file in TTS/Male counts as an older installed male voice, so the
        // item shows "Update", and a tap downloads it like a new one.
        new File(PluginHost.SDCARD, "TTS/Male").mkdirs();
        new File(PluginHost.SDCARD, "TTS/Male/Resource_xiaofeng.irf").createNewFile();
        Robolectric.buildActivity(TTSManagement.class).setup();
        final RelativeLayout male = item("0401");
        assertEquals("Update", status(male));
        male.performClick();
        assertEquals("Downloading", status(male));
        PluginHost.waitFor(() -> status(male).equals("Install"));
    }
}
