/*
 * Shows the media items marked liked in a header-and-footer grid, or an empty message when there
 * are none. hideContent rebuilds the items list from the data manager's full media list.
 * updateTitle then either fills the grid through one reused GridAdapter or calls
 * bindTakePhotoButton. handleEvent edits that same list as media events arrive and posts
 * LikeRefreshTask to the UI thread. Taps open the pager or call MediaUtils2.playVideo, and long
 * presses start select mode. The items list must exist, so hideContent has to run before
 * handleEvent, onItemClick or select mode.
 */
package com.torrorex.photo.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class AlbumLikeFragment extends AlbumBaseFragment {

	public static boolean sChanged = false;
	@InjectView(R.id.gridView)
	GridViewWithHeaderAndFooter gridView;

	List<MediaItem> items;
	GridAdapter adapter;
	
	
	Handler handler = new GuidNavListener(this);

	public AlbumLikeFragment() {
		super(7);
	}

	@Override
	public void onViewReady(View rootView) {
		// The stub is inflated first so its views exist when ButterKnife.inject looks up the
		// required gridView.
		contentStub.setLayoutResource(R.layout.stub_normal);
		contentStub.inflate();
		
		ButterKnife.inject(this, rootView);
		addHeaderAndFooter(gridView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared changed flag is cleared before redrawing, so each change triggers one redraw.
		// Without an adapter the flag is still cleared and nothing is redrawn.
		if (MediaDataManager.getInstance().isDataChanged()) {
			MediaDataManager.getInstance().setDataChanged(false);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				// If the list is empty after the change, the view switches to the empty state.
				if (items == null || items.isEmpty()) {
					bindTakePhotoButton();
				}
			}
		}
	}

	@Override
	public void handleEvent(MediaEvent event) {
		// Codes 1 and 6 insert, and 2, 4 and 8 refresh only when the item is listed, with 4 also
		// removing it. Codes 3 and 5 remove, 11 removes a batch, and any other code is ignored.
		switch (event.type) {
		case 1:
		case 6:
			// An item already in the list is not added again. A new one goes right after its
			// anchor, or at the end if the anchor is not here; it is marked liked before
			// addLike stores it.
			if (!this.items.contains(event.item)) {
				int index = this.items.indexOf(event.anchor);
				event.item.liked = true;
				com.torrorex.photo.cache.ImageFileDeleter.addLike(event.item);
				if (index >= 0) {
					this.items.add(index + 1, event.item);
				} else {
					this.items.add(this.items.size(), event.item);
				}
			}

			showMainMenu();
			break;

		case 2:
		case 4:
		case 8:
			// With code 2 or 8 and an item that is not listed, nothing happens, not even a
			// refresh.
			int index = this.items.indexOf(event.item);
			if (index >= 0) {
				if (4 == event.type) {
					this.items.remove(index);
				}
				showMainMenu();
			}
			break;

		case 3:
		case 5:
			// Unlike codes 2, 4 and 8, these post the refresh even when the item was absent.
			index = this.items.indexOf(event.item);
			if (index >= 0) {
				this.items.remove(index);
			}
			showMainMenu();
			break;

		case 11: {
			// A null or empty batch changes nothing and skips the refresh. List.remove drops one
			// equal occurrence for each listed item.
			if (event.list != null && !event.list.isEmpty()) {
				for (MediaItem item : event.list) {
					this.items.remove(item);
				}
				showMainMenu();
			}
		}

		break;
		}
	}

	private  void  showMainMenu() {
		// The refresh is posted to the UI thread, so handleEvent may be called from another
		// thread. getActivity() is dereferenced, so the fragment must be attached.
		getActivity().runOnUiThread (new LikeRefreshTask(this));
	}

	@Override
	protected void showContent() {
		new LikeLoadTask(this).execute();
	}

	@Override
	protected void hideContent() {
		// Clearing keeps the same list object that updateMediaTabs hands to the adapter.
		if (items == null) {
			items = new ArrayList<MediaItem>();
		} else {
			items.clear();
		}
		// Only items with liked set are kept. A null or empty media list leaves items empty, which
		// leads to the empty state.
		List<MediaItem> mediaItems = MediaDataManager.getInstance().getAllMedia();
		
		if (mediaItems != null && !mediaItems.isEmpty()) {
			for (MediaItem item : mediaItems) {
				if (item.liked) {
					items.add(item);
				}
			}
		}
		
		updateTitle();
	}

	final void updateTitle() {
		// Nothing happens until gridView is bound, so calls made before onViewReady have no
		// effect.
		if (gridView != null) {
			if (items != null && !items.isEmpty()) {
				updateMediaTabs();
			} else {
				bindTakePhotoButton();
			}
		}
	}

	final void updateMediaTabs() {
		if (gridView != null) {
			// The adapter is built once with likes hidden in its cells, and later calls only swap
			// in the list. The grid receives the adapter only if it has none yet.
			if (adapter == null) {
				adapter = new GridAdapter(context, items);
				adapter.setShowLike(false);
				adapter.setListener(new LikeItemListener(this));
			} else {
				adapter.setItems(items);
			}
			if (gridView.getAdapter() == null) {
				gridView.setAdapter(adapter);
			}
			// Each call replaces the grid's change listener with a new LikeChangeListener.
			gridView.setOnChangeListener(new LikeChangeListener(this));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void refreshAfterChange() {
	}

	/**
	 * 响应list点击动作
	 * @param position
	 */
	public void onItemClick(int position, View view) {
		// Rapid repeated taps are dropped.
		if(MediaUtils2.isFastClick()) return;
		
		// The header row takes the first 4 grid positions, so item n sits at grid position n + 4
		// and the pager gets position - 4; with 5 items, only positions 4 to 8 pass.
		if (position < 4 || position > 3 + items.size()) return;
		MediaItem item = adapter.getItemAt(position);
		// Taps in select mode open nothing here.
		if (!selectMode) {
			if (item.isImage()) {
				// The pager reads this list from the data manager and indexes it with position -
				// 4. For example, grid position 6 opens item 2.
				MediaDataManager.getInstance().setPagerMedias(items);
				Intent intent = new Intent(context, MediaPagerActivity.class);
				intent.putExtra("from", 5);
				intent.putExtra("position", position - 4);
				ViewAnimUtils.startActivityWithAnim(getActivity(), view, position, intent);
			} else {
				// Anything that is not an image goes to playVideo, and a toast reports when it
				// returns false.
				if(!MediaUtils2.playVideo(item.path)) {
					ToastUtils.show(context, R.string.tip_play_error); 
				}
			}
		}
	}
	public boolean onItemLongClick(int position ) {
		// Long presses outside the item range, or while already selecting, change nothing. The
		// method returns true in every case.
		if (position>=4&&position <= 3 + items.size()) {
			if (!selectMode) {
				enterSelectMode(true);
			}
		}
		return true;
	}

	@Override
	public void exitSelectMode() {
		super.exitSelectMode();
		gridView.setSelect(false);
	}

	@Override
	public void enterSelectMode(boolean fromList) {
		super.enterSelectMode(fromList);
		// The total is taken from the current list size after the base enters select mode.
		setTotalCount(items.size());
		gridView.setSelect(true);
	}

	@Override
	protected void bindTakePhotoButton() {
		// Skipped until gridView is bound. In this album the take-photo button stays hidden and
		// the no-like text is shown.
		if (gridView != null) {
			super.bindTakePhotoButton();
			gridView.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
			btn_takephoto.setVisibility(View.GONE);
			tv_empty.setText(R.string.txt_nolike);
		}
	}

	@Override
	public void setToolbarVisible(boolean visible, boolean checkAll) {
		// Marks every item selected or unselected at once and sets selectedCount to match. For
		// example, 5 items with checkAll true give 5, and false gives 0. Hiding the toolbar leaves
		// the selection untouched.
		if (visible && items != null && !items.isEmpty()) {
			for (MediaItem item : items) {
				item.selected = checkAll;
				item.lastSelected = null;
			}
			adapter.notifyDataSetChanged();
			selectedCount = checkAll ? items.size() : 0;
		}
	}
}
