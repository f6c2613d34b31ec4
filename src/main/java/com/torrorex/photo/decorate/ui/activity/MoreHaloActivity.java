/*
 * Shows a four-column grid of halo items and lets the user pick one or download it. When the
 * intent carries the downloaded halo id list, the list comes from a network request (or its cache
 * when offline); otherwise loadLocalHalos is used. Tapping a downloaded item stores its path in
 * HaloActivity.haloPath and closes this screen. Tapping any other item downloads a zip and unpacks
 * it into a "halo_<id>" folder next to the zip, then marks the item. Request and download
 * callbacks post messages to HaloHandler, which updates the views, while pendingPosition and
 * downloadingId link the download callbacks to the tapped row.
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
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameAdapter;
import com.torrorex.photo.editor.visualedit.ui.HaloActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.api.halo.HaloListRequest;
import com.torrorex.photo.sticker.api.halo.HaloListResponse;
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

/**
 * 更多 光晕
 */
public class MoreHaloActivity extends BaseActivity implements View.OnClickListener, FrameAdapter.OnItemClickListener<StickerItem>, BaseTask.TaskListener, FileDownloader.DownloadListener, HttpManager.RequestListener, DialogInterface.OnCancelListener {


    /**
     * Package id sent with HaloListRequest; it stays 1 when the intent has no such extra.
     */
    private int downloadedStickerPkg = 1;
    /**
     * May become null from getStringExtra; initViews checks it with TextUtils.isEmpty, which
     * treats null as empty and falls back to the default title.
     */
    private String stickerName = "";
    /**
     * Adapter row of the item being downloaded, or -1 when none. The progress and error callbacks
     * ignore events while it is -1, and refreshAdapter redraws one row only when it is 0 or more.
     */
    private int pendingPosition = -1;


    private LoadingDialog loadingDialog;
    /**
     * Built once, on the first list display or on dialog cancel, and then reused for later data.
     */
    private FrameAdapter<StickerItem> haloAdapter;
    private HttpManager httpRequest;
    /**
     * Stays null until a list arrives; onResume only starts a load while it is null, so returning
     * to the screen does not fetch again.
     */
    private HaloListResponse haloData;
    private FileDownloader downloader;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that builds the
     * activity, and its messages run there.
     */
    HaloHandler handler = new HaloHandler(this);
    private static final int MSG_LIST_EMPTY = 0x0FD0;
    private static final int MSG_LIST_LOADED = 0x0FD1;
    public static final int MSG_DOWNLOAD_FAILED = 0x0FD2;
    public static final int MSG_DOWNLOAD_DONE = 0x0FD3;
    static final int MSG_RELOAD = 0xFD4;
    private static final int MSG_PROGRESS = 0x0FD5;
    TextView emptyHintView;
    TextView titleView;
    ButtonIcon backButton;
    /**
     * Id from the latest progress callback, or -1. onDownloadError resets the row's progress only
     * when the row's id matches this value.
     */
    int downloadingId = -1;
    public static final String HALO_ID_LIST_EXTRA = "downloaded_halo_id_list";
    /**
     * Null when the intent lacks the extra; onResume then takes the local loading path instead of
     * the network one.
     */
    ArrayList<Integer> downloadedHaloIds;
    List<StickerItem> haloItems = new ArrayList<>();
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (intent != null) {
            downloadedStickerPkg = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
        // Read after setContentView but before the adapter exists, so setDownloadedIds can receive
        // it when showHaloList first builds the adapter.
        downloadedHaloIds = getIntent().getIntegerArrayListExtra(HALO_ID_LIST_EXTRA);
        loadingDialog = new LoadingDialog(this);
        initViews();
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after initViews, because it sets colours and icons on the views that initViews
        // looks up.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // haloData is non-null after a successful load, so coming back from another screen keeps
        // the shown list and does not reload it.
        if (haloData == null) {
            if (downloadedHaloIds == null) {
                loadLocalHalos();
            } else {
                loadHalos();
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
     * Dismisses the shared loading dialog first, so that whichever path ends in an error never
     * leaves it spinning.
     */
    private void showEmptyHint(int stringId) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(stringId);
    }

    /**
     * Covers three states: no adapter yet, so it is built and attached; an adapter that exists but
     * is not attached, such as one built by onCancel, which only gets the new data; and an
     * attached adapter, which gets the data and a full redraw.
     */
    private void showHaloList() {
        loadingDialog.dismiss();
        if (recyclerView.getAdapter() == null) {
            if (haloAdapter == null) {
                haloAdapter = new FrameAdapter<>(this, haloData.items, MoreHaloActivity.this);
                haloAdapter.setDownloadedIds(downloadedHaloIds);
                recyclerView.setAdapter(haloAdapter);
            } else {
                haloAdapter.setData(haloData.items);
            }
        } else {
            haloAdapter.setData(haloData.items);
            haloAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记已经下载好的光晕
     */
    private void markDownloaded(int resId) {
        // Returns early without clearing pendingPosition or downloadingId when no list is loaded.
        if (haloData == null || haloData.items == null || haloData.items.isEmpty()) {
            return;
        }
        // Marks only the first item whose id equals resId; any later duplicates keep their old
        // state.
        for (StickerItem item : haloData.items) {
            if (item.getId() == resId) {
                item.setDownloaded(true);
                break;
            }
        }
        // Runs before pendingPosition is reset, so only the tapped row is redrawn. With the reset
        // first, the whole grid would be redrawn.
        refreshAdapter();
        pendingPosition = -1;
        downloadingId = -1;
    }

    /**
     * Example: with pendingPosition 5, only row 5 is notified, for instance on each progress tick;
     * with -1, every row is rebound.
     */
    private void refreshAdapter() {
        if (pendingPosition >= 0) {
            haloAdapter.notifyItemChanged(pendingPosition);
        } else {
            haloAdapter.notifyDataSetChanged();
        }
    }

    private void loadHalos() {
        // Hides the empty hint, so a tap on the hint that calls this again brings the grid back
        // before the result comes in.
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);

        /** 加载光晕 **/
        HaloListRequest request = new HaloListRequest(this, downloadedStickerPkg);

        if (NetworkUtil.isNetworkAvailable(this)) {
            // Created lazily and shared with the flare request in onItemSelected, so one listener
            // receives both kinds of response.
            if (httpRequest == null) {
                httpRequest = new HttpManager();
                httpRequest.setListener(this);
            }
            // onRequestSuccess, onRequestError and onTaskError treat only id 700 as the list
            // request, so this request's id is expected to be 700.
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            httpRequest.execute(request);
        } else {
            // Offline, the cached response, if there is one, goes through onRequestSuccess
            // directly. It is only shown if its statusCode is 200; otherwise the empty hint
            // appears through the error path.
            haloData = request.getCache();
            if (haloData == null) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), haloData);
            }
        }

    }

    @Override
    public void onItemClick(int position, StickerItem item) {
        // Taps from FrameAdapter are passed to the same handler as onItemSelected, so both entry
        // points behave alike.
        onItemSelected(position, item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadHalos();
        }
    }

    @Override
    public void onBackPressed() {
        // The base class already handles back navigation; finish is called explicitly after it.
        super.onBackPressed();
        finish();
    }


    @Override
    public void onItemSelected(int position, StickerItem item) {
        // A null item shows the resource-destroyed toast and starts nothing.
        if (item == null) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            return;
        }
        if (item.isDownloaded()) {
            // finish only schedules the close, so the static path and the ResMgrActivity close
            // call still run right after it, in this method.
            finish();
            HaloActivity.haloPath = item.getPath();
            ResMgrActivity.closeActivity();
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, R.string.decorate_network_error);
                return;
            }
            // An item with no URL cannot be fetched, so the resource-destroyed toast is shown in
            // place of a download.
            if (TextUtils.isEmpty(item.getDownloadUrl())) {
                ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            } else {
                /** 下载光晕 **/
                if (downloader == null) {
                    downloader = new FileDownloader();
                    downloader.setListener(this);
                }
                // 701 is the id onTaskError matches to cancel a download.
                loadingDialog.show(getString(R.string.decorate_down_loading), 701, 60000, this, this);
                // The zip goes to a per-id path from FileUtil. onDownloadComplete later unpacks it
                // into a sibling folder named after the same id.
                downloader.download(item.getId(), item.getDownloadUrl(), FileUtil.getHaloDownloadPath(this, item.getId()));
                // Set after the download starts. A progress or error callback that came in before
                // this line would still see -1 and be ignored.
                pendingPosition = position;
            }

            // The flare request uses the same HttpManager as the list. Its answer reaches
            // onRequestSuccess and onRequestError, which act only on id 700, so it leaves the grid
            // alone unless its id is 700.
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                /** 发送 flare 资源请求 **/
                DecalsTask decalsTask = new DecalsTask(this, item.getId(), "flare");
                if (httpRequest == null) {
                    httpRequest = new HttpManager();
                    httpRequest.setListener(this);
                }
                httpRequest.execute(decalsTask);
            }
        }
    }

    @Override
    public void onRequestError(int reqId) {
        // Posts a message rather than touching views, so the empty hint is shown on the handler's
        // thread whatever thread this callback runs on.
        if (reqId == 700) {
            handler.sendEmptyMessage(MSG_LIST_EMPTY);
        }
    }

    @Override
    public void onRequestSuccess(int reqId, HttpResponse result) {
        if (reqId == 700) {
            // A missing response or any status other than 200 is handled as a failed list request,
            // so it ends in the empty hint.
            if (result == null || result.statusCode != 200) {
                onRequestError(reqId);
            } else {
                // Stored before the message is posted, so showHaloList finds the data when it
                // runs.
                haloData = (HaloListResponse) result;
                handler.sendEmptyMessage(MSG_LIST_LOADED);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int reqId) {
        // Ids other than 700 and 701 fall through with no action.
        switch (reqId) {
            case 700: /** 获取数据失败 **/
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (httpRequest != null) {
                    httpRequest.cancel(700);
                }
                // Also dismisses the loading dialog, because showEmptyHint does so.
                showEmptyHint(R.string.decorate_request_frame_failed);
                break;
            case 701: /** 下载失败 **/
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (downloader != null) {
                    // The row keeps its pendingPosition and progress here; the only message-based
                    // failure path is onDownloadError.
                    downloader.cancel();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog stops both the list request and any download, because one dialog
        // is shared by both.
        if (httpRequest != null) {
            httpRequest.cancel(700);
        }
        if (downloader != null) {
            downloader.cancel();
        }
        // If a list is already loaded, the grid keeps it. An adapter is built here if none exists,
        // so a cancel during a download never leaves an empty screen.
        if (haloData == null || haloData.items == null || haloData.items.isEmpty()) {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        } else {
            if (haloAdapter == null) {
                haloAdapter = new FrameAdapter<>(this, haloData.items, MoreHaloActivity.this);
                haloAdapter.setDownloadedIds(downloadedHaloIds);
                recyclerView.setAdapter(haloAdapter);
            }
        }
    }

    /**
     * 下载进度
     *
     * @param resId
     * @param current
     * @param total
     */
    @Override
    public void onDownloadProgress(int resId, long total, long progress) {
        // Drops events when no list is loaded or no row is waiting. pendingPosition indexes
        // haloData.items directly.
        if (haloData == null || haloData.items == null || pendingPosition == -1) {
            return;
        }
        StickerItem sticker = haloData.items.get(pendingPosition);
        if (sticker != null) {
            // Updated on every event for the pending row, even when the ids differ, so
            // onDownloadError compares against the last id reported.
            downloadingId = resId;
            // The progress value is applied only when the event belongs to the tapped item;
            // otherwise no redraw is posted.
            if (sticker.getId() == resId) {
                sticker.setProgress(progress);
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
        }
    }

    /**
     * 下载完成
     *
     * @param resId
     * @param path
     */
    @Override
    public void onDownloadComplete(int resId, String path) {
        // The zip's folder is the extraction target, and deleteSource is false inside extractHalo,
        // so the zip file stays on disk.
        if (extractHalo(path, resId)) {
            // Both StickerSettings flags are set only after a successful unpack; a failed
            // extraction changes neither.
            StickerSettings.setHaloUpdated(true);
            StickerSettings.setDownloadChanged(true);
            // The resource id travels in arg1, so markDownloaded can find the item on the
            // handler's thread.
            Message message = handler.obtainMessage(MSG_DOWNLOAD_DONE, resId, 0);
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    /**
     * 下载失败
     *
     * @param resId
     * @param error
     */
    @Override
    public void onDownloadError(int resId, FileDownloader.DownloadError error) {
        // pendingPosition is not reset on this path, so later refreshAdapter calls redraw the same
        // row.
        if (haloData == null || haloData.items == null || pendingPosition == -1) {
            return;
        }
        StickerItem sticker = haloData.items.get(pendingPosition);
        if (sticker != null) {
            // downloadingId is set only by progress events. If the error comes before any
            // progress, it is still -1, the progress is not reset, and only the failure message is
            // posted.
            if (sticker.getId() == downloadingId) {
                sticker.setProgress(0); //0 下载失败。
            }
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    private boolean extractHalo(String zipPath, int stickerId) {
        boolean extracted = false;
        // getParent gives the zip's folder, so "halo_<id>" is made beside the downloaded file.
        File temp = new File(zipPath);
        String parentPath = temp.getParent();
        try {
            // Any exception from unzip, such as an I/O error, is caught below and reported as
            // false.
            String rootFolder = unzip(zipPath, parentPath, false, "halo_" + stickerId);
            // Success depends on a non-empty root folder name. An archive whose entries all sit at
            // the top level returns "" and counts as failed here, even though its files were
            // written into the "halo_<id>" folder.
            if (!TextUtils.isEmpty(rootFolder)) {
                extracted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extracted;
    }

    /**
     * Returns the name of the archive's root folder, taken from the first directory entry or,
     * without one, from the top folder of the first file entry. Returns "" when a delete,
     * mkdirs or createNewFile fails, or when a file entry points outside toPath. I/O errors are
     * thrown to the caller. The source zip is deleted only after every entry was written.
     */
    public static String unzip(String zipPath, String toPath, boolean deleteSource, String folderName) throws Exception {
        // Entries are read one after another. After getNextEntry, read returns only the bytes of
        // the current entry.
        ZipInputStream zipFile = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry zipEntry = null;
            String rootFolderName = "";
            while ((zipEntry = zipFile.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Only the first directory entry sets up the folder. Later ones, such as
                    // nested folders, are created together with the files inside them.
                    if (!TextUtils.isEmpty(rootFolderName)) {
                        continue;
                    }
                    // Strips the trailing slash of the entry name; for example "sun/" gives "sun".
                    // If the first directory entry is nested, such as "sun/inner/", the name
                    // becomes "sun/inner".
                    rootFolderName = entryName.substring(0, entryName.length() - 1);
                    // The folder is named by folderName and not by the archive. Any existing file
                    // or folder of that name is removed first, so no files from an earlier unpack
                    // remain.
                    File file = new File(toPath + File.separator + folderName);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            if (!FileUtil.deleteDir(file)) {
                                zipFile.close();
                                return "";
                            }
                        } else {
                            if (!file.delete()) {
                                zipFile.close();
                                return "";
                            }
                        }
                    }
                    if (!file.mkdirs()) {
                        zipFile.close();
                        return "";
                    }
                } else {
                    // indexOf > 0 means a name starting with '/' does not set the root folder;
                    // only a real leading folder such as "sun/a.png" gives "sun".
                    if (TextUtils.isEmpty(rootFolderName) && entryName.indexOf('/') > 0) {
                        rootFolderName = entryName.substring(0, entryName.indexOf('/'));
                    }
                    // The archive's folder name is swapped for folderName, e.g. "sun/a.png" with
                    // "halo_7" gives "halo_7/a.png". Without a folder the file goes into folderName.
                    String file2CreateName = TextUtils.isEmpty(rootFolderName)
                            ? folderName + File.separator + entryName
                            : entryName.startsWith(rootFolderName + "/")
                            ? folderName + entryName.substring(rootFolderName.length()) : entryName;
                    File file = new File(toPath + File.separator + file2CreateName);
                    // Checked before any parent folder or file is created, so an entry such as
                    // "../x" with no root folder stops the whole unzip and leaves nothing outside
                    // toPath.
                    if (!isInsideDir(new File(toPath + File.separator), file)) {
                        zipFile.close();
                        return "";
                    }
                    File parent = file.getParentFile();
                    // Creates the missing folders of nested entries, because directory entries
                    // after the first one are skipped above.
                    if (!parent.exists() && !parent.mkdirs()) {
                        zipFile.close();
                        return "";
                    }
                    // An existing path of the same name is removed, and createNewFile then must
                    // succeed, or the unpack stops with "".
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            if (!FileUtil.deleteDir(file)) {
                                zipFile.close();
                                return "";
                            }
                        } else {
                            if (!file.delete()) {
                                zipFile.close();
                                return "";
                            }
                        }
                    }
                    if (!file.createNewFile()) {
                        zipFile.close();
                        return "";
                    } else {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            int len = -1;
                            byte[] buffer = new byte[1024];
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // current entry, not of the whole archive.
                            while ((len = zipFile.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                fos.flush();
                            }
                        } finally {
                            fos.close();
                        }
                    }
                }
            }
            // Runs only after every entry was written; a return with "" above skips it.
            if (deleteSource) {
                File zip = new File(zipPath);
                if (zip.exists()) {
                    zip.delete();
                }
            }
            // The finally block closes the stream again; closing an already closed stream has no
            // effect.
            zipFile.close();
            return rootFolderName;
        } finally {
            zipFile.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops sibling folders from matching: with base "/a/b", the path
        // "/a/bc/x" fails while "/a/b/x" passes.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Receives the results that callbacks post with these message codes and runs the matching view
     * updates on its looper.
     */
    class HaloHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public HaloHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            // Once the weak reference is cleared, messages are dropped.
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LIST_EMPTY:
                    showEmptyHint(R.string.decorate_network_texture_empty_hint);
                    break;
                case MSG_LIST_LOADED:
                    showHaloList();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // Redraws the pending row so the progress reset by onDownloadError shows, then
                    // removes the dialog and reports the failure.
                    refreshAdapter();
                    loadingDialog.dismiss();
                    ToastUtil.show(MoreHaloActivity.this, R.string.decorate_network_frame_download_failed);
                    break;
                case MSG_DOWNLOAD_DONE: /** 下载完成 **/
                    // arg1 holds the resource id set in onDownloadComplete.
                    markDownloaded(msg.arg1);
                    loadingDialog.dismiss();
                    break;
                case MSG_RELOAD:
                    loadHalos();
                    break;
                case MSG_PROGRESS:
                    refreshAdapter();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions from cancelling are caught so that super.onDestroy always runs; the fields
        // are nulled so nothing is used after this point.
        try {
            if (httpRequest != null) {
                httpRequest.cancel(700);
                httpRequest = null;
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

    private void loadLocalHalos() {
        // Emptied before HaloLoadThread starts, so a second local load does not add to items from
        // an earlier one.
        haloItems.clear();
        new HaloLoadThread(this).start();

    }

    private void applyTheme() {
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }


}
