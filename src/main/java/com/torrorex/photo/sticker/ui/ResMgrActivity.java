/*
 * Shows a list of sticker, frame, snow, texture, halo, ttf, decals or face plus resource packages,
 * picked by the res_page_type intent extra; when that extra is 6 or absent, it shows a two-tab
 * sticker/frame page instead. onResume calls loadByType, which picks one load method per kind.
 * Each load method reuses that kind's cached StickerData, reads the request's cache when offline,
 * or sends a request through the shared HttpManager. Responses reach onRequestSuccess and are
 * routed by request code to an on*Loaded method, which refills that kind's list in place. A
 * message to UiHandler then builds or refreshes the one StickerAdapter that holds all eight lists.
 */
package com.torrorex.photo.sticker.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.ui.activity.BaseActivity;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.theme.util.ThemeHelper;
import com.torrorex.photo.editor.util.AppSettings;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.net.decals.DecalsRequest;
import com.torrorex.photo.sticker.net.faceplus.FacePlusRequest;
import com.torrorex.photo.sticker.net.frame.FrameRequest;
import com.torrorex.photo.sticker.net.halo.HaloRequest;
import com.torrorex.photo.sticker.net.snow.SnowRequest;
import com.torrorex.photo.sticker.net.sticker.StickerData;
import com.torrorex.photo.sticker.net.sticker.StickerRequest;
import com.torrorex.photo.sticker.net.texture.TextureRequest;
import com.torrorex.photo.sticker.net.ttf.TtfRequest;
import com.torrorex.photo.sticker.model.ResPackageItem;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.ui.adapter.StickerAdapter;
import com.gc.materialdesign.views.ButtonIcon;
import com.ralralia.photo.analytics.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for dialog cancel, click, task, HTTP, tab and item callbacks. Of these,
 * only clicks, request results, tab selection and onClose do any work.
 */
public class ResMgrActivity extends BaseActivity implements DialogInterface.OnCancelListener,
		View.OnClickListener, BaseTask.TaskListener, HttpManager.RequestListener, StickerAdapter.TabListener,
		StickerAdapter.ItemActionListener {
	/**
	 * Same object as this; it is assigned in onCreate before initViews, which registers it as the
	 * back button's click listener.
	 */
	ResMgrActivity activity;
	UiHandler handler;
	LayoutInflater inflater;
	private LoadingDialog loadingDialog;
	private HttpManager httpManager;
	RecyclerView recyclerView;
	RelativeLayout rootLayout;
	RelativeLayout titleLayout;
	StickerAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	ButtonIcon backButton;
	TextView titleText;
	View tabsLayout;
	View stickerTab;
	TextView stickerText;
	View stickerIndicator;
	View decorateLayout;
	TextView decorateText;
	View decorateIndicator;
	TextView emptyHintText;

	/**
	 * Kind shown on the two-tab page, derived from pageType in onCreate and changed later by
	 * selectTab; 4 loads stickers and 5 loads frames in loadByType, and updateTabStyle styles only
	 * these two.
	 */
	private int tabType = 4;
	private TextView rightText;
	/**
	 * Last accepted response for each kind; while one is valid, its load method skips both the
	 * network and the request cache.
	 */
	private StickerData stickerResult;
	private StickerData frameResult;
	private StickerData snowResult;
	private StickerData textureResult;
	private StickerData haloResult;
	private StickerData ttfResult;
	private StickerData decalsResult;
	private StickerData facePlusResult;

	/**
	 * Ids passed in by the caller; null when the extra is absent, which buildSelectedIdsJson turns
	 * into an empty string.
	 */
	private ArrayList<Integer> selectedIds;

	private int selectedColor;
	private int unselectedColor;
	private int indicatorDarkColor;
	/**
	 * Zero until onCreate sets it to the same value as scrollThreshold; TabsScrollListener reads
	 * both.
	 */
	private int titleBarHeight = 0;

	private int scrollThreshold = 0;
	/**
	 * 6, the default when the extra is missing, is the two-tab page; every other handled value
	 * shows a single kind.
	 */
	private int pageType = 6;

	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;
	public static final int STATE_ERROR = 3;

	/**
	 * These lists are handed by reference to StickerAdapter, so the on*Loaded methods clear and
	 * refill them instead of assigning new lists; a new list would not be seen by the adapter
	 * already built.
	 */
	List<ResPackageItem> stickers = new ArrayList<ResPackageItem>();
	List<ResPackageItem> frames = new ArrayList<ResPackageItem>();
	List<ResPackageItem> snowList = new ArrayList<ResPackageItem>();
	List<ResPackageItem> textureList = new ArrayList<ResPackageItem>();
	List<ResPackageItem> haloList = new ArrayList<ResPackageItem>();
	List<ResPackageItem> ttfList = new ArrayList<ResPackageItem>();
	List<ResPackageItem> decalsList = new ArrayList<ResPackageItem>();
	List<ResPackageItem> facePlusList = new ArrayList<ResPackageItem>();

	/**
	 * onResume 不刷新, 只有切换时刷新
	 */
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_activity_res_mgr);
		// Unknown values fall through every branch below: tabType stays 4 and the title keeps
		// sticker_name.
		pageType = getIntent().getIntExtra("res_page_type", 6);
		selectedIds = getIntent().getIntegerArrayListExtra("downloaded_frame_id_list");
		// Maps the single-kind page type to the matching tab type, for example pageType 8 gives
		// tabType 5, the frames tab; the value is passed to StickerAdapter when it is built.
		if (pageType == 8) {
			tabType = 5;
		} else if (pageType == 7) {
			tabType = 4;
		} else if (pageType == 9) {
			tabType = 3;
		} else if (pageType == 16) {
			tabType = 19;
		} else if (pageType == 17) {
			tabType = 20;
		} else if (pageType == 18) {
			tabType = 21;
		} else if (pageType == 32) {
			tabType = 25;
		} else if (pageType == 19) {
			tabType = 22;
		}
		activity = this;
		// Static reference read by closeActivity; onDestroy clears it.
		instance = this;
		loadingDialog = new LoadingDialog(this);
		handler = new UiHandler();
		inflater = LayoutInflater.from(context);

		// Colors used by updateTabStyle: the light one marks the chosen tab and the dark one the
		// other tab's indicator.
		selectedColor = context.getResources().getColor(R.color.decorate_indicator_light);
		unselectedColor = context.getResources().getColor(ThemeHelper.getTextColor());
		indicatorDarkColor = context.getResources().getColor(R.color.decorate_indicator_dark);

		// Runs after activity is set and before applyBlackTheme, which needs the views found here.
		initViews();
		// These flags are cleared on open, so the check in onResume reacts only to download or
		// delete changes made after this screen started.
		AppSettings.setNeedRefresh(false);

		// Both fields get the same pixel value, so in TabsScrollListener the tabs appear once the
		// header's bottom edge is within two title-bar heights of the screen top.
		scrollThreshold = titleBarHeight = DisplayUtils.dpToPx(this, 48.0F);
		// Overrides the colors and the back icon set in initViews, so it must run after it.
		applyBlackTheme();
		StickerSettings.setDownloadChanged(false);
		StickerSettings.setNeedReload(false);
		StickerSettings.setDeleteChanged(false);
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);

		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		recyclerView = (RecyclerView) findViewById(R.id.rv_res);

		// Kept in a field because TabsScrollListener asks it for the view at position 0.
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addOnScrollListener(new TabsScrollListener());

		emptyHintText = (TextView) findViewById(R.id.empty_hint_tv);
		backButton = (ButtonIcon) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		rightText = (TextView) findViewById(R.id.decorate_tv_right);
		rightText.setOnClickListener(this);
		backButton.setDrawableIcon(getResources().getDrawable(R.drawable.btn_back_selector));
		titleText.setText(R.string.sticker_name);
		backButton.setOnClickListener(activity);
		// Page 6 gets the resource title and the right-hand text button; page 7 keeps the
		// sticker_name title set above, and every other page hides the button.
		if (pageType == 6) {
			titleText.setText(R.string.decorate_resource);
			rightText.setVisibility(View.VISIBLE);
		} else if (pageType == 7) {
			rightText.setVisibility(View.GONE);
		} else if (pageType == 8) {
			titleText.setText(R.string.decorate_photo_frame);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 9) {
			titleText.setText(R.string.edit_txt_senior_snow);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 16) {
			titleText.setText(R.string.edit_txt_senior_texture);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 17) {
			titleText.setText(R.string.edit_other_halo);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 18) {
			titleText.setText(R.string.edit_other_ttf);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 32) {
			titleText.setText(R.string.edit_decals);
			rightText.setVisibility(View.GONE);
		} else if (pageType == 19) {
			titleText.setText(R.string.face_plus_title);
			rightText.setVisibility(View.GONE);
		}

		// The tab views are wired for clicks here; on page 6 TabsScrollListener toggles their
		// visibility while scrolling.
		tabsLayout = findViewById(R.id.layout_tabs);
		stickerTab = findViewById(R.id.tab_sticker);
		stickerTab.setOnClickListener(this);
		stickerText = (TextView) findViewById(R.id.tv_sticker);
		stickerIndicator = findViewById(R.id.sticker_indicator);
		decorateLayout = findViewById(R.id.decorate_layout);
		decorateLayout.setOnClickListener(this);
		decorateText = (TextView) findViewById(R.id.tv_decorate);
		decorateIndicator = findViewById(R.id.decorate_indicator);

	}

	/**
	 * A valid cached result is redrawn only when needRefresh is true, so a later resume with
	 * needRefresh false leaves the current list as is.
	 */
	private void loadStickers(boolean needRefresh) {
		if (stickerResult != null && stickerResult.isValid()) {
			if (needRefresh) {
				onStickerLoaded(300, stickerResult);
			}
			return;
		}
		// The JSON from buildSelectedIdsJson goes with the request; it is an empty string when no
		// ids were passed in.
		StickerRequest request = new StickerRequest(this, buildSelectedIdsJson());
		// When online, the response comes back through onRequestSuccess under the request's code. When
		// offline, the request's cache is used instead; without a cache, the network error hint is
		// shown and nothing is loaded.
		if (NetworkUtil.isNetworkAvailable(this)) {
			// One HttpManager is created lazily and shared by all kinds; with this as its
			// listener, every response goes through onRequestSuccess.
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			// The loading dialog stays up until refreshList or showEmptyHint dismisses it.
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			stickerResult = request.getCache();
			if (stickerResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onStickerLoaded(300, stickerResult);
		}
	}

	/**
	 * Same flow as loadStickers for frames; 301 is the frames case in onRequestSuccess.
	 */
	private void loadFrames(boolean needRefresh) {
		if (frameResult != null && frameResult.isValid()) {
			if (needRefresh) {
				onFrameLoaded(301, frameResult);
			}
			return;
		}
		FrameRequest request = new FrameRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			frameResult = request.getCache();
			if (frameResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onFrameLoaded(301, frameResult);
		}
	}

	/**
	 * Same flow as loadStickers for snow packages, using code 502.
	 */
	private void loadSnow(boolean needRefresh) {
		if (snowResult != null && snowResult.isValid()) {
			if (needRefresh) {
				onSnowLoaded(502, snowResult);
			}
			return;
		}
		SnowRequest request = new SnowRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			snowResult = request.getCache();
			if (snowResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onSnowLoaded(502, snowResult);
		}
	}


	/**
	 * Same flow as loadStickers for texture packages, using code 503.
	 */
	private void loadTexture(boolean needRefresh) {
		if (textureResult != null && textureResult.isValid()) {
			if (needRefresh) {
				onTextureLoaded(503, textureResult);
			}
			return;
		}
		TextureRequest request = new TextureRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			textureResult = request.getCache();
			if (textureResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onTextureLoaded(503, textureResult);
		}
	}

	/**
	 * Same flow as loadStickers for ttf packages; onTtfLoaded reads the code it gets only on its
	 * error path, where onRequestError ignores it.
	 */
	private void loadTtf(boolean needRefresh) {
		if (ttfResult != null && ttfResult.isValid()) {
			if (needRefresh) {
				onTtfLoaded(503, ttfResult);
			}
			return;
		}
		TtfRequest request = new TtfRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			ttfResult = request.getCache();
			if (ttfResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onTtfLoaded(503, ttfResult);
		}
	}

	/**
	 * Same flow as loadStickers for decals packages.
	 */
	private void loadDecals(boolean needRefresh) {
		if (decalsResult != null && decalsResult.isValid()) {
			if (needRefresh) {
				onDecalsLoaded(503, decalsResult);
			}
			return;
		}
		DecalsRequest request = new DecalsRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			decalsResult = request.getCache();
			if (decalsResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onDecalsLoaded(503, decalsResult);
		}
	}

	/**
	 * Same flow as loadStickers for halo packages.
	 */
	private void loadHalo(boolean needRefresh) {
		if (haloResult != null && haloResult.isValid()) {
			if (needRefresh) {
				onHaloLoaded(503, haloResult);
			}
			return;
		}
		HaloRequest request = new HaloRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			haloResult = request.getCache();
			if (haloResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onHaloLoaded(504, haloResult);
		}
	}

	/**
	 * Same flow as loadStickers for face plus packages, using code 506.
	 */
	private void loadFacePlus(boolean needRefresh) {
		if (facePlusResult != null && facePlusResult.isValid()) {
			if (needRefresh) {
				onFacePlusLoaded(506, facePlusResult);
			}
			return;
		}
		FacePlusRequest request = new FacePlusRequest(this, buildSelectedIdsJson());
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpManager == null) {
				httpManager = new HttpManager();
				httpManager.setListener(this);
			}
			loadingDialog.show(request.getRequestCode(), 0, this, this);
			httpManager.execute(request);
		} else {
			facePlusResult = request.getCache();
			if (facePlusResult == null) {
				showEmptyHint(R.string.decorate_network_error);
				return;
			}
			onFacePlusLoaded(506, facePlusResult);
		}
	}

	/**
	 * The first resume passes true, so even a cached result is drawn. Later resumes pass false and
	 * request again only when the current kind has no valid result; a download, delete or edit
	 * change reaches the screen through adapter.refresh instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ((StickerSettings.isDownloadChanged() || StickerSettings.isDeleteChanged() || StickerSettings.isEditChanged())
				&& adapter != null) {
			adapter.refresh();
		}
		loadByType(firstLoad);
		firstLoad = false;
	}

	/**
	 * Single-kind page types go straight to their loader, and only the two-tab page consults
	 * tabType. For example, pageType 6 with tabType 5 calls loadFrames, while tab values with no
	 * case, such as 21, only log.
	 */
	private void loadByType(boolean needRefresh) {
		if (pageType == 7) {
			loadStickers(needRefresh);
		} else if (pageType == 8) {
			loadFrames(needRefresh);
		} else if (pageType == 9) {
			loadSnow(needRefresh);
		} else if (pageType == 16) {
			loadTexture(needRefresh);
		} else if (pageType == 17) {
			loadHalo(needRefresh);
		} else if (pageType == 18) {
			loadTtf(needRefresh);
		} else if (pageType == 32) {
			loadDecals(needRefresh);
		} else if (pageType == 19) {
			loadFacePlus(needRefresh);
		} else {
			switch (tabType) {
				case 4:
					loadStickers(needRefresh);
					break;
				case 5:
					loadFrames(needRefresh);
					break;
				case 3:
					loadSnow(needRefresh);
					break;
				case 19:
					loadTexture(needRefresh);
					break;
				case 20:
					loadHalo(needRefresh);
					break;
				case 22:
					loadFacePlus(needRefresh);
					break;
				default:
					Log.d("test", "传入类型错误...");
					break;
			}
		}
	}

	/**
	 * Dismisses the loading dialog and replaces the list with the given message, for an offline
	 * load with no cache or a failed request.
	 */
	private void showEmptyHint(int msgResId) {
		loadingDialog.dismiss();
		recyclerView.setVisibility(View.GONE);
		emptyHintText.setVisibility(View.VISIBLE);
		emptyHintText.setText(msgResId);
	}

	/**
	 * For ids [3, 12] this returns [{"aid":"3"},{"aid":"12"}], each id written as a string; an
	 * empty list gives [], and an id whose put throws is left out.
	 */
	private String buildSelectedIdsJson() {
		if (selectedIds == null) {
			return new String();
		} else {
			JSONArray jStickers = new JSONArray();
			Iterator<Integer> iterator = selectedIds.iterator();
			while (iterator.hasNext()) {
				Integer id = iterator.next();
				try {
					JSONObject job = new JSONObject();
					job.put("aid", "" + id);
					jStickers.put(job);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return jStickers.toString();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onTaskError(BaseTask task, int code) {

	}

	/**
	 * Posts message 1, so the empty hint is shown from UiHandler rather than from the caller's
	 * thread; requestCode is not used.
	 */
	@Override
	public void onRequestError(int requestCode) {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Routes by request code; a code with no case is dropped, which leaves the loading dialog
	 * showing.
	 */
	@Override
	public void onRequestSuccess(int requestCode, HttpResponse response) {
		switch (requestCode) {
			case 300:
				onStickerLoaded(requestCode, response);
				break;
			case 301:
				onFrameLoaded(requestCode, response);
				break;
			case 502:
				onSnowLoaded(requestCode, response);
				break;
			case 503:
				onTextureLoaded(requestCode, response);
				break;
			case 504:
				onHaloLoaded(requestCode, response);
				break;
			case 505:
				onTtfLoaded(requestCode, response);
				break;
			case 506:
				onFacePlusLoaded(requestCode, response);
				break;
			case 507:
				onDecalsLoaded(requestCode, response);
				break;
		}
	}

	/**
	 * A null response or one that is not StickerData goes to the error path. Otherwise it becomes
	 * snowResult, so later loads reuse it, and its items replace snowList's contents in place.
	 */
	private void onSnowLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.snowResult = (StickerData) response;
		snowList.clear();
		snowList.addAll(((StickerData) response).getItems());

		// Message 0 makes UiHandler call refreshList on the thread that created the handler in
		// onCreate.
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into textureResult and textureList.
	 */
	private void onTextureLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.textureResult = (StickerData) response;
		textureList.clear();
		textureList.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into haloResult and haloList.
	 */
	private void onHaloLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.haloResult = (StickerData) response;
		haloList.clear();
		haloList.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into ttfResult and ttfList.
	 */
	private void onTtfLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.ttfResult = (StickerData) response;
		ttfList.clear();
		ttfList.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into decalsResult and decalsList.
	 */
	private void onDecalsLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.decalsResult = (StickerData) response;
		decalsList.clear();
		decalsList.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into facePlusResult and facePlusList.
	 */
	private void onFacePlusLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.facePlusResult = (StickerData) response;
		facePlusList.clear();
		facePlusList.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into frameResult and frames.
	 */
	private void onFrameLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.frameResult = (StickerData) response;
		frames.clear();
		frames.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Same as onSnowLoaded, storing into stickerResult and stickers.
	 */
	private void onStickerLoaded(int requestCode, HttpResponse response) {
		if (response == null || !(response instanceof StickerData)) {
			onRequestError(requestCode);
			return;
		}
		this.stickerResult = (StickerData) response;
		stickers.clear();
		stickers.addAll(((StickerData) response).getItems());

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * Also reached from the back button and from the adapter's onClose callback.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		} else if (v.getId() == R.id.decorate_tv_right) {
			// Clears the edit flag after logging, so a later onResume does not refresh the adapter
			// for an edit already handled.
			openEditPicture();
			StickerSettings.setEditChanged(false);
		} else if (v.getId() == R.id.tab_sticker) {
			selectTab(4);
		} else if (v.getId() == R.id.decorate_layout) {
			selectTab(5);
		}
	}

	/**
	 * Choosing the current tab does nothing. A new tab restyles the headers and loads with
	 * needRefresh true, so a valid cached result for that kind is redrawn under the new tab type.
	 */
	private void selectTab(int whichTab) {
		if (whichTab != tabType) {
			tabType = whichTab;
			updateTabStyle(tabType);
			loadByType(true);
		}
	}

	/**
	 * Only tabs 4 and 5 have styles; any other value leaves both headers unchanged.
	 */
	private void updateTabStyle(int whichTab) {
		switch (whichTab) {
			case 4:
				stickerText.setSelected(true);
				stickerText.setTextColor(selectedColor);
				stickerIndicator.setBackgroundColor(selectedColor);

				decorateText.setSelected(false);
				decorateText.setTextColor(unselectedColor);
				decorateIndicator.setBackgroundColor(indicatorDarkColor);
				break;
			case 5:
				stickerText.setSelected(false);
				stickerText.setTextColor(unselectedColor);
				stickerIndicator.setBackgroundColor(indicatorDarkColor);

				decorateText.setSelected(true);
				decorateText.setTextColor(selectedColor);
				decorateIndicator.setBackgroundColor(selectedColor);
				break;
		}
	}

	/**
	 * The adapter is built once, over all eight shared lists and the current page and tab types.
	 * Later calls only pass the new tab type and notify it, since the lists were already refilled
	 * in place.
	 */
	private void refreshList() {
		loadingDialog.dismiss();
		if (recyclerView.getAdapter() == null || adapter == null) {
			// 共享SnowList 到StickerAdapter中
			adapter = new StickerAdapter(this, stickers, frames, snowList, textureList, haloList, ttfList, decalsList,facePlusList, pageType, tabType, this);
			adapter.setListener(this);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setTabType(tabType);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTabSelected(int whichTab) {
		selectTab(whichTab);
	}

	@Override
	public void onItemAction(int action, ResPackageItem item) {

	}

	@Override
	public void onClose() {
		onBackPressed();
	}

	/**
	 * what 0 rebuilds or refreshes the list and what 1 shows the empty-list hint; the handler
	 * binds to the thread that creates it, here onCreate's.
	 */
	class UiHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshList();
					break;
				case 1:
					showEmptyHint(R.string.decorate_network_frame_empty_hint);
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Applies the dark colors to the tab bar, root, title bar and both title texts, and swaps in
	 * the dark back icon.
	 */
	private void applyBlackTheme() {
		tabsLayout.setBackgroundColor(context.getResources().getColor(
				R.color.theme_root_background_black));
		rootLayout.setBackgroundColor(context.getResources().getColor(
						R.color.decorate_black));
		titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
		titleText.setTextColor(context.getResources().getColor(
								R.color.theme_txt_common_black));
		rightText.setTextColor(context
				.getResources().getColor(R.color.theme_txt_common_black));
		backButton.setDrawableIcon(getResources()
				.getDrawable(R.drawable.black_btn_back));
	}


	/**
	 * Does anything only on page 6 once an adapter exists: the tabs show when the header at
	 * position 0 is scrolled out, or when its bottom edge nears the top of the screen.
	 */
	private class TabsScrollListener extends RecyclerView.OnScrollListener {

		public TabsScrollListener() {
			super();
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (adapter == null || pageType != 6) {
				return;
			}
			View headerView = layoutManager.findViewByPosition(0);
			// No view for position 0 means the header has scrolled out of the list, so the tabs
			// stay visible.
			if (headerView == null) {
				if (tabsLayout.getVisibility() != View.VISIBLE) {
					tabsLayout.setVisibility(View.VISIBLE);
				}
				return;
			}
			int[] location = new int[2];
			headerView.getLocationOnScreen(location);
			// If scrollThreshold and titleBarHeight are both 96 and the header is 300 tall with
			// its top at screen y 200, then 300 - 96 + 200 = 404, which exceeds 96, so the tabs
			// are hidden. With its top at -110 the result is 94, and the tabs show.
			int xDistance = headerView.getHeight() - titleBarHeight + location[1];
			// 接近顶部, 显示tabs
			if (xDistance <= scrollThreshold) {
				if (tabsLayout.getVisibility() != View.VISIBLE) {
					tabsLayout.setVisibility(View.VISIBLE);
				}
			} else {
				tabsLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only logs an analytics event; onClick then clears the edit-changed flag.
	 */
	public void openEditPicture() {
		Analytics.onEvent(this, "res_mgr_activity_edit_pic");
	}

	@Override
	protected void onDestroy() {
		// Clearing the static reference here stops closeActivity from acting on a destroyed screen
		// and stops the class from holding it.
		instance = null;
		super.onDestroy();
	}

	private static ResMgrActivity instance;
	/**
	 * Lets other code finish the open screen. The isFinishing check keeps a screen that is already
	 * closing from being finished twice, and the reference is dropped at once.
	 */
	public static void closeActivity() {
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
			instance = null;
		}
	}
}
