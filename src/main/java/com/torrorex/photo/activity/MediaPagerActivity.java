/*
 * Shows a swipeable full-screen pager over a list of media items and offers per-item actions.
 * These are like, hide, delete, share, info, wallpaper, move, copy, rename, opening editor
 * screens, and placing draggable text labels over the picture. onCreate picks the list from an
 * integer source code in the intent, or forces code 6 for an external view request. It then builds
 * the PagerAdapter and registers as an Observer on HideManager or MediaDataManager. position and
 * mediaList are shared by every action, and refreshCurrent redraws title, like icon and labels
 * whenever they change. Long operations run as PhotoTask instances whose onTask* callbacks update
 * the list, the AppStateUtils change flags and the progress dialog.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.HideManager;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.PagerAdapter;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dialog.DelLableDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.task.CopyMediaTask;
import com.torrorex.photo.task.HideFileTask;
import com.torrorex.photo.task.MoveMediaTask;
import com.torrorex.photo.task.PhotoTask;
import com.torrorex.photo.task.RenameMediaTask;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.util.ViewUtils;
import com.torrorex.photo.view.AutoNotifyViewPager;
import com.torrorex.photo.view.LableTextView;
import com.torrorex.photo.view.mosaic.MosaicActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * The activity is its own task listener, page-change listener and Observer. Registering and
 * removing this instance on the data managers must stay paired across onCreate, onBackPressed and
 * onDestroy.
 */
public class MediaPagerActivity extends BaseActivity implements PhotoTask.TaskListener, AutoNotifyViewPager.OnPageChangeListener, Observer {

    /**
     * Static copy of source for the pager that is currently alive. It is set at the end of a
     * successful onCreate and reset to -1 in onDestroy. An early return from onCreate leaves it at
     * whatever value it held before.
     */
    public static int currentSource;

    @InjectView(R.id.viewpager)
    AutoNotifyViewPager mViewPager;
    @InjectView(R.id.layout_header)
    LinearLayout layout_header; // 标题
    @InjectView(R.id.layout_operater)
    LinearLayout layout_operater;
    @InjectView(R.id.layout_image_tooler)
    RelativeLayout layout_image_tooler; // 图片工具集合
    @InjectView(R.id.layout_image_more_tooler_root)
    RelativeLayout layout_image_more_tooler_root;
    @InjectView(R.id.layout_image_more_tooler)
    LinearLayout layout_image_more_tooler; // 图片更多工具集合

    @InjectView(R.id.iv_left)
    ImageView iv_left;// 返回
    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.iv_right)
    ImageView ivRight; // 喜欢
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.iv_hide)
    ImageView iv_hide; // 隐藏
    @InjectView(R.id.layout_rotation)
    RelativeLayout layout_rotation; // 旋转
    @InjectView(R.id.layout_brightness)
    RelativeLayout layout_brightness; // 亮度
    @InjectView(R.id.layout_filter)
    RelativeLayout layout_filter; // 滤镜
    @InjectView(R.id.layout_flim)
    RelativeLayout layout_flim;
    @InjectView(R.id.layout_brush)
    RelativeLayout layout_brush; // 涂鸦
    @InjectView(R.id.layout_mosaic)
    RelativeLayout layout_mosaic; // 马赛克
    @InjectView(R.id.layout_crop)
    RelativeLayout layout_crop; // 裁减
    @InjectView(R.id.layout_share)
    LinearLayout layout_share; // 分享
    @InjectView(R.id.layout_info)
    LinearLayout layout_info; // 图片信息
    @InjectView(R.id.layout_move)
    LinearLayout layout_move; // 移动
    @InjectView(R.id.layout_wallpaper)
    LinearLayout layout_wallpaper; // 设为壁纸
    @InjectView(R.id.layout_copy)
    LinearLayout layout_copy; // 复制
    @InjectView(R.id.layout_rename)
    LinearLayout layout_rename; // 重命名

    @InjectView(R.id.iv_more)
    ImageView iv_more; // 更多
    @InjectView(R.id.iv_edit)
    ImageView iv_edit; // 编辑
    @InjectView(R.id.iv_del)
    ImageView iv_del; // 删除


    @InjectView(R.id.layout_more_top)
    LinearLayout layout_more_top;
    @InjectView(R.id.iv_move)
    ImageView iv_move;
    @InjectView(R.id.tv_move)
    TextView tv_move;
    @InjectView(R.id.iv_copy)
    ImageView iv_copy;
    @InjectView(R.id.tv_copy)
    TextView tv_copy;
    @InjectView(R.id.iv_rename)
    ImageView iv_rename;
    @InjectView(R.id.tv_rename)
    TextView tv_rename;
    @InjectView(R.id.iv_wallpaper)
    ImageView iv_wallpaper;
    @InjectView(R.id.tv_wallpaper)
    TextView tv_wallpaper;
    @InjectView(R.id.iv_share)
    ImageView iv_share;
    @InjectView(R.id.tv_share)
    TextView tv_share;
    @InjectView(R.id.iv_info)
    ImageView iv_info;
    @InjectView(R.id.tv_info)
    TextView tv_info;
    @InjectView(R.id.btn_close)
    Button btn_close;

    @InjectView(R.id.iv_label)
    ImageView iv_label; //标签按钮
    @InjectView(R.id.layout_root)
    RelativeLayout layout_root;

    /**
     * Read from the isFake extra. With source 1 it switches the list to the fake hidden set. In
     * any mode it hides the tool bar and limits toggleChrome to sliding the header.
     */
    private boolean fake;
    /**
     * Source code from the from extra, defaulting to 0. It decides where mediaList comes from,
     * which controls show, whether deletes and hides edit mediaList, and which AppStateUtils flags
     * get set. 1 selects the hidden list, and 6 is forced for ACTION_VIEW intents.
     */
    int source;// 数据源

    /**
     * At most one task runs at a time. Every starter calls cancelTask first, which cancels the
     * previous task and drops the reference to it.
     */
    private PhotoTask currentTask; // 当前任务
    private com.torrorex.photo.dialog.LoadingDialog2 dialogs;

    /**
     * Index into mediaList that every action works on. It is clamped to the last index in onCreate
     * and afterwards changes only through onPageSelected. A negative value makes refreshCurrent
     * and the editor launchers do nothing.
     */
    int position = 0;
    /**
     * Created together with the activity on the main thread, so runnables posted from update run
     * there.
     */
    Handler handler = new Handler();
    /**
     * Items shown by the pager. The list is given to the adapter in onCreate and is read through
     * position everywhere else.
     */
    List<MediaItem> mediaList;
    PagerAdapter adapter;

    /**
     * Label views currently attached to layout_root for the current item. refreshCurrent removes
     * them and starts a new list each time it runs.
     */
    List<LableTextView> lableViews = new ArrayList<LableTextView>();
    DisplayImageOptions imageLoader;
    LableEditDialog lableEditDialog;
    DelLableDialog delLableDialog;
    /**
     * Raw screen coordinates of the previous ACTION_DOWN or ACTION_MOVE event. Each move shifts
     * the label by its difference from these values.
     */
    private int touchDownX;//触摸点X
    private int touchDownY;//触摸点Y
    /**
     * Raw coordinates recorded at ACTION_DOWN only. They are used to decide whether the gesture
     * counts as a drag.
     */
    int lastRawX;
    int lastRawY;
    /**
     * Set once a touch strays more than 20 px from its down point. While it is true, the click and
     * long-click handlers ignore the gesture.
     */
    boolean dragged;//标签当前是否正在拖动中
    /**
     * Read once in onCreate. addLable compares a label's x against half of this width to pick its
     * background side.
     */
    int screenWidth = 0;//屏幕长度

    /**
     * Item handed to an editor activity. onResume checks on return that its file still exists and
     * is non-empty, removes it from mediaList if not, and then clears it.
     */
    private MediaItem pendingMedia = null;
    /**
     * Holds the one item being hidden, so onTaskFinish can remove it from mediaList after a
     * successful hide.
     */
    List<MediaItem> selectedMedia = null;

    /**
     * Size of the hidden list when the activity was created, or 0 if HideManager had no list. A
     * value of 0 makes a finished hide install an empty hidden list.
     */
    int pendingCount;
    /**
     * Set by share and read in onStop. Both onResume and onStop reset it.
     */
    boolean sharing = false;
    /**
     * Second argument of the latest onTaskProgress call. 0 is treated as success for the hide
     * toast and for closing after a single move. A value above 0 deselects the item and triggers a
     * refresh.
     */
    int opResult = 0;
    /**
     * True when a move starts while mediaList holds exactly one item. Together with opResult 0,
     * the finished move closes the activity.
     */
    boolean movedSingle = false;
    /**
     * Last editor intent built by one of the open* methods.
     */
    Intent intent;
    /**
     * Orientation read from resources in applyOrientationLayout. toggleChrome and refreshCurrent
     * use it to keep bars and labels hidden in landscape.
     */
    public int orientation;

    View rootView;

    /**
     * Setup order matters. Views are inflated and injected first, then the list is chosen. Only
     * with a non-empty list are the adapter, the observer, the start position and the theming
     * applied; each early exit calls finish and returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater();
        // The root is inflated by hand so the same view can go to installUiVisibilityListener
        // before setContentView and to ViewUtils.refresh in onResume.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mediapager, null);
        installUiVisibilityListener();
        setContentView(rootView);
        // Must follow setContentView, because ButterKnife searches the activity's views and throws
        // if any required id is missing. Every field used below depends on this call.
        ButterKnife.inject(this);

        screenWidth = AppContext.getInstance().getScreenWidth();

        // The defaults give an unfaked list opened at page 0 with source 0. Source 0 falls through
        // to the all-media branch below.
        fake = getIntent().getBooleanExtra("isFake", false);
        position = getIntent().getIntExtra("position", 0);
        source = getIntent().getIntExtra("from", 0);

        Intent intent = getIntent();
        String action = intent.getAction();

        iv_label.setImageResource(R.drawable.btn_tag_selector);

        // Recorded before any hide task runs; onTaskFinish reads it.
        if (HideManager.getInstance().getHiddenList() != null) {
            pendingCount = HideManager.getInstance().getHiddenList().size();
        }

        // An external view request with a non-empty data string overrides the from extra. The
        // items come from the intent, labels are hidden and source becomes 6. Source 6 later keeps
        // the hide button off and makes delete simply finish.
        if (Intent.ACTION_VIEW.equals(action) && intent.getDataString() != null && intent.getDataString().length() > 0) {
            mediaList = FileUtils.getMediasFromIntent(intent, activityContext);
            iv_label.setVisibility(View.GONE);
            source = 6; //照片查看器
        } else if (source == 1) {
            iv_label.setVisibility(View.GONE);
            if (fake) {
                mediaList = HiddenPhotoDao.getFakePhotos(false);
            } else {
                mediaList = HiddenPhotoDao.getPhotos(false);
            }
        } else if (source == 2) {
            iv_label.setVisibility(View.VISIBLE);
            mediaList = MediaDataManager.getInstance().getPagerMedias();
        } else if (source == 4) {
            mediaList = MediaDataManager.getInstance().getPagerMedias();
            MediaDataManager.getInstance().setPagerMedias(null);
        } else if (source == 5 || source == 24 || source == 23) {
            mediaList = MediaDataManager.getInstance().getPagerMedias();
        } else if (source == 7) {
            mediaList = (List<MediaItem>) getIntent().getSerializableExtra("list");
        } else if (source == 11) {
            mediaList = new ArrayList<MediaItem>();
            if (MediaDataManager.getInstance().getExtPhotos() != null) {
                mediaList.addAll(MediaDataManager.getInstance().getExtPhotos());
            }
        } else if (source == 12) {
            mediaList = new ArrayList<MediaItem>();
            if (MediaDataManager.getInstance().getExtGifs() != null) {
                mediaList.addAll(MediaDataManager.getInstance().getExtGifs());
            }
        } else if (source == 14) {
            mediaList = MediaDataManager.getInstance().getFreqList();
        } else if (source == 21) {
            mediaList = MediaDataManager.getInstance().getLookItems();
        } else if (source == 17 || source == 18) {
            mediaList = new ArrayList<>();
            List<MediaItem> listS = MediaDataManager.getInstance().getGroupHelper().getGroupMedias();
            if (listS == null) {
                finish();
                return;
            }
            mediaList.addAll(listS);
        } else {
            iv_label.setVisibility(View.VISIBLE);
            try {
                MediaUtils.loadMedias(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaList = MediaDataManager.getInstance().getAllMedia();
        }

        // There is nothing to page through, so the activity leaves before creating the adapter.
        if (mediaList == null || mediaList.isEmpty()) {
            finish();
            return;
        }

        if (fake) {
            layout_image_tooler.setVisibility(View.GONE);
        }

        // Adapter callbacks reach this activity through PagerCallback.
        adapter = new PagerAdapter(activityContext, mediaList, source, new PagerCallback(this));
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        layout_operater.setVisibility(View.GONE);
        layout_info.setVisibility(View.VISIBLE);
        iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        ivRight.setImageResource(nightMode ? R.drawable.btn_like_white : R.drawable.btn_like);
        ivClick.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);

        dialogs = new LoadingDialog2(activityContext);

        // Pagers in hidden mode listen to HideManager and all others to MediaDataManager.
        // onBackPressed and onDestroy remove the registration using the same test.
        if (source == 1) {
            HideManager.getInstance().addObserver(this);
        } else {
            MediaDataManager.getInstance().addObserver(this);
        }

        // Clamps an out-of-range start index to the last item; for example, position 10 with 4
        // items becomes 3. A negative extra is not clamped here.
        if (position > mediaList.size() - 1) {
            position = mediaList.size() - 1;
        }

        adapter.setItems(mediaList);
        adapter.notifyDataSetChanged();

        // onPageSelected refreshes only when the page changes, and no change event arrives if the
        // pager already sits at position (for example 0). refreshCurrent is therefore also called
        // explicitly.
        mViewPager.setCurrentItem(position);
        refreshCurrent();
        // In hidden mode the like button and layout_more_top are hidden.
        if (source == 1) {
            layout_more_top.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }

        // Source 7 shows a view-only pager: no tool bar, no labels and no like button.
        if (source == 7) {
            layout_image_tooler.setVisibility(View.GONE);
            iv_label.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }

        tv_title.setVisibility(View.VISIBLE);
        tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The hide button is offered only outside hidden mode (1), external viewing (6) and the
        // intent-supplied list (7).
        if (source != 1 && source != 6 && source != 7) {
            iv_hide.setVisibility(View.VISIBLE);
            iv_hide.setImageResource(nightMode ? R.drawable.btn_hide_white_selector : R.drawable.btn_hide_selector);
        }

        ViewAnimUtils.startEnterAnimation(this);
        // Theming depends on nightMode from BaseActivity. The more panel then gets its own bar
        // background, replacing whatever applyDayNightBackground set on it.
        applyDayNightBackground(new View[]{layout_header, layout_image_tooler, layout_image_more_tooler});
        layout_image_more_tooler.setBackgroundResource(R.drawable.bar);
        setBackgroundColor(layout_root);
        // -1 is the color int 0xFFFFFFFF, opaque white, used for the title in night mode.
        tv_title.setTextColor(nightMode ? -1 : getResources().getColor(R.color.color_title));
        iv_label.setImageResource(nightMode ? R.drawable.btn_tag_white_selector : R.drawable.btn_tag_selector);
        iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        iv_edit.setImageResource(nightMode ? R.drawable.btn_edit_white : R.drawable.btn_tool_edit);
        // Set only after the list has loaded; the early returns above leave it unchanged.
        currentSource = source;
        // Runs last because it reads the labels refreshCurrent just built and, in landscape, hides
        // the bars shown above.
        applyOrientationLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop that follows a share touches the Sub flag; any other stop just resets
        // sharing.
        if (sharing) {
            AppStateUtils.setChanged(PageId.Sub, false);
        }
        sharing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks that no pager is alive.
        currentSource = -1;
        if (source == 1) {
            HideManager.getInstance().deleteObserver(this);
        } else {
            MediaDataManager.getInstance().deleteObserver(this);
        }
        // Detaches the adapter and drops the pager reference. scaleMaxView checks for null because
        // of this.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        // For the liked list, writes the current mediaList back into the cached Like data, but
        // only when such a cache exists. Removals made here by unlike or delete then show up in
        // that cache.
        if (source == 5 && AppStateUtils.getData(PageId.Like) != null) {
            AppStateUtils.setData(PageId.Like, mediaList);
        }
    }

    @Override
    protected void onResume() {
        sharing = false;
        boolean fileExists = true;
        // Checks the item an editor was opened on, except in hidden mode. If it is still listed
        // and its file is missing or empty, it is removed, and the pager then stays at the same
        // index instead of advancing.
        if (pendingMedia != null && source != 1) {
            String filePath = pendingMedia.path;
            if (mediaList.contains(pendingMedia) && !StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.length() > 0) {
                    fileExists = true;
                } else {
                    mediaList.remove(pendingMedia);
                    fileExists = false;
                }
            }
        }
        pendingMedia = null;
        // When the Pager changed flag is set, sources 2, 5 and 23 move one page ahead if the
        // edited file still exists, for example from 3 to 4. If the file was removed, the next
        // item has shifted into index 3, so the pager stays at 3.
        if (AppStateUtils.isChanged(PageId.Pager)) {
            if (null != adapter && (source == 2 || source == 5 || source == 23)) {
                if (fileExists) {
                    mViewPager.setCurrentItem(position + 1);
                } else {
                    mViewPager.setCurrentItem(position);
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
        // Re-applies ViewUtils settings to the same root that onCreate inflated.
        ViewUtils.refresh(rootView);

        // In hidden mode, a media scan noticed while the activity was away resets the scanning
        // flag and opens LockActivity with from set to lock_broadcast.
        if (AppContext.getInstance().isMediaScanning() && source == 1) {
            AppContext.getInstance().setMediaScanning(false);
            Intent intent = new Intent(activityContext, LockActivity.class);
            intent.putExtra("from", "lock_broadcast");
            startActivity(intent);
        }
        // Redraws title, like state and labels, which an editor or a removal may have changed
        // while the activity was paused.
        refreshCurrent();
    }

    /**
     * In landscape this only hides: each bar that is visible is set GONE without animation. In
     * portrait, fake mode and source 7 only slide the header in or out. Otherwise it cycles
     * through four states. An open more panel closes back to the tool bar, and an open operation
     * bar closes back to the tool bar with a full-size pager. A visible tool bar hides together
     * with the header and labels, and when nothing is visible all three come back.
     */
    protected void toggleChrome() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (layout_header.getVisibility() == View.VISIBLE) {
                layout_header.setVisibility(View.GONE);
            }
            if (layout_image_tooler.getVisibility() == View.VISIBLE) {
                layout_image_tooler.setVisibility(View.GONE);
            }
            if (layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
                layout_image_more_tooler_root.setVisibility(View.GONE);
            }
            if (layout_operater.getVisibility() == View.VISIBLE) {
                layout_operater.setVisibility(View.GONE);
            }
        } else {
            if (fake || source == 7) {
                // 只切换标题栏
                if (layout_header.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.slideOutTop(activityContext, layout_header);
                } else {
                    ViewAnimUtils.slideInTop(activityContext, layout_header);
                }
                return;
            }
            if (layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideWithAnim(activityContext, layout_image_more_tooler,
                        new ToggleMoreToolerListener(this));
                ViewAnimUtils.showView(activityContext, layout_image_tooler);
            } else if (layout_operater.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideView(activityContext, layout_operater);
                ViewAnimUtils.showView(activityContext, layout_image_tooler);
                // Undoes the 25 px insets that scaleMinView applied when the operation bar opened.
                scaleMaxView(mViewPager);
            } else if (layout_image_tooler.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideView(activityContext, layout_image_tooler);
                ViewAnimUtils.slideOutTop(activityContext, layout_header);
                if (null != lableViews && !lableViews.isEmpty()) {// 标签
                    for (LableTextView lableView : lableViews) {
                        lableView.setVisibility(View.GONE);
                    }
                }
            } else {
                ViewAnimUtils.showView(activityContext, layout_image_tooler);
                ViewAnimUtils.slideInTop(activityContext, layout_header);
                if (null != lableViews && !lableViews.isEmpty()) {// 标签
                    for (LableTextView lableView : lableViews) {
                        lableView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Ignores re-selection of the current page, so labels and the viewed mark are not rebuilt
        // needlessly.
        if (position != arg0) {
            position = arg0;
            refreshCurrent();
        }
    }

    /**
     * Returns the 1-based index and the total, formatted by the photo_index_str resource; for
     * example, pos 2 of 5 items passes 3 and 5. An empty or null list, or an out-of-range pos,
     * gives an empty string.
     */
    private String getIndexText(int pos) {
        if (mediaList != null && !mediaList.isEmpty() && pos >= 0 && pos < mediaList.size()) {
            return String.format(Locale.getDefault(), getString(R.string.photo_index_str), (pos + 1), mediaList.size());
        }
        return "";
    }

    /**
     * Redraws everything tied to the current item and records that it was viewed. It returns early
     * for an out-of-range position and expects mediaList to be non-null.
     */
    final void refreshCurrent() {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        MediaItem media = mediaList.get(position);
        MediaUtils.markViewed(media);
        tv_title.setText(getIndexText(position));
        if (source != 1) {
            ivRight.setImageResource(media.liked ? R.drawable.btn_liked : (nightMode ? R.drawable.btn_like_white : R.drawable.btn_like));
        }

        // 标签
        if (lableViews != null && lableViews.size() > 0) {
            // Old label views must come off layout_root before the list is replaced. Otherwise
            // they would stay on screen without being tracked.
            for (LableTextView lableTextView : lableViews) {
                layout_root.removeView(lableTextView);
            }
        }
        lableViews = new ArrayList<LableTextView>();
        // Labels are stored per media id and rebuilt through addLable, which appends each new view
        // to lableViews.
        List<LabelItem> mLables = ImageFileDeleter.getLabels(media.id);
        if (null != mLables && mLables.size() > 0) {// 显示标签
            for (LabelItem LableInfo : mLables) {
                addLable(LableInfo);
            }
        }

        // addLable adds visible views, so in landscape they are hidden right after being added.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && lableViews != null && !lableViews.isEmpty()) {
            for (LableTextView lableTextView : lableViews) {
                lableTextView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(media.path)) {
            // Stores the viewing time in milliseconds under look_ followed by the path. Items
            // without a path get no entry.
            AppStateUtils.putLong("look_" + media.path, System.currentTimeMillis());
        }
    }

    /**
     * One handler for every bound control, dispatched by view id. Each control reaches it through
     * a debouncing listener.
     */
    @OnClick({R.id.layout_share,
            R.id.iv_left,
            R.id.iv_right,
            R.id.iv_label,
            R.id.iv_hide,
            R.id.btn_close,
            R.id.iv_more,
            R.id.layout_move,
            R.id.layout_copy, R.id.iv_del,
            R.id.layout_image_more_tooler_root,
            R.id.layout_rename,
            R.id.layout_wallpaper,
            R.id.layout_info,
            R.id.iv_edit,
            R.id.layout_crop,
            R.id.layout_rotation,
            R.id.layout_brightness,
            R.id.layout_filter,
            R.id.layout_skin,
            R.id.layout_flim,
            R.id.layout_brush,
            R.id.layout_mosaic
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share://分享
                EventLogger.log(EventLogger.EVENT_SHARE);
                share();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_right: // 喜欢/取消喜欢
                toggleLike();
                break;
            case R.id.iv_label:// 添加标签
                EventLogger.log(EventLogger.EVENT_LABEL);
                addLable(null);
                break;
            case R.id.iv_hide: // 隐藏图片
                EventLogger.log(EventLogger.EVENT_HIDE);
                // Checks the visible path before asking. A missing or zero-length file gets a
                // toast instead of the confirm dialog.
                MediaItem item = mediaList.get(position);
                File file = new File(item.path);
                if (file.exists() && file.length() > 0) {
                    confirmHide();
                } else {
                    ToastUtils.show(activityContext, R.string.txt_useness);
                }
                break;
            case R.id.btn_close:
                // Acts only while the more panel is open; the tool bar comes back while the panel
                // animates away.
                if (layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
                    ViewAnimUtils.hideWithAnim(activityContext, layout_image_more_tooler,
                            new CloseMoreToolerListener(this));
                    ViewAnimUtils.showView(activityContext, layout_image_tooler);
                }
                break;
            case R.id.iv_more:
                // The six menu rows are made INVISIBLE, which keeps their space, before the panel
                // animates in. ShowMoreToolerListener receives the animation's callbacks.
                layout_move.setVisibility(View.INVISIBLE);
                layout_copy.setVisibility(View.INVISIBLE);
                layout_rename.setVisibility(View.INVISIBLE);
                layout_wallpaper.setVisibility(View.INVISIBLE);
                layout_share.setVisibility(View.INVISIBLE);
                layout_info.setVisibility(View.INVISIBLE);
                ViewAnimUtils.hideView(activityContext, layout_image_tooler);
                layout_image_more_tooler_root.setVisibility(View.VISIBLE);
                ViewAnimUtils.showWithAnim(activityContext, layout_image_more_tooler, new ShowMoreToolerListener(this));
                break;
            case R.id.layout_move: // 移动
                EventLogger.log(EventLogger.EVENT_MOVE);
                // The last argument tells the shared dialog whether it serves a copy (true) or a
                // move (false).
                dialogs.showMoveDialog(new MoveConfirmListener(this), new MoveCancelListener(this), false);
                break;
            case R.id.layout_copy: // 复制
                EventLogger.log(EventLogger.EVENT_COPY);
                dialogs.showMoveDialog(new CopyConfirmListener(this), new CopyCancelListener(this), true);
                break;
            case R.id.iv_del:// 删除
                EventLogger.log(EventLogger.EVENT_DELETE);
                confirmDelete();
                break;
            // A tap on the panel root goes through toggleChrome, whose first case closes the open
            // panel.
            case R.id.layout_image_more_tooler_root:
                toggleChrome();
                break;
            case R.id.layout_rename: // 重命名
                EventLogger.log(EventLogger.EVENT_RENAME);
                renameMedia();
                break;
            case R.id.layout_wallpaper: // 设置壁纸
                EventLogger.log(EventLogger.EVENT_WALLPAPER);
                // Wallpaper requires an image; in hidden mode the file is read from hidePath.
                item = mediaList.get(position);
                if (item != null && item.isImage()) {
                    FileUtils.setWallpaper(activityContext, new File(source == 1 ? item.hidePath : item.path));
                } else {
                    ToastUtils.show(activityContext, R.string.video_set_wallpaper_hint);
                }
                break;
            case R.id.layout_info:// 图片详细
                EventLogger.log(EventLogger.EVENT_INFO);
                showInfo();
                break;
            case R.id.iv_edit:// 编辑
                // 切换到操作栏，图片视图缩放
                ViewAnimUtils.hideView(activityContext, layout_image_tooler);
                ViewAnimUtils.showView(activityContext, layout_operater);
                scaleMinView(mViewPager);
                break;
            case R.id.layout_crop: // 裁剪
                EventLogger.log(EventLogger.EVENT_CROP);
                openCrop();
                break;
            case R.id.layout_rotation: // 旋转
                EventLogger.log(EventLogger.EVENT_ROTATE);
                openRotate();
                break;
            case R.id.layout_brightness: // 亮度
                EventLogger.log(EventLogger.EVENT_BRIGHTNESS);
                openBrightness();
                break;
            case R.id.layout_filter: // 滤镜
                EventLogger.log(EventLogger.EVENT_FILTER);
                openFilter();
                break;
            case R.id.layout_skin: // 美肤
                EventLogger.log(EventLogger.EVENT_SKIN);
                openSkin();
                break;
            case R.id.layout_flim:
                EventLogger.log(EventLogger.EVENT_FILM);
                openMovie();
                break;
            case R.id.layout_brush: // 涂鸦
                EventLogger.log(EventLogger.EVENT_BRUSH);
                openGraffiti();
                break;
            case R.id.layout_mosaic: // 马赛克
                EventLogger.log(EventLogger.EVENT_MOSAIC);
                openMosaic();
                break;
            default:
                break;
        }
    }

    private void confirmHide() {
        // Confirmation and cancellation are handled by HideConfirmListener and HideCancelListener,
        // both given this activity.
        dialogs.showConfirm(new HideConfirmListener(this), new HideCancelListener(this), false);
    }

    /**
     * Hides the current item through a HideFileTask of type hide_file. The task reports back
     * through the onTask* callbacks.
     */
    final void startHideTask() {
        cancelTask();
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        // Reused across hides and cleared first, so it holds only the current item. onTaskFinish
        // removes selectedMedia.get(0) from mediaList.
        selectedMedia.clear();
        MediaItem item = mediaList.get(position);
        item.selected = true;
        selectedMedia.add(item);
        // The task takes the hidden items out of the list it is given; onTaskFinish still reads selectedMedia.
        currentTask = new HideFileTask("hide_file", new ArrayList<>(selectedMedia), 1, false);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Uses the same gates as the other editors (valid position, image, file present). It passes
     * from only in hidden mode, so in other modes the skin editor receives no source extra.
     */
    private void openSkin() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, SkinActivity.class);
                    pendingMedia = media;
                    intent.putExtra("media_info", media);
                    if (source == 1) {
                        intent.putExtra("from", 1);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    private void renameMedia() {
        if (position >= 0 && position < mediaList.size()) {
            // Offers the current path to the rename dialog; RenameConfirmListener receives the
            // result.
            dialogs.showRenameDialog(new RenameConfirmListener(this), new RenameCancelListener(this), false, mediaList.get(position).path);
        }
    }

    /**
     * 判断源文件是否可用
     *
     * @return true if available
     */
    private boolean isFileAvailable(MediaItem media) {
        // Hidden items are checked at hidePath. A zero-length file counts as unavailable, just as
        // one that does not exist.
        File file = new File(source == 1 ? media.hidePath : media.path);
        return (file.exists() && file.length() > 0L);
    }

    /**
     * The editor launch pattern shared by the open* methods: require a valid position and an
     * image, then check the file. Next it records pendingMedia so onResume can re-check it, and
     * passes the item to the editor. Videos get tip_video_nowrite and missing files get
     * tip_no_exist.
     */
    private void openMovie() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, MovieActivity.class);
                    intent.putExtra("from", source);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens FilterActivity with the same checks and extras as openMovie.
     */
    private void openFilter() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, FilterActivity.class);
                    intent.putExtra("from", source);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens LightActivity for brightness, with the same checks as openMovie.
     */
    private void openBrightness() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, LightActivity.class);
                    intent.putExtra("from", source);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens RotateActivity. The order of pendingMedia and the source extra does not matter, since
     * both precede startActivity.
     */
    private void openRotate() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, RotateActivity.class);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    intent.putExtra("from", source);
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens MosaicActivity from the mosaic package behind the same gates.
     */
    private void openMosaic() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, MosaicActivity.class);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    intent.putExtra("from", source);
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens CutActivity for cropping behind the same gates.
     */
    private void openCrop() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, CutActivity.class);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    intent.putExtra("from", source);
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    /**
     * Opens GraffitiActivity for the brush tool behind the same gates.
     */
    private void openGraffiti() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.isImage()) {
                if (isFileAvailable(media)) {
                    intent = new Intent(activityContext, GraffitiActivity.class);
                    intent.putExtra("media_info", media);
                    pendingMedia = media;
                    intent.putExtra("from", source);
                    startActivity(intent);
                } else {
                    ToastUtils.show(activityContext, R.string.tip_no_exist);
                }
            } else {
                ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            }
        }
    }

    private void share() {
        // Set before the checks, so onStop treats even a share that found no target as a share.
        sharing = true;
        if (position >= 0 && position < mediaList.size()) {
            List<ShareTarget> targetList = ShareUtil.getShareTargets(activityContext, true);
            if (targetList.isEmpty()) {
                ToastUtils.show(activityContext, R.string.tip_no_share);
            } else {
                ArrayList<Uri> uriList = new ArrayList<Uri>();
                // Shares a single file URI built by Uri.fromFile, read from hidePath in hidden
                // mode.
                uriList.add(Uri.fromFile(new File(source == 1 ? mediaList.get(position).hidePath : mediaList.get(position).path)));
                dialogs.showShareDialog(targetList, uriList);
            }
        }
    }

    private void confirmDelete() {
        if (position >= 0 && position < mediaList.size()) {
            // The delete dialog takes counts of photos and videos; for a single item exactly one
            // of them is 1.
            int allPhoto = 0, allVideo = 0;
            MediaItem item = mediaList.get(position);
            if (item.isImage()) {
                allPhoto = 1;
            } else {
                allVideo = 1;
            }
            // DeleteConfirmListener is given the item itself rather than the position.
            dialogs.showDeleteDialog(allPhoto, allVideo, item, source == 1, false, new DeleteConfirmListener(this, item));
        }
    }

    /**
     * Deletes one item and brings the pager, caches and change flags into line. Hidden mode
     * removes it from the DAO and HideManager without editing mediaList here, and external-view
     * mode only finishes. Other modes delete the file when it exists, or only its record when it
     * does not, and mark dependent pages for reload.
     */
    protected void deleteMediaItem(MediaItem media) {
        if (source == 1) {
            if (fake) {
                HiddenPhotoDao.deleteFake(media);
                HideManager.getInstance().removeFake(media);
            } else {
                HiddenPhotoDao.deleteHidden(media);
                HideManager.getInstance().removeHidden(media);
            }
            adapter.notifyDataSetChanged();
            refreshCurrent();
            // An emptied list leaves the pager the same way back does.
            if (mediaList.isEmpty()) {
                onBackPressed();
            }
        } else if (source == 6) {//外部intent启动
            finish();
        } else {
            File f = new File(media.path);
            if (f.exists()) {
                // A null result from deleteMedia means the delete did not happen. The else branch
                // then asks RefreshUtils to refresh instead of touching the list.
                if (HiddenPhotoDao.deleteMedia(media) != null) {
                    ImageFileDeleter.deleteLabels(media.id);
                    MediaDataManager.getInstance().removeMedia(media);
                    // Whether mediaList is edited depends on source. The sources named in the
                    // checks below drop the item directly; for the rest mediaList is left as it
                    // is.
                    if (source == 2 || source == 5) {
                        mediaList.remove(media);
                    }
                    // Flag pattern shared with toggleLike and onTaskFinish. The liked list marks
                    // Like changed, 23 marks MediaDataManager changed and 24 marks RecentLook
                    // changed. Any other source drops the cached Like and RecentLook data.
                    if (source == 5) {//喜欢
                        AppStateUtils.setChanged(PageId.Like, true);
                    } else if (source == 23) {
                        mediaList.remove(media);
                        MediaDataManager.getInstance().setDataChanged(true);
                    } else if (source == 24) {//最近查看
                        mediaList.remove(media);
                        AppStateUtils.setChanged(PageId.RecentLook, true);
                    } else {
                        AppStateUtils.clearData(PageId.Like);
                        AppStateUtils.clearData(PageId.RecentLook);
                    }
                    if (source == 4) {
                        mediaList.remove(media);
                    }
                    // Main and Sub are marked changed for every successful delete of an existing
                    // file.
                    AppStateUtils.setChanged(PageId.Main, true);
                    AppStateUtils.setChanged(PageId.Sub, true);
                    if (source == 11 || source == 17 || source == 18 || source == 12 || source == 13 || source == 14 || source == 21) {
                        mediaList.remove(media);
                    }
                    adapter.notifyDataSetChanged();
                    refreshCurrent();
                    if (mediaList.isEmpty()) {
                        onBackPressed();
                    }
                } else {
                    RefreshUtils.refresh(this, false);
                }
            } else {
                // The file is already gone, so only the stored record is removed. An empty list
                // finishes right away, and the flags below are still set because finish does not
                // return.
                MediaUtils.deleteRecord(media);
                if (null != mediaList && !mediaList.isEmpty()) {
                    mediaList.remove(media);
                }
                if (null != mediaList && !mediaList.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                if (source == 5) {
                    AppStateUtils.setChanged(PageId.Like, true);
                } else if (source == 23) {
                    MediaDataManager.getInstance().setDataChanged(true);
                } else if (source == 24) {
                    AppStateUtils.setChanged(PageId.RecentLook, true);
                } else {
                    AppStateUtils.clearData(PageId.Like);
                    AppStateUtils.clearData(PageId.RecentLook);
                }
                AppStateUtils.setChanged(PageId.Main, true);
                AppStateUtils.setChanged(PageId.Sub, true);
            }
        }
    }

    /**
     * 喜欢/取消喜欢
     */
    private void toggleLike() {
        // Flips the current item's like state and persists it through ImageFileDeleter. In the
        // liked list, an unlike also removes the item and leaves when the list empties. Then the
        // same source-dependent flags as deletion are set.
        if (position >= 0 && position < mediaList.size()) {
            MediaItem media = mediaList.get(position);
            if (media.liked) {
                media.liked = false;
                ImageFileDeleter.removeLike(media);
                if (source == 5) {
                    // 取消收藏
                    mediaList.remove(media);
                    adapter.notifyDataSetChanged();
                    if (mediaList.isEmpty()) {
                        onBackPressed();
                    }
                }
                // Tip
                dialogs.showTip(R.drawable.dialog_likecancel, R.string.tip_unliked);
            } else {
                media.liked = true;
                ImageFileDeleter.addLike(media);
                dialogs.showTip(R.drawable.dialog_like, R.string.tip_liked);
            }
            if (source == 5) {
                AppStateUtils.setChanged(PageId.Like, true);
            } else if (source == 24) {//最近查看
                AppStateUtils.setChanged(PageId.RecentLook, true);
                AppStateUtils.clearData(PageId.Like);
            } else if (source == 23) {
                MediaDataManager.getInstance().setDataChanged(true);
                AppStateUtils.clearData(PageId.Like);
            } else {
                AppStateUtils.setChanged(PageId.Sub, true);
                AppStateUtils.clearData(PageId.Like);
            }
            // The liked list may have lost an item, so title and labels need the full refresh;
            // elsewhere only the icon changes.
            if (source == 5) {
                refreshCurrent();
            } else {
                ivRight.setImageResource(media.liked ? R.drawable.btn_liked : (nightMode ? R.drawable.btn_like_white : R.drawable.btn_like));
            }
        }
    }

    /**
     * 显示弹框
     */
    private void showInfo() {
        if (position >= 0 && position < mediaList.size()) {
            MediaItem item = mediaList.get(position);
            // The flag tells the info dialog whether the item is hidden.
            dialogs.showInfoDialog(item, source == 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the more panel, then the operation bar, and leaves only after that.
        // Observer removal happens on this exit path and again in onDestroy.
        if (layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {//关闭SubImageToolbar
            ViewAnimUtils.hideWithAnim(activityContext, layout_image_more_tooler,
                    new BackMoreToolerListener(this));
            ViewAnimUtils.showView(activityContext, layout_image_tooler);
        } else if (layout_operater.getVisibility() == View.VISIBLE) {//关闭OperationToolbar
            ViewAnimUtils.hideView(activityContext, layout_operater);
            ViewAnimUtils.showView(activityContext, layout_image_tooler);
            scaleMaxView(mViewPager);
        } else {
            if (source == 1) {
                HideManager.getInstance().deleteObserver(this);
            } else {
                MediaDataManager.getInstance().deleteObserver(this);
            }
            // Leaves through ViewAnimUtils, the counterpart of startEnterAnimation in onCreate.
            ViewAnimUtils.finishWithAnimation(this);
        }
    }

    /**
     * Observer callback from HideManager or MediaDataManager. Notifications are ignored while
     * resumed is true and whenever the payload is not an Integer. Sources that hold a prepared or
     * copied list (5, 11, 12, 14, 17, 18, 21, 23, 24) ignore them too. Otherwise the list is
     * reloaded on the notifying thread, and the pager update is posted to the main thread through
     * handler.
     */
    @Override
    public void update(final Observable observable, Object data) {
        if (resumed) {
            return;
        }
        if (!(data instanceof Integer)) {
            return;
        }
        if (source != 17 && source != 18 && source != 12 && source != 11 && source != 14 && source != 21 && source != 5 && source != 24 && source != 23) {
            if (source == 1) {
                if (fake) {
                    mediaList = HiddenPhotoDao.getFakePhotos(false);
                } else {
                    mediaList = HiddenPhotoDao.getPhotos(false);
                }
                handler.post(new HiddenListUpdater(this));
            } else {
                MediaUtils.loadMedias(true);
                handler.post(new MediaListUpdater(this));
            }
        }
    }

    final void cancelTask() {
        // Does nothing when no task is running; otherwise cancels the task and forgets it.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Moves the current item into targetPath. Paths are compared as strings: an item at /p/a/x.jpg
     * with target /p/a gives the same path, so a toast is shown and no task starts.
     */
    final void moveMedia(String targetPath) {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        MediaItem item = mediaList.get(position);
        String old = item.path;
        String neo = targetPath + File.separator + item.name;
        if (old.equals(neo)) {
            ToastUtils.show(activityContext, R.string.dialog_image_is_this);
            return;
        }
        cancelTask();
        // The whole mediaList goes to the task with this item flagged selected. onTaskFinish
        // clears the flag when opResult is above 0.
        mediaList.get(position).selected = true;
        currentTask = new MoveMediaTask("move_medias", mediaList, targetPath, 1);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Uses the same path check and task setup as moveMedia, with task type copy_medias.
     */
    final void copyMedia(String targetPath) {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        MediaItem item = mediaList.get(position);
        String old = item.path;
        String neo = targetPath + File.separator + item.name;
        if (old.equals(neo)) {
            ToastUtils.show(activityContext, R.string.dialog_image_is_this);
            return;
        }
        cancelTask();
        mediaList.get(position).selected = true;
        currentTask = new CopyMediaTask("copy_medias", mediaList, targetPath, 1);
        currentTask.setListener(this);
        currentTask.start();
    }

    /**
     * Renames the current item; unlike move and copy, there is no same-name check here.
     */
    final void renameMediaTo(String newName) {
        if (position < 0 || position >= mediaList.size()) {
            return;
        }
        cancelTask();
        currentTask = new RenameMediaTask("rename_medias", mediaList.get(position), newName, 1);
        currentTask.setListener(this);
        currentTask.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this instead of recreating the activity only for configuration changes the
        // activity declares it handles. Otherwise onCreate applies the layout on the new instance.
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout();
    }

    /**
     * Landscape hides bars and labels and closes every dialog. Portrait shows the header, the tool
     * bar (except for source 7 and fake mode) and the labels, but does not reopen the more panel or the
     * operation bar.
     */
    private void applyOrientationLayout() {
        // orientation must be updated before toggleChrome runs, because toggleChrome picks its
        // landscape branch from it.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            layout_header.setVisibility(View.VISIBLE);
            if (source != 7 && !fake) {
                layout_image_tooler.setVisibility(View.VISIBLE);
            }
            if (null != lableViews && !lableViews.isEmpty()) {
                for (LableTextView lableTextView : lableViews) {
                    lableTextView.setVisibility(View.VISIBLE);
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            toggleChrome();
            // Landscape closes the shared dialog and any label edit or delete dialog. It also
            // forgets the latter two, so later checks see no dialog.
            dialogs.dismiss();
            if (lableEditDialog != null && lableEditDialog.isShowing()) {
                lableEditDialog.dismiss();
                lableEditDialog = null;
            }
            if (delLableDialog != null && delLableDialog.isShowing()) {
                delLableDialog.dismiss();
                delLableDialog = null;
            }
            if (null != lableViews && !lableViews.isEmpty()) {
                for (LableTextView lableTextView : lableViews) {
                    lableTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    // 标签

    public void addLable(LabelItem info) {
        // Creates a label view on layout_root from stored info. With null info it creates a new
        // unsaved label at a position from LableTextView's random helpers, bounded by
        // layout_root's right and bottom. The view goes into lableViews first so refreshCurrent
        // can remove it later.
        LableTextView lable = new LableTextView(activityContext);
        lableViews.add(lable);
        int x = 0;
        int y = 0;
        if (null != info) {
            x = info.x;
            y = info.y;
            lable.setLable(info.name);
            lable.setLableInfo(info);
        } else {
            x = lable.randomX(layout_root.getRight());
            y = lable.randomY(layout_root.getBottom());
        }
        // Labels past the screen's middle get the right-hand background; for example, with
        // screenWidth 1080, x 600 is right and x 540 is left.
        if (x > screenWidth / 2) {
            lable.setRightBackground();
        } else {
            lable.setLeftBackground();
        }
        // The position is stored as RelativeLayout margins measured from the top-left of
        // layout_root.
        LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vp.leftMargin = x;
        vp.topMargin = y;
        // Touch moves the label, click edits it and long click offers deletion. The touch listener
        // returns false, so the other two still fire.
        lable.setOnTouchListener(new LableTouchListener());
        lable.setOnClickListener(new LableClickListener());
        lable.setOnLongClickListener(new LableLongClickListener());
        layout_root.addView(lable, vp);
    }

    private void editLable(View v, String oldText) {
        // The dismiss listener is given the label view and its old text.
        lableEditDialog = new LableEditDialog(activityContext, oldText);
        lableEditDialog.setOnDismissListener(new LableEditDismissListener(this, v, oldText));
        lableEditDialog.show();
    }

    /**
     * 重新布局
     */
    public void relocateLable(LableTextView v, String oldText, String newText) {
        // Only right-side labels move, so that their right edge stays put. They shift by the width
        // gained: old text 100 px and new text 140 px give a margin of 40, so left and right both
        // move 40 px left. Shorter text gives a negative margin and shifts the label right.
        if (v.isRightSide()) {
            // 定位视图
            float oldWidth = measureText(v.getLableText(), oldText);
            int margin = (int) (measureText(v.getLableText(), newText) - oldWidth);
            int left = v.getLeft() - margin;
            int right = v.getRight() - margin;
            v.layout(left, v.getTop(), right, v.getBottom());
            int y = v.getTop();
            int x = v.getLeft();
            // The new place is written back as margins, so the next layout pass does not undo
            // v.layout.
            LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            vp.leftMargin = x;
            vp.topMargin = y;
            v.setLayoutParams(vp);
            // The side is chosen from the label's center against half of layout_root's right edge,
            // unlike addLable, which compares x against half the screen width.
            if (v.getCenter() > layout_root.getRight() / 2) {
                v.setRightBackground();
            } else {
                v.setLeftBackground();
            }
        }
    }

    /**
     * Returns the width in pixels that content would take with tv's current paint. relocateLable
     * compares two such widths.
     */
    public static float measureText(TextView tv, String content) {
        // 使用TextView的getPaint()方法加上画图所需的外在因素（字体大小，样式）得到一个Paint对象
        Paint paint = tv.getPaint();
        // 将需要绘制的内容传入paint的measureText（）方法中，返回content占的像素长度
        return paint.measureText(content);
    }

    /**
     * 删除标签
     */
    public void delLable(View v) {
        // Only labels with stored info are deleted from storage, but the view is removed either
        // way. lableViews keeps the reference until the next refreshCurrent.
        LabelItem mLable = ((LableTextView) v).getLableInfo();
        if (mLable != null) {
            ImageFileDeleter.deleteLabel(mLable.id);
        }
        layout_root.removeView(v);
    }

    public void scaleMinView(View view) {
        // The cast requires the view to sit in a RelativeLayout. The 25 values are pixels on all
        // four sides.
        LayoutParams llp = (LayoutParams) view.getLayoutParams();
        llp.setMargins(25, 25, 25, 25);
        view.setLayoutParams(llp);
    }

    public void scaleMaxView(View view) {
        // Also reached from back and toggleChrome, which can run while the activity is finishing
        // or after onDestroy has nulled the pager.
        if (isFinishing() || view == null) {
            return;
        }
        LayoutParams llp = (LayoutParams) view.getLayoutParams();
        llp.setMargins(0, 0, 0, 0);
        view.setLayoutParams(llp);
    }

    @Override
    public void onTaskStart(String taskType) {
        // A successful move started on a one-item list closes the pager in onTaskFinish.
        if ("move_medias".equals(taskType) && mediaList != null && mediaList.size() == 1) {
            movedSingle = true;
        }
        if ("move_medias".equals(taskType) || "copy_medias".equals(taskType)
                || "rename_medias".equals(taskType)) {
            // Hide tasks open no progress dialog here; their progress still goes to dialogs with
            // the hiding text.
            dialogs.showProgress(new MoveDoneListener(this), null, false);
        }
    }

    @Override
    public void onTaskProgress(String taskType, Object... args) {
        if ("move_medias".equals(taskType) || "copy_medias".equals(taskType)
                || "rename_medias".equals(taskType) || "hide_file".equals(taskType)) {
            // args[0] is the count shown and args[1] is the result code kept in opResult. Both
            // must be Integer, and a missing argument throws.
            int count = (Integer) args[0];
            opResult = (Integer) args[1];
            if ("hide_file".equals(taskType)) {
                dialogs.setProgress(activityContext.getString(R.string.txt_hiding), count);
            } else {
                dialogs.setProgress(count);
            }
        }
    }

    @Override
    public void onTaskFinish(String taskType) {
        // Move and hide mark the pages that listed the item as changed, following the same source
        // pattern as deletion.
        if ("move_medias".equals(taskType) || "hide_file".equals(taskType)) {
            if (source == 5) {//喜欢
                AppStateUtils.setChanged(PageId.Like, true);
            } else if (source == 23) {
                MediaDataManager.getInstance().setDataChanged(true);
            } else if (source == 24) {//最近查看
                AppStateUtils.setChanged(PageId.RecentLook, true);
            } else {
                AppStateUtils.setChanged(PageId.Main, true);
                AppStateUtils.setChanged(PageId.Sub, true);
                AppStateUtils.clearData(PageId.Like);
            }
        } else if ("copy_medias".equals(taskType)) {
            if (source == 5) {//喜欢
                AppStateUtils.setChanged(PageId.Like, true);
            } else {
                AppStateUtils.setChanged(PageId.Main, true);
            }
        }
        // For all four task types: close the progress dialog, redraw the current page, and leave
        // if the list is now empty.
        if ("move_medias".equals(taskType) || "copy_medias".equals(taskType)
                || "rename_medias".equals(taskType) || "hide_file".equals(taskType)) {
            dialogs.dismiss();
            refreshCurrent();
            if (mediaList.isEmpty()) {
                onBackPressed();
            }
        }
        // Cached Like data is dropped after every task, whatever its type.
        AppStateUtils.clearData(PageId.Like);
        if ("move_medias".equals(taskType)) {
            adapter.notifyDataSetChanged();
            // With opResult 0, a move that started on a one-item list closes the pager.
            if (opResult == 0 && movedSingle) {
                finish();
            }
        }
        if ("hide_file".equals(taskType)) {
            // For hides, opResult 0 gives the success toast. For the listed sources the hidden
            // item is then removed from mediaList and the pager is redrawn.
            if (opResult == 0) {
                ToastUtils.show(activityContext, R.string.txt_hide_success);
                if (source == 4 || source == 2 || source == 5 || source == 14 || source == 21
                        || source == 24 || source == 23) {
                    if (null != mediaList && !mediaList.isEmpty()) {
                        mediaList.remove(selectedMedia.get(0));
                    }
                    MediaDataManager.getInstance().setDataChanged(true);
                    adapter.notifyDataSetChanged();
                    refreshCurrent();
                    if (source != 2) {
                        refreshCurrent();
                    }
                    if (mediaList.isEmpty()) {
                        onBackPressed();
                    }
                }
            }
            // If the hidden list was absent or empty at creation, HideManager is given a new empty
            // list.
            if (pendingCount == 0) {
                HideManager.getInstance().setHiddenList(new ArrayList<MediaItem>());
            }
        }
        if ("move_medias".equals(taskType) || "copy_medias".equals(taskType)
                || "rename_medias".equals(taskType) || "hide_file".equals(taskType)) {
            // A positive opResult clears the selected mark on the current item and asks
            // RefreshUtils to refresh, passing false for hides and true for the other types.
            if (opResult > 0) {
                if (mediaList != null && position < mediaList.size()) {
                    mediaList.get(position).selected = false;
                }
                adapter.notifyDataSetChanged();
                if ("hide_file".equals(taskType)) {
                    RefreshUtils.refresh(this, false);
                } else {
                    RefreshUtils.refresh(this, true);
                }
            }
            if (mediaList.isEmpty()) {
                onBackPressed();
            }
        }
    }

    /**
     * Nothing to undo here; cancelTask has already dropped the reference to the task.
     */
    @Override
    public void onTaskCancel(String taskType) {
    }

    /**
     * Drags a label within layout_root's bounds. Moves call v.layout directly for immediate
     * feedback. On release the final spot becomes margins and, for saved labels, is stored.
     */
    class LableTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragged = false;
                    touchDownX = (int) event.getRawX();
                    touchDownY = (int) event.getRawY();
                    lastRawX = touchDownX;
                    lastRawY = touchDownY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int deltaX = rawX - touchDownX;
                    int deltaY = rawY - touchDownY;
                    // dragged compares against the down point: a touch down at x 100 that is now
                    // at 125 is 25 px away, past the 20 px limit.
                    if (rawX - lastRawX > 20 || rawX - lastRawX < -20 || rawY - lastRawY > 20 || rawY - lastRawY < -20) {
                        dragged = true;
                    }
                    // The delta is measured from the previous event, because touchDownX and
                    // touchDownY are reset after each move.
                    int nl = v.getLeft() + deltaX;
                    int nr = v.getRight() + deltaX;
                    int nt = v.getTop() + deltaY;
                    int nb = v.getBottom() + deltaY;

                    // Clamping keeps the label's width and height, so a label pushed past an edge
                    // ends up flush against it.
                    if (nl < layout_root.getLeft()) {
                        nl = layout_root.getLeft();
                        nr = layout_root.getLeft() + v.getWidth();
                    }
                    if (nr > layout_root.getRight()) {
                        nl = layout_root.getRight() - v.getWidth();
                        nr = layout_root.getRight();
                    }
                    if (nt < layout_root.getTop()) {
                        nt = layout_root.getTop();
                        nb = layout_root.getTop() + v.getHeight();
                    }
                    if (nb > layout_root.getBottom()) {
                        nt = layout_root.getBottom() - v.getHeight();
                        nb = layout_root.getBottom();
                    }

                    v.layout(nl, nt, nr, nb);
                    touchDownX = (int) event.getRawX();
                    touchDownY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    int y = v.getTop();
                    int x = v.getLeft();

                    LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    vp.leftMargin = x;
                    vp.topMargin = y;
                    v.setLayoutParams(vp);
                    // The side background is re-chosen after every release.
                    if (((LableTextView) v).getCenter() > layout_root.getRight() / 2) {
                        ((LableTextView) v).setRightBackground();
                    } else {
                        ((LableTextView) v).setLeftBackground();
                    }
                    // Only labels with stored info and an id of 0 or more are saved.
                    // addLable(null) never calls setLableInfo on the labels it creates.
                    if (((LableTextView) v).getLableInfo() != null && ((LableTextView) v).getLableInfo().id > -1) {
                        LabelItem info = ((LableTextView) v).getLableInfo();
                        info.x = x;
                        info.y = y;
                        ImageFileDeleter.saveLabel(info);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the click and long-click listeners still see the gesture.
            return false;
        }
    }

    class LableClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A tap that ends a drag does not open the edit dialog.
            if (!dragged) {
                editLable(view, ((LableTextView) view).getLable());
            }
        }
    }

    class LableLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            if (!dragged) {
                // The delete dialog shows the label text, and its dismiss listener is given the
                // view.
                delLableDialog = new DelLableDialog(activityContext, ((LableTextView) view).getLable());
                delLableDialog.setOnDismissListener(new DelLableDismissListener(MediaPagerActivity.this, view));
                delLableDialog.show();
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }
    }
}
