/*
 * Hosts the home screen: a pull-down list of photo albums under a collapsing tab header, a side
 * drawer menu, an edit mode for renaming or deleting folders, and app-update checks. onCreate
 * injects the views, builds the menu, header and content, then starts the update lookup and
 * registers receivers. Albums load through LoadAlbumsTask, whose result feeds updateContent and
 * showAlbums. A page-changed flag in AppStateUtils, set by media broadcasts and the camera
 * actions, is read by onResume, the local receiver and task completion to trigger reloads. Rename
 * and delete run as PhotoTask instances that report back through the TaskListener callbacks, and
 * MainHandler carries delayed UI work and background results onto the main thread.
 */
package com.torrorex.photo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.FeedbackAgentEx;
import com.torrorex.photo.GlobalFlags;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.guide.GuideActivity2;
import com.torrorex.photo.adapter.MenuAdapter;
import com.torrorex.photo.adapter.PhotoAdapter;
import com.torrorex.photo.broadcast.LockScreenReceiver;
import com.torrorex.photo.util.LocaleUtils;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.UpdateAppDialog;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.task.DeleteMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RenameFolderTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.BroadcastManager;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.DeviceUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.JsonParser;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.NetworkType;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.TemplateUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.UserHelper;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.PullListView;
import com.torrorex.photo.view.TabPullListView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页文件夹列表界面
 *
 */
public class MainActivity_2 extends BaseActivity implements View.OnClickListener,
		PhotoTask.TaskListener, PhotoAdapter.OnItemActionListener,
		MenuAdapter.OnMenuItemClickListener, TabPullListView.HeaderViewStatusChangedListener,
		TabPullListView.OnHeaderViewScrollStateChangedListener, Conversation.SyncListener {

	/**
	 * The two values editMode takes; toggleEditMode switches between them and every click path
	 * checks which one is active.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_EDIT = 1;

	/**
	 * Fields below are filled by ButterKnife.inject in onCreate and nulled by the injector's
	 * reset; they are package-private so the injector in this package can assign them.
	 */
	@InjectView(R.id.root_layout)
	RelativeLayout mRootLayout;
	@InjectView(R.id.layout_title)
	View mTitleLayout;
	@InjectView(R.id.bottom_folder_tools_layout)
	View mBottomFolderToolsLayout;
	@InjectView(R.id.layout_catalog_rename)
	View mFolderRenameView;
	@InjectView(R.id.iv_rename)
	ImageView mFolderRenameIV;
	@InjectView(R.id.tv_rename)
	TextView mFolderRenameTV;
	@InjectView(R.id.layout_catalog_del)
	View mFolderDelView;
	@InjectView(R.id.iv_catalog_del)
	ImageView mFolderDelIV;
	@InjectView(R.id.tv_catalog_del)
	TextView mFolderDelTV;
	@InjectView(R.id.empty_view_stub)
	ViewStub mEmptyViewStub;
	@InjectView(R.id.guide_layout_vb)
	ViewStub mGuideViewStub;
	@InjectView(R.id.iv_left)
	ImageView mLeftIV;
	@InjectView(R.id.title_iv)
	ImageView mTitleIV;
	@InjectView(R.id.iv_label)
	ImageView mSearchIV;
	@InjectView(R.id.lv_home)
	TabPullListView mHomeLV;
	@InjectView(R.id.edit_tv)
	TextView mEditStatusTV;
	@InjectView(R.id.left_menu_layout)
	View mLeftMenuLayout;
	@InjectView(R.id.version_tv)
	TextView mAppVersionTV;
	@InjectView(R.id.check_update_tv)
	TextView mCheckUpdateTV;
	@InjectView(R.id.app_name_textView)
	TextView mAppNameTV;
	@InjectView(R.id.menu_list)
	ListView mMenuItemLV;
	@InjectView(R.id.new_settings_point)
	View mNewSettingsPointView;
	@InjectView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;

	/**
	 * Shared with the adapter; applyResult clears and refills this same instance instead of
	 * replacing it.
	 */
	List<Album> albums = new ArrayList<Album>();
	private Button takePhotoButton;
	private View emptyView;
	private TextView emptyTextView;
	private PhotoAdapter photoAdapter;
	/**
	 * Holds at most one rename or delete task; starting another cancels this one first.
	 */
	private PhotoTask currentTask;

	/**
	 * Set by the camera button or a pull gesture, then read and cleared in
	 * finishAndRestartIfNeeded when the activity is destroyed.
	 */
	boolean takingPhoto = false;
	/**
	 * Decides in updateContent whether to display the current list or show the dialog and start a
	 * load.
	 */
	boolean dataLoaded = false;
	/**
	 * Guards against a second update-check thread while one is running; the MSG_UPDATE_CHECK
	 * handler clears it.
	 */
	boolean updateChecking = false;
	private int titleHeight;
	private int tabsHeight;
	/**
	 * Holds the status bar height from onCreate; the footer calculation subtracts it from the
	 * screen height.
	 */
	private int screenHeight;

	// Edit mode
	private int editMode = MODE_NORMAL; // NORMAL, EDIT
	/**
	 * Makes showAlbums schedule the list footer only on the first successful display.
	 */
	private boolean firstLoad = true;
	/**
	 * Set when the user taps the check button, so a newer version is offered even if it matches
	 * the ignored version.
	 */
	private boolean checkUpdateRequested;
	private boolean shortcutFlag;
	/**
	 * Index 1 is used as the screen height in the footer calculation.
	 */
	private int[] screenSize;

	// Selection
	Album selectedFolder = null;
	/**
	 * Counting stops once it passes 1, so after updateSelectionState this is 0, 1 or 2, with 2
	 * meaning "more than one".
	 */
	int selectedCount = 0;

	private MenuAdapter menuAdapter;
	/**
	 * Updated from task progress params and checked when a task finishes.
	 */
	private int failCount = 0;
	private UpdateAppDialog updateDialog;
	private String updateInfo;


	private TabPullListView.TabContainer tabContainer;
	private RelativeLayout.LayoutParams titleLayoutParams;
	/**
	 * Header geometry in pixels, filled by initHeader and read by the scroll handlers and
	 * applyScrollFraction.
	 */
	private float tabsHeightPx = 0.0f;
	private float scrollRange = 0.0f;
	private float tabsSize = 0.0f;
	private float titleHeightPx = 0.0f;
	private float minTopMargin = 0.0f;
	private float tabsMaxWidth = 0.0f;
	private float screenWidthSpace = 0.0f;
	/**
	 * Last vertical offset applied; onScroll recomputes the fraction only when the offset changes.
	 */
	private float lastScrollOffset = 0.0f;
	/**
	 * Set when handleListScroll starts its own snap scroll, so the idle event that scroll ends
	 * with is swallowed instead of snapping again.
	 */
	private boolean ignoreScroll = false;
	private boolean skipNextScroll = true;
	private boolean headerVisible = true;
	/**
	 * Captured in onPause and used by MSG_SCROLL_TO_POSITION to scroll back.
	 */
	private int savedFirstPosition = 0;
	private int savedTop = 0;
	private long lastScrollTime = 0L;

	private LockScreenReceiver lockScreenReceiver;
	/**
	 * Positions passed to onMenuItemClick for the drawer's menu rows.
	 */
	private final int MENU_LOCK = 0;
	private final int MENU_BIG_PHOTO = 1;
	private final int MENU_SIMILAR_PHOTO = 2;
	private final int MENU_TOOL = 3;
	private final int MENU_MEDIA = 4;
	private final int MENU_GUIDE = 5;

	/**
	 * Message codes handled by MainHandler.
	 */
	private final int MSG_UPDATE_CHECK = 1000;
	private final int MSG_CLOSE_DRAWER = 1001;
	private final int MSG_ADD_FOOTER = 1024;
	private final int MSG_SCROLL_TO_POSITION = 1025;
	private final int MSG_SCROLL_STATE = 1029;

	long savedTime;

	// first-use guide
	private View guideView;
	private View guideHandView;

	// nightmode2
	boolean nightMode2;

	// Handler
	Handler handler = new MainHandler(this);

	FeedbackAgent feedbackAgent;

	/**
	 * Storage unmount, eject or removal only marks the main page as changed, so the next resume or
	 * local broadcast reloads the albums.
	 */
	private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
            AppStateUtils.setChanged(PageId.Main, true);
		}
	};

	/**
	 * The file data scheme is needed because these media broadcasts carry a file URI, and a filter
	 * without a scheme would not match them.
	 */
	private void registerMediaReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
	}

	/**
	 * Called from onDestroy to pair with the registration in onCreate.
	 */
	private void unregisterMediaReceiver() {
		unregisterReceiver(mediaReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede ButterKnife.inject, and inject must precede initMenu,
		// initHeader and setupViews, which all touch injected fields; the dialog is created first
		// because updateContent shows it.
		super.onCreate(savedInstanceState);
		takingPhoto = false;
		setContentView(R.layout.folder_fragment_layout_2);
		nightMode2 = FileUtil.isNightMode();

		dialog = new LoadingDialog2(activityContext);

		titleHeight = activityContext.getResources().getDimensionPixelSize(R.dimen.hd_title_height);
		tabsHeight = activityContext.getResources().getDimensionPixelSize(R.dimen.hd_tabs_height);

		screenHeight = MediaUtils2.getStatusBarHeight();
		screenSize = ScreenUtil.getScreenSize(activityContext);

		ButterKnife.inject(this);

		mDrawerLayout.setScrimColor(getResources().getColor(R.color.black_tran_38));
		mDrawerLayout.setDrawerListener(new DrawerListener());

		feedbackAgent = new FeedbackAgentEx(this);

		initMenu();
		initHeader();
		setupViews();

		mHomeLV.setCameraIcon(nightMode2 ? R.drawable.camera_take : R.drawable.camera_take_black);

		loadUpdateInfo();

		readIntentExtras();

		// Drops any earlier registration before registering a new receiver, so only one is active.
		if (lockScreenReceiver != null) {
			lockScreenReceiver.unregister(activityContext);
			lockScreenReceiver = null;
		}
		lockScreenReceiver = new LockScreenReceiver();
		lockScreenReceiver.register(activityContext);

		registerMediaReceiver();

        // Assigned here because onStart, which runs after onCreate, registers the local receiver
        // with it.
        localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
	}

	LocalBroadcastManager localBroadcastManager;

	/**
	 * Reloads only when no rename or delete task is running and the page is flagged as changed; it
	 * resets the retry budget and starts the localHandler loop.
	 */
	BroadcastReceiver localReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!GlobalFlags.taskRunning && AppStateUtils.isChanged(PageId.Main)) {
				retryCount = 0;
				localHandler.sendEmptyMessage(0);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Registered on start and removed on stop, so broadcasts sent while stopped are missed;
		// onResume's changed-flag check covers that gap.
		IntentFilter intentFilter = new IntentFilter("LOCAL_ACTION_MEDIA_CHANGE");
		localBroadcastManager.registerReceiver(localReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		localBroadcastManager.unregisterReceiver(localReceiver);
	}

	/**
	 * The changed flag is cleared before the first load, so onResume right after onCreate does not
	 * start a second load.
	 */
	private void setupViews() {
		mHomeLV.setHeaderViewStatusChangedListener(this);
        AppStateUtils.setChanged(PageId.Main, false);
		updateContent();

		isAppInForeground();
	}

	/**
	 * Applies the day or night colors and icons to the title, list, bottom tools and empty view;
	 * it runs from setupViews, onResume and toggleNightMode.
	 */
	public void isAppInForeground() {
		if (nightMode2) {
			mDrawerLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
			mRootLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
			mTitleLayout.setBackgroundColor(getResources().getColor(R.color.black));
		} else {
			mDrawerLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
			mRootLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
			mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		// The empty view exists only after showEmptyView has inflated it.
		if (emptyView != null) {
			applyDayNightBackground(new View[]{emptyView});
			emptyTextView.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.tab_normal));
		}
		applyDayNightBackground(new View[]{mBottomFolderToolsLayout});
		mFolderRenameIV.setImageResource(nightMode2 ? R.drawable.btn_name_white : R.drawable.btn_name);
		mFolderRenameTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
		mFolderDelTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
		mLeftIV.setImageResource(nightMode2 ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
		updateLogo();
		mSearchIV.setImageResource(nightMode2 ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
		mEditStatusTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
		if (photoAdapter != null) {
			photoAdapter.release();
		}
		updateLogo();
	}

	/**
	 * After LoadAlbumsTask sets dataLoaded, it calls this again, which takes the display branch
	 * and closes the dialog.
	 */
	private void updateContent() {
		if (dataLoaded) {
			showAlbums();
			dialog.dismiss();
		} else {
			dialog.show();
			loadAlbums();
		}
	}

	/**
	 * Creates the adapter once; later calls push the refilled list through setPhotos.
	 */
	private void showAlbums() {
		if (albums == null || albums.isEmpty()) {
			showEmptyView();
		} else {
			mHomeLV.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (photoAdapter == null) {
				photoAdapter = new PhotoAdapter(activityContext, albums, this);
			}
			if (mHomeLV.getAdapter() == null) {
				mHomeLV.setAdapter(photoAdapter);
			} else {
				mHomeLV.requestLayout();
				photoAdapter.setPhotos(albums);
				photoAdapter.notifyDataSetChanged();
			}
			// The footer is added 100 ms later, after the list has a measured height, because
			// MSG_ADD_FOOTER reads mHomeLV.getHeight().
			if (firstLoad) {
				firstLoad = false;
				handler.sendEmptyMessageDelayed(MSG_ADD_FOOTER, 100);
			}
		}
	}

	/**
	 * A ViewStub can be inflated only once, so the stub field is nulled and the inflated view is
	 * kept in guideView for later calls.
	 */
	private void showGuide() {
		if (guideView == null && mGuideViewStub != null) {
			guideView = mGuideViewStub.inflate();
			mGuideViewStub = null;
		}
		if (guideView != null) {
			guideView.setOnClickListener(this);
			guideHandView = guideView
					.findViewById(R.id.guide_hand_iv);
			guideHandView.setOnClickListener(this);
			Animation anim = AnimationUtils.loadAnimation(
					MainActivity_2.this, R.anim.guide_anim);
			guideHandView.startAnimation(anim);
		}
	}

	/**
	 * Returns false only when asked to enter edit mode with no albums. Leaving edit mode clears
	 * every album's selected flag.
	 */
	public boolean toggleEditMode() {
		if (editMode == MODE_NORMAL) {
			if (albums == null || albums.isEmpty()) {
				ToastUtils.show(activityContext, R.string.txt_photo);
				return false;
			}
			ViewAnimUtils.showView(activityContext, mBottomFolderToolsLayout);
			if (photoAdapter != null) {
				photoAdapter.setSelectMode(true);
				photoAdapter.notifyDataSetChanged();
			}
			editMode = MODE_EDIT;
			// Run on entry so the buttons start greyed when nothing is selected; onItemLongClick
			// selects an album and calls it again.
			updateSelectionState();
			mEditStatusTV.setText(R.string.btn_cancle);
		} else if (editMode == MODE_EDIT) {
			ViewAnimUtils.hideView(activityContext, mBottomFolderToolsLayout);
			if (albums != null && !albums.isEmpty()) {
				for (Album al : albums) {
					al.selected = false;
				}
			}
			if (photoAdapter != null) {
				photoAdapter.setSelectMode(false);
				photoAdapter.notifyDataSetChanged();
			}
			mFolderRenameIV.setImageResource(nightMode2 ? R.drawable.btn_name_white : R.drawable.btn_name);
			mFolderRenameTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
			editMode = MODE_NORMAL;
			mEditStatusTV.setText(R.string.title_edit);
		}
		return true;
	}

	/**
	 * Greys or enables the rename and delete buttons from the selection. For example, with 3
	 * albums selected the loop breaks at count 2, rename is greyed, delete is enabled and
	 * selectedFolder is null; with exactly 1, both are enabled and selectedFolder is that album.
	 */
	private void updateSelectionState() {
		selectedCount = 0;
		if (albums == null || albums.isEmpty()) {
			return;
		}
		Album selectAlbum = null;
		for (Album album : albums) {
			if (album != null && album.selected) {
				++selectedCount;
				selectAlbum = album;
				if (selectedCount > 1) break;
			}
		}
		if (selectedCount == 0) {
			mFolderRenameIV.setImageResource(R.drawable.btn_nameun);
			mFolderRenameTV.setTextColor(getResources().getColor(R.color.tab_normal));
			mFolderDelIV.setImageResource(R.drawable.btn_delun);
			mFolderDelTV.setTextColor(getResources().getColor(R.color.tab_normal));
			selectedFolder = null;
		} else if (selectedCount == 1) {
			mFolderRenameIV.setImageResource(nightMode2 ? R.drawable.btn_name_white : R.drawable.btn_name);
			mFolderRenameTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
			mFolderDelIV.setImageResource(R.drawable.btn_tool_del);
			mFolderDelTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
			selectedFolder = selectAlbum;
		} else {
			mFolderRenameIV.setImageResource(R.drawable.btn_nameun);
			mFolderRenameTV.setTextColor(getResources().getColor(R.color.tab_normal));
			mFolderDelIV.setImageResource(R.drawable.btn_tool_del);
			mFolderDelTV.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.color_title));
			selectedFolder = null;
		}
	}

	/**
	 * Acts only when at most one folder is selected; with none, selectedFolder is null and a toast
	 * asks for a selection.
	 */
	private void renameSelectedFolder() {
		if (selectedCount <= 1) {
			if (selectedFolder == null) {
				ToastUtils.show(activityContext, R
						.string.tip_select_one);
			} else {
				// 修正文件路径
				if (StringUtils.isEmpty(selectedFolder.folderPath) && !StringUtils.isEmpty(selectedFolder.path)) {
					// Derives the folder path from the album's path when only the latter is set.
					selectedFolder.folderPath = StringUtils.fixPath(selectedFolder.path);
				}
				// With still no path the rename cannot proceed, so edit mode is left before the
				// toast.
				if (StringUtils.isEmpty(selectedFolder.folderPath)) {
					toggleEditMode();
					ToastUtils.show(activityContext, R.string.folder_path_empty);
				} else {
					dialog.showRenameDialog(new LoadingDialog2.ConfirmCallback() {
						@Override
						public void onConfirm(boolean option, Object newPath) {
							// The dialog hands back a path and only its last segment becomes the
							// name; for "/sdcard/DCIM/Trip " the name is "Trip " and after
							// trimming "Trip".
							String newName = newPath == null ? null : new java.io.File((String) newPath).getName();
							if (!StringUtils.isEmpty(newName)) {
								newName = newName.trim();

								startRenameTask(selectedFolder, newName);
							}
						}
					}, null, false, selectedFolder.folderPath);
				}
			}
		}
	}

	/**
	 * Counts reload attempts of the localHandler loop; localReceiver resets it to 0.
	 */
	int retryCount = 0;

	/**
	 * Reloads every 2 s while the page stays flagged as changed, at most 5 times. If the flag
	 * never clears, loads run at 0, 2, 4, 6 and 8 s, and the message at 10 s finds retryCount at 5
	 * and stops the loop.
	 */
	Handler localHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (AppStateUtils.isChanged(PageId.Main)) {
				if (retryCount < 5) {
					retryCount++;
					dataLoaded = false;
					loadAlbums();
					localHandler.sendEmptyMessageDelayed(0, 2000);
				}
			}
		}
	};

	/**
	 * The first selected album and the count feed the confirmation dialog; the list to delete is
	 * rebuilt at confirm time from the flags current then. With no albums, nothing happens.
	 */
	private void deleteSelectedFolders() {
		Album selectedAlbum = null;
		int count = 0;
		if (albums != null && !albums.isEmpty()) {
			for (Album album : albums) {
				if (album.selected) {
					++count;
					if (count == 1) {
						selectedAlbum = album;
					}
				}
			}
			if (selectedAlbum != null && count > 0) {
				dialog.showDeleteAlbumDialog(count, selectedAlbum, new LoadingDialog2.ConfirmCallback() {
					@Override
					public void onConfirm(boolean option, Object param) {
						// 执行删除操作
						List<Album> toDelete = new ArrayList<Album>();
						if (albums != null && !albums.isEmpty()) {
							for (Album al : albums) {
								if (al.selected) {
									toDelete.add(al);
								}
							}
						}
						startDeleteTask(toDelete);
					}
				});
			} else {
				ToastUtils.show(activityContext, R.string.tip_select_one);
			}
		}
	}

	private LoadAlbumsTask loadTask;
	LoadingDialog2 dialog;
	List<MediaItem> folderList;
	List<MediaItem> folderListCopy;

	/**
	 * Starts a task that deletes the given albums.
	 *
	 * @param albums The albums to delete.
	 */
	private void startDeleteTask(final List<Album> albums) {
		// Cancels any running task first; the "del_medias" tag is what onTaskProgress and
		// onTaskFinish match on.
		cancelCurrentTask();
		currentTask = new DeleteMediaTask("del_medias", albums);
		currentTask.setListener(this);
		currentTask.start();
	}

	protected void startRenameTask( Album album, String newName) {
		cancelCurrentTask();
		// The "TAG_RENAME_FOLDER" tag must match the strings checked in onTaskProgress and
		// onTaskFinish.
		currentTask = new RenameFolderTask("TAG_RENAME_FOLDER", album, newName);
		currentTask.setListener(this);
		currentTask.start();
	}

	/**
	 * Nulls the field after cancelling, so a later start never cancels the same task twice.
	 */
	final void cancelCurrentTask() {
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
	}

	
	/**
	 * Derives the header geometry in pixels: the expanded tab width is the screen width minus both
	 * side margins, and the collapsed width is four tab sizes. For example, with a 48 px title, 32
	 * px tabs and 4 px top padding, minTopMargin is (48-32)/2-4 = 4.
	 */
	private void initHeader() {
		tabsHeightPx = getResources().getDimension(R.dimen.hd_tabs_height);
		scrollRange = getResources().getDimension(R.dimen.hd_tabs_top) +
				getResources().getDimension(R.dimen.hd_tabs_pad) +
				getResources().getDimension(R.dimen.hd_action_pad);
		tabsSize = getResources().getDimension(R.dimen.hd_tabs_size);
		tabsMaxWidth = tabsSize * 4;
		screenWidthSpace = (float) DisplayUtils.getScreenWidth(activityContext) - getResources().getDimension(R.dimen.hd_tabs_side) * 2;
		titleHeightPx = getResources().getDimension(R.dimen.hd_title_height);
		minTopMargin = (getResources().getDimension(R.dimen.hd_title_height) -
				getResources().getDimension(R.dimen.hd_tabs_size)) / 2 -
				getResources().getDimension(R.dimen.hd_tabs_top);
		tabContainer = mHomeLV.createTabContainer(false);
		// The tab container gets a fixed 600 px height and starts one title height below the top;
		// onScroll later moves this same topMargin.
		titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				600);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		titleLayoutParams.topMargin = (int) titleHeightPx;
		// Any earlier content of the tabs holder is removed, so it only ever holds this container.
		RelativeLayout rl = (RelativeLayout) ((Activity) activityContext).findViewById(R.id.layout_title_tabs);
		rl.removeAllViews();
		rl.addView(tabContainer.rootView, titleLayoutParams);
		mHomeLV.setTabClicker(new TabClickListener());
		mHomeLV.setOnScrollListener(new ScrollListener());
		mHomeLV.setOnPullListener(new PullRefreshListener());
		mHomeLV.setFastScrollEnabled(false);
	}

	/**
	 * Inflates the empty view once from its stub, then shows it in place of the list and leaves
	 * edit mode, since there is nothing to select.
	 */
	private void showEmptyView() {
		if (emptyView == null) {
			if (mEmptyViewStub != null) {
				emptyView = mEmptyViewStub.inflate();
				mEmptyViewStub = null;
			}
			if (emptyView == null) {
				return;
			}
			emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
			takePhotoButton = (Button) emptyView
					.findViewById(R.id.btn_takephoto);
			takePhotoButton.setOnClickListener(this);
		}
		emptyTextView.setTextColor(nightMode2 ? 0xffffffff : getResources().getColor(R.color.tab_normal));
		emptyView.setVisibility(View.VISIBLE);
		mHomeLV.setVisibility(View.GONE);
		if (editMode != MODE_NORMAL) {
			toggleEditMode();
		}
	}

	/**
	 * With update JSON in the launch intent, the download starts at once. Otherwise, when online,
	 * an update check runs at most once per formatted date, and the date is saved before the
	 * check, so a failed check is not retried that day.
	 */
	private void readIntentExtras() {
		updateInfo = getIntent().getStringExtra("updateInfo");
		shortcutFlag = getIntent().getBooleanExtra("shortcutFlag",false);

		// 检查更新
		if (updateInfo != null && !"".equals(updateInfo)) {
			UpdateInfo info = JsonParser.parseUpdateInfo(updateInfo);
			updateDialog = new UpdateAppDialog(activityContext, info, false);
			updateDialog.startDownload();
		} else if (NetworkType.isConnected(activityContext)) {
			String lastDate = FileUtil.getLastSyncDate();
			String today = DateFormatter.format(new Date());
			if (lastDate == null || !lastDate.equals(today)) {
				FileUtil.setLastSyncDate(today);
				checkUpdate();
			}
		}
		BroadcastManager.register(this);
		BroadcastManager.registerSettings(this);
	}

	/**
	 * The lookup runs off the main thread, and MSG_UPDATE_CHECK is always sent, so updateChecking
	 * is reset; the JSON is attached only when it parses.
	 */
	void checkUpdate() {
		updateChecking = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				UpdateInfo info = null;
				String jsonStr = UserHelper.getAppUpdateJson(activityContext);
				if (jsonStr != null) {
					info = JsonParser.parseUpdateInfo(jsonStr);
				}
				if (info != null) {
					Message msg = new Message();
					msg.what = MSG_UPDATE_CHECK;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(MSG_UPDATE_CHECK);
				}
			}
		}).start();
	}

	private void showUpdateDialog(UpdateInfo info) {
		updateDialog = new UpdateAppDialog(activityContext, info, false);
		updateDialog.show();
	}

	/**
	 * Only caches update JSON that parses; it shows nothing and leaves updateChecking alone.
	 */
	public void loadUpdateInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String updateJson = UserHelper.getAppUpdateJson(activityContext);
				if (updateJson != null && !"".equals(updateJson)
						&& JsonParser.parseUpdateInfo(updateJson) != null) {
					FileUtil.saveAppUpdateJson(updateJson);
				}
			}
		}).start();
	}
 // 菜单栏
	private void initMenu() {
		// Adding the char 'V' to the version string produces text such as "V1.2".
		String appVersion = 'V'
				+ UserHelper.getVersionName((Context) this);

		mAppNameTV.setText(R.string.app_name);
		
		mAppVersionTV.setText(appVersion);
		mCheckUpdateTV.setText(R.string.btn_upgrade);
		// The underline flag is ORed in to keep the existing paint flags.
		mCheckUpdateTV.setPaintFlags(mCheckUpdateTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// 菜单显示
		if (menuAdapter == null) {
			menuAdapter = new MenuAdapter(this, this);
		}
		if (mMenuItemLV.getAdapter() == null) {
			mMenuItemLV.setAdapter(menuAdapter);
		} else {
			menuAdapter.notifyDataSetChanged();
		}

		// The dot is shown while the stored feedback reply count is above zero.
		mNewSettingsPointView.setVisibility(FileUtil.getFeedbackReplyCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Adds the newly synced replies to the stored count, treating a null list as zero; the sync is
	 * started in onDrawerOpened.
	 */
	@Override
	public void onReceiveDevReply(List<Reply> replyList) {
		int count = FileUtil.getFeedbackReplyCount();
		count += replyList == null ? 0 : replyList.size();
		FileUtil.setFeedbackReplyCount(count);

		mNewSettingsPointView.setVisibility(FileUtil.getFeedbackReplyCount() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSendUserReply(List<Reply> replyList) {

	}

	/**
	 * MENU_TOOL and MENU_GUIDE leave intent null, since they do their own work, and
	 * startActivityDelayed ignores null. An unknown position does nothing.
	 */
	@Override
	public void onMenuItemClick(int position) {
		Intent intent = null;
		switch (position) {
			case MENU_LOCK:
				EventLogger.log(EventLogger.LOCK_ENTER);
				AppContext.getInstance().setMediaScanning(false);
				intent = new Intent(activityContext, LockActivity.class);
				break;

			case MENU_BIG_PHOTO:
				EventLogger.log(EventLogger.BIG_PHOTO);
				intent = new Intent(this, BigPhotoActivity.class);
				break;

			case MENU_SIMILAR_PHOTO:
				EventLogger.log(EventLogger.SIMILAR_PHOTO);
				intent = new Intent(activityContext, SimilarPhotoActivity.class);
				break;

			case MENU_TOOL:
				startCleanTask();
				break;

			case MENU_MEDIA:
				EventLogger.log(EventLogger.MEDIA);
				intent = new Intent(activityContext, MediaActivity.class);
				intent.putExtra("activity_start_type", 2);
				break;

			case MENU_GUIDE:
				EventLogger.log(EventLogger.GUIDE);
				openGuide();
				break;

		}

		startActivityDelayed(intent);
	}

	private void openGuide() {
		startActivityDelayed(new Intent(activityContext, GuideActivity2.class));
	}

	/**
	 * Starts the activity at once and closes the drawer 300 ms later through MSG_CLOSE_DRAWER; a
	 * null intent does neither.
	 */
	private void startActivityDelayed(Intent intent) {
		if (intent != null) {
			startActivity(intent);
			handler.sendEmptyMessageDelayed(MSG_CLOSE_DRAWER, 300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Without a camera the flag stays false and only a toast is shown; with one, the page
			// is also flagged as changed so the next resume reloads.
			case R.id.btn_takephoto:
				EventLogger.log(EventLogger.TAKE_PHOTO);
				if (MediaUtils2.hasCamera()) {
					takingPhoto = true;
                    AppStateUtils.setChanged(PageId.Main, true);
				} else {
					takingPhoto = false;
					ToastUtils.show(activityContext,
							R.string.tip_nocamera);
				}
				break;

			// Either a tap on the guide overlay or on its hand hides the overlay and stops the
			// hand animation.
			case R.id.guide_root_layout:
			case R.id.guide_hand_iv:
				if (guideView != null) {
					guideView.setVisibility(View.GONE);
				}
				if (guideHandView != null) {
					guideHandView.clearAnimation();
				}
				break;
		}
	}

	// 菜单栏的点击
	@OnClick({R.id.iv_label, R.id.check_update_tv, R.id.iv_left, R.id.edit_tv, R.id.menu_recommend_tv, R.id.menu_feedback_layout, R.id.menu_settings_tv, R.id.menu_help_tv, R.id.layout_catalog_rename, R.id.layout_catalog_del, R.id.left_menu_layout})
	void onViewClick(View view) {
		Intent intent = null;

		switch (view.getId()) {
		
		case R.id.iv_left:
			toggleDrawer();
			break;
		case R.id.iv_label: //放大镜
			EventLogger.log(EventLogger.SEARCH);
			intent = new Intent(activityContext, SearchActivity.class);
			startActivityFromContext(intent);
			break;
		case R.id.check_update_tv: //检查更新
			// The request flag is set before the check starts, so the result handler offers even
			// an ignored version.
			checkUpdateRequested = true;
			ToastUtils.show(activityContext, R.string.check_update);
			if (updateChecking) {
				ToastUtils.show(activityContext, R.string.checking_update);
			} else {
				checkUpdate();
			}
			break;	
		case R.id.menu_recommend_tv: // 应用推荐
			EventLogger.log(EventLogger.RECOMMEND);
			startActivityDelayed(new Intent(activityContext,RecommendActivity.class));
			break;
		case R.id.menu_feedback_layout: //  意见反馈
			EventLogger.log("fb");
			// Reaching the feedback screen resets the stored reply count, which hides the dot on
			// the next initMenu or sync.
			feedbackAgent.startFeedbackActivity();
			FileUtil.setFeedbackReplyCount(0);
			handler.sendEmptyMessageDelayed(MSG_CLOSE_DRAWER, 300);
			break;
		case R.id.menu_settings_tv: // 设置
			EventLogger.log(EventLogger.SETTINGS);
			startActivityDelayed(new Intent(MainActivity_2.this, SettingActivity.class));
			break;
		case R.id.menu_help_tv: // 使用帮助
			EventLogger.log(EventLogger.HELP);
			startActivityDelayed(new Intent(MainActivity_2.this, HelpActivity.class));
			break;
		case R.id.edit_tv: //编辑
			EventLogger.log(EventLogger.EDIT);
			toggleEditMode();
			break;
		case R.id.layout_catalog_rename: //重命名
			EventLogger.log(EventLogger.RENAME_FOLDER);
			renameSelectedFolder();
			break;
		case R.id.layout_catalog_del: //删除
			EventLogger.log(EventLogger.DELETE_FOLDER);
			deleteSelectedFolders();
			break;
		default:
			break;
		
		}
	}

	/**
	 * Persists the flipped mode, then repaints the camera icon, logo and all day/night colors.
	 */
	private void toggleNightMode() {
		nightMode2 = !nightMode2;
		FileUtil.setNightMode(nightMode2);
		mHomeLV.setCameraIcon(nightMode2 ? R.drawable.camera_take : R.drawable.camera_take_black);
		updateLogo();
		isAppInForeground();
		refreshAfterDrawerOpen();
	}

	/**
	 * Chooses among four logos by locale and night mode.
	 */
	private void updateLogo() {
		int logo = LocaleUtils.isChinese() ?
				(nightMode2 ? R.drawable.logocn_white : R.drawable.logocn) :
				(nightMode2 ? R.drawable.logoen_white : R.drawable.logoen);
		mTitleIV.setImageResource(logo);
	}

	private void refreshAfterDrawerOpen() {
	}

	private void toggleDrawer() {
		if (mDrawerLayout.isDrawerOpen(mLeftMenuLayout)) {
			mDrawerLayout.closeDrawer(mLeftMenuLayout);
		} else {
			mDrawerLayout.openDrawer(mLeftMenuLayout);
		}
	}

	/**
	 * A null array is ignored; every view gets the background resource supplied by AppContext.
	 */
	@Override
	public void applyDayNightBackground(final View... views) {
		if (views != null) {
			for (View view : views) {
				view.setBackgroundResource(AppContext.getInstance()
						.getBackgroundResource());
			}
		}
	}
	/**
	 * Records the first visible position and the list's top for MSG_SCROLL_TO_POSITION; without
	 * the list both fall back to 0.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mHomeLV != null) {
			savedFirstPosition = mHomeLV.getFirstVisiblePosition();
			savedTop = mHomeLV.getTop();
		} else {
			savedFirstPosition = 0;
			savedTop = 0;
		}
	}

	/**
	 * Reloads when a media change, the camera or a finished task flagged the page. It also rereads
	 * the persisted night mode and repaints.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mHomeLV != null) {
			mHomeLV.refreshHeader();
		}
        if (AppStateUtils.isChanged(PageId.Main)) {
			dataLoaded = false;
			loadAlbums();
        }
		nightMode2 = FileUtil.isNightMode();
		isAppInForeground();
	}

	/**
	 * Hides the first-use guide as soon as the drawer moves and keeps the menu panel drawn above
	 * the content.
	 */
	private class DrawerListener extends DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			// 隐藏第一次使用的引导
			if (guideView != null) {
				guideView.setVisibility(View.GONE);
			}
			if (guideHandView != null) {
				guideHandView.clearAnimation();
			}
			// Keep the menu drawer above the content while sliding
			mDrawerLayout.bringChildToFront(mLeftMenuLayout);
			mDrawerLayout.requestLayout();
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			// Syncing with this activity as the listener delivers new replies to
			// onReceiveDevReply.
			feedbackAgent.getDefaultConversation().sync(MainActivity_2.this);
			refreshAfterDrawerOpen();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
		}

	}

	/**
	 * Back closes the drawer first, then leaves edit mode, and only otherwise moves the task to
	 * the background without finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(mLeftMenuLayout)) {
			mDrawerLayout.closeDrawer(mLeftMenuLayout);
		} else if (editMode == MODE_EDIT) {
			toggleEditMode();
		} else {
			moveTaskToBack(false);
			MediaUtils2.onMainMovedToBack();
		}
	}

	/**
	 * The lock receiver is removed before super.onDestroy, and the media receiver after it; the
	 * restart check runs last.
	 */
	@Override
	protected void onDestroy() {
		if (lockScreenReceiver != null) {
			lockScreenReceiver.unregister(activityContext);
			lockScreenReceiver = null;
		}
		TemplateUtils.release();
		super.onDestroy();
		unregisterMediaReceiver();
		finishAndRestartIfNeeded();
	}

	/**
	 * Reads and clears both flags; it relaunches this activity only when a photo was being taken,
	 * the activity is finishing, and the app was marked as in background.
	 */
	private void finishAndRestartIfNeeded() {
		boolean cleanUp = takingPhoto;
		takingPhoto = false;
		boolean restart = AppContext.getInstance().inBackground;
		AppContext.getInstance().inBackground = false;
		if (cleanUp && isFinishing() && restart) {
			Intent intent = new Intent(activityContext, MainActivity_2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	/**
	 * Holds the activity through a weak reference and drops every message once it has been
	 * collected.
	 */
	private class MainHandler extends Handler {

		private final WeakReference<MainActivity_2> activityRef;

		public MainHandler(MainActivity_2 activity) {
			activityRef = new WeakReference<MainActivity_2>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			
			switch (msg.what) {
				// Converts both version names to floats through toVersionNumber. It offers the
				// update when the remote is higher, unless it equals the ignored version and the
				// user did not ask; otherwise it shows a no-update toast, including after
				// automatic checks.
				case MSG_UPDATE_CHECK:
					String info = (String) msg.obj;
					if (info != null && !"".equals(info)) {
						UpdateInfo updateInfo = JsonParser.parseUpdateInfo(info);
						if (updateInfo != null) {
							String versionNow = UserHelper.getVersionName(activityRef.get());
							String versionThen = updateInfo.getVersion();
							float local = Float.valueOf(StringUtils.toVersionNumber(versionNow));
							float remote = Float.valueOf(StringUtils.toVersionNumber(versionThen));
							if (remote > local) {
								if (!updateInfo.getVersion()
										.equals(FileUtil.getIgnoredVersion())
										|| activityRef.get().checkUpdateRequested) {
									// 有新版本
									activityRef.get().showUpdateDialog(updateInfo);
								}
							} else {
								ToastUtils.show(activityRef.get().activityContext,
										R.string.tip_no_update);
							}
						}
					}
					// Reached for every MSG_UPDATE_CHECK, including ones with no JSON attached, so
					// a new check can start afterwards.
					activityRef.get().updateChecking = false;
					break;
				case MSG_CLOSE_DRAWER:
					activityRef.get().mDrawerLayout.closeDrawer(activityRef.get().mLeftMenuLayout);
					break;
				// The footer pads the list so the header can collapse. When the list leaves room,
				// the footer is that room plus the tab height. When it does not, the row count
				// rounds half the album count up; for example, 7 albums give 4 rows, and a last
				// visible position of 3 with one header gives 3 visible, so delta 1 selects 48 dp,
				// else the tab height. When DeviceUtils.isLgDevice() is true the height is forced
				// to 0.
				case MSG_ADD_FOOTER:
					int remaining = activityRef.get().screenSize[1] - (activityRef.get().mHomeLV.getHeight() + activityRef.get().titleHeight + activityRef.get().screenHeight);
					int footerHeight;
					if (remaining >= 0) {
						footerHeight = activityRef.get().tabsHeight + remaining;
					} else {
						int psl = activityRef.get().mHomeLV.getLastVisiblePosition();
						int prl = 0;
						if (activityRef.get().albums != null && !activityRef.get().albums.isEmpty()) {
							int lines = activityRef.get().albums.size();
							prl = (lines + 1) / 2;
						}
						int ssl = psl - activityRef.get().mHomeLV.getHeaderViewsCount() + 1;
						int delta = prl - ssl;
						if (delta >= 1) {
							footerHeight = DisplayUtils.dpToPx(activityRef.get(), 48.0f);
						} else {
							footerHeight = activityRef.get().tabsHeight;
						}
					}
					footerHeight = (DeviceUtils.isLgDevice()) ? 0 : footerHeight;
					View footer = new View(activityRef.get());
					footer.setLayoutParams(new AbsListView.LayoutParams(1, footerHeight));
					footer.setBackgroundColor(activityRef.get().getResources().getColor(R.color.white_transparent_1));
					activityRef.get().mHomeLV.addFooterView(footer);
					// Resets the header to its fully expanded state after the footer changes the
					// list.
					activityRef.get().applyScrollFraction(0.0f);
					break;
				case MSG_SCROLL_TO_POSITION:
					// Scrolls back only when the saved position is below the rounded-up half of
					// the album count; the duration grows 100 ms per position, so position 5 takes
					// 500 ms.
					if (activityRef.get().albums != null && activityRef.get().mHomeLV != null && activityRef.get().savedFirstPosition >= 0 && activityRef.get().savedFirstPosition < (activityRef.get().albums.size() + 1) / 2) {
						activityRef.get().mHomeLV.smoothScrollToPositionFromTop(activityRef.get().savedFirstPosition, activityRef.get().savedTop, activityRef.get().savedFirstPosition*100);
					}
					break;
				// Handled here instead of in the scroll callback, so the snap runs after the list
				// has settled.
				case MSG_SCROLL_STATE:
					activityRef.get().handleListScroll((AbsListView) msg.obj, msg.arg1);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}	
	
	@Override
	public void onScrollStateChanged2(int scrollState) {
	}

	/**
	 * Only the idle state is forwarded; if ignoreScroll is set, this idle event comes from the
	 * list's own snap and is consumed once.
	 */
	class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (!ignoreScroll) {
						Message msg = handler.obtainMessage(MSG_SCROLL_STATE, scrollState, 0, view);
						handler.sendMessage(msg);
					} else {
						ignoreScroll = false;
					}
					break;
			}
		}

		/**
		 * Pull-to-camera is allowed only with the header row at the top. With position 0 the row
		 * after the header is measured, with 1 the first child, and beyond that the header is
		 * collapsed once and left alone.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem == 0) {
				mHomeLV.setIsPullable(true);
			} else {
				mHomeLV.setIsPullable(false);
			}
			View firstVisibleChild = null;
			if (firstVisibleItem == 0) {
				headerVisible = true;
				firstVisibleChild = view.getChildAt(1);
			} else if (firstVisibleItem == 1) {
				headerVisible = true;
				firstVisibleChild = view.getChildAt(0);
			} else {
				if (headerVisible) {
					headerVisible = false;
					applyScrollFraction(1.0f);
					titleLayoutParams.topMargin = (int) minTopMargin;
					tabContainer.rootView.requestLayout();
				}
				return;
			}
			// The offset is how far the measured row has scrolled above the list's top, clamped at
			// 0. With a scrollRange of 60 px, an offset of 30 gives fraction 0.5, and 60 or more
			// gives 1.
			float verticalGap = firstVisibleChild == null ? 0 : 0 - firstVisibleChild.getTop();
			verticalGap = (verticalGap > 0.0f) ? verticalGap : 0.0f;
			if (lastScrollOffset != verticalGap) {
				lastScrollOffset = verticalGap;
				float scrollFraction;
				if (verticalGap <= 0.0f) {
					// top
					scrollFraction = 0.0f;
				} else if (verticalGap > 0.0f && verticalGap < scrollRange) {
					// tabs sliding
					scrollFraction = verticalGap / scrollRange;
				} else {
					// side
					scrollFraction = 1.0f;
				}
				applyScrollFraction(scrollFraction);
			}
			// The tab container follows the scroll upward but stays between minTopMargin and the
			// full title height.
			float topMargin = titleHeightPx - verticalGap;
			if (topMargin < minTopMargin) {
				topMargin = minTopMargin;
			} else if (topMargin > titleHeightPx) {
				topMargin = titleHeightPx;
			}
			titleLayoutParams.topMargin = (int) topMargin;
			tabContainer.rootView.requestLayout();
		}
	}

	/**
	 * The global flag stops localReceiver from reloading mid-task, and cancelling the progress
	 * dialog cancels the task.
	 */
	@Override
	public void onTaskStart(String tag) {
		GlobalFlags.taskRunning = true;
		failCount = 0;
		dialog.showProgress(new LoadingDialog2.ConfirmCallback() {
			@Override
			public void onConfirm(boolean option, Object param) {
				cancelCurrentTask();
			}
		}, null, false);
	}

	/**
	 * Both tags pass progress as params[0] and the running failure count as params[1], both
	 * Integers.
	 */
	@Override
	public void onTaskProgress(String tag, Object... params) {
		if ("TAG_RENAME_FOLDER".equals(tag)) {
			int progress = (Integer) params[0];
			failCount = (Integer) params[1];
			dialog.setProgress(progress);
		}
		if ("del_medias".equals(tag)) {
			int progress = (Integer) params[0];
			failCount = (Integer) params[1];
			dialog.setProgress(progress);
		}
	}

	/**
	 * Both tags clear the selection and reload if the page was flagged. Rename failures show a
	 * toast, and delete failures trigger RefreshUtils instead. The final toggleEditMode leaves
	 * edit mode; when the albums are empty, showEmptyView has already done so, and this call only
	 * shows a toast.
	 */
	@Override
	public void onTaskFinish(String tag) {
		GlobalFlags.taskRunning = false;
		if ("TAG_RENAME_FOLDER".equals(tag)) {
			if (failCount > 0) {
				ToastUtils.show(activityContext, R.string.txt_operation_failure);
			}
			clearSelection();
			if (AppStateUtils.isChanged(PageId.Main)) {
				dataLoaded = false;
				loadAlbums();
			}
		}
		if ("del_medias".equals(tag)) {
			clearSelection();
			if (AppStateUtils.isChanged(PageId.Main)) {
				dataLoaded = false;
				loadAlbums();
			}
			if (failCount > 0) {
				RefreshUtils.refresh(this, false);
			}

		}
		toggleEditMode();
		failCount = 0;
	}

	/**
	 * Only clears the global flag; selection and edit mode stay as they were.
	 */
	@Override
	public void onTaskCancel(String tag) {
		GlobalFlags.taskRunning = false;
	}

	/**
	 * Each call creates a fresh task, since an AsyncTask can execute only once.
	 */
	final void loadAlbums() {
		loadTask = new LoadAlbumsTask();
		loadTask.execute(new Integer[0]);
	}

	/**
	 * Loads albums on a worker thread and applies the result on the main thread in onPostExecute.
	 */
	private class LoadAlbumsTask extends
			AsyncTask<Integer, Integer, List<Album>> {

		@Override
		protected List<Album> doInBackground(Integer... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(List<Album> albums) {
			applyResult(albums);
		}

		protected List<Album> loadInBackground(Integer... params) {
			return MediaUtils.loadAlbums();
		}

		/**
		 * Carries selection across reloads by matching equal albums: if the old list holds A
		 * selected and the new one an A' equal to it, A' comes back selected. The returned list is
		 * copied into the shared list and then emptied, and an empty result leaves the shared list
		 * empty, so updateContent shows the empty view.
		 */
		protected void applyResult(List<Album> albums) {
			List<Album> oldList = null;
			if (MainActivity_2.this.albums == null) {
				MainActivity_2.this.albums = new ArrayList<Album>();
			} else {
				if (albums != null && !albums.isEmpty()) {
					oldList = new ArrayList<Album>();
					oldList.addAll(MainActivity_2.this.albums);
				}
				MainActivity_2.this.albums.clear();
			}
			if (albums != null && !albums.isEmpty()) {
				for (Album a : albums) {
					int pos = oldList.indexOf(a);
					if (pos >= 0) {
						a.selected = oldList.get(pos).selected;
					}
				}
				MainActivity_2.this.albums.addAll(albums);
				albums.clear();
				oldList.clear();
			}
			dataLoaded = true;
			updateContent();
		}
	}

	/**
	 * Positions outside the shared list are ignored. In edit mode a click toggles selection; in
	 * normal mode it opens the album's catalog with its bucket id, name and size.
	 */
	@Override
	public void onItemClick(int position, Album item) {
		if (albums == null || albums.isEmpty() || position < 0
				|| position >= albums.size()) {
			return;
		}
		Album album = albums.get(position);
		if (editMode == MODE_EDIT) {
			album.selected = !album.selected;
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
			updateSelectionState();
		} else if (editMode == MODE_NORMAL) {
			EventLogger.log(EventLogger.OPEN_ALBUM);
			Intent intent = new Intent(activityContext, MediaCatalogActivity.class);
			intent.putExtra("from", 16);
			intent.putExtra("position", position);
			intent.putExtra("bucketId", album.bucketId);
			intent.putExtra("bucketDisplayName", album.bucketDisplayName);
			intent.putExtra("size", album.size);
			startActivityFromContext(intent);
		}
	}

	/**
	 * In normal mode a long press enters edit mode with this album preselected; in edit mode it is
	 * consumed without change.
	 */
	@Override
	public boolean onItemLongClick(int position, Album item) {
		if (albums == null || albums.isEmpty() || position < 0
				|| position >= albums.size()) {
			return false;
		}
		if (editMode == MODE_NORMAL) {
			toggleEditMode();
			Album album = albums.get(position);
			album.selected = true;
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
			updateSelectionState();
		}
		return true;
	}

	@Override
	public void onHeaderStatusChanged(int status) {
	}

	/**
	 * Snaps the header after scrolling stops. When the row offset is at most half the tab size,
	 * the list returns to row 1 at 0, expanding the header; otherwise it goes to minus the tab
	 * height, collapsing it. With 40 px tabs, an offset of 15 expands and 25 collapses.
	 * ignoreScroll is set first, so the idle event that follows is skipped.
	 */
	private void handleListScroll(AbsListView view, int scrollState) {
		if (!skipNextScroll) {
			skipNextScroll = true;
		} else {
			int position = view.getFirstVisiblePosition();
			int top;
			View firstVisibleChild = null;
			if (position == 0) {
				// pull down
				headerVisible = true;
				firstVisibleChild = view.getChildAt(1);
			} else if (position == 1) {
				// may flip up
				headerVisible = true;
				firstVisibleChild = view.getChildAt(0);
			} else {
				// item views
				if (headerVisible) {
					applyScrollFraction(1.0f);
					titleLayoutParams.topMargin = (int) minTopMargin;
					tabContainer.rootView.requestLayout();
					headerVisible = false;
				}
				return;
			}
			if (mHomeLV != null && !mHomeLV.isHeaderShowing()) {
				top = firstVisibleChild == null ? 0 : 0 - firstVisibleChild.getTop();
				ignoreScroll = true;
				if (top == 1 || top <= tabsSize / 2) {
					view.smoothScrollToPositionFromTop(1, 0);
				} else {
					top = -((int) tabsHeightPx);
					view.smoothScrollToPositionFromTop(1, top);
				}
			}
		}
	}

	/**
	 * Fraction 0 means fully expanded and 1 fully collapsed. The tab strip width interpolates
	 * between the two widths: with 1000 and 400, fraction 0.5 gives 1000 - 600 * 0.5 = 700, and
	 * each tab gets a quarter, 175.
	 */
	public void applyScrollFraction(float scrollFraction) {
		float titleAlpha = 1.0f - scrollFraction;
		mTitleIV.setAlpha(titleAlpha);
		ViewGroup.LayoutParams params = tabContainer.itemsLayout.getLayoutParams();
		params.width = (int) (screenWidthSpace - ((screenWidthSpace - tabsMaxWidth) * scrollFraction));
		tabContainer.itemsLayout.requestLayout();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (TabPullListView.TabItemView tiv : tabContainer.items) {
			tiv.rootView.setLayoutParams(lp);
			tiv.rootView.requestLayout();
		}
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tabContainer.scrollView.getLayoutParams();
		rlp.width = params.width;
		tabContainer.scrollView.setLayoutParams(rlp);
		tabContainer.scrollView.requestLayout();
		tabContainer.scrollView.postInvalidate();
		tabContainer.scrollView.refreshScroll();
		for (TabPullListView.TabItemView tiv : tabContainer.items) {
			float alpha =  1f - scrollFraction;
			// Tab titles fade with the square of the remaining fraction, so they vanish faster
			// than icons and backgrounds: at 0.5 the titles are at 0.25 alpha and the icons at
			// 0.5.
			tiv.titleView.setAlpha(((1f - scrollFraction) * (1f - scrollFraction)));
			tiv.backgroundView.setAlpha(alpha);
			tiv.iconView.setAlpha(alpha);
		}
		mHomeLV.setTransitionProgress(scrollFraction);
	}

	/**
	 * A pull gesture acts like the empty view's camera button: it sets takingPhoto and flags the
	 * page changed, or shows a toast without a camera.
	 */
	class PullRefreshListener implements PullListView.OnPullListener {
		@Override
		public void onPull() {
			if (MediaUtils2.hasCamera()) {
				takingPhoto = true;
                AppStateUtils.setChanged(PageId.Main, true);
			} else {
				takingPhoto = false;
				ToastUtils.show(activityContext,
						R.string.tip_nocamera);
			}
		}
	}

	// 标签栏的点击
	class TabClickListener implements TabPullListView.TabClicker {

		@Override
		public void onTabClicked(TabPullListView.TabItem tabItem) {
			if (tabItem != null) {
				Intent intent;
				switch (tabItem.tabType) {
					case 0:
						EventLogger.log(EventLogger.LIKE);
						intent = new Intent(activityContext, LikeActivity.class);
						startActivityFromContext(intent);
						break;
					case 1:
						EventLogger.log(EventLogger.LOCK_ENTER);
						AppContext.getInstance().setMediaScanning(false);
						intent = new Intent(activityContext, LockActivity.class);
						startActivityFromContext(intent);
						break;
					case 2:
						EventLogger.log(EventLogger.RECENT_ADD);
						intent = new Intent(activityContext, RecentAddActivity.class);
						startActivityFromContext(intent);
						break;
					case 3:
						EventLogger.log(EventLogger.RECYCLE);
						intent = new Intent(activityContext, RecycleActivity.class);
						startActivityFromContext(intent);
						break;
					case 4:
						EventLogger.log(EventLogger.RECENT_LOOK);
						intent = new Intent(activityContext, RecentLookActivity.class);
						startActivityFromContext(intent);
						break;
				}
			}
		}
	}

	/**
	 * With no albums left there is nothing to deselect, so the empty view is shown instead.
	 */
	private void clearSelection() {
		if (albums != null && !albums.isEmpty()) {
			for (Album album : albums) {
				album.selected = false;
			}
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
		} else {
			showEmptyView();
		}
	}

	/**
	 * The cache is cleared on a worker thread, and the dismissal is posted back through the
	 * handler, because the dialog must be touched on the main thread.
	 */
	private void startCleanTask() {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				com.torrorex.photo.cache.ImageFileDeleter.clearCache(activityContext);
				handler.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}).start();
	}
}
