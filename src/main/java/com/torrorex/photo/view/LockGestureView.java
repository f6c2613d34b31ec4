/*
 * Hosts the pattern-drawing area of the lock screen. The constructor inflates the layout, binds
 * the views and attaches the pattern listener. It picks mode 2 when a pattern is already stored
 * and mode 0 otherwise, then resumes any countdown still running from the stored lock time.
 * Pattern events, delayed clearing, resets and the countdown are handled by separate listener and
 * runnable objects that receive this view. LockActivity callbacks stay null until their setters
 * are called.
 */
package com.torrorex.photo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.LockActivity;
import com.torrorex.photo.activity.SetQuestionActivity;
import com.torrorex.photo.manager.LockTimeStore;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.util.LocaleUtils;
import com.torrorex.photo.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class LockGestureView extends RelativeLayout {
    @InjectView(R.id.tv_gesture_title)
    TextView mHeaderText;

    @InjectView(R.id.activity_password_lockpatternview)
    LockPatternView mLockPatternView;

    List<LockPatternView.PatternCell> cellList = null;

    Context context;

    public String gesturePassword;

    public boolean locked;

    LockSettings userInfo;

    @InjectView(R.id.btn_gesture_forget)
    Button btn_gesture_forget;

    int wrongCount = 0;

    /**
     * Milliseconds left on the countdown; startCountdown overwrites this value before it runs the
     * timer.
     */
    public long remainingMillis = 30001;

    CountDownTimer countDownTimer = null;

    public static String recordingFlag = "true";

    public int mode;

    Handler handler;
    PatternStore patternStore;
    GestureHelper gestureHelper;

    public LockGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.public_lock_gesture, this);
        ButterKnife.inject(this);
        handler = new Handler();
        // patternListener and the runnables are field initializers, which run before this
        // constructor body, so they already exist here and in checkLockTimeout.
        mLockPatternView.setOnPatternListener(patternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        patternStore = new PatternStore(this.context);
        gestureHelper = new GestureHelper(this.context);
        btn_gesture_forget.setBackgroundResource(LocaleUtils.isChinese() ? R.drawable.btn_lock_forget_cn_num_selector : R.drawable.btn_lock_forget_en_num_selector);
        userInfo = PasswordManager.getSettings();
        // A non-empty stored pattern selects mode 2 and the header for entering it; a null or
        // empty pattern selects mode 0 and the create-gesture header.
        if (userInfo.pattern != null && userInfo.pattern.length() > 0) {
            mode = 2;
            mHeaderText.setText(this.context.getString(R.string.lockpattern_recording_intro_header));
        } else {
            mode = 0;
            mHeaderText.setText(this.context.getString(R.string.password_change_create_gesture_text));
        }
        checkLockTimeout();
    }

    /**
     * Only "reset" has an effect: it returns to mode 0 and the create-gesture header, leaving the
     * stored pattern as it is.
     */
    public void handleCommand(String msg) {
        if ("reset".equals(msg)) {
            mode = 0;
            mHeaderText.setText(context.getString(R.string.password_change_create_gesture_text));
        }
    }

    public void checkLockTimeout() {
        try {
            // The lock time is parsed as a decimal string of milliseconds; a null or non-numeric
            // value throws and ends in the catch.
            long lockTimeout = Long.valueOf(LockTimeStore.getLockTime());

            long date = new Date().getTime();

            long miss = date - lockTimeout;
            // Only a lock set within the last 30 seconds is resumed. Locked 12000 ms ago gives
            // startCountdown(18000); an elapsed time of 30000 ms or more, or a lock time at or
            // after now, starts nothing.
            if (miss >= 30000 || miss <= 0) return;

            startCountdown(30000 - miss);
        } catch (Exception e) {
            // missing or invalid lock time: nothing to resume
        }
    }

    public void startCountdown(long miss) {
        remainingMillis = miss;
        timerRunnable.run();
    }

    @OnClick(R.id.btn_gesture_forget)
    public void onClick() {
        // With no security answer set, only a toast is shown.
        if (userInfo.answer == null || userInfo.answer.equals("")) {
            ToastUtils.show(context, R.string.txt_pwd_forget_toast);
            return;
        }
        // context is cast to Activity below, so this view must be inflated with an Activity
        // context; the result returns there under request code 1.
        Intent intent = new Intent(context, SetQuestionActivity.class);
        intent.putExtra("from", "pwd");
        ((Activity) context).startActivityForResult(intent, 1);
    }

    protected LockPatternView.PatternEventListener patternListener = new PatternListener(this);


    Runnable clearRunnable = new ClearRunnable(this);

    final void scheduleClear() {
        // Removing any pending clear first keeps at most one queued, so repeated calls push the
        // clear back to 500 ms after the latest call.
        handler.removeCallbacks(clearRunnable);
        handler.postDelayed(clearRunnable, 500);
    }

    Runnable resetRunnable = new ResetRunnable(this);

    Runnable timerRunnable = new TimerRunnable(this);

    LockActivity.StartCallback startListener = null;

    public void setStartListener(LockActivity.StartCallback startListener) {
        this.startListener = startListener;
    }

    LockActivity.UnlockCallback unlockListener = null;

    public void setUnlockListener(LockActivity.UnlockCallback unlockListener) {
        this.unlockListener = unlockListener;
    }

    LockActivity.ResultCallback resultListener = null;

    public void setResultListener(LockActivity.ResultCallback resultListener) {
        this.resultListener = resultListener;
    }
}
