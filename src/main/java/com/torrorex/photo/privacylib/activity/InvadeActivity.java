/*
 * Shows the files found in the directory given by FileUtil.getInvadeDir as a grid and lets the
 * user delete all of them at once. onCreate builds the header, adapter and file manager, then
 * loadFiles scans the directory into items. The right-hand header text selects every item and
 * opens a delete dialog, and startOperation runs a DeleteOperation over that same items list. The
 * operation's callbacks drive a progress dialog, redraw the grid and toggle the empty layout.
 * Tapping an item opens MediaPagerActivity over the whole list.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.privacylib.EventHub;
import com.torrorex.photo.privacylib.PrivacyResources;
import com.torrorex.photo.privacylib.adapter.InvadeAdapter;
import com.torrorex.photo.privacylib.manager.PrivacyFileManager;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.task.DeleteOperation;
import com.torrorex.photo.privacylib.task.PrivacyOperation;
import com.torrorex.photo.privacylib.util.FileUtil;
import com.torrorex.photo.privacylib.util.ToastUtil;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 入侵者界面
 *
 */
public class InvadeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PrivacyOperation.OperationCallback {

    /**
     * Tag given to DeleteOperation; the callbacks in this class do not check it.
     */
    private final static String DELETE_TAG = "del_photo";

    LinearLayout headerLayout;
    RelativeLayout emptyLayout;
    GridViewWithHeaderAndFooter gridView;
    ImageView backButton;
    ImageView rightIcon;
    TextView rightText;
    TextView titleView;

    private InvadeAdapter adapter;
    private List<MediaItem> items;
    PrivacyFileManager fileManager;
    private PrivacyOperation operation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventHub.getInstance().register(this);
        setContentView(PrivacyResources.PrivacyLayoutIds.activity_invade);
        emptyLayout = (RelativeLayout) findViewById(PrivacyResources.PrivacyViewIds.layout_empty);
        gridView = (GridViewWithHeaderAndFooter) findViewById(PrivacyResources.PrivacyViewIds.invade_gridview);
        headerLayout = (LinearLayout) findViewById(PrivacyResources.PrivacyViewIds.layout_header);
        backButton = (ImageView) findViewById(PrivacyResources.PrivacyViewIds.iv_left);
        titleView = (TextView) findViewById(PrivacyResources.PrivacyViewIds.tv_title);
        rightText = (TextView) findViewById(PrivacyResources.PrivacyViewIds.tv_right);
        rightIcon = (ImageView) findViewById(PrivacyResources.PrivacyViewIds.iv_right);

        backButton.setImageResource(PrivacyResources.PrivacyDrawableIds.btn_back_selector);
        backButton.setOnClickListener(this);

        rightIcon.setVisibility(View.GONE);
        rightText.setText(PrivacyResources.PrivacyStringIds.invade_empty);
        rightText.setOnClickListener(this);

        titleView.setText(PrivacyResources.PrivacyStringIds.invade_text);
        // items is still null at this point; loadFiles later hands the real list over through
        // setData.
        adapter = new InvadeAdapter(context, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        fileManager = new PrivacyFileManager(context);
        setHeaderViews(headerLayout);
        loadFiles();
    }

    /**
     * Each call replaces items with a fresh list, and every file becomes a MediaItem with fixed
     * values apart from its name, path, size and modification time. An existing but empty
     * directory shows the empty layout, while a missing directory shows nothing.
     */
    public void loadFiles() {
        items = new ArrayList<MediaItem>();
        File path = new File(FileUtil.getInvadeDir(context));
        MediaItem item;
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    item = new MediaItem(0L, "image/png", file.getName(), "", file.getAbsolutePath(), file.length(),
                            file.lastModified(), 1);
                    items.add(item);
                    adapter.setData(items);
                }
            } else
                emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PrivacyResources.PrivacyViewIds.iv_left) {
            finish();
        } else if (id == PrivacyResources.PrivacyViewIds.tv_right) {
            deleteSelected();
        }
    }

    /**
     * Selects every item rather than a user-chosen subset. It counts type 1 as photos and anything
     * else as videos, then passes the first item to the dialog. An empty list only shows a toast.
     */
    void deleteSelected() {
        if (items.size() > 0) {
            int photoCount = 0, videoCount = 0;
            for (MediaItem i : items) {
                i.selected = true;
                if (i.type == 1) {
                    photoCount++;
                } else {
                    videoCount++;
                }
            }

            MediaItem item = items.get(0);
            if (item != null) {
                fileManager.showDeleteDialog(photoCount, videoCount, item, true, false, new DeleteResultCallback(this));
            }
        } else {
            ToastUtil.show(context, PrivacyResources.PrivacyStringIds.tip_select_one);
        }
    }

    /**
     * Cancels and drops any running operation; called before a new one starts and from onDestroy.
     */
    final void cancelOperation() {
        if (operation != null) {
            operation.cancel();
            operation = null;
        }
    }

    final void startOperation() {
        cancelOperation();
        // The operation receives the list itself and its current size as the number of items to
        // process.
        operation = new DeleteOperation(context, DELETE_TAG, items, items.size());
        operation.setCallback(this);
        operation.start();
    }

    @Override
    public void onTaskStarted(String taskTag) {
        // Opens the progress dialog that onTaskProgress later updates.
        fileManager.showDialog(new RefreshCallback(this), null, true);
    }

    // 进度更新
    @Override
    public void onTaskProgress(String taskTag, Object... args) {
        // args[0] must be an Integer; any other type throws ClassCastException.
        int progress = (Integer) args[0];
        fileManager.updateProgress(progress);
    }

    @Override
    public void onTaskFinished(String taskTag) {
        // items is the list handed to the operation, so the grid is redrawn and the empty layout
        // follows the list's current size.
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskUpdated(String taskTag) {
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Sends the tapped position, privacy_type 2 and the whole list; the Serializable cast
        // holds for the ArrayList that loadFiles builds.
        Intent intent = new Intent(context, MediaPagerActivity.class);
        intent.putExtra("position", arg2);
        intent.putExtra("privacy_type", 2);
        intent.putExtra("privacy_data", (Serializable) items);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        beforeResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the EventHub registration made in onCreate.
        EventHub.getInstance().unregister(this);
        cancelOperation();
        super.onDestroy();
    }
}
