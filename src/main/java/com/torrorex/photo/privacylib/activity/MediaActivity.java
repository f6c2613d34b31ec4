/*
 * Shows media as a selectable grid with a folder picker, then acts on the selection according to
 * the privacy_type extra. Type 0 runs a HideOperation, type 1 a FakeOperation, and type 3 turns
 * the add button into a collage launcher that sends two to five selected image paths to
 * CollageActivity. onCreate wires the views and adapters and starts LoadPicturesTask on a plain
 * thread, and folder taps reload items through FolderLoadTask. Selection lives in each MediaItem's
 * selected flag, which refreshSelection recounts to drive the badge over the add button and the
 * select-all toggle. Operation callbacks update progress, redraw the grid and close the screen
 * once nothing remains.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.collagewiz.ui.activity.CollageActivity;
import com.torrorex.photo.privacylib.EventHub;
import com.torrorex.photo.privacylib.PrivacyResources;
import com.torrorex.photo.privacylib.adapter.FolderAdapter;
import com.torrorex.photo.privacylib.adapter.MediaAdapter;
import com.torrorex.photo.privacylib.manager.PrivacyFileManager;
import com.torrorex.photo.privacylib.model.FolderItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.task.FakeOperation;
import com.torrorex.photo.privacylib.task.HideOperation;
import com.torrorex.photo.privacylib.task.PrivacyOperation;
import com.torrorex.photo.privacylib.util.ActivityUtil;
import com.torrorex.photo.privacylib.util.DensityUtil;
import com.torrorex.photo.privacylib.util.DisplayUtil;
import com.torrorex.photo.privacylib.util.ListViewUtil;
import com.torrorex.photo.privacylib.util.StringUtil;
import com.torrorex.photo.privacylib.util.ToastUtil;
import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径文件夹展示界面
 *
 */
public class MediaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PrivacyOperation.OperationCallback {
    /**
     * Set only in openLock, before LockActivity starts, and cleared in onDestroy, so it is
     * non-null only between those points.
     */
    public static BaseActivity instance;

    LinearLayout headerLayout, catalogLayout;
    private ImageView backButton, rightIcon, catalogIcon;
    TextView titleView;
    private TextView rightText;
    private Button addButton;
    ListView folderList;
    GridViewWithHeaderAndFooter gridView;
    private RelativeLayout addPrivacyLayout;
    private TextView selectedCountText;

    /**
     * Read once from the privacy_type extra, defaulting to 0. Values 0 and 1 choose the operation
     * in startOperation, and 3 switches to collage mode.
     */
    int privacyType;
    PrivacyFileManager fileManager;

    /**
     * True while the folder list is open; the add button is unclickable for that time.
     */
    boolean folderShown;
    MediaAdapter mediaAdapter;
    FolderAdapter folderAdapter;

    /**
     * Tracks whether every item is selected; the right-hand text toggles it and refreshSelection
     * recomputes it.
     */
    private boolean allSelected;

    List<MediaItem> items = new ArrayList<MediaItem>();
    List<FolderItem> folders = new ArrayList<FolderItem>();
    private List<MediaItem> selectedItems = new ArrayList<MediaItem>();
    /**
     * Rebuilt on each add-button tap from the selected flags; its size tells the operation how
     * many items to process.
     */
    private List<MediaItem> pendingItems = new ArrayList<MediaItem>();

    private PrivacyOperation operation;

    private boolean resetPending = false;
    /**
     * Guards the one-time text measurement in onWindowFocusChanged.
     */
    private boolean buttonTextMeasured = false;
    float buttonTextWidth = 0;
    /**
     * Last remaining count reported as args[1] by a hide or fake operation; onTaskFinished closes
     * the screen when it is zero.
     */
    int remainingCount = 0;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1024 is posted 300 ms after the window loses focus. Message 1025 expects a
        // folder name String in obj and shows it as the title.
        switch (msg.what) {
            case 1024:
                resetSelectionText();
                break;
            case 1025:
                String title = (String) msg.obj;
                titleView.setText(StringUtil.toDisplayName(context, title));
                titleView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventHub.getInstance().register(this);
        setContentView(PrivacyResources.PrivacyLayoutIds.activity_media);

        privacyType = getIntent().getIntExtra("privacy_type", 0);

        headerLayout = (LinearLayout) findViewById(PrivacyResources.PrivacyViewIds.layout_header);
        backButton = (ImageView) findViewById(PrivacyResources.PrivacyViewIds.iv_left);
        rightIcon = (ImageView) findViewById(PrivacyResources.PrivacyViewIds.iv_right);
        rightText = (TextView) findViewById(PrivacyResources.PrivacyViewIds.tv_right);
        titleView = (TextView) findViewById(PrivacyResources.PrivacyViewIds.tv_title);
        gridView = (GridViewWithHeaderAndFooter) findViewById(PrivacyResources.PrivacyViewIds.gridView);
        addPrivacyLayout = (RelativeLayout) findViewById(PrivacyResources.PrivacyViewIds.layout_add_privacy);
        addButton = (Button) findViewById(PrivacyResources.PrivacyViewIds.btn_add_privacy);
        selectedCountText = (TextView) findViewById(PrivacyResources.PrivacyViewIds.has_selected_pic_tip);
        catalogIcon = (ImageView) findViewById(PrivacyResources.PrivacyViewIds.iv_catalog);
        catalogLayout = (LinearLayout) findViewById(PrivacyResources.PrivacyViewIds.layout_catalog);
        folderList = (ListView) findViewById(PrivacyResources.PrivacyViewIds.lv_fold);

        titleView.setText(PrivacyResources.PrivacyStringIds.txt_all_pictures);

        backButton.setImageResource(PrivacyResources.PrivacyDrawableIds.btn_back_selector);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(PrivacyResources.PrivacyStringIds.hide_pic_list_choose_button_text);

        // A screen-wide blank header of 48 dp and footer of 68 dp add space above the first row
        // and below the last.
        View topSpace = new View(context);
        topSpace.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.dpToPx(context, 48f)));
        gridView.addHeaderView(topSpace);

        View bottomSpace = new View(context);
        bottomSpace.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.getScreenWidth(context), DisplayUtil.dpToPx(context, 68f)));
        gridView.addFooterView(bottomSpace);
        gridView.setSelect(true);
        gridView.setOnChangeListener(new FolderChangeListener(this));
        mediaAdapter = new MediaAdapter(context, items);
        mediaAdapter.setCallback(new AdapterCallback(this));
        gridView.setAdapter(mediaAdapter);

        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        catalogIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        folderList.setOnItemClickListener(this);

        gridView.setVisibility(View.VISIBLE);
        fileManager = new PrivacyFileManager(context);
        setHeaderViews(new View[]{headerLayout});

        // Collage mode relabels the add button and hides the select-all text, so select-all is not
        // offered.
        if(privacyType==3){
            addButton.setText(PrivacyResources.PrivacyStringIds.btn_collage);
            rightText.setVisibility(View.INVISIBLE);
        }

        loadPictures();
    }

    public void loadPictures() {
        // Shows the loading indicator and runs LoadPicturesTask on a new thread instead of the UI
        // thread.
        fileManager.showLoading();
        new Thread(new LoadPicturesTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == PrivacyResources.PrivacyViewIds.iv_left) {
            onBackPressed();
        } else if (viewId == PrivacyResources.PrivacyViewIds.iv_catalog || viewId == PrivacyResources.PrivacyViewIds.tv_title) {
            // Toggles the folder list together with the catalog layout and flips the add button's
            // clickability to match.
            if (folderShown) {
                folderShown = false;
                ListViewUtil.hide(context, folderList);
                catalogLayout.setVisibility(View.GONE);
                addButton.setClickable(true);
            } else {
                folderShown = true;
                ListViewUtil.show(context, folderList);
                catalogLayout.setVisibility(View.VISIBLE);
                addButton.setClickable(false);
            }
        } else if (viewId == PrivacyResources.PrivacyViewIds.layout_catalog) {
        } else if (viewId == PrivacyResources.PrivacyViewIds.btn_add_privacy) {
            // Collects the selected items into a fresh list. With none selected a toast appears,
            // using the collage tip in type 3, and nothing else runs.
            pendingItems = new ArrayList<>();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).selected) {
                    pendingItems.add(items.get(i));
                }
            }

            if (!pendingItems.isEmpty()) {
                if (privacyType == 3) {
                    startCollage();
                } else {
                    processSelected();
                }
            } else {
                if (privacyType == 3) {
                    ToastUtil.show(context, PrivacyResources.PrivacyStringIds.select_collage_picture_tip);
                } else {
                    ToastUtil.show(context, PrivacyResources.PrivacyStringIds.tip_select_one);
                }
            }

        } else if (viewId == PrivacyResources.PrivacyViewIds.tv_right) {
            // Select-all toggle: flips every flag and switches the label between the choose text
            // and cancel, then refreshSelection recounts. With an empty list nothing is flagged
            // and allSelected stays false.
            if (allSelected) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = false;
                }
                allSelected = false;
                rightText.setText(PrivacyResources.PrivacyStringIds.hide_pic_list_choose_button_text);
            } else {
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = true;
                    }
                    allSelected = true;
                    rightText.setText(PrivacyResources.PrivacyStringIds.btn_cancel);
                }
            }
            mediaAdapter.notifyDataSetChanged();
            refreshSelection();
        }
    }

    /**
     * Takes selected images in list order and stops at the fifth, skipping non-images, so the size
     * check only rejects fewer than two. For example, seven selected images send the first five,
     * while one image shows the tip. After launching CollageActivity this screen finishes.
     */
    private void startCollage() {

        ArrayList<String> picturePaths = new ArrayList<String>();
        for (MediaItem item : items) {
            if (item.selected && item.isImage()) {
                picturePaths.add(item.path);
                if (picturePaths.size() >= 5) {
                    break;
                }
            }
        }

        if (picturePaths.size() <= 5 && picturePaths.size() >= 2) {
            Intent intent = new Intent(this, CollageActivity.class);
            intent.putStringArrayListExtra("select_picture_path", picturePaths);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(context, PrivacyResources.PrivacyStringIds.select_collage_picture_tip);
        }
    }

    final void cancelOperation() {
        if (operation != null) {
            operation.cancel();
            operation = null;
        }
    }

    /**
     * Expects privacyType 0 or 1, the only values that assign operation here. The whole items list
     * is passed, with pendingItems.size() as the count.
     */
    final void startOperation() {
        cancelOperation();

        switch (privacyType) {
            case 0:
                operation = new HideOperation(context, "hide_photo", items, pendingItems.size());
                break;
            case 1:
                operation = new FakeOperation(context, "fake_photo", items, pendingItems.size());
                break;
            default:
                break;
        }
        operation.setCallback(this);
        operation.start();
    }

    private void processSelected() {
        // Opens the confirmation dialog; nothing further happens until one of its callbacks is
        // invoked.
        fileManager.showDialog(new ConfirmCallback(this), new CancelCallback(this), false);
    }

    /**
     * Clears every selection before switching folders, so flags from the old folder do not carry
     * over. It then marks the tapped row and reloads items in FolderLoadTask behind the loading
     * indicator.
     */
    private void openFolder(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                items.get(i).selected = false;
            }
        }
        folderAdapter.setSelectedPosition(position);
        fileManager.showLoading();
        FolderLoadTask task = new FolderLoadTask(this, position);
        task.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while folderAdapter is null. In collage mode the last folder row opens
        // LockActivity instead of a folder.
        if (folderAdapter != null) {
            if (privacyType == 3) {
                if (position == folderAdapter.getCount() - 1) {
                    openLock();
                } else {
                    openFolder(position);
                }
            } else {
                openFolder(position);
            }
        }
    }

    /**
     * Keeps the folder list shown and publishes this activity through instance before starting
     * LockActivity with privacy_album_action 16.
     */
    private void openLock() {
        folderShown = true;
        ListViewUtil.show(context, folderList);
        instance = MediaActivity.this;
        Intent intent = new Intent(this, LockActivity.class);
        intent.putExtra("privacy_album_action", 16);
        startActivity(intent);
    }

    /**
     * Recounts the selected items into selectedItems, then sizes and places the count badge and
     * syncs allSelected and the right-hand label.
     */
    void refreshSelection() {
        int total = 0;
        selectedItems.clear();
        for (MediaItem item : items) {
            if (item.selected) {
                selectedItems.add(item);
                total++;
            }
        }
        if (total > 0) {
            String totalText = String.valueOf(total);
            int length = totalText.length();
            // Font size shrinks with digit count: one digit uses 14sp, two digits 13sp, and three
            // or more 12sp.
            if (length <= 1) {
                selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else if (length == 2) {
                selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            } else {
                selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
            selectedCountText.setText(totalText);
            selectedCountText.setVisibility(View.VISIBLE);

            Rect textBounds = new Rect();
            selectedCountText.getPaint().getTextBounds(totalText, 0, totalText.length(), textBounds);
            // The badge is a square whose side is the larger of the text's width and height, plus
            // 10 dp.
            int radius = Math.max(textBounds.right - textBounds.left, textBounds.bottom - textBounds.top);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedCountText.getLayoutParams();
            params.width = params.height = radius + DensityUtil.dip2px(this, 10f);

            int buttonWidth = addButton.getWidth();

            Rect buttonTextBounds = new Rect();
            String text = addButton.getText().toString();
            addButton.getPaint().getTextBounds(text, 0, text.length(), buttonTextBounds);
            int buttonTextRadius = Math.max(buttonTextBounds.right - buttonTextBounds.left,
                    buttonTextBounds.bottom - buttonTextBounds.top);

            int padding = DensityUtil.dip2px(this, 14f);

            // The right margin places the badge relative to the button centre: half the button
            // width, plus 14 dp, minus half the button text's larger extent, minus the badge side.
            // For example, 400 px button, 28 px padding, 60 px text and 50 px badge give 200 + 28
            // − 30 − 50 = 148 px. Before layout getWidth returns 0, which can make the margin
            // negative.
            params.setMargins(0, 0, buttonWidth / 2 + padding - buttonTextRadius / 2 - params.width, 0);
            selectedCountText.setLayoutParams(params);
        } else {
            selectedCountText.setText("0");
            selectedCountText.setVisibility(View.INVISIBLE);
        }

        // allSelected becomes true only when at least one item exists and all of them are
        // selected; an empty list counts as not all selected.
        if (total > 0 && total == items.size()) {
            allSelected = true;
            rightText.setText(PrivacyResources.PrivacyStringIds.btn_cancel);
        } else {
            allSelected = false;
            rightText.setText(PrivacyResources.PrivacyStringIds.hide_pic_list_choose_button_text);
        }
    }

    private void resetSelectionText() {
        // Acts only when resetPending is set, clearing it so that one request resets the badge
        // just once.
        if (resetPending) {
            resetPending = false;
            selectedCountText.setText("0");
            selectedCountText.setVisibility(View.INVISIBLE);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measures the add button's text only on the first gain of focus; losing focus schedules
        // message 1024.
        if (hasFocus && !buttonTextMeasured) {
            buttonTextMeasured = true;
            buttonTextWidth = addButton.getPaint().measureText(addButton.getText().toString());
        }
        if (!hasFocus) {
            handler.sendEmptyMessageDelayed(1024, 300);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onTaskStarted(String taskTag) {

    }

    @Override
    public void onTaskProgress(String taskTag, Object... args) {
        // Only the hide and fake tags are handled; args[0] is the progress and args[1] the
        // remaining count, both Integer.
        if ("hide_photo".equals(taskTag) || "fake_photo".equals(taskTag)) {
            int progress = (Integer) args[0];
            fileManager.updateProgress(progress);
            remainingCount = (Integer) args[1];
        }
    }

    @Override
    public void onTaskFinished(String taskTag) {
        // While items remain, the screen stays open and the grid and selection are refreshed; at
        // zero remaining it finishes.
        if (remainingCount > 0) {
            mediaAdapter.notifyDataSetChanged();
            refreshSelection();
            ActivityUtil.setChanged(this, false);
        } else {
            finish();
        }
    }

    @Override
    public void onTaskUpdated(String taskTag) {
        // The grid redraw happens only for the hide and fake tags, but the selection recount runs
        // for every tag.
        if ("hide_photo".equals(taskTag) || "fake_photo".equals(taskTag)){
            mediaAdapter.notifyDataSetChanged();
        }
        refreshSelection();
    }

    @Override
    protected void onResume() {
        beforeResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference, cancels any running operation and undoes the EventHub
        // registration made in onCreate.
        MediaActivity.instance = null;
        cancelOperation();
        EventHub.getInstance().unregister(this);
        super.onDestroy();
    }
}
