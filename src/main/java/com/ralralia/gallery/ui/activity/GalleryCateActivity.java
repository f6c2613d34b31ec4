/*
 * A photo picker with three pages (recent, local, online) in a ViewPager, a strip of previews of
 * the picked photos, and a finish button. A loader scans the albums in the background, and the
 * result feeds the recent and local pages. Intent extras choose the mode: 0 and 2 pick one photo,
 * 1 and 3 pick several. Modes 0 and 1 open an editing activity, while 2 and 3 return paths to the
 * caller. The pages report taps through performPhotoClick, performPhotoSelect, addSelectedPhoto
 * and similar methods, and notifySelectChanged rebuilds the strip. Online photos are first
 * downloaded through the detail fragment, which reports back through onPhotoDownloaded.
 */
package com.ralralia.gallery.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.util.StoragePaths;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gc.materialdesign.views.ButtonIcon;
import com.ralralia.gallery.res.AnimIds;
import com.ralralia.gallery.res.ColorIds;
import com.ralralia.gallery.res.DrawableIds;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.res.ResString;
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.gallery.util.FrescoConfig;
import com.ralralia.gallery.util.ToastUtils;
import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.gallery.PhotoAlbum;
import com.ralralia.gallery.gallery.PhotoLoader;
import com.ralralia.gallery.manager.NetworkManager;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryCateActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    // 选择后是否进入编辑界面
    public static final String EXTRA_SELECT_MODEL = "GALLERY_SELECT_MODEL";
    public static final String EXTRA_TARGET_NAME = "GALLERY_TARGET_NAME";
    // 编辑类型
    public static final String EXTRA_EDIT_TYPE = "GALLERY_EDIT_TYPE";
    //如果跳转到编辑页面，默认是哪一个编辑页面
    public static final String DEFAULT_EDIT_ACTIVITY = "com.torrorex.photo.editor.ui.EditActivity";
    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    static final int REQUEST_CAMERA = 1;
    /**
     * Static, so an instance recreated in the same process still finds the path that openCamera
     * stored before the camera app took over.
     */
    private static String cameraImagePath;
    /**
     * 最大可选照片数量，默认为1
     */
    public static final String EXTRA_MAX_COUNT = "maxCount";

    PhotoLoader photoLoader;
    // 标题
    private TextView titleText;
    // 返回按钮
    private ButtonIcon backButton;
    LinearLayout titleLayout;
    LinearLayout rootLayout;
    // 头部三个Tab文字，recent，local和Online
    private TextView recentTab;
    private TextView localTab;
    private TextView onlineTab;
    private UnderlinePageIndicator pageIndicator;
    private FrameLayout galleryContainer;
    private FrameLayout fragmentContainer;
    /**
     * Page fragments are built with the activity; onCreate builds them again when state is being
     * restored.
     */
    private LocalPhotoFragment localFragment = new LocalPhotoFragment();
    private RecentPhotoFragment recentFragment = new RecentPhotoFragment();
    private OnlinePhotoFragment onlineFragment = new OnlinePhotoFragment();
    // ViewPager为了吧每个页面合并
    private ViewPager viewPager;
    private Handler handler = new ActivityHandler(this);
    private String cameraImageName;
    private boolean active = true;
    // 已选中照片列表
    private List<GalleryPhoto> selectedPhotos = new ArrayList<GalleryPhoto>();
    // remote urls of the online photos being downloaded
    private List<String> downloadingPhotos = new ArrayList<String>();
    // 选择模式：0、2为单选，1、3为多选
    private int selectMode = 0;
    // 选中照片列表
    LinearLayout selectedContainer;
    private TextView tipsText;
    /**
     * Forced by readIntentExtras to 1 in the single modes and to 9 in mode 1; only mode 3 (or an
     * unknown mode) keeps the extra's value.
     */
    int maxCount;
    // 按钮和显示预览容器
    private View mainGalleryLayout;
    private TextView selectedText;
    private Button finishButton;
    // 目标界面， 编辑界面
    private String targetName;
    /**
     * -1 when the caller gave no edit type; it is passed on unchanged in modes 0 and 1.
     */
    private int editType;
    // 当前选中的照片
    private GalleryPhoto currentPhoto = null;
    // 设置事件时监听器
    OnItemSelectedListener itemSelectedListener;




    public interface OnItemSelectedListener {
        public void onItemSelected(GalleryPhoto gallerPhoto);
    }

    /**
     * The loader's result is the list PhotoScanner.scanAlbums returns, so the cast holds for the
     * loader built in onCreateLoader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onPhotosLoaded(loader, (List<PhotoAlbum>) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate keeps the support
        // FragmentManager from recreating the old pages, so the pager works only with these fresh
        // instances.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            recentFragment = new RecentPhotoFragment();
            localFragment = new LocalPhotoFragment();
            onlineFragment = new OnlinePhotoFragment();
        }
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView, because the layout's drawee views need
        // it at inflation time; onDestroy shuts it down again.
        Fresco.initialize(this, FrescoConfig.getConfig(this));
        setContentView(LayoutIds.gallery_activity_cate);
        // initLoader calls onCreateLoader synchronously, which sets photoLoader. forceLoad is
        // needed because PhotoLoader does not start loading on its own. The albums arrive later,
        // in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this).forceLoad();
        // Must run before setupListeners, whose tip text depends on selectMode and maxCount.
        readIntentExtras();
        initViews();
        setupListeners();
        // the Online pages listen to NetworkManager for network changes
        registerReceiver(NetworkManager.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    /**
     * 初始化View
     */
    private void initViews() {

        rootLayout = (LinearLayout) findViewById(ResId.layout_root_wallpaper_cate);
        titleLayout = (LinearLayout) findViewById(ResId.title_layout);
        titleText = (TextView) titleLayout.findViewById(ResId.header_title_tv);
        backButton = (ButtonIcon) titleLayout.findViewById(ResId.header_back_imgv);
        backButton.setDrawableIcon(getResources().getDrawable(DrawableIds.black_btn_back));
        pageIndicator = (UnderlinePageIndicator) findViewById(ResId.main_viewpager_indicator);
        viewPager = (ViewPager) findViewById(ResId.activity_wallpaper_viewpager);
        // The adapter is set here, before setupListeners hands the pager to the indicator.
        viewPager.setAdapter(new CatePagerAdapter(getSupportFragmentManager()));

        recentTab = (TextView) findViewById(ResId.main_header_tv1);
        localTab = (TextView) findViewById(ResId.main_header_tv2);
        onlineTab = (TextView) findViewById(ResId.main_header_tv3);
        fragmentContainer = (FrameLayout) findViewById(ResId.main_fragment_container);
        galleryContainer = (FrameLayout) findViewById(ResId.main_gallery_container);
        mainGalleryLayout = findViewById(ResId.main_gallery_layout);
        selectedContainer = (LinearLayout) mainGalleryLayout.findViewById(ResId.gallery_window_ll);
        selectedText = (TextView) mainGalleryLayout.findViewById(ResId.gallery_window_selected_text);
        finishButton = (Button) mainGalleryLayout.findViewById(ResId.gallery_window_select_finish_btn);
        tipsText = (TextView) mainGalleryLayout.findViewById(ResId.tv_text_tips);
    }

    /**
     * 设置View Listener
     */
    private void setupListeners() {
        // 标题设置
        titleText.setText(ResString.photo_select_main_title);
        backButton.setOnClickListener(this);
        pageIndicator.setViewPager(viewPager);
        // A limit of 2 keeps all three pages alive, so switching tabs never destroys a page's
        // state.
        viewPager.setOffscreenPageLimit(2);
        recentTab.setOnClickListener(this);
        localTab.setOnClickListener(this);
        onlineTab.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Mode 1 shows the multi-pick tip as written. Mode 3 replaces every "9" in the same text
        // with maxCount, so with maxCount 4 a "9" in the tip reads "4". Every other mode gets the
        // single-pick tip.
        if (selectMode == 1) {
            tipsText.setText(ResString.gallery_select_photo_more);
        } else if (selectMode == 3) {
            String ss = getString(ResString.gallery_select_photo_more);
            String ss2 = ss.replace("9", String.valueOf(maxCount));
            tipsText.setText(ss2);
        } else {
            tipsText.setText(ResString.gallery_select_photo_single);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    public void setHeaderTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 读取相关Intent值
     */
    private void readIntentExtras() {
        // A missing mode counts as 0 (single pick, then edit); a missing max count counts as 1.
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODEL, 0);
        targetName = getIntent().getStringExtra(EXTRA_TARGET_NAME);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        if (selectMode == 0 || selectMode == 2) {
            maxCount = 1;
        } else if (selectMode == 1) {
            maxCount = 9;
        }
        // Each page receives the resolved maxCount before it is shown.
        recentFragment.setSelectModel(maxCount);
        localFragment.setSelectModel(maxCount);
        onlineFragment.setSelectModel(maxCount);
        // With no target given, modes 0 and 1 open DEFAULT_EDIT_ACTIVITY.
        if (TextUtils.isEmpty(targetName)) {

            targetName = DEFAULT_EDIT_ACTIVITY;
        }
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, -1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (active) {
        }
    }

    @Override
    protected void onResume() {
        onBeforeResume();
        super.onResume();
        // Reloads on every resume, so photos added while the activity was away (for example by the
        // camera) show up; photoLoader is set in onCreate, before the first resume.
        reloadPhotos();
    }

    public void reloadPhotos() {
        if (photoLoader != null) {
            photoLoader.forceLoad();
        }

    }

    /**
     * Clears only the list and the current photo; the preview strip, tips and finish button are
     * left as they are.
     */
    private void resetSelection() {
        clearSelectedPhotos();
        clearCurrentPhoto();
    }

    /**
     * true shows the active finish button (selectPhoto passes true once a photo is picked); false
     * shows the inactive one.
     */
    private void updateFinishButton(boolean isClear) {
        if (isClear) {
            finishButton.setBackground(getResources().getDrawable(DrawableIds.gallery_btn_ok));
        } else {
            finishButton.setBackground(getResources().getDrawable(DrawableIds.gallery_btn_ok_u));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The title is reset because pages may have replaced it through setHeaderTitle.
            titleText.setText(getString(ResString.photo_select_main_title));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Highlights the tab at position 0, 1 or 2 and dims the other two; any other position leaves
     * all colors unchanged.
     */
    void updateTabColors(int position) {
        if (position == 0) {
            recentTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_selected_color));
            localTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
            onlineTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
        } else if (position == 1) {
            recentTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
            localTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_selected_color));
            onlineTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
        } else if (position == 2) {
            recentTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
            localTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_unselect_color));
            onlineTab.setTextColor(getResources().getColor(ColorIds.photo_select_header_selected_color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.header_back_imgv) {
            Runtime runtime = Runtime.getRuntime();

            try {
                runtime.exec("input keyevent 4");
            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
            titleText.setText(getString(ResString.photo_select_main_title));
        } else if (id == ResId.main_header_tv1) {
            // Tab taps set the highlight and the page together, so both show the same tab.
            updateTabColors(0);
            viewPager.setCurrentItem(0);

        } else if (id == ResId.main_header_tv2) {
            updateTabColors(1);
            viewPager.setCurrentItem(1);

        } else if (id == ResId.main_header_tv3) {
            updateTabColors(2);
            viewPager.setCurrentItem(2);

        } else if (id == ResId.gallery_window_select_finish_btn) {
            confirmSelection();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        try {
            unregisterReceiver(NetworkManager.getInstance());
        } catch (IllegalArgumentException e) {
            // not registered (onCreate did not get that far)
        }
        try {
            // Caches are cleared before shutDown. Exceptions and errors are both caught, so
            // super.onDestroy is always reached.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            if (imagePipeline != null) {
                imagePipeline.clearMemoryCaches();
            }
            Fresco.shutDown();
            System.gc();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 确定选择
     */
    protected void confirmSelection() {
        // Each mode leaves only when something is picked; with nothing picked it returns and the
        // activity stays open. A mode outside 0 to 3 does nothing.
        if (selectMode == 0) {
            GalleryPhoto gPhoto = getCurrentPhoto();
            if (gPhoto == null || TextUtils.isEmpty(gPhoto.getPath())) {
                return;
            }
            // Mode 0 sends a file Uri of the current photo, plus editType, to the activity named
            // by targetName.
            Uri data = Uri.fromFile(new File(gPhoto.getPath()));
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, targetName));
            intent.putExtra("intent_uri_edit_image", data);
            intent.putExtra(EXTRA_EDIT_TYPE, editType);
            startActivity(intent);
            finish();
        } else if (selectMode == 1) {
            List<GalleryPhoto> photos = getSelectedPhotos();
            if (photos == null || photos.isEmpty()) {
                return;
            }
            // Mode 1 with exactly one photo always goes to the decorate screen with edit type 2,
            // whatever targetName and editType say.
            if (photos.size() == 1) {
                Uri data = Uri.fromFile(new File(photos.get(0).getPath()));
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, "com.torrorex.photo.decorate.ui.activity.DecorateActivity"));
                intent.putExtra("intent_uri_edit_image", data);
                intent.putExtra(EXTRA_EDIT_TYPE, 2);

                startActivity(intent);
                finish();
            } else {
                ArrayList<String> paths = new ArrayList<>();
                for (GalleryPhoto photo : photos) {
                    paths.add(photo.getPath());
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, targetName));
                // The same key as the single-photo case, but here it carries a list of path
                // strings instead of a Uri.
                intent.putStringArrayListExtra("intent_uri_edit_image", paths);
                intent.putExtra(EXTRA_EDIT_TYPE, editType);

                startActivity(intent);
                finish();
            }
        } else if (selectMode == 2) {
            GalleryPhoto gPhoto = getCurrentPhoto();
            if (gPhoto == null || TextUtils.isEmpty(gPhoto.getPath())) {
                return;
            }
            Intent intent = new Intent();
            // Mode 2 returns the single path to the caller under "path"; mode 3 below returns a
            // list under "paths".
            intent.putExtra("path", gPhoto.getPath());
            setResult(RESULT_OK, intent);
            finish();
        } else if (selectMode == 3) {
            List<GalleryPhoto> photos = getSelectedPhotos();
            if (photos == null || photos.isEmpty()) {
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (GalleryPhoto photo : photos) {
                paths.add(photo.getPath());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("paths", paths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onBeforeResume() {
    }


    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Page 0 slides a local detail fragment in with animations; page 1 swaps in an online detail
     * fragment. Both go onto the back stack, so Back returns to the pager. Any other page value
     * does nothing. downloadPhoto later looks in this container for the online detail fragment.
     */
    public void switchFragment(Fragment fragment, int page) {
        FragmentManager fm = getSupportFragmentManager();
        if (page == 0) {
            fm.beginTransaction().setCustomAnimations(AnimIds.right_to_center_anim,
                    AnimIds.center_to_left_anim, AnimIds.center_to_left_anim, AnimIds.center_to_right_anim).replace(ResId.main_fragment_container, fragment).addToBackStack("localphotodetail").commit();
        }

        if (page == 1) {
            fm.beginTransaction().replace(ResId.main_fragment_container, fragment).addToBackStack("onlinephotodetail").commit();
        }
    }

    /**
     * Returns the backing list itself, not a copy, so a caller's changes take effect at the next
     * notifySelectChanged.
     */
    public List<GalleryPhoto> getSelectedPhotos() {
        return selectedPhotos;
    }

    class CatePagerAdapter extends FragmentPagerAdapter {

        public CatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 is recent, 1 is local, and any other position is online, matching
            // getCount of 3.
            return i == 0 ? recentFragment : (i == 1 ? localFragment : onlineFragment);
        }
    }


    /**
     * Removes the first photo whose path equals the given one, together with its preview, which is
     * found by the path tag. An empty list brings back the tip and the inactive finish button. Any
     * exception is swallowed, leaving whatever was already changed.
     */
    public void removeSelectedPhoto(String path) {
        try {
            Iterator<GalleryPhoto> it = selectedPhotos.iterator();
            while (it.hasNext()) {
                GalleryPhoto g = it.next();
                if (g != null && g.getPath().equals(path)) {
                    it.remove();
                    removePreviewView(g);
                    break;
                }
            }
            if (selectedPhotos.size() == 0) {
                tipsText.setVisibility(View.VISIBLE);

                updateFinishButton(false);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public int getSelectMode() {
        return this.selectMode;
    }

    /**
     * Single-pick display: the strip is replaced by this one preview and finishing becomes
     * possible.
     */
    public void selectPhoto(GalleryPhoto photo) {
        currentPhoto = photo;
        tipsText.setVisibility(View.INVISIBLE);
        updateFinishButton(true);
        showPreviewView(photo);
    }

    /**
     * Empties the strip and the current photo but leaves selectedPhotos untouched.
     */
    public void clearSelection() {
        currentPhoto = null;
        selectedContainer.removeAllViews();
        tipsText.setVisibility(View.VISIBLE);
        updateFinishButton(false);
    }


    public GalleryPhoto getCurrentPhoto() {
        return currentPhoto;
    }

    public void clearCurrentPhoto() {
        currentPhoto = null;
    }

    public void setCurrentPhoto(GalleryPhoto photo) {
        currentPhoto = photo;
    }

    /**
     * The picked photos changed (a grid changed the list or the current photo): in the multi
     * modes the list is cut back to maxCount and the strip rebuilt from it, in the single modes
     * the strip shows the current photo; then the listening grid redraws its check marks.
     */
    public void notifySelectChanged() {
        if (selectMode == 1 || selectMode == 3) {
            // In the multi modes the newest picks are at the end and are dropped first. With
            // maxCount 9 and 11 picks, the last two go and the tip is shown as a toast. A maxCount
            // of 0 or less disables the trim.
            if (maxCount > 0 && selectedPhotos.size() > maxCount) {
                while (selectedPhotos.size() > maxCount) {
                    selectedPhotos.remove(selectedPhotos.size() - 1);
                }
                ToastUtils.show(this, tipsText.getText().toString());
            }
            // The strip is rebuilt entirely from the list, so it always mirrors selectedPhotos
            // after trimming.
            selectedContainer.removeAllViews();
            for (GalleryPhoto photo : selectedPhotos) {
                addPreviewView(photo);
            }
            tipsText.setVisibility(selectedPhotos.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            updateFinishButton(!selectedPhotos.isEmpty());
        } else if (currentPhoto != null) {
            selectPhoto(currentPhoto);
        } else {
            clearSelection();
        }
        // The listener receives currentPhoto in every mode, which in the multi modes may be null.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(currentPhoto);
        }
    }

    /**
     * An online photo tapped in the multi modes: taken out when picked, else picked; a photo not
     * downloaded yet is downloaded first (onPhotoDownloaded picks it). The cell size is not needed
     * here: the strip sizes its own previews.
     */
    public void performPhotoClick(GalleryPhoto photo, int width, int height) {
        // contains and remove rely on GalleryPhoto's equals, so a tapped photo matches its earlier
        // pick only by that comparison.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
            notifySelectChanged();
        } else if (isLocalPhoto(photo)) {
            selectedPhotos.add(photo);
            notifySelectChanged();
        } else {
            // For a photo not yet on the device, this tap only starts the download; the pick
            // happens in onPhotoDownloaded.
            downloadPhoto(photo);
        }
    }

    /**
     * An online photo tapped in the single modes (position = its cell): it becomes the current
     * photo, once downloaded.
     */
    public void performPhotoSelect(GalleryPhoto photo, int position) {
        if (isLocalPhoto(photo)) {
            setCurrentPhoto(photo);
            notifySelectChanged();
        } else {
            downloadPhoto(photo);
        }
    }

    /**
     * An online photo has been saved to the device (OnlinePhotoDetailFragment's download): pick it
     * as the tap that asked for it meant.
     */
    public void onPhotoDownloaded(GalleryPhoto photo) {
        // Freeing the URL lets the same photo be downloaded again later. The multi modes guard
        // against adding it twice, while the single modes simply make it current.
        downloadingPhotos.remove(photo.getRemoteUrl());
        if (selectMode == 1 || selectMode == 3) {
            if (!selectedPhotos.contains(photo)) {
                selectedPhotos.add(photo);
            }
        } else {
            setCurrentPhoto(photo);
        }
        notifySelectChanged();
    }

    private boolean isLocalPhoto(GalleryPhoto photo) {
        // A photo counts as local whenever its path names an existing file, so an online photo
        // already saved counts as local too.
        return !TextUtils.isEmpty(photo.getPath()) && new File(photo.getPath()).exists();
    }

    private void downloadPhoto(GalleryPhoto photo) {
        // Skipped when there is no URL or its download is already running. The URL is recorded
        // only when the online detail fragment is in the container; otherwise the tap does nothing
        // and a later tap can retry.
        if (TextUtils.isEmpty(photo.getRemoteUrl()) || downloadingPhotos.contains(photo.getRemoteUrl())) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResId.main_fragment_container);
        if (fragment instanceof OnlinePhotoDetailFragment) {
            downloadingPhotos.add(photo.getRemoteUrl());
            ((OnlinePhotoDetailFragment) fragment).downloadPhoto(photo);
        }
    }

    public void clearSelectedPhotos() {
        selectedPhotos.clear();
    }


    /**
     * The first pick hides the tip and activates the finish button. The photo is appended without
     * a count or duplicate check; trimming to maxCount happens only in notifySelectChanged.
     */
    public void addSelectedPhoto(GalleryPhoto photo) {
        if (selectedPhotos.size() == 0) {
            tipsText.setVisibility(View.INVISIBLE);
            updateFinishButton(true);
        }
        selectedPhotos.add(photo);
        addPreviewView(photo);
    }

    /**
     * 作用是添加选择的图片的预览View到预览容器
     */
    public void addPreviewView(GalleryPhoto photo) {
        // w is the 80dp side converted to pixels by DisplayUtils; each preview is a w by w square
        // with 1dp side margins and 2dp top and bottom margins.
        int w = DisplayUtils.dpToPx(this, 80.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        params.rightMargin = DisplayUtils.dpToPx(this, 1.0F);
        params.leftMargin = DisplayUtils.dpToPx(this, 1.0F);
        params.bottomMargin = DisplayUtils.dpToPx(this, 2.0F);
        params.topMargin = DisplayUtils.dpToPx(this, 2.0F);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.item_gallery_layout, null);
        layout.setLayoutParams(params);
        // The path tag is what removePreviewView searches for, so previews sharing a path are
        // removed first-found.
        layout.setTag(photo.getPath());
        SimpleDraweeView imageView = (SimpleDraweeView) layout.findViewById(ResId.gallery_item_draweeview);
        android.widget.Button deleteBtn = (android.widget.Button) layout.findViewById(ResId.gallery_item_delete_btn);
        // The thumbnail file is decoded at half the cell size, for example 80 by 80 for w = 160,
        // and is auto-rotated according to its orientation data.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder()
                .scheme("file").path(photo.getThumbPath()).build())
                .setResizeOptions(new ResizeOptions(w / 2, w / 2))
                .setAutoRotateEnabled(true).build();

        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(
                request).build();
        selectedContainer.addView(layout);
        imageView.setController(controller);
        deleteBtn.setOnClickListener(new SelectedItemDeleteListener(this, photo, layout));
        updateSelectionState();
    }

    /**
     * 作用是删除选择的图片的预览View到预览容器
     */

    public void removePreviewView(GalleryPhoto photo) {
        View v = selectedContainer.findViewWithTag(photo.getPath());
        selectedContainer.removeView(v);
        updateSelectionState();
    }

    /**
     * Clears the strip first, so the single modes show at most one preview. No tag is set here, so
     * removePreviewView cannot find this view.
     */
    public void showPreviewView(GalleryPhoto photo) {
        selectedContainer.removeAllViews();
        int w = DisplayUtils.dpToPx(this, 80.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        params.rightMargin = DisplayUtils.dpToPx(this, 1.0F);
        params.leftMargin = DisplayUtils.dpToPx(this, 1.0F);
        params.bottomMargin = DisplayUtils.dpToPx(this, 2.0F);
        params.topMargin = DisplayUtils.dpToPx(this, 2.0F);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.item_gallery_layout, null);
        layout.setLayoutParams(params);
        SimpleDraweeView imageView = (SimpleDraweeView) layout.findViewById(ResId.gallery_item_draweeview);
        android.widget.Button deleteBtn = (android.widget.Button) layout.findViewById(ResId.gallery_item_delete_btn);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder()
                .scheme("file").path(photo.getThumbPath()).build())
                .setResizeOptions(new ResizeOptions(w / 2, w / 2))
                .setAutoRotateEnabled(true).build();
        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(
                request).build();
        selectedContainer.addView(layout);
        imageView.setController(controller);
        deleteBtn.setOnClickListener(new PreviewItemDeleteListener(this, layout, photo));
    }


    private void updateSelectionState() {

    }


    protected void openCamera() {
        // The name embeds the current time in milliseconds, giving each shot its own file under
        // StoragePaths' directory.
        String dir = StoragePaths.getDirectory();
        cameraImageName = "IMG" + System.currentTimeMillis() + ".jpg";
        cameraImagePath = dir + "/" + cameraImageName;
        Uri fileUri = Uri.fromFile(new File(cameraImagePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file instead of returning
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The intent is started only if some activity can handle image capture; otherwise the tap
        // does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with a non-empty file is scanned, so the new photo
        // enters the media store and a later reload can find it.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (cameraImagePath != null) {
                File cameraImage = new File(cameraImagePath);
                if (cameraImage.exists() && cameraImage.length() > 0) {
                    MediaScannerConnection.scanFile(this, new String[]{cameraImage.toString()}, null, new MediaScanListener(this));
                }
            }
        }
    }

    // LoaderManager
    @Override
    public Loader<List<PhotoAlbum>> onCreateLoader(int id, Bundle args) {
        // The loader is kept so reloadPhotos can force new scans; id and args are ignored.
        photoLoader = new PhotoLoader(this);


        return photoLoader;
    }

    public void onPhotosLoaded(Loader<List<PhotoAlbum>> loader, List<PhotoAlbum> albums) {
            // The first album's photos fill the recent page, and the full album list goes to the
            // local page; the online page gets nothing from the scan.
            recentFragment.setPhotos(albums.get(0).getPhotos());
            localFragment.setPhotos(albums);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
