package com.torrorex.photo.activity;

import com.torrorex.photo.util.FileUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The main screen's standing feedback listener: counts new developer replies as unread, so the
 * settings screen and the menu badge show them. It touches no view.
 */
class ReplySyncListener implements Conversation.SyncListener {
    private final WeakReference<MainActivity> activityRef;

    ReplySyncListener(MainActivity activity) {
        this.activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        if (activityRef.get() != null) {
            FileUtil.setFeedbackReplyCount(FileUtil.getFeedbackReplyCount() + replies.size());
        }
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
    }
}
