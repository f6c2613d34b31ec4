/*
 * Settings screen. onCreate binds the views, then refreshTheme fills eleven row containers through
 * setupItem, which caches each row's child views in an ItemHolder kept as the container's tag; the
 * handler, onClick and refreshOpinionBadge later reach rows through that tag. Every row click
 * lands in onClick, which opens other screens, flips the slim/similar switches or night mode, or
 * starts background work. Cache measuring, cache clearing and update checks run on plain threads
 * and report back by message id to the handler, which stops icon animations and updates the rows.
 * onStart schedules a feedback sync after 10 s, onStop cancels it, and the visible flag gates some
 * handler updates.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.FeedbackAgentEx;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.UpdateAppDialog;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.NetworkType;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.UserHelper;
import com.torrorex.photo.view.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends BaseSwipeBackActivity {

    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.layout_pwd_setting)
    View layout_pwd_setting;
    @InjectView(R.id.layout_recommendation)
    View layout_recommendation;
    @InjectView(R.id.layout_share)
    View layout_share;
    @InjectView(R.id.layout_opinion)
    View layout_opinion;
    @InjectView(R.id.layout_help)
    View layout_help;
    @InjectView(R.id.layout_cache)
    View layout_cache;
    @InjectView(R.id.layout_check)
    View layout_check;
    @InjectView(R.id.layout_pwd_reset)
    View layout_pwd_reset;
    @InjectView(R.id.layout_model)
    View layout_model;

    @InjectView(R.id.sv_set)
    MyScrollView sv_set;

    @InjectView(R.id.layout_slim)
    View layout_slim;
    @InjectView(R.id.layout_similar)
    View layout_similar;

    /**
     * Set by setupItem for rows 3 and 4; the cache-clear path and startUpdate swap these icons to
     * animations, so refreshTheme must have run first, as onCreate ensures.
     */
    ImageView cacheIcon;
    ImageView updateIcon;
    /**
     * Taken from the icons when an animation starts; the handler stops them when the matching
     * background job reports back.
     */
    AnimationDrawable cacheAnim;
    AnimationDrawable updateAnim;
    Intent recommendIntent;
    FeedbackAgent feedbackAgent;
    private LoadingDialog2 shareDialog;

    /**
     * Child views of one setting row, built once per container by setupItem and kept as the
     * container's tag so later theme refreshes and clicks reuse them.
     */
    class ItemHolder {
        ImageView icon;
        TextView title;
        TextView toast;
        ImageView rightIcon;
        View rightLayout;
        TextView rightText;
        TextView tip; //提示
    }

    private UpdateAppDialog updateDialog;
    /**
     * The check result comes back asynchronously, so the dialog is built but shown only if the
     * activity is not already finishing.
     */
    private void showUpdateDialog(UpdateInfo info) {
        updateDialog = new UpdateAppDialog(activityContext, info, true);
        if (!isFinishing())
            updateDialog.show();
    }

    /**
     * Created with no Looper argument during field initialization, so it runs on the thread that
     * builds the activity; background threads send messages here so that only this handler touches
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Update check finished without a dialog: the icon goes back from the animation to the
            // static image, and arg1 picks the toast (RESULT_NONE for up to date, RESULT_NET_ERROR
            // for failure); any other arg1 shows nothing.
            if (msg.what == R.id.uc_check_error) {
                updateIcon.setImageResource(nightMode ? R.drawable.update_white : R.drawable.update);
                updateAnim.stop();
                if (msg.arg1 == UpdateInfo.RESULT_NONE) {
                    Toast.makeText(activityContext, R.string.lasted_version, Toast.LENGTH_LONG).show();
                } else if (msg.arg1 == UpdateInfo.RESULT_NET_ERROR) {
                    Toast.makeText(activityContext, R.string.check_failed, Toast.LENGTH_LONG).show();
                }
            } else if (msg.what == R.id.uc_check_update) {
                updateIcon.setImageResource(nightMode ? R.drawable.update_white : R.drawable.update);
                updateAnim.stop();
                showUpdateDialog((UpdateInfo) msg.obj);
            } else if (msg.what == R.id.uc_calculate_end) {
                // cacheSize was written by the worker before it sent this message; the row text is
                // only refreshed while the screen is between onStart and onStop.
                if (visible)
                    ((ItemHolder) layout_cache.getTag()).rightText.setText(FileUtils.formatSize(cacheSize));
            } else if (msg.what == R.id.uc_clear_end) {
                cacheIcon.setImageResource(nightMode ? R.drawable.cache_white : R.drawable.cache);
                cacheAnim.stop();
                Toast.makeText(SettingActivity.this, R.string.tip_clear_ok, Toast.LENGTH_LONG).show();
                // Releasing cacheClearing lets a later click start another clear; the size text is
                // emptied instead of showing a formatted zero.
                cacheClearing = false;
                cacheSize = 0;
                ((ItemHolder) layout_cache.getTag()).rightText.setText("");
            } else if (msg.what == R.id.uc_feedback_reply) {
                // Redraws the reply badge from the stored count only while the screen is visible.
                if (visible) {
                    refreshOpinionBadge();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must come before refreshTheme, because refreshTheme and setupItem
        // read the injected fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        shareDialog = new LoadingDialog2(activityContext);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.btn_setting);
        tv_name.setText(UserHelper.getUserName());
        refreshTheme();
        feedbackAgent = new FeedbackAgentEx(this);

        // 刷新缓存大小
        new Thread() {
            public void run() {
                // The result reaches the UI through the handler's uc_calculate_end case, not
                // through a return value.
                SettingActivity.this.calculateCacheSize(R.id.uc_calculate_end);
            }
        }.start();
    }

    /**
     * Index i chooses the row content; refreshTheme passes 0–10 in a fixed mapping. The holder is
     * created only on the first call for a container, so later calls (theme toggle) only reset
     * colors, icons and texts; views hidden here in one branch are never shown again by another.
     */
    private void setupItem(View container, int i) {
        ItemHolder holder = (ItemHolder) container.getTag();
        if (holder == null) {
            holder = new ItemHolder();
            holder.icon = (ImageView) container.findViewById(R.id.iv_icon);
            holder.title = (TextView) container.findViewById(R.id.tv_title);
            holder.toast = (TextView) container.findViewById(R.id.tv_toast);
            holder.rightLayout = container.findViewById(R.id.layout_right);
            holder.rightIcon = (ImageView) container.findViewById(R.id.iv_right);
            holder.rightText = (TextView) container.findViewById(R.id.tv_right);
            holder.tip = (TextView) container.findViewById(R.id.tv_tip);
            container.setTag(holder);
        }
        container.setBackgroundResource(nightMode ? R.drawable.bg_setting_item_white_selector : R.drawable.bg_setting_item_selector);
        holder.title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_setting_text));
        if (i == 0) {
            holder.icon.setImageResource(nightMode ? R.drawable.privacysettings_white : R.drawable.privacysettings);
            holder.title.setText(R.string.title_private_setting);
            holder.rightText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            holder.icon.setImageResource(nightMode ? R.drawable.shareapplication_white : R.drawable.shareapplication);
            holder.title.setText(R.string.txt_title_recommend);
            holder.rightText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            // Takes focusability from the header title and gives it to this row's title.
            tvTitle.setFocusable(false);
            tvTitle.setFocusableInTouchMode(false);
            holder.title.setFocusable(true);
            holder.title.setFocusableInTouchMode(true);
        } else if (i == 2) {
            holder.icon.setImageResource(nightMode ? R.drawable.opinion_white : R.drawable.opinion);
            holder.title.setText(R.string.umeng_fb_title);
            // The badge shows the stored feedback reply count when it is above zero, e.g. 3 shows
            // "3", and is hidden at 0.
            if (FileUtil.getFeedbackReplyCount() > 0) {
                holder.tip.setText(String.valueOf(FileUtil.getFeedbackReplyCount()));
                holder.tip.setVisibility(View.VISIBLE);
            } else {
                holder.tip.setVisibility(View.GONE);
            }
            holder.rightText.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            // Kept so the cache-clear click can replace this icon with the clearing animation.
            cacheIcon = holder.icon;
            holder.icon.setImageResource(nightMode ? R.drawable.cache_white : R.drawable.cache);
            holder.title.setText(R.string.btn_clear);
            holder.rightIcon.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            // Kept so startUpdate can replace this icon with the checking animation.
            updateIcon = holder.icon;
            holder.icon.setImageResource(nightMode ? R.drawable.update_white : R.drawable.update);
            holder.title.setText(R.string.btn_upgrade);
            holder.rightLayout.setVisibility(View.GONE);
        } else if (i == 5) {
            holder.icon.setImageResource(nightMode ? R.drawable.recommendapplication_white : R.drawable.recommendapplication);
            holder.title.setText(R.string.btn_share);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 6) {
            holder.icon.setImageResource(nightMode ? R.drawable.reset_white : R.drawable.reset);
            holder.title.setText(R.string.txt_pwd_reset);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 7) {
            holder.icon.setImageResource(nightMode ? R.drawable.night_white : R.drawable.night);
            holder.title.setText(R.string.txt_model_theme);
            holder.rightIcon.setVisibility(View.GONE);
            // Row 7 shows the name of the current theme in its right text instead of an arrow
            // icon.
            holder.rightText.setText(nightMode? R.string.txt_theme_black : R.string.txt_theme_white);
        } else if (i == 8) {
            holder.icon.setImageResource(nightMode ? R.drawable.help_white : R.drawable.help);
            holder.title.setText(R.string.use_help);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }else if (i == 9) { //瘦脸瘦身
            holder.icon.setImageResource(nightMode ? R.drawable.ic_slim_white : R.drawable.ic_slim);
            // Bottom gravity places the title above the toast line that these two rows show.
            holder.title.setGravity(Gravity.BOTTOM);
            holder.title.setText(R.string.setting_slim);
            holder.toast.setText(R.string.setting_toast);
            holder.toast.setVisibility(View.VISIBLE);
            // change is false here, so the stored slim flag is only drawn, not flipped.
            refreshSwitch(PageId.Big, false, holder.rightIcon);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (i == 10) { //相似照片
            holder.icon.setImageResource(nightMode ? R.drawable.ic_similar_white : R.drawable.ic_similar);
            holder.title.setGravity(Gravity.BOTTOM);
            holder.title.setText(R.string.setting_similar);
            holder.toast.setText(R.string.setting_toast);
            holder.toast.setVisibility(View.VISIBLE);
            refreshSwitch(PageId.Similar, false, holder.rightIcon);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored flag (PageId.Big maps to slim, any other pageId to similar); when change is
     * true it inverts and stores it and marks that page as changed in AppStateUtils; it then draws
     * the on/off icon. Example: slim stored true with change true stores false and shows ic_off.
     */
    private void refreshSwitch(PageId pageId, boolean change, ImageView icon) {
        boolean value;
        if (pageId == PageId.Big) {
            value = FileUtil.isSlimEnabled();
        } else {
            value = FileUtil.isSimilarEnabled();
        }
        if (change) {
            if (value == true) {//关闭
                value = false;
            } else {//打开
                value = true;
            }

            if (pageId == PageId.Big) {
                FileUtil.setSlimEnabled(value);
            } else {
                FileUtil.setSimilarEnabled(value);
            }
            AppStateUtils.setChanged(pageId, true);
        }
        icon.setImageResource(value ? R.drawable.ic_on : R.drawable.ic_off);
    }

    /**
     * cacheSize is written by worker threads and read on the main thread after their message;
     * cacheClearing blocks a second clear while one runs; visible is true between onStart and
     * onStop.
     */
    long cacheSize;
    boolean visible;
    boolean cacheClearing = false;

    /**
     * Sums the lengths of the files directly inside the directory from
     * ImageLoader.getInstance().getDiskCache().getDirectory(). Subfolders are not walked. For
     * example, files of 1024 and 2048 bytes give 3072. A null directory or listing leaves 0.
     */
    private void calculateCacheSize(int handlerMsg) {
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        long size = 0;
        if (null != dir) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Lets the worker stop early when the activity is finishing; in that case no
                    // message is sent and cacheSize is not updated.
                    if (SettingActivity.this.isFinishing()) {
                        return;
                    }
                    size += files[i].length();
                }
            }
        }
        // Written before the message is sent so the handler reads the new value.
        cacheSize = size;
        handler.sendEmptyMessage(handlerMsg);
    }

    // 更新回话状态监听
    Conversation.SyncListener syncListener = new Conversation.SyncListener() {

        @Override
        public void onSendUserReply(List<Reply> replies) {
        }

        // Stores the size of this reply list, replacing the earlier count (two replies store 2, an
        // empty list stores 0); the handler is told only when there is at least one reply.
        @Override
        public void onReceiveDevReply(List<Reply> list) {
            FileUtil.setFeedbackReplyCount((int) list.size());
            if (list.size() > 0) {
                handler.sendEmptyMessage(R.id.uc_feedback_reply);
            }
        }
    };

    @Override
    protected void onStart() {
        // Each start schedules one sync 10000 ms later; onStop removes it if it has not run yet.
        super.onStart();
        this.visible = true;
        handler.postDelayed(syncRunnable, 10000);
    }

    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            feedbackAgent.getDefaultConversation().sync(syncListener);
        }
    };

    private void refreshTheme() {
        // Night mode is re-read from storage on every call, so the toggle in onClick must store
        // the new value before calling this.
        nightMode = FileUtil.isNightMode();
        setupItem(layout_pwd_setting, 0);
        setupItem(layout_recommendation, 1);
        setupItem(layout_opinion, 2);
        setupItem(layout_cache, 3);
        setupItem(layout_check, 4);
        setupItem(layout_share, 5);
        setupItem(layout_pwd_reset, 6);
        setupItem(layout_model, 7);
        setupItem(layout_help, 8);
        setupItem(layout_slim, 9);
        setupItem(layout_similar, 10);
        applyDayNightBackground(layoutHeader);
        if (nightMode)
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        else
            layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_name.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.paopao));
    }

    @Override
    protected void onStop() {
        // Clearing visible makes the handler skip the cache-size and badge updates while the
        // screen is stopped.
        super.onStop();
        this.visible = false;
        handler.removeCallbacks(syncRunnable);
    }

    /**
     * Handles every id bound in the view injector; dispatch is by the clicked view's id.
     */
    @OnClick({
            R.id.layout_pwd_setting,
            R.id.layout_pwd_reset,
            R.id.layout_recommendation,
            R.id.layout_share,
            R.id.layout_opinion,
            R.id.layout_cache,
            R.id.layout_help,
            R.id.iv_left,
            R.id.layout_check,
            R.id.layout_model,
            R.id.layout_slim,
            R.id.layout_similar,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_slim: { //瘦脸瘦身
                EventLogger.log(EventLogger.SETTING_SLIM);
                ItemHolder holder = (ItemHolder) layout_slim.getTag();
                // The tag is set by setupItem in onCreate; the null check skips the toggle if the
                // row was never set up.
                if(null != holder)
                    refreshSwitch(PageId.Big, true, holder.rightIcon);
                break;
            }
            case R.id.layout_share: {
                EventLogger.log(EventLogger.SETTING_SHARE);
                shareApp();
                break;
            }
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_pwd_setting: {
                EventLogger.log(EventLogger.SETTING_PWD);
                Intent intent = new Intent(activityContext, LockActivity.class);
                // The "from" extra tells LockActivity it was opened from settings; the reset
                // branch below passes "reset".
                intent.putExtra("from", "setting");
                startActivity(intent);
            }
            break;
            case R.id.layout_pwd_reset: {
                EventLogger.log(EventLogger.SETTING_PWD_RESET);
                //获取加密数据，如果为空，先去设置密码
                //如果有数据，判断当天重置次数：达到10次后不能重置，只提示
                //否则，跳转重置页面

                List<MediaItem> lockeds = HiddenPhotoDao.getPhotos(false);
                // With no hidden photos, the user is sent to the lock screen in reset mode instead
                // of the reset page.
                if (lockeds == null || lockeds.size() <= 0) {
                    Intent intent = new Intent(activityContext, LockActivity.class);
                    intent.putExtra("from", "reset");
                    startActivity(intent);

                } else {
                    String date = FileUtil.getResetErrorDate();
                    String today = DateFormatter.format(new Date());
                    int number = FileUtil.getResetErrorCount();
                    // Reset is blocked only when the stored error date is today and the count is
                    // at least 10: date today with count 10 shows the error toast, while an older
                    // date with count 12 opens the reset page.
                    if (today.equals(date) && number >= 10) {
                        if (number >= 10) {
                            ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error));
                        } else {
                            ToastUtils.show(activityContext, getString(R.string.txt_reset_sure_error_num, 10 - number));
                        }
                    } else {
                        Intent intent = new Intent(activityContext, PwdResetActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.layout_similar: { //相似照片
                EventLogger.log(EventLogger.SETTING_SIMILAR);
                ItemHolder holder = (ItemHolder) layout_similar.getTag();
                if(null != holder)
                    refreshSwitch(PageId.Similar, true, holder.rightIcon);
                break;
            }
            case R.id.layout_model: {
                // Flips the flag, stores it, then redraws every row and the header in the new
                // theme.
                nightMode = !nightMode ? true : false;
                FileUtil.setNightMode(nightMode);
                refreshTheme();
            }
            break;
            case R.id.layout_recommendation:
                EventLogger.log(EventLogger.SETTING_RECOMMEND);
                recommendIntent = new Intent(activityContext, RecommendActivity.class);
                startActivity(recommendIntent);
                break;
            case R.id.layout_opinion:
                openFeedback();
                break;
            case R.id.layout_help:
                EventLogger.log(EventLogger.SETTING_HELP);
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_cache:
                // cacheClearing stays true from here until the handler's uc_clear_end case, so
                // repeated taps during a clear are ignored; with nothing to delete it is released
                // at once after the toast.
                if (!cacheClearing) {
                    cacheClearing = true;
                    EventLogger.log(EventLogger.SETTING_CLEAR_CACHE);
                    if (cacheSize > 0) {
                        // The icon's drawable is replaced by the animation before the worker
                        // starts, so the handler's stop call has a running animation to stop.
                        cacheIcon.setImageResource(R.drawable.anim_cache);
                        cacheAnim = (AnimationDrawable) cacheIcon.getDrawable();
                        cacheAnim.start();
                        new Thread() {
                            @Override
                            public void run() {
                                // The worker clears the image loader's disk cache, then
                                // re-measures it and reports with uc_clear_end.
                                ImageLoader.getInstance().getDiskCache().clear();
                                SettingActivity.this.calculateCacheSize(R.id.uc_clear_end);
                            }
                        }.start();
                    } else {
                        // 没必要删除
                        ToastUtils.show(this, getString(R.string.tip_clear_all));
                        cacheClearing = false;
                    }
                }
                break;
            case R.id.layout_check:
                EventLogger.log(EventLogger.SETTING_CHECK_UPDATE);
                // The update check only runs on Wi‑Fi; otherwise a toast explains why nothing
                // happens.
                if (NetworkType.isWifi(activityContext)) {
                    startUpdate();
                } else {
                    ToastUtils.show(activityContext, R.string.tip_update_no_wifi);
                }
                break;
        }
    }

    /**
     * With no share targets a toast is shown; otherwise the dialog is given the targets and the
     * URI of qrcode.png in the app data path.
     */
    private void shareApp() {
        List<ShareTarget> list = ShareUtil.getShareTargets(this.activityContext, true);
        if (list.isEmpty()) {
            ToastUtils.show(activityContext, R.string.tip_no_share);
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(Uri.fromFile(new File(FileUtils.getDataPath(), "qrcode.png")));
            shareDialog.showShareDialog(list, uris);
        }
    }

    private void openFeedback() {
        EventLogger.log("fb");
        feedbackAgent.startFeedbackActivity();
        // Clearing the stored count and then calling refreshOpinionBadge hides the badge.
        FileUtil.setFeedbackReplyCount(0);
        refreshOpinionBadge();
        ItemHolder holder = (ItemHolder) layout_opinion.getTag();
        if (holder != null) {
            holder.tip.setVisibility(View.GONE);
        }
    }

    /**
     * Called both from the handler after a feedback sync and from openFeedback; does nothing until
     * setupItem has set the opinion row's tag.
     */
    public void refreshOpinionBadge() {
        ItemHolder holder = (ItemHolder) layout_opinion.getTag();
        if (holder != null) {
            if (FileUtil.getFeedbackReplyCount() > 0) {
                holder.tip.setText(String.valueOf(FileUtil.getFeedbackReplyCount()));
                holder.tip.setVisibility(View.VISIBLE);
            } else
                holder.tip.setVisibility(View.GONE);
        }
    }

    void startUpdate() {
        // The static update icon is swapped for the animated one; the handler swaps it back when
        // the worker reports.
        updateIcon.setImageResource(nightMode ? R.drawable.anim_update_white : R.drawable.anim_update);
        updateAnim = (AnimationDrawable) updateIcon.getDrawable();
        updateAnim.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // A null result becomes a network error, UPDATE_NEED becomes uc_check_update
                // carrying the info, and any other update type becomes "no update" (RESULT_NONE).
                UpdateInfo info = CheckUpdateHelper.checkUpdate(activityContext);
                if (null == info) {
                    msg.what = R.id.uc_check_error;
                    msg.arg1 = UpdateInfo.RESULT_NET_ERROR;
                } else if (info.updateType == UpdateInfo.UPDATE_NEED) {
                    msg.what = R.id.uc_check_update;
                    msg.obj = info;
                } else {
                    msg.what = R.id.uc_check_error;
                    msg.arg1 = UpdateInfo.RESULT_NONE;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
