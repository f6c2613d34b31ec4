/*
 * Shows a recommendation page in two WebViews and installs APKs downloaded from it. onCreate
 * builds the page URL from ServerConfig plus channel, app label, version and language parameters,
 * and shows a loading dialog. loadContent then puts a bundled asset page in webview_local and,
 * when Wi-Fi or mobile data is up, loads the remote page in webview_service. When the remote page
 * completes, the dialog is dismissed and the local view is hidden once, guarded by loaded.
 * Downloads from either view go to DownloadManager, and a receiver registered when a download
 * starts opens each successful APK with the installer; onDestroy unregisters it.
 */
package com.torrorex.photo.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.api.ServerConfig;
import com.torrorex.photo.dialog.LoadingDialog;
import com.torrorex.photo.util.MediaUtils2;

import java.io.File;
import com.torrorex.photo.util.LocaleUtils;

public class RecommendActivity extends BaseSwipeBackActivity {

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
    private DownloadManager downloadManager;
    @InjectView(R.id.webview_local)
    WebView webview_local;
    @InjectView(R.id.webview_service)
    WebView webview_service;

    /**
     * Flips to true on the first remote page completion, so webview_local is hidden only once.
     */
    boolean loaded;
    /**
     * Lets onDestroy unregister only after a download has registered the receiver; unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    boolean receiverRegistered;
    LoadingDialog loadingDialog;
    private String pageUrl;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to 0 when the broadcast carries no download id extra.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            onDownloadComplete(downloadId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAppInForeground returns the app's display label, which becomes the fr parameter.
        String appName = isAppInForeground();
        String versionName = getVersionName();
        String extra_param = getExtraParam();
        // Example: with label A, version 1.2 and language en, the URL becomes the recommend URL
        // plus "?c=<channel>&t=1&fr=A&v=1.2&l=en". Each optional parameter is skipped when it is
        // null or empty.
        String url = ServerConfig.getRecommendUrl() + "?c=" + getString(R.string.channel_name) + "&t=1";
        if (appName != null && !"".equals(appName)) {
            url += "&fr=" + appName;
        }
        if (versionName != null && !"".equals(versionName)) {
            url += "&v=" + versionName;
        }
        if (extra_param != null && !"".equals(extra_param)) {
            url += "&l=" + extra_param;
        }
        this.pageUrl = url;
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
        } else {
            // The layout is inflated only on this branch, so on the finish branch every view field
            // stays null.
            setContentView(R.layout.activity_recommend);
            ButterKnife.inject(this);
            ivLeft.setImageResource(R.drawable.btn_back_selector);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(R.string.txt_title_recommend);
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            loadingDialog = new LoadingDialog(activityContext);
            loadingDialog.show();
            // Both views drop the searchBoxJavaBredge_ interface before JavaScript is switched on.
            webview_local.removeJavascriptInterface("searchBoxJavaBredge_");
            webview_service.removeJavascriptInterface("searchBoxJavaBredge_");
            webview_local.getSettings().setJavaScriptEnabled(true);
            webview_service.getSettings().setJavaScriptEnabled(true);
            // Each view gets its own client pair; only the service clients end the loading state.
            webview_local.setWebViewClient(new LocalWebViewClient());
            webview_service.setWebViewClient(new ServiceWebViewClient());
            webview_local.setWebChromeClient(new LocalChromeClient());
            webview_service.setWebChromeClient(new ServiceChromeClient());
            webview_local.setDownloadListener(new DownloadStarter());
            webview_service.setDownloadListener(new DownloadStarter());
            // The loading dialog is already showing when loadContent runs; the night or day
            // colours are applied afterwards.
            loadContent();
            tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
            ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
            applyDayNightBackground(layoutHeader);
            setBackgroundColor(layout_root);
        }
    }

    /**
     * Despite its name, returns the application's display label from PackageManager.
     */
    public String isAppInForeground() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        final String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * String.valueOf turns a null versionName into the text "null", which onCreate treats as
     * non-empty. If the lookup fails, this returns null and v is omitted.
     */
    private String getVersionName() {
        PackageManager packageManager = RecommendActivity.this.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = String.valueOf(packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Supplies the l parameter from LocaleUtils.getLanguage.
     */
    private String getExtraParam() {
        String ret = LocaleUtils.getLanguage();
        return ret;
    }

    /**
     * Hands each WebView download to DownloadManager instead of loading it in the page.
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            Toast.makeText(RecommendActivity.this, R.string.txt_start_download, Toast.LENGTH_SHORT).show();
            try {
                // The file name is the text after the last slash, so a URL ending in files/app.apk
                // is saved as app.apk in the public Downloads directory.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                downloadManager.enqueue(request);
                // After queuing, both views reload their start pages and the completion receiver
                // is registered.
                webview_service.loadUrl(pageUrl);
                loadLocalPage();
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                receiverRegistered = true;

            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The local asset page always loads first, so something shows offline. With no network the
     * dialog is dismissed here, because no remote load will reach the service clients.
     */
    private void loadContent() {
        loadLocalPage();
        if (isNetworkAvailable()) {
            webview_service.loadUrl(pageUrl);
        } else {
            loadingDialog.dismiss();
        }
    }

    class LocalWebViewClient extends WebViewClient {

        /**
         * Returning true after loadUrl keeps link navigation inside this WebView rather than
         * passing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    class ServiceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This callback and progress 100 in ServiceChromeClient can both fire for one load;
            // the isShowing check and the loaded flag make the later call do nothing. Exceptions
            // from dismiss are ignored.
            super.onPageFinished(view, url);
            try{
                if(loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }catch (Exception e){

            }
            if (!loaded) {
                loaded = true;
                webview_local.setVisibility(View.GONE);
            }
        }
    }

    public class ServiceChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            // Acts only at full progress and mirrors ServiceWebViewClient.onPageFinished, so
            // whichever callback comes first ends the loading state.
            if (newProgress == 100) {
                try{
                if(loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }}catch (Exception e){

                }
                if (!loaded) {
                    loaded = true;
                    webview_local.setVisibility(View.GONE);
                }
            }
        }
    }

    public class LocalChromeClient extends WebChromeClient {
        /**
         * Ignores progress, so the local page never dismisses the dialog or sets loaded.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    }


    void loadLocalPage() {
        // Picks the Chinese or English bundled list page by LocaleUtils.isChinese.
        if (LocaleUtils.isChinese()) {
            webview_local.loadUrl("file:///android_asset/recommend/recommendList.html");
        } else {
            webview_local.loadUrl("file:///android_asset/recommend/recommendListen.html");
        }
    }

    /**
     * Looks up the finished download by id. Paused, pending and running rows are left alone, a
     * successful one is opened as an APK from its local file name, and a failed one is removed
     * from DownloadManager. The cursor is closed whether or not a row was found.
     */
    private void onDownloadComplete(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)); // get file path

            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk(activityContext, uriString);
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadManager.remove(downloadId);
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }


    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Skipping this when no download ever registered the receiver avoids the exception from
        // unregistering an unknown receiver.
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the remote page's history first and leaves the activity only when there is
        // none; webview_local's history is not consulted.
        if (webview_service.canGoBack()) {
            webview_service.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only Wi-Fi and mobile connections count. Wi-Fi is checked first, and mobile only when Wi-Fi
     * is absent or disconnected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            NetworkInfo mobleIfno = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobleIfno != null && mobleIfno.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Views the file through a file URI with the APK MIME type, which the system routes to the
     * package installer.
     */
    public static void installApk(Context context, String uriString) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(uriString)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
