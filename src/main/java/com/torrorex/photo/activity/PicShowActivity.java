/*
 * Shows a web page from the "pic_show_url" extra in a WebView and lets that page drive the upload
 * of the picture list held by MediaDataManager. The ShareUploader singleton is exposed to page
 * script as "picShowShareHelper", and this activity registers as its upload listener. Uploads run
 * on a new thread through FTPUploadRunnable. The listener callbacks report back by sending
 * messages to the handler, which shows or dismisses the loading dialog and shows error toasts. A
 * share URL that arrives is stored and loaded in the same WebView.
 */
package com.torrorex.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.dialog.ConfirmDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.share.ShareUploader;
import com.torrorex.photo.share.web.callback.ShareViewListener;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.ToastUtils;

import java.util.List;

public class PicShowActivity extends BaseActivity implements DialogInterface.OnCancelListener,View.OnClickListener,ShareUploader.ShareUploadListener,ShareViewListener {

    @InjectView(R.id.app_webview)
    WebView mWebView;
    @InjectView(R.id.title_layout)
    View mTitleLayout;
    @InjectView(R.id.iv_back)
    ImageView mBackIV;
    @InjectView(R.id.tv_title)
    TextView mTitleTV;
    @InjectView(R.id.layout_root)
    View mRootLayout;

    List<PicShowItem> picItems;
    ShareUploader shareUploader;
    LoadingDialog2 loadingDialog;

    private String shareUrl;

    /**
     * Message codes for the handler, which only need to differ from each other. loadTimeoutMs is
     * how long after the first page load the loading dialog is dismissed.
     */
    private final int msgLoadTimeout = 1024;
    private final int msgProgress = 1025;
    private final int msgUploadDone = 1026;
    private final int msgUploadStopped = 1027;
    private final int msgShowError = 1028;
    private final int loadTimeoutMs = 1000;

    /**
     * Built while the activity is constructed, so messages from the upload thread are handled on
     * the main thread. Progress only toggles the dialog: an arg1 of 0..99 shows it, while 100 or
     * more, or a negative value, dismisses it. A timeout, done or stopped message dismisses it. An
     * error message also shows a toast for the string id in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgLoadTimeout:
                case msgUploadDone:
                case msgUploadStopped:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    break;
                case msgProgress:
                    if (null != loadingDialog) {
                        if (msg.arg1 >= 100 || msg.arg1 < 0) {
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.show();
                        }
                    }
                    break;
                case msgShowError:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show(PicShowActivity.this, msg.arg1);
                    break;
            }
        }
    };

    private RequestQueue requestQueue;

    /**
     * The Volley queue is created here, before onCreate, and stopped in onDestroy.
     */
    public PicShowActivity() {
        requestQueue = Volley.newRequestQueue(AppContext.getContext());
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_web_view);
        ButterKnife.inject(this);

        mTitleTV.setText(R.string.picture_show);

        // With no pictures there is nothing to upload, so the activity ends before the WebView,
        // the uploader listener and the dialog are set up.
        picItems = MediaDataManager.getInstance().getPicShowItems();
        if (picItems == null || picItems.isEmpty()) {
            ToastUtils.show(this, "列表为空");
            finish();
            return;
        }
        applyThemeColors();
        setupWebView(mWebView);
        shareUploader = ShareUploader.getInstance();
        // The uploader is a singleton, so its callbacks reach this activity until onDestroy clears
        // the listener.
        shareUploader.setUploadListener(this);
        mWebView.addJavascriptInterface(ShareUploader.getInstance(), "picShowShareHelper");
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(getPageUrl());
        // Queuing the timeout before loadingDialog is created still works. The handler runs on
        // this thread, so no message is handled until onCreate has returned and the dialog exists.
        handler.sendEmptyMessageDelayed(msgLoadTimeout, loadTimeoutMs);
        loadingDialog = new LoadingDialog2(this);
    }

    private void setupWebView(final WebView webView) {
        if (webView == null) return;
        // Decides whether a parent view may take the gesture. On down, the parent is told not to
        // intercept. On each move that stays blocked, unless the horizontal distance from the down
        // point exceeds the vertical one. Example: down at (100,100) and a move to (160,120) gives
        // 60 > 20, so the parent may intercept. Returning false keeps the WebView's own handling
        // of every event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.debug("devlog", "===onTouch===");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        LogUtils.debug("devlog", "ACTION_CANCEL===");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.debug("devlog", "ACTION_MOVE===");
                        webView.requestDisallowInterceptTouchEvent(true);
                        if (Math.abs(event.getX() - lastX) > Math.abs(event.getY() - lastY)) {
                            webView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_BUTTON_PRESS:
                        LogUtils.debug("devlog", "ACTION_BUTTON_PRESS===");
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        webView.requestDisallowInterceptTouchEvent(true);
                        LogUtils.debug("devlog", "ACTION_DOWN===");
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        LogUtils.debug("devlog", "ACTION_OUTSIDE===");
                        break;
                    case MotionEvent.ACTION_SCROLL:
                        LogUtils.debug("devlog", "ACTION_SCROLL===");
                        break;
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        LogUtils.debug("devlog", "ACTION_BUTTON_RELEASE===");
                        break;
                    case MotionEvent.ACTION_HOVER_ENTER:
                        LogUtils.debug("devlog", "ACTION_HOVER_ENTER===");
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        LogUtils.debug("devlog", "ACTION_HOVER_MOVE===");
                        break;
                }
                return false;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // Skips the HTTP cache, so every load is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Script must be enabled for the page to call the picShowShareHelper bridge added in
        // onCreate.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.setWebChromeClient(new WebAlertChromeClient());
    }

    /**
     * Time the last progress message was sent. Starting at 0 lets the first update through.
     */
    long lastProgressTime = 0;
    /**
     * Turns upload progress into a value for the handler, sending at most one message per 100 ms.
     * The final call, with every item uploaded, is dropped, so closing the dialog is left to
     * onUploadDone or setShareUrl. Example: 4 items, 2 uploaded, percentage 0.5 gives 100*0.5*2/4
     * = 25, which shows the dialog. The math is done in double, so a total of zero does not throw.
     */
    @Override
    public void onUploadProgress(int totalItemes, int alreadyUploaded, double percentage) {
        if (percentage == 1.0 && alreadyUploaded == totalItemes) {
            return;
        }
        long t = System.currentTimeMillis();
        long elapsed = t - lastProgressTime;
        if(elapsed > 100) { // 这里降低更新进度的频率
            lastProgressTime = t;
            Message msg = handler.obtainMessage(msgProgress, (int) (100 * percentage * alreadyUploaded / totalItemes), 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Maps errCode 0 to the upload-error text, 1 to the network-error text and any other code to
     * the local-data-error text. It then sends a stop message followed by an error message; both
     * dismiss the dialog, but only the second shows a toast.
     */
    @Override
    public void onUploadError(int totalItemes, int alreadyUploaded, int errCode, PicShowItem currPicItem) {
        LogUtils.debug("devlog", "onUploadError");
        handler.sendEmptyMessage(msgUploadStopped);
        int errMsgId = R.string.local_data_error;
        switch (errCode) {
            case 0:
                errMsgId = R.string.upload_error;
                break;
            case 1:
                errMsgId = R.string.network_error;
                break;
        }
        Message msg = handler.obtainMessage(msgShowError, errMsgId, 0);
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadDone() {
        handler.sendEmptyMessage(msgUploadDone);
    }

    /**
     * Only the confirm button starts FTPUploadRunnable on a new thread, using the template index
     * from the "pic_show_template_index" extra (0 when absent). Cancel does nothing.
     */
    @Override
    public void showUploadConfirm() {
        new ConfirmDialog(false, 0, this, R.string.small_hint_tip, R.string.upload_user_notification, R.string.btn_sure, R.string.btn_cancel, new ConfirmDialog.DialogClickListener() {
            public void btnSure() {
                int templateIndex = getIntent().getIntExtra("pic_show_template_index", 0);
                new Thread(new FTPUploadRunnable(templateIndex)).start();
            }
            public void btnCancel() {
            }
        }).show();
    }

    /**
     * Same as confirming the dialog above, but without asking the user.
     */
    @Override
    public void startUpload() {
        int templateIndex = getIntent().getIntExtra("pic_show_template_index", 0);
        new Thread(new FTPUploadRunnable(templateIndex)).start();
    }

    @Override
    public void onUploadNetworkError() {
        handler.sendEmptyMessage(msgUploadStopped);
        Message msg = handler.obtainMessage(msgShowError, R.string.network_error, 0);
        handler.sendMessage(msg);
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * A share that already exists is handled exactly like a new share URL.
     */
    @Override
    public void onRepeatShare(String shareUrl) {
        LogUtils.debug("devlog", "重复分享");
        setShareUrl(shareUrl);
    }

    /**
     * Stores the URL and sends progress 100, which dismisses the dialog. The page load is posted
     * to the handler so the WebView is only touched on the handler's thread, even when this method
     * is called from another thread.
     */
    @Override
    public void setShareUrl(final String shareUrl) {
        this.shareUrl = shareUrl;
        Message msg = handler.obtainMessage(msgProgress, 100, 0);
        handler.sendMessage(msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                PicShowActivity.this.mWebView.loadUrl(shareUrl);
            }
        });
    }

    /**
     * picItems is read from the activity when run executes, while templateIndex is fixed at
     * construction.
     */
    class FTPUploadRunnable implements Runnable {
        int templateIndex;
        FTPUploadRunnable(int templateIndex) {
            this.templateIndex = templateIndex;
        }

        @Override
        public void run() {
            shareUploader.upload(picItems, templateIndex);
        }
    }


    /**
     * Always returns true, so the WebView never follows a link on its own. A URL on the current
     * page's host is loaded explicitly, and a URL on any other host is dropped. Example: from a
     * page on host a, a link to a/x loads, while a link to host b does nothing.
     */
    private class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // links stay on the site of the page shown (the template or the shared album), as its
            // script may call the upload bridge
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Only logs the alert text; the default handling decides what the user sees.
     */
    private class WebAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtils.debug("devlog", "onJsAlert>>" + message);
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * Cancelling a dialog that reports to this listener cancels the upload in progress.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (shareUploader != null) {
            shareUploader.cancelUpload();
        }
    }

    /**
     * Detaching from the singleton uploader stops later callbacks from reaching this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (shareUploader != null) {
            shareUploader.setUploadListener(null);
        }
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Chooses day or night colors for the root, title bar, title text and back icon from
     * nightMode.
     */
    protected void applyThemeColors() {
        mRootLayout.setBackgroundColor(nightMode ? getResources().getColor(R.color.main_night_bg) : getResources().getColor(R.color.main_white_bg));
        mTitleLayout.setBackgroundColor(nightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        mTitleTV.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        mBackIV.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
    }

    /**
     * Steps back through the page's history first, and only leaves the activity when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null when the extra is missing.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("pic_show_url");
    }

    /**
     * Only the back icon is wired here; its debounced click acts like the back key.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                onBackPressed();
            }
            break;
        }
    }
}
