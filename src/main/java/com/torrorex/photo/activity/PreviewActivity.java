/*
 * Pages through a list of MediaItem handed over by MediaDataManager and lets the user rotate,
 * ignore or delete the current item. The "from" extra picks the mode. With 20, each item's size
 * and slimmedSize are shown along with a rotate button; any other value shows ignore and delete
 * buttons. Deleting or ignoring removes the item from the pager's list. For source 22 it also
 * leaves savedPhotos, which is the small-photo or screenshot list chosen by the
 * "useless_photo_type" extra. onDestroy writes savedPhotos back to MediaDataManager and caches the
 * ignored items.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.PreviewAdapter;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.CacheManager;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.RefreshUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.viewpager)
    HackyViewPager mViewPager;
    @InjectView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @InjectView(R.id.layout_footer)
    LinearLayout layout_footer;
    @InjectView(R.id.layout_header)
    LinearLayout layout_header;
    @InjectView(R.id.iv_left)
    ImageView iv_left;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.tv_before)
    TextView tv_before;
    @InjectView(R.id.tv_after)
    TextView tv_after;
    @InjectView(R.id.tv_media)
    TextView tv_media;
    @InjectView(R.id.tv_lili)
    TextView tv_lili;
    @InjectView(R.id.tv_before_tip)
    TextView tv_before_tip;
    @InjectView(R.id.tv_after_tip)
    TextView tv_after_tip;
    @InjectView(R.id.layout_root)
    View layout_root;

    PreviewAdapter photoAdapter;
    List<MediaItem> photos;

    /**
     * Rotation of the current photo as read from its file; it is reloaded on every page change.
     */
    int rotationDegrees = 0; // 旋转角度

    DisplayImageOptions fullOptions;

    DisplayImageOptions thumbOptions;

    /**
     * Index into photos of the page shown. After a removal it may point past the end, so every use
     * checks the bounds first.
     */
    int currentPosition;// 当前图片的position
    int sourceType; // 来源的类型
    /**
     * 0 selects the small-photo list and 1 the screenshot list. Any other value leaves savedPhotos
     * null, so nothing is written back.
     */
    private int photoType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sourceType = intent.getIntExtra("from", -1);
        photoType = intent.getIntExtra("useless_photo_type", -1);
        currentPosition = intent.getIntExtra("position", 0);
        // Without a source there is no mode to show, so the activity ends before inflating
        // anything.
        if (sourceType == -1) {
            finish();
            return;
        }
        // The list is taken and the manager's reference is cleared, so a later preview cannot pick
        // up this list.
        photos = MediaDataManager.getInstance().getPreviewPhotos();
        MediaDataManager.getInstance().setPreviewPhotos(null);
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        installUiVisibilityListener();
        setContentView(R.layout.activity_preview);
        ButterKnife.inject(this);
        iv_left.setImageResource(R.drawable.btn_back_selector);
        ivClick.setVisibility(View.GONE);
        // Mode 20 shows the size comparison bar and the rotate button. Other modes show the
        // footer, with its two buttons relabelled as ignore and delete.
        if (sourceType == 20) {
            layout_bottom.setVisibility(View.VISIBLE);
            layout_footer.setVisibility(View.GONE);
            setBackgroundColor(layout_bottom);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(nightMode ? R.drawable.btn_rotate_white_selector : R.drawable.btn_rotate_selector);
            applyTextColor(tv_before_tip);
            applyTextColor(tv_after_tip);
        } else {
            layout_bottom.setVisibility(View.GONE);
            layout_footer.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tv_media.setText(R.string.btn_ignore);
            tv_lili.setText(R.string.btn_delete);
        }
        fullOptions = ImageOptions.fileOptions();
        thumbOptions = ImageOptions.thumbnailOptions();
        photoAdapter = new PreviewAdapter(activityContext, photos, 0, null);
        mViewPager.setAdapter(photoAdapter);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
        // onPageSelected does not fire when the start position is 0, the pager's initial item, so
        // the header is filled in directly.
        mViewPager.setCurrentItem(currentPosition);
        updateHeaderInfo();
        iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        applyTextColor(tv_title);
    }

    private void applyTextColor(TextView tv) {
        tv.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // savedPhotos is loaded on every start from the list that matches photoType.
        applyDayNightBackground(layout_header);
        if (photoType == 0) {
            savedPhotos = MediaDataManager.getInstance().getSmallPhotos();
        } else if (photoType == 1) {
            savedPhotos = MediaDataManager.getInstance().getScreenshotMedias();
        }
        setBackgroundColor(layout_root);
    }

    /**
     * Routes the four bound clicks by id, after dropping any click that MediaUtils2.isFastClick()
     * flags. Rotation acts only while currentPosition is inside the list.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.tv_media, R.id.tv_lili})
    public void onClick(View v) {
        if (MediaUtils2.isFastClick()) return;
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_right) {// 旋转按钮
            if (currentPosition >= 0 && currentPosition < photos.size()) {
                String urlString = photos.get(currentPosition).path;
                rotatePhoto(urlString);
            }
        } else if (v.getId() == R.id.tv_media) {
            ignoreCurrent();
        } else if (v.getId() == R.id.tv_lili) {
            deleteCurrent();
        }
    }

    /**
     * Acts only when HiddenPhotoDao.deleteMedia returns non-null. The item's id then goes to
     * ImageFileDeleter, and the item is removed from MediaDataManager and from the pager list. For
     * source 22 it is also removed from savedPhotos and the main page is marked as changed. A null
     * result shows a failure tip and changes nothing.
     */
    private void deleteCurrent() {
        // 删除按钮
        if (currentPosition >= 0 && currentPosition < photos.size()) {
            MediaItem media = photos.get(currentPosition);
            if (HiddenPhotoDao.deleteMedia(media) != null) {
                ImageFileDeleter.delete(media.id);

                MediaDataManager.getInstance().removeMedia(media);

                photos.remove(media);
                if (sourceType == 22) {
                    removeFromSaved(media);
                    AppStateUtils.setChanged(PageId.Main, true);
                }
                photoAdapter.notifyDataSetChanged();
                // Removing the last item ends the activity, but updateHeaderInfo still runs and
                // its bounds check skips the empty list. Deleting the last of 3 items at position
                // 2 leaves position 2 past the new end, so the header is not updated in this step.
                if (photos == null || photos.isEmpty()) {
                    finish();
                }
                updateHeaderInfo();
                SimilarActivity.needRefresh = true;
            } else {
                RefreshUtils.showFailedTip(this, false);
            }
        }
    }

    /**
     * Clears the item's selection, then records it as ignored. Source 22 keeps it in ignoredPhotos
     * for onDestroy to cache; any other source marks its path through FileUtil. The item then
     * leaves the pager list as in deleteCurrent.
     */
    private void ignoreCurrent() {
        if (currentPosition >= 0 && currentPosition < photos.size()) {
            MediaItem item = photos.get(currentPosition);
            item.selected = false; // 取消选中状态
            if (sourceType == 22) {
                ignorePhoto(item);
            } else {
                FileUtil.markIgnored(item.path);
            }
            photos.remove(item);
            photoAdapter.notifyDataSetChanged();
            if (photos == null || photos.isEmpty()) {
                finish();
            }
            updateHeaderInfo();
            SimilarActivity.needRefresh = true;
        }
    }

    /**
     * Tries the current angle plus 90. On success, the angle is read back from the file and both
     * ImageLoader caches are cleared so the image is decoded again. On failure, the angle is
     * restored. Example: starting at 0 it tries 90, and a failure sets it back to 0.
     */
    private void rotatePhoto(String urlString) {
        rotationDegrees += 90;
        if (ImageUtils.rotate(urlString, rotationDegrees)) {
            rotationDegrees = ImageUtils.getRotation(urlString);
            ImageLoader.getInstance().getMemoryCache().clear();
            ImageLoader.getInstance().getDiskCache().clear();
            photoAdapter.notifyDataSetChanged();
        } else {
            rotationDegrees -= 90;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateHeaderInfo();
    }

    /**
     * Shows "position/count", for example "2/5" for index 1 of 5 items, and reloads the photo's
     * rotation. In mode 20 it also shows size and slimmedSize as readable file sizes.
     */
    private void updateHeaderInfo() {
        if (currentPosition >= 0 && currentPosition < photos.size()) {
            MediaItem photo = photos.get(currentPosition);
            rotationDegrees = ImageUtils.getRotation(photo.path);
            tv_title.setText((currentPosition + 1) + "/" + photos.size());
            if (sourceType == 20) {
                tv_before.setText(Formatter.formatFileSize(activityContext, photo.size));
                tv_after.setText(Formatter.formatFileSize(activityContext, photo.slimmedSize));
            }
        }
    }

    ArrayList<MediaItem> ignoredPhotos = null;

    /**
     * The first call starts from the list cached under "save_ignore_useless_photos" when that is a
     * non-empty ArrayList. Earlier ignored items are then saved again along with the new ones;
     * otherwise a new list is used.
     */
    private void ignorePhoto(MediaItem photoItem) {
        if (photoItem != null) {
            if (ignoredPhotos == null) {
                Object obj = CacheManager.get(AppContext.getContext()).getAsObject("save_ignore_useless_photos");
                if (obj != null && obj instanceof ArrayList<?>) {
                    ignoredPhotos = (ArrayList<MediaItem>) obj;
                } else {
                    ignoredPhotos = new ArrayList<>();
                }
            }
            if (ignoredPhotos == null || ignoredPhotos.isEmpty()) {
                ignoredPhotos = new ArrayList<>();
            }
            ignoredPhotos.add(photoItem);
            removeFromSaved(photoItem);
        }
    }

    /**
     * The small-photo or screenshot list picked in onStart; null for other photo types.
     */
    private List<MediaItem> savedPhotos;

    /**
     * contains and remove match items by MediaItem.equals. A null list, a null photo or a photo
     * not in the list leaves everything unchanged.
     */
    private void removeFromSaved(MediaItem photo) {
        if (savedPhotos != null) {
            if (!savedPhotos.isEmpty() && photo != null && savedPhotos.contains(photo)) {
                savedPhotos.remove(photo);
            }
        }
    }

    /**
     * Writes savedPhotos back according to photoType, storing an emptied list as null.
     */
    private void persistChanges() {
        if (savedPhotos == null) return;
        if (photoType == 0) {
            if (savedPhotos != null && !savedPhotos.isEmpty()) {
                MediaDataManager.getInstance().setSmallPhotos(savedPhotos);
            } else {
                MediaDataManager.getInstance().setSmallPhotos(null);
            }
        } else if (photoType == 1) {
            if (savedPhotos != null && !savedPhotos.isEmpty()) {
                MediaDataManager.getInstance().setScreenshotMedias(savedPhotos);
            } else {
                MediaDataManager.getInstance().setScreenshotMedias(null);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ignored items are cached only when there are any, with lifetime value 604800 (3600*24*7).
     * When onCreate ended early, onStart never ran, so ignoredPhotos and savedPhotos are still
     * null and both steps do nothing.
     */
    @Override
    protected void onDestroy() {
        if (ignoredPhotos != null && !ignoredPhotos.isEmpty()) {
            CacheManager.get(AppContext.getContext()).put("save_ignore_useless_photos", ignoredPhotos, 3600 * 24 * 7);
        }
        persistChanges();
        super.onDestroy();
    }
}
