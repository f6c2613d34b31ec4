package com.torrorex.photo;

import com.torrorex.photo.media.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * In-memory list of the hidden items (normal vault) and of the decoy-vault items, kept beside the
 * HiddenPhotoDao rows. Observers (the vault grid, the pager on hidden items) are told of every
 * change so they reload.
 */
public class HideManager extends Observable {
	private static HideManager instance;

	private List<MediaItem> hiddenList;
	private final List<MediaItem> fakeList = new ArrayList<MediaItem>();

	public static synchronized HideManager getInstance() {
		if (instance == null) {
			instance = new HideManager();
		}
		return instance;
	}

	/** The normal vault's items, or null before anything was loaded or hidden in this run. */
	public synchronized List<MediaItem> getHiddenList() {
		return hiddenList;
	}

	public synchronized void setHiddenList(List<MediaItem> list) {
		hiddenList = list;
	}

	public synchronized List<MediaItem> getFakeList() {
		return fakeList;
	}

	/** Records a newly hidden item (in the decoy list when fake) and tells the observers. */
	public void add(MediaItem item, boolean fake) {
		synchronized (this) {
			if (fake) {
				fakeList.remove(item);
				fakeList.add(0, item);
			} else {
				if (hiddenList == null) {
					hiddenList = new ArrayList<MediaItem>();
				}
				hiddenList.remove(item);
				hiddenList.add(0, item);
			}
		}
		changed();
	}

	public void removeHidden(MediaItem item) {
		synchronized (this) {
			if (hiddenList != null) {
				hiddenList.remove(item);
			}
		}
		changed();
	}

	public void removeFake(MediaItem item) {
		synchronized (this) {
			fakeList.remove(item);
		}
		changed();
	}

	/** Tells the observers that the vault contents changed (after a batch of hide/restore/delete). */
	public void changed() {
		setChanged();
		notifyObservers();
	}
}
