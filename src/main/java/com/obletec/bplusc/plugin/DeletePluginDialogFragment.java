/*
 * Builds the confirmation dialog for removing a plugin. onCreateDialog reads the integer "type"
 * argument and inflates a custom view whose title takes the theme's blue. It wraps that view in a
 * CustomAlertDialog with confirm and cancel listeners, each of which receives this fragment and
 * that dialog, and returns the dialog. Type 1 selects the delete-setup-file message and type 2 the
 * uninstall message; any other value leaves the layout's own text in place.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obletec.bplusc.reader.ui.CustomAlertDialog;
import com.obletec.bplusc.reader.ui.ThemeResources;
import com.cyritra.client.R;

public class DeletePluginDialogFragment extends DialogFragment {
	
	int dialogType;
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() must be non-null here, so callers have to call setArguments before the
		// fragment is shown. A missing "type" key reads as 0 and falls through to the default
		// case.
		dialogType = getArguments().getInt("type");
		PluginDialog pluginDialog = new PluginDialog(getActivity(), R.style.Dialog);
		pluginDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Display display = pluginDialog.getWindow().getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams lp = pluginDialog.getWindow().getAttributes();
        
        lp.dimAmount=0.25f;
        lp.alpha = 0.95f;
        lp.width=display.getWidth();
        pluginDialog.getWindow().setAttributes(lp);
        
        pluginDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Window window = pluginDialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        pluginDialog.setCanceledOnTouchOutside(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.delete_plugin_dialog, null);
        ((TextView)customView.findViewById(R.id.delete_plugin_title)).setTextColor(ThemeResources.getColor(R.color.blue));
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), 0, 2);
        alertDialog.setCustomView(customView);
    	alertDialog.setPositiveButton(R.string.button_confirm, new ConfirmClickListener(this, alertDialog))
		  .setNegativeButton(R.string.button_cancel,new CancelClickListener(this, alertDialog));
    	TextView textView = (TextView)customView.findViewById(R.id.delete_confirm_textview);
		switch (dialogType) {
		case 1:
			textView.setText(R.string.plug_in_manage_delete_setup_file);
			break;
		case 2:
			textView.setText(R.string.plug_in_manage_uninstall_content);
			break;
		default:
			break;
		}
    	return alertDialog;
    }
}
