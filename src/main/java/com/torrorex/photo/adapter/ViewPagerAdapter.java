/*
 * Pages a fixed list of prebuilt views, and wires controls on the last page. These are a check
 * area tied to an image toggle, a white button and a black button, each given a listener that
 * receives this adapter. enterMainActivity applies the check option when enableCheck is set,
 * stores the night-mode flag, starts MainActivity_2, finishes the current activity and plays a
 * fade transition. Each page view serves as its own key, since instantiateItem returns the view it
 * added.
 */
package com.torrorex.photo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity_2;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils2;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;
    private Activity activity;
    /**
     * Decides both whether the toggle starts enabled and whether enterMainActivity applies the
     * check option.
     */
    boolean enableCheck = true;

    public ViewPagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The ids are looked up on the container, after the page has been added, so they resolve
        // from the views currently attached to the pager.
        if (position == pages.size()-1) {
            View layoutLook = container.findViewById(R.id.layout_check);
            ImageView ivCb = (ImageView) container.findViewById(R.id.iv_cb);
            Button btnWhite = (Button) container.findViewById(R.id.btn_white);
            Button btn = (Button) container.findViewById(R.id.btn_black);
            // The toggle's enabled state reflects enableCheck at the moment the last page is
            // built, not later changes.
            ivCb.setEnabled(enableCheck);
            layoutLook.setOnClickListener(new LookHandler(this, ivCb));
            btnWhite.setOnClickListener(new CancelClickListener(this));
            btn.setOnClickListener(new LookLoadTask(this));
        }
        return pages.get(position);
    }

    final void enterMainActivity(boolean b) {
        if (enableCheck) {
            MediaUtils2.applyCheckOption(activity);
        }
        // The night-mode flag is set before MainActivity_2 is launched.
        FileUtil.setNightMode(b);
        Intent startIntent = new Intent(activity, MainActivity_2.class);
        activity.startActivity(startIntent);
        // Finishing removes this activity from the back stack. overridePendingTransition then
        // replaces the default animation with a fade, since it is called right after startActivity
        // and finish.
        activity.finish();
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
