package com.torrorex.photo.activity.guid;

/** The welcome animation is over: the guide moves on to its first page once the pages are built. */
class WelcomeFragmentListener implements GuidWelcomeFragment.WelcomeListener {
    private final GuidActivity activity;

    WelcomeFragmentListener(GuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWelcomeFinished() {
        if (activity.scrollView != null && activity.scrollView.getChildCount() > 1 && activity.scrollView.getCurrentPage() == 0) {
            activity.scrollView.scrollToPage(1);
        }
    }
}
