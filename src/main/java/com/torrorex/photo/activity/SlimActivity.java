/*
 * Scans for big photos, lists them in a sticky-header grid as they arrive, and lets the user pick
 * some to slim. startScan runs a BigPhotoScanTask and startSlimTask runs a SlimTask. Both are held
 * in scanTask and report to this activity, and the callbacks tell them apart by SCAN_TAG and
 * SLIM_TAG. selectedCount mirrors the selected flags on bigPhotos, and refreshSelection keeps the
 * slim button text and the select-all label in step with it.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.SlimGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.BigPhotoScanTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.SlimTask;
import com.torrorex.photo.util.ToastUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 大图瘦身界面
 */
public class SlimActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PhotoTask.TaskListener {
	private static final String SCAN_TAG = "scan_big_pics";
	private static final String SLIM_TAG = "slim_big_pics";

	/**
	 * Created with the first scanned photo, so it exists whenever bigPhotos is non-empty; the
	 * selection and slim paths that use it run only after photos exist.
	 */
	private SlimGridAdapter gridAdapter;

	private View rootLayout;
	View headerLayout;
	private View emptyStateView;
	private View slimLayout;

	StickyGridHeadersGridView photoGrid;

	/**
	 * Holds whichever task is current, scan or slim, so stopScanTask cancels either one.
	 */
	private PhotoTask scanTask;

	private LoadingDialog2 progressDialog;

	private Button slimAllButton;
	private ImageView backIcon;
	private TextView titleView;
	private TextView selectAllText;

	/**
	 * Number of photos in bigPhotos whose selected flag is set; refreshSelection clamps it at
	 * zero.
	 */
	private int selectedCount;

	private List<MediaItem> bigPhotos = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slim);
		
		photoGrid = (StickyGridHeadersGridView) findViewById(R.id.stickyGridHeadersGridView);
		rootLayout = findViewById(R.id.layout_root);
		// (setHeadersIgnorePadding is not in StickyGridHeaders 1.0.1: headers keep the padding)
		photoGrid.setOnScrollListener(new SlimScrollListener(this));
		emptyStateView = findViewById(R.id.tv_state);
		headerLayout = findViewById(R.id.layout_header);
		slimLayout = (LinearLayout) findViewById(R.id.layout_slim);
		slimAllButton = (Button) findViewById(R.id.btn_slim_all);
		
		backIcon = (ImageView) findViewById(R.id.iv_left);
		backIcon.setImageResource(R.drawable.btn_back_selector);
		titleView = (TextView) findViewById(R.id.tv_title);
		selectAllText = (TextView) findViewById(R.id.tv_right);
		titleView.setText(R.string.btn_slim);
		selectAllText.setText(R.string.hide_pic_list_choose_button_text);
		selectAllText.setVisibility(View.GONE);
		photoGrid.setOnItemClickListener(this);
		backIcon.setOnClickListener(this);
		progressDialog = new LoadingDialog2(this);
		backIcon.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
		titleView.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
		startScan();
	}

	@Override
	protected void onStart() {
		super.onStart();
		applyDayNightBackground(new View[]{headerLayout});
		setBackgroundColor(rootLayout);
	}

	private void startScan() {
		stopScanTask();
		scanTask = new BigPhotoScanTask(SCAN_TAG);
		scanTask.setListener(this);
		scanTask.start();
	}

	final void stopScanTask() {
		if (scanTask != null) {
			scanTask.cancel();
			scanTask = null;
		}
	}

	@Override
	public void onTaskStart(String tag) {
		if (SCAN_TAG.equals(tag)) {
			progressDialog.showProgress(new SlimScanCallback(this), null, true);
		} else if (SLIM_TAG.equals(tag)) {
		}
	}

	@Override
	public void onTaskProgress(String tag, Object... values) {
		if (SCAN_TAG.equals(tag)) {
			// Scan progress arrives as [photo, count], while slim progress is [count] alone. A
			// null photo only advances the dialog.
			int size = (Integer) values[1];
			MediaItem photo = (MediaItem) values[0];
			if (photo != null) {
				// The adapter wraps bigPhotos itself, so adding to the list and notifying is
				// enough to show each new photo.
				if (gridAdapter == null) {
					gridAdapter = new SlimGridAdapter(activityContext, bigPhotos);
					photoGrid.setAdapter(gridAdapter);
				}
				bigPhotos.add(photo);
				gridAdapter.notifyDataSetChanged();
			}
			progressDialog.setProgress(size);
		} else if (SLIM_TAG.equals(tag)) {
			int size = (Integer) values[0];
			progressDialog.setProgress(size);
		}
	}

	@Override
	public void onTaskFinish(String tag) {
		if (SCAN_TAG.equals(tag)) {
			// The dialog is dismissed only when the scan completes; a cancelled scan just updates
			// the buttons.
			progressDialog.dismiss();
			updateButtons();
		} else if (SLIM_TAG.equals(tag)) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTaskCancel(String tag) {
		if (SCAN_TAG.equals(tag)) {
			updateButtons();
		} else if (SLIM_TAG.equals(tag)) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	private void updateButtons() {
		if ((bigPhotos != null) && !bigPhotos.isEmpty()) {
			// The slim and select-all buttons get listeners only when something was found, so an
			// empty scan leaves them unwired.
			slimAllButton.setOnClickListener(this);
			selectAllText.setTag(false);
			selectAllText.setOnClickListener(this);
			selectAllText.setVisibility(View.VISIBLE);
			slimLayout.setVisibility(View.VISIBLE);
		} else {
			selectAllText.setVisibility(View.GONE);
		}
		updateEmptyState();
	}

	private void updateEmptyState() {
		if ((bigPhotos == null) || bigPhotos.isEmpty()) {
			emptyStateView.setVisibility(View.VISIBLE);
			photoGrid.setVisibility(View.GONE);
		} else {
			emptyStateView.setVisibility(View.GONE);
			photoGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopScanTask();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_slim_all) {
			slimSelected();
		} else if (v.getId() == R.id.iv_left) {
			onBackPressed();
		} else if (v.getId() == R.id.tv_right) {
			// The tag holds whether every photo is selected now, so each tap flips between
			// selecting all and clearing all.
			setAllSelected(!(Boolean) selectAllText.getTag());
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// With a selection, the first back clears it instead of leaving the screen.
		if (selectedCount > 0) {
			setAllSelected(false);
			gridAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	private void setAllSelected(boolean allSelected) {
		Iterator<MediaItem> iterator = bigPhotos.iterator();
		while (iterator.hasNext()) {
			iterator.next().selected = allSelected;
		}
		// The count is assigned directly because every item was just given the same flag.
		selectedCount = allSelected ? bigPhotos.size() : 0;
		selectAllText.setText(allSelected ? R.string.btn_cancel : R.string.hide_pic_list_choose_button_text);
		selectAllText.setTag(allSelected);
		refreshSelection();
	}

	private void slimSelected() {
		// Slimming needs at least one selected photo that is not yet slimmed. Otherwise a toast
		// explains why nothing starts, and the confirm dialog is not shown.
		if (selectedCount > 0) {
			boolean hasSlim = false;
			for (MediaItem photo : bigPhotos) {
				if (photo.selected && !photo.slimmed) {
					hasSlim = true;
					break;
				}
			}
			if (!hasSlim) {
				ToastUtils.show(activityContext, R.string.tip_slimmed);
				return;
			}
			progressDialog.showConfirm(new SlimConfirmCallback(this),
					new SlimCancelCallback(this), true);
		} else {
			ToastUtils.show(activityContext, R.string.tip_select_one);
		}
	}

	final void startSlimTask() {
		// Any running scan is cancelled first, because the slim task takes over the shared
		// scanTask field.
		stopScanTask();
		scanTask = new SlimTask(SLIM_TAG, bigPhotos, selectedCount);
		scanTask.setListener(this);
		scanTask.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as the bigPhotos index, and each toggle moves
		// selectedCount by one.
		MediaItem photo = bigPhotos.get(position);
		if (photo.selected) {
			photo.selected = false;
			selectedCount--;
		} else {
			photo.selected = true;
			selectedCount++;
		}
		refreshSelection();
	}

	private void refreshSelection() {
		// Keeps the count from going below zero before it is shown.
		if (selectedCount < 0) {
			selectedCount = 0;
		}
		gridAdapter.notifyDataSetChanged();
		if (selectedCount > 0) {
			slimAllButton.setText(getString(R.string.btn_slim_num, selectedCount));
		} else {
			slimAllButton.setText(R.string.btn_slim_all);
		}
		// When every photo is selected, the label becomes btn_cancel and the tag true. With 5
		// photos and 5 selected the next tap clears them all; with 4 selected it selects all.
		selectAllText.setText(selectedCount == bigPhotos.size() ? R.string.btn_cancel : R.string.hide_pic_list_choose_button_text);
		selectAllText.setTag(selectedCount == bigPhotos.size());
	}
}
