/*
 * Shows a tool screen of item tiles, each opening a different activity, along with a header
 * settings button, a feedback badge and a tab that switches back to the media view. Views are
 * bound in onCreateView and themed for night or day in loadContent. loadContent runs on start and
 * again on resume when the mode has changed. The views are released in onDestroyView. While
 * resumed, the fragment registers a touch listener with MainActivity: vertical drags start or
 * redirect rowAnimator, whose update listener lays out the wrapped rows inside sv_lili, and a 2
 * second scrollRunnable settles the animation once the finger stops. The resumed flag,
 * lastAnimatorValue and the touch coordinates are shared between the listener, the runnable and
 * the animator callback.
 */
package com.torrorex.photo.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.FeedbackAgentEx;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.BigPhotoActivity;
import com.torrorex.photo.activity.LikeActivity;
import com.torrorex.photo.activity.LockActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaActivity;
import com.torrorex.photo.activity.RecycleActivity;
import com.torrorex.photo.activity.SettingActivity;
import com.torrorex.photo.activity.SimilarPhotoActivity;
import com.torrorex.photo.activity.UselessPhotoActivity;
import com.torrorex.photo.activity.guide.GuideActivity2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.DoubleFingersScrollView;
import com.torrorex.photo.view.ItemLiliView;
import com.torrorex.photo.view.ItemLiliViewWrapper;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class LiliFragment extends BaseFragment {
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
    @InjectView(R.id.ilv_slim)
    ItemLiliView ilv_slim;
    @InjectView(R.id.ilv_collage)
    ItemLiliView ilv_collage;
    @InjectView(R.id.ilv_similar)
    ItemLiliView ilv_similar;
    @InjectView(R.id.ilv_useless_photo_scan)
    ItemLiliView ilv_uselessPhoto;
    @InjectView(R.id.ilv_hide)
    ItemLiliView ilv_hide;
    @InjectView(R.id.ilv_record)
    ItemLiliView ilv_record;
    @InjectView(R.id.ilv_del)
    ItemLiliView ilv_del;
    @InjectView(R.id.ilv_like)
    ItemLiliView ilv_like;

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

    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layout_header;
    @InjectView(R.id.layout_footer)
    LinearLayout layout_footer;
    @InjectView(R.id.sv_lili)
    DoubleFingersScrollView sv_lili;
    @InjectView(R.id.fold_container)
    LinearLayout fold_container;

    /**
     * True from onResume until onPause or changeMedia. Both the swipe handling on ACTION_UP and
     * scrollRunnable do nothing while it is false.
     */
    boolean resumed;
    /**
     * Static and read only in onCreateView, so a change takes effect only when the view is next
     * created.
     */
    public static boolean slimEnabled = false;

    public LiliFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackAgent = new FeedbackAgentEx(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root element are not applied; the
        // container is not used here.
        View view = inflater.inflate(R.layout.fragment_lili, null);
        // Must run before any field access below, because every view field is null until inject
        // assigns it.
        ButterKnife.inject(this, view);
        screenWidth = AppContext.getInstance().getScreenWidth();
        screenHeight = AppContext.getInstance().getScreenHeight();
        handler = new Handler();

        rowHeight = getResources().getDimensionPixelOffset(R.dimen.row_height);

        // Animates from rowHeight down to 0 over animDuration (500 ms; the field initializer has
        // already run) at a constant rate. Each frame goes to updateListener, which lays the rows
        // out for that value.
        rowAnimator = ValueAnimator.ofInt(rowHeight, 0);
        rowAnimator.setDuration(animDuration);
        rowAnimator.addUpdateListener(updateListener);
        rowAnimator.setInterpolator(new LinearInterpolator());
        tvTitle.setText(R.string.title_lili);

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.btn_header_setting_selector);

        tvRight.setVisibility(View.GONE);
        ivClick.setVisibility(View.VISIBLE);
        ivClick.setImageResource(R.drawable.btn_settingnew);

        if (slimEnabled) {
            ilv_slim.setVisibility(View.VISIBLE);
            ilv_slim.setItem(R.drawable.compression, R.string.btn_slim);
        } else {
            ilv_slim.setVisibility(View.GONE);
        }
        ilv_collage.setItem(R.drawable.photo, R.string.btn_collage);
        ilv_similar.setItem(R.drawable.ic_similar, R.string.btn_txt_similar);
        ilv_uselessPhoto.setItem(R.drawable.cache, R.string.useless_photo);
        ilv_hide.setItem(R.drawable.privacy_top, R.string.btn_hide);
        ilv_record.setItem(R.drawable.recently, R.string.journey_guid_first_top);
        ilv_del.setItem(R.drawable.recyclebin_top, R.string.btn_recycle);
        ilv_like.setItem(R.drawable.collection_top, R.string.btn_like);
        // The tab colours here use whatever isCompact holds before onStart. loadContent repaints
        // them once onStart has read the night-mode setting.
        updateTabIcons();

        if (FileUtil.isRowExpanded()) {
            adjustScroll(0);
        } else {
            adjustScroll(rowHeight);
        }

        ivClick.setImageResource(R.drawable.btn_settingnew);
        // The badge shows only when the stored feedback reply count is above zero, which overrides
        // the VISIBLE set earlier in this method.
        ivClick.setVisibility(FileUtil.getFeedbackReplyCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Each field is checked for null because the method can be called before inject or after
     * reset. In either case it leaves those views alone.
     */
    public void setItemsClickable(boolean clickable) {

        if (ilv_slim != null) ilv_slim.setClickable(clickable);
        if (ilv_similar != null) ilv_similar.setClickable(clickable);
        if (ilv_uselessPhoto != null) ilv_uselessPhoto.setClickable(clickable);
        if (ilv_hide != null) ilv_hide.setClickable(clickable);
        if (ilv_record != null) ilv_record.setClickable(clickable);
        if (ilv_del != null) ilv_del.setClickable(clickable);
        if (ilv_like != null) ilv_like.setClickable(clickable);
        if (ilv_collage != null) ilv_collage.setClickable(clickable);
        if (layoutMedia != null) layoutMedia.setClickable(clickable);
    }

    /**
     * Holds the intent most recently built by pickDoor; each case overwrites it before starting.
     */
    Intent pendingIntent;
    int rowHeight;
    ValueAnimator rowAnimator;
    Handler handler;
    FeedbackAgent feedbackAgent;

    @Override
    public boolean isSelectMode() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Night mode is read again on every start, and loadContent repaints everything to match.
        isCompact = FileUtil.isNightMode();

        loadContent();
    }

    /**
     * The media tab is always drawn in its normal state and this fragment's tab as selected. In
     * night mode the selected icon and text use white instead of the tab_selected colour.
     */
    private void updateTabIcons() {
        ivMedia.setImageResource(R.drawable.btn_gallery);
        tvMedia.setTextColor(getResources().getColor(R.color.tab_normal));
        ivLili.setImageResource(isCompact ? R.drawable.btn_liliselect_white : R.drawable.btn_liliselect);
        tvLili.setTextColor(isCompact ? 0xFFffffff : getResources().getColor(R.color.tab_selected));
    }

    @OnClick(R.id.layout_media)
    public void changeMedia() {
        int actionType = FileUtil.getLastMenu();
        ((MainActivity) context).onMenuSelected(actionType);
        resumed = false;

    }

    @OnClick({R.id.ilv_slim, R.id.ilv_similar, R.id.ilv_useless_photo_scan, R.id.ilv_hide, R.id.ilv_record, R.id.ilv_del, R.id.ilv_like, R.id.ilv_collage})
    public void pickDoor(ItemLiliView iv) {
        // While MediaUtils2 reports busy, taps on any tile are dropped without feedback.
        if (MediaUtils2.isBusy()) {
            return;
        }

        switch (iv.getId()) {
            case R.id.ilv_slim:
                EventLogger.log("BigPhotoActivity");
                pendingIntent = new Intent(context, BigPhotoActivity.class);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_similar:
                EventLogger.log("SimilarPhotoActivity");
                pendingIntent = new Intent(context, SimilarPhotoActivity.class);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_useless_photo_scan:
                EventLogger.log("UselessPhotoActivity");
                pendingIntent = new Intent(context, UselessPhotoActivity.class);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_hide:
                EventLogger.log("LockActivity");
                // Only this tile turns off the app-wide media scanning flag before launching its
                // activity.
                AppContext.getInstance().setMediaScanning(false);
                pendingIntent = new Intent(context, LockActivity.class);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_collage:
                EventLogger.log("MediaActivity");
                pendingIntent = new Intent(context, MediaActivity.class);
                // Collage opens the generic MediaActivity, marked by start type 2 to separate this
                // entry from other launches.
                pendingIntent.putExtra("activity_start_type", 2);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_record:
                // A null media list shows the no-image toast and launches nothing.
                if (MediaDataManager.getInstance().getAllMedia() == null) {
                    ToastUtils.show(context, R.string.pic_library_no_image_text);
                    break;
                }
                // Counts items whose mediaType is not 2 and whose path is not ignored. For
                // example, 12 items of which 3 have mediaType 2 give 9, which is below 10, so the
                // toast shows instead of the guide.
                int temp = 0;
                for (MediaItem mediaItem : MediaDataManager.getInstance().getAllMedia()) {
                    if (mediaItem.mediaType != 2
                            && !FileUtil.isIgnoredPath(mediaItem.path)) {
                        temp++;
                    }
                }
                if (temp >= 10) {
                    pendingIntent = new Intent(context, GuideActivity2.class);
                    pendingIntent.putExtra("fromSplash", false);
                    startActivitySafely(pendingIntent);

                } else {
                    ToastUtils.show(context, R.string.pic_library_no_image_text);
                }
                break;
            case R.id.ilv_del:
                EventLogger.log("RecycleActivity");
                pendingIntent = new Intent(context, RecycleActivity.class);
                startActivitySafely(pendingIntent);
                break;
            case R.id.ilv_like:
                EventLogger.log("LikeActivity");
                pendingIntent = new Intent(context, LikeActivity.class);
                startActivitySafely(pendingIntent);
                break;
        }

    }

    @OnClick(R.id.iv_right)
    public void setting() {
        Intent settingIntent = new Intent(context, SettingActivity.class);
        startActivitySafely(settingIntent);

    }

    long animDuration = 500;
    /**
     * Moves between STATE_IDLE, STATE_SCROLLING (animator started by a drag) and STATE_SETTLED
     * (finger reached the upper half). ACTION_UP always returns it to idle once resumed.
     */
    int scrollState = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SCROLLING = 1;
    private static final int STATE_SETTLED = 2;
    float startX = 0;
    float startY = 0;
    float lastX = 0;
    float lastY = 0;
    float totalDeltaY = 0;
    int screenWidth;
    int screenHeight;

    /**
     * Registered with MainActivity in onResume and removed in onPause, so it sees the activity's
     * touch events only while this fragment is resumed.
     */
    private MainActivity.TouchListener mainListener = new MainActivity.TouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    // lastY starts at the down point so that the first move adds only its own
                    // vertical distance to totalDeltaY.
                    startY = lastY = ev.getY();
                    totalDeltaY = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!resumed) {
                        return;
                    }
                    if (action != MotionEvent.ACTION_UP)
                        return;
                    if (scrollState == STATE_IDLE) {
                        // A swipe that starts in the rightmost 20% of the screen and travels more
                        // than 20% of the width horizontally, in either direction, switches to
                        // menu 2. On a 1080 px screen that means startX above 864 and a horizontal
                        // distance above 216.
                        if (startX > screenWidth * 0.8f
                                && Math.abs(ev.getX() - startX) > screenWidth * 0.2f) {
                            ((MainActivity) context).onMenuSelected(2);
                            scrollState = STATE_IDLE;
                        }
                    }
                    scrollState = STATE_IDLE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (scrollState == STATE_IDLE) {
                        float deltaX = ev.getX() - startX;
                        float deltaY = ev.getY() - startY;
                        // A first move that is mostly horizontal is ignored. For example, dx 40
                        // and dy 10 gives 40 > 30, so nothing happens and the gesture stays idle.
                        if (totalDeltaY == 0 && Math.abs(deltaX) > 3 * Math.abs(deltaY)) {
                            // do nothing
                        } else if ((deltaY <= 0 && sv_lili.isAtEdge(null)) || Math.abs(totalDeltaY) >= rowHeight) {
                            if (!rowAnimator.isStarted()) {
                                // First trigger: re-measure the rows, then collapse them from
                                // rowHeight to 0.
                                scrollState = STATE_SCROLLING;
                                fixScrollView();
                                rowAnimator.start();
                            } else {
                                // The animator is already running, so it is redirected. The last
                                // item in fold_container whose top is less than half its own
                                // height is picked, and the animator restarts from minus that
                                // item's bottom, or from minus the last animated value if there is
                                // none, toward 0.
                                rowAnimator.cancel();
                                ItemLiliView temp = null;
                                int count = fold_container.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View item = fold_container.getChildAt(i);
                                    if (item instanceof ItemLiliView) {
                                        if (((float) item.getTop() - (float) item.getMeasuredHeight() * 0.5f) < 0) {
                                            temp = (ItemLiliView) item;
                                        }
                                    }
                                }
                                ((ValueAnimator) rowAnimator).setIntValues(temp == null ? -lastAnimatorValue : -temp.getBottom(), 0);
                                rowAnimator.start();
                                handler.removeCallbacks(scrollRunnable);
                                handler.postDelayed(scrollRunnable, 2000);
                            }
                        }
                        lastX = ev.getX();
                        // Builds up the vertical distance between successive moves for the
                        // one-rowHeight threshold above.
                        totalDeltaY += ev.getY() - lastY;
                        lastY = ev.getY();

                        if (scrollState != STATE_IDLE) {
                            totalDeltaY = 0;
                            // After a trigger, the accumulated distance is cleared. If the finger
                            // is above mid-screen (y below 960 on a 1920 px screen), the animation
                            // stops and the list jumps to its end with the state set to settled.
                            if (scrollState == STATE_SCROLLING && ev.getY() < screenHeight >> 1) {
                                scrollState = STATE_SETTLED;
                                rowAnimator.cancel();
                                sv_lili.scrollTo(0, Integer.MAX_VALUE);
                            }

                        }

                    }
                    // Every move outside the settled state pushes scrollRunnable back 2 seconds,
                    // so it fires only after the finger has paused for that long.
                    if (scrollState != STATE_SETTLED) {
                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 2000);
                    }
                    break;
            }

        }
    };

    /**
     * Re-measures each ItemLiliViewWrapper at the content's exact width with height capped by the
     * content's height. It then resets the animator range to rowHeight→0 and scrolls sv_lili to
     * the touch-down point through its four-argument scrollTo. The first child of sv_lili must be
     * a LinearLayout.
     */
    private void fixScrollView() {
        LinearLayout llChild = (LinearLayout) sv_lili.getChildAt(0);
        for (int i = 0; i < llChild.getChildCount(); i++) {
            View child = llChild.getChildAt(i);
            if (child instanceof ItemLiliViewWrapper) {
                child.measure(View.MeasureSpec.makeMeasureSpec(llChild.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(llChild.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            }
            ((ValueAnimator) rowAnimator).setIntValues(rowHeight, 0);
        }
        sv_lili.scrollTo((int) startX, (int) startY, false, false);
    }

    /**
     * Last value published by updateListener. When no item qualifies as a target, the animator
     * restarts from its negative.
     */
    int lastAnimatorValue = 0;
    /**
     * Runs 2 seconds after the last qualifying move and does nothing unless resumed. It picks the
     * same target item as the move handler and animates from minus its bottom, or minus
     * lastAnimatorValue, to 0.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }

            ItemLiliView temp = null;
            int count = fold_container.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = fold_container.getChildAt(i);
                if (item instanceof ItemLiliView) {
                    if (((float) item.getTop() - (float) item.getMeasuredHeight() * 0.5f) < 0) {
                        temp = (ItemLiliView) item;
                    }
                }
            }
            ((ValueAnimator) rowAnimator).setIntValues(temp == null ? -(int) lastAnimatorValue : -temp.getBottom(), 0);
            rowAnimator.start();
        }
    };

    private void adjustScroll(int offset) {
    }

    /** A developer reply is waiting: the settings badge shows. */
    void applyGreenAlert() {
        if (ivClick != null) ivClick.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the reply badge; does nothing once reset has cleared ivClick.
     */
    void applyNormalAlert() {
        if (ivClick != null) ivClick.setVisibility(View.GONE);
    }

    Conversation.SyncListener syncListener = new Conversation.SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> devReplies) {
            boolean f = false;
            for (Reply devReply : devReplies) {
                if (devReply.getContent() != null) {
                    f = true;
                    break;
                }
            }
            if (f) {
                applyGreenAlert();
            } else {
                applyNormalAlert();
            }
        }

        @Override
        public void onSendUserReply(List<Reply> sendLogs) {

        }
    };

    @Override
    public void loadContent() {
        applyThemeBackground(layout_header, layout_footer);
        if (isCompact) {
            layout_root.setBackgroundResource(R.color.main_night_bg);
        } else {
            layout_root.setBackgroundResource(R.color.main_white_bg);
        }
        tvTitle.setTextColor(isCompact ? 0xFFffffff : getResources().getColor(R.color.color_title));
        ivRight.setImageResource(isCompact ? R.drawable.btn_header_setting_white_selector : R.drawable.btn_header_setting_selector);
        ilv_slim.updateTextColor();
        ilv_similar.updateTextColor();
        ilv_uselessPhoto.updateTextColor();
        ilv_hide.updateTextColor();
        ilv_record.updateTextColor();
        ilv_del.updateTextColor();
        ilv_like.updateTextColor();
        ilv_collage.updateTextColor();
        updateTabIcons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints only when night mode changed since onStart or the last resume, to avoid a
        // second full repaint.
        boolean compact = FileUtil.isNightMode();
        if (compact != isCompact) {
            isCompact = compact;
            loadContent();
        }
        resumed = true;
        ((MainActivity) getActivity()).addTouchListener(mainListener);
        active = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        ((MainActivity) getActivity()).removeTouchListener(mainListener);
        active = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rowAnimator != null) rowAnimator.cancel();
        if (handler != null) handler.removeCallbacks(scrollRunnable);
        ButterKnife.reset(this);
    }

    boolean active;

    /**
     * A nonzero value lays out each row wrapper at an offset scaled by its index. With rowHeight
     * 100, value 70 and index 2, the top is 200 + 140/7 = 220 and the bottom is 300 + 210/7 = 330.
     * The last wrapper's bottom is instead (i+1)·rowHeight + rowHeight + value. Content height
     * becomes 90% of the measured height plus the value, scrolling is enabled only for negative
     * values, and the view scrolls to minus the value. At 0, each wrapper that holds a touchable
     * ItemLiliView is reset with reLayout(0); each such item's parent must be an
     * ItemLiliViewWrapper.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 偏移量不为0
            lastAnimatorValue = (Integer) animation.getAnimatedValue();
            if (lastAnimatorValue != 0) {
                LinearLayout llChild = (LinearLayout) sv_lili.getChildAt(0);
                if (0 < llChild.getChildCount()) {
                    for (int i = 0; i < llChild.getChildCount(); i++) {
                        View child = llChild.getChildAt(i);
                        if (child instanceof ItemLiliViewWrapper) {
                            ItemLiliViewWrapper wrapper = (ItemLiliViewWrapper) child;
                            int dynamicHeight = rowHeight + lastAnimatorValue;
                            if (llChild.getChildCount() == i + 1) {
                                wrapper.layout(0, i * rowHeight + lastAnimatorValue * i / 7, llChild.getMeasuredWidth(), (i + 1) * rowHeight + dynamicHeight);
                            } else {
                                wrapper.layout(0, i * rowHeight + lastAnimatorValue * i / 7, llChild.getMeasuredWidth(), (i + 1) * rowHeight + lastAnimatorValue * (i + 1) / 7);
                            }
                        }
                        sv_lili.setActualContentHeight((int) ((float) llChild.getMeasuredHeight() * 0.9f + lastAnimatorValue));
                    }
                    sv_lili.setCanScroll(lastAnimatorValue < 0);
                    sv_lili.requestLayout();
                    sv_lili.scrollTo(0, 0 - (int) lastAnimatorValue, false, false);
                }
            } else {
                for (View child : fold_container.getTouchables()) {
                    if (child instanceof ItemLiliView) {
                        ItemLiliViewWrapper wrapper = (ItemLiliViewWrapper) child.getParent();
                        wrapper.reLayout(0);
                    }
                }
            }
        }
    };
}
