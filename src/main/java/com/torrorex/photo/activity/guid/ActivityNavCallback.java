package com.torrorex.photo.activity.guid;

/** The guide activity's page navigation, handed to every page: the next page is scrolled in. */
class ActivityNavCallback implements GuidFragmentCallback {
    private final GuidActivity activity;

    ActivityNavCallback(GuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void nextPage() {
        if (activity.scrollView != null && !activity.isFinishing()) {
            activity.scrollView.scrollToPage(activity.scrollView.getCurrentPage() + 1);
        }
    }
}
