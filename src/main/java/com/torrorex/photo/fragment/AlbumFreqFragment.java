/*
 * Shows all media in a grid ordered by FreqComparator, with header and footer rows. photoList is a
 * copy of MediaDataManager's media; unless crop mode is on it is filtered by MediaUtils, and it is
 * then sorted and passed back through setFreqList. startSearch binds it to a GridAdapter that also
 * displays frequency. Media events edit photoList in place and redraw the grid on the UI thread,
 * while a type 7 event defers a full rebuild to the next onResume. The adapter and grid listeners
 * keep selectedCount in step, and setToolbarVisible sets or clears it for all items at once.
 */
package com.torrorex.photo.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.comparator.FreqComparator;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumFreqFragment extends AlbumBaseFragment {

    public static boolean sActive = false;

    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;

    public AlbumFreqFragment() {
        super(5);
    }


    Handler handler = new AlbumFreqHandler(this);


    /**
     * Created on the first load and afterwards cleared and refilled, never reassigned, so the same
     * object is passed to GridAdapter and setFreqList each time.
     */
    List<MediaItem> photoList;
    GridAdapter gridAdapter;
    private boolean reloadPending = false;


    @Override
    public void onViewReady(View view) {
        contentStub.setLayoutResource(R.layout.stub_normal);
        contentStub.inflate();
        ButterKnife.inject(this, view);
        addHeaderAndFooter(gridView);
    }


    /**
     * An empty or missing list returns before setFreqList, so MediaDataManager keeps its previous
     * frequency list in that case. Otherwise the list is passed to MediaUtils.filterMediaList
     * unless crop mode is on, sorted by FreqComparator, and published.
     */
    final void showMainMenu() {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        if (!AppContext.getInstance().isCropMode()) {
            MediaUtils.filterMediaList(photoList);
        }
        Collections.sort(photoList, new FreqComparator());
        MediaDataManager.getInstance().setFreqList(photoList);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so a second resume during the load does not start another one. The dialog
        // is skipped if the activity is finishing.
        if (reloadPending) {
            reloadPending = false;
            if (!getActivity().isFinishing()) {
                dialogHelper.show();
            }
            // A type 7 event makes this copy the media on a worker thread. The list and the grid
            // are then rebuilt on the UI thread.
            new AsyncTask<Void, Void, List<MediaItem>>() {
                @Override
                protected List<MediaItem> doInBackground(Void... voids) {
                    return new ArrayList<MediaItem>(MediaDataManager.getInstance().getAllMedia());
                }

                @Override
                protected void onPostExecute(List<MediaItem> items) {
                    if (photoList == null) {
                        photoList = new ArrayList<MediaItem>();
                    } else {
                        photoList.clear();
                    }
                    photoList.addAll(items);
                    showMainMenu();
                    dialogHelper.dismiss();
                    updateMediaTabs();
                }
            }.execute();
        }
    }

    @Override
    public void handleEvent(MediaEvent event) {
        int index = -1;
        // Event types not listed, including 9 and 10, change nothing here.
        switch (event.type) {
            case 1:
            case 6:
                //新图加在原图后面
                if (photoList != null && !photoList.contains(event.item)) {
                    // An item already present is skipped. A new item goes right after its anchor
                    // when the anchor is in the list, and at the end otherwise. There is no
                    // re-sort, so it keeps that place until the next full rebuild. Example: an
                    // anchor at index 4 puts the new item at 5.
                    int position = photoList.indexOf(event.anchor);
                    if (position >= 0) {
                        photoList.add(position + 1, event.item);
                    } else {
                        photoList.add(photoList.size(), event.item);
                    }
                }
                updateTitle();
                break;
            case 3:
            case 5:
                //删除
                if (photoList != null && !photoList.isEmpty()) {
                    index = photoList.indexOf(event.item);
                }
                // An item not in the list gives index −1 and nothing is removed, but the grid is
                // still redrawn.
                if (index >= 0) {
                    photoList.remove(index);
                }
                updateTitle();
                break;
            case 2:
            case 4:
            case 8:
                //修改图片
                index = photoList == null ? -1 : photoList.indexOf(event.item);
                // A modified item is redrawn only when it is in the list, and the order is not
                // recomputed.
                if (index >= 0) {
                    updateTitle();
                }
                break;
            case 7:
                reloadPending = true;
                break;
        }
    }

    /**
     * Posts a full redraw to the UI thread, so handleEvent can call it from any thread. Before
     * startSearch has made the adapter it does nothing.
     */
    final void updateTitle() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void showContent() {
        // Copies the media on a worker thread, then fills, sorts and shows photoList on the UI
        // thread.
        new AsyncTask<Void, Void, List<MediaItem>>() {

            @Override
            protected List<MediaItem> doInBackground(Void... voids) {
                return new ArrayList<MediaItem>(MediaDataManager.getInstance().getAllMedia());
            }

            @Override
            protected void onPostExecute(List<MediaItem> items) {
                if (photoList == null) {
                    photoList = new ArrayList<MediaItem>();
                } else {
                    photoList.clear();
                }
                photoList.addAll(items);
                showMainMenu();
                updateMediaTabs();
            }
        }.execute();
    }

    @Override
    protected void hideContent() {
        // Same rebuild as showContent, but done entirely on the calling thread.
        if (photoList == null) {
            photoList = new ArrayList<MediaItem>();
        } else {
            photoList.clear();
        }
        photoList.addAll(MediaDataManager.getInstance().getAllMedia());
        showMainMenu();
        updateMediaTabs();
    }

    final void updateMediaTabs() {
        // Both checks let this run before onViewReady or with no media. An empty list shows the
        // empty layout instead of the grid.
        if (gridView == null) return;
        if (photoList == null || photoList.isEmpty()) {
            showEmpty();
        } else {
            startSearch();
        }
    }


    /**
     * 开始显示
     */
    final void startSearch() {
        if (gridView == null) return;
        // The adapter is made once and is later only handed photoList again. setAdapter, the grid
        // listener and notifyDataSetChanged run on every call.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(context, photoList);
            gridAdapter.setShowFreq(true);
            gridAdapter.setListener(new SelectionListener() {
                @Override
                public void onItemClick(int position, View view) {
                    AlbumFreqFragment.this.onItemClick(position, view);
                }

                @Override
                public boolean onItemLongClick(int position) {
                    return AlbumFreqFragment.this.onItemLongClick(position);
                }

                @Override
                public void onSelectChanged(boolean selected) {
                    // Each adapter selection change moves selectedCount by one and refreshes the
                    // selection UI.
                    selectedCount += selected ? 1 : -1;
                    updateSelectionUi();
                }
            });
        } else {
            gridAdapter.setItems(photoList);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.VISIBLE);
        layout_empty.setVisibility(View.GONE);
        gridView.setOnChangeListener(new GridViewWithHeaderAndFooter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, MediaItem item, boolean select) {
                // Each item the grid flips in select mode moves the count by one.
                selectedCount += select ? 1 : -1;
                updateSelectionUi();
            }
        });
        gridAdapter.notifyDataSetChanged();
    }

    public void onItemClick(int position, View view) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        // Positions 0 to 3 are the header row. The others are shifted by 4 to get the index passed
        // to the pager.
        if (position < 4 || position > photoList.size() + 3)
            return;
        MediaItem item = gridAdapter.getItemAt(position);
        // Outside select mode, an image opens MediaPagerActivity at position − 4, and a video is
        // played with a toast if that fails. In select mode this method ignores the tap.
        if (!selectMode) {
            if (item.isImage()) {
                Intent intent = new Intent(context, MediaPagerActivity.class);
                intent.putExtra("from", 14);
                intent.putExtra("position", position - 4);
                ViewAnimUtils.startActivityWithAnim(getActivity(), view, position, intent);
            } else {
                if (!MediaUtils2.playVideo(item.uri)) {
                    ToastUtils.show(context, R.string.tip_play_error);
                }
            }
        }
    }

    public boolean onItemLongClick(int position) {
        // Uses the same content range as onItemClick. The press is always reported as handled.
        if (position >= 4 && position <= photoList.size() + 3) {
            if (!selectMode) {
                enterSelectMode(true);
            }
        }
        return true;
    }

    @Override
    public void exitSelectMode() {
        super.exitSelectMode();
        // The grid's own select flag follows the fragment's select mode, here and in
        // enterSelectMode.
        gridView.setSelect(false);
    }

    @Override
    public void enterSelectMode(boolean showContextMenu) {
        super.enterSelectMode(showContextMenu);
        gridView.setSelect(true);
    }

    @Override
    protected void showEmpty() {
        // Guarded because this can run before the grid is bound.
        if(gridView != null){
            super.showEmpty();
            gridView.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setToolbarVisible(boolean select, boolean isClickSelect) {
        // Returns unless select is true and the list has items. Every item then gets selected =
        // isClickSelect with lastSelected cleared. selectedCount becomes the list size or 0, for
        // example 12 when twelve items are all selected.
        if (!select || photoList == null || photoList.isEmpty()) {
            return;
        }
        for (MediaItem item : photoList) {
            item.selected = isClickSelect;
            item.lastSelected = null;
        }
        gridAdapter.notifyDataSetChanged();
        selectedCount = isClickSelect ? photoList.size() : 0;
    }

    @Override
    protected void refreshAfterChange() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }
}
