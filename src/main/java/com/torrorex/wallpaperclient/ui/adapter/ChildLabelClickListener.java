package com.torrorex.wallpaperclient.ui.adapter;

import android.view.View;

import com.torrorex.photo.style.theme.ThemeResources;
import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.model.WallpaperTheme;
import com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView;

/**
 * A theme label tapped: it toggles its theme's selected flag, redraws itself in the new state and
 * tells the pager's action listener.
 */
public class ChildLabelClickListener implements View.OnClickListener {
    private final ChildPagerAdapter adapter;

    public ChildLabelClickListener(ChildPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof WallpaperLabelTextView)) {
            return;
        }
        WallpaperLabelTextView label = (WallpaperLabelTextView) v;
        WallpaperTheme theme = label.getWallpaperTheme();
        if (theme == null) {
            return;
        }
        theme.selected = !theme.selected;
        label.setBackgroundResource(theme.selected ? ThemeResources.selectedLabelBackground()
                : ThemeResources.labelBackground());
        label.setTextColor(v.getResources().getColor(theme.selected ? ResourceIds.color.white
                : ThemeResources.textColor()));
        if (adapter.actionListener != null) {
            adapter.actionListener.onThemeClick(theme);
        }
    }
}
