package com.torrorex.photo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.ToastUtils;

/**
 * The empty view's "take a photo" button: opens the camera; the main page is marked changed so
 * the new photo is loaded when the user comes back.
 */
class TakePhotoClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    TakePhotoClickListener(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    TakePhotoClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        AppStateUtils.setChanged(PageId.Main, true);
        try {
            fragment.startActivitySafely(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(fragment.getActivity(), R.string.tip_nocamera);
        }
    }
}
