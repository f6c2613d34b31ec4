/*
 * Shows similar photos, read from app state under PageId.Similar, in a sticky-header grid where
 * the user selects items and deletes them. Each MediaItem carries its own selected flag, and the
 * selectedCount field mirrors those flags. updateSelectionUi reads that count to label the delete
 * button and the select-all text, whose Boolean tag marks whether the next toggle clears. Delete
 * requests open a LoadingDialog2 confirmation with callback objects. startDeleteTask runs a
 * SimilarDeleteTask whose TaskListener callbacks prune deleted items, redraw and write the list
 * back to app state.
 */
package com.torrorex.photo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.SimilarAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.SimilarDeleteTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ToastUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;

/**
 * 相似界面
 * 展示相似照片
 */
public class SimilarActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PhotoTask.TaskListener {

    /**
     * Built in onCreate around GestureListener: a double tap sets every item to the opposite of
     * tv_right's tag, and a confirmed single tap runs toggleSelectAll.
     */
    GestureDetector gestureDetector;
    /**
     * At most one task is held; isAppInForeground cancels and drops it before startDeleteTask
     * creates a new one, and again in onDestroy.
     */
    private PhotoTask deleteTask;
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    View layout_header;
    @InjectView(R.id.layout_del)
    View layout_del;
    @InjectView(R.id.tv_state)
    View emptyView;
    @InjectView(R.id.iv_help)
    ImageView iv_help;
    @InjectView(R.id.iv_left)
    ImageView iv_back;
    @InjectView(R.id.stickyGridHeadersGridView)
    StickyGridHeadersGridView mGridView;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.btn_del_all)
    TextView btn_del_all;
    SimilarAdapter adapter;
    /**
     * Read in onCreate; selection flags are changed on its items in place, and
     * MediaUtils.removeDeleted prunes it after each task.
     */
    List<MediaItem> photos;
    /**
     * Kept in step with the flags by hand: onItemClick moves it by one, the bulk methods reset it
     * or recount it, and updateSelectionUi clamps a negative value to zero.
     */
    int selectedCount;
    LoadingDialog2 dialog;
    /**
     * Public and static, so it is shared by every instance; onResume clears it and redraws once.
     */
    public static boolean needRefresh = false;
    /**
     * Taken from the second progress parameter. A positive value makes onTaskFinish broadcast a
     * change.
     */
    int pendingDeleteCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = AppStateUtils.getData(PageId.Similar);
        // With no data the activity ends before the layout is set, so all of the view setup below
        // is skipped.
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_similar);
        ButterKnife.inject(this);
        mGridView.setAreHeadersSticky(false);

        adapter = new com.torrorex.photo.adapter.SimilarAdapter(activityContext, photos);
        adapter.setCheckListener(new PhotoCheckListener(this));
        adapter.setHeaderListener(new PhotoHeaderListener(this));
        mGridView.setAdapter(adapter);
        // (setHeadersIgnorePadding is not in StickyGridHeaders 1.0.1: headers keep the padding)
        mGridView.setOnScrollListener(new GridScrollListener(this));

        mGridView.setOnItemClickListener(this);

        tv_title.setText(R.string.btn_txt_similar);
        tv_right.setText(R.string.btn_select_all);
        iv_back.setOnClickListener(this);

        dialog = new LoadingDialog2(this);


        gestureDetector = new GestureDetector(this, new GestureListener());
        tv_right.setClickable(true);
        tv_right.setOnTouchListener(new SelectAllTouchListener(this));

        // The tag starts false so that toggleSelectAll below takes the select branch; its Boolean
        // cast needs the tag to have been set.
        tv_right.setTag(false);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        tv_title.setTextColor(!nightMode ? getResources().getColor(R.color.color_title) : Color.WHITE);
        iv_back.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        // As a result, every photo not marked best starts out selected when the screen opens.
        toggleSelectAll();
    }

    /**
     * Any earlier task is cancelled first so that only one deletion runs at a time; type and
     * groupId go to the task unchanged.
     */
    void startDeleteTask(int type, long groupId) {

        isAppInForeground();
        deleteTask = new SimilarDeleteTask("TAG_DEL_SIMILAR_PHOTOS", photos, type, groupId);
        deleteTask.setListener(this);
        deleteTask.start();
    }


    /**
     * Counts every item in the group, selected or not, and passes the first as the dialog's
     * sample: a group of 4 gives showDeleteDialog(4, 0, first, ...). If no item has that groupId,
     * no dialog appears.
     */
    void showGroupDialog(long groupId) {

        if (photos == null || photos.isEmpty()) return;

        MediaItem mediaItem = null;
        int countSelected = 0;

        for (MediaItem item : photos) {
            if (item.groupId == groupId) {
                if (mediaItem == null) {
                    mediaItem = item;
                }
                countSelected++;
            }
        }

        if (mediaItem != null) {
            dialog.showDeleteDialog(countSelected, 0, mediaItem, false, false, new GroupDialogCallback(this, groupId));
        }
    }

    /**
     * Counts only selected items of the group, tallying mediaType == 1 apart from all other values.
     */
    void showDeleteGroupDialog(long groupId) {

        // Example: a group with two selected items of mediaType 1 and one of another type gives 2
        // and 1, and a total of 3 for the callback. The local selectedCount below shadows the
        // field and leaves it unchanged.
        int delCount1 = 0;
        int delCount2 = 0;
        MediaItem mediaItem = null;
        for (MediaItem item : photos) {
            if (item.groupId == groupId && item.selected) {
                if (mediaItem == null) {
                    mediaItem = item;
                }
                if (item.mediaType == 1) {
                    delCount1++;
                } else {
                    delCount2++;
                }
            }
        }
        int selectedCount = delCount1 + delCount2;
        // When nothing is selected the toast shows, and mediaItem stays null, so no dialog
        // follows.
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
        if (mediaItem != null) {
            dialog.showDeleteDialog(delCount1, delCount2, mediaItem, false, false, new DeleteGroupCallback(this, selectedCount, groupId));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        applyDayNightBackground(layout_header);
        setBackgroundColor(layout_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshViews, so each time it is set triggers exactly one
        // redraw.
        if (needRefresh) {
            needRefresh = false;
            refreshViews();
        }
    }

    /**
     * Cancels and forgets the current delete task; does nothing when none is held.
     */
    final void isAppInForeground() {
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
        }
    }

    @Override
    public void onTaskStart(String tag) {

    }

    @Override
    public void onTaskProgress(String tag, Object... params) {
        // params[0] is the progress shown with the delete label and params[1] is the count kept
        // for onTaskFinish. Both are unboxed from Integer, so the task must pass at least two
        // Integer values.
        int progress = (int) params[0];
        dialog.setProgress(getString(R.string.txt_delete), progress);
        pendingDeleteCount = (int) params[1];
    }

    @Override
    public void onTaskFinish(String tag) {
        // Deleted items are removed before the redraw so that refreshViews counts only what
        // remains. RefreshUtils.refresh runs only when the last progress call reported a positive
        // count.
        MediaUtils.removeDeleted(photos);
        refreshViews();
        if (pendingDeleteCount > 0) {
            RefreshUtils.refresh(SimilarActivity.this, false);
        }
    }

    @Override
    public void onTaskCancel(String tag) {
        // Cancellation prunes and redraws just as onTaskFinish does, but it skips
        // RefreshUtils.refresh.
        MediaUtils.removeDeleted(photos);
        refreshViews();
    }

    /**
     * Recounts selectedCount from the flags, which corrects any drift from the incremental
     * updates. An empty list hides the select-all text and the delete bar, and nothing here shows
     * them again.
     */
    final void refreshViews() {
        adapter.notifyDataSetChanged();
        selectedCount = 0;
        if (photos.isEmpty()) {
            tv_right.setVisibility(View.GONE);
            layout_del.setVisibility(View.GONE);
        } else {
            for (MediaItem item : photos) {
                if (item.selected) {
                    selectedCount++;
                }
            }
        }
        updateSelectionUi();
        updateEmptyView();
        saveCache();
    }

    private void updateEmptyView() {
        if (photos == null || photos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.btn_del_all, R.id.tv_right, R.id.iv_left, R.id.iv_help})
    public void onClick(View v) {
        // The tv_right id is bound here but matches no branch in this method.
        if (v.getId() == R.id.btn_del_all) {
            EventLogger.log("similarphoto_del");
            deleteSelected();
        } else if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_help) {
            // The help image removes its own listener and hides itself, so it responds only once.
            iv_help.setOnClickListener(null);
            iv_help.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Selections are cleared before leaving, so the items do not keep their flags.
        if (selectedCount > 0) {
            setAllSelected(false);
        }
        super.onBackPressed();
    }

    private void toggleSelectAll() {

        // A true tag means everything counts as selected: true clears all flags, and false selects
        // every item not marked best.
        boolean checked = (boolean) tv_right.getTag();
        selectedCount = 0;
        if (checked) {
            setAllSelected(false);
        } else {
            selectAllPhotos();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike selectAllPhotos, passing true here also flags best items, and the count becomes the
     * full list size, e.g. 12 for 12 photos.
     */
    private void setAllSelected(boolean checked) {
        for (MediaItem photo : photos) {
            photo.selected = checked;
        }
        selectedCount = checked ? photos.size() : 0;
        tv_right.setText(checked ? R.string.btn_cancel : R.string.btn_select_all);
        tv_right.setTag(checked);
        updateSelectionUi();
    }

    private void selectAllPhotos() {

        for (MediaItem photo : photos) {
            // Best items are always deselected by select-all and never counted.
            if (photo.best) {
                photo.selected = false;
            } else {
                photo.selected = true;
                selectedCount++;
            }
        }
        if (selectedCount < 0) selectedCount = 0;
        // The delete button is labelled with the count: 5 selectable photos give the btn_del_num
        // text formatted with 5.
        if (selectedCount > 0) {
            btn_del_all.setText(String.format(getString(R.string.btn_del_num), selectedCount));
        } else {
            btn_del_all.setText(R.string.btn_del_all);
        }
        tv_right.setText(R.string.btn_cancle);
        // A true tag makes the next toggle clear all selections.
        tv_right.setTag(true);
    }

    private void deleteSelected() {

        // Checks the cached count before scanning; the scan then splits the selected items into
        // mediaType 1 and everything else, as showDeleteGroupDialog does for a single group.
        if (selectedCount > 0) {
            int delCount1 = 0;
            int delCount2 = 0;
            MediaItem mediaItem = null;
            for (MediaItem item : photos) {
                if (item.selected) {
                    if (mediaItem == null) {
                        mediaItem = item;
                    }
                    if (item.mediaType == 1) {
                        delCount1++;
                    } else {
                        delCount2++;
                    }
                }
            }
            if (mediaItem != null) {
                dialog.showDeleteDialog(delCount1, delCount2, mediaItem, false, false, new DeleteSelectedCallback(this));
            }
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    @Override
    @OnItemClick(R.id.stickyGridHeadersGridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes photos directly, so grid positions must match list order; positions
        // outside the list are ignored.
        if (position < 0 || position >= photos.size()) return;
        MediaItem mediaItem = photos.get(position);
        if (mediaItem.selected) {
            mediaItem.selected = false;
            // Each tap moves the count by exactly one, keeping it in step with the flag it just
            // flipped.
            selectedCount--;
        } else {
            mediaItem.selected = true;
            selectedCount++;
        }
        updateSelectionUi();
    }

    final void updateSelectionUi() {
        // The clamp runs before the label is built so a negative count never reaches it. The tag
        // is derived from the count, so any nonzero count makes the next toggle clear.
        if (selectedCount < 0) selectedCount = 0;
        adapter.notifyDataSetChanged();
        if (selectedCount > 0) {
            btn_del_all.setText(getString(R.string.btn_del_num, selectedCount));
        } else {
            btn_del_all.setText(R.string.btn_del_all);
        }

        tv_right.setText(selectedCount == 0 ? R.string.btn_select_all : R.string.btn_cancel);
        tv_right.setTag(selectedCount == 0 ? false : true);
    }

    /**
     * Writes the list back only while app state still holds an entry for PageId.Similar, so an
     * entry that was cleared is not recreated.
     */
    private void saveCache() {
        if (AppStateUtils.getData(PageId.Similar) != null) {
            AppStateUtils.setData(PageId.Similar, photos);
        }
    }

    @Override
    protected void onDestroy() {
        // This also runs after the early finish in onCreate; there deleteTask is still null, so
        // the cancel step does nothing.
        isAppInForeground();
        super.onDestroy();
        MediaUtils2.release();
    }

    /**
     * A double tap flips all items, best ones included, through setAllSelected. A confirmed single
     * tap goes through toggleSelectAll, which leaves best items unselected when it selects.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean checked = (boolean) tv_right.getTag();
            selectedCount = 0;
            setAllSelected(!checked);
            adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            toggleSelectAll();
            return true;
        }
    }
}
