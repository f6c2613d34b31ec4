/*
 * Shows the photos stored under PageId.Big as a selectable grid, runs a SlimTask over them, and
 * then offers the result for sharing. Each tap flips an item's selected flag and adjusts
 * selectedCount, which must match the number of flagged items because the header toggle and the
 * slim button read only the count. Once a task starts, this activity is its TaskListener.
 * onTaskStart switches to the progress panel and blurs a snapshot of the grid on a background
 * thread, and onTaskProgress accumulates counts and saved bytes. onTaskFinish or onTaskCancel then
 * show one after-image with a share button. gridBitmap is shared between the blur thread and
 * onDestroy under the activity's monitor.
 */
package com.torrorex.photo.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.BitmapLoader;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.SlimGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.PhotoTask.TaskListener;
import com.torrorex.photo.task.SlimTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.BulrUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.util.ViewCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * big photo slim
 *
 */
public class SlimDetailActivity extends BaseSwipeBackActivity implements TaskListener {

    @InjectView(R.id.layout_root)
	RelativeLayout layout_root;

    @InjectView(R.id.layout_header)
	LinearLayout layout_header;
    @InjectView(R.id.iv_left)
	ImageView iv_left;
	
    @InjectView(R.id.tv_title)
	TextView tv_title;
	
    @InjectView(R.id.tv_right)
	TextView tv_right;

    @InjectView(R.id.layout_gridview)
    RelativeLayout layout_gridview;

    @InjectView(R.id.gridView)
    GridView gridView;
    /**
     * Built over the same mediaList object that this activity edits; every selection change calls
     * notifyDataSetChanged on it.
     */
    SlimGridAdapter gridAdapter;
    @InjectView(R.id.btn_slim_all)
	Button btn_slim_all;
    @InjectView(R.id.iv_blurbg)
	ImageView iv_blurbg;

    @InjectView(R.id.layout_slim)
    LinearLayout layout_slim;

    /**
     * Null when no task is held. cancelSlimTask cancels the task and clears this field, and
     * startSlim calls it first, so at most one task is referenced at a time.
     */
    PhotoTask slimTask;
    @InjectView(R.id.iv_handle)
    ImageView iv_handle;
    @InjectView(R.id.tv_slimsize)
	TextView tv_slimsize;
    @InjectView(R.id.tv_progress)
	TextView tv_progress;

    @InjectView(R.id.layout_share)
    LinearLayout layout_share;
    @InjectView(R.id.tv_slim_size)
	TextView tv_slim_size;
    @InjectView(R.id.iv_afterview)
	ImageView iv_afterview;
    @InjectView(R.id.btn_state)
	Button btn_state;

	LoadingDialog2 shareDialog;
    File shareFile;

    /**
     * Number of mediaList items whose selected flag is true, kept in step by onItemClick and
     * selectAll. startSlim refuses to run while it is zero.
     */
    int selectedCount = 0;
    /**
     * Done and total counts from the latest progress report (values[0] and values[1]).
     * refreshFirstProgress may also set them, and doneCount appears in the share text.
     */
    int totalCount;
    int doneCount;

    List<MediaItem> mediaList;
    /**
     * Created lazily. It holds only the items the task marked slimmed, later supplies the preview
     * image, and is removed from mediaList.
     */
    List<MediaItem> slimmedList;
    int taskIndex;

    DisplayImageOptions bigImageOptions;
    DisplayImageOptions thumbImageOptions;

    /**
     * Snapshot of the grid, which the blur thread replaces with its blurred copy. It is read and
     * recycled under the activity's monitor.
     */
    Bitmap gridBitmap = null;

    /**
     * Running sum of the byte counts in values[2] of each progress report, or the single-photo
     * saving computed in refreshFirstProgress.
     */
    long totalSlimmedSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a list from the Big page there is nothing to show, so the activity closes before
		// inflating its layout. finish alone does not end onCreate, hence the return.
		mediaList = AppStateUtils.getData(PageId.Big);
		if (mediaList == null || mediaList.isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_slimdetail);

		// Must follow setContentView, because the injector looks the views up in the inflated
		// layout; every field use below depends on it.
		ButterKnife.inject(this);

        bigImageOptions = ImageOptions.fileOptions();
        thumbImageOptions = ImageOptions.thumbnailOptions();

        gridAdapter = new SlimGridAdapter(activityContext, mediaList);
        gridAdapter.setListener(new GridItemListener());
        gridView.setAdapter(gridAdapter);

        tv_title.setText(R.string.txt_toslim);
		iv_left.setImageResource(R.drawable.btn_back_selector);
		tv_right.setText(R.string.hide_pic_list_choose_button_text);
		// The tag records what the next tap on tv_right does. selectAll(true) just below replaces
		// both the tag and the text through updateSelectionState.
		tv_right.setTag("search");

        // Every item starts selected. For example, with 5 photos selectedCount becomes 5, tv_right
        // shows the cancel text tagged "search", and the slim button shows 5.
        selectAll(true);

        shareDialog = new LoadingDialog2(activityContext);

		iv_left.setImageResource(nightMode? R.drawable.btn_back_white_selector: R.drawable.btn_back_selector);
		tv_title.setTextColor(nightMode? Color.WHITE: getResources().getColor(R.color.color_title));
		tv_right.setTextColor(nightMode? Color.WHITE: getResources().getColor(R.color.color_title));
	}

    @Override
    protected void onStart() {
        super.onStart();

        applyDayNightBackground(new View[]{layout_header});

        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
    }

    @OnItemClick(R.id.gridView)
    public void onItemClick(int position){
        // The position arrives from either the grid's item listener or GridItemListener. An
        // out-of-range value is ignored rather than raising an error.
        if (position < 0 || position >= mediaList.size()) {
            return;
        }

        MediaItem item = mediaList.get(position);
        // Flips the flag and moves the count by one in the same direction, so the count keeps
        // matching the flags. For example, deselecting one of 5 leaves 4.
        item.selected = !item.selected;
        if (item.selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        gridAdapter.notifyDataSetChanged();

        updateSelectionState();
    }

    private void updateSelectionState() {
        // Only a full selection turns tv_right into a cancel button tagged "search", whose tap
        // deselects all. A partial or empty selection tags it "select", so a tap selects all. With
        // 5 items, 5 selected gives cancel and 4 gives select; the greater-than-zero check keeps
        // an empty list on select.
        if (selectedCount > 0 && selectedCount == mediaList.size()) {
            tv_right.setTag("search");
            tv_right.setText(R.string.btn_cancel);
        } else {
            tv_right.setTag("select");
            tv_right.setText(R.string.hide_pic_list_choose_button_text);
        }

        updateSlimAllButton();
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.btn_slim_all, R.id.btn_state})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();

            return;
        }
        if (v.getId() == R.id.btn_slim_all) {
            startSlim();

            return;
        }
        if (v.getId() == R.id.tv_right) {
            selectAll("select".equals(tv_right.getTag()));

            return;
        }

        if (v.getId() == R.id.btn_state) {
            // btn_state is tagged "slim" while a task runs (onTaskStart) and "share" after it ends
            // (showAfterPreview), so one button both cancels and shares.
            if ("slim".equals(v.getTag())) {
                cancelSlimTask();

                return;
            }

            EventLogger.log("bigphoto_share");

            // The capture is made once. Later taps reuse the same file while it still exists on
            // disk.
            if(null == shareFile || !shareFile.exists()) {
                // The shared image is a screenshot of the whole root layout, saved under a
                // generated name in the share folder.
                Bitmap shareBitmap = ViewCapture.captureView(layout_root);
                String photoPath = FileUtils.getSharePicDir() + File.separator + FileUtils.getShareFileName();
                ImageUtils.saveBitmap(shareBitmap, photoPath);
                shareFile = new File(photoPath);
            }

            // Checked again because saving may not have produced the file. If the file is missing,
            // the tap has no visible effect.
            if(shareFile.exists()) {
                List<ShareTarget> shareTargets = ShareUtil.getShareTargets(activityContext, true);
                if (shareTargets.isEmpty()) {
                    ToastUtils.show(activityContext, R.string.tip_no_share);
                } else {
                    ArrayList<Uri> fileList = new ArrayList<Uri>();
                    fileList.add(Uri.fromFile(shareFile));
                    shareDialog.showShareDialog(shareTargets, fileList);
                }
            }

            return;
        }
    }

	@Override
	public void onBackPressed() {
        // Cancels any running task and releases the selected items before the activity is popped.
        cancelSlimTask();
        releaseSelectedFiles();

        super.onBackPressed();
	}

    private void releaseSelectedFiles() {
        // Walks the manager's full media list rather than mediaList, and calls release on each
        // item still flagged selected.
        List<MediaItem> itemList = MediaDataManager.getInstance().getAllMedia();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        for (MediaItem item: itemList) {
            if (item.selected) {
                item.release();
            }
        }
    }

    private void startSlim() {
        // With nothing selected, only a toast is shown and no task starts.
        if (selectedCount == 0) {
            ToastUtils.show(activityContext, R.string.text_please);
            return;
        }

        EventLogger.log("bigphoto_slimming");

        ViewAnimUtils.startHandleAnim(activityContext, iv_handle);

        // Any earlier task is cancelled first, so the field afterwards holds only the new task.
        cancelSlimTask();

        slimTask = new SlimTask("TAG_SLIM_BIG_PHOTOS", mediaList, selectedCount);
        slimTask.setListener(this);
        slimTask.start();
    }

    private void cancelSlimTask() {
        if (slimTask != null) {
            slimTask.cancel();
            slimTask = null;
        }
    }

    private void selectAll(boolean checked) {
        for(MediaItem item: mediaList) {
            item.selected = checked;
        }

        // The count is set directly instead of being counted. This holds because every flag was
        // just set to the same value.
        selectedCount = checked? mediaList.size(): 0;

        gridAdapter.notifyDataSetChanged();

        updateSelectionState();
    }

    @SuppressWarnings ("deprecation") private void updateSlimAllButton() {
        // Zero shows the plain label. Otherwise the count is formatted into the label; for
        // example, 3 selected yields the btn_slim_num text with 3.
        if (selectedCount == 0){
            btn_slim_all.setText(R.string.btn_slim_all);
        } else {
            btn_slim_all.setText(getString(R.string.btn_slim_num, selectedCount));
        }
    }
    
    @Override
    public void onTaskStart(String tag) {
        // The grid is captured before the slim panel covers it, then blurred as a backdrop.
        // btn_state is tagged "slim" so that its tap cancels the task, and tv_right is hidden so
        // the selection cannot change while the task runs.
        captureGridView();

        layout_slim.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        btn_state.setTag("slim");
        btn_state.setVisibility(View.VISIBLE);
    }

    private void captureGridView() {
        // A failed capture leaves gridBitmap unchanged, and the blur thread still starts; that
        // thread skips the blur when gridBitmap is null.
        try {
            gridBitmap = ViewCapture.captureView(layout_gridview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new GridStartThread().start();
    }

    @SuppressWarnings ("deprecation") @Override
    public void onTaskProgress(String tag, Object... values) {
        // values is read by position: done count, total count, bytes saved by this step, a task
        // index, and the item just handled. For example, a report of (3, 10, 2048L, ...) shows 3
        // of 10 and adds 2048 bytes to the running total.
        doneCount = (Integer)values[0];
        totalCount = (Integer)values[1];
        totalSlimmedSize += (Long)values[2];
        taskIndex = (Integer)values[3];
        MediaItem item = (MediaItem)values[4];

        if (slimmedList == null) {
            slimmedList = new ArrayList<MediaItem>();
        }
        // Only items the task flagged as slimmed are kept.
        if (item.slimmed) {
            slimmedList.add(item);
        }

        tv_slimsize.setText(Formatter.formatFileSize(activityContext, totalSlimmedSize));
        tv_progress.setText(getString(R.string.txt_deal_num, doneCount, totalCount));
    }

    @Override
    public void onTaskCancel(String tag) {
        showAfterPreview();
    }

    @Override
    public void onTaskFinish(String tag) {
        // Runs before the preview, so that a run in which no progress counted a photo can still
        // feed the first photo's numbers into the share text.
        refreshFirstProgress();
        showAfterPreview();
    }

    private void refreshFirstProgress() {
        // Acts only when doneCount is still zero, and then checks the first photo on disk. For
        // example, an item recorded at 5,000,000 bytes whose file now holds 3,000,000 becomes the
        // single slimmed item with 2,000,000 saved, and the progress text reads 1 of the list
        // size.
        if (doneCount != 0 || mediaList == null || mediaList.isEmpty()) {
            return;
        }

        MediaItem item = mediaList.get(0);
        if (!checkPhotoSize(item)) {
            return;
        }
        if (item.slimmed) {
            if (slimmedList == null) {
                slimmedList = new ArrayList<MediaItem>();
            } else {
                slimmedList.clear();
            }
            slimmedList.add(item);
            totalSlimmedSize = item.originalSize - item.slimmedSize;

            doneCount = 1;
            totalCount = mediaList.size();
        }

        tv_slimsize.setText(Formatter.formatFileSize(activityContext, totalSlimmedSize));
        tv_progress.setText(getString(R.string.txt_deal_num, doneCount, totalCount));
    }

    private boolean checkPhotoSize(MediaItem item) {
        try {
            File photo = new File(item.path);
            // The photo counts as slimmed only if it exists and is now smaller than originalSize;
            // an equal or larger file returns false and leaves the item untouched. A file of
            // length zero passes when originalSize is positive, and in that case
            // MediaUtils2.getDefaultFileSize is recorded as its slimmed size.
            if (!photo.exists() || item.originalSize <= photo.length()) {
                return false;
            }
            item.slimmedSize = photo.length() == 0 ? MediaUtils2.getDefaultFileSize() : photo.length();
            item.slimmed = true;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @SuppressWarnings ("deprecation") private void showAfterPreview() {
        // Tagged "share" first, so from now on btn_state shares, even if this method then finishes
        // the activity.
        btn_state.setTag("share");
        MediaItem item = null;
        // The preview is the first slimmed item, or else the first still-selected item of
        // mediaList. With neither, the activity closes.
        if (slimmedList != null && !slimmedList.isEmpty()) {
            item = slimmedList.get(0);
        }
        if (item == null && mediaList != null && !mediaList.isEmpty()) {
            for(MediaItem mi: mediaList) {
                if (mi.selected) {
                    item = mi;
                    break;
                }
            }
        }
        if (item == null) {
            finish();
            return;
        }
        afterBitmap = BitmapLoader.loadBitmap(activityContext, item.path);
        if (afterBitmap == null) {
            afterBitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.FILE.b(item.path), bigImageOptions);
        }
        if (afterBitmap == null) {
            afterBitmap = ImageLoader.getInstance().loadImageSync("collage://" + item.path, bigImageOptions);
        }
        boolean isExcep = false;
        if (afterBitmap == null) {
            afterBitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), thumbImageOptions);
            isExcep = true;
        }
        // A non-thumbnail decode wider or taller than 6000 pixels is replaced by the thumbnail
        // load. For example, 8000x4000 is swapped, while 6000x6000 is kept.
        if (!isExcep && afterBitmap != null && (afterBitmap.getWidth() > 6000 || afterBitmap.getHeight() > 6000)) {
            afterBitmap = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), thumbImageOptions);
        }
        iv_afterview.setImageBitmap(afterBitmap);
        tv_slim_size.setText(getString(R.string.txt_share_ex, doneCount, Formatter.formatFileSize(activityContext, totalSlimmedSize)));
        btn_state.setText(R.string.btn_bottom_share);
        layout_slim.setVisibility(View.GONE);
        layout_share.setVisibility(View.VISIBLE);

        // remove slimmed items from mediaList of AppStateUtils
        if (slimmedList != null && !slimmedList.isEmpty()) {
            removeSlimmedFromList();

            // The after-image becomes clickable, opening SlimResultActivity, only when at least
            // one item was slimmed.
            iv_afterview.setOnClickListener(new AfterPreviewClickListener());
        }
    }

    private void removeSlimmedFromList() {
        // Does nothing when the Big page no longer holds data. Otherwise it removes the slimmed
        // items from mediaList, matched through MediaItem equality, and stores the shortened list
        // back under PageId.Big.
        if (AppStateUtils.getData(PageId.Big) == null) {
            return;
        }
        if (slimmedList != null && !slimmedList.isEmpty()) {
            mediaList.removeAll(slimmedList);
        }
        AppStateUtils.setData(PageId.Big, mediaList);
    }

    Bitmap afterBitmap = null;

    /**
     * Waits 150 ms, hides the blur view on the UI thread, blurs gridBitmap off the UI thread, and
     * then fades the result in over 450 ms.
     */
    class GridStartThread extends Thread {

        @Override
        public void run() {
            try {
                Thread.sleep(150);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @TargetApi (Build.VERSION_CODES.JELLY_BEAN) @Override
                public void run() {
                    iv_blurbg.setImageAlpha(0);
                }
            });
            // Holding the activity's monitor keeps onDestroy from recycling gridBitmap while the
            // blur reads it. The lock also covers swapping in the blurred copy.
            synchronized (SlimDetailActivity.this) {
                if (gridBitmap != null) {
                    final Bitmap result = BulrUtils.doBlur(gridBitmap, BulrUtils.BULR_RADIUS, false);
                    if (result != null) {
                        gridBitmap = result;
                        // Views and animators belong to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The posted runnable may run after onDestroy has recycled this
                                // bitmap, since it is now gridBitmap, so a recycled result is not
                                // shown.
                                if (result.isRecycled()) {
                                    return;
                                }
                                iv_blurbg.setImageBitmap(result);
                                // Animates the image alpha from 0, set before the blur, up to
                                // fully opaque 255.
                                ObjectAnimator anim = ObjectAnimator.ofInt(iv_blurbg, "imageAlpha", 0, 255);
                                anim.setDuration(450);
                                anim.start();
                            }
                        });
                    }
                }
            }
        }
    }

    class GridItemListener implements SelectionListener {

        /**
         * A tap on a cell toggles that item, like a tap through the grid's item listener.
         */
        @Override
        public void onItemClick(int position, View view) {
            SlimDetailActivity.this.onItemClick(position);
        }

        @Override
        public boolean onItemLongClick(int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }

        @Override
        public void onSelectChanged(boolean selected) {
        }
    }

    class AfterPreviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(activityContext, SlimResultActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are checked for null because onCreate can finish before injection, leaving
        // every injected field null.
        if (iv_afterview != null){
            iv_afterview.setImageBitmap(null);
            iv_blurbg.setBackgroundDrawable(null);
        }
        // afterBitmap was detached from its view above before it is recycled here.
        if (afterBitmap != null && !afterBitmap.isRecycled()) {
            afterBitmap.recycle();
            afterBitmap = null;
        }
        // Uses the same monitor as the blur thread, so gridBitmap is never recycled in the middle
        // of a blur.
        synchronized (this) {
            if (gridBitmap != null && !gridBitmap.isRecycled()){
                gridBitmap.recycle();
                gridBitmap = null;
            }
        }
        MediaUtils2.release();
    }
}
