/*
 * Shows a guide page that compares photos for one of three cases, chosen by the int argument
 * stored under TYPE_KEY: one day, one location or six people. newInstance puts the type in the
 * arguments and onCreate reads it. initContent builds a fixed-size, centered two-photo layout and
 * fills the text views through updateTexts. The photo list can arrive through setPhotos before or
 * after the view exists; loadThumbnails, guarded by isAdded, then binds up to two thumbnails, and
 * onStart calls it only while thumbnailsLoaded is false. startAnimation fades the content view and
 * animates the variable text view, so it needs initContent to have run first.
 */
package com.torrorex.photo.activity.guide;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.guid.GuidPhoto;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 对比Fragment
 * <p>
 * 1、同一天的照片
 * 2、同一地点的照片
 * 3、六个人的照片
 */

public class PhotoContrastFragment extends BaseGuideFragment {
    /**
     * Argument key read in onCreate. Its value must be one of the TYPE_ constants, because
     * updateTexts finishes the host activity for any other value, including the default 0 left
     * when no arguments are set.
     */
    public static final String TYPE_KEY = "photo_contrast_fragment_type";
    // 同一天照片
    public static final int TYPE_ONE_DAY = 1;
    // 同一地点照片
    public static final int TYPE_LOCATION = 2;
    // 六个人的回忆
    public static final int TYPE_SIX = 3;

    private ImageView photoOne;
    private ImageView photoTwo;

    /**
     * Starts as an empty list so updateTexts and loadThumbnails have something to read before
     * setPhotos runs; setPhotos may replace it with null, which both methods allow for.
     */
    private List<GuidPhoto> photos = new ArrayList<>();
    //当前Fragment类型
    private int fragmentType = 0;
    /**
     * Set by loadThumbnails and never cleared, so onStart triggers the load only once; later lists
     * come in through setPhotos.
     */
    private boolean thumbnailsLoaded = false;
    private DisplayImageOptions imageOptions;

    private View contentView;

    private FadeAnimator fadeAnimator;
    private PhotoVariableAnimator textAnimator;

    /**
     * Message code posted to the base handler on every resume.
     */
    private final int refreshWhat = 1001;

    public static PhotoContrastFragment newInstance(int type) {
        PhotoContrastFragment instance = new PhotoContrastFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeAnimator = new FadeAnimator(hostActivity);
        textAnimator = new PhotoVariableAnimator(hostActivity);

        // Arguments are null only when the fragment was built without newInstance; fragmentType
        // then stays 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt(TYPE_KEY);
        }

        imageOptions = ImageOptions.thumbnailOptions();
    }

    /**
     * 更新提示信息
     */
    private void updateTexts() {
        // The title view is hidden for all three types; only the variable and bottom text views
        // carry content.
        mPhotoTipTitleTV.setVisibility(View.INVISIBLE);

        switch (fragmentType) {
            case TYPE_ONE_DAY: {
                StringBuffer dateText = new StringBuffer();
                if (photos != null && !photos.isEmpty()) {
                    Calendar cal = Calendar.getInstance();
                    // The date comes from the first photo alone, in the default time zone.
                    // Calendar.MONTH is zero-based, so a raw month of 2 prints as 3, giving text
                    // shaped like year.3.day.
                    cal.setTimeInMillis(photos.get(0).takenTime);
                    dateText.append(cal.get(Calendar.YEAR))
                            .append(".")
                            .append((cal.get(Calendar.MONTH) + 1))
                            .append(".")
                            .append(cal.get(Calendar.DAY_OF_MONTH));
                }
                // With a null or empty list the date part is empty and the count is 0, but the
                // resource is still formatted and shown.
                String detailTitle = AppContext.getInstance().getString(
                        R.string.guid_oneday_text2,
                        dateText.toString(), photos == null ? 0 : photos.size());
                mBottomPhotoTipTV.setText(detailTitle);
                mPhotoVariableTV.setText(R.string.guid_oneday_text1);
                break;
            }
            case TYPE_LOCATION: {
                mPhotoVariableTV.setText(R.string.guid_location_text1);
                mBottomPhotoTipTV.setText(R.string.guid_location_text2);
                break;
            }
            // 六个人的照片
            case TYPE_SIX:
                mPhotoVariableTV.setText(R.string.guid_six_bottom_one);
                mBottomPhotoTipTV.setText(R.string.guid_six_bottom_two);
                break;
            // An unknown type closes the host activity instead of showing a page.
            default:
                hostActivity.finish();
                LogUtils.debug("guide_debug", "界面创建类型错误...");
                break;
        }

    }


    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // 添加引导动画内容组件布局
        contentView = inflater.inflate(R.layout.photo_ui_two, null, false);
        container.addView(contentView);
        // The view was inflated with a null root, so it has no layout params until addView gives
        // it the container's defaults. Reading them must therefore follow addView, and the cast
        // holds only when the container produces FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.two_photo_layout_width);
        layoutParams.height = (int) getResources().getDimension(R.dimen.two_photo_layout_height);
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);

        photoOne = (ImageView) contentView.findViewById(R.id.photo_one);
        photoTwo = (ImageView) contentView.findViewById(R.id.photo_two);

        updateTexts();

        // Because thumbnailsLoaded stays true after the first load, onStart will not reload. A
        // view rebuilt while viewDestroyed is set therefore gets its thumbnails here, from the
        // stored list.
        if (viewDestroyed) {
            loadThumbnails();
        }
    }

    public void setPhotos(List<GuidPhoto> datas) {
        photos = datas;
        // Before the fragment is attached, only the list is stored, and onStart or initContent
        // uses it later. updateTexts waits for contentView because it writes into the page's
        // views.
        if (getActivity() != null) {
            if (contentView != null) {
                updateTexts();
            }
            loadThumbnails();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        int what = msg.what;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!thumbnailsLoaded) {
            loadThumbnails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        handler.sendEmptyMessage(refreshWhat);
    }

    /**
     * Binds the first photo to photoOne and the second, when present, to photoTwo; photos past the
     * second are not shown. One photo hides photoTwo with GONE, while two or more make it visible
     * again, so repeated calls with shorter lists stay consistent. A null or empty list binds
     * nothing but still marks the thumbnails as loaded.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private void loadThumbnails() {
        if (!isAdded()) {
            return;
        }
        if (null != photos && !photos.isEmpty()) {
            final int photosCount = photos.size();

            final ImageView photoTwos[] = {photoTwo};

            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(photos.get(0).path), photoOne, imageOptions);
            if (photosCount < 2) {
                photoTwos[0].setVisibility(View.GONE);
            } else {
                photoTwos[0].setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(photos.get(1).path),
                        photoTwo, imageOptions);
            }
        }
        thumbnailsLoaded = true;
    }

    @Override
    protected void startAnimation() {
        // Both animated views come from initContent and the base class, so this must run only
        // after the content is built.
        fadeAnimator.start(contentView, null);
        textAnimator.start(mPhotoVariableTV, null);
    }

    @Override
    protected void stopAnimation() {

    }
}
