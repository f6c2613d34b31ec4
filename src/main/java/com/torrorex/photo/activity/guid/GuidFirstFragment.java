/*
 * Shows the first content page of the guide: four photo thumbnails slide up one after another,
 * then the photo count grows into view. onCreate builds the animators before any view exists,
 * onCreateView inflates the views hidden, and playEntrance binds the animators to those views and
 * starts them. The photos and the count arrive from the activity through setCurrentIndex and
 * setPhotos. updatePhotoViews is called from both setPhotos and onActivityCreated, so it draws
 * once the later of the data and the views is available. Every bitmap it makes is tracked so that
 * onDestroy can recycle it.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidFirstFragment extends Fragment implements EntranceAnimated {

    ObjectAnimator image0Anim;
    ObjectAnimator image1Anim;
    ObjectAnimator image2Anim;
    ObjectAnimator image3Anim;
    ObjectAnimator scaleXAnim;
    ObjectAnimator scaleYAnim;

    /**
     * 底部提示
     */
    ImageView bottomTipImage;
    /**
     * 返回箭头
     */
    ImageView backButton;
    TextView pageText;
    /**
     * 第一张图
     */
    ImageView image0;
    /**
     * 第二张图
     */
    ImageView image1;
    /**
     * 第三张图
     */
    ImageView image2;
    /**
     * 第四张图
     */
    ImageView image3;
    /**
     * 照片数量
     */
    TextView photoNumText;
    /**
     * 内容布局
     */
    RelativeLayout contentLayout;
    /**
     * Set by the activity through setNavListener. listener, in contrast, is taken from the hosting
     * activity in onAttach.
     */
    GuidFragmentCallback navListener;
    GuidFragmentListener listener;

    /**
     * 动画时长
     */
    final int animDuration = 900;

    List<GuidPhoto> photos;
    /**
     * 是否从开机动画启动的
     */
    public boolean fromSplash;
    /**
     * 在照片数量文本中显示的数字
     */
    int currentIndex = -1;
    /**
     * Holds every loaded bitmap and thumbnail so that onDestroy can recycle them. It is null after
     * onDestroy and recreated by updatePhotoViews if needed.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public void setNavListener(GuidFragmentCallback callback) {
        navListener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("test1", "onCreate");
        // define animators & there listeners
        final int hight = getResources().getDisplayMetrics().heightPixels;

        // The image views are still null here because onCreateView runs after onCreate, so the
        // real targets are assigned in playEntrance. Each image slides from one screen height
        // below its place up to translation 0.
        image0Anim = ObjectAnimator.ofFloat(image0, "translationY", hight, 0);
        image0Anim.setDuration(animDuration);

        image1Anim = ObjectAnimator.ofFloat(image1, "translationY", hight, 0);
        image1Anim.setDuration(animDuration);

        image2Anim = ObjectAnimator.ofFloat(image2, "translationY", hight, 0);
        image2Anim.setDuration(animDuration);

        image3Anim = ObjectAnimator.ofFloat(image3, "translationY", hight, 0);
        image3Anim.setDuration(animDuration);

        scaleXAnim = ObjectAnimator.ofFloat(photoNumText, "scaleX", 0.0f, 1.5f);
        scaleYAnim = ObjectAnimator.ofFloat(photoNumText, "scaleY", 0.0f, 1.5f);

        // Starts are staggered 400 ms apart, from image0 at 100 ms to image3 at 1300 ms. Each
        // slide runs 900 ms, so image3 lands at 2200 ms. The count text starts scaling from 0 to
        // 1.5 at 1800 ms with the default duration.
        image0Anim.setStartDelay(100);
        image1Anim.setStartDelay(500);
        image2Anim.setStartDelay(900);
        image3Anim.setStartDelay(1300);
        scaleXAnim.setStartDelay(1800);
        scaleYAnim.setStartDelay(1800);
        image0Anim.setInterpolator(new AccelerateInterpolator());
        image1Anim.setInterpolator(new AccelerateInterpolator());
        image2Anim.setInterpolator(new AccelerateInterpolator());
        image3Anim.setInterpolator(new AccelerateInterpolator());
        scaleXAnim.setInterpolator(new AccelerateInterpolator());
        scaleYAnim.setInterpolator(new AccelerateInterpolator());
        scaleXAnim.addListener(new FirstAnimStartListener(this));

        image3Anim.addListener(new FirstAnimEndListener(this));

        image2Anim.addListener(new Image2AnimListener(this));
        image1Anim.addListener(new Image1AnimListener(this));
        image0Anim.addListener(new Image0AnimListener(this));
        Log.i("test1", "doAnim");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("test", "GuidTwoFragment.onCreateView");
        View view = inflater.inflate(R.layout.guid_first, null);
        pageText = (TextView) view.findViewById(R.id.pase_txt);
        pageText.setOnClickListener(new FirstPageTextClickListener(this));
        image0 = (ImageView) view.findViewById(R.id.img0);
        image1 = (ImageView) view.findViewById(R.id.img1);
        image2 = (ImageView) view.findViewById(R.id.img2);
        image3 = (ImageView) view.findViewById(R.id.img3);

        photoNumText = (TextView) view.findViewById(R.id.photo_num_txt);
        bottomTipImage = (ImageView) view.findViewById(R.id.bottom_tip);
        backButton = (ImageView) view.findViewById(R.id.btn_back);
        // Outside the splash flow the bottom text is replaced and the back arrow is shown.
        if (!fromSplash) {
            pageText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new FirstPageBackClickListener(this));
        // All images and the count start hidden, so nothing is visible before playEntrance runs.
        image0.setVisibility(View.INVISIBLE);
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        photoNumText.setVisibility(View.INVISIBLE);
        contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new FirstPageContentClickListener(this));
        return view;
    }

    @Override
    public void playEntrance() {
        LogUtils.debug("demo3", "doAnim");
        // Requires onCreateView to have run. Each call hides everything again and restarts all six
        // animators, so revisiting the page replays the sequence from the beginning.
        image0.clearAnimation();
        image1.clearAnimation();
        image2.clearAnimation();
        image3.clearAnimation();
        image0.setVisibility(View.INVISIBLE);
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        photoNumText.setVisibility(View.INVISIBLE);
        image0Anim.setTarget(image0);
        image1Anim.setTarget(image1);
        image2Anim.setTarget(image2);
        image3Anim.setTarget(image3);
        image0Anim.start();
        image1Anim.start();
        image2Anim.start();
        image3Anim.start();
        scaleXAnim.setTarget(photoNumText);
        scaleYAnim.setTarget(photoNumText);
        scaleXAnim.start();
        scaleYAnim.start();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setPhotos(List<GuidPhoto> photos) {
        this.photos = photos;
        updatePhotoViews();
    }

    private void updatePhotoViews() {
        // Drawing needs the fragment attached, the four image views and a photo list. If any of
        // these is missing, the call does nothing until the next one.
        if (isAdded() && image0 != null && image1 != null && image2 != null && image3 != null && photos != null) {
            // Shows the value passed to setCurrentIndex, or -1 if it was never set.
            photoNumText.setText("" + currentIndex);
            LogUtils.debug("demo3", "updateUI()mPhotos:" + photos.size());
            ImageView[] guidImgs = new ImageView[]{image0, image1, image2, image3};
            if (bitmaps == null) {
                bitmaps = new ArrayList<Bitmap>();
            }
            // Photos fill image0 to image3 by position, so the list must hold at most four
            // entries.
            for (int i = 0; i < photos.size(); i++) {
                Bitmap bitmap = GuideLoader.loadBitmap(photos.get(i).path);
                // The contains checks keep the same bitmap from being tracked twice.
                if (!bitmaps.contains(bitmap)) {
                    bitmaps.add(bitmap);
                }
                // OPTIONS_RECYCLE_INPUT recycles the full-size source unless it is itself returned
                // as the thumbnail. Both bitmaps are tracked, and onDestroy skips any that are
                // already recycled.
                Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 300, 300, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                if (!bitmaps.contains(thumb)) {
                    bitmaps.add(thumb);
                }
                guidImgs[i].setImageBitmap(thumb);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Recycles each tracked bitmap that is still alive, then drops the list so that a later
        // update starts a fresh one.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        bitmaps = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i("test1", "onAttach");
        try {
            // On a failed cast only a stack trace is printed, and listener stays unset.
            listener = (GuidFragmentListener) activity;
        } catch (Exception e) {
            try {
                throw new Exception("activity cant cast FragmentListener");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers photos that arrived before the view existed: setPhotos stored them while
        // updatePhotoViews skipped drawing, and this call draws them.
        updatePhotoViews();
        Log.i("test1", "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
