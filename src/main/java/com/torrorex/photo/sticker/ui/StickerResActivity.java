/*
 * Shows a four-column grid of stickers for one package, fetched over HTTP (or from the request
 * cache when offline), and marks those already stored on disk. Clicking a missing sticker
 * downloads its zip archive, unzips it next to the download and fills in its local paths. Clicking
 * a stored sticker either hands it back to StickerFragment or broadcasts it. Network and download
 * callbacks post messages to ResHandler, so list and adapter updates go through the handler.
 * frameData, downloadingPosition and downloadingId are shared state between the callbacks and the
 * handler.
 */
package com.torrorex.photo.sticker.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.net.task.DecalsTask;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.decorate.ui.activity.BaseActivity;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.a.g.StickerListRequest;
import com.torrorex.photo.sticker.a.g.StickerListResponse;
import com.torrorex.photo.sticker.b.Sticker;
import com.torrorex.photo.sticker.b.StickerAdapter;
import com.torrorex.photo.sticker.b.StickerManager;
import com.torrorex.photo.sticker.config.StickerSettings;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for dialog cancel, view clicks, task errors, file downloads, HTTP
 * results and adapter clicks, so every callback below reads and writes the same fields.
 */
public class StickerResActivity extends BaseActivity implements DialogInterface.OnCancelListener,
        View.OnClickListener, BaseTask.TaskListener, FileDownloader.DownloadListener, HttpManager
        .RequestListener, StickerAdapter.StickerClickListener {

    /**
     * Intent extra keys read in onCreate: the list of downloaded ids, the title and the package id
     * sent with the list request.
     */
    public static final String EXTRA_DOWNLOADED_LIST = "DOWNLOADED_STICKER_LIST";
    public static final String EXTRA_DOWNLOADED_NAME = "DOWNLOADED_STICKER_NAME";
    public static final String EXTRA_DOWNLOADED_PKG = "DOWNLOADED_STICKER_PKG";
    /**
     * Handler message codes, consecutive from 0x0400; for MSG_DOWNLOAD_DONE the sticker id travels
     * in arg1.
     */
    private static final int MSG_FRAME_EMPTY = 0x0400;
    private static final int MSG_FRAME_LOADED = MSG_FRAME_EMPTY + 1;
    public static final int MSG_DOWNLOAD_FAILED = MSG_FRAME_EMPTY + 2;
    public static final int MSG_DOWNLOAD_DONE = MSG_FRAME_EMPTY + 3;
    public static final int MSG_PROGRESS = MSG_FRAME_EMPTY + 4;

    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    RecyclerView recyclerView;
    TextView emptyHintView;
    RecyclerView.LayoutManager layoutManager;
    private StickerAdapter adapter;
    List<Sticker> stickers;

    TextView titleView;
    ButtonIcon backButton;

    private LoadingDialog loadingDialog;
    private HttpManager requestTask;
    private FileDownloader downloadTask;
    private LocalBroadcastManager broadcastManager;

    /**
     * Read from the "res_page_type" extra; 6 makes a click on a stored sticker return it to
     * StickerFragment, and any other value broadcasts it instead.
     */
    private int pageType = 6;
    /**
     * Index in frameData.stickers of the row being downloaded, or -1 when none; progress and error
     * callbacks ignore events while it is -1.
     */
    private int downloadingPosition = -1;
    private StickerListResponse frameData;

    private ResHandler handler = new ResHandler(this);
    private ArrayList<Integer> downloadedIds;
    private int pkgId;
    /**
     * Id reported by the latest progress callback; onDownloadError compares against it before
     * resetting a row's progress.
     */
    int downloadingId = -1;
    private String stickerName;
    /**
     * Becomes true once a downloaded archive has been extracted and its paths written into the
     * sticker.
     */
    private boolean saved;

    /**
     * Handler that applies the posted results; it drops every message once the weakly referenced
     * activity has been collected.
     */
    private class ResHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public ResHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            switch (msg.what) {
                // Both download outcomes redraw the affected row and clear the downloading markers
                // before closing the dialog; only failure adds a toast.
                case MSG_DOWNLOAD_FAILED:
                    refreshAfterDownload(msg.arg1);
                    loadingDialog.dismiss();
                    ToastUtil.show(context, R.string
                            .decorate_network_frame_download_failed);
                    break;
                case MSG_DOWNLOAD_DONE:
                    refreshAfterDownload(msg.arg1);
                    loadingDialog.dismiss();
                    break;
                case MSG_FRAME_EMPTY:
                    showErrorHint(R.string.decorate_network_frame_empty_hint);
                    break;
                case MSG_FRAME_LOADED:
                    refreshList();
                    break;
                case MSG_PROGRESS:
                    // Redraws just the downloading row when its index is known, otherwise the
                    // whole grid.
                    if (downloadingPosition >= 0) {
                        adapter.notifyItemChanged(downloadingPosition);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    StickerManager stickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_activity_res);
        // Missing extras fall back to page type 6, a null id list, a null title (shown as the
        // default title) and package id 0.
        pageType = getIntent().getIntExtra("res_page_type", 6);
        downloadedIds = getIntent().getIntegerArrayListExtra(EXTRA_DOWNLOADED_LIST);
        stickerName = getIntent().getStringExtra(EXTRA_DOWNLOADED_NAME);
        pkgId = getIntent().getIntExtra(EXTRA_DOWNLOADED_PKG, 0);
        loadingDialog = new LoadingDialog(this);
        initViews();
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.btn_back_selector));
        if (TextUtils.isEmpty(stickerName)) {
            titleView.setText(R.string.decorate_frame_more);
        } else {
            titleView.setText(stickerName);
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Stickers already stored locally; refreshList matches them by id against the fetched
        // list.
        stickerManager = new StickerManager(context);
        stickers = stickerManager.getStickers();
        // Runs after the back icon is set above, so the icon chosen in applyTheme is the one that
        // stays.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while nothing has been loaded, so returning to the activity after a
        // successful load does not request again.
        if (null == frameData) {
            loadStickers();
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
    }

    /**
     * The hint replaces the grid and is clickable; onClick retries loadStickers from it.
     */
    private void showErrorHint(int resId) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(resId);
    }

    /**
     * Resets both markers after redrawing, so stray progress callbacks for the finished download
     * are ignored until the next click.
     */
    private void refreshAfterDownload(int id) {
        if (downloadingPosition >= 0) {
            adapter.notifyItemChanged(downloadingPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
        downloadingPosition = -1;
        downloadingId = -1;
    }

    /**
     * Online, the request runs through a single lazily created HttpManager behind the loading
     * dialog; offline, the cached response is passed straight to onRequestSuccess, which accepts
     * it only for request code 200 with status 200, else the empty hint is shown.
     */
    private void loadStickers() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        StickerListRequest request = new StickerListRequest(this, pkgId);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (null == requestTask) {
                requestTask = new HttpManager();
                requestTask.setListener(this);
            }
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            requestTask.execute(request);
        } else {
            frameData = request.getCache();
            if (null == frameData) {
                showErrorHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), frameData);
            }
        }
    }

    /**
     * Merges disk state into the fetched list. For each fetched sticker whose id equals a local
     * one, it copies the local folder, time and paths and marks it downloaded; e.g. fetched ids 3
     * and 5 with local id 5 leaves 3 downloadable and 5 usable from disk.
     */
    private void refreshList() {
        loadingDialog.dismiss();
        if (null != frameData && null != frameData.stickers) {
            if (!frameData.stickers.isEmpty()) {
                for (Sticker res : frameData.stickers) {
                    for (Sticker p : stickers) {
                        if (p.getId() == res.getId()) {
                            res.setDownloaded(true);
                            res.setSource(Sticker.StickerSource.DISK);
                            res.setFolder(p.getFolder());
                            res.setTime(p.getTime());
                            res.setThumbPath(p.getThumbPath());
                            res.setIconPath(p.getIconPath());
                            res.setLocalPath(p.getLocalPath());
                        }
                    }
                }
            }
        }

        // The adapter is created and attached on the first load; later loads only tell the
        // attached adapter its data changed.
        if (null == recyclerView.getAdapter()) {
            if (null == adapter) {
                adapter = new StickerAdapter(context, pageType, frameData.stickers, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setStickers(frameData.stickers);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStickerSelected(int position, Sticker sticker) {
        handleStickerClick(position, sticker);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadStickers();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Missing stickers need a network and a URL. The download goes to FileUtil.getDownloadPath for
     * that id, and a DecalsTask for the same id is sent through requestTask. Stored stickers
     * finish the selection (page type 6) or are broadcast under "action_sticker_res_click" while
     * this screen stays open.
     */
    @Override
    public void handleStickerClick(int index, Sticker res) {
        if (null == res) {
            ToastUtil.show(this, R.string.decorate_network_sticker_resource_destroyed);
            return;
        }
        if (!res.isDownloaded()) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (!TextUtils.isEmpty(res.getUrl())) {
                    if (null == downloadTask) {
                        downloadTask = new FileDownloader();
                        downloadTask.setListener(this);
                    }
                    // Code 201 matches the onTaskError case that cancels the file download.
                    loadingDialog.show(getString(R.string.decorate_down_loading), 201, 1000 * 60, this, this);
                    // Recorded before the download starts so that the first progress callback can
                    // find the row.
                    downloadingPosition = index;
                    downloadTask.download(res.getId(), res.getUrl(), FileUtil.getDownloadPath(this, res.getId()));
                } else {
                    ToastUtil.show(this, R.string.decorate_network_sticker_resource_destroyed);
                }
                if (!TextUtils.isEmpty(res.getUrl())) {
                    DecalsTask task = new DecalsTask(this, res.getId(), "bubble");
                    if (null == requestTask) {
                        requestTask = new HttpManager();
                        requestTask.setListener(this);
                    }
                    requestTask.execute(task);
                }
            } else {
                ToastUtil.show(this, R.string.decorate_network_error);
            }
        } else {
            if (6 == pageType) {
                // The sticker is handed over through a static field, then this activity and
                // ResMgrActivity are both closed.
                StickerFragment.selectedSticker = res;
                finish();
                ResMgrActivity.closeActivity();
            } else {
                Intent intent = new Intent("action_sticker_res_click");
                intent.putExtra("clicked_downloaded_sticker_res", res);
                broadcastManager.sendBroadcast(intent);
                ToastUtil.show(this, R.string.decorate_network_sticker_used);
            }
        }
    }

    /**
     * Only code 200, the code onRequestSuccess acts on, leads to the empty hint.
     */
    @Override
    public void onRequestError(int request) {
        if (request == 200) {
            handler.sendEmptyMessage(StickerResActivity.MSG_FRAME_EMPTY);
        }
    }

    /**
     * Results for other codes are ignored. The list is stored in frameData and drawn through
     * MSG_FRAME_LOADED so that refreshList runs on the handler's thread; the offline path in
     * loadStickers calls this method directly as well.
     */
    @Override
    public void onRequestSuccess(int request, HttpResponse response) {
        if (request == 200) {
            if (null != response && response.statusCode == 200) {
                frameData = (StickerListResponse) response;
                handler.sendEmptyMessage(StickerResActivity.MSG_FRAME_LOADED);
            } else {
                onRequestError(request);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int err) {
        // Code 200 cancels the list request and shows the error hint. Code 201 cancels only the
        // file download. Other codes are ignored.
        switch (err) {
            case 200:
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (null != requestTask) {
                    requestTask.cancel(200);
                }
                showErrorHint(R.string.decorate_request_frame_failed);
                break;
            case 201:
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (null != downloadTask) {
                    downloadTask.cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the dialog stops any running request and download, then shows the list already
     * loaded or the empty hint.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != requestTask) {
            requestTask.cancel(200);
        }
        if (null != downloadTask) {
            downloadTask.cancel();
        }
        if (null == frameData || null == frameData.stickers || frameData.stickers.isEmpty()) {
            showErrorHint(R.string.decorate_network_frame_empty_hint);
        } else {
            if (null == adapter) {
                adapter = new StickerAdapter(context, pageType, frameData.stickers, this);
                adapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Updates only when the row at downloadingPosition has the reported id; e.g. row 2 holding id
     * 7 and a callback for id 7 with 4096 completed bytes stores 4096 and redraws row 2.
     */
    @Override
    public void onDownloadProgress(int id, long length, long completed) {
        if (null != frameData && null != frameData.stickers && downloadingPosition != -1) {
            Sticker res = frameData.stickers.get(downloadingPosition);
            if (null != res) {
                downloadingId = id;
                if (res.getId() == id) {
                    res.setProgress(completed);
                    handler.sendEmptyMessage(StickerResActivity.MSG_PROGRESS);
                }
            }
        }
    }

    /**
     * Extraction decides success: a good archive has its paths saved, posts MSG_DOWNLOAD_DONE with
     * the id and sets the downloads-changed flag in StickerSettings; a bad one posts
     * MSG_DOWNLOAD_FAILED.
     */
    @Override
    public void onDownloadComplete(int id, String path) {
        if (extractSticker(path, id)) {
            saved = true;
            saveStickerInfo(id, path);
            Message msg = handler.obtainMessage(StickerResActivity.MSG_DOWNLOAD_DONE, id, 0);
            handler.sendMessage(msg);
            StickerSettings.setDownloadChanged(true);
        } else {
            handler.sendEmptyMessage(StickerResActivity.MSG_DOWNLOAD_FAILED);
        }
    }

    /**
     * Rebuilds paths to match where extractSticker unpacks: the zip's own directory plus
     * "sticker_<id>". E.g. path "/d/x.zip" with id 7 gives localPath "/d" and thumb
     * "disk:/d/sticker_7/sticker.png". The break stops at the first matching id.
     */
    private void saveStickerInfo(int id, String path) {
        if (null == frameData || null == frameData.stickers || frameData.stickers.isEmpty()) {
            return;
        }
        String folder = "sticker_" + id;
        String localPath = path.substring(0, path.lastIndexOf(File.separator));
        File f = new File(localPath);
        for (Sticker res : frameData.stickers) {
            if (res.getId() == id) {
                res.setDownloaded(true);
                res.setSource(Sticker.StickerSource.DISK);
                try {
                    res.setId(id);
                } catch (Exception e) {
                    continue;
                }
                res.setFolder(folder);
                res.setLocalPath(localPath);
                res.setThumbPath("disk:" + localPath + File.separator + folder +
                        File.separator + "sticker.png");
                res.setIconPath("disk:" + localPath + File.separator + folder +
                        File.separator + "sticker_thumb.jpg");
                res.setTime(f.lastModified());
                break;
            }
        }
    }

    /**
     * Progress is reset only when the row's id equals the last id seen in a progress callback; the
     * failure message is posted whenever the row exists.
     */
    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError error) {
        if (null != frameData && null != frameData.stickers && downloadingPosition != -1) {
            Sticker res = frameData.stickers.get(downloadingPosition);
            if (null != res) {
                if (res.getId() == downloadingId) {
                    res.setProgress(0);
                }
                handler.sendEmptyMessage(StickerResActivity.MSG_DOWNLOAD_FAILED);
            }
        }
    }

    /**
     * Unpacks into the zip's own parent directory under "sticker_<id>" and keeps the zip; any
     * exception is printed and reported as false, and so is an empty folder name.
     */
    private boolean extractSticker(String source, int id) {
        boolean handled = false;
        File file = new File(source);
        try {
            String localPath = unzip(source, file.getParent(), false, "sticker_" + id);
            if (!TextUtils.isEmpty(localPath)) {
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    // Returns the archive's top-level folder name, or an empty string on failure.
    public static String unzip(String zipFile, String dest, boolean delSrc, String folderName)
            throws Exception {
        // The finally block at the end closes this stream on every return, including the early ""
        // returns.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        try {
        ZipEntry zipEntry;
        String szName;
        String folder = "";
        // The first directory entry sets the archive folder name, and later entries have that name
        // replaced by folderName, e.g. "abc/sticker.png" with folderName "sticker_5" is written to
        // dest/sticker_5/sticker.png. An archive with no directory entry returns "", which callers
        // treat as failure.
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                if (!folder.isEmpty()) {
                    // A folder nested in the top-level one is created under folderName.
                    File subFile = new File(dest + File.separator + (szName.startsWith(folder + "/")
                            ? folderName + szName.substring(folder.length()) : szName));
                    // Rejects a nested folder whose canonical path leaves dest, such as one
                    // containing "../", or one that cannot be created.
                    if (!isInsideFolder(new File(String.valueOf(dest)), subFile)
                            || (!subFile.isDirectory() && !subFile.mkdirs())) {
                        return "";
                    }
                    continue;
                }
                // Strips the trailing slash, e.g. "abc/" gives "abc"; any existing dest/folderName
                // is deleted first so that old files do not survive a fresh download.
                folder = szName.substring(0, szName.length() - 1);
                File folderFile = new File(dest + File.separator + folderName);
                if (folderFile.exists()) {
                    if (folderFile.isDirectory() ? !FileUtil.deleteDir(folderFile) : !folderFile.delete()) {
                        return "";
                    }
                }
                if (!folderFile.mkdirs()) {
                    return "";
                }
            } else {
                // Entries outside the top folder keep their own names and are written relative to
                // dest.
                if (szName.startsWith(folder + "/")) {
                    szName = folderName + szName.substring(folder.length());
                }
                File file = new File(dest + File.separator + szName);
                if (!isInsideFolder(new File(String.valueOf(dest)), file)) {
                    return "";
                }
                // An existing file or directory at the target is removed so createNewFile can
                // succeed; failing either step aborts with "".
                if (file.exists()) {
                    if (file.isDirectory() ? !FileUtil.deleteDir(file) : !file.delete()) {
                        return "";
                    }
                }
                if (!file.createNewFile()) {
                    return "";
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own entry's bytes.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                } finally {
                    out.close();
                }
            }
        }

        // Deletion result is not checked; the folder name is returned either way.
        if (delSrc) {
            File file = new File(zipFile);
            if (file.exists()) {
                file.delete();
            }
        }

        return folder;
        } finally {
            inZip.close();
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so base "/a/dest" does not accept
     * "/a/dest2/f" but accepts "/a/dest/f".
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Applies the dark colours and the dark back icon, replacing the icon set earlier in onCreate.
     */
    private void applyTheme() {
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }

    /**
     * Turns downloadedIds into an array of objects with string ids, e.g. 3 and 9 give
     * [{"aid":"3"},{"aid":"9"}]; a null list gives an empty string, and an id that fails to
     * serialise is skipped after printing the error.
     */
    private String buildDownloadedJson() {
        String param;
        if (null == downloadedIds) {
            param = new String();
        } else {
            JSONArray jsonArray = new JSONArray();
            for (Integer id : downloadedIds) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("aid", "" + id);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            param = jsonArray.toString();
        }
        return param;
    }

}
