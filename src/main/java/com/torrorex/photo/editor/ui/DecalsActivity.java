/*
 * Lets the user lay text and decal layers over the bitmap held by EditorSession, which is shown in
 * an EditCanvasView with DecalView and TextDecalView layers stacked in decalsLayout above it. Also
 * above it are a mask preview in wipeImage, a flattened copy of the layers in boxImage and a
 * MaskCanvasView for mask painting. Four tabs switch the bottom controls: the text and decal tabs
 * pick items from horizontal lists and recolor the view being edited. The shadow tab drives the
 * width, alpha, degree, eclosion and color of the active layer through one drag-controlled
 * progress bar, and the mask tab feeds an EditPanel brush whose settings reuse the same bar.
 * Changes to a layer go through showTextItem or showDecalItem, which update or create the view and
 * then rebuild the flattened copy with refreshComposite. Saving composes every layer over a copy
 * of the canvas source, draws the mask preview on top and passes the result to submitBitmap.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.theme.util.ThemeHelper;
import com.torrorex.photo.editor.EditorResources;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.editor.dialog.ExitConfirmDialog;
import com.torrorex.photo.editor.dialog.TextInputDialog;
import com.torrorex.photo.editor.mask.MaskFactory;
import com.torrorex.photo.editor.module.base.anim.AnimationListenerBase;
import com.torrorex.photo.editor.ui.adapter.DecalAdapter;
import com.torrorex.photo.editor.ui.adapter.TextAdapter;
import com.torrorex.photo.editor.ui.canvas.MaskCanvasView;
import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.DecalView;
import com.torrorex.photo.editor.ui.view.TextDecalView;
import com.torrorex.photo.editor.ui.view.EditCanvasView;
import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.util.DecalBitmap;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.editor.visualedit.dialog.DeleteConfirmDialog;
import com.torrorex.photo.editor.visualedit.model.ProgressConfig;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;
import com.torrorex.photo.editor.visualedit.ui.EditPanel;
import com.torrorex.photo.image.ImagePreProcess;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.gc.materialdesign.views.ButtonIcon;
import com.ralralia.photo.analytics.Analytics;

import java.io.File;
import java.util.ArrayList;

/**
 * 贴图页面 以及 贴文字与贴图的页面
 */
public class DecalsActivity extends BaseActivity implements View.OnClickListener, DeleteConfirmDialog.DeleteConfirmListener{

    /**
     * Shadow edit modes, numbered 0 to 5. shapeEditMode drives the shadow edits of the DecalView
     * and decalEditMode those of the TextDecalView (text) view; MODE_NONE leaves the seek bar's
     * visibility untouched.
     */
    static int MODE_NONE = 0;
    static int MODE_COLOR = MODE_NONE + 1;
    static int MODE_WIDTH = MODE_COLOR + 1;
    static int MODE_ALPHA = MODE_WIDTH + 1;
    static int MODE_DEGREE = MODE_ALPHA + 1;
    static int MODE_ECLOSION = MODE_DEGREE + 1;
    /**
     * Which shadow property the seek bar changes on the decal view; set by the shadow rows in
     * onClick and read by applyDecalEdit on every drag step.
     */
    int shapeEditMode = MODE_NONE;
    /**
     * Same for the text view, read by applyTextEdit; being kept apart from shapeEditMode, the
     * shadow panel shows each target's last chosen property when activeTarget changes.
     */
    int decalEditMode = MODE_NONE;

    /**
     * Static hand-off values read and cleared by onResume: pendingKey names an item to select and
     * open for editing, and refreshPending asks for the open tab's item list to be reloaded before
     * that key is looked up.
     */
    public static String pendingKey;
    public static boolean refreshPending;

    /**
     * Which layer kind, TAB_TEXT or TAB_DECAL, the shadow panel and seek bar act on; the text and
     * decal tabs set it to themselves, and switchToShadowTab moves it to the other kind when the
     * current kind has no view.
     */
    int activeTarget = 0;//当前编辑文字或形状

    /**
     * Brush panel of the mask tab; its basic view goes into operationBasicLayout and its config
     * view slides into operationPlusLayout.
     */
    EditPanel toolPanel;
    /**
     * Open tab, one of the TAB_ constants; applyColor, onDeleteConfirmed, onResume, openResManager
     * and SeekTouchListener branch on it.
     */
    int currentTab = 0;
    /**
     * List position waiting for DeleteConfirmDialog; set by deleteTextItem or deleteDecalItem and
     * bounds-checked again in onDeleteConfirmed against the list of the open tab.
     */
    int pendingIndex = -1;
    /**
     * Source of the text and decal item lists; showTextItem and showDecalItem return early while
     * it is null.
     */
    DecalLoader decalLoader;
    /**
     * Brush setting that the mask tab's seek bar edits (type, min, max, value); null until
     * EditPanel reports one, and mask drags are ignored until then.
     */
    ProgressConfig progressConfig;
    ToolCallback toolCallback;
    /**
     * Item lists behind the two pickers; index 0 holds a default item added by loadTextItems or
     * loadDecalItems, and a reload builds a new list rather than editing the old one.
     */
    ArrayList<DecalLoader.TextItem> textItems;
    ArrayList<DecalLoader.DecalItem> decalItems;
    /**
     * The decal view that color, shadow and selection changes target; when showDecalItem creates a
     * new one, the previous DecalView stays in decalsLayout but is no longer reachable through
     * this field.
     */
    DecalView decalView;

    /**
     * When true, back opens ExitConfirmDialog instead of finishing.
     */
    boolean hasChanges;
    DecalAdapter decalAdapter;
    TextAdapter textAdapter;
    /**
     * The text view that color, shadow and text edits target; replaced like decalView when
     * showTextItem creates a new one.
     */
    TextDecalView textView;
    TextInputDialog textInputDialog;
    ExitConfirmDialog exitDialog;
    /**
     * Picks which of the text and decal tabs exists: initTabs hides the other tab, initViews opens
     * this one, and onResume checks it before reloading or focusing items.
     */
    boolean decalMode;

    //region ui array
    /** 标题栏文字 */
    private TextView titleText;
    /** 标题栏图标 */
    private ButtonIcon leftButton;
    /** 右侧图标 */
    private ButtonIcon rightButton;


    /** 编辑的原图 */
    Bitmap sourceBitmap;
    /**
     * Flattened copy of the overlay views on a transparent bitmap the size of the canvas source,
     * shown in boxImage; refreshComposite recycles the previous one before replacing it, and
     * onDestroy recycles the last.
     */
    Bitmap cachedBitmap;
    /**
     * Canvas source with the mask applied, shown in wipeImage and drawn over the saved result;
     * getPreviewBitmap falls back to it when a new render runs out of memory, and the FILL_MASK
     * tool clears it to transparent.
     */
    Bitmap previewBitmap;

    /** 颜色选择列表 */
    LinearLayout colorSetLayout;
    //endregion

    //region view array

    /** 根布局 */
    View rootView;

    //endregion

    // 操作相关的layout
    RelativeLayout operationLayout;
    /**
     * operationLayout is visible in the mask tab and gone in the others; the basic layout holds
     * EditPanel's basic view, the plus layout its slide-in config view.
     */
    RelativeLayout operationBasicLayout;
    RelativeLayout operationPlusLayout;

    /**
     * setIsEdit is turned on by switchToMaskTab and by closing the brush config panel, and turned
     * off by the other tabs, by the CONFIG tool and by applyProgressConfig.
     */
    MaskCanvasView maskCanvas;

    TextView textTabView;
    TextView decalTabView;
    TextView shadowTabView;
    TextView maskTabView;
    View shadowLayout;
    HorizontalListView textList;

    HorizontalListView decalList;

    //region layout array

    //阴影相关
    private TextView shadowWidthValue;
    private TextView shadowWidthName;
    private TextView shadowAlphaValue;
    private TextView shadowAlphaName;
    private TextView shadowDegreeValue;
    private TextView degreeName;
    private TextView eclosionValue;
    private TextView eclosionName;

    private View shadowWidthLayout;
    private View shadowAlphaLayout;
    private View shadowDegreeLayout;
    private View eclosionLayout;
    private View shadowColorLayout;
    private View shadowColorView;

    /**
     * Shared by shadow editing and mask brush settings; the bar's max is reset by
     * updateShadowPanel or applyProgressConfig depending on which one uses it.
     */
    View seekLayout;
    ProgressBar seekBar;
    View contentLayout;
    RelativeLayout baseLayout;
    RelativeLayout decalsLayout;
    RelativeLayout wipeLayout;
    RelativeLayout canvasLayout;
    RelativeLayout boxLayout;
    ImageView wipeImage;
    ImageView boxImage;
    //endregion



    EditCanvasView canvasView;


    // 供同包的监听类调用私有方法
    static DecalLoader.TextItem findTextItemFor(DecalsActivity activity, String key) {
        return activity.findTextItem(key);
    }

    static void requestTextDelete(DecalsActivity activity, int position) {
        // Goes through the guard in deleteTextItem, so index 0, out-of-range positions and
        // built-in fonts do not reach the confirm dialog.
        activity.deleteTextItem(position);
    }

    static void requestDecalDelete(DecalsActivity activity, int position) {
        activity.deleteDecalItem(position);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INTENT_VISUAL_NAME becomes the title after initViews, replacing the default title set in
        // initTitleBar.
        Intent intent = getIntent();
        String decaltitle = intent.getStringExtra("INTENT_VISUAL_NAME");
        // Fixed to decal mode here, so the activity opens on the decal tab with the text tab
        // hidden.
        decalMode = true;
        sourceBitmap = EditorSession.getInstance().getBitmap();
        // Without a bitmap in EditorSession there is nothing to decorate, so the activity closes
        // before any view is built.
        if (sourceBitmap == null) {
            finish();
            return;
        } else {
            // Any Throwable from the canvas view constructor closes the activity, since initLayers
            // adds canvasView to the layout and reads its spacing.
            try {
                canvasView = new EditCanvasView(this, sourceBitmap);
                // Touch is turned off on the canvas view; edits happen on the layers stacked above
                // it.
                canvasView.setTouchable(false);
            } catch (Throwable ex) {
                finish();
                return ;
            }
        }
        getLayoutInflater();
        // Inflated with a null parent and set as the content view; applyTheme runs last because it
        // styles title bar views found by initViews.
        rootView = LayoutInflater.from(this).inflate(EditorResources.LayoutIds.activity_decals, null);
        setContentView(rootView);
        initViews();
        this.titleText.setText(decaltitle);
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //贴图页面需要
        if(refreshPending) {
            refreshPending = false;
            if (currentTab == TAB_TEXT && !decalMode) {
                loadTextItems();
                textAdapter.setItems(textItems);
            } else if (currentTab == TAB_DECAL && decalMode) {
                loadDecalItems();
                decalAdapter.setItems(decalItems);
            }
        }
        // The key is cleared right after reading, so a later resume does not reopen the same item.
        if(TextUtils.isEmpty(pendingKey))return;
        String decorateToFocus = pendingKey;
        pendingKey = null;
        // 请求进入编辑文字页面\编辑贴图页面,自动触发编辑的项目
        if (currentTab == TAB_TEXT && !decalMode) { // 编辑文字
            int len = textItems.size();
            for (int i = 0; i < len; i++) {
                DecalLoader.TextItem item = textItems.get(i);
                if (!TextUtils.isEmpty(item.key) && item.key.equals(decorateToFocus)) {
                    textAdapter.setSelectedKey(item.key);
                    showTextItem(item.key, false);
                    return;
                }
            }
        } else if (currentTab == TAB_DECAL && decalMode) { // 编辑贴图
            int len = decalItems.size();
            for (int i = 0; i < len; i++) {
                DecalLoader.DecalItem item = decalItems.get(i);
                if (!TextUtils.isEmpty(item.key) && item.key.equals(decorateToFocus)) {
                    decalAdapter.setSelectedKey(item.key);
                    showDecalItem(item.key, false);
                    return;
                }
            }
        }
    }

    private void initViews() {
        // Order matters: initLayers creates maskCanvas and the overlay layers, initListViews
        // creates decalLoader and the shadow controls, and initColorPalette finds
        // brushSelectLayout, all of which the tab switch at the end uses.
        initTitleBar();
        seekLayout = findViewById(EditorResources.ViewIds.layout_seek);
        seekBar = (ProgressBar)findViewById(EditorResources.ViewIds.pb_progress);
        // Drags anywhere on the seek area move the bar through SeekTouchListener; the ProgressBar
        // itself only displays the value.
        seekLayout.setOnTouchListener(new SeekTouchListener());
        colorLayout = findViewById(EditorResources.ViewIds.layout_color);
        colorIcon = findViewById(EditorResources.ViewIds.iv_color);
        colorLayout.setOnClickListener(this);

        initTabs();
        initLayers();
        initListViews();
        initColorPalette();

        if (decalMode) {
            switchToDecalTab();
        } else {
            switchToTextTab();
        }


    }

    private void initLayers() {
        contentLayout = this.findViewById(EditorResources.ViewIds.layout_content);
        baseLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_base);
        decalsLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_decals);
        wipeLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_wipe);
        canvasLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_canvas);
        boxLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_box);

        // One FILL_PARENT params object is shared by the canvas view and by the image and mask
        // views added below.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        baseLayout.addView(canvasView, rl);
        baseLayout.setOnClickListener(this);

        // The overlay layers are inset by the canvas view's space width on left and right and its
        // space height at top and bottom, and all four share this one params object, so they cover
        // the same rectangle.
        RelativeLayout.LayoutParams rlSpace = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        rlSpace.leftMargin = canvasView.getSpaceWidth();
        rlSpace.rightMargin = rlSpace.leftMargin;
        rlSpace.topMargin = canvasView.getSpaceHeight();
        rlSpace.bottomMargin = rlSpace.topMargin;

        decalsLayout.setLayoutParams(rlSpace);
        wipeLayout.setLayoutParams(rlSpace);
        canvasLayout.setLayoutParams(rlSpace);
        boxLayout.setLayoutParams(rlSpace);

        // MATRIX scale type draws the bitmap at its own size from the top-left unless a matrix is
        // set, keeping preview pixels aligned with the layer coordinates.
        wipeImage = new ImageView(context);
        wipeImage.setScaleType(ImageView.ScaleType.MATRIX);
        wipeLayout.addView(wipeImage, rl);

        boxImage = new ImageView(context);
        boxImage.setScaleType(ImageView.ScaleType.MATRIX);
        boxLayout.addView(boxImage, rl);

        // Mask painting starts with zoom and editing off; switchToMaskTab gives it bitmaps and
        // turns editing on.
        maskCanvas = new MaskCanvasView(context);
        maskCanvas.setZoomable(false);
        maskCanvas.setIsEdit(false);
        canvasLayout.addView(maskCanvas, rl);
    }

    private void initListViews() {
        textList = (HorizontalListView) findViewById(EditorResources.ViewIds.hlv_text);
        textList.setOnItemClickListener(new TextItemClickListener(this));
        textList.setOnItemLongClickListener(new TextItemLongClickListener(this));

        decalList = (HorizontalListView) findViewById(EditorResources.ViewIds.hlv_decals);
        decalList.setOnItemClickListener(new DecalItemClickListener(this));
        decalList.setOnItemLongClickListener(new DecalItemLongClickListener(this));

        decalLoader = new DecalLoader(context);

        // Runs while decalView is still null, so the shadow value labels start at 0.
        initShadowControls();

        operationLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_operation);
        operationBasicLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_operation_basic);
        operationPlusLayout = (RelativeLayout)this.findViewById(EditorResources.ViewIds.layout_operation_plus);
        // EditPanel reports tool clicks, progress picks and panel closes back through
        // ToolCallback.
        toolCallback = new ToolCallback();
        toolPanel = new EditPanel(context, toolCallback);
    }

    private void deleteTextItem(int position) {
        // Index 0 is the default item that loadTextItems adds first, so it and out-of-range
        // positions are ignored.
        if (position <= 0 || position >= this.textItems.size()) {
            return;
        }
        DecalLoader.TextItem ti = this.textItems.get(position);
        // Built-in fonts cannot be removed here; a toast says so and no dialog opens.
        if(ti.isBuiltin()) {
            ToastUtils.show(context, EditorResources.StringIds.decorate_delete_ttf_res_hint);
        }else{
            DeleteConfirmDialog tipDlg = new DeleteConfirmDialog(context, this);
            // The position is remembered and the dialog shown only while the activity is not
            // finishing; onDeleteConfirmed reads pendingIndex later.
            if (!isFinishing()) {
                pendingIndex = position;
                tipDlg.show();
            }
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // 删除文字
        if (currentTab == TAB_TEXT) {
            if (pendingIndex <= 0 || pendingIndex >= this.textItems.size()) {
                return;
            }
            DecalLoader.TextItem ti = this.textItems.get(pendingIndex);
            if(ti.isBuiltin()) {
                ToastUtils.show(context, EditorResources.StringIds.decorate_delete_ttf_res_hint);
                return;
            }
            // b becomes true only when the font file existed and File.delete succeeded; otherwise
            // the item stays in the list and nothing on screen changes.
            boolean b = false;
            // 删除ttf文件
            if (!TextUtils.isEmpty(ti.path)) {
                File ttfFile = new File(ti.path);
                if(ttfFile.exists()){
                    b = ttfFile.delete();
                }
            }
            if (b) {
                this.textItems.remove(ti);
                textAdapter.setItems(this.textItems);
                // Every text view on the canvas using the deleted font is removed, the edited
                // textView is dropped too if it used it, and the flattened copy is rebuilt only
                // when a view went away.
                boolean needRefresh = removeViewsByKey(ti.key, false);
                if (null != textView && textView.textKey.equals(ti.key)) {
                    textView = null;
                    needRefresh = true;
                }
                if (needRefresh) {
                    refreshComposite();
                }
            }
        } else if (currentTab == TAB_DECAL) {
            if (pendingIndex <= 0 || pendingIndex >= this.decalItems.size()) {
                return;
            }
            DecalLoader.DecalItem di = this.decalItems.get(pendingIndex);
            if(di.isBuiltin()) {
                ToastUtils.show(context, EditorResources.StringIds.decorate_delete_decals_res_hint);
                return;
            }
            // Here b is set once deleteDirectory has been called, whatever that call managed to
            // delete, so the item leaves the list whenever it has a non-empty path.
            boolean b = false;
            // 删除资源所在目录
            if (!TextUtils.isEmpty(di.path)) {
                // The resource directory is the parent of the decal's path, so the files beside
                // that path are deleted with it.
                deleteDirectory(new File(di.path).getParentFile());
                b = true;
            }
            if (b) {
                this.decalItems.remove(di);
                decalAdapter.setItems(this.decalItems);
                boolean needRefresh = removeViewsByKey(di.key, true);
                if (null != decalView && decalView.getShapeKey().equals(di.key)) {
                    decalView = null;
                    needRefresh = true;
                }
                if (needRefresh) {
                    refreshComposite();
                }
            }
        }
    }

    private void deleteDirectory(File directory) {
        // Null, missing or non-directory arguments are ignored.
        if(null == directory || !directory.exists() || !directory.isDirectory()){
            return;
        }
        // Only direct entries are deleted; File.delete on the directory itself returns false and
        // leaves it in place if any entry could not be removed.
        File[] files = directory.listFiles();
        int length = files.length;
        if(length > 0){
            for (File file : files) {
                file.delete();
            }
        }
        directory.delete();
    }

    private void deleteDecalItem(int position) {
        // Index 0 is the default item added by loadDecalItems; it and out-of-range positions are
        // ignored.
        if(position <= 0 || position >= decalItems.size()){
            return;
        }
        DecalLoader.DecalItem di = this.decalItems.get(position);
        if(di.isBuiltin()) {
            ToastUtils.show(context, EditorResources.StringIds.decorate_delete_decals_res_hint);
        }else{
            DeleteConfirmDialog tipDlg = new DeleteConfirmDialog(context, this);
            if(!isFinishing()) {
                pendingIndex = position;
                tipDlg.show();
            }
        }
    }

    final void openResManager() {
        Class<?> cls;
        try {
            // The resource manager screen is looked up by class name at run time; if the class is
            // absent, the stack trace is printed and nothing opens.
            cls = Class.forName("com.torrorex.photo.sticker.ui.ResMgrActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent resIntent = new Intent(context, cls);
        // The shadow and mask tabs send the same page type as the decal tab, since any tab other
        // than TAB_TEXT does.
        resIntent.putExtra("res_page_type", currentTab == TAB_TEXT ? 18 : 32);
        startActivity(resIntent);
    }

    private void initTitleBar() {
        leftButton = (ButtonIcon)findViewById(EditorResources.ViewIds.iv_left);
        titleText = (TextView)findViewById(EditorResources.ViewIds.tv_title);
        rightButton = (ButtonIcon)findViewById(EditorResources.ViewIds.iv_right);
        // Default title; onCreate replaces it with the intent's name.
        titleText.setText(EditorResources.StringIds.edit_title_text);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    View colorLayout;
    View colorIcon;
    View brushSelectLayout;
    /**
     * Last color confirmed in the picker; showColorPicker starts from it only when no decal view
     * exists.
     */
    private int selectedColor = Color.WHITE;

    //region Tab定义
    static int TAB_TEXT = 0;//文字
    /**
     * TAB_TEXT and TAB_DECAL also serve as the values of activeTarget, which holds nothing else in
     * this class.
     */
    static int TAB_DECAL = TAB_TEXT + 1;//贴纸
    static int TAB_SHADOW = TAB_DECAL + 1;//阴影
    static int TAB_MASK = TAB_SHADOW + 1;//蒙版
    //endregion

    private void initTabs() {
        // Only one of the text and decal tabs stays visible, depending on decalMode; the shadow
        // and mask tabs stay visible.
        textTabView = (TextView)findViewById(EditorResources.ViewIds.tv_text_decals);
        decalTabView = (TextView)findViewById(EditorResources.ViewIds.tv_decals);
        shadowTabView = (TextView)findViewById(EditorResources.ViewIds.tv_shadow);
        maskTabView = (TextView)findViewById(EditorResources.ViewIds.tv_mask);

        if (decalMode) {
            textTabView.setVisibility(View.GONE);
        } else {
            decalTabView.setVisibility(View.GONE);
        }
        textTabView.setOnClickListener(this);
        decalTabView.setOnClickListener(this);
        shadowTabView.setOnClickListener(this);
        maskTabView.setOnClickListener(this);
    }

    /**
     * 初始化阴影控制
     */
    private void initShadowControls() {
        // Each shadow property row is clickable as a whole and routes through onClick, which picks
        // the edit mode for the active target.
        shadowLayout = findViewById(EditorResources.ViewIds.layout_shadow);

        shadowColorLayout = findViewById(EditorResources.ViewIds.layout_shadow_color);
        shadowColorView = findViewById(EditorResources.ViewIds.view_shadow_color);
        shadowColorLayout.setOnClickListener(this);

        shadowWidthLayout = findViewById(EditorResources.ViewIds.layout_shadow_width);
        shadowWidthValue = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_width_value);
        shadowWidthName = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_width_name);
        shadowWidthLayout.setOnClickListener(this);
        // decalView is null during initViews, so these start at 0 until a shadow panel is shown.
        int shadowWidth = decalView == null ? 0 : decalView.shadowWidth;
        shadowWidthValue.setText(String.valueOf(shadowWidth));

        shadowAlphaLayout = findViewById(EditorResources.ViewIds.layout_shadow_alpha);
        shadowAlphaValue = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_alpha_value);
        shadowAlphaName = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_alpha_name);
        shadowAlphaLayout.setOnClickListener(this);
        int shadowAlpha = decalView == null ? 0 : decalView.shadowAlpha;
        shadowAlphaValue.setText(String.valueOf(shadowAlpha));


        shadowDegreeLayout = findViewById(EditorResources.ViewIds.layout_shadow_degree);
        shadowDegreeValue = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_degree_value);
        degreeName = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_degree_name);
        shadowDegreeLayout.setOnClickListener(this);
        int shadowDegree = decalView == null ? 0 : decalView.shadowDegree;
        shadowDegreeValue.setText(String.valueOf(shadowDegree));

        eclosionLayout = findViewById(EditorResources.ViewIds.layout_shadow_eclosion);
        eclosionValue = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_eclosion_value);
        eclosionName = (TextView)findViewById(EditorResources.ViewIds.tv_shadow_eclosion_name);
        eclosionLayout.setOnClickListener(this);
        int shadowEclosion = decalView == null ? 0 : decalView.shadowEclosion;
        eclosionValue.setText(String.valueOf(shadowEclosion));
    }

    private void initColorPalette() {
        brushSelectLayout = findViewById(EditorResources.ViewIds.layout_brush_select);
        colorSetLayout = (LinearLayout)findViewById(EditorResources.ViewIds.layout_color_set);
        colorSetLayout.removeAllViews();
        // One 48 dp wide swatch per entry of the color_set array, bound to its color through
        // ColorSwatchClickListener; removeAllViews first keeps a repeat call from doubling the
        // row.
        int[] colors = getResources().getIntArray(EditorResources.ArrayIds.color_set);
        int width = DisplayUtils.dpToPx(context, 48f);
        for (int color : colors) {
            View view = new View(context);
            view.setBackgroundColor(color);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(ll);

            view.setOnClickListener(new ColorSwatchClickListener(this,color));
            colorSetLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == EditorResources.ViewIds.iv_left) {
            onBackPressed();
        } else if(id == EditorResources.ViewIds.tv_text_decals) {
            switchToTextTab();
        } else if(id == EditorResources.ViewIds.tv_decals) {
            switchToDecalTab();
        } else if(id == EditorResources.ViewIds.tv_shadow) {
            switchToShadowTab();
        } else if(id == EditorResources.ViewIds.tv_mask) {
            switchToMaskTab();
        } else if(id == EditorResources.ViewIds.layout_base) {
            if (decalView != null && decalView.isEditing()) {
                decalView.cancelEdit();
                decalAdapter.setSelectedKey((String)null);
            }
            if(textView != null && textView.isEditing()){
                textView.cancelEdit();
                textAdapter.setSelectedKey((String) null);
            }
            if (brushSelectLayout.getVisibility() == View.VISIBLE) {
                brushSelectLayout.setVisibility(View.GONE);
            }
        } else if(id == EditorResources.ViewIds.layout_color) {
            // The color button opens the picker only when the open tab's current view is in edit
            // mode; applyColor decides what the picked color changes.
            if (currentTab == TAB_DECAL) {
                if (decalView != null && decalView.isEditing()) {
                    showColorPicker();
                }
            } else if (currentTab == TAB_TEXT) {
                if (null != textView && textView.isEditing()) {
                    showColorPicker();
                }
            }
        } else if(id == EditorResources.ViewIds.iv_right) {
            Analytics.onEvent(this, "FUNCTION_EDIT_TOOLS_POLISH_SAVE");
            saveResult();
        } else if(id == EditorResources.ViewIds.layout_shadow_color) {
            // The shadow rows act on activeTarget, not on the open tab, and do nothing when that
            // target has no view; the color row also opens the picker, whose result applyColor
            // turns into a shadow color since the shadow tab is neither TAB_TEXT nor TAB_DECAL.
            if(activeTarget == TAB_DECAL){
                if (decalView != null) {
                    shapeEditMode = MODE_COLOR;
                    showShapeShadowPanel();
                    showColorPicker();
                }
            }else if(activeTarget == TAB_TEXT){
                if(textView != null){
                    decalEditMode = MODE_COLOR;
                    showDecalShadowPanel();
                    showColorPicker();
                }
            }
        } else if(id == EditorResources.ViewIds.layout_shadow_width) {
            if(activeTarget == TAB_DECAL){
                if(decalView != null) {
                    shapeEditMode = MODE_WIDTH;
                    showShapeShadowPanel();
                }
            }else if(activeTarget == TAB_TEXT){
                if(textView != null){
                    decalEditMode = MODE_WIDTH;
                    showDecalShadowPanel();
                }
            }
        } else if(id == EditorResources.ViewIds.layout_shadow_alpha) {
            if(activeTarget == TAB_DECAL){
                if(decalView != null) {
                    shapeEditMode = MODE_ALPHA;
                    showShapeShadowPanel();
                }
            }else if(activeTarget == TAB_TEXT){
                if(textView != null){
                    decalEditMode = MODE_ALPHA;
                    showDecalShadowPanel();
                }
            }
        } else if(id == EditorResources.ViewIds.layout_shadow_eclosion) {
            if(activeTarget == TAB_DECAL){
                if(decalView != null) {
                    shapeEditMode = MODE_ECLOSION;
                    showShapeShadowPanel();
                }
            }else if(activeTarget == TAB_TEXT){
                if(textView != null){
                    decalEditMode = MODE_ECLOSION;
                    showDecalShadowPanel();
                }
            }
        } else if(id == EditorResources.ViewIds.layout_shadow_degree) {
            if(activeTarget == TAB_DECAL){
                if(decalView != null) {
                    shapeEditMode = MODE_DEGREE;
                    showShapeShadowPanel();
                }
            }else if(activeTarget == TAB_TEXT){
                if(textView != null){
                    decalEditMode = MODE_DEGREE;
                    showDecalShadowPanel();
                }
            }
        }
    }

    private void showShapeShadowPanel() {
        // With no decal view the mode drops to MODE_NONE, so nothing is highlighted, the DecalView
        // defaults are shown, and the seek bar's visibility is left as it was.
        if (null == this.decalView) {
            this.shapeEditMode = MODE_NONE;
        }
        int actualWidth = DecalView.DEFAULT_SHADOW_WIDTH;
        int actualAlpha = DecalView.DEFAULT_SHADOW_ALPHA;
        int actualDegree = DecalView.DEFAULT_SHADOW_DEGREE;
        int actualEclosion = DecalView.DEFAULT_SHADOW_ECLOSION;
        int actualColor = DecalView.DEFAULT_SHADOW_COLOR;

        this.highlightShadowLabel(shapeEditMode);
        if(null != decalView){
            actualWidth = decalView.shadowWidth;
            actualAlpha = decalView.shadowAlpha;
            actualDegree = decalView.shadowDegree;
            actualEclosion = decalView.shadowEclosion;
            actualColor = decalView.shadowColor;
        }
        this.updateShadowPanel(shapeEditMode, actualWidth, actualAlpha, actualDegree, actualEclosion, actualColor);
    }

    private void showDecalShadowPanel() {
        // Mirrors showShapeShadowPanel for textView and decalEditMode; the DecalView defaults are
        // used here too when there is no text view.
        if (null == this.textView) {
            this.decalEditMode = MODE_NONE;
        }

        int actualWidth = DecalView.DEFAULT_SHADOW_WIDTH;
        int actualAlpha = DecalView.DEFAULT_SHADOW_ALPHA;
        int actualDegree = DecalView.DEFAULT_SHADOW_DEGREE;
        int actualEclosion = DecalView.DEFAULT_SHADOW_ECLOSION;
        int actualColor = DecalView.DEFAULT_SHADOW_COLOR;

        this.highlightShadowLabel(decalEditMode);
        if(null != textView){
            actualWidth = textView.shadowWidth;
            actualAlpha = textView.shadowAlpha;
            actualDegree = textView.shadowDegree;
            actualEclosion = textView.shadowEclosion;
            actualColor = textView.shadowColor;
        }
        this.updateShadowPanel(decalEditMode, actualWidth, actualAlpha, actualDegree, actualEclosion, actualColor);
    }

    private void updateShadowPanel(int mode, int actualWidth, int actualAlpha, int actualDegree, int actualEclosion, int actualColor) {
        this.shadowWidthValue.setText(String.valueOf(actualWidth));
        this.shadowAlphaValue.setText(String.valueOf(actualAlpha));
        this.shadowDegreeValue.setText(String.valueOf(actualDegree));
        this.eclosionValue.setText(String.valueOf(actualEclosion));
        // Shadow values run 0..100, matching the clamp in SeekTouchListener; applyProgressConfig
        // narrows the bar again for mask brush settings.
        this.seekBar.setMax(100);

        if (brushSelectLayout.getVisibility() == View.VISIBLE) {
            brushSelectLayout.setVisibility(View.GONE);
        }
        // The four numeric modes show the bar at the current value of their property; color hides
        // it because the picker takes over, and MODE_NONE keeps whatever visibility the bar had.
        if (mode == MODE_WIDTH) {
            seekLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress(actualWidth);
        } else if (mode == MODE_ALPHA) {
            seekLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress(actualAlpha);
        } else if (mode == MODE_DEGREE) {
            seekLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress(actualDegree);
        } else if (mode == MODE_ECLOSION) {
            seekLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress(actualEclosion);
        } else if (mode == MODE_COLOR){
            seekLayout.setVisibility(View.GONE);
        }
    }

    private void showColorPicker() {
        // The picker starts from the decal view's source color whenever one exists, even when a
        // text color or shadow color is being picked; otherwise from the last confirmed color.
        if (decalView != null) {
            selectedColor = decalView.getSrcColor();
        }
        ColorPickCallback pickCallback = new ColorPickCallback();
        // Circle wheel at density 12 with only a lightness slider; one ColorPickCallback serves as
        // selection listener and for both buttons.
        ColorPickerDialogBuilder.with(context)
                .setTitle(context.getString(EditorResources.StringIds.color_pick_title_text))
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .lightnessSliderOnly()
                .setOnColorSelectedListener(pickCallback)
                .setPositiveButton(context.getString(EditorResources.StringIds.btn_sure), pickCallback)
                .setNegativeButton(context.getString(EditorResources.StringIds.btn_cancel), pickCallback)
        .build()
                .show();
    }

    /**
     * Only the positive button changes anything: it applies the color and stores it as the next
     * starting color, while live selection and cancel do nothing.
     */
    class ColorPickCallback implements DialogInterface.OnClickListener, ColorPickerClickListener, com.flask.colorpicker.OnColorSelectedListener {

        @Override
        public void onColorSelected(int color) {

        }

        @Override
        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            applyColor(selectedColor);
            DecalsActivity.this.selectedColor = selectedColor;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    private void highlightShadowLabel(int mode) {
        // The label and value of the active property turn green and the other three pairs white;
        // MODE_COLOR and MODE_NONE leave all four white.
        shadowWidthValue.setTextColor(getResources().getColor(mode == MODE_WIDTH ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        shadowWidthName.setTextColor(getResources().getColor(mode == MODE_WIDTH ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        shadowAlphaValue.setTextColor(getResources().getColor(mode == MODE_ALPHA ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        shadowAlphaName.setTextColor(getResources().getColor(mode == MODE_ALPHA ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        shadowDegreeValue.setTextColor(getResources().getColor(mode == MODE_DEGREE ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        degreeName.setTextColor(getResources().getColor(mode == MODE_DEGREE ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        eclosionValue.setTextColor(getResources().getColor(mode == MODE_ECLOSION ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
        eclosionName.setTextColor(getResources().getColor(mode == MODE_ECLOSION ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
    }

    private void switchToShadowTab() {
        // The bar is hidden first; the panel call at the end shows it again if the active target
        // already has a numeric mode from an earlier visit.
        animatePanel(operationPlusLayout, false, false);
        seekLayout.setVisibility(View.GONE);

        maskCanvas.setIsEdit(false);
        currentTab = TAB_SHADOW;
        shadowTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
        textTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        decalTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        maskTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        // The mask preview is rendered again so the wipe layer reflects the latest mask strokes.
        wipeImage.setImageBitmap(getPreviewBitmap());
        shadowLayout.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        textList.setVisibility(View.GONE);
        decalList.setVisibility(View.GONE);
        canvasLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);

        // Editing stops and every overlay view ignores touch, so no layer can be moved while the
        // shadow tab is open.
        if (decalView != null && decalView.isEditing()) {
            decalView.cancelEdit();
            decalAdapter.setSelectedKey((String)null);
        }
        if(textView != null && textView.isEditing()){
            textView.cancelEdit();
            textAdapter.setSelectedKey((String) null);
        }
        setAllViewsTouchable(false);

        // If the active target has no view but the other kind does, the target switches to it;
        // with neither view, the text or decal panel shows defaults with no mode.
        if(this.activeTarget == TAB_DECAL && decalView == null && textView != null){
            this.activeTarget = TAB_TEXT;
        }else if(this.activeTarget == TAB_TEXT && textView == null && decalView != null){
            this.activeTarget = TAB_DECAL;
        }
        if(this.activeTarget == TAB_DECAL) {
            showShapeShadowPanel();
        }else if(this.activeTarget == TAB_TEXT){
            showDecalShadowPanel();
        }

        brushSelectLayout.setVisibility(View.GONE);
    }

    private void switchToMaskTab() {
        currentTab = TAB_MASK;
        maskTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
        shadowTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        decalTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        textTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        canvasLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.VISIBLE);

        shadowLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        textList.setVisibility(View.GONE);
        decalList.setVisibility(View.GONE);
        brushSelectLayout.setVisibility(View.GONE);

        if (decalView != null && decalView.isEditing()) {
            decalView.cancelEdit();
            decalAdapter.setSelectedKey((String)null);
        }
        if(textView != null && textView.isEditing()){
            textView.cancelEdit();
            textAdapter.setSelectedKey((String)null);
        }
        setAllViewsTouchable(false);

        // The mask canvas gets a mutable copy of the canvas source as the current image and the
        // composite of all layers as background.
        Bitmap bitmapSrc = canvasView.getSrcBm();
        Bitmap current = bitmapSrc.copy(bitmapSrc.getConfig(), true);
        Bitmap background = composeAllLayers();
        maskCanvas.setBitmaps(current, background);
        maskCanvas.setIsEdit(true);

        View panelView = toolPanel.getBasicView();
        // The basic panel view is added once; adding the same view again would throw because it
        // already has a parent.
        if(operationBasicLayout.getChildCount() == 0) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            operationBasicLayout.addView(panelView, rl);
        }
        animatePanel(operationPlusLayout, false, false);
        seekLayout.setVisibility(View.GONE);
    }

    /**
     * 置所有贴花可响应触摸事件
     * @param isTouchable
     */
    private void setDecalViewsTouchable(final boolean isTouchable) {
        int childNum = decalsLayout.getChildCount();
        if(childNum <= 0){
            return;
        }
        for(int i = 0; i < childNum; ++i){
            final View childAt = decalsLayout.getChildAt(i);
            // Only DecalView children change here; text views keep their touch state.
            if(childAt instanceof DecalView) {
                final DecalView childDecal = (DecalView) childAt;
                childDecal.setTouchAble(isTouchable);
            }
        }
    }

    /**
     * 设置所有文字可响应触摸事件
     * @param isTouchable
     */
    private void setTextViewsTouchable(final boolean isTouchable) {
        int childNum = decalsLayout.getChildCount();
        if(childNum <= 0){
            return;
        }
        for(int i = 0; i < childNum; ++i){
            final View childAt = decalsLayout.getChildAt(i);
            if(childAt instanceof TextDecalView) {
                final TextDecalView childDecal = (TextDecalView) childAt;
                childDecal.setTouchAble(isTouchable);
            }
        }
    }

    /**
     * 根据key删除所有匹配的文字\贴花
     * @param delKey 删除关键字
     * @param isDecal 是否为贴花模式
     * @return 是否删除了视图
     */
    private boolean removeViewsByKey(final String delKey, final boolean isDecal) {
        boolean isRemoved = false;
        int childNum = decalsLayout.getChildCount();
        if (childNum <= 0) {
            return isRemoved;
        }

        // Walks from the last child down so removing a child does not shift children not yet
        // visited; with three matching children at 0..2, indices 2, 1 and 0 are removed in turn.
        for (int i = childNum - 1; i >= 0; --i) {
            final View childAt = decalsLayout.getChildAt(i);
            // isDecal picks the class and key to compare: DecalView by shape key, TextDecalView by
            // textKey.
            if(isDecal){
                if (childAt instanceof DecalView) {
                    final DecalView childDecal = (DecalView) childAt;
                    if (childDecal.getShapeKey().equals(delKey)) {
                        decalsLayout.removeView(childDecal);
                        isRemoved = true;
                    }
                }
            }else {
                if (childAt instanceof TextDecalView) {
                    final TextDecalView childDecal = (TextDecalView) childAt;
                    if (childDecal.textKey.equals(delKey)) {
                        decalsLayout.removeView(childDecal);
                        isRemoved = true;
                    }
                }
            }
        }
        return isRemoved;
    }


    /**
     * Every child that is not a DecalView is cast to TextDecalView. decalsLayout must hold only these
     * two view types, and refreshComposite and composeAllLayers rely on the same rule.
     */
    private void setAllViewsTouchable(boolean isTouchable) {
        int childNum = decalsLayout.getChildCount();
        if(childNum <= 0){
            return;
        }
        for(int i = 0; i < childNum; ++i){
            final View childAt = decalsLayout.getChildAt(i);
            if(childAt instanceof DecalView) {
                final DecalView childDecal = (DecalView) childAt;
                childDecal.setTouchAble(isTouchable);
            } else {
                final TextDecalView childDecal = (TextDecalView) childAt;
                childDecal.setTouchAble(isTouchable);
            }
        }
    }

    private void switchToTextTab() {
        animatePanel(operationPlusLayout, false, false);
        seekLayout.setVisibility(View.GONE);
        maskCanvas.setIsEdit(false);
        currentTab = TAB_TEXT;
        activeTarget = currentTab;
        // The list and adapter are built on the first visit; later visits keep them, and only
        // onResume reloads the items.
        if(this.textList.getAdapter() == null) {
            this.loadTextItems();
            textAdapter = new TextAdapter(context, this.textItems);
            textList.setAdapter(textAdapter);
        }

        textTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
        decalTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        shadowTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        maskTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        textList.setVisibility(View.VISIBLE);
        decalList.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.GONE);
        canvasLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        seekLayout.setVisibility(View.GONE);

        brushSelectLayout.setVisibility(View.GONE);
        // Renders the mask preview again each time the tab opens.
        this.wipeImage.setImageBitmap(getPreviewBitmap());
        setTextViewsTouchable(true);

        // The current text view goes back into edit mode with its font reselected, then any decal
        // editing stops; text views become touchable and decal views do not.
        if(this.textView != null) {
            this.textView.startEdit();
            textAdapter.setSelectedKey(this.textView.textKey);
        }
        if (decalView != null && decalView.isEditing()) {
            decalView.cancelEdit();
            decalAdapter.setSelectedKey((String)null);
        }
        setDecalViewsTouchable(false);
    }

    private void loadTextItems() {
        // A default TextItem is placed at index 0, which delete paths skip; items from
        // getTextItems(context) follow, then local ones, and null or empty results add nothing.
        this.textItems = new ArrayList<DecalLoader.TextItem>();
        DecalLoader.TextItem holdItem = new DecalLoader.TextItem();
        this.textItems.add(holdItem);
        ArrayList<DecalLoader.TextItem> extendItems = decalLoader.getTextItems(context);
        if (extendItems != null && !extendItems.isEmpty()) {
            textItems.addAll(extendItems);
        }
        extendItems = decalLoader.getLocalTextItems();
        if (extendItems != null && !extendItems.isEmpty()) {
            textItems.addAll(extendItems);
        }
    }
    private void loadDecalItems() {
        decalItems = new ArrayList<DecalLoader.DecalItem>();
        // The default DecalItem is an inner-class instance bound to this decalLoader, hence the
        // decalLoader.new form.
        DecalLoader.DecalItem holdItem = decalLoader.new DecalItem();
        decalItems.add(holdItem);
        ArrayList<DecalLoader.DecalItem> extendItems = decalLoader.getDecalItems(context);
        if (extendItems != null && !extendItems.isEmpty()) {
            decalItems.addAll(extendItems);
        }
        extendItems = decalLoader.getLocalDecalItems();
        if (extendItems != null && !extendItems.isEmpty()) {
            decalItems.addAll(extendItems);
        }
    }

    private void switchToDecalTab() {
        // Mirrors switchToTextTab for decals: the adapter is built on the first visit, decal views
        // become touchable and the current decal view resumes editing, while text editing stops.
        animatePanel(operationPlusLayout, false, false);
        seekLayout.setVisibility(View.GONE);
        maskCanvas.setIsEdit(false);
        currentTab = TAB_DECAL;
        activeTarget = currentTab;

        if(decalList.getAdapter() == null) {
            loadDecalItems();
            decalAdapter = new DecalAdapter(context, decalItems);
            decalList.setAdapter(decalAdapter);
        }

        decalTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
        textTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        shadowTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        maskTabView.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
        decalList.setVisibility(View.VISIBLE);
        textList.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.GONE);
        canvasLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        seekLayout.setVisibility(View.GONE);

        brushSelectLayout.setVisibility(View.GONE);
        this.wipeImage.setImageBitmap(getPreviewBitmap());
        setDecalViewsTouchable(true);

        if(this.decalView != null) {
            this.decalView.startEdit();
            decalAdapter.setSelectedKey(this.decalView.getShapeKey());
        }
        if(null != textView && textView.isEditing()){
            textView.cancelEdit();
            textAdapter.setSelectedKey((String)null);
        }
        setTextViewsTouchable(false);
    }

    private Bitmap getPreviewBitmap() {
        Bitmap ret;
        try {
            // If rendering runs out of memory the last preview is returned instead, which may be
            // null.
            ret = renderMaskPreview();
        } catch (OutOfMemoryError e) {
            ret = previewBitmap;
        }
        return ret;
    }

    private Bitmap renderMaskPreview() {
        Bitmap maskBmp = this.maskCanvas.getMaskBitmap();
        Bitmap srcBmp = this.canvasView.getSrcBm();
        // No preview while the mask or source is missing or recycled; callers then show no image
        // in the wipe layer.
        if (null == maskBmp || maskBmp.isRecycled() || null == srcBmp || srcBmp.isRecycled()) {
            return null;
        }

        // The mask is applied to a mutable ARGB_8888 copy, leaving the canvas source untouched;
        // the copy becomes the new previewBitmap.
        previewBitmap = srcBmp.copy(Bitmap.Config.ARGB_8888, true);
        if (null == previewBitmap) {
            return null;
        }
        ImagePreProcess.applyMask(previewBitmap, maskBmp, 1);
        return previewBitmap;
    }

    /**
     * 点击返回按钮触发
     */
    @Override
    public void onBackPressed() {
        // With changes, ExitConfirmDialog is shown and ExitDismissListener handles what follows
        // its dismissal; without, the activity finishes.
        if (hasChanges) {
            exitDialog = new ExitConfirmDialog(context);
            exitDialog.setOnDismissListener(new ExitDismissListener(this));
            exitDialog.show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 保存结果.
     */
    final void saveResult() {
        // Layers are composed first; in the mask tab the preview is rendered again to include the
        // latest strokes, then previewBitmap is drawn at the origin over the result.
        Bitmap result = composeAllLayers();
        if (currentTab == TAB_MASK) {
            getPreviewBitmap();
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            // Canvas needs a mutable bitmap; composeAllLayers makes its copies with
            // Bitmap.copy(config, true).
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(previewBitmap, 0, 0, null);
        }
        submitBitmap(result);
    }

    /**
     * 重新合成所有贴桴
     */
    final void refreshComposite() {
        // The image view is cleared first so it is not left showing a bitmap that is recycled
        // below.
        this.boxImage.setImageBitmap(null);
        final Bitmap bmpSrc = canvasView.getSrcBm();
        Bitmap decalsComposite;
        try{
            // A transparent ARGB_8888 bitmap the size of the canvas source receives each layer in
            // child order, so later children paint over earlier ones; if it cannot be allocated,
            // the previous composite stays on screen.
            decalsComposite = Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError ofe){
            decalsComposite = null;
        }

        if(null != decalsComposite) {
            for (int i = 0; i < decalsLayout.getChildCount(); i++) {
                View v = decalsLayout.getChildAt(i);
                if(v instanceof DecalView) {
                    DecalView decalView1 = (DecalView) v;
                    decalView1.drawToBitmap(decalsComposite);
                }else{
                    TextDecalView textDecal = (TextDecalView)v;
                    textDecal.drawToBitmap(decalsComposite);
                }
            }

            // 回收上一次缓存的合成图
            if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            cachedBitmap = decalsComposite;
        }
        this.boxImage.setImageBitmap(cachedBitmap);
    }

    /**
     * 所有的图层合成在一起显示
     * @return 合成后的图片
     */
    private Bitmap composeAllLayers() {
        // If the canvas source is gone, a copy of sourceBitmap is returned without layers; if
        // copying the canvas source fails, that source itself is returned after System.gc, also
        // without layers.
        final Bitmap bmpSrc = canvasView.getSrcBm();
        Bitmap ret;
        if (null == bmpSrc || bmpSrc.isRecycled()) {
            ret = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        } else {
            try {
                ret = bmpSrc.copy(bmpSrc.getConfig(), true);
            } catch (Throwable e) {
                System.gc();
                return bmpSrc;
            }
            // Each view's composeOnto gets the running result and returns the next one, so layers
            // stack in child order.
            for (int i = 0; i < decalsLayout.getChildCount(); i++) {
                View v = decalsLayout.getChildAt(i);
                if(v instanceof DecalView) {
                    DecalView decalView1 = (DecalView) v;
                    ret = decalView1.composeOnto(ret);
                } else{
                    TextDecalView decalView1 = (TextDecalView) v;
                    ret = decalView1.composeOnto(ret);
                }
            }
        }
        return ret;
    }

    private void applyTheme() {
        // 设置主题
        ThemeHelper.applyTheme(context);
        leftButton.setDrawableIcon(getResources().getDrawable(EditorResources.DrawableIds.black_btn_back));
        titleText.setTextColor(context.getResources().getColor(EditorResources.ColorIds.edit_white));
    }



    final void showTextItem(final String key, boolean forcePatch) {
        if (null == decalLoader) {
            return;
        }
        // findTextItem falls back to the last usable item for an unknown key, so a stale key still
        // shows a font.
        DecalLoader.TextItem item = this.findTextItem(key);
        if(null == item){
            return;
        }
        DecalBitmap dbm = null;

        // The current text view is reused while it is editing or the shadow tab is open; it keeps
        // its text, rendered plainly when its source color is white and through
        // createColoredBitmap otherwise. A new view starts with the long_press_to_edit text.
        if(null != textView && (textView.isEditing() || currentTab == TAB_SHADOW)){
            if(textView.getSrcColor() == Color.WHITE){
                dbm = item.createBitmap(textView.text);
            }else{
                dbm = item.createColoredBitmap(textView.text, textView.getSrcColor());
            }
        }else{
            dbm = item.createBitmap(getString(EditorResources.StringIds.long_press_to_edit));
        }

        if(dbm != null) {
            // Reuse swaps the key, bitmap and shadow shape of the current view; forcePatch is
            // passed on to setDecalBitmap.
            if(textView != null && (textView.isEditing() || currentTab == TAB_SHADOW)){
                textView.textKey = key;
                textView.setDecalBitmap(dbm, forcePatch);
                textView.setShadowDecalsShape(item);
                this.textAdapter.setSelectedKey(textView.textKey);
            }else {
                // A new view is sized to decalsLayout, reports state through TextStateListener and
                // is added on top of the existing layers, while the previous textView stays in the
                // layout.
                textView = new TextDecalView(context, dbm, decalsLayout.getWidth(), decalsLayout.getHeight());
                textView.textKey = key;
                textView.setShadowDecalsShape(item);
                this.textAdapter.setSelectedKey(textView.textKey);
                textView.setOnDecalsStateListener(new TextStateListener(this));
                decalsLayout.addView(textView);
            }
            // Either path ends with refreshComposite so boxImage matches the layers.
            refreshComposite();
        }
    }

    final void showDecalItem(final String key, boolean forcePatch){
        if (null == decalLoader) {
            return;
        }
        // Unlike findTextItem, findDecalItem returns null for an unknown key, and then nothing is
        // shown.
        DecalLoader.DecalItem item = this.findDecalItem(key);
        if(null == item){
            return;
        }
        com.larvalabs.svgandroid.SVG actualShape = null;

        // Same reuse rule as showTextItem; a non-white source color builds a colored shape at
        // DecalView.SHAPE_SIZE, and new views start from the plain shape.
        if(decalView != null && (decalView.isEditing() || currentTab == TAB_SHADOW)){
            if(decalView.getSrcColor() == Color.WHITE){
                actualShape = item.getShape();
            }else{
                actualShape = item.getColoredShape(DecalView.SHAPE_SIZE, decalView.getSrcColor());
            }
        }else{
            actualShape = item.getShape();
        }

        if(actualShape != null) {
            if(decalView != null && (decalView.isEditing() || currentTab == TAB_SHADOW)){
                decalView.setShapeKey(key);
                decalView.setShape(actualShape, forcePatch);
                decalView.setShadowDecalsShape(item);
                decalAdapter.setSelectedKey(decalView.getShapeKey());
            }else {
                decalView = new DecalView(context, actualShape, decalsLayout.getWidth(),
                        decalsLayout.getHeight());
                decalView.setShapeKey(key);
                decalView.setShadowDecalsShape(item);
                decalAdapter.setSelectedKey( decalView.getShapeKey());
                decalView.setOnDecalsStateListener(new DecalStateListener(this));
                decalsLayout.addView(decalView);
            }
            refreshComposite();
        }
    }

    final void applyColor(int color){
        // In the decal and text tabs the color becomes the editing view's source color; in any
        // other tab it becomes the shadow color of activeTarget. Each route reruns showDecalItem
        // or showTextItem with forcePatch true to rebuild the view.
        if(currentTab == TAB_DECAL){//贴图模式
            if (decalView != null && decalView.isEditing()) {
                decalView.setSrcColor(color);
                showDecalItem(decalView.getShapeKey(), true);
            }
        }else if(currentTab == TAB_TEXT){//贴字模式
            if (textView != null && textView.isEditing()) {
                textView.setSrcColor(color);
                showTextItem(textView.textKey,true);
            }
        }else if(activeTarget == TAB_DECAL){//设置阴影颜色
            if(decalView != null){
                decalView.shadowColor = color;
                // prepareShadow runs before the redraw, and the width label is refreshed from the
                // view afterwards.
                decalView.prepareShadow();
                shadowWidthValue.setText(String.valueOf(decalView.shadowWidth));
                showDecalItem(decalView.getShapeKey(),true);
            }
        }else if(activeTarget == TAB_TEXT){
            if(textView != null){
                textView.shadowColor = color;
                textView.prepareShadow();
                shadowWidthValue.setText(String.valueOf(textView.shadowWidth));
                showTextItem(textView.textKey,true);
            }
        }
    }

    /**
     * progress is the 0..100 bar value from SeekTouchListener; width sets shadowWidthChanged and
     * calls updateShadowWidth, while the other modes call prepareShadow first, refresh the width
     * label, store the value and ask the view to apply it.
     */
    private void applyDecalEdit(int progress){
        if(shapeEditMode == MODE_WIDTH){
            decalView.shadowWidth = progress;
            decalView.shadowWidthChanged = true;
            shadowWidthValue.setText(String.valueOf(decalView.shadowWidth));
            if(decalView != null){
                decalView.updateShadowWidth(true,true);
            }
        } else if(shapeEditMode == MODE_ALPHA) {
            decalView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(decalView.shadowWidth));
            decalView.shadowAlpha = progress;
            shadowAlphaValue.setText(String.valueOf(decalView.shadowAlpha));
            if(decalView != null){
                decalView.setShadowAlpha(true);
            }
        } else if(shapeEditMode == MODE_DEGREE) {
            decalView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(decalView.shadowWidth));
            decalView.shadowDegree = progress;
            shadowDegreeValue.setText(String.valueOf(decalView.shadowDegree));
            if(decalView != null){
                decalView.updateShadowDegree(true, true);
            }
        } else if(shapeEditMode == MODE_ECLOSION) {
            decalView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(decalView.shadowWidth));
            decalView.shadowEclosion = progress;
            eclosionValue.setText(String.valueOf(decalView.shadowEclosion));
            if(decalView != null){
                decalView.setShadowEclosion(true);
            }
        }
    }

    /**
     * Same steps as applyDecalEdit, applied to textView under decalEditMode.
     */
    private void applyTextEdit(int progress) {
        if(decalEditMode == MODE_WIDTH){
            textView.shadowWidth = progress;
            textView.shadowWidthChanged = true;
            shadowWidthValue.setText(String.valueOf(textView.shadowWidth));
            if(textView != null){
                textView.updateShadowWidth(true,true);
            }
        } else if(decalEditMode == MODE_ALPHA) {
            textView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(textView.shadowWidth));
            textView.shadowAlpha = progress;
            shadowAlphaValue.setText(String.valueOf(textView.shadowAlpha));
            if(textView != null){
                textView.setShadowAlpha(true);
            }
        } else if(decalEditMode == MODE_DEGREE) {
            textView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(textView.shadowWidth));
            textView.shadowDegree = progress;
            shadowDegreeValue.setText(String.valueOf(textView.shadowDegree));
            if(textView != null){
                textView.updateShadowDegree(true, true);
            }
        } else if(decalEditMode == MODE_ECLOSION) {
            textView.prepareShadow();
            shadowWidthValue.setText(String.valueOf(textView.shadowWidth));
            textView.shadowEclosion = progress;
            eclosionValue.setText(String.valueOf(textView.shadowEclosion));
            if(textView != null){
                textView.setShadowEclosion(true);
            }
        }
    }

    /**
     * Config type names from the EditPanel progress config select the matching brush property of
     * the mask canvas; other names are ignored.
     */
    private void applyPaintConfig(String configName, int configValue){
        if ("CONFIG_SIZE".equals(configName)) {
            maskCanvas.setPaintSize(configValue);
        } else if ("CONFIG_ALPHA".equals(configName)) {
            maskCanvas.setPaintAlpha(configValue);
        } else if ("CONFIG_BLUR".equals(configName)) {
            maskCanvas.setPaintBlur(configValue);
        }
    }

    private void applyProgressConfig(ProgressConfig config){
        // Mask painting pauses while a setting is picked; the bar is shifted so 0 means min, so
        // min 5, max 50 and value 20 give max 45 and progress 15, and SeekTouchListener adds min
        // back. A null config keeps the previous range.
        this.maskCanvas.setIsEdit(false);
        this.progressConfig = config;
        if(this.progressConfig != null) {
            this.seekBar.setMax(this.progressConfig.max - this.progressConfig.min);
            this.seekBar.setProgress(this.progressConfig.value - this.progressConfig.min);
        }
    }

    private void onToolAction(String action) {
        // CONFIG swaps in the brush config view and slides it up; ToolCallback.onPanelClose slides
        // it out and resumes mask painting.
        if ("CONFIG".equals(action)) {
            this.maskCanvas.setIsEdit(false);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            operationPlusLayout.removeAllViews();
            operationPlusLayout.addView(toolPanel.getConfigView(), rl);
            // The shadow panel sets the bar to 0..100, so the brush range is restored here.
            applyProgressConfig(progressConfig);
            animatePanel(operationPlusLayout, true, false);
        } else if ("FILL_SRC".equals(action)
                || "FILL_MASK".equals(action)
                || "PAINT_SRC".equals(action)
                || "PAINT_MASK".equals(action)) {
            // The four fill and paint actions install the mask MaskFactory builds for that action
            // name; FILL_MASK also clears previewBitmap to full transparency with a CLEAR
            // xfermode.
            this.maskCanvas.setMask(MaskFactory.create(action));
            if("FILL_MASK".equals(action) && this.previewBitmap != null && !this.previewBitmap.isRecycled()){
                Canvas cv = new Canvas(this.previewBitmap);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                cv.drawPaint(paint);
            }
        }
    }
    /**
     * 滑入或滑出面板
     * @param view 面板
     * @param isShow 是否显示
     * @param ignoreTime 为true时即使可见状态已一致也执行动画
     */
    private void animatePanel(View view, boolean isShow, boolean ignoreTime) {
        // Any state other than VISIBLE counts as hidden, so an INVISIBLE or GONE view asked to
        // hide returns early.
        if (!ignoreTime && (isShow == (view.getVisibility() == View.VISIBLE))) {
            return;
        }
        float fromY;
        float toY;
        if(isShow){
            // Offsets are fractions of the view's own height: showing slides up from one height
            // below into place and hiding goes the other way, over 180 ms with acceleration;
            // visibility itself changes in SwitchAnimationListener when the animation ends.
            fromY = 1.0f;
            toY = 0.0f;
        }else{
            toY = 1.0f;
            fromY = 0.0f;
        }
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(180);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new SwitchAnimationListener(view, isShow));
        view.startAnimation(animation);
    }

    /**
     * 编辑当前文字.
     */
    public void editCurrentText() {
        // Only a text view in edit mode can be edited; the placeholder text opens as an empty
        // field, and EditTextDismissListener receives the placeholder string.
        if (null == textView || !textView.isEditing()) {
            return;
        }
        final String hold = getString(EditorResources.StringIds.long_press_to_edit);
        final String text2Edit;
        if (hold.equals(textView.text)) {
            text2Edit = "";
        } else {
            text2Edit = textView.text;
        }
        showTextInputDialog(text2Edit, new EditTextDismissListener(this, hold));
    }

    private void showTextInputDialog(String text, DialogInterface.OnDismissListener listener) {
        // One dialog is created lazily and reused with new text; a showing dialog is cancelled
        // before the new dismiss listener is attached, and nothing shows while the activity is
        // finishing.
        if (null == textInputDialog) {
            textInputDialog = new TextInputDialog(context, text, sourceBitmap);
        } else {
            textInputDialog.setText(text);
        }
        if (textInputDialog.isShowing()) {
            textInputDialog.cancel();
        }
        textInputDialog.setOnDismissListener(listener);
        if (!isFinishing()) {
            textInputDialog.show();
        }
    }

    /**
     * 在所有内置以及下载的 本地资源中查找对应key的文字TextItem
     * @param key
     * @return 匹配key的项, 否则为最后一个可用项
     */
    private DecalLoader.TextItem findTextItem(final String key){
        DecalLoader.TextItem ret = null;
        // The scan keeps the latest usable item seen, so for A unusable and B, C usable, key B
        // returns B while an unknown or empty key returns C; the second loop runs only when the
        // first saw no usable item.
        if(textItems == null || textItems.isEmpty()){
            return null;
        }
        for(DecalLoader.TextItem item : textItems){
            if (item.isUsable()) {
                ret = item;
            }
            if (!TextUtils.isEmpty(key) && key.equals(item.key)) {
                return item;
            }
        }
        if(ret == null){
            for(DecalLoader.TextItem item : textItems){
                if(item.isUsable()){
                    ret = item;
                    break;
                }
            }
        }
        return ret;
    }

    public DecalLoader.DecalItem findDecalItem(final String key){
        // Returns the first item whose non-empty key equals key, or null; a null key matches
        // nothing.
        DecalLoader.DecalItem ret = null;
        if(null != decalItems && !decalItems.isEmpty()) {
            for (DecalLoader.DecalItem item : decalItems) {
                if (!TextUtils.isEmpty(item.key) && item.key.equals(key)) {
                    ret = item;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {

        // The session bitmap, the flattened layer copy and the mask preview are recycled and their
        // fields cleared before the views are released.
        recycleBitmap(sourceBitmap);
        sourceBitmap = null;

        recycleBitmap(cachedBitmap);
        cachedBitmap = null;

        recycleBitmap(previewBitmap);
        previewBitmap = null;

        try {
            if(null != decalsLayout) {
                int totalChildCount = decalsLayout.getChildCount();
                if (totalChildCount > 0) {
                    // Children are walked from the end, each DecalLayerView releases its
                    // resources, then removeAllViews detaches them; any exception is printed so
                    // mask release and super.onDestroy still run.
                    for (int childIndex = totalChildCount - 1; childIndex >= 0; --childIndex) {
                        final View view = decalsLayout.getChildAt(childIndex);
                        if (view instanceof DecalLayerView) {
                            DecalLayerView clv = (DecalLayerView) view;
                            clv.release();
                        }
                    }
                    decalsLayout.removeAllViews();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(null != maskCanvas){
            maskCanvas.release();
        }
        System.gc();

        super.onDestroy();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * startX to moveY serve the shadow drag and downX to lastProgress the mask brush drag; the
     * single listener on seekLayout keeps both sets between events.
     */
    class SeekTouchListener implements View.OnTouchListener {
        int startX;
        int startY;
        int moveX;
        int moveY;
        int downX = 0;
        int currentX = 0;
        int startProgress = 0;
        int lastProgress = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In the mask tab drags edit the brush setting; otherwise they edit the shadow
            // property of activeTarget, and are swallowed when that target has no view.
            if (currentTab == TAB_MASK) {
                return handleSeekTouch(v, event);
            }
            if (activeTarget == TAB_DECAL) {
                if(null == decalView){
                    return true;
                }
            } else if(activeTarget == TAB_TEXT){
                if(null == textView){
                    return true;
                }
            }
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Down only records the anchor; nothing changes until the first move.
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    int stepWidth = moveX - startX;
                    // Each move adds the drag since the last applied step as a percentage of the
                    // bar width. For example, 25 px on a 500 px bar adds 5; integer division
                    // truncates toward zero. The anchor moves only once a whole unit is applied.
                    int tmp = stepWidth * 100 / v.getWidth();
                    if (tmp != 0) {
                        startX = moveX;
                    }
                    // The step is added to the bar's current value and clamped to 0..100 before
                    // the bar and the view are updated.
                    int progress = tmp + seekBar.getProgress();
                    if (progress < 0) {
                        progress = 0;
                    }
                    if (progress > 100) {
                        progress = 100;
                    }
                    seekBar.setProgress(progress);
                    if(activeTarget == TAB_DECAL) {
                        applyDecalEdit(progress);
                    } else if(activeTarget == TAB_TEXT) {
                        applyTextEdit(progress);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        boolean handleSeekTouch(View v, MotionEvent event) {
            // Mask drags are ignored until a progress config exists.
            if (progressConfig == null) {
                return true;
            }
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Unlike the shadow drag, progress here is measured from the down position
                    // against the value at down, so dragging back returns to the start value.
                    downX = (int) event.getX();
                    currentX = (int) event.getX();
                    startProgress = seekBar.getProgress();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = (int) event.getX();
                    lastProgress = seekBar.getProgress();
                    // Ranges wider than 2 map the drag in proportion to range and view width,
                    // divided by 0.9: range 1..30 on a 300 px view with a 90 px drag gives 90 × 30
                    // / 300 / 0.9 = 10. Narrow ranges move one step in the drag's direction.
                    if(progressConfig.max - progressConfig.min > 2) {
                        int tmpProgress = (int)((currentX - downX) * (progressConfig.max - progressConfig.min + 1.0f) / v.getWidth() / 0.9f);
                        seekBar.setProgress(tmpProgress + startProgress);
                    }else{
                        int step = currentX - downX > 0 ? 1:-1;
                        seekBar.setProgress(step + startProgress);
                    }
                    // ProgressBar keeps progress within 0..max, so value = progress + min stays
                    // within min..max; panel and mask canvas are updated only when the bar
                    // actually moved.
                    if (seekBar.getProgress() != lastProgress) {
                        progressConfig.value = seekBar.getProgress() + progressConfig.min;
                        toolPanel.setConfigValue(progressConfig.type, progressConfig.value);
                        applyPaintConfig(progressConfig.type, progressConfig.value);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the final value is sent again when it differs from the value at
                    // down.
                    if (seekBar.getProgress() != startProgress) {
                        toolPanel.setConfigValue(progressConfig.type, progressConfig.value);
                        applyPaintConfig(progressConfig.type, progressConfig.value);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

    }


    class ToolCallback implements EditPanel.EditPanelListener {


        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void onToolSelected(String type) {

        }

        @Override
        public void onToolUnselected(String type) {

        }

        /**
         * Tool clicks go to onToolAction; select and unselect events are ignored.
         */
        @Override
        public void onToolClick(String type) {
            onToolAction(type);
        }

        @Override
        public void onPanelClose(String type) {
            // Closing the config panel slides it out and hands touches back to mask painting,
            // undoing setIsEdit(false) from onToolAction.
            if ("CONFIG".equals(type)) {
                animatePanel(operationPlusLayout, false, false);
                maskCanvas.setIsEdit(true);
            }
        }

        @Override
        public void onProgressClick(String type) {
            // The chosen setting's config becomes progressConfig and sets the bar range;
            // applyProgressConfig also pauses mask painting.
            ProgressConfig config = toolPanel.getProgressConfig(type);
            applyProgressConfig(config);
        }
    }



    class SwitchAnimationListener extends AnimationListenerBase {
        View animatedView;

        boolean showOnEnd;

        public SwitchAnimationListener(View view, boolean showAfterAnim) {
            animatedView = view;
            showOnEnd = showAfterAnim;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The seek bar follows the panel, shown or hidden with it; a hidden panel becomes
            // INVISIBLE, which animatePanel treats as hidden.
            if (showOnEnd) {
                seekLayout.setVisibility(View.VISIBLE);
                animatedView.setVisibility(View.VISIBLE);
            } else {
                seekLayout.setVisibility(View.GONE);
                animatedView.setVisibility(View.INVISIBLE);
            }

            super.onAnimationEnd(animation);
        }
    }

}
