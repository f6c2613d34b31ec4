/*
 * Lets the user crop one image from a MediaItem passed in the intent, then save the result in the
 * background. onCreate picks the source file (hidePath when from is 1, otherwise path), decodes
 * it, scales it to the screen width and shows it in a CropImageView. The six ratio buttons fix or
 * free the crop aspect ratio and highlight the current choice, and OK shows a loading dialog
 * before running SaveCropTask on a new thread. Leaving compares the crop window with
 * initialCropRect and checks bCutChange to decide whether to ask about saving first.
 */
package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ImageUtils;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CutActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView       ivLeft;
    @InjectView(R.id.tv_title)
    TextView        tvTitle;
    @InjectView(R.id.tv_right)
    TextView        tvRight;
    @InjectView(R.id.iv_right)
    ImageView       ivRight;
    @InjectView(R.id.btn_cut_free)
    Button          btn_cut_free;
    @InjectView(R.id.btn_cut_1_1)
    Button          btn_cut_1_1;
    @InjectView(R.id.btn_cut_2_3)
    Button          btn_cut_2_3;
    @InjectView(R.id.btn_cut_3_2)
    Button          btn_cut_3_2;
    @InjectView(R.id.btn_cut_3_4)
    Button          btn_cut_3_4;
    @InjectView(R.id.btn_cut_4_3)
    Button          btn_cut_4_3;
    @InjectView(R.id.btn_cancel)
    Button          btn_cancel;
    @InjectView(R.id.btn_ok)
    Button          btn_ok;
    @InjectView(R.id.CropImageView)
    CropImageView cropImageView;
    /**
     * Shown by saveCrop before the save thread starts.
     */
    LoadingDialog2 loadingDialog;
    SaveCueDialog saveCueDialog;
    private List<Button> buttonList;
    /**
     * Becomes true once any ratio button is pressed and never resets, so after that, going back
     * always brings up the save prompt.
     */
    private boolean      bCutChange;
    /**
     * Read from the "media_info" extra; when it is null the screen closes at once in onCreate.
     */
    MediaItem  mediaItem;
    /**
     * When this is 1 the image comes from mediaItem.hidePath, and any other value, including the
     * default 0, uses mediaItem.path.
     */
    int        from;
    Handler handler = new CutHandler(this);
    /** The cropper's first crop window, recorded by CropWindowSnapshot after the first layout. */
    RectF initialCropRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaItem = (MediaItem) getIntent().getSerializableExtra("media_info");
        from = getIntent().getIntExtra("from", 0);
        // The file must exist before anything else runs. finish and return happen before
        // setContentView, so on this path no view is injected and every bound field stays null.
        if (mediaItem == null || !new File(from == 1 ? mediaItem.hidePath : mediaItem.path).exists()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cut);

        ButterKnife.inject(this);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        tvTitle.setText(R.string.txt_sort_cut);

        // Only the six ratio buttons go in the list, so updateSelectedRatio never changes the
        // selected state of Cancel or OK.
        buttonList = new ArrayList<Button>();
        buttonList.add(btn_cut_free);
        buttonList.add(btn_cut_1_1);
        buttonList.add(btn_cut_2_3);
        buttonList.add(btn_cut_3_2);
        buttonList.add(btn_cut_3_4);
        buttonList.add(btn_cut_4_3);
        // Free ratio starts selected to match the cropper, whose aspect ratio is not fixed until a
        // ratio button is pressed.
        btn_cut_free.setSelected(true);

        loadingDialog = new LoadingDialog2(activityContext);
        Bitmap rawBmp = ImageUtils.decodeBitmap(from == 1 ? mediaItem.hidePath : mediaItem.path);

        int width = AppContext.getInstance().getScreenWidth();
        // The bitmap is scaled to the screen width with its aspect kept. On a 1080-pixel-wide
        // screen, a 2160×1440 image gives scale 0.5 and height 720, and a 540×360 image is scaled
        // up to 1080×720.
        float scale = width * 1.0f / rawBmp.getWidth();
        int height = (int) (scale * rawBmp.getHeight());
        Bitmap rawBmpScale = Bitmap.createScaledBitmap(rawBmp, width, height, true);
        // createScaledBitmap can hand back the same bitmap when the size already matches. The
        // original is recycled only when a separate scaled copy exists, so the bitmap shown is
        // never recycled.
        if (rawBmpScale == rawBmp || rawBmpScale == null){
            rawBmpScale = rawBmp;
        } else {
            if (rawBmp != null && !rawBmp.isRecycled())
                rawBmp.recycle();
        }

        cropImageView.setImageBitmap(rawBmpScale);
        // Posting waits until the cropper has been laid out, so the crop window snapshot is taken
        // once it has real coordinates.
        cropImageView.post(new CropWindowSnapshot(this));

        // In night mode the title is white, otherwise it uses the title color resource.
        tvTitle.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        setBackgroundColor(layout_root);
        applyDayNightBackground(new View[]{layoutHeader});
    }

    @OnClick({R.id.btn_cut_free, R.id.btn_cut_1_1, R.id.btn_cut_2_3, R.id.btn_cut_3_2, R.id.btn_cut_3_4,
            R.id.btn_cut_4_3,  R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View v) {
        // Free turns off the fixed ratio. Every other ratio case first turns fixed ratio on and
        // then sets width and height parts, so 2,3 gives a crop window 2 units wide by 3 high.
        switch (v.getId()) {
            case R.id.btn_cut_free:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(false);
                updateSelectedRatio(R.id.btn_cut_free);
                break;
            case R.id.btn_cut_1_1:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                updateSelectedRatio(R.id.btn_cut_1_1);
                break;
            case R.id.btn_cut_2_3:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
                updateSelectedRatio(R.id.btn_cut_2_3);
                break;
            case R.id.btn_cut_3_2:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
                updateSelectedRatio(R.id.btn_cut_3_2);
                break;
            case R.id.btn_cut_3_4:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
                updateSelectedRatio(R.id.btn_cut_3_4);
                break;
            case R.id.btn_cut_4_3:
                bCutChange = true;
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
                updateSelectedRatio(R.id.btn_cut_4_3);
                break;
            case R.id.btn_cancel:
                // Cancel goes through onBackPressed, so it gets the same save prompt as the system
                // back key.
                onBackPressed();
                break;
            case R.id.btn_ok:
                saveCrop();
                break;
        }
    }

    /**
     * 选择框颜色设置
     * @param id
     */
    private void updateSelectedRatio(int id) {
        bCutChange = true;
        // Marks the button whose id matches as selected and clears every other one, so at most one
        // ratio button shows as selected.
        for (int i = 0; i < buttonList.size(); i++) {
            if (id == buttonList.get(i).getId()) {
                buttonList.get(i).setSelected(true);
            } else {
                buttonList.get(i).setSelected(false);
            }
        }
    }

    /**
     * 保存裁剪结果
     */
    final void saveCrop() {
        // The dialog is shown on the UI thread before the work starts. The cropping and saving run
        // on a new thread in SaveCropTask, which gets this activity.
        loadingDialog.show(getString(R.string.txt_saving));
        new Thread(new SaveCropTask(this)).start();
    }

    /**
     * 弹出是否保存提示框
     */
    @Override
    public void onBackPressed() {
        // cropImageView is null when onCreate finished before injecting views. The prompt appears
        // only when the crop window was moved or a ratio was chosen; otherwise the screen closes directly.
        if (cropImageView != null
                && (!cropImageView.getActualCropRect().equals(initialCropRect) || bCutChange)) {
            // The dialog is created again each time back is pressed while changes are pending. Its
            // dismiss listener, built with this activity, handles what happens after the user
            // answers.
            saveCueDialog = new SaveCueDialog(activityContext);
            saveCueDialog.show();
            saveCueDialog.setOnDismissListener(new SaveCueDismissListener(this));
        } else {
            // With no moved crop window and no ratio chosen, back acts as usual and closes the
            // screen.
            super.onBackPressed();
        }
    }

}
