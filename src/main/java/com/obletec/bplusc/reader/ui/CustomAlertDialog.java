/*
 * Builds a dialog with no title from the custom_alert_dialog layout: a body frame that takes any
 * view, and two buttons. Callers set each button's text and listener through setters that return
 * the dialog, so the calls can be chained before show.
 */
package com.obletec.bplusc.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cyritra.client.R;

/**
 * A dialog with a body and a positive and a negative button.
 */
public class CustomAlertDialog extends Dialog {

    private final FrameLayout body;

    private final Button positiveButton;

    private final Button negativeButton;

    /** buttonCount 1 shows the positive button alone. */
    public CustomAlertDialog(Context context, int theme, int buttonCount) {
        super(context, theme);
        // The title feature has to be requested before setContentView; Android throws if it is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        body = (FrameLayout) findViewById(R.id.custom_alert_body);
        positiveButton = (Button) findViewById(R.id.custom_alert_positive);
        negativeButton = (Button) findViewById(R.id.custom_alert_negative);
        // Any count below 2, including 0, hides only the negative button; the positive button
        // always stays visible.
        negativeButton.setVisibility(buttonCount < 2 ? View.GONE : View.VISIBLE);
    }

    public void setCustomView(View view) {
        // Clearing first keeps one custom view at a time, so a second call replaces the body
        // instead of stacking under it.
        body.removeAllViews();
        body.addView(view);
    }

    public CustomAlertDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        // The button has no listener until this is set; only the given listener decides what a
        // click does.
        positiveButton.setText(textRes);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public CustomAlertDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        negativeButton.setText(textRes);
        negativeButton.setOnClickListener(listener);
        return this;
    }
}
