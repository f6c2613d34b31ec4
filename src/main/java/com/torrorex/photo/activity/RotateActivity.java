/*
 * Lets the user rotate and flip one image and then save the result. onCreate checks the incoming
 * media item, inflates and binds the layout, and places a RotateView for the chosen file. onClick
 * turns the four edit buttons into RotateView calls and sets the modified flag, and back and
 * cancel read that flag to choose between leaving and showing a save prompt. Saving shows a
 * loading dialog and runs the work on a background thread.
 */
package com.torrorex.photo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.RotateView;
import com.torrorex.photo.view.SeekBarHint;

import java.io.File;

public class RotateActivity extends BaseActivity {
    @InjectView(R.id.bar_rotate)
    SeekBarHint bar_rotate;

    @InjectView(R.id.layout_root)
    View layout_root;

    @InjectView(R.id.layout_rotate_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    /**
     * 图片展示布局
     */
    @InjectView(R.id.layout_image)
    RelativeLayout layout_image;
    /**
     * 用来展示图片的控件
     */
    RotateView rotateView;
    /**
     * 取消
     */
    @InjectView(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * 确定
     */
    @InjectView(R.id.btn_ok)
    Button btn_ok;

    /**
     * 向左旋转
     */
    @InjectView(R.id.btn_left)
    Button btn_left;
    /**
     * 向右旋转
     */
    @InjectView(R.id.btn_right)
    Button btn_right;

    /**
     * 水平翻转
     */
    @InjectView(R.id.btn_horizontal)
    Button btn_horizontal;
    /**
     * 垂直翻转
     */
    @InjectView(R.id.btn_vertical)
    Button btn_vertical;

    int angle;
    SaveCueDialog saveDialog;
    LoadingDialog2 progressDialog;
    Handler handler = new RotateHandler(this);

    /**
     * 文件来源：为 1 时使用 compressedPath，否则使用 path
     */
    int source;

    MediaItem mediaInfo;
    /**
     * true更改过,false没有更改过
     */
    boolean modified;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        source = getIntent().getIntExtra("from", 0);
        // The check runs before setContentView, so a missing item or file finishes the activity
        // with no views bound. With from=1 the file checked is hidePath; with from absent or any
        // other value it is path.
        if (null == mediaInfo || !new File(source == 1 ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_rotate);
        // Must follow setContentView, because binding finds its views in the inflated layout, and
        // the header setup below depends on the bound fields.
        ButterKnife.inject(this);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.txt_sort_rotate);

        progressDialog = new LoadingDialog2(activityContext);

        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        applyDayNightBackground(layoutHeader);
        setBackgroundColor(layout_root);

        // Uses the same path expression as the existence check, so the view opens the file that
        // was checked.
        rotateView = new RotateView(RotateActivity.this, source == 1 ? mediaInfo.hidePath : mediaInfo.path);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 添加旋转图片控件到布局中
        layout_image.addView(rotateView, layoutParams);

        bar_rotate.setTag(false);
        // The progress is set before the listener is attached, so the listener is not notified of
        // this starting value.
        bar_rotate.setProgress(45);
        bar_rotate.setOnSeekBarChangeListener(new SeekBarListener(RotateActivity.this));
    }


    /**
     * 按键监听
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.btn_left, R.id.btn_right, R.id.btn_horizontal, R.id.btn_vertical})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            // saveRotation shows the saving dialog and starts the save thread.
            case R.id.btn_ok:
                // 保存图片
                saveRotation();
                break;
            // Each edit button sets modified so that back and cancel will prompt, and returns the
            // seek bar to the starting 45 before applying its step.
            case R.id.btn_left:
                modified = true;
                bar_rotate.setProgress(45);
                rotateView.rotate(modeLeft);
                break;
            case R.id.btn_right:
                modified = true;
                bar_rotate.setProgress(45);
                rotateView.rotate(modeRight);
                break;
            case R.id.btn_horizontal:
                modified = true;
                bar_rotate.setProgress(45);
                rotateView.flip(modeHorizontal);
                break;
            case R.id.btn_vertical:
                modified = true;
                bar_rotate.setProgress(45);
                rotateView.flip(modeVertical);
                break;
            default:
                break;
        }
    }

    /**
     * Mode codes passed to rotate and flip; as instance field initialisers they are set when the
     * activity is constructed, before onClick can read them.
     */
    int modeHorizontal = 0;
    int modeVertical = 1;
    int modeLeft = 2;
    int modeRight = 3;

    /**
     * 显示保存提示并在后台线程中保存
     */
    final void saveRotation() {
        progressDialog.show(getString(R.string.txt_saving));
        // The dialog is shown before the thread starts, so it is already visible while
        // SaveRunnable does its work off the UI thread.
        new Thread(new SaveRunnable(this)).start();
    }

    @Override
    public void onBackPressed() {
        if (modified) {
            // A new prompt is built on each back press while modified is set, and its dismiss
            // listener is registered after show.
            saveDialog = new SaveCueDialog(activityContext);
            saveDialog.show();
            saveDialog.setOnDismissListener(new SaveDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
