/*
 * Shows the device's photo albums in a pull list with a collapsing tab header above it, lets the
 * user select albums to rename or delete, and opens other screens from taps. LoadFoldersTask reads
 * albums and refills the shared folders list, then calls refreshData, which either shows the list
 * (adapter plus tabs) or shows the loading dialog and starts another load, depending on
 * dataLoaded. Selection lives in each Album's selected flag; updateSelectionState turns those
 * flags into the look of the bottom tools and into selectedFolder. Rename and delete run as
 * pendingTask and report back through the TaskListener callbacks, matched by tag. Scroll callbacks
 * turn the list offset into a 0..1 progress that applyScrollProgress uses to shrink the tabs and
 * fade the logo.
 */
package com.torrorex.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.LikeActivity;
import com.torrorex.photo.activity.LockActivity;
import com.torrorex.photo.activity.MediaCatalogActivity;
import com.torrorex.photo.activity.RecentAddActivity;
import com.torrorex.photo.activity.RecentLookActivity;
import com.torrorex.photo.activity.RecycleActivity;
import com.torrorex.photo.activity.SearchActivity;
import com.torrorex.photo.adapter.PhotoAdapter;
import com.torrorex.photo.util.LocaleUtils;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.task.DeleteMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RenameFolderTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ScreenUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.CustomRelativeLayout;
import com.torrorex.photo.view.MyHorizontalScrollView;
import com.torrorex.photo.view.PullListView;
import com.torrorex.photo.view.TabPullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, as the listener for rename and delete tasks, and
 * as the adapter's item listener; the page-change and header-scroll callbacks have empty bodies.
 */
public class FolderFragment extends BaseFragment implements View.OnClickListener ,
        PhotoTask.TaskListener , PhotoAdapter.OnItemActionListener, MyHorizontalScrollView.PageChangeListener ,
        TabPullListView.OnHeaderViewScrollStateChangedListener {

    /**
     * In MODE_EDIT the bottom tools are shown and an item tap toggles its selection instead of
     * opening the album.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    /**
     * All fields below are filled by FolderFragment$$ViewInjector in onCreateView and are null
     * before it runs.
     */
    @InjectView(R.id.root_layout)
    CustomRelativeLayout mRootLayout;
    @InjectView(R.id.layout_title)
    View mTitleLayout;
    @InjectView(R.id.bottom_folder_tools_layout)
    View mBottomFolderToolsLayout;
    @InjectView(R.id.layout_catalog_rename)
    View mFolderRenameView;
    @InjectView(R.id.iv_rename)
    ImageView mFolderRenameIV;
    @InjectView(R.id.tv_rename)
    TextView mFolderRenameTV;
    @InjectView(R.id.layout_catalog_del)
    View mFolderDelView;
    @InjectView(R.id.iv_catalog_del)
    ImageView mFolderDelIV;
    @InjectView(R.id.tv_catalog_del)
    TextView mFolderDelTV;
    @InjectView(R.id.empty_view_stub)
    ViewStub mEmptyViewStub;

    @InjectView (R.id.iv_left)
    ImageView mLeftIV;
    @InjectView(R.id.title_iv)
    ImageView mTitleIV;
    @InjectView(R.id.iv_label)
    ImageView mSearchIV;
    @InjectView(R.id.edit_tv)
    TextView mEditStatusTV;

    @InjectView(R.id.lv_home)
    TabPullListView lv_home;

    /**
     * One dialog instance serves as loading indicator, rename prompt, delete confirmation and task
     * progress.
     */
    private LoadingDialog2 dialog;
    private PhotoAdapter adapter;
    /**
     * loadTask reads albums and pendingTask renames or deletes; each is cancelled before it is
     * replaced.
     */
    private PhotoTask loadTask;
    private PhotoTask pendingTask;

    private final int MSG_INIT_TABS = 1024;
    private final int MSG_REFRESH_TABS = 1025;
    private Handler handler = new FolderHandler(this);

    /**
     * refreshData shows the list when this is true and starts a load when it is false; it is
     * cleared whenever AppStateUtils reports the Main page as changed.
     */
    private boolean dataLoaded = false;
    /**
     * Refilled in place by LoadFoldersTask rather than replaced, so the list object passed to the
     * adapter remains the fragment's list.
     */
    List<Album> folders = new ArrayList<>();
    private int editMode = MODE_NORMAL;
    /**
     * Overwritten by each progress report, read in onTaskFinish, and zeroed when a task starts and
     * after it finishes.
     */
    private int failureCount;
    /**
     * Non-null only while exactly one album is selected, as set by updateSelectionState;
     * renameSelected depends on it.
     */
    Album selectedFolder = null;

    /**
     * Created with a null tag and no listener is set on it here, so its result arrives only
     * through onPostExecute.
     */
    private class LoadFoldersTask extends PhotoTask {

        private List<Album> albumList;

        public LoadFoldersTask(String tag) {
            super(tag);
        }

        /**
         * Albums are read here; the list is cleared and refilled in onPostExecute rather than
         * replaced, so the field keeps one instance across loads. An empty or null result leaves
         * it empty.
         */
        @Override
        protected void runInBackground() {
            albumList = MediaUtils.loadAlbums();
        }

        /**
         * dataLoaded is set before refreshData runs; otherwise refreshData would see stale data,
         * show the dialog and start yet another load, repeating forever.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (folders == null) {
                folders = new ArrayList<Album>();
            } else {
                folders.clear();
            }
            if (albumList != null && !albumList.isEmpty()) {
                folders.addAll(albumList);
            }
            dataLoaded = true;
            refreshData();
            // Fires after every load, so the host also hears about the empty state on the first
            // load.
            if (listener != null) {
                listener.onEmptyStateChanged(folders == null || folders.isEmpty());
            }
        }
    }

    int columnCount;
    int[] screenSize;
    /**
     * Arguments are an empty Bundle; nothing is read back from them in this class.
     */
    public static FolderFragment newInstance() {
        FolderFragment instance = new FolderFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    public FolderFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new LoadingDialog2(context);
        // Sum of the tabs and title heights in pixels; for example, 120 px tabs and 96 px title
        // give 216.
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.hd_tabs_height) + context.getResources().getDimensionPixelSize(R.dimen.hd_title_height);
        columnCount = MediaUtils2.getColumnCount();
        screenSize = ScreenUtil.getScreenSize(context);
    }

    /**
     * Order matters: injection must come before any field use, and the first refreshData finds
     * dataLoaded false, so it shows the dialog and starts the initial load. loadContent then
     * applies theme colours to the views that were just bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.folder_fragment_layout_2, container, false);
        ButterKnife.inject(this, rootView);

        mLeftIV.setOnClickListener(this);
        mSearchIV.setOnClickListener(this);
        mEditStatusTV.setOnClickListener(this);
        lv_home.setOnHeaderViewScrollStateChangedListener(this);

        // Clearing the Main changed flag here keeps onResume, which runs right after view
        // creation, from starting a second load that would cancel the first.
        AppStateUtils.setChanged(PageId.Main, false);
        refreshData();
        loadContent();
        return rootView;
    }

    /**
     * Chooses among four logos by whether the locale is Chinese and by isCompact, which selects
     * the white variants.
     */
    private void updateLogo() {
        int logoRes = LocaleUtils.isChinese() ? isCompact ? R.drawable.logocn_white : R.drawable.logocn :
                isCompact ? R.drawable.logoen_white : R.drawable.logoen;
        mTitleIV.setImageResource(logoRes);
    }

    /**
     * Created in setupTabs; applyScrollProgress and the scroll listener dereference these, so they
     * can only run after setupTabs.
     */
    private TabPullListView.TabContainer tabHeader;
    private RelativeLayout.LayoutParams tabLayoutParams;

    /**
     * All tab metrics are pixel values read from dimension resources in setupTabs.
     */
    private float tabsHeight = 0;                   //Tab头部高度
    private float tabsTopOffset = 0;                //顶部偏移量
    private float tabsSize = 0;                     //Tab每个Item占用高度
    private float tabsFullWidth = 0;                //收起状态下Tab的总宽度
    private float tabsAvailableWidth = 0;           //Tab可用宽度（屏幕宽度减去左右边距）

    private float titleHeight = 0;                  //头部Title高度
    private float minTopMargin = 0;                 //Tab最小顶部间距
    /**
     * Last offset handed to the progress calculation; onScroll skips applyScrollProgress while the
     * offset is unchanged.
     */
    private float lastScrollOffset = 0;             //最后滚动偏移量

    int headerHeight;               //Tabs + Title高度
    int firstVisiblePosition = 0;   //第一个可见位置
    int firstVisibleTop = 0;        //列表的Top

    /**
     * Records the list's first visible position and its own top edge, or zeroes both when the view
     * was never bound.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (lv_home != null) {
            firstVisiblePosition = lv_home.getFirstVisiblePosition();
            firstVisibleTop = lv_home.getTop();
        } else {
            firstVisiblePosition = 0;
            firstVisibleTop = 0;
        }
    }

    /**
     * Reloads only when other code has marked the Main page changed, for example the camera pull
     * or a rename or delete task; until the new load finishes, the content counts as stale.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppStateUtils.isChanged(PageId.Main)) {
            dataLoaded = false;
            startLoad();
        }
    }

    /**
     * Runs on every showFolders. Derived sizes: collapsed width is four tab items, e.g. 64 px
     * items give 256; available width is screen width minus both side margins, e.g. 1080 - 2*24 =
     * 1032; minTopMargin centres a tab item inside the title height less the tabs' top inset, e.g.
     * (96 - 64)/2 - 8 = 8.
     */
    private void setupTabs() {
        tabsHeight = getResources().getDimension(R.dimen.hd_tabs_height);
        tabsTopOffset = getResources().getDimension(R.dimen.hd_tabs_top) + getResources().getDimension(R.dimen.hd_tabs_pad) + getResources().getDimension(R.dimen.hd_action_pad);
        tabsSize = getResources().getDimension(R.dimen.hd_tabs_size);

        tabsFullWidth = tabsSize * 4;
        tabsAvailableWidth = DisplayUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.hd_tabs_side) * 2;


        titleHeight = getResources().getDimension(R.dimen.hd_title_height);
        minTopMargin = (getResources().getDimension(R.dimen.hd_title_height) - getResources().getDimension(R.dimen.hd_tabs_size)) / 2 - getResources().getDimension(R.dimen.hd_tabs_top);

        // The tab header is placed in a container owned by the activity, not the fragment view;
        // emptying that container first keeps repeated calls from stacking several headers.
        tabHeader = lv_home.createTabContainer(false);
        // The header starts just below the title; the scroll listener later moves its top margin
        // between titleHeight and minTopMargin.
        tabLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tabLayoutParams.topMargin = (int) titleHeight;
        RelativeLayout tabsLayout = (RelativeLayout) ((Activity) context).findViewById(R.id.layout_title_tabs);
        tabsLayout.removeAllViews();
        tabsLayout.addView(tabHeader.rootView, tabLayoutParams);

        // Adapter and listeners are set again on each call, so FolderScrollListener's state starts
        // fresh every time.
        lv_home.setAdapter(adapter);
        lv_home.setTabClicker(new TabClickListener());
        lv_home.setOnScrollListener(new FolderScrollListener());    //滚动监听
        lv_home.setOnPullListener(new CameraPullListener());        //下拉监听
        lv_home.setFastScrollEnabled(false);

        // Posted with a 100 ms delay to the fragment's handler.
        handler.sendEmptyMessageDelayed(MSG_INIT_TABS, 100);
    }

    /**
     * Returns when not added, since LoadFoldersTask can finish after the fragment has been
     * detached.
     */
    private void refreshData() {
        if (!isAdded()) {
            return;
        }
        if (dataLoaded) {
            showFolders();
            dialog.dismiss();
        } else {
            dialog.show();
            startLoad();
        }
    }

    /**
     * The adapter is built once, on the first non-empty load; later loads only notify it because
     * the folders list was changed in place.
     */
    private void showFolders() {
        if (folders == null || folders.isEmpty()) {
            showEmptyView();
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new PhotoAdapter(context, folders, this);
            }
            adapter.notifyDataSetChanged();
            setupTabs();
        }
    }

    /**
     * Applies the theme to views that already exist; the empty view is themed only if it has been
     * inflated, otherwise showEmptyView colours its text when it first appears.
     */
    @Override
    public void loadContent() {
        if (isCompact) {
            mRootLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            mRootLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (emptyView != null) {
            applyThemeBackground(new View[]{emptyView});
            emptyText.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        }
        applyThemeBackground(new View[]{mBottomFolderToolsLayout});
        mFolderRenameIV.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
        mFolderRenameTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        mFolderDelTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        mLeftIV.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
        updateLogo();
        mSearchIV.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
        mEditStatusTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Leaves edit mode when it is active, and returns true only in that case.
     */
    @Override
    public boolean isSelectMode() {
        if (editMode == MODE_EDIT) {
            toggleEditMode();
            return true;
        }
        return false;
    }

    /**
     * Entering edit mode needs at least one album; otherwise it shows a toast and returns false
     * without notifying the host. Leaving clears every album's selected flag and restores the
     * rename control's normal look, which updateSelectionState may have dimmed. The host hears the
     * new mode in both directions.
     */
    public boolean toggleEditMode() {
        if (editMode == MODE_NORMAL) {
            if (folders == null || folders.isEmpty()) {
                ToastUtils.show(context, R.string.txt_photo);
                return false;
            }
            ViewAnimUtils.showView(context, mBottomFolderToolsLayout);
            if (adapter != null) {
                adapter.setSelectMode(true);
                adapter.notifyDataSetChanged();
            }
            editMode = MODE_EDIT;
            updateSelectionState();
            mEditStatusTV.setText(R.string.btn_cancle);
        } else if (editMode == MODE_EDIT) {
            ViewAnimUtils.hideView(context, mBottomFolderToolsLayout);
            if (folders != null && !folders.isEmpty()) {
                for (Album folder : folders) {
                    folder.selected = false;
                }
            }
            if (adapter != null) {
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
            }
            mFolderRenameIV.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
            mFolderRenameTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            editMode = MODE_NORMAL;
            mEditStatusTV.setText(R.string.title_edit);
        }
        if (listener != null) {
            listener.onEditModeChanged(editMode);
        }
        return true;
    }

    /**
     * Inflated lazily from mEmptyViewStub the first time the list turns out empty.
     */
    View emptyView;
    TextView emptyText;
    private Button takePhotoButton;

    /**
     * A ViewStub can be inflated only once, so the stub reference is dropped after inflating. When
     * neither the stub nor an inflated view is available it returns without showing anything. Edit
     * mode is left because nothing remains to select.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            if (mEmptyViewStub != null) {
                emptyView = mEmptyViewStub.inflate();
                mEmptyViewStub = null;
            }
            if (emptyView == null) {
                return;
            }
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            takePhotoButton = (Button) emptyView.findViewById(R.id.btn_takephoto);
            takePhotoButton.setOnClickListener(this);
        }
        emptyText.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        emptyView.setVisibility(View.VISIBLE);
        if (editMode != MODE_NORMAL) {
            toggleEditMode();
        }
    }

    /**
     * Cancels any running load before starting a new one, so at most one load task is referenced
     * at a time.
     */
    private void startLoad() {
        cancelLoad();
        loadTask = new LoadFoldersTask(null);
        loadTask.start();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    /**
     * Returns the negation of the root layout's isInHeader.
     */
    public boolean canGoBack() {
        return !mRootLayout.isInHeader();
    }

    /**
     * Implemented by the host activity; when it is not, listener stays null and every callback is
     * skipped.
     */
    public interface FolderCallbacks {
        void onHomeClicked();

        void onEditModeChanged(int mode);

        void onEmptyStateChanged(boolean isEmpty);
    }
    private FolderCallbacks listener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FolderCallbacks) {
            listener = (FolderCallbacks) activity;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Bound to the same two IDs that the injector gives click listeners to; dispatches on the view
     * ID.
     */
    @OnClick({ R.id.layout_catalog_rename, R.id.layout_catalog_del })
    void onNavigationFolderClick(View v) {
        switch (v.getId()) {
            case R.id.layout_catalog_del :
                deleteSelected();
                break;
            case R.id.layout_catalog_rename:
                renameSelected();
                break;
        }
    }

    /**
     * The take-photo button only marks the Main page changed when a camera exists, so the next
     * onResume reloads; without a camera it shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (listener != null) {
                    listener.onHomeClicked();
                }
                break;
            case R.id.iv_label:
                startActivitySafely(new Intent(context, SearchActivity.class));
                break;
            case R.id.btn_takephoto:
                if (MediaUtils2.hasCamera()) {
                    AppStateUtils.setChanged(PageId.Main, true);
                } else {
                    ToastUtils.show(context, R.string.tip_nocamera);
                }
                break;
            case R.id.edit_tv:
                toggleEditMode();
                break;

        }
    }

    /**
     * Counting stops at two because only zero, one or several selections matter. None: both tools
     * are dimmed. Exactly one: both are active and that album becomes selectedFolder. Several:
     * rename is dimmed, since it works on one album, and delete stays active. For example, with A
     * and B selected the loop breaks at B with count 2, and selectedFolder is set to null.
     */
    private void updateSelectionState() {     //更新可编辑Item状态
        if (folders == null || folders.isEmpty()) {
            return;
        }
        Album singleSelected = null;
        int selectCount = 0;
        for (Album f : folders) {
            if (f != null && f.selected) {
                singleSelected = f;
                selectCount++;
                if (selectCount > 1) {
                    break;
                }
            }
        }

        if (selectCount == 0) {
            mFolderRenameIV.setImageResource(R.drawable.btn_nameun);
            mFolderRenameTV.setTextColor(getResources().getColor(R.color.tab_normal));

            mFolderDelIV.setImageResource(R.drawable.btn_delun);
            mFolderDelTV.setTextColor(getResources().getColor(R.color.tab_normal));
            selectedFolder = null;
        } else if (selectCount == 1) {
            mFolderRenameIV.setImageResource(isCompact ? R.drawable.btn_name_white : R.drawable.btn_name);
            mFolderRenameTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));

            mFolderDelIV.setImageResource(R.drawable.btn_tool_del);
            mFolderDelTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            selectedFolder = singleSelected;
        } else {
            mFolderRenameIV.setImageResource(R.drawable.btn_nameun);
            mFolderRenameTV.setTextColor(getResources().getColor(R.color.tab_normal));

            mFolderDelIV.setImageResource(R.drawable.btn_tool_del);
            mFolderDelTV.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
            selectedFolder = null;
        }
    }

   /**
    * Needs exactly one selection. A missing name is filled from the file name of the album's path;
    * if it is still empty, it leaves edit mode and shows a toast instead of opening the dialog,
    * whose initial text is the album title.
    */
   private void renameSelected() {
        if (selectedFolder == null) {
            ToastUtils.show(context, R.string.tip_select_one);
            return;
        }
        if (StringUtils.isEmpty(selectedFolder.name) && !StringUtils.isEmpty(selectedFolder.path)) {
            selectedFolder.name = StringUtils.getFileName(selectedFolder.path);
        }
        if (StringUtils.isEmpty(selectedFolder.name)) {
            toggleEditMode();
            ToastUtils.show(context, R.string.folder_path_empty);
            return;
        }

        dialog.showRenameDialog(new RenameCallback(this), null, false, selectedFolder.getTitle());


    }

    /**
     * Unlike updateSelectionState, counts every selected album without stopping early, because the
     * dialog receives the full count along with the first selected album.
     */
    private void deleteSelected() {
        if (folders == null || folders.isEmpty()) {
            return;
        }

        Album firstSelected = null;
        int selectCount = 0;
        for (Album f : folders) {
            if (f.selected) {
                selectCount++;
                if (selectCount == 1) {
                    firstSelected = f;
                }
            }
        }
        if (firstSelected == null || selectCount <= 0) {
            ToastUtils.show(context, R.string.tip_select_one);
        } else {
            dialog.showDeleteDialog(selectCount, firstSelected,
                    new DeleteCallback(this));
        }
    }

    /**
     * Only one rename or delete task runs at a time; any earlier one is cancelled first. The tag
     * must match the one checked in onTaskProgress and onTaskFinish.
     */
    private void deleteMedias(List<Album> folder) {                      //删除多媒体文件
        cancelPendingTask();
        pendingTask = new DeleteMediaTask("del_medias", folder);
        pendingTask.setListener(FolderFragment.this);
        pendingTask.start();
    }

    /**
     * Same single-task pattern as deleteMedias, under the rename tag.
     */
    protected void renameFolder(Album folder, String name) {     //重命名文件夹
        cancelPendingTask();
        pendingTask = new RenameFolderTask("TAG_RENAME_FOLDER", folder, name);
        pendingTask.setListener(FolderFragment.this);
        pendingTask.start();
    }

    /**
     * Clears the reference after cancelling, so onDestroyView does not touch a cancelled task.
     */
    final void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }


    /**
     * Handles both tags: resets the failure count and replaces any open dialog with the progress
     * view.
     */
    @Override
    public void onTaskStart(String tag) {                             //回调方法(执行Task)
        failureCount = 0;
        dialog.showProgress(new ProgressCallback(this), null, false);
    }

    /**
     * result[0] is the progress value passed to the dialog and result[1] the failure count so far;
     * both are cast to Integer without checks.
     */
    @Override
    public void onTaskProgress(String tag, Object... result) {
        if ("TAG_RENAME_FOLDER".equals(tag) || "del_medias".equals(tag)) { //重命名文件夹(获取进度) 删除多媒体文件(获取进度)
            int total = (Integer) result[0];
            failureCount = (Integer) result[1];
            dialog.setProgress(total);
        }
    }

    /**
     * Both branches clear the selection and reload when the task has marked the Main page changed;
     * a rename with failures shows a toast, and a delete with failures calls RefreshUtils.refresh.
     * toggleEditMode then flips the mode, which from MODE_EDIT returns to normal. failureCount is
     * zeroed last because the branches above read it.
     */
    @Override
    public void onTaskFinish(String tag) {
        if ("TAG_RENAME_FOLDER".equals(tag)) {                     //重命名文件
            if (failureCount > 0) {                                                 //失败(失败数量>0) 成功(可继续)
                ToastUtils.show(context, R.string.txt_operation_failure);
            }
            resetSelection();                                                       //重置选中(刷新数据)
            if (AppStateUtils.isChanged(PageId.Main)) {
                dataLoaded = false;
                startLoad();
            }
        } else if ("del_medias".equals(tag)) {
            resetSelection();                                                       //刷新数据
            if (AppStateUtils.isChanged(PageId.Main)) {
                dataLoaded = false;
                startLoad();
            }
            if (failureCount > 0) {
                RefreshUtils.refresh(getActivity(), false);
            }
        }
        toggleEditMode();
        failureCount = 0;                           //失败数量=0
    }

    /**
     * An empty list shows the empty view instead of clearing flags.
     */
    private void resetSelection() {
        if (folders == null || folders.isEmpty()) {
            showEmptyView();
        } else {
            for (Album f : folders) {
                f.selected = false;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The position is checked against folders, and the album is taken from folders rather than
     * from the argument. In edit mode the tap toggles selection; in normal mode it opens
     * MediaCatalogActivity with the position and the album's bucket fields.
     */
    @Override
    public void onItemClick(int position, Album folder) {
        if (folders == null || folders.isEmpty() || position < 0 || position >= folders.size()) {
            return;
        }
        Album selected = folders.get(position);
        if (editMode == MODE_EDIT) {
            selected.selected = !selected.selected;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateSelectionState();
        } else if (editMode == MODE_NORMAL) {
            Intent intent = new Intent(context, MediaCatalogActivity.class);
            intent.putExtra("from", 16);
            intent.putExtra("position", position);
            intent.putExtra("bucketId", selected.bucketId);
            intent.putExtra("bucketDisplayName", selected.bucketDisplayName);
            intent.putExtra("size", selected.size);
            startActivitySafely(intent);
        }
    }

    /**
     * Selection is set after toggleEditMode because that call already runs updateSelectionState
     * before any album is marked, so a second update is needed to enable the tools. Returns true
     * for any valid position, including in edit mode, where it changes nothing.
     */
    @Override
    public boolean onItemLongClick(int position, Album folder) {
        if (folders == null || folders.isEmpty() || position < 0 || position >= folders.size()) {
            return false;
        }
        if (editMode == MODE_NORMAL) {
            toggleEditMode();
            folders.get(position).selected = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateSelectionState();
        }
        return true;
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onHeaderScrollStateChanged(int position) {

    }

    @Override
    public void onTaskCancel(String tag) {

    }

    private void onScrollSettled() {}

    /**
     * A value of 0 means fully expanded and 1 fully collapsed. The logo alpha is 1 - value; the
     * items row width goes from tabsAvailableWidth down to tabsFullWidth, split into four equal
     * item widths. For example, 1032 and 256 at 0.5 give 1032 - 776*0.5 = 644, so each item is 161
     * px wide. Titles fade as the square of the reverse, reaching 0.25 at 0.5.
     */
    public void applyScrollProgress(float value) {
        float reverse = 1 - value;
        mTitleIV.setAlpha(reverse);

        ViewGroup.LayoutParams itemsParams = tabHeader.itemsLayout.getLayoutParams();
        itemsParams.width = (int) (tabsAvailableWidth - (tabsAvailableWidth - tabsFullWidth) * value);
        tabHeader.itemsLayout.requestLayout();
        LinearLayout.LayoutParams itemParams =
                new LinearLayout.LayoutParams(itemsParams.width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (TabPullListView.TabItemView iv : tabHeader.items) {
            iv.rootView.setLayoutParams(itemParams);
            iv.rootView.requestLayout();
        }

        for (TabPullListView.TabItemView iv : tabHeader.items) {
            iv.titleView.setAlpha(reverse * reverse);
            iv.backgroundView.setAlpha(reverse);
            iv.iconView.setAlpha(reverse);
        }

        lv_home.setTransitionProgress(value);
    }

    /**
     * Treats list positions 0 and 1 as the header zone; once the first visible position is beyond
     * them, the header is collapsed once and headerExpanded stops it from repeating.
     */
    class FolderScrollListener implements AbsListView.OnScrollListener {
        private boolean skipIdleSync = true;
        private boolean headerExpanded = true;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    onScrollSettled();
                    break;
                case SCROLL_STATE_IDLE: {
                    if (!skipIdleSync) {
                        skipIdleSync = true;
                        return;
                    }
                    View header = null;
                    int idx = absListView.getFirstVisiblePosition();
                    if (idx == 0) {
                        headerExpanded = true;
                        header = absListView.getChildAt(1);
                    } else if (idx == 1) {
                        headerExpanded = true;
                        header = absListView.getChildAt(0);
                    } else {
                        if (headerExpanded) {
                            applyScrollProgress(1);
                            tabLayoutParams.topMargin = (int) minTopMargin;
                            tabHeader.rootView.requestLayout();
                            onScrollSettled();
                            headerExpanded = false;
                        }
                        return;
                    }

                    float offset = 0;
                    if (header != null) {
                        offset = 0 - header.getTop();
                    }

                    if (offset == 1 || offset <= tabsSize / 2) {
                        absListView.smoothScrollToPositionFromTop(1, 0);
                    } else {
                        absListView.smoothScrollToPositionFromTop(1, (int) (0 - tabsHeight));
                    }
                    onScrollSettled();
                    break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(firstVisibleItem == 0){
                lv_home.setIsPullable(true);
            }else{
                lv_home.setIsPullable(false);
            }
            View header;
            float offset;
            float alpha;
            int idx = firstVisibleItem;
            if (idx == 0) {
                headerExpanded = true;
                header = view.getChildAt(1);
            } else if (idx == 1) {
                headerExpanded = true;
                header = view.getChildAt(0);
            } else {
                if (headerExpanded) {
                    headerExpanded = false;
                    applyScrollProgress(1);
                    tabLayoutParams.topMargin = (int) minTopMargin;
                    tabHeader.rootView.requestLayout();
                }
                return;
            }

            offset = 0;
            if (header != null) {
                offset = 0 - header.getTop();
            }
            if (offset <= 0) {
                offset = 0;
            }
            if (lastScrollOffset != offset) {
                lastScrollOffset = offset;
                if (offset <= 0) {
                    alpha = 0;
                } else if (offset > 0 && offset < tabsTopOffset) {
                    alpha = offset / tabsTopOffset;
                } else {
                    alpha = 1;
                }

                applyScrollProgress(alpha);
            }

            float topMargin = titleHeight - offset;
            if (topMargin < minTopMargin) {
                topMargin = minTopMargin;
            } else if (topMargin > titleHeight) {
                topMargin = titleHeight;
            }

            tabLayoutParams.topMargin = (int) topMargin;
            tabHeader.rootView.requestLayout();
        }
    }

    /**
     * Tab types 0 to 4 each log an event and open their own screen; any other type does nothing.
     * Type 1 also turns media scanning off on AppContext before opening the lock screen.
     */
    class TabClickListener implements TabPullListView.TabClicker {
        @Override
        public void onTabClicked(TabPullListView.TabItem tabItem) {
            if (tabItem != null) {
                Intent intent = null;
                switch (tabItem.tabType) {
                    case 0:    //喜爱
                        EventLogger.log("LikeActivity");
                        intent = new Intent(context, LikeActivity.class);
                        startActivitySafely(intent);
                        break;
                    case 1:     //加密
                        EventLogger.log("LockActivity");
                        AppContext.getInstance().setMediaScanning(false);
                        intent = new Intent(context, LockActivity.class);
                        startActivitySafely(intent);
                        break;
                    case 2:      //新增
                        EventLogger.log("RecentAddActivity");
                        intent = new Intent(context, RecentAddActivity.class);
                        startActivitySafely(intent);
                        break;
                    case 3:    //垃圾桶
                        EventLogger.log("RecycleActivity");
                        intent = new Intent(context, RecycleActivity.class);
                        startActivitySafely(intent);
                        break;
                    case 4:    //访问
                        EventLogger.log("RecentLookActivity");
                        intent = new Intent(context, RecentLookActivity.class);
                        startActivitySafely(intent);
                        break;
                }
            }
        }
    }

    /**
     * Same behaviour as the empty view's take-photo button.
     */
    class CameraPullListener implements PullListView.OnPullListener {
        @Override
        public void onPullTriggered() {
            if (MediaUtils2.hasCamera()) {
                AppStateUtils.setChanged(PageId.Main, true);
            } else {
                ToastUtils.show(context, R.string.tip_nocamera);
            }
        }
    }

    /**
     * Detaches this fragment from a running rename or delete task, without cancelling the task, so
     * its callbacks no longer reach the dropped views. emptyView is cleared so the next view
     * creation inflates from the newly bound stub.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingTask != null) {
            pendingTask.setListener(null);
        }
        emptyView = null;
    }
}
