/*
 * Scans for unwanted photos and shows a running count while three lists of items scroll in a
 * ListBuddiesLayout. Scan callbacks arrive through PhotoTask.TaskListener, each tagged with a
 * string, and they update the count views and the two result lists. scanState decides what the
 * state button and the count views do. When a scan ends with results, the lists are stored in
 * MediaDataManager and UselessPhotoResultActivity replaces this screen. A scan that finds nothing
 * shows an empty message instead.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.CircularAdapter;
import com.torrorex.photo.adapter.CircularAdapter2;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.MediaLoader;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ViewCapture;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UselessPhotoActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener, MediaLoader.MediaLoadListener {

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
    @InjectView(R.id.list_buddies_Layout)
    ListBuddiesLayout mListBL;
    @InjectView(R.id.iv_blurbg)
    ImageView mBlurBGIV;

    @InjectView(R.id.tv_search)
    TextView mSearchTV;
    @InjectView(R.id.tv_num)
    TextView mPhotoNumTV;
    @InjectView(R.id.tv_unit)
    TextView mUnitTV;
    @InjectView(R.id.btn_state)
    Button mStateBTN;
    @InjectView(R.id.tv_tip)
    TextView mTipTV;

    CircularAdapter adapterTop;
    CircularAdapter adapterMiddle;
    CircularAdapter adapterBottom;

    /**
     * Read only by onResume; distributeToAdapters returns at once if it is null or empty.
     */
    List<MediaItem> pendingItems;

    private LoadingDialog2 loadingDialog;

    private PhotoTask mediaLoader;

    /**
     * stateScanning while a scan runs, stateFinished once there are results or after onPause, and
     * stateEmpty when nothing was found; onStateButtonClick switches on these values.
     */
    private final int stateScanning = 1;
    private final int stateFinished = 2;
    private final int stateEmpty = 3;



    /**
     * Message codes for scanHandler; onStateButtonClick posts msgSwitchState after stopping a
     * scan.
     */
    private final int msgSwitchState = 100;
    private final int msgRetry = 101;
    private final int msgAdvance = 102;
    private final int msgRefresh = 103;
    Handler scanHandler = new ScanHandler(this);

    int scanState = stateScanning;
    int photoCount = 0;
    PhotoTask scanTask;
    boolean scanCancelled = false;

    /**
     * Items with result type 0 go to uselessPhotos and type 1 to duplicatePhotos; openResultPage
     * hands them over as small photos and screenshots.
     */
    List<MediaItem> uselessPhotos = new ArrayList<MediaItem>();
    List<MediaItem> duplicatePhotos = new ArrayList<MediaItem>();
    List<String> selectedPaths = new ArrayList<String>();
    List<String> cachedPaths = new ArrayList<String>();
    List<String> pendingPaths = new ArrayList<String>();
    List<String> deletedPaths = new ArrayList<String>();

    private boolean deletionDone = false;
    Bitmap blurBitmap = null;
    private boolean resumeRescan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useless_photo);
        ButterKnife.inject(this);
        mRightTV.setVisibility(View.GONE);
        mRightIV.setVisibility(View.GONE);
        mLeftIV.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        mTitleTV.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        mTitleTV.setText(R.string.clean_uesless_photo);
        mStateBTN.setText(R.string.reduction_stop_btn);
        // startScan runs last because onTaskStart writes to the injected views.
        loadingDialog = new LoadingDialog2(activityContext);



        startScan();

        // onTaskStart does not change mSearchTV's size, so it is set here after the scan starts;
        // showNoUselessPhotos later enlarges it to 32 sp.
        mSearchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so a night-mode change made while the activity was stopped takes
        // effect on return.
        applyDayNightBackground(mTitleLayout);
        if (nightMode) {
            mBaseLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            mBaseLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
    }

    /**
     * Does nothing while the count is zero. It resets only the displayed "0" and the state, not
     * photoCount itself.
     */
    final void resetCount() {
        if (photoCount > 0) {
            scanState = stateScanning;
            mPhotoNumTV.setText("0");
            mStateBTN.setText(R.string.reduction_stop_btn);
        }
    }

    /**
     * Splits items across the three scrolling lists. Fewer than three: one item appears in all
     * three lists, and two items a,b give top a, middle b, bottom a. With three or more the list
     * is shuffled and step = size/3; for 7 items step is 2, giving top 0–1, middle 2–3 and bottom
     * 4–6, so any remainder goes to the bottom. The CircularAdapter2 locals shadow the
     * CircularAdapter fields, which this method leaves unchanged.
     */
    void distributeToAdapters(List<MediaItem> items) {
        if (items == null || items.isEmpty())
            return;

        List<MediaItem> allItems = new ArrayList<MediaItem>();
        List<MediaItem> topItems = new ArrayList<MediaItem>();
        List<MediaItem> middleItems = new ArrayList<MediaItem>();
        List<MediaItem> bottomItems = new ArrayList<MediaItem>();

        allItems.addAll(items);
        if (allItems.size() < 3) {
            topItems.add(allItems.get(0));
            if (allItems.size() == 2)
                middleItems.add(allItems.get(1));
            else
                middleItems.add(allItems.get(0));
            bottomItems.add(allItems.get(0));
        } else {
            Collections.shuffle(allItems);
            int step = allItems.size() / 3;
            topItems.addAll(allItems.subList(0, step));
            middleItems.addAll(allItems.subList(step, step * 2));
            bottomItems.addAll(allItems.subList(step * 2, allItems.size()));
        }

        CircularAdapter2 adapterTop = new CircularAdapter2(activityContext, topItems);
        CircularAdapter2 adapterMiddle = new CircularAdapter2(activityContext, middleItems);
        CircularAdapter2 adapterBottom = new CircularAdapter2(activityContext, bottomItems);

        mListBL.setAdapters(adapterTop, adapterMiddle, adapterBottom);
        mListBL.setGap(DisplayUtils.dpToPx(activityContext,5));
    }

    /**
     * The previous loader is cancelled first. The "tag_load_media" tag makes onTaskStart show the
     * loading dialog and onTaskFinish dismiss it.
     */
    private void startLoadMedia() {
        stopLoadMedia();
        mediaLoader = new MediaLoader("tag_load_media", this);
        mediaLoader.start();
    }

    private void stopLoadMedia() {
        if (mediaLoader != null) {
            mediaLoader.cancel();
        }
    }

    /**
     * onTaskStart runs on the calling thread, so the counters and views are reset before the
     * ScanThread exists and can report progress.
     */
    final void startScan() {
        onTaskStart("TAG_scan_useless_photos");
        cancelScan();
        new ScanThread(this).start();
    }

    /**
     * Safe to call when no task is held; the reference is cleared either way.
     */
    private void cancelScan() {
        if (scanTask != null)
            scanTask.cancel();
        scanTask = null;
    }

    /**
     * Turns the count area into an "all good" message: the unit arrow and tip are hidden and the
     * button text changes to acknowledge.
     */
    private void showNoUselessPhotos() {
        mSearchTV.setText(R.string.txt_scan_good);
        mSearchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mPhotoNumTV.setVisibility(View.VISIBLE);
        mPhotoNumTV.setText(R.string.no_useless_photo);
        mPhotoNumTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mUnitTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mUnitTV.setVisibility(View.INVISIBLE);
        mTipTV.setVisibility(View.INVISIBLE);
        mStateBTN.setText(R.string.txt_scan_none_know);
    }

    @Override
    public void onTaskStart(String taskType) {
        // The scan tag resets both result lists, the count and the views; the media-load tag only
        // shows the dialog.
        if ("TAG_scan_useless_photos".equals(taskType)) {
            scanState = stateScanning;
            uselessPhotos.clear();
            duplicatePhotos.clear();
            photoCount = 0;
            mPhotoNumTV.setText("0");
            mPhotoNumTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            mSearchTV.setText(R.string.txt_scan);
            mStateBTN.setText(R.string.reduction_stop_btn);
            mUnitTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTipTV.setVisibility(View.VISIBLE);
            mUnitTV.setVisibility(View.VISIBLE);
        } else if ("tag_load_media".equals(taskType)) {
            loadingDialog.show();
        }
    }

    @Override
    public void onTaskProgress(String taskType, Object... results) {
        if (scanCancelled)
            return;

        if ("TAG_scan_useless_photos".equals(taskType)) {
            int resultType = (Integer) results[0];
            int photoIndex = (Integer) results[1];
            int photoTotal = (Integer) results[2];
            MediaItem photoItem = (MediaItem) results[3];

            switch (resultType) {
                case 0:
                    if (photoItem != null) {
                        photoCount++;
                        uselessPhotos.add(photoItem);
                    }
                    break;
                case 1:
                    if (photoItem != null) {
                        duplicatePhotos.add(photoItem);
                        photoCount++;
                    }
                    break;
            }

            mPhotoNumTV.setText("" + photoCount);
            mSearchTV.setText(String.format(Locale.getDefault(), getString(R.string.txt_scan_num), photoIndex, photoTotal));
            if (photoCount > 0)
                mUnitTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_right), null);
            else
                mUnitTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onTaskFinish(String taskType) {
        if ("TAG_scan_useless_photos".equals(taskType)) {
            // A scan that ends by itself saves its results in the background.
            finishScan(true);
        } else if ("tag_load_media".equals(taskType)) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTaskCancel(String taskType) {

    }

    /**
     * Stops the list animation first. The result is treated as empty when the count is zero or
     * both lists are empty. Otherwise the blur background is captured, results are saved if asked,
     * and openResultPage finishes this activity.
     */
    void finishScan(boolean saveResults) {
        mListBL.setStop(true);
        if (photoCount <= 0 || (duplicatePhotos.isEmpty() && uselessPhotos.isEmpty())) {
            scanState = stateEmpty;
            showNoUselessPhotos();
        } else {
            scanState = stateFinished;
            mSearchTV.setText(R.string.txt_scan_complete);

            captureBlurBackground();

            if (saveResults)
                saveResultsInBackground();

            openResultPage();
        }

    }

    /**
     * Replaces both lists with the ones held by MediaDataManager, using new empty lists for null,
     * and sets photoCount to their combined size, e.g. 3 small photos and 2 screenshots give 5.
     */
    private void loadSavedResults() {
        photoCount = 0;
        uselessPhotos = MediaDataManager.getInstance().getSmallPhotos();
        duplicatePhotos = MediaDataManager.getInstance().getScreenshotMedias();
        if (uselessPhotos != null) {
            photoCount += uselessPhotos.size();
        } else {
            uselessPhotos = new ArrayList<MediaItem>();
        }
        if (duplicatePhotos != null) {
            photoCount += duplicatePhotos.size();
        } else {
            duplicatePhotos = new ArrayList<MediaItem>();
        }
    }

    private void saveResultsInBackground() {
        new Thread(new SaveResultsRunnable(this)).start();
    }

    @OnClick({R.id.tv_search, R.id.tv_num, R.id.tv_unit, R.id.btn_state, R.id.iv_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
            case R.id.tv_num:
            case R.id.tv_unit:
                onResultClicked();
                break;
            case R.id.btn_state:
                onStateButtonClick();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void onResultClicked() {
        if (scanState == stateFinished) {
            openResultPage();
        }
    }

    /**
     * The lists are stored in the singleton before the result activity starts, and finish() keeps
     * back navigation there from returning to this screen.
     */
    final void openResultPage() {
        MediaDataManager.getInstance().setSmallPhotos(uselessPhotos);
        MediaDataManager.getInstance().setScreenshotMedias(duplicatePhotos);
        startActivity(new Intent(this, UselessPhotoResultActivity.class));
        finish();
    }

    /**
     * While scanning, a click stops the scan, captures the background and posts msgSwitchState
     * after 100 ms. When finished it opens the results, and when empty it closes the screen.
     */
    private void onStateButtonClick() {
        switch (scanState) {
            case stateScanning:
                cancelScan();
                captureBlurBackground();
                scanHandler.sendEmptyMessageDelayed(msgSwitchState, 100);
                break;
            case stateFinished:
                openResultPage();
                break;
            case stateEmpty:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The scan is cancelled before super.onBackPressed() finishes the activity.
        cancelScan();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled only if it has not been recycled already, then the reference is
        // dropped.
        mListBL.setStop(true);
        cancelScan();
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * A failed capture is printed and ignored, which leaves blurBitmap at its previous value.
     * BlurCaptureThread starts either way.
     */
    private void captureBlurBackground() {
        try {
            blurBitmap = ViewCapture.captureView(mListBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new BlurCaptureThread(this).start();
    }

    @Override
    public void onPathsSelected(List<String> selectedPaths) {
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selectedPaths);
        deletionDone = true;
        resetCount();
    }

    @Override
    public void onDataSuccess() {
        selectedPaths.clear();
        deletionDone = true;
        scanState = stateEmpty;
        showNoUselessPhotos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false until the first onPause, so the first resume after onCreate starts no
        // second scan. Every later resume redistributes the lists, restarts the animation and
        // rescans.
        if (resumeRescan) {
            resumeRescan = false;
            mListBL.setStop(false);
            distributeToAdapters(pendingItems);
            startScan();
        }
    }

    @Override
    protected void onPause() {
        // Marks the scan as finished and stops it while paused, so a state-button click before the
        // next resume opens the result page. The flag makes onResume start over.
        resumeRescan = true;
        scanState = stateFinished;
        mStateBTN.setText(R.string.txt_image_del);
        cancelScan();
        mListBL.setStop(true);
        super.onPause();
    }
}
