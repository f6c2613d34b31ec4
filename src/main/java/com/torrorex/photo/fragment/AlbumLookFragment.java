/*
 * Shows the media items that have a stored look time in a header-and-footer grid, sorted by
 * MediaDateComparator, or an empty message when none remain. hideContent copies every media item
 * from the data manager. showMainMenu then drops items with no positive look_ value in
 * AppStateUtils, sorts the rest and publishes them as the manager's look items. updateMediaTabs
 * fills the grid or shows the empty state. handleEvent edits the list as events arrive and posts
 * CancelClickListener to the UI thread. Taps open the pager or call playVideo, and long presses
 * enter select mode.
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
import com.torrorex.photo.comparator.MediaDateComparator;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumLookFragment extends AlbumBaseFragment {

	public static boolean sChanged = false;
	@InjectView(R.id.gridView)
	GridViewWithHeaderAndFooter gridView;

	GridAdapter adapter;
	List<MediaItem> items;

	Handler handler = new LookHandler(this);
	public AlbumLookFragment() {
		super(8);
	}

	@Override
	public void onViewReady(View rootView) {
		contentStub.setLayoutResource(R.layout.stub_normal);
		contentStub.inflate();
		
		ButterKnife.inject(this, rootView);
		addHeaderAndFooter(gridView);
	}


	final void showMainMenu() {
		if (items != null && !items.isEmpty()) {
			//过滤掉没有时间的图片
			for (int i = items.size()-1; i >= 0; i--) {
				MediaItem mediaItem = items.get(i);
				if(AppStateUtils.getLong("look_" + mediaItem.path, 0L)<=0){
					items.remove(mediaItem);
				}
			}
			// If filtering removed everything, sorting is skipped but the empty list is still
			// published.
			if (!items.isEmpty()) {
				Collections.sort(items, new MediaDateComparator());
			}
			MediaDataManager.getInstance().setLookItems(items);
		}
	}

	@Override
	public void handleEvent(MediaEvent event) {
		// Codes 1 and 6 insert after the anchor or at the end. Codes 2, 4 and 8 only refresh when
		// the item is listed, and 3 and 5 remove it. Other codes are ignored. Every code from 1 to
		// 8 needs items to be non-null.
		switch (event.type) {
		case 1:
		case 6:
			// Added items are not checked for a look time; that filter runs only from hideContent.
			if (!this.items.contains(event.item)) {
				int index = this.items.indexOf(event.anchor);
				if (index >= 0) {
					this.items.add(index + 1, event.item);
				} else {
					this.items.add(this.items.size(), event.item);
				}
			}
			updateTitle();
			break;
		case 2:
		case 4:
		case 8: {
			if (this.items.indexOf(event.item) >= 0) {
				updateTitle();
			}
		}
		break;
		case 3:
		case 5: {
			// The index stays -1 when the list is null or empty, so nothing is removed but the
			// refresh is still posted.
			int index = -1;
			if (items != null && !items.isEmpty()) {
				index = items.indexOf(event.item);
			}
			if (index >= 0) {
				this.items.remove(index);
			}
			updateTitle();
		}
		break;
		}
	}

	private void updateTitle() {
		// The refresh is posted to the UI thread, so events may come from another thread.
		// getActivity() is dereferenced, so the fragment must be attached.
		getActivity().runOnUiThread (new CancelClickListener(this));
	}

	@Override
	protected void showContent() {
		new LookLoadTask(this).execute();
	}

	@Override
	protected void hideContent() {
		if (items == null) {
			items = new ArrayList<MediaItem>();
		} else {
			items.clear();
		}
		// All media is copied in first, and showMainMenu then filters and sorts it. The grid is
		// updated only after that, from the filtered list.
		items.addAll(MediaDataManager.getInstance().getAllMedia());
		showMainMenu();
		updateMediaTabs();
	}

	final void updateMediaTabs() {
		if (gridView != null) {
			// If the list is empty after filtering, the no-look message replaces the grid.
			if (items != null && !items.isEmpty()) {
				startSearch();
			} else {
				bindTakePhotoButton();
			}
		}
	}

	private void startSearch() {
		if (gridView != null) {
			// The adapter is built once and later given the new list. The grid's adapter is set on
			// every call, and a new change listener replaces the old one.
			if (adapter == null) {
				adapter = new GridAdapter(context, items);
				adapter.setListener(new LookItemListener(this));
			} else {
				adapter.setItems(items);
			}
			gridView.setAdapter(adapter);
			gridView.setOnChangeListener(new LookChangeListener(this));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void refreshAfterChange() {
		// Redraws the existing adapter. Before the grid was first filled this does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 响应list点击动作
	 * @param position
	 */
	public void onItemClick(int position, View view) {
		// Rapid repeated taps are dropped.
		if(MediaUtils2.isFastClick()) return;
		// Only grid positions 4 to items.size() + 3 are items (after the header row). The pager gets position - 4.
		if (position < 4 || position > 3 + items.size()) return;
		MediaItem item = adapter.getItemAt(position);
		// Unlike the liked album, this method sets no pager list on the data manager.
		if (!selectMode) {
			if (item.isImage()) {
				Intent intent = new Intent(context, MediaPagerActivity.class);
				intent.putExtra("from", 21);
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
		if (position >= 4 && position <= 3 + items.size()) {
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
		// Skipped until gridView is bound. It shows the no-look text and hides both the take-photo
		// button and the grid.
		if (gridView != null) {
			super.bindTakePhotoButton();
			tv_empty.setText(R.string.txt_no_look);
			btn_takephoto.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setToolbarVisible(boolean visible, boolean checkAll) {
		// Sets every item's selection to checkAll and sets selectedCount to match. For example, 3
		// items with checkAll false give 0. Hiding the toolbar leaves the selection as it is.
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
