/*
 * Shows a four-column grid of photo frames and, when an undownloaded frame is tapped, downloads
 * it, unzips it and marks it as downloaded. While no frame list is held, onResume starts one of
 * two loads: a local loader when the intent carries no downloaded-id list, otherwise a network
 * request that falls back to its cache when offline. The request and download callbacks store
 * their results in fields (response, pendingPosition, downloadingId) and post message codes to
 * FrameHandler, which updates the views. Tapping a frame that is already downloaded stores it in
 * PhotoFrameFragment.lastSelectedFrame and closes this screen and ResMgrActivity.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.decorate.net.task.DecalsTask;
import com.torrorex.photo.decorate.net.request.FrameListRequest;
import com.torrorex.photo.decorate.net.request.FrameListResponse;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameStoreAdapter;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多相框
 *
 */
public class MoreFrameActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        BaseTask.TaskListener, FrameStoreAdapter.ClickListener, FileDownloader.DownloadListener, HttpManager.RequestListener {
    /**
     * Intent extra holding the ids of frames already downloaded; when it is absent, onResume takes
     * the local loading path instead of the network request.
     */
    public static final String EXTRA_DOWNLOADED_IDS = "downloaded_frame_id_list";

    /**
     * Message codes dispatched by FrameHandler; MSG_DOWNLOAD_OK and MSG_UPDATE_ITEM read the frame
     * id from arg1.
     */
    public static final int MSG_DOWNLOAD_ERROR = 0x0802;
    public static final int MSG_DOWNLOAD_OK = 0x0803;
    public static final int MSG_REFRESH_ERROR = 0x0804;
    public static final int MSG_UPDATE_ITEM = 0x0805;
    public static final int MSG_RESERVED_1 = 0x0806;
    public static final int MSG_RESERVED_2 = 0x0807;

    private static final int MSG_EMPTY = 0x0800;
    private static final int MSG_LOAD_DONE = 0x0801;
    static final int MSG_RELOAD = 0x0808;
    private static final int MSG_PROGRESS = 0x0809;
    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so messages posted from the request and download callbacks run their view updates there.
     */
    FrameHandler handler = new FrameHandler(this);
    private LoadingDialog loadingDialog;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    ButtonIcon backButton;
    TextView titleView;
    TextView emptyHintView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private FrameStoreAdapter frameAdapter;
    ArrayList<Integer> downloadedIds;
    private int stickerPkg = 1;
    private String stickerName = "";

    private HttpManager requestManager;
    private FileDownloader downloader;
    /**
     * Stays null until a list request succeeds or a cache is used; onResume loads only while it is
     * null, so coming back to the screen after a load keeps the shown grid.
     */
    private FrameListResponse response;
    /**
     * Adapter position of the frame being downloaded, set by onFrameClick and reset to -1 by
     * markDownloaded; while it is 0 or more, refreshFrames redraws just that row.
     */
    private int pendingPosition = -1;
    /**
     * Id last reported by onDownloadProgress, compared in onDownloadError before clearing a
     * frame's progress; -1 when none.
     */
    int downloadingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (intent != null) {
            stickerPkg = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }

        // A null list here, when the extra is missing, makes onResume call loadDownloadedFrames
        // instead of loadFrames.
        downloadedIds = getIntent().getIntegerArrayListExtra(EXTRA_DOWNLOADED_IDS);

        loadingDialog = new LoadingDialog(this);
        initViews();
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (response == null) {
            if (downloadedIds == null) {
                loadDownloadedFrames();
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
        emptyHintView.setOnClickListener(this);

        // stickerName is null when the extra is absent; isEmpty treats null and "" alike, so
        // either case gives the default title.
        if (!TextUtils.isEmpty(stickerName)) {
            titleView.setText(stickerName);
        } else {
            titleView.setText(R.string.decorate_frame_more);
        }
    }

    /**
     * Also dismisses the loading dialog so a failed or empty load never leaves it over the hint;
     * tapping the hint calls loadFrames again through onClick.
     */
    private void showEmptyHint(int msgId) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(msgId);
    }

    /**
     * Builds the adapter on the first load. If an adapter exists but is not attached, only its
     * data is swapped. Later loads hand the attached adapter the new list and notify it.
     */
    private void showFrames() {
        loadingDialog.dismiss();
        if (recyclerView.getAdapter() == null) {
            if (frameAdapter == null) {
                frameAdapter = new FrameStoreAdapter(this, response.frames, this);
                frameAdapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(frameAdapter);
            }else {
                frameAdapter.setFrames(response.frames);
            }
        } else {
            frameAdapter.setFrames(response.frames);
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The refresh must come before the reset: with pendingPosition still set, only the downloaded
     * row is notified, e.g. position 5 gives notifyItemChanged(5). Returns without clearing the
     * fields when no list is held.
     */
    private void markDownloaded(int frameId) {
        if (response == null || response.frames == null || response.frames.isEmpty()) {
            return;
        }
        for (FrameInfo frame : response.frames) {
            if (frame.id == frameId) {
                frame.downloaded = true;
                break;
            }
        }
        refreshFrames();
        pendingPosition = -1;
        downloadingId = -1;
    }

    /**
     * Requires frameAdapter to have been built by showFrames or onCancel; a negative
     * pendingPosition redraws every row.
     */
    private void refreshFrames() {
        if (pendingPosition >= 0) {
            frameAdapter.notifyItemChanged(pendingPosition);
        } else {
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switching the views first lets a retry from the empty hint show the grid again. Online, one
     * HttpManager is created and reused with this activity as listener, and the dialog is shown
     * under the request's code before executing. Offline, the request's cache is stored in
     * response; with no cache the network-error hint is shown, otherwise the cache goes through
     * onRequestSuccess as if it had just arrived, so it is shown only if it carries code 100 and
     * status 200.
     */
    private void loadFrames() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        final FrameListRequest request = new FrameListRequest(this, stickerPkg, downloadedIds);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (requestManager == null) {
                requestManager = new HttpManager();
                requestManager.setListener(this);
            }
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            requestManager.execute(request);
        } else {
            response = request.getCache();
            if (response == null) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), response);
            }
        }
    }

    @Override
    public void onItemClick(int page, FrameInfo sticker) {
        onFrameClick(page, sticker);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.empty_hint_tv) {
            loadFrames();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onFrameClick(int position, FrameInfo frame) {
        if (frame == null) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
        } else if (frame.downloaded) {
            PhotoFrameFragment.lastSelectedFrame = frame;
            finish();
            ResMgrActivity.closeActivity();
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(frame.downloadUrl)) {
                if (downloader == null) {
                    downloader = new FileDownloader();
                    downloader.setListener(this);
                }
                loadingDialog.show(getString(R.string.decorate_down_loading), 101, 60000, this, this);
                downloader.download(frame.id, frame.downloadUrl, FileUtil.getFrameFilePath(this, frame.id));
                // Set after download() is called; onDownloadProgress and onDownloadError skip
                // their work while pendingPosition is still -1.
                pendingPosition = position;
            } else {
                ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            }
            // The DecalsTask shares requestManager with the list request. Its responses and
            // failures do not carry code 100, so onRequestSuccess and onRequestError drop them.
            if (!TextUtils.isEmpty(frame.downloadUrl)) {
                DecalsTask task = new DecalsTask(this, frame.id, "frame");
                if (requestManager == null) {
                    requestManager = new HttpManager();
                    requestManager.setListener(this);
                }
                requestManager.execute(task);
            }
        } else {
            ToastUtil.show(this, R.string.decorate_network_error);
        }
    }

    @Override
    public void onRequestError(int requestCode) {
        // Posts MSG_EMPTY so the hint is shown on the handler's thread.
        if (requestCode == 100) {
            handler.sendEmptyMessage(MSG_EMPTY);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, HttpResponse result) {
        // Code 100 with status 200 stores the list, cast to FrameListResponse, and posts
        // MSG_LOAD_DONE for showFrames; a null result or another status falls through to
        // onRequestError and so to the empty hint.
        if (requestCode == 100) {
            if (result != null && result.statusCode == 200) {
                response = (FrameListResponse) result;
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            } else {
                onRequestError(requestCode);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int code) {
        switch (code) {
            case 100:
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (requestManager != null) {
                    requestManager.cancel(Integer.valueOf(100));
                }
                showEmptyHint(R.string.decorate_request_frame_failed);
                break;
            case 101:
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (downloader != null) {
                    downloader.cancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (requestManager != null) {
            requestManager.cancel(Integer.valueOf(100));
        }
        if (downloader != null) {
            downloader.cancel();
        }
        if (response == null || response.frames == null || response.frames.isEmpty()) {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        } else if (frameAdapter == null) {
            frameAdapter = new FrameStoreAdapter(this, response.frames, this);
            frameAdapter.setDownloadedIds(downloadedIds);
            recyclerView.setAdapter(frameAdapter);
        }
    }

    @Override
    public void onDownloadProgress(int id, long total, long progress) {
        if (response != null && response.frames != null && pendingPosition != -1) {
            FrameInfo frame = response.frames.get(pendingPosition);
            if (frame != null) {
                downloadingId = id;
                if (frame.id == id) {
                    frame.progress = progress;
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
            }
        }
    }

    @Override
    public void onDownloadComplete(int id, String filePath) {
        if (saveFrame(filePath, id)) {
            StickerSettings.setFrameUpdated(true);
            StickerSettings.setDownloadChanged(true);
            setResult(RESULT_OK, new Intent().putExtra("has_download_frame", true));
            Message message = handler.obtainMessage(MSG_DOWNLOAD_OK, id, 0);
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
        }
    }

    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError error) {
        if (response != null && response.frames != null && pendingPosition != -1) {
            FrameInfo frame = response.frames.get(pendingPosition);
            if (frame != null) {
                if (frame.id == downloadingId) {
                    frame.progress = 0L;
                }
                handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }
        }
    }

    /**
     * Unzips into the directory holding the zip file; any exception counts as failure, so
     * onDownloadComplete reports an error instead of throwing out of the callback.
     */
    private boolean saveFrame(String zipFile, int id) {
        File file = new File(zipFile);
        boolean result;
        try {
            result = FileUtil.unzip(zipFile, file.getParent(), id, true);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        try {
            if (requestManager != null) {
                requestManager.cancel(Integer.valueOf(100));
                requestManager = null;
            }
            if (downloader != null) {
                downloader.cancel();
                downloader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs the view updates posted by the callbacks and ignores any message once the referenced
     * activity is gone.
     */
    class FrameHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public FrameHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            int what = msg.what;
            switch (what) {
                case MSG_EMPTY:
                    showEmptyHint(R.string.decorate_network_frame_empty_hint);
                    break;
                case MSG_LOAD_DONE:
                    showFrames();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    loadingDialog.dismiss();
                    ToastUtil.show(MoreFrameActivity.this, R.string.decorate_network_frame_download_failed);
                    break;
                case MSG_DOWNLOAD_OK:
                    markDownloaded(msg.arg1);
                    loadingDialog.dismiss();
                    break;
                // Behaves like MSG_DOWNLOAD_OK, marking the frame whose id is in arg1 and closing
                // the dialog.
                case MSG_UPDATE_ITEM:
                    markDownloaded(msg.arg1);
                    loadingDialog.dismiss();
                    break;
                // Redraws the pending row, or every row when none is pending, then closes the
                // dialog and reports the failure.
                case MSG_REFRESH_ERROR:
                    refreshFrames();
                    loadingDialog.dismiss();
                    ToastUtil.show(MoreFrameActivity.this, R.string.decorate_network_frame_download_failed);
                    break;
                case MSG_RELOAD:
                    loadFrames();
                    break;
                // Progress redraws go through refreshFrames, so while a download is pending only
                // that row is rebound.
                case MSG_PROGRESS:
                    refreshFrames();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Emptied by loadDownloadedFrames before each FrameListLoader start.
     */
    List<FrameInfo> frameItems = new ArrayList<>();

    /**
     * Local path taken by onResume when no downloaded-id extra was given: empties frameItems, then
     * starts a FrameListLoader with this activity.
     */
    private void loadDownloadedFrames() {
        frameItems.clear();
        new FrameListLoader(this).start();
    }

    /**
     * Applies fixed dark colors to the back icon, backgrounds and texts; called once in onCreate
     * after initViews has looked up the views, which are null before that.
     */
    private void applyTheme() {
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }
}
