/*
 * Runs the similar-photo search screen. It either reuses results cached in AppStateUtils under
 * PageId.Similar or starts a fresh scan, and shows progress while matches arrive. A
 * SimilarScanTask reports through the TaskListener callbacks, which append matches to
 * similarPhotos and update the counters. When the task finishes or is cancelled, onScanFinished
 * either hands the list to SimilarActivity or shows the empty state. btn_state's tag, "scan" or
 * "none", decides whether a tap ends the scan early or closes the screen, and the task is
 * cancelled on pause and on back.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.CircularAdapter;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.SimilarScanTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ViewCapture;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相似图收索
 */
public class SimilarPhotoActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener {
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layout_header;
    @InjectView(R.id.iv_left)
    ImageView iv_left;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.listBuddiesLayout)
    ListBuddiesLayout listBuddiesLayout;

    /**
     * Three column adapters for listBuddiesLayout, each built over the matching group path list in
     * distributePhotos.
     */
    CircularAdapter firstAdapter;
    CircularAdapter secondAdapter;
    CircularAdapter thirdAdapter;

    List<String> firstGroupPaths = new ArrayList<>();
    List<String> secondGroupPaths = new ArrayList<>();
    List<String> thirdGroupPaths = new ArrayList<>();

    @InjectView(R.id.iv_blurbg)
    ImageView iv_blurbg;
    @InjectView(R.id.layout_scan)
    RelativeLayout layout_scan;
    @InjectView(R.id.iv_goto)
    ImageView iv_goto;
    @InjectView(R.id.layout_num)
    RelativeLayout layout_num;

    @InjectView(R.id.btn_state)
    Button btn_state;

    @InjectView(R.id.tv_num)
    TextView tv_num;
    @InjectView(R.id.tv_search)
    TextView tv_search;
    @InjectView(R.id.layout_none)
    RelativeLayout layout_none;

    /**
     * Source paths for the three columns; distributePhotos shuffles this list in place.
     */
    List<String> allPaths;
    /**
     * Matches gathered by the scan or by filterSimilarPhotos; this is the list openSimilarResult
     * orders, caches and passes on.
     */
    List<MediaItem> similarPhotos = new ArrayList<>();

    PhotoTask scanTask;

    /**
     * Capture of listBuddiesLayout taken when the scan finds nothing; it is recycled in onDestroy.
     */
    Bitmap blurBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similarphoto);
        ButterKnife.inject(this);
        iv_left.setImageResource(R.drawable.btn_back_selector);
        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tv_title.setText(R.string.btn_txt_similar);
        iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_title.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        loadResults();
    }

    private void loadResults() {
        // A non-empty cached list skips scanning, while null or empty starts a new scan.
        List<MediaItem> results = AppStateUtils.getData(PageId.Similar);
        if ((results == null) || results.isEmpty()) {
            startScan();
        } else {
            processResults(results);
        }
    }

    final void startScan() {
        // The tag is set before the thread starts, so a btn_state tap during the scan takes the
        // early-stop branch in onClick.
        btn_state.setTag("scan");
        new ScanPhotosThread(this).start();
    }

    private void processResults(List<MediaItem> results) {
        new ProcessResultsThread(this, results).start();
    }

    /**
     * Copies results into similarPhotos, drops unusable entries and lone photos, and returns how
     * many groups of two or more remain. Entries sharing a groupId must sit next to each other,
     * because a group is closed as soon as the id changes. The walk runs from the end, so removing
     * index i never shifts an entry that has not been visited yet. Photos with null or empty
     * paths, missing files or ignored paths are dropped.
     */
    int filterSimilarPhotos(List<MediaItem> results) {
        similarPhotos.clear();
        similarPhotos.addAll(results);

        long scourceGroupId = -1;
        int sameNum = 0;
        int num = 0;
        for (int i = similarPhotos.size() - 1; i >= 0; i--) {
            // If the activity is closing, this returns the count reached so far and leaves
            // similarPhotos only partly filtered.
            if (isFinishing()) {
                return num;
            }
            MediaItem photo = similarPhotos.get(i);
            File file = null;
            if ((photo == null) || TextUtils.isEmpty(photo.path)) {
                similarPhotos.remove(i);
                continue;
            }
            try {
                file = new File(photo.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((file == null) || !file.exists()) {
                similarPhotos.remove(i);
                continue;
            }
            if (FileUtil.isIgnoredPath(photo.path)) {
                similarPhotos.remove(i);
                continue;
            }
            // Same group as the previous kept photo, so it is only counted.
            if (photo.groupId == scourceGroupId) {
                sameNum++;
                continue;
            }
            // A new group begins. num counts each group as it opens, less each lone photo dropped:
            // if the group just closed had one photo, that photo sits at i + 1 and is removed
            // instead of counting. Trace for groupIds [1,1,2,3,3]: i=4 gives num=1, i=2 gives
            // num=2, i=1 removes the lone group-2 photo, and the result is [1,1,3,3] with 2
            // returned.
            if (sameNum == 1) {
                similarPhotos.remove(i + 1);
            } else {
                num++;
            }
            sameNum = 1;
            scourceGroupId = photo.groupId;
        }
        // The walk ends without a further boundary, so a final one-photo group is still pending.
        // It is the lowest kept entry, index 0, and it was already counted, hence num-- here. For
        // example, [1,2,2] returns 1 and leaves [2,2].
        if ((sameNum == 1) && !similarPhotos.isEmpty()) {
            similarPhotos.remove(0);
            num--;
        }
        return num;
    }

    final void distributePhotos() {

        // allPaths must hold at least one path. With fewer than three, every column still gets one
        // entry by reusing path 0: one path fills all three columns, and two paths give [p0],
        // [p1], [p0].
        if (allPaths.size() < 3) {
            firstGroupPaths.add(allPaths.get(0));
            if (allPaths.size() == 2) {
                secondGroupPaths.add(allPaths.get(1));
            } else {
                secondGroupPaths.add(allPaths.get(0));
            }
            if (allPaths.size() < 3) {
                thirdGroupPaths.add(allPaths.get(0));
            }
        } else {
            // 随机打乱后平分三份
            Collections.shuffle(allPaths);
            // Integer division leaves the remainder to the third column; for example, 7 paths give
            // regionSize 2 and columns of 2, 2 and 3.
            int regionSize = allPaths.size() / 3;
            firstGroupPaths.addAll(allPaths.subList(0, regionSize));
            secondGroupPaths.addAll(allPaths.subList(regionSize, regionSize * 2));
            thirdGroupPaths.addAll(allPaths.subList(regionSize * 2, allPaths.size()));
        }
        firstAdapter = new CircularAdapter(activityContext, firstGroupPaths);
        secondAdapter = new CircularAdapter(activityContext, secondGroupPaths);
        thirdAdapter = new CircularAdapter(activityContext, thirdGroupPaths);
        listBuddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
        // The gap between columns is 5 dp, converted to pixels for the current screen.
        listBuddiesLayout.setGap(DisplayUtils.dpToPx(activityContext, 5.0F));
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyDayNightBackground(layout_header);
        setBackgroundColor(layout_root);
    }

    @Override
    protected void onPause() {
        // Cancelling here stops a scan from running on while another screen is in front.
        stopScanTask();
        super.onPause();
    }

    final void showNoneResult() {
        // Switching the tag to "none" makes the next btn_state tap close the screen.
        btn_state.setTag("none");
        layout_scan.setVisibility(View.GONE);
        layout_none.setVisibility(View.VISIBLE);
        btn_state.setText(R.string.txt_scan_none_know);
    }

    private void stopScanTask() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    final void startScanTask() {
        // Cancelling first leaves scanTask null, so at most one task started here is wired to this
        // listener.
        stopScanTask();
        if (scanTask == null) {
            scanTask = new SimilarScanTask(this, "TAG_SCAN_SIMILAR_PHOTOS");
            scanTask.setListener(this);
            scanTask.start();
        }
    }

    @Override
    public void onBackPressed() {
        stopScanTask();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_left, R.id.btn_state})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_state) {
            // During a scan, the button ends the scan early and shows whatever has matched so far;
            // with any other tag it closes the screen.
            if ("scan".equals(v.getTag())) {
                stopScanTask();
                if ((similarPhotos == null) || similarPhotos.isEmpty()) {
                    showNoneResult();
                } else {
                    openSimilarResult();
                }
            } else {
                finish();
            }
        }
    }

    final void openSimilarResult() {
        if (isFinishing()) {
            return;
        }
        // The list is ordered and cached under PageId.Similar before SimilarActivity starts. This
        // screen then finishes, so back does not return to it.
        MediaUtils.arrangeList(similarPhotos);
        AppStateUtils.setData(PageId.Similar, similarPhotos);
        Intent intent = new Intent(activityContext, SimilarActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onTaskStart(String tag) {
        if ("TAG_SCAN_SIMILAR_PHOTOS".equals(tag)) {
            similarPhotos.clear();
        }
    }

    @Override
    public void onTaskProgress(String tag, Object... values) {
        if ("TAG_SCAN_SIMILAR_PHOTOS".equals(tag)) {
            // Progress values arrive as [count so far, photo, total, group]. A null photo only
            // refreshes the txt_scan_num status text, while a non-null photo is a new match.
            int size = (Integer) values[0];
            MediaItem photo = (MediaItem) values[1];
            int total = (Integer) values[2];
            int group = (Integer) values[3];
            if (photo == null) {
                tv_search.setText(getString(R.string.txt_scan_num, total, group));
            } else {
                similarPhotos.add(photo);
                tv_num.setText(String.valueOf(size));
            }
        }
    }

    @Override
    public void onTaskFinish(String tag) {
        // Results are saved after onScanFinished. scanTask is cleared only on a normal finish; a
        // cancel arrives through onTaskCancel instead.
        onScanFinished();
        saveResults();
        scanTask = null;
    }

    @Override
    public void onTaskCancel(String tag) {
        onScanFinished();
    }

    private void onScanFinished() {
        // UI work is skipped once the activity is finishing, so a result that arrives after the
        // user has left opens nothing.
        if (isFinishing()) {
            return;
        }
        listBuddiesLayout.setStop(true);
        // An empty result captures the column view and shows the empty state; otherwise the
        // results screen opens.
        if ((similarPhotos == null) || similarPhotos.isEmpty()) {
            btn_state.setTag("none");
            captureBlurBackground();
            showNoneResult();
        } else {
            openSimilarResult();
        }
    }

    private void captureBlurBackground() {
        // A failed capture is only logged and leaves blurBitmap null; SaveBlurThread is started
        // either way.
        try {
            blurBitmap = ViewCapture.captureView(listBuddiesLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new SaveBlurThread(this).start();
    }

    private void saveResults() {
        AppStateUtils.setData(PageId.Similar, similarPhotos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image view's background is detached before blurBitmap is recycled, so no drawable is
        // still attached to the view at that point.
        if (iv_blurbg != null) {
            iv_blurbg.setBackgroundDrawable(null);
        }
        if ((blurBitmap != null) && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        MediaUtils2.release();
    }
}
