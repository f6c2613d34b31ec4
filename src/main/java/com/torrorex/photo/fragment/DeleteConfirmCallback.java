package com.torrorex.photo.fragment;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.task.DeleteMediaTask;

/**
 * Delete confirmed: the selected items (every item when all) are deleted (task "del_medias",
 * reported to the fragment).
 */
class DeleteConfirmCallback implements LoadingDialog2.ConfirmCallback {
    private final AlbumBaseFragment fragment;
    private final boolean all;

    DeleteConfirmCallback(AlbumBaseFragment fragment, boolean all) {
        this.fragment = fragment;
        this.all = all;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (fragment.selectedItems == null) {
            return;
        }
        fragment.cancelCurrentTask();
        fragment.currentTask = new DeleteMediaTask("del_medias", all, fragment.selectedItems, fragment.selectedCount);
        fragment.currentTask.setListener(fragment);
        fragment.currentTask.start();
    }
}
