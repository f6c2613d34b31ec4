/*
 * Shows the photos handed over under PageId.Sexy in a four-column grid where each cell can be
 * toggled, and hides the selected ones in a background task once the user confirms. onCreate takes
 * the shared list from AppStateUtils and closes at once if there is none. Taps flip each item's
 * selected flag and keep selectedCount in step, and the adapter draws from that same list. The
 * hide task reports back through the TaskListener methods under HIDE_TAG, driving the progress
 * dialog, and its finish callback decides whether the screen stays open.
 */
package com.torrorex.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.HideFileTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.PhotoTask.TaskListener;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 照骗界面
 */
public class SexyActivity extends BaseActivity implements TaskListener {
    private static final String HIDE_TAG = "hide_photo";
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.activity_gridview)
    GridView gridView;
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
    @InjectView(R.id.btn_hide)
    Button btn_hide;

    DisplayImageOptions displayOptions;
    /**
     * The adapter is handed this same list, so flipping an item's flag here is what the grid shows
     * after notifyDataSetChanged.
     */
    private List<MediaItem> photos = new ArrayList<>();
    private GridAdapter gridAdapter;
    private PhotoTask hideTask;
    private LoadingDialog2 progressDialog;

    /**
     * selectedCount tracks how many items in photos are selected; hiddenCount holds the second
     * value of the latest hide progress report.
     */
    int selectedCount = 0, hiddenCount = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        photos = AppStateUtils.getData(PageId.Sexy);
        // Calling finish() inside onCreate ends the activity without onStart running, so returning
        // before setContentView never touches the unbound view fields. onDestroy still runs, and
        // it copes because hideTask is null.
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        // The count starts at the full list size, counting every item as selected when the screen
        // opens.
        selectedCount = photos.size();
        setContentView(R.layout.activity_sexy);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.txt_quick_hide);

        displayOptions = ImageOptions.thumbnailOptions();
        progressDialog = new LoadingDialog2(activityContext);
        // 生成动态数组，并且转入数据
        gridAdapter = new GridAdapter(activityContext, photos);
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.VISIBLE);
        gridAdapter.setPhotos(photos);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyDayNightBackground(layoutHeader);
        setBackgroundColor(layout_root);
    }

    @OnClick({R.id.iv_left, R.id.btn_hide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_hide:
                isAppInForeground();
                break;
        }
    }

    /**
     * @desc 执行隐藏的过程
     */
    private void isAppInForeground() {
        // The confirm dialog appears only when something is selected, and its two listeners are
        // built with this activity. With nothing selected, only a toast is shown.
        if (selectedCount > 0) {
            progressDialog.showConfirm(new SexyHideConfirmListener(this), new SexyHideCancelListener(
                    this), false);
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    final void startHide() {
        // Any earlier hide task is cancelled first, so only one task reports to this activity at a
        // time.
        cancelHide();
        // The task gets the same list the grid shows, together with the current selected count,
        // and tags its callbacks with HIDE_TAG.
        hideTask = new HideFileTask(HIDE_TAG, photos, selectedCount, true);
        hideTask.setListener(this);
        hideTask.start();
    }

    final void cancelHide() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a running hide task from reporting to the activity after it is
        // gone.
        cancelHide();
        super.onDestroy();
    }

    // 点击图片事件
    @OnItemClick(R.id.activity_gridview)
    public void onItemClick(int position) {
        if (position < 0 || position >= photos.size()) {
            return;
        }
        MediaItem photo = photos.get(position);
        // Flipping the flag and moving selectedCount by one keeps the two in step. For example,
        // with three items selected, tapping a selected one leaves selectedCount at 2.
        photo.selected = !photo.selected;
        if (photo.selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        // Redrawing updates the selection mark, which getView sets from the flag on every bind.
        gridAdapter.notifyDataSetChanged();
    }

    class GridAdapter extends BaseAdapter {
        private List<MediaItem> photos;
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;
        private int itemSize;

        public GridAdapter(Context context, List<MediaItem> photos) {
            this.photos = photos;
            inflater = LayoutInflater.from(context);
            displayOptions = ImageOptions.thumbnailOptions();
            // The cell side in pixels is the screen width minus 16 dp, split four ways. On a 1080
            // px screen where 16 dp is 48 px, that gives (1080 - 48) / 4 = 258.
            itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
        }

        public void setPhotos(List<MediaItem> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // A null list counts as empty here; getPhotoAt makes no such check.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            return getPhotoAt(position);
        }

        public MediaItem getPhotoAt(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated, gets a ViewHolder stored in its tag, and is sized as an
            // itemSize square. A recycled cell reuses the holder from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MediaItem item = photos.get(position);
            // The picture's tag holds the path it currently shows, so a recycled cell already
            // showing this path is not reloaded; only a different path starts a new displayImage.
            if (!item.path.equals(holder.item_iv_pic.getTag())) {
                holder.item_iv_pic.setTag(item.path);
                // Both branches load the same thumbnail; the only difference is that non-image
                // items also show the play icon.
                if (item.isImage()) {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions);
                    holder.iv_play.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions);
                    holder.iv_play.setVisibility(View.VISIBLE);
                }
            }
            // The selection mark is set on every bind, outside the path check, because the
            // selection can change while the path stays the same.
            holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);

            return convertView;
        }

        public class ViewHolder {
            @InjectView(R.id.item_iv_pic)
            ImageView item_iv_pic;
            @InjectView(R.id.item_iv_select)
            ImageView item_iv_select;
            @InjectView(R.id.iv_play)
            View iv_play;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

    @Override
    public void onTaskStart(String flag) {

    }

    @Override
    public void onTaskProgress(String flag, Object... objects) {
        if (HIDE_TAG.equals(flag)) {
            // Progress arrives as (progress value, failed count), both Integer. Other types would
            // throw ClassCastException.
            int count = (Integer) objects[0];
            progressDialog.setProgress(count);
            hiddenCount = (Integer) objects[1];
        }
    }

    @Override
    public void onTaskFinish(String flag) {
        // selectedCount is rebuilt by scanning the flags rather than trusting the running count,
        // so it matches the items as they stand after the task.
        selectedCount = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).selected) {
                selectedCount++;
            }
        }
        // If nothing failed the screen closes. Otherwise the grid is redrawn and a refresh is
        // requested.
        if (hiddenCount > 0) {
            gridAdapter.notifyDataSetChanged();
            RefreshUtils.refresh(this, false);
        } else {
            finish();
        }
    }

    @Override
    public void onTaskCancel(String flag) {
        selectedCount = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).selected) {
                selectedCount++;
            }
        }
        // A cancel under any other tag still recounts but does not redraw.
        if (HIDE_TAG.equals(flag)) {
            gridAdapter.notifyDataSetChanged();
        }
    }
}
