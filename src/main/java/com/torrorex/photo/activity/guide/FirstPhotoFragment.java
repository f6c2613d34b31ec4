/*
 * Shows the guide page for the user's first photo: a thumbnail in a fixed-size frame in the
 * content area, plus a bottom tip with the photo's formatted date. The activity hands over data
 * through setPhotoData, often before the fragment is added, so updatePhotoTip runs only once the
 * fragment is added and records that in mLoaded. onStart fills the tip when it has not been done
 * yet, and initContent refills it when the view is rebuilt. startAnimation runs the two animators
 * on the photo frame and the variable text.
 */
package com.torrorex.photo.activity.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.guid.GuidPhoto;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FirstPhotoFragment extends BaseGuideFragment {
    private FadeAnimator photoOneHelper;
    private PhotoVariableAnimator photoVariableHelper;
    private DisplayImageOptions displayOptions;
    /**
     * Starts at the current time, so the tip still has a date to format if setPhotoData is never
     * called.
     */
    private Date mDate = new Date();
    private List<GuidPhoto> mPhotos = new ArrayList<GuidPhoto>();
    private View mPhotoOneView;
    private ImageView mPhotoOneIV;
    /**
     * Set once updatePhotoTip has run while the fragment was added; onStart checks it.
     */
    private boolean mLoaded = false;

    public static FirstPhotoFragment newInstance() {
        FirstPhotoFragment fragment = new FirstPhotoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity is already set, because onAttach runs before onCreate.
        displayOptions = ImageOptions.thumbnailOptions();
        photoOneHelper = new FadeAnimator(hostActivity);
        photoVariableHelper = new PhotoVariableAnimator(hostActivity);
        if (getArguments() != null) {

        }
    }

    /**
     * When called before the fragment is added, only the fields change; the tip is filled later
     * from onStart.
     */
    public void setPhotoData(Date firstPhotoDate, List<GuidPhoto> list) {
        mDate = firstPhotoDate;
        mPhotos = list;
        updatePhotoTip();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the tip on the first start after data arrived while the fragment was not added.
        if(!mLoaded) updatePhotoTip();
    }

    private void updatePhotoTip() {
        // Before the fragment is added, getString and the views are not usable, so nothing happens
        // and mLoaded stays false.
        if (isAdded()) {
            if (mBottomPhotoTipTV != null) {
                // The date is rendered as year.month.day, four-digit year first, and put into the
                // second tip line.
                String date = DateFormatter.format(mDate, "yyyy.MM.dd");
                String dateStr = getString(R.string.guid_four_bottom_two, date);
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.guid_four_bottom_one));
                builder.append("\n");
                builder.append(dateStr);
                mBottomPhotoTipTV.setText(builder.toString());
                if (mPhotos != null && !mPhotos.isEmpty()) {
                    // Only the first photo in the list is shown, loaded asynchronously into the
                    // thumbnail view.
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(mPhotos.get(0).path), mPhotoOneIV, displayOptions);
                }
            }
            // Marked loaded even when the tip view is not bound yet.
            mLoaded = true;
        }
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and then added, so addView gives it FrameLayout.LayoutParams
        // from the FrameLayout container, which the cast on the next line relies on.
        mPhotoOneView = inflater.inflate(R.layout.photo_ui_one, null, false);
        container.addView(mPhotoOneView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPhotoOneView.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.two_photo_layout_width);
        params.height = (int) getResources().getDimension(R.dimen.two_photo_layout_height);
        params.gravity = Gravity.CENTER;
        mPhotoOneView.setLayoutParams(params);
        mPhotoOneIV = (ImageView) mPhotoOneView.findViewById(R.id.photo_one);

        mPhotoTipTitleTV.setVisibility(View.INVISIBLE);
        mPhotoVariableTV.setText(R.string.guid_four_middle);

        // viewDestroyed is still true here when the view is rebuilt, since the base resets it only
        // after initContent; on first creation onStart fills the tip instead.
        if (viewDestroyed) {
            updatePhotoTip();
        }
    }

    @Override
    protected void startAnimation() {
        // Both animators are started with a null second argument.
        photoOneHelper.start(mPhotoOneView, null);
        photoVariableHelper.start(mPhotoVariableTV, null);
    }

    @Override
    protected void stopAnimation() {

    }
}
