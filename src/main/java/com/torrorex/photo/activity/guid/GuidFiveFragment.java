/*
 * Shows a guide page with a caption made of a date and a photo count, above a one- or two-photo
 * preview that slides up from below the screen while a second caption scales in. onCreate builds
 * the slide and scale animators with no views behind them. onCreateView inflates the page, wires
 * the click and pre-draw listener classes and hides the photo container. playEntrance then points
 * the animators at the inflated views and starts them. setData stores the date and photo list and
 * calls updateView, which draws only once the fragment is added and its views and date pattern
 * exist, so onActivityCreated draws data that arrived early.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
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

import com.torrorex.photo.R;
import com.torrorex.photo.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuidFiveFragment extends Fragment implements EntranceAnimated {
    TextView shareText;

    public void setCallback(GuidFragmentCallback callback) {
        this.callback = callback;
    }

    GuidFragmentCallback callback;
    ImageView backButton;

    /**
     * When false, onCreateView swaps in the share label and shows the back button; when true, both
     * stay as the layout defines them.
     */
    public boolean fromSplash;

    FrameLayout photoContainer;
    ImageView tipImage;
    TextView bottomTipOne, bottomTipTwo;
    ObjectAnimator translateAnimator;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;

    GuidFragmentListener listener;
    /**
     * Shared by all three animators: the slide runs from 100 to 600 ms, and the scales wait
     * animDuration + 100 = 600 ms, so they begin as the slide ends and finish at 1100 ms.
     */
    final int animDuration = 500;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("test", "GuidTwoFragment.onCreate");
        // The views are still null here because onCreateView has not run yet. playEntrance
        // re-targets each animator before starting it, so building the animators early is
        // harmless.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Set here rather than at declaration, so updateView, which requires a non-null pattern,
        // does nothing before onCreate has run.
        datePattern = "yyyy.MM.dd";

        // Starts one full screen height below the resting position and ends at 0; on a
        // 1920-pixel-high display the container begins at translationY 1920.
        translateAnimator = ObjectAnimator.ofFloat(photoContainer, "translationY", screenHeight, 0f);
        // Ends at 1.5, so the caption settles at half again its layout size rather than its
        // natural size.
        scaleXAnimator = ObjectAnimator.ofFloat(bottomTipOne, "scaleX", 0f, 1.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(bottomTipOne, "scaleY", 0f, 1.5f);
        translateAnimator.setDuration(animDuration);
        scaleXAnimator.setDuration(animDuration);
        scaleYAnimator.setDuration(animDuration);
        translateAnimator.setStartDelay(100);
        scaleXAnimator.setStartDelay(animDuration + 100);
        scaleYAnimator.setStartDelay(animDuration + 100);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        // Only the X scale carries the start listener, so its callback fires once per entrance
        // even though two scale animators run.
        scaleXAnimator.addListener(new FiveAnimStartListener(this));
        translateAnimator.addListener(new FiveAnimEndListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("test", "GuidTwoFragment.onCreateView");
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // turned into layout parameters here.
        View info = inflater.inflate(R.layout.guid_five, null);

        shareText = (TextView) info.findViewById(R.id.pase_txt);
        backButton = (ImageView) info.findViewById(R.id.btn_back);
        // fromSplash must be set before the view is created. Changing it afterwards does not update
        // the share label or the back button.
        if (!fromSplash) {
            shareText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        shareText.setOnClickListener(new FiveShareClickListener(this));
        backButton.setOnClickListener(new FiveBackClickListener(this));

        photoContainer = (FrameLayout) info.findViewById(R.id.container_photo);
        bottomTipOne = (TextView) info.findViewById(R.id.bottom_tip_one_txt);
        bottomTipTwo = (TextView) info.findViewById(R.id.bottom_tip_two_txt);
        tipImage = (ImageView) info.findViewById(R.id.bottom_tip);
        tipImage.getViewTreeObserver().addOnPreDrawListener(new FivePreDrawListener(this));

        // Starts invisible, and playEntrance sets it invisible again, so the container is hidden
        // whenever a slide begins.
        photoContainer.setVisibility(View.INVISIBLE);
        contentLayout = (RelativeLayout) info.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new FiveContentClickListener(this));


        return info;
    }


    @Override
    public void playEntrance() {
        // Hides both views first so they are not seen at rest while the start delays run.
        bottomTipOne.setVisibility(View.INVISIBLE);
        photoContainer.setVisibility(View.INVISIBLE);
        Log.i("test", "chart隐藏");
        // The animators are bound to the inflated views only here, and the lines above dereference
        // the view fields directly, so playEntrance must not run before onCreateView.
        translateAnimator.setTarget(photoContainer);
        scaleXAnimator.setTarget(bottomTipOne);
        scaleYAnimator.setTarget(bottomTipOne);
        translateAnimator.start();
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    /**
     * Defaults let updateView run before setData: the current date and an empty list, which
     * inflate the one-slot layout with no picture.
     */
    private Date date = new Date();
    private List<GuidPhoto> photos = new ArrayList<GuidPhoto>();
    String datePattern;
    /**
     * The preview currently inside photoContainer; it is removed before a new one is added, so
     * repeated updates do not stack layouts.
     */
    private View shownLayout;

    /**
     * The list is kept by reference and must not be null, because updateView reads its size.
     */
    public void setData(Date date, List<GuidPhoto> photo) {
        this.date = date;
        this.photos = photo;
        updateView();
    }

    private void updateView() {
        // If any piece is missing the call does nothing, so setData and onActivityCreated can call
        // it in either order.
        if (isAdded() && bottomTipTwo != null && photoContainer != null && datePattern != null) {
            String dateStr = DateFormatter.format(date, datePattern);
            int count = photos.size();
            // The count is passed as text ("" + count), so three photos fill the resource's
            // placeholder with "3".
            String countStr = String.format(
                    getResources().getString(R.string.guid_five_bottom_three), "" + count);
            // The two strings are joined with no separator, so the yyyy.MM.dd text runs straight
            // into the count text.
            bottomTipTwo.setText(dateStr + countStr);
            // 添加图片展示布局
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layoutView = null;
            View onePhotoView = null;
            View twoPhotoView = null;
            // Two or more photos choose the two-slot layout. Only the first two are ever shown, so
            // a list of five still shows two.
            if (count >= 2) {// 双页
                layoutView = inflater.inflate(R.layout.photo_ui_two, null);
                onePhotoView = layoutView.findViewById(R.id.photo_one);
                twoPhotoView = layoutView.findViewById(R.id.photo_two);
            } else {// 单页
                layoutView = inflater.inflate(R.layout.photo_ui_one, null);
                onePhotoView = layoutView.findViewById(R.id.photo_one);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (layoutView != null) {
                if (shownLayout != null) {
                    photoContainer.removeView(shownLayout);
                }
                photoContainer.addView(layoutView, layoutParams);
                shownLayout = layoutView;
                // count > 0 protects an empty list, which still gets the one-slot layout but no
                // picture.
                if (onePhotoView != null && count > 0) {
                    // Decodes the file at full size and centre-crops it to 200×200;
                    // OPTIONS_RECYCLE_INPUT recycles the full decode once the crop is made.
                    Bitmap b = ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeFile(photos.get(0).path), 200, 200,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    onePhotoView.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
                }
                // The second slot exists only in the two-slot layout, which needs at least two
                // photos, so index 1 is in range; it is cropped to 100×100, half the first slot.
                if (twoPhotoView != null) {
                    Bitmap b = ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeFile(photos.get(1).path), 100, 100,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    twoPhotoView.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws data from a setData call that came before the views existed, since that call
        // returned without drawing.
        updateView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is expected to implement GuidFragmentListener; if the cast fails, listener
        // stays null and only a stack trace is printed.
        try {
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
