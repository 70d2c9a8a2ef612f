/*
 * Bottom-anchored dialog offered once a plugin finishes downloading, with an OK and a cancel
 * button. The constructor inflates the layout and finds both buttons and the reminder text, so
 * setTitleRes and the listener setters work right after construction. onCreate runs later, on
 * first show, and sets the window's dimming, 95% opacity, width, show animation and
 * cancel-on-outside-touch. The setters return this so callers can chain them, as
 * TtsManagementReceiver does.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyritra.client.R;

/** 插件下载完成后弹出框 */
public class DownloadCompleteDialog extends Dialog {

    private LayoutInflater layoutInflater;

    private FrameLayout contentView;

    private Button okButton;

    private Button cancelButton;

    private TextView remindText;

    private Context context;

    private int titleRes;

    /**
     * initViews runs here rather than in onCreate, so remindText and the buttons are non-null as
     * soon as the object exists.
     */
    public DownloadCompleteDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initInflater();
        initViews();
    }

    /**
     * Only the reminder line changes: it becomes the string for titleRes followed by the
     * completed-title string. The title view keeps just the completed-title text set in initViews.
     */
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        this.remindText.setText(this.context.getString(this.titleRes)
                + this.context.getString(R.string.plug_in_download_completed_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.25f;
        lp.alpha = 0.95f;
        // The width is the shorter screen side, so the dialog has the same width in portrait and
        // landscape.
        lp.width = getDialogWidth();
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initInflater() {
        layoutInflater = LayoutInflater.from(context);
    }

    /** 初始化界面 */
    private void initViews() {
        contentView = (FrameLayout) layoutInflater.inflate(R.layout.cm_finish_plugin_reader_dialog,
                null);
        this.okButton = (Button) this.contentView.findViewById(R.id.button_ok);
        this.okButton.setText(this.getContext().getString(
                R.string.plug_in_download_completed_button));
        this.cancelButton = (Button) this.contentView.findViewById(R.id.button_cancel);
        this.cancelButton.setText(this.getContext().getString(R.string.crop_button_cancel));
        TextView textView = (TextView) this.contentView.findViewById(R.id.title);
        textView.setText(this.context.getString(R.string.plug_in_download_completed_title));
        this.remindText = (TextView) this.contentView.findViewById(R.id.reader_exit_remind);
        // The content width uses the same getDialogWidth value as the window width set in
        // onCreate, so the content and the window agree.
        this.setContentView(this.contentView, new ViewGroup.LayoutParams(getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 确定按钮点击处理对象 */
    public DownloadCompleteDialog setOkClickListener(View.OnClickListener clickListener) {
        this.okButton.setOnClickListener(clickListener);
        return this;
    }

    /** 取消按钮点击处理对象 */
    public DownloadCompleteDialog setCancelClickListener(View.OnClickListener clickListener) {
        this.cancelButton.setOnClickListener(clickListener);
        return this;
    }

    /** 获取当前界面的宽度 */
    private int getDialogWidth() {
        DisplayMetrics displayMetrics = this.context.getApplicationContext().getResources()
                .getDisplayMetrics();
        // Returns the smaller of the two sides: 1080x1920 and 1920x1080 both give 1080, and a
        // square screen gives its side.
        return displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels
                : displayMetrics.widthPixels;
    }
}
