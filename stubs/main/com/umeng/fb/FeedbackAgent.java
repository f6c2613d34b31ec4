// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served): entry point of the feedback
// module. The conversation lives in com.umeng.fb.model.Conversation.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    /** The action the SDK's own conversation screen answers to. */
    public static final String ACTION_CONVERSATION = "com.umeng.fb.ConversationActivity";

    private final Context context;
    private Conversation defaultConversation;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public synchronized Conversation getDefaultConversation() {
        if (defaultConversation == null) {
            defaultConversation = new Conversation(context);
        }
        return defaultConversation;
    }

    /** Opens the SDK's conversation screen; apps override it to open their own. */
    public void startFeedbackActivity() {
        try {
            Intent intent = new Intent(ACTION_CONVERSATION);
            intent.setPackage(context.getPackageName());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("UmengFeedback", "no feedback screen: " + e);
        }
    }
}
