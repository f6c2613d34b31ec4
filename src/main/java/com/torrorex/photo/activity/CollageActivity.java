/*
 * Builds a photo collage from picture paths passed in the starting intent. On first window focus
 * it shows a loading dialog and starts a background loading task; initCanvas then scales the
 * canvas to the template image's aspect ratio. It stacks one gesture view per template grid, with
 * the template image drawn over them. The tabs reload the horizontal template list by category,
 * and choosing a template either reuses the existing grid views or rebuilds them. Tapping a grid
 * opens a popup to replace that photo through MediaActivity, keeping selectedPaths and bitmaps
 * aligned by index. Saving renders the canvas frame to a bitmap and hands it to a worker thread
 * with an open file stream.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.TemplateAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.Template;
import com.torrorex.photo.media.TemplateGrid;
import com.torrorex.photo.util.BitmapUtils;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.TemplateUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.ForegroundImageView;
import com.torrorex.photo.view.gestureview.GestureImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.torrorex.photo.BitmapLoader;

/**
 * 拼图
 */
public class CollageActivity extends BaseSwipeBackActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        TemplateAdapter.OnMessageListener, GestureImageView.ViewIndexChangeListener, GestureImageView.ExtraOnClickListener {

    /**
     * Header views filled in by ButterKnife.inject in onCreate; they are null before that call and
     * are set to null again by the injector's reset.
     */
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    private View closeButton;
    private View saveButton;
    private View canvasLayout;
    private TextView jijianTab;
    private TextView chuangyiTab;
    private TextView changtuTab;

    RecyclerView recyclerView;
    FrameLayout rootLayout;
    ForegroundImageView foregroundView;
    TemplateAdapter templateAdapter;
    LoadingDialog2 loadingDialog;
    private final String loadTemplateTag = "load_template_actor_tag";
    private final int maxBitmapSize = 1024;
    /**
     * Handler created with this activity; postMessage routes its messages through it.
     */
    Handler handler = new TemplateHandler(this);
    /**
     * Lets onWindowFocusChanged start template loading once only, not on every later focus gain.
     */
    private boolean focusHandled = false;

    private static final int TAB_JIJIAN = 0;
    private static final int TAB_CHUANGYI = 1;
    private static final int TAB_CHANGTU = 2;
    /**
     * Tab whose template list is shown; selectTab compares the requested tab with it and updates
     * it after loading.
     */
    private int currentTab = TAB_JIJIAN;

    /**
     * 已选择照片
     */
    ArrayList<String> selectedPaths;
    // 记录图片在画布内的宽高尺寸
    int displayWidth, displayHeight;
    // 记录图片在原图内的宽高尺寸
    int templateImageWidth, templateImageHeight;
    /**
     * Inner canvas size in pixels with padding excluded, taken from the measured canvasLayout in
     * initCanvas.
     */
    private int canvasWidth = 1;
    private int canvasHeight = 1;
    /**
     * Set once initCanvas has built the grid views; selectTab ignores tab taps until then.
     */
    private boolean canvasReady = false;

    List<Template> templates = new ArrayList<Template>(); // all models
    Template currentTemplate; // current templateModel: selected
    private Thread loadThread = null;
    /**
     * Decoded photos, index-aligned with selectedPaths; grid i of the current template shows entry
     * i.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    // 记录jijian, chuangyi tab选中状态
    private int jijianSelection = 0;
    /**
     * Adapter positions remembered across tab switches and restored when a tab is loaded; reset to
     * 0 when outside the new list.
     */
    private int changtuSelection = 0;
    /**
     * Stops a second saveCollage call from starting while one is in progress.
     */
    boolean saving = false;

    private PopupWindow selectPopup;
    private View selectPicView;
    private View rotationView;
    public static final String FOREGROUND_TAG = "tag_content_foreground_view";
    public static final String GESTURE_TAG_PREFIX = "GestureImageViewParent";
    /**
     * Grid view that opened the popup; the popup actions and onActivityResult act on it.
     */
    private GestureImageView activeView;
    public static final String SELECT_PATH_KEY = "select_picture_path";
    public static final String RESELECT_PATH_KEY = "reselect_pic_path";
    /**
     * Request code for MediaActivity; onActivityResult only handles results carrying this code.
     */
    public static int selectRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.activity_collage);

        ButterKnife.inject(this);

        loadingDialog = new LoadingDialog2(this);
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.btn_collage);

        // initialize widget objects
        closeButton = findViewById(R.id.close_button);
        saveButton = findViewById(R.id.save_button);
        canvasLayout = findViewById(R.id.canvas_layout);
        jijianTab = (TextView) findViewById(R.id.fragment_jijian);
        chuangyiTab = (TextView) findViewById(R.id.fragment_chuangyi);
        changtuTab = (TextView) findViewById(R.id.fragment_changtu);

        // register listener
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        jijianTab.setOnClickListener(this);
        chuangyiTab.setOnClickListener(this);
        changtuTab.setOnClickListener(this);

        // readIntentPaths calls finish when no paths were passed; finish only schedules closing,
        // so the rest of onCreate still runs.
        readIntentPaths();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 初始化UI
        jijianTab.setTextColor(getResources().getColor(R.color.collage_tab_select_color));
        chuangyiTab.setTextColor(getResources().getColor(R.color.white));
        selectTab(TAB_JIJIAN);

        applyDayNightBackground(new View[]{layoutHeader});
        if (nightMode) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
    }

    /**
     * Loading starts on the first focus gain because by then the window has been laid out, and
     * initCanvas reads real sizes from canvasLayout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            // 只在首次获得焦点时加载模板
            startLoading();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does nothing until a template is chosen. It takes the canvas size from the measured layout
     * minus padding, scales the root frame to the template, creates the grid views and marks the
     * canvas ready.
     */
    final void initCanvas() {
        if (currentTemplate != null) {
            // initialize canvas data
            canvasWidth = canvasLayout.getWidth() - canvasLayout.getPaddingLeft() - canvasLayout.getPaddingRight();
            canvasHeight = canvasLayout.getHeight() - canvasLayout.getPaddingTop() - canvasLayout.getPaddingBottom();
            fitCanvasToTemplate(currentTemplate);
            addTemplateViews(LayoutInflater.from(this));
            canvasReady = true;

        }
    }

    /**
     * Decodes the template image only to read its size, then recycles it, and fits that size
     * inside the canvas keeping the aspect ratio. Example: canvas 1000x1200 and image 800x1000
     * give 1000*1000/800 = 1250 > 1200. Height is then 1200 and width 1200*800/1000 = 960. Integer
     * division truncates, and image width and height must be nonzero.
     */
    private void fitCanvasToTemplate(Template currentTemplate) {

        // calculate canvas width and height
        Bitmap templateImage = BitmapUtils.loadBitmap(this, currentTemplate.imagePath);
        templateImageWidth = templateImage.getWidth();
        templateImageHeight = templateImage.getHeight();
        templateImage.recycle();

        // calculate displayWidth and displayHeight
        if (canvasWidth * templateImageHeight / templateImageWidth > canvasHeight) {
            displayHeight = (int) canvasHeight;
            displayWidth = canvasHeight * templateImageWidth / templateImageHeight;
        } else {
            displayWidth = (int) canvasWidth;
            displayHeight = canvasWidth * templateImageHeight / templateImageWidth;
        }
        // The cast requires rootLayout's params to be FrameLayout.LayoutParams; resizing it sets
        // the area that the grid views and the overlay cover.
        LayoutParams layoutParams = (LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = displayWidth;
        layoutParams.height = displayHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows the loading dialog, then runs LoadTemplatesTask on a new thread; addTemplateViews or
     * refreshTemplateViews dismisses the dialog once the views are placed.
     */
    private void startLoading() {
        loadingDialog.show();
        loadThread = new Thread(new LoadTemplatesTask(this));
        loadThread.start();
    }

    /**
     * Decodes every selected path on the first call only; later calls reuse the list, so switching
     * templates does not decode the photos again.
     */
    private void fillTemplateBitmaps(Template currentTemplate) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            for (String path : selectedPaths) {
                bitmaps.add(BitmapLoader.loadBitmap(this, path));
            }
        }
        // selectedPaths.get(i) is read for every grid, so there must be at least as many selected
        // paths as grids. Grids past the decoded bitmaps get a null bitmap but still their path.
        int separaues = currentTemplate.grids.size();
        for (int i = 0; i < separaues; i++) {
            if (bitmaps != null && bitmaps.size() > i && bitmaps.get(i) != null) {
                currentTemplate.grids.get(i).bitmap = bitmaps.get(i);
                // resId 不为0， 不能为默认图片
                currentTemplate.grids.get(i).resId = R.drawable.bg2;
                currentTemplate.grids.get(i).path = selectedPaths.get(i);
            } else {
                currentTemplate.grids.get(i).bitmap = null;
                // resId 不为0， 不能为默认图片
                currentTemplate.grids.get(i).resId = R.drawable.bg2;
                currentTemplate.grids.get(i).path = selectedPaths.get(i);
            }
        }
    }

    /**
     * Adds one GestureImageView per grid, then the template overlay. The resulting child order,
     * grids 0..n-1 followed by the overlay, is what refreshTemplateViews checks before reusing
     * views.
     */
    private void addTemplateViews(LayoutInflater inflater) {
        int separaues = currentTemplate.grids.size();
        for (int i = 0; i < separaues; i++) {
            TemplateGrid grid = currentTemplate.grids.get(i);
            GestureImageView canvas = (GestureImageView) inflater.inflate(R.layout.weibo_text_item, null);
            canvas.setPictureGrid(grid);
            canvas.setViewIndexChangeListener(this);
            // The prefix plus index lets refreshTemplateViews recognise grid views among
            // rootLayout's children.
            canvas.setTag(GESTURE_TAG_PREFIX + i);
            canvas.setExtraOnClickListener(this);
            // ScreenUtil.computeRect turns the grid's start and end ratios into display-pixel
            // corners, using the display size and the template image size. Width and height are
            // end minus start, and the start becomes the left and top margin.
            int[] startPoint = ScreenUtil.computeRect(grid.startRatio, new int[]{displayWidth, displayHeight},
                    new int[]{templateImageWidth, templateImageHeight});
            int[] endPoint = ScreenUtil.computeRect(grid.endRatio, new int[]{displayWidth, displayHeight},
                    new int[]{templateImageWidth, templateImageHeight});

            // Stored on the grid, which the view already holds through setPictureGrid.
            grid.startPos = startPoint;
            grid.endPos = endPoint;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(endPoint[0] - startPoint[0],
                    endPoint[1] - startPoint[1]);
            params.setMargins(startPoint[0], startPoint[1], 0, 0);
            if (bitmaps.size() > i) {
                Bitmap tmpBitmap = bitmaps.get(i);
                // A null or recycled entry is decoded again from the grid's path and put back at
                // the same index, keeping bitmaps aligned with selectedPaths. With no path, the
                // placeholder drawable is shown instead.
                if (tmpBitmap == null || tmpBitmap.isRecycled()) {
                    if (grid != null && !StringUtils.isEmpty(grid.path)) {
                        tmpBitmap = BitmapLoader.loadBitmap(this, grid.path);
                        bitmaps.remove(i);
                        bitmaps.add(i, tmpBitmap);
                        canvas.setImageBitmap(tmpBitmap);
                    } else {
                        canvas.setImageResource(R.drawable.bg2);
                    }
                } else {
                    canvas.setImageBitmap(bitmaps.get(i));
                }
            } else {
                canvas.setImageResource(R.drawable.bg2);
            }

            canvas.setLayoutParams(params);
            rootLayout.addView(canvas);
        }
        // 蒙板
        recycleForeground();
        // The overlay view is created once and reused across templates; only its bitmap is
        // replaced, decoded fresh from the template image.
        if (foregroundView == null) {
            foregroundView = new ForegroundImageView(this);
            foregroundView.setTag(FOREGROUND_TAG);
            RelativeLayout.LayoutParams foregroundPatams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            foregroundView.setLayoutParams(foregroundPatams);
        }
        Bitmap forewroundBitmap = BitmapUtils.loadBitmap(this, currentTemplate.imagePath);
        foregroundView.setImageBitmap(forewroundBitmap);
        // Added last so it draws above every grid view.
        rootLayout.addView(foregroundView);

        // dismiss loading dialog
        loadingDialog.dismiss();
    }

    /**
     * Closes the activity when there is no intent or the selected path list is missing or empty.
     */
    private void readIntentPaths() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            selectedPaths = intent.getStringArrayListExtra(SELECT_PATH_KEY);
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns early when the tab is already current, no paths exist, or the canvas is not built
     * yet.
     */
    private void selectTab(int selectId) {
        if (selectId == currentTab || selectedPaths == null || !canvasReady) {
            return;
        }
        final int photoCount = selectedPaths.size();
        loadingDialog.show();
        switch (selectId) {
            case TAB_JIJIAN:
                jijianTab.setTextColor(getResources().getColor(R.color.collage_tab_select_color));
                chuangyiTab.setTextColor(getResources().getColor(R.color.white));
                changtuTab.setTextColor(getResources().getColor(R.color.white));
                recyclerView.stopScroll();
                // Scrolling is stopped before the shared templates list is cleared and refilled.
                templates.clear();
                // Category 1 for this tab and 2 for the next one, each loaded for the number of
                // selected photos.
                List<Template> templates2 = TemplateUtils.loadTemplates(activityContext, 1, photoCount);
                // With no templates, the adapter is refreshed and the dialog closed, but
                // currentTab is still updated after the switch.
                if (templates2 == null || templates2.isEmpty()) {
                    if (templateAdapter != null) {
                        templateAdapter.notifyDataSetChanged();
                    }
                    loadingDialog.dismiss();
                    break;
                }
                templates.addAll(templates2);
                if (templateAdapter != null) {
                    changtuSelection = templateAdapter.getSelectedPosition();
                    templateAdapter.notifyDataSetChanged();
                } else {
                    // The adapter is created once over this list and reused by later tab switches.
                    templateAdapter = new TemplateAdapter(this, templates, this);
                    recyclerView.setAdapter(templateAdapter);
                }
                if (jijianSelection < 0 || jijianSelection >= templates.size()) {
                    jijianSelection = 0;
                }
                selectTemplate(jijianSelection);
                break;
            case TAB_CHUANGYI:
                chuangyiTab.setTextColor(getResources().getColor(R.color.collage_tab_select_color));
                jijianTab.setTextColor(getResources().getColor(R.color.white));
                changtuTab.setTextColor(getResources().getColor(R.color.white));
                recyclerView.stopScroll();
                templates.clear();
                List<Template> templates1 = TemplateUtils.loadTemplates(activityContext, 2, photoCount);
                if (templates1 == null || templates1.isEmpty()) {
                    if (templateAdapter != null) {
                        templateAdapter.notifyDataSetChanged();
                    }
                    loadingDialog.dismiss();
                    break;
                }
                templates.addAll(templates1);
                if (templateAdapter != null) {
                    jijianSelection = templateAdapter.getSelectedPosition();
                    templateAdapter.notifyDataSetChanged();
                } else {
                    templateAdapter = new TemplateAdapter(this, templates, this);
                    recyclerView.setAdapter(templateAdapter);
                }
                if (changtuSelection < 0 || changtuSelection >= templates.size()) {
                    changtuSelection = 0;
                }
                selectTemplate(changtuSelection);
                break;
            // This tab only closes the dialog; the template list and canvas stay as they were.
            case TAB_CHANGTU:
                loadingDialog.dismiss();
                break;
        }
        currentTab = selectId;
    }

    /**
     * Dispatches by comparing the clicked view with the stored widgets, including the popup's two
     * actions.
     */
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == saveButton) {
            saveCollage();
        } else if (view == jijianTab) {
            selectTab(TAB_JIJIAN);
        } else if (view == chuangyiTab) {
            selectTab(TAB_CHUANGYI);
        } else if (view == changtuTab) {
            selectTab(TAB_CHANGTU);
        } else if (view == selectPicView) {
            // Opens MediaActivity with start type 3 for a result; onActivityResult reads the
            // chosen path under RESELECT_PATH_KEY.
            Intent mainIntent = new Intent(CollageActivity.this, MediaActivity.class);
            mainIntent.putExtra("activity_start_type", 3);
            startActivityForResult(mainIntent, selectRequestCode);
            dismissSelectPopup();
        }else if (view == rotationView) {
            dismissSelectPopup();
            // 图片旋转（入口按钮默认隐藏）
            if(activeView != null) {
                activeView.setRotation(45);
                activeView.invalidate();
            }
        }
    }

    /**
     * Replaces the photo in the grid view that opened the popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新选择照片
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == selectRequestCode) {
                String path = data.getStringExtra(RESELECT_PATH_KEY);
                if (activeView != null && !StringUtils.isEmpty(path)) {
                    //替换path和bitmap
                    Bitmap bitmap = BitmapLoader.loadBitmap(this, path);
                    Bitmap old = activeView.getDrawingBmp();
                    // The old bitmap's index in bitmaps locates the matching path, so both lists
                    // change at the same index and stay aligned. If the old bitmap is not in the
                    // list, only the view changes.
                    if (old != null && bitmaps != null && bitmaps.contains(old)) {
                        int index = bitmaps.indexOf(old);
                        selectedPaths.remove(index);
                        selectedPaths.add(index, path);
                        bitmaps.remove(index);
                        bitmaps.add(index, bitmap);
                    }

                    activeView.setImageBitmap(bitmap);
                    // The view is flagged to redo its mask and redrawn with the new bitmap.
                    activeView.setNeedDoMask(true);
                    activeView.refreshCanvas(true, "onActivityResult");
                }
            }
        }
    }

    public void saveCollage() {
        if (saving) {
            return;
        }
        dismissSelectPopup();
        final String pathname = FileUtils.getCollagePath();
        // An empty collage path or missing write access ends with a toast before any file is
        // touched.
        if (StringUtils.isEmpty(pathname)) {
            ToastUtils.show(this, R.string.donot_find_sd_card);
            saving = false;
            return;
        } else if (!FileUtils.hasWriteAccess(FileUtils.getStoragePath())) {
            ToastUtils.show(this, R.string.no_write_access_to_save_collage);
            saving = false;
            return;
        }
        saving = true;
        loadingDialog.setMessage(getString(R.string.save_tip));
        File file = new File(pathname);
        // Any file already at the path is deleted and recreated.
        if (file.exists()) {
            file.delete(); // delete the existing file
        }
        try {
            file.createNewFile();
            FileOutputStream out = null;
            out = new FileOutputStream(file);

            // The frame is rendered into its drawing cache and a bitmap is made from it before the
            // cache is disabled. The bitmap, stream and file then go to SaveCollageTask on its own
            // thread, off the UI thread.
            if (!rootLayout.isDrawingCacheEnabled()) {
                rootLayout.setDrawingCacheEnabled(true);
            }
            rootLayout.buildDrawingCache();
            Bitmap bmp = Bitmap.createBitmap(rootLayout.getDrawingCache());
            rootLayout.setDrawingCacheEnabled(false);
            new Thread(new SaveCollageTask(this, bmp, out, file, pathname)).start();
        } catch (FileNotFoundException e) {
            loadingDialog.dismiss();
            ToastUtils.show(this, R.string.picture_saved_failed);
            saving = false;
            e.printStackTrace();
        } catch (IOException e) {
            loadingDialog.dismiss();
            ToastUtils.show(this, R.string.picture_saved_failed);
            saving = false;
            e.printStackTrace();
        }
    }

    /**
     * Hands the message to ShowMessageTask through runOnUiThread, so it may be called from a
     * worker thread.
     */
    private void showMessage(String message) {
        runOnUiThread(new ShowMessageTask(this, message));
    }

    /**
     * Closes the loading dialog before finishing so no dialog window outlives the activity.
     */
    @Override
    public void finish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.finish();
        System.gc();
    }

    /**
     * A tap on a grid toggles the popup. The one-second wait after onDismiss means a tap right
     * after the popup closed, such as the outside touch that closed it, does not reopen it.
     */
    @Override
    public void onExtraClick(View view, float x, float y) {
        if(selectPopup != null && selectPopup.isShowing()) {
            dismissSelectPopup();
        } else if(System.currentTimeMillis() - lastDismissTime > 1000){
            showSelectPopup(view, x, y);
        }
    }

    /**
     * Remembers the tapped grid view and builds the popup on first use, with the rotation action
     * hidden. It is placed at the view's screen position plus the tap offset: a view at (100, 300)
     * tapped at (20, 40) opens it at (120, 340).
     */
    private void showSelectPopup(View view, float x, float y) {
        if (isFinishing()) {
            return;
        }
        activeView = (GestureImageView) view;
        if (selectPopup == null) {
           View selectPopupView = LayoutInflater.from(this).inflate(R.layout.selct_pic_window_layout, null);
            selectPicView = selectPopupView.findViewById(R.id.select_pic);
            rotationView = selectPopupView.findViewById(R.id.rotation);
            rotationView.setVisibility(View.GONE);
            selectPicView.setOnClickListener(this);
            rotationView.setOnClickListener(this);
            selectPopup = new PopupWindow(selectPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that touches outside the popup dismiss it.
            selectPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            selectPopup.setOutsideTouchable(true);
            selectPopup.setOnDismissListener(this);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        selectPopup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, (int)(location[0]+x), (int)(location[1]+y));

    }
    
    /**
     * Back closes an open popup first and consumes the key; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && selectPopup != null && selectPopup.isShowing()) {
            dismissSelectPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissSelectPopup(){
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
    }

    /**
     * Tries to reuse the existing grid views for the new template. It needs one child per grid
     * plus the overlay, and after the overlay is removed every remaining child must carry the grid
     * tag. Any mismatch returns false so selectTemplate rebuilds the views.
     */
    private boolean refreshTemplateViews() {
        int separaues = currentTemplate.grids.size();
        if (rootLayout == null || rootLayout.getChildCount() != separaues + 1) {
            return false;
        }

        //先移除所有前景，然后再加回去
        int count = rootLayout.getChildCount();
        for(int i=0; i<count; i++) {
            View view = rootLayout.getChildAt(i);
            if(view.getTag() != null && FOREGROUND_TAG.equals(view.getTag())) {
                rootLayout.removeView(view);
            }
        }
        if(separaues != rootLayout.getChildCount()) {
            return false;
        }
        for (int i = 0; i< separaues; i++) {
            TemplateGrid grid = currentTemplate.grids.get(i);
            View child = rootLayout.getChildAt(i);
            if(child == null || child.getTag() == null || !(((String)child.getTag()).startsWith(GESTURE_TAG_PREFIX))) {
                return false;
            }

            ((GestureImageView)child).setPictureGrid(grid);
            // Each grid's rectangle is recomputed from the new template's ratios and the current
            // display size, then the reused view is resized and repositioned.
            int[] startPoint = ScreenUtil.computeRect(grid.startRatio,  new int[]{displayWidth, displayHeight},
                    new int[]{templateImageWidth, templateImageHeight});
            int[] endPoint = ScreenUtil.computeRect(grid.endRatio,  new int[]{displayWidth, displayHeight},
                    new int[]{templateImageWidth, templateImageHeight});
            grid.startPos = startPoint;
            grid.endPos = endPoint;
            FrameLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = endPoint[0] - startPoint[0];
            params.height = endPoint[1] - startPoint[1];
            params.setMargins(startPoint[0], startPoint[1],0,0);
            child.setLayoutParams(params);
            ((GestureImageView)child).refreshCanvas(false, "updateViewCanvas");
            ((GestureImageView)child).setNeedDoMask(true);
            ((GestureImageView)child).setHasLayoutView(false);
            child.requestLayout();
        }

        // The overlay is added back last so it stays above the grid views.
        recycleForeground();
        if (foregroundView == null) {
            foregroundView = new ForegroundImageView(this);
            foregroundView.setTag(FOREGROUND_TAG);
            RelativeLayout.LayoutParams foregroundPatams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            foregroundView.setLayoutParams(foregroundPatams);
        }
        Bitmap forewroundBitmap = BitmapUtils.loadBitmap(this, currentTemplate.imagePath);
        foregroundView.setImageBitmap(forewroundBitmap);
        rootLayout.addView(foregroundView);

        // dismiss loading dialog
        loadingDialog.dismiss();
        return true;
    }

    /**
     * Called by a gesture view with a template index; indices outside the list are ignored.
     */
    @Override
    public void onViewIndexChanged(int index, String tag) {
        if(templates == null || index < 0 || index >= templates.size()) {
            return;
        }
        selectTemplate(index);
    }
    /**
     * Ignored while the activity is finishing, or when the chosen template has the same id as the
     * current one.
     */
    private void selectTemplate(int index) {
        if (isFinishing()) {
            return;
        }
        Template newTemplate = templates.get(index);
        //模板id不同才做处理
        if (currentTemplate != null && currentTemplate.templateId == newTemplate.templateId) {
            return;
        }
        loadingDialog.show();
        currentTemplate = newTemplate;
        templateAdapter.setSelectedPosition(index);
        templateAdapter.notifyDataSetChanged();
        // Order matters: the display size is fitted to the new template before grid rectangles are
        // computed, and bitmaps are filled into the grids before the views read them.
        fitCanvasToTemplate(currentTemplate);
        fillTemplateBitmaps(currentTemplate);
        // When reuse fails, every child is removed and the views are built afresh.
        if(!refreshTemplateViews()) {
            rootLayout.removeAllViews();
            addTemplateViews(LayoutInflater.from(this));
        }
    }

    /**
     * Time of the last popup dismissal, read by onExtraClick.
     */
    private long lastDismissTime = 0;
    @Override
    public void onDismiss() {
        lastDismissTime = System.currentTimeMillis();
    }

    /**
     * Recycles every decoded photo that is not already recycled, plus the overlay's drawing cache,
     * once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmaps != null && !bitmaps.isEmpty()) {
            for (Bitmap b : bitmaps) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
        recycleForeground();
        System.gc();
    }

    /**
     * Recycles only the overlay view's drawing cache, and does nothing if the overlay was never
     * created.
     */
    private void recycleForeground() {
        if(foregroundView == null) {
            return;
        }
        Bitmap bitmap = foregroundView.getDrawingCache();
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Empty messages are dropped; the rest are posted through the handler as a PostMessageTask.
     */
    @Override
    public void postMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        handler.post(new PostMessageTask(this, message));
    }
}
