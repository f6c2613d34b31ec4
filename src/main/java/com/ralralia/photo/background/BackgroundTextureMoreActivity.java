/*
 * Shows a four-column grid of background textures for the group named by the "group_id" and
 * "group_name" intent extras, and downloads and unpacks a texture on demand. The texture list
 * comes from TextureGroupCache.currentGroup or from an HTTP response turned into TextureItem
 * objects by applyGroupResponse. downloadTexture starts a FileDownloader with this activity as
 * listener. onDownloadComplete unzips the archive next to the downloaded file and marks the item
 * as state 3. Listener callbacks never touch views directly: they post MSG_* codes to UiHandler,
 * which dismisses the loading dialog, refreshes the adapter or shows a failure toast.
 */
package com.ralralia.photo.background;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torrorex.backgound.BackgroundTexture;
import com.torrorex.backgound.BackgroundTextureResponse;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.ui.photoFrame.ThumbLoader;
import com.torrorex.photo.editor.dialog.LoadingDialog;
import com.torrorex.photo.editor.ui.BaseActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.view.CircleImageView;
import com.ralralia.myphoto.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Acts as its own download and HTTP listener, so both kinds of result arrive through the callbacks
 * below.
 */
public class BackgroundTextureMoreActivity extends BaseActivity implements FileDownloader.DownloadListener,
        HttpManager.RequestListener {
    /**
     * These what-codes are the only way the listener callbacks reach UiHandler.
     */
    public static final int MSG_LOAD_LIST = 1000;
    public static final int MSG_DOWNLOAD_SUCCESS = 102;        // 下载成功
    public static final int MSG_DOWNLOAD_FAILED = 103;        // 下载失败
    public static final int MSG_DOWNLOAD_START = 104;

    protected LoadingDialog loadingDialog;

    /**
     * Stays null when group_id is missing; getItemCount returns 0 in that case.
     */
    private TextureGroup groupInfo;
    private RecyclerView recyclerView;
    private TextureAdapter adapter;
    private Handler handler;
    FileDownloader downloader;
    /**
     * Set in initItemSize and read by every ThumbViewHolder, so it must be computed before the
     * first holder is created.
     */
    private int itemWidth;
    private int itemHeight;

    private HttpManager loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_activity_background_texture_download);

        loadingDialog = new LoadingDialog(this);

        // initItemSize runs first because it creates the handler that loadGroupInfo posts to.
        initItemSize();
        initViews();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_res);
        // The span count of 4 must match the divisor in initItemSize, or the squares will not fit
        // one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TextureAdapter();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_left).setOnClickListener(new BackClickListener(this));
    }

    private void initItemSize() {
        // A Handler created here binds to the main thread's looper, so handleMessage runs on the
        // UI thread even when the downloader calls back from elsewhere.
        handler = new UiHandler();
        // Example: a 1080 px wide screen at density 3 gives padding 48, so (1080 - 5 * 48) / 4 =
        // 210 px per square item.
        int padding = DisplayUtils.dpToPx(context, 16.0F);
        // 每行 4 个，共 5 个间隔
        itemWidth = (getResources().getDisplayMetrics().widthPixels - padding * 5) / 4;
        itemHeight = itemWidth;
        loadGroupInfo();
    }

    private void loadGroupInfo() {
        // Without a group id the activity finishes and sends no message, leaving groupInfo null.
        if (TextUtils.isEmpty(getIntent().getStringExtra("group_id"))) {
            finish();
            return;
        }
        groupInfo = new TextureGroup();
        groupInfo.id = getIntent().getStringExtra("group_id");
        groupInfo.name = getIntent().getStringExtra("group_name");

        // The cached list is shared rather than copied, so state changes made here also show up in
        // the cached group.
        if (TextureGroupCache.currentGroup != null) {
            groupInfo.textures = TextureGroupCache.currentGroup.textures;
        }
        // The message is handled after onCreate returns, so the adapter created in initViews
        // already exists by then.
        handler.sendEmptyMessage(MSG_LOAD_LIST);
    }

    @Override
    public void onRequestError(int id) {

    }

    @Override
    public void onRequestSuccess(int id, HttpResponse response) {
        // The response is assumed to be a BackgroundTextureResponse; any other type throws
        // ClassCastException.
        applyGroupResponse((BackgroundTextureResponse) response);

    }

    private void applyGroupResponse(BackgroundTextureResponse response) {
        // Rebuilds the group from scratch and replaces any list taken from the cache.
        groupInfo = new TextureGroup();
        groupInfo.id = getIntent().getStringExtra("group_id");
        groupInfo.name = getIntent().getStringExtra("group_name");

        groupInfo.textures = new ArrayList<TextureItem>();
        List<TextureItem> list = new ArrayList<TextureItem>();
        for (BackgroundTexture texture : response.getTextures()) {
            TextureItem texture1 = new TextureItem();
            texture1.thumbUrl = texture.getThumbUrl();
            texture1.downloadUrl = texture.getDownloadUrl();
            texture1.id = texture.getId();
            list.add(texture1);
        }
        groupInfo.textures = list;
        handler.sendEmptyMessage(MSG_LOAD_LIST);
    }

    @Override
    public void onDownloadComplete(int id, String path) {
        // A download counts as successful only if its archive unpacks to a non-empty root folder.
        if (isTextureCached(path, id)) {
            for(TextureItem texture : groupInfo.textures) {
                // Compares against the decimal form of the numeric id, stopping at the first
                // matching item.
                if (texture.id.equals(String.valueOf(id))) {
                    // 3: 已下载
                    texture.state = 3;
                    break;
                }
            }
            Message message = new Message();
            message.what = MSG_DOWNLOAD_SUCCESS;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onDownloadProgress(int id, long totalSize, long downloadSize) {
    }

    @Override
    public void onDownloadError(int id, FileDownloader.DownloadError error) {
        // Every download error is shown as the same failure toast.
        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
    }

    /**
     * Each handled message closes the loading dialog; MSG_LOAD_LIST and MSG_DOWNLOAD_SUCCESS both
     * just redraw the grid from groupInfo.
     */
    class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_FAILED:
                    loadingDialog.dismissLoading();
                    Toast.makeText(BackgroundTextureMoreActivity.this, R.string.decorate_network_frame_download_failed, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_LOAD_LIST:
                    loadingDialog.dismissLoading();
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    loadingDialog.dismissLoading();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }


    class TextureAdapter extends RecyclerView.Adapter {
        private final int padding = DisplayUtils.dpToPx(BackgroundTextureMoreActivity.this, 16.0F);
        private final int itemSize = (getResources().getDisplayMetrics().widthPixels - padding * 5) / 4;
        private final int itemHeight = itemSize;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindThumb((ThumbViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createThumbHolder(parent, viewType);
        }

        public ThumbViewHolder createThumbHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.decorate_photo_frame_item_layout, parent, false);
            return new ThumbViewHolder(view);
        }

        public void bindThumb(final ThumbViewHolder holder, int position) {
            final TextureItem texture = groupInfo.textures.get(position);
            // The thumbnail URL is stored in the view tag, so a recycled holder that already shows
            // this URL skips reloading the image.
            Object tag = holder.thumbView.getTag();
            if (tag == null || !tag.toString().equals(texture.thumbUrl)) {
                holder.thumbView.setTag(texture.thumbUrl);
                ThumbLoader.load(holder.thumbView, texture.thumbUrl, android.R.color.darker_gray);
            }
            // 3: 已下载，2: 下载中
            if (texture.state == 3) {
                holder.thumbView.showDownloaded();
            } else if (texture.state == 2) {
                holder.thumbView.setProgress(texture.progress);
            } else {
                holder.thumbView.showNotDownloaded();
            }

            // The listener is attached again on every bind, so a recycled view always refers to
            // its current texture.
            holder.thumbView.setOnClickListener(new ThumbClickListener(this, texture));
        }

        @Override
        public int getItemCount() {
            return groupInfo != null && groupInfo.textures != null ? groupInfo.textures.size() : 0;
        }
    }


    class ThumbViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView thumbView;
        public View downloadView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = (CircleImageView) itemView.findViewById(R.id.photo_frame_thumb_iv);
            downloadView = itemView.findViewById(R.id.download_frame_tv);
            // The cast requires the thumbnail's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            thumbView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns silently for a null item, an item already in state 3, no network, or an empty
     * download URL; otherwise it shows the loading dialog and starts the download.
     */
    protected void downloadTexture(TextureItem texture) {
        if (null == texture) {
            return;
        }

        if (texture.state == 3) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        if (TextUtils.isEmpty(texture.downloadUrl)) {
            return;
        }
        // Created lazily, only once, with this activity as listener.
        if (null == downloader) {
            downloader = new FileDownloader();
            downloader.setListener(this);
        }

        loadingDialog.showLoading("");

        // The texture id must be a decimal integer, or parseInt throws NumberFormatException; the
        // same int is used as the download id in the callbacks.
        int id = Integer.parseInt(texture.id);
        String fileName = FileUtil.getDownloadPath(context, id);
        downloader.download(id, texture.downloadUrl, fileName);
    }

    /**
     * Any exception during unpacking is caught and reported as false, which becomes
     * MSG_DOWNLOAD_FAILED.
     */
    boolean isTextureCached(String path, int id) {
        boolean bRet = false;
        File file = new File(path);
        try {
            // Example: for id 42 the archive unpacks into a folder named backgroundTexture42
            // beside the downloaded file, and the archive is kept.
            String folder = BackgroundTextureMoreActivity.unzipFile(path, file.getParent(), false,
                    "backgroundTexture" + id);
            if (!TextUtils.isEmpty(folder)) {
                // 如果文件解包成功，则代表资源已经下载并成功安装。
                bRet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * @param fullFileName   全路径文件名
     * @param tempPath       解压到的目录
     * @param deleteSrc      是否删除源文件
     * @param destFolderName 目标文件夹的名字
     * @return 解压后的主目录名.
     * @throws Exception
     */
    public static String unzipFile(String fullFileName, String tempPath, boolean deleteSrc, String destFolderName) throws Exception {

        // Entries under the archive's first directory are placed under destFolderName instead of
        // that directory's own name.
        final ZipInputStream zis = new ZipInputStream(new FileInputStream(fullFileName));
        ZipEntry entry;
        String pathRoot = "";
        try {
        // Example: the entries "wood/", "wood/a.png" and "wood/sub/" become
        // tempPath/backgroundTexture42, tempPath/backgroundTexture42/a.png and
        // tempPath/backgroundTexture42/sub.
        while ((entry = zis.getNextEntry()) != null) {
            final String fileName = entry.getName();
            if (entry.isDirectory() && pathRoot.length() > 0 && fileName.startsWith(pathRoot + "/")) {
                // Nested folders keep the root already chosen and are only created.
                final File subDir = new File(tempPath + File.separator + destFolderName + fileName.substring(pathRoot.length()));
                // A directory whose resolved path leaves tempPath aborts the whole unpack with "".
                if (!isInsideFolder(subDir, tempPath)) {
                    zis.close();
                    return "";
                }
                subDir.mkdirs();
            } else if (entry.isDirectory()) {
                // Any directory entry that is not under the current root becomes the new root and
                // wipes destFolderName again.
                pathRoot = fileName.substring(0, fileName.length() - 1);

                // create directory
                final File dir = new File(tempPath + File.separator + destFolderName);
                // The first directory entry wipes and recreates destFolderName; any failure returns "".
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        if (!FileUtil.deleteDir(dir)) {
                            zis.close();
                            return "";
                        }
                    } else {
                        if (!dir.delete()) {
                            zis.close();
                            return "";
                        }
                    }
                }
                if (!dir.mkdirs()) {
                    zis.close();
                    return "";
                }
            } else {
                // 替换掉根目录。
                String newFileName = fileName.startsWith(pathRoot + "/")
                        ? destFolderName + fileName.substring(pathRoot.length()) : fileName;
                // 创建文件 此处的newFileName 可能需要替换下目录
                final File file = new File(tempPath + File.separator + newFileName);
                // File entries are checked the same way; an entry such as "../x" that resolves
                // outside tempPath aborts with "".
                if (!isInsideFolder(file, tempPath)) {
                    zis.close();
                    return "";
                }
                // An existing file or folder at the target path is removed first, so createNewFile
                // below can succeed.
                if (file.exists()) {
                    if (file.isDirectory()) {
                        if (!FileUtil.deleteDir(file)) {
                            zis.close();
                            return "";
                        }
                    } else {
                        if (!file.delete()) {
                            zis.close();
                            return "";
                        }
                    }
                }
                if (!file.createNewFile()) {
                    zis.close();
                    return "";
                }
                // Reading from zis returns only the current entry's bytes, so the loop ends at the
                // end of this entry.
                final FileOutputStream outStream = new FileOutputStream(file);
                try {
                    int readLen;
                    final byte[] buf = new byte[1024];
                    while ((readLen = zis.read(buf)) != -1) {
                        outStream.write(buf, 0, readLen);
                        outStream.flush();
                    }
                } finally {
                    outStream.close();
                }
            }
        }
        } finally {
            zis.close();
        }

        // The source archive is deleted only after every entry has been written.
        if (deleteSrc) {
            final File fileDel = new File(fullFileName);
            if (fileDel.exists()) {
                fileDel.delete();
            }
        }
        // Returns "" when the archive has no directory entry, which isTextureCached treats as
        // failure.
        return pathRoot;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     */
    private static boolean isInsideFolder(File file, String folder) throws IOException {
        String base = new File(folder + File.separator).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/tex2 from passing as inside
        // /data/tex.
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
