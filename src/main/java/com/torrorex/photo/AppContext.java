/*
 * Application singleton that holds process-wide state. On creation it publishes itself through a
 * static instance, configures the global ImageLoader with memory and disk caches sized from the
 * screen, caches the data path and screen size, and creates the ServiceLocator that hands out the
 * ImageItem module. Other classes reach it through getInstance() or getContext(), which return
 * null until onCreate has run. It also keeps flags that screens set and read, and owns the one
 * media ContentObserver for image and video changes. A change of locale language ends the process.
 */
package com.torrorex.photo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.FileUtils2;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ServiceLocator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

public class AppContext extends Application {
	private static final String TAG = AppContext.class.getSimpleName();
	/**用于计算使用时长**/
	public long sessionStartTime = 0L;
	private int launchCount;
	private String lastVersion;
	String language = null;

	/**
	 * Set to true by onTrimMemory when the UI is hidden and reset only in onCreate; nothing in
	 * this class clears it when the app returns to the foreground.
	 */
	public boolean inBackground = false;

	/**
	 * Resolves the storage directory in three tiers: the value FileUtil already holds, then the
	 * one FileUtils reads back, then a freshly generated one that is also written through
	 * FileUtils. Whichever wins is pushed into FileUtil, so later calls take the first branch.
	 * FileUtil.getStorageDirectory() must not return null, since isEmpty is called on it directly.
	 */
	public String getStorageDirectory() {
		String storage = FileUtil.getStorageDirectory();
		if (storage.isEmpty()) {
			storage = FileUtils.readStorageDirectory();
			if (storage == null || (storage != null && storage.isEmpty())) {
				storage = FileUtils2.generateStorageDirectory();
				FileUtils.writeStorageDirectory(storage);
			}
			FileUtil.setStorageDirectory(storage);
		}
		return storage;
	}

	int themeMode = 1;

	public int getBackgroundColorRes() {
		return FileUtil.isNightMode() ? R.color.bg_night : R.color.white;
	}

	/**
	 * Compares the new locale language with the one captured in onCreate. On any difference,
	 * including a first change while language is still null, it flushes analytics with
	 * onKillProcess and exits the process, so screens start again in the new language. Changes
	 * that keep the language, such as rotation, pass through.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        String languageTemp = newConfig.locale.getLanguage();
        if( language == null ? languageTemp != null : !language.equals(languageTemp)){
			language  = languageTemp;
			MobclickAgent.onKillProcess(this);
			//退出应用
			System.exit(0);
        }
	}

	public Drawable getBackground() {
		return background;
	}
	public int getBackgroundResource() {
		return FileUtil.isNightMode() ? R.drawable.bg_night_drawable : R.drawable.bar;
	}

	protected Drawable background;

	/**
	 * Width of one of four grid columns after 16dp of total horizontal padding; if dpToPx(16)
	 * yields 48, a 1080px screen gives (1080 - 48) / 4 = 258px.
	 */
	public int getColumnWidth(){

		return (getScreenWidth() - DisplayUtils.dpToPx(getContext(), 16)) / 4;
	}

	/**
	 * Lazily measures and caches the height, with 0 meaning not yet measured; onCreate fills both
	 * sizes up front, and nothing here refreshes them on rotation.
	 */
	public int getScreenHeight() {
		if (screenHeight == 0) screenHeight = DisplayUtils.getScreenHeight(this);
		return screenHeight;
	}

	public int getScreenWidth() {
		if (screenWidth == 0) screenWidth = DisplayUtils.getScreenWidth(this);
		return screenWidth;
	}

	private int screenHeight;
	private int screenWidth;



	/**
	 * instance must be set before anything calls getContext() or getInstance(). initImageLoader
	 * already fills the screen sizes through the lazy getters, before the explicit assignments
	 * below.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		inBackground = false;
		instance = this;

		MobclickAgent.setDebugMode(true);
		initImageLoader(getApplicationContext());

		dataPath = FileUtils.getDataPath();

		screenHeight = DisplayUtils.getScreenHeight(this);
		screenWidth = DisplayUtils.getScreenWidth(this);

		language = Locale.getDefault().getLanguage();
		serviceLocator = new ServiceLocator(moduleListener);

	}

	private ServiceLocator serviceLocator;

	/**
	 * Synchronized so concurrent callers share one ServiceLocator. It creates the locator if
	 * onCreate has not run yet, then looks up the ImageItem registration.
	 */
	public synchronized ImageItem getModule() {
		if (serviceLocator == null) {
			serviceLocator = new ServiceLocator(moduleListener);
		}
		return serviceLocator.get(ImageItem.class);
	}
	/**
	 * Quietly ignores a null module and calls made while no locator exists; unlike getModule, it
	 * never creates the locator.
	 */
	public synchronized void registerModule(ImageItem module) {
		if (serviceLocator != null && module != null) {
			serviceLocator.register(module);
		}
	}

	// 模块监听器
	static final ServiceLocator.Listener moduleListener = new ModuleListener();

	/**
	 * Static, so the cached path outlives the instance; onCreate fills it, and getDataPath fetches
	 * it lazily while it is still null.
	 */
	private static String dataPath;
	public String getDataPath() {
		if (dataPath == null) {
			dataPath = FileUtils.getDataPath();
		}
		return dataPath;
	}

	private  static AppContext instance;

	/**
	 * Both return null before onCreate has assigned instance.
	 */
	public static Context getContext() {
		return instance;
	}
	public static AppContext getInstance () {
		return instance;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.debug(TAG, "onLowMemory");

	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		LogUtils.debug(TAG, "onTerminate");
	}
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtils.debug(TAG, "onTrimMemory("+level+")");

		// TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen, so the app
		// is marked as backgrounded.
		if (TRIM_MEMORY_UI_HIDDEN == level) {
			inBackground = true;
		}
	}

	/**
	 * 初始化 ImageLoader
	 */
	private void initImageLoader(Context context) {
		// Must run before any ImageLoader display call, because init configures the process-wide
		// loader singleton.
		File cacheDir = FileUtils.getCacheDirectory();
		// Falls back to the cache directory from StorageUtils.getCacheDirectory when FileUtils supplies none.
		if (cacheDir == null) cacheDir = StorageUtils.getCacheDirectory(context);


		// Four loader threads, FIFO task order, a weak-reference memory cache with decoded images
		// bounded by the screen size, and an MD5-named disk cache in cacheDir limited to 5000
		// files.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(4)
				.threadPriority(AppConfig.IMAGE_LOADER_THREAD_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(getScreenWidth(), getScreenHeight())
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(MediaUtils2.getImageCacheSize())
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(0x6400000)  //100MB
				.diskCacheFileCount(5 * 1000)
				.imageDownloader(new BitmapLoader(context))
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.writeDebugLogs();

		ImageLoader.getInstance().init(config.build());
	}

	ContentObserver mediaObserver;

	/**
	 * Drops any existing observer first, so repeated calls leave one registration. A single
	 * MediaContentObserver is registered on the external image and video URIs with
	 * notifyForDescendants false.
	 */
	public void registerMediaObserver(){
		if (mediaObserver != null)
		{
			unregisterMediaObserver();
		}

		mediaObserver = new MediaContentObserver();

		getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
		getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
	}

	/**
	 * Does nothing when no observer is registered, and clears the field so registerMediaObserver
	 * starts fresh.
	 */
	public void unregisterMediaObserver(){
		if (mediaObserver != null)
		{
			getContentResolver().unregisterContentObserver(mediaObserver);
			mediaObserver = null;
		}
	}


	/**
	 * mediaScanning, cropMode and syncing are plain unsynchronized fields; this class only stores
	 * what callers set.
	 */
	private boolean mediaScanning;

	public boolean isMediaScanning() {
		return mediaScanning;
	}

	public void setMediaScanning(boolean mediaScanning) {
		this.mediaScanning = mediaScanning;
	}

	public int getThemeMode() {
		return themeMode;
	}

	public void setThemeMode(int themeMode) {
		this.themeMode = themeMode;
	}
	//是否为裁剪模式
	boolean cropMode = false;
	public void setCropMode(boolean cropMode){
		this.cropMode = cropMode;
	}
	public boolean isCropMode(){
		return this.cropMode;
	}
	//是否正在同步界面
	boolean syncing = false;
	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	public boolean isSyncing() {
		return syncing;
	}
}
