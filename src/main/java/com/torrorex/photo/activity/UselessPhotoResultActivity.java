/*
 * Shows two selectable photo grids, small photos and screenshots, taken from MediaDataManager, and
 * lets the user ignore or delete the selected items. loadPhotos fills the grids, counts and expand
 * boxes, and finishes the activity once both lists are empty. updateTitle and syncSelectAllBoxes
 * keep the title count and the select-all boxes in step with each MediaItem's selected flag. Every
 * header checkbox has a twin in a pinned overlay above the main scroll view, and the
 * ignoreCheckChange flag lets onCheckedChanged mirror one twin to the other without reacting to
 * its own change. Scroll callbacks pick which header the overlay shows and nudge the page near the
 * screen edges, while ignore and delete confirmations start PhotoTask instances whose callbacks
 * drive the loading dialog and reload the lists.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.PhotoGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.DeletePhotosTask;
import com.torrorex.photo.task.IgnorePhotosTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.MyGridView;
import com.torrorex.photo.view.ScrollGridView;
import com.torrorex.photo.view.UnTouchableScrollView;

import java.util.List;
import java.util.Locale;

public class UselessPhotoResultActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener, PhotoTask.TaskListener, PhotoGridAdapter.GridItemListener, MyGridView.ScrollCallback, UnTouchableScrollView.OnScrollListener {

    /**
     * Each tag is passed to its grid through setScrollCallback and comes back as the tag argument
     * of onScroll(down, value, viewFlag, tag), which is how that method tells the two grids apart.
     */
    public static final String SMALL_PHOTO_TAG = "small_photo_tag";
    public static final String SCREENSHOT_PHOTO_TAG = "screenshot_photo_tag";
    @InjectView(R.id.layout_root)
    protected View mBaseLayout;
    @InjectView(R.id.title_layout)
    protected View mTitleLayout;
    @InjectView(R.id.iv_left)
    protected ImageView mLeftIV;
    @InjectView(R.id.tv_title)
    protected TextView mTitleTV;
    @InjectView(R.id.tv_right)
    protected TextView mRightTV;
    @InjectView(R.id.iv_right)
    protected ImageView mRightIV;

    @InjectView(R.id.small_photo_select_layout)
    protected View mSmallPhotoSelectLayout;
    @InjectView(R.id.small_photo_expand_checkbox)
    protected CheckBox mSmallPhotoExpandCB;
    @InjectView(R.id.small_photo_select_all_checkbox)
    protected CheckBox mSmallPhotoSelectAllCB;
    @InjectView(R.id.small_photo_count)
    protected TextView mSmallPhotoCountTV;
    @InjectView(R.id.small_photo_gridView)
    protected ScrollGridView mSmallPhotoGV;

    @InjectView(R.id.screenshot_photo_select_layout)
    protected View mScreenshotSelectLayout;
    @InjectView(R.id.screenshot_photo_expand_checkbox)
    protected CheckBox mScreenshotExpandCB;
    @InjectView(R.id.screenshot_photo_select_all_checkbox)
    protected CheckBox mScreenshotSelectAllCB;
    @InjectView(R.id.screenshot_photo_count)
    protected TextView mScreenshotCountTV;
    @InjectView(R.id.screenshot_photo_gridView)
    protected ScrollGridView mScreenshotGV;

    @InjectView(R.id.bottom_layout)
    protected View mBottomLayout;
    @InjectView(R.id.ignore_select_pic)
    protected TextView mIngoreTV;
    @InjectView(R.id.del_pic_btn)
    protected TextView mDelBTN;
    @InjectView(R.id.base_scroll_view)
    protected UnTouchableScrollView mBaseScrollView;
    @InjectView(R.id.over_layer_title_layout)
    protected UnTouchableScrollView mOverLayerScrollView;

    @InjectView(R.id.over_layer_small_photo_select_all_checkbox)
    protected CheckBox mOverLayerSmallSelectAllCB;
    @InjectView(R.id.over_layer_small_photo_count)
    protected TextView mOverLayerSmallPhotoCountTV;
    @InjectView(R.id.over_layer_small_photo_expand_checkbox)
    protected CheckBox mOverLayerSmallPhotoExpandCB;
    @InjectView(R.id.over_layer_small_photo_select_layout)
    protected View mOverLayerSmallSelectLayout;
    @InjectView(R.id.over_layer_screenshot_photo_select_all_checkbox)
    protected CheckBox mOverLayerScreenShotSelectAllCB;
    @InjectView(R.id.over_layer_screenshot_photo_count)
    protected TextView mOverLayerScreenShotCountTV;
    @InjectView(R.id.over_layer_screenshot_photo_expand_checkbox)
    protected CheckBox mOverLayerScreenShotExpandCB;
    @InjectView(R.id.over_layer_screenshot_photo_select_layout)
    protected View mOverLayerScreenShotSelectLayout;
    @InjectView(R.id.over_layer_blank_view)
    protected View mOverLayerBlankView;


    /**
     * Both lists are fetched from MediaDataManager only when loadPhotos runs with photoChange
     * true. Each adapter is built over the list instance that is current at that moment.
     */
    List<MediaItem> smallPhotos;
    List<MediaItem> screenshotPhotos;
    PhotoGridAdapter smallAdapter;
    PhotoGridAdapter screenshotAdapter;

    private LoadingDialog2 progressDialog;// 删除或忽略操作时的进度对话框
    private PhotoTask deleteTask;
    private PhotoTask ignoreTask;
    /**
     * Last deleted count reported by the delete task's progress, read in onTaskFinish to decide
     * whether a media refresh is needed.
     */
    private int deletedCount;

    /**
     * Delay before the expand-done and refresh messages are handled; the refresh is posted 10 ms
     * later so that it arrives after expand-done.
     */
    private final int expandDelayMs = 500;
    private final int msgRefresh = 100;
    private final int msgExpandDone = 101;
    private final int msgSmallExpanded = 103;

    /**
     * Values of the from and type arguments used by the adapters, the grid change listeners,
     * syncSelectAllBoxes (as cases 0 and 1) and openPreview.
     */
    private final int typeSmall = 0;
    private final int typeScreenshot = 1;
    /**
     * Passed to loadPhotos to pick the toast shown when both lists end up empty; resultEmpty is
     * also the value used on every resume.
     */
    private final int resultIgnored = 0;
    private final int resultDeleted = 1;
    private final int resultEmpty = 2;
    private final int flagMask = 0x04;


    /**
     * Pixel sizes captured in onWindowFocusChanged and read by the scroll and overlay logic; they
     * stay 0 until the window first gains focus.
     */
    int titleHeight = 0;
    int statusBarHeight = 0;
    private int bottomHeight = 0;
    private int screenshotSelectHeight = 0;
    private int selectLayoutHeight = 0;
    int smallGridHeight = 0;
    int screenshotGridHeight = 0;
    /**
     * Holds whatever ScreenUtil.getScreenSize returns. Index 1 is used as the bottom edge against
     * which on-screen y values are compared.
     */
    private int[] screenLocation = new int[2];
    int smallMargin = 0;
    private int largeMargin = 0;
    private int gridItemWidth = 0;

    /**
     * UpdateHandler receives the msgRefresh, msgExpandDone and msgSmallExpanded messages posted
     * from this class.
     */
    private Handler handler = new UpdateHandler(this);
    /**
     * Separates the first onResume, which queries fresh lists, from later ones, which reuse the
     * lists already held.
     */
    private boolean firstLoad = true;
    /**
     * Raised just before a checkbox is changed from code. onCheckedChanged consumes it by clearing
     * it and returning, so a programmatic change is not handled as a user action.
     */
    private boolean ignoreCheckChange = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the backgrounds match the value nightMode has at that time.
        applyDayNightBackground(new View[]{mTitleLayout});
        if (nightMode) {
            mBaseLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            mBaseLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useless_photo_result);
        // Injection must come before any view field is touched, since every view field is null
        // until it runs.
        ButterKnife.inject(this);
        progressDialog = new LoadingDialog2(this);
        mRightTV.setVisibility(View.GONE);
        mRightIV.setVisibility(View.GONE);

        mLeftIV.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        mTitleTV.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
        mTitleTV.setText(R.string.useless_photo);

        // All eight header boxes share this activity as their listener, and onCheckedChanged tells
        // them apart by identity.
        mSmallPhotoExpandCB.setOnCheckedChangeListener(this);
        mSmallPhotoSelectAllCB.setOnCheckedChangeListener(this);
        mScreenshotExpandCB.setOnCheckedChangeListener(this);
        mScreenshotSelectAllCB.setOnCheckedChangeListener(this);

        mOverLayerScreenShotExpandCB.setOnCheckedChangeListener(this);
        mOverLayerScreenShotSelectAllCB.setOnCheckedChangeListener(this);
        mOverLayerSmallPhotoExpandCB.setOnCheckedChangeListener(this);
        mOverLayerSmallSelectAllCB.setOnCheckedChangeListener(this);

        // Each grid reports drags to onScroll under its own tag.
        mSmallPhotoGV.setSelect(true);
        mSmallPhotoGV.setScrollCallback(this, SMALL_PHOTO_TAG);
        mScreenshotGV.setSelect(true);
        mScreenshotGV.setScrollCallback(this, SCREENSHOT_PHOTO_TAG);

        mBaseScrollView.setOnScrollListener(this);
        // The overlay scroll view cannot be scrolled by touch; the overlay methods move it only
        // from code, with scrollTo, scrollBy and smoothScrollTo.
        mOverLayerScrollView.setScrollable(false);
        mOverLayerScrollView.setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * 用来获取view在窗体上物理位置
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: titleHeight is positive after the first measurement, so later focus changes
        // skip this block. View heights are 0 until layout has happened, which is why they are
        // read on focus rather than in onCreate.
        if (hasFocus && titleHeight <= 0) {
            screenLocation = ScreenUtil.getScreenSize(this);
            titleHeight = mTitleLayout.getHeight();
            statusBarHeight = MediaUtils2.getStatusBarHeight();
            bottomHeight = mBottomLayout.getHeight();
            screenshotSelectHeight = mScreenshotSelectLayout.getHeight();
            selectLayoutHeight = mSmallPhotoSelectLayout.getHeight();
            // Both header heights become the larger of the two, so overlay sizing and scroll
            // offsets all use a single value.
            selectLayoutHeight = screenshotSelectHeight = Math.max(screenshotSelectHeight, selectLayoutHeight);
            smallGridHeight = mSmallPhotoGV.getHeight();
            screenshotGridHeight = mScreenshotGV.getHeight();
            smallMargin = DisplayUtils.dpToPx(this, 8.0F);
            largeMargin = DisplayUtils.dpToPx(this, 20.0F);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mOverLayerBlankView.getLayoutParams();
            params.height = selectLayoutHeight;
            mOverLayerBlankView.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mOverLayerScrollView.getLayoutParams();
            // The overlay scroll view is sized to hold two headers at once, the case
            // showBothOverlays displays.
            params2.height = selectLayoutHeight * 2;
            mOverLayerScrollView.setLayoutParams(params2);
            // Example: on a 1080 px wide screen at density 3, 16 dp is 48 px, giving (1080 - 48) /
            // 4 = 258 px per item.
            gridItemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 16.0F)) / 4;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            loadPhotos(true, resultEmpty);
        } else {
            // Later resumes keep the held lists; if they are empty by now, loadPhotos shows the
            // empty toast and finishes.
            loadPhotos(false, resultEmpty);
            handler.sendEmptyMessage(msgRefresh);
            updateTitle();
        }
        // Grid heights are re-read because expanding or removing items can change them; onScroll
        // compares pos against smallGridHeight.
        smallGridHeight = mSmallPhotoGV.getHeight();
        screenshotGridHeight = mScreenshotGV.getHeight();
    }


    /**
     * photoChange true re-queries both lists, while false redisplays the lists already held. type
     * matters only when both lists are empty and photoChange is false, where it picks the toast
     * shown before finish. After finish the method returns, so no view is updated for an empty
     * result.
     */
    private void loadPhotos(boolean photoChange, int type) {
        if (photoChange) {
            smallPhotos = MediaDataManager.getInstance().getSmallPhotos();
            screenshotPhotos = MediaDataManager.getInstance().getScreenshotMedias();
        }
        if (smallPhotos == null || smallPhotos.isEmpty()) {// 没小图，也没截图
            if (screenshotPhotos == null || screenshotPhotos.isEmpty()) {// 全都没有了
                if (!photoChange) {// 不是重新查询图片时，给个提示。
                    switch (type) {
                        case resultIgnored:// 保存忽略
                            ToastUtils.show(UselessPhotoResultActivity.this, R.string.ignore_photo_complete);
                            break;
                        case resultDeleted:// 删除
                            ToastUtils.show(UselessPhotoResultActivity.this, R.string.all_useless_photo_deleted);
                            break;
                        case resultEmpty://因某种原因数据消失
                            ToastUtils.show(UselessPhotoResultActivity.this, R.string.useless_photo_empty);
                            break;
                    }
                }
                finish();
                return;
            }
        }
        // An empty section is removed from the page with GONE, but its overlay header is only made
        // INVISIBLE.
        if (smallPhotos == null || smallPhotos.isEmpty()) {// 没小图
            mSmallPhotoSelectLayout.setVisibility(View.GONE);
            mSmallPhotoGV.setVisibility(View.GONE);
            mOverLayerSmallSelectLayout.setVisibility(View.INVISIBLE);
        } else {
            mSmallPhotoSelectLayout.setVisibility(View.VISIBLE);
            mSmallPhotoGV.setVisibility(View.VISIBLE);
            mSmallPhotoCountTV.setText(String.format(Locale.getDefault(), getString(R.string.small_photo_count), smallPhotos.size()));
            mOverLayerSmallPhotoCountTV.setText(String.format(Locale.getDefault(), getString(R.string.small_photo_count), smallPhotos.size()));
            // The adapter is created once; later calls only notify it, so it keeps showing the
            // list instance it was built with.
            if (mSmallPhotoGV.getAdapter() == null) {// 首次显示时创建适配器
                smallAdapter = new PhotoGridAdapter(UselessPhotoResultActivity.this, smallPhotos);
                bindAdapterListener(smallAdapter, typeSmall);
                smallAdapter.notifyDataSetChanged();
                mSmallPhotoGV.setAdapter(smallAdapter);
            }
            smallAdapter.notifyDataSetChanged();
            // A new GridChangeHandler for this section replaces the grid's change listener on
            // every load.
            bindGridChangeListener(mSmallPhotoGV, typeSmall);
            // With 8 items or fewer, the expand boxes in both the page header and the overlay
            // cannot be toggled; with 9 or more they can.
            if (smallPhotos.size() <= 8) {
                mSmallPhotoExpandCB.setClickable(false);
                mOverLayerSmallPhotoExpandCB.setClickable(false);
            } else {
                mSmallPhotoExpandCB.setClickable(true);
                mOverLayerSmallPhotoExpandCB.setClickable(true);
            }
        }

        if (screenshotPhotos == null || screenshotPhotos.isEmpty()) {// 没截图
            mScreenshotSelectLayout.setVisibility(View.GONE);
            mScreenshotGV.setVisibility(View.GONE);
            mOverLayerScreenShotSelectLayout.setVisibility(View.INVISIBLE);
        } else {
            mScreenshotSelectLayout.setVisibility(View.VISIBLE);
            mScreenshotCountTV.setText(String.format(Locale.getDefault(), getString(R.string.screenshot_photo_count), screenshotPhotos.size()));
            mOverLayerScreenShotCountTV.setText(String.format(Locale.getDefault(), getString(R.string.screenshot_photo_count), screenshotPhotos.size()));

            mScreenshotGV.setVisibility(View.VISIBLE);
            if (mScreenshotGV.getAdapter() == null) {// 首次显示时创建适配器
                screenshotAdapter = new PhotoGridAdapter(UselessPhotoResultActivity.this, screenshotPhotos);
                bindAdapterListener(screenshotAdapter, typeScreenshot);
                screenshotAdapter.notifyDataSetChanged();
                mScreenshotGV.setAdapter(screenshotAdapter);
            }
            screenshotAdapter.notifyDataSetChanged();
            bindGridChangeListener(mScreenshotGV, typeScreenshot);
            if (screenshotPhotos.size() <= 8) {
                mScreenshotExpandCB.setClickable(false);
                mOverLayerScreenShotExpandCB.setClickable(false);
            } else {
                mScreenshotExpandCB.setClickable(true);
                mOverLayerScreenShotExpandCB.setClickable(true);
            }
        }
    }

    /**
     * 给相册列表view设置图片数量变化监听
     */
    private void bindGridChangeListener(ScrollGridView myGridView, int type) {
        myGridView.setOnChangeListener(new GridChangeHandler(this, type));
    }

    /**
     * 小图或截图反选时统一全选框状态
     */
    void syncSelectAllBoxes(int type) {
        // A section counts as all selected only when every item has selected true, so an empty
        // list checks the box.
        switch (type) {
            case 0:
                if (smallPhotos != null) {
                    boolean selectAll = true;
                    for (MediaItem media : smallPhotos) {
                        if (!media.selected) {
                            selectAll = false;
                            break;
                        }
                    }
                    if (selectAll) {
                        // The flag is raised before each setChecked because onCheckedChanged
                        // clears it when it fires. setChecked fires no callback when the state is
                        // unchanged, so the reset after the switch clears any flag left over.
                        ignoreCheckChange = true;
                        mSmallPhotoSelectAllCB.setChecked(true);
                        ignoreCheckChange = true;
                        mOverLayerSmallSelectAllCB.setChecked(true);
                    } else {
                        ignoreCheckChange = true;
                        mSmallPhotoSelectAllCB.setChecked(false);
                        ignoreCheckChange = true;
                        mOverLayerSmallSelectAllCB.setChecked(false);
                    }
                }
                break;
            case 1:
                if (screenshotPhotos != null) {
                    boolean selectAll2 = true;
                    for (MediaItem media : screenshotPhotos) {
                        if (!media.selected) {
                            selectAll2 = false;
                            break;
                        }
                    }
                    if (selectAll2) {
                        ignoreCheckChange = true;
                        mScreenshotSelectAllCB.setChecked(true);
                        ignoreCheckChange = true;
                        mOverLayerScreenShotSelectAllCB.setChecked(true);
                    } else {
                        ignoreCheckChange = true;
                        mScreenshotSelectAllCB.setChecked(false);
                        ignoreCheckChange = true;
                        mOverLayerScreenShotSelectAllCB.setChecked(false);
                    }
                }
                break;
        }
        ignoreCheckChange = false;
    }


    /**
     * 给相册列表view设置项目点击监听
     */
    private void bindAdapterListener(PhotoGridAdapter adapter, int from) {
        adapter.setItemListener(this, from);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A pending programmatic change is consumed here and produces no action.
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
            return;
        }
        if (buttonView == mSmallPhotoExpandCB || buttonView == mOverLayerSmallPhotoExpandCB) {
            if (smallAdapter != null) {
                smallAdapter.setExpanded(isChecked);
            }
            // Expanding or collapsing the small grid posts msgSmallExpanded at once, then
            // msgExpandDone after 500 ms and msgRefresh after 510 ms.
            handler.sendEmptyMessage(msgSmallExpanded);
            handler.sendEmptyMessageDelayed(msgExpandDone, expandDelayMs);
            handler.sendEmptyMessageDelayed(msgRefresh, expandDelayMs + 10);
            // The twin box is set to the same state with the flag raised, so its own callback
            // returns early instead of repeating the expand.
            ignoreCheckChange = true;
            if (buttonView == mSmallPhotoExpandCB) {
                mOverLayerSmallPhotoExpandCB.setChecked(isChecked);
            } else {
                mSmallPhotoExpandCB.setChecked(isChecked);
            }
        } else if (buttonView == mSmallPhotoSelectAllCB || buttonView == mOverLayerSmallSelectAllCB) {// 相册全选
            // Select-all writes the state into every item, then refreshes the grid and the title
            // count.
            if (smallPhotos != null && smallAdapter != null) {
                for (MediaItem media : smallPhotos) {
                    media.selected = isChecked;
                }
                smallAdapter.notifyDataSetChanged();
            }
            ignoreCheckChange = true;
            if (buttonView == mSmallPhotoSelectAllCB) {
                mOverLayerSmallSelectAllCB.setChecked(isChecked);
            } else {
                mSmallPhotoSelectAllCB.setChecked(isChecked);
            }

            updateTitle();
        } else if (buttonView == mScreenshotExpandCB || buttonView == mOverLayerScreenShotExpandCB) {
            if (screenshotAdapter != null) {
                screenshotAdapter.setExpanded(isChecked);
                if (isChecked) {
                    // Only an expand posts ExpandScrollRunnable to the main scroll view. Unlike
                    // the small-photo branch, this branch sends no immediate msgSmallExpanded.
                    mBaseScrollView.post(new ExpandScrollRunnable(this));
                }
            }
            handler.sendEmptyMessageDelayed(msgExpandDone, expandDelayMs);
            handler.sendEmptyMessageDelayed(msgRefresh, expandDelayMs + 10);
            ignoreCheckChange = true;
            if (buttonView == mScreenshotExpandCB) {
                mOverLayerScreenShotExpandCB.setChecked(isChecked);
            } else {
                mScreenshotExpandCB.setChecked(isChecked);
            }
        } else if (buttonView == mScreenshotSelectAllCB || buttonView == mOverLayerScreenShotSelectAllCB) {// 截图全选
            if (screenshotPhotos != null && screenshotAdapter != null) {
                for (MediaItem media : screenshotPhotos) {
                    media.selected = isChecked;
                }
                screenshotAdapter.notifyDataSetChanged();
            }
            ignoreCheckChange = true;
            if (buttonView == mScreenshotSelectAllCB) {
                mOverLayerScreenShotSelectAllCB.setChecked(isChecked);
            } else {
                mScreenshotSelectAllCB.setChecked(isChecked);
            }
            updateTitle();
        }
    }

    @OnClick({R.id.iv_left, R.id.ignore_select_pic, R.id.del_pic_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回按钮
                onBackPressed();
                break;
            case R.id.ignore_select_pic://忽略
                ignoreSelected();
                break;
            case R.id.del_pic_btn://删除
                deleteSelected();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A running delete task is cancelled before going back; an ignore task is left as it is.
        cancelDeleteTask();
        super.onBackPressed();
    }

    /**
     * Total selected in both lists at the last ignore or delete request; startDeleteTask passes it
     * on to the task.
     */
    int selectedCount = 0;

    /**
     * Counts selected items in both lists and keeps the first selected one, screenshots first, for
     * the confirmation dialog. Example: 2 selected screenshots and 3 small photos give a count of
     * 5 and the first selected screenshot. No task starts here; the dialog only receives an
     * IgnoreConfirmCallback.
     */
    private void ignoreSelected() {
        selectedCount = 0;
        MediaItem mediaItem = null;
        int allSelectedCount = 0;
        int selectedScreenshotCount = 0;
        int selectedSmallCount = 0;
        if (screenshotPhotos != null) {
            for (MediaItem media : screenshotPhotos) {
                if (media.selected) {
                    selectedScreenshotCount++;
                    if (mediaItem == null) {
                        mediaItem = media;
                    }
                }
            }
            allSelectedCount += selectedScreenshotCount;
        }
        if (smallPhotos != null) {
            for (MediaItem media : smallPhotos) {
                if (media.selected) {
                    selectedSmallCount++;
                    if (mediaItem == null) {
                        mediaItem = media;
                    }
                }
            }
            allSelectedCount += selectedSmallCount;
        }
        selectedCount = allSelectedCount;
        if (selectedCount > 0) {
            if (mediaItem != null) progressDialog.showIgnoreDialog(selectedCount, mediaItem, false, false, new IgnoreConfirmCallback(this));
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * Does nothing when both lists are null or empty. Otherwise it cancels any earlier ignore task
     * and starts a new one tagged TAG_ignore_useless_photos, with this activity listening for
     * progress and finish.
     */
    void startIgnoreTask(List<MediaItem> screenshotPhotos, List<MediaItem> smallPhotos, int flag) {
        if ((screenshotPhotos != null && !screenshotPhotos.isEmpty()) || (smallPhotos != null && !smallPhotos.isEmpty())) {
            cancelIgnoreTask();
            ignoreTask = new IgnorePhotosTask("TAG_ignore_useless_photos", screenshotPhotos, smallPhotos, flag);
            ignoreTask.setListener(this);
            ignoreTask.start();
        }
    }

    private void cancelIgnoreTask() {
        if (ignoreTask != null) {
            ignoreTask.cancel();
        }
    }

    /**
     * Counts the same way as ignoreSelected, then shows the delete dialog with a
     * DeleteConfirmCallback and a second count of 0.
     */
    private void deleteSelected() {
        selectedCount = 0;
        MediaItem mediaItem = null;
        int allSelectedCount = 0;
        int selectedScreenshotCount = 0;
        int selectedSmallCount = 0;
        if (screenshotPhotos != null) {
            for (MediaItem media : screenshotPhotos) {
                if (media.selected) {
                    selectedScreenshotCount++;
                    if (mediaItem == null) {
                        mediaItem = media;
                    }
                }
            }
            allSelectedCount += selectedScreenshotCount;
        }
        if (smallPhotos != null) {
            for (MediaItem media : smallPhotos) {
                if (media.selected) {
                    selectedSmallCount++;
                    if (mediaItem == null) {
                        mediaItem = media;
                    }
                }
            }
            allSelectedCount += selectedSmallCount;
        }
        selectedCount = allSelectedCount;
        if (selectedCount > 0) {
            if (mediaItem != null) progressDialog.showDeleteDialog(selectedCount, 0, mediaItem, false, false, new DeleteConfirmCallback(this));
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * The tag del_useless_medias is the one onTaskProgress and onTaskFinish match on, and
     * selectedCount from the last deleteSelected is passed to the task as well.
     */
    void startDeleteTask(List<MediaItem> screenshotPhotos, List<MediaItem> smallPhotos) {
        if ((screenshotPhotos != null && !screenshotPhotos.isEmpty()) || (smallPhotos != null && !smallPhotos.isEmpty())) {
            cancelDeleteTask();
            deleteTask = new DeletePhotosTask("del_useless_medias", screenshotPhotos, smallPhotos, selectedCount);
            deleteTask.setListener(this);
            deleteTask.start();
        }
    }


    // 暂未用到
    @Override
    public void onTaskStart(String arg0) {
    }

    /**
     * Delete progress arrives as (progress, max, deleted so far) and ignore progress as (saved,
     * total). Both become a percentage by integer division; for example, 3 of 12 gives 25.
     */
    @Override
    public void onTaskProgress(String tag, Object... params) {// 更新进度条
        int value = 0;
        if ("del_useless_medias".equals(tag)) {
            int progress = (Integer) params[0];
            int maxCount = (Integer) params[1];
            int count = (Integer) params[2];
            deletedCount = count;
            value = progress * 100 / maxCount;
            progressDialog.setProgress(value);
        } else if ("TAG_ignore_useless_photos".equals(tag)) {
            int saved = (Integer) params[0];
            int totalCount = (Integer) params[1];
            value = saved * 100 / totalCount;
            progressDialog.setProgress(value);
        }
    }

    @Override
    public void onTaskFinish(String tag) {
        if ("del_useless_medias".equals(tag)) {
            // A media refresh runs only if at least one file was reported deleted.
            if (deletedCount > 0) {
                RefreshUtils.refresh(this, false);
            }
            progressDialog.dismiss();
            // 重新加载数据，注意该方法中有判断数据是否为空，若空直接结束当前activity
            loadPhotos(false, resultDeleted);
            updateTitle();
            // The main page is marked as changed only after a delete, not after an ignore.
            AppStateUtils.setChanged(PageId.Main, true);
        } else if ("TAG_ignore_useless_photos".equals(tag)) {
            progressDialog.dismiss();
            loadPhotos(false, resultIgnored);
            updateTitle();
        }
        // A refresh message is posted for both tags, after the lists have been reloaded.
        handler.sendEmptyMessage(msgRefresh);
    }

    /**
     * Makes all eight header boxes clickable, including expand boxes that loadPhotos locks for
     * eight items or fewer, and reattaches this activity as their listener.
     */
    void enableCheckBoxes() {
        mSmallPhotoExpandCB.setClickable(true);
        mSmallPhotoSelectAllCB.setClickable(true);
        mScreenshotExpandCB.setClickable(true);
        mScreenshotSelectAllCB.setClickable(true);
        mOverLayerScreenShotExpandCB.setClickable(true);
        mOverLayerScreenShotSelectAllCB.setClickable(true);
        mOverLayerSmallPhotoExpandCB.setClickable(true);
        mOverLayerSmallSelectAllCB.setClickable(true);

        mSmallPhotoExpandCB.setOnCheckedChangeListener(this);
        mSmallPhotoSelectAllCB.setOnCheckedChangeListener(this);
        mScreenshotExpandCB.setOnCheckedChangeListener(this);
        mScreenshotSelectAllCB.setOnCheckedChangeListener(this);

        mOverLayerScreenShotExpandCB.setOnCheckedChangeListener(this);
        mOverLayerScreenShotSelectAllCB.setOnCheckedChangeListener(this);
        mOverLayerSmallPhotoExpandCB.setOnCheckedChangeListener(this);
        mOverLayerSmallSelectAllCB.setOnCheckedChangeListener(this);
    }

    @Override
    public void onTaskCancel(String arg0) {
    }


    /**
     * The field is cleared after cancelling, so a repeated call does nothing.
     */
    private void cancelDeleteTask() {
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
        }
    }

    @Override
    public void onScroll(boolean down, float value, int viewFlag, String tag) {
        // Moves the main scroll view in 30 px steps while a grid drag is near the top or bottom of
        // the screen, comparing value as a y position; an empty tag ends the call.
        if (!StringUtils.isEmpty(tag)) {
            // 多屏幕适配处理
            if (down) {// 下滚
                // Example: status bar 72, title 144 and a 20 dp margin of 60 px give a 276 px
                // limit, so a value of 300 does not scroll.
                if (value > statusBarHeight + titleHeight + largeMargin) {// 触点未靠近顶部，不滚动
                    return;
                }
            } else {// 上滚
                // Example: screen height 1920, bottom bar 150 and header 120 give 1920 - 150 - 120
                // - 40 = 1610, so only values of 1610 or more scroll.
                if (value < screenLocation[1] - bottomHeight - screenshotSelectHeight - 40) {// 触点未靠近底部，不滚动
                    return;
                }
            }
        } else {
            return;
        }
        if (SMALL_PHOTO_TAG.equals(tag)) {
            if (down) {
                mBaseScrollView.smoothScrollBy(0, -30);
            } else {
                // While the screenshot header is visible and still above the bottom bar, dragging
                // the small grid does not scroll further.
                if (mScreenshotSelectLayout.getVisibility() == View.VISIBLE) {
                    int[] screenshotSelectLayoutLocation = new int[2];
                    mScreenshotSelectLayout.getLocationOnScreen(screenshotSelectLayoutLocation);
                    if (screenshotSelectLayoutLocation[1] + bottomHeight + screenshotSelectHeight < screenLocation[1]) {// SCREENSHOT未接触底部滚动。
                        return;
                    }
                }
                mBaseScrollView.smoothScrollBy(0, 30);
            }
        } else if (SCREENSHOT_PHOTO_TAG.equals(tag)) {
            if (down) {// 滚动第二个相册
                int[] screenshotSelectLayoutLocation = new int[2];
                mScreenshotSelectLayout.getLocationOnScreen(screenshotSelectLayoutLocation);
                // The screenshot grid scrolls back only once its header has reached the top area.
                if (screenshotSelectLayoutLocation[1] <= statusBarHeight + screenshotSelectHeight + smallMargin) {
                    mBaseScrollView.smoothScrollBy(0, -30);
                }
            } else {
                mBaseScrollView.smoothScrollBy(0, 30);
            }
        }
    }

    /**
     * 更新标题中的选中数量
     */
    final void updateTitle() {
        // Sums selected items over both lists; with none selected, or with both lists empty, the
        // plain title is shown instead of the count.
        if ((screenshotPhotos == null || screenshotPhotos.isEmpty()) && (smallPhotos == null || smallPhotos.isEmpty())) {
            mTitleTV.setText(R.string.useless_photo);
            return;
        }
        int selectCount = 0;
        if (smallPhotos != null && !smallPhotos.isEmpty()) {
            for (MediaItem media : smallPhotos) {
                if (media.selected) {
                    selectCount++;
                }
            }
        }
        if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
            for (MediaItem media : screenshotPhotos) {
                if (media.selected) {
                    selectCount++;
                }
            }
        }
        if (selectCount <= 0) {
            mTitleTV.setText(R.string.useless_photo);
        } else {
            mTitleTV.setText(getString(R.string.selected_hint_tip, selectCount));
        }
    }

    @Override
    public void onItemCheckChanged(int position, MediaItem item, PhotoGridAdapter.GridItemHolder holder, int from) {
        // from identifies the section, typeSmall or typeScreenshot, whose box needs syncing.
        syncSelectAllBoxes(from);
        updateTitle();
    }

    @Override
    public void onItemClick(int position, MediaItem item, PhotoGridAdapter.GridItemHolder holder, int from) {
        switch (from) {
            case typeSmall:
                // Preview opens only if the item still sits at the clicked position and reports
                // itself valid, which rejects clicks whose position no longer matches the list.
                if (smallPhotos != null && !smallPhotos.isEmpty() && item != null && smallPhotos.indexOf(item) == position && item.isValid()) {
                    openPreview(smallPhotos, position, typeSmall);
                }
                break;
            case typeScreenshot:
                if (screenshotPhotos != null && !screenshotPhotos.isEmpty() && item != null && screenshotPhotos.indexOf(item) == position && item.isValid()) {
                    openPreview(screenshotPhotos, position, typeScreenshot);
                }
                break;
        }
    }

    private void openPreview(List<MediaItem> dataList, int position, int from) {
        // The list is handed over through MediaDataManager; the intent carries only the position
        // and the section type.
        MediaDataManager.getInstance().setPreviewPhotos(dataList);
        Intent intent = new Intent(activityContext, PreviewActivity.class);
        intent.putExtra("from", 22);
        intent.putExtra("position", position);
        intent.putExtra("useless_photo_type", from);
        startActivity(intent);
    }

    /**
     * 主滚动视图滚动时更新顶部悬浮标题
     */
    @Override
    public void onScroll(boolean fromMyGridView, boolean down, int pos) {
        // Scrolls of the main view only post a delayed refresh, while grid scrolls choose the
        // overlay header from pos. With only one section present, its header is always the one
        // shown.
        if (!fromMyGridView) {
            handler.sendEmptyMessageDelayed(msgRefresh, expandDelayMs);
            return;
        }
        if ((screenshotPhotos == null || screenshotPhotos.isEmpty()) && (smallPhotos != null && !smallPhotos.isEmpty())) {
            showSmallOverlay();
            return;
        }
        if ((smallPhotos == null || smallPhotos.isEmpty()) && (screenshotPhotos != null && !screenshotPhotos.isEmpty())) {
            showScreenshotOverlay("onScroll1111");
            return;
        }
        // Example: with smallGridHeight 800 and header 120, pos 500 shows the small header. pos
        // 850 shows both and scrolls the overlay to 120 - (920 - 850) = 50, the distance past the
        // small grid. pos 950 shows the screenshot header.
        int scroll = Math.abs(pos);
        if (scroll >= 0 && scroll <= smallGridHeight) {//小图
            showSmallOverlay();
        } else if (smallGridHeight < scroll && scroll <= smallGridHeight + selectLayoutHeight) {//小图和截图同时
            showBothOverlays();
            scroll = selectLayoutHeight - (smallGridHeight + selectLayoutHeight - scroll);
            mOverLayerScrollView.smoothScrollTo(0, scroll);
        } else {//截图
            showScreenshotOverlay("onScroll222");
        }
    }


    /**
     * 根据截图标题的位置更新顶部悬浮标题
     */
    final void updateOverlayPosition() {
        // Places the overlay from live on-screen positions rather than from a scroll offset.
        if ((screenshotPhotos == null || screenshotPhotos.isEmpty()) && (smallPhotos == null || smallPhotos.isEmpty())) {
            mOverLayerScrollView.setVisibility(View.INVISIBLE);
            return;
        }
        if (smallPhotos == null || smallPhotos.isEmpty()) {// 没小图，那一定有截图
            showScreenshotOverlay("initOverLayerViewPosition111");
            return;
        }
        if (screenshotPhotos == null || screenshotPhotos.isEmpty()) {// 没截图，那一定有小图
            showSmallOverlay();
            return;
        }
        // topHeight is the y where content starts: status bar plus title bar plus the small
        // margin.
        int topHeight = statusBarHeight + titleHeight + smallMargin;
        int[] location1 = new int[2];
        mSmallPhotoSelectLayout.getLocationOnScreen(location1);
        int[] location = new int[2];
        mScreenshotSelectLayout.getLocationOnScreen(location);
        if (location[1] <= topHeight) {// “SNAPSHOT”位于“useless photo”上，显示screenshot的头布局
            showScreenshotOverlay("initOverLayerViewPosition22222");
            return;
        } else {
            showSmallOverlay();
        }
        // When the screenshot header is within one header height of the top, the page is pulled
        // back by the overlap plus one grid item and the margin. Example: topHeight 240, header
        // 120 and header top 300 give an overlap of 60. With a 24 px margin and 258 px items it
        // scrolls by -(24 + 258 + 60) = -342.
        if (location[1] <= selectLayoutHeight + topHeight) {// 已接触
            // If focus measurement has not run or gave 0, the item width is computed here, and 48
            // dp is used if that is still not positive.
            if (gridItemWidth <= 0) {
                gridItemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 16.0F)) / 4;
            }
            if(gridItemWidth <= 0){
                gridItemWidth = DisplayUtils.dpToPx(this, 48.0F);
            }
            mBaseScrollView.smoothScrollBy(0, 0 - smallMargin - gridItemWidth - (topHeight + selectLayoutHeight - location[1]));
        }
    }

    /**
     * 显示小图标题在顶部布局
     *
     */
    private void showSmallOverlay() {
        // Falls back to the screenshot header when there are no small photos, and hides the
        // overlay when neither list has items. showScreenshotOverlay falls back the other way, and
        // each hands over only when its own list is empty and the other is not, so they never call
        // each other in a loop.
        if (smallPhotos != null && !smallPhotos.isEmpty()) {
            mOverLayerScrollView.setVisibility(View.VISIBLE);
            mOverLayerSmallSelectLayout.setVisibility(View.VISIBLE);
            mOverLayerScreenShotSelectLayout.setVisibility(View.GONE);
            // Scroll position 0 puts the small header at the top of the overlay.
            mOverLayerScrollView.scrollTo(0, 0);
        } else if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
            showScreenshotOverlay("showFirstOverLayerTitleLayout");
        } else {
            mOverLayerScrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示截图标题在顶部布局
     */
    private void showScreenshotOverlay(String from) {
        if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
            mOverLayerScrollView.setVisibility(View.VISIBLE);
            mOverLayerSmallSelectLayout.setVisibility(View.GONE);
            mOverLayerScreenShotSelectLayout.setVisibility(View.VISIBLE);
            // Moves the overlay forward by three header heights plus the margin. ScrollView clamps
            // scroll positions to its content, so repeated calls cannot move past the end of the
            // content.
            mOverLayerScrollView.scrollBy(0, selectLayoutHeight * 3 + smallMargin);
        } else if (smallPhotos != null && !smallPhotos.isEmpty()) {
            showSmallOverlay();
        } else {
            mOverLayerScrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 小图和截图标题都显示布局
     *
     */
    private void showBothOverlays() {
        // Falls back to a single header when one list is empty; with both present, both overlay
        // headers are made visible and the caller sets the scroll position.
        if ((smallPhotos == null || smallPhotos.isEmpty()) && (screenshotPhotos == null || screenshotPhotos.isEmpty())) {
            mOverLayerScrollView.setVisibility(View.INVISIBLE);
            return;
        }
        if (smallPhotos == null || smallPhotos.isEmpty()) {// 没小图，那一定有截图
            showScreenshotOverlay("showBothOverLayoutTitleLayout");
            return;
        }
        if (screenshotPhotos == null || screenshotPhotos.isEmpty()) {// 没截图，那一定有小图
            showSmallOverlay();
            return;
        }
        mOverLayerScrollView.setVisibility(View.VISIBLE);
        if (smallPhotos != null && !smallPhotos.isEmpty()) {
            mOverLayerSmallSelectLayout.setVisibility(View.VISIBLE);
        } else {
            mOverLayerSmallSelectLayout.setVisibility(View.INVISIBLE);
        }
        if (screenshotPhotos != null && !screenshotPhotos.isEmpty()) {
            mOverLayerScreenShotSelectLayout.setVisibility(View.VISIBLE);
        } else {
            mOverLayerScreenShotSelectLayout.setVisibility(View.INVISIBLE);
        }
    }

}
