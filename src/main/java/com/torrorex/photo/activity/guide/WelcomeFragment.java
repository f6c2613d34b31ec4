/*
 * Shows the welcome page: a two-line title built from two string resources, and an image that
 * fades in and then turns into a frame animation. onStart calls startAnimation every time.
 * startAnimation stops any running frame animation, restores the still image and starts a fade
 * with this fragment as the listener. onAnimationEnd then swaps in the frame-animation drawable
 * and starts it. initContent must create ufoView before startAnimation runs.
 */
package com.torrorex.photo.activity.guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.LogUtils;

/**
 * 欢迎界面片段
 */

public class WelcomeFragment extends BaseGuideFragment implements Animation.AnimationListener {

    /**
     * Shows ufo1 during the fade and the satellite animation drawable after onAnimationEnd.
     */
    private ImageView ufoView;
    /**
     * Null until the first fade ends; kept so the next startAnimation can stop it.
     */
    private AnimationDrawable satelliteAnimation;
    private FadeAnimator fadeAnimator;

    public static WelcomeFragment newInstance() {
        WelcomeFragment instance = new WelcomeFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeAnimator = new FadeAnimator(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the page replays the fade and then the satellite
        // animation.
        startAnimation();
        LogUtils.debug("guide_debug", "onStart");
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // 添加欢迎界面的组件布局
        View view = inflater.inflate(R.layout.fragment_welcome, container, true);

        ufoView = (ImageView) view.findViewById(R.id.ufo_iv);
        ufoView.setImageResource(R.drawable.ufo1);

        // Joins the two texts with a newline so the title shows on two lines; the bottom text view
        // is hidden.
        String guid = getString(R.string.txt_guid_roam) + "\n" + getString(R.string.txt_guid_recall);
        mPhotoTipTitleTV.setText(guid);
        mBottomPhotoTipTV.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void startAnimation() {
        // 停止正在运行的卫星动画
        if (satelliteAnimation != null && satelliteAnimation.isRunning()) {
            satelliteAnimation.stop();
        }

        ufoView.clearAnimation();
        // Resetting to the still image matters because after an earlier run the view holds the
        // frame-animation drawable.
        ufoView.setImageResource(R.drawable.ufo1);
        fadeAnimator.start(ufoView, this);
    }

    @Override
    protected void stopAnimation() {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ufoView.setImageResource(R.drawable.satellite_animation);
        // The cast holds only if satellite_animation is a frame-animation resource. The drawable
        // is kept so startAnimation can stop it on the next run.
        satelliteAnimation = (AnimationDrawable) ufoView.getDrawable();
        satelliteAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
