/*
 * Runs the photo-analysis guide as a vertical pager of fragments. onCreate starts the star
 * animation, shows a loading dialog, starts GuideLoader on a new thread and puts a welcome page
 * first. The loader's callbacks each build a page fragment from its results, and onLoadFinished
 * adds them in a fixed order, appends the closing page and only then sets the pager adapter. If
 * the loader reports no photos, the activity shows a toast and finishes instead. Page fragments
 * call back through GuideActionListener to move forward.
 */
package com.torrorex.photo.activity.guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.BaseSwipeBackFragmentActivity;
import com.torrorex.photo.activity.guid.GuideLoader;
import com.torrorex.photo.activity.guid.GuidPhoto;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideActivity2 extends BaseSwipeBackFragmentActivity
        implements ViewPager.OnPageChangeListener, GuideLoader.PhotoLoadListener, BaseGuideFragment.GuideActionListener {
    private VerticalViewPager mViewPager;
    private ImageView mStarIV;
    private AnimationDrawable mStarAnim;
    private GuideLoader mLoader;
    private LoadingDialog2 mShareDialog;
    private AnalysisEndFragment mAnalysisEndFragment;

    private TotalPhotoFragment mTotalPhotoFragment;
    private TotalStorageFragment mTotalStorageFragment;
    private PhotoTakenDateAnalysisFragment mTakenDateFragment;
    private FirstPhotoFragment mFirstPhotoFragment;
    private PhotoContrastFragment mContrastFragment1;
    private PhotoContrastFragment mContrastFragment2;
    private PhotoContrastFragment mContrastFragment3;
    /**
     * Message code for a delayed page-change notice posted from onPageSelected.
     */
    private final int MSG_PAGE_CHANGE = 1024;

    private Handler mHandler = new GuideActivityHandler(this);
    /**
     * Pages in pager order; the adapter is built from this list in onLoadFinished.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.systemUiVisibility = 1;
        window.setAttributes(winParams);
        installUiVisibilityListener();
        setContentView(R.layout.activity_guide2);
        mViewPager = (VerticalViewPager) findViewById(R.id.vertical_view_pager);
        mStarIV = (ImageView) findViewById(R.id.iv_star);
        mStarIV.setImageResource(R.drawable.anim_star);
        mStarAnim = (AnimationDrawable) mStarIV.getDrawable();
        // The star animation starts at once and runs while the loader works; onNoPhotos and
        // onDestroy stop it.
        startStarAnim();

        mViewPager.setOnPageChangeListener(this);
        mViewPager.setPageTransformer(true, new CustomPageTransformer());

        mLoader = new GuideLoader(this);
        mLoader.setListener(this);
        mShareDialog = new LoadingDialog2(this);
        // The dialog stays up while loading and is dismissed in onNoPhotos or onLoadFinished.
        mShareDialog.show();
        new Thread(mLoader).start();

        // The welcome page is always at index 0, ahead of every loaded page.
        WelcomeFragment fragment = new WelcomeFragment();
        mFragments.add(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back and still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) this.finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        stopStarAnim();
        if (mShareDialog != null) mShareDialog.dismiss();
        super.onDestroy();
    }

    private void startStarAnim() {
        if (mStarAnim != null && !mStarAnim.isRunning()) {
            mStarAnim.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void stopStarAnim() {
        if (mStarAnim != null && mStarAnim.isRunning()) {
            mStarAnim.stop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selection is posted with a 100 ms delay, carrying the position as arg1.
        Message msg = mHandler.obtainMessage(MSG_PAGE_CHANGE, position, 0);
        mHandler.sendMessageDelayed(msg, 100);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFragmentShown(int index) {

    }

    @Override
    public void nextPage(int action) {
        switch (action) {
            case BaseGuideFragment.ACTION_NONE:
                int index = mViewPager.getCurrentItem();
                if (index < mFragments.size() - 1) mViewPager.setCurrentItem(index + 1);
                break;
        }
    }

    /**
     * Appends pages after the welcome page in fixed order; e.g. with no seasonal counts and no
     * contrasts the pager holds welcome, total photos, storage, first photo, then the closing
     * page.
     */
    private void addFragments() {
        mFragments.add(mTotalPhotoFragment);
        mFragments.add(mTotalStorageFragment);
        if (mTakenDateFragment != null)
            mFragments.add(mTakenDateFragment);
        // The first-photo and contrast pages need both the loader's flag and a fragment built by
        // its callback.
        if (mLoader.hasFirstPhoto() && mFirstPhotoFragment != null)
            mFragments.add(mFirstPhotoFragment);
        if (mLoader.hasFirstContrast() && mContrastFragment1 != null)
            mFragments.add(mContrastFragment1);
        if (mLoader.hasSecondContrast() && mContrastFragment2 != null)
            mFragments.add(mContrastFragment2);
        if (mLoader.hasThirdContrast() && mContrastFragment3 != null)
            mFragments.add(mContrastFragment3);
    }

    @Override
    public void onLoadProgress(int i) {

    }

    @Override
    public void onStorageLoaded(int remain, long total) {
        // Storage usage is handed to the page before it is added.
        mTotalStorageFragment = new TotalStorageFragment();
        mTotalStorageFragment.setUsage(remain, total);
    }

    @Override
    public void onTakenDateLoaded(Date date, int springCount, int summerCount, int autumnCount, int winterCount) {
        // The seasonal page is made only when at least one of the four counts is nonzero; it
        // receives the counts only.
        if (springCount != 0 || summerCount != 0 || autumnCount != 0 || winterCount != 0) {
            mTakenDateFragment = new PhotoTakenDateAnalysisFragment();
            mTakenDateFragment.setCounts(springCount, summerCount, autumnCount, winterCount);
        }
    }

    @Override
    public void onFirstPhotoLoaded(Date date, List<GuidPhoto> list) {
        // The first-photo page needs a non-empty list whose first entry has a path to an existing,
        // non-empty file.
        if (list == null || list.isEmpty()) return;
        GuidPhoto fp = list.get(0);
        if (fp == null || StringUtils.isEmpty(fp.path)) return;
        File f = new File(fp.path);
        if (f.exists() && f.length() > 0) {
            mFirstPhotoFragment = new FirstPhotoFragment();
            mFirstPhotoFragment.setPhotoData(date, list);
        }
    }

    @Override
    public void onThirdContrastLoaded(List<GuidPhoto> list) {
        if (list == null || list.isEmpty()) return;
        PhotoContrastFragment f = new PhotoContrastFragment();
        // Each contrast page gets its index (1, 2 or 3) and is created only for a non-empty list.
        mContrastFragment3 = PhotoContrastFragment.newInstance(3);
        mContrastFragment3.setPhotos(list);
    }

    @Override
    public void onFirstContrastLoaded(List<GuidPhoto> list) {
        if (list == null || list.isEmpty()) return;
        PhotoContrastFragment f = new PhotoContrastFragment();
        mContrastFragment1 = PhotoContrastFragment.newInstance(1);
        mContrastFragment1.setPhotos(list);
    }

    @Override
    public void onSecondContrastLoaded(List<GuidPhoto> list) {
        if (list == null || list.isEmpty()) return;
        PhotoContrastFragment f = new PhotoContrastFragment();
        mContrastFragment2 = PhotoContrastFragment.newInstance(2);
        mContrastFragment2.setPhotos(list);
    }

    @Override
    public void onAllPhotosLoaded(List<GuidPhoto> list, int rotate) {
        // The total-photos page is created from the rotation value and the full list.
        mTotalPhotoFragment = new TotalPhotoFragment();
        mTotalPhotoFragment.setData(rotate, list);
    }

    @Override
    public void onNoPhotos() {
        // 显示无图片
        mShareDialog.dismiss();
        // Stops the star, tells the user there are no images and closes the guide.
        if (mStarAnim != null) mStarAnim.stop();
        ToastUtils.show(GuideActivity2.this,R.string.pic_library_no_image_text);
        this.finish();
    }

    @Override
    public void onLoadFinished() {
        // If the activity is already finishing, for example after onNoPhotos, no pages are built.
        if (!isFinishing()) {
            addFragments();
            mShareDialog.dismiss();
            //statics finished
            mAnalysisEndFragment = new AnalysisEndFragment();
            mFragments.add(mAnalysisEndFragment);
            // The adapter is set only now, so the pager shows all pages at once when loading
            // completes.
            mViewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), mFragments));
        }
    }
}
