/*
 * Section indicator for date-grouped media. It shows the title of a group's first media item as
 * the indicator text and sets that text to grey each time the section changes.
 */
package com.torrorex.photo.view.recyclerfastscroller.sectionindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.torrorex.photo.R;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.recyclerfastscroller.sectionindicator.title.SectionTitleIndicator;

public class DateMediaInfoSectionTitleIndicator extends SectionTitleIndicator<DateGroup> {

    public DateMediaInfoSectionTitleIndicator(Context context) {
        super(context);
    }

    public DateMediaInfoSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateMediaInfoSectionTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(DateGroup section) {
        // Requires a non-empty group whose first element is a MediaItem; get(0) on an empty list
        // throws.
        setTitleText(((MediaItem) section.getItems().get(0)).title);
        // The colour is reapplied on every section change rather than once at construction.
        setIndicatorTextColor(getResources().getColor(R.color.grey));
    }
}
