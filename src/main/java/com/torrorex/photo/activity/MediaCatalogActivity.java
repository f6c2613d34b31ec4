/*
 * Shows the media of one source in a grid and runs batch actions on what the user has selected.
 * The intent's from value picks the source: 16 queries a bucket by id in the background through
 * loadMedia and mergeMediaList, while 17 copies the current group from MediaDataManager and then
 * follows MediaEvent inserts and removals. items is the shared list behind the adapter. ivRight's
 * tag records the mode, edit for browsing and search for selecting, and the move, copy, delete,
 * share, label, collage and show actions require search. Each action starts one PhotoTask with
 * this activity as listener. onTaskFinish and onTaskCancel lead to finishTask, which refreshes the
 * screen, toggles the mode back and, for a bucket, reloads.
 */
package com.torrorex.photo.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.torrorex.photo.AppConfig;
import com.torrorex.photo.GlobalFlags;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dialog.AddLabelDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.task.CopyMediaTask;
import com.torrorex.photo.task.DeleteMediaTask;
import com.torrorex.photo.task.LikeMediaTask;
import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.torrorex.photo.util.ViewAnimListener;

/**
 * 单个目录的图片列表
 */
public class MediaCatalogActivity extends BaseActivity implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback {

    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;

    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.layout_album_tooler)
    RelativeLayout layout_album_tooler;
    @InjectView(R.id.iv_album_more)
    ImageView iv_more;
    @InjectView(R.id.iv_like)
    ImageView iv_like;
    @InjectView(R.id.iv_del)
    ImageView iv_del;
    @InjectView(R.id.layout_move)
    LinearLayout layout_move;
    @InjectView(R.id.layout_copy)
    LinearLayout layout_copy;
    @InjectView(R.id.layout_share)
    LinearLayout layout_share;
    @InjectView(R.id.layout_add_tag)
    LinearLayout layout_add_tag;
    @InjectView(R.id.layout_collage)
    LinearLayout layout_collage;
    @InjectView(R.id.layout_pic_show)
    LinearLayout layout_pic_show;
    @InjectView(R.id.layout_album_more_tooler_root)
    RelativeLayout layout_album_more_tooler_root;
    @InjectView(R.id.layout_album_more_tooler)
    LinearLayout layout_album_more_tooler;
    @InjectView(R.id.btn_close)
    Button btn_close;
    @InjectView(R.id.iv_label)
    ImageView iv_label;
    @InjectView(R.id.iv_move)
    ImageView iv_move;
    @InjectView(R.id.tv_move)
    TextView tv_move;
    @InjectView(R.id.iv_copy)
    ImageView iv_copy;
    @InjectView(R.id.tv_copy)
    TextView tv_copy;
    @InjectView(R.id.iv_share)
    ImageView iv_share;
    @InjectView(R.id.tv_share)
    TextView tv_share;
    @InjectView(R.id.layout_time)
    View layout_time;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    /**
     * Built lazily on the first refreshGrid call. After that, only its item list is swapped.
     */
    GridAdapter adapter;

    String bucketId;
    String bucketDisplayName;

    /**
     * Set only for the group source (17). updateTitle and openItem dereference it in that case.
     */
    DateGroup album;

    /**
     * 16 (the default) for a bucket and 17 for a group. openItem maps these to 2 and 18 when it
     * opens the pager.
     */
    int from;
    int size;

    /**
     * A single dialog object is reused for the move, delete, share, label and progress dialogs.
     */
    LoadingDialog2 actionDialog;

    /**
     * The backing list for the adapter and for every action. Selection lives in each item's
     * selected flag. loadMedia and finishTask replace this list object wholesale rather than
     * editing it.
     */
    List<MediaItem> items = new ArrayList<MediaItem>();
    /**
     * Kept in step by hand: the grid's change listener adds or subtracts one, select-all sets it
     * to items.size(), and toggleSelectMode resets it to 0. The actions compare this count, not
     * the flags, against their thresholds.
     */
    int selectedCount;

    /**
     * Holds at most one task, because each start method cancels the previous task first.
     */
    PhotoTask currentTask;
    boolean starting;
    /**
     * Set by MediaChangeReceiver when it queues a reload and cleared by reloadHandler, so
     * broadcasts that arrive in between are ignored.
     */
    boolean reloading = false;
    BroadcastReceiver mediaChangeReceiver = new MediaChangeReceiver(this);
    int pendingCount = 0;
    Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The flag is cleared before reloading so that a later broadcast can queue another
            // reload.
            reloading = false;
            loadMedia();
        }
    };
    /**
     * Used only through post in finishTask. A posted Runnable runs in place of handleMessage, so
     * the refreshGrid call here is not reached by that path.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshGrid();
        }
    };
    LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        starting = false;
        items.clear();
        // A missing extra defaults to the bucket source.
        from = getIntent().getIntExtra("from", 16);
        actionDialog = new LoadingDialog2(activityContext);
        if (from == 16) {
            bucketId = getIntent().getStringExtra("bucketId");
            bucketDisplayName = getIntent().getStringExtra("bucketDisplayName");
            size = getIntent().getIntExtra("size", 0);
            // loadMedia starts before setContentView. Its worker thread reaches refreshGrid
            // through runOnUiThread, which posts to the main thread, so the refresh runs only
            // after onCreate has injected gridView.
            loadMedia();
        } else if (from == 17) {
            album = MediaDataManager.getInstance().getCurrentGroup();
            // The group's items are copied into items. Later inserts and removals edit this list,
            // and openItem writes it back with album.setItems.
            items.addAll(album.getItems());
        }
        setContentView(R.layout.activity_catalog);
        ButterKnife.inject(this);
        tvRight.setText(R.string.btn_select);
        tvRight.setVisibility(View.VISIBLE);
        ivClick.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        // The mode is held in this tag rather than in a field: edit while browsing, and
        // toggleSelectMode flips it to search.
        ivRight.setTag("edit");

        updateTitle();

        // Adds the blank header and footer only when the grid has no header yet.
        if (gridView.getHeaderViewCount() == 0) {
            addHeaderFooter(gridView);
        }

        // Each of the following calls picks its day or night resource from nightMode.
        applyDayNightBackground(new View[]{layoutHeader, layout_album_tooler});
        layout_album_more_tooler.setBackgroundResource(R.drawable.bar);
        applyDayNightBackground(new View[]{layout_root});
        gridView.setBackgroundResource(nightMode ? R.color.transparent : R.color.main_page_bg);
        tvTitle.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        iv_like.setImageResource(R.drawable.btn_tablike);
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tvRight.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));

        // Clears the Sub changed flag so that onResume does not reload straight after the first
        // load. onStop and the receiver set it again.
        AppStateUtils.setChanged(PageId.Sub, false);
        // Paired with MediaUtils2.release in onDestroy.
        MediaUtils2.bindGridView(gridView);
        // a day's items are already here (a folder's come from loadMedia)
        if (from == 17) {
            refreshGrid();
        }

        //广播
        if (isAppInForeground()) {
            // Registration here and the unregister in onDestroy depend on the same
            // isAppInForeground check, so the two stay paired as long as bucketDisplayName does
            // not change.
            broadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
            broadcastManager.registerReceiver(mediaChangeReceiver, new IntentFilter("LOCAL_ACTION_MEDIA_CHANGE"));
        }
    }

    /**
     * True only when bucketDisplayName matches AppConfig.WATCHED_BUCKET_NAME, ignoring case. For
     * the group source bucketDisplayName stays null, and equalsIgnoreCase(null) returns false.
     */
    boolean isAppInForeground() {
        return AppConfig.WATCHED_BUCKET_NAME.equalsIgnoreCase(bucketDisplayName);
    }

    private void setupScrollListener() {

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * mergeMediaList queries the media store, so it runs on a worker thread. Only the grid update
     * is handed to the main thread.
     */
    final void loadMedia() {
        new Thread() {
            @Override
            public void run() {
                items = mergeMediaList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshGrid();
                    }
                });
            }
        }.start();
    }

    /**
     * The first call builds the adapter and wires its item clicks and long presses to openItem and
     * onItemLongPress. Later calls hand the adapter the current list, because loadMedia and
     * finishTask assign a new list object to items.
     */
    final void refreshGrid() {
        if (adapter == null) {
            adapter = new GridAdapter(activityContext, items);
            adapter.setListener(new com.torrorex.photo.listener.SelectionListener() {
                @Override
                public void onItemClick(int position, View view) {
                    openItem(position, view);
                }

                @Override
                public boolean onItemLongClick(int position) {
                    return MediaCatalogActivity.this.onItemLongPress(position);
                }

                @Override
                public void onSelectChanged(boolean selected) {
                }
            });
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the page stale only when the whole app has gone to the background and no share was
        // just started; onResume then reloads. skipPause is reset either way.
        if (!skipPause && !GlobalFlags.isAppForeground(activityContext)) {
            AppStateUtils.setChanged(PageId.Sub, true);
        }
        skipPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAppInForeground()) {
            broadcastManager.unregisterReceiver(mediaChangeReceiver);
        }
        MediaUtils2.release();
    }

    /**
     * Only the group source (17) reacts. Types 1 and 10 prepend, 6 inserts after event.anchor,
     * and 3 and 5 remove; other types are ignored. Changes and refreshes are posted to the UI
     * thread because the event may arrive on another thread.
     */
    public void onEvent(final MediaEvent event) {
        if (from != 17) return;
        switch (event.type) {
            case 1:
            case 10:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertItem(event.item, null);
                        refreshGrid();
                    }
                });
                break;
            case 3:
            case 5:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeItem(event.item);
                        refreshGrid();
                    }
                });
                break;
            case 6:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        insertItem(event.item, event.anchor);
                        refreshGrid();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for an item that is not in the list. Removing the last item closes the
     * activity.
     */
    private void removeItem(MediaItem item) {
        if (from != 17) return;
        if (items.contains(item)) {
            items.remove(item);
            if (items.isEmpty()) {
                finish();
            }
        }
    }

    /**
     * If the anchor is not found, indexOf gives -1 and the item goes in at position 0. Example:
     * items [A, B, C] with anchor B and new item X give [A, B, X, C]. An item that is already
     * present is never added a second time.
     */
    private void insertItem(MediaItem item, MediaItem childItem) {
        if (from != 17) return;
        if (childItem != null) {
            int index = items.indexOf(childItem);
            if (!items.contains(item)) {
                items.add(index + 1, item);
            }
        } else {
            if (!items.contains(item)) {
                items.add(0, item);
            }
        }
    }

    /**
     * Any other from value leaves the title unchanged.
     */
    private void updateTitle() {
        switch (from) {
            case 16:
                tvTitle.setText(MediaUtils.getDisplayName(activityContext, bucketDisplayName));
                break;
            case 17:
                tvTitle.setText(album.getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Set before a share starts, so that the onStop that follows does not mark the page stale.
     */
    boolean skipPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        skipPause = false;
        // Reloads when onStop or MediaChangeReceiver marked the page stale while it was not shown.
        if (AppStateUtils.isChanged(PageId.Sub)) {
            loadMedia();
        }
    }

    /**
     * Both blank views share one layout-params object that is screen-wide and 48dp tall. This
     * leaves 48dp of empty space above the first item and below the last.
     */
    private void addHeaderFooter(GridViewWithHeaderAndFooter g) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48.0F));
        View headerView = new View(activityContext);
        headerView.setLayoutParams(params);

        View footView = new View(activityContext);
        footView.setLayoutParams(params);
        g.addHeaderView(headerView);
        g.addFooterView(footView);
    }

    @OnClick({
            R.id.iv_left,
            R.id.tv_right,
            R.id.iv_del,
            R.id.layout_move,
            R.id.iv_like,
            R.id.layout_copy,
            R.id.layout_share,
            R.id.iv_album_more,
            R.id.layout_add_tag,
            R.id.btn_close,
            R.id.layout_collage,
            R.id.layout_album_more_tooler_root,
            R.id.layout_pic_show,})
    public void onClick(View view) {
        // Handles the debounced views bound in the injector. ivLeft reaches this method only until
        // toggleSelectMode replaces its listener.
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                toggleSelectMode();
                break;
            case R.id.iv_like:
                EventLogger.log(EventLogger.EVENT_LIKE);
                likeSelected();
                break;
            case R.id.iv_del:
                EventLogger.log(EventLogger.EVENT_DELETE);
                confirmDelete(items);
                break;
            case R.id.layout_move:
                EventLogger.log(EventLogger.EVENT_MOVE);
                // Move and copy do nothing outside select mode.
                if (!"search".equals(ivRight.getTag())) {
                    return;
                }
                // The loop only confirms that some item is selected. The whole items list goes to
                // the task, together with selectedCount.
                if (selectedCount > 0) {
                    MediaItem item = null;
                    for (MediaItem i : items) {
                        if (i.selected) {
                            item = i;
                            break;
                        }
                    }
                    if (item != null) {
                        // The copy branch below passes true as the last argument where this one
                        // passes false. The callback casts the chosen destination to String.
                        actionDialog.showMoveDialog(new LoadingDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean isCopy, Object folder) {
                                startMove(items, (String) folder);
                            }
                        }, null, false);
                    }
                    break;
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
            case R.id.layout_copy:
                EventLogger.log(EventLogger.EVENT_COPY);
                if (!"search".equals(ivRight.getTag())) {
                    return;
                }
                if (selectedCount > 0) {
                    actionDialog.showMoveDialog(new LoadingDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean isCopy, Object folder) {
                            startCopy(items, (String) folder);
                        }
                    }, null, true);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
            case R.id.layout_share:
                EventLogger.log(EventLogger.EVENT_SHARE);
                shareSelected();
                break;
            case R.id.iv_album_more:
                if (selectedCount > 0) {
                    // Swaps the bottom toolbar for the more panel. The panel's entries start
                    // INVISIBLE and are shown in onVisible, once the panel's animation reports it,
                    // so they appear together with the panel.
                    ViewAnimUtils.hideView(activityContext, layout_album_tooler);
                    layout_album_more_tooler_root.setVisibility(View.VISIBLE);
                    layout_move.setVisibility(View.INVISIBLE);
                    layout_copy.setVisibility(View.INVISIBLE);
                    layout_add_tag.setVisibility(View.INVISIBLE);
                    layout_share.setVisibility(View.INVISIBLE);
                    layout_collage.setVisibility(View.INVISIBLE);
                    layout_pic_show.setVisibility(View.INVISIBLE);

                    // Counts selected images only up to 2, since that is all the collage check
                    // needs. Example: a selection of [video, image, image, image] stops at the
                    // third entry with count 2, which shows collage. A single selected image hides
                    // it.
                    int count = 0;
                    for (MediaItem item : items) {
                        if (item.selected && item.isImage()) {
                            count++;
                        }
                        if (count >= 2) {
                            break;
                        }
                    }
                    final int pictureCount = count;
                    ViewAnimUtils.showWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
                        @Override
                        public void onVisible(View layout) {
                            layout_move.setVisibility(View.VISIBLE);
                            layout_copy.setVisibility(View.VISIBLE);
                            layout_add_tag.setVisibility(View.VISIBLE);
                            layout_share.setVisibility(View.VISIBLE);
                            layout_collage.setVisibility(pictureCount >= 2 ? View.VISIBLE : View.GONE);
                            layout_pic_show.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                }
                break;
            case R.id.layout_add_tag:
                EventLogger.log(EventLogger.EVENT_ADD_TAG);
                addTag();
                break;
            case R.id.layout_collage:
                EventLogger.log(EventLogger.EVENT_COLLAGE);
                startCollage();
                break;
            case R.id.layout_pic_show:
                startPicShow();
                break;
            case R.id.btn_close:
                // btn_close and a tap on the panel's root close the panel in the same way and
                // bring back the bottom toolbar.
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
                        @Override
                        public void onGone(View layout) {
                            layout_album_more_tooler_root.setVisibility(View.GONE);
                        }
                    });
                    ViewAnimUtils.showView(activityContext, layout_album_tooler);
                }
                break;
            case R.id.layout_album_more_tooler_root:
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
                        @Override
                        public void onGone(View layout) {
                            layout_album_more_tooler_root.setVisibility(View.GONE);
                        }
                    });
                    ViewAnimUtils.showView(activityContext, layout_album_tooler);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other actions, this one does not check the mode tag. It only needs a non-zero
     * selectedCount.
     */
    private void likeSelected() {
        if (selectedCount > 0) {
            startLike();
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    protected void startLike() {
        // Cancelling first keeps a single task running. The name TAG_LIKE_MEDIAS must match the
        // strings checked in the task callbacks.
        cancelTask();
        currentTask = new LikeMediaTask("TAG_LIKE_MEDIAS", items, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    private void startMove(List<MediaItem> paths, String targetId) {
        cancelTask();
        // The task names here and in the other start methods are the keys that onTaskProgress,
        // onTaskFinish and finishTask switch on.
        currentTask = new MoveMediaTask("move_medias", paths, targetId, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    final void startCopy(List<MediaItem> paths, String targetId) {
        cancelTask();
        currentTask = new CopyMediaTask("copy_medias", paths, targetId, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * The parameter shadows the field, and its only caller passes the field's list. mediaType 1
     * counts as a photo and any other value as a video in the dialog's summary. Example: selected
     * types [1, 1, 3] give 2 photos and 1 video.
     */
    private void confirmDelete(final List<MediaItem> items) {
        if (!"search".equals(ivRight.getTag())) return;
        if (selectedCount > 0) {
            MediaItem first = null;
            int nPhotoCount = 0;
            int nVideoCount = 0;
            for (MediaItem item : items) {
                if (item.selected) {
                    if (null == first) {
                        first = item;
                    }
                    if (1 == item.mediaType) {
                        ++nPhotoCount;
                    } else {
                        ++nVideoCount;
                    }
                }
            }
            if (null != first) {
                actionDialog.showDeleteDialog(nPhotoCount, nVideoCount, first, false, false, new LoadingDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean option, Object param) {
                        startDelete(items);
                    }
                });
            }
        } else {
            ToastUtils.show(activityContext, R.string.tip_select_one);
        }
    }

    /**
     * Clears currentTask after cancelling, so a later start never cancels the same task a second
     * time.
     */
    final void cancelTask() {
        if (null != currentTask) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    private void startDelete(List<MediaItem> items) {
        cancelTask();
        currentTask = new DeleteMediaTask("del_medias", false, items, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * 开始分享
     */
    private void shareSelected() {
        // Set before anything else, even when the share is refused below. onResume clears it
        // again.
        skipPause = true;
        if ("search".equals(ivRight.getTag())) {
            if (selectedCount > 0) {
                // More than 500 selected items are refused with a toast.
                if (selectedCount > 500) {
                    ToastUtils.show(activityContext, R.string.tip_share_more);
                } else {
                    // The flag passed to getShareTargets is true only when exactly one item is
                    // selected.
                    boolean checkSinaweibo = selectedCount == 1;
                    List<ShareTarget> targets = ShareUtil.getShareTargets(activityContext, checkSinaweibo);
                    if (targets.isEmpty()) {
                        ToastUtils.show(activityContext, R.string.tip_no_share);
                    } else {
                        ArrayList<Uri> files = new ArrayList<Uri>();
                        for (MediaItem item : items) {
                            if (item.selected) {
                                // Each selected item's path becomes a file Uri, in list order.
                                files.add(Uri.fromFile(new File(item.path)));
                            }
                        }
                        actionDialog.showShareDialog(targets, files);
                    }
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    public void startCollage() {
        if (!"search".equals(ivRight.getTag())) return;
        // selectedCount counts videos too, so the loop may still find fewer than 2 usable images.
        // Example: 3 selected, of which one is a video and one has a missing file, leave 1 path,
        // and the failure toast shows.
        if (selectedCount > 1) {

            ArrayList<String> paths = new ArrayList<String>();
            for (MediaItem item : items) {
                if (!item.selected) continue;
                if (!MediaUtils.isImageType(item.mediaType)) continue;
                final String filepath = item.path;
                // Stops at 5 paths. Missing or empty files are skipped and do not count toward
                // that limit.
                if (paths.size() >= 5) {
                    break;
                }
                File file = new File(filepath);
                if (file.exists() && file.length() > 0) {
                    paths.add(filepath);
                } else {
                    continue;
                }
            }

            if (paths == null || paths.size() < 2 || paths.size() > 5) {
                ToastUtils.show(MediaCatalogActivity.this, R.string.collage_failed_tip);
                return;
            }
            Intent intent = new Intent(MediaCatalogActivity.this, CollageActivity.class);
            // The paths travel as a string-list extra under the key select_picture_path.
            intent.putStringArrayListExtra("select_picture_path", paths);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.select_collage_picture_tip);
        }
    }

    private void startPicShow() {
        if (!"search".equals(ivRight.getTag())) return;

        if (selectedCount > 0) {

            ArrayList<PicShowItem> items1 = new ArrayList<PicShowItem>();
            for (MediaItem item : items) {
                if (!item.selected) continue;
                if (!MediaUtils.isImageType(item.mediaType)) continue;
                // Caps the show at 20 images.
                if (items1.size() >= 20) {
                    break;
                }
                String path = item.path;
                // Prefers a file from the image loader's disk cache, found under a key built from
                // the item's thumbnail path. If that lookup yields no existing file, it falls back
                // to the original file, and the item is skipped when that file is also missing or
                // empty.
                File file = ImageLoader.getInstance().getDiskCache().get(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.mediaType, item.path)));

                if (file != null && file.exists()) {
                    path = file.getAbsolutePath();
                    items1.add(new PicShowItem(path, item.dateTaken));
                } else {
                    file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        items1.add(new PicShowItem(item.path, item.dateTaken));
                    } else {
                        continue;
                    }
                }
            }

            if (items1 == null || items1.isEmpty() || items1.size() > 20) {
                ToastUtils.show(MediaCatalogActivity.this, R.string.useless_select);
                return;
            }

            Intent intent = new Intent(MediaCatalogActivity.this, SelectPicShowTemplateActivity.class);
            // The list is handed over through MediaDataManager rather than the intent, so it must
            // be set before the next activity reads it.
            MediaDataManager.getInstance().setPicShowItems(items1);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.select_pic_tip);
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode, Back leaves the mode instead of closing the activity.
        if ("edit".equals(ivRight.getTag())) {
            finish();
        } else {
            toggleSelectMode();
        }
    }

    /**
     * 切换选择模式
     */
    private void toggleSelectMode() {
        // Reset on both paths: entering select mode starts from zero, and leaving it discards the
        // count.
        selectedCount = 0;
        if ("edit".equals(ivRight.getTag())) {
            ivRight.setTag("search");
            tvRight.setText(R.string.btn_cancel);
            updateToolbarState();
            if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
                    @Override
                    public void onGone(View layout) {
                        layout_album_more_tooler_root.setVisibility(View.GONE);
                    }
                });
            }
            ViewAnimUtils.showView(activityContext, layout_album_tooler);
            ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            ivLeft.setTag("none");
            // Replaces the injected debounced listener. The tag set by updateToolbarState decides
            // between clearing and selecting every item. Example: with 8 items and the tag none, a
            // tap sets selectedCount to 8 and every flag to true.
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("all".equals(v.getTag())) {
                        selectedCount = 0;
                        setAllSelected(false);
                    } else {
                        selectedCount = items.size();
                        setAllSelected(true);
                    }
                    updateToolbarState();
                    adapter.notifyDataSetChanged();
                }
            });
            // The grid reports each item's selection change, and this listener keeps selectedCount
            // in step by adding or subtracting one.
            gridView.setSelect(true);
            gridView.setOnChangeListener(new GridViewWithHeaderAndFooter.OnSelectChangeListener() {
                @Override
                public void onSelectChange(int position, MediaItem obj, boolean selected) {
                    selectedCount += selected ? 1 : -1;
                    updateToolbarState();
                }
            });
        } else {
            ivRight.setTag("edit");
            tvRight.setText(R.string.btn_select);
            ViewAnimUtils.hideView(activityContext, layout_album_tooler);
            if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
                    @Override
                    public void onGone(View layout) {
                        layout_album_more_tooler_root.setVisibility(View.GONE);
                    }
                });
            }
            updateTitle();
            ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
            // Restores the back action with a plain listener, which is not debounced like the
            // injected one.
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            gridView.setSelect(false);
            gridView.setOnChangeListener(null);
            // Clears every item's flag so that the next selection starts empty.
            setAllSelected(false);

        }
    }

    /**
     * An empty list skips the adapter refresh as well.
     */
    private void setAllSelected(boolean selected) {
        if (items.size() > 0) {
            for (MediaItem item : items) {
                item.selected = selected;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Derives the title, the select-all icon and tag, and the action icons from selectedCount
     * alone. Example: 5 items with 5 selected set the tag to all, so the next ivLeft tap clears
     * the selection; 3 of 5 selected leave the tag as none.
     */
    final void updateToolbarState() {
        if (0 == selectedCount) {
            tvTitle.setText(R.string.text_please);
            ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            ivLeft.setTag("none");

            iv_more.setImageResource(R.drawable.btn_moreun);
            iv_like.setImageResource(R.drawable.btn_tablikeun);
            iv_del.setImageResource(R.drawable.btn_delun);
        } else {
            tvTitle.setText(getString(R.string.text_chosed_num, selectedCount));
            // 是否全选?
            if (selectedCount == items.size()) {
                ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
                ivLeft.setTag("all");
            } else {
                ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
                ivLeft.setTag("none");
            }

            iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
            iv_like.setImageResource(nightMode ? R.drawable.btn_tablike_white : R.drawable.btn_tablike);
            iv_del.setImageResource(R.drawable.btn_tool_del);
        }
    }

    /**
     * Grid positions 0 to 3 hold no item, and position p maps to items[p - 4]. Example: with 10
     * items, positions 4 to 13 open an item, and position 4 gives index 0. Items open only in
     * browse mode and while MediaUtils2 is not busy.
     */
    public void openItem(int position, View view) {
        if (MediaUtils2.isBusy()) return;

        if (position < 4) return;
        if (position > items.size() + 3) return;
        if (null == adapter.getItemAt(position)) return;
        if (!"edit".equals(ivRight.getTag())) {
            return;
        }
        Intent intent = new Intent(activityContext, MediaPagerActivity.class);
        intent.putExtra("position", position - 4);
        // The list reaches the pager through MediaDataManager. For a group, the list is written
        // back to album first so the pager sees the inserts and removals, and the pager is given
        // 18 or 2 to match the source.
        if (from == 17) {
            album.setItems(items);
            MediaDataManager.getInstance().setCurrentGroup(album);
            intent.putExtra("from", 18);
        } else {
            MediaDataManager.getInstance().setPagerMedias(items);
            intent.putExtra("from", 2);
        }
        ViewAnimUtils.startActivityWithAnim(this, view, position, intent);
    }

    /**
     * Always returns true, so the press is consumed even when nothing happens. Only an item
     * position in browse mode enters select mode, and the pressed item itself is not selected
     * here.
     */
    public boolean onItemLongPress(int position) {
        if (position < 4) {
            return true;
        }
        if (position > items.size() + 3) {
            return true;
        }
        if (!"edit".equals(ivRight.getTag())) {
            return true;
        }
        toggleSelectMode();
        return true;
    }

    /**
     * The failure count from the latest progress update. finishTask later copies it into
     * selectedCount.
     */
    int failedCount = 0;

    @Override
    public void onTaskStart(String taskName) {
        // While this flag is set, MediaChangeReceiver ignores broadcasts, so the task's own
        // changes do not trigger a reload while it runs.
        GlobalFlags.taskRunning = true;
        // The dialog's confirm callback cancels whichever task is current at that moment.
        actionDialog.showProgress(new LoadingDialog2.ConfirmCallback() {
            @Override
            public void onConfirm(boolean option, Object param) {
                if (null != currentTask) {
                    currentTask.cancel();
                }
            }
        }, null, false);
    }

    @Override
    public void onTaskProgress(String taskName, Object... params) {
        if ("del_medias".equals(taskName) || "copy_medias".equals(taskName) || "move_medias".equals(taskName)) {
            // For delete, copy and move, params[0] is the progress value and params[1] the running
            // failure count. Like sends only progress, and other task names are ignored.
            int newProgress = (Integer) params[0];
            failedCount = (Integer) params[1];
            actionDialog.setProgress(newProgress);
            if (failedCount > 0) {
            }
        } else if ("TAG_LIKE_MEDIAS".equals(taskName)) {
            int newProgress = (Integer) params[0];
            actionDialog.setProgress(newProgress);
        }
    }

    @Override
    public void onTaskFinish(String taskName) {
        // Like, delete, and copy or move each get their own outcome tip before the shared cleanup.
        // The boolean passed to showFailedTip is false for delete and true for copy or move.
        if ("TAG_LIKE_MEDIAS".equals(taskName)) {
            ToastUtils.show(activityContext, R.string.tip_liked);
        }
        if ("del_medias".equals(taskName)) {
            AppStateUtils.setChanged(PageId.Main, true);
            if (failedCount > 0) {
                RefreshUtils.showFailedTip(this, false);
            }
        } else if ("copy_medias".equals(taskName) || "move_medias".equals(taskName)) {
            if (failedCount > 0) {
                RefreshUtils.showFailedTip(this, true);
            }
        }
        finishTask(taskName);
    }

    @Override
    public void onTaskCancel(String taskName) {
        finishTask(taskName);
    }

    /**
     * Runs on success and failure alike. It clears the task flag. For the four known tasks it
     * closes an emptied album, redraws the toolbar and dismisses progress. For the bucket source
     * it also reloads in the background. It always toggles the mode.
     */
    private void finishTask(String taskName) {
        GlobalFlags.taskRunning = false;

        if ("del_medias".equals(taskName) || "copy_medias".equals(taskName) || "move_medias".equals(taskName) || "TAG_LIKE_MEDIAS".equals(taskName)) {
            // Any of these four tasks marks the Like page stale.
            AppStateUtils.setChanged(PageId.Like, true);
            // finish() does not end this method, so the toolbar, dialog and mode updates below
            // still run.
            if (items == null || items.isEmpty()) { //如果相册为空，关闭页面
                finish();
            }

            // The toolbar briefly shows the failure count. On every path, toggleSelectMode then
            // resets selectedCount to 0.
            selectedCount = failedCount;
            adapter.notifyDataSetChanged();
            updateToolbarState();
            actionDialog.dismiss();

            if (from == 16) {
                toggleSelectMode();
                // The merge runs on a worker thread. Its result is assigned to items only inside
                // the Runnable posted to the main thread, and an empty result closes the page.
                new Thread() {
                    @Override
                    public void run() {
                        final List<MediaItem> merged = mergeMediaList();
                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                items = merged;
                                refreshGrid();
                                if (items.isEmpty()) {
                                    finish();
                                }
                            }
                        });
                    }
                }.start();
                return;
            }
        }
        toggleSelectMode();
    }

    /**
     * 合并grid的现有媒体列表与数据库中获取的媒体列表
     */
    final List<MediaItem> mergeMediaList() {
        // Keeps current items the query still returns, swapping in the fresh object with the old
        // selected flag. Items no longer returned are dropped, the remaining new ones are
        // appended, and the result is sorted. An empty query result empties the list. With no
        // current items and an empty result the return value is an empty list. Example: current [A, B] and
        // query [B', C] give [B', C], with B' keeping B's selection.
        List<MediaItem> list = null;

        // Works on a copy so that the loop can edit it without touching items, which the adapter
        // still holds.
        if (items != null && !items.isEmpty()) {
            // 保留已选择的媒体对象
            list = new ArrayList<MediaItem>();
            list.addAll(items);
        }

        // 再根据新的数据重新进行排列
        List<MediaItem> newData = MediaUtils.queryBucketMedia(bucketId);
        if (newData != null && !newData.isEmpty()) {
            if (list != null && !list.isEmpty()) {
                // Walks backwards so that removing index i never shifts entries not yet visited.
                // indexOf matches through MediaItem.equals, and removing the match from newData
                // stops it from being appended a second time.
                for (int i = list.size() - 1; i >= 0; i--) {
                    MediaItem item = list.get(i);
                    int index = newData.indexOf(item);
                    list.remove(i);

                    if (index >= 0) {
                        MediaItem newItem = newData.remove(index);
                        newItem.selected = item.selected;
                        list.add(i, newItem);
                    }
                }
            }
            if (list == null) {
                list = new ArrayList<MediaItem>();
            }
            list.addAll(list.size(), newData);

            if (list.size() > 1) {
                // Sorting uses MediaItem's natural order. Any exception is printed and leaves the
                // list unsorted.
                try {
                    Collections.sort(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (null != list && !list.isEmpty()) {
            list.clear();
        }

        return list != null ? list : new ArrayList<MediaItem>();
    }

    //region tag
    private void addTag() {
        // Outside select mode the tap is ignored without a message.
        if ("search".equals(ivRight.getTag())) {
            if (selectedCount > 0) {
                // This activity is passed as the label dialog's callback, so a chosen label
                // arrives in onLabelSelected and a request for a new label in onCreateLabel.
                actionDialog.showLabelDialog(activityContext, MediaCatalogActivity.this);
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    @Override
    public void onLabelSelected(String filename) {
        // An illegal name only shows a toast, and the selection and mode stay as they are.
        if (StringUtils.isLegal(filename)) {
            applyLabel(filename);
        } else {
            //输入的标签中有非法字符
            ToastUtils.show(activityContext, R.string.txt_illegal_char);
        }
    }

    @Override
    public void onCreateLabel() {
        // Starts empty. The text is read when the dialog closes with a confirmed label.
        LableEditDialog dialog = new LableEditDialog(activityContext, "");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismissal without a confirmed label does nothing.
                if (!((LableEditDialog) dialog).confirmed) {
                    return;
                }
                String text = ((LableEditDialog) dialog).label;
                if (StringUtils.isLegal(text)) {
                    applyLabel(text);
                } else {
                    //输入的标签中有非法字符
                    ToastUtils.show(activityContext, R.string.txt_illegal_char);
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves one LabelItem for each selected item, with half the screen width and height as its
     * last two values; a 1080x1920 screen gives 540 and 960. Each item's flag is cleared as its
     * label is saved.
     */
    final void applyLabel(String filename) {
        int[] size = ScreenUtil.getScreenSize(activityContext);
        for (MediaItem item : items) {
            if (item.selected) {//选中
                LabelItem mLabelItem = new LabelItem(item.id, filename, 0, size[0] / 2, size[1] / 2);
                ImageFileDeleter.saveLabel(mLabelItem);
                item.selected = false;
            }
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new ViewAnimListener() {
            @Override
            public void onGone(View layout) {
                layout_album_more_tooler_root.setVisibility(View.GONE);
            }
        });
        ToastUtils.show(activityContext, R.string.complete_add_label);
        // toggleSelectMode resets selectedCount, which matches the flags cleared above.
        toggleSelectMode();
    }
    //endregion
}
