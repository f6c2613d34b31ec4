package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Puts what LoadMediaThread found on the third-party photo screen: the folder list and the
 * first folder's photos.
 */
class OtherSoftHandler extends Handler {
    static final int MSG_FOLDERS_LOADED = 1;

    private final OtherSoftActivity activity;

    OtherSoftHandler(OtherSoftActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != MSG_FOLDERS_LOADED || activity.isFinishing()) {
            return;
        }
        Object[] result = (Object[]) msg.obj;
        activity.folderList.clear();
        activity.folderList.addAll((List<Album>) result[0]);
        activity.folderAdapter = new FolderListAdapter(activity, activity.folderList, false);
        activity.lv_fold.setAdapter(activity.folderAdapter);
        activity.folderAdapter.setSelectedPosition(0);
        showFolder(activity, 0, (List<MediaItem>) result[1]);
    }

    /** Shows a folder's photos in the grid, names it in the title and closes the folder list. */
    static void showFolder(OtherSoftActivity activity, int position, List<MediaItem> items) {
        activity.mediaList.clear();
        if (items != null) {
            activity.mediaList.addAll(items);
        }
        activity.gridAdapter.notifyDataSetChanged();
        if (position == 0) {
            activity.tvTitle.setText(R.string.txt_All_pictures);
        } else if (position > 0 && position <= activity.folderList.size()) {
            activity.tvTitle.setText(activity.folderList.get(position - 1).getTitle());
        }
        if (activity.catalogOpen) {
            activity.catalogOpen = false;
            activity.layout_catalog.setVisibility(View.GONE);
        }
        activity.loadingDialog.dismiss();
    }
}
