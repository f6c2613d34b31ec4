package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.FileUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Feedback sync started when the main screen is created: new developer replies are added to the
 * unread count and light the badge on the menu's settings entry.
 */
class FeedbackSyncListener implements Conversation.SyncListener {
    private final WeakReference<MainActivity> activityRef;

    FeedbackSyncListener(MainActivity activity) {
        this.activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        FileUtil.setFeedbackReplyCount(FileUtil.getFeedbackReplyCount() + replies.size());
        MainActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && activity.iv_click != null) {
            activity.iv_click.setVisibility(FileUtil.getFeedbackReplyCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
    }
}
