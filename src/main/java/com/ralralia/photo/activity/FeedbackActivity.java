/*
 * Shows a feedback conversation as a list with a send box and pull-to-refresh. initViews inflates
 * the layout, fills the header and gives the send and refresh listeners this activity.
 * loadConversation creates the proxy and feedback agent, takes the default conversation, binds a
 * ReplyAdapter to the list, starts a sync with a callback holding this activity and then sets the
 * proxy's mode to 0. It relies on initViews having already found replyList. The adapter reads the
 * conversation's reply list on every call and puts a fixed default reply in row 0, ahead of the
 * real replies.
 */
package com.ralralia.photo.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.proxy.ActivityProxy;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedbackActivity extends BaseFragmentActivity {

	LinearLayout rootLayout;
	LinearLayout headerLayout;
	ImageView leftIcon;
	TextView titleView;
	TextView rightText;
	ImageView rightIcon;
	private FeedbackAgent agent;
	Conversation conversation;
	ReplyAdapter adapter;
	private List<Reply> replies;
	private ImageView sendButton;
	EditText contentInput;
	ListView replyList;
	SwipeRefreshLayout refreshLayout;
	private ActivityProxy proxy;

	/**
	 * Row 0 is always the default reply, and row n shows reply n-1, so a conversation with 3
	 * replies gives 4 rows; every method needs conversation to be set before the list asks for
	 * rows.
	 */
	class ReplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The extra 1 is the fixed default row; an empty reply list still shows one row.
			return conversation.getReplyList().size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : conversation.getReplyList().get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 covers layouts built from fb_custom_item (row 0 and "dev_reply" replies), and
			// type 1 covers fb_custom_replyitem, so a recycled view always matches the layout it
			// was inflated from.
			if (position == 0) {
				return 0;
			} else {
				final Reply reply = (Reply) conversation.getReplyList().get(
						position - 1);
				if ("dev_reply".equals(reply.type)) {
					return 0;
				} else {
					return 1;
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct values getItemViewType returns (0 and 1), or the
			// list cannot keep separate recycle pools.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				ReplyViewHolder replyViewHolder;
				// The holder is stored as the view's tag so a recycled row skips findViewById.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.fb_custom_item, null);
					replyViewHolder = new ReplyViewHolder();
					replyViewHolder.contentView = (TextView) convertView
							.findViewById(R.id.fb_reply_item);
					convertView.setTag(replyViewHolder);
				} else {
					replyViewHolder = (ReplyViewHolder) convertView.getTag();
				}
				replyViewHolder.contentView.setText(R.string.default_reply);
			} else {
				final Reply reply = (Reply) conversation.getReplyList().get(
						position - 1);
				ReplyViewHolder replyViewHolder;
				if (convertView == null) {
					// The layout is chosen only when inflating; a recycled convertView is reused
					// as is, which works because the list only hands back views of the same type.
					if ("dev_reply".equals(reply.type)) {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.fb_custom_item, null);
					} else {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.fb_custom_replyitem, null);
					}
					replyViewHolder = new ReplyViewHolder();
					// Both layouts expose fb_reply_item, so one holder class serves either kind of
					// row.
					replyViewHolder.contentView = (TextView) convertView
							.findViewById(R.id.fb_reply_item);

					convertView.setTag(replyViewHolder);
				} else {
					replyViewHolder = (ReplyViewHolder) convertView.getTag();
				}
				replyViewHolder.contentView.setText(reply.content);

			}
			return convertView;
		}

		class ReplyViewHolder {
			TextView contentView;
		}
	}

	private void resetProxy() {
		proxy.setMode(0);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.umeng_fb_activity_conversation);
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		headerLayout = (LinearLayout) findViewById(R.id.layout_header);
		leftIcon = (ImageView) findViewById(R.id.iv_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		rightText = (TextView) findViewById(R.id.tv_right);

		titleView.setText(R.string.feedback);
		leftIcon.setImageResource(R.drawable.back_btn_selector);
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setOnClickListener(new BackClickListener(this));
		rootLayout.setBackgroundResource(R.color.bg_bar_night);
		headerLayout.setBackgroundResource(R.drawable.bar);

		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);

		replyList = (ListView) findViewById(R.id.fb_reply_list);
		sendButton = (ImageView) findViewById(R.id.fb_send_btn);
		contentInput = (EditText) findViewById(R.id.fb_send_content);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);
		// The refresh spinner cycles through these three colours.
		refreshLayout.setColorSchemeResources(R.color.bg_red,
				R.color.text_password_wrong, R.color.theme_bg_blue);
		sendButton.setOnClickListener(new SendClickListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	protected void loadConversation() {
		// Must run after initViews, because replyList is set there. conversation is assigned
		// before the adapter is attached since every adapter method reads it.
		proxy = new ActivityProxy(this);
		agent = new FeedbackAgent(this);
		conversation = agent.getDefaultConversation();
		adapter = new ReplyAdapter();
		replyList.setAdapter(adapter);
		syncReplies();
		resetProxy();
	}

	@Override
	protected void handleMessage(Message message) {

	}

	final void syncReplies() {
		conversation.sync(new SyncCallback(this));
	}

	public void onClickEvent(final View view) {

	}

	Handler handler = new FeedbackHandler(this);
}
