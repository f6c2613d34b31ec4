package com.torrorex.photo;

import android.os.Handler;
import android.os.Looper;

import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.Catalog;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * The media library in memory: the full list read from the media store (newest first), its
 * folders and type lists, and the lists the screens hand to each other (the pager's list, the
 * pic-show pictures, the cleaner's results...). Observers are told when the full list changes.
 */
public class MediaDataManager extends Observable {

    private static MediaDataManager instance;

    private List<MediaItem> allMedia = new ArrayList<MediaItem>();
    private List<Catalog> catalogs = new ArrayList<Catalog>();
    private List<MediaItem> extPhotos = new ArrayList<MediaItem>();
    private List<MediaItem> extVideos = new ArrayList<MediaItem>();
    private List<MediaItem> extGifs = new ArrayList<MediaItem>();

    private List<MediaItem> pagerMedias;
    private List<MediaItem> freqList;
    private List<MediaItem> lookItems;
    private List<PicShowItem> picShowItems;
    private List<MediaItem> previewPhotos;

    private List<MediaItem> screenshotMedias;
    private List<MediaItem> smallPhotos;

    private final GroupHelper groupHelper = new GroupHelper();
    private boolean dataChanged;

    /** the date group a "more" tile opened; its items are what the pager shows for it */
    public static class GroupHelper {
        private DateGroup group;

        public List<MediaItem> getGroupMedias() {
            return group == null ? null : group.getItems();
        }
    }

    private MediaDataManager() {
    }

    public static synchronized MediaDataManager getInstance() {
        if (instance == null) {
            instance = new MediaDataManager();
        }
        return instance;
    }

    // ---- the library ----

    public synchronized List<MediaItem> getAllMedia() {
        return allMedia;
    }

    /** takes a new full list, rebuilds folders and type lists and tells the observers */
    public void setAllMedia(List<MediaItem> items) {
        synchronized (this) {
            allMedia = items == null ? new ArrayList<MediaItem>() : items;
            rebuild();
            dataChanged = true;
        }
        setChanged();
        notifyObservers();
    }

    private void rebuild() {
        Map<String, Catalog> folders = new LinkedHashMap<String, Catalog>();
        List<MediaItem> photos = new ArrayList<MediaItem>();
        List<MediaItem> videos = new ArrayList<MediaItem>();
        List<MediaItem> gifs = new ArrayList<MediaItem>();
        for (MediaItem item : allMedia) {
            if (item.isVideo()) {
                videos.add(item);
            } else if (item.isGif()) {
                gifs.add(item);
            } else {
                photos.add(item);
            }
            String dir = item.path == null ? "" : new File(item.path).getParent();
            if (dir == null) {
                dir = "";
            }
            Catalog catalog = folders.get(dir);
            if (catalog == null) {
                catalog = new Catalog(item.bucketName != null ? item.bucketName : new File(dir).getName(), dir);
                folders.put(dir, catalog);
            }
            catalog.items.add(item);
        }
        List<Catalog> list = new ArrayList<Catalog>(folders.values());
        for (Catalog catalog : list) {
            catalog.updateCover();
        }
        catalogs = list;
        extPhotos = photos;
        extVideos = videos;
        extGifs = gifs;
    }

    /** the folders of the library, each with its media, in the order of their newest item */
    public synchronized List<Catalog> getCatalogs() {
        return catalogs;
    }

    /** still pictures (no GIF) */
    public synchronized List<MediaItem> getExtPhotos() {
        return extPhotos;
    }

    public synchronized List<MediaItem> getExtVideos() {
        return extVideos;
    }

    /** the animated pictures (GIF) */
    public synchronized List<MediaItem> getExtGifs() {
        return extGifs;
    }

    /** drops an item from the library lists (deleted, hidden or moved away) */
    public void removeMedia(MediaItem item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            allMedia.remove(item);
            rebuild();
            dataChanged = true;
        }
        setChanged();
        notifyObservers(item);
    }

    /** puts a new item into the library, after anchor when given, else in date order */
    public void addMedia(MediaItem item, MediaItem anchor) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            int index = anchor == null ? -1 : allMedia.indexOf(anchor);
            if (index >= 0) {
                allMedia.add(index + 1, item);
            } else {
                int at = 0;
                while (at < allMedia.size() && allMedia.get(at).compareTo(item) < 0) {
                    at++;
                }
                allMedia.add(at, item);
            }
            rebuild();
            dataChanged = true;
        }
        setChanged();
        notifyObservers(item);
    }

    /** items of the library changed in place (moved, renamed): folders and type lists are rebuilt */
    public void notifyMediaChanged() {
        synchronized (this) {
            rebuild();
            dataChanged = true;
        }
        setChanged();
        notifyObservers();
    }

    /** reads the library again from the media store and tells the screens to reload (event 7, main thread) */
    public void reloadPhotos() {
        MediaUtils.loadMedias(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new MediaEvent(MediaEvent.TYPE_RELOAD).post();
            }
        });
    }

    public synchronized boolean isDataChanged() {
        return dataChanged;
    }

    public synchronized void setDataChanged(boolean changed) {
        dataChanged = changed;
    }

    // ---- lists handed between screens ----

    /** the list the next pager opens on (sources 2, 4, 5, 23, 24) */
    public synchronized List<MediaItem> getPagerMedias() {
        return pagerMedias;
    }

    public synchronized void setPagerMedias(List<MediaItem> items) {
        pagerMedias = items;
    }

    /** the "frequently viewed" list (pager source 14) */
    public synchronized List<MediaItem> getFreqList() {
        return freqList;
    }

    public synchronized void setFreqList(List<MediaItem> items) {
        freqList = items;
    }

    /** the "recently viewed" list (pager source 21) */
    public synchronized List<MediaItem> getLookItems() {
        return lookItems;
    }

    public synchronized void setLookItems(List<MediaItem> items) {
        lookItems = items;
    }

    public synchronized List<PicShowItem> getPicShowItems() {
        return picShowItems;
    }

    public synchronized void setPicShowItems(List<PicShowItem> items) {
        picShowItems = items;
    }

    public synchronized List<MediaItem> getPreviewPhotos() {
        return previewPhotos;
    }

    public synchronized void setPreviewPhotos(List<MediaItem> items) {
        previewPhotos = items;
    }

    public synchronized DateGroup getCurrentGroup() {
        return groupHelper.group;
    }

    public synchronized void setCurrentGroup(DateGroup group) {
        groupHelper.group = group;
    }

    public GroupHelper getGroupHelper() {
        return groupHelper;
    }

    // ---- the cleaner's results ----

    public synchronized List<MediaItem> getScreenshotMedias() {
        return screenshotMedias;
    }

    public synchronized void setScreenshotMedias(List<MediaItem> items) {
        screenshotMedias = items;
    }

    public synchronized List<MediaItem> getSmallPhotos() {
        return smallPhotos;
    }

    public synchronized void setSmallPhotos(List<MediaItem> items) {
        smallPhotos = items;
    }
}
