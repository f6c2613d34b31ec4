package com.torrorex.photo.dialog;

/**
 * The folder made from the folder list's "new folder" row becomes the move/copy target.
 */
class MoveResultCallback implements LoadingDialog2.ConfirmCallback {

    private final MoveDialog dialog;

    MoveResultCallback(MoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param == null) {
            return;
        }
        String folder = (String) param;
        if (dialog.isCopy) {
            dialog.fileOperator.copyTo(folder);
        } else {
            dialog.fileOperator.moveTo(folder);
        }
    }
}
