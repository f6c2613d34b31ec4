/*
 * A four-digit PIN pad that sets, confirms or checks the app password kept by PasswordManager, and
 * blocks input for a timed lock-out after repeated wrong entries. The constructor inflates and
 * injects the layout, then starts in mode 0 (set) when no password is stored, or mode 2 (check)
 * otherwise, and resumes any lock-out whose start time LockTimeStore has saved. Digit taps go to
 * NumClickListener, which appends to inputPwd and acts once four digits are in. Results go to
 * LockActivity through the three listeners and to a Handler that runs delayed tasks to clear the
 * input, finish, or tick the countdown. finishTask, the fake branch and the lock-out branch call
 * their listener without a null check, so each listener has to be set before input can reach that
 * path.
 */
package com.torrorex.photo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.LockActivity;
import com.torrorex.photo.activity.PwdResetActivity;
import com.torrorex.photo.activity.SetQuestionActivity;
import com.torrorex.photo.manager.LockTimeStore;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.LockSettings;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.torrorex.photo.util.LocaleUtils;

public class LockNumView extends RelativeLayout {
    
    /**
     * Each wrong entry in mode 2 raises errorCount, and the lock-out starts once errorCount
     * reaches this value. errorCount is never lowered in this class, so after the third failure
     * each further wrong entry starts a new lock-out.
     */
    public static final int MAX_FAIL_COUNT = 3;
    /**
     * The lock-out length in milliseconds, 30 seconds.
     */
    public static final long LOCK_DURATION = 30 * 1000L;
    
    Context context;
    private LockSettings pwdInfo;
    private Handler handler;
    String inputPwd = "";
    @InjectView(R.id.tv_num_title)
    TextView tv_num_title;
    @InjectView(R.id.view_num0)
    View view_num0;
    @InjectView(R.id.view_num1)
    View view_num1;
    @InjectView(R.id.view_num2)
    View view_num2;
    @InjectView(R.id.view_num3)
    View view_num3;
    @InjectView(R.id.btn_num0)
    Button btn_num0;
    @InjectView(R.id.btn_num1)
    Button btn_num1;
    @InjectView(R.id.btn_num2)
    Button btn_num2;
    @InjectView(R.id.btn_num3)
    Button btn_num3;
    @InjectView(R.id.btn_num4)
    Button btn_num4;
    @InjectView(R.id.btn_num5)
    Button btn_num5;
    @InjectView(R.id.btn_num6)
    Button btn_num6;
    @InjectView(R.id.btn_num7)
    Button btn_num7;
    @InjectView(R.id.btn_num8)
    Button btn_num8;
    @InjectView(R.id.btn_num9)
    Button btn_num9;
    @InjectView(R.id.btn_num_forget)
    Button btn_num_forget;
    @InjectView(R.id.btn_num_del)
    Button btn_num_del;
    
    /**
     * Holds the four dot indicators in input order; refreshDots fills the first inputPwd.length()
     * of them.
     */
    private List<View> numViews;
    /**
     * mode: 0 设置密码 1 再次输入确认密码 2 验证密码
     */
    public int mode;
    /**
     * Keeps the mode 0 entry so the mode 1 entry can be compared with it.
     */
    private String firstPwd = "";
    /**
     * A tag the caller sets with setfrom. The values "reset", "change_pwd", "setfake" and
     * "setting" change how the pad behaves.
     */
    public String from;
    /**
     * Takes its value from FileUtil.isNightMode(); when it is true the title and digits are drawn
     * in white.
     */
    boolean lightTheme;
    
    int errorCount = 0;
    /**
     * When true, a confirmed entry is saved as the fake password instead of the real one, and the
     * forget button does nothing.
     */
    public boolean fake;
    
    /**
     * Starts at one millisecond over the limit. Each tick subtracts 1000 before it shows the
     * value, so a fresh lock-out first shows 29001 / 1000 = 29 seconds.
     */
    public long lockOutTime = LOCK_DURATION + 1;
    
    CountDownTimer lockTimer = null;
    
    /**
     * The window that checkLockOut uses to decide whether a saved lock-out is still running.
     */
    private long lockOutLimit = LOCK_DURATION;
    
    public LockNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inflation has to come before ButterKnife.inject, because the injector looks up the
        // children inside this view.
        LayoutInflater.from(context).inflate(R.layout.public_lock_num, this);
        ButterKnife.inject(this);
        handler = new Handler();
        numViews = new ArrayList<View>();
        numViews.add(view_num0);
        numViews.add(view_num1);
        numViews.add(view_num2);
        numViews.add(view_num3);
        // Chooses the forget-button artwork by locale. setfrom may later replace it with a grey
        // version.
        btn_num_forget.setBackgroundResource(LocaleUtils.isChinese() ? R.drawable.btn_lock_forget_cn_num_selector : R.drawable.btn_lock_forget_en_num_selector);
        // Each digit button gets its own listener. The digit appended to the input is the button's
        // text, not its id.
        btn_num1.setOnClickListener(new NumClickListener());
        btn_num2.setOnClickListener(new NumClickListener());
        btn_num3.setOnClickListener(new NumClickListener());
        btn_num4.setOnClickListener(new NumClickListener());
        btn_num5.setOnClickListener(new NumClickListener());
        btn_num6.setOnClickListener(new NumClickListener());
        btn_num7.setOnClickListener(new NumClickListener());
        btn_num8.setOnClickListener(new NumClickListener());
        btn_num9.setOnClickListener(new NumClickListener());
        btn_num0.setOnClickListener(new NumClickListener());
        
        pwdInfo = PasswordManager.getSettings();
        // A null or empty stored password means none has been set yet, so the pad starts by asking
        // for a new one.
        if (pwdInfo.password == null || pwdInfo.password.length() <= 0) {
            mode = 0;
            tv_num_title.setText(context.getString(R.string.password_content_set_text));
        } else {
            mode = 2;
            tv_num_title.setText(context.getString(R.string.password_content_input_text));
        }
        
        lightTheme = FileUtil.isNightMode();
        tv_num_title.setTextColor(lightTheme ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        updateNumColors();
        // Runs last so that, during a saved lock-out, the countdown text replaces the title set
        // above.
        checkLockOut();
    }
    
    /**
     * Reads lightTheme each time it runs, so calling it again after lightTheme changes recolours
     * all ten digits.
     */
    public void updateNumColors() {
        btn_num1.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num2.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num3.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num4.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num5.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num6.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num7.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num8.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num9.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
        btn_num0.setTextColor(lightTheme ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
    }
    
    /**
     * Meant to be called after construction, so the "reset" case overrides the mode the
     * constructor picked from the stored password. The three setup tags grey out the forget
     * button, and setNumEnabled keeps it disabled for them.
     */
    public void setfrom(String f) {
        from = f;
        if ("reset".equals(from)) {
            mode = 0;
            tv_num_title.setText(context.getString(R.string.password_content_set_text));
        }
        if ("reset".equals(from) || "change_pwd".equals(from) || "setfake".equals(from)) {
            btn_num_forget.setEnabled(false);
            btn_num_forget.setPressed(false);
            btn_num_forget.setBackgroundResource(LocaleUtils.isChinese() ? R.drawable.btn_forgetcngrey : R.drawable.btn_forgetgrey);
        }
    }
    
    /**
     * Handles the forget and delete buttons. The injector wires both buttons to this method.
     */
    @OnClick({R.id.btn_num_forget, R.id.btn_num_del})
    public void onClic(View v) {
        switch (v.getId()) {
            case R.id.btn_num_forget:
                // A fake session ignores the forget button completely.
                if (!fake) {
                    // When a security answer is set, the question screen opens for a result with
                    // request code 1. The cast means context has to be an Activity.
                    if (pwdInfo.answer != null && !pwdInfo.answer.equals("")) {
                        Intent intent = new Intent(context, SetQuestionActivity.class);
                        intent.putExtra("from", "pwd");
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        // With no security answer, the reset screen opens unless today's reset
                        // fail count is exactly 10 (10 tries a day). Opening it finishes the current activity
                        // first.
                        if (FileUtil.getResetErrorCount() == 10 && DateFormatter.format(new Date()).equals(FileUtil.getResetErrorDate())) {
                            ToastUtils.show(context, context.getString(R.string.txt_reset_sure_error));
                        } else {
                            ((Activity) context).finish();
                            
                            // The reset screen starts from the context of the activity that was
                            // just told to finish. finish() does not stop this method, so the
                            // start still runs.
                            Intent intent = new Intent(context, PwdResetActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    
                }
                break;
            case R.id.btn_num_del:
                // Deletes the last digit and redraws the dots. An empty input is left as it is.
                if (inputPwd.length() > 0) {
                    inputPwd = inputPwd.substring(0, inputPwd.length() - 1);
                    refreshDots();
                }
                break;
        }
    }
    
    // Counts the lock-out down once per second and re-enables input when it runs out
    Runnable lockOutTicker = new Runnable() {
        @Override
        public void run() {
            // Subtracts one second before the check, so a lockOutTime of 1000 or less re-enables
            // the pad on that tick.
            lockOutTime = lockOutTime - 1000L;
            if (lockOutTime <= 0) {
                setNumEnabled(true);
                // Restores the title for the current mode: the check prompt in mode 2, or the set
                // prompt in any other mode.
                tv_num_title.setText(context.getString(mode == 2 ? R.string.password_content_input_text : R.string.password_content_set_text));
            } else {
                setNumEnabled(false);
                // Shows whole seconds by integer division. For example, 17001 ms shows 17, and a
                // remainder under 1000 ms shows 0 for its last tick.
                tv_num_title.setText(context.getString(R.string.please_wait_count_format, (int) (lockOutTime / 1000L)));
                handler.postDelayed(lockOutTicker, 1000L);
            }
        }
    };
    
    /**
     * Resumes a lock-out after the view is recreated. For example, a lock time saved 12000 ms ago
     * gives t = 30000 - 12000 = 18000, and the ticker then shows 17 at once. A difference of zero
     * or less, or one at or over the limit, starts nothing. Any exception, such as a saved value
     * that Long.valueOf cannot parse, is swallowed and leaves the pad enabled.
     */
    public void checkLockOut() {
        try {
            long lastLockTime = Long.valueOf(LockTimeStore.getLockTime());
            long currentTime = new Date().getTime();
            long timeDelta = currentTime - lastLockTime;
            if (timeDelta < lockOutLimit && timeDelta > 0) {
                long t = lockOutLimit - timeDelta;
                setLockOut(t);
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Runs the ticker at once on this thread, so the pad is disabled and the first decrement
     * happens before this method returns.
     */
    public void setLockOut(long lockOutTime) {
        this.lockOutTime = lockOutTime;
        lockOutTicker.run();
    }
    
    /**
     * Switches all digits and the delete button together. The forget button is re-enabled only
     * when the caller tag is not one of the three setup tags that setfrom greys out.
     */
    final void setNumEnabled(boolean enabled) {
        btn_num1.setEnabled(enabled);
        btn_num2.setEnabled(enabled);
        btn_num3.setEnabled(enabled);
        btn_num4.setEnabled(enabled);
        btn_num5.setEnabled(enabled);
        btn_num6.setEnabled(enabled);
        btn_num7.setEnabled(enabled);
        btn_num8.setEnabled(enabled);
        btn_num9.setEnabled(enabled);
        btn_num0.setEnabled(enabled);
        btn_num_forget.setEnabled(enabled && !("reset".equals(from) || "change_pwd".equals(from) || "setfake".equals(from)));
        btn_num_del.setEnabled(enabled);
    }
    
    /**
     * Clears the input and the dots. Callers post it with a delay so the fourth dot stays visible
     * briefly before the pad empties.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            inputPwd = "";
            refreshDots();
        }
    };
    
    /**
     * Reports success through finishListener on the Handler's thread.
     */
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finishListener.onFinish();
        }
    };
    
    /**
     * For example, with inputPwd "12" dots 0 and 1 show as entered and dots 2 and 3 show as empty.
     */
    final void refreshDots() {
        for (int i = 0; i < numViews.size(); i++) {
            if (i < inputPwd.length()) {
                numViews.get(i).setBackgroundResource(R.drawable.numenter);
            } else {
                numViews.get(i).setBackgroundResource(R.drawable.num);
            }
        }
    }
    
    /**
     * Turns digit taps into the password flow. Nothing happens until the fourth digit, and the
     * next step then depends on mode.
     */
    class NumClickListener implements OnClickListener {
        
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            String num = btn.getText().toString();
            // Taps are ignored while four digits are held. This also covers the delay before
            // resetTask clears the input, and the success paths, which never clear it.
            if (inputPwd.length() < 4) {
                inputPwd = inputPwd + num;
                refreshDots();
                
                if (inputPwd.length() == 4) {
                    // First entry: it is remembered, the mode moves to confirm, and the pad clears
                    // after 500 ms for the second entry.
                    if (mode == 0) {
                        firstPwd = inputPwd;
                        mode = 1;
                        tv_num_title.setText(context.getString(R.string.password_content_reset_text));
                        handler.postDelayed(resetTask, 500L);
                        ToastUtils.show(context, R.string.password_confirm_text);
                    } else if (mode == 1) {
                        // The confirmation matches the first entry. Which password gets saved
                        // depends on fake.
                        if (firstPwd.equals(inputPwd)) {
                            if (!fake) {
                                // A real password may not equal the fake one. When they differ,
                                // the password is saved and the settings are reloaded so that
                                // pwdInfo holds the new value, and finishTask runs after 500 ms.
                                if (!inputPwd.equals(pwdInfo.fakePassword)) {
                                    PasswordManager.savePassword(inputPwd);
                                    pwdInfo = PasswordManager.getSettings();
                                    handler.postDelayed(finishTask, 500L);
                                } else {
                                    // The entry equals the fake password, so the pad clears at
                                    // once and starts setup again in mode 0.
                                    inputPwd = "";
                                    refreshDots();
                                    mode = 0;
                                    tv_num_title.setText(R.string.password_same_fake_password_text);
                                }
                            } else {
                                // A fake password may not equal the real one. When they differ, it
                                // is saved and finishTask runs.
                                if (!inputPwd.equals(pwdInfo.password)) {
                                    PasswordManager.saveFakePassword(inputPwd);
                                    handler.postDelayed(finishTask, 500L);
                                } else {
                                    inputPwd = "";
                                    refreshDots();
                                    mode = 0;
                                    tv_num_title.setText(context.getString(R.string.password_same_password_text));
                                }
                            }
                        } else {
                            // The confirmation does not match, so setup restarts in mode 0 and the
                            // pad clears after 100 ms.
                            handler.postDelayed(resetTask, 100L);
                            ToastUtils.show(context, R.string.password_content_error_text);
                            mode = 0;
                            tv_num_title.setText(context.getString(R.string.password_content_set_text));
                        }
                    } else if (mode == 2) {
                        // The fake password wins over the real one, unless the caller tag is
                        // "setting". The input is not cleared on this path.
                        if ((pwdInfo.fakePassword != null && pwdInfo.fakePassword.equals(inputPwd) && !"setting".equals(from))) {
                            fakeListener.onFake();
                        } else if (pwdInfo.password != null && pwdInfo.password.equals(inputPwd)) {
                            handler.postDelayed(finishTask, 500L);
                        } else {
                            // Counts only wrong entries in check mode.
                            errorCount++;
                            int toZero = MAX_FAIL_COUNT - errorCount;
                            // toZero is 0 only when errorCount equals MAX_FAIL_COUNT, so this
                            // warning appears on the third failure only.
                            if (toZero >= 0 && toZero == 0) {
                                ToastUtils.show(context, R.string.password_content_please_sure_text);
                            }
                            // Starts a lock-out. The start time is saved so that checkLockOut can
                            // resume it, and the countdown is reset to 30001 ms. The pad is
                            // disabled only when the ticker first runs, one second later.
                            if (errorCount >= MAX_FAIL_COUNT) {
                                lockOutTime = LOCK_DURATION + 1;
                                invadeListener.onInvade();
                                // Saved as milliseconds since the epoch in decimal text, the form
                                // checkLockOut parses.
                                LockTimeStore.saveLockTime(String.valueOf(new Date().getTime()));
                                handler.postDelayed(lockOutTicker, 1000L);
                                // the pad is empty again when the lock-out ends
                                handler.postDelayed(resetTask, 500L);
                            } else {
                                // Below the limit, the pad clears after 500 ms and shows the error
                                // toast.
                                handler.postDelayed(resetTask, 500L);
                                ToastUtils.show(context, R.string.password_validate_error_text);
                            }
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * Set through the three setters below. The matching paths in NumClickListener and finishTask
     * call these without checking for null.
     */
    LockActivity.OnFinishListener finishListener = null;
    LockActivity.OnFakeListener fakeListener = null;
    LockActivity.OnInvadeListener invadeListener = null;
    
    public void setOnFinish(LockActivity.OnFinishListener l) {
        finishListener = l;
    }
    
    public void setOnFake(LockActivity.OnFakeListener l) {
        fakeListener = l;
    }
    
    public void setOnInvade(LockActivity.OnInvadeListener l) {
        invadeListener = l;
    }
    
}
