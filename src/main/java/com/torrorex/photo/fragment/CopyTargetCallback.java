package com.torrorex.photo.fragment;

import com.torrorex.photo.dialog.FileManagerDialog;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.task.CopyMediaTask;

/**
 * "Copy to" confirmed: the folder picker opens at the first selected item's folder, and the
 * chosen folder receives copies of the selected items (task "copy_medias", reported to the fragment).
 */
class CopyTargetCallback implements LoadingDialog2.ConfirmCallback {
    private final AlbumBaseFragment fragment;

    CopyTargetCallback(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (fragment.context == null || fragment.selectedItems == null) {
            return;
        }
        FileManagerDialog dialog = new FileManagerDialog(fragment.context);
        dialog.setCurrentBucket(TransferTargets.firstSelected(fragment.selectedItems));
        dialog.setShowHidden(false);
        dialog.setSelectMode(true);
        dialog.setCallback(new FileManagerDialog.OnOperationListener() {
            @Override
            public void onSelected(String folder) {
                fragment.cancelCurrentTask();
                fragment.currentTask = new CopyMediaTask("copy_medias", fragment.selectedItems, folder, fragment.selectedCount);
                fragment.currentTask.setListener(fragment);
                fragment.currentTask.start();
            }
        });
        dialog.show();
    }
}
