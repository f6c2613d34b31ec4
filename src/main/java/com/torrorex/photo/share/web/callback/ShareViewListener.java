package com.torrorex.photo.share.web.callback;

/**
 * The screen that shows a pic-show page (PicShowActivity), as the page's share button and the
 * uploader reach it. ShareUploader calls these on the main thread.
 */
public interface ShareViewListener {

    /** Ask the user before the photos leave the phone; a yes starts the upload. */
    void showUploadConfirm();

    /** Start the upload without asking. */
    void startUpload();

    /** There is no network to upload with. */
    void onUploadNetworkError();

    /** The address of the shared show, null before it was shared. */
    String getShareUrl();

    /** These photos were shared already at shareUrl; show it again. */
    void onRepeatShare(String shareUrl);

    /** The upload finished; the show is at shareUrl. */
    void setShareUrl(String shareUrl);
}
