/*
 * Shows a five-page swipeable introduction in a ViewPager, cross-fading neighbouring pages by the
 * scroll offset while the user drags. The first four pages carry a holder tag whose help image
 * fades in when that page is selected; the fifth page has no tag. A row of indicator dots marks
 * the current page by disabling its dot, and the row is hidden on the last page.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.ViewPagerAdapter;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    View rootView;

    DisplayImageOptions imageLoader;

    LayoutInflater inflater;

    private ViewPager viewPager;

    private List<View> pages;

    LinearLayout indicatorLayout;

    private ImageView[] indicators;

    private int currentPage;

    private ViewPagerAdapter pagerAdapter;

    private AnimationSet fadeAnimation; // 用于启动动画

    /**
     * Tagged onto each of the first four page views so startPageAnimation can find the help image
     * without looking up the view again.
     */
    class HelpViewHolder {

        ImageView helpImage;

        View helpText;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        installUiVisibilityListener();
        getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_guide, null);
        setContentView(rootView);

        imageLoader = ImageOptions.thumbnailOptions();

        // 初始化页面
        initPages();

        // 初始化指示器
        initIndicators();

        // One 800 ms linear fade from transparent to opaque, shared by every page's help image.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(800);
        fadeAnimation = new AnimationSet(true);
        fadeAnimation.addAnimation(animation);
        fadeAnimation.setInterpolator(new LinearInterpolator());

    }

    private void initPages() {
        inflater = LayoutInflater.from(this);

        // 将要分页显示的View装入数组中
        pages = new ArrayList<View>();
        pages.add(createPageView(R.layout.what_new_one));
        pages.add(createPageView(R.layout.what_new_two));
        pages.add(createPageView(R.layout.what_new_three));
        pages.add(createPageView(R.layout.what_new_four));
        // The last page is inflated without a holder tag, so no fade is ever started for it.
        pages.add(inflater.inflate(R.layout.what_new_five, null));
        pagerAdapter = new ViewPagerAdapter(pages, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // One page is kept alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1); // 设置viewpager保留界面
        // 不被回收的个数
        viewPager.setAdapter(pagerAdapter);// 设置适配器
        viewPager.setOnPageChangeListener(this);// 设置监听，主要是设置点点的背景
    }

    private View createPageView(int layoutRes) {
        View v = inflater.inflate(layoutRes, null);
        HelpViewHolder holder = new HelpViewHolder();
        holder.helpImage = (ImageView) v.findViewById(R.id.iv_help);
        holder.helpText = v.findViewById(R.id.tv_help);
        v.setTag(holder);
        return v;
    }

    private void initIndicators() {
        indicatorLayout = (LinearLayout) findViewById(R.id.ll);

        // The dots are the existing children of the ll layout, one per page, so the layout needs
        // at least five ImageView children. Fewer fail on the cast or on setEnabled.
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentPage = 0;
        // A disabled dot marks the current page; every other dot stays enabled.
        indicators[currentPage].setEnabled(false);
    }

    private void updateIndicators(int position) {
        // Out-of-range positions and the page that is already current are ignored, so the old dot
        // is never re-enabled by mistake.
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }

        // 最后一页隐藏 indicators
        indicatorLayout.setVisibility(position == pages.size() - 1 ? View.GONE : View.VISIBLE);

        indicators[position].setEnabled(false);
        indicators[currentPage].setEnabled(true);

        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.d("demo4", arg0 + "|" + arg1 + "|" + arg2);
        View rootView = pages.get(arg0);
        rootView.setAlpha(1 - arg1);
        if (arg0 + 1 < pages.size()) {
            rootView = pages.get(arg0 + 1);
            rootView.setAlpha(arg1);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        ViewUtils.refresh(rootView);
        updateIndicators(arg0);
        startPageAnimation(arg0);
    }

    private void startPageAnimation(int position) {
        // The last page is skipped. Any other position, including the default case, uses the
        // page's holder tag and does nothing when that tag is missing.
        if (position != pages.size() - 1) {
            switch (position) {
                default:
                case 0:
                case 1:
                case 2:
                case 3: {
                    HelpViewHolder holder = (HelpViewHolder) pages.get(position).getTag();
                    if (null != holder) {
                        // The same AnimationSet is shared across pages, so any running animation
                        // on this image is cleared before the fade restarts from transparent.
                        holder.helpImage.clearAnimation();
                        // 运动图渐变 fadeAnimation
                        holder.helpImage.startAnimation(fadeAnimation);
                    }
                    break;
                }
            }
        }
    }
}
