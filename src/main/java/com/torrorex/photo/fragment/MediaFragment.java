/*
 * Shows the device's media as either a flat grid of items or a grid of folders (catalogs), chosen
 * once by the isCatalog argument, with a select mode for bulk actions. The lists come from the
 * MediaDataManager singleton: refreshAdapters and reloadData copy them into mediaItems or catalogs
 * and hand them to the adapters, and the fragment also observes the manager for changes. The
 * current mode lives in tvRight's tag, "edit" for browsing and "cancle" for selecting.
 * toggleEditMode flips it, and most actions check it before doing anything. Move, copy, delete,
 * like and rename run as PhotoTask subclasses held one at a time in currentTask, with this
 * fragment as their listener. Their progress and finish callbacks update selectedCount, refresh
 * the views and call toggleEditMode.
 */
package com.torrorex.photo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaCatalogActivity;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.activity.SearchActivity;
import com.torrorex.photo.adapter.CatalogAdapter;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dialog.AddLabelDialog;
import com.torrorex.photo.dialog.FileManagerDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.Catalog;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.task.CopyMediaTask;
import com.torrorex.photo.task.DeleteMediaTask;
import com.torrorex.photo.task.LikeMediaTask;
import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RenameFolderTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 图片
 */
public class MediaFragment extends BaseFragment implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback, Observer {
    /**
     * Log tag used by update() when the data manager notifies this fragment.
     */
    private final static String TAG = MediaFragment.class.getSimpleName();

    /**
     * Grid adapter positions include the header row (4 cells). Media item i sits at position i + 4,
     * so with 10 items the valid range is 4..13, and the click and selection handlers ignore anything outside
     * it.
     */
    final static int POSITION_START = 4;
    /**
     * The folder grid's positions start after two leading cells: folder i sits at position i + 2.
     * With 5 folders the valid range is 2..6, and the catalog handlers drop anything outside it.
     * Subtracting this constant gives the index passed to the folder screen.
     */
    final static int POSITION_CATALOG_MIN = 2;
    private final int POSITION_MAX_COUNT = 1024;

    /**
     * Set once by loadContent2. The first visible call starts LoadTask, and every later call only
     * refreshes the adapters.
     */
    private boolean dataLoaded = false;
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint loads content only
     * while it is set, since the injected views are null outside that window.
     */
    private boolean viewCreated = false;
    /**
     * Starts true and is cleared in onPause. update() posts a refresh only while this is false.
     */
    private boolean isResumed = true;

    /**
     * Read from the arguments in onCreate. It picks the folder grid or the media grid, the theme
     * mode and the title for the fragment's whole life.
     */
    boolean isCatalog;

    CatalogAdapter catalogAdapter;
    GridAdapter gridAdapter;
    /**
     * Replaced with the manager's list on every refresh, so item objects may change between
     * refreshes. The selected flags on these items mark what the bulk actions work on, and tasks
     * receive this list along with selectedCount.
     */
    List<MediaItem> mediaItems = new ArrayList<>();
    List<Catalog> catalogs = new ArrayList<>();
    List<Album> albums = new ArrayList<>();

    /**
     * In media mode this counts items whose selected flag is set, kept in step by the grid
     * listener, by setAllSelected and by toggleEditMode. Before a folder delete it is set instead
     * to the total number of items in the selected folders. After move, copy and delete it takes
     * the task's resultCount.
     */
    int selectedCount = 0;
    /**
     * Cleared in onTaskStart, written from params[1] in onTaskProgress, and read by onTaskFinish
     * to choose toasts, folder removal and the activity refresh.
     */
    int resultCount;

    LoadingDialog2 waitDialog;
    /**
     * Written by updateCatalogButtons: false only when exactly one folder is selected. The rename
     * click is ignored while it is true.
     */
    private boolean renameDisabled = false;
    /**
     * The last selected folder found by the most recent scan of catalogs. It identifies a single
     * folder only when exactly one is selected.
     */
    Catalog selectedCatalog = null;

    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.catalogView)
    GridViewWithHeaderAndFooter catalogView;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.iv_label)
    ImageView iv_label;
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.layout_media)
    LinearLayout layoutMedia;
    @InjectView(R.id.iv_media)
    ImageView ivMedia;
    @InjectView(R.id.tv_media)
    TextView tvMedia;
    @InjectView(R.id.layout_lili)
    LinearLayout layoutLili;
    @InjectView(R.id.iv_lili)
    ImageView ivLili;
    @InjectView(R.id.tv_lili)
    TextView tvLili;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.layout_footer)
    LinearLayout layoutFooter;
    @InjectView(R.id.layout_album_tooler)
    RelativeLayout layout_album_tooler;
    @InjectView(R.id.iv_album_more)
    ImageView iv_more;
    @InjectView(R.id.iv_like)
    ImageView iv_like;
    @InjectView(R.id.iv_del)
    ImageView iv_del;
    @InjectView(R.id.layout_move)
    LinearLayout layout_move;
    @InjectView(R.id.layout_copy)
    LinearLayout layout_copy;
    @InjectView(R.id.layout_share)
    LinearLayout layout_share;
    @InjectView(R.id.layout_add_tag)
    View layout_add_tag;
    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    @InjectView(R.id.btn_takephoto)
    Button btn_takephoto;
    @InjectView(R.id.layout_album_more_tooler_root)
    RelativeLayout layout_album_more_tooler_root;
    @InjectView(R.id.layout_album_more_tooler)
    LinearLayout layout_album_more_tooler;
    @InjectView(R.id.layout_time)
    View layout_time;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.btn_close)
    Button btn_close;
    @InjectView(R.id.iv_move)
    ImageView iv_move;
    @InjectView(R.id.tv_move)
    TextView tv_move;
    @InjectView(R.id.iv_copy)
    ImageView iv_copy;
    @InjectView(R.id.tv_copy)
    TextView tv_copy;
    @InjectView(R.id.iv_share)
    ImageView iv_share;
    @InjectView(R.id.tv_share)
    TextView tv_share;
    @InjectView(R.id.layout_catalog_tooler)
    RelativeLayout layout_catalog_tooler;
    @InjectView(R.id.layout_catalog_rename)
    LinearLayout layout_catalog_rename;
    @InjectView(R.id.iv_rename)
    ImageView iv_rename;
    @InjectView(R.id.tv_rename)
    TextView tv_rename;
    @InjectView(R.id.layout_catalog_del)
    LinearLayout layout_catalog_del;
    @InjectView(R.id.iv_catalog_del)
    ImageView iv_catalog_del;
    @InjectView(R.id.tv_catalog_del)
    TextView tv_catalog_del;

    /**
     * At most one task is tracked. Every start path calls cancelCurrentTask first, so a new task
     * cancels and replaces the running one.
     */
    private PhotoTask currentTask;
    PopupWindow popupWindow;

    /**
     * update() can arrive on whatever thread notified the manager, so the refresh work is posted
     * through this handler instead of running inline.
     */
    Handler refreshHandler = new RefreshHandler(this);
    private Handler handler = new ReloadHandler(this);

    public MediaFragment() {
        super();
    }

    /**
     * isCatalog travels in the arguments Bundle rather than a field, so a fragment recreated by
     * the framework reads the same value back in onCreate.
     */
    public static MediaFragment newInstance(boolean isCatalog) {
        MediaFragment f = new MediaFragment();
        Bundle b = new Bundle();
        b.putBoolean("isCatalog", isCatalog);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isCatalog = getArguments().getBoolean("isCatalog");
        }
        // One dialog per fragment creation, reused for progress, confirmations, rename, share,
        // label and delete prompts. The task callbacks update it too.
        waitDialog = new LoadingDialog2(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewCreated = true;
        AppContext.getInstance().setThemeMode(isCatalog ? 3 : 1);
        View v = inflateContent(inflater, container, savedInstanceState);
        // Data loads only if the fragment is visible now. Otherwise the first
        // setUserVisibleHint(true) after this point triggers loadContent2, because viewCreated is
        // already true.
        if (getUserVisibleHint()) {
            loadContent2();
        }
        // Registered for every created view and removed in onDestroyView. It is also removed when
        // isSelectMode returns false in browse mode.
        MediaDataManager.getInstance().addObserver(this);
        return v;
    }

    /**
     * 刷新展示内容
     */
    @Override
    public void loadContent() {
        //设置背景和颜色
        applyThemeBackground(layoutHeader, layoutFooter, layout_album_tooler, layout_catalog_tooler);
        // isCompact picks the night set of drawables and colours, with white text on the night
        // background, or the day set. onStart and onResume call this method when the night setting
        // may have changed.
        layout_album_more_tooler.setBackgroundResource(R.drawable.bar);
        layout_root.setBackgroundColor(isCompact ? getResources().getColor(R.color.main_night_bg) : getResources().getColor(R.color.main_white_bg));
        tvTitle.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        iv_more.setImageResource(isCompact ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        iv_like.setImageResource(isCompact ? R.drawable.btn_tablike_white : R.drawable.btn_like);
        tv_empty.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        ivLeft.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
        tvRight.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
        iv_rename.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
        tv_rename.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        tv_catalog_del.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        //更新tab栏
        updateTabs();
    }

    /**
     * Re-reads the night setting and recolours only if it changed. Any manager change flag is then
     * cleared and the adapter is notified, skipping a null adapter before the first load. Finally
     * the data is always reloaded through refreshData, whatever the flag said.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean currentNightMode = FileUtil.isNightMode();
        if (currentNightMode != isCompact) {
            isCompact = currentNightMode;
            loadContent();
        }
        isResumed = true;
        // The flag is cleared before notifying, so a change reported after this point is seen on
        // the next resume.
        if (MediaDataManager.getInstance().isDataChanged()) {
            MediaDataManager.getInstance().setDataChanged(false);
            if (isCatalog) {
                if (catalogAdapter != null) {
                    catalogAdapter.notifyDataSetChanged();
                }
            } else {
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
        AppStateUtils.setChanged(PageId.Main, false);
        //加载图库视频数据
        refreshData();
    }

    /**
     * Shows the wait dialog unless the activity is finishing, then starts a DataLoadThread that
     * holds this fragment.
     */
    private void refreshData() {
        if (!getActivity().isFinishing()) {
            waitDialog.show();
        }
        new DataLoadThread(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * This can be called before the view exists. The viewCreated check keeps loadContent2 from
     * touching null views, and onCreateView covers the case where the fragment was already
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            loadContent2();
        }
    }

    /**
     * Adds one blank spacer as the header and one as the footer, each as wide as the screen and
     * 48dp tall. Both spacers share the same LayoutParams object.
     */
    private void addHeaderFooter(GridViewWithHeaderAndFooter listView) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(context), DisplayUtils.dpToPx(context, 48.0F));
        View header = new View(context);
        header.setLayoutParams(params);
        View footer = new View(context);
        footer.setLayoutParams(params);
        listView.addHeaderView(header);
        listView.addFooterView(footer);
    }

    //添加视图
    private void setupListView() {
        ivLeft.setVisibility(View.VISIBLE);
        iv_label.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        if (isCatalog) {
            // The header count check stops repeated setupListView calls, from inflateContent and
            // from reloadData, from stacking extra spacers.
            if (catalogView.getHeaderViewCount() == 0) {
                addHeaderFooter(catalogView);
            }
            gridView.setVisibility(View.GONE);
            catalogView.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        } else {
            if (gridView.getHeaderViewCount() == 0) {
                addHeaderFooter(gridView);
            }
            catalogView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
            // Only the media grid gets a ScrollListener. The folder grid has none.
            gridView.setOnScrollListener(new ScrollListener(this));
        }
    }

    /**
     * Inflates the layout and injects the views before setupListView, because setupListView reads
     * the injected views. It then sets the starting browse-mode look: tvRight shows Edit or Select
     * and carries the "edit" tag.
     */
    private View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media, container, false);
        ButterKnife.inject(this, v);
        setupListView();
        ivLeft.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
        ivRight.setVisibility(View.GONE);
        ivClick.setVisibility(View.GONE);
        tvRight.setText(isCatalog ? R.string.title_edit : R.string.btn_select);
        tvRight.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        tvRight.setTag("edit");
        iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
        iv_label.setTag("edit");
        updateTitle();
        layoutFooter.setVisibility(View.GONE);
        updateTitle();
        updateTabs();
        return v;
    }

    /**
     * The title is the folder label or the normal label, depending on isCatalog.
     */
    private void updateTitle() {
        int txtResId = -1;
        txtResId = isCatalog ? R.string.selector_folder : R.string.selector_normal;
        if (txtResId > -1) {
            tvTitle.setText(txtResId);
        }
    }

    /**
     * isCompact is refreshed before loadContent, so the first colouring matches the current night
     * setting.
     */
    @Override
    public void onStart() {
        super.onStart();
        isCompact = FileUtil.isNightMode();
        loadContent();
    }

    /**
     * Draws the media tab as selected. The Lili tab uses fixed normal colours that do not follow
     * night mode.
     */
    private void updateTabs() {
        ivMedia.setImageResource(isCompact ? R.drawable.btn_gallery_whiteselect : R.drawable.btn_galleryselect);
        tvMedia.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_selected));
        ivLili.setImageResource(R.drawable.btn_lili);
        tvLili.setTextColor(getResources().getColor(R.color.tab_normal));
    }

    //首次调用时加载数据，之后只刷新适配器
    public void loadContent2() {
        // The footer is shown only on the refresh path. The first call starts LoadTask and leaves
        // the footer to other code.
        if (dataLoaded) {
            refreshAdapters();
            layoutFooter.setVisibility(View.VISIBLE);
        } else {
            dataLoaded = true;
            startLoadTask();
        }
    }

    /**
     * One handler for every listed id, chosen by view.getId(). layout_media and
     * layout_album_more_tooler_root are listed but have no case, so their taps do nothing here.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.iv_label, R.id.layout_media, R.id.layout_move, R.id.layout_copy, R.id.layout_share, R.id.iv_album_more, R.id.iv_del, R.id.iv_like, R.id.btn_close, R.id.layout_album_more_tooler_root, R.id.layout_lili, R.id.layout_add_tag,
            R.id.layout_catalog_del, R.id.layout_catalog_rename})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                openMainMenu();
                break;
            case R.id.tv_right:
                // The more-toolbar slides out and its root is hidden only when that animation
                // ends. The mode toggle below runs at once, without waiting for it.
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            layout_album_more_tooler_root.setVisibility(View.GONE);
                        }
                    });
                }
                toggleEditMode();
                break;
            case R.id.iv_label:
                openSearch();
                break;
            case R.id.layout_move:
                // Move works only in select mode with at least one item selected. The flow is a
                // confirm dialog, then a folder picker, then moveMedias with the chosen folder.
                // The picker starts at the bucket of mediaItems.get(0), the first listed item,
                // which need not be a selected one.
                if ("cancle".equals(tvRight.getTag())) {
                    if (selectedCount > 0) {
                        waitDialog.showConfirm(new LoadingDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean option, Object param) {
                                if (null != context) {
                                    FileManagerDialog dialog = new FileManagerDialog(context);
                                    dialog.setCurrentBucket(mediaItems.get(0));
                                    dialog.setShowHidden(false);
                                    dialog.setSelectMode(true);
                                    dialog.setCallback(new FileManagerDialog.OnOperationListener() {
                                        @Override
                                        public void onSelected(String folder) {
                                            moveMedias(folder);
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }, null, false);
                    } else {
                        ToastUtils.show(context, R.string.tip_select_one);
                    }
                }
                break;
            case R.id.layout_copy:
                // Copy follows the same confirm and folder-picker flow as move but ends in
                // copyMedias.
                if ("cancle".equals(tvRight.getTag())) {
                    if (selectedCount > 0) {
                        waitDialog.showConfirm(new LoadingDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean option, Object param) {
                                if (null != context) {
                                    FileManagerDialog dialog = new FileManagerDialog(context);
                                    dialog.setCurrentBucket(mediaItems.get(0));
                                    dialog.setShowHidden(false);
                                    dialog.setSelectMode(true);
                                    dialog.setCallback(new FileManagerDialog.OnOperationListener() {
                                        @Override
                                        public void onSelected(String folder) {
                                            copyMedias(folder);
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }, null, true);
                    } else {
                        ToastUtils.show(context, R.string.tip_select_one);
                    }
                }
                break;
            case R.id.layout_share:
                shareSelected();
                break;
            case R.id.iv_album_more:
                // Swaps the album toolbar for the more-toolbar overlay. It needs at least one
                // selection, otherwise it only shows a toast.
                if (selectedCount > 0) {
                    ViewAnimUtils.hideView(context, layout_album_tooler);
                    layout_album_more_tooler_root.setVisibility(View.VISIBLE);
                    ViewAnimUtils.showView(context, layout_album_more_tooler);
                } else {
                    ToastUtils.show(context, R.string.tip_select_one);
                }
                break;
            case R.id.iv_like:
                likeSelected();
                break;
            case R.id.iv_del:
                // Passes the whole media list. showDeleteConfirm then counts only the items whose
                // selected flag is set.
                showDeleteConfirm(mediaItems);
                break;
            case R.id.btn_close:
                // Acts only while the overlay is showing: the overlay slides out and the album
                // toolbar comes back.
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            layout_album_more_tooler_root.setVisibility(View.GONE);
                        }
                    });
                    ViewAnimUtils.showView(context, layout_album_tooler);
                }
                break;
            // Asks the host MainActivity to switch to menu 0. This assumes context is a
            // MainActivity.
            case R.id.layout_lili:
                ((MainActivity) context).onMenuSelected(0);
                break;
            case R.id.layout_add_tag:
                showAddLabelDialog();
                break;
            case R.id.layout_catalog_rename:
                // Rename goes ahead only when updateCatalogButtons last found exactly one folder
                // selected.
                if (!renameDisabled) {
                    renameCatalog();
                }
                break;
            case R.id.layout_catalog_del:
                deleteCatalogs();
                break;
        }
    }

    //删除相册
    private void deleteCatalogs() {
        if (catalogs == null || catalogs.isEmpty()) {
            return;
        }
        // The first pass only counts the selected folders and records the last one. With none
        // selected it shows a toast and stops.
        int checked = 0;
        for (Catalog catalog : catalogs) {
            if (catalog.selected) {
                checked++;
                selectedCatalog = catalog;
            }
        }
        if (checked == 0) {
            ToastUtils.show(context, R.string.tip_select_one);
            return;
        }
        // selectedCount becomes the total item count of the selected folders, and delItems
        // collects their items. For example, folders with 3 and 5 items give selectedCount 8 and
        // eight items in delItems. In catalog mode showDeleteConfirm counts every item it is
        // given.
        selectedCount = 0;
        List<MediaItem> delItems = new ArrayList<>();
        for (Catalog catalog : catalogs) {
            if (catalog.selected) {
                delItems.addAll(catalog.items);
                selectedCount += catalog.items.size();
            }
        }
        showDeleteConfirm(delItems);
    }

    //重命名相册
    private void renameCatalog() {
        if (catalogs == null || catalogs.isEmpty()) {
            return;
        }
        // After the loop, selectedCatalog is the last selected folder. With two or more selected,
        // nothing happens and no toast is shown.
        int checked = 0;
        for (Catalog catalog : catalogs) {
            if (catalog.selected) {
                checked++;
                selectedCatalog = catalog;
            }
        }
        if (checked == 0) {
            ToastUtils.show(context, R.string.tip_select_one);
            return;
        }
        if (checked == 1) {
            // The dialog opens with the folder's current path. The callback ignores a null param
            // and reads selectedCatalog when confirmed, not when the dialog was opened.
            waitDialog.showRenameDialog(new LoadingDialog2.ConfirmCallback() {
                @Override
                public void onConfirm(boolean option, Object param) {
                    if (null != param) {
                        onCatalogRenamed(selectedCatalog, (String) param);
                    }
                }
            }, null, false, selectedCatalog.path);
        }
    }

    /**
     * Called with the new path the rename dialog accepted: the folder task renames it on disk and
     * in the store (its finish leaves edit mode).
     */
    protected void onCatalogRenamed(Catalog catalog, String newName) {
        // The Album takes the folder's path and the bucket id of its first item, so the folder
        // must hold at least one item.
        Album album = new Album();
        album.path = catalog.path;
        album.bucketId = catalog.items.get(0).bucketId;
        cancelCurrentTask();
        // Only the last path segment of the accepted value goes to the task. For example,
        // "/sdcard/DCIM/Trip" becomes "Trip".
        currentTask = new RenameFolderTask("TAG_RENAME_FOLDER", album, new File(newName).getName());
        currentTask.setListener(this);
        currentTask.start();
    }

    private void openSearch() {
        Intent intent = new Intent(context, SearchActivity.class);
        startActivitySafely(intent);
    }


    //喜欢
    private void likeSelected() {
        // Like needs at least one selection. Unlike move or share, it does not check the mode tag.
        if (selectedCount > 0) {
            likeMedias();
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    protected void likeMedias() {
        cancelCurrentTask();
        // The task gets the full list plus the count. Its progress reports a single percent value,
        // handled in onTaskProgress.
        currentTask = new LikeMediaTask("TAG_LIKE_MEDIAS", mediaItems, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    //移动到
    final void moveMedias(String folder) {
        cancelCurrentTask();
        // The same list and count handling as like, with the target folder added. onTaskFinish
        // then refreshes the views and, if resultCount is above 0, refreshes the activity with
        // true.
        currentTask = new MoveMediaTask("move_medias", mediaItems, folder, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    //复制到
    final void copyMedias(String folder) {
        cancelCurrentTask();
        currentTask = new CopyMediaTask("copy_medias", mediaItems, folder, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    //打开主菜单
    final void openMainMenu() {
        // Assumes the host is a MainActivity and hands the left-icon browse action to its
        // clearState.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.clearState();
    }

    /**
     * Fetches the current list, and if it is null or empty shows the empty view and returns before
     * setupListView. Otherwise it makes the right grid visible again and refreshes the adapters,
     * which fetch the list once more.
     */
    final void reloadData() {
        if (isCatalog) {
            catalogs = MediaDataManager.getInstance().getCatalogs();
        } else {
            mediaItems = MediaDataManager.getInstance().getAllMedia();
        }
        if (isCatalog) {
            if (catalogs == null || catalogs.isEmpty()) {
                showEmptyView();
                return;
            }
        } else {
            if (mediaItems == null || mediaItems.isEmpty()) {
                showEmptyView();
                return;
            }
        }
        setupListView();
        refreshAdapters();
    }

    //分享到
    private void shareSelected() {
        // Share works only in select mode and stops above 500 selected items. Share targets are
        // looked up for a single item or for several, and one file URI is built per selected item.
        // For example, 3 selected photos give 3 URIs passed to the share dialog.
        if ("cancle".equals(tvRight.getTag())) {
            if (selectedCount > 0) {
                if (selectedCount > 500) {
                    ToastUtils.show(context, R.string.tip_share_more);
                    return;
                }
                List<ShareTarget> targetList = ShareUtil.getShareTargets(context, selectedCount == 1);
                if (targetList.isEmpty()) {
                    ToastUtils.show(context, R.string.tip_no_share);
                    return;
                }
                ArrayList<Uri> imageUris = new ArrayList<>();
                for (MediaItem item : mediaItems) {
                    if (item.selected) {
                        imageUris.add(Uri.fromFile(new File(item.path)));
                    }
                }
                waitDialog.showShareDialog(targetList, imageUris);
            } else {
                ToastUtils.show(context, R.string.tip_select_one);
            }
        }
    }

    /**
     * The parameter hides the mediaItems field. In catalog mode every given item counts and the
     * first one is the dialog's preview. In media mode only selected items count and the first
     * selected one is the preview. Items with mediaType 1 go to videoCount and all others to
     * photoCount, so 2 of type 1 and 3 others give 2 and 3. With no selected item, media stays
     * null and no dialog appears.
     */
    private void showDeleteConfirm(List<MediaItem> mediaItems) {
        if ("cancle".equals(tvRight.getTag())) {
            if (selectedCount > 0) {
                MediaItem media = null;
                int videoCount = 0;
                int photoCount = 0;
                if (isCatalog) {
                    media = mediaItems.get(0);
                    for (MediaItem item : mediaItems) {
                        if (item.mediaType == 1) {
                            videoCount++;
                        } else {
                            photoCount++;
                        }
                    }
                } else {
                    for (MediaItem item : mediaItems) {
                        if (item.selected) {
                            if (media == null) {
                                media = item;
                            }
                            if (item.mediaType == 1) {
                                videoCount++;
                            } else {
                                photoCount++;
                            }
                        }
                    }
                }
                if (media != null) {
                    waitDialog.showDeleteDialog(videoCount, photoCount, media, false, false, new LoadingDialog2.ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean option, Object param) {
                            deleteMedias(mediaItems);
                        }
                    });
                }
            } else {
                ToastUtils.show(context, R.string.tip_select_one);
            }
        }
    }

    /**
     * Cancels and forgets the tracked task. It does nothing when none is running. The cancel
     * button of the progress dialog opened in onTaskStart also calls this.
     */
    final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    //删除图片列表中的图片
    private void deleteMedias(List<MediaItem> mediaItems) {
        cancelCurrentTask();
        // The delete task is told whether the items came from folders, and it receives the same
        // list the confirm dialog counted.
        currentTask = new DeleteMediaTask("del_medias", isCatalog, mediaItems, selectedCount);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * The MainActivity transition flag is set from the tag before it flips: true when entering
     * select mode, false when leaving. In catalog mode, entering turns on adapter selection and
     * shows the folder toolbar. Leaving clears every folder's flag and restores browse controls.
     * In media mode, entering turns ivLeft into a select-all toggle and installs the grid's
     * selection listener. Leaving zeroes the count, restores the arrange listener and clears every
     * item's selection.
     */
    private void toggleEditMode() {
        ((MainActivity) getActivity()).setTransitionActive("edit".equals(tvRight.getTag()));
        if (isCatalog) {
            if ("edit".equals(tvRight.getTag())) {
                tvRight.setTag("cancle");
                tvRight.setText(R.string.btn_cancel);
                catalogAdapter.setSelectMode(true);
                catalogAdapter.notifyDataSetChanged();
                ViewAnimUtils.hideView(context, layoutFooter);
                ViewAnimUtils.showView(context, layout_catalog_tooler);
                iv_label.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
            } else {
                // All flags are cleared before updateCatalogButtons runs at the end of this
                // method. That call then finds zero selected and leaves rename and delete in their
                // disabled look with renameDisabled true, overriding the icon set just below.
                for (Catalog catalog : catalogs) {
                    catalog.selected = false;
                }
                iv_rename.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
                tv_rename.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
                layout_catalog_rename.setClickable(true);
                tvRight.setTag("edit");
                tvRight.setText(R.string.title_edit);
                iv_label.setVisibility(View.VISIBLE);
                catalogAdapter.setSelectMode(false);
                catalogAdapter.notifyDataSetChanged();
                ViewAnimUtils.hideView(context, layout_catalog_tooler);
                ViewAnimUtils.showView(context, layoutFooter);
                iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
                if (catalogs != null && !catalogs.isEmpty()) {
                    ivLeft.setVisibility(View.VISIBLE);
                }
            }
            updateCatalogButtons();
        } else {
            if ("edit".equals(tvRight.getTag())) {
                tvRight.setTag("cancle");
                tvRight.setText(R.string.btn_cancel);
                updateSelectionTitle();
                ViewAnimUtils.hideView(context, layoutFooter);
                ViewAnimUtils.showView(context, layout_album_tooler);
                iv_label.setVisibility(View.GONE);
                ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
                ivLeft.setTag("none");
                // The tag drives this toggle: "none" selects everything, and "all" (set by
                // updateSelectionTitle when everything is chosen) clears everything.
                ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = ivLeft.getTag();
                        boolean allSelect = "none".equals(tag) ? true : false;
                        setAllSelected(allSelect);
                    }
                });
                gridView.setSelect(true);
                // onSelectionChanged returns at once in select mode, then the count moves by one.
                // For example, 2 selected with one deselected gives 1, and the title shows the
                // count of 1.
                gridView.setOnChangeListener(new GridViewWithHeaderAndFooter.OnSelectChangeListener() {
                    @Override
                    public void onSelectChange(int position, MediaItem item, boolean selected) {
                        MediaFragment.this.onSelectionChanged(position);
                        selectedCount += selected ? 1 : -1;
                        updateSelectionTitle();
                    }
                });
            } else {
                // The count is zeroed here and again by setAllSelected(false) at the end. That
                // later call skips the title update because the tag is already "edit".
                selectedCount = 0;
                tvRight.setTag("edit");
                tvRight.setText(R.string.btn_select);
                if (layout_album_tooler.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideView(context, layout_album_tooler);
                }
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            layout_album_more_tooler_root.setVisibility(View.GONE);
                        }
                    });
                }
                if (mediaItems != null && !mediaItems.isEmpty()) {
                    ivLeft.setVisibility(View.VISIBLE);
                }
                ViewAnimUtils.showView(context, layoutFooter);
                updateTitle();
                iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
                iv_label.setVisibility(View.VISIBLE);
                ivLeft.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
                ivLeft.setOnClickListener(new ArrangeClickListener(this));
                gridView.setSelect(false);
                gridView.setOnChangeListener(null);
                setAllSelected(false);
            }
        }
    }

    /**
     * An empty list returns before gridAdapter is touched. Otherwise gridAdapter must already
     * exist. Each item's lastSelected is also cleared, and the count becomes the list size or 0,
     * for example 10 items selected gives 10.
     */
    private void setAllSelected(boolean select) {
        if (mediaItems.isEmpty()) {
            return;
        }
        for (MediaItem item : mediaItems) {
            item.selected = select;
            item.lastSelected = null;
        }
        selectedCount = select ? mediaItems.size() : 0;
        if ("cancle".equals(tvRight.getTag())) {
            updateSelectionTitle();
        }
        gridAdapter.notifyDataSetChanged();
    }

    public boolean onSelectionChanged(int position) {
        // For an in-range position this always ends in select mode. From "cancle" it returns at
        // once, so toggleEditMode runs its entry path only from "edit". The method returns
        // true in every case.
        if (position >= POSITION_START && position <= (POSITION_START + mediaItems.size() - 1)) {
            if ("cancle".equals(tvRight.getTag())) {
                return true;
            }
            if ("edit".equals(tvRight.getTag())) {
                toggleEditMode();
            }
        }
        return true;
    }

    //item点击事件
    public void onMediaItemClick(int position, final View view) {
        // The fast-click guard runs first, then positions outside the item range are dropped. In
        // browse mode, images open the pager at index position - 4, so position 6 opens index 2.
        // Other items go to playVideo, with a toast if it returns false. In select mode a click
        // does nothing here.
        if (MediaUtils2.isFastClick())
            return;
        if (position < POSITION_START || position > POSITION_START + mediaItems.size() - 1) {
            return;
        }
        MediaItem item = gridAdapter.getItemAt(position);
        if ("edit".equals(tvRight.getTag())) {
            if (item.isImage()) {
                Intent intent = new Intent(context, MediaPagerActivity.class);
                intent.putExtra("position", position - POSITION_START);
                ViewAnimUtils.startActivityWithAnim(getActivity(), view, position, intent);
            } else if (!MediaUtils2.playVideo(item.path)) {
                ToastUtils.show(context, R.string.tip_play_error);
            }
        } else if ("cancle".equals(tvRight.getTag())) {
        }
    }

    @OnItemLongClick(R.id.catalogView)
    public boolean onCatalogItemLongClick(int position) {
        if (position < POSITION_CATALOG_MIN || position > POSITION_CATALOG_MIN + catalogs.size() - 1) {
            return true;
        }
        if ("edit".equals(tvRight.getTag())) {
            Catalog catalog = catalogAdapter.getItemAt(position);
            catalog.selected = !catalog.selected;
            toggleEditMode();
        }
        updateCatalogButtons();
        return true;
    }

    //单击相册时触发的动作
    @OnItemClick(R.id.catalogView)
    public void onCatalogItemClick(int position) {
        if (position < POSITION_CATALOG_MIN || position > POSITION_CATALOG_MIN + catalogs.size() - 1) {
            return;
        }
        Catalog catalog = catalogAdapter.getItemAt(position);
        if ("edit".equals(tvRight.getTag())) {
            Intent intent = new Intent(context, MediaCatalogActivity.class);
            intent.putExtra("position", position - POSITION_CATALOG_MIN);
            intent.putExtra("bucketId", catalog.items.get(0).bucketId);
            // the folder screen's title and count (MediaCatalogActivity reads them with the bucket id)
            intent.putExtra("bucketDisplayName", catalog.name);
            intent.putExtra("size", catalog.items.size());
            startActivity(intent);
        } else if ("cancle".equals(tvRight.getTag())) {
            catalog.selected = !catalog.selected;
            catalogAdapter.notifyDataSetChanged();
            updateCatalogButtons();
        }
    }

    /**
     * The number of selected folders decides the state. With 0, rename and delete both look
     * disabled. With exactly 1, both look enabled. With 2 or more, rename is disabled and delete
     * stays enabled. Only exactly one selected folder clears renameDisabled.
     */
    public void updateCatalogButtons() {
        if (catalogs == null || catalogs.isEmpty()) {
            return;
        }
        int checked = 0;
        for (Catalog catalog : catalogs) {
            if (catalog.selected) {
                checked++;
                selectedCatalog = catalog;
            }
        }
        if (checked == 0) {
            iv_rename.setImageResource(R.drawable.btn_nameun);
            tv_rename.setTextColor(getResources().getColor(R.color.tab_normal));
            iv_catalog_del.setImageResource(R.drawable.btn_delun);
            tv_catalog_del.setTextColor(getResources().getColor(R.color.tab_normal));
            renameDisabled = true;
        } else if (checked == 1) {
            iv_rename.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
            tv_rename.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            iv_catalog_del.setImageResource(R.drawable.btn_tool_del);
            tv_catalog_del.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            renameDisabled = false;
        } else {
            iv_rename.setImageResource(R.drawable.btn_nameun);
            tv_rename.setTextColor(getResources().getColor(R.color.tab_normal));
            iv_catalog_del.setImageResource(R.drawable.btn_tool_del);
            tv_catalog_del.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            renameDisabled = true;
        }
    }

    //按选中数目更新标题和工具栏图标
    final void updateSelectionTitle() {
        // With nothing chosen, the title asks for a selection and the toolbar icons are greyed
        // out. Otherwise the title shows the count. ivLeft reads "all" only when the count equals
        // the list size, so 10 of 10 gives "all" and its next click clears everything, while 9 of
        // 10 gives "none".
        if (selectedCount == 0) {
            tvTitle.setText(R.string.text_please);
            ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
            ivLeft.setTag("none");
            iv_more.setImageResource(R.drawable.btn_moreun);
            iv_like.setImageResource(R.drawable.btn_tablikeun);
            iv_del.setImageResource(R.drawable.btn_delun);
        } else {
            tvTitle.setText(getString(R.string.text_chosed_num, selectedCount));
            if (selectedCount == mediaItems.size()) {
                ivLeft.setImageResource(isCompact ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
                ivLeft.setTag("all");
            } else {
                ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
                ivLeft.setTag("none");
            }
            iv_more.setImageResource(isCompact ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
            iv_like.setImageResource(isCompact ? R.drawable.btn_tablike_white : R.drawable.btn_like);
            iv_del.setImageResource(R.drawable.btn_tool_del);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the injected views. viewCreated then stops setUserVisibleHint from loading,
        // and the observer is removed so manager changes no longer reach this fragment.
        ButterKnife.reset(this);
        viewCreated = false;
        MediaDataManager.getInstance().deleteObserver(this);
    }

    /**
     * 是否隐藏开界面选择模式
     **/
    @Override
    public boolean isSelectMode() {
        // Returns true when this fragment handled the request: it dismissed the popup, closed the
        // overlay or left select mode. It returns false only in browse mode with no overlay
        // showing, after unregistering as observer.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        // The overlay is checked before the mode, so the first call closes the overlay and keeps
        // select mode, and only a second call leaves it.
        if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layout_album_more_tooler_root.setVisibility(View.GONE);
                }
            });
            ViewAnimUtils.showView(context, layout_album_tooler);
        } else if ("edit".equals(tvRight.getTag())) {
            MediaDataManager.getInstance().deleteObserver(this);
            return false;
        } else {
            toggleEditMode();
        }
        return true;
    }

    /**
     * Re-fetches the manager's list each time. The folder adapter is built once and later given
     * new items, and it is set on the grid on every call. The media path goes through
     * setupGridAdapter.
     */
    private void refreshAdapters() {
        if (isCatalog) {
            catalogs = MediaDataManager.getInstance().getCatalogs();
            if (catalogs == null || catalogs.isEmpty()) {
                showEmptyView();
            } else {
                if (catalogAdapter == null) {
                    catalogAdapter = new CatalogAdapter(context, catalogs);
                } else {
                    catalogAdapter.setItems(catalogs);
                }
                catalogView.setAdapter(catalogAdapter);
                catalogAdapter.notifyDataSetChanged();
            }
        } else {
            mediaItems = MediaDataManager.getInstance().getAllMedia();
            if (mediaItems == null || mediaItems.isEmpty()) {
                showEmptyView();
            } else {
                setupGridAdapter();
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    //gridView布局
    final void setupGridAdapter() {
        // The GridItemListener is attached only when the adapter is first built. The grid gets the
        // adapter only while it has none, so later lists reach it through setItems alone.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(context, mediaItems);
            gridAdapter.setListener(new GridItemListener(this));
        } else {
            gridAdapter.setItems(mediaItems);
        }
        if (gridView != null && gridView.getAdapter() == null) {
            gridView.setAdapter(gridAdapter);
        }
    }

    private void startLoadTask() {
        LoadTask task = new LoadTask(this);
        task.execute();
    }

    /**
     * The null check covers calls after onDestroyView reset the views. Select mode is left first
     * if active. Both grids are hidden and the take-photo listener is attached again on each call.
     */
    final void showEmptyView() {
        if (layout_empty != null) {
            layout_empty.setVisibility(View.VISIBLE);
            if ("cancle".equals(tvRight.getTag())) {
                toggleEditMode();
            }
            gridView.setVisibility(View.GONE);
            catalogView.setVisibility(View.GONE);
            btn_takephoto.setOnClickListener(new TakePhotoClickListener(this));
        }
    }

    @Override
    public void onTaskStart(String tag) {
        // Zeroing resultCount means a task that never reports progress finishes with 0. The
        // confirm dialog shown here doubles as the cancel control for the running task.
        resultCount = 0;
        waitDialog.showConfirm(new LoadingDialog2.ConfirmCallback() {
            @Override
            public void onConfirm(boolean option, Object data) {
                cancelCurrentTask();
            }
        }, null, false);
    }

    @Override
    public void onTaskProgress(String tag, Object... params) {
        if ("del_medias".equals(tag) || "copy_medias".equals(tag) || "move_medias".equals(tag) || "TAG_RENAME_FOLDER".equals(tag)) {
            // params[0] is the progress percent, 100 at the end. params[1] is the count that
            // onTaskFinish reads later. Both are unboxed as Integer, so any other type throws
            // ClassCastException.
            int progress = (int) params[0];
            resultCount = (int) params[1];
            waitDialog.setProgress(progress);
            if (progress == 100) {
                LogUtils.debug("dev_trace", "waittingdialog dismiss at >>" + System.currentTimeMillis());
            }
            if (resultCount > 0) {
            }
        } else if ("TAG_LIKE_MEDIAS".equals(tag)) {
            // The like task reports only a percent, so resultCount stays at the 0 set by
            // onTaskStart.
            int likeProgress = (int) params[0];
            waitDialog.setProgress(likeProgress);
        }
    }

    @Override
    public void onTaskFinish(String tag) {
        // After a delete, the task's count replaces selectedCount. In catalog mode a result of 0
        // removes every selected folder from catalogs before the grid is notified.
        if ("del_medias".equals(tag)) {
            selectedCount = resultCount;
            if (isCatalog) {
                if (selectedCount == 0) {
                    Iterator<Catalog> iterator = catalogs.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().selected) {
                            iterator.remove();
                        }
                    }
                }
                catalogAdapter.notifyDataSetChanged();
                if (catalogs == null || catalogs.isEmpty()) {
                    showEmptyView();
                    toggleEditMode();
                }
            } else {
                LogUtils.debug("dev_trace", "refresh ui at >>" + System.currentTimeMillis());
                gridAdapter.notifyDataSetChanged();
                updateSelectionTitle();
                if (mediaItems == null || mediaItems.isEmpty()) {
                    showEmptyView();
                    toggleEditMode();
                }
            }
        } else if ("move_medias".equals(tag) || "copy_medias".equals(tag)) {
            // Move and copy use the same count and folder-removal rule as delete. They also close
            // the wait dialog here.
            selectedCount = resultCount;
            if (isCatalog) {
                if (selectedCount == 0) {
                    Iterator<Catalog> iterator = catalogs.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().selected) {
                            iterator.remove();
                        }
                    }
                }
                catalogAdapter.notifyDataSetChanged();
            } else {
                gridAdapter.notifyDataSetChanged();
                updateSelectionTitle();
            }
            waitDialog.dismiss();
        } else if ("TAG_LIKE_MEDIAS".equals(tag)) {
            ToastUtils.show(context, R.string.tip_liked);
            gridAdapter.notifyDataSetChanged();
        } else if ("TAG_RENAME_FOLDER".equals(tag)) {
            // For a rename, any count above 0 shows the failure toast before the folder list is
            // rebuilt.
            if (resultCount > 0) {
                ToastUtils.show(context, R.string.txt_operation_failure);
            }
            // the task re-read the library: the folders are listed again under their new names
            reloadData();
        }
        // Runs for every tag, including like and rename, so a finished task flips the mode once
        // more after the branch above.
        toggleEditMode();
        if ("del_medias".equals(tag)) {
            if (resultCount > 0) {
                // Only a delete that reports a count above 0 refreshes the activity, with false.
                // Copy and move pass true.
                RefreshUtils.refresh(getActivity(), false);
            }
        } else if ("copy_medias".equals(tag) || "move_medias".equals(tag)) {
            if (resultCount > 0) {
                RefreshUtils.refresh(getActivity(), true);
            }
        }
    }

    @Override
    public void onTaskCancel(String tag) {
        // A cancelled task also flips the mode, just like a finished one.
        toggleEditMode();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Observer callback from MediaDataManager. It acts only while the fragment is paused: it
        // clears the MediaUtils update handler and posts an UpdateRunnable. While resumed, the
        // call only logs.
        LogUtils.info(TAG, "update:" + this);
        if (!isResumed) {
            MediaUtils.setUpdateHandler(null);
            refreshHandler.post(new UpdateRunnable(this));
        }
    }

    //添加标签对话框
    private void showAddLabelDialog() {
        // Select mode and at least one selection are required. This fragment is passed as the
        // LabelCallback, so the dialog's choices come back to onLabelSelected or onCreateLabel.
        if ("cancle".equals(tvRight.getTag())) {
            if (selectedCount > 0) {
                waitDialog.showLabelDialog(context, this);
            } else {
                ToastUtils.show(context, R.string.tip_select_one);
            }
        }
    }

    //选择一个标签
    @Override
    public void onLabelSelected(String label) {
        // Only names that StringUtils.isLegal accepts are applied. Anything else produces a toast
        // and changes nothing.
        if (StringUtils.isLegal(label)) {
            addLabelToSelected(label);
        } else {
            ToastUtils.show(context, R.string.txt_illegal_char);
        }
    }

    //创建标签
    @Override
    public void onCreateLabel() {
        // The result is read when the dialog is dismissed. Only a confirmed, non-empty name goes
        // on, and it passes through onLabelSelected for the same legality check.
        LableEditDialog dialog = new LableEditDialog(context, "");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String name = ((LableEditDialog) dialog).confirmed ? ((LableEditDialog) dialog).label : null;
                if (!TextUtils.isEmpty(name)) {
                    onLabelSelected(name);
                }
            }
        });
        dialog.show();
    }

    //为设定标签
    final void addLabelToSelected(String label) {
        // Each selected item gets a LabelItem built from its id, the label, 0 and the screen
        // centre. For example, a 1080x1920 screen gives 540 and 960.
        int[] screenSize = ScreenUtil.getScreenSize(context);
        for (MediaItem item : mediaItems) {
            if (item.selected) {
                ImageFileDeleter.saveLabel(new LabelItem(item.id, label, 0, screenSize[0] / 2, screenSize[1] / 2));
                // Flags are cleared item by item, but selectedCount is not lowered here. The final
                // toggleEditMode, run from select mode, zeroes it.
                item.selected = false;
            }
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout_album_more_tooler_root.setVisibility(View.GONE);
            }
        });
        // The footer is shown here and toggleEditMode shows it again when it leaves select mode.
        ViewAnimUtils.showView(context, layoutFooter);
        ToastUtils.show(context, R.string.complete_add_label);

        toggleEditMode();
    }
}
