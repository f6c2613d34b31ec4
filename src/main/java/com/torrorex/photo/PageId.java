package com.torrorex.photo;

/**
 * The app's pages whose state is kept in {@link com.torrorex.photo.util.AppStateUtils}: a refresh
 * flag and a media list per page.
 */
public enum PageId {
	/** the home screen's media grid */
	Main,
	/** an opened album (MediaCatalogActivity and the screens above it) */
	Sub,
	/** the full-screen pager */
	Pager,
	Like,
	RecentLook,
	RecentAdd,
	/** big photos found by the slim scan */
	Big,
	Similar,
	Sexy
}
