/*
 * Shows the recycle bin as a selectable grid and runs delete or restore jobs on the chosen items.
 * onCreate binds the views, colours them for day or night mode and calls loadData, which starts
 * ReloadTask on a background thread. The selection lives in each MediaItem's selected flag inside
 * photos. Taps toggle those flags, and updateSelectionTitle recounts them. Share and delete clicks
 * copy the flagged items into selectedPhotos and open a confirm dialog. A delete or restore runs
 * as a PhotoTask with this activity as listener, and its finish or cancel callback redraws the
 * grid through refreshList.
 */
package com.torrorex.photo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.RecycleGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.DeleteTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RestoreTask;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RecycleActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener {
    /**
     * Task keys. onTaskFinish compares the finished task's key with these to decide between
     * closing the dialog (delete) and reloading the shared media data (restore).
     */
    private static final String RECYCLE_BIN_KEY = "reductionbin_photo";
    private static final String DEL_KEY = "del_photo";
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.activity_gridview)
    MyGridView gridView;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.layout_tooler)
    LinearLayout layoutTooler;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    @InjectView(R.id.layout_share)
    LinearLayout layoutShare;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.layout_del)
    LinearLayout layoutDel;

    RecycleGridAdapter adapter;
    /**
     * Rebuilt from the flags in photos on every share or delete click. Its size is the count
     * handed to the delete and restore tasks.
     */
    List<MediaItem> selectedPhotos = new ArrayList<MediaItem>();
    DisplayImageOptions imageLoader;
    LoadingDialog2 dialog;
    Handler handler = new RecycleHandler(this);
    List<MediaItem> hiddenPhotos = new ArrayList<MediaItem>();
    /**
     * Items shown in the grid. Each item's selected flag holds the current selection, which every
     * count and toggle method here reads or writes.
     */
    List<MediaItem> photos = new ArrayList<MediaItem>();
    List<MediaItem> cachedPhotos = new ArrayList<MediaItem>();
    /**
     * The running delete or restore task, or null. cancelTask clears it before a new one starts,
     * so at most one task is held.
     */
    private PhotoTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        ButterKnife.inject(this);

        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        tvTitle.setText(R.string.btn_recycle);

        dialog = new LoadingDialog2(activityContext);

        layoutTooler.setVisibility(View.VISIBLE);
        tvShare.setText(R.string.btn_canclehide);

        applyDayNightBackground(layoutHeader, layoutTooler);

        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }

        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        tvShare.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.tab_selected));
        ivShare.setImageResource(nightMode ? R.drawable.btn_unlock_white : R.drawable.btn_unlock);
        tvContent.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        ivRight.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
        tv_empty.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        // If loading runs out of memory, MediaUtils2.release() is called and loading is attempted
        // once more. An error from the second attempt is not caught.
        try {
            loadData();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            MediaUtils2.release();
            loadData();
        }
    }

    /**
     * 进入选择模式
     */
    final void enterSelectMode() {
        tvContent.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        layoutTooler.setVisibility(View.VISIBLE);
        // Requires adapter to be non-null, since a selection listener is installed on it.
        gridView.setSelect(true);
        adapter.setSelectionListener(new SelectModeCallback(this));
        gridView.setOnChangeListener(new ChangeListener(this));
    }

    /**
     * 显示空数据布局
     */
    final void showEmptyLayout() {
        // Besides showing the empty layout, hides the select-all button, count text and toolbar,
        // so no action can start on an empty list.
        layout_empty.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        layoutTooler.setVisibility(View.GONE);
    }

    /**
     * Starts RecycleLoadTask on a new thread on every call.
     */
    void isAppInForeground() {
        new Thread(new RecycleLoadTask(this)).start();
    }

    void loadData() {
        new Thread(new ReloadTask(this)).start();
    }

    @OnClick({R.id.layout_share, R.id.iv_left, R.id.iv_right, R.id.layout_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                toggleSelectAll();
                break;
            case R.id.layout_share:
                EventLogger.log(EventLogger.RECYCLE_SHARE);
                // Collects the selection afresh from the flags instead of reusing the previous
                // list. If nothing is flagged, a toast appears instead of the dialog.
                selectedPhotos = new ArrayList<MediaItem>();
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).selected) {
                        selectedPhotos.add(photos.get(i));
                    }
                }
                if (selectedPhotos.size() > 0) {
                    showShareDialog();
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
            case R.id.layout_del:
                EventLogger.log(EventLogger.RECYCLE_DELETE);
                // Same collection as for share, but a non-empty result leads to the delete
                // confirmation.
                selectedPhotos = new ArrayList<MediaItem>();
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).selected) {
                        selectedPhotos.add(photos.get(i));
                    }
                }
                if (selectedPhotos.size() > 0) {
                    showDeleteDialog();
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
        }
    }

    void toggleSelectAll() {
        // Clears every flag when all are already selected, and otherwise selects all. For an empty
        // list, isAllSelected is true, so only the title is refreshed. Example: 3 items with 2
        // selected are not all selected, so all 3 become selected and the title shows 3.
        if (isAllSelected()) {
            for (int i = 0; i < photos.size(); i++) {
                photos.get(i).selected = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < photos.size(); i++) {
                photos.get(i).selected = true;
            }
            adapter.notifyDataSetChanged();
        }
        updateSelectionTitle();
    }

    boolean isAllSelected() {
        // Returns false at the first unselected item and true only after checking them all, so an
        // empty list counts as all selected.
        boolean result = false;
        for (int i = 0; i < photos.size(); i++) {
            if (!photos.get(i).selected) {
                return result;
            }
        }
        result = true;
        return result;
    }

    void showShareDialog() {
        dialog.showConfirm(new ShareConfirmListener(this), new ShareCancelListener(this), false);
    }

    /**
     * 显示是否删除确认对话框
     */
    void showDeleteDialog() {
        // The local counters named photos and videos shadow the field, so the loop names
        // this.photos explicitly.
        if (selectedPhotos.size() > 0) {
            MediaItem example = null;
            int photos = 0;
            int videos = 0;
            for (MediaItem item : this.photos) {
                if (item.selected) {
                    if (example == null) {
                        example = item;
                    }
                    // Items with mediaType 1 go into the first count passed to the dialog and all
                    // others into the second. Example: selected types 1, 2, 1 give 2 and 1. The
                    // first selected item found is passed along as the example item.
                    if (item.mediaType == 1) {
                        photos++;
                    } else {
                        videos++;
                    }
                }
            }
            if (example != null) {
                dialog.showDeleteDialog(photos, videos, example, false, true, new RecycleDeleteConfirmListener(this));
            }
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * 删除
     */
    final void startDeleteTask() {
        // Cancelling first means a new delete replaces any running task. The task receives the
        // whole photos list and the selected count, and reports back through this activity's
        // onTask callbacks.
        cancelTask();
        task = new DeleteTask(DEL_KEY, photos, selectedPhotos.size());
        task.setListener(this);
        task.start();
    }

    /**
     * 还原
     */
    final void startRestoreTask() {
        cancelTask();
        // Same flow as startDeleteTask but keyed with RECYCLE_BIN_KEY, so onTaskFinish reloads the
        // shared media data afterwards.
        task = new RestoreTask(RECYCLE_BIN_KEY, photos,  selectedPhotos.size());
        task.setListener(this);
        task.start();
    }

    /**
     * 取消操作并回收
     */
    final void cancelTask() {
        if (task != null) {
            // Setting task to null afterwards makes repeated calls do nothing.
            task.cancel();
            task = null;
        }
    }

    /**
     * Only a finished delete closes the dialog (called from onTaskFinish).
     */
    void onTaskDone(String key) {
        if (DEL_KEY.equals(key)) {
            dialog.dismiss();
        }
    }

    @Override
    public void onTaskProgress(String key, Object... args) {
        // The first argument must be an Integer. Any other type fails the cast, and an empty args
        // array fails the index.
        int progress = (Integer) args[0];
        dialog.setProgress(progress);
    }

    @Override
    public void onTaskStart(String key) {
    }

    @Override
    public void onTaskFinish(String key) {
        // Closes the dialog only for deletes and redraws the grid and title. Only for restores
        // does it also reload MediaDataManager's photos and set its data-changed flag.
        onTaskDone(key);
        refreshList();
        if (RECYCLE_BIN_KEY.equals(key)) {
            MediaDataManager.getInstance().reloadPhotos();
            MediaDataManager.getInstance().setDataChanged(true);
        }
    }

    @Override
    public void onTaskCancel(String key) {
        // Only redraws; the dialog is not dismissed on cancel.
        refreshList();
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
        // Shows the empty layout when the task left no items and hides it otherwise;
        // updateSelectionTitle then recounts the selection.
        if (photos.size() > 0) {
            layout_empty.setVisibility(View.GONE);
        } else {
            showEmptyLayout();
        }
        updateSelectionTitle();
    }

    public void onItemClick(int position, View view) {
        // position indexes photos directly, so it must lie in 0..size-1.
        MediaItem item = photos.get(position);
        if (!item.selected) {
            item.selected = true;
        } else {
            item.selected = false;
        }
        adapter.notifyDataSetChanged();
        updateSelectionTitle();
    }

    void updateSelectionTitle() {
        int num = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).selected) {
                num++;
            }
        }
        if (num > 0) {
            tvTitle.setText(getString(R.string.text_chosed_num, num));
        } else {
            tvTitle.setText(R.string.btn_recycle);
        }
        // The icon switches to select-all when every item is selected, and an empty list also
        // matches because 0 equals a size of 0. Example: 5 of 5 selected shows the count 5 and the
        // select-all icon; 2 of 5 shows the count 2 and the plain icon.
        if (num == photos.size()) {
            ivRight.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
        } else {
            ivRight.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
        }
    }
}
