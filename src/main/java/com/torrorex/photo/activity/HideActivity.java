/*
 * Shows the hidden media items in a header/footer grid, with an edit mode for selecting items and
 * then sharing or deleting them. photoList is the shared state: the adapter is built on this list
 * instance, the background load tasks and the restore and delete tasks receive it, and update()
 * clears and refills it when HideManager notifies this observer. The onclick, the adapter's
 * selection callbacks and the task callbacks all route back through toggleEditMode, updateTitle
 * and onDataChanged, which keep the title, the select-all icon and the empty-state layout
 * consistent with the list. Views are injected right after setContentView, and the observer
 * registration made in onCreate is removed on back navigation or destroy.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.HideManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.HideGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.PhotoDeleteTask;
import com.torrorex.photo.task.PhotoRestoreTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HideActivity extends BaseActivity implements PhotoTask.TaskListener, SelectionListener, Observer {

    /**
     * Keys handed to the tasks and echoed back in the TaskListener callbacks; onTaskFinish
     * compares against DELETE_TASK_KEY to act only on a finished delete.
     */
    private static final String DELETE_TASK_KEY = "del_photo";
    private static final String RESTORE_TASK_KEY = "reduction_photo";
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
    @InjectView(R.id.gv_hide)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.layout_tooler)
    LinearLayout layoutTooler;
    @InjectView(R.id.layout_share)
    LinearLayout layoutShare;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.layout_del)
    LinearLayout layoutDel;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    @InjectView(R.id.btn_retrieve)
    Button btn_retrieve;
    @InjectView(R.id.layout_add_hide)
    RelativeLayout layoutAdd;
    @InjectView(R.id.btn_add_hide)
    Button btnAdd;
    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.layout_root)
    View layout_root;
    /**
     * The same instance is passed to the adapter and the tasks, so the code only clears and
     * refills it rather than assigning a new list.
     */
    List<MediaItem> photoList = new ArrayList<MediaItem>();
    HideGridAdapter gridAdapter;

    LoadingDialog2 actionDialog;
    /**
     * At most one task runs at a time; both start methods cancel the previous one first.
     */
    private PhotoTask currentTask;
    /**
     * True only when the list is non-empty and every item is selected; updateTitle recomputes it
     * from the items, and the iv_left branch sets it directly.
     */
    private boolean allSelected;
    private boolean editMode;
    /**
     * Read from the "isFake" intent extra; picks the fake or normal DAO query and is passed on to
     * the tasks, the pager and MediaActivity.
     */
    private boolean fakeMode;//是否进入的是伪装的私密柜


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be read before the load call below, which branches on it.
        fakeMode = getIntent().getBooleanExtra("isFake", false);
        setContentView(R.layout.activity_hide);
        // Injection needs the content view set on the line above, since the injector looks views
        // up by id inside it.
        ButterKnife.inject(this);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(R.string.title_edit);
        tvTitle.setText(R.string.btn_hide);
        layout_empty.setVisibility(View.GONE);

        // A blank header and footer, each screen-wide and 48 dp tall, pad the top and bottom of
        // the grid.
        View view = new View(activityContext);
        view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48)));
        gridView.addHeaderView(view);
        View view2 = new View(activityContext);
        view2.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48)));
        gridView.addFooterView(view2);

        actionDialog = new LoadingDialog2(activityContext);
        tvShare.setText(R.string.btn_canclehide);
        photoList.clear();
        // On first creation the adapter is built on photoList and this activity becomes its
        // selection listener; otherwise the existing adapter is pointed at the list again.
        if (null == gridAdapter) {
            gridAdapter = new HideGridAdapter(activityContext, photoList);
            gridAdapter.setSelectListener(this);
        } else {
            gridAdapter.setItems(photoList);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.VISIBLE);
        // Loading runs on a separate thread, so the grid is attached empty first.
        if (fakeMode) {
            loadFakePhotos();
        } else {
            loadPhotos();
        }
        applyDayNightBackground(new View[]{layoutHeader, layoutTooler});
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        // 0xFFFFFFFF is opaque white, used for text in night mode.
        tvTitle.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
        tvRight.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
        tv_empty.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.txt_lili_item_content));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        ivShare.setImageResource(nightMode ? R.drawable.btn_unlock_white : R.drawable.btn_unlock);
        tvShare.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.tab_selected));

        // The matching deleteObserver call is in onBackPressed and onDestroy.
        HideManager.getInstance().addObserver(this);
    }

    void loadPhotos() {
        // Each call starts a fresh thread; nothing here stops an earlier load still running.
        new Thread(new LoadNormalPhotosTask(this)).start();
    }

    void loadFakePhotos() {
        new Thread(new LoadFakePhotosTask(this)).start();
    }

    void showShareDialog() {
        // The dialog's confirm and cancel callbacks are separate listener objects holding this
        // activity.
        actionDialog.showConfirm(new ShareDialogConfirmListener(this), new ShareDialogCancelListener(this), false);
    }


    final void startRestoreTask() {
        cancelCurrentTask();
        // The task receives the whole photoList plus the number of selected items, not the
        // selected list itself. The listener is set before start so the task's callbacks reach
        // this activity.
        currentTask = new PhotoRestoreTask(RESTORE_TASK_KEY, photoList, selectedList.size(), fakeMode);
        currentTask.setListener(this);
        currentTask.start();
    }

    final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    void showDeleteDialog() {
        // Relies on onclick having just rebuilt selectedList from the items' selected flags.
        if (selectedList.size() > 0) {
            int imgCount = 0;
            int videoCount = 0;
            MediaItem firstPhoto = null;
            // Counts selected videos and everything else separately and keeps the first selected
            // item for the dialog. For example, selected items video, image, image give videoCount
            // 1, imgCount 2 and the video as firstPhoto.
            for (MediaItem photo : photoList) {
                if (photo.selected) {
                    if (firstPhoto == null) {
                        firstPhoto = photo;
                    }
                    if (photo.mediaType == MediaItem.TYPE_VIDEO) {
                        videoCount++;
                    } else {
                        imgCount++;
                    }
                }
            }
            if (firstPhoto != null) {
                actionDialog.showDeleteDialog(imgCount, videoCount, firstPhoto, true, false, new DeleteDialogConfirmListener(this));
            }
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * Same sequence as the restore task, with the delete key so onTaskFinish can tell the two
     * apart.
     */
    final void startDeleteTask() {
        cancelCurrentTask();
        currentTask = new PhotoDeleteTask(DELETE_TASK_KEY, photoList, selectedList.size(), fakeMode);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * One handler for all six clickable views, dispatched on the view id.
     */
    @OnClick({R.id.layout_del, R.id.layout_share, R.id.iv_left, R.id.tv_right, R.id.btn_add_hide, R.id.btn_retrieve})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:

                // In edit mode the left icon toggles select-all over every item; outside edit mode
                // it closes the screen.
                if (editMode) {
                    if (allSelected) {
                        for (int i = 0; i < photoList.size(); i++) {
                            photoList.get(i).selected = false;
                        }
                        allSelected = false;
                        ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);

                    } else {
                        for (int i = 0; i < photoList.size(); i++) {
                            photoList.get(i).selected = true;
                        }
                        allSelected = true;
                        ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);

                    }
                    gridAdapter.notifyDataSetChanged();
                    updateTitle();
                } else {
                    finish();
                }
                break;
            case R.id.btn_add_hide:
                EventLogger.log(EventLogger.EVENT_ADD_HIDE);
                Intent intent = new Intent(activityContext, MediaActivity.class);
                // MediaActivity is started with type 0 from fake mode and 1 otherwise.
                if (fakeMode) {
                    intent.putExtra("activity_start_type", 0);
                } else {
                    intent.putExtra("activity_start_type", 1);
                }

                startActivity(intent);
                break;
            case R.id.btn_retrieve:
                Intent intent1 = new Intent(activityContext, RetrieveActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_right:
                toggleEditMode();
                break;
            case R.id.layout_share:
                EventLogger.log(EventLogger.EVENT_SHARE_HIDE);
                // A new list is built from the selected flags on each click, so it always matches
                // the grid at that moment.
                selectedList = new ArrayList<MediaItem>();
                for (int i = 0; i < photoList.size(); i++) {
                    MediaItem photo = photoList.get(i);
                    if (photo.selected) {
                        selectedList.add(photoList.get(i));
                    }
                }
                if (selectedList.size() > 0) {
                    showShareDialog();
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;

            case R.id.layout_del:
                EventLogger.log(EventLogger.EVENT_DELETE_HIDE);
                selectedList = new ArrayList<MediaItem>();
                for (int i = 0; i < photoList.size(); i++) {
                    MediaItem photo = photoList.get(i);
                    if (photo.selected) {
                        selectedList.add(photoList.get(i));
                    }
                }
                if (selectedList.size() > 0) {
                    showDeleteDialog();
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
        }
    }

    void toggleEditMode() {
        // Leaving edit mode clears every selection and removes the grid's change listener.
        // Entering swaps the add button for the toolbar and installs a GridChangeListener. Both
        // branches call setSelect(true) and end with updateTitle.
        if (editMode) {
            editMode = false;
            gridAdapter.showLike = false;
            tvRight.setText(R.string.title_edit);
            ViewAnimUtils.hideView(activityContext, layoutTooler);
            ViewAnimUtils.showView(activityContext, layoutAdd);
            ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
            for (int i = 0; i < photoList.size(); i++) {
                photoList.get(i).selected = false;
            }
            gridAdapter.notifyDataSetChanged();
            gridView.setSelect(true);
            gridView.setOnChangeListener(null);
        } else {
            editMode = true;
            gridAdapter.showLike = true;
            tvRight.setText(R.string.btn_cancle);
            ViewAnimUtils.hideView(activityContext, layoutAdd);
            ViewAnimUtils.showView(activityContext, layoutTooler);
            ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
            gridView.setSelect(true);
            gridView.setOnChangeListener(new GridChangeListener(this));
        }
        updateTitle();
    }


    @Override
    public void onTaskStart(String key) {
    }

    @Override
    public void onTaskFinish(String key) {
        // Refreshes the grid, empty state and title after either task finishes.
        onDataChanged(key);
        // A finished delete closes the dialog; restore completion has no action in this method.
        if (DELETE_TASK_KEY.equals(key)) {
            actionDialog.dismiss();
        }
    }

    @Override
    public void onTaskProgress(String key, Object... values) {
        // Expects values[0] to be an Integer percentage; another type throws ClassCastException
        // and an empty array throws ArrayIndexOutOfBoundsException.
        int progress = (Integer) values[0];
        actionDialog.setProgress(progress);
    }

    @Override
    public void onTaskCancel(String key) {
    }

    public void onDataChanged(String key) {
        // The adapter shares photoList, so notifying it is enough to redraw the changed contents.
        gridAdapter.notifyDataSetChanged();
        if (photoList.size() > 0) {
            layout_empty.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
        }
        updateTitle();
        // An empty list after a change triggers toggleEditMode.
        if (photoList.size() == 0) {
            toggleEditMode();
        }
    }


    /**
     * False between onPause and onResume; update() reloads the list only while this is false.
     */
    private boolean resumed2 = true;

    @Override
    public void onBackPressed() {
        // Back in edit mode just leaves edit mode; only outside it does the screen close and stop
        // observing HideManager.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
            HideManager.getInstance().deleteObserver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed2 = false;
    }

    @Override
    protected void onDestroy() {
        HideManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * In edit mode the title shows the selected count and the left icon reflects select-all. For
     * example, 5 items with 5 selected set allSelected and the select-all icon; 3 of 5 selected
     * show the count 3 with the plain select icon. With no items, or outside edit mode, the plain
     * title is shown.
     */
    void updateTitle() {
        if (editMode) {
            // 更新标题
            int selectCount = 0;
            for (int i = 0; i < photoList.size(); i++) {
                MediaItem photo = photoList.get(i);
                if (photo.selected) {
                    selectCount++;
                }
            }
            if (photoList.size() > 0 && selectCount == photoList.size()) {
                allSelected = true;
                ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
            } else {
                allSelected = false;
                ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            }
            if (photoList.size() > 0) {
                tvTitle.setText(getString(R.string.text_chosed_num, selectCount));
            } else {
                tvTitle.setText(R.string.btn_hide);
            }
        } else {
            tvTitle.setText(R.string.btn_hide);
        }
    }

    // 长按后的多选处理
    public boolean handleLongPress(int position) {
        // Only a valid position from 0 to size-1 enters edit mode; the long press is reported as
        // handled either way.
        if (position >= 0 && position <= photoList.size() - 1) {
            if (!editMode) {
                toggleEditMode();
            }
        }
        return true;
    }


    public void openPhotoPager(int position, View view) {
        if (position >= 0 && position <= photoList.size() - 1) {
            MediaItem photo = photoList.get(position);
            Intent intent;
            // The pager opens only outside edit mode and receives the position, from = 1 and the
            // fake flag.
            if (!editMode) {
                intent = new Intent(activityContext, MediaPagerActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("from", 1);
                intent.putExtra("isFake", fakeMode);
                ViewAnimUtils.startActivityWithAnim(this, view, position, intent);
            }
            updateTitle();
        }

    }

    @Override
    public void onResume() {
        // A pending media-scanning flag is reset and LockActivity is started with from =
        // "lock_broadcast" before this screen resumes.
        if (AppContext.getInstance().isMediaScanning()) {
            AppContext.getInstance().setMediaScanning(false);
            Intent intent = new Intent(activityContext, LockActivity.class);
            intent.putExtra("from", "lock_broadcast");
            startActivity(intent);
        }
        super.onResume();
        resumed2 = true;
    }

    /**
     * Used by update() to post UI work.
     */
    Handler uiHandler = new HideHandler(this);

    /**
     * Called by HideManager when hidden data changes. The list is reloaded from the DAO on the
     * calling thread, then the grid, empty state and title are refreshed in a runnable posted to
     * uiHandler. Edit mode is left only if it was on and the list is now empty.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!resumed2) {
            if (fakeMode) {
                photoList.clear();
                photoList.addAll(HiddenPhotoDao.getFakePhotos(false));
            } else {
                photoList.clear();
                photoList.addAll(HiddenPhotoDao.getPhotos(false));
            }
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();
                    if (photoList.size() > 0) {
                        layout_empty.setVisibility(View.GONE);
                    } else {
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                    updateTitle();
                    if (photoList.size() == 0 && editMode) {
                        toggleEditMode();
                    }
                }
            });
        }

    }

    @Override
    public void onItemClick(int position, View view) {
        openPhotoPager(position, view);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return handleLongPress(position);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        updateTitle();
    }

    /**
     * Rebuilt by onclick before share or delete; startRestoreTask and startDeleteTask read only
     * its size.
     */
    private List<MediaItem> selectedList = new ArrayList<MediaItem>();
}
