/*
 * Drawing screen that scales the session bitmap to fit the screen, hosts it in a DrawView, and
 * offers three tools: a plain brush, a stamp brush and an eraser. currentTool holds the id of the
 * active tool button and decides what the size bar, preview and colour changes apply to. Brush
 * colour and the last stamp index are stored through EditPrefs, so they carry over to later uses.
 * Size-bar progress p maps to a size of p + 1, which DrawView receives times ten. OK submits the
 * DrawView bitmap, while cancel or back asks through ExitDialog when the drawing has changes.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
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

import com.torrorex.photo.editor.AppHolder;
import com.torrorex.photo.editor.EditSession;
import com.torrorex.photo.editor.EditorResources.EditorColors;
import com.torrorex.photo.editor.EditorResources.EditorDrawables;
import com.torrorex.photo.editor.EditorResources.EditorLayoutIds;
import com.torrorex.photo.editor.EditorResources.EditorStrings;
import com.torrorex.photo.editor.EditorResources.EditorViewIds;
import com.torrorex.photo.editor.dialog.ColorPicker;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.ui.widget.BrushType.StampType;
import com.torrorex.photo.editor.ui.widget.DrawView;
import com.torrorex.photo.editor.util.EditPrefs;
import com.torrorex.photo.editor.util.ScreenUtil;

public class GraffitiActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorSelectListener{

    // 当前工具对应的按钮id
    private int currentTool;

    private RelativeLayout previewLayout;

    private LinearLayout headerLayout;

    private View sizeLayout;

    private SeekBar seekBar;

    private ImageView colorView;

    private ImageView brushView;

    private ImageView fxBrushView;

    private ImageView rubberView;

    private ImageView cleanView;

    private ImageView previewView;

    private View cancelButton;

    private View okButton;

    private View rootLayout;

    DrawView drawView;

    private RelativeLayout drawViewContainer;

    /**
     * Starts as the session bitmap and is replaced by the scaled copy in setupDrawView.
     */
    private Bitmap sourceBitmap;
    private int imageWidth;
    private int imageHeight;
    /**
     * One colour is shared by the plain brush and all stamps; the eraser always gets colour 0.
     */
    private int brushColor;
    private int spareValue;
    /**
     * Used by handleTap to hold back a single tap until the double-tap window has passed.
     */
    private Handler mSingleTapHandler;
    private Runnable singleTapRunnable;

    ExitDialog exitDialog ;

    private Bitmap previewBitmap;

    /**
     * Sizes are 1-based: the seek bar shows size - 1 and DrawView gets size * 10, so the default 5
     * means progress 4 and a width of 50.
     */
    private int brushSize = 5;
    private int eraserSize = 5;

    /**
     * Time of the last tap that started a single-tap wait; a second tap inside the double-tap
     * window is measured against it.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder.application = getApplication();
        sourceBitmap = EditSession.getInstance().getBitmap();
        // With no bitmap in the session the screen closes before any layout is set.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        setContentView(EditorLayoutIds.edit_activity_graffiti);
        headerLayout = (LinearLayout)findViewById(EditorViewIds.layout_header);
        TextView title =  (TextView)findViewById(EditorViewIds.tv_title);
        title.setText(EditorStrings.edit_title_draw);
        sizeLayout = findViewById(EditorViewIds.layout_size);
        seekBar = (SeekBar)findViewById(EditorViewIds.seekbar);
        colorView = (ImageView)findViewById(EditorViewIds.iv_color);
        brushView = (ImageView)findViewById(EditorViewIds.iv_brush);
        fxBrushView = (ImageView)findViewById(EditorViewIds.iv_fxbrush);
        rubberView = (ImageView)findViewById(EditorViewIds.iv_rubber);
        cleanView = (ImageView)findViewById(EditorViewIds.iv_clean);
        cancelButton = findViewById(EditorViewIds.btn_cancel);
        okButton = findViewById(EditorViewIds.btn_ok);
        rootLayout = findViewById(EditorViewIds.layout_root);
        drawViewContainer = (RelativeLayout)findViewById(EditorViewIds.layout_drawview);
        previewLayout = (RelativeLayout)findViewById(EditorViewIds.layout_preview);
        previewView = (ImageView)findViewById(EditorViewIds.iv_preview);

        // Captured before setupDrawView swaps sourceBitmap for its scaled copy, so these hold the
        // unscaled size.
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        // Errors are caught as well as exceptions, so a failure while scaling or building the
        // DrawView finishes the screen instead of crashing it.
        try {
            this.setupDrawView();
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }catch (Error error){
            error.printStackTrace();
            finish();
            return;
        }
        colorView.setOnClickListener(this);
        brushView.setOnClickListener(this);
        fxBrushView.setOnClickListener(this);
        rubberView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        cleanView.setOnLongClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // selectBrush needs the DrawView built above, and it makes the plain brush the starting
        // tool.
        brushColor = EditPrefs.getBrushColor();
        colorView.setBackgroundColor(brushColor);
        selectBrush();
        // 为单击事件设置一个延迟,divide click and double click
        mSingleTapHandler = new Handler();
        singleTapRunnable = new SingleTapRunnable(this);
        title.setTextColor(this.getResources().getColor(EditorColors.edit_color_title));
        // initPaletteViews must come first because tinting and binding dereference the fields it
        // fills.
        initPaletteViews();
        tintPaletteColors();
        bindPaletteClicks();
    }

    /**
     * The view fields are swatches and stamp icons; the layout fields are their clickable
     * containers.
     */
    View brushSelect;
    View fxBrushSelect;
    View viewWhite;
    View viewGray;
    View viewBlue;
    View viewGreen;
    View viewDeepBlue;
    View viewPurple;
    View viewBlack;
    View viewRed;
    View viewYellow;
    View viewYellowish;
    View viewPink;
    View viewBrown;
    View viewStar;
    View viewHeart;
    View viewCircle;
    View viewPaw;
    View viewSnow;
    View viewLip;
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

    private void initPaletteViews() {
        brushSelect = findViewById(EditorViewIds.layout_brush_select);
        fxBrushSelect = findViewById(EditorViewIds.layout_fxbrush_select);
        viewWhite = findViewById(EditorViewIds.view_white);
        viewGray = findViewById(EditorViewIds.view_gray);
        viewBlue = findViewById(EditorViewIds.view_blue);
        viewGreen = findViewById(EditorViewIds.view_green);
        viewDeepBlue = findViewById(EditorViewIds.view_deep_blue);
        viewPurple = findViewById(EditorViewIds.view_purple);
        viewBlack = findViewById(EditorViewIds.view_black);
        viewRed = findViewById(EditorViewIds.view_red);
        viewYellow = findViewById(EditorViewIds.view_yellow);
        viewYellowish = findViewById(EditorViewIds.view_yellowish);
        viewPink = findViewById(EditorViewIds.view_pink);
        viewBrown = findViewById(EditorViewIds.view_brown);
        viewStar = findViewById(EditorViewIds.view_star);
        viewHeart = findViewById(EditorViewIds.view_heart);
        viewCircle = findViewById(EditorViewIds.view_circle);
        viewPaw = findViewById(EditorViewIds.view_paw);
        viewSnow = findViewById(EditorViewIds.view_snow);
        viewLip = findViewById(EditorViewIds.view_lip);
        layoutWhite = findViewById(EditorViewIds.layout_white);
        layoutGray = findViewById(EditorViewIds.layout_gray);
        layoutBlue = findViewById(EditorViewIds.layout_blue);
        layoutGreen = findViewById(EditorViewIds.layout_green);
        layoutDeepBlue = findViewById(EditorViewIds.layout_deep_blue);
        layoutPurple = findViewById(EditorViewIds.layout_purple);
        layoutBlack = findViewById(EditorViewIds.layout_black);
        layoutRed = findViewById(EditorViewIds.layout_red);
        layoutYellow = findViewById(EditorViewIds.layout_yellow);
        layoutYellowish = findViewById(EditorViewIds.layout_yellowish);
        layoutPink = findViewById(EditorViewIds.layout_pink);
        layoutBrown = findViewById(EditorViewIds.layout_brown);
        layoutStar = findViewById(EditorViewIds.layout_star);
        layoutHeart = findViewById(EditorViewIds.layout_heart);
        layoutCircle = findViewById(EditorViewIds.layout_circle);
        layoutPaw = findViewById(EditorViewIds.layout_paw);
        layoutSnow = findViewById(EditorViewIds.layout_snow);
        layoutLip = findViewById(EditorViewIds.layout_lip);
    }

    /**
     * Each swatch background is cast to GradientDrawable and given the same colour resource its
     * click selects, so a swatch shows exactly the colour it picks; a background of another
     * drawable type would throw ClassCastException.
     */
    private void tintPaletteColors() {
        ((GradientDrawable)viewWhite.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_white));
        ((GradientDrawable)viewGray.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_gray));
        ((GradientDrawable)viewBlue.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_blue));
        ((GradientDrawable)viewGreen.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_green));
        ((GradientDrawable)viewDeepBlue.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_deep_blue));
        ((GradientDrawable)viewPurple.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_purple));
        ((GradientDrawable)viewBlack.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_black));
        ((GradientDrawable)viewRed.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_red));
        ((GradientDrawable)viewYellow.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_yellow));
        ((GradientDrawable)viewYellowish.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_yellowish));
        ((GradientDrawable)viewPink.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_pink));
        ((GradientDrawable)viewBrown.getBackground()).setColor(this.getResources().getColor(EditorColors.edit_graffiti_brown));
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
     * The usable height is the screen height minus 28 + 86 + 84 dp. factor is the larger of the
     * width and height ratios, so the image fits both ways: a 3000x2000 bitmap on a 1080-wide
     * screen with h = 1600 gives ratios 2.78 and 1.25, factor 2.78, and a 1080x720 result. An
     * image smaller than the area gets a factor below 1 and is scaled up.
     */
    private void setupDrawView(){
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        int h = screenHeight - ScreenUtil.dpToPx(activity,28 + 86 + 84);
        float factor = Math.max(sourceBitmap.getWidth()*1.0F/screenWidth,sourceBitmap.getHeight()*1.0F/h);
        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() / factor), (int) (sourceBitmap.getHeight() / factor), true);
        // Only when scaling made a new object is the original (the bitmap taken from the session)
        // recycled and replaced; the same object returned is kept as is.
        if(sourceBitmap != bitmap && null != bitmap){
            if(sourceBitmap != null && !sourceBitmap.isRecycled()){
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            sourceBitmap = bitmap;
        }
        drawView = new DrawView(activity,sourceBitmap);
        drawView.setOnMyTouchListener(new DrawTouchListener(this));
        // The DrawView is laid out at exactly the scaled bitmap's pixel size.
        drawViewContainer.addView(drawView,new RelativeLayout.LayoutParams(sourceBitmap.getWidth(),sourceBitmap.getHeight()));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Colour swatches route to onColorSelected, and stamp icons to selectStamp with indexes 0
        // to 5, matching the cases in applyStamp.
        if(resId == EditorViewIds.btn_cancel) {
            onBackPressed();
        } else if(resId == EditorViewIds.iv_color) {
            showSizeBar(false);
            toggleColorPanel();
        } else if(resId == EditorViewIds.iv_brush) {
            selectBrush();
        } else if(resId == EditorViewIds.iv_fxbrush) {
            toggleFxBrushPanel();
        } else if(resId == EditorViewIds.iv_rubber) {
            selectRubber();
        } else if(resId == EditorViewIds.iv_clean) {
            // Tap clears strokes, and a long press on the same button calls clearAll through
            // onLongClick.
            drawView.clearStrokes();
        } else if(resId == EditorViewIds.btn_ok) {
            saveResult();
        } else if(resId == EditorViewIds.layout_white) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_white));
        } else if(resId == EditorViewIds.layout_gray) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_gray));
        } else if(resId == EditorViewIds.layout_blue) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_blue));
        } else if(resId == EditorViewIds.layout_green) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_green));
        } else if(resId == EditorViewIds.layout_deep_blue) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_deep_blue));
        } else if(resId == EditorViewIds.layout_purple) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_purple));
        } else if(resId == EditorViewIds.layout_black) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_black));
        } else if(resId == EditorViewIds.layout_red) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_red));
        } else if(resId == EditorViewIds.layout_yellow) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_yellow));
        } else if(resId == EditorViewIds.layout_yellowish) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_yellowish));
        } else if(resId == EditorViewIds.layout_pink) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_pink));
        } else if(resId == EditorViewIds.layout_brown) {
            onColorSelected(this.getResources().getColor(EditorColors.edit_graffiti_brown));
        } else if(resId == EditorViewIds.layout_star) {
            selectStamp(0);
        } else if(resId == EditorViewIds.layout_heart) {
            selectStamp(1);
        } else if(resId == EditorViewIds.layout_circle) {
            selectStamp(2);
        } else if(resId == EditorViewIds.layout_paw) {
            selectStamp(3);
        } else if(resId == EditorViewIds.layout_snow) {
            selectStamp(4);
        } else if(resId == EditorViewIds.layout_lip) {
            selectStamp(5);
        }
    }


    /**
     * The null check is needed because onCreate calls selectBrush, which calls this, before
     * initPaletteViews has looked up the panels.
     */
    final void hidePanels() {
        if (brushSelect != null) {
            brushSelect.setVisibility(View.GONE);
            fxBrushSelect.setVisibility(View.GONE);
        }
    }


    /**
     * An open colour panel closes both panels; otherwise the colour panel opens in place of the
     * stamp panel. The active tool is left as it was.
     */
    private void toggleColorPanel(){
        if(brushSelect.getVisibility() == View.VISIBLE){
            hidePanels();
        }else{
            fxBrushSelect.setVisibility(View.GONE);
            brushSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the stamp panel switches the tool to the stamp brush, hides the size bar and
     * reapplies the stored stamp without closing the panel, so the user can still pick another.
     */
    private void toggleFxBrushPanel(){
        if(fxBrushSelect.getVisibility() == View.VISIBLE){
            hidePanels();
        }else{
            brushSelect.setVisibility(View.GONE);
            fxBrushSelect.setVisibility(View.VISIBLE);
            currentTool = EditorViewIds.iv_fxbrush;
            updateToolSelection();
            showSizeBar(false);
            int lastIndex = EditPrefs.getStampIndex();
            applyStamp(lastIndex, false);
        }
    }

    /**
     * single click event
     */
    private void handleTap() {
        if (System.currentTimeMillis() - lastClickTime > ViewConfiguration
                .getDoubleTapTimeout()) {
            lastClickTime = System.currentTimeMillis();
            mSingleTapHandler.postDelayed(singleTapRunnable,
                    ViewConfiguration.getDoubleTapTimeout());
        } else {
            // double click
            mSingleTapHandler.removeCallbacks(singleTapRunnable);
            drawView.clearAll();
        }
    }

    /**
     * Submits the DrawView bitmap, which has the scaled size set up in setupDrawView.
     */
    final void saveResult(){
        submitResult(drawView.getBitmap());
    }


    /**
     * The eraser is set with colour 0 and a width of eraserSize * 10, for example 50 at the
     * default size.
     */
    private void selectRubber() {
        hidePanels();
        currentTool = EditorViewIds.iv_rubber;
        updateToolSelection();
        showSizeBar(true);
        drawView.setBrush(StampType.ERASER,0, eraserSize *10);
    }

    /**
     * Progress is set from the active tool's size minus one; for the stamp brush it is left alone.
     * A changed progress makes the seek bar call onProgressChanged, which writes the same size
     * back.
     */
    private void showSizeBar(boolean show){
        if(show){
            sizeLayout.setVisibility(View.VISIBLE);
            if (currentTool == EditorViewIds.iv_rubber) {
                seekBar.setProgress(eraserSize - 1);
            } else if(currentTool == EditorViewIds.iv_brush){
                seekBar.setProgress(brushSize - 1);
            }
        }else{
            sizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the three buttons ends up selected, the one matching currentTool.
     */
    private void updateToolSelection() {
        brushView.setSelected(EditorViewIds.iv_brush == currentTool);
        fxBrushView.setSelected(EditorViewIds.iv_fxbrush == currentTool);
        rubberView.setSelected(EditorViewIds.iv_rubber == currentTool);
    }


    @Override
    public void onColorSelected(int color) {
        brushColor = color;
        EditPrefs.setBrushColor(brushColor);
        if(currentTool == EditorViewIds.iv_brush){
            selectBrush();
        }else if(currentTool == EditorViewIds.iv_fxbrush){
            int lastIndex = EditPrefs.getStampIndex();
            selectStamp(lastIndex);
        }
        colorView.setBackgroundColor(brushColor);
        hidePanels();
    }

    private void selectStamp(int index){
        applyStamp(index, true);
    }

    /**
     * All six stamp icons lose their highlight before the chosen one gets it. An index outside 0
     * to 5 is still stored but sets no stamp and highlights nothing.
     */
    private void applyStamp(int index, boolean hidePanel){
        viewStar.setBackgroundDrawable(null);
        viewHeart.setBackgroundDrawable(null);
        viewCircle.setBackgroundDrawable(null);
        viewPaw.setBackgroundDrawable(null);
        viewSnow.setBackgroundDrawable(null);
        viewLip.setBackgroundDrawable(null);
        EditPrefs.setStampIndex(index);
        switch (index){
        case 0:
            viewStar.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_STAR,brushColor);
            break;
        case 1:
            viewHeart.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_HEART,brushColor);
            break;
        case 2:
            viewCircle.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_CIRCLE,brushColor);
            break;
        case 3:
            viewPaw.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_PAW,brushColor);
            break;
        case 4:
            viewSnow.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_SNOW,brushColor);
            break;
        case 5:
            viewLip.setBackgroundResource(EditorDrawables.stampselect);
            drawView.setStamp(StampType.STAMP_LIP,brushColor);
            break;
        }
        if(hidePanel){
            hidePanels();
        }
    }

    /**
     * The plain brush is CASUAL_WATER at the current colour, with a width of brushSize * 10.
     */
    private void selectBrush(){
        hidePanels();
        currentTool = EditorViewIds.iv_brush;
        updateToolSelection();
        showSizeBar(true);
        drawView.setBrush(StampType.CASUAL_WATER,brushColor, brushSize *10);
    }

    /**
     * The preview overlay shows while dragging; onStopTrackingTouch hides it again.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        previewLayout.setVisibility(View.VISIBLE);
        updatePreview();
    }

    /**
     * Only the brush and the eraser have a preview; with the stamp brush active nothing is built.
     */
    private void updatePreview() {
        if(currentTool == EditorViewIds.iv_brush){
            Bitmap bm = drawView.buildPreview(StampType.CASUAL_WATER,brushColor, brushSize *10);
            previewView.setImageBitmap(bm);
            setPreviewBitmap(bm);
        }else if(currentTool == EditorViewIds.iv_rubber){
            Bitmap bm = drawView.buildPreview(StampType.ERASER,0, eraserSize *10);
            previewView.setImageBitmap(bm);
            setPreviewBitmap(bm);
        }
    }

    private void setPreviewBitmap(Bitmap bm) {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = bm;
        }
    }

    /**
     * Progress 9 gives a size of 10, which is a width of 100 in the preview; DrawView itself is
     * updated only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (currentTool == EditorViewIds.iv_rubber) {
            eraserSize = seekBar.getProgress() + 1;
        }else if( currentTool == EditorViewIds.iv_brush){
            brushSize = seekBar.getProgress() + 1;
        }
        updatePreview();
    }

    /**
     * Reselecting the tool pushes the final size into DrawView; during the drag only the preview
     * followed the bar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        previewLayout.setVisibility(View.GONE);
        if (currentTool == EditorViewIds.iv_rubber) {
            eraserSize = seekBar.getProgress() + 1;
            selectRubber();
        }else if( currentTool == EditorViewIds.iv_brush){
            brushSize = seekBar.getProgress() + 1;
            selectBrush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registered only on the clean button; returning true consumes the press so the plain click
     * does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        drawView.clearAll();
        return true;
    }

    /**
     * The cancel button ends up here too; with changes, the ExitDialog and its dismiss listener
     * decide whether to leave, otherwise default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if ( drawView.hasChanges ) {
            exitDialog = new ExitDialog(activity);
            exitDialog.show();
            exitDialog.setOnDismissListener(new BackDismissListener(this));
            return;
        }
        super.onBackPressed();
    }

}
