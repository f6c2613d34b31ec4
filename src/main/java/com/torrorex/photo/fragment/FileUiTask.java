package com.torrorex.photo.fragment;

/** Run on the UI thread after a media event changed a type page: the grid and the parent's title are redrawn. */
class FileUiTask implements Runnable {
    private final FileExtFragment fragment;

    FileUiTask(FileExtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.parentFragment != null && fragment.parentFragment.selectMode && fragment.parentFragment.getView() != null) {
            fragment.parentFragment.updateSelectionUi();
        }
    }
}
