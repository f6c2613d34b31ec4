/*
 * Runs the welcome guide page as a two-stage animation: PhotoAnimator moves the ufo image and
 * then, through this fragment's AnimationListener callbacks, a frame animation takes over on the
 * same ImageView. bindContent runs on every onStart, so each return to the page replays from the
 * first stage.
 */
package com.torrorex.photo.albumjourney.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torrorex.photo.albumjourney.R;

public class WelcomeFragment extends BaseGuideFragment implements Animation.AnimationListener {
    private ImageView ufoImage;

    private PhotoAnimator ufoAnimator;
    private AnimationDrawable satelliteAnimation;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ufoAnimator = new PhotoAnimator(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the whole sequence on every start, not just the first.
        bindContent();
        Log.e("jdoe","onStart");
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.journey_fragment_welcome, container, true);
        ufoImage = (ImageView) view.findViewById(R.id.ufo_iv);
        ufoImage.setImageResource(R.drawable.ufo1);

        String title = getString(R.string.journey_txt_guid_roam) + "\n" +
                getString(R.string.journey_txt_guid_recall);
        // The title is two strings joined by a newline, and the body text is hidden because this
        // page has none.
        photoTipTitle.setText(title);
        photoTipText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindContent() {
        // Stops any frame animation still running from an earlier pass, then clears the view
        // animation and restores ufo1 so the first stage starts from its fixed image.
        if (satelliteAnimation != null && satelliteAnimation.isRunning())
            satelliteAnimation.stop();
        ufoImage.clearAnimation();
        ufoImage.setImageResource(R.drawable.ufo1);
        // Passing this as listener is what leads to onAnimationEnd and the switch to the second
        // stage.
        ufoAnimator.start(ufoImage, this);
    }

    @Override
    protected void releaseContent() {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ufoImage.setImageResource(R.drawable.journey_satellite_animation);
        // The cast requires journey_satellite_animation to be an animation-list drawable.
        satelliteAnimation = (AnimationDrawable) ufoImage.getDrawable();
        satelliteAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
