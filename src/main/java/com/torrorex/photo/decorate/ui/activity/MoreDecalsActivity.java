/*
 * Lists the decals of one sticker package in a four-column grid, downloads a chosen item's archive
 * and unpacks it into a folder named by its id. onResume starts loading the list when none is
 * held, either from the network (with the cached list as an offline fallback) or through a local
 * loader when no downloaded-id list was passed in. Request results and download callbacks do not
 * touch the views directly: they post message codes to MessageHandler, which refreshes the
 * adapter, dismisses the loading dialog or shows the empty hint. Selected items are tracked
 * through pendingPosition and downloadingId between the click, the progress callbacks and the
 * completion or error callback. Choosing an item that is already downloaded stores its id in
 * DecalsActivity.pendingKey and closes this screen.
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
import com.torrorex.photo.decorate.net.task.DecalsTask;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameAdapter;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.editor.ui.DecalsActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.api.request.StickerRequest;
import com.torrorex.photo.sticker.api.request.StickerResult;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.model.StickerItem;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MoreDecalsActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, BaseTask.TaskListener,
        FrameAdapter.OnItemClickListener<StickerItem>, FileDownloader.DownloadListener, HttpManager.RequestListener {
    public static final String EXTRA_DOWNLOADED_IDS = "downloaded_decals_id_list";
    /**
     * Message codes handled by MessageHandler.handleMessage.
     */
    public static final int MSG_DOWNLOAD_FAILED = 22050;
    public static final int MSG_DOWNLOAD_OK = 22051;
    public static final int MSG_PROGRESS = 22052;
    private static final int MSG_EMPTY = 22048;
    private static final int MSG_LOADED = 22049;
    static final int MSG_RETRY = 22053;
    /**
     * Created along with the activity, so it posts to the looper of the thread that builds the
     * activity, and handleMessage runs there.
     */
    MessageHandler handler = new MessageHandler(this);
    ArrayList<Integer> downloadedIds;
    TextView emptyHintView;
    TextView titleView;
    ButtonIcon backButton;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    private LoadingDialog loadingDialog;
    private HttpManager requestTask;
    private FileDownloader downloadTask;
    private FrameAdapter<StickerItem> adapter;
    private StickerResult stickerResult;
    /**
     * Package number sent with StickerRequest; 1 is used when the intent has no
     * "DOWNLOADED_STICKER_PKG" extra.
     */
    private int stickerPackage = 1;

    private String stickerName = "";
    /**
     * List position and item id of the download in progress; -1 means no download is being
     * tracked.
     */
    private int pendingPosition = -1;
    int downloadingId = -1;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    /**
     * Cleared by loadLocalDecals before the local loader starts.
     */
    List<StickerItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (intent != null) {
            stickerPackage = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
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
        // The list is loaded only while stickerResult is null, so returning to this screen after a
        // load does not request the list again.
        if (stickerResult == null) {
            // Without a downloaded-id list in the intent, the local loader runs instead of a
            // network request.
            if (downloadedIds == null) {
                loadLocalDecals();
            } else {
                loadDecals();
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
        if (!TextUtils.isEmpty(stickerName)) {
            titleView.setText(stickerName);
        } else {
            titleView.setText(R.string.decorate_frame_more);
        }
    }

    /**
     * Dismisses the loading dialog and swaps the grid for the hint text; tapping the hint calls
     * loadDecals again.
     */
    private void showEmptyHint(int messageId) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(messageId);

    }

    private void showDecalList() {
        loadingDialog.dismiss();

        // The adapter is attached on the first load. Later loads hand it the new list and notify it.
        if (recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = new FrameAdapter<>(this, stickerResult.list, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(stickerResult.list);
            }
        } else {
            adapter.setData(stickerResult.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With a tracked download only that row is redrawn, for example position 3 gives
     * notifyItemChanged(3); otherwise every row is redrawn.
     */
    private void refreshAdapter() {
        if (pendingPosition >= 0) {
            adapter.notifyItemChanged(pendingPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the list is null or empty, so the tracking fields keep their values in
     * that case.
     */
    private void markDownloaded(int id) {
        if (stickerResult != null && stickerResult.list != null && !stickerResult.list.isEmpty()) {
            for (StickerItem item : stickerResult.list) {
                if (item.getId() == id) {
                    item.setDownloaded(true);
                    break;
                }
            }
            // The refresh must run before pendingPosition is reset; otherwise refreshAdapter would
            // redraw the whole list instead of just the finished row.
            refreshAdapter();
            pendingPosition = -1;
            downloadingId = -1;
        }
    }

    private void loadDecals() {
        // Shows the grid and hides the hint first, so a retry from the empty hint resets the
        // layout.
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        StickerRequest request = new StickerRequest(this, stickerPackage);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (requestTask == null) {
                requestTask = new HttpManager();
                requestTask.setListener(this);
            }
            // Shown with this activity as the cancel listener, so cancelling the dialog runs
            // onCancel and stops the request.
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            requestTask.execute(request);
        } else {
            // Offline: fall back to the cached list.
            stickerResult = request.getCache();
            if (stickerResult == null) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                // The cached list goes through the same success path as a network response, so it
                // also needs status code 200 and request code 1800 to be shown.
                onRequestSuccess(request.getRequestCode(), stickerResult);
            }
        }
    }

    @Override
    public void onItemSelected(int position, StickerItem info) {
        onItemClick(position, info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadDecals();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (requestTask != null) {
                // Request code 1800 is the one that onRequestSuccess and onRequestError respond
                // to.
                requestTask.cancel(Integer.valueOf(1800));
                requestTask = null;
            }
            if (downloadTask != null) {
                downloadTask.cancel();
                downloadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(int position, StickerItem info) {
        // A null item shows the "resource destroyed" toast.
        if (info == null) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
        } else {
            if (info.isDownloaded()) {
                finish();
                // The id is left in DecalsActivity.pendingKey for that screen to pick up, and
                // ResMgrActivity.closeActivity is also called.
                DecalsActivity.pendingKey = String.valueOf(info.getId());
                ResMgrActivity.closeActivity();
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                        if (downloadTask == null) {
                            downloadTask = new FileDownloader();
                            downloadTask.setListener(this);
                        }
                        // Task id 101 matches the download branch of onTaskError, which shows a
                        // failure toast and cancels the downloader.
                        loadingDialog.show(getString(R.string.decorate_down_loading), 101, 60000, this, this);
                        downloadTask.download(info.getId(), info.getDownloadUrl(), FileUtil.getDownloadPath(mContext, info.getId()));
                        // The position is stored after the download starts, and the progress,
                        // completion and error callbacks use it to find the item.
                        pendingPosition = position;
                    } else {
                        ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
                    }

                    // Along with the file download, a DecalsTask for the same id is sent through
                    // the shared HttpManager; onRequestSuccess and onRequestError act only on
                    // request code 1800.
                    if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                        DecalsTask task = new DecalsTask(this, info.getId(), "decals");
                        if (requestTask == null) {
                            requestTask = new HttpManager();
                            requestTask.setListener(this);
                        }
                        requestTask.execute(task);
                    }
                } else {
                    // When offline, only a toast is shown and nothing is tracked.
                    ToastUtil.show(this, R.string.decorate_network_error);
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode) {
        if (requestCode == 1800) {
            // The error is posted to the handler, so the empty hint is shown on the handler's
            // thread.
            handler.sendEmptyMessage(MSG_EMPTY);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, HttpResponse response) {
        if (requestCode == 1800) {
            // A null response or any status other than 200 is treated as an error, which shows the
            // empty-frame hint.
            if (response == null || response.statusCode != 200) {
                onRequestError(requestCode);
            } else {
                // The response is kept as the list source before MSG_LOADED is posted, because
                // showDecalList reads stickerResult.list.
                stickerResult = (StickerResult) response;
                handler.sendEmptyMessage(MSG_LOADED);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int taskId) {
        // Task ids match those given to loadingDialog.show: 1800 for the list request, 101 for a
        // download.
        switch (taskId) {
            case 1800:
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (requestTask != null) {
                    requestTask.cancel(Integer.valueOf(1800));
                }
                showEmptyHint(R.string.decorate_request_frame_failed);
                break;
            case 101:
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (requestTask != null) {
            requestTask.cancel(Integer.valueOf(1800));
        }

        if (downloadTask != null) {
            downloadTask.cancel();
        }

        // After a cancel, an empty or missing list shows the hint; otherwise an adapter is
        // attached only if none exists yet.
        if (stickerResult == null || stickerResult.list == null || stickerResult.list.isEmpty()) {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        } else {
            if (adapter == null) {
                adapter = new FrameAdapter<>(this, stickerResult.list, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Extracts the archive into outputDir and renames its folder to tag. It returns the archive's
     * last top-level directory name (without a directory entry, the first file's top folder), or ""
     * when a file step fails or the archive has no folder. For
     * example, with tag "42", entries "abc/" and "abc/x.png" produce outputDir/42/x.png and return
     * "abc".
     */
    public static String unzipFile(String zipUri, String outputDir, boolean deletable,
                                   String tag) throws Exception {
        // Holds the archive's folder name once one is seen; it stays "" for an archive with only
        // top-level files, and that empty value is what unzipAndCheck treats as failure.
        String outFileName = "";
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipUri));
        try {
            ZipEntry zipEntry;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // A folder nested inside the archive's folder is created under outputDir/tag,
                    // for example "abc/sub/" with tag "42" becomes outputDir/42/sub.
                    if (!outFileName.isEmpty() && szName.startsWith(outFileName + "/")) {
                        // subdirectory of the folder already renamed to tag
                        File subFolder = new File(outputDir + File.separator + tag
                                + szName.substring(outFileName.length()));
                        // Each target path is resolved and checked against outputDir, and
                        // extraction stops with an IOException when an entry such as "../x" would
                        // land outside it.
                        if (!isInsideDir(new File(outputDir + File.separator), subFolder)) {
                            throw new IOException("Zip entry outside of output directory: " + szName);
                        }
                        if (!subFolder.isDirectory() && !subFolder.mkdirs()) {
                            return "";
                        }
                        continue;
                    }
                    // folder name inside the archive
                    outFileName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outputDir + File.separator + tag);
                    // Any existing file or folder named tag is removed first so that old files
                    // from an earlier extraction do not remain; if removal or creation fails, ""
                    // is returned.
                    if (folder.exists() && (folder.isDirectory() ? !FileUtil.deleteDir(folder) : !folder.delete())) {
                        return "";
                    }
                    if (!folder.mkdirs()) {
                        return "";
                    }
                } else {
                    // indexOf('/') > 0 requires a folder part before the slash, so a file at the
                    // archive root leaves outFileName empty and is written under its own name.
                    if (outFileName.isEmpty() && szName.indexOf('/') > 0) {
                        // no directory entry came first: the file's top folder is the archive's
                        // folder, and the tag folder is replaced as for a directory entry
                        outFileName = szName.substring(0, szName.indexOf('/'));
                        File folder = new File(outputDir + File.separator + tag);
                        if (folder.exists() && (folder.isDirectory() ? !FileUtil.deleteDir(folder) : !folder.delete())) {
                            return "";
                        }
                    }
                    // Only the leading folder name in the entry path is swapped for tag; other
                    // paths are kept as they are.
                    String assetName = !outFileName.isEmpty() && szName.startsWith(outFileName + "/")
                            ? tag + szName.substring(outFileName.length()) : szName;
                    File file = new File(outputDir + File.separator + assetName);
                    if (!isInsideDir(new File(outputDir + File.separator), file)) {
                        inZip.close();
                        throw new IOException("Zip entry outside of output directory: " + szName);
                    }
                    // An existing file or folder at the target path is removed so that
                    // createNewFile can succeed; if removal fails, "" is returned.
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            if (!FileUtil.deleteDir(file)) {
                                return "";
                            }
                        } else {
                            if (!file.delete()) {
                                return "";
                            }
                        }
                    }
                    // Parent folders are created here for files whose folder entry comes later or
                    // not at all in the archive.
                    if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
                        return "";
                    }
                    if (!file.createNewFile()) {
                        return "";
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each loop copies exactly one entry.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }

            // The archive is deleted only when asked for and only after every entry was copied; an
            // early "" return keeps it.
            if (deletable) {
                File zipFile = new File(zipUri);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
        } finally {
            inZip.close();
        }
        return outFileName;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // A separator is appended to the base before the prefix test, so "/data/out" does not
        // accept "/data/outside/f"; canonical paths resolve ".." parts and symbolic links before
        // the comparison.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public void onDownloadProgress(int id, long total, long progress) {
        if (stickerResult == null || stickerResult.list == null) {
            return;
        }
        // Progress is stored only when the item at the tracked position has the reported id;
        // downloadingId takes the reported id either way.
        if (pendingPosition != -1) {
            StickerItem info = stickerResult.list.get(pendingPosition);
            if (info != null) {
                downloadingId = id;
                if (info.getId() == id) {
                    info.setProgress(progress);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
            }
        }
    }

    @Override
    public void onDownloadComplete(int id, String path) {
        // On success, flags are set for DecalsActivity and StickerSettings, and the id is passed
        // in arg1 so markDownloaded can find the item.
        boolean success = unzipAndCheck(path, id);
        if (success) {
            DecalsActivity.refreshPending = true;
            StickerSettings.setNeedReload(true);
            StickerSettings.setDownloadChanged(true);
            Message msg = handler.obtainMessage(MSG_DOWNLOAD_OK);
            msg.arg1 = id;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError reason) {
        if (stickerResult == null || stickerResult.list == null) {
            return;
        }
        if (pendingPosition != -1) {
            // A tracked position beyond the end of the list is ignored and tracking is kept.
            if (pendingPosition > stickerResult.list.size() - 1) {
                return;
            }
            StickerItem info = stickerResult.list.get(pendingPosition);
            if (info != null) {
                // The progress bar is reset only when the item matches the last id reported by
                // onDownloadProgress; the failure message and tracking reset still happen.
                if (info.getId() == downloadingId) {
                    info.setProgress(0);
                }
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                pendingPosition = -1;
                downloadingId = -1;
            }
        }
    }

    private boolean unzipAndCheck(String path, int id) {
        boolean success = false;
        File file = new File(path);
        String root = "";
        try {
            // Unpacks next to the downloaded archive, into a folder named by the id: an archive in
            // folder D with id 7 ends up in D/7; the archive itself is kept.
            root = unzipFile(path, file.getParent(), false, String.valueOf(id));
            // Success means a folder name came back; an exception or an "" result counts as
            // failure.
            if (!TextUtils.isEmpty(root)) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    class MessageHandler extends Handler {
        private WeakReference<Activity> activityWeakReference;

        public MessageHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the activity in the weak reference has been
            // garbage-collected.
            if (activityWeakReference == null) {
                return;
            }

            Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_EMPTY:
                    showEmptyHint(R.string.decorate_network_frame_empty_hint);
                    break;
                case MSG_LOADED:
                    showDecalList();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // A failed download redraws the tracked row or, if tracking was already
                    // cleared, the whole list, so its progress display is updated.
                    refreshAdapter();
                    loadingDialog.dismiss();
                    ToastUtil.show(MoreDecalsActivity.this, R.string.decorate_network_frame_download_failed);
                    break;
                case MSG_DOWNLOAD_OK:
                    markDownloaded(msg.arg1);
                    loadingDialog.dismiss();
                    break;
                case MSG_PROGRESS:
                    refreshAdapter();
                    break;
                case MSG_RETRY:
                    loadDecals();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The local loader gets this activity, and the shared items list is emptied before it starts.
     */
    private void loadLocalDecals() {
        items.clear();
        new LoadLocalDecalsTask(this).start();
    }

    /**
     * Sets the dark theme in code: the back icon plus background and text colours for the root,
     * title bar, title and empty hint.
     */
    private void applyTheme() {
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(mContext.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintView.setTextColor(mContext.getResources().getColor(R.color.theme_txt_common_black));
    }
}
