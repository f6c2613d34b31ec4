/*
 * Gathers the MediaItems reported by a scan task tagged SCAN_TAG into results and hands them to
 * SexyActivity. Progress callbacks either update the searched/total text or append a result.
 * Finish and cancel both go through onScanFinished, which opens SexyActivity when anything was
 * found and shows the empty state otherwise. btn_state's tag records the phase: "scan" while
 * scanning and "none" once nothing was found. onClick reads that tag to choose between stopping
 * the scan and closing the screen. Results reach the next screen through AppStateUtils under
 * PageId.Sexy.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.torrorex.photo.task.PhotoTask.TaskListener;
import com.torrorex.photo.task.SexyScanTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ViewCapture;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc 照骗识别界面
 */
public class SexyImageActivity extends BaseActivity implements TaskListener {
    public static final String SCAN_TAG = "TAG_SCAN_SEXY_PHOTOS";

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
     * allPaths must hold at least one path before splitIntoGroups runs, because that method reads
     * its first element.
     */
    List<String> allPaths;
    List<String> firstGroup = new ArrayList<>();
    List<String> secondGroup = new ArrayList<>();
    List<String> thirdGroup = new ArrayList<>();
    CircularAdapter firstAdapter, secondAdapter, thirdAdapter;

    /**
     * Holds the items reported by the scan. It is cleared when a scan starts and handed to
     * SexyActivity when a scan ends with any items.
     */
    List<MediaItem> results = new ArrayList<>();

    PhotoTask scanTask;

    /**
     * A captured picture of the columns, taken when a scan ends empty; it is recycled in
     * onDestroy.
     */
    Bitmap snapshot = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_sexyimage);
        ButterKnife.inject(this);
        iv_left.setImageResource(R.drawable.btn_back_selector);
        tv_right.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tv_title.setText(R.string.txt_quick_hide);
        // This overrides the back icon set above, choosing the white variant in night mode.
        iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        isAppInForeground();
    }

    /**
     * @desc 标记为扫描状态并启动异步任务
     */
    private void isAppInForeground() {
        // The "scan" tag makes a btn_state press stop the scan instead of closing the screen.
        btn_state.setTag("scan");
        new ScanPhotosAsyncTask(this).execute();
    }

    /**
     * 过滤出相似照片
     *
     * @param data 全部图片
     * @return 分组数量
     */
    private int groupResults(List<MediaItem> data) {
        // Copies data, then walks it from the end, dropping entries whose file is invalid and any
        // run of adjacent items whose groupId occurs only once. For groupIds 5,5,7,9,9 read from
        // the end, the lone 7 is removed when the 5s begin, leaving 5,5,9,9 and a count of 2.
        results.clear();
        results.addAll(data);
        long currentGroupId = -1;
        int similarCount = 0, groupCount = 0;
        int size = results.size();
        for (int i = size - 1; i >= 0; i--) {
            MediaItem item = results.get(i);
            if (FileUtil.isInvalidFile(item.path)) {
                results.remove(i);
                continue;
            }
            if (currentGroupId == item.groupId) {
                similarCount++;
                continue;
            }
            // the previous group holds only one image,
            // so delete it from the results
            if (similarCount == 1) {
                results.remove(i + 1);
            } else {
                groupCount++;
            }
            currentGroupId = item.groupId;
            similarCount = 1;
        }
        // The last group read sits at the front of the list. If it has only one item, that item is
        // dropped the same way and taken off the count.
        if (similarCount == 1 && !results.isEmpty()) {
            results.remove(0);
            groupCount--;
        }
        return groupCount;
    }

    /**
     * @desc 进行分组操作
     */
    final void splitIntoGroups() {
        // With fewer than three paths, paths are repeated so that each column gets one. With one
        // path all three columns show it; with two, the third column repeats the first.
        if (allPaths.size() < 3) {
            firstGroup.add(allPaths.get(0));
            if (allPaths.size() == 2) {
                secondGroup.add(allPaths.get(1));
            } else {
                secondGroup.add(allPaths.get(0));
            }
            if (allPaths.size() < 3) {
                thirdGroup.add(allPaths.get(0));
            }
        } else {
            // Otherwise the shuffled list is cut into thirds, with the last third taking the
            // remainder. For 7 paths, wsize is 2, giving columns of 2, 2 and 3.
            Collections.shuffle(allPaths);
            int size = allPaths.size();
            int wsize = size / 3;
            firstGroup.addAll(allPaths.subList(0, wsize));
            secondGroup.addAll(allPaths.subList(wsize, wsize * 2));
            thirdGroup.addAll(allPaths.subList(wsize * 2, allPaths.size()));
        }

        firstAdapter = new CircularAdapter(activityContext, firstGroup);
        secondAdapter = new CircularAdapter(activityContext, secondGroup);
        thirdAdapter = new CircularAdapter(activityContext, thirdGroup);
        listBuddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
        listBuddiesLayout.setGap(DisplayUtils.dpToPx(activityContext, 5.0F));
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyDayNightBackground(layout_header);
        setBackgroundColor(layout_root);
    }

    //显示没有扫描到结果的情况
    final void showNoResult() {
        // With the "none" tag, a further btn_state press closes the screen.
        btn_state.setTag("none");
        layout_scan.setVisibility(View.GONE);
        layout_none.setVisibility(View.VISIBLE);
        btn_state.setText(R.string.txt_scan_none_know);
    }

    private void cancelScan() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    //开始扫描
    final void startScanTask() {
        cancelScan();
        scanTask = new SexyScanTask(SCAN_TAG);
        scanTask.setListener(this);
        scanTask.start();
    }

    @Override
    public void onBackPressed() {
        cancelScan();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_left, R.id.btn_state})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_state) {
            // While scanning, a press stops the scan and shows whatever was found so far, or the
            // empty state if nothing was. In any other phase, it closes the screen.
            if ("scan".equals(v.getTag())) {
                cancelScan();
                if (results == null || results.isEmpty()) {
                    showNoResult();
                } else {
                    openResults();
                }
            } else {
                finish();
            }
        }
    }

    //扫描结果跳转
    private void openResults() {
        // This is skipped once the activity is finishing, so SexyActivity is started at most once
        // even if both onClick and onScanFinished get here.
        if (!isFinishing()) {
            // prepareForHide runs before the list is stored, so SexyActivity reads the prepared
            // items.
            MediaUtils.prepareForHide(results);
            // 保存结果到缓存中
            AppStateUtils.setData(PageId.Sexy, results);
            startActivity(new Intent(activityContext, SexyActivity.class));
            finish();
        }
    }

    @Override
    public void onTaskStart(String flag) {
        if (SCAN_TAG.equals(flag)) {
            results.clear();
        }
    }

    @Override
    public void onTaskProgress(String flag, Object... objects) {
        if (SCAN_TAG.equals(flag)) {
            // Each report carries an item, the searched count and the total. A null item means
            // only the counters changed, and nothing is added to results.
            MediaItem item = (MediaItem) objects[0];
            int searchCount = (Integer) objects[1];
            int totalCount = (Integer) objects[2];
            if (item == null) {
                tv_search.setText(getString(R.string.txt_scan_num, searchCount, totalCount));
            } else {
                results.add(item);
                tv_num.setText(String.valueOf(results.size()));
            }
        }
    }

    @Override
    public void onTaskFinish(String flag) {
        onScanFinished();
        // A finished scan stores results again after onScanFinished; a cancelled scan does not.
        saveSimilar();
    }

    @Override
    public void onTaskCancel(String flag) {
        onScanFinished();
    }

    private void onScanFinished() {
        if (isFinishing()) {
            return;
        }
        // The columns are stopped on finish and on cancel alike.
        listBuddiesLayout.setStop(true);
        if (results == null || results.isEmpty()) {
            btn_state.setTag("none");
            // Only the empty outcome captures a snapshot of the columns.
            captureSnapshot();
            showNoResult();
        } else {
            openResults();
        }
    }

    private void captureSnapshot() {
        try {
            snapshot = ViewCapture.captureView(listBuddiesLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new SnapshotThread(this).start();
    }

    private void saveSimilar() {
        AppStateUtils.setData(PageId.Sexy, results);
    }

    @Override
    protected void onDestroy() {
        if (scanTask != null) {
            // The listener is cleared before cancelling, so the cancel does not call back into the
            // activity being destroyed.
            scanTask.setListener(null);
        }
        cancelScan();
        super.onDestroy();
        if (iv_blurbg != null) {
            iv_blurbg.setBackgroundDrawable(null);
        }
        // The isRecycled check keeps the bitmap from being recycled twice; recycling frees its
        // pixel memory.
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
            snapshot = null;
        }
        MediaUtils2.release();
    }
}
