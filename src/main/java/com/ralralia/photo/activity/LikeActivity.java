/*
 * Shows favourite photos in a grid, or an empty layout when there are none. onCreate binds the
 * views, which creates the privacy file manager; loadPhotos then initialises it, sets the state to
 * normal and starts LoadPhotosTask on a new thread with this activity. refreshView picks the grid
 * or the empty layout from photos, and the grid adapter is built once and only notified after
 * that. A long click in the normal state switches to the selecting state, where the title shows
 * the selected count and the left icon becomes a select-all button.
 */
package com.ralralia.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.model.PhotoItem;
import com.torrorex.photo.privacylib.manager.PrivacyFileManager;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.PhotoGridAdapter;
import com.ralralia.photo.util.DensityUtil;
import com.ralralia.photo.ui.NewGridView;

import java.util.List;

/**
 * "我的最爱"界面
 */
public class LikeActivity extends BaseActivity {
	Context context;

	PrivacyFileManager privacyManager;
	PhotoGridAdapter gridAdapter;
	NewGridView gridView;
	TextView titleView;
	TextView rightText;
	ImageView rightIcon;
	View emptyLayout;
	ImageView selectAllButton;

	/**
	 * state starts as STATE_NORMAL in loadPhotos and becomes STATE_SELECTING on a long click.
	 */
	private static final int STATE_NORMAL = 1;
	private static final int STATE_SELECTING = 2;
	private static final int STATE_EXTRA = 3;

	ImageView albumMoreButton;
	View bottomControls;
	ImageView likeButton;
	ImageView deleteButton;
	int state;
	int lastState;
	List<PhotoItem> photos;
	int selectedCount;
	View albumMoreLayout;
	View closeButton;

	View moveLayout;
	View copyLayout;
	View addTagLayout;
	View shareLayout;
	View collageLayout;
	View picShowLayout;
	View albumMoreRoot;

	/**
	 * Set to false both when loading starts and in onDestroy, before super.onDestroy runs.
	 */
	public boolean loadingPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_like);
		// bindViews must come first: it creates privacyManager, which loadPhotos initialises.
		bindViews();
		loadPhotos();
	}

	private void loadPhotos() {
		state = STATE_NORMAL;
		loadingPhotos = false;

		// The manager is initialised on this thread before the loading thread starts.
		privacyManager.init();
		new Thread(new LoadPhotosTask(this)).start();

	}

	/**
	 * A null or empty photos list shows the empty layout; if gridView was not found, nothing
	 * changes.
	 */
	final void refreshView() {
		if (gridView != null) {
			if (photos != null && !photos.isEmpty()) {
				showGrid();
			} else {
				showEmpty();
			}
		}
	}

	private void showGrid() {
		if (gridView != null) {
			rightText.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			// The adapter keeps the list it is built with, so later changes must be made in that
			// same list; assigning a new list to photos would not reach the grid.
			if (gridAdapter == null) {
				gridAdapter = new PhotoGridAdapter(context, photos);
				gridAdapter.editable = false;
				gridAdapter.setListener(new ItemClickListener(this));
				gridView.setOnChangeListener(new ChangeListener(this));
				gridView.setAdapter(gridAdapter);
			}
			gridAdapter.notifyDataSetChanged();
		}
	}

	private void showEmpty() {
		rightText.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void bindViews() {
		selectAllButton = (ImageView) findViewById(R.id.iv_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightText = (TextView) findViewById(R.id.tv_right);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		gridView = (NewGridView) findViewById(R.id.gridView);
		emptyLayout = findViewById(R.id.layout_empty);
		bottomControls = findViewById(R.id.layout_bottom_controls);

		albumMoreButton = (ImageView) findViewById(R.id.iv_album_more);
		likeButton = (ImageView) findViewById(R.id.iv_like);
		deleteButton = (ImageView) findViewById(R.id.iv_del);
		albumMoreRoot = findViewById(R.id.layout_album_more_tooler_root);
		albumMoreLayout = findViewById(R.id.layout_album_more_tooler);
		closeButton = findViewById(R.id.btn_close);
		moveLayout = findViewById(R.id.layout_move);
		copyLayout = findViewById(R.id.layout_copy);
		addTagLayout = findViewById(R.id.layout_add_tag);
		shareLayout = findViewById(R.id.layout_share);
		collageLayout = findViewById(R.id.layout_collage);
		picShowLayout = findViewById(R.id.layout_pic_show);

		// The grid gets a 48 dp top margin, converted to pixels for the screen density.
		gridView.setMarginTop(DensityUtil.dip2px(context, 48f));
		privacyManager = new PrivacyFileManager(context);

	}

	public void onItemClick(final int position, final View view) {
		if (gridAdapter == null || gridAdapter.getPhoto(position) == null
				|| state != STATE_NORMAL) {
		}
	}

	/**
	 * Shows a prompt when nothing is selected and the count otherwise; the select-all icon and its
	 * "all" tag appear only when every photo is selected, so 5 of 5 gives "all" and 4 of 5 gives
	 * "none". A non-zero count needs photos to be non-null.
	 */
	final void updateSelectionTitle() {
		if (selectedCount == 0) {
			titleView.setText(R.string.text_please);
			selectAllButton.setImageResource(R.drawable.btn_select);
			selectAllButton.setTag("none");
		} else {
			titleView.setText(getString(R.string.text_chosed_num,
					selectedCount));
			if (selectedCount == photos.size()) {
				selectAllButton.setImageResource(R.drawable.btn_selectall);
				selectAllButton.setTag("all");
			} else {
				selectAllButton.setImageResource(R.drawable.btn_select);
				selectAllButton.setTag("none");
			}
		}
	}

	/**
	 * Always returns true so the long click is consumed; a long click while already selecting
	 * changes nothing.
	 */
	public boolean onItemLongClick(int position) {
		if (state == STATE_NORMAL) {
			enterSelectMode();
		}
		return true;
	}

	private void enterSelectMode() {
		// The check is repeated here so a direct call also only works from the normal state.
		if (state == STATE_NORMAL) {
			state = STATE_SELECTING;
			rightText.setText(R.string.btn_cancel);
			gridView.setSelect(true);
			updateSelectionTitle();
			rightIcon.setVisibility(View.VISIBLE);

			selectAllButton.setImageResource(R.drawable.btn_select);
			selectAllButton.setTag("none");
			selectAllButton.setOnClickListener(new SelectAllListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		loadingPhotos = false;
		super.onDestroy();
	}
}
