package com.torrorex.photo.activity;

/**
 * Background scan of the storage roots for hidden files that have no vault record (e.g. after a
 * reinstall); found files are imported one by one, then message 13 ends the scan.
 */
class ScanTask implements Runnable {
	static final int MSG_FOUND = 12;
	static final int MSG_DONE = 13;

	private final RetrieveActivity activity;

	ScanTask(RetrieveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadHiddenLists();
		activity.handler.sendEmptyMessage(MSG_DONE);
	}
}
