/*
 * Shows the face decorations of one sticker package in a four-column grid and lets the user
 * download and unpack an item or pick one that is already downloaded. When no list is held yet,
 * onResume either fetches the list through HttpManager (falling back to the request cache when
 * offline) or loads local data when no downloaded-id list came with the intent. Network and
 * download callbacks never touch views themselves; they post message codes to ActivityHandler,
 * which rebuilds or refreshes the adapter and closes the loading dialog. A tapped item's adapter
 * position (selectedIndex) and the id seen in progress callbacks (downloadingId) link the download
 * callbacks back to that row, and both are reset once the item is marked downloaded.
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
import com.torrorex.photo.editor.ui.FacePlusActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader.DownloadError;
import com.torrorex.photo.httplibrary.download.FileDownloader.DownloadListener;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.api.list.StickerListRequest;
import com.torrorex.photo.sticker.api.list.StickerListResponse;
import com.torrorex.photo.sticker.model.FacePlusItem;
import com.torrorex.photo.sticker.config.StickerSettings;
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
 * 贴饰更多界面
 */
public class MoreFacePlusActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, BaseTask.TaskListener,
        FrameAdapter.OnItemClickListener<FacePlusItem>, DownloadListener, HttpManager.RequestListener {
    /**
     * Message codes that callbacks post to ActivityHandler, so adapter and dialog updates run on
     * the handler's thread instead of the callback's.
     */
    private static final int MSG_EMPTY_HINT = 3048;
    private static final int MSG_LIST_READY = 3049;
    public static final int MSG_DOWNLOAD_FAILED = 3050;
    public static final int MSG_ITEM_SELECTED = 3051;
    static final int MSG_RELOAD = 3052;
    private static final int MSG_PROGRESS = 3053;
    /**
     * Intent extra key; whether this list is present decides, in onResume, between the network
     * list and local data.
     */
    public static final String DOWNLOADED_FACE_PLUS_ID_LIST_KEY = "downloaded_face_plus_id_list";

    /**
     * Created while the activity is being constructed, so it handles messages on the thread that
     * constructs the activity.
     */
    ActivityHandler handler = new ActivityHandler(this);
    // 主界面
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    TextView emptyHintView;
    TextView titleView;
    ButtonIcon backButton;
    private FrameAdapter<FacePlusItem> frameAdapter;
    private LoadingDialog loadingDialog;
    // 网络请求对象
    private HttpManager requestManager;
    //下载对象
    private FileDownloader fileDownloader;
    // 帧列表对象
    private StickerListResponse stickerData;
    // 数据包ID
    private int stickerPkg = 1;
    /**
     * Filled from the intent; a null or empty value makes initViews fall back to the default title
     * string.
     */
    private String stickerName = "";
    // 点击Item的，下载遮罩在ACtivity的实现
    private int selectedIndex = -1;
    /**
     * Id reported by the latest progress callback; onDownloadError resets the row's progress only
     * when the row's id matches it.
     */
    int downloadingId = -1;
    /**
     * Null when the intent lacks the key, and onResume then takes the local-data path.
     */
    ArrayList<Integer> downloadedIds;
    //本地资源
    List<FacePlusItem> items = new ArrayList<FacePlusItem>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.decorate_activity_more_frame);
        Intent data = getIntent();
        if (null != data) {
            // Package 1 is used when the extra is missing.
            stickerPkg = data.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = data.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
        // Read again from getIntent() even when the null check above failed; the adapter receives
        // this list once, when it is created.
        downloadedIds = getIntent().getIntegerArrayListExtra(DOWNLOADED_FACE_PLUS_ID_LIST_KEY);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // The layout manager is set after initViews because recyclerView is only assigned there.
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // applyTheme also needs the views looked up by initViews, so it must stay after that call.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs only while no list has been stored, so coming back to this screen after a
        // successful load does not fetch the list again.
        if (stickerData == null) {
            //如果是本地自带的，就不需要去请求网络了
            if (downloadedIds == null) {
                loadLocalData();
            } else {
                loadData();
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
     * Replaces the grid with a text hint; tapping that hint calls loadData again through onClick,
     * acting as a retry.
     */
    private void showEmptyHint(int id) {
        loadingDialog.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(id);
    }

    /**
     * setup RecyclerView's adapter
     */
    private void setupAdapter() {
        loadingDialog.dismiss();
        // If no adapter is attached yet, one is created or refilled. Otherwise the existing one is
        // handed the new list and told that its data changed.
        if (recyclerView.getAdapter() == null) {
            if (frameAdapter == null) {
                // First attachment: the adapter gets the list, this activity as click listener,
                // and the downloaded ids.
                frameAdapter = new FrameAdapter<>(this, stickerData.stickers, this);
                frameAdapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(frameAdapter);
            } else {
                frameAdapter.setData(stickerData.stickers);
            }
        } else {
            frameAdapter.setData(stickerData.stickers);
            frameAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Flags the first item whose id matches as downloaded, redraws, then clears both download
     * trackers. With a null or empty list nothing changes, not even the trackers.
     */
    private void markSelected(int downloadedId) {
        if (stickerData != null && stickerData.stickers != null && !stickerData.stickers.isEmpty()) {
            for (FacePlusItem item : stickerData.stickers) {
                if (item.getId() == downloadedId) {
                    item.setDownloaded(true);
                    break;
                }
            }
            // Must run before selectedIndex is reset, so only the tapped row is redrawn instead of
            // the whole grid.
            refreshAdapter();
            selectedIndex = -1;
            downloadingId = -1;
        }
    }

    /**
     * Online, the request goes through the shared HttpManager and a loading dialog is shown;
     * offline, the cached response is passed straight to onRequestSuccess, which still requires
     * status 200 and otherwise ends in the empty hint.
     */
    private void loadData() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        StickerListRequest request = new StickerListRequest(this, stickerPkg);
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Created lazily and shared with the DecalsTask sent in onItemSelected; both report
            // back to this activity's listener methods.
            if (requestManager == null) {
                requestManager = new HttpManager();
                requestManager.setListener(this);
            }
            // This activity is passed as the dialog's cancel listener, so dismissing the dialog
            // runs onCancel, which cancels the request.
            loadingDialog.show(request.getRequestCode(), 0, this, this);
            requestManager.execute(request);
        } else {
            stickerData = request.getCache();
            if (null == stickerData) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), stickerData);
            }
        }
    }
    
    @Override
    public void onItemClick(int position, FacePlusItem item) {
        onItemSelected(position, item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so the activity closes even if the base class handles
        // the back press in another way.
        finish();
    }

    @Override
    public void onItemSelected(int position, final FacePlusItem item) {
        if (null == item) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            return;
        }
        // A downloaded item is handed over through the static FacePlusActivity.selectedResource,
        // and the static closeActivity call also closes the resource manager screen, so no
        // download takes place.
        if (item.isDownloaded()) {
            finish();
            FacePlusActivity.selectedResource = item.getResource();
            ResMgrActivity.closeActivity();
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                if (fileDownloader == null) {
                    fileDownloader = new FileDownloader();
                    fileDownloader.setListener(this);
                }
                
                // Code 901 is the value onTaskError matches to cancel the file downloader and show
                // the download-failed toast.
                loadingDialog.show(getString(R.string.decorate_down_loading), 901, 60 * 1000, this, this);
                // The item id is passed as the download id, so progress, completion and error
                // callbacks can be matched back to the item.
                fileDownloader.download(item.getId(), item.getDownloadUrl(), FileUtil.getDownloadPath(this, item.getId()));

                // Set only after the download has started; until then progress and error callbacks
                // are ignored because selectedIndex is -1.
                selectedIndex = position;
            } else {
                ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            }
            
            // 只做记录不接收回调
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                // Shares requestManager, so its result arrives at onRequestSuccess/onRequestError,
                // which act only on request id 900.
                DecalsTask mTask = new DecalsTask(this, item.getId(), "flare");
                if (requestManager == null) {
                    requestManager = new HttpManager();
                    requestManager.setListener(this);
                }
                requestManager.execute(mTask);
            }
        } else {
            ToastUtil.show(this, R.string.decorate_network_error);
        }
    }
    
    @Override
    public void onRequestError(int requestId) {
        // Only request id 900 is handled; the empty hint is posted through the handler rather than
        // shown directly.
        if (requestId == 900) {
            handler.sendEmptyMessage(MSG_EMPTY_HINT);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, HttpResponse response) {
        if (requestId == 900) {
            // A null response or any status other than 200 is treated like a failed request and
            // ends in the empty hint.
            if (response != null && response.statusCode == 200) {
                stickerData = (StickerListResponse) response;
                // Posted even on the offline cache path, so the adapter is always built from the
                // handler.
                handler.sendEmptyMessage(MSG_LIST_READY);
            } else {
                onRequestError(requestId);
            }
        }
    }
    
    @Override
    public void onTaskError(BaseTask task, int errorCode) {
        // Error codes match the ids used when the list dialog and the download dialog were shown:
        // 900 for the list, 901 for a download.
        switch (errorCode) {
            case 900:
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (null != requestManager) {
                    requestManager.cancel(900);
                }
                showEmptyHint(R.string.decorate_request_frame_failed);
                break;
            case 901:
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (fileDownloader != null) {
                    fileDownloader.cancel();
                }
                break;
        }
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        //如果网络请求或下载过程中，退出对话框，就取消网络请求
        if (requestManager != null) {
            requestManager.cancel(900);
        }
        if (fileDownloader != null) {
            fileDownloader.cancel();
        }
        if (stickerData != null && stickerData.stickers != null && !stickerData.stickers.isEmpty()) {
            // 取消对话框时，要显示，以防取消时，Adapter刚好知道
            if (frameAdapter == null) {
                frameAdapter = new FrameAdapter<>(this, stickerData.stickers, this);
                frameAdapter.setDownloadedIds(downloadedIds);
                recyclerView.setAdapter(frameAdapter);
            }
        } else {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        }
    }

    /**
     * Redraws just the downloading row when its position is known, otherwise the whole grid.
     */
    private void refreshAdapter() {
        if (selectedIndex >= 0) {
            frameAdapter.notifyItemChanged(selectedIndex);
        } else {
            frameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadProgress(int id, long current, long count) {
        // Uses the row at selectedIndex; progress is stored and a redraw posted only when that
        // row's id equals the callback id, while downloadingId is updated whenever the row exists.
        if (stickerData != null && stickerData.stickers != null && selectedIndex != -1) {
            FacePlusItem item = stickerData.stickers.get(selectedIndex);
            if (null != item) {
                downloadingId = id;
                if (item.getId() == id) {
                    item.setProgress(count);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
            }
        }
    }

    @Override
    public void onDownloadComplete(int id, String path) {
        // Unpacking runs in this callback before any message is posted, so the handler only sees
        // the final result.
        boolean success = extractFacePlus(path, id);
        if (success) {
            // Flags in StickerSettings that resources and downloads have changed.
            StickerSettings.setResourceChanged(true);
            StickerSettings.setDownloadChanged(true);
            // The downloaded id travels in arg1 so markSelected can find the matching item.
            Message msg = handler.obtainMessage(MSG_ITEM_SELECTED, id,0 );
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onDownloadError(int id, DownloadError error) {
        // Failure is posted only while a row is selected; its progress is cleared only when its id
        // matches downloadingId.
        if (stickerData != null && stickerData.stickers != null && selectedIndex != -1) {
            FacePlusItem item = stickerData.stickers.get(selectedIndex);
            if (null != item) {
                if (item.getId() == downloadingId) {
                    item.setProgress(0);
                }
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            }
        }
    }
    
    /**
     * Success means unzip returned a non-empty folder name; any exception counts as failure. For a
     * zip at d/f.zip and id 7, the entries land under d/face_plus_7 and the zip is kept, since
     * isReplaceAll is false.
     */
    private boolean extractFacePlus(String path, int id) {
        boolean result;
        File zipFile = new File(path);
        try {
            result = !TextUtils.isEmpty(unzip(path, zipFile.getParent(), false, "face_plus_" + id));
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Extracts into descDir/dir, renaming the archive's top folder to dir, and returns that top
     * folder's name or "" on any failure. An archive without a directory entry leaves folderName
     * empty, so it returns "" even after writing its files.
     */
    public static String unzip(String zipPath, String descDir, boolean isReplaceAll, String dir) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        try {
        ZipEntry zipEntry;
        String szName;
        String folderName = "";
        String folderPath;
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Nested directory entries under the top folder are recreated below dir, keeping
                // the rest of their path.
                if (!folderName.isEmpty() && szName.startsWith(folderName + "/")) {
                    File subFolder = new File(descDir + File.separator + dir + szName.substring(folderName.length()));
                    if (!isInsideDir(new File(descDir), subFolder) || (!subFolder.isDirectory() && !subFolder.mkdirs())) {
                        return "";
                    }
                    continue;
                }
                // get the folder name inside the archive
                folderName = szName.substring(0, szName.length() - 1);
                folderPath = descDir + File.separator + dir;
                //如果存在此文件夹，那么久递归删除
                File folder = new File(folderPath);
                // An existing target is removed first so the extracted folder holds only this
                // archive's content.
                if (folder.exists()) {
                    if (folder.isDirectory()) {
                        if (!FileUtil.deleteDir(folder)) {
                            return "";
                        }
                    } else {
                        if (!folder.delete()) {
                            return "";
                        }
                    }
                }
                //创建文件夹
                if (!folder.mkdirs()) {
                    return "";
                }
            } else {
                // Maps the archive path onto the target folder, e.g. "abc/x.png" with dir
                // "face_plus_7" becomes "face_plus_7/x.png". Only the leading folder name is
                // swapped.
                if (szName.startsWith(folderName + "/")) {
                    szName = dir + szName.substring(folderName.length());
                }
                File file = new File(descDir + File.separator + szName);
                // Entries whose canonical path leaves descDir, such as "../x.png", abort the whole
                // extraction.
                if (!isInsideDir(new File(descDir), file)) {
                    return "";
                }
                //如果文件存在：是文件夹且删除失败，或是文件且删除失败，就结束
                if (file.exists()) {
                    if (file.isDirectory()) {
                        if (!FileUtil.deleteDir(file)) {
                            return "";
                        }
                    } else if (!file.delete()) {
                        return "";
                    }
                }
                //创建文件
                if ((file.createNewFile())) {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // Reading from the zip stream yields only the current entry's bytes until
                        // -1, then getNextEntry moves on.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                } else {
                    return "";
                }
            }
        }
        if (isReplaceAll) {
            File file = new File(zipPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // The finally block below closes the zip stream on this return and on every early return.
        return folderName;
        } finally {
            inZip.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * stops a sibling such as "/data/ab" from passing as inside "/data/a".
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
    
    @Override
    protected void onDestroy() {
        // Cancels any running list request and download and drops both objects, so no further
        // callbacks are started from them.
        try {
            if (requestManager != null) {
                requestManager.cancel(900);
                requestManager = null;
            }
            if (fileDownloader != null) {
                fileDownloader.cancel();
                fileDownloader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs posted codes against the activity's own methods; messages are dropped once the weak
     * reference no longer holds the activity.
     */
    class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                switch (msg.what) {
                    case MSG_EMPTY_HINT:
                        showEmptyHint(R.string.decorate_network_texture_empty_hint);
                        break;
                    case MSG_LIST_READY:
                        setupAdapter();
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        refreshAdapter();
                        // Downloads are not resumed, so a failure closes the dialog and the user
                        // has to tap the item again.
                        loadingDialog.dismiss();//下载失败，就关闭所有下载对话框，先不支持断点续传
                        ToastUtil.show(MoreFacePlusActivity.this, R.string.decorate_network_frame_download_failed);
                        break;
                    case MSG_ITEM_SELECTED:
                        markSelected(msg.arg1);
                        loadingDialog.dismiss();
                        break;
                    case MSG_RELOAD:
                        loadData();
                        break;
                    case MSG_PROGRESS:
                        refreshAdapter();
                        break;
                }
            }
        }
    }
    
    /**
     * Taken when the intent carried no downloaded-id list; the local list is cleared before
     * LocalDataLoader is started.
     */
    private void loadLocalData() {
        items.clear();
        LocalDataLoader localDataLoader = new LocalDataLoader(this);
        localDataLoader.start();
    }

    /**
     * Applies the dark colours and back icon; it needs every view that initViews looked up.
     */
    private void applyTheme() {
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }
}
