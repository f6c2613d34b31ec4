/*
 * Shows device photos in a grid for one of four start modes read from the launching intent: hide,
 * pick, collage or reselect. onCreate injects views, builds the grid adapter over photoList and
 * starts a background load; picking a folder from the folder list reruns the load through
 * FolderSwitchTask. Each MediaItem's selected flag holds the selection. updateSelection rebuilds
 * selectedItems and the counter badge from those flags, and countSelected reads selectedItems, so
 * updateSelection must run after every flag change. In hide and pick modes the bottom button asks
 * for confirmation, then a PhotoTask runs over photoList and reports back through the TaskListener
 * callbacks.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.ChooseGridAdapter;
import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.cache.PhotoManager;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.FakePhotoTask;
import com.torrorex.photo.task.HideFileTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择照片处理界面
 */
public class MediaActivity extends BaseActivity implements PhotoTask.TaskListener {

    /**
     * Task names. onTaskProgress and onTaskCancel compare the name passed back against these to
     * act only on tasks this activity started.
     */
    private static final String hidePhotoTag = "hide_photo";
    private static final String fakePhotoTag = "fake_photo";

    /**
     * Start modes read from EXTRA_START_TYPE. A value matching none of the four makes
     * applyStartTypeUi do nothing.
     */
    public static final int MODE_HIDE_TYPE = 0;
    public static final int MODE_PICK_TYPE = 1;
    public static final int MODE_COLLAGE = 2;
    public static final int MODE_RESELECT = 3;

    public static final String EXTRA_START_TYPE = "activity_start_type";

    /**
     * Selection cap in collage mode, enforced in toggleItemSelection and inserted into the limit
     * toast.
     */
    public static final int MAX_COLLAGE_PICS = 5;

    /**
     * Static reference to this activity, set when a collage is launched and cleared in onDestroy.
     */
    public static BaseActivity sCurrentActivity = null;


    /**
     * Whether every photo is selected; it picks the label of the right-hand select-all text.
     */
    private boolean allSelected;
    private PhotoTask currentTask;

    /**
     * Message codes posted to handler. They only need to differ from the other codes posted there
     * (11, 12 and 13).
     */
    private final int MSG_WINDOW_UNFOCUS = 1024;
    private final int MSG_LOAD_EMPTY = 1025;
    private final int MSG_COLLAGE_DONE = 1026;

    // 导航界面
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.layout_root)
    View layout_root;

    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;

    // 照片列表
    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;
    PhotoManager photoManager;
    /**
     * The grid adapter is given this same list object, so it is updated in place and never
     * reassigned.
     */
    List<MediaItem> photoList = new ArrayList<MediaItem>();

    // 底部完成布局
    @InjectView(R.id.start_collage_pic_layout)
    View bottomLayout;
    // 底部按钮
    @InjectView(R.id.start_collage_pic_btn)
    Button startCollageBtn;

    @InjectView(R.id.has_selected_pic_tip)
    TextView hasSelectedPicNumTV;


    // 照片文件夹列表布局相关
    @InjectView(R.id.layout_catalog)
    LinearLayout layout_catalog;
    @InjectView(R.id.iv_catalog)
    ImageView iv_catalog; // 箭头
    @InjectView(R.id.lv_fold)
    ListView lv_fold; // 列表

    /**
     * Built on confirm in hide and pick modes from the flags in photoList; startPhotoTask passes
     * only its size to the task.
     */
    private List<MediaItem> selectedList = new ArrayList<>();

    LoadingDialog2 selectDialog;

    // 当前模式设置，未指定为自定义图片选取模式
    int startType = MODE_PICK_TYPE;

    // 图片文件夹列表适配器
    FolderListAdapter folderAdapter;
    List<Album> folderList = new ArrayList<Album>();

    // 照片选择适配器
    ChooseGridAdapter photoAdapter;

    /**
     * True while the folder list is open. While true, the bottom button is unclickable and
     * toggleItemSelection ignores taps.
     */
    boolean folderListVisible;
    private boolean collageStarted = false;
    /**
     * isAppInForeground posts the load results to this handler.
     */
    private Handler handler = new MediaMessageHandler(this);

    /**
     * Remaining count taken from the second progress argument. onTaskFinish uses it to decide
     * between refreshing the grid and closing the screen.
     */
    int pendingTaskCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //获取启动类型
        startType = getIntent().getIntExtra(EXTRA_START_TYPE, MODE_PICK_TYPE);
        setContentView(R.layout.activity_media);
        // 注入view
        ButterKnife.inject(this);

        photoManager = PhotoManager.getInstance();

        selectDialog = new LoadingDialog2(activityContext);

        // 设置header和footer
        View headerView = new View(activityContext);
        // Spacer rows, each as wide as the screen: a blank 48 dp header and a 68 dp footer add
        // empty space before the first grid row and after the last.
        headerView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48)));
        gridView.addHeaderView(headerView);

        View footerView = new View(activityContext);
        footerView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 68)));
        gridView.addFooterView(footerView);

        if (MODE_PICK_TYPE == startType) {
            // Pick mode also offsets the grid itself by 48 dp.
            gridView.setMarginTop(DisplayUtils.dpToPx(activityContext, 48));
        }

        //  通过启动类型判断隐藏还是选择图片
        if (MODE_PICK_TYPE == startType || startType == MODE_HIDE_TYPE) {
            // Only hide and pick modes turn on the grid's own select mode and change listener; the
            // other modes leave it off.
            gridView.setSelect(true);
            gridView.setOnChangeListener(new MediaGridChangeListener(this));
        }

        // 处理当前模式navBar字段
        ivLeft.setImageResource(R.drawable.btn_back_selector);
        // Icons and colours set here are set again below for night mode; the last setImageResource
        // on ivLeft is the one that shows.
        ivRight.setImageResource(R.drawable.btn_ok_selector);
        tvRight.setVisibility(View.GONE);

        applyDayNightBackground(layoutHeader);
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }

        int color1 = nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector;
        ivLeft.setImageResource(color1);
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        // The title is hidden in every mode, although applyStartTypeUi still sets its text.
        tvTitle.setVisibility(View.INVISIBLE);
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tvRight.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));


        iv_catalog.setImageResource(nightMode ? R.drawable.down_white : R.drawable.down);
        // The adapter reads photoList directly, so changes to the items show after
        // notifyDataSetChanged.
        photoAdapter = new ChooseGridAdapter(activityContext, photoList);
        photoAdapter.setOnSelectListener(new PhotoSelectListener(this));
        gridView.setAdapter(photoAdapter);

        // Collage mode also starts a separate LoadCollagePhotosTask thread from here.
        applyStartTypeUi();

        // Shows the dialog before the background photo load starts.
        selectDialog.show();
        startLoadThread();
    }

    private void startLoadThread() {
        // Starts a new plain thread on each call. No reference to it is kept, so it cannot be
        // stopped from this class.
        Thread loadThread = new Thread(new PhotoLoadThread(this));
        loadThread.start();
    }

    /**
     * 根据不同启动类型设置UI处理
     */
    private void applyStartTypeUi() {
        // Hide and pick modes share the select-all text and the confirm label. Collage mode keeps
        // the bottom bar. Reselect shows the OK icon and hides the bottom bar.
        switch (startType) {
            case MODE_HIDE_TYPE:
            case MODE_PICK_TYPE:
                ivRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.hide_pic_list_choose_button_text);
                tvTitle.setText(R.string.text_please);
                startCollageBtn.setText(R.string.txt_reset_sure);
                break;
            case MODE_COLLAGE:
                ivRight.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                new Thread(new LoadCollagePhotosTask(this)).start();
                break;
            case MODE_RESELECT:
                ivRight.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                tvTitle.setText(R.string.text_please);
                break;
        }
    }

    /**
     * click事件统一处理
     */
    @OnClick({R.id.tv_title, R.id.iv_catalog, R.id.layout_catalog, R.id.iv_left, R.id.iv_right, R.id.start_collage_pic_btn, R.id.tv_right})
    public void onclick(View view) {
        // One handler for every clickable id; a view with an unlisted id does nothing.
        switch (view.getId()) {
            case R.id.iv_left: // 后退
                onBackPressed();
                break;
            case R.id.tv_title:
            case R.id.iv_catalog: // 文件夹选择
            {
                // Title and arrow toggle the folder list with animation; while the list is open
                // the bottom button is not clickable.
                if (folderListVisible) {
                    folderListVisible = false;
                    ViewAnimUtils.hideView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.GONE);
                    startCollageBtn.setClickable(true);
                } else {
                    folderListVisible = true;
                    ViewAnimUtils.showView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.VISIBLE);
                    startCollageBtn.setClickable(false);
                }
            }
            break;
            case R.id.layout_catalog: {
                // Tapping the catalog area only closes the list; it never opens it.
                if (folderListVisible) {
                    folderListVisible = false;
                    ViewAnimUtils.hideView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.GONE);
                    startCollageBtn.setClickable(true);
                }
            }
            break;
            case R.id.iv_right: { // 确定
                // 重选时选择完成
                // 取出选中的重选图片，必须有一张重选图片被点选
                if (countSelected() <= 0) {
                    ToastUtils.show(activityContext, R.string.tip_select_one);
                } else {
                    Intent result = new Intent();
                    result.putExtra("reselect_pic_path", selectedItems.get(0).path);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
            break;
            case R.id.start_collage_pic_btn: {
                EventLogger.log(EventLogger.EVENT_MEDIA_CONFIRM);
                switch (startType) {
                    case MODE_PICK_TYPE:
                    case MODE_HIDE_TYPE:
                        // In these modes the selection is rebuilt from the flags in photoList
                        // rather than from selectedItems, and startCollage's dialog then asks for
                        // confirmation.
                        selectedList = new ArrayList<MediaItem>();
                        for (int i = 0; i < photoList.size(); i++) {
                            if (photoList.get(i).selected) {
                                selectedList.add(photoList.get(i));
                            }
                        }
                        if (selectedList.size() > 0) {
                            startCollage();
                        } else {
                            ToastUtils.show(activityContext, R.string.tip_select_one);
                        }

                        break;
                    case MODE_COLLAGE: {
                        // 取出选取的图片，进入拼图界面，必须两张或以上图片被选中
                        int selectCount = countSelected();
                        // At least two items must be selected. Missing or empty files are dropped,
                        // and only the kept items are unselected. For example, 3 selected items
                        // with 2 empty files leave 1 path, which shows the failure toast.
                        if (selectCount <= 1) {
                            ToastUtils.show(activityContext, R.string.tip_select_two);
                        } else {
                            ArrayList<String> selectedList = new ArrayList<String>();
                            for (MediaItem item : selectedItems) {
                                String path = item.path;
                                File file = new File(path);
                                if (file.exists() && file.length() > 0) {
                                    selectedList.add(path);
                                    item.selected = false;
                                }
                            }
                            // MSG_COLLAGE_DONE is posted after 1500 ms whether or not the collage
                            // screen is launched.
                            handler.sendEmptyMessageDelayed(MSG_COLLAGE_DONE, 1500);
                            if (selectedList == null || selectedList.size() < 2 || selectedList.size() > 5) {
                                ToastUtils.show(this, R.string.collage_failed_tip);
                            } else {
                                Intent intent = new Intent(this, CollageActivity.class); // 进入拼图界面。
                                intent.putStringArrayListExtra("select_picture_path", selectedList);
                                startActivity(intent);
                                // collageStarted lets resetCollageState clear the badge later.
                                collageStarted = true;
                                sCurrentActivity = this;
                            }
                        }
                    }
                    break;
                }

            }
            break;
            case R.id.tv_right: // 全选
            {
                // Flips every item's flag. Selecting all does nothing on an empty list, and
                // updateSelection then recomputes allSelected from the flags.
                if (allSelected) {
                    for (int i = 0; i < photoList.size(); i++) {
                        photoList.get(i).selected = false;
                    }
                    allSelected = false;
                    tvRight.setText(R.string.hide_pic_list_choose_button_text);
                } else {
                    if (photoList != null && photoList.size() > 0) {
                        for (int i = 0; i < photoList.size(); i++) {
                            photoList.get(i).selected = true;
                        }
                        allSelected = true;
                        tvRight.setText(R.string.btn_cancel);
                    }
                }
                photoAdapter.notifyDataSetChanged();
                updateSelection();
            }
            break;
        }
    }

    @OnItemClick(R.id.lv_fold)
    void onitemClick(int position) {

        // Switching folders first clears every selection, then runs FolderSwitchTask for the
        // chosen position with the dialog shown.
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).selected) {
                photoList.get(i).selected = false;
            }
        }
        folderAdapter.setSelectedPosition(position);
        selectDialog.show();
        FolderSwitchTask task = new FolderSwitchTask(this, position);
        task.execute();

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open folder list, hiding it without the animation used in onclick.
        if (folderListVisible) {
            layout_catalog.setVisibility(View.GONE);
            startCollageBtn.setClickable(true);
            folderListVisible = false;
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    final void resetCollageState() {
        // Acts once per launched collage: it clears the flag, hides the badge and redraws the
        // grid.
        if (collageStarted) {
            collageStarted = false;
            hasSelectedPicNumTV.setText("0");
            hasSelectedPicNumTV.setVisibility(View.INVISIBLE);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void startCollage() {
        // Only asks for confirmation here; CollageStartCallback and CollageCancelCallback decide
        // what follows.
        selectDialog.showConfirm(new CollageStartCallback(this), new CollageCancelCallback(this), false);
    }

    final void startPhotoTask() {

        // Cancels any running task first, so only one task reports to this listener. Only hide and
        // pick modes create a task, each over the whole photoList with the selected count.
        cancelPhotoTask();
        switch (startType) {
            case MODE_HIDE_TYPE:
                currentTask = new FakePhotoTask(fakePhotoTag, photoList, selectedList.size());
                break;
            case MODE_PICK_TYPE:
                currentTask = new HideFileTask(hidePhotoTag, photoList, selectedList.size());
                break;
        }
        currentTask.setListener(this);
        currentTask.start();
    }

    final void cancelPhotoTask() {
        // Does nothing when no task exists; otherwise it cancels the task and drops the reference.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }


    void isAppInForeground() {
        // Reads the media list on the calling thread and posts to handler in order. It posts 11
        // first, then 12 for each non-null, typed, valid, non-GIF item with that item as obj, then
        // 13. A null or empty list posts MSG_LOAD_EMPTY after the 11.
        handler.sendEmptyMessage(11);
        List<MediaItem> currentMediaItemList = MediaUtils.getMediaList();
        if (currentMediaItemList == null || currentMediaItemList.isEmpty()) {
            handler.sendEmptyMessage(MSG_LOAD_EMPTY);
        } else {
            int size = currentMediaItemList.size();
            for (int i = 0; i < size; i++) {
                MediaItem item = currentMediaItemList.get(i);
                if (item != null && item.mimeType != null && item.isValid()) {
                    if(!item.mimeType.equals("image/gif")){
                        // Each message carries one item, and messages sent from one thread arrive
                        // in list order.
                        Message message = new Message();
                        message.what = 12;
                        message.obj = currentMediaItemList.get(i);
                        handler.sendMessage(message);
                    }
                }
            }
            handler.sendEmptyMessage(13);
        }
    }


    // 处理隐藏图片和伪装图片进度回调
    @Override
    public void onTaskStart(String taskName) {

    }

    @Override
    public void onTaskProgress(String taskName, Object... args) {
        // args[0] is the dialog progress and args[1] the remaining count, both unboxed as Integer.
        if (hidePhotoTag.equals(taskName) || fakePhotoTag.equals(taskName)) {
            int pos = (Integer) args[0];
            selectDialog.setProgress(pos);
            pendingTaskCount = (Integer) args[1];
        }
    }

    @Override
    public void onTaskFinish(String taskName) {
        // With items remaining, the screen stays open and the grid and selection refresh. With
        // none remaining, the main page is marked changed and the screen closes.
        if (pendingTaskCount > 0) {
            photoAdapter.notifyDataSetChanged();
            updateSelection();
            RefreshUtils.refresh(this, false);
        } else {
            AppStateUtils.setChanged(PageId.Main, true);
            finish();
        }
    }

    @Override
    public void onTaskCancel(String taskName) {
        // Redraws the grid only for this activity's own tasks, but recomputes the selection for
        // any task.
        if (hidePhotoTag.equals(taskName) || fakePhotoTag.equals(taskName)) {
            photoAdapter.notifyDataSetChanged();
        }
        updateSelection();
    }

    @Override
    protected void onDestroy() {
        // Cancels the task and clears every selected flag, so no item stays selected after this
        // screen closes.
        cancelPhotoTask();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).selected) {
                photoList.get(i).selected = false;
            }
        }
        sCurrentActivity = null;
        super.onDestroy();
    }

    private List<MediaItem> selectedItems = new ArrayList<>();
    private boolean textMeasured = false;
    float selectBtnTextWidth = 0f;

    void updateSelection() {
        // Rebuilds selectedItems from the flags. In collage mode it also changes the button text
        // depending on whether the count is between 2 and 5.
        int selectedCount = 0;
        selectedItems.clear();
        for (MediaItem item : photoList) {
            if (item.selected) {
                selectedItems.add(item);
                selectedCount++;
            }
        }
        if (selectedCount > 0) {

            switch (startType) {
                case MODE_RESELECT:
                    break;
                case MODE_PICK_TYPE:
                case MODE_HIDE_TYPE:
                    break;
                case MODE_COLLAGE:
                    if (selectedCount >= 2 && selectedCount <= 5) {
                        startCollageBtn.setText(R.string.start_collage_picture);
                    } else {
                        startCollageBtn.setText(R.string.select_collage_picture_tip);
                    }
                    break;
            }

            String selectedCountStr = String.valueOf(selectedCount);
            // Badge text shrinks as digits grow: 14 sp for one digit, 13 for two, 12 for three or
            // more. For example, 27 selected gives 13 sp.
            int count = selectedCountStr.length();
            if (count <= 1) {
                hasSelectedPicNumTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (count == 2) {
                hasSelectedPicNumTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                hasSelectedPicNumTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            hasSelectedPicNumTV.setText(selectedCountStr);
            hasSelectedPicNumTV.setVisibility(View.VISIBLE);


            Rect textBound = new Rect();
            hasSelectedPicNumTV.getPaint().getTextBounds(selectedCountStr, 0, selectedCountStr.length(), textBound);
            // The badge is square: its side is the larger of the text's width and height, plus 10
            // dp.
            int textLen = Math.max(textBound.right - textBound.left, textBound.bottom - textBound.top);
            RelativeLayout.LayoutParams cplp = (RelativeLayout.LayoutParams) hasSelectedPicNumTV.getLayoutParams();

            cplp.width = cplp.height = textLen + DisplayUtils.dpToPx(this, 10);

            int buttonWidth = startCollageBtn.getWidth();
            Rect textRect = new Rect();
            String selectText = startCollageBtn.getText().toString();
            startCollageBtn.getPaint().getTextBounds(selectText, 0, selectText.length(), textRect);
            textLen = Math.max(textRect.right - textRect.left, textRect.bottom - textRect.top);
            // Example: a 400 px button, 14 dp = 42 px, 120 px text and a 40 px badge give 200 + 42
            // - 60 - 40 = 142 px. Before layout, getWidth returns 0 and the margin can be
            // negative.
            final int margin = buttonWidth / 2 + DisplayUtils.dpToPx(this, 14) - textLen / 2 - cplp.width;
            cplp.setMargins(0, 0, margin, 0);
            hasSelectedPicNumTV.setLayoutParams(cplp);
        } else {
            if (startType == MODE_COLLAGE) {
                startCollageBtn.setText(R.string.select_collage_picture_tip);
            }
            hasSelectedPicNumTV.setText("0");
            hasSelectedPicNumTV.setVisibility(View.INVISIBLE);
        }
        // With an empty photoList, 0 equals 0, so zero photos counts as all selected.
        if (selectedCount == photoList.size()) {
            allSelected = true;
            tvRight.setText(R.string.btn_cancel);
        } else {
            allSelected = false;
            tvRight.setText(R.string.hide_pic_list_choose_button_text);
        }

    }

    private int countSelected() {
        // Counts flags only among the items updateSelection last collected, not across photoList.
        int selectCount = 0;
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (MediaItem item : selectedItems) {
                if (item.selected) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    @Override
    public void onResume() {
        // In pick mode a pending media-scan flag consumes the flag, closes this screen and opens
        // LockActivity.
        if (AppContext.getInstance().isMediaScanning() && MODE_PICK_TYPE == startType) {
            AppContext.getInstance().setMediaScanning(false);
            finish();
            Intent intent = new Intent(activityContext, LockActivity.class);
            intent.putExtra("from", "lock_broadcast");
            startActivity(intent);
        }
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void toggleItemSelection(int item, View view) {
        // Ignores taps while the folder list is open, in hide and pick modes, and for out-of-range
        // positions.
        if (folderListVisible || startType == MODE_PICK_TYPE || startType == MODE_HIDE_TYPE)
            return;
        if (item < 0 || item > photoList.size() - 1)
            return;
        MediaItem mediaItem = photoList.get(item);
        // Before selecting, collage mode caps the count at MAX_COLLAGE_PICS and reselect mode at
        // 1, both checked with countSelected. Deselecting has no limit.
        if (!mediaItem.selected) {
            switch (startType) {
                case MODE_HIDE_TYPE:
                case MODE_PICK_TYPE:
                    break;
                case MODE_COLLAGE:
                    if (countSelected() >= MAX_COLLAGE_PICS) {
                        ToastUtils.show(this, String.format(Locale.getDefault(), getString(R.string.hase_select_max_num), MAX_COLLAGE_PICS));
                        return;
                    }
                    break;
                case MODE_RESELECT:
                    if (countSelected() >= 1) {
                        ToastUtils.show(this, String.format(Locale.getDefault(), getString(R.string.hase_select_max_num), 1));
                        return;
                    }
                    break;
            }
            mediaItem.selected = true;
            photoAdapter.notifyDataSetChanged();
            updateSelection();
        } else {
            mediaItem.selected = false;
            photoAdapter.notifyDataSetChanged();
            updateSelection();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measures the button text width once, on the first focus gain. Each focus loss posts
        // MSG_WINDOW_UNFOCUS after 300 ms.
        if (hasFocus && !textMeasured) {
            textMeasured = true;
            selectBtnTextWidth = startCollageBtn.getPaint().measureText(startCollageBtn.getText().toString());
        }
        if (!hasFocus) {
            handler.sendEmptyMessageDelayed(MSG_WINDOW_UNFOCUS, 300);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
