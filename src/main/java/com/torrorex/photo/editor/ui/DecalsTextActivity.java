/*
 * Places text and SVG decal shapes over the photo held by EditorSession, lets the user tune each
 * shape's shadow and paint a mask, and passes the composed bitmap to submitBitmap. onCreate wraps
 * the session bitmap in an EditCanvasView, then initViews builds the title bar, tabs, overlay
 * layers, shape lists and color swatches before opening the text or decals tab as decalsMode says.
 * List picks go through showTextShape or showDecalShape, which create or update a shape view in
 * decalsLayer and call refreshOverlay to redraw every child into resultBitmap. One
 * SeekTouchListener serves both the shadow panel, routed by shadowTarget, and the mask brush,
 * routed through seekConfig. saveResult composes all shapes onto a source copy and draws the
 * masked copy over it. The static needRefresh and pendingName are read and cleared in onResume to
 * reload the current list and select a shape by key.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.torrorex.photo.editor.util.DecalBitmap;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.editor.module.base.anim.AnimationListenerBase;
import com.torrorex.photo.editor.ui.adapter.DecalAdapter;
import com.torrorex.photo.editor.ui.adapter.TextAdapter;
import com.torrorex.photo.editor.ui.canvas.MaskCanvasView;
import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.DecalView;
import com.torrorex.photo.editor.ui.view.TextDecalView;
import com.torrorex.photo.editor.ui.view.EditCanvasView;
import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.visualedit.dialog.DeleteConfirmDialog;
import com.torrorex.photo.editor.visualedit.model.ProgressConfig;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader.DecalItem;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader.TextItem;
import com.torrorex.photo.editor.visualedit.ui.EditPanel;
import com.torrorex.photo.image.ImagePreProcess;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.gc.materialdesign.views.ButtonIcon;
import com.larvalabs.svgandroid.SVG;
import com.ralralia.photo.analytics.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DecalsTextActivity extends BaseActivity implements View.OnClickListener,
		DeleteConfirmDialog.DeleteConfirmListener {

	/**
	 * Shadow property selectors, numbered 0 to 5 in order. MODE_NONE means no property is picked:
	 * seek drags write no shadow value and no row is highlighted.
	 */
	static int MODE_NONE = 0;
	static int MODE_COLOR = MODE_NONE + 1;
	static int MODE_WIDTH = MODE_COLOR + 1;
	static int MODE_ALPHA = MODE_WIDTH + 1;
	static int MODE_DEGREE = MODE_ALPHA + 1;
	static int MODE_ECLOSION = MODE_DEGREE + 1;
	/**
	 * Tab ids 0 to 3, stored in currentTab. TAB_TEXT and TAB_DECALS are also the two values that
	 * shadowTarget takes.
	 */
	static int TAB_TEXT = 0;
	static int TAB_DECALS = TAB_TEXT + 1;
	static int TAB_SHADOW = TAB_DECALS + 1;
	static int TAB_MASK = TAB_SHADOW + 1;

	/**
	 * Public flag read in onResume. onResume clears it and reloads the list of the current tab,
	 * but only when that tab matches decalsMode.
	 */
	public static boolean needRefresh = false;
	/**
	 * Shape key to select on the next onResume. It is cleared before the search, so it is applied
	 * at most once, even when no item matches.
	 */
	public static String pendingName = null;
	private ButtonIcon leftButton;
	private TextView titleText;
	private ButtonIcon rightButton;
	/**
	 * Receives EditPanel events for the mask tab and passes tool clicks, panel closes and progress
	 * picks back to this activity.
	 */
	EditCallback editCallback;
	EditPanel editPanel;
	/**
	 * operationLayout holds the mask tab's brush panel. operationBasic gets the panel's basic view
	 * once, and operationPlus hosts the config view that slideView moves in and out.
	 */
	RelativeLayout operationLayout, operationBasic, operationPlus;
	View shadowLayout;

	TextView textDecalsTab;
	TextView decalsTab;

	TextView shadowTab;
	TextView maskTab;
	/**
	 * Despite the naming, textDecalView (DecalView) holds the SVG shape built from DecalItem in
	 * the decals tab. decalView (TextDecalView) holds the text shape built from TextItem in the text
	 * tab. Adapter selections and shadowTarget follow the same pairing.
	 */
	DecalLoader decorResources;
	/**
	 * Holds one of the TAB_ values. onClick, SeekTouchListener, onDeleteConfirmed and
	 * applyPickedColor all branch on it, so each tab switch sets it.
	 */
	int currentTab;
	View contentLayout;
	EditCanvasView previewView;
	/**
	 * Session bitmap the preview is built from. It is also the fallback copy source in
	 * buildShadowBitmapSource, and it is recycled in onDestroy.
	 */
	Bitmap srcBitmap;
	/**
	 * Transparent overlay that holds every shape drawn by refreshOverlay and is shown in
	 * canvasImage. Each refresh recycles the bitmap it replaces.
	 */
	Bitmap resultBitmap;

	/**
	 * Index 0 of each list is a placeholder item added by loadTextShapes and loadDecalShapes. This
	 * is why the delete paths accept only positions above 0.
	 */
	ArrayList<TextItem> textShapes;
	ArrayList<DecalItem> decalShapes;
	/**
	 * The layers after baseLayout are inset in initCanvas by the preview's space width and height,
	 * so their coordinates line up with the drawn image rather than with the whole view.
	 */
	RelativeLayout baseLayout;
	RelativeLayout decalsLayer;
	RelativeLayout wipeLayout;
	RelativeLayout canvasLayout;
	RelativeLayout boxLayout;
	HorizontalListView textList;
	HorizontalListView decalsList;
	TextAdapter textAdapter;
	DecalAdapter decalsAdapter;

	ImageView wipeImage;
	ImageView canvasImage;

	/**
	 * Cleared in onCreate. onBackPressed asks for confirmation through ExitConfirmDialog while it
	 * is true.
	 */
	boolean modified;

	/**
	 * Picks which of the two shape tabs initTabs hides and which one initViews opens first.
	 */
	boolean decalsMode;
	TextDecalView decalView;

	DecalView textDecalView;

	/**
	 * Property picked for textDecalView; used while shadowTarget is TAB_DECALS.
	 */
	int textShadowMode = MODE_NONE; // 0은 수정모드가 아님을 표시한다. 테뚜리,그림자모드
	/**
	 * Property picked for decalView; used while shadowTarget is TAB_TEXT.
	 */
	int decalShadowMode = MODE_NONE; // 0은 수정모드가 아님을 표시한다. 테뚜리,그림자모드

	View colorLayout;
	View colorIcon;
	/**
	 * Starting color of the picker dialog, -1 until a color is confirmed. showColorPicker
	 * overwrites it with decalView's source color whenever decalView exists.
	 */
	private int pickedColor = -1;

	/**
	 * Paints the mask over a source copy in the mask tab. Its mask bitmap feeds applyMaskToSource.
	 */
	MaskCanvasView maskCanvas;

	/**
	 * Masked copy of the source made by applyMaskToSource. It is shown in wipeImage, drawn over
	 * the result in saveResult, and cleared to transparent by the FILL_MASK tool.
	 */
	Bitmap tempBitmap;

	/**
	 * Brush range and value from EditPanel. The seek bar holds value minus min, so its range runs
	 * from 0 to max minus min.
	 */
	ProgressConfig seekConfig;

	/**
	 * Strip whose horizontal drags SeekTouchListener turns into seekBar progress.
	 */
	View seekLayout;
	ProgressBar seekBar;

	ExitConfirmDialog exitDialog;

	View rootView;
	/**
	 * Hidden by each tab switch, by taps on the base area and by updateShadowPanel.
	 */
	View brushSelectLayout;

	/**
	 * Row filled by initColorSet with one swatch per configured color.
	 */
	LinearLayout colorSetLayout;

	/**
	 * Adds nothing to the base handling.
	 */
	@Override
	protected void handleMessage(Message message) {
		super.handleMessage(message);
	}

	/**
	 * With no session bitmap, or when the preview cannot be built, the activity finishes before
	 * any view is inflated. This is why onDestroy guards decalsLayer and maskCanvas against null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first but applied after initViews, because initTitleBar puts a default title in
		// place.
		String title = this.getIntent().getStringExtra("INTENT_VISUAL_NAME");
		modified = false;

		srcBitmap = EditorSession.getInstance().getBitmap();
		if (srcBitmap == null) {
			finish();
		} else {
			// Throwable is caught so that errors such as running out of memory while building the
			// preview also end the activity.
			try {
				previewView = new EditCanvasView(this, srcBitmap);
				// The preview only displays the photo; touches are handled by the shape views in
				// decalsLayer above it.
				previewView.setTouchable(false);
			} catch (Throwable e) {
				finish();
				return;
			}
			
			getLayoutInflater();
			rootView = LayoutInflater.from(this).inflate(EditorResources.LayoutIds.activity_decals, null);
			
			this.setContentView(rootView);

			// initViews reads previewView's space sizes and adds it to baseLayout, so it must
			// follow the preview's construction.
			initViews();

			titleText.setText(title);
			applyTheme();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared even when the current tab does not match decalsMode; in that case
		// nothing is reloaded. The adapter receives the newly built list object.
		if (needRefresh) {
			needRefresh = false;

			if(currentTab==TAB_TEXT && !decalsMode){
				loadTextShapes();
				this.textAdapter.setItems(this.textShapes);
			}else if(currentTab==TAB_DECALS && decalsMode){
				loadDecalShapes();
				this.decalsAdapter.setItems(this.decalShapes);
			}
		}
		// The first item whose non-empty key equals the name is selected in its adapter and shown
		// without invalidation. With no match nothing changes.
		if (!TextUtils.isEmpty(pendingName)) {
			String name = pendingName;
			pendingName = null;
			if(currentTab==TAB_TEXT && !decalsMode){
				for(int i=0;i<textShapes.size();i++){
					TextItem ti = textShapes.get(i);
					if(!TextUtils.isEmpty(ti.key) && ti.key.equals(name)){
						textAdapter.setSelectedKey(ti.key);
						showTextShape(ti.key, false);
						break;
					}
				}
			}else if(currentTab==TAB_DECALS && decalsMode){
				for(int i=0;i<decalShapes.size();i++){
					DecalItem ti = decalShapes.get(i);
					if(!TextUtils.isEmpty(ti.key) && ti.key.equals(name)){
						decalsAdapter.setSelectedKey(ti.key);
						showDecalShape(ti.key, false);
						break;
					}
				}
			}

		}
	}

	/**
	 * List position stored when a delete dialog opens and read back in onDeleteConfirmed.
	 */
	int selectedPosition = -1;

	/**
	 * The tab switch at the end uses the lists, the mask canvas, the shadow panel, the seek strip
	 * and brushSelectLayout. It must therefore come after the calls that find and build them.
	 */
	private void initViews() {
		initTitleBar();
		seekLayout = findViewById(EditorResources.ViewIds.layout_seek);
		seekBar = (ProgressBar) findViewById(EditorResources.ViewIds.pb_progress);
		seekLayout.setOnTouchListener(new SeekTouchListener());

		colorLayout = findViewById(EditorResources.ViewIds.layout_color);
		colorIcon = findViewById(EditorResources.ViewIds.iv_color);
		colorLayout.setOnClickListener(this);

		
		initTabs();
		initCanvas();

		initLists();

		initColorSet();

		if (decalsMode) {
			showDecalsTab();
		} else {
			showTextTab();
		}
		
	}

	/**
	 * Fills the editing area's layers: the preview in baseLayout, shape views in decalsLayer, the
	 * masked preview in wipeLayout, the mask canvas in canvasLayout and the rendered overlay in
	 * boxLayout.
	 */
	private void initCanvas() {
		contentLayout = findViewById(EditorResources.ViewIds.layout_content);
		baseLayout = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_base);
		decalsLayer = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_decals);
		wipeLayout = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_wipe);
		canvasLayout = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_canvas);
		boxLayout = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_box);
		
		RelativeLayout.LayoutParams baseParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		baseLayout.addView(previewView, baseParams1);
		// A tap on the base area ends shape editing in onClick.
		baseLayout.setOnClickListener(this);

		RelativeLayout.LayoutParams baseParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Each overlay layer is inset by previewView's space width on both sides and its space
		// height above and below. For example, a space width of 40 px and a height of 0 inset the
		// layers 40 px on the left and right only.
		baseParams2.leftMargin = previewView.getSpaceWidth();
		baseParams2.rightMargin = baseParams2.leftMargin;
		baseParams2.topMargin = previewView.getSpaceHeight();
		baseParams2.bottomMargin = baseParams2.topMargin;
		
		decalsLayer.setLayoutParams(baseParams2);
		wipeLayout.setLayoutParams(baseParams2);
        canvasLayout.setLayoutParams(baseParams2);
		boxLayout.setLayoutParams(baseParams2);

		// Receives getShadowPreview's masked bitmap on each tab switch.
		wipeImage = new ImageView(context);
		wipeImage.setScaleType(ImageView.ScaleType.MATRIX);
		wipeLayout.addView(wipeImage, baseParams1);

		// Shows resultBitmap from refreshOverlay.
		canvasImage = new ImageView(context);
		canvasImage.setScaleType(ImageView.ScaleType.MATRIX);
		boxLayout.addView(canvasImage, baseParams1);

		// Painting stays off until showMaskTab enables it.
		maskCanvas = new MaskCanvasView(context);
		maskCanvas.setZoomable(false);
		maskCanvas.setIsEdit(false);
		canvasLayout.addView(maskCanvas, baseParams1);
	}

	/**
	 * Wires the two shape lists, creates the DecalLoader that both lists load from, then builds
	 * the shadow panel and the mask brush panel.
	 */
	private void initLists() {
		textList = (HorizontalListView) findViewById(EditorResources.ViewIds.hlv_text);
		textList.setOnItemClickListener(new TextListClickListener(this));
		textList.setOnItemLongClickListener(new TextListLongClickListener(this));

		decalsList = (HorizontalListView) findViewById(EditorResources.ViewIds.hlv_decals);
		decalsList.setOnItemClickListener(new DecalListClickListener(this));
		decalsList.setOnItemLongClickListener(new DecalListLongClickListener(this));

		// showTextShape and showDecalShape return early while this is null.
		decorResources = new DecalLoader(context);

		// Runs while textDecalView is still null, so every shadow value label starts at 0.
		initShadowViews();

		operationLayout = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_operation);
		operationBasic = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_operation_basic);
		operationPlus = (RelativeLayout) findViewById(EditorResources.ViewIds.layout_operation_plus);

		editCallback = new EditCallback();
		// The panel reports back through editCallback.
		editPanel = new EditPanel(context, editCallback);
	}

	/**
	 * Ignores position 0, which is the placeholder, and any out-of-range position. A builtin item
	 * only gets a hint toast. Otherwise the position is stored and the dialog shown;
	 * onDeleteConfirmed does the deletion itself.
	 */
	void showTextDeleteDialog(int position) {
		if (position > 0
				&& position < this.textShapes.size()) {
			TextItem item = this.textShapes.get(position);
			if (item.isBuiltin()) {
				ToastUtils.show(context, EditorResources.StringIds.decorate_delete_ttf_res_hint);
			} else {
				DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, this);
				if (!isFinishing()) {
					this.selectedPosition = position;
					dialog.show();
				}
			}
		}
	}

	/**
	 * Same checks as the text variant, made against decalShapes and using the decals hint text.
	 */
	void showDecalDeleteDialog(int position) {
		if (position > 0 && position < this.decalShapes.size()) {
			DecalItem item = this.decalShapes.get(position);
			if (item.isBuiltin()) {
				ToastUtils.show(context, EditorResources.StringIds.decorate_delete_decals_res_hint);
			} else {
				DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, this);
				if (!isFinishing()) {
					this.selectedPosition = position;
					dialog.show();
				}
			}
		}
	}
	
	
	/**
	 * Opens the resource manager activity, which is found by class name at run time. If the class
	 * is absent, the call logs the error and returns. The page type extra is 18 from the text tab
	 * and 32 from any other tab.
	 */
	final void openResManager() {
        Class<?> decalmgr = null;
        try {
            decalmgr = Class
                    .forName("com.torrorex.photo.sticker.ui.ResMgrActivity");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            return;
        }
        Intent intent = new Intent(context, decalmgr);
		int pageType = currentTab==TAB_TEXT?18:32;
		intent.putExtra("res_page_type", pageType);
		startActivity(intent);
	}
	////////////////////////////////////////////////标题
	private void initTitleBar() {
		// The default title set here is replaced by the intent title in onCreate.
		leftButton = (ButtonIcon) findViewById(EditorResources.ViewIds.iv_left);
		titleText = (TextView) findViewById(EditorResources.ViewIds.tv_title);
		rightButton = (ButtonIcon) findViewById(EditorResources.ViewIds.iv_right);

		titleText.setText(EditorResources.StringIds.edit_title_text);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void initTabs() {
		textDecalsTab = (TextView) findViewById(EditorResources.ViewIds.tv_text_decals);
		decalsTab = (TextView) findViewById(EditorResources.ViewIds.tv_decals);

		shadowTab = (TextView) findViewById(EditorResources.ViewIds.tv_shadow);
		maskTab = (TextView) findViewById(EditorResources.ViewIds.tv_mask);

		// Exactly one of the two shape tabs is hidden, chosen by decalsMode.
		if (decalsMode) {
			textDecalsTab.setVisibility(View.GONE);
		} else {
			decalsTab.setVisibility(View.GONE);
		}
		
        textDecalsTab.setOnClickListener(this);
		decalsTab.setOnClickListener(this);
		shadowTab.setOnClickListener(this);
		maskTab.setOnClickListener(this);
		
	}
	
	/**
	 * Value and name labels for each shadow row. highlightShadowLabel colors each pair together,
	 * and updateShadowPanel writes the values.
	 */
	private TextView shadowEclosionValue;
	private View shadowEclosionLayout;
	private TextView shadowEclosionName;
	private TextView shadowDegreeValue;
	private View shadowDegreeLayout;
	private TextView shadowDegreeName;
	private TextView shadowAlphaValue;
	private View shadowAlphaLayout;
	private TextView shadowAlphaName;
	private TextView shadowWidthValue;
	private View shadowWidthLayout;
	private TextView shadowWidthName;
	private View shadowColorView;
	private View shadowColorLayout;
	/**
	 * Finds the shadow panel rows and sends their clicks to onClick. Each value label is seeded
	 * from textDecalView, or with 0 when that view does not exist.
	 */
	private void initShadowViews() {
		shadowLayout = findViewById(EditorResources.ViewIds.layout_shadow);
		shadowColorLayout = findViewById(EditorResources.ViewIds.layout_shadow_color);
		shadowColorView = findViewById(EditorResources.ViewIds.view_shadow_color);
		shadowColorLayout.setOnClickListener(this);

		shadowWidthLayout = findViewById(EditorResources.ViewIds.layout_shadow_width);
		shadowWidthValue = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_width_value);
		shadowWidthName = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_width_name);
		shadowWidthLayout.setOnClickListener(this);
		int value = textDecalView != null ? textDecalView.shadowWidth : 0;
		shadowWidthValue.setText(String.valueOf(value));

		shadowAlphaLayout = findViewById(EditorResources.ViewIds.layout_shadow_alpha);
		shadowAlphaValue = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_alpha_value);
		shadowAlphaName = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_alpha_name);
		shadowAlphaLayout.setOnClickListener(this);
		value = textDecalView != null ? textDecalView.shadowAlpha : 0;
		shadowAlphaValue.setText(String.valueOf(value));

		shadowDegreeLayout = findViewById(EditorResources.ViewIds.layout_shadow_degree);
		shadowDegreeValue = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_degree_value);
		shadowDegreeName = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_degree_name);
		shadowDegreeLayout.setOnClickListener(this);
		value = textDecalView != null ? textDecalView.shadowDegree : 0;
		shadowDegreeValue.setText(String.valueOf(value));

		shadowEclosionLayout = findViewById(EditorResources.ViewIds.layout_shadow_eclosion);
		shadowEclosionValue = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_eclosion_value);
		shadowEclosionName = (TextView) findViewById(EditorResources.ViewIds.tv_shadow_eclosion_name);
		shadowEclosionLayout.setOnClickListener(this);
		value = textDecalView != null ? textDecalView.shadowEclosion : 0;
		shadowEclosionValue.setText(String.valueOf(value));
	}
    /**
     * Builds one 48 dp wide swatch for each entry of the color_set array, each with a
     * ColorSwatchListener bound to its color. Old swatches are removed first, so a second call
     * does not duplicate them.
     */
    private void initColorSet() {

		brushSelectLayout = findViewById(EditorResources.ViewIds.layout_brush_select);
        colorSetLayout = (LinearLayout) findViewById(EditorResources.ViewIds.layout_color_set);
        colorSetLayout.removeAllViews();
        int[] colorSet = getResources().getIntArray(EditorResources.ArrayIds.color_set);
        int width = DisplayUtils.dpToPx(context, 48.0F);
        int color = 0x00FFFFFF;
        for (int i = 0, length = colorSet.length; i < length; i++) {
            View v = new View(context);
            color = colorSet[i];
            v.setBackgroundColor(color);
            v.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnClickListener(new ColorSwatchListener(this, color));
            colorSetLayout.addView(v);
        }
    }

	/**
	 * Dispatches clicks by view id. In every shape branch, TAB_DECALS pairs with textDecalView and
	 * decalsAdapter, and TAB_TEXT pairs with decalView and textAdapter.
	 */
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == EditorResources.ViewIds.iv_left) {
			onBackPressed();
		} else if (vid == EditorResources.ViewIds.tv_text_decals) {
			showTextTab();
		} else if (vid == EditorResources.ViewIds.tv_decals) {
			showDecalsTab();
		} else if (vid == EditorResources.ViewIds.tv_shadow) {
			showShadowTab();
		} else if (vid == EditorResources.ViewIds.tv_mask) {
			showMaskTab();
		} else if (vid == EditorResources.ViewIds.layout_base) {
			if (textDecalView != null && textDecalView.isEditing()) {
				textDecalView.cancelEdit();
				decalsAdapter.setSelectedKey((String) null);
			}
			if (decalView != null && decalView.isEditing()) {
				decalView.cancelEdit();
				textAdapter.setSelectedKey((String) null);
			}
			
			if(brushSelectLayout.getVisibility() == View.VISIBLE){
				brushSelectLayout.setVisibility(View.GONE);
			}

		} else if (vid == EditorResources.ViewIds.layout_color) {
			// The color picker opens only for the shape belonging to the current tab, and only
			// while that shape is being edited.
			if (currentTab == TAB_DECALS) {
				if (textDecalView != null && textDecalView.isEditing()) {
					showColorPicker();
				}
			} else if (currentTab == TAB_TEXT) {
				if (decalView != null && decalView.isEditing()) {
					showColorPicker();
				}
			}
		} else if (vid == EditorResources.ViewIds.iv_right) {
			Analytics.onEvent(this, "FUNCTION_EDIT_TOOLS_POLISH_SAVE");
			saveResult();
		} else if (vid == EditorResources.ViewIds.layout_shadow_color) {
			// For the color row, the mode is recorded and the panel refreshed before the picker
			// opens. The confirmed color reaches applyPickedColor, which outside the text and
			// decals tabs sets the target's shadowColor.
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textShadowMode = MODE_COLOR;
					applyTextShadowMode();
					showColorPicker();
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalShadowMode = MODE_COLOR;
					applyDecalShadowMode();
					showColorPicker();
				}
			}
		} else if (vid == EditorResources.ViewIds.layout_shadow_width) {
			// Each numeric row records its mode and refreshes the panel, which shows the seek
			// strip at that property's value. Later drags write to that property.
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textShadowMode = MODE_WIDTH;
					applyTextShadowMode();
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalShadowMode = MODE_WIDTH;
					applyDecalShadowMode();
				}
			}
		} else if (vid == EditorResources.ViewIds.layout_shadow_alpha) {
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textShadowMode = MODE_ALPHA;
					applyTextShadowMode();
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalShadowMode = MODE_ALPHA;
					applyDecalShadowMode();
				}
			}
		} else if (vid == EditorResources.ViewIds.layout_shadow_eclosion) {
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textShadowMode = MODE_ECLOSION;
					applyTextShadowMode();
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalShadowMode = MODE_ECLOSION;
					applyDecalShadowMode();
				}
			}
		} else if (vid == EditorResources.ViewIds.layout_shadow_degree) {
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textShadowMode = MODE_DEGREE;
					applyTextShadowMode();
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalShadowMode = MODE_DEGREE;
					applyDecalShadowMode();
				}
			}
		}
	}

	/**
	 * When textDecalView does not exist, this falls back to MODE_NONE and to the DecalView
	 * defaults, so the panel never reads from a missing view.
	 */
	private void applyTextShadowMode() {
		if (textDecalView == null) {
			textShadowMode = MODE_NONE;
		}
		highlightShadowLabel(textShadowMode);
		int width = (textDecalView == null ? DecalView.DEFAULT_SHADOW_WIDTH : textDecalView.shadowWidth);
		int alpha = (textDecalView == null ? DecalView.DEFAULT_SHADOW_ALPHA : textDecalView.shadowAlpha);
		int degree = (textDecalView == null ? DecalView.DEFAULT_SHADOW_DEGREE : textDecalView.shadowDegree);
		int eclosion = (textDecalView == null ? DecalView.DEFAULT_SHADOW_ECLOSION : textDecalView.shadowEclosion);
		int pickedColor = textDecalView == null ? DecalView.DEFAULT_SHADOW_COLOR : textDecalView.shadowColor;
		updateShadowPanel(textShadowMode, width, alpha, degree, eclosion, pickedColor);
	}

	/**
	 * Same as applyTextShadowMode for decalView, also using DecalView's default constants.
	 */
	private void applyDecalShadowMode() {
		if (decalView == null) {
			decalShadowMode = MODE_NONE;
		}
		highlightShadowLabel(decalShadowMode);
		int width = (decalView == null ? DecalView.DEFAULT_SHADOW_WIDTH : decalView.shadowWidth);
		int alpha = (decalView == null ? DecalView.DEFAULT_SHADOW_ALPHA : decalView.shadowAlpha);
		int degree = (decalView == null ? DecalView.DEFAULT_SHADOW_DEGREE : decalView.shadowDegree);
		int eclosion = (decalView == null ? DecalView.DEFAULT_SHADOW_ECLOSION : decalView.shadowEclosion);
		int pickedColor = decalView == null ? DecalView.DEFAULT_SHADOW_COLOR : decalView.shadowColor;
		updateShadowPanel(decalShadowMode, width, alpha, degree, eclosion, pickedColor);
	}

	/** 阴影面板 高度、透明度、旋转角度、膨胀水平 */
	private void updateShadowPanel(int shadowMode, int width, int alpha, int degree, int eclosion, int pickedColor) {
		// Writes all four values and hides the brush selector. It resets the bar to 0..100, since
		// applySeekConfig may have set a brush range. With MODE_NONE the seek strip keeps its
		// current visibility.
		shadowWidthValue.setText(String.valueOf(width));
		shadowAlphaValue.setText(String.valueOf(alpha));
		shadowDegreeValue.setText(String.valueOf(degree));
		shadowEclosionValue.setText(String.valueOf(eclosion));

		if (brushSelectLayout.getVisibility() == View.VISIBLE) {
			brushSelectLayout.setVisibility(View.GONE);
		}
		seekBar.setMax(100);

		// The bar starts at the selected property's value; for example, MODE_ALPHA with an alpha
		// of 60 sets progress 60.
		if (shadowMode == MODE_WIDTH) {// 高度 高度
			seekLayout.setVisibility(View.VISIBLE);// 显示进度条可不显示颜色了
			seekBar.setProgress(width);
		} else if (shadowMode == MODE_ALPHA) {// alpla 透明度
			seekLayout.setVisibility(View.VISIBLE);
			seekBar.setProgress(alpha);
		} else if (shadowMode == MODE_DEGREE) {// 旋转角度 旋转角度
			seekLayout.setVisibility(View.VISIBLE);
			seekBar.setProgress(degree);
		} else if (shadowMode == MODE_ECLOSION) {// 膨胀水平 膨胀水平
			seekLayout.setVisibility(View.VISIBLE);
			seekBar.setProgress(eclosion);
		} else if (shadowMode == MODE_COLOR) {// 色彩
			seekLayout.setVisibility(View.GONE);// 进度条不显示
		}
	}

	private void showColorPicker() {
		// decalView's color is used whenever decalView exists, whatever the current tab. Otherwise
		// the last confirmed color is kept.
		if (decalView != null) {
			pickedColor = decalView.getSrcColor();
		}
		// One listener serves as the selection listener and as both buttons' listener. Only its
		// color-carrying click callback acts.
		ColorPickListener cpl = new ColorPickListener();
		ColorPickerDialogBuilder.with(context).setTitle(context.getString(EditorResources.StringIds.color_pick_title_text))
				.initialColor(pickedColor).wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE).density(12).lightnessSliderOnly().setOnColorSelectedListener(cpl)
				.setPositiveButton(context.getString(EditorResources.StringIds.btn_sure), cpl)
				.setNegativeButton(context.getString(EditorResources.StringIds.btn_cancel), cpl).build().show();
	}

	/**
	 * Handles the picker dialog's callbacks; a color is applied only through the positive button.
	 */
	class ColorPickListener implements DialogInterface.OnClickListener, ColorPickerClickListener,
	com.flask.colorpicker.OnColorSelectedListener {

		/**
		 * Applies the color and keeps it as the next starting color.
		 */
		@Override
		public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
			applyPickedColor(selectedColor);
			pickedColor = selectedColor;
		}

		/**
		 * Cancel needs no undo, because nothing is applied while the wheel moves.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}

		/**
		 * Wheel movement is not previewed on the shape.
		 */
		@Override
		public void onColorSelected(int i) {
		}
	}

	/** 高亮显示 高度、透明度、旋转角度、膨胀水平 其中之一 */
	private void highlightShadowLabel(int shadowMode) {
		// A row's value and name turn liquify_green when its mode matches and liquify_white
		// otherwise. MODE_NONE and MODE_COLOR leave all four rows white.
		shadowWidthValue.setTextColor(getResources().getColor(
				shadowMode == MODE_WIDTH ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowWidthName.setTextColor(getResources().getColor(
				shadowMode == MODE_WIDTH ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowAlphaValue.setTextColor(getResources().getColor(
				shadowMode == MODE_ALPHA ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowAlphaName.setTextColor(getResources().getColor(
				shadowMode == MODE_ALPHA ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowDegreeValue.setTextColor(getResources().getColor(
				shadowMode == MODE_DEGREE ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowDegreeName.setTextColor(getResources().getColor(
				shadowMode == MODE_DEGREE ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowEclosionValue.setTextColor(getResources().getColor(
				shadowMode == MODE_ECLOSION ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
		shadowEclosionName.setTextColor(getResources().getColor(
				shadowMode == MODE_ECLOSION ? EditorResources.ColorIds.liquify_green : EditorResources.ColorIds.liquify_white));
	}

	/**
	 * Holds TAB_TEXT or TAB_DECALS. It is set by the shape tab last shown and read by the shadow
	 * panel, SeekTouchListener and applyPickedColor. TAB_DECALS targets textDecalView and TAB_TEXT
	 * targets decalView.
	 */
	int shadowTarget;

	private void showShadowTab() {//显示阴影标签页
		slideView(operationPlus, false, false);// 隐藏下面上到下动画
		seekLayout.setVisibility(View.GONE);
		maskCanvas.setIsEdit(false);

		currentTab = TAB_SHADOW;
		shadowTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
		textDecalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		decalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		maskTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));

		// Refreshes the masked preview from the current mask.
		wipeImage.setImageBitmap(getShadowPreview());

		shadowLayout.setVisibility(View.VISIBLE);// 阴影面板
		colorLayout.setVisibility(View.GONE);

		textList.setVisibility(View.GONE);
		decalsList.setVisibility(View.GONE);
		canvasLayout.setVisibility(View.GONE);
		operationLayout.setVisibility(View.GONE);

		// Editing ends for both shapes, and every shape view is made untouchable while shadows are
		// tuned.
		if (textDecalView != null && textDecalView.isEditing()) {
			textDecalView.cancelEdit();
			decalsAdapter.setSelectedKey((String) null);
		}

		if (decalView != null && decalView.isEditing()) {
			decalView.cancelEdit();
			textAdapter.setSelectedKey((String) null);
		}
		setAllTouchable(false);

		// If the tab's own shape does not exist but the other one does, the target switches. For
		// example, coming from the decals tab with no decal but with a text shape, shadowTarget
		// becomes TAB_TEXT.
		if (shadowTarget == TAB_DECALS) {
			if (textDecalView == null && decalView != null) {
				shadowTarget = TAB_TEXT;
			}
		} else if (shadowTarget == TAB_TEXT) {
			if (decalView == null && textDecalView != null) {
				shadowTarget = TAB_DECALS;
			}
		}

		// Loads the chosen target's values into the panel.
		if (shadowTarget == TAB_DECALS) {
			applyTextShadowMode();
		} else if (shadowTarget == TAB_TEXT) {
			applyDecalShadowMode();
		}
		
		brushSelectLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the brush layers, ends shape editing and locks every shape. maskCanvas then gets a
	 * mutable copy of the source plus a second copy with every shape composed on it.
	 */
	private void showMaskTab() {
		currentTab = TAB_MASK;
		maskTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
		shadowTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		decalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		textDecalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		canvasLayout.setVisibility(View.VISIBLE);// 画笔操作显示
		operationLayout.setVisibility(View.VISIBLE);// 画笔面板显示
		shadowLayout.setVisibility(View.GONE);// 阴影面板不显示
		colorLayout.setVisibility(View.GONE);
		textList.setVisibility(View.GONE);
		decalsList.setVisibility(View.GONE);
		
		brushSelectLayout.setVisibility(View.GONE);

		if (textDecalView != null && textDecalView.isEditing()) {
			textDecalView.cancelEdit();
			decalsAdapter.setSelectedKey((String) null);
		}
		if (decalView != null && decalView.isEditing()) {
			decalView.cancelEdit();
			textAdapter.setSelectedKey((String) null);
		}
		
		setAllTouchable(false);

		Bitmap srcBitmap = previewView.getSrcBm();
		Bitmap canvasBitmap = srcBitmap.copy(srcBitmap.getConfig(), true);
		Bitmap shadowBitmap = buildShadowBitmapSource();
		maskCanvas.setBitmaps(canvasBitmap, shadowBitmap);
		maskCanvas.setIsEdit(true);
	
		View basicView = editPanel.getBasicView();
		// The basic brush view is attached on the first visit; later visits reuse it.
		if (operationBasic.getChildCount() == 0) {
			RelativeLayout.LayoutParams basicParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			operationBasic.addView(basicView, basicParams);
		}

		// Slides any open config panel away.
		slideView(operationPlus, false, false);
		seekLayout.setVisibility(View.GONE);
	}

	/**
	 * Changes touch handling of DecalView children only; TextDecalView children keep their state.
	 */
	private void setTextDecalsTouchable(boolean e) {
		int count = decalsLayer.getChildCount();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = decalsLayer.getChildAt(i);

				if (view instanceof DecalView) {
					((DecalView) view).setTouchAble(e);
				}
			}
		}
	}

	/**
	 * Changes touch handling of TextDecalView children only; DecalView children keep their state.
	 */
	private void setDecalsTouchable(boolean e) {
		int count = decalsLayer.getChildCount();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = decalsLayer.getChildAt(i);

				if (view instanceof TextDecalView) {
					((TextDecalView) view).setTouchAble(e);
				}
			}
		}
	}

	/**
	 * Removes every layer child whose key equals the given key and reports whether any went. With
	 * isTextShape true, DecalView children are matched by shape key; with false, TextDecalView
	 * children are matched by textKey. The walk runs from the last child down, so removals do not
	 * shift the children still to be visited.
	 */
	private boolean removeShape(String key, boolean isTextShape) {
        boolean remove = false;

		int count = decalsLayer.getChildCount();
		if (count > 0) {
			for (int i = count - 1; i >= 0; i--) {
				View view = decalsLayer.getChildAt(i);

				if (isTextShape) {
					if (view instanceof DecalView) {
						DecalView textDecalView = (DecalView) view;
						if (textDecalView.getShapeKey().equals(key)) {
							decalsLayer.removeView(textDecalView);
							remove = true;
						}
					}
				} else {
					if (view instanceof TextDecalView) {
						TextDecalView decalView = (TextDecalView) view;
						if (decalView.textKey.equals(key)) {
							decalsLayer.removeView(decalView);
							remove = true;
						}
					}
				}
			}
		}
        return remove;
	}

	/**
	 * Called with false by the shadow and mask tabs to lock every shape view.
	 */
	private void setAllTouchable(boolean b) {
		int count = decalsLayer.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Every child of decalsLayer is assumed to be a DecalView or a TextDecalView, and
				// anything else fails the cast.
				View view = decalsLayer.getChildAt(i);
                if (view instanceof DecalView) {
					((DecalView) view).setTouchAble(b);
				} else {
					((TextDecalView) view).setTouchAble(b);
				}
			}
		}
	}

	/**
	 * Opens the text tab and makes it the shadow target.
	 */
	private void showTextTab() {
		slideView(operationPlus, false, false);
		seekLayout.setVisibility(View.GONE);
		maskCanvas.setIsEdit(false);

		currentTab = TAB_TEXT;
		shadowTarget = currentTab;

        // The adapter is built on the first visit only. Later visits keep it, and onResume feeds
        // it reloaded items.
        if (textList.getAdapter() == null) {
            loadTextShapes();
            textAdapter = new TextAdapter(context, textShapes);
            textList.setAdapter(textAdapter);
        }

		textDecalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
		decalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		shadowTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		maskTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));

		textList.setVisibility(View.VISIBLE);// 文本列表显示
		decalsList.setVisibility(View.GONE);

		colorLayout.setVisibility(View.VISIBLE);
		shadowLayout.setVisibility(View.GONE);
		canvasLayout.setVisibility(View.GONE);
		operationLayout.setVisibility(View.GONE);
		seekLayout.setVisibility(View.GONE);
		
		brushSelectLayout.setVisibility(View.GONE);

		// Refreshes the masked preview.
		wipeImage.setImageBitmap(getShadowPreview());

		// setDecalsTouchable acts on TextDecalView, the text views, and setTextDecalsTouchable acts
		// on DecalView, the decal views. In this tab only text views take touches.
		setDecalsTouchable(true);

		// An existing text view resumes editing and is selected in the list, while a decal view
		// that is being edited is released.
		if (decalView != null) {
			decalView.startEdit();
			textAdapter.setSelectedKey(decalView.textKey);
		}
		if (textDecalView != null && textDecalView.isEditing()) {
			textDecalView.cancelEdit();
			decalsAdapter.setSelectedKey((String) null);
		}
		setTextDecalsTouchable(false);
	}

	/**
	 * Rebuilds textShapes as a new list: the placeholder at index 0, then the items from
	 * getTextItems, then the items from getLocalTextItems. A null or empty result adds nothing.
	 * The callers hand the new list to the adapter.
	 */
	private void loadTextShapes() {
		textShapes = new ArrayList<TextItem>();
		textShapes.add(new DecalLoader.TextItem());

		ArrayList<TextItem> inTextShapes = decorResources.getTextItems(context);
		if (inTextShapes != null && !inTextShapes.isEmpty()) {
			textShapes.addAll(inTextShapes);
		}

		ArrayList<TextItem> exTextShapes = decorResources.getLocalTextItems();
		if (exTextShapes != null && !exTextShapes.isEmpty()) {
			textShapes.addAll(exTextShapes);
		}
	}

	/**
	 * Rebuilds decalShapes the same way as loadTextShapes; the placeholder DecalItem is created
	 * through decorResources.
	 */
	private void loadDecalShapes() {
		decalShapes = new ArrayList<>();
		decalShapes.add(decorResources.new DecalItem());

		ArrayList<DecalItem> inTextShapes = decorResources.getDecalItems(context);
		if (inTextShapes != null && !inTextShapes.isEmpty()) {
			decalShapes.addAll(inTextShapes);
		}

		ArrayList<DecalItem> exDecalShapes = decorResources.getLocalDecalItems();
		if (exDecalShapes != null && !exDecalShapes.isEmpty()) {
			decalShapes.addAll(exDecalShapes);
		}
	}

	/**
	 * Opens the decals tab and makes it the shadow target; it mirrors showTextTab with the roles
	 * of the two views swapped.
	 */
	private void showDecalsTab() {
		slideView(operationPlus, false, false);
		seekLayout.setVisibility(View.GONE);
		maskCanvas.setIsEdit(false);

		currentTab = TAB_DECALS;
		shadowTarget = currentTab;

        // The adapter is built on the first visit only. Later visits keep it, and onResume feeds
        // it reloaded items.
        if (decalsList.getAdapter() == null) {
            loadDecalShapes();
            decalsAdapter = new DecalAdapter(context, decalShapes);
            decalsList.setAdapter(decalsAdapter);
        }

		decalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_0));
		textDecalsTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		shadowTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));
		maskTab.setTextColor(getResources().getColor(EditorResources.ColorIds.md_white_2));

		decalsList.setVisibility(View.VISIBLE);
		textList.setVisibility(View.GONE);

		colorLayout.setVisibility(View.VISIBLE);
		shadowLayout.setVisibility(View.GONE);
		canvasLayout.setVisibility(View.GONE);
		operationLayout.setVisibility(View.GONE);
		seekLayout.setVisibility(View.GONE);
		
		brushSelectLayout.setVisibility(View.GONE);

		wipeImage.setImageBitmap(getShadowPreview());

		// Only DecalView, the decal views, take touches in this tab. TextDecalView text views are
		// locked.
		setTextDecalsTouchable(true);

		// An existing decal view resumes editing and is selected, while a text view that is being
		// edited is released.
		if (textDecalView != null) {
			textDecalView.startEdit();
			decalsAdapter.setSelectedKey(textDecalView.getShapeKey());
		}
		if (decalView != null && decalView.isEditing()) {
			decalView.cancelEdit();
			textAdapter.setSelectedKey((String) null);
		}
		setDecalsTouchable(false);
	}

	/**
	 * Falls back to the previous tempBitmap when memory runs out. The result is null when the mask
	 * or the source is missing and no earlier copy exists.
	 */
	private Bitmap getShadowPreview() {
		Bitmap bitmap;
		try {
			bitmap = applyMaskToSource();
		} catch (OutOfMemoryError e) {
			bitmap = tempBitmap;
		}
		return bitmap;
	}

	// Copies the source image into tempBitmap and combines it with the painted mask.
	private Bitmap applyMaskToSource() {
		Bitmap bitmap = null;
		Bitmap maskBitmap = maskCanvas.getMaskBitmap();
		Bitmap src = previewView.getSrcBm();
		// Both bitmaps must be live. Otherwise null is returned and tempBitmap keeps its old
		// value.
		if (maskBitmap != null && !maskBitmap.isRecycled() && src != null && !src.isRecycled()) {
			tempBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
			if (tempBitmap != null) {
				// The mask is applied to the fresh copy in place, and that copy becomes the
				// result.
				ImagePreProcess.applyMask(tempBitmap, maskBitmap, 1);
				bitmap = tempBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * Deletes the item at selectedPosition from the list of currentTab, then removes its shape
	 * views and redraws the overlay if any view went. A text item leaves the list only when its
	 * file existed and was deleted. A decal item's folder, the parent of its path, is deleted and
	 * the item leaves the list whatever the outcome.
	 */
	@Override
	public void onDeleteConfirmed() {
		boolean isRemove = false;
		if (currentTab == TAB_TEXT) {
			if (selectedPosition > 0 && selectedPosition < textShapes.size()) {
				TextItem item = textShapes.get(selectedPosition);
				if (item.isBuiltin()) {
					ToastUtils.show(context, EditorResources.StringIds.decorate_delete_ttf_res_hint);
				} else {
					if (!TextUtils.isEmpty(item.path)) {
						File file = new File(item.path);
						if (file.exists()) {
							isRemove = file.delete();
						} else {
							isRemove = false;
						}
					} else {
						isRemove = false;
					}
                    if (isRemove) {
						textShapes.remove(item);
						textAdapter.setItems(textShapes);
						// From here isRemove tracks removed views. Dropping a matching decalView
						// also forces the redraw.
						isRemove = removeShape(item.key, false);
                        if (decalView != null && decalView.textKey.equals(item.key)) {
                            decalView = null;
                            isRemove = true;
                        }
                        if (isRemove) {
                            refreshOverlay();
                        }
					}
				}
			}
		} else if (currentTab == TAB_DECALS) {
			if (selectedPosition > 0 && selectedPosition < decalShapes.size()) {
				DecalItem dci = decalShapes.get(selectedPosition);
				if (dci.isBuiltin()) {
					ToastUtils.show(context, EditorResources.StringIds.decorate_delete_decals_res_hint);
				} else {
					if (!TextUtils.isEmpty(dci.path)) {
						File file = new File(dci.path);
						deleteDirectory(file.getParentFile());
						isRemove = true;
					} else {
						isRemove = false;
					}
                    if (isRemove) {
						decalShapes.remove(dci);
						decalsAdapter.setItems(decalShapes);
						// true makes removeShape match DecalView children by shape key.
						isRemove = removeShape(dci.key, true);
                        if (textDecalView != null && textDecalView.getShapeKey().equals(dci.key)) {
                            textDecalView = null;
                            isRemove = true;
                        }
                        if (isRemove) {
                            refreshOverlay();
                        }
					}
				}
			}
		}
	}

	/**
	 * Deletes the files directly inside the folder, then the folder itself. A null, missing or
	 * non-folder path does nothing.
	 */
	private void deleteDirectory(File path) {
		if (path != null && path.exists() && path.isDirectory()) {
			File[] fileArray = path.listFiles();
			if (fileArray.length > 0) {
				for (File subFile : fileArray) {
					subFile.delete();
				}
			}
			path.delete();
		}
	}

	/**
	 * Writes a seek value into the textDecalView property picked by textShadowMode and redraws
	 * that shadow; MODE_NONE and MODE_COLOR change nothing. Width also sets shadowWidthChanged.
	 * For alpha, degree and eclosion, prepareShadow runs before the value is stored, and the width
	 * label is re-read from the view afterwards.
	 */
	private void updateTextShadowValue(int progress) {
		if (textShadowMode == MODE_WIDTH) {
			this.textDecalView.shadowWidth = progress;
			this.textDecalView.shadowWidthChanged = true;
			this.shadowWidthValue.setText(String.valueOf(this.textDecalView.shadowWidth));
            if (textDecalView != null) {
                textDecalView.updateShadowWidth(true, true);
            }
		} else if (textShadowMode == MODE_ALPHA) {
			this.textDecalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.textDecalView.shadowWidth));
			this.textDecalView.shadowAlpha = progress;
			this.shadowAlphaValue.setText(String.valueOf(this.textDecalView.shadowAlpha));
            if (textDecalView != null) {
                textDecalView.setShadowAlpha(true);
            }
		} else if (textShadowMode == MODE_DEGREE) {
			this.textDecalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.textDecalView.shadowWidth));
			this.textDecalView.shadowDegree = progress;
			this.shadowDegreeValue.setText(String.valueOf(this.textDecalView.shadowDegree));
            if (textDecalView != null) {
                textDecalView.updateShadowDegree(true, true);
            }
		} else if (textShadowMode == MODE_ECLOSION) {
			this.textDecalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.textDecalView.shadowWidth));
			this.textDecalView.shadowEclosion = progress;
			this.shadowEclosionValue.setText(String.valueOf(this.textDecalView.shadowEclosion));
            if (textDecalView != null) {
                textDecalView.setShadowEclosion(true);
            }
		}
	}

	/**
	 * Same as updateTextShadowValue, applied to decalView under decalShadowMode.
	 */
	private void updateDecalShadowValue(int progress) {
		if (decalShadowMode == MODE_WIDTH) {
			this.decalView.shadowWidth = progress;
			this.decalView.shadowWidthChanged = true;
			this.shadowWidthValue.setText(String.valueOf(this.decalView.shadowWidth));
            if (decalView != null) {
                decalView.updateShadowWidth(true, true);
            }
		} else if (decalShadowMode == MODE_ALPHA) {
			this.decalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.decalView.shadowWidth));
			this.decalView.shadowAlpha = progress;
			this.shadowAlphaValue.setText(String.valueOf(this.decalView.shadowAlpha));
            if (decalView != null) {
                decalView.setShadowAlpha(true);
            }
		} else if (decalShadowMode == MODE_DEGREE) {
			this.decalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.decalView.shadowWidth));
			this.decalView.shadowDegree = progress;
			this.shadowDegreeValue.setText(String.valueOf(this.decalView.shadowDegree));
            if (decalView != null) {
                decalView.updateShadowDegree(true, true);
            }
		} else if (decalShadowMode == MODE_ECLOSION) {
			this.decalView.prepareShadow();
			this.shadowWidthValue.setText(String.valueOf(this.decalView.shadowWidth));
			this.decalView.shadowEclosion = progress;
			this.shadowEclosionValue.setText(String.valueOf(this.decalView.shadowEclosion));
            if (decalView != null) {
                decalView.setShadowEclosion(true);
            }
		}
	}

	/**
	 * Turns horizontal drags on the seek strip into bar progress. In the mask tab, drags are
	 * measured from the touch-down point against seekConfig. In other tabs, they step the shadow
	 * target within 0..100 from a moving anchor.
	 */
	class SeekTouchListener implements View.OnTouchListener {
		/**
		 * downX and downY anchor shadow drags; the seek fields serve mask drags.
		 */
		int downX, downY, moveX, moveY;
		int seekDownX = 0, seekCurrentX = 0;
		int seekStartProgress = 0;
		int seekLastProgress = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (currentTab == TAB_MASK) {
				return handleSeekEvent(v, event);
			} else {
				// With no view for the target, the event is consumed and ignored.
				if (shadowTarget == TAB_DECALS) {
					if (textDecalView == null)
						return true;
				} else if (shadowTarget == TAB_TEXT) {
					if (decalView == null)
						return true;
				}

				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					break;

                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    // The drag is applied in steps: the horizontal move since the last applied step
                    // is scaled so that the full strip width equals 100 progress units. Example: on a
                    // 1000 px strip a 50 px move adds 5. The anchor moves only once a whole unit
                    // is applied.
                    float degree = (moveX - downX) * 100f / v.getWidth();
                    if ((int) degree != 0) {
                        downX = moveX;
                    }
                    int noticeProgress = seekBar.getProgress();
                    int newNoticeProgress = (int) degree + noticeProgress;

                    // Keeps the result inside 0..100; for example, progress 98 plus 5 becomes 100.
                    if (newNoticeProgress < 0) {
                        newNoticeProgress = 0;
                    }
                    if (newNoticeProgress > 100) {
                        newNoticeProgress = 100;
                    }
                    seekBar.setProgress(newNoticeProgress);

                    // Up events change nothing in shadow mode, because each move has already
                    // written its value.
                    if (shadowTarget == TAB_DECALS) {
                        updateTextShadowValue(newNoticeProgress);
                    } else if (shadowTarget == TAB_TEXT) {
                        updateDecalShadowValue(newNoticeProgress);
                    }
                    break;
                }
			}
			// Returning true keeps the strip receiving the rest of the gesture.
			return true;
		}

		boolean handleSeekEvent(View seekLayout, MotionEvent event) {
			// seekConfig is set through onConfigSelected/applySeekConfig. Events are ignored
			// until then, since every ACTION_MOVE dereferences it.
			if (seekConfig == null) {
				return true;
			}
			switch (event.getActionMasked()) {
			// The whole drag is measured from here, against the progress at touch-down.
			case MotionEvent.ACTION_DOWN:
				seekDownX = (int) event.getX();
				seekCurrentX = (int) event.getX();
				seekStartProgress = seekBar.getProgress();
				break;

			case MotionEvent.ACTION_MOVE:
				seekCurrentX = (int) event.getX();
				seekLastProgress = seekBar.getProgress();

				// For ranges over 2, the drag is scaled so that about 90% of the strip width
				// covers the range plus one. For example, min 1 and max 50 give 50 units, and a 90
				// px drag on a 900 px strip adds 90 * 50 / 900 / 0.9 = 5.55, so 5. Narrower ranges
				// move one step in the drag's direction. setProgress clamps the result to 0..max.
				float moveDPI = seekConfig.max - seekConfig.min;
				if (moveDPI > 2) {
					moveDPI++;
					float step = ((seekCurrentX - seekDownX) * moveDPI) / seekLayout.getWidth() / 0.9f;
					int progress = (int) step + seekStartProgress;
					seekBar.setProgress(progress);
				} else {
					int direction = seekCurrentX - seekDownX > 0 ? 1 : -1;
					int progress = direction + seekStartProgress;
					seekBar.setProgress(progress);
				}
				// The stored value is progress plus min; for example, progress 10 with min 5 gives
				// 15. It is pushed to the panel and the brush only when the bar moved.
				if (seekBar.getProgress() != seekLastProgress) {
					seekConfig.value = seekBar.getProgress() + seekConfig.min;
					editPanel.setConfigValue(seekConfig.type, seekConfig.value);
					applyPaintConfig(seekConfig.type, seekConfig.value);
				}

				break;
			// On release, the value is pushed again if the bar ended away from its starting
			// progress.
			case MotionEvent.ACTION_UP:
				if (seekBar.getProgress() != seekStartProgress) {
					editPanel.setConfigValue(seekConfig.type, seekConfig.value);
					applyPaintConfig(seekConfig.type, seekConfig.value);
				}

				break;
			}
			return true;
		}
	}

	/**
	 * Connects EditPanel to the mask tab. Tool clicks go to handleEditAction, and progress picks
	 * load the seek bar.
	 */
	class EditCallback implements EditPanel.EditPanelListener {
		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public void onToolSelected(String d) {
		}

		@Override
		public void onToolUnselected(String d) {
		}

		@Override
		public void onToolClick(String d) {
			handleEditAction(d);
		}

		/**
		 * Closing the config panel hides operationPlus and lets painting resume.
		 */
		@Override
		public void onPanelClose(String d) {
			if ("CONFIG".equals(d)) {
				slideView(operationPlus, false, false);
				maskCanvas.setIsEdit(true);
			}
		}

		/**
		 * The picked row's config becomes seekConfig, and the bar takes its range.
		 */
		@Override
		public void onProgressClick(String d) {
			ProgressConfig config = editPanel.getProgressConfig(d);
			applySeekConfig(config);
		}
	}
	
	
    /**
     * Sends a brush setting to maskCanvas; unknown keys do nothing.
     */
    private void applyPaintConfig(String key, int value) {
        if ("CONFIG_SIZE".equals(key)) {
            maskCanvas.setPaintSize(value);
        } else if ("CONFIG_ALPHA".equals(key)) {
            maskCanvas.setPaintAlpha(value);
        } else if ("CONFIG_BLUR".equals(key)) {
            maskCanvas.setPaintBlur(value);
        }
    }

	/**
	 * Painting stops while a value is being set. A null config is stored as well, which makes
	 * handleSeekEvent ignore drags. Otherwise the bar spans 0..max-min with progress value-min;
	 * for example, min 1, max 100 and value 30 give max 99 and progress 29.
	 */
	private void applySeekConfig(ProgressConfig config) {
        maskCanvas.setIsEdit(false);
		seekConfig = config;
		if (config != null) {
			seekBar.setMax(seekConfig.max - seekConfig.min);
			seekBar.setProgress(seekConfig.value - seekConfig.min);
		}
	}

	/**
	 * CONFIG pauses painting, swaps the config view into operationPlus and slides it up. The fill
	 * and paint tools set the canvas mask from MaskFactory.
	 */
	private void handleEditAction(String d) {
		if ("CONFIG".equals(d)) {
			maskCanvas.setIsEdit(false);
			RelativeLayout.LayoutParams plusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        operationPlus.removeAllViews();
	        operationPlus.addView(editPanel.getConfigView(), plusParams);
			// The shadow panel sets the bar to 0..100, so the brush range is restored here.
			applySeekConfig(seekConfig);
			slideView(operationPlus, true, false);
		} else if ("FILL_SRC".equals(d) || "FILL_MASK".equals(d) || "PAINT_SRC".equals(d) || "PAINT_MASK".equals(d)) {
			maskCanvas.setMask(MaskFactory.create(d));
			// The CLEAR paint makes every pixel of tempBitmap transparent, which empties the
			// masked copy.
			if ("FILL_MASK".equals(d)) {
				if(tempBitmap!=null && !tempBitmap.isRecycled()) {
					Canvas c = new Canvas(tempBitmap);
                    Paint p = new Paint();
                    PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                    p.setXfermode(mode);
                    c.drawPaint(p);
				}
			}
		}
	}

	/**
	 * Slides v by its own height: fromDown true moves it up into place, and false moves it down
	 * and out. Visibility is set only when the 180 ms animation ends.
	 */
	private void slideView(View v, boolean fromDown, boolean force) {
		// Animates when forced or when the current visibility differs from the target. For
		// example, fromDown false on a visible view gives true != false, so it animates; on an
		// already hidden view, nothing happens.
		if (force || v.getVisibility() == View.VISIBLE != fromDown) {
			float startY = 0.0f;
			float endY = 0.0f;

			if (fromDown) {
				startY = 1.0f;
				endY = 0.0f;
			} else {
				startY = 0.0f;
				endY = 1.0f;
			}
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, endY);
			animation.setDuration(180);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setAnimationListener(new VisibilityAnimationListener(v, fromDown));
			v.startAnimation(animation);
		}
	}
	
	/**
	 * At the end of the animation, sets the view VISIBLE or INVISIBLE and the seek strip VISIBLE
	 * or GONE to match, so the strip follows the config panel.
	 */
	class VisibilityAnimationListener extends AnimationListenerBase {
		View view;
		boolean visible;

		public VisibilityAnimationListener(View view, boolean flag) {
			this.view = view;
			visible = flag;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (visible) {
				seekLayout.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			} else {
				seekLayout.setVisibility(View.GONE);
				view.setVisibility(View.INVISIBLE);
			}
			super.onAnimationEnd(animation);
		}
	}

	

	/**
	 * Created on first use and reused afterwards.
	 */
	TextInputDialog textInputDialog;

	/**
	 * Acts only while decalView is being edited. The placeholder string is swapped for an empty
	 * one, so the dialog opens blank instead of showing it.
	 */
	public void editSelectedText() {
		if (decalView != null && decalView.isEditing()) {
			String origin = getString(EditorResources.StringIds.click_to_edit);

			String subject = decalView.text;
			if (origin.equals(subject)) {
				subject = "";
			} else {
				subject = decalView.text;
			}
			showTextEditDialog(subject, new TextEditDismissListener(this, origin));
		}
	}
	
	/**
	 * The dialog keeps the srcBitmap from its first creation; later calls replace only its text.
	 * An open dialog is cancelled before the new dismiss listener is set and it is shown again.
	 */
	private void showTextEditDialog(String text, DialogInterface.OnDismissListener dismissListener) {
		if (textInputDialog == null) {
			textInputDialog = new TextInputDialog(context, text, srcBitmap);
		} else {
			textInputDialog.setText(text);
		}
		if (textInputDialog.isShowing()) {
			textInputDialog.cancel();
		}
		textInputDialog.setOnDismissListener(dismissListener);
		if (!isFinishing()) {
			textInputDialog.show();
		}
	}

	/**
	 * Returns the item with the given key. While searching, it remembers the last usable item,
	 * which is returned when the key is empty or absent. For keys [placeholder, A, B] with A and B
	 * usable, "A" returns A and "X" returns B. If neither turns up, a second pass looks for the
	 * first usable item. The result is null for a null or empty list.
	 */
	private TextItem findTextShape(String shapeKey) {
		TextItem textItem = null;
		if (this.textShapes != null && !this.textShapes.isEmpty()) {
			Iterator<TextItem> iterator = this.textShapes.iterator();
			while (iterator.hasNext()) {
				TextItem ti = iterator.next();
				if (ti.isUsable()) {
					textItem = ti;
				}
				if (!TextUtils.isEmpty(shapeKey)) {
					if (shapeKey.equals(ti.key)) {
						textItem = ti;
						break;
					}
				}
			}
			if (textItem == null) {
				iterator = this.textShapes.iterator();
				while (iterator.hasNext()) {
					TextItem ti = iterator.next();
					if (ti.isUsable()) {
						return ti;
					}
				}
			}
		}
		return textItem;
	}
	/**
	 * Matches the key exactly and skips items with empty keys. Returns null when nothing matches
	 * or the list is null or empty.
	 */
	public DecalItem findDecalShape(String shapeKey) {
		if (this.decalShapes == null || this.decalShapes.isEmpty()) {
		} else {
			Iterator<DecalItem> iterator = this.decalShapes.iterator();

			while (iterator.hasNext()) {
				DecalItem di = iterator.next();
				if (!TextUtils.isEmpty(di.key)) {
					if (di.key.equals(shapeKey)) {
						return di;
					}
				}
			}
		}
		return null;
	}

	/**
	 * While modified is true, ExitConfirmDialog and its dismiss listener decide what happens next.
	 */
	@Override
	public void onBackPressed() {// 回退
		if (modified) {
			exitDialog = new ExitConfirmDialog(context);
			exitDialog.setOnDismissListener(new ExitDismissListener(this));
			exitDialog.show();
		} else {
			super.onBackPressed();
			this.finish();
		}
	}

	/**
	 * Recycles the three bitmaps held here, releases each layer child that is a DecalLayerView and
	 * empties the layer, then releases maskCanvas. The null checks cover onCreate finishing before
	 * initViews ran.
	 */
	@Override
	protected void onDestroy() {
		recycleBitmap(srcBitmap);
		srcBitmap = null;

		recycleBitmap(resultBitmap);
		resultBitmap = null;

		recycleBitmap(tempBitmap);
		tempBitmap = null;

		int count = this.decalsLayer != null ? this.decalsLayer.getChildCount() : 0;

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = this.decalsLayer.getChildAt(i);

				if (view instanceof DecalLayerView) {
					((DecalLayerView) view).release();
				}
			}

			this.decalsLayer.removeAllViews();
		}

		if (maskCanvas != null) {
			maskCanvas.release();
		}

		System.gc();

		super.onDestroy();
	}

	/**
	 * Skips null and already recycled bitmaps, so it can be called on any of the fields.
	 */
	private void recycleBitmap(Bitmap b) {
		if (b != null) {
			if (!b.isRecycled()) {
				b.recycle();
			}
		}
	}

	/**
	 * Composes every shape onto a source copy; in the mask tab, tempBitmap is then recomputed from
	 * the current mask. tempBitmap is drawn over the composite at the origin with default
	 * blending, so its transparent pixels leave the shapes visible and its opaque pixels cover
	 * them. Outside the mask tab, the copy made at the last tab switch is used.
	 */
	final void saveResult() {
		Bitmap resultBitmap = buildShadowBitmapSource();
		if (currentTab == TAB_MASK) {
			getShadowPreview();
		}

		if (tempBitmap != null) {
			if (!tempBitmap.isRecycled()) {
				Canvas canvas = new Canvas(resultBitmap);
				canvas.drawBitmap(tempBitmap, 0, 0, null);
			}
		}
		submitBitmap(resultBitmap);
	}

	/**
	 * Redraws every layer child into a new transparent bitmap the size of the source and shows it.
	 * canvasImage lets go of its bitmap first, because the previous resultBitmap is recycled
	 * below. When the allocation fails, the previous resultBitmap is shown again.
	 */
	final void refreshOverlay() {
		canvasImage.setImageBitmap(null);

		Bitmap container = previewView.getSrcBm();
		Bitmap resultBitmap = null;
		try {
			resultBitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			resultBitmap = null;
		}

		if (resultBitmap != null) {
			// Children are drawn in layer order, so later-added shapes end up on top. Every child
			// must be a DecalView or a TextDecalView, or the cast in the else branch throws.
			for (int i = 0; i < decalsLayer.getChildCount(); i++) {
				View view = decalsLayer.getChildAt(i);
				if (view instanceof DecalView) {
					((DecalView) view).drawToBitmap(resultBitmap);
				} else {
					((TextDecalView) view).drawToBitmap(resultBitmap);
				}
			}

			if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
				this.resultBitmap.recycle();
				this.resultBitmap = null;
			}

			this.resultBitmap = resultBitmap;
		}

		canvasImage.setImageBitmap(this.resultBitmap);
	}

	/**
	 * Returns a mutable copy of the preview's source with each layer child composed on it in layer
	 * order. If the preview source is gone, srcBitmap is copied without shapes. If copying fails,
	 * the preview's own bitmap is returned without shapes.
	 */
	private Bitmap buildShadowBitmapSource() {
		Bitmap src = previewView.getSrcBm();
		if (src == null || src.isRecycled()) {
			src = srcBitmap.copy(srcBitmap.getConfig(), true);
		} else {
			try {
				src = src.copy(src.getConfig(), true);
			} catch (Throwable e) {
				System.gc();
				return src;
			}
			for (int i = 0; i < decalsLayer.getChildCount(); i++) {
				View View = decalsLayer.getChildAt(i);
				if (View instanceof DecalView) {
					// composeOnto returns the bitmap that the next child draws on.
					src = ((DecalView) View).composeOnto(src);
				} else {
					src = ((TextDecalView) View).composeOnto(src);
				}
			}
		}
		return src;
	}

	private void applyTheme() {
		ThemeHelper.applyTheme(context);
		leftButton.setDrawableIcon(
				getResources().getDrawable(EditorResources.DrawableIds.black_btn_back));
		titleText.setTextColor(context.getResources().getColor(EditorResources.ColorIds.edit_white));
	}
	
    /**
     * Shows the text item for shapeKey. While decalView is being edited, or the shadow tab is
     * open, the item is re-rendered into that same view with its text and color. Otherwise a new
     * TextDecalView with the placeholder text is added on top of decalsLayer and becomes
     * decalView, while any earlier one stays in the layer. Both paths select the key in the list
     * and redraw the overlay.
     */
    final void showTextShape(String shapeKey, boolean invalidate) {
        if (decorResources == null) {
            return;
        }

        TextItem shape = this.findTextShape(shapeKey);
        if (shape == null) {
            return;
        }

        DecalBitmap db = null;
        if (decalView != null && (decalView.isEditing() || currentTab == TAB_SHADOW)) {
            // A source color of -1 renders the item uncolored.
            if (decalView.getSrcColor() == -1) {
                db = shape.createBitmap(decalView.text);
            } else {
                db = shape.createColoredBitmap(decalView.text, decalView.getSrcColor());
            }
        } else {
            db = shape.createBitmap(getString(EditorResources.StringIds.click_to_edit));
        }

        if (db == null) {
            return;
        }

        if (decalView != null && (decalView.isEditing() || currentTab == TAB_SHADOW)) {
            decalView.textKey = shapeKey;
            decalView.setDecalBitmap(db, invalidate);
            decalView.setShadowDecalsShape(shape);
            textAdapter.setSelectedKey(decalView.textKey);
        } else {
            // A new view spans decalsLayer's current size and reports through
            // DecalViewStateListener.
            decalView = new TextDecalView(context, db, decalsLayer.getWidth(), decalsLayer.getHeight());
            decalView.textKey = shapeKey;
            decalView.setShadowDecalsShape(shape);
            textAdapter.setSelectedKey(decalView.textKey);
            decalView.setOnDecalsStateListener(new DecalViewStateListener(this));
            decalsLayer.addView(decalView);
        }

        this.refreshOverlay();
    }

	/**
	 * Does for SVG decal items and textDecalView what showTextShape does for text items and
	 * decalView. Colored shapes are rendered at DecalView.SHAPE_SIZE.
	 */
	final void showDecalShape(String shapeKey, boolean invalidate) {
		if (decorResources == null) {
			return;
		}

		DecalItem shape = this.findDecalShape(shapeKey);
		if (shape == null) {
			return;
		}

		SVG svg = null;
		if (textDecalView != null && (textDecalView.isEditing() || currentTab == TAB_SHADOW)) {
            if (textDecalView.getSrcColor() == -1) {
                svg = shape.getShape();
            } else {
                svg = shape.getColoredShape(DecalView.SHAPE_SIZE, textDecalView.getSrcColor());
            }
		} else {
			svg = shape.getShape();
		}

		if (svg == null) {
			return;
		}

		if (textDecalView != null && (textDecalView.isEditing() || currentTab == TAB_SHADOW)) {
			textDecalView.setShapeKey(shapeKey);
			textDecalView.setShape(svg, invalidate);
            textDecalView.setShadowDecalsShape(shape);
			decalsAdapter.setSelectedKey(textDecalView.getShapeKey());
		} else {
			textDecalView = new DecalView(context, svg, decalsLayer.getWidth(), decalsLayer.getHeight());
			textDecalView.setShapeKey(shapeKey);
            textDecalView.setShadowDecalsShape(shape);
			decalsAdapter.setSelectedKey(textDecalView.getShapeKey());
            textDecalView.setOnDecalsStateListener(new DecalsTextDecalStateListener(this));
            decalsLayer.addView(textDecalView);
        }

        this.refreshOverlay();
    }

	/**
	 * Routes a confirmed color. In the decals or text tab, it recolors the shape being edited and
	 * re-renders it. In any other tab, it sets the shadow color of shadowTarget's view. In the
	 * shadow tab, the currentTab check inside showDecalShape and showTextShape makes them update
	 * the existing view instead of adding one.
	 */
	final void applyPickedColor(int color) {
		if (currentTab == TAB_DECALS) {
			boolean touched = textDecalView != null && textDecalView.isEditing();
			if (touched) {
				textDecalView.setSrcColor(color);
				showDecalShape(textDecalView.getShapeKey(), true);
			}
		} else if (currentTab == TAB_TEXT) {
			boolean touched = decalView != null && decalView.isEditing();
			if (touched) {
				decalView.setSrcColor(color);
				showTextShape(decalView.textKey, true);
			}
		} else {
			if (shadowTarget == TAB_DECALS) {
				if (textDecalView != null) {
					textDecalView.shadowColor = color;
					textDecalView.prepareShadow();
					this.shadowWidthValue.setText(String.valueOf(this.textDecalView.shadowWidth));
					showDecalShape(textDecalView.getShapeKey(), true);
				}
			} else if (shadowTarget == TAB_TEXT) {
				if (decalView != null) {
					decalView.shadowColor = color;
					decalView.prepareShadow();
					this.shadowWidthValue.setText(String.valueOf(this.decalView.shadowWidth));
					showTextShape(decalView.textKey, true);
				}
			}
		}
	}
}
