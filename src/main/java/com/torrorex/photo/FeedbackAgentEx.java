/*
 * Feedback agent that opens the app's own FeedbackActivity in place of the library's default
 * screen and exposes a sync of the default conversation.
 */
package com.torrorex.photo;

import android.content.Context;
import android.content.Intent;

import com.torrorex.photo.activity.FeedbackActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackAgentEx extends FeedbackAgent {

    private Context context;

    public FeedbackAgentEx(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * use custom feedback activity
     */
    @Override
    public void startFeedbackActivity() {
        // Any failure to launch, such as a non-activity context without FLAG_ACTIVITY_NEW_TASK, is
        // printed and swallowed, so the caller gets no signal.
        try {
            Intent intent = new Intent();
            intent.setClass(this.context, FeedbackActivity.class);
            this.context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Syncs the default conversation; the listener hears of developer replies.
     */
    public void sync(Conversation.SyncListener listener) {
        getDefaultConversation().sync(listener);
    }
    
}
