/*
 * Lays out a list of wallpaper themes as text labels, packs them into rows by measured width,
 * groups the rows into vertical pages, and serves those pages to a view pager. The constructor
 * reads the screen width, builds every page at once through buildPages, then adds one indicator
 * dot per page to the supplied indicator layout. Row packing uses measureLabelWidth, which creates
 * a shared Paint on its first call. instantiateItem attaches a prebuilt page view to the container
 * and destroyItem detaches it, so the same page views are reused for the adapter's lifetime.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torrorex.photo.style.theme.ThemeResources;
import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.listener.PagerActionListener;
import com.torrorex.wallpaperclient.model.WallpaperTheme;
import com.torrorex.wallpaperclient.util.DisplayUtils;
import com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ChildPagerAdapter
 */
public class ChildPagerAdapter extends BasePagerAdapter {

    // 在上一级桌面的宽度（去掉两侧的留空）
    private int rowMaxWidth = 0;

    // 每个页面左右留空的大小(dp)
    private int pagePaddingDp = 12;

    // 每个标签左右的间距(dp)
    private int itemMarginDp = 4;

    // 每个标签行与行之间的距离(dp)
    private int rowMarginDp = 4;

    // 每个标签的左右内边距(dp)
    private int labelPaddingDp = 12;

    // 每个标签的高度(px)
    private int labelHeight = 0;

    // 标签文字大小(sp)
    private int labelTextSizeSp = 14;

    // 每页最多多少行
    private int maxRowItems = 4;

    Context context;
    // 页面列表
    private List<View> pages;
    // 屏幕宽度
    private int screenWidth;
    /**
     * Shared by every page, including pages opened when one fills up: pages take the container
     * width and wrap their rows vertically.
     */
    private LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // 页面指示器
    private LinearLayout indicatorLayout;

    PagerActionListener actionListener;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * Order matters here. screenWidth must be set before buildPages, which derives the usable row
     * width from it, and pages must exist before addIndicatorDots, which adds one dot per page.
     */
    public ChildPagerAdapter(Context context, List<WallpaperTheme> themes, LinearLayout indicatorLayout,
                             PagerActionListener actionListener) {
        super(context);
        this.context = context;
        this.indicatorLayout = indicatorLayout;
        this.actionListener = actionListener;
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        pages = buildPages(themes);
        addIndicatorDots();
    }

    /**
     * Created by measureLabelWidth on its first non-empty label and reused afterwards.
     * labelExtraWidth is filled in at the same moment, so both hold values only after that first
     * measurement.
     */
    private Paint textPaint;
    private int labelExtraWidth;

    /**
     * 添加页面指示器
     */
    private void addIndicatorDots() {
        LinearLayout.LayoutParams dotLayoutParam = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 5));
        dotLayoutParam.setMargins(DisplayUtils.dpToPx(context, 5), 0, DisplayUtils.dpToPx(context, 5), 0);
        // With no pages, no dots are added and the indicator layout is left unchanged.
        if (pages == null || pages.isEmpty()) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            dot.setLayoutParams(dotLayoutParam);
            // The pager opens on the first page, so only the first dot starts with the selected
            // background.
            if (i == 0) {
                dot.setBackgroundResource(ResourceIds.drawable.white_radius_label_image_selected_background_shape);
            } else {
                dot.setBackgroundResource(ResourceIds.drawable.white_radius_label_image_background_shape);
            }
            indicatorLayout.addView(dot);
        }
    }

    @Override
    public int getCount() {
        // Counts the pages built in the constructor; this is zero when the theme list was null or
        // empty.
        return pages == null ? 0 : pages.size();
    }

    /**
     * Returns the prebuilt view for this position after adding it to the container. A view can
     * have only one parent, so destroyItem must have removed it before the same position is
     * instantiated again.
     */
    public View createPage(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches page and
        // key.
        return view == object;
    }

    /**
     * 把标签构建成页面，并添加布局到pages中
     */
    private List<View> buildPages(List<WallpaperTheme> themes) {
        // Packs labels greedily. Each label's measured width is added to rowWidth, and when the
        // sum exceeds rowMaxWidth the current row is closed and that label starts a new row. For
        // example, with rowMaxWidth 1000 and widths 400, 400 and 300, the third label brings the
        // sum to 1100, so row one keeps two labels and row two starts at 300.
        List<View> pages = new ArrayList<View>();
        LinearLayout page = new LinearLayout(context);
        page.setPadding(DisplayUtils.dpToPx(context, pagePaddingDp), 0,
                DisplayUtils.dpToPx(context, pagePaddingDp), 0);
        page.setLayoutParams(pageLayoutParams);
        page.setOrientation(LinearLayout.VERTICAL);
        // For a null or empty theme list the returned list stays empty.
        if (themes != null && !themes.isEmpty()) {
            page.setVisibility(View.VISIBLE);
            // 清空所有子视图
            page.removeAllViews();
            // Computed once as the screen width minus the padding on both sides. For example, 1080
            // px minus 24 dp (72 px at density 3) leaves 1008 px.
            if (rowMaxWidth == 0) {
                rowMaxWidth = screenWidth
                        - DisplayUtils.dpToPx(context, pagePaddingDp * 2);
            }

            int itemMarginLeft = DisplayUtils.dpToPx(context, itemMarginDp);
            int itemMarginRight = DisplayUtils.dpToPx(context, itemMarginDp);
            int rowMarginTop = DisplayUtils.dpToPx(context, rowMarginDp);
            int rowMarginBottom = DisplayUtils.dpToPx(context, rowMarginDp);
            int rowWidth = 0;

            // layout is the row being filled, and counter is the number of rows already placed on
            // the current page.
            LinearLayout layout = new LinearLayout(context);
            int index = 0, count = themes.size();
            int counter = 0;
            while (index < count) {
                String theme = themes.get(index).name;
                // Themes whose name is null or empty are skipped and get no label.
                if (TextUtils.isEmpty(theme)) {
                    ++index;
                    continue;
                }
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                WallpaperLabelTextView text = new WallpaperLabelTextView(context);
                text.setWallpaperTheme(themes.get(index));
                text.setLayoutParams(param);
                text.setText(theme);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSizeSp);
                text.setPadding(DisplayUtils.dpToPx(context, labelPaddingDp), 0,
                        DisplayUtils.dpToPx(context, labelPaddingDp), 0);
                // Selected themes get the selected background and white text; the others get the
                // theme's normal background and text color.
                text.setBackgroundResource(text.getWallpaperTheme().selected ? ThemeResources
                        .selectedLabelBackground() : ThemeResources.labelBackground());
                text.setTextColor(context.getResources().getColor(text.getWallpaperTheme().selected ? ResourceIds.color.white : ThemeResources.textColor()));

                text.setWallpaperTheme(themes.get(index));
                text.setOnClickListener(new ChildLabelClickListener(this));
                // Label height is set to 30 dp on first use and then shared by every label and
                // row.
                if (labelHeight == 0) {
                    labelHeight = DisplayUtils.dpToPx(context, 30);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        labelHeight);
                layoutParams.leftMargin = itemMarginLeft;
                layoutParams.rightMargin = itemMarginRight;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                // The measured width already includes both margins and both paddings, so rowWidth
                // tracks the space each label takes in the row.
                int w = measureLabelWidth(theme);
                rowWidth += w;
                // A label wider than the whole row, arriving at an empty row, also takes this
                // branch. The empty row is then not added, and the label starts a new row by
                // itself.
                if (rowWidth > rowMaxWidth) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    }

                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            labelHeight);

                    rowLayoutParams.topMargin = rowMarginTop;
                    rowLayoutParams.bottomMargin = rowMarginBottom;

                    // 当前行已有标签时才把它加入页面，页面行数超出时另起一页
                    if (layout.getChildCount() > 0) {
                        // counter is the number of rows already on the current page. Once it
                        // reaches maxRowItems, the page is stored and this row goes onto a fresh
                        // page.
                        if (counter >= maxRowItems) {
                            pages.add(page);

                            page = new LinearLayout(context);
                            page.setPadding(DisplayUtils.dpToPx(context,
                                            pagePaddingDp), 0,
                                    DisplayUtils.dpToPx(context, pagePaddingDp),
                                    0);
                            page.setLayoutParams(pageLayoutParams);
                            page.setOrientation(LinearLayout.VERTICAL);
                            counter = 0;
                        }
                        // The closed row goes onto the current page, which is the new page if it
                        // has just rolled over. The row holding the current label is not placed
                        // yet.
                        page.addView(layout, rowLayoutParams);
                        ++counter;
                    }
                    // The overflowing label opens the next row, and rowWidth restarts from its
                    // width alone, so the next comparison counts only this row.
                    layout = new LinearLayout(context);
                    layout.addView(text, layoutParams);
                    rowWidth = w;
                    ++index;
                    continue;
                }
                layout.addView(text, layoutParams);
                ++index;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            }

            // 添加最后一行
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, labelHeight);
            // The last row gets neither a top nor a bottom margin, unlike the rows placed inside
            // the loop.
            rowLayoutParams.bottomMargin = 0;
            // The loop only ends with index equal to count, so the final row is always placed. If
            // the page already holds maxRowItems rows, that page is stored first and the row opens
            // a new one. For example, nine rows with a limit of four give pages of 4, 4 and 1
            // rows.
            if (index == count) {
                if (counter >= maxRowItems) {
                    pages.add(page);
                    page = new LinearLayout(context);
                    page.setPadding(DisplayUtils.dpToPx(context, pagePaddingDp), 0,
                            DisplayUtils.dpToPx(context, pagePaddingDp), 0);
                    page.setLayoutParams(pageLayoutParams);
                    page.setOrientation(LinearLayout.VERTICAL);
                    counter = 0;
                }
                page.addView(layout, rowLayoutParams);
            }
            // counter is never negative, so the page holding the final row is always appended.
            if (counter >= 0) {
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * 测量每个标签的宽度
     */
    private int measureLabelWidth(String label) {
        // Returns 0 for an empty label. Otherwise the width is the text advance plus two item
        // margins plus two label paddings. For example, at density 3, text measuring 100 px adds
        // 24 px of margin and 72 px of padding, giving 196 px.
        int width = 0;
        if (!TextUtils.isEmpty(label)) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTextSize(DisplayUtils.spToPx(context,
                        labelTextSizeSp));
                labelExtraWidth = (DisplayUtils.dpToPx(context, itemMarginDp)) * 2;
            }
            width = (int) textPaint.measureText(label, 0, label.length());
            width += labelExtraWidth + DisplayUtils.dpToPx(context, labelPaddingDp) * 2;
        }
        return width;
    }
}
