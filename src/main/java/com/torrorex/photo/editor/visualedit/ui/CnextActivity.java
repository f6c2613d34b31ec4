/*
 * Lets the user add one effect to a cut-out image (softened mask edges, a coloured outline or a
 * drop shadow) and then save it. onCreate takes the session bitmap and a same-sized mask from the
 * bitmap cache, builds the views and starts in the no-effect mode. Each mode tap, drag on the
 * preview area or colour pick stores a 0–100 strength in one of the value fields and calls
 * runPreview, which shows a loading dialog and starts a PreviewThread. buildMask composes a
 * cropped, framed preview from the current fields, and setPreviewBitmap displays a result. Saving
 * hands the same strengths, rescaled to the source size, to an EditJavaOperation, and
 * handleMessage closes the screen once the next cache slot holds a result.
 */
package com.torrorex.photo.editor.visualedit.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrorex.photo.editor.EditorResources;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.editor.EditorState;
import com.torrorex.photo.editor.dialog.ExitConfirmDialog;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.image.ImageConstants;
import com.torrorex.photo.image.ImagePreProcess;
import com.torrorex.photo.image.core.BitmapCache;
import com.torrorex.photo.image.core.BitmapCacheManager;
import com.torrorex.photo.image.core.EditJavaOperation;
import com.torrorex.photo.image.core.OperationFactory;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.gc.materialdesign.views.ButtonIcon;
import com.ralralia.photo.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 带抠图的美化界面
 */
public class CnextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cache key under which the cutout mask is read in loadData, named to the save operation, and
     * removed in onDestroy.
     */
    public static final String MASK_KEY = "C_NEXT_MASK";
    /**
     * 基础图
     */
    Bitmap sourceBitmap;
    /**
     * 透明的Mask图
     */
    Bitmap maskBitmap;
    /**
     * 预览的效果图
     */
    Bitmap resultBitmap;

    /**
     * Shared bitmap cache. It holds the mask, supplies its path to the save operation and reports
     * result sizes in handleMessage.
     */
    BitmapCache maskCache;

    /**
     * 当前选中的效果
     */
    int mode;
    /**
     * Outline colour used by applyEdge and passed to the save operation. It is static, so all
     * instances share it, and initViews resets it to the green theme colour.
     */
    public static int accentColor;

    /**
     * The mode ids follow one another: none is 1, blur 2, shadow 3 and edge 4.
     */
    int modeNone = 1;
    int modeBlur = modeNone + 1;
    int modeShadow = modeBlur + 1;
    int modeEdge = modeShadow + 1;

    /**
     * Effect strengths in the 0–100 progress range. Each select method zeroes the other two, so at
     * most one is above zero.
     */
    public int edgeValue;
    public int blurValue;
    public int shadowValue;

    LoadingDialog loadingDialog;

    /**
     * As an int, 0xffffffff equals -1. After the first pick it holds the last confirmed colour.
     */
    private int pickedColor = 0xffffffff;

    View nextLayout;

    ButtonIcon leftButton;
    ButtonIcon rightButton;
    View colorLayout;

    ImageView picImage;
    ImageView alphaBgImage;
    ProgressBar progressBar;

    View noneLayout;// 无特效
    ImageView noneIcon;// 无特效
    TextView noneText;// 无特效
    View blurLayout;// 磨砂
    TextView blurValueText;// 磨砂
    TextView blurText;// 磨砂
    View edgeLayout;// 描边
    TextView edgeValueText;// 描边
    TextView edgeText;// 描边
    View shadowLayout;// 阴影
    TextView shadowValueText;// 阴影
    TextView shadowText;// 阴影

    /**
     * Strength given to an effect when its mode is newly selected.
     */
    int defaultProgress = 30;

    /**
     * Multipliers that turn a 0–100 strength into pixels relative to image size. Blur then divides
     * by 100000, and shadow and edge divide by 50000.
     */
    int blurScale = 16;
    int shadowScale = 16;
    int edgeScale = 16;

    /**
     * Kept in a field so DismissCallback can read its result after the dialog closes.
     */
    ExitConfirmDialog saveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a usable source and a matching mask nothing can be previewed, so the activity
        // closes before any view is built.
        if (loadData()) {
            initViews();

            selectNone(context);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Takes the same lock as the synchronized buildMask, so the source and mask are not
        // recycled while a preview is being built from them.
        synchronized (this) {
            if (null != sourceBitmap) {
                sourceBitmap.recycle();
            }
            if (null != maskBitmap) {
                maskBitmap.recycle();
            }
        }
        // The mask entry in the shared cache lives only as long as this screen.
        if (null != maskCache) {
            maskCache.remove(MASK_KEY);
        }

        super.onDestroy();
    }

    private boolean loadData() {
        maskCache = BitmapCacheManager.getCache(context);

        sourceBitmap = EditorSession.getInstance().getBitmap();
        maskBitmap = maskCache.getBitmap(MASK_KEY);

        // Rejects a missing or recycled bitmap and any size mismatch. buildMask applies the mask
        // to a copy of the source and uses the source's dimensions for both.
        if (null == sourceBitmap || sourceBitmap.isRecycled() || null == maskBitmap || maskBitmap.isRecycled()
                || sourceBitmap.getWidth() != maskBitmap.getWidth() || sourceBitmap.getHeight() != maskBitmap.getHeight()) {
            return false;
        }

        loadingDialog = new LoadingDialog(context);
        return true;
    }

    private void initViews() {
        setContentView(EditorResources.LayoutIds.edit_activity_c_next);

        nextLayout = findViewById(EditorResources.ViewIds.layout_next);

        leftButton = (ButtonIcon) findViewById(EditorResources.ViewIds.iv_next_left);
        rightButton = (ButtonIcon) findViewById(EditorResources.ViewIds.iv_next_right);
        colorLayout = findViewById(EditorResources.ViewIds.layout_color);
        picImage = (ImageView) findViewById(EditorResources.ViewIds.iv_next_pic);
        alphaBgImage = (ImageView) findViewById(EditorResources.ViewIds.cut_alpha_bg);
        // The checkerboard bitmap is tiled in both directions, so transparent parts of the preview
        // show a pattern behind them.
        Bitmap alphaBgBitmap = BitmapFactory.decodeResource(getResources(),
                EditorResources.DrawableIds.cutout_alpha_bg_icon);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), alphaBgBitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        alphaBgImage.setBackground(drawable);
        progressBar = (ProgressBar) findViewById(EditorResources.ViewIds.pb_next_progress);

        noneLayout = findViewById(EditorResources.ViewIds.layout_none);// 无特效
        noneIcon = (ImageView) findViewById(EditorResources.ViewIds.iv_cutout_none);// 无特效
        noneText = (TextView) findViewById(EditorResources.ViewIds.tv_cutout_none);// 无特效
        blurLayout = findViewById(EditorResources.ViewIds.layout_blur);// 磨砂
        blurValueText = (TextView) findViewById(EditorResources.ViewIds.tv_blur_value);// 磨砂
        blurText = (TextView) findViewById(EditorResources.ViewIds.tv_cutout_blur);// 磨砂
        shadowLayout = findViewById(EditorResources.ViewIds.layout_shadow);// 阴影
        shadowValueText = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_value);// 阴影
        shadowText = (TextView) findViewById(EditorResources.ViewIds.tv_cutout_shadow);// 阴影
        edgeLayout = findViewById(EditorResources.ViewIds.layout_edge);// 描边
        edgeValueText = (TextView) findViewById(EditorResources.ViewIds.tv_edge_value);// 描边
        edgeText = (TextView) findViewById(EditorResources.ViewIds.tv_cutout_edge);// 描边

        leftButton.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        noneLayout.setOnClickListener(this);
        blurLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);
        edgeLayout.setOnClickListener(this);

        // Horizontal drags anywhere on the preview area change the active effect's strength.
        nextLayout.setOnTouchListener(new CutoutTouchListener());

        accentColor = getResources().getColor(EditorResources.ColorIds.liquify_green);
    }

    /**
     * Unlike the other selectors, this one runs even when already in none mode, zeroing all
     * strengths and rebuilding the preview.
     */
    public boolean selectNone(Context context) {
        Log.d("demo3", "clickNone");
        mode = modeNone;
        edgeValue = 0;
        shadowValue = 0;
        blurValue = 0;
        refreshControls(context);

        colorLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        runPreview();
        return true;
    }

    public boolean selectBlur(Context context) {
        // Reselecting the current mode does nothing, so a tap does not reset the strength the user
        // dragged to.
        if (mode != modeBlur) {
            mode = modeBlur;
            // Clearing the other strengths keeps only one effect in the preview.
            edgeValue = 0;
            shadowValue = 0;
            refreshControls(context);

            colorLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(defaultProgress);
            // mode was assigned above, so setValue writes this default into blurValue rather than
            // another field.
            setValue(defaultProgress);
            runPreview();
        }
        return true;
    }

    public boolean selectShadow(Context context) {
        if (mode != modeShadow) {
            mode = modeShadow;
            edgeValue = 0;
            blurValue = 0;
            refreshControls(context);

            colorLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(defaultProgress);
            setValue(defaultProgress);
            runPreview();
        }
        return true;
    }

    public boolean selectEdge(Context context) {
        if (mode != modeEdge) {
            mode = modeEdge;
            shadowValue = 0;
            blurValue = 0;
            refreshControls(context);

            // Only the outline effect uses a colour, so the colour button is shown only in this
            // mode.
            colorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(defaultProgress);
            setValue(defaultProgress);
            runPreview();
        }
        return true;
    }

    /**
     * Shows the selected effect and its strength in green and every other control in white.
     */
    private void refreshControls(Context context) {
        int c_white = context.getResources().getColor(EditorResources.ColorIds.liquify_white);
        int c_green = context.getResources().getColor(EditorResources.ColorIds.liquify_green);

        if (mode == modeNone) {
            edgeValue = 0;
            shadowValue = 0;
            blurValue = 0;
        }
        blurValueText.setText(String.valueOf(blurValue));
        blurValueText.setTextColor(mode == modeBlur ? c_green : c_white);
        blurText.setTextColor(mode == modeBlur ? c_green : c_white);

        shadowValueText.setText(String.valueOf(shadowValue));
        shadowValueText.setTextColor(mode == modeShadow ? c_green : c_white);
        shadowText.setTextColor(mode == modeShadow ? c_green : c_white);

        edgeValueText.setText(String.valueOf(edgeValue));
        edgeValueText.setTextColor(mode == modeEdge ? c_green : c_white);
        edgeText.setTextColor(mode == modeEdge ? c_green : c_white);

        noneIcon.setImageResource(mode == modeNone ? EditorResources.DrawableIds.ic_cutout_none_press : EditorResources.DrawableIds.ic_cutout_none);
        noneText.setTextColor(mode == modeNone ? c_green : c_white);
    }

    public boolean isPreviewVisible() {

        return nextLayout.getVisibility() == View.VISIBLE;
    }

    private void setValue(int progress) {

        // Routes a progress value to the current mode's strength and label. In none mode it
        // changes nothing.
        if (mode == modeEdge) {
            edgeValue = progress;
            edgeValueText.setText(String.valueOf(edgeValue));
        } else if (mode == modeBlur) {
            blurValue = progress;
            blurValueText.setText(String.valueOf(blurValue));
        } else if (mode == modeShadow) {
            shadowValue = progress;
            shadowValueText.setText(String.valueOf(shadowValue));
        }

    }

    public void setPreviewBitmap(Bitmap bmp) {
        // The previous preview is recycled before being replaced, so resultBitmap is the only
        // preview kept. A null or recycled argument clears the image.
        if (null != resultBitmap && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        if (null == bmp || bmp.isRecycled()) {
            resultBitmap = null;
            picImage.setImageBitmap(null);
        } else {
            resultBitmap = bmp;
            picImage.setImageBitmap(resultBitmap);
        }

    }

    class ColorPickCallback implements DialogInterface.OnClickListener, ColorPickerClickListener,
            OnColorSelectedListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

        @Override
        public void onColorSelected(int selectedColor) {

        }

        @Override
        public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
            // Only the positive button reaches this method, because the other two callbacks are
            // empty; cancelling or turning the wheel leaves the colour unchanged. accentColor is
            // set before runPreview so the new preview uses the new outline colour.
            if (selectedColor != accentColor) {
                accentColor = selectedColor;
                runPreview();
                pickedColor = selectedColor;
            }
        }
    }

    private void pickColor() {
        // On the first call pickedColor is still 0xffffffff (that is, -1), so the dialog opens on
        // accentColor instead of white.
        if (pickedColor == -1) {
            pickedColor = accentColor;
        }
        ColorPickCallback colorPickCallback = new ColorPickCallback();
        // One callback object serves as the selection listener and as the listener for both
        // buttons.
        ColorPickerDialogBuilder.with(context)
                .setTitle(context.getString(EditorResources.StringIds.color_pick_title_text)).initialColor(pickedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12).lightnessSliderOnly().setOnColorSelectedListener(colorPickCallback)
                .setPositiveButton(context.getString(EditorResources.StringIds.btn_sure), colorPickCallback)
                .setNegativeButton(context.getString(EditorResources.StringIds.btn_cancel), colorPickCallback).build().show();

    }

    /**
     * 按当前的磨砂、阴影、描边数值生成预览图，参数未使用
     */
    final synchronized Bitmap buildMask(int blurVal, int edgeVal, int colorVal) {

        // Returns null once either bitmap is gone, for example after onDestroy recycled them.
        if (null == maskBitmap || maskBitmap.isRecycled() || null == sourceBitmap || sourceBitmap.isRecycled()) {
            return null;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        ImagePreProcess.init(context);

        Bitmap outBitmap = null;
        int scanMode = 1;

        // Works on a mutable copy so applyMask can change its pixels without touching
        // sourceBitmap.
        Bitmap alphaBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurBitmap = maskBitmap;
        Bitmap edgeBitmap;
        boolean isNeedRecycleBlurBitmap = false;
        // The blur is applied only to a copy, so the cached mask stays sharp. Radius example:
        // blurValue 30 and height 1000 give 30*16*1000/1000/100 = 4.
        if (blurValue > 0) {
            blurBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ImagePreProcess.blur(blurBitmap, blurValue * blurScale * height / 1000 / 100);
            isNeedRecycleBlurBitmap = true;
        }
        blurBitmap.setHasAlpha(true);
        // 通过maskBitmap 的颜色值决定 sourceBitmap 中哪些区域显示，哪些不显示
        ImagePreProcess.applyMask(alphaBitmap, blurBitmap, scanMode);
        alphaBitmap.setHasAlpha(true);

        // findBounds fills the left, top, right and bottom of the visible content, in the order
        // Rect.set takes them below.
        int[] preWHFind = new int[4];

        // 查找内容所在的区域，任一值小于0则使用整张图
        int findMode = 0;
        ImagePreProcess.findBounds(alphaBitmap, preWHFind, findMode);
        boolean isFind = true;
        for (int i : preWHFind) {
            if (i < 0) {
                isFind = false;
                break;
            }
        }
        // Defaults to the whole image when no bound was found.
        Rect srcRect = new Rect(0, 0, width, height);
        if (isFind) {
            srcRect.set(preWHFind[0], preWHFind[1], preWHFind[2], preWHFind[3]);
        }
        int allW = srcRect.width();
        int allH = srcRect.height();
        // The frame is 1.2 times the content size, truncated and then rounded down to a multiple
        // of 4, with the content centred. Example: a width of 503 gives 603, then 600, and moveX =
        // (600-503)/2 = 48.
        int newW = (int) (allW * 1.2f);
        int newH = (int) (allH * 1.2f);
        newW = newW / 4 * 4;
        newH = newH / 4 * 4;
        int moveX = (newW - allW) / 2;
        int moveY = (newH - allH) / 2;

        Rect destRect = new Rect(moveX, moveY, moveX + allW, moveY + allH);

        // An empty content area yields a zero-sized frame, so the temporary bitmaps are freed and
        // null is returned.
        if (newW <= 0 || newH <= 0) {
            alphaBitmap.recycle();
            if (isNeedRecycleBlurBitmap) {
                blurBitmap.recycle();
            }
            return outBitmap;
        }
        outBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        if (null == outBitmap) {
            alphaBitmap.recycle();
            if (isNeedRecycleBlurBitmap) {
                blurBitmap.recycle();
            }
            return outBitmap;
        }
        Canvas canvas = new Canvas(outBitmap);

        // Copies only the content rectangle into the centred destination, leaving a transparent
        // margin for the outline and shadow.
        canvas.drawBitmap(alphaBitmap, srcRect, destRect, null);

        // From here on only outBitmap, or whatever replaces it, is alive.
        alphaBitmap.recycle();
        if (isNeedRecycleBlurBitmap) {
            blurBitmap.recycle();
        }
        // 描边
        if (edgeValue > 0) {
            // applyEdge and applyBlur each recycle the bitmap they draw from and return a new one,
            // so only the last result survives and is returned.
            edgeBitmap = applyEdge(outBitmap, edgeValue);
        } else {
            edgeBitmap = outBitmap;
        }
        // 阴影
        if (shadowValue > 0) {
            edgeBitmap = applyBlur(edgeBitmap, shadowValue);
        }
        return edgeBitmap;
    }

    private Bitmap applyAlpha(Bitmap srcBitmap, int alphaValue) {
        Bitmap dstBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(dstBitmap);
        int color = (alphaValue & 0x0ff) << (24);
        canvas.drawColor(color, PorterDuff.Mode.DST_IN);
        return dstBitmap;
    }

    private Bitmap applyBlur(Bitmap orgBitmap, int value) {
        // Draws a black, blurred silhouette of the image's alpha, shifted up and left by the
        // radius, then the image over it. Example: value 30 and height 1200 give
        // 16*30*1200/500/100 = 11. A radius of 0 returns the input unchanged and unrecycled;
        // otherwise the input is recycled.
        int blurdius = shadowScale * value * orgBitmap.getHeight() / 500 / 100;
        if (blurdius <= 0) {
            return orgBitmap;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setMaskFilter(new BlurMaskFilter(blurdius, BlurMaskFilter.Blur.NORMAL));

        Bitmap dstBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap.getHeight(), orgBitmap.getConfig());
        Canvas canvas = new Canvas(dstBitmap);
        // extractAlpha with the blur-filtered paint yields a softened alpha mask, and drawing it
        // with mPaint paints it black.
        Bitmap slBitmap = orgBitmap.extractAlpha(mPaint, null);
        canvas.drawBitmap(slBitmap, -blurdius, -blurdius, mPaint);
        canvas.drawBitmap(orgBitmap, 0, 0, null);
        slBitmap.recycle();

        orgBitmap.recycle();
        return dstBitmap;
    }

    private Bitmap applyEdge(Bitmap orgBitmap, int positionY) {

        // positionY is the 0–100 strength, and the stroke width is computed as in applyBlur, so
        // value 30 at height 1200 gives 11 pixels. A radius-1 circle is placed at each edge point,
        // and the whole path is filled and stroked in accentColor.
        int edgeWidth = edgeScale * positionY * orgBitmap.getHeight() / 500 / 100;
        List<Point> edgePoints = new ArrayList<Point>();
        ImagePreProcess.findEdgePoints(orgBitmap, edgePoints);
        Path path = new Path();
        for (Point pointhehe : edgePoints) {
            path.addCircle(pointhehe.x, pointhehe.y, 1, Path.Direction.CCW);
        }
        Bitmap dstBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap.getHeight(), orgBitmap.getConfig());
        if (null == dstBitmap) {
            return orgBitmap;
        }
        Canvas canvas = new Canvas(dstBitmap);

        Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setColor(accentColor);
        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tPaint.setStrokeWidth(edgeWidth);
        // The image is drawn first so the outline path covers the content's border.
        canvas.drawBitmap(orgBitmap, 0, 0, null);
        canvas.drawPath(path, tPaint);
        orgBitmap.recycle();
        return dstBitmap;
    }

    private void runPreview() {
        // Each call shows the loading dialog and starts a fresh PreviewThread given this activity.
        // Earlier threads are not stopped, so quick changes start several.
        loadingDialog.showLoading("");
        PreviewThread retrieveThread = new PreviewThread(this);
        retrieveThread.start();
    }

    private void showSaveDialog() {
        // A new dialog is created on each call, and its dismissal decides between saving and
        // leaving.
        saveDialog = new ExitConfirmDialog(context);
        saveDialog.setOnDismissListener(new DismissCallback());
        saveDialog.show();
    }

    private void saveResult() {
        Analytics.onEvent(this, "FUNCTION_EDIT_TOOLS_CUTOUT_SAVE");
        EditorState.getInstance().setChanged(true);
        int[] srcSize = EditorSession.getInstance().sourceSize;
        int rst = -999;// 保存失败就commit
        // The full-size path runs only above SDK 18 with a positive srcSize[1]. Otherwise rst
        // stays -999 and the current preview is submitted instead.
        if (Build.VERSION.SDK_INT > 18 && null != srcSize && srcSize.length <= 2 && srcSize[1] > 0) {
            int cacheIndex = EditorSession.getInstance().getCacheIndex();
            EditJavaOperation op = (EditJavaOperation) OperationFactory.create(context,
                    ImageConstants.OpType.OP_EDITJAVA);
            // The operation reads cache slot cacheIndex and writes cacheIndex+1, using the mask
            // stored under MASK_KEY. handleMessage later checks that next slot.
            op.setParam(ImageConstants.ParamKey.Cache_Path, maskCache.getCachePath());
            op.setParam(ImageConstants.ParamKey.Cache_Src, String.valueOf(cacheIndex));
            op.setParam(ImageConstants.ParamKey.Cache_Dest, String.valueOf(cacheIndex + 1));

            op.setParam(ImageConstants.ParamKey.Cache_Mask, MASK_KEY);
            op.attach(this);

            // Strengths are rescaled with the preview formulas, but srcSize[1] replaces the
            // preview height. Example: blurValue 30 with srcSize[1] 3000 gives 30*16*3000/1000/100
            // = 14.
            int preWidth = srcSize[1];
            int newLeftWidth = blurValue * blurScale * preWidth / 1000 / 100;

            int edgeWidth = edgeValue * edgeScale * preWidth / 500 / 100;

            int shadowWidth = preWidth * (shadowValue * shadowScale) / 500 / 100;

            // 1.2f matches the frame scale used in buildMask.
            rst = op.execute(null, null, null, newLeftWidth, 1.2f, edgeWidth, accentColor, shadowWidth);
        }
        Log.d("demo3", "rst:" + rst);
        // A zero result keeps the loading dialog up until handleMessage dismisses it. Any other
        // result submits the current preview.
        if (rst != 0) {
            submitBitmap(resultBitmap);
        } else {
            loadingDialog.showLoading("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == EditorResources.ViewIds.layout_none) {// 无特效
            selectNone(context);
        } else if (id == EditorResources.ViewIds.layout_blur) {// 磨砂
            selectBlur(context);
        } else if (id == EditorResources.ViewIds.layout_shadow) {// 阴影
            selectShadow(context);
        } else if (id == EditorResources.ViewIds.layout_edge) {// 描边
            selectEdge(context);
        } else if (id == EditorResources.ViewIds.iv_next_left) {
            showSaveDialog();
        } else if (id == EditorResources.ViewIds.iv_next_right) {
            saveResult();
        } else if (id == EditorResources.ViewIds.layout_color) {
            pickColor();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 4401, 4402 and 4403 each dismiss the loading dialog, and only 4401 with arg1 0 can
        // close the screen.
        if (msg.what == 4401) {
            int rst = msg.arg1;
            Log.d("demo3", "success:" + rst);
            loadingDialog.dismissLoading();
            if (rst == 0) {
                int[] size = new int[4];
                maskCache.getSize(size, EditorSession.getInstance().getCacheIndex() + 1);

                // The cache index is advanced and the screen closed only if the next slot reports
                // a positive width and height. Otherwise the user stays here and gets no message.
                if (size[0] > 0 && size[1] > 0) {
                    EditorSession.getInstance().advanceCacheIndex();
                    finish();
                }
            }

        } else if (msg.what == 4402) {
            // Both failure codes show the same toast and differ only in the log line.
            loadingDialog.dismissLoading();
            ToastUtils.show(context, EditorResources.StringIds.edit_txt_save_fail);
            Log.d("demo3", "save time : actionError");

        } else if (msg.what == 4403) {
            loadingDialog.dismissLoading();
            ToastUtils.show(context, EditorResources.StringIds.edit_txt_save_fail);
            Log.d("demo3", "save time : actionTimeout");
        }
    }

    /**
     * Maps horizontal drags to the active strength. Touches are always consumed, but in none mode
     * they are ignored.
     */
    class CutoutTouchListener implements View.OnTouchListener {

        /**
         * startY and endY are recorded, but only x positions affect the strength.
         */
        float startX, startY, endX, endY;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (mode != modeNone) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = ev.getX();
                        startY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting or cancelling the gesture rebuilds the preview once, while moves
                        // only update the numbers.
                        runPreview();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        runPreview();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endX = ev.getX();
                        endY = ev.getY();

                        // Each step is the drag distance as a percentage of the view width, added
                        // to the bar's current value and clamped to 0–100. Example: a 54-pixel
                        // move on a 1080-pixel view adds 5. startX then moves to the current
                        // point, so each step counts only new movement.
                        int progress = (int) ((endX - startX) * 100.0f / v.getWidth());
                        startX = endX;

                        progress += progressBar.getProgress();
                        if (progress < 0) {
                            progress = 0;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        progressBar.setProgress(progress);
                        setValue(progress);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    class DismissCallback implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Any dialog result other than 3 leaves the screen without saving.
            if (saveDialog.result == 3) {
                saveResult();
            } else {
                finish();
            }
        }
    }
}
