/*
 * Plugin centre with rows for plugins 0202, 0203, 0401 and 0402, built from what is on disk. Each
 * row is tagged by addItem, and a long click on it offers a delete dialog. ConfirmClickListener
 * calls refreshPluginList after deleting, which rebuilds every row, so the row references held
 * here are replaced each time.
 */
package com.obletec.bplusc.plugin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritra.client.R;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.ui.ThemeResources;

import java.io.File;

/** The plugin centre: the PDF and video plugins and the voices, and whether each is installed. */
public class PluginManagement extends PluginBaseActivity implements View.OnLongClickListener {

    RelativeLayout pluginItem0202;

    RelativeLayout pluginItem0203;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onResume, so PluginBaseActivity registers it for the install-completed
        // broadcast.
        receiver = new PluginManagementReceiver(this);
        refreshPluginList();
    }

    /** Builds the rows anew from what is on disk. */
    void refreshPluginList() {
        // Views and items are cleared together, so items never holds a row that is off screen.
        list.removeAllViews();
        items.clear();
        pluginItem0202 = addRow("0202");
        pluginItem0203 = addRow("0203");
        addRow("0401");
        addRow("0402");
    }

    private RelativeLayout addRow(String id) {
        PluginInfoData info = PluginUtils.createPluginInfo(this, id);
        RelativeLayout row = addItem(info);
        row.setOnLongClickListener(this);
        // An installed plugin shows the installed text instead of its status word.
        if (info.installed) {
            ((TextView) row.findViewById(R.id.plugin_item_status))
                    .setText(R.string.plug_in_manage_status_installed);
        } else {
            // Rows for plugins that are not installed show the not-installed icon instead of their
            // own.
            row.findViewById(R.id.plugin_item_icon).setBackgroundDrawable(ThemeResources
                    .getDrawable(R.drawable.plugin_icon_not_installed));
        }
        return row;
    }

    /** Offers to uninstall an installed plugin (type 2), or to delete a downloaded zip (type 1). */
    @Override
    public boolean onLongClick(View v) {
        PluginInfoData info = (PluginInfoData) v.getTag();
        // Installed gives 2; otherwise a zip on disk gives 1; neither gives 0. For example, a
        // downloaded but not yet unzipped voice gives 1.
        int type = info.installed ? 2 : new File(info.zipPath).exists() ? 1 : 0;
        if (type == 0) {
            // Nothing to delete, so the long click is not consumed.
            return false;
        }
        Bundle args = new Bundle();
        // Read by the dialog fragment; ConfirmClickListener takes the id back from these
        // arguments.
        args.putInt("type", type);
        args.putString("id", info.id);
        DeletePluginDialogFragment fragment = new DeletePluginDialogFragment();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "delete");
        return true;
    }
}
