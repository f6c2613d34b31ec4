/*
 * Home screen of the decorate feature. A drawer holds a menu list, and a start button opens the
 * system content picker for JPEG images. The chosen Uri is resolved to a file path in
 * onActivityResult and handed to DecorateActivity, or a toast is shown when no path can be
 * resolved.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.decorate.ResourceIds;
import com.torrorex.photo.decorate.ui.adapter.MenuAdapter;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.decorate.utils.UriUtils;

public class DecorateHomeActivity extends BaseActivity
        implements DrawerLayout.DrawerListener, View.OnClickListener, MenuAdapter.MenuItemListener {

    /**
     * Both request codes lead to the same handling in onActivityResult; only the code sent depends
     * on the SDK level.
     */
    private static final int REQUEST_CODE_KITKAT = 2;
    private static final int REQUEST_CODE_PICK = 4;

    TextView startButton;
    DrawerLayout drawerLayout;
    private View leftMenuView;
    private TextView appNameText;
    private RecyclerView menuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.home_activity_layout);
        bindViews();
    }

    private void bindViews() {
        startButton = (TextView) findViewById(ResourceIds.id.start_make_tv);
        startButton.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(ResourceIds.id.drawer_view);
        // The scrim is the colour drawn over the main content while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(ResourceIds.color.black_tran_38));
        // Registers this activity for the slide callbacks that keep the menu in front.
        drawerLayout.setDrawerListener(this);
        setupMenu();
    }

    private void setupMenu() {
        leftMenuView = findViewById(ResourceIds.id.left_menu_layout);
        appNameText = (TextView) findViewById(ResourceIds.id.menu_app_name_tv);
        menuList = (RecyclerView) findViewById(ResourceIds.id.menu_list_rv);
        menuList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items change.
        menuList.setHasFixedSize(true);
        menuList.setAdapter(new MenuAdapter(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.id.start_make_tv) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only the JPEG MIME type is requested, and CATEGORY_OPENABLE restricts results to content
        // that can be opened as a stream.
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, REQUEST_CODE_KITKAT);
        } else {
            startActivityForResult(intent, REQUEST_CODE_PICK);
        }
    }

    private void openEditor(String imagePath) {
        // TextUtils.isEmpty covers both null and "", so a Uri that UriUtils cannot resolve ends in
        // the toast.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.show(this, ResourceIds.string.decorate_pic_empty_tip);
        } else {
            Intent intent = new Intent(this, DecorateActivity.class);
            // DecorateActivity reads the path under the "user_pic_path" key.
            intent.putExtra("user_pic_path", imagePath);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without data is ignored silently.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_KITKAT:   // 4.4以上选择图片
                case REQUEST_CODE_PICK:     // 4.4以下选择图片
                    openEditor(UriUtils.getPath(this, data.getData()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Runs on every slide step so the menu stays above the other children while it is dragged;
        // requestLayout applies the new child order.
        drawerLayout.bringChildToFront(leftMenuView);
        drawerLayout.requestLayout();
    }

    @Override
    public void onDrawerOpened(View drawerView) {}

    @Override
    public void onDrawerClosed(View drawerView) {}

    @Override
    public void onDrawerStateChanged(int newState) {}

    @Override
    public void onMenuSelected(int position) {
        // Every position falls to default, so no selection has an effect.
        switch (position) {
            default:
                break;
        }
    }
}
