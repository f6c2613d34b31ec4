/*
 * Runs a full-screen guide of five pages in a ViewPager. Four pages come from createPage and carry
 * a holder tag with their image and text; the fifth is a plain view. Indicator dots are the child
 * views of the dot layout, one per page, and the disabled dot marks the current page. Selecting a
 * page hides the system UI, moves the disabled dot, hides the dot row on the last page and fades
 * in that page's image over 800 ms. Scrolling cross-fades the two visible pages, and onCreate
 * writes false under the guide flag key in private preferences.
 */
package com.ralralia.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private List<View> pages;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ImageView[] indicators;
	LayoutInflater inflater;
	View rootView;
	LinearLayout indicatorLayout;
	private AnimationSet fadeAnimation;
	private int currentPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getLayoutInflater();
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_guide,
				null);

		// rootView is kept so that onPageSelected can hide the system UI on it.
		setContentView(rootView);
		// initPages must run first, because initIndicators sizes its dot array from pages.
		initPages();
		initIndicators();
		
		// Animation
		AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
		fade.setDuration(800);
		// One set is built here and reused on every page change; passing true makes the linear
		// interpolator apply to the fade inside it.
		fadeAnimation = new AnimationSet(true);
		fadeAnimation.addAnimation(fade);
		fadeAnimation.setInterpolator(new LinearInterpolator());

		// The flag is written as soon as the guide opens, before any page has been viewed.
		getSharedPreferences("default_sp_file_name", Context.MODE_PRIVATE).edit().putBoolean("guide_enter_flag_name", false).apply();
	}

	private void initPages() {
		inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(createPage(R.layout.what_new_one));
		pages.add(createPage(R.layout.what_new_two));
		pages.add(createPage(R.layout.what_new_three));
		pages.add(createPage(R.layout.what_new_four));

		View yes = inflater.inflate(R.layout.what_new_five, null);

		pages.add(yes);

		pagerAdapter = new ViewPagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The holder tag lets startPageAnimation find the page image later; the fifth page has no tag,
	 * so getTag returns null for it.
	 */
	private View createPage(int id) {
		GuidePageHolder holderp = null;
		View view = inflater.inflate(id, null);
		holderp = new GuidePageHolder();
		holderp.image = (ImageView) view.findViewById(R.id.iv_help);
		holderp.text = view.findViewById(R.id.tv_help);
		view.setTag(holderp);
		return view;
	}

	class GuidePageHolder {
		ImageView image;
		View text;
	}

	private void initIndicators() {
		indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		// The dot layout needs at least as many children as there are pages (five), each one an
		// ImageView, or setEnabled below is called on null.
		indicators = new ImageView[pages.size()];

		// 循环取得小点图片
		for (int i = 0; i < pages.size(); i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
		}

		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	/**
	 * 设置当前的引导页
	 */

	private void selectPage(int page) {
		// Skips out-of-range indexes and the page that is already current, so the swap below never
		// disables and then re-enables the same dot.
		if (page < 0 || page > pages.size() - 1 || currentPage == page) {
			return;
		}
		// Only the last page, index 4 of five, hides the dot row.
		indicatorLayout.setVisibility((page == pages.size() - 1) ? View.GONE
				: View.VISIBLE);
		indicators[page].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = page;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		Log.d("demo4", position + "|" + positionOffset + "|"
				+ positionOffsetPixels);
		// position is the left page of the visible pair, and positionOffset runs from 0 to 1 as
		// the next page slides in; at 0.3 the left page has alpha 0.7 and the next page 0.3. The
		// last page has no next page, hence the bound check.
		pages.get(position).setAlpha(1 - positionOffset);

		if (position + 1 < pages.size()) {
			pages.get(position + 1).setAlpha(positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {
		hideSysUI(rootView);
		selectPage(position);
		startPageAnimation(position);
	}

	/**
	 * 到下一张是，开启动画
	 */
	private void startPageAnimation(int position) {

		// The last page gets no fade; it also has no holder tag.
		if (pages.size() - 1 == position) {
			return;
		}
		int res = R.drawable.help1;
		switch (position) {
		case 0:
			res = R.drawable.help1;
			break;
		case 1:
			res = R.drawable.help2;
			break;
		case 2:
			res = R.drawable.help3;
			break;
		case 3:
			res = R.drawable.help4;
			break;

		default:
			break;
		}
		GuidePageHolder holderk = (GuidePageHolder) pages.get(position)
				.getTag();
		if (holderk != null) {
			// Clearing first makes a page that is selected again replay the fade from alpha 0.
			holderk.image.clearAnimation();
			holderk.image.startAnimation(fadeAnimation);
		}
	}

	public static void hideSysUI(View view) {
		try {
			// Acts only when no system UI flags are set (0, View.VISIBLE), and any exception is
			// swallowed.
			if (view != null && view.getSystemUiVisibility() == View.VISIBLE) {
				view.setSystemUiVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}
	}
}
