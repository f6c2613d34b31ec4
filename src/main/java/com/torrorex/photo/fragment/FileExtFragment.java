/*
 * Shows one kind of external media in a grid page. The kind is fixed by the fileType argument
 * given to newInstance, and it picks which data manager list the page displays; an empty-state
 * layout appears when that list is empty. The page works under an AlbumExtFragment parent. Taps
 * open the parent's media pager or play a file, long presses put the parent into select mode, and
 * enterEditMode and exitEditMode lock and unlock the parent's pager. refreshData reloads the list
 * and posts adapter or empty-state updates to the UI thread. onMediaEvent edits the list for
 * matching events and then calls refreshData.
 */
package com.torrorex.photo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FileExtGridAdapter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.List;

public class FileExtFragment extends Fragment {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_FILE = 2;

    private static final String TAG = FileExtFragment.class.getSimpleName();

    /**
     * Stays TYPE_PHOTO when no arguments were set.
     */
    int fileType = TYPE_PHOTO;

    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;

    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    @InjectView(R.id.btn_takephoto)
    Button btn_takephoto;


    /**
     * Set by setParent, then replaced in onCreate by getParentFragment(). Item clicks and edit
     * mode dereference it.
     */
    AlbumExtFragment parentFragment;

    FileExtGridAdapter adapter;
    List<MediaItem> items;


    public void setParent(AlbumExtFragment fragment){
        parentFragment = fragment;
    }

    /**
     * fileType is stored in the argument bundle, which Android keeps when the fragment is
     * re-created, and onCreate reads it back from there.
     */
    public static FileExtFragment newInstance(int fileType) {
        FileExtFragment fragment = new FileExtFragment();
        Bundle args = new Bundle();
        args.putInt("fileType", fileType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) fileType = getArguments().getInt("fileType");
        // This runs before the view exists, so gridView is null. Only items is loaded, or the
        // empty state is posted when the list is empty.
        refreshData(fileType, false, false);

        // Overwrites any value from setParent. The cast throws if the parent is a different
        // fragment type.
        parentFragment = (AlbumExtFragment) getParentFragment();
    }

    protected void addTopPadding(final GridViewWithHeaderAndFooter view) {
        // The header is an empty View, so it only adds 48 dp of space before the first items. The
        // grid's top margin is set to the same 48 dp.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dpToPx(getActivity(), 48.0F));
        View headerView = new View(getActivity());
        headerView.setLayoutParams(lp);
        view.addHeaderView(headerView);
        view.setMarginTop(DisplayUtils.dpToPx(getActivity(), 48.0F));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ext_file_part_2, container, false);
        ButterKnife.inject(this, view);
        LogUtils.debug(TAG, "onCreateView:" + this);
        addTopPadding(gridView);
        // Only a non-null empty list shows the empty state; a null list still goes through
        // setupAdapter.
        if (items != null && items.isEmpty()) {
            showEmptyState();
        } else {
            setupAdapter();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupAdapter() {
        // A new adapter is built on every call, and the grid is made visible over the empty
        // layout.
        adapter = new FileExtGridAdapter(getActivity(), items);
        adapter.setListener(new FileItemListener(this));
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        gridView.setOnChangeListener(new FileChangeListener(this));

        layout_empty.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    public void onItemClick(int position, View view) {
        // Positions above items.size() + 2 are ignored; for example, with 10 items positions up to
        // 12 pass. Nothing happens while the parent is in select mode.
        if (position > items.size() + 2 || parentFragment.selectMode) return;
        // The photo and video pages hand the grid position to the parent's pager with source code
        // 11 or 12. The file page indexes items directly by position.
        if (fileType == TYPE_PHOTO) {
            parentFragment.openMediaPager(view, position, 11);
        } else if (fileType == TYPE_VIDEO) {
            parentFragment.openMediaPager(view, position, 12);
        } else if (fileType == TYPE_FILE) {
            if (!MediaUtils2.playVideo(items.get(position).path)) {
                ToastUtils.show(getActivity(), R.string.tip_play_error);
            }
        }
    }

    public boolean onItemLongClick(int position) {
        if (position > items.size() + 2 || parentFragment.selectMode) return true;
        // Resets the parent's selected count, sets its total to this page's size, then enters
        // select mode. The method returns true in every case.
        parentFragment.selectedCount = 0;
        parentFragment.setTotalCount(items.size());
        parentFragment.enterSelectMode(true);
        return true;
    }


    public void exitEditMode() {
        gridView.setSelect(false);
        // The pager is unlocked only when the parent and its pager exist; enterEditMode locks it
        // without those checks.
        if (parentFragment != null && parentFragment.pager != null)
            parentFragment.pager.setLocked(false);
    }

    public void enterEditMode() {
        parentFragment.setTotalCount(items.size());
        LogUtils.debug(TAG, "editTitleMode:" + this);
        gridView.setSelect(true);
        parentFragment.pager.setLocked(true);
    }

    public void refreshData(int fileType, boolean refreshAdapter, boolean selected) {
        // The same call can be sent to every page, and only the page with the matching type
        // reloads.
        if (this.fileType != fileType) return;
        // The photo page reads getExtPhotos, the video page getExtGifs and the file page
        // getExtVideos. The list is fetched from the data manager on every call.
        switch (fileType) {
            case TYPE_PHOTO:
                items = MediaDataManager.getInstance().getExtPhotos();
                break;
            case TYPE_VIDEO:
                items = MediaDataManager.getInstance().getExtGifs();
                break;
            case TYPE_FILE:
                items = MediaDataManager.getInstance().getExtVideos();
                break;
        }

        // When the list is non-empty and the view is bound, this updates the existing adapter or
        // builds the first one. An empty or null list posts the empty state, even before the view
        // exists.
        if (items != null && !items.isEmpty()) {
            if (gridView != null) {
                if (adapter != null) {
                    // With refreshAdapter, every item's selected flag is set to the given value.
                    // Any exception raised while doing so is printed, and the refresh continues.
                    if (refreshAdapter) {
                        try {
                            for (MediaItem item : items) {
                                if (item.selected == selected) continue;
                                item.selected = selected;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    FragmentActivity activity = getActivity();
                    // The refresh is posted only while the activity is present and not finishing.
                    if (activity != null && !activity.isFinishing())
                        activity.runOnUiThread(new FileRefreshTask(this, refreshAdapter, selected));
                } else {
                    setupAdapter();
                }
            }
        } else {
            showEmptyState();
        }
    }

    public void showEmptyState() {
        // getActivity() is dereferenced, so the fragment must be attached.
        getActivity().runOnUiThread(new FileEmptyTask(this));
    }


    public void onMediaEvent(MediaEvent event) {
        MediaItem item = event.item;
        // decide whether the changed item belongs to this page's file type
        boolean isFileMgrChild = item.mediaType == 2 ? fileType == TYPE_FILE
                : MediaUtils.isGif(item.mimeType) ? fileType == TYPE_VIDEO
                : item.mediaType != 1 || fileType == TYPE_PHOTO;
        // Items with mediaType 2 go to the file page, and GIF mime types go to the video page.
        // Other items with mediaType 1 go only to the photo page, and every other type passes on
        // all pages. For example, a non-GIF item with mediaType 0 is accepted by all three.
        if (!isFileMgrChild) return;
        int position = -1;
        int type = event.type;
        // Codes 1 and 10 prepend the item, and 3, 5 and 9 remove it if present. Code 6 inserts it
        // after the anchor unless it is already listed. Other codes change nothing here but still
        // reach the reload below.
        switch (type) {
            case 1:
            case 10:
                items.add(0, event.item);
                break;
            case 3:
            case 5:
            case 9:
                position = items.indexOf(event.item);
                if (position >= 0)
                    items.remove(position);
                break;
            case 6:
                if (!items.contains(event.item)) {
                    int index = items.indexOf(event.anchor);
                    if (index >= 0) {
                        items.add(index + 1, event.item);
                    } else {
                        items.add(0, event.item);// 如果没有锚点, 直接添加到相册首部;
                    }
                } else {
                    items.indexOf(event.item);
                }
                break;
        }

        // The list is then reloaded from the data manager, which also clears every item's selected
        // flag, and FileUiTask is posted. This needs an attached activity.
        refreshData(fileType, true, false);
        getActivity().runOnUiThread(new FileUiTask(this));
    }
}
