/*
 * Guards entry to LockActivity behind a selection check: the user must select exactly
 * requiredCount items in a grid, and all of them must be correct. onCreate inflates and binds the
 * views, themes them for night or day, shows a loading dialog and starts LoadPhotosTask on a new
 * thread with this activity. When the confirm button is pressed, checkSelection judges the
 * selection. A fully correct selection opens LockActivity. Wrong selections are counted per
 * calendar day through FileUtil, and the tenth wrong attempt of a day closes the screen.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.ResetAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ResetItem;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PwdResetActivity extends BaseSwipeBackActivity {


    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.btn_sure)
    Button btn_sure;
    @InjectView(R.id.tv_reset_lable)
    TextView tv_reset_lable;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;


    ResetAdapter resetAdapter;
    Bitmap[] bitmaps;
    LoadingDialog2 resetDialog;


    private final int modeAll = 0;
    private final int modeImage = 1;
    private final int modeVideo = 2;
    private final int modeFolder = 3;

    List<MediaItem> allPhotos = new ArrayList<MediaItem>();
    List<MediaItem> imagePhotos = new ArrayList<MediaItem>();
    List<MediaItem> videoPhotos = new ArrayList<MediaItem>();
    List<MediaItem> folderPhotos = new ArrayList<MediaItem>();
    List<MediaItem> pendingPhotos = new ArrayList<MediaItem>();
    List<MediaItem> resultPhotos = new ArrayList<MediaItem>();
    List<ResetItem> resetItems = new ArrayList<ResetItem>();
    int requiredCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset);
        // Must follow setContentView, since injection looks the annotated ids up in the inflated
        // layout; reversing the two fails on the first required view.
        ButterKnife.inject(this);
        resetDialog = new LoadingDialog2(activityContext);
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.txt_pwd_reset);
        tv_reset_lable.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.paopao));
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        applyDayNightBackground(layoutHeader);
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
        // The dialog is shown before the background load starts; nothing in this class dismisses
        // it.
        resetDialog.show();
        loadPhotos();
    }

    /**
     * Each call starts a fresh thread running LoadPhotosTask with this activity.
     */
    void loadPhotos() {
        new Thread(new LoadPhotosTask(this)).start();

    }

    /**
     * Matches the type against a fixed set of JPEG, PNG, BMP and GIF strings, also accepting each
     * one wrapped in literal double quotes. Null or any other type returns false.
     */
    public boolean isImageMimeType(String type) {
        if ("image/jpeg".equals(type) || "image/png".equals(type) || "image/jpeg".equals(type) || "image/x-ms-bmp".equals(type) || "image/gif".equals(type) || "\"image/jpeg\"".equals(type) || "\"image/png\"".equals(type) || "\"image/x-ms-bmp\"".equals(type) || "\"image/gif\"".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * Like loadPhotos, each call starts a new thread, here running RefreshPhotosTask.
     */
    public void refreshPhotos() {
        new Thread(new RefreshPhotosTask(this)).start();
    }

    /**
     * Only the number of selected items and their correct flags matter, not their order or
     * position. requiredCount is read here but never assigned in this class.
     */
    void checkSelection() {
        List<ResetItem> tempList = new ArrayList<ResetItem>();
        for (int i = 0; i < resetItems.size(); i++) {
            if (resetItems.get(i).selected) {
                tempList.add(resetItems.get(i));
            }
        }
        // A selection of the wrong size is rejected with a toast naming requiredCount and does not
        // count as a failed attempt.
        if (tempList.size() == requiredCount) {
            boolean res = true;
            // One incorrect selected item fails the whole attempt.
            for (int i = 0; i < tempList.size(); i++) {
                if (!tempList.get(i).correct) {
                    res = false;
                }
            }
            if (res) {
                // The reset screen finishes before LockActivity starts, and the extra
                // "from"="reset" is passed to it.
                finish();
                Intent intent = new Intent(activityContext, LockActivity.class);
                intent.putExtra("from", "reset");
                startActivity(intent);
                return;
            } else {
                String dateBef = FileUtil.getResetErrorDate();
                String dateNow = DateFormatter.format(new Date());
                // The error count is kept per day. When no date is stored, or the stored date
                // differs from today's formatted date, the count restarts at 1 and the toast
                // reports 9 tries left.
                if (dateBef == null || !dateBef.equals(dateNow)) {
                    FileUtil.setResetErrorDate(dateNow);
                    FileUtil.setResetErrorCount(1);
                    //显示 还可以点
                    ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error_num, 9));
                    return;
                } else {
                    //判断时间 是哪一天 如果是同一天
                    int errorNum = FileUtil.getResetErrorCount();
                    // Trace: the second wrong attempt of a day reads 1, stores 2 and reports 8
                    // left. The attempt that stores 10 shows the final error toast and finishes. A
                    // stored count already at 10 or more finishes at once without incrementing.
                    if (errorNum >= 10) {
                        finish();
                        //退回到前一页面
                        ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error));
                        return;
                    } else {
                        errorNum++;
                        FileUtil.setResetErrorCount(errorNum);
                        if (errorNum == 10) {
                            ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error));
                            finish();
                        } else {
                            ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error_num, 10 - errorNum));
                        }

                    }
                }

            }

        } else {
            ToastUtils.show(activityContext, getString(R.string.txt_reset_num, requiredCount));
        }
    }

    @OnClick({R.id.iv_left, R.id.btn_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_sure:
                checkSelection();
                break;
        }

    }

    /**
     * Created while the activity object is constructed, before onCreate runs, and given this
     * activity.
     */
    Handler handler = new PwdResetHandler(this);

}
