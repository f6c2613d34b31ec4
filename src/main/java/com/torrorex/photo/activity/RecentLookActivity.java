/*
 * Shows a grid of recently viewed media and lets the user select items and act on them. onCreate
 * themes the views for night or day mode and starts a background load, and updateView switches
 * between the grid and the empty state. The tag on iv_right is the shared mode flag: "select"
 * means browsing, where a tap opens the pager, and "search" means selection mode, where most
 * toolbar actions work on items whose selected flag is set. selectedCount is kept in step with
 * those flags. Delete, move, copy and like run as one PhotoTask at a time and report back through
 * the TaskListener methods, which end by toggling the mode and publishing the list through
 * AppStateUtils.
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

import com.torrorex.photo.PageId;
import com.torrorex.photo.MediaDataManager;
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
import com.torrorex.photo.task.LikeMediaTask;
import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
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

public class RecentLookActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback {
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

    @InjectView(R.id.layout_empty)
    View layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;

    @InjectView(R.id.layout_album_tooler)
    RelativeLayout layout_album_tooler;
    //更多工具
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
    //幻灯片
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

    /**
     * Created once by showGrid over pictures, so flag changes on items appear after
     * notifyDataSetChanged.
     */
    NewGridAdapter adapter;
    Handler uiHandler = new UiHandler(this);
    /**
     * Recent items whose selected flags hold the selection state; the list is passed to the
     * adapter, the pager and AppStateUtils.
     */
    List<MediaItem> pictures;
    LoadingDialog2 operationDialog;
    /**
     * At most one running task, because every start path calls cancelTask first.
     */
    PhotoTask mediaTask;
    /**
     * Number of items with selected set. It is kept by toggleItemSelection and setAllSelected
     * instead of being recounted.
     */
    int selectedCount = 0;
    /**
     * Count reported by a delete, copy or move task in values[1] of onTaskProgress; reset to 0
     * when a task starts.
     */
    int resultCount = 0;

    /**
     * Inflates and binds the layout, applies night or day colors and icons, hides the select
     * button until content exists, then starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        ButterKnife.inject(this);

        iv_right.setVisibility(View.GONE);
        tv_title.setText(R.string.selector_look);


        operationDialog = new LoadingDialog2(activityContext);

        iv_left.setImageResource(nightMode?R.drawable.btn_back_white_selector:R.drawable.btn_back_selector);
        tv_title.setTextColor(nightMode?0xFFFFFFFF:getResources().getColor(R.color.color_title));
        tv_empty.setTextColor(nightMode?0xFFFFFFFF:getResources().getColor(R.color.tab_normal));
        tv_title.setTextColor(nightMode?0xFFFFFFFF:getResources().getColor(R.color.color_title));
        iv_more.setImageResource(nightMode?R.drawable.btn_more_white:R.drawable.btn_tool_more);
        iv_like.setImageResource(nightMode?R.drawable.btn_tablike_white:R.drawable.btn_like);

        tv_right.setText(R.string.btn_select);
        tv_right.setTextColor(nightMode?0xFFFFFFFF:getResources().getColor(R.color.color_title));
        tv_right.setVisibility(View.GONE);

        applyDayNightBackground(new View[]{layout_header,layout_album_tooler});
        layout_album_more_tooler.setBackgroundResource(R.drawable.bar);
        if(nightMode){
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        }else{
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }

        gridView.setMarginTop(DisplayUtils.dpToPx(activityContext, 48.0F));
        isAppInForeground();
    }


    /**
     * Returns early when the grid is not bound. A null or empty list shows the empty state;
     * otherwise browsing mode is set and the grid is shown.
     */
    final void updateView() {
        if (gridView == null) {
            return;
        }
        if (pictures == null || pictures.isEmpty()) {
            showEmpty();
        } else {
            // "select" marks browsing mode; toggleSelectMode and every action method read this
            // tag.
            iv_right.setTag("select");
            showGrid();
        }
    }

    private void showGrid() {
        if (gridView == null) {
            return;
        }
        tv_right.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);

        // The adapter, item listener and drag listener are set up only the first time; later calls
        // only refresh the existing adapter.
        if (adapter == null) {
            adapter = new NewGridAdapter(activityContext, pictures);
            adapter.showLike = true;
            adapter.setSelectListener(new AdapterItemListener(this));
            gridView.setOnChangeListener(new RecentLookDragListener(this));
            gridView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the select button along with the grid so that only the empty message remains.
     */
    private void showEmpty() {
        tv_right.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        layout_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(R.string.no_recently_look_pictures);
    }

    // shows the loading dialog and loads the recently viewed media in the background
    void isAppInForeground() {
        operationDialog.show();
        new Thread(new LoadRecentTask(this)).start();
    }

    /**
     * Acts only when AppStateUtils reports the RecentLook page as changed. A non-empty list with
     * an adapter is refreshed in place; anything else shows the empty state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppStateUtils.isChanged(PageId.RecentLook)) {
            if (pictures != null && !pictures.isEmpty() && adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }
    }

    /**
     * Does nothing unless the more-tools root is visible. The panel is animated out while the main
     * toolbar comes back at once.
     */
    private void hideAlbumMoreTooler() {
        if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new RecentLookMoreToolerHideCallback(this));
            ViewAnimUtils.showView(activityContext, layout_album_tooler);
        }
    }

    /**
     * Every action entry starts out invisible, and ShowMoreToolerCallback is given the
     * selected-image count along with the show animation.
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
        // Counts selected items that are images and stops at 2, so the value is only 0, 1 or 2.
        // For example, five selected photos give 2, and one photo plus three videos give 1.
        int selectedPhotoCount = 0;
        for (MediaItem picture : pictures) {
            if (!picture.selected) {
                continue;
            }
            if (!picture.isImage()) {
                continue;
            }
            selectedPhotoCount++;
            if (selectedPhotoCount >= 2) {
                break;
            }
        }
        final int finalSelectedPhotoCount = selectedPhotoCount;
        ViewAnimUtils.showWithAnim(activityContext, layout_album_more_tooler, new ShowMoreToolerCallback(this, finalSelectedPhotoCount));
    }

    /**
     * Hides the main toolbar at once and animates the more panel out only when it is visible.
     */
    private void hideAlbumTooler() {
        ViewAnimUtils.hideView(activityContext, layout_album_tooler);
        if (layout_album_more_tooler.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new HideToolerCallback(this));
        }
    }

    private void showAlbumTooler() {
        ViewAnimUtils.showWithAnim(activityContext, layout_album_tooler, new ShowToolerCallback(this));
    }

    /**
     * One handler for all click-bound views, branching on view id; the injector attaches it to
     * each id listed here.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.layout_album_more_tooler_root, R.id.iv_like, R.id.iv_del, R.id.layout_share, R.id.btn_close, R.id.layout_pic_show, R.id.layout_move, R.id.layout_copy, R.id.layout_add_tag, R.id.layout_collage, R.id.iv_album_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                toggleSelectMode();
                break;
            case R.id.layout_album_more_tooler_root:
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new MoreToolerRootHideCallback(this));
                    ViewAnimUtils.showView(activityContext, layout_album_tooler);
                }
                break;
            case R.id.iv_album_more:
                showAlbumMoreTooler();
                break;
            case R.id.btn_close:
                hideAlbumMoreTooler();
                break;
            case R.id.iv_like:
                likeSelected();
                break;
            case R.id.iv_del:
                deleteSelected();
                break;
            case R.id.layout_pic_show:
                openPicShow();
                break;
            case R.id.layout_move:
                moveSelected();
                break;
            case R.id.layout_copy:
                copySelected();
                break;
            case R.id.layout_share:
                shareSelected();
                break;
            case R.id.layout_add_tag:
                showAddLabelDialog();
                break;
            case R.id.layout_collage:
                openCollage();
                break;
            default:
                break;
        }
    }


    /**
     * Works only in selection mode with at least one item selected. Builds up to 20 slideshow
     * entries from the selected images, preferring the cached thumbnail file and falling back to
     * the original path when that file exists and is non-empty. The list goes to the next screen
     * through MediaDataManager, not through the intent.
     */
    private void openPicShow(){
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.select_pic_tip);
            return;
        }
        ArrayList<PicShowItem> picList = new ArrayList<>();
        File cacheFile;// 如果存在就用缓存图片，如果不存在就用原始图片
        for (MediaItem pic : pictures) {
            if (!pic.selected) {
                continue;
            }
            if (!MediaUtils.isImageType(pic.mediaType)) {
                continue;
            }
            if (picList.size() >= 20) {
                break;
            }
            String path = pic.path;
            String cacheKey = MediaUtils.getThumbnailPath(pic.mediaType, pic.path);
            // cacheKey goes through com.c.a.b.d.c.a.THUMBNAIL.b before the disk-cache lookup. A
            // null result or a missing file sends the item to the original-file branch.
            cacheFile = ImageLoader.getInstance().getDiskCache().get(com.c.a.b.d.c.a.THUMBNAIL.b(cacheKey));
            if (cacheFile != null && cacheFile.exists()) {
                PicShowItem picItem = new PicShowItem(cacheFile.getAbsolutePath(), pic.name);
                picList.add(picItem);
            } else {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    PicShowItem picItem = new PicShowItem(pic.path, pic.name);
                    picList.add(picItem);
                }
            }
        }
        // picList is capped at 20 above, so in practice this rejects an empty list, for example
        // when every selected item is a video or a missing file.
        if (picList == null || picList.isEmpty() || picList.size() > 20) {
            ToastUtils.show(this, R.string.useless_select);
            return;
        }
        Intent intent = new Intent(this, SelectPicShowTemplateActivity.class);
        MediaDataManager.getInstance().setPicShowItems(picList);
        startActivity(intent);
    }

    /**
     * Needs selection mode and selectedCount of at least 2, then gathers up to 5 paths of selected
     * images whose files exist and are non-empty. selectedCount includes videos, so one photo and
     * two videos pass the first check but yield one path and end with the failure toast.
     */
    public void openCollage() {
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 1) {
            ToastUtils.show(activityContext, R.string.select_collage_picture_tip);
            return;
        }
        ArrayList<String> picList = new ArrayList<>();
        for (MediaItem pic : pictures) {
            if (!pic.selected) {
                continue;
            }
            if (!MediaUtils.isImageType(pic.mediaType)) {
                continue;
            }
            String path = pic.path;
            if (picList.size() >= 5) {
                break;
            }
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                picList.add(path);
            }
        }
        if (picList == null || picList.size() < 2 || picList.size() > 5) {
            ToastUtils.show(this, R.string.collage_failed_tip);
            return;
        }
        Intent intent = new Intent(this, CollageActivity.class);
        intent.putStringArrayListExtra("select_picture_path", picList);
        startActivity(intent);
    }


    /**
     * Counts the selected items by type for the confirmation dialog and passes the first selected
     * item as its preview. DeleteResultCallback handles the dialog's outcome.
     */
    private void deleteSelected() {
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
            return;
        }

        MediaItem impressivePicture = null;
        int videoCount = 0;
        int photoCount = 0;
        for (MediaItem picture : pictures) {
            if (!picture.selected) {
                continue;
            }
            if (impressivePicture == null) {
                impressivePicture = picture;
            }
            // Items with mediaType 1 go into videoCount; every other type counts as a photo.
            if (picture.mediaType == 1) {
                videoCount++;
            } else {
                photoCount++;
            }
        }
        if (impressivePicture == null) {
            return;
        }

        operationDialog.showDeleteDialog(videoCount, photoCount, impressivePicture, false, false, new DeleteResultCallback(this));
    }

    /**
     * Cancels any running task first. Progress and completion then arrive at the onTask methods
     * under the tag del_medias.
     */
    void deleteMedias(List<MediaItem> selectedMediaList) {
        cancelTask();
        mediaTask = new DeleteMediaTask("del_medias", true, false, selectedMediaList, selectedCount);
        mediaTask.setListener(this);
        mediaTask.start();
    }

    /**
     * Unlike the other actions, this is not limited to selection mode; only a zero selectedCount
     * is rejected.
     */
    private void likeSelected() {
        if (selectedCount == 0) {
            ToastUtils.show(activityContext, R.string.text_please);
            return;
        }
        likeMedias();
    }

    /**
     * The whole pictures list is passed, not just the selected items, together with selectedCount.
     */
    private void likeMedias() {
        cancelTask();
        mediaTask = new LikeMediaTask("TAG_LIKE_MEDIAS", pictures, selectedCount);
        mediaTask.setListener(this);
        mediaTask.start();
    }

    /**
     * Cancels the current task and drops the reference; does nothing when no task exists.
     */
    final void cancelTask() {
        if (mediaTask != null) {
            mediaTask.cancel();
            mediaTask = null;
        }
    }

    /**
     * Opens the folder dialog in copy mode, with true as the last argument; CopyDialogCallback
     * handles the result.
     */
    private void copySelected() {
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
            return;
        }
        operationDialog.showMoveDialog(new CopyDialogCallback(this), null, true);
    }

    void copyMedias(List<MediaItem> selectedMediaList, final String targetFolder) {
        cancelTask();
        mediaTask = new CopyMediaTask("copy_medias", selectedMediaList, targetFolder, selectedCount);
        mediaTask.setListener(this);
        mediaTask.start();
    }


    /**
     * Requires selection mode and between 1 and 500 selected items.
     */
    private void shareSelected() {
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
            return;
        }
        if (selectedCount > 500) {
            ToastUtils.show(activityContext, R.string.tip_share_more);
            return;
        }
        List<ShareTarget> shareTargets = ShareUtil.getShareTargets(activityContext, selectedCount == 1);
        if (shareTargets.isEmpty()) {
            ToastUtils.show(activityContext, R.string.tip_no_share);
            return;
        }
        // Every selected item, image or not, becomes a file Uri built from its path.
        ArrayList<Uri> uriList = new ArrayList<>();
        for (MediaItem picture : pictures) {
            if (!picture.selected) {
                continue;
            }
            File file = new File(picture.path);
            uriList.add(Uri.fromFile(file));
        }
        operationDialog.showShareDialog(shareTargets, uriList);
    }

    /**
     * The first selected item is looked up only as a null guard before the folder dialog opens in
     * move mode, with false as the last argument.
     */
    private void moveSelected() {
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
            return;
        }
        MediaItem impressivePicture = null;
        for (MediaItem picture : pictures) {
            if (picture.selected) {
                impressivePicture = picture;
                break;
            }
        }
        if (impressivePicture == null) {
            return;
        }
        operationDialog.showMoveDialog(new MoveDialogCallback(this), null, false);

    }

    /**
     * Same pattern as copyMedias under the tag move_medias, so onTaskFinish and refreshAfterTask
     * treat both alike.
     */
    final void moveMedias(List<MediaItem> selectedMediaList, final String targetFolder) {
        cancelTask();
        mediaTask = new MoveMediaTask("move_medias", selectedMediaList, targetFolder, selectedCount);
        mediaTask.setListener(this);
        mediaTask.start();
    }

    /**
     * Casts the grid's layout params to RelativeLayout.LayoutParams, so the grid must sit in a
     * RelativeLayout or this throws ClassCastException.
     */
    void setGridBottomMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        gridView.setLayoutParams(layoutParams);
    }

    /**
     * Branches on the iv_right tag. Entering selection mode turns the select button into cancel,
     * enables grid selection, shows the toolbar and swaps iv_left's listener. Leaving it clears
     * the grid margin, restores the back icon, hides the toolbars and clears every selection,
     * which sets selectedCount to 0.
     */
    private void toggleSelectMode() {
        if ("select".equals(iv_right.getTag())) {
            iv_right.setTag("search");
            tv_right.setText(R.string.btn_cancel);
            gridView.setSelect(true);
            updateSelectionTitle();
            iv_right.setVisibility(View.VISIBLE);
            showAlbumTooler();
            iv_left.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
            iv_left.setTag("none");
            // setOnClickListener replaces the listener set by the injector, so iv_left clicks no
            // longer reach onClick while this listener is set.
            iv_left.setOnClickListener(new ExitSelectClickListener(this));
        } else {
            setGridBottomMargin(0);
            iv_right.setTag("select");
            tv_right.setText(R.string.btn_select);
            gridView.setSelect(false);
            iv_right.setVisibility(View.GONE);
            hideAlbumTooler();
            tv_title.setText(R.string.selector_look);
            iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
            iv_left.setOnClickListener(new RestoreClickListener(this));
            setAllSelected(false);
        }
    }

    /**
     * Shows a prompt when nothing is selected, otherwise the count. iv_left gets the select-all
     * icon and tag "all" only when every item is selected: 3 of 3 gives "all", while 2 of 3 keeps
     * "none".
     */
    final void updateSelectionTitle() {
        if (selectedCount == 0) {
            tv_title.setText(R.string.text_please);
            iv_left.setImageResource(!nightMode ? R.drawable.btn_select : R.drawable.btn_select_white);
            iv_left.setTag("none");
        } else {
            tv_title.setText(getString(R.string.text_chosed_num, selectedCount));
            if (selectedCount == pictures.size()) {
                iv_left.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
                iv_left.setTag("all");
            } else {
                iv_left.setImageResource(!nightMode ? R.drawable.btn_select : R.drawable.btn_select_white);
                iv_left.setTag("none");
            }
        }
    }

    /**
     * Sets every item's flag and refreshes the grid, leaving selectedCount unchanged.
     */
    private void selectAll(boolean selected) {
        if (pictures.isEmpty()) {
            return;
        }

        for (MediaItem picture : pictures) {
            picture.selected = selected;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores fast repeat taps, positions the adapter has no item for, and taps in selection mode.
     * The list goes to the pager through MediaDataManager, and the position and a from value of 24
     * go in the intent.
     */
    public void openMediaPager(int position, View itemView) {
        if (MediaUtils2.isFastClick()) {
            return;
        }
        if (adapter == null || adapter.getItemAt(position) == null) {
            return;
        }
        if (!"select".equals(iv_right.getTag())) {
            return;
        }
        MediaDataManager.getInstance().setPagerMedias(pictures);


        Intent intent = new Intent(activityContext, MediaPagerActivity.class);
        intent.putExtra("from", 24);
        intent.putExtra("position", position);
        ViewAnimUtils.startActivityWithAnim(this, itemView, position, intent);
    }

    /**
     * Flips one item and moves selectedCount by one in the same direction, so the count matches
     * the selected flags only while every single toggle goes through here.
     */
    void toggleItemSelection(MediaItem media) {
        media.selected = !media.selected;
        selectedCount = media.selected ? (selectedCount + 1) : (selectedCount - 1);
        updateSelectionTitle();
        adapter.notifyDataSetChanged();
    }

    /**
     * A long press in browsing mode enters selection mode; returning true consumes the event in
     * both modes.
     */
    public boolean onItemLongClick(int position) {
        if ("select".equals(iv_right.getTag())) {
            toggleSelectMode();
        }
        return true;
    }


    /**
     * Back leaves selection mode first; the activity finishes only in browsing mode.
     */
    @Override
    public void onBackPressed() {
        if ("search".equals(iv_right.getTag())) {
            toggleSelectMode();
        } else {
            finish();
        }
    }

    /**
     * Sets every flag and makes selectedCount match: pictures.size() when selecting, 0 when
     * clearing.
     */
    void setAllSelected(boolean b) {
        for (MediaItem picture : pictures) {
            picture.selected = b;
        }

        selectedCount = b ? pictures.size() : 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Each task start clears resultCount and opens the progress dialog with PendingCountCallback.
     */
    @Override
    public void onTaskStart(String tag) {
        resultCount = 0;
        operationDialog.showProgress(new PendingCountCallback(this), null, false);
    }

    @Override
    public void onTaskProgress(String tag, Object... values) {
        if ("del_medias".equals(tag) || "copy_medias".equals(tag) || "move_medias".equals(tag)) {
            // values[0] is the progress and values[1] the result count. Both are unboxed from
            // Object, so anything but an Integer here throws ClassCastException.
            int progress = (int) values[0];
            resultCount = (int) values[1];
            operationDialog.setProgress(progress);
        } else if ("TAG_LIKE_MEDIAS".equals(tag)) {
            int progress = (int) values[0];
            operationDialog.setProgress(progress);
        }
    }

    /**
     * RefreshUtils runs only when at least one item was processed; delete passes false, while copy
     * and move pass true. Like shows a toast and refreshes the grid. refreshAfterTask then runs
     * here, just as it does on cancel.
     */
    @Override
    public void onTaskFinish(String tag) {
        if ("del_medias".equals(tag)) {
            if (resultCount > 0) {
                RefreshUtils.refresh(this, false);
            }
        } else if ("copy_medias".equals(tag) || "move_medias".equals(tag)) {
            if (resultCount > 0) {
                RefreshUtils.refresh(this, true);
            }
        } else if ("TAG_LIKE_MEDIAS".equals(tag)) {
            ToastUtils.show(activityContext, R.string.tip_liked);
            adapter.notifyDataSetChanged();
        } else if ("TAG_UNLIKE_MEDIAS".equals(tag)) {
            ToastUtils.show(activityContext, R.string.tip_unliked);
        }
        refreshAfterTask(tag);
    }

    @Override
    public void onTaskCancel(String tag) {
        refreshAfterTask(tag);
    }

    private void refreshAfterTask(String tag) {
        if ("del_medias".equals(tag) || "copy_medias".equals(tag) || "move_medias".equals(tag)) {
            // selectedCount takes the task's result count before the title is redrawn.
            selectedCount = resultCount;
            adapter.notifyDataSetChanged();
            updateSelectionTitle();
            operationDialog.dismiss();
        } else if ("TAG_LIKE_MEDIAS".equals(tag)) {
            operationDialog.dismiss();
        } else if ("TAG_UNLIKE_MEDIAS".equals(tag)) {
            operationDialog.dismiss();
            adapter.notifyDataSetChanged();
        }
        // Runs for every tag. Called from selection mode, it returns to browsing and clears the
        // selection, so selectedCount ends at 0.
        toggleSelectMode();
        // Publishes the list for the RecentLook page and flags PageId.Like as changed in
        // AppStateUtils.
        AppStateUtils.setData(PageId.RecentLook, pictures);
        AppStateUtils.setChanged(PageId.Like, true);
        if (pictures.isEmpty()) {
            showEmpty();
        } else {
            layout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the label picker with this activity as LabelCallback, so the user's choice comes back
     * through onLabelSelected or onCreateLabel.
     */
    private void showAddLabelDialog(){
        if (!"search".equals(iv_right.getTag())) {
            return;
        }
        if (selectedCount <= 0) {
            ToastUtils.show(activityContext, R.string.tip_select_one);
            return;
        }
        operationDialog.showLabelDialog(activityContext, this);
    }

    /**
     * A label that fails StringUtils.isLegal is rejected with a toast, and nothing is saved.
     */
    @Override
    public void onLabelSelected(String label) {
        if(StringUtils.isLegal(label)){
            addLabelToSelected(label);
        }else {
            ToastUtils.show(activityContext, R.string.txt_illegal_char);
        }
    }

    /**
     * Opens an edit dialog with empty text; RecentLookLabelDismissListener handles it when the
     * dialog is dismissed.
     */
    @Override
    public void onCreateLabel() {
        LableEditDialog dialog = new LableEditDialog(activityContext, "");
        dialog.setOnDismissListener(new RecentLookLabelDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Saves one label per selected item and clears that item's flag, then hides the more panel and
     * leaves selection mode.
     */
    final void addLabelToSelected(String label) {
        int[] ds = ScreenUtil.getScreenSize(activityContext);
        for (MediaItem pic : pictures) {
            if (pic.selected) {
                // Places the label at the screen centre; for example, a 1080 by 1920 screen gives
                // 540 and 960.
                LabelItem item = new LabelItem(pic.id, label, 0, ds[0] / 2, ds[1] / 2);
                ImageFileDeleter.saveLabel(item);
                // The flag is cleared without changing selectedCount; toggleSelectMode below
                // resets the count when it leaves selection mode.
                pic.selected = false;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hideAlbumMoreTooler();
        ToastUtils.show(this, R.string.complete_add_label);
        toggleSelectMode();
    }

}
