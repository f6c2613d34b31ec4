// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served): one message of a feedback
// conversation, written by the user or by the developer. Only the members the app calls.
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    /** The date form used on the wire and in the phone's copy, e.g. "2014-05-14 17:58:02". */
    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    protected String content;
    protected String replyId;
    protected String type;
    protected String status;
    protected String userName;
    protected String userId;
    protected String appkey;
    protected String feedbackId;
    protected Date datetime;

    public Reply(JSONObject json) throws JSONException {
        content = json.getString("content");
        replyId = json.optString("reply_id", null);
        if (replyId == null || replyId.length() == 0) {
            replyId = newReplyId();
        }
        type = json.optString("type", TYPE_USER_REPLY);
        status = json.optString("status", STATUS_SENT);
        userName = json.optString("user_name", null);
        userId = json.optString("user_id", null);
        appkey = json.optString("appkey", null);
        feedbackId = json.optString("feedback_id", null);
        datetime = parseDate(json.optString("datetime", null));
    }

    Reply(String content, String type) {
        this.content = content;
        this.type = type;
        this.status = STATUS_NOT_SENT;
        this.replyId = newReplyId();
        this.datetime = new Date();
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("reply_id", replyId);
        json.put("type", type);
        json.put("status", status);
        json.put("datetime", formatDate(datetime));
        if (userName != null) json.put("user_name", userName);
        if (userId != null) json.put("user_id", userId);
        if (appkey != null) json.put("appkey", appkey);
        if (feedbackId != null) json.put("feedback_id", feedbackId);
        return json;
    }

    static String newReplyId() {
        return "RP" + System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date == null ? new Date() : date);
    }

    /** An absent or unreadable date counts as now, so every reply has one. */
    static Date parseDate(String text) {
        if (text != null && text.length() > 0) {
            try {
                return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text);
            } catch (ParseException e) {
                // falls through
            }
        }
        return new Date();
    }
}
