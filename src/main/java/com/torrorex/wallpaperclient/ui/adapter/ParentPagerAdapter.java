/*
 * Serves one page per wallpaper category to an outer pager. Each page is inflated from a layout
 * that holds a nested child pager and its indicator strip. Each instantiation builds a new
 * ChildPagerAdapter for that category's themes. It sets that adapter on the nested pager along
 * with a touch listener and a page-change listener, and both listeners receive this adapter.
 * getPageTitle supplies the category name as the page title.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.listener.PagerActionListener;
import com.torrorex.wallpaperclient.model.WallpaperCategory;
import com.torrorex.wallpaperclient.model.WallpaperTheme;
import com.torrorex.wallpaperclient.ui.view.MyViewPager;

import java.util.List;

/**
 * @ClassName ParentPagerAdapter
 */
public class ParentPagerAdapter extends BasePagerAdapter {
    private Context context;

    // 所有目录列表
    private List<WallpaperCategory> categories;

    private PagerActionListener actionListener;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public ParentPagerAdapter(Context context, List<WallpaperCategory> categories, PagerActionListener actionListener) {
        super(context);
        this.context = context;
        this.categories = categories;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * A new view is inflated on every call, so returning to a page rebuilds its child adapter and
     * label pages. The view's id is set to the page position.
     */
    public View createPage(ViewGroup container, int position) {
        View layoutView = inflater.inflate(
                ResourceIds.layout.item_parent_page, null);
        layoutView.setId(position);
        WallpaperCategory category = categories.get(position);
        MyViewPager childViewPager = (MyViewPager) layoutView
                .findViewById(ResourceIds.id.child_view_pager);
        bindChildPager(childViewPager,
                (LinearLayout) layoutView.findViewById(ResourceIds.id.layout_page_images), category.themes);
        container.addView(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layoutView;
    }

    private void bindChildPager(MyViewPager childViewPager,
                                LinearLayout indicatorLayout, List<WallpaperTheme> labels) {
        ChildPagerAdapter adapter = new ChildPagerAdapter(context, labels, indicatorLayout, actionListener);
        childViewPager.setAdapter(adapter);
        childViewPager.setOnTouchListener(new PagerTouchListener(this, childViewPager));
        // The page-change listener gets the same indicator layout that the child adapter filled
        // with dots.
        childViewPager.addOnPageChangeListener(new PageChangeListener(this,
                indicatorLayout));
    }

    float lastX, lastY, downX, downY;
    boolean swipEnabled = true;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects a position below getCount, so categories is not null when the pager calls this.
        return categories.get(position).name;
    }
}
