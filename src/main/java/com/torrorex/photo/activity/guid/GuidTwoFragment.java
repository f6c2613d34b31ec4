/*
 * Shows a guide page with a two-slice pie chart whose front slice shows a percentage, a label with
 * that percentage, and a bottom text built from a formatted elapsed value. setProgress stores the
 * percentage and the elapsed value and updates the labels if the view exists; onActivityCreated
 * applies the stored values once the view is built. onCreate builds the slide and scale animators,
 * onCreateView builds the chart and wires the listeners, and playEntrance runs on every onStart.
 * It resets the slices to 0 and 100, animates them toward progress and 100 minus progress, and
 * scales the label in.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class GuidTwoFragment extends Fragment implements EntranceAnimated {
    //布局
    TextView shareText;
    ImageView backButton;
    RelativeLayout contentLayout;
    PieChartView pieChartView;
    TextView rateText;
    TextView bottomTextView;
    ImageView bottomTipView;

    //数据
    PieChartData pieChartData;
    /**
     * The back slice gets 100 - progress, so the two slice targets always add up to 100.
     */
    int progress = 0;
    /**
     * Stored from setProgress's long argument and passed to FileUtils.formatSize for the bottom
     * text.
     */
    float elapsedTime = 0;

    //动画
    ObjectAnimator translationAnimator;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;
    /**
     * Milliseconds for the slide and scale animators, matching the 900 ms pie data animation.
     */
    final int animDuration = 900;

    public boolean fromSplash;
    GuidFragmentListener listener;
    GuidFragmentCallback pageCallback;

    public void setCallback(GuidFragmentCallback callback){
        pageCallback = callback;
    }

    /**
     * Runs before onCreateView, so pieChartView and rateText are still null when the animators are
     * built; playEntrance later binds rateText to the scale animators.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("test", "GuidTwoFragment.onCreate");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;

        translationAnimator = ObjectAnimator.ofFloat(pieChartView
                , "translationY", new float[]{displayHeight, 0});
        scaleXAnimator = ObjectAnimator.ofFloat(rateText
                , "scaleX", new float[]{0f, 1.5f});
        scaleYAnimator = ObjectAnimator.ofFloat(rateText
                , "scaleY", new float[]{0f, 1.5f});
        translationAnimator.setDuration(animDuration);
        scaleXAnimator.setDuration(animDuration);
        scaleYAnimator.setDuration(animDuration);
        translationAnimator.setStartDelay(100);
        scaleXAnimator.setStartDelay(100);
        scaleYAnimator.setStartDelay(100);
        translationAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.addListener(new GuidTwoScaleXListener(this));
        translationAnimator.addListener(new GuidTwoSlideListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guid_two, null);

        shareText = (TextView) v.findViewById(R.id.pase_txt);
        backButton = (ImageView) v.findViewById(R.id.btn_back);
        // With fromSplash false the page shows the share wording and a visible back button.
        if(!fromSplash){
            shareText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        shareText.setOnClickListener(new GuidTwoShareClickListener(this));
        backButton.setOnClickListener(new GuidTwoBackClickListener(this));

        pieChartView = (PieChartView) v.findViewById(R.id.chart);
        rateText = (TextView) v.findViewById(R.id.photo_rate_txt);
        bottomTextView = (TextView) v.findViewById(R.id.bottom_tip_two_txt);
        bottomTipView = (ImageView) v.findViewById(R.id.bottom_tip);
        bottomTipView.getViewTreeObserver().addOnPreDrawListener(new GuidTwoPreDrawListener(this));

        List<SliceValue> pieValues = new ArrayList<>();
        // The front slice starts at 0 and the back slice at 100, so the pie first draws as all
        // background.
        SliceValue pieFront = new SliceValue(0, Color.parseColor("#a0ff6565"));
        SliceValue pieBack = new SliceValue(100, Color.parseColor("#80ffffff"));
        pieValues.add(pieFront);
        pieValues.add(pieBack);

        pieChartData = new PieChartData(pieValues);
        // Zero spacing draws the two slices flush against each other.
        pieChartData.setSlicesSpacing(0);

        pieChartView.setPieChartData(pieChartData);
        // Rotates the chart by 270 degrees without animating the turn, which sets where the front
        // slice begins.
        pieChartView.setChartRotation(270, false);

        contentLayout = (RelativeLayout) v.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new GuidTwoContentClickListener(this));

        return v;
    }

    @Override
    public void playEntrance() {//入场动画
        // Returns early when called before onCreateView has found the views.
        if (rateText == null) return;

        rateText.setVisibility(View.INVISIBLE);

        pieChartView.setVisibility(View.VISIBLE);
        pieChartView.setVisibility(View.VISIBLE);
        Log.i("test", "chart显示");

        //清空进度
        ((SliceValue) pieChartData.getValues().get(0)).setValue(0);
        ((SliceValue) pieChartData.getValues().get(1)).setValue(100);
        // Pushing the reset values first makes every entrance start from an empty front slice.
        pieChartView.setPieChartData(pieChartData);

        //设置进度
        ((SliceValue) pieChartData.getValues().get(0)).setTarget(progress);
        ((SliceValue) pieChartData.getValues().get(1)).setTarget(100 - progress);
        // Animates both slices to their targets over 900 ms; for example, progress 40 moves the
        // front slice from 0 to 40 and the back slice from 100 to 60.
        pieChartView.startDataAnimation(900);

        Log.i("test", "chart隐藏");


        // The animators were built in onCreate before rateText existed, so their target is bound
        // here.
        scaleXAnimator.setTarget(rateText);
        scaleYAnimator.setTarget(rateText);
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    /**
     * Stores the values even when the view is missing, so onActivityCreated and playEntrance can
     * use them later; for example, 40 shows as "40%".
     */
    public void setProgress(int progress, long elapsedTime) {
        this.progress = progress;
        this.elapsedTime = (float) elapsedTime;
        if (rateText != null) {
            rateText.setText(progress + "%");
        }

        if (bottomTextView != null) {
            // The unformatted string is the fallback if formatting the elapsed value throws.
            String bottomText = AppContext.getInstance().getString(R.string.guid_two_bottom_one);
            try {
                bottomText = AppContext.getInstance().getString(R.string.guid_two_bottom_one,
                        FileUtils.formatSize(this.elapsedTime));
            } catch (Exception ignored) {
            }
            bottomTextView.setText(bottomText);
        }
    }

    /**
     * Dereferences rateText and bottomTextView directly, relying on onCreateView having run before
     * this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rateText.setText(this.progress + "%");
        String bottomText = AppContext.getInstance().getString(R.string.guid_two_bottom_one);
        try {
            bottomText = AppContext.getInstance().getString(R.string.guid_two_bottom_one,
                    FileUtils.formatSize(this.elapsedTime));
        } catch (Exception ignored) {
        }
        bottomTextView.setText(bottomText);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast only prints a stack trace; listener stays null and attaching continues.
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

    @Override
    public void onStart() {
        super.onStart();
        // Replays the entrance each time the fragment starts, not only the first time.
        playEntrance();
    }
}
