package com.torrorex.photo.util;

import com.torrorex.photo.AppContext;
import com.umeng.analytics.MobclickAgent;

/**
 * Usage events: what the user did (an entry opened, a tool used), counted by the analytics agent.
 * The constants are the event ids.
 */
public class EventLogger {
	public static final String BIG_PHOTO = "big_photo";
	public static final String DELETE_FOLDER = "delete_folder";
	public static final String EDIT = "edit";
	public static final String EVENT_ADD_HIDE = "event_add_hide";
	public static final String EVENT_ADD_TAG = "event_add_tag";
	public static final String EVENT_BRIGHTNESS = "event_brightness";
	public static final String EVENT_BRUSH = "event_brush";
	public static final String EVENT_CHANGE_PWD = "event_change_pwd";
	public static final String EVENT_COLLAGE = "event_collage";
	public static final String EVENT_COPY = "event_copy";
	public static final String EVENT_CROP = "event_crop";
	public static final String EVENT_DELETE = "event_delete";
	public static final String EVENT_DELETE_HIDE = "event_delete_hide";
	public static final String EVENT_FILM = "event_film";
	public static final String EVENT_FILTER = "event_filter";
	public static final String EVENT_HIDE = "event_hide";
	public static final String EVENT_INFO = "event_info";
	public static final String EVENT_INVADE = "event_invade";
	public static final String EVENT_LABEL = "event_label";
	public static final String EVENT_LIKE = "event_like";
	public static final String EVENT_MEDIA_CONFIRM = "event_media_confirm";
	public static final String EVENT_MOSAIC = "event_mosaic";
	public static final String EVENT_MOVE = "event_move";
	public static final String EVENT_RENAME = "event_rename";
	public static final String EVENT_ROTATE = "event_rotate";
	public static final String EVENT_SEARCH = "event_search";
	public static final String EVENT_SET_FAKE_PWD = "event_set_fake_pwd";
	public static final String EVENT_SET_QUESTION = "event_set_question";
	public static final String EVENT_SHARE = "event_share";
	public static final String EVENT_SHARE_HIDE = "event_share_hide";
	public static final String EVENT_SKIN = "event_skin";
	public static final String EVENT_TAG_CUSTOM = "event_tag_custom";
	public static final String EVENT_TAG_LOCATION = "event_tag_location";
	public static final String EVENT_TAG_TIME = "event_tag_time";
	public static final String EVENT_TAG_TYPE = "event_tag_type";
	public static final String EVENT_WALLPAPER = "event_wallpaper";
	public static final String GUIDE = "guide";
	public static final String HELP = "help";
	public static final String LIKE = "like";
	public static final String LOCK_ENTER = "lock_enter";
	public static final String MEDIA = "media";
	public static final String OPEN_ALBUM = "open_album";
	public static final String RECENT_ADD = "recent_add";
	public static final String RECENT_LOOK = "recent_look";
	public static final String RECOMMEND = "recommend";
	public static final String RECYCLE = "recycle";
	public static final String RECYCLE_DELETE = "recycle_delete";
	public static final String RECYCLE_SHARE = "recycle_share";
	public static final String RENAME_FOLDER = "rename_folder";
	public static final String SEARCH = "search";
	public static final String SETTINGS = "settings";
	public static final String SETTING_CHECK_UPDATE = "setting_check_update";
	public static final String SETTING_CLEAR_CACHE = "setting_clear_cache";
	public static final String SETTING_HELP = "setting_help";
	public static final String SETTING_PWD = "setting_pwd";
	public static final String SETTING_PWD_RESET = "setting_pwd_reset";
	public static final String SETTING_RECOMMEND = "setting_recommend";
	public static final String SETTING_SHARE = "setting_share";
	public static final String SETTING_SIMILAR = "setting_similar";
	public static final String SETTING_SLIM = "setting_slim";
	public static final String SIMILAR_PHOTO = "similar_photo";
	public static final String TAKE_PHOTO = "take_photo";

	/** Counts one occurrence of the event. */
	public static void log(String eventId) {
		if (eventId == null || AppContext.getContext() == null) {
			return;
		}
		MobclickAgent.onEvent(AppContext.getContext(), eventId);
	}
}
