/*
 * Shows recently added pictures and videos in a grid and lets the user select several of them to
 * like, delete, move, copy, share, label, or send to the collage and picture-show screens. Loading
 * runs on a background thread behind a loading dialog, and refreshView shows either the grid or
 * the empty state depending on mediaList. The tag on iv_right is the mode flag: "select" means
 * browsing, where a tap opens the pager, and "search" means multi-select, which most bulk actions
 * require. Bulk work runs as one PhotoTask at a time in currentTask, with this activity as
 * listener. Progress feeds opResult, and finishTask leaves select mode and publishes mediaList to
 * AppStateUtils.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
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
import java.util.Iterator;
import java.util.List;

/**
 * 最近添加界面
 * 
 */
public class RecentAddActivity extends BaseSwipeBackActivity implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback {
	/**
	 * Bound by RecentAddActivity$$ViewInjector; these fields are null before ButterKnife.inject
	 * runs and again after the injector's reset.
	 */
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

	/**
	 * Items shown in the grid; each item's selected flag is where selection lives. Null until
	 * loaded.
	 */
	List<MediaItem> mediaList;
	/**
	 * Created on the first non-empty setupGrid and reused afterwards; methods that call
	 * notifyDataSetChanged without a null check assume it exists.
	 */
	NewGridAdapter adapter;
	LoadingDialog2 loadingDialog;
	Handler handler = new RecentAddHandler(this);
	/**
	 * Number of flagged items. toggleItem and checkAll keep it in step, finishTask overwrites it
	 * with opResult, and addLabels clears flags without changing it.
	 */
	int selectedCount = 0;
	/**
	 * The single running bulk task; every start path cancels the previous one through
	 * cancelCurrentTask.
	 */
	PhotoTask currentTask;
	/**
	 * Result count taken from the second progress value of the delete, copy and move tasks; reset
	 * to 0 whenever a task starts.
	 */
	int opResult = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		// Must run before any view field below is touched, since each one is null until then.
		ButterKnife.inject(this);
		// iv_right is shown only in select mode; its tag stays unset until refreshView finds data.
		iv_right.setVisibility(View.GONE);

		tv_title.setText(R.string.recently_added);
		loadingDialog = new LoadingDialog2(activityContext);

		iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector
				: R.drawable.btn_back_selector);
		tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
		tv_empty.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.tab_normal));

		tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
		iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
		iv_like.setImageResource(nightMode ? R.drawable.btn_tablike_white : R.drawable.btn_like);
		tv_right.setText(R.string.btn_select);
		tv_right.setVisibility(View.GONE);
		tv_right.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));

		applyDayNightBackground(new View[]{
				layout_header,
				layout_album_tooler});
		layout_album_more_tooler.setBackgroundResource(R.drawable.bar);
		if (nightMode) {
			layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
		} else {
			layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
		}
		// Shifts the grid's content down by 48 dp, converted to pixels by DisplayUtils.
		gridView.setMarginTop(DisplayUtils.dpToPx(activityContext, 48.0F));


		// Loading starts last so that every view is configured before any result is shown.
		loadMedia();
	}

	/**
	 * A non-empty list puts the screen into browse mode by tagging iv_right "select" and shows the
	 * grid; a null or empty list shows the empty state instead. gridView is null once the
	 * injector's reset has run, so a late call does nothing.
	 */
	final void refreshView() {
		if (gridView == null) {
			return;
		}
		if (mediaList != null && !mediaList.isEmpty()) {
			//有数据
			iv_right.setTag("select");
			setupGrid();
		} else {
			showEmpty();
		}
	}

	/**
	 * The adapter, its select listener and the grid's drag listener are set up only on the first
	 * call; later calls reuse the adapter and only notify it.
	 */
	private void setupGrid() {
		if (gridView == null) {
			return;
		}
		gridView.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.VISIBLE);
		layout_empty.setVisibility(View.GONE);

		if (adapter == null) {
			adapter = new NewGridAdapter(activityContext, mediaList);
			adapter.showLike = true;
			adapter.setSelectListener(new RecentAddItemListener(this));
			gridView.setOnChangeListener(new RecentAddDragListener(this));
			gridView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the select button together with the grid so the mode toggle is not offered on an empty
	 * screen.
	 */
	private void showEmpty() {
		tv_right.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		layout_empty.setVisibility(View.VISIBLE);
		tv_empty.setText(R.string.no_recently_added_pictures);
	}

	/**
	 * The dialog is shown on the UI thread before the thread starts; the load itself runs in
	 * RecentAddLoadTask off the main thread.
	 */
	void loadMedia() {
		loadingDialog.show();
		new Thread(new RecentAddLoadTask(this)).start();
	}

	/**
	 * When MediaDataManager's changed flag is set, the grid is redrawn, or the empty state is
	 * shown if nothing is loaded. The flag is cleared in every case, so the next resume does not
	 * redraw again unless it is set anew.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (MediaDataManager.getInstance().isDataChanged()) {
			if (mediaList == null || mediaList.isEmpty() || adapter == null) {
				//无数据
				showEmpty();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		MediaDataManager.getInstance().setDataChanged(false);
	}

	/**
	 * Acts only while the extra toolbar's root is visible. The extra toolbar animates out through
	 * its callback, while the main toolbar comes back without animation.
	 */
	private void hideMoreTooler() {
		if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new RecentAddMoreToolerHideCallback(this));
			ViewAnimUtils.showView(activityContext, layout_album_tooler);
		}
	}

	/**
	 * Every extra action starts INVISIBLE, which keeps its space. The show callback receives the
	 * number of selected images, capped at 2. Example: for a selection of [video, image, image,
	 * image], the count is 1 at the second item, reaches 2 at the third, and the loop stops, so
	 * the callback gets 2.
	 */
	private void showMoreTooler() {
		ViewAnimUtils.hideView(activityContext, layout_album_tooler);
		layout_album_more_tooler_root.setVisibility(View.VISIBLE);
		layout_move.setVisibility(View.INVISIBLE);
		layout_copy.setVisibility(View.INVISIBLE);
		layout_add_tag.setVisibility(View.INVISIBLE);
		layout_share.setVisibility(View.INVISIBLE);
		layout_collage.setVisibility(View.INVISIBLE);
		layout_pic_show.setVisibility(View.INVISIBLE);
		int count = 0;
		for (MediaItem item : mediaList) {
			if (item.selected && item.isImage()) {
				count++;
			}
			if (count >= 2) {
				break;
			}
		}
		ViewAnimUtils.showWithAnim(activityContext, layout_album_more_tooler, new RecentAddMoreToolerShowCallback(this, count));
	}

	/**
	 * Used when leaving select mode: the main toolbar is hidden at once, and the extra one is
	 * animated away only if it is showing.
	 */
	private void hideAlbumTooler() {
		ViewAnimUtils.hideView(activityContext, layout_album_tooler);
		if (layout_album_more_tooler.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new RecentAddMoreToolerHideCallback(this));
		}
	}

	private void showAlbumTooler() {
		ViewAnimUtils.showWithAnim(activityContext, layout_album_tooler, new RecentAddToolerShowCallback(this));
	}

	/**
	 * The iv_left case is reached only until toggleSelectMode first replaces iv_left's listener. A
	 * tap on the extra toolbar's root closes that toolbar, as btn_close does.
	 */
	@OnClick({
			R.id.iv_left, R.id.tv_right,
			R.id.btn_close, R.id.iv_like, R.id.layout_album_more_tooler_root, R.id.iv_album_more,
			R.id.iv_del, R.id.layout_move, R.id.layout_copy,
			R.id.layout_share, R.id.layout_add_tag, R.id.layout_collage, R.id.layout_pic_show
	})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left: {
				onBackPressed();
			}
			break;
			case R.id.tv_right: {
				toggleSelectMode();
			}
			break;
			case R.id.iv_like: {
				likeSelected();
			}
			break;
			case R.id.iv_album_more: {
				showMoreTooler();
			}
			break;
			case R.id.layout_album_more_tooler_root: {
				if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
					ViewAnimUtils.hideWithAnim(activityContext, layout_album_more_tooler, new RecentAddMoreToolerHideCallback(this));
					ViewAnimUtils.showView(activityContext, layout_album_tooler);
				}
			}
			break;
			case R.id.btn_close: {
				hideMoreTooler();
			}
			break;
			case R.id.iv_del: {
				showDeleteDialog();
			}
			break;

			case R.id.layout_move: {
				moveSelected();
			}
			break;
			case R.id.layout_copy: {
				copySelected();
			}
			break;
			case R.id.layout_share: {
				shareSelected();
			}
			break;
			case R.id.layout_add_tag: {
				addLabel();
			}
			break;
			case R.id.layout_collage:
				openCollage();
				break;
			case R.id.layout_pic_show:
				openPicShow();
				break;
		}
	}

	/**
	 * Collects up to 20 selected images, skipping non-image types, and hands them to
	 * SelectPicShowTemplateActivity through MediaDataManager rather than through the intent.
	 * Example: with 25 selected images, the first 20 are added and the loop stops at the 21st. If
	 * every selected item is a video, the list stays empty and useless_select is shown.
	 */
	private void openPicShow() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				ArrayList<PicShowItem> list = new ArrayList<>();
				Iterator<MediaItem> iterator = mediaList.iterator();

				while (iterator.hasNext()) {
					MediaItem media = iterator.next();
					if (media.selected) {
						if (!MediaUtils.isImageType(media.mediaType)) {
							continue;
						}
						if (list.size() >= 20) {
							break;
						}
						String thumbPath = MediaUtils.getThumbnailPath(media.mediaType, media.path);
						String path = media.path;
						// Prefers the file the image loader's disk cache holds under a key built
						// from thumbPath. Without one, it falls back to the original file, which
						// is skipped if it is missing or zero bytes long.
						File file = ImageLoader.getInstance().getDiskCache().get(com.c.a.b.d.c.a.THUMBNAIL.b(thumbPath));
						if (file != null && file.exists()) {
							String mPartUriThumb = file.getAbsolutePath();
							list.add(new PicShowItem(mPartUriThumb, media.detail));
						} else {
							File f = new File(path);
							if (f.exists() && f.length() > 0L) {
								list.add(new PicShowItem(media.path, media.detail));
							}
						}
					}
				}

				if (list != null && !list.isEmpty() && list.size() <= 20) {
					Intent intent = new Intent(this, SelectPicShowTemplateActivity.class);
					MediaDataManager manager = MediaDataManager.getInstance();
					manager.setPicShowItems(list);
					this.startActivity(intent);
				} else {
					ToastUtils.show(this, R.string.useless_select);
				}
			} else {
				ToastUtils.show(activityContext, R.string.select_pic_tip);
			}
		}

	}

	/**
	 * Needs at least two selected items, then gathers 2 to 5 existing, non-empty image files.
	 * Example: one image plus one video passes the selectedCount > 1 check but yields a list of 1,
	 * so collage_failed_tip is shown. Seven readable images give the first five.
	 */
	public void openCollage() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 1) {
				ArrayList<String> list = new ArrayList<String>();
				for (MediaItem media : mediaList) {
					if (media.selected) {
						if (!MediaUtils.isImageType(media.mediaType)) {
							continue;
						}
						String path = media.path;
						if (list.size() >= 5) {
							break;
						}
						File f = new File(path);
						if (f.exists() && f.length() > 0) {
							list.add(path);
						}
					}
				}

				if (list == null || list.size() < 2 || list.size() > 5) {
					ToastUtils.show(this, R.string.collage_failed_tip);
					return;
				}
				Intent intent = new Intent(this, CollageActivity.class);
				intent.putStringArrayListExtra("select_picture_path", list);
				startActivity(intent);
			} else {
				ToastUtils.show(activityContext, R.string.select_collage_picture_tip);
			}
		}
	}

	/**
	 * For the confirmation dialog, mediaType 1 is counted as an image and every other type as a
	 * video, and the first selected item is passed along. If no item is flagged even though
	 * selectedCount is positive, no dialog appears.
	 */
	private void showDeleteDialog() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				///删除
				int imgCount = 0;
				int videoCount = 0;
				MediaItem item = null;
				for (MediaItem mediaItem : mediaList) {
					if (mediaItem.selected) {
						if (item == null) {
							item = mediaItem;
						}
						if (mediaItem.mediaType == 1) {
							imgCount++;
						} else {
							videoCount++;
						}
					}
				}
				if (item != null) {
					//显示删除提示对话框
					loadingDialog.showDeleteDialog(imgCount, videoCount, item, false, false, new RecentAddDeleteCallback(this));
				}
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	/**
	 * Starts deletion of the given items. Cancelling first keeps at most one task reporting to
	 * this listener.
	 */
	void deleteMedias(List<MediaItem> selects) {
		cancelCurrentTask();
		currentTask = new DeleteMediaTask("del_medias", true,false, selects, selectedCount);
		currentTask.setListener(this);
		currentTask.start();
	}

	/**
	 * Unlike the other bulk actions, this checks only that something is selected, not the iv_right
	 * tag.
	 */
	private void likeSelected() {
		if (selectedCount == 0) {
			ToastUtils.show(activityContext, R.string.text_please);
			return;
		}
		likeMedias();
	}

	/**
	 * The task receives the whole mediaList rather than a filtered list, together with the current
	 * count.
	 */
	private void likeMedias() {
		cancelCurrentTask();
		currentTask = new LikeMediaTask("TAG_LIKE_MEDIAS", mediaList, selectedCount);
		currentTask.setListener(this);
		currentTask.start();
	}

	/**
	 * Null-safe, so every start path can call it unconditionally before creating a new task.
	 */
	final void cancelCurrentTask() {
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
	}

	/**
	 * Copy reuses the move-destination dialog with true as its last argument, whereas moveSelected
	 * passes false.
	 */
	private void copySelected() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				//复制
				loadingDialog.showMoveDialog(new RecentAddCopyCallback(this), null, true);
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	void copyMedias(List<MediaItem> selects, String destDir) {
		cancelCurrentTask();
		currentTask = new CopyMediaTask("copy_medias", selects, destDir, selectedCount);
		currentTask.setListener(this);
		currentTask.start();
	}

	/**
	 * Rejects more than 500 items, asks ShareUtil for targets suited to one item or to many, and
	 * builds a file Uri for every selected item, image or video. Example: with 501 items selected,
	 * tip_share_more is shown before any target lookup.
	 */
	private void shareSelected() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				///分享
				if (selectedCount > 500) {
					ToastUtils.show(activityContext, R.string.tip_share_more);
					return;
				}
				List<ShareTarget> shareTargets = ShareUtil.getShareTargets(activityContext, selectedCount == 1);
				if (shareTargets.isEmpty()) {
					//无分享目标
					ToastUtils.show(activityContext, R.string.tip_no_share);
					return;
				}
				ArrayList<Uri> uris = new ArrayList<>();
				for (MediaItem mediaItem : mediaList) {
					if (mediaItem.selected) {
						uris.add(Uri.fromFile(new File(mediaItem.path)));
					}
				}
				loadingDialog.showShareDialog(shareTargets, uris);
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	/**
	 * The loop only confirms that at least one item is flagged, and the dialog opens only in that
	 * case.
	 */
	private void moveSelected() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				boolean hasNative = false;
				for (MediaItem mediaItem : mediaList) {
					if (mediaItem.selected) {
						hasNative = true;
						break;
					}
				}
				if (hasNative) {
					loadingDialog.showMoveDialog(new RecentAddMoveCallback(this), null, false);
				}
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	final void moveMedias(List<MediaItem> selects, String destDir) {
		cancelCurrentTask();
		currentTask = new MoveMediaTask("move_medias", selects, destDir, selectedCount);
		currentTask.setListener(this);
		currentTask.start();
	}

	/**
	 * Requires the grid's layout params to be RelativeLayout.LayoutParams, or the cast throws;
	 * toggleSelectMode resets the margin to 0 when leaving select mode.
	 */
	void setGridBottomMargin(int margin) {
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		rp.bottomMargin = margin;
		gridView.setLayoutParams(rp);
	}


	/**
	 * Switches between browse mode ("select" tag) and select mode ("search" tag). Entering select
	 * mode turns iv_left from a back button into a select-all button and replaces the click
	 * listener the injector set. Leaving restores a back listener, collapses the toolbars, and
	 * clears every selection through checkAll(false), which sets selectedCount to 0.
	 */
	private void toggleSelectMode() {
		if ("select".equals(iv_right.getTag())) {
			iv_right.setTag("search");
			tv_right.setText(R.string.btn_cancel);
			gridView.setSelect(true);

			updateSelectTitle();
			iv_right.setVisibility(View.VISIBLE);
			showAlbumTooler();
			iv_left.setImageResource(nightMode ? R.drawable.btn_select_white
					: R.drawable.btn_select);
			iv_left.setTag("none");
			iv_left.setOnClickListener(new RecentAddSelectAllListener(this));
		} else {
			//取消，取消多选
			setGridBottomMargin(0);
			iv_right.setTag("select");
			tv_right.setText(R.string.btn_select);
			gridView.setSelect(false);

			iv_right.setVisibility(View.GONE);
			hideAlbumTooler();
			tv_title.setText(R.string.recently_added);
			iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector
					: R.drawable.btn_back_selector);
			iv_left.setOnClickListener(new RecentAddBackListener(this));

			checkAll(false);
		}
	}

	/**
	 * The title and iv_left follow selectedCount: 0 asks the user to pick, while any other value
	 * shows the count. iv_left gets the tag "all" only when every item is selected. Example: 3 of
	 * 3 selected gives "all" and the select-all icon; 2 of 3 gives "none".
	 */
	final void updateSelectTitle() {
		if (selectedCount == 0) {
			tv_title.setText(R.string.text_please);
			iv_left.setImageResource(nightMode ? R.drawable.btn_select_white
					: R.drawable.btn_select);
			iv_left.setTag("none");
		} else {
			tv_title.setText(getString(R.string.text_chosed_num, selectedCount));
			if (selectedCount == mediaList.size()) {
				iv_left.setImageResource(nightMode ? R.drawable.btn_selectall_white
						: R.drawable.btn_selectall);
				iv_left.setTag("all");
			} else {
				iv_left.setImageResource(nightMode ? R.drawable.btn_select_white
						: R.drawable.btn_select);
				iv_left.setTag("none");
			}
		}
	}

	private void setItemsChecked(boolean checked) {
		if (mediaList.isEmpty()) {
			return;
		}
		for (MediaItem item : mediaList) {
			item.selected = checked;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ignores rapid repeat taps and positions for which the adapter has no item. Only in browse
	 * mode does it open MediaPagerActivity, passing the list through MediaDataManager and the
	 * position in the intent.
	 */
	public void onItemClick(int position, View view) {
		if (!MediaUtils2.isFastClick()) {
			if (adapter == null || adapter.getItemAt(position) == null) {
				return;
			}
			if ("select".equals(iv_right.getTag())) {
				MediaDataManager.getInstance().setPagerMedias(mediaList);
				Intent intent = new Intent(activityContext, MediaPagerActivity.class);
				intent.putExtra("from", 23);
				intent.putExtra("position", position);
				ViewAnimUtils.startActivityWithAnim(this, view, position, intent);
			}
		}
	}

	/**
	 * Keeps selectedCount in step with the flag: selecting adds 1, deselecting subtracts 1, and
	 * then the title and the grid are refreshed.
	 */
	void toggleItem(MediaItem item) {
		item.selected = !item.selected;
		selectedCount += item.selected ? 1 : -1;
		updateSelectTitle();
		adapter.notifyDataSetChanged();
	}

	/**
	 * A long press in browse mode enters select mode; in select mode it does nothing. Returning
	 * true consumes the event.
	 */
	public boolean onItemLongClick(int position) {
		if ("select".equals(iv_right.getTag())) {
			toggleSelectMode();
		}
		return true;
	}

	/**
	 * In select mode, Back only leaves select mode; otherwise it closes the screen.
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
	 * Sets every flag and makes selectedCount match: true with 12 items gives 12, and false gives
	 * 0. Requires mediaList and adapter to be non-null.
	 */
	void checkAll(boolean checked) {
		for (MediaItem item : mediaList) {
			item.selected = checked;
		}
		selectedCount = checked ? mediaList.size() : 0;
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onTaskStart(String tag) {
		opResult = 0;
		loadingDialog.showProgress(new RecentAddCancelCallback(this), null, false);
	}

	@Override
	public void onTaskProgress(String tag, Object... param) {
		if ("del_medias".equals(tag) || "copy_medias".equals(tag) || "move_medias".equals(tag)) {
			int progress = (Integer) param[0];
			opResult = (Integer) param[1];
			loadingDialog.setProgress(progress);
		} else if ("TAG_LIKE_MEDIAS".equals(tag)) {
			int progress = (Integer) param[0];
			loadingDialog.setProgress(progress);
		}
	}

	@Override
	public void onTaskFinish(String tag) {
		if ("del_medias".equals(tag)) {
			if (opResult > 0) {
				RefreshUtils.refresh(this, false);
			}
		} else if ("copy_medias".equals(tag) || "move_medias".equals(tag)) {
			if (opResult > 0) {
				RefreshUtils.refresh(this, true);
			}
		} else if ("TAG_LIKE_MEDIAS".equals(tag)) {
			ToastUtils.show(activityContext, R.string.tip_liked);
			adapter.notifyDataSetChanged();
		} else if ("TAG_UNLIKE_MEDIAS".equals(tag)) {
			ToastUtils.show(activityContext, R.string.tip_unliked);
		}

		finishTask(tag);
	}

	@Override
	public void onTaskCancel(String tag) {
		finishTask(tag);
	}

	/**
	 * selectedCount takes the last opResult before the title update. When called from select mode,
	 * toggleSelectMode then leaves it, and checkAll(false) sets the count back to 0. mediaList is
	 * stored for PageId.RecentAdd and the Like page is flagged as changed; an emptied list
	 * switches to the empty state.
	 */
	private void finishTask(String tag) {
		if ("del_medias".equals(tag) || "copy_medias".equals(tag) || "move_medias".equals(tag)) {
			selectedCount = opResult;
			adapter.notifyDataSetChanged();
			updateSelectTitle();
			loadingDialog.dismiss();
		} else if ("TAG_LIKE_MEDIAS".equals(tag)) {
			loadingDialog.dismiss();
		} else if ("TAG_UNLIKE_MEDIAS".equals(tag)) {
			//取消喜欢
			loadingDialog.dismiss();
			adapter.notifyDataSetChanged();
		}

		toggleSelectMode();

		// 标记最近添加已经更新
		AppStateUtils.setData(PageId.RecentAdd, mediaList);
		AppStateUtils.setChanged(PageId.Like, true);

		if (mediaList.isEmpty()) {
			showEmpty();
		} else {
			layout_empty.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the label picker with this activity as LabelCallback; the choice comes back through
	 * onLabelSelected or onCreateLabel.
	 */
	private void addLabel() {
		if ("search".equals(iv_right.getTag())) {
			if (selectedCount > 0) {
				loadingDialog.showLabelDialog(activityContext, this);
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	@Override
	public void onLabelSelected(String label) {
		// Labels that StringUtils.isLegal rejects are not saved, and a toast is shown instead.
		if (StringUtils.isLegal(label)) {
			addLabels(label);
		} else {
			ToastUtils.show(activityContext, R.string.txt_illegal_char);
		}
	}

	@Override
	public void onCreateLabel() {
		// The editor starts with empty text, and the dismiss listener is given the dialog
		// instance.
		LableEditDialog dialog = new LableEditDialog(activityContext, "");
		dialog.setOnDismissListener(new RecentAddLabelDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Saves one LabelItem per selected item, positioned at half of each value returned by
	 * getScreenSize, for example (540, 960) for {1080, 1920}. Each flag is cleared without
	 * changing selectedCount; toggleSelectMode at the end leaves select mode and sets the count to
	 * 0.
	 */
	final void addLabels(String label) {
		int[] p = ScreenUtil.getScreenSize(activityContext);
		for (MediaItem item : mediaList) {
			if (item.selected) {
				LabelItem labelItem = new LabelItem(item.id, label,
						0,
						p[0] / 2, p[1] / 2);
				ImageFileDeleter.saveLabel(labelItem);
				item.selected = false;
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		hideMoreTooler();
		ToastUtils.show(this, R.string.complete_add_label);
		toggleSelectMode();
	}
}
