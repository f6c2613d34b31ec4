/*
 * Lets the user preview a photo under a set of GPU filters, then save the result as a new file
 * that replaces the original media entry. onCreate reads the item and its origin from the intent,
 * adds one thumbnail per icon, and shows the image in a GPUImageView. Tapping a thumbnail swaps
 * the view's filter and moves the selection marker. OK runs saveImage, which records baseName and
 * outputPath and starts SaveImageTask. The task captures the view on the UI thread, writes PNG
 * bytes in the background, and posts the path back to onPictureSaved, which updates the
 * hidden-photo store or media store and finishes.
 */
package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.R;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.dialog.SaveCueDialog;
import com.torrorex.photo.filter.FilterTools;
import com.torrorex.photo.filter.FilterTools.FilterType;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 滤镜功能
 */
public class FilterActivity extends BaseActivity implements GPUImageView.OnPictureSavedListener {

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

    LoadingDialog2 progressDialog;
    /**
     * A value of 1 means the item is hidden, so hidePath is read instead of path. Any other value,
     * including the default 0 when the extra is missing, uses path.
     */
    private int fromType;
    MediaItem mediaInfo;
    /**
     * 滤镜管理
     */
    private GPUImageView gpuImageView;
    private LinearLayout imagesLayout;
    /**
     * Thumbnail order defines filter positions: index i here is position i in
     * FilterItemClickListener and index i in selectIcons.
     */
    private int[] filterIcons = new int[]{
            R.drawable.filter_normal,
            R.drawable.filter_in1977,
            R.drawable.filter_amaro,
            R.drawable.filter_brannan,
            R.drawable.filter_early_bird,
            R.drawable.filter_hefe,
            R.drawable.filter_hudson,
            R.drawable.filter_inkwell,
            R.drawable.filter_lomofi,
            R.drawable.filter_lord_kelvin,
            R.drawable.filter_rise,
            R.drawable.filter_sierra,
            R.drawable.filter_sutro,
            R.drawable.filter_toaster,
            R.drawable.filter_valencia,
            R.drawable.filter_walden,
            R.drawable.filter_xproii
    };
    /**
     * The filter currently set on the view; applyFilter compares against it to avoid re-setting a
     * filter of the same class.
     */
    private GPUImageFilter gpuFilter;
    private FilterTools.FilterList filterLookup = new FilterTools.FilterList();
    /**
     * Set by any thumbnail tap, including the plain filter at position 0; onBackPressed uses it to
     * decide whether to show the save prompt.
     */
    private boolean edited;
    /**
     * One selection marker per inflated thumbnail, added in the same order as filterIcons.
     */
    private List<ImageView> selectIcons = new ArrayList<ImageView>();
    SaveCueDialog saveCueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("from", 0);
        mediaInfo = (MediaItem) getIntent().getSerializableExtra("media_info");
        // If media_info is missing or the source file does not exist, the activity closes before
        // any layout is set.
        if (null != mediaInfo && (new File((1 == fromType ? mediaInfo.hidePath : mediaInfo.path)).exists())) {
            File f = new File((1 == fromType ? mediaInfo.hidePath : mediaInfo.path));
            if (!f.exists()) {
                finish();
                return;
            }
            setContentView(R.layout.activity_filter);
            ButterKnife.inject(this);
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(R.string.txt_sort_filter);
            progressDialog = new LoadingDialog2(activityContext);
            gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
            imagesLayout = (LinearLayout) findViewById(R.id.images_layout);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Cleared first so the row holds exactly one view per filterIcons entry.
            imagesLayout.removeAllViews();
            for (int i = 0; i < filterIcons.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_iv);
                ImageView selectView = (ImageView) view.findViewById(R.id.filter_select);
                selectIcons.add(selectView);
                imageView.setImageDrawable(getResources().getDrawable(filterIcons[i]));
                // Each listener keeps its loop index, which selects both the filter and the marker
                // to show.
                view.setOnClickListener(new FilterItemClickListener(i));
                imagesLayout.addView(view);
            }
            loadPreview(f);
            // Position 0, the plain filter, starts out marked as selected, matching the unfiltered
            // preview.
            selectIcons.get(0).setVisibility(View.VISIBLE);
            initFilterList();

            tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
            setBackgroundColor(layout_root);
            applyDayNightBackground(layoutHeader);
        } else {
            finish();
        }
    }

    /**
     * Decodes the file only to read its aspect ratio, so the view is sized to the photo before the
     * file is handed to GPUImageView; for example, 4000x3000 gives 1.333. Any failure, such as a
     * null bitmap, is caught and printed, and the view is left without an image.
     */
    private void loadPreview(File f) {
        try {
            Bitmap bitmap = ImageUtils.decodeBitmap((1 == fromType ? mediaInfo.hidePath : mediaInfo.path));
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            gpuImageView.setRatio(ratio);
            gpuImageView.setImage(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are added in the same order as filterIcons, so position i reads the entry added
     * i-th. The "default" entry at position 0 is not read, because position 0 uses a plain
     * GPUImageFilter. Thumbnails stop at position 16 (Xproll), so entries from Contrast on are not
     * reached from this screen.
     */
    private void initFilterList() {
        filterLookup.addFilter("default", FilterType.I_1977);
        filterLookup.addFilter("1977", FilterType.I_1977);
        filterLookup.addFilter("Amaro", FilterType.I_AMARO);
        filterLookup.addFilter("Brannan", FilterType.I_BRANNAN);
        filterLookup.addFilter("Earlybird", FilterType.I_EARLYBIRD);
        filterLookup.addFilter("Hefe", FilterType.I_HEFE);
        filterLookup.addFilter("Hudson", FilterType.I_HUDSON);
        filterLookup.addFilter("Inkwell", FilterType.I_INKWELL);
        filterLookup.addFilter("Lomo", FilterType.I_LOMO);
        filterLookup.addFilter("LordKelvin", FilterType.I_LORDKELVIN);
        filterLookup.addFilter("Rise", FilterType.I_RISE);
        filterLookup.addFilter("Sierra", FilterType.I_SIERRA);
        filterLookup.addFilter("sutro", FilterType.I_SUTRO);
        filterLookup.addFilter("Toaster", FilterType.I_TOASTER);
        filterLookup.addFilter("Valencia", FilterType.I_VALENCIA);
        filterLookup.addFilter("Walden", FilterType.I_WALDEN);
        filterLookup.addFilter("Xproll", FilterType.I_XPROII);
        filterLookup.addFilter("Contrast", FilterType.CONTRAST);
        filterLookup.addFilter("Brightness", FilterType.BRIGHTNESS);
        filterLookup.addFilter("Sepia", FilterType.SEPIA);
        filterLookup.addFilter("Vignette", FilterType.VIGNETTE);
        filterLookup.addFilter("ToneCurve", FilterType.TONE_CURVE);
        filterLookup.addFilter("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);
    }

    /**
     * 滤镜点击事件
     */
    public class FilterItemClickListener implements View.OnClickListener {
        int position;

        public FilterItemClickListener(int position) {
            this.position = position;
        }

        /**
         * Position 0 restores the unfiltered look with a base GPUImageFilter; other positions
         * build their filter from the lookup entry at the same position. The loop then shows only
         * the tapped marker, and requestRender redraws the view with the new filter.
         */
        @Override
        public void onClick(View v) {
            edited = true;
            if (position == 0) {
                GPUImageFilter filterOrg = new GPUImageFilter();
                applyFilter(filterOrg);
            } else {
                GPUImageFilter gpuImageFilterNav = FilterTools.createFilter(activityContext, filterLookup.filters.get(position));
                applyFilter(gpuImageFilterNav);
            }
            for (int i = 0; i < selectIcons.size(); i++) {
                if (i == position) {
                    selectIcons.get(i).setVisibility(View.VISIBLE);
                } else {
                    selectIcons.get(i).setVisibility(View.INVISIBLE);
                }
            }
            gpuImageView.requestRender();
        }
    }

    /**
     * OK starts the save. Cancel goes through onBackPressed, so the save prompt still appears
     * after edits.
     */
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                saveImage();
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs on the UI thread through the task's Handler. A null or empty path means the capture or
     * write failed: a source under FileUtils.getStoragePath() triggers a refresh, and any other
     * source shows a failure toast. On success, the new file gets the source's modification date,
     * a MediaItem copy replaces the old entry, and the activity finishes. If the reported file is
     * missing, the activity stays open with the dialog dismissed.
     */
    @Override
    public void onPictureSaved(final String filePath) {
        progressDialog.dismiss();
        if (TextUtils.isEmpty(filePath)) {
            if ((1 == fromType ? mediaInfo.hidePath : mediaInfo.path).contains(FileUtils.getStoragePath())) {
                RefreshUtils.refresh(this, false);
            } else {
                ToastUtils.show(activityContext, getString(R.string.tip_save_fail));
            }
        } else {
            // This branch depends on baseName and outputPath having been set by saveImage for this
            // save.
            if (1 == fromType) {
                File f = new File(filePath);
                if (f.exists()) {
                    Date date = ImageUtils.getModifiedDate(mediaInfo.hidePath);
                    if (date != null)
                        ImageUtils.setModifiedDate(filePath, date);
                    MediaItem mi = mediaInfo.createHiddenCopy(baseName, f, outputPath);
                    if (null != mi) {
                        HiddenPhotoDao.replace(mediaInfo, mi);
                    }
                    finish();
                }
            } else {
                File f = new File(filePath);
                if (f.exists()) {
                    Date date = ImageUtils.getModifiedDate(mediaInfo.path);
                    if (date != null)
                        ImageUtils.setModifiedDate(filePath, date);
                    MediaItem mi = mediaInfo.createCopy(f);
                    if (null != mi) {
                        MediaUtils.replace(mediaInfo, mi);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Shows the progress dialog, which onPictureSaved dismisses, then starts the task. In both
     * branches the target is the source file's folder.
     */
    final void saveImage() {
        progressDialog.show(getString(R.string.txt_saving));
        if (1 == fromType) {
            File file = new File(mediaInfo.hidePath);
            // The new name comes from the shown name (path), not from the hidden file's ".name.suffix" form.
            baseName = FileUtils.generateBaseName(new File(mediaInfo.path).getName());
            // Hidden items are written first to a dot-prefixed temp file in the same folder. The
            // final name is kept in outputPath for onPictureSaved(String).
            String tempPath = file.getParent() + File.separator + "." + baseName + AppConfig.TEMP_FILE_SUFFIX;
            outputPath = file.getParent() + File.separator + baseName;
            new SaveImageTask(baseName, tempPath, FilterActivity.this).execute();
        } else {
            File file = new File(mediaInfo.path);
            baseName = FileUtils.generateBaseName(file.getName());
            // This local shadows the field, so the outputPath field keeps whatever the hidden
            // branch last set; only that branch reads it.
            String outputPath = file.getParent() + File.separator + baseName;
            new SaveImageTask(baseName, outputPath, FilterActivity.this).execute();
        }
    }

    /**
     * Replaces the view's filter only when none is set yet or the new filter is of a different
     * class. For example, tapping the same thumbnail twice keeps the current instance.
     */
    private void applyFilter(GPUImageFilter filter) {
        if (gpuFilter == null
                || (filter != null && !gpuFilter.getClass().equals(filter.getClass()))) {
            gpuFilter = filter;
            gpuImageView.setFilter(gpuFilter);
        }
    }

    /**
     * Set by saveImage and read by onPictureSaved for hidden items, carrying the save target
     * across the asynchronous task.
     */
    String baseName = null;
    String outputPath = null;

    /**
     * Splits the save across threads: onPreExecute captures the view on the UI thread,
     * doInBackground writes the file, and the result is posted back through a Handler.
     */
    class SaveImageTask extends AsyncTask<Void, Integer, Void> {

        private final String fileName;
        private final String filePath;
        final GPUImageView.OnPictureSavedListener callback;
        private final Handler handler;
        Bitmap bitmap;

        public SaveImageTask(final String fileName, final String filePath, final GPUImageView.OnPictureSavedListener saveImageCallback) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.callback = saveImageCallback;
            // Created in the constructor, so it is bound to the constructing thread's looper.
            // saveImage builds the task on the UI thread, so the callback runs there.
            handler = new Handler();
        }

        /**
         * Capture failures, including Errors such as running out of memory, leave bitmap null.
         * saveBitmap then fails inside its try block and reports null to the callback.
         */
        protected void onPreExecute() {
            try {
                bitmap = gpuImageView.capture();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        protected Void runInBackground(Void... params) {
            try {
                saveBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Compresses the bitmap to lossless PNG in memory, then writes the bytes to the file that
         * MediaUtils.getUniqueFile returns for filePath. isSave ends up holding the write result,
         * and the written file's absolute path is reported only when it is true; otherwise the
         * result is null. The callback is posted whenever one is set, so the progress dialog is
         * dismissed on failure too.
         */
        private void saveBitmap(final Bitmap bitmap) {
            String saveFilePath = null;
            boolean isSave = false;
            File file = null;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                isSave = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                ByteArrayInputStream fis = new ByteArrayInputStream(out.toByteArray());
                file = new File(filePath);
                file = MediaUtils.getUniqueFile(file);
                isSave = RefreshUtils.writeStream(fis, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSave) {
                saveFilePath = file.getAbsolutePath();
            }
            if (callback != null) {
                final String result = saveFilePath;
                handler.post(new Runnable() {
                    public void run() {
                        callback.onPictureSaved(result);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Delegates to runInBackground, which never throws because its own try block catches
            // exceptions.
            return runInBackground(params);
        }
    }

    @Override
    public void onBackPressed() {
        // After any filter tap, the save prompt is shown instead of leaving; its dismiss listener
        // decides what follows.
        if (edited) {
            saveCueDialog = new SaveCueDialog(activityContext);
            saveCueDialog.show();
            saveCueDialog.setOnDismissListener(new SaveCueDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
