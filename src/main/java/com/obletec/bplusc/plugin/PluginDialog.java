/*
 * Dialog with a theme resource chosen by the caller; it adds nothing to Dialog.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the plugin screens, in the given theme. */
public class PluginDialog extends Dialog {

    public PluginDialog(Context context, int theme) {
        super(context, theme);
    }
}
