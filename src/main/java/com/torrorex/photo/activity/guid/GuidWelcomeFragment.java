/*
 * Shows the welcome page, where a container holding a satellite image slides up from below the
 * screen into place. onCreateView inflates the layout and hides the container, and onCreate builds
 * the slide and alpha animators and loads two drawables. onActivityCreated then calls
 * playEntrance, which binds both animators to the container and runs them for 1500 ms. A
 * WelcomeListener can be registered for the end of the welcome.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorex.photo.R;

public class GuidWelcomeFragment extends Fragment implements EntranceAnimated {

    //欢迎界面布局
    LinearLayout satelliteContainer;
    ImageView satelliteImage;

    //欢迎界面动画
    ObjectAnimator slideAnimator;
    ObjectAnimator alphaAnimator;
    ObjectAnimator fadeAnimator;
    AnimationDrawable satelliteAnimation;
    Drawable ufoDrawable;
    /**
     * Milliseconds for both the slide and the alpha animation.
     */
    final int animDuration = 1500;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("test1", "onCreateView");
        View v = inflater.inflate(R.layout.guid_welcome, null);

        satelliteContainer = (LinearLayout) v.findViewById(R.id.satellite_container);
        // Hidden at creation; the slide and alpha animators change only translation and alpha, not
        // visibility.
        satelliteContainer.setVisibility(View.INVISIBLE);
        satelliteImage = (ImageView) v.findViewById(R.id.satellite_img);


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the container exists when playEntrance binds it.
        playEntrance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels; //获取屏幕高度


        // The slide starts one full screen height below its final place and ends at translationY
        // 0.
        slideAnimator = ObjectAnimator.ofFloat(satelliteContainer
                , "translationY", new float[]{displayHeight, 0});
        // Alpha goes from 1 to 1, so it keeps the container fully opaque during the slide.
        alphaAnimator = ObjectAnimator.ofFloat(satelliteContainer
                , "alpha", new float[]{1f, 1f});

        satelliteAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.satellite_animation);
        ufoDrawable = getResources().getDrawable(R.drawable.ufo1);

        slideAnimator.addListener(new GuidWelcomeSlideListener(this));
    }

    @Override
    public void playEntrance() {
        // The animators were built in onCreate before the container existed, so they are bound to
        // it here.
        slideAnimator.setTarget(satelliteContainer);
        alphaAnimator.setTarget(satelliteContainer);

        slideAnimator.setDuration(animDuration);
        alphaAnimator.setDuration(animDuration);

        slideAnimator.start();
        alphaAnimator.start();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null until setWelcomeListener is called.
     */
    WelcomeListener listener;

    public void setWelcomeListener(WelcomeListener listener) {
        this.listener = listener;
    }

    public interface WelcomeListener {
        void onWelcomeFinished();
    }
}
