/*
 * Shows a screen with a header bar, an empty media grid and a back button that finishes the
 * activity. onCreate sets the layout, injects the views, hides the right-hand header controls and
 * pads the grid with blank header and footer rows. It then attaches an adapter over an empty list.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FakeAdapter;
import com.torrorex.photo.dialog.LoadingDialog;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

/**
 * 伪装的隐藏文件页面，列表始终为空
 */
public class FakeActivity extends BaseActivity {
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.gv_hide)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;

    private FakeAdapter adapter;
    LockSettings appSettings;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);
        // Must follow setContentView: the injector looks the ids up in the activity's content, and
        // any missing view makes injection fail.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.btn_hide);
        // Adds a blank row, screen width by 48dp, above the first and below the last grid item.
        // The footer reuses the header's params object, so both rows get the same size.
        View headView = new View(activityContext);
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48.0F));
        headView.setLayoutParams(headerParams);
        gridView.addHeaderView(headView);
        View footView = new View(activityContext);
        footView.setLayoutParams(headerParams);
        gridView.addFooterView(footView);

        appSettings = PasswordManager.getSettings();
        loadingDialog = new LoadingDialog(activityContext);
        applyDayNightBackground(layoutHeader);

        // A fresh empty list, so the grid shows nothing but the two spacer rows.
        ArrayList<MediaItem> items = new ArrayList<>();
        adapter = new FakeAdapter(activityContext, items);
        gridView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_left})
    public void onclick() {
        finish();
    }
}
