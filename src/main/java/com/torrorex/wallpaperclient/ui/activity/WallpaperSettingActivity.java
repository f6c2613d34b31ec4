/*
 * Settings screen with a single Wi-Fi switch. onCreate binds the views and shows the switch icon
 * for the state WifiSettingsUtils reports. Tapping the row or the icon flips that state, and
 * onCreate ends by restyling the screen through ThemeResources.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.style.theme.ThemeResources;
import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.utils.WifiSettingsUtils;

/**
 * 壁纸设置界面
 */
public class WallpaperSettingActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleView;

    private LinearLayout wifiLayout;
    private ImageView switchIcon;

    private ImageView iconView;

    private TextView wifiTitleView;
    private TextView declareTitleView;
    private TextView declareContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_wallpaper_setting);

        // 初始化
        rootLayout = (RelativeLayout) findViewById(ResourceIds.id.layout_root);
        titleLayout = (RelativeLayout) findViewById(ResourceIds.id.title_layout);
        backButton = (ImageView) findViewById(ResourceIds.id.wallpaper_client_iv_left);
        titleView = (TextView) findViewById(ResourceIds.id.wallpaper_client_tv_title);

        wifiLayout = (LinearLayout) findViewById(ResourceIds.id.layout_wifi_setting);
        switchIcon = (ImageView) findViewById(ResourceIds.id.iv_right);

        iconView = (ImageView) findViewById(ResourceIds.id.iv_icon);

        wifiTitleView = (TextView) findViewById(ResourceIds.id.tv_wifi_title);

        declareTitleView = (TextView) findViewById(ResourceIds.id.tv_declare_title);
        declareContentView = (TextView) findViewById(ResourceIds.id.tv_declare_content);

        // 绑定监听
        backButton.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        switchIcon.setOnClickListener(this);

        // 设计UI样式
        titleLayout.setBackgroundColor(getResources().getColor(ResourceIds.color.white));
        // This back icon is replaced when applyTheme runs at the end of onCreate and sets the
        // theme's back icon.
        backButton.setImageResource(ResourceIds.drawable.btn_back_selector);
        titleView.setText(ResourceIds.string.title_wallpaper_setting);

        // The icon is set from the stored state rather than a default, so the switch matches the
        // setting whenever the screen opens.
        boolean isEnabled = WifiSettingsUtils.isEnabled(activityContext);
        switchIcon
                .setImageResource(isEnabled ? ResourceIds.drawable.ic_on
                        : ResourceIds.drawable.ic_off);

        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // The row and its icon share one branch, so tapping either toggles the same setting.
        if (v.getId() == ResourceIds.id.wallpaper_client_iv_left) {
            onBackPressed();
        } else if (v.getId() == ResourceIds.id.layout_wifi_setting
                || v.getId() == ResourceIds.id.iv_right) {
            toggleWifi();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reads the current state, writes its inverse and sets the icon from that same inverse value
     * without reading the setting back; e.g. a stored true becomes false and the icon shows
     * ic_off.
     */
    private void toggleWifi() {
        boolean isEnabled = WifiSettingsUtils.isEnabled(activityContext);
        WifiSettingsUtils.setEnabled(activityContext, !isEnabled);
        switchIcon.setImageResource(!isEnabled ? ResourceIds.drawable.ic_on : ResourceIds.drawable.ic_off);
    }

    /**
     * Loads theme resources before applying them to the background, header, Wi-Fi row and text;
     * the title, Wi-Fi title and declaration title take the primary text style, and the
     * declaration body takes the secondary one.
     */
    private void applyTheme() {
        ThemeResources.load(activityContext);

        ThemeResources.applyBackground(activityContext, rootLayout);
        ThemeResources.applyHeader(activityContext, titleLayout);// 标题框
        ThemeResources.applyItemBackgrounds(activityContext, new View[]{wifiLayout});//wifi布局
        ThemeResources.applyPrimaryText(activityContext, new TextView[]{titleView // 标题
                ,wifiTitleView, declareTitleView});

        ThemeResources.applySecondaryText(activityContext, new TextView[]{declareContentView});

        backButton.setImageResource(ThemeResources.getBackIcon());//返回箭头
        iconView.setImageResource(ThemeResources.getIconResource());
    }
}
