/*
 * Runs the font screen under the PluginHost rule: a full download, install and switch of the Song
 * font, and the refusals when the SD card or the network is missing. It borrows
 * TtsManagementTest's helpers to read row labels, drive a download and read the recorded font
 * events. Row 0 is the default font and rows 1 to 4 are Song, Kai, Yuan and Hei.
 */
package com.obletec.bplusc.plugin;

import static com.obletec.bplusc.plugin.TtsManagementTest.download;
import static com.obletec.bplusc.plugin.TtsManagementTest.events;
import static com.obletec.bplusc.plugin.TtsManagementTest.shown;
import static com.obletec.bplusc.plugin.TtsManagementTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.RelativeLayout;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontManagementTest {

    @Rule
    public final PluginHost host = new PluginHost();

    @Test
    public void downloadsInstallsAndUsesTheSongFontThenGoesBackToTheDefault() throws Exception {
        FontManagement screen = Robolectric.buildActivity(FontManagement.class).setup().get();
        assertEquals("Default font: In use; Song font: Download; Kai font: Download; Yuan font: Download; "
                + "Hei font: Download; ", shown(screen));
        // After download the Song zip is on disk, so the click starts the install; waitFor then
        // idles the main looper until isSongFontInstalled is true.
        download(screen.items.get(1));
        screen.items.get(1).performClick();
        PluginHost.waitFor(() -> PluginUtils.isSongFontInstalled());

        // A new activity reads the disk again, so the Song row now offers Use; clicking it marks
        // Song In use and drops the default to Use.
        screen = Robolectric.buildActivity(FontManagement.class).setup().get();
        RelativeLayout song = screen.items.get(1);
        assertEquals("Use", status(song));
        song.performClick();
        assertEquals("Default font: Use; Song font: In use; Kai font: Download; Yuan font: Download; "
                + "Hei font: Download; ", shown(screen));

        // The choice survives a rebuild. Clicking the default swaps the two labels back, and the
        // events show one switch in each direction.
        screen = Robolectric.buildActivity(FontManagement.class).setup().get();
        assertEquals("In use", status(screen.items.get(1)));
        screen.items.get(0).performClick();
        assertEquals("In use", status(screen.items.get(0)));
        assertEquals("Use", status(screen.items.get(1)));
        assertEquals("[set_pm_font_song, set_pm_font_default]", events());
    }

    @Test
    public void refusesToDownloadWithoutSdcardOrNetwork() {
        FontManagement screen = Robolectric.buildActivity(FontManagement.class).setup().get();
        RelativeLayout kai = screen.items.get(2);
        // Each refusal is checked by its toast text. Afterwards the row must still read Download
        // and neither a pending item nor a download service may be set, so nothing was started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        kai.performClick();
        assertEquals("No SD card: the plugin can't be downloaded", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager manager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With storage mounted again, the missing network is the only reason left for the second
        // refusal.
        shadowOf(manager).setActiveNetworkInfo(null);
        kai.performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", status(kai));
        assertTrue(screen.pendingItem == null && screen.downloadService == null);
    }
}
