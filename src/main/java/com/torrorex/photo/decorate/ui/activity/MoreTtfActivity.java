/*
 * Shows a four-column grid of downloadable font entries for one sticker package and downloads the
 * chosen font into the app's font directory. The list comes from an HTTP request handled under id
 * 800, or from the request's cache when offline, and lands in frameResponse. A download shows a
 * loading dialog under code 801, and pendingPosition and downloadingId tie the downloader's
 * callbacks to one row. Network and downloader callbacks post MessageHandler messages, and the
 * handler does the view work. Tapping an entry that is already downloaded records its id in
 * DecalsTextActivity.pendingName and closes this screen and ResMgrActivity.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.net.task.DecalsTask;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameListAdapter;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.editor.ui.DecalsTextActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.model.Frame;
import com.torrorex.photo.sticker.net.frame.FrameListRequest;
import com.torrorex.photo.sticker.net.frame.FrameListResponse;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 装饰文字列表（非系统默认）
 */
public class MoreTtfActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        BaseTask.TaskListener, FrameListAdapter.IFrameAdapterListener, FileDownloader.DownloadListener,
        HttpManager.RequestListener {


    /**
     * Message codes for MessageHandler; each one maps to a single UI action in handleMessage.
     */
    private static final int MSG_SHOW_EMPTY = 1111;
    private static final int MSG_SHOW_LIST = 1112;
    public static final int MSG_DOWNLOAD_FAILED = 1113;
    public static final int MSG_ITEM_DOWNLOADED = 1114;
    public static final int MSG_DOWNLOAD_PROGRESS = 1115;
    static final int MSG_RELOAD = 1116;

    /**
     * Created while the activity is built, so its messages run on the thread that constructs the
     * activity.
     */
    MessageHandler handler = new MessageHandler(this);
    /**
     * Handed to the adapter whenever one is created. While it is null, onResume takes the local
     * loading path instead of the network list.
     */
    ArrayList<Integer> downloadedIds;

    RecyclerView recyclerView;
    TextView emptyHintView;

    TextView titleView;
    ButtonIcon backButton;
    RecyclerView.LayoutManager layoutManager;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;

    private FrameListAdapter adapter;
    private FrameListResponse frameResponse;
    private HttpManager requestQueue;
    private LoadingDialog loadingDialog;
    private FileDownloader downloader;
    /**
     * Package whose list is requested. It is 1 unless the launching intent carries
     * DOWNLOADED_STICKER_PKG.
     */
    private int stickerPkgId = 1;
    private String stickerName = "";
    /**
     * Adapter position of the row being downloaded. -1 means none, and progress and error
     * callbacks are then ignored.
     */
    private int pendingPosition = -1;
    /**
     * Id last reported by onDownloadProgress, or -1. onDownloadError compares against it before
     * deleting a partial file.
     */
    int downloadingId = -1;
    List<Frame> frames = new ArrayList<Frame>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (null != intent) {
            // The extras must be read before initViews, because the title is chosen from
            // stickerName. A missing name extra gives null, which TextUtils.isEmpty treats as
            // empty, so the default title is used.
            stickerPkgId = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
        this.loadingDialog = new LoadingDialog(this);
        initViews();
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after initViews, because it colours views that initViews looks up.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list that has already loaded is not fetched again when the activity is resumed.
        if (frameResponse == null) {
            if (downloadedIds == null) {
                loadLocalFrames();
            } else {
                loadFrames();
            }

        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyHintView = (TextView) findViewById(R.id.empty_hint_tv);

        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ButtonIcon) findViewById(R.id.iv_back);

        backButton.setOnClickListener(this);
        // The empty hint doubles as a retry button; onClick calls loadFrames again.
        emptyHintView.setOnClickListener(this);

        if (!TextUtils.isEmpty(stickerName)) {
            titleView.setText(stickerName);
        } else {
            titleView.setText(R.string.decorate_frame_more);
        }
    }

    /**
     * Hides the grid and shows the given message in the hint view, closing any loading dialog
     * first.
     */
    private void showEmptyHint(int resId) {
        this.loadingDialog.dismiss();
        this.recyclerView.setVisibility(View.GONE);
        this.emptyHintView.setVisibility(View.VISIBLE);
        this.emptyHintView.setText(resId);
    }

    private void showFrameList() {
        this.loadingDialog.dismiss();
        // The adapter is created once and attached on the first call. If the view has lost its
        // adapter, the new list is pushed into the existing one; otherwise the attached one is
        // handed the new list and refreshed.
        if (recyclerView.getAdapter() == null) {
            if (null == adapter) {
                adapter = new FrameListAdapter(this, frameResponse.list, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setFrames(frameResponse.list);
            }
        } else {
            adapter.setFrames(frameResponse.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the adapter already exists. While a download is pending, only that row is redrawn;
     * otherwise the whole grid is.
     */
    private void refreshAdapter() {
        if (pendingPosition >= 0) {
            adapter.notifyItemChanged(pendingPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks only the first entry whose id matches. The refresh runs before pendingPosition is
     * reset, so only the pending row is redrawn. Resetting the two fields afterwards ends the
     * download's link to that row.
     */
    private void markDownloaded(int id) {
        if (null == frameResponse || null == frameResponse.list || frameResponse.list.isEmpty()) {
            return;
        }
        for (Frame info : frameResponse.list) {
            if (info.getId() == id) {
                info.setDownloaded(true);
                break;
            }
        }
        refreshAdapter();
        pendingPosition = -1;
        this.downloadingId = -1;
    }

    private void loadFrames() {
        // Shows the grid and hides the hint first, so a retry from the hint clears the error
        // state.
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyHintView.setVisibility(View.GONE);
        FrameListRequest request = new FrameListRequest(this, stickerPkgId);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (null == requestQueue) {
                requestQueue = new HttpManager();
                requestQueue.setListener(this);
            }
            // The dialog gets this activity as its cancel and task listener, so onCancel or
            // onTaskError can stop the request.
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            requestQueue.execute(request);
        } else {
            // When offline, the cached response is used if there is one. It is passed through
            // onRequestSuccess so it must also carry status 200, or the empty hint is shown.
            frameResponse = request.getCache();
            if (null == frameResponse) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), frameResponse);
            }
        }
    }

    @Override
    public void onItemClick(int v, Frame info) {

        this.onFrameDownload(v, info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadFrames();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onFrameDownload(int position, Frame info) {
        // A null entry counts as a broken resource and only shows a toast.
        if (null == info) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            return;
        }
        if (info.isDownloaded()) {
            // Picking an installed font ends this screen and passes the id as a string through a
            // static field on DecalsTextActivity.
            finish();
            DecalsTextActivity.pendingName = String.valueOf(info.getId());
            ResMgrActivity.closeActivity();
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(info.getUrl())) {
                // The extension defaults to ".ttf" and is kept whenever the URL ends in ".ttf" in
                // any case. Otherwise it is everything from the last dot in the file name of the URL
                // path, so ".../Sans.otf" gives ".otf". A file name without a dot keeps ".ttf".
                String ext = ".ttf";

                String url1 = info.getUrl();
                if (!TextUtils.isEmpty(url1)) {
                    if (!url1.toLowerCase().endsWith(".ttf")) {
                        String urlPath = Uri.parse(url1).getPath();
                        if (urlPath != null) {
                            int extIdx = urlPath.lastIndexOf(".");
                            if (extIdx > 0 && extIdx > urlPath.lastIndexOf("/")) {
                                ext = urlPath.substring(extIdx);
                            }
                        }
                    }
                }
                // The file name is id, underscore, entry name and extension, for example
                // 12_Sans.otf. The name comes from the entry, so it may contain separators or
                // "..".
                String fontDir = FileUtil.getFontDir(context);
                String localPath = fontDir + "/" + info.getId() + "_" + info.getName() + ext;
                // The file is downloaded only when the built path resolves to a location under the
                // font directory. Otherwise the entry is reported as broken.
                if (isInsideDir(fontDir, localPath)) {
                    if (null == downloader) {
                        downloader = new FileDownloader();
                        downloader.setListener(this);
                    }
                    // Code 801 with a 60000 ms limit. A task error with that code cancels the
                    // downloader in onTaskError.
                    loadingDialog.show(getString(R.string.decorate_down_loading), 801, 60000, this, this);
                    // The path is stored on the entry so onDownloadError can delete a partial file
                    // later.
                    info.setLocalPath(localPath);
                    downloader.download(info.getId(), info.getUrl(), info.getLocalPath());

                    // Set after the download starts. Progress and error callbacks read this row,
                    // and ignore everything while it is still -1.
                    pendingPosition = position;
                } else {
                    ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
                }
            } else {
                ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            }
            // Sent whenever the entry has a URL, even if the path check refused the download. Its
            // response goes to onRequestSuccess and onRequestError, which act only on id 800.
            if (!TextUtils.isEmpty(info.getUrl())) {
                DecalsTask task = new DecalsTask(this, info.getId(), "flare");

                if (null == requestQueue) {
                    requestQueue = new HttpManager();
                    requestQueue.setListener(this);
                }
                requestQueue.execute(task);
            }
        } else {
            ToastUtil.show(this, R.string.decorate_network_error);
        }
    }

    @Override
    public void onRequestError(int requestId) {
        // Only the list request is handled here. The view change goes through the handler instead
        // of touching the views directly.
        if (requestId == 800) {
            handler.sendEmptyMessage(MSG_SHOW_EMPTY);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, HttpResponse result) {
        if (requestId == 800) {
            // The response must carry status 200 to be used; a null result or any other status is
            // treated as a failure. The cast requires the id 800 response to be a
            // FrameListResponse.
            if (null != result && result.statusCode == 200) {
                frameResponse = (FrameListResponse) result;
                handler.sendEmptyMessage(MSG_SHOW_LIST);
            } else {
                onRequestError(requestId);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int errorCode) {
        // 800 stops the list request and shows the failure hint. 801 stops the running download.
        // Other codes are ignored.
        switch (errorCode) {
            case 800: {
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (null != requestQueue) {
                    requestQueue.cancel(Integer.valueOf(800));
                }
                showEmptyHint(R.string.decorate_request_frame_failed);
            }
            break;
            case 801: {
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (null != downloader) {
                    downloader.cancel();
                }
            }
            break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != requestQueue) {
            requestQueue.cancel(Integer.valueOf(800));
        }
        if (null != downloader) {
            downloader.cancel();
        }
        // Cancelling the dialog stops all network work. If a non-empty list was already fetched
        // but no adapter exists yet, the grid is still attached so the data is shown.
        if (null == frameResponse || null == frameResponse.list || frameResponse.list.isEmpty()) {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        } else {
            if (null == adapter) {
                adapter = new FrameListAdapter(this, frameResponse.list, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDownloadProgress(int id, long total, long progress) {
        if (null == frameResponse || null == frameResponse.list || pendingPosition == -1) {
            return;
        }
        // Reads the entry at pendingPosition, which assumes the list has not changed since the
        // tap. downloadingId records the reported id even when it does not match this row, but
        // progress is stored only when it matches.
        Frame info = frameResponse.list.get(pendingPosition);
        if (null != info) {
            this.downloadingId = id;
            if (info.getId() == id) {
                info.setProgress(progress);
                handler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
            }
        }
    }

    @Override
    public void onDownloadComplete(int id, String filePath) {

        // Static flags tell the editor and the sticker settings that the set of fonts has changed.
        // The downloaded id travels in arg1 to markDownloaded.
        DecalsTextActivity.needRefresh = true;
        StickerSettings.setTtfChanged(true);
        StickerSettings.setDownloadChanged(true);
        android.os.Message msg = handler.obtainMessage(MSG_ITEM_DOWNLOADED, id, 0);
        handler.sendMessage(msg);

    }

    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError error) {
        if (null == frameResponse || null == frameResponse.list || pendingPosition == -1) {
            return;
        }
        Frame info = frameResponse.list.get(pendingPosition);
        if (null != info) {
            // The partial file is removed only when the pending row is the one last reported in
            // onDownloadProgress. The failure message is still sent either way.
            if (info.getId() == downloadingId) {
                info.setProgress(0L);
                File file = new File(info.getLocalPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both the list request and the download and drops them. Exceptions are printed so
        // super.onDestroy still runs.
        try {
            if (null != requestQueue) {
                requestQueue.cancel(Integer.valueOf(800));
                requestQueue = null;
            }
            if (null != downloader) {
                downloader.cancel();
                downloader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    static class MessageHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity alive;
         * handleMessage returns once it has been collected.
         */
        private WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            // Each case casts the referent to MoreTtfActivity to reach its private methods and the
            // loading dialog.
            switch (msg.what) {
                case MSG_SHOW_EMPTY: {
                    ((MoreTtfActivity) activityRef.get()).showEmptyHint(R.string.decorate_network_texture_empty_hint);
                }

                break;
                case MSG_SHOW_LIST: {
                    ((MoreTtfActivity) activityRef.get()).showFrameList();
                }

                break;
                case MSG_DOWNLOAD_FAILED: {
                    ((MoreTtfActivity) activityRef.get()).refreshAdapter();
                    ((MoreTtfActivity) activityRef.get()).loadingDialog.dismiss();
                    ToastUtil.show(((MoreTtfActivity) activityRef.get()), R.string.decorate_network_frame_download_failed);
                }
                break;
                case MSG_ITEM_DOWNLOADED: {
                    ((MoreTtfActivity) activityRef.get()).markDownloaded(msg.arg1);
                    ((MoreTtfActivity) activityRef.get()).loadingDialog.dismiss();
                }
                break;
                case MSG_DOWNLOAD_PROGRESS: {
                    ((MoreTtfActivity) activityRef.get()).refreshAdapter();
                }
                break;
                case MSG_RELOAD: {
                    ((MoreTtfActivity) activityRef.get()).loadFrames();
                }
                break;
            }
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The base gets a trailing
     * separator so that a sibling folder cannot pass: with base /a/fonts, /a/fonts2/x fails the
     * prefix /a/fonts/ while /a/fonts/x passes. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void loadLocalFrames() {
        // The old entries are cleared before a new LocalTtfLoader is started with this activity.
        frames.clear();
        new LocalTtfLoader(this).start();
    }

    private void applyTheme() {
        // Applies the black theme to the back button, background, title bar and texts, all taken
        // from resources.
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }

}
