/*
 * Shows the user's liked photos and videos in a grid and runs batch actions on the selected ones:
 * delete, unlike, copy, move, share, add a label, make a collage or start a picture show. The tag
 * on iv_right is the mode flag: "select" means browsing, where openMediaPager opens the pager, and
 * "search" means selection mode, where the toolbar actions work. toggleSelectMode switches between
 * the two modes. Every action reads the shared mediaItems list with each item's selected flag,
 * plus the running selectedCount. Long operations run as one PhotoTask at a time and report back
 * through the TaskListener callbacks, which end in finishTask to update the list, the counts and
 * the mode.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.NewGridAdapter;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dialog.AddLabelDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.task.CopyMediaTask;
import com.torrorex.photo.task.DeleteMediaTask;
import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.UnlikeTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback {
    Handler handler = new LikeHandler(this);

    @InjectView(R.id.layout_root)
    View layout_root;

    @InjectView(R.id.layout_header)
    LinearLayout layout_header;

    @InjectView(R.id.iv_left)
    ImageView iv_left;

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.iv_right)
    ImageView iv_right;

    @InjectView(R.id.tv_right)
    TextView tv_right;

    @InjectView(R.id.gridView)
    MyGridView gridView;

    NewGridAdapter gridAdapter;

    @InjectView(R.id.layout_empty)
    View layout_empty;

    @InjectView(R.id.tv_empty)
    TextView tv_empty;

    @InjectView(R.id.layout_album_tooler)
    RelativeLayout layout_album_tooler;

    @InjectView(R.id.layout_album_more_tooler)
    LinearLayout layout_album_more_tooler;

    @InjectView(R.id.layout_album_more_tooler_root)
    RelativeLayout layout_album_more_tooler_root;

    @InjectView(R.id.iv_album_more)
    ImageView iv_more;

    @InjectView(R.id.iv_like)
    ImageView iv_like;

    @InjectView(R.id.layout_collage)
    LinearLayout layout_collage;
    @InjectView(R.id.layout_pic_show)
    LinearLayout layout_pic_show;

    @InjectView(R.id.layout_move)
    LinearLayout layout_move;

    @InjectView(R.id.layout_copy)
    LinearLayout layout_copy;

    @InjectView(R.id.layout_share)
    LinearLayout layout_share;

    @InjectView(R.id.layout_add_tag)
    LinearLayout layout_add_tag;

    LoadingDialog2 operationDialog;

    /**
     * Number of items whose selected flag is set. It is kept in step by toggleItemSelected and
     * selectAllItems and is never recounted from the flags, so code that changes flags directly
     * must also adjust it.
     */
    int selectedCount = 0;
    /**
     * Items still pending, as last reported in values[1] by a delete, copy or move task. It is
     * reset to 0 when a task starts, and finishTask copies it into selectedCount.
     */
    int remainingCount = 0;
    /**
     * Null until assigned; refreshContentState treats null the same as an empty list.
     */
    List<MediaItem> mediaItems;
    /**
     * Holds at most one task. Each start method cancels and drops the previous task before
     * creating its own.
     */
    PhotoTask currentTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        // Injection must come right after setContentView so the @InjectView fields are set before
        // the styling lines below use them.
        ButterKnife.inject(this);
        // iv_right stays hidden until selection mode is entered, and tv_right stays hidden until
        // showGrid finds items.
        iv_right.setVisibility(View.GONE);
        tv_title.setText(R.string.btn_like);
        operationDialog = new LoadingDialog2(activityContext);
        // 设置日夜间模式下的不同色
        iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_title.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        tv_empty.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.tab_normal));
        tv_title.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        iv_like.setImageResource(R.drawable.btn_tabliked);
        tv_right.setText(R.string.btn_select);
        tv_right.setVisibility(View.GONE);
        tv_right.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        applyDayNightBackground(new View[]{layout_header, layout_album_tooler});
        layout_album_more_tooler.setBackgroundResource(R.drawable.bar);
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
        gridView.setMarginTop(DisplayUtils.dpToPx(activityContext, 48.0F));
        // Clears the Like page's changed flag, so onResume skips its refresh until something sets
        // the flag again.
        AppStateUtils.setChanged(PageId.Like, false);
        // Shows the loading dialog and starts loading on a background thread, so the grid is not
        // filled during onCreate itself.
        loadMediaItems();
    }

    /**
     * Chooses between the empty view and the grid. A non-empty list also resets the iv_right tag
     * to "select", which puts the page in browsing mode. Nothing happens if the views are not
     * injected yet.
     */
    final void refreshContentState() {
        if (gridView != null) {
            if (mediaItems == null || mediaItems.isEmpty()) {
                showEmptyState();
            } else {
                iv_right.setTag("select");
                showGrid();
            }
        }
    }

    private void showGrid() {
        if (gridView != null) {
            tv_right.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            // The adapter, its select listener and the grid's drag listener are created only on
            // the first call. Later calls just notify the existing adapter.
            if (gridAdapter == null) {
                gridAdapter = new NewGridAdapter(activityContext, mediaItems);
                gridAdapter.showLike  = false;
                gridAdapter.setSelectListener(new GridItemClickListener(this));
                gridView.setOnChangeListener(new LikeDragListener(this));
                gridView.setAdapter(gridAdapter);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also hides the Select button, since there is nothing to select.
     */
    private void showEmptyState() {
        tv_right.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        layout_empty.setVisibility(View.VISIBLE);
    }

    void loadMediaItems() {
        operationDialog.show();
        new Thread(new LoadMediaRunnable(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when the Like page was marked as changed. With no items or no adapter, it
        // falls back to the empty view.
        if (AppStateUtils.isChanged(PageId.Like)) {
            if (mediaItems != null && !mediaItems.isEmpty() && gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Acts only while the more-toolbar container is visible: it animates the secondary toolbar
     * away and brings the main tooler back.
     */
    private void hideAlbumMoreTooler() {
        if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new HideMoreToolerListener(this));
            ViewAnimUtils.showView(activityContext, layout_album_tooler);
        }
    }

    /**
     * Every action in the secondary toolbar starts INVISIBLE. The number of selected images is
     * then handed to the show listener once the toolbar animates in.
     */
    private void showAlbumMoreTooler() {
        ViewAnimUtils.hideView(activityContext, layout_album_tooler);
        layout_album_more_tooler_root.setVisibility(View.VISIBLE);
        layout_move.setVisibility(View.INVISIBLE);
        layout_copy.setVisibility(View.INVISIBLE);
        layout_add_tag.setVisibility(View.INVISIBLE);
        layout_share.setVisibility(View.INVISIBLE);
        layout_collage.setVisibility(View.INVISIBLE);
        layout_pic_show.setVisibility(View.INVISIBLE);
        // 最多统计两个已选中的图片
        int count = 0;
        // Videos are not counted even when selected. With three selected images, the loop breaks
        // on the second one and passes 2.
        for (MediaItem item : mediaItems) {
            if (item.selected && item.isImage()) {
                count ++;
            }
            if (count >= 2) {
                break;
            }
        }
        ViewAnimUtils.showWithAnim(activityContext, layout_album_more_tooler, new LikeShowMoreToolerListener(this, count));
    }

    /**
     * Hides the main tooler at once, and animates the secondary toolbar away only if it is
     * showing.
     */
    private void hideAlbumTooler() {
        ViewAnimUtils.hideView(activityContext, layout_album_tooler);
        if (layout_album_more_tooler.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new HideMoreToolerCallback(this));
        }
    }

    private void showAlbumTooler() {
        ViewAnimUtils.showWithAnim(activityContext, layout_album_tooler, new ShowAlbumToolerCallback(this));
    }

    @OnClick({R.id.layout_share, R.id.iv_left, R.id.tv_right, R.id.btn_close,
            R.id.iv_like, R.id.layout_album_more_tooler_root, R.id.layout_move,
            R.id.layout_copy, R.id.layout_add_tag, R.id.layout_collage, R.id.layout_pic_show,
            R.id.iv_album_more, R.id.iv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share: // 分享
                shareSelected();
                break;
            // Reached only while iv_left still has the listener set by injection. toggleSelectMode
            // replaces it with SelectAllToggleListener on entering selection mode and with
            // BackButtonListener on leaving.
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                toggleSelectMode();
                break;
            case R.id.btn_close:
                hideAlbumMoreTooler();
                break;
            // Unliking does not check the mode; it relies on selectedCount alone.
            case R.id.iv_like:
                unlikeSelected();
                break;
            // Tapping the secondary toolbar's root container closes the toolbar the same way
            // hideAlbumMoreTooler does, but with its own hide listener.
            case R.id.layout_album_more_tooler_root:
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new LikeMoreToolerRootHideListener(this));
                    ViewAnimUtils.showView(activityContext, layout_album_tooler);
                }
                break;
            case R.id.layout_move:
                moveSelected();
                break;
            case R.id.layout_copy:
                copySelected();
                break;
            case R.id.layout_add_tag:
                showAddLabelDialog();
                break;
            case R.id.layout_collage:
                startCollage();
                break;
            case R.id.layout_pic_show:
                startPicShow();
                break;
            case R.id.iv_album_more:
                showAlbumMoreTooler();
                break;
            case R.id.iv_del:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Builds at most 20 picture-show entries from the selected images and skips videos. It prefers
     * a copy from ImageLoader's disk cache and otherwise uses the original file if that exists and
     * is non-empty. If nothing usable is left, a toast is shown instead. The list travels through
     * MediaDataManager, not through the Intent.
     */
    private void startPicShow() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                ArrayList<PicShowItem> mMediaItemList = new ArrayList<>();
                for (MediaItem item : mediaItems) {
                    if (item.selected && MediaUtils.isImageType(item.mediaType)) {
                        // The size check comes before adding, so the 21st and later selected
                        // images are silently ignored rather than rejected.
                        if(mMediaItemList.size() >= 20) break;
                        String mFilePath = item.path;
                        File picFile = ImageLoader.getInstance().getDiskCache().get(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.mediaType, item.path)));
                        if (null != picFile && picFile.exists()) {
                            String path = picFile.getAbsolutePath();
                            PicShowItem tmpItem = new PicShowItem(path, item.name);
                            mMediaItemList.add(tmpItem);
                        } else {
                            File file = new File(mFilePath);
                            if (file.exists() && file.length() > 0L) {
                                mMediaItemList.add(new PicShowItem(item.path, item.name));
                            }
                        }
                    }
                }
                if (mMediaItemList == null || mMediaItemList.isEmpty()
                        || mMediaItemList.size() > 20) {
                    ToastUtils.show(this, R.string.useless_select);
                } else {
                    Intent it = new Intent(this, SelectPicShowTemplateActivity.class);
                    MediaDataManager.getInstance().setPicShowItems(mMediaItemList);
                    startActivity(it);
                }
            } else {
                ToastUtils.show(activityContext, R.string.select_pic_tip);
            }
        }
    }


    /**
     * Requires at least two selected items, then keeps up to five selected images whose files
     * exist and are non-empty. selectedCount also includes videos and missing files, so the
     * filtered list can still be too short. For example, two selected items where one is a video
     * give one path and the failure toast.
     */
    public void startCollage() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 1) {
                ArrayList<String> tmpItemList = new ArrayList<>();
                for (MediaItem item : mediaItems) {
                    if (item.selected && MediaUtils.isImageType(item.mediaType)) {
                        String mFilePath = item.path;
                        if(tmpItemList.size() >= 5) break;
                        File file = new File(mFilePath);
                        if (file.exists() && file.length() > 0L) {
                            tmpItemList.add(mFilePath);
                        }
                    }
                }
                if (tmpItemList == null || tmpItemList.size() < 2 || tmpItemList.size() > 5) {
                    ToastUtils.show(this, R.string.collage_failed_tip);
                    return;
                }
                Intent mIntent = new Intent(this, CollageActivity.class);
                mIntent.putStringArrayListExtra("select_picture_path", tmpItemList);
                startActivity(mIntent);
            } else {
                ToastUtils.show(activityContext, R.string.select_collage_picture_tip);
            }
        }
    }

    /**
     * Counts selected items as photos when mediaType is 1 and as videos for any other type. It
     * passes those counts, with the first selected item, to the delete confirmation dialog.
     */
    private void deleteSelected() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                MediaItem firstItem = null;
                int photoCount = 0;
                int videoCount = 0;
                for (MediaItem item : mediaItems) {
                    if (item.selected) {
                        if (firstItem == null) {
                            firstItem = item;
                        }
                        if (item.mediaType == 1) photoCount++;
                        else videoCount++;
                    }
                }
                if (firstItem != null) {
                    operationDialog.showDeleteDialog(photoCount, videoCount, firstItem, false, false, new LikeDeleteDialogListener(this));
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    void startDeleteTask(List<MediaItem> itemList) {
        cancelCurrentTask();
        // The task receives selectedCount alongside the list, and its progress arrives in
        // onTaskProgress under the "del_medias" tag.
        currentTask = new DeleteMediaTask("del_medias", true, false, itemList, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Unlike the other batch actions, this does not require selection mode. It only needs
     * selectedCount above zero before showing the confirmation.
     */
    private void unlikeSelected() {
        if (selectedCount == 0) {
            ToastUtils.show(activityContext, R.string.text_please);
        } else {
            operationDialog.showConfirm(new UnlikeConfirmListener(this), new UnlikeCancelListener(this), true, R.string.txt_deal);
        }
    }

    final void startUnlikeTask() {
        cancelCurrentTask();
        // The whole mediaItems list is passed, not just the selected items. finishTask later drops
        // every entry whose liked flag is cleared.
        currentTask = new UnlikeTask("TAG_UNLIKE_MEDIAS", mediaItems, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Does nothing when no task is held.
     */
    final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    private void copySelected() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                // Opens the same dialog as moveSelected, but with a copy listener and true as the
                // last argument, where moving passes false.
                operationDialog.showMoveDialog(new CopyDialogListener(this), null, true);
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    void startCopyTask(List<MediaItem> itemList, String outputDir) {
        cancelCurrentTask();
        currentTask = new CopyMediaTask("copy_medias", itemList, outputDir, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * More than 500 items are refused with a toast. With exactly one item, the share target list
     * is requested for a single file. Each selected item becomes a file Uri, in list order.
     */
    private void shareSelected() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                if (selectedCount > 500) {
                    ToastUtils.show(activityContext, R.string.tip_share_more);
                } else {
                    boolean isOnlyOne = (selectedCount == 1);
                    List<ShareTarget> mPackageTargetList = ShareUtil.getShareTargets(activityContext, isOnlyOne);
                    if (mPackageTargetList.isEmpty()) {
                        ToastUtils.show(activityContext, R.string.tip_no_share);
                    } else {
                        ArrayList<Uri> uriList = new ArrayList<>();
                        for (MediaItem item : mediaItems) {
                            if (item.selected) {
                                uriList.add(Uri.fromFile(new File(item.path)));
                            }
                        }
                        operationDialog.showShareDialog(mPackageTargetList, uriList);
                    }
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    private void moveSelected() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                MediaItem defaultItem = null;
                // The first selected item is found only to confirm that one exists; it is not
                // passed to the dialog.
                for (MediaItem item : mediaItems) {
                    if (item.selected) {
                        defaultItem = item;
                        break;
                    }
                }
                if (defaultItem != null) {
                    operationDialog.showMoveDialog(new MoveDialogListener(this), null, false);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    final void startMoveTask(List<MediaItem> itemList, String outputDir) {
        cancelCurrentTask();
        currentTask = new MoveMediaTask("move_medias", itemList, outputDir, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Assumes the grid's parent is a RelativeLayout; any other layout params type makes the cast
     * throw.
     */
    void setGridBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * Switches on the iv_right tag. Entering selection mode sets the tag to "search", turns the
     * left button into a select-all toggle and shows the tooler. Leaving resets the bottom margin,
     * restores the back button and title, and clears every selection through
     * selectAllItems(false), which also sets selectedCount to 0.
     */
    private void toggleSelectMode() {
        if ("select".equals(iv_right.getTag())) {
            // 进入选择
            iv_right.setTag("search");
            tv_right.setText(R.string.btn_cancel);
            gridView.setSelect(true);
            updateSelectionTitle();
            iv_right.setVisibility(View.VISIBLE);
            showAlbumTooler();
            // 日夜间模式
            iv_left.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            iv_left.setTag("none");
            iv_left.setOnClickListener(new SelectAllToggleListener(this));
        } else {
            // 退出选择
            setGridBottomMargin(0);
            iv_right.setTag("select");
            tv_right.setText(R.string.btn_select);
            gridView.setSelect(false);
            iv_right.setVisibility(View.GONE);
            hideAlbumTooler();
            tv_title.setText(R.string.btn_like);
            // 日夜间模式
            iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
            iv_left.setOnClickListener(new BackButtonListener(this));
            selectAllItems(false);
        }
    }

    /**
     * Shows a prompt when nothing is selected, otherwise the count. The iv_left tag records
     * whether every item is selected: with 5 items and 5 selected it becomes "all", and with 4
     * selected it is "none".
     */
    final void updateSelectionTitle() {
        if (selectedCount == 0) {
            tv_title.setText(R.string.text_please);
            // 日夜间模式
            iv_left.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            iv_left.setTag("none");
        } else {
            tv_title.setText(getString(R.string.text_chosed_num, selectedCount));
            // 日夜间模式
            if (selectedCount == mediaItems.size()) {
                iv_left.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
                iv_left.setTag("all");
            } else {
                iv_left.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
                iv_left.setTag("none");
            }
        }
    }

    /**
     * Sets every flag but leaves selectedCount unchanged, unlike selectAllItems. An empty list is
     * skipped, so gridAdapter is not touched in that case.
     */
    private void setItemsChecked(boolean checked) {
        if (!mediaItems.isEmpty()) {
            for (MediaItem item : mediaItems) {
                item.selected = checked;
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the full-screen pager only in browsing mode and ignores rapid repeat taps through
     * MediaUtils2.isFastClick. The whole list goes through MediaDataManager, with the tapped
     * position and "from" set to 5.
     */
    public void openMediaPager(int position, View view) {
        if(!MediaUtils2.isFastClick()){
            if (gridAdapter != null) {
                MediaItem item = gridAdapter.getItemAt(position);
                if (item != null) {
                    if ("select".equals(iv_right.getTag())) {
                        MediaDataManager.getInstance().setPagerMedias(mediaItems);
                        Intent intent = new Intent(activityContext, MediaPagerActivity.class);
                        intent.putExtra("from", 5);
                        intent.putExtra("position", position);
                        ViewAnimUtils.startActivityWithAnim(this, view, position, intent);
                    }
                }
            }
        }
    }

    /**
     * Flips one item and moves selectedCount by one to match, so 3 becomes 4 when an unselected
     * item is tapped. It then redraws the title and the grid.
     */
    void toggleItemSelected(MediaItem item) {
        item.selected = !item.selected;
        selectedCount = item.selected ? selectedCount + 1 : selectedCount - 1;
        updateSelectionTitle();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * A long press enters selection mode from browsing only; in selection mode it does nothing. It
     * returns true either way, so the long click is consumed.
     */
    public boolean onItemLongClick(int position) {
        if ("select".equals(iv_right.getTag())) {
            toggleSelectMode();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In selection mode, Back leaves that mode instead of closing the screen.
        if ("search".equals(iv_right.getTag())) {
            toggleSelectMode();
        } else {
            finish();
        }
    }

    /**
     * Unlike setItemsChecked, this keeps selectedCount consistent: it becomes the list size when
     * checking and 0 when clearing.
     */
    void selectAllItems(boolean checked) {
        for (MediaItem item : mediaItems) {
            item.selected = checked;
        }
        selectedCount = checked ? mediaItems.size() : 0;
        gridAdapter.notifyDataSetChanged();
    }


    @Override
    public void onTaskStart(String taskTag) {
        // Clears any remaining count left by an earlier task before this one reports. Every task
        // except unlike gets the progress dialog.
        remainingCount = 0;
        if (!"TAG_UNLIKE_MEDIAS".equals(taskTag)) {
            operationDialog.showProgress(new TaskFinishCallback(this), null, false);
        }
    }

    @Override
    public void onTaskProgress(String taskTag, Object... values) {
        if ("del_medias".equals(taskTag) || "copy_medias".equals(taskTag)
                || "move_medias".equals(taskTag)) {
            // Delete, copy and move send the current item index first and the remaining count
            // second.
            int mediaIndex = (int) values[0];
            remainingCount = (int) values[1];
            operationDialog.setProgress(mediaIndex);
        } else if ("TAG_UNLIKE_MEDIAS".equals(taskTag)) {
            // This local variable shadows the field, so unlike progress never changes the field
            // selectedCount.
            int selectedCount = (int) values[0];
            operationDialog.setProgress(selectedCount);
        }
    }

    @Override
    public void onTaskFinish(String taskTag) {
        // A refresh runs only when the task reported items still remaining. Delete passes false to
        // RefreshUtils.refresh, while copy and move pass true.
        if ("del_medias".equals(taskTag)) {
            if (remainingCount > 0) {
                RefreshUtils.refresh(this,  false);
            }
        } else if ("copy_medias".equals(taskTag) || "move_medias".equals(taskTag)) {
            if (remainingCount > 0) {
                RefreshUtils.refresh(this,  true);
            }
        } else if ("TAG_UNLIKE_MEDIAS".equals(taskTag)) {
            ToastUtils.show(activityContext, R.string.tip_unliked);
        }
        // Cleanup is shared with onTaskCancel, so a cancelled task also dismisses the dialog and
        // leaves selection mode.
        finishTask(taskTag);
    }

    @Override
    public void onTaskCancel(String taskTag) {
        finishTask(taskTag);
    }

    // 任务结束或取消后，更新选择状态和显示
    private void finishTask(String taskTag) {
        // For delete, copy and move, the remaining count becomes the selection count before the
        // title is redrawn.
        if ("del_medias".equals(taskTag) || "copy_medias".equals(taskTag) || "move_medias".equals(taskTag)) {
            // 刷新数据
            selectedCount = remainingCount;
            gridAdapter.notifyDataSetChanged();
            updateSelectionTitle();
            operationDialog.dismiss();
        } else if ("TAG_UNLIKE_MEDIAS".equals(taskTag)) {
            operationDialog.dismiss();
            // the unliked items leave the list of likes (UnlikeTask cleared their liked flag)
            for (int i = mediaItems.size() - 1; i >= 0; i--) {
                if (!mediaItems.get(i).liked) mediaItems.remove(i);
            }
            gridAdapter.notifyDataSetChanged();
        }
        // Flips the mode. Coming from selection mode, this leaves it and, through
        // selectAllItems(false), clears all flags and sets selectedCount to 0.
        toggleSelectMode();

        // Publishes the updated list for the Like page, then shows or hides the empty view
        // depending on whether anything is left.
        AppStateUtils.setData(PageId.Like, mediaItems);
        if (mediaItems.isEmpty()) {
            showEmptyState();
        } else {
            layout_empty.setVisibility(View.GONE);
        }
    }

    // 添加标签
    private void showAddLabelDialog() {
        if ("search".equals(iv_right.getTag())) {
            if (selectedCount > 0) {
                operationDialog.showLabelDialog(activityContext, this);
            } else {
                ToastUtils.show(activityContext, R.string.tip_select_one);
            }
        }
    }

    @Override
    public void onLabelSelected(String label) {
        // Names that fail StringUtils.isLegal are rejected with a long toast and nothing is
        // saved.
        if (StringUtils.isLegal(label)) {
            saveLabelsToSelected(label);
        } else {
            ToastUtils.show(activityContext, R.string.txt_illegal_char);
        }
    }

    @Override
    public void onCreateLabel() {
        // The edit dialog starts with empty text, and its dismiss listener receives the dialog
        // itself.
        LableEditDialog dialog = new LableEditDialog(activityContext, "");
        dialog.setOnDismissListener(new LabelDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Saves one label per selected item, placed at the screen centre; on a 1080 by 1920 screen
     * each LabelItem gets 540 and 960. Each saved item is unselected right away, but selectedCount
     * is not changed here. toggleSelectMode clears it after the secondary toolbar is closed.
     */
    final void saveLabelsToSelected(String label) {
        int[] wh = ScreenUtil.getScreenSize(activityContext);
        for (MediaItem item : mediaItems) {
            if (item.selected) {
                ImageFileDeleter.saveLabel(new LabelItem(item.id, label, 0, wh[0] / 2, wh[1] / 2));
                item.selected = false;
            }
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        hideAlbumMoreTooler();// 关闭二级工具栏
        ToastUtils.show(LikeActivity.this, R.string.complete_add_label);
        toggleSelectMode();
    }

}
