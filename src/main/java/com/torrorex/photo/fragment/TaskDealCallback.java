package com.torrorex.photo.fragment;

import com.torrorex.photo.dialog.LoadingDialog2;

/** The task progress dialog was cancelled: the running task stops. */
class TaskDealCallback implements LoadingDialog2.ConfirmCallback {
    private final AlbumBaseFragment fragment;

    TaskDealCallback(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        fragment.cancelCurrentTask();
    }
}
