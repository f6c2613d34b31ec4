/*
 * Shows a guide page whose captions depend on a type passed in the arguments, above a one- or
 * two-photo preview that slides up from below the screen. newInstance stores the type in the
 * arguments bundle; onCreate reads it back and builds the animators. onCreateView inflates the
 * page, wires the listener classes and fills the captions through showTip. setPhotos stores the
 * list and redraws through updateView when an activity is present. onActivityCreated also calls
 * updateView, so a list given earlier is drawn once the views exist.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuidSixFragment extends Fragment implements EntranceAnimated {
    TextView shareText;

    public void setCallback(GuidFragmentCallback callback) {
        this.callback = callback;
    }

    GuidFragmentCallback callback;
    ImageView backButton;

    public boolean fromSplash;

    FrameLayout photoContainer;
    ImageView tipImage;
    TextView bottomTipOne, bottomTipTwo;
    ObjectAnimator translateAnimator;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;

    GuidFragmentListener listener;
    final int animDuration = 500;


    /**
     * The type travels in the arguments bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static GuidSixFragment newInstance(int fragmentType) {

        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        GuidSixFragment fragment = new GuidSixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    public static final String ARG_FRAGMENT_TYPE = "gtid_six_fragment_type";

    /**
     * Stays 0 when no arguments were set. showTip has cases only for 1 and 3, so any other type
     * keeps the layout's own caption text.
     */
    int fragmentType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
        }
        Log.i("test", "GuidTwoFragment.onCreate");
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Both views are null during onCreate. playEntrance re-targets the slide before starting
        // it.
        translateAnimator = ObjectAnimator.ofFloat(photoContainer, "translationY", screenHeight, 0f);
        scaleXAnimator = ObjectAnimator.ofFloat(bottomTipOne, "scaleX", 0f, 1.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(bottomTipOne, "scaleY", 0f, 1.5f);
        translateAnimator.setDuration(animDuration);
        scaleXAnimator.setDuration(animDuration);
        scaleYAnimator.setDuration(animDuration);
        // The 100 ms delay runs while playEntrance has the container hidden; the 500 ms slide then
        // ends at 600 ms.
        translateAnimator.setStartDelay(100);
        scaleXAnimator.setStartDelay(animDuration + 100);
        scaleYAnimator.setStartDelay(animDuration + 100);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.addListener(new SixAnimStartListener(this));
        translateAnimator.addListener(new SixAnimEndListener(this));

    }

    private DisplayImageOptions imageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageOptions = ImageOptions.thumbnailOptions();
        View info = inflater.inflate(R.layout.guid_six, null);

        shareText = (TextView) info.findViewById(R.id.pase_txt);
        backButton = (ImageView) info.findViewById(R.id.btn_back);
        // Read only here, so fromSplash must be set before the view is built. False shows the
        // share label and the back button.
        if (!fromSplash) {
            shareText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        shareText.setOnClickListener(new SixShareClickListener(this));
        backButton.setOnClickListener(new SixBackClickListener(this));

        photoContainer = (FrameLayout) info.findViewById(R.id.container_photo);
        bottomTipOne = (TextView) info.findViewById(R.id.bottom_tip_one_txt);
        bottomTipTwo = (TextView) info.findViewById(R.id.bottom_tip_two_txt);
        // Runs while photos is the empty default unless setPhotos came first. For type 1 that
        // gives an empty date and a count of 0, and a later setPhotos redraws only the preview,
        // not these captions.
        showTip(fragmentType);
        tipImage = (ImageView) info.findViewById(R.id.bottom_tip);
        tipImage.getViewTreeObserver().addOnPreDrawListener(new SixPreDrawListener(this));

        photoContainer.setVisibility(View.INVISIBLE);
        contentLayout = (RelativeLayout) info.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new SixContentClickListener(this));


        return info;
    }

    /**
     * Type 1 builds its second caption from the first photo's takenTime and the list size; type 3
     * uses two fixed location strings.
     */
    protected void showTip(int type) {
        switch (type) {
            case 1:
                bottomTipOne.setText(R.string.guid_oneday_text1);
                StringBuffer sb = new StringBuffer();
                if (photos != null && !photos.isEmpty()) {
                    // Calendar.MONTH is zero-based, hence the + 1. Fields are appended without
                    // zero padding, so the 5th of March gives year.3.5 rather than year.03.05.
                    Calendar ca = Calendar.getInstance();
                    ca.setTimeInMillis(photos.get(0).takenTime);
                    sb.append(ca.get(Calendar.YEAR)).append(".").append(ca.get(Calendar.MONTH) + 1).append(".").append(ca.get(Calendar.DAY_OF_MONTH));
                }
                // Fills the resource's two placeholders with the date text and the photo count;
                // with no photos these are an empty string and 0.
                String oneday = AppContext.getInstance().getString(R.string.guid_oneday_text2, sb.toString(), photos.size());
                bottomTipTwo.setText(oneday);
                break;
            case 3:
                bottomTipOne.setText(R.string.guid_location_text1);
                bottomTipTwo.setText(R.string.guid_location_text2);
                break;
        }
    }

    @Override
    public void playEntrance() {
        // Hides the caption and the container before the slide starts, so the container stays
        // hidden through the 100 ms delay.
        bottomTipOne.setVisibility(View.INVISIBLE);
        photoContainer.setVisibility(View.INVISIBLE);
        // Binds the slide to the inflated container. The lines above dereference view fields
        // directly, so onCreateView must have run first.
        translateAnimator.setTarget(photoContainer);
        translateAnimator.start();
    }

    private List<GuidPhoto> photos = new ArrayList<GuidPhoto>();

    /**
     * The preview layout now inside photoContainer; it is removed before a replacement is added,
     * so repeated setPhotos calls keep only one.
     */
    private View shownPhotoLayout;

    /**
     * The list is kept by reference. Without an activity the redraw is skipped, and
     * onActivityCreated draws the stored list later.
     */
    public void setPhotos(List<GuidPhoto> photo) {
        LogUtils.debug("demo3","uiuiui");
        this.photos = photo;
        if (getActivity() != null) {
            updateView();
        }
    }

    private void updateView() {
        ImageView twoPhotoView = null;
        // The null check on photos means a null list leaves the current preview in place.
        if (isAdded() && photos != null && photoContainer != null) {
            int count = photos.size();
            // 添加图片展示布局
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layoutView = null;
            ImageView onePhotoView = null;
            // Two or more photos choose the two-slot layout, and only the first two are shown.
            if (count >= 2) {// 双页
                layoutView = inflater.inflate(R.layout.photo_ui_two, null);
                onePhotoView = (ImageView) layoutView
                        .findViewById(R.id.photo_one);
                twoPhotoView = (ImageView) layoutView
                        .findViewById(R.id.photo_two);
            } else {// 单页
                layoutView = inflater.inflate(R.layout.photo_ui_one, null);
                onePhotoView = (ImageView) layoutView
                        .findViewById(R.id.photo_one);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (layoutView != null) {
                if (shownPhotoLayout != null) {
                    photoContainer.removeView(shownPhotoLayout);
                }
                shownPhotoLayout = layoutView;
                photoContainer.addView(layoutView, layoutParams);
                // The size check keeps an empty list from reading index 0; the one-slot layout is
                // then shown with no picture.
                if (onePhotoView != null && photos.size() > 0) {
                    // The path goes to GuideLoader.loadBitmap, and the result is set as the
                    // ImageView's image content rather than its background.
                    onePhotoView.setImageBitmap(GuideLoader.loadBitmap(photos.get(0).path));
                }
                // twoPhotoView is set only when the list had at least two photos, so index 1
                // exists here.
                if (twoPhotoView != null && photos.size() > 1) {
                    twoPhotoView.setImageBitmap(GuideLoader.loadBitmap(photos.get(1).path));
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws a list stored by setPhotos while no activity was attached, now that the container
        // exists.
        updateView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is expected to implement GuidFragmentListener; if the cast fails,
            // listener stays null and only a stack trace is printed.
            listener = (GuidFragmentListener) activity;
        } catch (Exception e) {
            try {
                throw new Exception("activity cant cast FragmentListener");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    RelativeLayout contentLayout;


}
