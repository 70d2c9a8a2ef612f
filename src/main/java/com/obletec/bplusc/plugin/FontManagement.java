/*
 * Lists the default font and four downloadable font plugins, and keeps the chosen one under the
 * key "font" in the "reader" preferences. onCreate builds one item per font and marks the saved
 * font USING when it is usable. The shared FontItemClickListener calls useFont, which moves USING
 * to the new item and saves its id.
 */
package com.obletec.bplusc.plugin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.model.PluginInfoData;

/** The reader's fonts: the default one, and the Song, Kai, Yuan and Hei fonts to download. */
public class FontManagement extends PluginBaseActivity {

    /** The reader's font: a font plugin's id, or "normal" for the default font. */
    static final String READER_FONT = "font";

    /**
     * Opened in onCreate, so useFont must not run before it.
     */
    private SharedPreferences readerPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerPrefs = getSharedPreferences("reader", MODE_PRIVATE);
        String font = readerPrefs.getString(READER_FONT, "normal");
        FontItemClickListener listener = new FontItemClickListener(this);
        // Fixed order of the items on screen: the default font first.
        for (String id : new String[] { "normal", "0301", "0302", "0303", "0304" }) {
            PluginInfoData info;
            // The default font has no plugin files, so its info is built here and is always
            // installed and CAN_USE.
            if (id.equals("normal")) {
                info = new PluginInfoData();
                info.id = id;
                info.nameRes = R.string.plug_in_font_default;
                info.iconRes = R.drawable.plugin_icon_font_default;
                info.installed = true;
                info.version = "0.0";
                info.status = PluginStatus.CAN_USE;
            } else {
                info = PluginUtils.createPluginInfo(this, id);
            }
            // A saved font that is not CAN_USE, for example one not yet downloaded, keeps its own
            // status instead of USING.
            if (id.equals(font) && info.status == PluginStatus.CAN_USE) {
                info.status = PluginStatus.USING;
            }
            addItem(info).setOnClickListener(listener);
        }
    }

    /** Makes the font the reader's: it shows USING, and the font before it CAN_USE. */
    void useFont(PluginInfoData info) {
        // Read before the new id is written, so the previous font's item can be found and reset.
        String before = readerPrefs.getString(READER_FONT, "normal");
        for (RelativeLayout item : items) {
            PluginInfoData other = (PluginInfoData) item.getTag();
            // Compared by reference: the tags are the same PluginInfoData objects that addItem
            // stored.
            if (other == info) {
                updateItemStatus(item, PluginStatus.USING);
            } else if (other.id.equals(before)) {
                other.status = PluginStatus.CAN_USE;
                updateItemStatus(item, other.status);
            }
        }
        // commit writes synchronously, so the choice is on disk when this returns.
        readerPrefs.edit().putString(READER_FONT, info.id).commit();
    }
}
