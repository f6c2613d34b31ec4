package com.torrorex.photo.activity;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Redraws the feedback thread after a sync: the user's sent messages and new developer replies
 * are then in the conversation the adapter reloads.
 */
class SyncConversationCallback implements Conversation.SyncListener {
    private final FeedbackActivity activity;

    SyncConversationCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        refresh();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        refresh();
    }

    private void refresh() {
        if (!activity.isFinishing() && activity.replyAdapter != null) {
            activity.replyAdapter.notifyDataSetChanged();
        }
    }
}
