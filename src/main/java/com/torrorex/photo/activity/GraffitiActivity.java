/*
 * Loads the photo named by the intent extras, scales it to fit the drawing area and places a
 * GraffitiView over it, where the user paints with a brush, places stamps or erases. Every tool
 * icon, colour swatch and stamp cell is routed through onClick, and currentTool decides what a
 * colour pick, a seek-bar move or a preview applies to. Brush colour and stamp index are read from
 * and written back to FileUtil. Saving passes the pre-scaling image size to the canvas. Cancel or
 * back with unsaved strokes opens a save prompt instead of leaving. The seek bar's zero-based
 * progress becomes a size of progress + 1, and the canvas stroke width is ten times that size.
 */
package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.ColorPickerDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.draw.Brush;
import com.torrorex.photo.draw.GraffitiView;
import com.torrorex.photo.cache.PhotoManager;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ImageUtils;

import java.io.File;

public class GraffitiActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorPickListener {
    /**
     * The tool constants are the icons' view ids, so onClick can switch on them directly and
     * currentTool can hold one of them.
     */
    private static final int TOOL_PALETTE = R.id.iv_color;
    private static final int TOOL_BRUSH = R.id.iv_brush;
    private static final int TOOL_FXBRUSH = R.id.iv_fxbrush;
    private static final int TOOL_ERASER = R.id.iv_rubber;
    private static final int TOOL_CLEAR = R.id.iv_clean;

    View brushPanel;
    View fxBrushPanel;
    private View sizePanel;
    View swatchWhite;
    View swatchGray;
    View swatchBlue;
    View swatchGreen;
    View swatchDeepBlue;
    View swatchPurple;
    View swatchBlack;
    View swatchRed;
    View swatchYellow;
    View swatchYellowish;
    View swatchPink;
    View swatchBrown;
    View stampStar;
    View stampHeart;
    View stampCircle;
    View stampPaw;
    View stampSnow;
    View stampLip;

    private ImageView colorIcon;
    private ImageView brushIcon;
    private ImageView fxBrushIcon;
    private ImageView eraserIcon;
    private ImageView cleanIcon;
    View layoutWhite;
    View layoutGray;
    View layoutBlue;
    View layoutGreen;
    View layoutDeepBlue;
    View layoutPurple;
    View layoutBlack;
    View layoutRed;
    View layoutYellow;
    View layoutYellowish;
    View layoutPink;
    View layoutBrown;
    View layoutStar;
    View layoutHeart;
    View layoutCircle;
    View layoutPaw;
    View layoutSnow;
    View layoutLip;
    private ImageView previewImage;
    private SeekBar sizeSeekBar;

    private Bitmap sourceBitmap;
    private Bitmap previewBitmap;

    private RelativeLayout drawLayout;
    GraffitiView canvasView;
    private RelativeLayout previewLayout;
    /**
     * Holds TOOL_BRUSH, TOOL_FXBRUSH or TOOL_ERASER once selectBrush has run in onCreate; opening
     * the colour panel never changes it.
     */
    private int currentTool;
    private View okButton;
    private View cancelButton;
    private View rootLayout;
    private MediaItem mediaInfo;
    /**
     * A value of 1 makes the activity read mediaInfo.hidePath instead of mediaInfo.path, both for
     * the existence check and for decoding.
     */
    private int sourceType;
    /**
     * Width and height of the decoded image, recorded before setupCanvas scales it down, so that
     * save works with the image's own size rather than the on-screen size.
     */
    private int imageWidth;
    private int imageHeight;
    SaveCueDialog saveCueDialog;
    LoadingDialog2 progressDialog;
    private LinearLayout headerLayout;
    private int brushColor;
    /**
     * Slider steps starting at 1; the canvas width is the step times 10, so the default 5 gives a
     * stroke width of 50.
     */
    private int brushSize = 5;
    private int eraserSize = 5;
    private Handler handler;
    PhotoManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = getIntent().getIntExtra("from", 0);
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        // Finishing before setContentView and returning keeps the rest of setup from touching
        // views or a bitmap that do not exist.
        if (null == mediaInfo || !new File(sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path).exists()) {
            finish();
            return;
        }

        // The same sourceType choice of path is repeated here, so the decoded file is the one
        // whose existence was just checked.
        sourceBitmap = ImageUtils.decodeBitmap(sourceType == 1 ? mediaInfo.hidePath : mediaInfo.path);
        if (null == sourceBitmap) {
            // 加载图片失败也 主动 finish
            finish();
            return;
        }

        // 正常设置Activity
        setContentView(R.layout.activity_graffiti);

        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.title_draw);

        sizePanel = findViewById(R.id.layout_size);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar);

        colorIcon = (ImageView) findViewById(TOOL_PALETTE);
        brushIcon = (ImageView) findViewById(TOOL_BRUSH);
        fxBrushIcon = (ImageView) findViewById(TOOL_FXBRUSH);
        eraserIcon = (ImageView) findViewById(TOOL_ERASER);
        cleanIcon = (ImageView) findViewById(TOOL_CLEAR);

        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        rootLayout = findViewById(R.id.layout_root);
        drawLayout = (RelativeLayout) findViewById(R.id.layout_drawview);
        previewLayout = (RelativeLayout) findViewById(R.id.layout_preview);
        previewImage = (ImageView) findViewById(R.id.iv_preview);

        // 进行初始化工作
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        // setupCanvas allocates a scaled bitmap. Catching Error as well as Exception makes an
        // allocation failure such as OutOfMemoryError close the activity instead of crashing it.
        try {
            setupCanvas();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        } catch (Error error) {
            error.printStackTrace();
            finish();
            return;
        }

        colorIcon.setOnClickListener(this);
        brushIcon.setOnClickListener(this);
        fxBrushIcon.setOnClickListener(this);
        eraserIcon.setOnClickListener(this);
        cleanIcon.setOnClickListener(this);
        // The clean icon has two actions: a short click undoes the last step, and a long click
        // clears the whole drawing.
        cleanIcon.setOnLongClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        sizeSeekBar.setOnSeekBarChangeListener(this);

        // The colour must be loaded before the default brush is chosen, because selectBrush passes
        // brushColor to the canvas.
        brushColor = FileUtil.getBrushColor();
        colorIcon.setBackgroundColor(brushColor);

        // 默认选择画笔作为编辑工具
        selectBrush();

        progressDialog = new LoadingDialog2(activityContext);

        prefs = PhotoManager.getInstance();

        handler = new Handler();
        // handleDoubleTap relies on this handler and runnable, so it must not be reached before
        // onCreate gets this far.
        doubleTapRunnable = new GraffitiTapRunnable(this);

        title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        setBackgroundColor(rootLayout);
        applyDayNightBackground(new View[]{headerLayout});
        // These three calls must run in this order, because tinting and click binding dereference
        // the fields that findPaletteViews fills. The default brush was selected earlier, while
        // brushPanel was still null.
        findPaletteViews();
        tintColorSwatches();
        bindPaletteClicks();
    }

    private void findPaletteViews() {
        brushPanel = findViewById(R.id.layout_brush_select);
        fxBrushPanel = findViewById(R.id.layout_fxbrush_select);

        swatchWhite = findViewById(R.id.view_white);
        swatchGray = findViewById(R.id.view_gray);
        swatchBlue = findViewById(R.id.view_blue);
        swatchGreen = findViewById(R.id.view_green);
        swatchDeepBlue = findViewById(R.id.view_deep_blue);
        swatchPurple = findViewById(R.id.view_purple);
        swatchBlack = findViewById(R.id.view_black);
        swatchRed = findViewById(R.id.view_red);
        swatchYellow = findViewById(R.id.view_yellow);
        swatchYellowish = findViewById(R.id.view_yellowish);
        swatchPink = findViewById(R.id.view_pink);
        swatchBrown = findViewById(R.id.view_brown);

        stampStar = findViewById(R.id.view_star);
        stampHeart = findViewById(R.id.view_heart);
        stampCircle = findViewById(R.id.view_circle);
        stampPaw = findViewById(R.id.view_paw);
        stampSnow = findViewById(R.id.view_snow);
        stampLip = findViewById(R.id.view_lip);

        layoutWhite = findViewById(R.id.layout_white);
        layoutGray = findViewById(R.id.layout_gray);
        layoutBlue = findViewById(R.id.layout_blue);
        layoutGreen = findViewById(R.id.layout_green);
        layoutDeepBlue = findViewById(R.id.layout_deep_blue);
        layoutPurple = findViewById(R.id.layout_purple);
        layoutBlack = findViewById(R.id.layout_black);
        layoutRed = findViewById(R.id.layout_red);
        layoutYellow = findViewById(R.id.layout_yellow);
        layoutYellowish = findViewById(R.id.layout_yellowish);
        layoutPink = findViewById(R.id.layout_pink);
        layoutBrown = findViewById(R.id.layout_brown);
        layoutStar = findViewById(R.id.layout_star);
        layoutHeart = findViewById(R.id.layout_heart);
        layoutCircle = findViewById(R.id.layout_circle);
        layoutPaw = findViewById(R.id.layout_paw);
        layoutSnow = findViewById(R.id.layout_snow);
        layoutLip = findViewById(R.id.layout_lip);
    }

    /**
     * Each swatch background is cast to GradientDrawable. A swatch whose layout background is any
     * other drawable type throws ClassCastException here.
     */
    private void tintColorSwatches() {
        ((GradientDrawable) swatchWhite.getBackground()).setColor(getResources().getColor(R.color.graffiti_white));
        ((GradientDrawable) swatchGray.getBackground()).setColor(getResources().getColor(R.color.graffiti_gray));
        ((GradientDrawable) swatchBlue.getBackground()).setColor(getResources().getColor(R.color.graffiti_blue));
        ((GradientDrawable) swatchGreen.getBackground()).setColor(getResources().getColor(R.color.graffiti_green));
        ((GradientDrawable) swatchDeepBlue.getBackground()).setColor(getResources().getColor(R.color.graffiti_deep_blue));
        ((GradientDrawable) swatchPurple.getBackground()).setColor(getResources().getColor(R.color.graffiti_purple));
        ((GradientDrawable) swatchBlack.getBackground()).setColor(getResources().getColor(R.color.graffiti_black));
        ((GradientDrawable) swatchRed.getBackground()).setColor(getResources().getColor(R.color.graffiti_red));
        ((GradientDrawable) swatchYellow.getBackground()).setColor(getResources().getColor(R.color.graffiti_yellow));
        ((GradientDrawable) swatchYellowish.getBackground()).setColor(getResources().getColor(R.color.graffiti_yellowish));
        ((GradientDrawable) swatchPink.getBackground()).setColor(getResources().getColor(R.color.graffiti_pink));
        ((GradientDrawable) swatchBrown.getBackground()).setColor(getResources().getColor(R.color.graffiti_brown));
    }

    private void bindPaletteClicks() {
        layoutWhite.setOnClickListener(this);
        layoutGray.setOnClickListener(this);
        layoutBlue.setOnClickListener(this);
        layoutGreen.setOnClickListener(this);
        layoutDeepBlue.setOnClickListener(this);
        layoutPurple.setOnClickListener(this);
        layoutBlack.setOnClickListener(this);
        layoutRed.setOnClickListener(this);
        layoutYellow.setOnClickListener(this);
        layoutYellowish.setOnClickListener(this);
        layoutPink.setOnClickListener(this);
        layoutBrown.setOnClickListener(this);
        layoutStar.setOnClickListener(this);
        layoutHeart.setOnClickListener(this);
        layoutCircle.setOnClickListener(this);
        layoutPaw.setOnClickListener(this);
        layoutSnow.setOnClickListener(this);
        layoutLip.setOnClickListener(this);
    }

    /**
     * The free height is the screen height minus 198dp of toolbars. The scale ratio is the larger
     * of the width and height ratios, so the whole image fits. For example, a 2000x1500 image on a
     * 1080-wide screen with 1600 free gives ratios 1.85 and 0.94; dividing by 1.85 yields about
     * 1080x810. A ratio below 1 enlarges a small image.
     */
    private void setupCanvas() {
        // 将图片缩放到可绘制区域内
        int screenWidth = DisplayUtils.getScreenWidth(activityContext);
        int screenHeight = DisplayUtils.getScreenHeight(activityContext) - DisplayUtils.dpToPx(activityContext, 198.0F);
        float ratio = Math.max(sourceBitmap.getWidth() * 1.0f / screenWidth, sourceBitmap.getHeight() * 1.0f / screenHeight);
        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() / ratio), (int) (sourceBitmap.getHeight() / ratio), true);
        // createScaledBitmap can return the source itself when the size is unchanged. The original
        // is recycled only when a distinct bitmap came back, so the bitmap the canvas will use is
        // never recycled.
        if (sourceBitmap != bitmap && null != bitmap) {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            sourceBitmap = bitmap;
        }

        canvasView = new GraffitiView(activityContext, sourceBitmap);
        canvasView.setOnMyTouchListener(new GraffitiTouchListener(this));
        // The view is sized exactly to the scaled bitmap, so view coordinates and bitmap pixels
        // match one to one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        drawLayout.addView(canvasView, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // 如果涂鸦有改动，弹出保存提示框
                onBackPressed();
                break;
            case R.id.btn_ok:
                saveImage();
                break;
            // The palette icon hides the size bar and toggles the colour panel without changing
            // currentTool, so a colour picked next applies to whichever tool was already active.
            case TOOL_PALETTE:
                showSizeBar(false);
                toggleColorPanel();
                break;
            case TOOL_BRUSH:
                selectBrush();
                break;
            case TOOL_FXBRUSH:
                toggleFxPanel();
                break;
            case TOOL_ERASER:
                selectEraser();
                break;
            // A short click on the clean icon undoes one step; clearing everything is left to
            // onLongClick.
            case TOOL_CLEAR:
                canvasView.undo();
                break;
            // Each fixed swatch goes through onColorPicked, the same callback the colour picker
            // dialog uses, so it is stored and applied the same way.
            case R.id.layout_white:
                onColorPicked(getResources().getColor(R.color.graffiti_white));
                break;
            case R.id.layout_gray:
                onColorPicked(getResources().getColor(R.color.graffiti_gray));
                break;
            case R.id.layout_blue:
                onColorPicked(getResources().getColor(R.color.graffiti_blue));
                break;
            case R.id.layout_green:
                onColorPicked(getResources().getColor(R.color.graffiti_green));
                break;
            case R.id.layout_deep_blue:
                onColorPicked(getResources().getColor(R.color.graffiti_deep_blue));
                break;
            case R.id.layout_purple:
                onColorPicked(getResources().getColor(R.color.graffiti_purple));
                break;
            case R.id.layout_black:
                onColorPicked(getResources().getColor(R.color.graffiti_black));
                break;
            case R.id.layout_red:
                onColorPicked(getResources().getColor(R.color.graffiti_red));
                break;
            case R.id.layout_yellow:
                onColorPicked(getResources().getColor(R.color.graffiti_yellow));
                break;
            case R.id.layout_yellowish:
                onColorPicked(getResources().getColor(R.color.graffiti_yellowish));
                break;
            case R.id.layout_pink:
                onColorPicked(getResources().getColor(R.color.graffiti_pink));
                break;
            case R.id.layout_brown:
                onColorPicked(getResources().getColor(R.color.graffiti_brown));
                break;
            // Stamp cells map to indices 0 to 5. applyStamp stores that index through FileUtil,
            // and toggleFxPanel and onColorPicked read it back from there.
            case R.id.layout_star:
                selectStamp(0);
                break;
            case R.id.layout_heart:
                selectStamp(1);
                break;
            case R.id.layout_circle:
                selectStamp(2);
                break;
            case R.id.layout_paw:
                selectStamp(3);
                break;
            case R.id.layout_snow:
                selectStamp(4);
                break;
            case R.id.layout_lip:
                selectStamp(5);
                break;
            default:
                break;
        }
    }

    /**
     * The null check covers the call made through selectBrush in onCreate, which runs before
     * findPaletteViews has set brushPanel. Both panels are set together, so checking one is
     * enough.
     */
    final void hideSubPanels() {
        if (null != brushPanel) {
            brushPanel.setVisibility(View.GONE);
            fxBrushPanel.setVisibility(View.GONE);
        }
    }

    private void toggleColorPanel() {
        if (brushPanel.getVisibility() == View.VISIBLE) {
            hideSubPanels();
        } else {
            fxBrushPanel.setVisibility(View.GONE);
            brushPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the stamp panel also switches the tool to stamps and re-applies the stored stamp
     * with closePanel false, so the panel stays open for a choice.
     */
    private void toggleFxPanel() {
        if (fxBrushPanel.getVisibility() == View.VISIBLE) {
            hideSubPanels();
        } else {
            brushPanel.setVisibility(View.GONE);
            fxBrushPanel.setVisibility(View.VISIBLE);
            currentTool = TOOL_FXBRUSH;
            updateToolHighlight();
            showSizeBar(false);
            applyStamp(FileUtil.getStampIndex(), false);
        }
    }

    /**
     * Time of the last tap that started a wait; 0 makes the first tap always take the single-tap
     * branch.
     */
    private long lastTapTime = 0;
    private Runnable doubleTapRunnable;

    /**
     * A first tap records the time and posts the runnable to run after the system double-tap
     * timeout. A second tap within that timeout cancels the pending runnable and clears the canvas
     * instead. A tap after the timeout starts a new wait.
     */
    void handleDoubleTap() {
        if (System.currentTimeMillis() - lastTapTime > ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = System.currentTimeMillis();
            handler.postDelayed(doubleTapRunnable, ViewConfiguration.getDoubleTapTimeout());
        } else {// 双击
            handler.removeCallbacks(doubleTapRunnable);
            canvasView.clearAll();
        }
    }

    /*********************
     * 保存文件
     *********************/
    final void saveImage() {
        progressDialog.show(getString(R.string.txt_saving));
        // The original decoded size is passed rather than the scaled bitmap's size. The loading
        // dialog shown here is left to the save listener.
        canvasView.save(mediaInfo, imageWidth, imageHeight, sourceType, new GraffitiSaveListener(this));
    }

    private void selectEraser() {
        hideSubPanels();
        currentTool = TOOL_ERASER;
        updateToolHighlight();
        showSizeBar(true);
        // The eraser is given colour 0 and a width of eraserSize times 10, so size 3 erases with
        // width 30.
        canvasView.setBrush(Brush.BrushType.ERASER, 0, eraserSize * 10);
    }

    /**
     * When the bar is shown, its progress is set to the active tool's size minus 1, because
     * onProgressChanged adds 1 back. For the stamp tool the progress is left as it was.
     */
    private void showSizeBar(boolean show) {
        if (show) {
            sizePanel.setVisibility(View.VISIBLE);
            if (currentTool == TOOL_ERASER) {
                sizeSeekBar.setProgress(eraserSize - 1);
            } else if (currentTool == TOOL_BRUSH) {
                sizeSeekBar.setProgress(brushSize - 1);
            }
        } else {
            sizePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Only the three drawing tools can be highlighted; the palette and clean icons never show a
     * selected state.
     */
    private void updateToolHighlight() {
        brushIcon.setSelected(TOOL_BRUSH == currentTool);
        fxBrushIcon.setSelected(TOOL_FXBRUSH == currentTool);
        eraserIcon.setSelected(TOOL_ERASER == currentTool);
    }

    @Override
    public void onColorPicked(int color) {
        brushColor = color;
        FileUtil.setBrushColor(color);
        if (currentTool == TOOL_BRUSH) {
            selectBrush();
        } else if (currentTool == TOOL_FXBRUSH) {
            selectStamp(FileUtil.getStampIndex());
        }
        colorIcon.setBackgroundColor(brushColor);
        hideSubPanels();
    }

    private void selectStamp(int state) {
        applyStamp(state, true);
    }

    /**
     * First removes the selection frame from all six stamp cells, then frames the chosen one and
     * sets its stamp type in the current colour. An index outside 0 to 5 is still stored, but no
     * cell is framed and no stamp is set.
     */
    private void applyStamp(int state, boolean closePanel) {
        stampStar.setBackgroundDrawable(null);
        stampHeart.setBackgroundDrawable(null);
        stampCircle.setBackgroundDrawable(null);
        stampPaw.setBackgroundDrawable(null);
        stampSnow.setBackgroundDrawable(null);
        stampLip.setBackgroundDrawable(null);
        FileUtil.setStampIndex(state);
        switch (state) {
            case 0:
                stampStar.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_STAR, brushColor);
                break;
            case 1:
                stampHeart.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_HEART, brushColor);
                break;
            case 2:
                stampCircle.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_CIRCLE, brushColor);
                break;
            case 3:
                stampPaw.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_PAW, brushColor);
                break;
            case 4:
                stampSnow.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_SNOW, brushColor);
                break;
            case 5:
                stampLip.setBackgroundResource(R.drawable.stampselect);
                canvasView.setStamp(Brush.BrushType.STAMP_LIP, brushColor);
                break;
            default:
                break;
        }
        if (closePanel) {
            hideSubPanels();
        }
    }

    /**
     * Closes the sub-panels, highlights the brush, shows the size bar with the brush size, and
     * sets a width of brushSize times 10 in the current colour.
     */
    private void selectBrush() {
        hideSubPanels();
        currentTool = TOOL_BRUSH;
        updateToolHighlight();
        showSizeBar(true);
        canvasView.setBrush(Brush.BrushType.CASUAL_WATER, brushColor, brushSize * 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.VISIBLE);
        refreshPreview();
    }

    /**
     * Only the brush and eraser have a preview. With the stamp tool active, the preview image
     * keeps whatever it showed last.
     */
    private void refreshPreview() {
        if (currentTool == TOOL_BRUSH) {
            Bitmap bitmap = canvasView.createBrushPreview(Brush.BrushType.CASUAL_WATER, brushColor, brushSize * 10);
            previewImage.setImageBitmap(bitmap);
            replacePreview(bitmap);
        } else if (currentTool == TOOL_ERASER) {
            Bitmap bitmap = canvasView.createBrushPreview(Brush.BrushType.ERASER, 0, eraserSize * 10);
            previewImage.setImageBitmap(bitmap);
            replacePreview(bitmap);
        }
    }

    private void replacePreview(Bitmap bitmap) {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = bitmap;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (currentTool == TOOL_ERASER) {
            eraserSize = seekBar.getProgress() + 1;
        } else if (currentTool == TOOL_BRUSH) {
            brushSize = seekBar.getProgress() + 1;
        }
        refreshPreview();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.GONE);
        if (currentTool == TOOL_ERASER) {
            eraserSize = seekBar.getProgress() + 1;
            selectEraser();
        } else if (currentTool == TOOL_BRUSH) {
            brushSize = seekBar.getProgress() + 1;
            selectBrush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        canvasView.clearAll();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canvasView.modified) {
            // 如果涂鸦有改动，弹出保存提示框
            saveCueDialog = new SaveCueDialog(activityContext);
            saveCueDialog.show();
            saveCueDialog.setOnDismissListener(new GraffitiDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

}
