/*
 * Shows the guide page for a single day: a caption with the formatted date and, when at least one
 * photo exists, a one-photo preview that slides up from below the screen while another caption
 * scales in. onCreate prepares the slide and scale animators without views. onCreateView inflates
 * the page, builds the thumbnail display options and wires the listener classes. playEntrance
 * points the animators at the inflated views and starts them. setData and onActivityCreated both
 * feed updateView, which draws only once the fragment is added and its views exist.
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
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuidFourFragment extends Fragment implements EntranceAnimated {
    TextView shareText;

    public void setCallback(GuidFragmentCallback callback) {
        this.callback = callback;
    }

    GuidFragmentCallback callback;
    ImageView backButton;

    /**
     * Left false, the page shows the share label and the back button; set to true, both stay as
     * the layout defines them.
     */
    public boolean fromSplash;

    FrameLayout photoContainer;
    ImageView tipImage;
    TextView bottomTipOne;
    TextView bottomTipThree;
    ObjectAnimator translateAnimator;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;

    GuidFragmentListener listener;
    /**
     * Timing: the slide is delayed 100 ms and runs to 600 ms. The scales are delayed animDuration
     * + 100 = 600 ms, so they run from 600 to 1100 ms.
     */
    final int animDuration = 500;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoContainer and bottomTipThree are still null at this point. playEntrance sets the
        // real targets before each run.
        Log.i("test", "GuidTwoFragment.onCreate");
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        translateAnimator = ObjectAnimator.ofFloat(photoContainer, "translationY", screenHeight, 0f);
        // Here bottomTipThree is the caption that scales, while bottomTipOne carries the date text
        // set in updateView.
        scaleXAnimator = ObjectAnimator.ofFloat(bottomTipThree, "scaleX", 0f, 1.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(bottomTipThree, "scaleY", 0f, 1.5f);
        translateAnimator.setDuration(animDuration);
        scaleXAnimator.setDuration(animDuration);
        scaleYAnimator.setDuration(animDuration);
        translateAnimator.setStartDelay(100);
        scaleXAnimator.setStartDelay(animDuration + 100);
        scaleYAnimator.setStartDelay(animDuration + 100);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        // The start listener is on the X scale only, so it fires once per entrance although two
        // scale animators run.
        scaleXAnimator.addListener(new FourAnimStartListener(this));
        translateAnimator.addListener(new FourAnimEndListener(this));

    }

    /**
     * Created in onCreateView, the same method that sets photoContainer, so updateView, which
     * needs that container, never runs before the options exist.
     */
    private DisplayImageOptions imageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageOptions = ImageOptions.thumbnailOptions();
        // Inflated with a null parent, so the root element's layout attributes do not become
        // layout parameters at this point.
        View info = inflater.inflate(R.layout.guid_four, null);

        shareText = (TextView) info.findViewById(R.id.pase_txt);
        backButton = (ImageView) info.findViewById(R.id.btn_back);
        // Read once while the view is built, so fromSplash has to be set before that.
        if (!fromSplash) {
            shareText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        shareText.setOnClickListener(new FourShareClickListener(this));
        backButton.setOnClickListener(new FourBackClickListener(this));

        photoContainer = (FrameLayout) info.findViewById(R.id.container_photo);
        bottomTipThree = (TextView) info.findViewById(R.id.bottom_tip_three_txt);
        bottomTipOne = (TextView) info.findViewById(R.id.bottom_tip_one_txt);
        tipImage = (ImageView) info.findViewById(R.id.bottom_tip);
        tipImage.getViewTreeObserver().addOnPreDrawListener(new FourPreDrawListener(this));

        // Starts hidden; playEntrance hides it again before each slide, so the slide always starts
        // from an invisible container.
        photoContainer.setVisibility(View.INVISIBLE);
        contentLayout = (RelativeLayout) info.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new FourContentClickListener(this));


        return info;
    }


    @Override
    public void playEntrance() {
        // Hides both views so they do not show at rest during the start delays.
        bottomTipThree.setVisibility(View.INVISIBLE);
        photoContainer.setVisibility(View.INVISIBLE);
        // Binds the animators built in onCreate to the inflated views. The view fields are
        // dereferenced directly above, so playEntrance needs onCreateView to have run.
        translateAnimator.setTarget(photoContainer);
        scaleXAnimator.setTarget(bottomTipThree);
        scaleYAnimator.setTarget(bottomTipThree);
        translateAnimator.start();
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    /**
     * Defaults: with the current date and an empty list, updateView sets the date caption but adds
     * no preview.
     */
    private Date date = new Date();
    private List<GuidPhoto> photos = new ArrayList<GuidPhoto>();

    public void setData(Date date, List<GuidPhoto> photo) {
        this.date = date;
        this.photos = photo;
        updateView();
    }

    private void updateView() {
        if (isAdded() && bottomTipOne != null && photoContainer != null) {
            // The pattern is fixed in place, so unlike a field set in onCreate it cannot be null
            // here.
            String dateStr = DateFormatter.format(date, "yyyy.MM.dd");
            int count = photos.size();
            // getString puts the formatted date into the resource's placeholder.
            String oneday = getString(R.string.guid_four_bottom_two, dateStr);
            bottomTipOne.setText(oneday);
            // 添加图片展示布局
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layoutView = null;
            ImageView onePhotoView = null;
            // never assigned: the layout holds only one photo
            ImageView twoPhotoView = null;
            ImageView threePhotoView = null;

            // An empty list inflates nothing, so photoContainer stays empty; any non-empty list
            // gets the one-photo layout and shows only its first photo.
            if (count > 0) {
                layoutView = inflater.inflate(R.layout.photo_ui_one, null);
                onePhotoView = (ImageView) layoutView.findViewById(R.id.photo_one);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (layoutView != null) {
                photoContainer.addView(layoutView, layoutParams);
                if (onePhotoView != null) {
                    // loadImageSync blocks the calling thread until the bitmap is decoded with the
                    // thumbnail options, so the first photo is in place before updateView returns.
                    onePhotoView.setImageBitmap(ImageLoader.getInstance().loadImageSync(
                            com.c.a.b.d.c.a.FILE.b(photos.get(0).path), imageOptions));
                }
                if (twoPhotoView != null) {
                    Bitmap b = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photos.get(1).path), 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    twoPhotoView.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
                }
                if (threePhotoView != null) {
                    Bitmap b = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photos.get(2).path), 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    threePhotoView.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Draws a date and list passed to setData before the views existed, since that call did
        // nothing then.
        updateView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is expected to implement GuidFragmentListener; a failed cast leaves
            // listener null and only prints a stack trace.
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
