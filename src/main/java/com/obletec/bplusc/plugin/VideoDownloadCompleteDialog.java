/*
 * Bottom-anchored dialog offered once the video plugin finishes downloading. It is built like
 * DownloadCompleteDialog but uses the video wording on its OK button. The constructor inflates the
 * layout and looks up both buttons and the reminder text, so setTitleRes and the chained listener
 * setters work right after construction. onCreate runs on first show and sets dimming, 95%
 * opacity, width, the show animation and cancel-on-outside-touch.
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

/** 视频插件下载完成后弹出框 */
public class VideoDownloadCompleteDialog extends Dialog {

    private TextView remindText;

    private LayoutInflater layoutInflater;

    private FrameLayout contentView;

    private Button okButton;

    private Button cancelButton;

    private Context context;

    private int titleRes;

    /**
     * initViews runs here rather than in onCreate, so the buttons and remindText already exist
     * when the caller sets listeners or the title.
     */
    public VideoDownloadCompleteDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initInflater();
        initViews();
    }

    /**
     * The reminder line becomes the string for titleRes followed by the completed-title string,
     * while the title view keeps only the completed-title text.
     */
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        this.remindText.setText(this.context.getString(this.titleRes)
                + this.context.getString(R.string.plug_in_download_completed_title));
    }

    /** 初始化布局加载器 */
    private void initInflater() {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.25f;
        lp.alpha = 0.95f;
        // Using the shorter screen side keeps the dialog's width the same in portrait and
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

    /** 初始化界面 */
    private void initViews() {
        contentView = (FrameLayout) layoutInflater.inflate(R.layout.cm_finish_plugin_reader_dialog,
                null);
        this.okButton = (Button) this.contentView.findViewById(R.id.button_ok);
        this.okButton.setText(this.getContext().getString(
                R.string.plug_in_download_completed_video_button));
        this.cancelButton = (Button) this.contentView.findViewById(R.id.button_cancel);
        this.cancelButton.setText(this.getContext().getString(R.string.crop_button_cancel));
        TextView textView = (TextView) this.contentView.findViewById(R.id.title);
        textView.setText(this.context.getString(R.string.plug_in_download_completed_title));
        this.remindText = (TextView) this.contentView.findViewById(R.id.reader_exit_remind);
        // The content width uses the same getDialogWidth value as the window width set in
        // onCreate.
        this.setContentView(this.contentView, new ViewGroup.LayoutParams(getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 确定按钮点击处理对象 */
    public VideoDownloadCompleteDialog setOkClickListener(View.OnClickListener clickListener) {
        this.okButton.setOnClickListener(clickListener);
        return this;
    }

    /** 取消按钮点击处理对象 */
    public VideoDownloadCompleteDialog setCancelClickListener(View.OnClickListener clickListener) {
        this.cancelButton.setOnClickListener(clickListener);
        return this;
    }

    /** 获取当前界面的宽度 */
    private int getDialogWidth() {
        DisplayMetrics displayMetrics = this.context.getApplicationContext().getResources()
                .getDisplayMetrics();
        // Returns the smaller side: 720x1280 gives 720, and so does 1280x720; when the sides are
        // equal either one is returned.
        return displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels
                : displayMetrics.widthPixels;
    }

}
