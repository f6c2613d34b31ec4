/*
 * Shows the Umeng feedback conversation and lets the user send new messages to it. onCreate gets
 * the agent's default conversation and shows its replies through ReplyAdapter, which puts a
 * locally built welcome reply first and starts a sync. Sending trims the input, adds it as a user
 * reply, syncs again and hides the keyboard. Night mode is read once and sets the title, back
 * icon, date text and background colors. The adapter reads the enclosing activity's conversation
 * and nightMode, so both must be set before the list is first drawn.
 */
package com.torrorex.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.WelcomeReply;
import com.torrorex.photo.util.FileUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private static final long    TIMESTAMP_GAP_MS = 36000000L;
    private              ListView replyList;
    private              FeedbackAgent feedbackAgent;
    private              Conversation conversation;
    ReplyAdapter replyAdapter;
    RelativeLayout replyLayout;
    int replyLayoutField;
    int replyLayoutOffset;
    EditText replyInput;
    View rootLayout;
    View conversationHeader;
    View conversationListWrapper;
    /**
     * Read once in onCreate. The adapter also reads it when it inflates rows, which happens only
     * after onCreate has set it.
     */
    boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_fb_activity_conversation);
        this.feedbackAgent = new FeedbackAgent(this);
        // The conversation must be set before ReplyAdapter is created, because the adapter's
        // constructor reads its reply list right away.
        this.conversation = this.feedbackAgent.getDefaultConversation();
        this.replyList = ((ListView)findViewById(R.id.umeng_fb_reply_list));
        this.replyAdapter = new ReplyAdapter(this);
        this.replyList.setAdapter(this.replyAdapter);
        // The sync starts before the rest of the views are looked up. Its callback is built with
        // this activity.
        syncConversation();
        ImageView ivBack = (ImageView)findViewById(R.id.umeng_fb_back);
        ivBack.setOnClickListener(this);
        rootLayout = findViewById(R.id.layout_root);
        this.replyInput = ((EditText)findViewById(R.id.umeng_fb_reply_content));
        this.conversationHeader = findViewById(R.id.umeng_fb_conversation_header);
        this.conversationListWrapper = findViewById(R.id.umeng_fb_conversation_list_wrapper);
        findViewById(R.id.umeng_fb_send).setOnClickListener(this);
        nightMode = FileUtil.isNightMode();
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
        ivBack.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        applyBackground(new View[] { this.conversationHeader });
        if (nightMode) {
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
        } else {
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
        }
    }

    /**
     * Gives each view passed in the background resource from AppContext; a null array is ignored.
     */
    public void applyBackground(View... paramArrayOfView) {
        if (paramArrayOfView != null) {
            int i = 0;
            while (i < paramArrayOfView.length)
            {
                View localView = paramArrayOfView[i];
                localView.setBackgroundResource(AppContext.getInstance().getBackgroundResource());
                i += 1;
            }
        }
    }

    /**
     * Sets a background resource id taken from AppContext, not a color value.
     */
    public void setBackgroundColor(View paramView) {
        paramView.setBackgroundResource(AppContext.getInstance().getBackgroundColorRes());
    }


    /**
     * Each call starts a new sync of the conversation with a fresh callback; onCreate and every
     * successful send call it.
     */
    void syncConversation() {
        this.conversation.sync(new SyncConversationCallback(this));
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.umeng_fb_send:
                // The text is trimmed first, so an input of only spaces sends nothing and leaves
                // the field as it is.
                String str1 = this.replyInput.getEditableText().toString().trim();
                if (!str1.isEmpty()) {
                    // The field is cleared before the reply is added and synced, so it empties
                    // right after the send is accepted.
                    this.replyInput.getEditableText().clear();
                    this.conversation.addUserReply(str1);
                    syncConversation();
                    // "input_method" is the Context service name for the InputMethodManager. The
                    // keyboard is hidden only after a real send, and only when the service exists.
                    InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
                    if (localInputMethodManager != null) {
                        localInputMethodManager.hideSoftInputFromWindow(this.replyInput.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.umeng_fb_back:
                finish();
                break;
        }
    }

    /**
     * Lists the conversation's replies, each as one row with an optional timestamp. It reads the
     * enclosing activity's conversation and nightMode.
     */
    class ReplyAdapter extends BaseAdapter {
        DateFormat dateFormat;
        Context context;
        LayoutInflater inflater;
        List<Reply> replies;

        public ReplyAdapter(Context paramContext) {
            this.context = paramContext;
            this.inflater = LayoutInflater.from(this.context);
            // The pattern gives month and day without padding zeros and the time on a 24-hour
            // clock.
            this.dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            reloadReplies();
        }

        /**
         * Takes the conversation's current reply list and puts the welcome reply at position 0. If
         * building it throws JSONException, the trace is printed and the list is shown without it.
         */
        private void reloadReplies()
        {
            this.replies = FeedbackActivity.this.conversation.getReplyList();
            try
            {
                WelcomeReply localWelcomeReply = WelcomeReply.createWelcomeReply(FeedbackActivity.this);
                this.replies.add(0, localWelcomeReply);
                return;
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        }

        /**
         * Reloads before notifying, so the row count and rows match the conversation's latest
         * replies, with the welcome reply first again.
         */
        public void notifyDataSetChanged() {
            reloadReplies();
            super.notifyDataSetChanged();
        }

        public int getCount() {
            return this.replies.size();
        }

        public Object getItem(int paramInt) {
            return this.replies.get(paramInt);
        }

        /**
         * The row id is just the position, so ids do not stay with a reply if the list changes.
         */
        public long getItemId(int paramInt) {
            return paramInt;
        }

        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
        {
            ReplyViewHolder localReplyViewHolder;
            // New rows are inflated and their child views cached in a holder kept in the tag.
            // Recycled rows reuse the holder. The date color is set only when a row is inflated,
            // which works because nightMode does not change while the screen is open.
            if (paramView == null)
            {
                paramView = this.inflater.inflate(R.layout.umeng_fb_list_item, null);
                localReplyViewHolder = new ReplyViewHolder();
                localReplyViewHolder.dateView = ((TextView)paramView.findViewById(R.id.umeng_fb_reply_date));
                localReplyViewHolder.userContentView = ((TextView)paramView.findViewById(R.id.umeng_fb_reply_content_user));
                localReplyViewHolder.devContentView = ((TextView)paramView.findViewById(R.id.umeng_fb_reply_content_dev));
                localReplyViewHolder.dateView.setTextColor(nightMode ? 0xffffffff : getResources().getColor(R.color.color_title));
                paramView.setTag(localReplyViewHolder);
            }
            else
            {
                localReplyViewHolder = (ReplyViewHolder)paramView.getTag();
            }
            Reply localReply = (Reply)this.replies.get(paramInt);
            // Developer replies use the dev text view and all others the user view. Both views'
            // visibility is set every time, because a recycled row may still show the other side.
            if ((localReply instanceof DevReply))
            {
                localReplyViewHolder.userContentView.setVisibility(View.GONE);
                localReplyViewHolder.devContentView.setVisibility(View.VISIBLE);
                localReplyViewHolder.devContentView.setText(localReply.getContent());
            }
            else
            {
                localReplyViewHolder.devContentView.setVisibility(View.GONE);
                localReplyViewHolder.userContentView.setVisibility(View.VISIBLE);
                localReplyViewHolder.userContentView.setText(localReply.getContent());
            }
            // The date row is shown or hidden on every call, so a recycled row never keeps a
            // timestamp it should not have.
            if (needsTimestamp(paramInt))
            {
                localReplyViewHolder.dateView.setText(this.dateFormat.format(localReply.getDatetime()));
                localReplyViewHolder.dateView.setVisibility(View.VISIBLE);
            }
            else
            {
                localReplyViewHolder.dateView.setVisibility(View.GONE);
            }
            return paramView;
        }

        /**
         * The first row always gets a timestamp. A later row gets one only when it is more than
         * 36000000 ms (10 hours) after the row before it: an 11-hour gap shows the date, while a
         * 9-hour or exactly 10-hour gap hides it.
         */
        private boolean needsTimestamp(int paramInt) {
            if (paramInt == 0) {
                return true;
            }
            return this.replies.get(paramInt).getDatetime().getTime() - ((Reply)this.replies.get(paramInt - 1)).getDatetime().getTime() > 36000000L;
        }

        /**
         * Caches the three text views of one row so getView does not look them up again when a row
         * is reused.
         */
        class ReplyViewHolder {
            TextView dateView;
            TextView devContentView;
            TextView userContentView;
        }
    }
}
