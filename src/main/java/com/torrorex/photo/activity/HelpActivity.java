/*
 * Shows the help screen, colors it for day or night, and polls a feedback conversation while the
 * screen is started. onCreate injects the views, sets colors and images from the nightMode flag,
 * and creates the feedback agent. onStart sets visible and posts a ReplyPollTask, which syncs
 * through FeedbackAgentEx every 10 s and hands results to FeedbackSyncListener. That listener
 * shows the first developer reply in a Snackbar. onStop clears visible, so the next poll syncs
 * once more and does not post itself again. Both helper classes reach the activity through a
 * WeakReference and stop if it returns null.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.FeedbackAgentEx;
import com.torrorex.photo.R;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.FileUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.lang.ref.WeakReference;
import java.util.List;

public class HelpActivity extends BaseSwipeBackActivity {

	@InjectView(R.id.find_back_lost_photo)
	Button mFindBackLostBTN;
	@InjectView(R.id.root_layout)
	View layout_root;

	@InjectView(R.id.layout_header)
	LinearLayout layoutHeader;
	@InjectView(R.id.iv_left)
	ImageView ivLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.iv_right)
	ImageView ivRight;

	@InjectView(R.id.answer_one_tv)
	TextView mAnswerOneTV;
	@InjectView(R.id.answer_two_tv)
	TextView mAnswerTwoTV;
	@InjectView(R.id.answer_three_tv)
	TextView mAnswerThreeTV;

	/**
	 * Built during field initialization, before onCreate runs, and passed to every sync call that
	 * ReplyPollTask makes.
	 */
	Conversation.SyncListener syncListener = new FeedbackSyncListener(this);
	/**
	 * Created on the thread that builds the activity, so posted poll tasks run on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * True between onStart and onStop; ReplyPollTask reads it to decide whether to post itself
	 * again.
	 */
	boolean visible;

	FeedbackAgent feedbackAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Must come after setContentView, since the views are found in the inflated layout; all
		// the styling below uses the injected fields.
		ButterKnife.inject(this);
		applyDayNightBackground(layoutHeader);
		if(nightMode) {
			layout_root.setBackgroundColor(getResources().getColor(R.color.main_night_bg));
		} else {
			layout_root.setBackgroundColor(getResources().getColor(R.color.main_white_bg));
		}

		ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
		ivRight.setImageResource(nightMode ? R.drawable.btn_feedback_white_bg : R.drawable.btn_feedback_night_bg);

		tvTitle.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
		tvRight.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));

		mAnswerOneTV.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.help_answer_text_color));
		mAnswerTwoTV.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.help_answer_text_color));
		mAnswerThreeTV.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.help_answer_text_color));
		mFindBackLostBTN.setBackgroundResource(nightMode ? R.drawable.btn_ok_set_selector : R.drawable.find_back_bg);

		tvTitle.setText(R.string.use_help);

		// Stored as FeedbackAgent, but ReplyPollTask casts it back to FeedbackAgentEx to call
		// sync, so it must stay that subtype.
		feedbackAgent = new FeedbackAgentEx(this);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * The view injector attaches debounced listeners for these same three ids and forwards them
	 * here.
	 */
	@OnClick({R.id.iv_left,R.id.iv_right,R.id.find_back_lost_photo})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				onBackPressed();
				break;
			case R.id.iv_right:
				// Opens the feedback screen through isAppInForeground.
				isAppInForeground();
				break;
			case R.id.find_back_lost_photo:
				startActivity(new Intent(activityContext, RetrieveActivity.class));
				break;
			default:
				break;
		}
	}

	// Syncs the feedback conversation after a delay.
	class ReplyPollTask implements Runnable {
		WeakReference<HelpActivity> wrActivity;

		public ReplyPollTask(HelpActivity activity) {
			this.wrActivity = new WeakReference<HelpActivity>(activity);
		}

		@Override
		public void run() {
			// If the activity was collected or the agent is not set, it returns without posting
			// again, which ends the polling chain.
			HelpActivity activity = wrActivity.get();
			if (activity == null || activity.feedbackAgent == null)
				return;
			((FeedbackAgentEx)activity.feedbackAgent).sync(activity.syncListener);
			// Polls again every 10 s while the screen is shown; the chain ends once it is stopped.
			if (visible) handler.postDelayed(this, 10000L);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
		// The first sync comes 10 s after start. If the screen starts at t = 0 and stays visible,
		// syncs run at 10 s, 20 s, 30 s and so on.
		handler.postDelayed(new ReplyPollTask(this), 10000L);
	}

	private void isAppInForeground() {
		EventLogger.log("fb");
		feedbackAgent.startFeedbackActivity();
		// Opening the feedback screen sets the stored reply count back to zero.
		FileUtil.setFeedbackReplyCount(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A task that is already pending still runs once and syncs, then sees visible false and
		// does not post again.
		visible = false;
	}

	class FeedbackSyncListener implements Conversation.SyncListener {
		WeakReference<HelpActivity> wrActivity;

		public FeedbackSyncListener(HelpActivity activity) {
			this.wrActivity = new WeakReference<HelpActivity>(activity);
		}

		@Override
		public void onReceiveDevReply(List<Reply> replies) {
			HelpActivity activity = wrActivity.get();
			// Drops the reply if the activity is gone, finishing, or its views were reset to
			// null.
			if (activity == null || activity.isFinishing() || activity.layout_root == null)
				return;
			// Only the first reply's content is shown, in a short Snackbar anchored on the root
			// layout.
			Snackbar.make(activity.layout_root, replies.get(0).getContent(), Snackbar.LENGTH_SHORT).show();
		}

		@Override
		public void onSendUserReply(List<Reply> replies) {

		}

	}

}
