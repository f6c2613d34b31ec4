/*
 * Lists the files found in the invade photo folder in a grid and deletes all of them at once on
 * request. onCreate binds views, pads the grid with blank header and footer views, and fills
 * mediaList through isAppInForeground. It then hands that same list to FakeAdapter. The right-hand
 * header text marks every item selected and opens a delete dialog. startDelete runs a DeleteTask
 * on mediaList with this activity as listener, and its callbacks drive the progress dialog,
 * refresh the grid and toggle the empty layout.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FakeAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.DeleteTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvadeActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener {
    /**
     * Action name passed to DeleteTask; the task callbacks here receive it but never branch on it.
     */
    private static final String DEL_PHOTO_ACTION = "del_photo";
    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;

    @InjectView(R.id.layout_root)
    View layout_root;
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

    @InjectView(R.id.invade_gridview)
    GridViewWithHeaderAndFooter gridView;

    /**
     * Replaced wholesale by isAppInForeground, then shared by reference with the adapter, the
     * delete task and the pager intent.
     */
    private List<MediaItem> mediaList;
    private FakeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invade);
        ButterKnife.inject(this);
        // Header and footer are empty views, screen-wide and 48dp tall, sharing one LayoutParams
        // so the grid content is padded top and bottom.
        View header = new View(activityContext);
        AbsListView.LayoutParams hp = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext)
                , DisplayUtils.dpToPx(activityContext, 48.0F));
        header.setLayoutParams(hp);
        gridView.addHeaderView(header);

        View footer = new View(activityContext);
        footer.setLayoutParams(hp);
        gridView.addFooterView(footer);
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(R.string.invade_empty);
        tvTitle.setText(R.string.invade_text);
        // Must run after inject, since it may show layout_empty, and before the adapter is built,
        // since it assigns the new mediaList the adapter then holds.
        isAppInForeground();

        adapter = new FakeAdapter(activityContext, mediaList);
        gridView.setAdapter(adapter);

        loadingDialog = new LoadingDialog2(activityContext);

        // In night mode these texts are opaque white; otherwise they take colours from resources.
        tvTitle.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tvRight.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.color_title));
        tv_empty.setTextColor(nightMode ? 0xFFFFFFFF : getResources().getColor(R.color.tab_normal));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Backgrounds are reapplied on every start, not only on create.
        applyDayNightBackground(layoutHeader);
        setBackgroundColor(layout_root);
    }

    /**
     * Rebuilds mediaList from the invade photo folder, one MediaItem per entry with the entry's
     * name, absolute path, size and modification time. The empty layout is shown only when the
     * folder exists but yields no entries. A missing folder leaves the list empty and the layout
     * untouched.
     */
    public void isAppInForeground() {
        mediaList = new ArrayList<>();
        String filePath = FileUtils.getInvadePhotoPath();
        File dir = new File(filePath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a readable directory; that case and a
            // folder with zero entries both show the empty layout.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    MediaItem item = new MediaItem(0L, "image/png", f.getName(), "", f.getAbsolutePath(), f.length(), f.lastModified(), 1);
                    mediaList.add(item);
                }
            } else {
                layout_empty.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                deleteSelected();
                break;
        }
    }

    /**
     * Selects every item, not a user choice, then counts items with mediaType 1 separately from
     * the rest. For example, three of type 1 and one of another type pass 3 and 1 to the dialog,
     * along with the first item. An empty list only shows a toast.
     */
    void deleteSelected() {
        if (mediaList.size() > 0) {
            int selected = 0;
            int unselected = 0;
            for (MediaItem item : mediaList) {
                item.selected = true;
                if (item.mediaType == 1) {
                    selected++;
                } else {
                    unselected++;
                }
            }
            MediaItem mediaItem = mediaList.get(0);
            if (mediaItem != null)
                loadingDialog.showDeleteDialog(selected, unselected, mediaItem, true, false, new InvadeDeleteConfirmListener(this));
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * Cancels and drops any running delete task; does nothing when none exists.
     */
    final void cancelTask() {
        if (this.deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
        }
    }

    /**
     * Cancels a previous task first so only one DeleteTask works on mediaList at a time; the task
     * gets the whole list and its size.
     */
    final void startDelete() {
        cancelTask();
        deleteTask = new DeleteTask(DEL_PHOTO_ACTION, mediaList, mediaList.size());
        deleteTask.setListener(this);
        deleteTask.start();
    }

    @Override
    public void onTaskStart(String action) {
        loadingDialog.showProgress(new DeleteCancelListener(this), null, true);
    }

    @Override
    public void onTaskProgress(String action, Object... args) {
        // args[0] must be an Integer, or the cast throws.
        int progress = (Integer) args[0];
        loadingDialog.setProgress(progress);
    }

    @Override
    public void onTaskFinish(String action) {
        // mediaList is the list handed to the task, so its size afterwards decides whether the
        // empty layout shows.
        adapter.notifyDataSetChanged();
        if (mediaList.size() > 0) {
            layout_empty.setVisibility(View.GONE);
        } else
            layout_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskCancel(String action) {
        // Handled the same way as a finish: the grid and empty layout reflect whatever mediaList
        // now holds.
        adapter.notifyDataSetChanged();
        if (mediaList.size() > 0) {
            layout_empty.setVisibility(View.GONE);
        } else
            layout_empty.setVisibility(View.VISIBLE);
    }

    private PhotoTask deleteTask;
    LoadingDialog2 loadingDialog;

    @OnItemClick(R.id.invade_gridview)
    public void onitemclick(int position, View view) {
        Intent intent = new Intent(activityContext, MediaPagerActivity.class);
        // The offset must equal the number of positions the header row takes: one per column (4).
        intent.putExtra("position", position - 4);/* 因为有 HeaderView */
        intent.putExtra("from", 7);
        // ArrayList is Serializable and MediaItem is read back with getSerializableExtra
        // elsewhere, so this cast holds.
        intent.putExtra("list", (Serializable) mediaList);
        ViewAnimUtils.startActivityWithAnim(this, view, position, intent);
    }

    @Override
    protected void onResume() {
        // The media-scanning flag is cleared before LockActivity starts, so a later resume does
        // not open the lock screen again for the same flag.
        if (AppContext.getInstance().isMediaScanning()) {
            AppContext.getInstance().setMediaScanning(false);
            Intent lockIntent = new Intent(activityContext, LockActivity.class);
            lockIntent.putExtra("from", "lock_broadcast");
            lockIntent.putExtra("target", "setting");
            this.startActivity(lockIntent);
        }
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        // Cancels any running delete task before the activity is torn down.
        cancelTask();
        super.onDestroy();
    }
}
