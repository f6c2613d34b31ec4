/*
 * Shows a full-screen photo pager on top of the grid screen. Opening a grid item records its
 * position and animates the pager open, and each swipe keeps currentPosition, the title, the like
 * icon, the labels and the grid's scroll position in step. Draggable LableTextView tags are placed
 * on pager_layout_root from stored LabelItem records and written back through ImageFileDeleter
 * when they are edited, moved or deleted. Toolbar clicks open editing activities or dialogs for
 * the current ImageItem. onBackPressed closes one panel per press before closing the pager, which
 * refreshViews tears down.
 */
package com.torrorex.photo.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.GmPagerAdapter;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dialog.DelLableDialog;
import com.torrorex.photo.dialog.LableEditDialog;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.LableTextView;
import com.torrorex.photo.view.mosaic.MosaicActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.HackyViewPager;

/**
 * Listens to its own ViewPager; of the three page callbacks, only onPageSelected does any work.
 */
public class GmGridWithPagerActivity extends GmGridActivity implements ViewPager.OnPageChangeListener {

    /**
     * Parent of the whole pager overlay. Label views are added to and removed from it directly, so
     * its children include LableTextView instances beside the inflated layout.
     */
    @InjectView(R.id.pager_layout_root)
    RelativeLayout pager_layout_root;
    // pager展示部分
    @InjectView(R.id.pager_viewpager)
    HackyViewPager mViewPager;
    @InjectView(R.id.pager_layout_header)
    LinearLayout pager_layout_header;
    @InjectView(R.id.pager_iv_left)
    ImageView pager_iv_left;
    @InjectView(R.id.pager_tv_title)
    TextView pager_tv_title;
    @InjectView(R.id.pager_tv_right)
    TextView pager_tv_right;
    @InjectView(R.id.pager_iv_right)
    ImageView pager_iv_right;
    /**
     * Hidden by setupListeners each time the pager is prepared.
     */
    @InjectView(R.id.pager_iv_click)
    ImageView pager_iv_click;
    @InjectView(R.id.pager_iv_hide)
    ImageView pager_iv_hide;

    // 编辑部分
    @InjectView(R.id.pager_layout_operater)
    LinearLayout pager_layout_operater;
    @InjectView(R.id.pager_layout_crop)
    RelativeLayout pager_layout_crop;
    @InjectView(R.id.pager_layout_rotation)
    RelativeLayout pager_layout_rotation;
    @InjectView(R.id.pager_layout_brightness)
    RelativeLayout pager_layout_brightness;
    @InjectView(R.id.pager_layout_filter)
    RelativeLayout pager_layout_filter;
    @InjectView(R.id.pager_layout_flim)
    RelativeLayout pager_layout_flim;
    @InjectView(R.id.pager_layout_brush)
    RelativeLayout pager_layout_brush;
    @InjectView(R.id.pager_layout_mosaic)
    RelativeLayout pager_layout_mosaic;
    // 工具条
    @InjectView(R.id.pager_layout_image_tooler)
    RelativeLayout pager_layout_image_tooler;
    @InjectView(R.id.pager_iv_more)
    ImageView pager_iv_more;
    @InjectView(R.id.pager_iv_edit)
    ImageView pager_iv_edit;
    @InjectView(R.id.pager_iv_del)
    ImageView pager_iv_del;
    @InjectView(R.id.pager_iv_label)
    ImageView pager_iv_label;

    // 二级工控条
    @InjectView(R.id.pager_layout_image_more_tooler_root)
    RelativeLayout pager_layout_image_more_tooler_root;
    @InjectView(R.id.pager_layout_more_top)
    LinearLayout pager_layout_more_top;
    @InjectView(R.id.pager_layout_image_more_tooler)
    LinearLayout pager_layout_image_more_tooler;
    @InjectView(R.id.pager_layout_share)
    LinearLayout pager_layout_share;
    @InjectView(R.id.pager_layout_info)
    LinearLayout pager_layout_info;
    @InjectView(R.id.pager_layout_move)
    LinearLayout pager_layout_move;
    @InjectView(R.id.pager_layout_wallpaper)
    LinearLayout pager_layout_wallpaper;
    @InjectView(R.id.pager_layout_copy)
    LinearLayout pager_layout_copy;
    @InjectView(R.id.pager_layout_rename)
    LinearLayout pager_layout_rename;
    @InjectView(R.id.pager_iv_move)
    ImageView pager_iv_move;
    @InjectView(R.id.pager_tv_move)
    TextView pager_tv_move;
    @InjectView(R.id.pager_iv_copy)
    ImageView pager_iv_copy;
    @InjectView(R.id.pager_tv_copy)
    TextView pager_tv_copy;
    @InjectView(R.id.pager_iv_rename)
    ImageView pager_iv_rename;
    @InjectView(R.id.pager_tv_rename)
    TextView pager_tv_rename;
    @InjectView(R.id.pager_iv_wallpaper)
    ImageView pager_iv_wallpaper;
    @InjectView(R.id.pager_tv_wallpaper)
    TextView pager_tv_wallpaper;
    @InjectView(R.id.pager_iv_share)
    ImageView pager_iv_share;
    @InjectView(R.id.pager_tv_share)
    TextView pager_tv_share;
    @InjectView(R.id.pager_iv_info)
    ImageView pager_iv_info;
    @InjectView(R.id.pager_tv_info)
    TextView pager_tv_info;

    @InjectView(R.id.pager_btn_close)
    Button pager_btn_close;


    /**
     * After inflate the stub has left the view hierarchy, and this field keeps only the stub
     * object.
     */
    ViewStub stubView;

    /**
     * True from a successful openItem until refreshViews. onBackPressed uses it to choose between
     * unwinding the pager and the grid's own back handling.
     */
    boolean isPagerShown = false;
    /**
     * Index into items of the photo shown. It is clamped in openItem and setupListeners, checked
     * by isPositionValid, and set back to 0 by refreshViews.
     */
    int currentPosition;

    /**
     * Inflates R.layout.stub_viewpager in place of R.id.viewStub and stores the platform short
     * animation time, in milliseconds, in animDuration.
     */
    @Override
    protected void isAppInForeground() {
        // 加载viewPager用的stubView
        stubView = (ViewStub) findViewById(R.id.viewStub);
        stubView.setLayoutResource(R.layout.stub_viewpager);
        // A second run would fail, because the stub is no longer in the hierarchy once it has been
        // inflated.
        stubView.inflate();

        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * For an in-range position this marks the pager as shown and animates it open from the tapped
     * grid view. Otherwise the position falls back to 0 and nothing opens; for example, with 5
     * items position 7 leaves isPagerShown false.
     */
    @Override
    protected void openItem(View view, int position) {
        // Stored before the check because isPositionValid reads the field, not the argument.
        currentPosition = position;
        if (isPositionValid()) {
            isPagerShown = true;
            animateOpen(view, items.get(currentPosition));
        } else {
            currentPosition = 0;
        }
    }

    /**
     * Prepares the pager each time it is shown. It builds a new adapter over items, registers this
     * activity for page changes, resets the panels and header icons for nightMode, and syncs the
     * current photo.
     */
    @Override
    protected void setupListeners() {
        // 显示pager及其部件
        pager_layout_root.setVisibility(View.VISIBLE);
        // A new adapter is built on every call because refreshViews detaches and drops the
        // previous one.
        pagerAdapter = new GmPagerAdapter(activityContext, items, from, new PagerTapListener(this));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        // 隐藏编辑分栏
        pager_layout_operater.setVisibility(View.GONE);

        // 显示信息
        pager_layout_info.setVisibility(View.VISIBLE);

        // 角标
        pager_iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector
                : R.drawable.btn_back_selector);
        pager_iv_right.setImageResource(nightMode ? R.drawable.btn_like_white
                : R.drawable.btn_like);
        pager_iv_click.setVisibility(View.GONE);
        pager_tv_right.setVisibility(View.GONE);

        // 刷新当前页pager
        if (currentPosition < 0) currentPosition = 0;
        // Together with the line above this clamps the index into [0, size-1]; with 3 items a
        // stale 5 becomes 2. With an empty list the index ends at -1, which refreshCurrentPhoto
        // and isPositionValid treat as out of range.
        if (currentPosition > items.size() - 1) {
            currentPosition = items.size() - 1;
        }
        pagerAdapter.notifyDataSetChanged();
        // onPageSelected skips work when the index equals currentPosition, which holds here, so
        // refreshCurrentPhoto is called explicitly next.
        mViewPager.setCurrentItem(currentPosition);
        refreshCurrentPhoto();

        // title
        pager_tv_title.setVisibility(View.VISIBLE);
        pager_tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // 完全显示上下条
        adjustBars(pager_layout_header, pager_layout_image_tooler, pager_layout_image_more_tooler);

        pager_layout_image_more_tooler.setBackgroundResource(R.drawable.bar);

        // Night mode uses white text; otherwise the title takes the app's title colour.
        pager_tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));



        pager_iv_label.setImageResource(nightMode ? R.drawable.btn_tag_white_selector : R.drawable.btn_tag_selector);
        pager_iv_more.setImageResource(nightMode ? R.drawable.btn_more_white : R.drawable.btn_tool_more);
        pager_iv_edit.setImageResource(nightMode ? R.drawable.btn_edit_white : R.drawable.btn_tool_edit);

    }

    /**
     * Tears down the pager state. It hides the pager, detaches its adapter, removes the label
     * views from pager_layout_root, and drops the dialogs and cached load options. currentPosition
     * returns to 0.
     */
    @Override
    protected void refreshViews() {
        isPagerShown = false;
        pager_layout_root.setVisibility(View.GONE);

        if (mViewPager != null) {
            // The page views the old adapter created are removed before the adapter itself is
            // unset.
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
        }
        pagerAdapter = null;
        currentPosition = 0;
        for (LableTextView lableTextView : lableViews) {
            pager_layout_root.removeView(lableTextView);
        }
        // Cleared in place; refreshCurrentPhoto replaces the list with a new one when the pager is
        // next synced.
        lableViews.clear();
        lableEditDialog = null;
        delLableDialog = null;
        cacheOptions = null;
    }

    // 切换工具栏小
    protected void toggleToolbar() {
        // Checks four states in priority order: more toolbar open, edit panel open, main toolbar
        // shown, everything hidden. Each tap moves one step. The first and third branches also
        // slide the header out and hide the labels; the last branch shows the main toolbar, header
        // and labels again.
        if (pager_layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
            // 关闭更多编辑

            ViewAnimUtils.hideWithAnim(activityContext, pager_layout_image_more_tooler, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The root is hidden only when the hide animation ends, so the animation stays
                    // on screen; the header and labels go at the same moment.
                    pager_layout_image_more_tooler_root.setVisibility(View.GONE);
                    // 关闭信息
                    ViewAnimUtils.slideOutTop(activityContext, pager_layout_header);
                    if (lableViews != null && !lableViews.isEmpty()) {
                        for (LableTextView textView : lableViews) {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // The main toolbar is shown at once, while the more toolbar is still animating out.
            ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);
        } else if (pager_layout_operater.getVisibility() == View.VISIBLE) {
            // 关闭编辑操作面板

            ViewAnimUtils.hideView(activityContext, pager_layout_operater);
            ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);
            // Restores the zero margins that showEditOperater replaced through scaleMinView.
            scaleMaxView(mViewPager);
        } else if (pager_layout_image_tooler.getVisibility() == View.VISIBLE) {
            // 关闭主菜单
            ViewAnimUtils.hideView(activityContext, pager_layout_image_tooler);
            // 关闭信息
            ViewAnimUtils.slideOutTop(activityContext, pager_layout_header);
            if (lableViews != null && !lableViews.isEmpty()) {
                for (LableTextView textView : lableViews) {
                    textView.setVisibility(View.GONE);
                }
            }


        } else {
            // 打开信息
            ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);

            ViewAnimUtils.slideInTop(activityContext, pager_layout_header);
            if (lableViews != null && !lableViews.isEmpty()) {
                for (LableTextView textView : lableViews) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 最大化
     */
    public void scaleMaxView(View view) {
        // Returns early while the activity is finishing or for a null view. The cast requires the
        // view's parent to be a RelativeLayout, since any other LayoutParams type throws
        // ClassCastException.
        if (isFinishing() || view == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * 最小化.
     */
    public void scaleMinView(View view) {
        // Insets the view by 25 on every side. LayoutParams margins are raw pixels, so the visible
        // inset shrinks on denser screens.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        int padding = 25;
        int padding_bottom = 25;
        params.setMargins(padding, padding, padding, padding_bottom);
        view.setLayoutParams(params);

    }

    /**
     * Syncs the header and labels with the photo at currentPosition. It sets the like icon and the
     * index title, rebuilds the label views from storage, and records a last-viewed time under
     * "look_" plus the path.
     */
    void refreshCurrentPhoto() {
        if (currentPosition < 0 || currentPosition >= items.size()) return;
        ImageItem mediaItem = items.get(currentPosition);
        // liked is a Boolean that stays null until it is first needed. The stored value is read
        // once and cached on the item, so returning to a page needs no further lookup.
        if(mediaItem.liked == null){
            mediaItem.liked = ImageFileDeleter.isLiked(mediaItem);
        }
        pager_iv_right.setImageResource(mediaItem.liked ? R.drawable.btn_liked : (nightMode ? R.drawable.btn_like_white : R.drawable.btn_like));
        pager_tv_title.setText(getIndexText(currentPosition));
        // 清除lable
        if (lableViews != null && lableViews.size() > 0) {
            for (LableTextView lableTextView : lableViews) {
                pager_layout_root.removeView(lableTextView);
            }
        }
        // A new list replaces the old one after its views are removed, so the previous photo's
        // labels never stay on screen.
        lableViews = new ArrayList<LableTextView>();
        List<LabelItem> labelList = ImageFileDeleter.getLabels(mediaItem.id);
        if (labelList != null && labelList.size() > 0) {
            for (LabelItem label : labelList) {
                addLable(label);
            }
        }
        if (!TextUtils.isEmpty(mediaItem.path)) {
            // Records the current time in milliseconds, keyed by path; items with no path are
            // skipped.
            AppStateUtils.putLong("look_" + mediaItem.path, System.currentTimeMillis());
        }
    }

    LableEditDialog lableEditDialog;
    DelLableDialog delLableDialog;
    /**
     * Label views currently on pager_layout_root for the photo shown. addLable appends to it, and
     * refreshCurrentPhoto and refreshViews empty it.
     */
    List<LableTextView> lableViews = new ArrayList<LableTextView>();

    /**
     * Creates a LableTextView and places it by margins. A stored LabelItem supplies the name and
     * position. With null, the view's randomX and randomY pick a spot within rootLayout and no
     * record exists until showLableEditor saves a name. The bubble faces right when left is past
     * half the screen width: on a 1080 px screen x=600 gets the right background.
     */
    public void addLable(LabelItem labelInfo) {
        LableTextView lable = new LableTextView(activityContext);
        lableViews.add(lable);
        int left, top;
        if (labelInfo != null) {
            left = labelInfo.x;
            top = labelInfo.y;
            lable.setLable(labelInfo.name);
            lable.setLableInfo(labelInfo);
        } else {
            left = lable.randomX(rootLayout.getRight());
            top = lable.randomY(rootLayout.getBottom());
        }
        if (left > AppContext.getInstance().getScreenWidth() / 2) {
            lable.setRightBackground();
        } else {
            lable.setLeftBackground();
        }

        // The position lives in the margins so it survives later layout passes; the touch listener
        // rewrites these margins when a drag ends for the same reason.
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.leftMargin = left;
        linearLayoutParams.topMargin = top;

        // All three listeners share isDraggingLable. The touch listener returns false so click and
        // long-click still fire, and those two check the flag to ignore a gesture that moved the
        // label.
        lable.setOnTouchListener(new LableTouchListener());
        lable.setOnClickListener(new LableClickListener());
        lable.setOnLongClickListener(new LableLongClickListener());

        pager_layout_root.addView(lable, linearLayoutParams);

    }

    /**
     * Uses the same guard chain as the other edit actions: a valid position, isEditable (else
     * tip_video_nowrite), then hasLocalFile (else tip_no_exist). Only then does it start
     * MosaicActivity with the item and from.
     */
    private void openMosaic(){
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext,
                    MosaicActivity.class);
            intent.putExtra("media_info", image);
            intent.putExtra("from", from);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }
    /**
     * Deletes the stored record when the view has one, then removes the view. A label that was
     * never saved is only taken off the screen.
     */
    public void delLable(View view) {
        LabelItem info = ((LableTextView) view).getLableInfo();
        if (info != null) {
            ImageFileDeleter.deleteLabel(info.id);
        }
        pager_layout_root.removeView(view);
    }

    // lable编辑事件
    private int touchLastRawX;
    /**
     * Raw position of the previous touch event; each ACTION_MOVE shifts the label by its
     * difference from here.
     */
    private int touchLastRawY;
    /**
     * Raw coordinates of the ACTION_DOWN, used to decide whether the finger has moved more than 20
     * px along either axis since the press.
     */
    int dragStartRawX;
    int dragStartRawY;
    /**
     * Reset on each ACTION_DOWN and set once the 20 px threshold is passed, so it describes only
     * the current gesture.
     */
    boolean isDraggingLable;

    /**
     * Opens the name editor with the current text and does all the work in onDismiss, so cancel
     * and confirm share one path. A change is applied only when the dialog was confirmed and the
     * new name is non-blank and differs from str.
     */
    private void showLableEditor(final View view, final String str) {
        lableEditDialog = new LableEditDialog(activityContext, str);
        lableEditDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: with str "cat", typing "  " is blank after trim and ignored, and typing
                // "cat" equals str and is ignored. Typing "dog" and confirming is applied.
                if (lableEditDialog.confirmed && lableEditDialog.label != null && !"".equals(lableEditDialog.label) && !lableEditDialog.label.equals(str) && !lableEditDialog.label.trim().equals("")) {
                    // A right-facing label is shifted left by the growth in text width before its
                    // text changes.
                    relocateLable((LableTextView) view, str, lableEditDialog.label);
                    LabelItem lableInfo = ((LableTextView) view).getLableInfo();
                    if (lableInfo != null) {
                        lableInfo.name = lableEditDialog.label;
                        ((LableTextView) view).setLable(lableEditDialog.label);
                        ImageFileDeleter.saveLabel(lableInfo);
                    } else {
                        // Without a photo in range there is nothing to attach the label to, so
                        // nothing is stored.
                        if (currentPosition < 0 || currentPosition >= items.size())
                            return;
                        // A new label is stored at its current position.
                        int x = view.getLeft();
                        int y = view.getTop();
                        // addLabel stores the name with the label's current left and top for this
                        // photo's id and returns an id. That id goes into the new LabelItem, so
                        // later drags update this record instead of being skipped.
                        long id = ImageFileDeleter.addLabel(items.get(currentPosition).id, lableEditDialog.label, x, y);
                        ((LableTextView) view).setLable(lableEditDialog.label);
                        LabelItem newInfo = new LabelItem(id, lableEditDialog.label, x, y);
                        ((LableTextView) view).setLableInfo(newInfo);
                        ImageFileDeleter.saveLabel(newInfo);
                    }
                }
            }
        });
        lableEditDialog.show();
    }

    /**
     * Acts only on right-side labels. The left edge moves by the change in measured text width: an
     * old text 40 px wide and a new one 70 px wide give an offset of 30, so the label moves 30 px
     * left. layout() moves it at once, the new margins keep it there, and its centre then picks
     * the background side.
     */
    public void relocateLable(LableTextView lableTextView, String preStr, String str) {
        if (lableTextView.isRightSide()) {
            float preWidth = measureTextWidth(lableTextView.getLableText(), preStr);
            float currentWidth = measureTextWidth(lableTextView.getLableText(), str);
            int offsetWidth = (int) (currentWidth - preWidth);

            int rawLeft = lableTextView.getLeft();
            int rawRight = lableTextView.getRight();

            int left = rawLeft - offsetWidth;
            int right2 = rawRight - offsetWidth;
            lableTextView.layout(left, lableTextView.getTop(), right2, lableTextView.getBottom());
            //重新设置layoutparam
            int lastTop = lableTextView.getTop();
            int lastLeft = lableTextView.getLeft();
            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = lastLeft;
            linearLayoutParams.topMargin = lastTop;

            lableTextView.setLayoutParams(linearLayoutParams);
            if (lableTextView.getCenter() > rootLayout.getRight() / 2) {
                lableTextView.setRightBackground();
            } else {
                lableTextView.setLeftBackground();
            }
        }
    }

    /**
     * Offers deletion on a long press that did not drag the label. It returns true either way, so
     * the press is consumed and no click follows.
     */
    class LableLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View v) {
            if (!isDraggingLable) {
                delLableDialog = new DelLableDialog(activityContext, ((LableTextView) v).getLable());
                delLableDialog.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismissing without confirming leaves both the label and its record
                        // untouched.
                        if (!delLableDialog.confirmed)
                            return;
                        delLable(v);
                    }
                });
                delLableDialog.show();
            }
            return true;
        }

    }

    /**
     * A tap opens the name editor with the label's text unless the gesture was a drag.
     */
    class LableClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!isDraggingLable) {
                showLableEditor(v, ((LableTextView) v).getLable());
            }
        }
    }

    /**
     * Moves the label with the finger, clamped inside rootLayout. On release it fixes the spot in
     * the margins and saves it for stored labels. It returns false for every event so click and
     * long-click detection still run on the view.
     */
    class LableTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDraggingLable = false;
                    touchLastRawX = (int) event.getRawX();
                    touchLastRawY = (int) event.getRawY();
                    dragStartRawX = touchLastRawX;
                    dragStartRawY = touchLastRawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    int offsetX = rawX - touchLastRawX;
                    int offsetY = rawY - touchLastRawY;

                    // The threshold is measured from the press point, not per event, so slow
                    // drifts add up. A press at x=100 that moves to 108 and then 122 is 22 px from
                    // its start, so it counts as dragging.
                    if ((rawX - dragStartRawX) > 20 || (rawX - dragStartRawX) < -20 || (rawY - dragStartRawY) > 20 || (rawY - dragStartRawY) < -20) {
                        isDraggingLable = true;
                    }
                    int left = v.getLeft() + offsetX;
                    int right = v.getRight() + offsetX;
                    int top = v.getTop() + offsetY;
                    int bottom = v.getBottom() + offsetY;

                    // Each edge is clamped while keeping the view's size. With rootLayout spanning
                    // 0..1080 and a label 200 wide, a computed left of 950 gives right 1150; that
                    // is past 1080, so left becomes 880 and right 1080.
                    if (left < rootLayout.getLeft()) {
                        left = rootLayout.getLeft();
                        right = rootLayout.getLeft() + v.getWidth();
                    }
                    if (right > rootLayout.getRight()) {
                        left = rootLayout.getRight() - v.getWidth();
                        right = rootLayout.getRight();
                    }
                    if (top < rootLayout.getTop()) {
                        top = rootLayout.getTop();
                        bottom = rootLayout.getTop() + v.getHeight();
                    }
                    if (bottom > rootLayout.getBottom()) {
                        top = rootLayout.getBottom() - v.getHeight();
                        bottom = rootLayout.getBottom();
                    }
                    // layout() moves the view only until the parent's next layout pass; the
                    // margins written on ACTION_UP make the move last.
                    v.layout(left, top, right, bottom);
                    // Saved after the move so the next ACTION_MOVE offset is relative to this
                    // event.
                    touchLastRawX = (int) event.getRawX();
                    touchLastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    int lastTop = v.getTop();
                    int lastLeft = v.getLeft();
                    RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.leftMargin = lastLeft;
                    linearLayoutParams.topMargin = lastTop;
                    v.setLayoutParams(linearLayoutParams);
                    if (((LableTextView) v).getCenter() > rootLayout.getRight() / 2) {
                        ((LableTextView) v).setRightBackground();
                    } else {
                        ((LableTextView) v).setLeftBackground();
                    }
                    // Labels without a LabelItem, or with an id of -1 or below, are not written
                    // here; new labels get their record once showLableEditor stores a confirmed
                    // name.
                    if (((LableTextView) v).getLableInfo() == null || ((LableTextView) v).getLableInfo().id <= -1) {
                        // 新加入的lable,先不保存，
                    } else {
                        // 更新label信息
                        LabelItem labelInfo = ((LableTextView) v).getLableInfo();
                        labelInfo.x = lastLeft;
                        labelInfo.y = lastTop;
                        ImageFileDeleter.saveLabel(labelInfo);
                    }
                    break;
            }

            return false;
        }

    }

    /**
     * Width in pixels that str would take when drawn with the text view's current Paint, whatever
     * text the view shows.
     */
    public static float measureTextWidth(TextView textView, String str) {
        Paint paint = textView.getPaint();
        float width = paint.measureText(str);
        return width;
    }

    /**
     * Fills R.string.photo_index_str with a 1-based index and the total: index 0 of 12 items
     * passes 1 and 12. An out-of-range index or an empty list gives empty text.
     */
    private String getIndexText(int index) {
        if(items == null || items.isEmpty() || index < 0 || index >= items.size())return "";
        return String.format(Locale.getDefault(), getString(R.string.photo_index_str), index + 1, items.size());
    }

    /**
     * While the pager is shown, each press undoes one layer. A running open animation is cancelled
     * and the pager torn down; otherwise the more toolbar closes, then the edit panel; otherwise
     * the pager closes over a thumbnail and the grid scrolls back. With no pager shown it falls
     * through to GmGridActivity.
     */
    @Override
    public void onBackPressed() {
        if (isPagerShown) {
            if (currentAnimator != null && currentAnimator.isRunning()) {
                currentAnimator.cancel();
                refreshViews();
            } else if (pager_layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideWithAnim(activityContext, pager_layout_image_more_tooler, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        pager_layout_image_more_tooler_root.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

                ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);
            } else if (pager_layout_operater.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.hideView(activityContext, pager_layout_operater);
                ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);
                scaleMaxView(mViewPager);
            } else {
                // Taken before refreshViews sets currentPosition back to 0. It uses the same +4
                // offset as scrollGridToCurrent.
                final int backIndex = currentPosition + 4;
                if (isPositionValid()) {
                    // The thumbnail is chosen before refreshViews, because the lookup needs
                    // currentPosition still set.
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(items.get(currentPosition).path), expandedImageView, displayOptions);
                    expandedImageView.setBackgroundColor(0);
                    expandedImageView.setVisibility(View.VISIBLE);
                }
                refreshViews();
                // The grid scroll is posted 30 ms later through handler2, carrying the backIndex
                // captured above.
                handler2.postDelayed(new ScrollBackRunnable(this, backIndex), 30);
            }
        } else {
            super.onBackPressed();
        }

    }

    // view pager
    GmPagerAdapter pagerAdapter;

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * Acts only when the index really changes, which is why setupListeners calls
     * refreshCurrentPhoto itself.
     */
    @Override
    public void onPageSelected(int i) {
        if (currentPosition != i) {
            currentPosition = i;
            refreshCurrentPhoto();
            scrollGridToCurrent();
        }
    }

    /**
     * Scrolls the grid only when the shifted index falls outside a band four cells inside the
     * visible range. With cells 0..19 visible the band is 4..15; currentPosition 14 becomes 18,
     * which is above 15, so the grid smooth-scrolls to 18.
     */
    private void scrollGridToCurrent() {
        int smoothPosition = currentPosition + 4;
        int firstVisiblePosition = gridView.getFirstVisiblePosition() + 4;
        int lastVisiblePosition = gridView.getLastVisiblePosition() - 4;
        if (smoothPosition < firstVisiblePosition || smoothPosition > lastVisiblePosition) {
            gridView.smoothScrollToPosition(smoothPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Single entry for every click the injector forwards; the switch on v.getId() runs one action,
     * and ids it does not list do nothing.
     */
    @OnClick({R.id.pager_iv_left, R.id.pager_iv_right, R.id.pager_iv_label, R.id.pager_iv_hide
            , R.id.pager_layout_image_more_tooler_root
            , R.id.pager_btn_close
            , R.id.pager_layout_move, R.id.pager_layout_copy, R.id.pager_layout_rename, R.id.pager_layout_wallpaper, R.id.pager_layout_share, R.id.pager_layout_info
            , R.id.pager_iv_more, R.id.pager_iv_edit, R.id.pager_iv_del
            , R.id.pager_layout_crop, R.id.pager_layout_rotation, R.id.pager_layout_brightness, R.id.pager_layout_filter, R.id.pager_layout_skin, R.id.pager_layout_flim
            , R.id.pager_layout_brush, R.id.pager_layout_mosaic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pager_iv_left:
                onBackPressed();
                break;
            case R.id.pager_iv_right:
                toggleLike();
                break;
            case R.id.pager_iv_label:
                addLable(null);
                break;
            case R.id.pager_iv_hide:
                hideCurrent();
                break;

            case R.id.pager_layout_image_more_tooler_root:
                toggleToolbar();
                break;
            case R.id.pager_btn_close:
                closeMoreTooler();
                break;

            case R.id.pager_layout_move:
                moveCurrent();
                break;
            case R.id.pager_layout_copy:
                copyCurrent();
                break;
            case R.id.pager_layout_rename:
                renameCurrent();
                break;

            case R.id.pager_layout_wallpaper:
                setAsWallpaper();
                break;
            case R.id.pager_layout_share:
                shareCurrent();
                break;
            case R.id.pager_layout_info:
                showInfo();
                break;

            case R.id.pager_iv_more:
                showMoreTooler();
                break;
            case R.id.pager_iv_edit:
                showEditOperater();
                break;
            case R.id.pager_iv_del:
                deleteCurrent();
                break;
            case R.id.pager_layout_crop:
                openCrop();
                break;
            case R.id.pager_layout_rotation:
                openRotate();
                break;
            case R.id.pager_layout_brightness:
                openBrightness();
                break;
            case R.id.pager_layout_filter:
                openFilter();
                break;
            case R.id.pager_layout_skin:
                openSkin();
                break;
            case R.id.pager_layout_flim:
                openMovie();
                break;
            case R.id.pager_layout_brush:
                openGraffiti();
                break;
            case R.id.pager_layout_mosaic:
                openMosaic();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the main toolbar for the edit panel and insets the pager; toggleToolbar and
     * onBackPressed undo both, restoring margins with scaleMaxView.
     */
    private void showEditOperater() {
        // 显示编辑
        ViewAnimUtils.hideView(activityContext, pager_layout_image_tooler);
        ViewAnimUtils.showView(activityContext, pager_layout_operater);
        scaleMinView(mViewPager);
    }

    private void deleteCurrent() {
        if (!isPositionValid() || !items.get(currentPosition).isEditable())return;
    }

    /**
     * The root is made visible before the toolbar animates in so the animated child is on screen;
     * closing reverses this, hiding the root only when the hide animation ends.
     */
    private void showMoreTooler() {
        ViewAnimUtils.hideView(activityContext, pager_layout_image_tooler);
        pager_layout_image_more_tooler_root.setVisibility(View.VISIBLE);
        ViewAnimUtils.showView(activityContext, pager_layout_image_more_tooler);

    }

    /**
     * Created on first use by hasLocalFile and dropped by refreshViews.
     */
    DisplayImageOptions cacheOptions;

    /**
     * Editing actions share this pattern: a valid position, isEditable (else tip_video_nowrite),
     * hasLocalFile (else tip_no_exist), then an activity started with the extras media_info and
     * from.
     */
    private void openCrop(){
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            // 进入裁切页面，
            Intent intent = new Intent(activityContext, CutActivity.class);
            intent.putExtra("media_info", image);
            intent.putExtra("from", from);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    private void openSkin(){
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext, SkinActivity.class);
            intent.putExtra("media_info", image);
            intent.putExtra("from", from);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    /**
     * Checks the same range as isPositionValid, written inline.
     */
    private void openRotate() {
        if(currentPosition < 0 || currentPosition >= items.size()) return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext, RotateActivity.class);
            intent.putExtra("media_info", image);
            intent.putExtra("from", from);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    private void openBrightness() {
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext, LightActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("media_info", image);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    private void openFilter() {
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext, FilterActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("media_info", image);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    private void openMovie() {
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext, MovieActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("media_info", image);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }
    }

    private void openGraffiti() {
        if(!isPositionValid())return;
        ImageItem image = items.get(currentPosition);
        if(!image.isEditable()){
            ToastUtils.show(activityContext, R.string.tip_video_nowrite);
            return;
        }
        if (hasLocalFile(image)) {
            Intent intent = new Intent(activityContext,
                    GraffitiActivity.class);
            intent.putExtra("media_info", image);
            intent.putExtra("from", from);
            startActivity(intent);
        } else {
            ToastUtils.show(activityContext, R.string.tip_no_exist);
        }

    }



    /**
     * Treats the file as present when ImageLoader returns a bitmap for it. loadImageSync blocks
     * the calling thread until loading ends, and these callers run from click handlers.
     */
    private boolean hasLocalFile(ImageItem item){
        if(cacheOptions == null){
            cacheOptions = ImageOptions.fileOptions();
        }
        Bitmap mp = ImageLoader.getInstance().loadImageSync(com.c.a.b.d.c.a.FILE.b(item.path), cacheOptions);
        return mp != null;
    }

    /**
     * Flips the cached liked flag, updates storage, and shows a tip and the matching icon. liked
     * is unboxed here, so this relies on refreshCurrentPhoto having filled it for the current
     * item.
     */
    private void toggleLike(){
        if (!isPositionValid())return;
        ImageItem item = items.get(currentPosition);
        if(item.liked){
            item.liked = false;
            ImageFileDeleter.removeLike(item);
            dialog.showTip(R.drawable.dialog_likecancel, R.string.tip_unliked);
        }else{
            item.liked = true;
            ImageFileDeleter.addLike(item);
            dialog.showTip(R.drawable.dialog_like, R.string.tip_liked);
        }
        pager_iv_right.setImageResource(item.liked ? R.drawable.btn_liked : (nightMode ? R.drawable.btn_like_white : R.drawable.btn_like));
    }

    private void copyCurrent(){
        // The last argument to showMoveDialog is true for copy and false in moveCurrent; the
        // dialog listeners receive this activity.
        dialog.showMoveDialog(new CopyOkListener(this), new GmCopyCancelListener(this), true);
    }

    private void renameCurrent(){
        if (!isPositionValid())return;
        // The rename dialog is given the current file path.
        dialog.showRenameDialog(new RenameOkListener(this), new GmRenameCancelListener(this), false, items.get(currentPosition).path);
    }

    private void moveCurrent(){
        dialog.showMoveDialog(new MoveOkListener(this), new GmMoveCancelListener(this), false);
    }

    /**
     * Closes the more toolbar the same way as toggleToolbar's first branch but leaves the header
     * and labels as they are; does nothing when that toolbar is hidden.
     */
    void closeMoreTooler(){
        if (pager_layout_image_more_tooler_root.getVisibility() == View.VISIBLE) {
            // 关闭更多编辑
            ViewAnimUtils.hideWithAnim(activityContext, pager_layout_image_more_tooler, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    pager_layout_image_more_tooler_root.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            ViewAnimUtils.showView(activityContext, pager_layout_image_tooler);
        }
    }

    private void hideCurrent(){
        dialog.showConfirm(new HideOkListener(this), new GmHideCancelListener(this), false);
    }

    /**
     * False for an empty items list, since 0 < 0 fails.
     */
    private boolean isPositionValid(){
        return currentPosition >= 0 && currentPosition < items.size();
    }

    private void setAsWallpaper(){
        if(!isPositionValid())return;
        // The photo's path is wrapped in a File and handed to FileUtils.setWallpaper.
        FileUtils.setWallpaper(activityContext, new File(items.get(currentPosition).path));
    }

    private void shareCurrent(){
        if(!isPositionValid())return;
        // With no share targets a toast is shown. Otherwise a one-element list holding the file's
        // file Uri goes to the share dialog.
        List<ShareTarget> dataList = ShareUtil.getShareTargets(activityContext, true);
        if (dataList.isEmpty()) {
            ToastUtils.show(activityContext, R.string.tip_no_share);
        }else{
            ArrayList<Uri> uriList = new ArrayList<Uri>();
            uriList.add(Uri.fromFile(new File(items.get(currentPosition).path)));
            dialog.showShareDialog(dataList, uriList);
        }
    }

    private void showInfo(){
        if(!isPositionValid())return;
        ImageItem item = items.get(currentPosition);
    }

}
