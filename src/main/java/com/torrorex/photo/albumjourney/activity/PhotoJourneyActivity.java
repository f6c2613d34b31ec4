/*
 * Drives a full-screen, vertically paged walk-through of the device's photo collection. onCreate
 * starts a star animation and a PhotoLibrary, runs a PhotoScanner on its own thread, and seeds the
 * page list with a welcome page. The scanner's result callbacks build page fragments and keep them
 * in fields. When onScanFinished arrives, addFragments appends those that exist, an end page is
 * added, and only then is the adapter set on the pager. Page selection is deferred 100 ms through
 * a handler that asks the selected page to bind its content, and sharing runs PhotoLoader once,
 * closing the activity when it reports back.
 */
package com.torrorex.photo.albumjourney.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrorex.photo.albumjourney.R;
import com.torrorex.photo.albumjourney.core.PhotoLibrary;
import com.torrorex.photo.albumjourney.model.PhotoInfo;
import com.torrorex.photo.albumjourney.util.PhotoLoader;
import com.torrorex.photo.albumjourney.util.PhotoScanner;
import com.torrorex.photo.albumjourney.util.StorageUtils;
import com.torrorex.photo.albumjourney.view.VerticalViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoJourneyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, 
		BaseGuideFragment.GuideListener, PhotoScanner.ScanListener,
		PhotoLoader.LoadCallback {
	/**
	 * Set by onShare so that PhotoLoader.load runs at most once per activity instance, however
	 * often the share callback fires.
	 */
	protected boolean loadStarted;

	/**
	 * Message code for deferred page-selected events; it must match the case label in
	 * ActivityHandler.handleMessage.
	 */
	private static final int pageSelectedWhat = 1024;
	
	private VerticalViewPager pager;
	private ImageView starImage;
	private AnimationDrawable starAnimation;

	Context context;
	
	/**
	* 扫描器
	* */
	private PhotoScanner scanner;
	/**
	 * Started in onCreate and stopped when the scan finishes, when no images are found, or in
	 * onDestroy; onShare starts it again for the load.
	 */
	PhotoLibrary library;

	/**
	 * Page fragments built by the scanner callbacks; each stays null until its callback arrives,
	 * and addFragments skips the optional ones that are still null.
	 */
	private TotalPhotoFragment totalPhotoFragment;
	private TotalStorageFragment totalStorageFragment;
	private PhotoTakenDateAnalysisFragment photoTakenDateFragment;
	private FirstPhotoFragment firstPhotoFragment;
	private PhotoContrastFragment contrastFragmentOne;
	private PhotoContrastFragment contrastFragmentTwo;
	private PhotoContrastFragment contrastFragmentThree;
	private AnalysisEndFragment analysisEndFragment;


	@SuppressLint("HandlerLeak")
	private Handler handler = new ActivityHandler(this);

	/**
	 * Page order of the pager: the welcome page is at index 0, and the end page is last once the
	 * scan finishes. ActivityHandler indexes this list by page position, so it must stay in step
	 * with the adapter.
	 */
	public List<BaseGuideFragment> fragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		// Window features must be requested before setContentView installs content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.journey_activity_guide2);
		pager = (VerticalViewPager) findViewById(R.id.vertical_view_pager);
		starImage = (ImageView) findViewById(R.id.iv_star);
		starImage.setImageResource(R.drawable.journey_anim_star);
		// The cast requires the star image's drawable to be an AnimationDrawable; otherwise it
		// throws here.
		starAnimation = (AnimationDrawable) starImage.getDrawable();
		startStarAnimation();
		pager.setOnPageChangeListener(this);
		pager.setPageTransformer(true, new CustomPageTransformer());
		
		scanner = new PhotoScanner(this);
		scanner.setListener(this);
		library = new PhotoLibrary(this);
		library.start();
		// The scanner runs on a separate thread, so its callbacks can arrive off the UI thread;
		// onScanMessage and onLoadEvent post their work back with runOnUiThread.
		new Thread(scanner).start();

		WelcomeFragment welcomeFragment = new WelcomeFragment();
		// No adapter is set yet, so the pager shows nothing until onScanFinished builds one from
		// this list.
		fragments.add(welcomeFragment);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		stopStarAnimation();
		library.stop();
		super.onDestroy();
	}

	private void startStarAnimation() {
		if (starAnimation != null
				&& !starAnimation.isRunning()) {
			starAnimation.start();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void stopStarAnimation() {
		if (starAnimation != null
				&& starAnimation.isRunning()) {
			starAnimation.stop();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The page index travels in arg1. For example, swiping to page 2 posts what=1024 with
		// arg1=2, and 100 ms later fragments.get(2).bindContent runs if that page is visible.
		Message message = handler.obtainMessage(pageSelectedWhat, arg0, 0);
		handler.sendMessageDelayed(message, 100);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onItemClicked(int which) {
		// Only case 0 acts: it advances one page unless the pager is already on the last page.
		// With 5 pages, position 3 moves to 4, and position 4 stays put.
		switch (which) {
		case 0:
			int currentPosition = pager.getCurrentItem();
			if (currentPosition < fragments.size() - 1) {
				pager.setCurrentItem(++currentPosition);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加动画页
	 */
	private void addFragments() {
		// Total-photo and storage pages are added without a check. The optional pages follow in
		// fixed order (season chart, first photo, contrasts one to three), and each needs both its
		// scanner flag and a built fragment.
		fragments.add(totalPhotoFragment);
		fragments.add(totalStorageFragment);
		if (photoTakenDateFragment != null) {
			fragments.add(photoTakenDateFragment);
		}
		if (scanner.hasFirstPhoto() && firstPhotoFragment != null) {
			fragments.add(firstPhotoFragment);
		}
		if (scanner.hasContrastOne() && contrastFragmentOne != null) {
			fragments.add(contrastFragmentOne);
		}
		if (scanner.hasContrastTwo() && contrastFragmentTwo != null) {
			fragments.add(contrastFragmentTwo);
		}
		if (scanner.hasContrastThree() && contrastFragmentThree != null) {
			fragments.add(contrastFragmentThree);
		}
	}

	@Override
	public void onGuidePageIdle(int position) {
	}
	
	@Override
	public void onStorageLoaded(int percent, long size) {
		// Each call replaces the storage page with a new fragment that holds the latest percent
		// and size.
		totalStorageFragment = new TotalStorageFragment();
		totalStorageFragment.updateUsage(percent, size);
	}

	@Override
	public void onPhotoDateAnalysed(Date date, int first, int second, int third, int fourth) {
		// The season chart page is created only if at least one season count is non-zero.
		if (first != 0 || second != 0 || third != 0 || fourth != 0) {
			photoTakenDateFragment = new PhotoTakenDateAnalysisFragment();
			photoTakenDateFragment.setSeasonCounts(first, second, third, fourth);
		}
	}

	@Override
	public void onFirstPhotoLoaded(Date monthDate, List<PhotoInfo> photos) {
		// The first-photo page is built only when the first photo's path names an existing,
		// non-empty file; otherwise the field stays null and addFragments leaves that page out.
		if (photos != null && !photos.isEmpty()) {
			PhotoInfo photo = photos.get(0);
			if (photo != null && !TextUtils.isEmpty(photo.path)) {
				File file = new File(photo.path);
				if (file.exists() && file.length() > 0) {
					firstPhotoFragment = new FirstPhotoFragment();
					firstPhotoFragment.setData(monthDate, photos);
				}
			}
		}
	}
	
	@Override
	public void onContrastThreeLoaded(List<PhotoInfo> photos) {
		if (photos != null && !photos.isEmpty()) {
			new PhotoContrastFragment();
			// The contrast pages are told apart by the index passed to newInstance (1, 2 or 3),
			// matching the callback and field.
			contrastFragmentThree = PhotoContrastFragment.newInstance(3);
			contrastFragmentThree.setPhotos(photos);
		}
	}

	@Override
	public void onContrastOneLoaded(List<PhotoInfo> photos) {
		if (photos != null && !photos.isEmpty()) {
			new PhotoContrastFragment();
			contrastFragmentOne = PhotoContrastFragment.newInstance(1);
			contrastFragmentOne.setPhotos(photos);
		}
	}

	@Override
	public void onContrastTwoLoaded(List<PhotoInfo> photos) {
		if (photos != null && !photos.isEmpty()) {
			new PhotoContrastFragment();
			contrastFragmentTwo = PhotoContrastFragment.newInstance(2);
			contrastFragmentTwo.setPhotos(photos);
		}
	}

	@Override
	public void onTotalPhotoLoaded(List<PhotoInfo> photos, int photoCount) {
		totalPhotoFragment = new TotalPhotoFragment();
		totalPhotoFragment.setPhotoData(photoCount, photos);
	}

	@Override
	public void onNoImagesFound() {
		// Stops the library and the star animation, shows a short notice, and closes the activity,
		// so no pager is ever built.
		library.stop();
		if (starAnimation != null) {
			starAnimation.stop();
		}

		Toast.makeText(this, R.string.pic_library_no_image_text, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onScanFinished() {
		// The isFinishing check keeps a scan that completes after finish() (for example after
		// onNoImagesFound or Back) from building pages.
		if (!isFinishing()) {
			addFragments();

			library.stop();
			analysisEndFragment = new AnalysisEndFragment();
			fragments.add(analysisEndFragment);
			// The page count is fixed at this point: the adapter is created once, from the list as
			// it stands.
			pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragments));
		}
	}

	@Override
	public void onShare() {
		if (!loadStarted) {
			loadStarted = true;
			library.start();
			// Hands the page list to BitmapUtils and scans the device's storage paths, reporting
			// back through onLoadEvent.
			PhotoLoader.load(PhotoJourneyActivity.this, new BitmapUtils(PhotoJourneyActivity.this, fragments), StorageUtils.getStoragePaths(), PhotoJourneyActivity.this);
		}
	}

	@Override
	public void onScanMessage(final String message) {
		runOnUiThread(new ShowMessageTask(this, message));
	}
	
	@Override
	public void onLoadEvent(PhotoLoader.LoadEvent event) {
		// Every load event closes the activity, whatever the event carries.
		runOnUiThread(new CloseActivityTask(this));
	}

	/**
	 * Messages are ignored once the weak reference no longer holds an activity.
	 */
	private class ActivityHandler extends Handler {
		private WeakReference<Activity> activityRef;

		public ActivityHandler(final Activity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseGuideFragment fragment;
			if (activityRef != null && activityRef.get() != null) {
				switch (msg.what) {
				case pageSelectedWhat:
					if (PhotoJourneyActivity.this.fragments != null) {
						fragment = PhotoJourneyActivity.this.fragments.get(msg.arg1);
						// Only a visible page binds, so a page that was swiped past within the 100
						// ms delay is skipped.
						if (fragment != null && fragment.isVisible()) {
							fragment.bindContent();
						}
					}
					break;
				}
			}
		}
	}
}
