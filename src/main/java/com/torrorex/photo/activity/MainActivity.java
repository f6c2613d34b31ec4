package com.torrorex.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.FeedbackAgentEx;
import com.torrorex.photo.R;
import com.torrorex.photo.broadcast.LockScreenReceiver;
import com.torrorex.photo.dialog.BaseDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.UpdateAppDialog;
import com.torrorex.photo.fragment.AlbumDateFragment;
import com.torrorex.photo.fragment.AlbumExtFragment;
import com.torrorex.photo.fragment.AlbumFreqFragment;
import com.torrorex.photo.fragment.AlbumLikeFragment;
import com.torrorex.photo.fragment.AlbumLookFragment;
import com.torrorex.photo.fragment.BaseFragment;
import com.torrorex.photo.fragment.LiliFragment;
import com.torrorex.photo.fragment.MediaFragment;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.BroadcastManager;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.JsonParser;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.NetworkType;
import com.torrorex.photo.util.TemplateUtils;
import com.torrorex.photo.util.UserHelper;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main screen. The side menu picks which album fragment fills R.id.content.
 */
public class MainActivity extends BaseFragmentActivity {
	/**
	 * Static, so the cache is shared across MainActivity instances. The references are weak: a
	 * collected fragment reads as null and is rebuilt in showFragment.
	 */
	private static SparseArray<WeakReference<BaseFragment>> fragmentCache = new SparseArray<WeakReference<BaseFragment>>();
	LockScreenReceiver lockReceiver;
	boolean nightMode;
	FeedbackAgent feedbackAgent;
	DrawerLayout drawerLayout;
	@InjectView(R.id.content) FrameLayout content;
	@InjectView(R.id.menu_date)
	View menu_date;
	@InjectView(R.id.menu_folder)
	View menu_folder;
	@InjectView(R.id.menu_ext)
	View menu_ext;
	@InjectView(R.id.menu_freq)
	View menu_freq;
	@InjectView(R.id.menu_location)
	View menu_location;
	@InjectView(R.id.menu_like)
	View menu_like;
	@InjectView(R.id.menu_look)
	View menu_look;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.iv_click)
	View iv_click;
	@InjectView(R.id.layout_setting)
	View layout_setting;
	@InjectView(R.id.iv_theme)
	ImageView iv_theme;
	@InjectView(R.id.tv_theme)
	TextView tv_theme;
	private BaseFragment currentFragment;
	LoadingDialog2 loadingDialog;
	private UpdateAppDialog updateDialog;
	public boolean fromShortcut;
	private String updateInfo;
	/**
	 * handleMessage switches on the literals 1 and 2. Renumbering these constants means changing
	 * it too.
	 */
	private final int MSG_REFRESH = 1;
	private final int MSG_SHOW_UPDATE = 2;
	private final int MSG_LIMIT = 100;

	private Conversation.SyncListener syncListener = new ReplySyncListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = FileUtil.isNightMode();
		feedbackAgent = new FeedbackAgentEx(this);
		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ButterKnife.inject(this);
		updateInfo = getIntent().getStringExtra("updateInfo");
		loadingDialog = new LoadingDialog2(activityContext);
		checkUpdate();
		checkQrCode();

		// This is a separate FeedbackAgentEx instance, not the feedbackAgent field.
		new FeedbackAgentEx(this).getDefaultConversation().sync(new FeedbackSyncListener(this));

		fromShortcut = getIntent().getBooleanExtra("shortcutFlag", false);
		setReloadNeeded(FileUtil.isReloadNeeded());
		// With an update payload, the download starts and the daily photo-date sync is skipped for
		// this launch.
		if (updateInfo != null && !"".equals(updateInfo)) {
			UpdateInfo info = JsonParser.parseUpdateInfo(updateInfo);
			updateDialog = new UpdateAppDialog(activityContext, info, false);
			updateDialog.startDownload();
		} else {
			if (NetworkType.isConnected(activityContext)) {
				String lastDate = FileUtil.getLastSyncDate();
				String currentDate = DateFormatter.format(new Date());
				// Syncs at most once per formatted date. The date is stored before the sync
				// starts, so a failed sync is not retried that day.
				if (lastDate == null || !lastDate.equals(currentDate)) {
					FileUtil.setLastSyncDate(currentDate);
					syncPhotoDate();
				}
			}
		}
		MediaUtils2.onMainCreate();
		BroadcastManager.register(activityContext);
		if (lockReceiver != null) {
			lockReceiver.unregister(activityContext);
			lockReceiver = null;
		}
		lockReceiver = new LockScreenReceiver();
		lockReceiver.register(activityContext);

		tv_name.setText(UserHelper.getUserName());
		iv_click.setVisibility(FileUtil.getFeedbackReplyCount() > 0 ? View.VISIBLE : View.GONE);
		updateThemeView();

		// Opens the menu shown last time (folders when none was stored yet).
		int lastMenu = FileUtil.getLastMenu();
		selectMenu(lastMenu < 0 ? MENU_FOLDER : lastMenu);
	}

	private boolean canSwitch(int newMenu) {
		return true;
	}

	/** True while the side menu is open (a menu switch then waits for it to close; Back closes it). */
	final boolean shouldDelay() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
	}
	boolean transitionActive = false;
	
	public void setTransitionActive(boolean autoHide) {
		transitionActive = autoHide;
	}

	boolean reloadNeeded = false;
	public void setReloadNeeded(boolean reload) {
		reloadNeeded = reload;
	}

	@OnClick({R.id.menu_normal, R.id.menu_folder, R.id.menu_date, R.id.menu_ext, R.id.menu_freq, R.id.menu_like,
		R.id.menu_location, R.id.menu_look, R.id.layout_setting, R.id.layout_theme})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menu_normal:
			selectMenu(MENU_NOMAL);
			break;
			case R.id.menu_folder:
			selectMenu(MENU_FOLDER);
			break;
			case R.id.menu_date:
			selectMenu(MENU_DATE);
			break;
			case R.id.menu_ext:
			selectMenu(MENU_EXT);
			break;
			case R.id.menu_freq:
			selectMenu(MENU_FREQ);
			break;
			case R.id.menu_like:
			selectMenu(MENU_LIKE);
			break;
			case R.id.menu_location:
			selectMenu(MENU_LOCATION);
			break;
			case R.id.menu_look:
			selectMenu(MENU_HIDE);
			break;
			case R.id.layout_setting:
			openSettings();
			break;
			case R.id.layout_theme :
			toggleTheme();
			break;
		}
	}

	/**
	 * Only the cached fragment for currentMenu gets the new nightMode. Other cached fragments keep
	 * their old value.
	 */
	private void toggleTheme() {
		nightMode = !nightMode;
		FileUtil.setNightMode(nightMode);
		BaseFragment fragment = null;
		if (fragmentCache.get(currentMenu) != null) {
			fragment = fragmentCache.get(currentMenu).get();
		}

		if (fragment != null) {
			fragment.isCompact = nightMode;
			fragment.loadContent();
		}
		updateThemeView();
	}

	private void updateThemeView() {
		iv_theme.setImageResource(nightMode ? R.drawable.theme_black : R.drawable.theme_white);
		tv_theme.setText(nightMode ? R.string.txt_theme_black : R.string.txt_theme_white);
	}

	private void openSettings() {
		startActivity(new Intent(activityContext, SettingActivity.class));
		handler.postDelayed(new SettingsOpenedTask(this), 300);
	}

	public void showExitDialog() {
		final ShortcutDialog shareDialog = new ShortcutDialog(activityContext);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setOnCancelListener(new ShortcutCancelListener(this));
		shareDialog.setOnDismissListener(new ShortcutDismissListener(this));
		// The dialog is shown only while the activity is not finishing.
		if (!isFinishing() && !shareDialog.isShowing()) {
			shareDialog.show();
		}
	}

	protected void clearSession() {
		FileUtil.setSessionFlag(false);
	}

	/** Opens the side menu. */
	public void clearState() {
		drawerLayout.openDrawer(GravityCompat.START);
	}

	void closeMenu() {
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	// Fetches the QR code image again when it is missing or outdated
	private void checkQrCode() {
		final File qrFile = new File(FileUtils.getDataPath(), "qrcode.png");
		boolean upload = false;
		if (!qrFile.exists()) {
			upload = true;
		} else {
			if (FileUtil.isQrCodeOutdated()
				|| FileUtil.getQrCodeKey() != null && !FileUtil.getQrCodeKey().equals(UserHelper.getUserKey(activityContext))) {
				upload = true;
			}
		}
		if (upload) {
			new QrCodeThread(this, qrFile).start();
		}
	}

	void syncPhotoDate() {
		new Thread(new PhotoDateSyncTask(this)).start();
	}

	/**
	 * A live cached fragment is reused; otherwise a new one is built. MENU_LOCATION has no case,
	 * so nothing is shown for it.
	 */
	void showFragment(int menu) {
		currentMenu = menu;
		BaseFragment fragment = null;
		if (fragmentCache.get(currentMenu) != null) {
			fragment = fragmentCache.get(currentMenu).get();
		}
		// A cached fragment still held by another (older) MainActivity cannot move into this one.
		if (fragment != null && fragment.getActivity() != null && fragment.getActivity() != this) {
			fragment = null;
		}
		if (fragment == null) {
			switch (currentMenu) {
			case MENU_NOMAL:
				fragment = MediaFragment.newInstance(false);
				break;
			case MENU_FOLDER:
				fragment = MediaFragment.newInstance(true);
				break;
			case MENU_DATE:
				fragment = new AlbumDateFragment();
				break;
			case MENU_LABEL:
				fragment = new LiliFragment();
				break;
			case MENU_EXT:
				fragment = new AlbumExtFragment();
				break;
			case MENU_FREQ:
				fragment = new AlbumFreqFragment();
				break;
			case MENU_LIKE:
				fragment = new AlbumLikeFragment();
				break;
			case MENU_HIDE:
				fragment = new AlbumLookFragment();
				break;
			}
		}
		if (fragment != null) {
			fragmentCache.put(currentMenu,new WeakReference<BaseFragment>(fragment));
			currentFragment = fragment;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content, currentFragment);
			// Allowing state loss keeps this from throwing after state is saved, at the cost of
			// the transaction possibly not being restored.
			transaction.commitAllowingStateLoss();
			// MENU_LABEL is never stored as the last menu.
			if (currentMenu != MENU_LABEL) {
				FileUtil.setLastMenu(currentMenu);
			}
		}
	}

	/**
	 * These values are cache keys and are persisted through setLastMenu. Renumbering them changes
	 * what a saved last menu means.
	 */
	private static final int MENU_LABEL = 0;
	private static final int MENU_NOMAL = 1;
	private static final int MENU_DATE = 2;
	private static final int MENU_FOLDER = 3;
	private static final int MENU_LOCATION = 4;
	private static final int MENU_FREQ = 5;
	private static final int MENU_EXT = 6;
	private static final int MENU_LIKE = 7;
	private static final int MENU_HIDE = 8;

	int currentMenu = MENU_NOMAL;

	public void selectMenu(int menu) {
		// the normal menu shows the folder view
		if (MENU_NOMAL == menu) {
			menu = MENU_FOLDER;
		}
		// Highlights the tab for the resolved menu. Because MENU_NOMAL has been mapped,
		// menu_folder lights for it.
		menu_date.setSelected(MENU_DATE == menu);
		menu_folder.setSelected(MENU_FOLDER == menu);
		menu_ext.setSelected(MENU_EXT == menu);
		menu_freq.setSelected(MENU_FREQ == menu);
		menu_like.setSelected(MENU_LIKE == menu);
		menu_look.setSelected(MENU_HIDE == menu);
		closeMenu();
		// A switch made from the open side menu waits 300 ms for it to close.
		long delay = shouldDelay() ? 300 : 0;
		handler.postDelayed(new ShowFragmentTask(this, menu), delay);
	}

	public void onMenuSelected(int menu) {
		selectMenu(menu);
	}
	@Override
	public void onBackPressed() {
		if(!currentFragment.isSelectMode() && !shouldDelay()){
			moveTaskToBack(false);
			MediaUtils2.onMainMovedToBack();
		} else if (shouldDelay()) {
			closeMenu();
		}
	}

	private void showUpdateDialog(UpdateInfo info) {
		updateDialog = new UpdateAppDialog(activityContext, info, false);
		updateDialog.show();
	}

	public void checkUpdate() {
		// The check runs on a background thread and only while FileUtil reports it as not yet
		// done.
		if (!FileUtil.isUpdateChecked()) {
			new Thread(new UpdateCheckTask(this)).start();
		}
	}

	/**
	 * Any click dismisses the dialog. Only btn_right creates a shortcut, and only if none exists
	 * yet.
	 */
	class ShortcutDialog extends BaseDialog implements View.OnClickListener {
		public ShortcutDialog(Context activityContext) {
			super(activityContext, R.style.MyDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_shortcut);
			findViewById(R.id.layout_root).setOnClickListener(this);
			findViewById(R.id.btn_left).setOnClickListener(this);
			findViewById(R.id.btn_right).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			dismiss();
			if (v.getId() == R.id.btn_right) {
				if (!FileUtil.isShortcutCreated()) {
					MediaUtils2.createShortcut(MainActivity.this);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The media observer is registered only while this activity is stopped.
		AppContext.getInstance().unregisterMediaObserver();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppContext.getInstance().registerMediaObserver();
	}

	/**
	 * Created during construction, so it posts to the thread that built the activity. Background
	 * tasks can use it to reach the UI.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				showUpdateDialog((UpdateInfo)msg.obj);
			default:
				break;
			}
		}
	};

	public interface TouchListener {
		void onTouch(MotionEvent ev);
	}

	private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();
	public void addTouchListener(TouchListener listener) {
		// Adding the same listener twice has no effect.
		if (!touchListeners.contains(listener)) {
			touchListeners.add(listener);
		}
	}
	public void removeTouchListener(TouchListener listener) {
		touchListeners.remove(listener);
	}

	private long lastTime = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Listeners see every event before normal dispatch. Adding or removing one from inside
		// onTouch throws ConcurrentModificationException.
		for (TouchListener listener : touchListeners) {
			listener.onTouch(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * super is not called, so nothing is written to either bundle by this overload.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, and set to null so it is never unregistered twice.
		if (lockReceiver != null) {
			lockReceiver.unregister(activityContext);
			lockReceiver = null;
		}
		TemplateUtils.release();
		super.onDestroy();
	}
}
