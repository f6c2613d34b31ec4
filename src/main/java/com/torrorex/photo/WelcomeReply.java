/*
 * Builds a developer reply that greets the user in the feedback conversation. It parses the
 * template JSON, then replaces its content with the localized welcome string and its datetime with
 * the time of the first feedback. That time is stored on the first call, so every later welcome
 * shows the same timestamp.
 */
package com.torrorex.photo;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torrorex.photo.util.FileUtil;
import com.umeng.fb.model.DevReply;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeReply extends DevReply {
	public static final String SAMPLE_REPLY_JSON = "{" +
			"\"content\":\"ha\"," +
			"\"user_name\":\"sampleuser\"," +
			"\"status\":\"not_sent\"," +
			"\"reply_id\":\"RP14000614825196228\"," +
			"\"appkey\":\"YOUR_UMENG_APPKEY\"," +
			"\"user_id\":\"YOUR_USER_ID\"," +
			"\"feedback_id\":\"FB[YOUR_UMENG_APPKEY_93a348f58b2465f939347597cdf4f462]14000398260851306\"," +
			"\"datetime\":\"2014-05-14 17:58:02\"," +
			"\"type\":\"dev_reply\"" +
			"}";

	/**
	 * Private: instances come only from createWelcomeReply.
	 */
	private WelcomeReply(JSONObject json) throws JSONException {
		super(json);
	}

	public static final String FIRST_FEEDBACK_KEY = "FIRST_FEEDBACK";

	@SuppressLint("SimpleDateFormat")
	public static WelcomeReply createWelcomeReply(Context context) throws JSONException {

		JSONObject json = new JSONObject(SAMPLE_REPLY_JSON);
		DateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long dateTime = FileUtil.getFirstFeedbackTime();
		// 0 means no time is stored yet; the current time is saved so that later calls reuse it.
		if (dateTime == 0) {
			dateTime = System.currentTimeMillis();
			FileUtil.setFirstFeedbackTime(dateTime);
		}
		Date today = new Date(dateTime);
		String time = formart.format(today);

		json.put("content", context.getString(R.string.feedback_welcome));
		json.put("datetime", time);

		return new WelcomeReply(json);
	}

}
