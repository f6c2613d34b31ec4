/*
 * Sorts all media into images, GIFs and videos and shows them as three swipeable pages with a tab
 * row, one FileExtFragment per page. The lists are cleared and refilled from MediaDataManager on a
 * worker thread. setToolbarVisible then asks the current page to refresh through refreshData, and
 * also the page last seen if the user switched tabs. Media events go straight to the page for the
 * item's category, while a type 7 event only marks a reload for the next onResume or visibility
 * change. Select mode is forwarded to the current page only.
 */
package com.torrorex.photo.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;

public class AlbumExtFragment extends AlbumBaseFragment {

    @InjectView(R.id.pager)
    HackyViewPager pager;
    @InjectViews({R.id.tv_pic, R.id.tv_gif, R.id.tv_video})
    List<TextView> tabs;

    /**
     * Filled by addToList on the worker thread in loadMedia and showContent, and cleared by
     * showMainMenu. Each item lands in exactly one of the three lists.
     */
    List<MediaItem> imageList;
    List<MediaItem> videoList;
    List<MediaItem> gifList;

    /**
     * Pager page seen by the last setToolbarVisible call. If the current page differs, the user
     * switched tabs since then.
     */
    int currentTab = 0;

    public AlbumExtFragment() {
        super(6);
    }

    /**
     * This belongs to this fragment instance and holds the page fragments shown by its pager. The
     * keys are page indexes: 0 images, 1 GIFs, 2 videos.
     */
    private SparseArray<FileExtFragment> fragmentCache = new SparseArray<>();

    Handler handler = new AlbumExtHandler(this);
    boolean pendingReload = false;
    /**
     * Tab drawables indexed like the tabs and pages: 0 images, 1 GIFs, 2 videos. updateTabs picks
     * the night set when isCompact is set.
     */
    Integer[] nightIcons = {R.drawable.file_bg_pic_night, R.drawable.file_bg_gif_night, R.drawable.file_bg_video_night};
    Integer[] dayIcons = {R.drawable.file_bg_pic_day, R.drawable.file_bg_gif_day, R.drawable.file_bg_video_day};

    /**
     * Empties the three lists before a refill. Lists not yet created stay null, and addToList
     * creates them.
     */
    final void showMainMenu() {
        if (imageList != null) {
            imageList.clear();
        }
        if (videoList != null) {
            videoList.clear();
        }
        if (gifList != null) {
            gifList.clear();
        }
    }

    private void addToList(MediaItem item) {
        if (imageList == null) {
            imageList = new ArrayList<MediaItem>();
        }
        if (videoList == null) {
            videoList = new ArrayList<MediaItem>();
        }
        if (gifList == null) {
            gifList = new ArrayList<MediaItem>();
        }

        // mediaType 2 is checked first, so a video is never classified by its path. Among the
        // rest, a path MediaUtils.isGif accepts goes to GIFs and anything else goes to images.
        if (item.mediaType == 2) {
            videoList.add(item);
        } else if (MediaUtils.isGif(item.path)) {
            gifList.add(item);
        } else {
            imageList.add(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    private void updateTitle() {
        // The flag is cleared first, so resume and visibility calls in a row start only one
        // reload.
        if (pendingReload) {
            pendingReload = false;
            loadMedia(false);
        }
    }

    /**
     * 重新加载
     */
    private void loadMedia(boolean background) {
        // The progress dialog is skipped when the activity is finishing. onPostExecute still calls
        // dismiss.
        if (!getActivity().isFinishing()) {
            dialogHelper.show();
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Clearing and refilling happen on the worker thread. onPostExecute then dismisses
                // the dialog and refreshes the visible page on the UI thread.
                showMainMenu();
                List<MediaItem> mediaItems = MediaDataManager.getInstance().getAllMedia();
                if (mediaItems != null) {
                    for (MediaItem item : mediaItems) {
                        addToList(item);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dialogHelper.dismiss();
                setToolbarVisible(false, false);
            }
        }.execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateTitle();
        }
    }

    @Override
    public void handleEvent(MediaEvent event) {
        switch (event.type) {
            case 7:
                pendingReload = true;
                break;
            default:
                // Category numbers match the page indexes: 2 for a video by mediaType, 1 for a GIF
                // by path, 0 for other images. An event with no item is ignored, and an event for
                // a page not yet created is dropped.
                MediaItem photo = event.item;
                if (photo == null) return;
                int type = 2;
                if (photo.mediaType != 2) {
                    if (MediaUtils.isGif(photo.path)) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                }
                if (fragmentCache.get(type) != null) {
                    fragmentCache.get(type).onMediaEvent(event);
                }
                break;
        }
    }

    @Override
    protected void showContent() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                showMainMenu();
                List<MediaItem> mediaItems = MediaDataManager.getInstance().getAllMedia();
                if (mediaItems != null) {
                    for (MediaItem item : mediaItems) {
                        addToList(item);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                setToolbarVisible(false, false);
            }
        }.execute();
    }

    @Override
    protected void hideContent() {
        // Reloads through loadMedia, so unlike showContent this path shows the progress dialog.
        loadMedia(true);
    }

    public void updateTabs(int currentItem) {
        for (int i = 0; i < tabs.size(); i++) {
            // Every tab is first reset to the day or night icon and text color. The tab at
            // currentItem then gets the highlight color and its left drawable set to level 1,
            // while the others get level 0. A currentItem outside 0 to 2 leaves every tab at level
            // 0.
            int resId = isCompact ? nightIcons[i] : dayIcons[i];
            tabs.get(i).setTextColor(isCompact ? Color.WHITE : getResources().getColor(R.color.tab_normal));
            tabs.get(i).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            if (currentItem == i) {
                tabs.get(i).setTextColor(getResources().getColor(R.color.ext_click_color));
                tabs.get(i).getCompoundDrawables()[0].setLevel(1);
            } else {
                tabs.get(i).getCompoundDrawables()[0].setLevel(0);
            }
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();
        updateTabs(pager.getCurrentItem());
    }

    @OnClick(R.id.ly_video)
    void selectVideo() {
        // Tabs are updated before the page change. onPageSelected updates them again, and it is
        // also what updates them after a swipe.
        updateTabs(2);
        pager.setCurrentItem(2);
    }

    @OnClick(R.id.ly_pic)
    void selectPic() {
        updateTabs(0);
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.ly_gif)
    void selectGif() {
        updateTabs(1);
        pager.setCurrentItem(1);
    }

    @Override
    public void exitSelectMode() {
        super.exitSelectMode();
        if (fragmentCache.get(pager.getCurrentItem()) != null) {
            fragmentCache.get(pager.getCurrentItem()).exitEditMode();
        }
    }

    @Override
    public void enterSelectMode(boolean showContextMenu) {
        super.enterSelectMode(showContextMenu);
        // Only the visible page enters edit mode, and only if it has been created.
        if (fragmentCache.get(pager.getCurrentItem()) != null) {
            fragmentCache.get(pager.getCurrentItem()).enterEditMode();
        }
    }

    private Fragment getPageFragment(int position) {
        // Creates a page on first request and caches it under its index.
        // FileExtFragment.newInstance receives the page index.
        FileExtFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            fragment = FileExtFragment.newInstance(position);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void onViewReady(View view) {
        contentStub.setLayoutResource(R.layout.fragment_ext_part);
        contentStub.inflate();
        ButterKnife.inject(this, view);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getPageFragment(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter can return a page restored by the child fragment manager
                // without calling getItem. The cache is therefore overwritten with the instance
                // actually shown, so events and select mode reach that instance.
                FileExtFragment fragment = (FileExtFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                // Three pages, one per injected tab view.
                return tabs.size();
            }
        });
        // Starts on the images page.
        selectPic();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With three pages, a limit of two keeps all of them alive once created, whichever tab is
        // shown.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void setToolbarVisible(boolean select, boolean isClickSelect) {
        // Does nothing before onViewReady has set up the pager.
        if (pager == null) return;
        int preCurrentTab = pager.getCurrentItem();
        // When the tab changed since the last call, the page left behind is refreshed with select
        // true and isClickSelect false before the current page is handled.
        if (currentTab != preCurrentTab && fragmentCache != null && fragmentCache.get(currentTab) != null) {
            fragmentCache.get(currentTab).refreshData(currentTab, true, false);
        }
        // Both branches refresh the current page and differ only in the select value passed.
        if (select) {
            if (fragmentCache.get(preCurrentTab) != null) {
                fragmentCache.get(preCurrentTab).refreshData(preCurrentTab, true, isClickSelect);
            }
        } else {
            if (fragmentCache.get(preCurrentTab) != null) {
                fragmentCache.get(preCurrentTab).refreshData(preCurrentTab, false, isClickSelect);
            }
        }
        currentTab = preCurrentTab;
    }

    @Override
    protected void refreshAfterChange() {
    }

}
