/*
 * Base FrameLayout for fast-scroller section indicators. The constructor inflates either the
 * layout named by the first AbsSectionIndicator attribute or the subclass default, then creates a
 * progress helper. On the first layout it builds a ScrollMapper over the range from 0 to the
 * parent's height minus the indicator's own height. setProgress maps a scroll fraction through
 * that mapper to set the Y position. Subclasses supply the layout, the colours and how a section
 * is shown.
 */
package com.torrorex.photo.view.recyclerfastscroller.sectionindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.view.recyclerfastscroller.scroll.ScrollRange;
import com.torrorex.photo.view.recyclerfastscroller.scroll.mapping.ScrollMapper;
import com.torrorex.photo.view.recyclerfastscroller.sectionindicator.progress.IndicatorProgressHelper;

public abstract class AbsSectionIndicator<T> extends FrameLayout implements SectionIndicator<T> {
    private static final int[] styleableAttrs = R.styleable.AbsSectionIndicator;
    private IndicatorProgressHelper progressHelper;
    private ScrollMapper positionMapper;

    public AbsSectionIndicator(Context context) {
        this(context, null);
    }

    public AbsSectionIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsSectionIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray viewStyle = getContext().getTheme().obtainStyledAttributes(attrs, styleableAttrs, 0, 0);

        try {
            int defaultLayoutId = getDefaultLayoutId();
            // Index 0 of the styleable array; when the attribute is absent, the subclass's default
            // layout is used.
            int layoutId = viewStyle.getResourceId(0, defaultLayoutId);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is true, so the inflated views become children of this indicator.
            layoutInflater.inflate(layoutId, this, true);
        } finally {
            // Recycled in finally, so the TypedArray is released even if inflation throws.
            viewStyle.recycle();
        }

        progressHelper = new IndicatorProgressHelper(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Built only once. Example: a 1000px parent and a 100px indicator give a range of 0 to
        // 900, and later size changes do not rebuild it.
        if (positionMapper == null) {
            float scrollerHeightDiff = ((ViewGroup) getParent()).getHeight() - getHeight();
            ScrollRange scrollRange = new ScrollRange(0.0F, scrollerHeightDiff);
            positionMapper = new ScrollMapper(scrollRange);
        }
    }

    protected abstract void applyBackgroundColor(int color);

    protected abstract int getDefaultLayoutId();

    protected abstract int getDefaultBackgroundColor();

    @Override
    public abstract void setSection(T section);

    @Override
    public void setProgress(float fraction) {
        // Needs a prior layout pass, since positionMapper is assigned only in onLayout.
        setY(positionMapper.map(fraction));
    }

    @Override
    public void setProgressFraction(float progressFraction) {
        // Passed straight to the helper created in the constructor.
        progressHelper.setProgressFraction(progressFraction);
    }
}
