/*
 * Scans device storage for files hidden by the app and registers any that are not already
 * recorded. onCreate binds and styles the views, adds a 48dp spacer header to the grid and calls
 * startScan, which runs ScanTask on a background thread. loadHiddenLists reads the recorded photo,
 * video and other lists, then walks the primary and secondary storage roots with scanDirectory.
 * Each matching file goes to importFile, which builds a MediaItem, skips known paths, saves new
 * items and posts them to handler. Pressing back sets the volatile cancelled flag, which stops the
 * walk from entering further directories.
 */
package com.torrorex.photo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.HideManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.HideGridAdapter;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.data.TimeStore;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetrieveActivity extends BaseActivity {
    @InjectView(R.id.layout_root)
    View layout_root;
    HideGridAdapter adapter;
    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.layout_retrieving)
    LinearLayout layout_retrieving;
    @InjectView(R.id.tv_process)
    TextView tv_process;
    @InjectView(R.id.layout_retrieve_finish)
    LinearLayout layout_retrieve_finish;
    @InjectView(R.id.tv_finish)
    TextView tv_finish;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    LoadingDialog2 dialog;


    List<MediaItem> selectedPhotos = new ArrayList<MediaItem>();
    boolean recentlyHidden;
    Handler handler = new RetrieveHandler(this);
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    /**
     * Snapshots of the recorded hidden items, filled by loadHiddenLists before scanning.
     * importFile compares each found path against all three lists so that already-recorded files
     * are not saved again.
     */
    public List<MediaItem> hiddenPhotos = new ArrayList<MediaItem>();
    public List<MediaItem> hiddenVideos = new ArrayList<MediaItem>();
    public List<MediaItem> hiddenOthers = new ArrayList<MediaItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        ButterKnife.inject(this);

        dialog = new LoadingDialog2(activityContext);

        View header = new View(activityContext);
        // An empty view as wide as the screen and 48dp tall, placed above the grid items as
        // spacing.
        header.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48.0F)));
        gridView.addHeaderView(header);

        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        applyDayNightBackground(layoutHeader);
        setBackgroundColor(layout_root);
        ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        tvTitle.setText(R.string.title_retrieve_photo);
        // Called last, so the views are bound and styled before the scan starts.
        startScan();
    }

    public void isAppInForeground() {
        try {
            // Parses the stored time as milliseconds. A missing or non-numeric value throws, the
            // exception is swallowed, and recentlyHidden stays unchanged.
            long lastTime = Long.valueOf(TimeStore.getLastTime());
            long currentTime = new Date().getTime();
            long timeSpace = currentTime - lastTime;
            // Sets recentlyHidden only if the stored time lies within the last hour, 1000*60*60 =
            // 3,600,000 ms. Example: stored 1,000,000 and now 2,800,000 give a gap of 1,800,000,
            // which sets the flag. A stored time in the future gives a negative gap and does not.
            // The flag is never cleared here.
            if (timeSpace < (1000 * 60 * 60) && timeSpace > 0) {
                recentlyHidden = true;
            }
        } catch (Exception e) {
        }
    }

    public void startScan() {
        new Thread(new ScanTask(this)).start();
    }

    @OnClick({R.id.btn_ok, R.id.iv_left})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Shows a count toast only when something was selected, then leaves through
                // onBackPressed, so the scan is cancelled in both cases.
                if (selectedPhotos.size() > 0) {
                    ToastUtils.show(activityContext, getString(R.string.txt_retrieve_cue, selectedPhotos.size()));
                }
                onBackPressed();
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so a scan still running stops descending into directories. The
        // field is volatile, so this write is seen by any other thread that reads it.
        cancelled = true;
        super.onBackPressed();
    }

    public void loadHiddenLists() {
        //存储空间获取后，查找有没有本地记录的隐藏文件
        hiddenPhotos = HiddenPhotoDao.getPhotos(false);
        hiddenVideos = HiddenPhotoDao.getVideos(false);
        hiddenOthers = HiddenPhotoDao.getOthers(false);
        String primaryPath = FileUtil.getPrimaryStorage();
        // Each root is scanned only if its path is non-null and non-empty, and the primary root is
        // walked fully before the secondary one.
        if (primaryPath != null && !primaryPath.isEmpty()) {
            scanDirectory(primaryPath);
        }
        String secondaryPath = FileUtil.getSecondaryStorage();
        if (secondaryPath != null && !secondaryPath.isEmpty()) {
            scanDirectory(secondaryPath);
        }
    }

    private volatile boolean cancelled;

    public void scanDirectory(String path) {
        // cancelled is checked once per directory, so a cancel takes effect when the next
        // directory is entered. Files already in the current listing keep being processed.
        if (!cancelled) {

            File directory = new File(path);

            if (directory.exists()) {
                File[] files = directory.listFiles();

                if (files != null && files.length > 0) {

                    for (int i = 0; i < files.length; i++) {

                        if (files[i].isDirectory()) { // 如果是目录
                            String folderPath = files[i].getAbsolutePath();
                            scanDirectory(folderPath);
                        } else { // 如果是文件
                            String fileName = files[i].getName();
                            int dot = fileName.lastIndexOf(".");
                            if (dot > -1) {
                                String suffix = fileName.substring(dot, fileName.length());
                                // A file is taken when its name starts with a dot and the text
                                // from its last dot to the end equals AppConfig.HIDDEN_SUFFIX.
                                // That text holds exactly one dot, so it can only match a suffix
                                // with a single leading dot. Names with no dot at all are skipped.
                                if (".".equals(fileName.substring(0, 1)) && AppConfig.HIDDEN_SUFFIX.equals(suffix)) {
                                    importFile(files[i]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void importFile(File file) {
        if (!file.exists()) {
            return;
        }
        String path = file.getAbsolutePath();
        try {
            long size = file.length();
            long date = file.lastModified();
            // The hidden name is the last path segment with its leading dot and the trailing
            // HIDDEN_SUFFIX removed, so ".IMG_1.jpg" followed by the suffix becomes "IMG_1.jpg".
            String hidePath = path.substring(path.lastIndexOf('/') + 1);
            hidePath = hidePath.substring(1, hidePath.length() - AppConfig.HIDDEN_SUFFIX.length());
            // 判断类型、MineType
            String mineType = null;
            int type = 1;
            String ext = "";
            // The extension after the last dot is lowercased and looked up in Android's
            // MimeTypeMap; "jpg" maps to image/jpeg and gives type 1.
            int extDot = hidePath.lastIndexOf('.');
            if (extDot != -1) {
                ext = hidePath.substring(extDot + 1).toLowerCase();
            }
            if (extDot != -1) {
                MimeTypeMap mimeType = MimeTypeMap.getSingleton();
                mineType = mimeType.getMimeTypeFromExtension(ext);
            }
            // BMP, GIF, JPEG and PNG give type 1, and any other known MIME type gives 2. An
            // unknown or missing extension leaves mineType null and type 1.
            if (mineType != null) {
                if (mineType.equals("image/bmp") || mineType.equals("image/gif") || mineType.equals("image/jpeg") || mineType.equals("image/png")) {
                    type = 1;
                } else {
                    type = 2;
                }
            }
            String showPath = file.getParent() + File.separator + hidePath;
            MediaItem photo = new MediaItem(0, mineType, hidePath, showPath, path, size, date, type);
            // An id of 0 marks a new item, and -1 marks one to skip. The id becomes -1 when the
            // path matches an item in the photo, video or other list, checked in that order and
            // stopping at the first match. It also becomes -1 when the path contains the fixed
            // sub-path tested below.
            boolean exited = false;
            if (hiddenPhotos != null && !hiddenPhotos.isEmpty()) {
                for (int i = 0; i < hiddenPhotos.size(); i++) {
                    if (hiddenPhotos.get(i).path != null && hiddenPhotos.get(i).path.equals(photo.path)) {
                        exited = true;
                        photo.id = -1;
                        break;
                    }
                }
            }
            if (!exited) {
                if (hiddenVideos != null && !hiddenVideos.isEmpty()) {
                    for (int i = 0; i < hiddenVideos.size(); i++) {
                        if (hiddenVideos.get(i).path != null && hiddenVideos.get(i).path.equals(photo.path)) {
                            exited = true;
                            photo.id = -1;
                            break;
                        }
                    }
                }
            }
            if (!exited) {
                if (hiddenOthers != null && !hiddenOthers.isEmpty()) {
                    for (int i = 0; i < hiddenOthers.size(); i++) {
                        if (hiddenOthers.get(i).path != null && hiddenOthers.get(i).path.equals(photo.path)) {
                            exited = true;
                            photo.id = -1;
                            break;
                        }
                    }
                }
            }
            if (!exited) {
                if (photo.path != null && photo.path.contains(".photocat/invade")) {
                    photo.id = -1;
                }
            }
            if (photo.id != -1) {
                LogUtils.debug("123", "hidePath" + photo.path);
                //不重复的文件
                MediaItem liteHiddenPhoto = HiddenPhotoDao.save(photo);
                if (liteHiddenPhoto != null) {
                    HideManager.getInstance().add(photo, false);
                    Message msg = new Message();
                    msg.what = 12;
                    msg.obj = photo;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
