/*
 * Base class for album tabs that share one header, footer and pair of selection toolbars, with the
 * tab kind fixed by the selectorType passed to the constructor. onCreateView inflates the layout,
 * lets the subclass bind its views in onViewReady, resets to browse mode and loads content if the
 * tab is already visible; setUserVisibleHint covers visibility that arrives later. In select mode
 * the toolbar actions walk selectedItems, act on the items whose selected flag is set, and hand
 * them to dialogs or to PhotoTask jobs; the fragment is the task listener, showing progress and
 * leaving select mode when a job finishes. EventBus registration spans onCreateView to
 * onDestroyView, and MediaEvents are passed on to subclasses through handleEvent.
 */
package com.torrorex.photo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

import de.greenrobot.event.EventBus;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.activity.SearchActivity;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.cache.PhotoManager;
import com.torrorex.photo.dialog.AddLabelDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.task.LikeMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.UnlikeTask;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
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
import java.util.List;

public abstract class AlbumBaseFragment extends BaseFragment implements PhotoTask.TaskListener, AddLabelDialog.LabelCallback {

    /**
     * Values for selectorType. SELECTOR_NONE and SELECTOR_OTHER have no case in updateTitle, so
     * the title text is left as it was for them.
     */
    public static final int SELECTOR_NONE = 0;
    public static final int SELECTOR_NORMAL = 1;
    public static final int SELECTOR_DATE = 2;
    public static final int SELECTOR_FOLDER = 3;
    public static final int SELECTOR_OTHER = 4;
    public static final int SELECTOR_FREQ = 5;
    public static final int SELECTOR_EXT = 6;
    public static final int SELECTOR_LIKE = 7;
    public static final int SELECTOR_LOOK = 8;

    @IntDef({
            SELECTOR_NONE,
            SELECTOR_NORMAL,
            SELECTOR_DATE,
            SELECTOR_FOLDER,
            SELECTOR_OTHER,
            SELECTOR_FREQ,
            SELECTOR_EXT,
            SELECTOR_LIKE,
            SELECTOR_LOOK
    })

    public @interface SelectorType {
    }
    protected int selectorType;

    /**
     * selectorType never changes after construction and decides the title, the theme mode, whether
     * the heart button likes or unlikes, and which count updateSelectionUi compares against.
     */
    public AlbumBaseFragment(@SelectorType int selectorType) {
        this.selectorType = selectorType;
    }

    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    @InjectView(R.id.btn_takephoto)
    Button btn_takephoto;


    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.iv_label)
    ImageView iv_label;
    @InjectView(R.id.iv_album_more)
    ImageView iv_more;
    @InjectView(R.id.iv_like)
    ImageView iv_like;
    @InjectView(R.id.iv_del)
    ImageView iv_del;
    @InjectView(R.id.layout_share)
    LinearLayout layout_share;

    @InjectView(R.id.layout_album_more_tooler_root)
    RelativeLayout layout_album_more_tooler_root;
    @InjectView(R.id.layout_album_more_tooler)
    LinearLayout layout_album_more_tooler;
    @InjectView(R.id.layout_album_tooler)
    RelativeLayout layout_album_tooler;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.layout_footer)
    LinearLayout layoutFooter;
    @InjectView(R.id.layout_root)
    View layout_root;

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

    /**
     * Only read in isSelectMode, which dismisses it when showing.
     */
    PopupWindow morePopup;

    LoadingDialog2 dialogHelper;
    ViewStub contentStub;

    PhotoManager dataManager;

    PhotoTask currentTask;
    /**
     * Set true by the first loadDataIfVisible call; every later call takes the hide branch
     * instead.
     */
    boolean loading = false; // 内容是否已显示过
    /**
     * setUserVisibleHint can arrive before onCreateView, when the bound views are still null; this
     * flag keeps it from touching them then.
     */
    boolean viewCreated = false; // 创建View之后不可见时不加载
    public boolean selectMode = false;
    /**
     * Holds the full media list taken in enterSelectMode, not just the chosen items; every action
     * filters it by each item's selected flag.
     */
    List<MediaItem> selectedItems;
    /**
     * Actions refuse to run and show a toast while this is 0. It is zeroed in exitSelectMode and
     * when select mode is entered with the select-all button.
     */
    public int selectedCount = 0;
    /**
     * Used in place of selectedItems.size() as the "everything selected" count for the EXT, LIKE
     * and LOOK tabs.
     */
    public int totalCount;
    /**
     * Reset when a task starts and refreshed from each transfer progress report. A value above
     * zero after the task makes onTaskFinish rescan media.
     */
    public int transferCount = 0;
    /**
     * True only when select mode was entered with the select-all button; updateSelectionUi swaps
     * the ivLeft icon and tag only in that case.
     */
    boolean selectAll = false;

    /**
     * Casts the host activity, so it throws ClassCastException if the fragment is not hosted by
     * MainActivity.
     */
    private void showMainMenu() {
        ((MainActivity) getActivity()).clearState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new LoadingDialog2(context);

        dataManager = PhotoManager.getInstance();
    }

    public void registerEventBus() {
        // The isRegistered check makes repeat calls harmless, since greenrobot EventBus throws
        // when a subscriber is registered twice. Priority 10 delivers events to this fragment
        // ahead of lower-priority subscribers.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this, 10);
        }
    }

    public void unregisterEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Type 7 on the frequent tab starts a reload before the subclass sees the event. For type 5
     * the event's callback is notified only after handleEvent returns, so the sender learns when
     * the subclass has finished.
     */
    public void onEvent(MediaEvent event) {
        if (event.type == 7 && selectorType == SELECTOR_FREQ) {
            new LoadContentTask(this).execute();
        }
        handleEvent(event);
        if (event.type == 5) {
            event.callback.onHandled();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart always reloads; onResume reloads only when the night-mode flag differs from the
        // cached one. Example: night mode turned on while paused gives temp true against isCompact
        // false, so the colors are reapplied.
        isCompact = FileUtil.isNightMode();
        loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean temp = FileUtil.isNightMode();
        if (temp != isCompact) {
            isCompact = temp;
            loadContent();
        }
    }

    public abstract void handleEvent(final MediaEvent event);

    public void loadDataIfVisible() {
        // A first visible call shows content; a later one hides it and brings the footer back.
        if (loading) {
            hideContent();
            layoutFooter.setVisibility(View.VISIBLE);
        } else {
            loading = true;
            showContent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        viewCreated = true;

        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        // The stub is only looked up here and left uninflated.
        contentStub = (ViewStub) rootView.findViewById(R.id.content);
        // Views must be bound once this returns, because exitSelectMode and the lines after it use
        // tvRight, tvTitle, ivLeft and the toolbars.
        onViewReady(rootView);

        // Puts the fragment in browse mode on every view creation, including the reset of
        // selectedCount and the toolbar state.
        exitSelectMode();

        AppContext.getInstance().setThemeMode(selectorType);
        updateTitle();

        ivClick.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(R.string.btn_select);
        layoutFooter.setVisibility(View.VISIBLE);
        // If the tab is already visible load now; otherwise setUserVisibleHint triggers the load
        // once the tab becomes visible.
        if (getUserVisibleHint()) {
            loadDataIfVisible();
        }
        return rootView;
    }

    private void updateTitle() {
        // -1 marks "no title for this type". Example: SELECTOR_OTHER matches no case, resId stays
        // -1 and setText is skipped.
        int resId = -1;
        switch (selectorType) {
            case SELECTOR_NORMAL:
                resId = R.string.selector_normal;
                break;
            case SELECTOR_DATE:
                resId = R.string.selector_date;
                break;
            case SELECTOR_FOLDER:
                resId = R.string.selector_folder;
                break;
            case SELECTOR_FREQ:
                resId = R.string.selector_freq;
                break;
            case SELECTOR_EXT:
                resId = R.string.selector_ext;
                break;
            case SELECTOR_LIKE:
                resId = R.string.btn_like;
                break;
            case SELECTOR_LOOK:
                resId = R.string.selector_look;
                break;
        }
        if (resId > -1) {
            tvTitle.setText(resId);
        }
    }

    protected abstract void showContent();

    protected abstract void hideContent();


    @Override
    public void loadContent() {
        // Restyles every themed view from isCompact, so it is safe to call again whenever the
        // night-mode flag changes.
        applyThemeBackground(new View[]{layoutHeader, layoutFooter, layout_album_tooler});
        layout_album_more_tooler.setBackgroundResource(R.drawable.bar);

        if (isCompact) {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));// night
        } else {
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));// light
        }
        tvTitle.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));
        iv_more.setImageResource(isCompact ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        // On the like tab the heart always shows the liked icon whatever the theme, matching
        // onClick, where it unlikes there.
        iv_like.setImageResource(selectorType == SELECTOR_LIKE ? R.drawable.btn_liked : isCompact ? R.drawable.btn_tablike_white : R.drawable.btn_like);
        tv_empty.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_normal));

        ivLeft.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);

        iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);


        tvRight.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.color_title));

        updateMediaTabs();
    }

    // 列表头尾各留出48dp的空白
    protected void addHeaderAndFooter(GridViewWithHeaderAndFooter gridView) {
        // One LayoutParams is shared by header and footer: full screen width and 48dp converted to
        // pixels by DisplayUtils.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(context), DisplayUtils.dpToPx(context, 48.0F));
        View headerView = new View(context);
        headerView.setLayoutParams(headerParams);
        View footerView = new View(context);
        footerView.setLayoutParams(headerParams);
        gridView.addHeaderView(headerView);
        gridView.addFooterView(footerView);
    }

    public abstract void onViewReady(View rootView);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: the hint alone may come before the views exist, and
        // viewCreated alone would load for hidden tabs.
        if (isVisibleToUser && viewCreated) {
            loadDataIfVisible();
        }
    }

    protected void bindTakePhotoButton() {
        btn_takephoto.setOnClickListener(new TakePhotoClickListener(this));
    }

    @Override
    public boolean isSelectMode() {
        if (morePopup != null) {
            if (morePopup.isShowing()) {
                morePopup.dismiss();
                return true;
            }
        }
        if (selectMode) {
            exitSelectMode();
            return true;
        }
        return false;
    }

    public void openMediaPager(View view, int idx, int from) {
        // isFastClick drops rapid repeat taps so only one pager opens.
        if (MediaUtils2.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, MediaPagerActivity.class);
        intent.putExtra("position", idx);
        intent.putExtra("from", from);
        ViewAnimUtils.startActivityWithAnim(getActivity(), view, idx, intent);
    }

    private void updateMediaTabs() {
        // The media tab is the current one and gets the selected look; the lili tab always gets
        // the normal look regardless of theme.
        ivMedia.setImageResource(isCompact ? R.drawable.btn_gallery_whiteselect : R.drawable.btn_galleryselect);
        tvMedia.setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_selected));

        ivLili.setImageResource(R.drawable.btn_lili);
        tvLili.setTextColor(getResources().getColor(R.color.tab_normal));
    }


    @OnClick({R.id.iv_album_more, R.id.iv_like, R.id.layout_move, R.id.layout_copy, R.id.layout_add_tag, R.id.iv_del, R.id.layout_share, R.id.btn_close, R.id.tv_right, R.id.layout_media, R.id.layout_lili, R.id.layout_album_more_tooler_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share: // 分享
                shareSelected();
                break;
            case R.id.tv_right:
                if (selectMode) {
                    exitSelectMode();
                } else {
                    enterSelectMode(selectorType != SELECTOR_DATE);
                }
                break;
            case R.id.btn_close:
                // Only acts while the more-tools panel is showing, swapping it back for the main
                // selection toolbar.
                if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new CloseMoreToolerListener(this));
                    ViewAnimUtils.showView(context, layout_album_tooler);
                }
                break;
            case R.id.iv_like:
                if (selectorType == SELECTOR_LIKE) unlikeSelected();
                else likeSelected();
                break;
            case R.id.layout_move:
                moveSelected();
                break;
            case R.id.layout_copy:
                copySelected();
                break;
            case R.id.layout_add_tag:
                addTagToSelected();
                break;
            case R.id.iv_album_more:
                // The more-tools panel opens only with at least one item selected; otherwise a
                // toast asks for a selection.
                if (selectedCount > 0) {
                    ViewAnimUtils.hideView(context, layout_album_tooler);
                    layout_album_more_tooler_root.setVisibility(View.VISIBLE);
                    ViewAnimUtils.showView(context, layout_album_more_tooler);
                } else {
                    ToastUtils.show(context, R.string.tip_select_one);
                }
                break;
            case R.id.iv_del:
                deleteSelected(false);
                break;
            case R.id.layout_media:
                break;
            case R.id.layout_lili:
                ((MainActivity) context).onMenuSelected(0);
                break;
        }
    }

    public void exitSelectMode() {
        // Also runs from onCreateView and after every task, so it must work on freshly bound
        // views: it resets counters, title and right button, and hides the selection toolbars.
        setToolbarVisible(true, false);
        selectedCount = 0;
        selectMode = false;
        selectAll = false;
        tvRight.setText(R.string.btn_select);

        updateTitle();

        ((MainActivity) getActivity()).setTransitionActive(false);
        if (layout_album_more_tooler_root.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new ExitMoreToolerListener(this));
        }
        if (layout_album_tooler.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideView(context, layout_album_tooler);
        }
        if (layoutFooter.getVisibility() == View.GONE) {
            ViewAnimUtils.showView(context, layoutFooter);
        }

        iv_label.setImageResource(isCompact ? R.drawable.btn_search_white_selector : R.drawable.btn_search_selector);
        // Restores the search and arrange listeners that enterSelectMode replaced on these two
        // buttons.
        iv_label.setOnClickListener(new SearchClickListener(this));
        iv_label.setVisibility(View.VISIBLE);

        ivLeft.setImageResource(isCompact ? R.drawable.btn_arrange_white_selector : R.drawable.btn_arrange_selector);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new ArrangeClickListener(this));
    }

    private void startSearch() {
        Intent intent = new Intent(context, SearchActivity.class);
        startActivity(intent);
    }

    public void enterSelectMode(boolean enterSelected) {
        // selectedItems is replaced with the whole media list from MediaDataManager, and each
        // item's selected flag marks the choice.
        selectMode = true;
        selectAll = enterSelected;
        selectedItems = MediaDataManager.getInstance().getAllMedia();
        updateSelectionUi();

        ((MainActivity) getActivity()).setTransitionActive(true);

        if (layoutFooter.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideView(context, layoutFooter);
        }
        if (layout_album_tooler.getVisibility() == View.GONE) {
            ViewAnimUtils.showView(context, layout_album_tooler);
        }
        tvRight.setText(R.string.btn_cancel);

        iv_label.setVisibility(View.GONE); // 顶部改成全选按钮
        // With enterSelected, ivLeft becomes a select-all toggle whose tag "none" or "all" records
        // its state; without it, ivLeft is hidden and its listener removed.
        if (enterSelected) {
            selectedCount = 0;
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
            ivLeft.setTag("none");
            ivLeft.setOnClickListener(new SelectAllClickListener(this));
        } else {
            ivLeft.setVisibility(View.GONE);
            ivLeft.setOnClickListener(null);
        }
    }

    public abstract void setToolbarVisible(boolean visible, boolean isEnter);

    public void updateSelectionUi() {
        // Dims the action icons when nothing is selected and shows the count otherwise. Example:
        // on the EXT tab with totalCount 40, selectedCount 40 shows the all-selected icon and tag
        // "all", while 39 shows "none".
        if (selectedCount == 0) {
            tvTitle.setText(R.string.text_please);
            iv_more.setImageResource(R.drawable.btn_moreun);
            iv_like.setImageResource(R.drawable.btn_tablikeun);
            iv_del.setImageResource(R.drawable.btn_delun);
            if (selectAll) {
                ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
                ivLeft.setTag("none");
            }
        } else {
            tvTitle.setText(getString(R.string.text_chosed_num, selectedCount));
            iv_more.setImageResource(isCompact ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
            iv_like.setImageResource(isCompact ? R.drawable.btn_tablike_white : R.drawable.btn_like);
            iv_del.setImageResource(R.drawable.btn_tool_del);
            if (selectAll) {
                int count = selectedItems.size();
                // 这几种模式以totalCount作为全部数量
                if (selectorType == SELECTOR_EXT || selectorType == SELECTOR_LIKE || selectorType == SELECTOR_LOOK) {
                    count = totalCount;
                }
                if (selectedCount == count) {
                    ivLeft.setImageResource(isCompact ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
                    ivLeft.setTag("all");
                } else {
                    ivLeft.setImageResource(isCompact ? R.drawable.btn_select_white : R.drawable.btn_select);
                    ivLeft.setTag("none");
                }
            }
        }
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields after the view is destroyed; viewCreated then stops
        // setUserVisibleHint from touching them.
        ButterKnife.reset(this);
        viewCreated = false;
        unregisterEventBus();
    }

    /**
     * Keeps at most one running task: any previous task is cancelled before a new one is assigned.
     */
    final void cancelCurrentTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    protected void moveSelected() {
        if (!selectMode) return;
        if (selectedCount > 0) {
            // Move and copy share one confirm dialog; the last argument is false for move and true
            // for copy.
            dialogHelper.showConfirm(new MoveTargetCallback(this), null, false);
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    protected void copySelected() {
        if (!selectMode) return;
        if (selectedCount > 0) {
            dialogHelper.showConfirm(new CopyTargetCallback(this), null, true);
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    protected void shareSelected() {
        if (selectMode) {
            if (selectedCount > 0) {
                // More than 500 items is refused. Example: 501 selected shows a toast and opens no
                // dialog.
                if (selectedCount > 500) {
                    ToastUtils.show(context, R.string.tip_share_more);
                } else {
                    // Targets are queried for single or multiple sharing depending on whether
                    // exactly one item is selected.
                    List<ShareTarget> targetList = ShareUtil.getShareTargets(context, selectedCount == 1);
                    if (targetList.isEmpty()) {
                        ToastUtils.show(context, R.string.tip_no_share);
                    } else {
                        ArrayList<Uri> uris = new ArrayList<>();
                        // Builds file URIs only from items whose selected flag is set.
                        for (MediaItem item : selectedItems) {
                            if (item.selected) {
                                uris.add(Uri.fromFile(new File(item.path)));
                            }
                        }
                        dialogHelper.showShareDialog(targetList, uris);
                    }
                }
            } else {
                ToastUtils.show(context, R.string.tip_select_one);
            }
        }
    }

    protected int getItemCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    protected void likeSelected() {
        if (!selectMode) return;
        if (selectedCount > 0) {
            cancelCurrentTask();
            // The task gets the whole list plus the count. Its name matches the one onTaskProgress
            // checks, so its progress reaches the dialog.
            currentTask = new LikeMediaTask("TAG_LIKE_MEDIAS", selectedItems, selectedCount);
            currentTask.setListener(this);
            currentTask.start();
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }

    }

    private void unlikeSelected() {
        if (!selectMode) return;
        if (selectedCount > 0) {
            cancelCurrentTask();
            // Uses the same task name as liking, so progress handling is shared.
            currentTask = new UnlikeTask("TAG_LIKE_MEDIAS", selectedItems, selectedCount);
            currentTask.setListener(this);
            currentTask.start();
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }


    protected void deleteSelected(boolean all) {
        if (!selectMode) return;
        if (selectedCount > 0) {
            int countPic = 0;
            int countVideo = 0;
            MediaItem firstItem = null;
            // With all, the first list item stands in for the selection and every selected item is
            // counted as a video. Otherwise items are tallied by mediaType: 1 counts as video,
            // anything else as picture; 2 videos and 3 photos give countVideo 2 and countPic 3.
            if (all) {
                firstItem = selectedItems.get(0);
                countVideo = selectedCount;
            } else {
                for (MediaItem item : selectedItems) {
                    if (item.selected) {
                        if (firstItem == null) {
                            firstItem = item;
                        }
                        if (item.mediaType == 1) {
                            countVideo++;
                        } else {
                            countPic++;
                        }
                    }
                }
            }
            // firstItem stays null if no item carries the selected flag even though selectedCount
            // is above zero; then no dialog is shown.
            if (firstItem != null) {
                dialogHelper.showDeleteDialog(countVideo, countPic, firstItem, false, false, new DeleteConfirmCallback(this, all));
            }
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    @Override
    public void onTaskStart(String taskName) {
        // Cleared so a refresh follows only this task's failures.
        transferCount = 0;
        // The progress dialog opened here is fed by onTaskProgress through setProgress.
        dialogHelper.showProgress(new TaskDealCallback(this), null, false, R.string.txt_deal);
    }

    @Override
    public void onTaskProgress(String taskName, Object... params) {
        int progress;
        // Del, copy and move tasks report two values, other names at most one; an unknown name
        // leaves the dialog unchanged.
        if ("del_medias".equals(taskName)
                || "copy_medias".equals(taskName)
                || "move_medias".equals(taskName)) {
            // For transfer tasks, params[0] is the progress and params[1] the count of failed items.
            // Both must be Integers or the casts throw. Other task names are ignored.
            progress = (int) params[0];
            transferCount = (int) params[1];
            dialogHelper.setProgress(progress);
        } else if ("TAG_LIKE_MEDIAS".equals(taskName)) {
            progress = (int) params[0];
            dialogHelper.setProgress(progress);
        }

    }

    @Override
    public void onTaskFinish(String taskName) {
        // Select mode is left after every task. A rescan follows only when transferCount is above
        // zero: refresh(false) after delete, refresh(true) after copy or move. Example: a copy
        // reporting 2 in params[1] leaves transferCount 2 and calls refresh(true); like tasks
        // never set it, so they trigger no rescan.
        exitSelectMode();
        // 刷新目录
        if (transferCount > 0) {
            if ("del_medias".equals(taskName)) {
                RefreshUtils.refresh(getActivity(), false);
            } else if ("copy_medias".equals(taskName)
                    || "move_medias".equals(taskName)) {
                RefreshUtils.refresh(getActivity(), true);
            }
        }
    }

    @Override
    public void onTaskCancel(String taskName) {

    }

    private void addTagToSelected() {
        if (!selectMode) return;
        if (selectedCount > 0) {
            // This fragment is the LabelCallback, so a chosen label returns through
            // onLabelSelected and a request for a new one through onCreateLabel.
            dialogHelper.showLabelDialog(context, this);
        } else {
            ToastUtils.show(context, R.string.tip_select_one);
        }
    }

    @Override
    public void onLabelSelected(String label) {
        // 检查是否含有非法字符
        if (StringUtils.isLegal(label)) {
            addLabelToSelected(label);
        } else {
            ToastUtils.show(context, R.string.txt_illegal_char);
        }
    }

    @Override
    public void onCreateLabel() {
        // Opens the editor with empty text; the dismiss listener gets the dialog itself so it can
        // read what was entered.
        LableEditDialog dialog = new LableEditDialog(context, "");
        dialog.setOnDismissListener(new LabelDialogDismissListener(this, dialog));
        dialog.show();
    }

    final void addLabelToSelected(String label) {
        // Each selected item gets a label placed at the screen center, e.g. 540, 960 on a
        // 1080x1920 screen, is saved, and has its selected flag cleared.
        int[] screenSize = ScreenUtil.getScreenSize(context);
        for (MediaItem item : selectedItems) {
            if (item.selected) {
                LabelItem labelItem = new LabelItem(item.id, label, 0, screenSize[0] / 2, screenSize[1] / 2);
                ImageFileDeleter.saveLabel(labelItem);
                item.selected = false;
            }
        }

        // After saving, the more-tools panel is hidden, the footer shown, the subclass refreshes
        // its data, and select mode is left if still active.
        ViewAnimUtils.hideWithAnim(context, layout_album_more_tooler, new LabelAddedCallback(this));
        ViewAnimUtils.showView(context, layoutFooter);
        ToastUtils.show(context, R.string.complete_add_label);
        refreshAfterChange();
        if (selectMode) {
            exitSelectMode();
        }
    }

    protected abstract void refreshAfterChange();

    /** Shows the empty view; subclasses also hide their grid. */
    protected void showEmpty() {
        layout_empty.setVisibility(View.VISIBLE);
    }

}
