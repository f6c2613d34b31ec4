/*
 * Shows a four-column grid of downloadable light items and lets the user pick one. With an id list
 * extra it fetches the list over HTTP or from the request cache; without one it starts a local
 * loader. Tapping an item that is already downloaded publishes its path to LightActivity and
 * closes the screen. Otherwise it downloads a zip, unpacks it into a folder named flare_ plus the
 * id, and marks the item downloaded. Network and download callbacks post messages to
 * MoreLightHandler so that view updates happen on its looper, while selectedIndex and
 * downloadingId tie those callbacks to the tapped row.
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
import com.torrorex.photo.editor.visualedit.ui.LightActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.net.request.StickerRequest;
import com.torrorex.photo.sticker.net.request.StickerResponse;
import com.torrorex.photo.sticker.model.StickerItem;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MoreLightActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        BaseTask.TaskListener, FrameAdapter.OnItemClickListener<StickerItem>, FileDownloader.DownloadListener,
        HttpManager.RequestListener {

    /**
     * Handler message codes, each a distinct value from 0x800 to 0x805, that are matched in
     * MoreLightHandler.handleMessage.
     */
    private static final int MSG_EMPTY_HINT = 0x800;
    private static final int MSG_LIGHTS_LOADED = 0x801;
    public static final int MSG_DOWNLOAD_FAILED = 0x802;
    public static final int MSG_DOWNLOAD_OK = 0x803;
    static final int MSG_RELOAD = 0x804;
    private static final int MSG_PROGRESS = 0x805;

    RecyclerView recyclerView;
    TextView emptyHintTv;
    TextView titleTv;
    ButtonIcon backButton;

    private LoadingDialog loadingHelper;
    private HttpManager httpClient;
    private FileDownloader downloader;

    private FrameAdapter<StickerItem> adapter;
    private StickerResponse lightData;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    /**
     * Built in a field initializer, so the Handler binds to the looper of the thread that
     * constructs the activity.
     */
    MoreLightHandler handler = new MoreLightHandler(this);
    RecyclerView.LayoutManager layoutManager;
    public static final String EXTRA_LIGHT_ID_LIST = "downloaded_light_id_list";
    /**
     * Stays null when the extra is absent, and onResume then takes the local-loading path instead
     * of the network path.
     */
    ArrayList<Integer> lightIdList;
    /**
     * Package id sent with StickerRequest; it falls back to 1 when the intent omits it.
     */
    private int pkgId = 1;
    private String stickerName = "";
    /**
     * Adapter position of the row whose download is in flight, or -1 when there is none; the
     * progress, error and refresh code all depend on it.
     */
    private int selectedIndex = -1;
    /**
     * Id last reported by a progress callback, or -1; onDownloadError compares against it before
     * resetting progress.
     */
    int downloadingId = -1;
    List<StickerItem> lightList = new ArrayList<>();

    /**
     * Redraws only the selected row while a download is tracked, so the grid is not fully rebound
     * on every progress tick.
     */
    private void refreshAdapter() {
        if (selectedIndex >= 0) {
            adapter.notifyItemChanged(selectedIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_more_frame);
        Intent intent = getIntent();
        if (intent != null) {
            pkgId = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
            stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
        }
        // Read again from getIntent() after the null check.
        lightIdList= getIntent().getIntegerArrayListExtra(EXTRA_LIGHT_ID_LIST);
        loadingHelper = new LoadingDialog(this);
        initViews();
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after initViews because it styles the views that method looks up.
        applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading is skipped once lightData holds a list, so coming back to this screen does not
        // fetch again.
        if (lightData == null) {
            if (lightIdList == null) {
                loadLightsFromLocal();
            } else {
                loadLightsFromNetwork();
            }
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyHintTv = (TextView) findViewById(R.id.empty_hint_tv);
        titleTv = (TextView) findViewById(R.id.tv_title);
        backButton = (ButtonIcon) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        emptyHintTv.setOnClickListener(this);

        // stickerName comes from the intent and may be null, which TextUtils.isEmpty treats as
        // empty, so the generic title is shown.
        if (!TextUtils.isEmpty(stickerName)) {
            titleTv.setText(stickerName);
        } else {
            titleTv.setText(R.string.decorate_frame_more);
        }
    }

    private void showEmptyHint(int msgId) {
        // Dismisses any loading dialog before switching the list area to the hint text.
        loadingHelper.dismiss();
        recyclerView.setVisibility(View.GONE);
        emptyHintTv.setVisibility(View.VISIBLE);
        emptyHintTv.setText(msgId);
    }

    /**
     * Handles three cases: on the first bind it creates the adapter with the downloaded ids; if
     * the adapter exists but is detached it only swaps the data; if it is attached it swaps the
     * data and redraws every row.
     */
    private void bindAdapter() {
        loadingHelper.dismiss();
        if (recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = new FrameAdapter<>(this, lightData.items, this);
                adapter.setDownloadedIds(lightIdList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(lightData.items);
            }
        } else {
            adapter.setData(lightData.items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flags the first item whose id matches and then refreshes that row. The refresh must happen
     * before selectedIndex is reset to -1, or refreshAdapter would rebind the whole grid instead
     * of that one row.
     */
    private void markDownloaded(int id) {
        if (lightData == null || lightData.items == null || lightData.items.isEmpty()) {
            return;
        }
        for (StickerItem sticker : lightData.items) {
            if (sticker.getId() == id) {
                sticker.setDownloaded(true);
                break;
            }
        }
        refreshAdapter();
        selectedIndex = -1;
        downloadingId = -1;
    }

    /**
     * Online, it creates one HttpManager on first use and shows a loading dialog keyed by the
     * request code, with this activity as the cancel listener; the result arrives through
     * onRequestSuccess or onRequestError. Offline, a cached response is passed through
     * onRequestSuccess so that it follows the same path.
     */
    private void loadLightsFromNetwork() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyHintTv.setVisibility(View.GONE);
        StickerRequest request = new StickerRequest(this, pkgId);
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (httpClient == null) {
                httpClient = new HttpManager();
                httpClient.setListener(this);
            }
            loadingHelper.show(request.getRequestCode(), 0, this, this);
            httpClient.execute(request);
        } else {
            lightData = request.getCache();
            if (lightData == null) {
                showEmptyHint(R.string.decorate_network_error);
            } else {
                onRequestSuccess(request.getRequestCode(), lightData);
            }
        }
    }

    @Override
    public void onItemClick(int pos, StickerItem item) {
        onItemSelected(pos, item);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.empty_hint_tv) {
            loadLightsFromNetwork();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A downloaded item ends the flow: it sets the static LightActivity.lightResource, closes
     * ResMgrActivity and finishes. A missing item, or one with no URL, shows a toast. Otherwise
     * the zip download starts and selectedIndex is stored so the progress and error callbacks can
     * find the row.
     */
    @Override
    public void onItemSelected(int pos, StickerItem item) {
        if (item == null) {
            ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
        } else if (item.isDownloaded()) {
            finish();
            LightActivity.lightResource = item.getPath();
            ResMgrActivity.closeActivity();
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                if (downloader == null) {
                    downloader = new FileDownloader();
                    downloader.setListener(this);
                }
                // Dialog code 501 is the one onTaskError treats as a failed download.
                loadingHelper.show(getString(R.string.decorate_down_loading), 501,
                        60000, this, this);
                downloader.download(item.getId(), item.getDownloadUrl(), FileUtil.getDownloadPath(this, item.getId()));
                selectedIndex = pos;
            } else {
                ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
            }
            // Also sends a DecalsTask tagged "flare" through the shared HttpManager; its responses
            // reach onRequestSuccess and onRequestError, which act only on tag 500.
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                DecalsTask decalsTask = new DecalsTask(this, item.getId(), "flare");
                if (httpClient == null) {
                    httpClient = new HttpManager();
                    httpClient.setListener(this);
                }
                httpClient.execute(decalsTask);
            }
        } else {
            ToastUtil.show(this, R.string.decorate_network_error);
        }
    }

    @Override
    public void onRequestError(int tag) {
        // Only tag 500, the light-list request, is handled; other tags are ignored.
        if (tag == 500) {
            handler.sendEmptyMessage(MSG_EMPTY_HINT);
        }
    }

    @Override
    public void onRequestSuccess(int tag, HttpResponse response) {
        if (tag == 500) {
            // A non-null response that is not HTTP 200 is treated as an error. This also applies
            // to a cached response replayed while offline.
            if (response != null && response.statusCode == 200) {
                // The cast assumes every tag-500 response is a StickerResponse.
                lightData = (StickerResponse) response;
                handler.sendEmptyMessage(MSG_LIGHTS_LOADED);
            } else {
                this.onRequestError(tag);
            }
        }
    }

    @Override
    public void onTaskError(BaseTask task, int errCode) {
        // errCode matches the code the loading dialog was shown with: 500 for the list request and
        // 501 for a file download.
        switch (errCode) {
            case 500:
                ToastUtil.show(this, R.string.decorate_request_frame_failed);
                if (httpClient != null) {
                    httpClient.cancel(500);
                }
                showEmptyHint(R.string.decorate_request_frame_failed);
                break;
            case 501: {
                ToastUtil.show(this, R.string.decorate_network_frame_download_failed);
                if (downloader != null) {
                    downloader.cancel();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (httpClient != null) {
            httpClient.cancel(500);
        }
        if (downloader != null) {
            downloader.cancel();
        }
        if (lightData == null || lightData.items == null || lightData.items.isEmpty()) {
            showEmptyHint(R.string.decorate_network_frame_empty_hint);
        } else if (adapter == null) {
            adapter = new FrameAdapter<>(this, lightData.items, this);
            adapter.setDownloadedIds(lightIdList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDownloadProgress(int id, long max, long curr) {
        if (lightData == null || lightData.items == null) {
            return;
        }
        // Progress is only tracked for the item picked in onItemSelected. selectedIndex is -1 when
        // no download started from this screen.
        if (selectedIndex == -1) {
            return;
        }
        // Assumes selectedIndex still indexes lightData.items, since the list is not rebound while
        // a download runs.
        StickerItem item = lightData.items.get(selectedIndex);
        if (item == null) {
            return;
        }
        // Set before the id check, so it holds whichever download reported progress last. For
        // example, with selectedIndex 3 holding item 12, a call with id 12 and curr 4096 stores
        // 4096 and redraws row 3.
        downloadingId = id;
        if (item.getId() != id) {
            return;
        }
        item.setProgress(curr);
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    /**
     * Success means the zip unpacked into a folder. The StickerSettings flags are set on the
     * callback's thread, and the id goes to the handler in arg1 for markDownloaded.
     */
    public void onDownloadComplete(int id, String path) {
        if (isLightDownloaded(path, id)) {
            StickerSettings.setLightDownloaded(true);
            StickerSettings.setDownloadChanged(true);
            Message msg = handler.obtainMessage(MSG_DOWNLOAD_OK, id, 0);
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError error) {
        if (lightData == null || lightData.items == null) {
            return;
        }
        // Errors are shown only for downloads started from this screen's selection.
        if (selectedIndex == -1) {
            return;
        }
        StickerItem item = lightData.items.get(selectedIndex);
        if (item == null) {
            return;
        }
        // Progress is cleared only when the selected item is the one that last reported progress;
        // the failure message is posted either way.
        if (item.getId() == downloadingId) {
            item.setProgress(0L);
        }
        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    /**
     * Unpacks next to the downloaded file, into a folder named flare_ plus the id. A thrown
     * exception counts as not downloaded.
     */
    private boolean isLightDownloaded(String filePath,int id) {
        boolean isDownloaded = false;
        File file = new File(filePath);
        try {
            String imgPath = unzipFile(filePath, file.getParent(), false,"flare_"+id);
            if (!TextUtils.isEmpty(imgPath)) {
                isDownloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDownloaded;
    }

    /**
     * Extracts every entry of srcFile under dstPath, with the archive's folder name replaced by
     * prefix. Returns the name of the last top-level folder entry read, or "" on any failure;
     * callers treat an empty result as failure. An archive with no folder entry also returns "".
     */
    public static String unzipFile(String srcFile, String dstPath, boolean delSrcFile, String prefix) throws Exception {
        // Starts empty so that any early return, or an archive with no folder entry, yields "".
        String title = "";
        ZipInputStream zin = new ZipInputStream(new FileInputStream(srcFile));
        try {
        ZipEntry entry = null;
        while ((entry = zin.getNextEntry()) != null) {
            String name = entry.getName();
            String tmp = "";
            // Example with prefix "flare_7" under /d: the entry "abc/" sets title to "abc" and
            // recreates /d/flare_7. "abc/sub/" then becomes /d/flare_7/sub, and "abc/img.png"
            // becomes /d/flare_7/img.png.
            if (entry.isDirectory() && title.length() > 0 && name.startsWith(title + "/")) {
                // Nested folders keep the root already chosen and are only created.
                File subDir = new File(dstPath + File.separator + prefix + name.substring(title.length()));
                if (!isInsideFolder(dstPath, subDir)) {
                    title = "";
                    return title;
                }
                subDir.mkdirs();
            } else if (entry.isDirectory()) {
                title = name.substring(0, name.length() - 1);
                File folder = new File(dstPath + File.separator + prefix);
                // Clears out any old copy of the prefix folder so stale files do not mix with the
                // new contents.
                if (folder.exists()) {
                    if (folder.isDirectory()) {
                        if (!FileUtil.deleteDir(folder)) {
                            title = "";
                            return title;
                        }
                    } else {
                        if (!folder.delete()) {
                            title = "";
                            return title;
                        }
                    }
                }
                if (!folder.mkdirs()) {
                    title = "";
                    return title;
                }
            } else {
                // Files outside the current title folder keep their own name, relative to dstPath.
                tmp = name.startsWith(title + "/") ? prefix + name.substring(title.length()) : name;
                File file = new File(dstPath + File.separator + tmp);
                // Stops without writing if the resolved path falls outside dstPath, for example
                // through ".." segments.
                if (!isInsideFolder(dstPath, file)) {
                    title = "";
                    return title;
                }
                if (file.exists()) {
                    if (file.isDirectory()) {
                        if (!FileUtil.deleteDir(file)) {
                            title = "";
                            return title;
                        }
                    } else {
                        if (!file.delete()) {
                            title = "";
                            return title;
                        }
                    }
                }
                if (file.createNewFile()) {
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int size = 0;
                        // zin.read returns -1 at the end of the current entry, so only that
                        // entry's bytes are copied.
                        while ((size = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, size);
                            fout.flush();
                        }
                    } finally {
                        fout.close();
                    }
                } else {
                    title = "";
                    return title;
                }
            }
        }
        // The source zip is deleted only after every entry has been read; the delete result is
        // ignored.
        if (delSrcFile) {
            File delfile = new File(srcFile);
            if (delfile.exists()) {
                delfile.delete();
            }
        }
        } finally {
            zin.close();
        }
        return title;
    }

    /**
     * Compares canonical paths with a trailing separator on the base, so a base of /d accepts /d/x
     * but not /dx/x.
     */
    private static boolean isInsideFolder(String dstPath, File file) throws java.io.IOException {
        String basePath = new File(dstPath + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override
    protected void onDestroy() {
        // Both transfers are stopped and the references dropped. Exceptions are only printed, so
        // super.onDestroy still runs.
        try {
            if (httpClient != null) {
                httpClient.cancel(500);
                httpClient = null;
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


    class MoreLightHandler extends Handler {
        private WeakReference<Activity> mActivityRef;

        public MoreLightHandler(Activity context) {
            mActivityRef = new WeakReference<Activity>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            // Drops messages once the activity has been collected. The reference is only
            // null-checked, and the handler body calls the outer activity's methods directly.
            if (mActivityRef == null || mActivityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_EMPTY_HINT:
                    // Tag-500 errors and non-200 responses end here, with the light-specific empty
                    // hint.
                    showEmptyHint(R.string.decorate_network_light_empty_hint);
                    break;
                case MSG_LIGHTS_LOADED:
                    bindAdapter();
                    break;
                case MSG_DOWNLOAD_OK:
                    markDownloaded(msg.arg1);
                    // The dialog is dismissed after markDownloaded, which has already refreshed
                    // the row.
                    loadingHelper.dismiss();
                    break;
                case MSG_RELOAD:
                    loadLightsFromNetwork();
                    break;
                // Redraws with selectedIndex unchanged, so a later progress or error callback
                // still targets the same row.
                case MSG_DOWNLOAD_FAILED: {
                    refreshAdapter();
                    loadingHelper.dismiss();
                    ToastUtil.show(MoreLightActivity.this, R.string.decorate_network_frame_download_failed);
                    break;
                }
                case MSG_PROGRESS:
                    refreshAdapter();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties lightList and then hands this activity to a LocalLightLoader started on its own.
     */
    private void loadLightsFromLocal() {
        lightList.clear();
        LocalLightLoader localLightLoader = new LocalLightLoader(this);
        localLightLoader.start();
    }

    /**
     * Applies a fixed black theme to the back icon, the backgrounds and both text views; it needs
     * the views found by initViews.
     */
    private void applyTheme() {
        backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
        int resBg = context.getResources().getColor(R.color.decorate_black);
        rootLayout.setBackgroundColor(resBg);
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
        titleTv.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
        emptyHintTv.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
    }
}
