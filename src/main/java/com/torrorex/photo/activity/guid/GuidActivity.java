/*
 * Runs the scrolling photo guide. On creation it starts a GuideLoader on a background thread,
 * shows a loading dialog, and then reacts to the loader's callbacks. onStarReady swaps the dialog
 * for a star animation, and onPageReady stacks the page fragments into the DefinedScrollView. The
 * photo and date callbacks hand the loaded data to the matching fragment. The pages list mirrors
 * the order in which page containers are added to the scroll view, so a selected page index picks
 * the fragment whose entrance animation to play. The fragments call back through
 * ActivityNavCallback or the GuidFragmentListener methods here to share a screenshot, open
 * MainActivity or leave.
 */
package com.torrorex.photo.activity.guid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.BaseSwipeBackFragmentActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.dialog.LoadingDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.DefinedScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuidActivity extends BaseSwipeBackFragmentActivity implements GuideLoader.LoadListener,
        GuidFragmentListener, DefinedScrollView.PageListener {
    /**
     * 第一张
     */
    public static final int PAGE_INDEX_FIRST = 0;

    /**
     * 滑动的View容器
     */
    DefinedScrollView scrollView;
    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * 启动加载星星动画
     */
    private AnimationDrawable starAnimation;

    /**
     * 图片加载器
     */
    private GuideLoader photoLoader;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;

    ImageView guideImageOne;
    ImageView guideImageTwo;
    ImageView guideImageThree;
    ImageView guideImageFour;
    ImageView guideImageFive;
    TextView titleText;

    /**
     * fragment first
     */
    GuidFirstFragment firstFragment;
    /**
     * fragment two
     */
    GuidTwoFragment twoFragment;
    /**
     * fragment three
     */
    GuidThreeFragment threeFragment;
    /**
     * fragment four
     */
    GuidFourFragment fourFragment;
    /**
     * Three instances of one fragment class, created with arguments 0, 1 and 3 in initViews. They
     * are filled by onSecretPhotos, onMaxDayPhotos and onLocationPhotos respectively.
     */
    GuidSixFragment sixFragmentFirst;
    GuidSixFragment sixFragmentSecond;
    GuidSixFragment sixFragmentThird;
    /**
     * fragment end
     */
    GuidEndFragment endFragment;

    /**
     * 欢迎页的页面视图
     */
    LinearLayout currentPageLayout;
    /**
     * 页面布局的ID计数
     */
    private int pageIdCounter = 1;

    /**
     * 实现进入动画的页面队列
     */
    ArrayList<EntranceAnimated> pages = new ArrayList<EntranceAnimated>();

    /**
     * 是否从开机动画启动的
     */
    public boolean fromSplash;

    Handler handler = new GuideHandler(this);

    /**
     * Created once in onCreate and reused by onShareScreenshot to offer the saved screenshot to
     * the available share targets.
     */
    LoadingDialog2 shareDialog;
    /**
     * Set to true by onFinishGuide before the activity finishes.
     */
    boolean exitFlag;

    ImageView starImage;

    /**
     * Hold the last screenshot made by onShareScreenshot and the file path it was saved to.
     */
    Bitmap screenBitmap;
    String screenshotPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views and every page fragment must exist before the loader
        // thread starts, because the loader's callbacks write into those fragments and the scroll
        // view. The loading dialog stays up until onStarReady reaches startStarAnimation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        shareDialog = new LoadingDialog2(activityContext);
        // Records whether the guide was opened from the splash screen. Each fragment gets this
        // flag to choose its page chrome, and onFinishGuide uses it to decide whether MainActivity
        // follows.
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        AppInitializer.init(this);
        initViews();

        photoLoader = new GuideLoader(this);
        photoLoader.setListener(this);
        // The loader runs off the main thread and reports back only through the LoadListener
        // methods below.
        new Thread(photoLoader).start();

        if (!this.isFinishing()) {
            // The dialog is created lazily, so on first run it is null and gets shown. The
            // isFinishing check keeps a dialog from being shown on an activity that is already
            // closing.
            if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
                showLoading(true);
            }
        }

    }

    private void initViews() {
        // Creates every guide fragment up front, including the ones whose pages may never be
        // added, because loader callbacks can target any of them. All of them except the welcome
        // and end fragments share one ActivityNavCallback.
        scrollView = (DefinedScrollView) findViewById(R.id.definedview);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        starImage = (ImageView) findViewById(R.id.iv_star);

        scrollView.setPageListener(this);

        firstFragment = new GuidFirstFragment();
        twoFragment = new GuidTwoFragment();
        threeFragment = new GuidThreeFragment();
        fourFragment = new GuidFourFragment();
        sixFragmentFirst = GuidSixFragment.newInstance(0);
        sixFragmentSecond = GuidSixFragment.newInstance(1);
        sixFragmentThird = GuidSixFragment.newInstance(3);
        endFragment = new GuidEndFragment();

        ActivityNavCallback callback = new ActivityNavCallback(this);
        firstFragment.setNavListener(callback);
        twoFragment.setCallback(callback);
        threeFragment.setCallback(callback);
        fourFragment.setCallback(callback);
        sixFragmentFirst.setCallback(callback);
        sixFragmentSecond.setCallback(callback);
        sixFragmentThird.setCallback(callback);
    }

    /**
     * 显示加载框
     *
     * @param show 是否显示
     */
    private void showLoading(boolean show) {
        // Lazy creation lets show and hide be called in either order. Hiding before any show just
        // creates the dialog and dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置页面数据
     */
    private void setupPages() {
        // welcome page
        addWelcomePage();
        // guid 1 page
        addFirstFragmentPage();
        // guid 2 page
        addTwoPage();

        // guid 3 page
        addThreePage();

        // The first four pages are always added. The next four are added only when the loader
        // found data for them, so the indices after 3 shift with what was found. For example, with
        // only hasSecondContrast true, the location page lands at index 4 and the end page at
        // index 5.
        if (photoLoader.hasFirstPhoto()) {
            LogUtils.debug("demo4", "haveFirst");
            addFirstPage();
        }
        if (photoLoader.hasFirstContrast()) {
            LogUtils.debug("demo4", "haveMaxday");
            addMaxDayPage();
        }
        if (photoLoader.hasSecondContrast()) {
            LogUtils.debug("demo4", "haveLocation");
            addLocationPage();
        }
        if (photoLoader.hasThirdContrast()) {
            LogUtils.debug("demo4", "haveSecret");
            addSecretPage();
        }

        // end page
        addEndPage();
    }

    /**
     * 启动加载星星动画
     */
    private void startStarAnimation() {
        starImage.setImageResource(R.drawable.anim_star);
        starAnimation = (AnimationDrawable) starImage.getDrawable();
        starAnimation.start();
        // Dismissing the loading dialog here marks the hand-off from the loading state to the
        // animated star.
        showLoading(false);
    }

    /**
     * 启动加载引导页一页（welcome）
     */
    private void addWelcomePage() {

        GuidWelcomeFragment fragment = new GuidWelcomeFragment();
        fragment.setWelcomeListener(new WelcomeFragmentListener(this));
        currentPageLayout = new LinearLayout(this);
        currentPageLayout.setOrientation(LinearLayout.VERTICAL);
        // Pre-incrementing from 1 makes the first container id 2. Each page container gets a
        // distinct id so that its fragment transaction can target it. currentPageLayout keeps this
        // welcome container, and onPageSelected checks it before scrolling past the welcome page.
        currentPageLayout.setId(++pageIdCounter);

        scrollView.addView(currentPageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(currentPageLayout.getId(), fragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved. The transaction only runs later on the main thread, which is why
        // the other add methods can still set fromSplash right after committing.
        transaction.commitAllowingStateLoss();
        // Pages must be appended in the same order as scrollView.addView, so that an index from
        // onPageSelected matches its fragment.
        pages.add(fragment);

    }

    /**
     * 最后一页
     */
    private void addEndPage() {

        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), endFragment);
        transaction.commitAllowingStateLoss();
        // Set after the commit but still before the fragment's onCreateView, which reads the flag
        // to choose between the splash and non-splash layout.
        endFragment.fromSplash = this.fromSplash;

        pages.add(endFragment);

    }

    /**
     * 秘密页面
     */
    private void addSecretPage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), sixFragmentFirst);
        transaction.commitAllowingStateLoss();
        sixFragmentFirst.fromSplash = this.fromSplash;

        pages.add(sixFragmentFirst);
    }

    /**
     * 一天拍照最多的页面
     */
    private void addMaxDayPage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), sixFragmentSecond);
        transaction.commitAllowingStateLoss();
        sixFragmentSecond.fromSplash = this.fromSplash;

        pages.add(sixFragmentSecond);
    }

    /**
     * 定位页面
     */
    private void addLocationPage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), sixFragmentThird);
        transaction.commitAllowingStateLoss();
        sixFragmentThird.fromSplash = this.fromSplash;

        pages.add(sixFragmentThird);
    }

    /**
     * 启动加载引导页一页的四
     */
    private void addFirstPage() {
        // Adds fourFragment, which onDatePhotos fills. setupPages calls this only when the loader
        // has a first photo.
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), fourFragment);
        transaction.commitAllowingStateLoss();
        fourFragment.fromSplash = this.fromSplash;

        pages.add(fourFragment);
    }

    /**
     * 启动加载引导页一页的三
     */
    private void addThreePage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), threeFragment);
        transaction.commitAllowingStateLoss();
        threeFragment.fromSplash = this.fromSplash;

        pages.add(threeFragment);
    }

    /**
     * 启动加载引导页一页的二
     */
    private void addTwoPage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), twoFragment);
        transaction.commitAllowingStateLoss();
        twoFragment.fromSplash = this.fromSplash;

        pages.add(twoFragment);
    }

    /**
     * 启动加载引导页一页的一
     */
    private void addFirstFragmentPage() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setId(++pageIdCounter);

        scrollView.addView(pageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(pageLayout.getId(), firstFragment);
        transaction.commitAllowingStateLoss();
        firstFragment.fromSplash = this.fromSplash;

        pages.add(firstFragment);
    }

    @Override
    public void onPageSelected(int index) {
        // Indices beyond the pages list are ignored.
        if(index < pages.size()) {
            try {
                EntranceAnimated page = pages.get(index);
                // The welcome page at index 0 plays no entrance. Any other page replays its
                // entrance animation every time it is selected.
                if (page != null && index != PAGE_INDEX_FIRST) {
                    page.playEntrance();
                }
                if (index == PAGE_INDEX_FIRST && currentPageLayout != null) {
                    // Once the welcome container exists, landing on index 0 moves straight on to
                    // page 1.
                    scrollView.scrollToPage(1);
                }
            } catch (Exception e) {
                // A failing page is logged instead of crashing the scroll.
                Log.e("GuidActivity", "onPageSelected failed for page " + index, e);
            }
        }
    }

    @Override
    public void onPageReady(int size) {
        // Skipped once the activity is finishing, so no page fragments are added to a closing
        // activity.
        if (!this.isFinishing()) {
            setupPages();
        }
    }

    @Override
    public void onStarReady() {
        if (!this.isFinishing()) {
            startStarAnimation();
        }
    }

    @Override
    public void onPhotosLoaded(List<GuidPhoto> photos, int size) {
        // The count is set before the photos because setPhotos refreshes the views at once, and
        // that refresh prints the current index.
        firstFragment.setCurrentIndex(size);
        firstFragment.setPhotos(photos);
    }

    @Override
    public void onTimeSelected(int blackNum, long videoLenght) {
        twoFragment.setProgress(blackNum, videoLenght);
    }

    @Override
    public void onDateSelected(Date date, int springPicture, int summerPicture, int autumnPicture, int winterPicture) {
        // When all four season counts are zero, threeFragment is left untouched.
        if (springPicture != 0 || summerPicture != 0 || autumnPicture != 0 || winterPicture != 0) {
            threeFragment.setSeasonData(date, springPicture, summerPicture, autumnPicture, winterPicture);
        }
    }

    @Override
    public void onDatePhotos(Date date, List<GuidPhoto> photos) {
        // An empty list leaves the fragment untouched. The location, secret and max-day callbacks
        // below follow the same rule.
        if (photos.size() != 0) {
            fourFragment.setData(date, photos);
        }
    }

    @Override
    public void onLocationPhotos(List<GuidPhoto> photos) {
        LogUtils.debug("demo3", "list.size():" + photos.size());
        if (photos.size() != 0) {
            sixFragmentThird.setPhotos(photos);
        }
    }

    @Override
    public void onSecretPhotos(List<GuidPhoto> photos) {
        LogUtils.debug("demo3", "list.size():" + photos.size());
        if (photos.size() != 0) {
            sixFragmentFirst.setPhotos(photos);
        }
    }

    @Override
    public void onMaxDayPhotos(List<GuidPhoto> photos) {
        LogUtils.debug("demo3", "list.size():" + photos.size());
        if (photos.size() != 0) {
            sixFragmentSecond.setPhotos(photos);
        }
    }

    @Override
    public void onGoMain() {
        // The guide is finished and MainActivity opened, so going back from the main screen does
        // not return here.
        finish();
        startActivity(new Intent(GuidActivity.this, MainActivity.class));
    }

    @Override
    public void onExit() {
        if (starAnimation != null) {
            starAnimation.stop();
        }
        finish();
    }

    @Override
    public void onShareScreenshot() {
        // Captures the root layout through its drawing cache. If the cache cannot be built, it is
        // released and nothing is shared.
        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.buildDrawingCache();
        screenBitmap = rootLayout.getDrawingCache();
        if (screenBitmap == null) {
            rootLayout.destroyDrawingCache();
            return;
        }
        // Makes a bitmap covering the layout's full width and height from the cache before
        // destroyDrawingCache releases the cache.
        screenBitmap = Bitmap.createBitmap(screenBitmap, 0, 0, rootLayout.getWidth(), rootLayout.getHeight());
        rootLayout.destroyDrawingCache();
        // Saves the screenshot in the share directory under a name from FileUtils; it is then
        // offered as a single file Uri.
        screenshotPath = FileUtils.getSharePicDir() + File.separator + FileUtils.getShareFileName();
        ImageUtils.saveBitmap(screenBitmap, screenshotPath);
        if (screenBitmap != null && !screenBitmap.isRecycled() && screenshotPath != null) {
            List<ShareTarget> shareList = ShareUtil.getShareTargets(activityContext, true);
            // When no app can receive the share, only a toast is shown.
            if (shareList.isEmpty()) {
                //无可以分享的 分享app
                ToastUtils.show(activityContext, R.string.tip_no_share);
            } else {
                ArrayList<Uri> files = new ArrayList<Uri>();
                files.add(Uri.fromFile(new File(screenshotPath)));
                shareDialog.showShareDialog(shareList, files);
            }
        }
    }

    @Override
    public void onFinishGuide() {
        if (starAnimation != null) {
            starAnimation.stop();
        }
        exitFlag = true;
        // Only a guide opened from the splash screen continues to MainActivity; otherwise the
        // activity simply closes.
        if (fromSplash) {
            finish();
            Intent intent = new Intent(activityContext, MainActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
