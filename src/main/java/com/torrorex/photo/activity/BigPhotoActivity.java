/*
 * Finds large photos, shrinks them, and then offers a snapshot of the result for sharing. On
 * create it either reuses a photo list kept in AppStateUtils under PageId.Big or starts a fresh
 * scan. currentTask holds one PhotoTask at a time, and its start, progress, finish and cancel
 * callbacks fill scannedPhotos, selectedPhotos, doneCount and savedBytes. The tag on btn_state
 * holds the screen's stage ("scan", "slim", "slimming", "share" or "none"), and onClick and the
 * result methods move it forward. When photos are removed or the detail page opens, the remaining
 * list is written back to AppStateUtils so the next visit can skip scanning.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.PageId;
import com.torrorex.photo.BitmapLoader;
import com.torrorex.photo.adapter.CircularAdapter;
import com.torrorex.photo.comparator.ScanResultComparator;
import com.torrorex.photo.task.BigPhotoScanTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.PhotoTask.TaskListener;
import com.torrorex.photo.task.SlimTask;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.util.ViewCapture;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BigPhotoActivity extends BaseSwipeBackActivity implements
		TaskListener {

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
	@InjectView(R.id.layout_warn)
	LinearLayout layout_warn;

	@InjectView(R.id.layout_slim)
	LinearLayout layout_slim;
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
	@InjectView(R.id.layout_none)
	RelativeLayout layout_none;
	/**
	 * These are three slices of allPaths, one per column of listBuddiesLayout; distributeGroups
	 * fills them.
	 */
	List<String> firstPaths = new ArrayList<String>();
	List<String> secondPaths = new ArrayList<String>();
	List<String> thirdPaths = new ArrayList<String>();
	List<String> allPaths;
	CircularAdapter firstAdapter, secondAdapter, thirdAdapter;
	/**
	 * Holds the photos found by the scan. It is cleared when a scan task starts, passed to the
	 * slim task, and trimmed of selected photos by removeSelected.
	 */
	List<MediaItem> scannedPhotos = new ArrayList<MediaItem>();
	PhotoTask currentTask;
	/**
	 * totalCount, doneCount and pendingCount mirror the last slim progress report; doneCount
	 * staying 0 tells updateSlimProgress that no report came in.
	 */
	int totalCount;
	int doneCount;// 已经处理的图片数量
	int pendingCount;
	/**
	 * Holds the photos that slim reports marked as selected; it stays null until the first slim
	 * report or the cancel fallback creates it.
	 */
	List<MediaItem> selectedPhotos;
	LoadingDialog2 shareDialog;
	/**
	 * Bytes saved so far, summed from slim progress reports and reset to 0 when a slim task
	 * starts.
	 */
	long savedBytes = 0;
	Bitmap blurBitmap = null;// 模糊背景专用
	private Bitmap afterBitmap;
	/**
	 * A snapshot of layout_root, written on the first share click and reused while the file still
	 * exists.
	 */
	File shareFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigphoto);
		ButterKnife.inject(this);

		iv_left.setImageResource(R.drawable.btn_back_selector);
		tv_right.setVisibility(View.GONE);
		ivRight.setVisibility(View.GONE);
		iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector
				: R.drawable.btn_back_selector);
		tv_title.setTextColor(nightMode ? Color.WHITE : getResources()
				.getColor(R.color.color_title));
		tv_title.setText(R.string.btn_slim);
		isAppInForeground();
	}

	/**
	 * A stored list that is null or empty counts as no cache, so a fresh scan runs. The dialog is
	 * created on both paths because later share clicks and showPhotoDialog use it.
	 */
	private void isAppInForeground() {
		List<MediaItem> mediaItems = AppStateUtils.getData(PageId.Big);
		shareDialog = new LoadingDialog2(activityContext);
		if (mediaItems == null || mediaItems.isEmpty()) {
			startScan();
		} else {
			startCacheLoad(mediaItems);
		}
	}

	private void startCacheLoad(List<MediaItem> list) {
		CacheLoadTask task = new CacheLoadTask(this, list);
		task.start();
	}

	/**
	 * 开始加载
	 */
	void startScan() {
		// The tag is set before the scan starts, so a click during scanning takes the "scan"
		// branch of onClick.
		btn_state.setTag("scan");
		new ScanStartTask(this).start();
	}

	/**
	 * 分组
	 */
	void distributeGroups() {
		// allPaths must hold at least one path, since get(0) throws on an empty list. With one or
		// two paths, each column still gets one entry and path 0 is repeated where needed: two
		// paths give first=[p0], second=[p1], third=[p0].
		if (allPaths.size() < 3) {
			firstPaths.add(allPaths.get(0));
			if (allPaths.size() == 2) {
				secondPaths.add(allPaths.get(1));
			} else {
				secondPaths.add(allPaths.get(0));
			}
			if (allPaths.size() < 3) {
				thirdPaths.add(allPaths.get(0));
			}
		} else {
			// Shuffling before slicing mixes the columns. With 7 paths, size is 2, so the columns
			// get indices 0–1, 2–3 and 4–6; any remainder always lands in the third column.
			Collections.shuffle(allPaths);
			int size = allPaths.size() / 3;
			firstPaths.addAll(allPaths.subList(0, size));
			secondPaths.addAll(allPaths.subList(size, size * 2));
			thirdPaths.addAll(allPaths.subList(size * 2, allPaths.size()));
		}

		firstAdapter = new CircularAdapter(activityContext, firstPaths);
		secondAdapter = new CircularAdapter(activityContext, secondPaths);
		thirdAdapter = new CircularAdapter(activityContext, thirdPaths);
		listBuddiesLayout.setAdapters(firstAdapter, secondAdapter, thirdAdapter);
		listBuddiesLayout.setGap(DisplayUtils.dpToPx(activityContext, 5.0F));

	}

	@Override
	protected void onStart() {
		super.onStart();
		applyDayNightBackground(layout_header);
		if (nightMode) {
			layout_root.setBackgroundColor(getResources().getColor(
					R.color.main_night_bg));
		} else {
			layout_root.setBackgroundColor(getResources().getColor(
					R.color.main_white_bg));
		}
	}

	private void cancelTask() {
		// currentTask is nulled after cancel, so a second call finds nothing and cancels nothing.
		if (null != currentTask) {
			currentTask.cancel();
			currentTask = null;
		}
	}

	final void startScanTask() {
		// Any running task is cancelled first, so only one task reports to this listener at a
		// time.
		cancelTask();
		currentTask = new BigPhotoScanTask(
				"TAG_SCAN_BIG_PHOTOS");
		currentTask.setListener(this);
		currentTask.start();
	}

	@Override
	public void onBackPressed() {
		cancelTask();
		// Photos already reported as selected are released before leaving; the task has been told
		// to stop before this loop runs.
		if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
			for (MediaItem item : selectedPhotos) {
				item.release();
			}
		}
		super.onBackPressed();
	}

	@OnClick({ R.id.iv_left, R.id.btn_state })
	public void onClick(View view) {
		if (view.getId() == R.id.iv_left) {
			onBackPressed();
			return;
		}
		// btn_state moves by its tag. "scan" becomes "slim" and stops the scan early; "slim"
		// becomes "slimming" and starts slimming; "slimming" becomes "share" and stops slimming;
		// "none" closes the screen; "share" sends a snapshot.
		if (view.getId() == R.id.btn_state) {
			Object tag = view.getTag();
			if ("scan".equals(tag)) {
				view.setTag("slim");
				cancelTask();
			} else if ("slim".equals(tag)) {
				view.setTag("slimming");
				EventLogger.log("bigphoto_slimming");
				layout_warn.setVisibility(View.GONE);
				layout_scan.setVisibility(View.GONE);
				layout_slim.setVisibility(View.VISIBLE);
				btn_state.setText(R.string.reduction_stop_btn);
			    ViewAnimUtils.startHandleAnim(activityContext, iv_handle);
				startSlimTask();
			} else if ("slimming".equals(tag)) {
				view.setTag("share");
				cancelTask();
			} else if ("none".equals(tag)) {
				finish();
			} else if ("share".equals(tag)) {
				EventLogger.log("bigphoto_share");
				// The screenshot is taken only once; if the file was deleted, it is captured and
				// saved again on the next click.
				if (shareFile == null || !shareFile.exists()) {
					Bitmap bitmapShare = null;
					String shareFilePath;
					bitmapShare = ViewCapture
							.captureView(layout_root);
					shareFilePath = FileUtils.getSharePicDir() + File.separator
							+ FileUtils.getShareFileName();
					ImageUtils.saveBitmap(bitmapShare, shareFilePath);
					shareFile = new File(shareFilePath);
				}

				// The file is checked again after saving. With no share targets, only a toast is
				// shown.
				if (shareFile.exists()) {
					List<ShareTarget> shareTargets = ShareUtil
							.getShareTargets(activityContext, true);
					if (shareTargets.isEmpty()) {
						ToastUtils.show(activityContext,
								R.string.tip_no_share);
					} else {
						ArrayList<Uri> uris = new ArrayList<Uri>();
						uris.add(Uri.fromFile(shareFile));
						if (null != shareDialog) {
							shareDialog.showShareDialog(shareTargets, uris);
						}
					}
				}

			}

		}
	}

	private void startSlimTask() {
		cancelTask();
		currentTask = new SlimTask("TAG_SLIM_BIG_PHOTOS",scannedPhotos);
		currentTask.setListener(this);
		currentTask.start();
	}

	@Override
	public void onTaskStart(String tag) {
		// Each task resets only the data it rebuilds: slimming zeroes savedBytes, and scanning
		// empties scannedPhotos.
		if ("TAG_SLIM_BIG_PHOTOS".equals(tag)) {
			savedBytes = 0;
		} else if ("TAG_SCAN_BIG_PHOTOS".equals(tag)) {
			scannedPhotos.clear();
		}
	}

	@Override
	public void onTaskProgress(String tag, Object... ob) {
		// Scan reports carry {item or null, progress, total}. A null item updates the counter text
		// without adding a photo. The local totalCount shadows the field, which only slim reports
		// update.
		if ("TAG_SCAN_BIG_PHOTOS".equals(tag)) {
			MediaItem bean = (MediaItem) ob[0];
			int totalCount = (Integer) ob[2];
			int progress = (Integer) ob[1];
			if (bean != null) {
				scannedPhotos.add(bean);
				tv_num.setText(String.valueOf(scannedPhotos.size()));
			}
			tv_search.setText(getString(R.string.txt_scan_num, progress,
					totalCount));
		} else {
			// Slim reports carry {done, total, bytes saved by this photo, pending, item}.
			// savedBytes adds the third value, so reports of 300000 and 500000 bytes show 800000
			// bytes, formatted.
			doneCount = (Integer) ob[0];
			totalCount = (Integer) ob[1];
			savedBytes += (Long) ob[2];
			pendingCount = (Integer) ob[3];
			MediaItem mediaItem = (MediaItem) ob[4];
			if (null == selectedPhotos) {
				selectedPhotos = new ArrayList<MediaItem>();
			}
			if (mediaItem.selected) {
				selectedPhotos.add(mediaItem);
			}

			tv_slimsize.setText(Formatter.formatFileSize(activityContext,
					savedBytes));
			tv_progress.setText(getString(R.string.txt_deal_num, doneCount,
					totalCount));
		}
	}

	@Override
	public void onTaskFinish(String tag) {
		// removeSelected runs again here. For slim tasks showShareState has already removed the
		// selected photos, so this call only stores the same list again.
		onTaskResult(tag);
		removeSelected();
	}

	@Override
	public void onTaskCancel(String tag) {
		// On cancel, the fallback runs before the result screen, so a slim stopped before its
		// first report can still show one photo.
		updateSlimProgress();
		onTaskResult(tag);
	}

	private void updateSlimProgress() {
		// This only applies when no progress report arrived. Example: the first photo has
		// originalSize 5000000 and its file is now 3000000 bytes, so slimmedSize is 3000000,
		// savedBytes is 2000000, doneCount is 1, and totalCount is the list size. If the check
		// fails, nothing changes.
		if (0 == doneCount && null != scannedPhotos
				&& !scannedPhotos.isEmpty()) {
			MediaItem item = scannedPhotos.get(0);
			if (isSlimmable(item)) {
				// isSlimmable has just set selected to true, so this branch runs whenever that
				// check passed.
				if (item.selected) {
					if (null == selectedPhotos) {
						selectedPhotos = new ArrayList<MediaItem>();
					} else {
						selectedPhotos.clear();
					}
					selectedPhotos.add(item);
					savedBytes = item.originalSize - item.slimmedSize;
					doneCount = 1;
					totalCount = scannedPhotos.size();
				}
				tv_slimsize.setText(Formatter.formatFileSize(activityContext,
						savedBytes));
				tv_progress.setText(getString(R.string.txt_deal_num, doneCount,
						totalCount));
			}
		}
	}

	private boolean isSlimmable(MediaItem item) {
		try {
			File file = new File(item.path);
			if (file.exists()) {
				// A file smaller than the recorded original counts as slimmed, and an empty file
				// takes MediaUtils2's default size instead of 0. A missing file, or any exception,
				// returns false.
				if (item.originalSize > file.length()) {
					item.slimmedSize = (file.length() == 0) ? MediaUtils2
							.getDefaultFileSize() : file.length();
					item.selected = true;
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void onTaskResult(String tag) {
		if ("TAG_SCAN_BIG_PHOTOS".equals(tag)) {
			showScanResult();
		} else {
			showShareState();
		}
	}

	private void showShareState() {
		// removeSelected runs before the preview photo is picked, so the fallback to scannedPhotos
		// only sees photos that were not selected.
		btn_state.setTag("share");
		removeSelected();
		MediaItem item = null;
		if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
			item = selectedPhotos.get(0);
		}
		if (item == null && scannedPhotos != null && !scannedPhotos.isEmpty()) {
			item = scannedPhotos.get(0);
		}

		// If neither list holds a photo, there is nothing to preview, so the screen closes.
		if (item == null) {
			finish();
			return;
		}
		// Each loader is tried only when the one before it returned null; the last one loads a
		// thumbnail and marks it as such.
		afterBitmap = BitmapLoader.loadBitmap(activityContext, item.path);
		if (afterBitmap == null) {
			afterBitmap = ImageLoader.getInstance().loadImageSync(
					com.c.a.b.d.c.a.FILE.b(item.path), ImageOptions.fileOptions());
		}
		if (afterBitmap == null) {
			afterBitmap = ImageLoader.getInstance()
					.loadImageSync("collage://" + item.path, ImageOptions.fileOptions());
		}
		boolean isThumbnail = false;
		if (afterBitmap == null) {
			afterBitmap = ImageLoader.getInstance().loadImageSync(
					com.c.a.b.d.c.a.THUMBNAIL.b(item.path),
					ImageOptions.thumbnailOptions());
			isThumbnail = true;
		}

		// A full image wider or taller than 6000 pixels is replaced by its thumbnail: 8000×4000 is
		// reloaded, while 5000×5000 is kept.
		if (!isThumbnail && afterBitmap != null
				&& (afterBitmap.getWidth() > 6000 || afterBitmap.getHeight() > 6000)) {
			afterBitmap = ImageLoader.getInstance().loadImageSync(
					com.c.a.b.d.c.a.THUMBNAIL.b(item.path),
					ImageOptions.thumbnailOptions());

		}

		iv_afterview.setImageBitmap(afterBitmap);
		tv_slim_size.setText(getString(R.string.txt_share_ex, doneCount,
				Formatter.formatFileSize(activityContext, savedBytes)));
		btn_state.setText(R.string.btn_bottom_share);
		layout_slim.setVisibility(View.GONE);
		layout_share.setVisibility(View.VISIBLE);
		// The preview gets its click handler only when at least one photo was selected.
		if (selectedPhotos == null || selectedPhotos.isEmpty()) {
			return;
		}
		iv_afterview.setOnClickListener(new AfterViewClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The views drop their bitmaps before the bitmaps are recycled, because a view that draws
		// a recycled bitmap throws.
		if (iv_afterview != null) {
			iv_afterview.setImageBitmap(null);
			iv_blurbg.setBackgroundDrawable(null);
		}

		if (afterBitmap != null && !afterBitmap.isRecycled()) {
			afterBitmap.recycle();
			afterBitmap = null;
		}
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
			blurBitmap = null;
		}
	}

	void showScanResult() {
		// Returns early once the activity is finishing, since a task callback can arrive after
		// finish.
		if (isFinishing()) {
			return;
		}

		ivRight.setImageResource(nightMode ? R.drawable.btn_help_white_selector
				: R.drawable.btn_help_selector);
		ivRight.setOnClickListener(new HelpClickListener(this));
		ivRight.setVisibility(View.VISIBLE);
		// The columns are stopped and captured for the blurred background before either result
		// layout is shown.
		listBuddiesLayout.setStop(true);
		captureBlur();
		if (scannedPhotos != null && !scannedPhotos.isEmpty()) {
			showSlimReady();
		} else {
			showNoResult();
		}

	}

	final void showPhotoDialog() {
		if (isFinishing()) {
			return;
		}
		MediaItem item = null;
		if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
			item = selectedPhotos.get(0);
		}
		if (item == null && scannedPhotos != null && !scannedPhotos.isEmpty()) {
			item = scannedPhotos.get(0);
		}
		if (item != null) {
			shareDialog.showHelpDialog(item);
		}
	}

	private void removeSelected() {
		// The remaining photos are stored so that a later visit loads this list instead of
		// scanning.
		if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
			scannedPhotos.removeAll(selectedPhotos);
		}
		AppStateUtils.setData(PageId.Big, scannedPhotos);
	}

	/**
	 * 那些可以压缩拉
	 */
	private void showSlimReady() {
		// On the first run, the cache is prepared and a help dialog for the first photo is shown.
		// This happens before sorting, so the dialog uses scan order.
		if (!FileUtil.isCacheReady()) {
			FileUtil.prepareCache();
			showPhotoDialog();
		}
		btn_state.setTag("slim");
		Collections.sort(scannedPhotos, new ScanResultComparator());
		layout_warn.setVisibility(View.VISIBLE);
		btn_state.setText(R.string.btn_slim_all);
		tv_search.setVisibility(View.INVISIBLE);
		iv_goto.setVisibility(View.VISIBLE);
		layout_num.setOnClickListener(new ScanNumClickListener(this));
	}

	/**
	 * 打开详情
	 */
	final void openSlimDetail() {
		EventLogger.log("SlimDetailActivity");
		// The list is stored under PageId.Big before the detail page starts, and this screen
		// finishes so the detail page replaces it.
		AppStateUtils.setData(PageId.Big, scannedPhotos);
		startActivity(new Intent(activityContext, SlimDetailActivity.class));
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.abc_fade_out);
	}

	/**
	 * 扫描结果为空拉
	 */
	final void showNoResult() {
		ivRight.setVisibility(View.GONE);
		btn_state.setTag("none");
		layout_scan.setVisibility(View.GONE);
		layout_none.setVisibility(View.VISIBLE);
		btn_state.setText(R.string.txt_scan_none_know);
	}

	private void captureBlur() {
		try {
			// A failed capture only prints the error. PrepareBlurTask starts either way, with
			// blurBitmap unchanged.
			blurBitmap = ViewCapture.captureView(listBuddiesLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new PrepareBlurTask(this).start();
	}

	@Override
	protected void onPause() {
		// Leaving the screen cancels whichever scan or slim task is running.
		cancelTask();
		super.onPause();
	}
}
