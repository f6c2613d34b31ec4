package com.torrorex.photo.decorate.util;

import java.util.List;

/**
 * Callback types of the photo-frame screen for store updates: a finished store download
 * (DownloadResult) or a message to show.
 */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    public interface DownloadListener {
        void showMessage(String msg);

        void onStoreUpdated(DownloadResult result);
    }

    /** Ids downloaded in one store visit. */
    public static class DownloadResult {
        public final List<Integer> ids;

        public DownloadResult(List<Integer> ids) {
            this.ids = ids;
        }
    }
}
