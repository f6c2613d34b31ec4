/*
 * Builds a flat row list for a three-column grid that groups media by local day, with later days
 * placed before earlier ones. Each day has a type 1 header row that holds the day's last-second
 * time and the group's item list. It is followed by type 2 thumbnail rows that share that list and
 * each point at one item through their index, padded with type 3 placeholder rows. insertPhoto and
 * removePhoto edit the list in place and post range notifications to the UI thread, and
 * handleEvent routes media events to them. A type 7 event only sets reloadPending; the rebuild
 * runs at the next onResume or visibility change.
 */
package com.torrorex.photo.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.adapter.AlbumDateAdapter;
import com.torrorex.photo.adapter.WrapAdapter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.SpaceItemDecoration;
import com.torrorex.photo.view.recyclerfastscroller.vertical.VerticalRecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AlbumDateFragment_old extends AlbumBaseFragment {

    /**
     * One day in milliseconds, 86,400,000. Both the day grid and the at-most-one-day match in
     * insertPhoto are measured with it.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Starts one day ahead of now and is aligned in the constructor. insertPhoto only moves it
     * forward by whole days, so every day header time is baseTime minus a whole number of days.
     */
    private long baseTime = System.currentTimeMillis() + ONE_DAY_MILLIS;
    @InjectView(R.id.recycler)
    RecyclerView recyclerView;
    @InjectView(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller fastScroller;

    WrapAdapter wrapperAdapter;
    /**
     * Row list handed to AlbumDateAdapter. It stays null until the first insertPhoto call, and
     * while it is null setToolbarVisible shows the empty state.
     */
    List<DateGroup> dateItems;
    Handler handler = new AlbumDateHandler(this);

    /**
     * Set by a type 7 event. showMainMenu clears it and rebuilds the rows from MediaDataManager.
     */
    boolean reloadPending = false;
    long lastLoadTime;


    public AlbumDateFragment_old() {
        super(2);
        //本地时区当天的最后一秒
        baseTime -= baseTime % ONE_DAY_MILLIS;
        // The remainder step left baseTime on a UTC day boundary. Subtracting the zone's raw
        // offset moves it to local midnight, and the extra 1000 ms moves it one second before
        // that. In a zone at UTC+8, midnight UTC minus 8 h minus 1 s is 23:59:59 local time.
        // getRawOffset does not include daylight saving.
        baseTime -= TimeZone.getDefault().getRawOffset() + 1000;
    }

    /**
     * 插入图片
     *
     * @param photo  待插入的图片
     * @param anchor 定位图片
     */
    private void insertPhoto(MediaItem photo, MediaItem anchor) {
        // Lazy creation lets the first inserted photo start the list.
        if (dateItems == null) {
            dateItems = new ArrayList<DateGroup>();
        }

        DateGroup group = null;
        int position = 0;
        boolean addToHead;
        // Only header rows (type 1) are compared. A header at most one day after the photo takes
        // it, and a header more than a day after is skipped. The first header earlier than the
        // photo, or the end of the list, means a new group goes at that index. Example: with
        // headers at E and E−D and a photo at E−D−5h, E is more than a day later, while E−D is 5 h
        // later, so the photo joins the second group.
        while (true) {
            if (position >= dateItems.size()) {
                position = -1;
                addToHead = true;
                break;
            }
            //找到date中最后的时间比当前的photo中最后的时间晚的并且是24小时之内
            if (dateItems.get(position).getType() == 1) {
                long time = dateItems.get(position).getTime() - photo.time;
                if (time >= 0) {
                    group = dateItems.get(position);
                    if (time <= ONE_DAY_MILLIS) {
                        group.getItems().add(photo);
                        // After the add, position is the header index plus the item count. That is
                        // the row the new item's thumbnail takes, because the nth item of a group
                        // sits n rows below its header.
                        position = group.getItems().size() + position;
                        addToHead = false;
                        break;
                    }
                } else if (time < 0) {
                    addToHead = true;
                    break;
                }
            }
            position++;
        }

        // Reaching the end places the new group after every existing row.
        if (position == -1) {
            position = dateItems.size();
        }

        // For a new group the header goes at position and its first thumbnail one row below. For
        // an existing group, position already points at the thumbnail row.
        int groupHeaderPosition = addToHead ? position + 1 : position;
        if (addToHead) {
            // baseTime is rounded up to the next whole-day step at or past the photo, so a photo
            // newer than the current day end still gets a day that ends after it. Example:
            // photo.time = baseTime + 1 and photo.time = baseTime + D both move baseTime by
            // exactly one day.
            if (photo.time > baseTime) {
                baseTime += ((photo.time - baseTime - 1) / ONE_DAY_MILLIS + 1) * ONE_DAY_MILLIS;
            }
            // Counting back from baseTime in whole days gives the end of the photo's day. A photo
            // 30 h before baseTime has mod 30 h, one whole day is removed, and the group time
            // becomes baseTime − D, which is 6 h after the photo.
            long mod = baseTime - photo.time;
            long time = baseTime - mod / ONE_DAY_MILLIS * ONE_DAY_MILLIS;
            group = new DateGroup();
            group.setType(1);
            group.setTime(time);
            group.setItems(new ArrayList<MediaItem>());
            group.getItems().add(photo);
            dateItems.add(position, group);
            notifyItemInserted(position, 1);
        }


        // Only the first six items of a group get thumbnail rows. A seventh or later item joins
        // the shared list without any row.
        int count = group.getItems().size();
        if (count > 6) {
            //过多不处理
        } else {
            //为缩略图补位
            if (count == 1 || count == 4) {
                //分为两行，需要补位
                insertPlaceholders(3, groupHeaderPosition);
                notifyItemInserted(groupHeaderPosition, 3);
            }

            // Counts 1 and 4 open a new row of three by inserting three placeholders, and the
            // thumbnail then replaces the placeholder at its slot. Counts 2, 3, 5 and 6 land on a
            // placeholder left by that step, so after each insert the rows below a header number
            // three or six. Example: the first photo of a day leaves header, thumbnail,
            // placeholder, placeholder.
            DateGroup thumbGroup = new DateGroup();
            thumbGroup.setType(2);
            thumbGroup.setTime(group.getTime());
            thumbGroup.setItems(group.getItems());
            // Index is the item this row shows within the shared list. removePhoto uses it to find
            // the header row again, and indexOfPhoto and setToolbarVisible use it to reach the
            // row's item.
            thumbGroup.setIndex(group.getItems().size() - 1);

            if (dateItems.get(groupHeaderPosition).getType() == 3) {
                //替换占位项
                dateItems.remove(groupHeaderPosition);
                notifyItemRemoved(groupHeaderPosition, 1);
            }
            dateItems.add(groupHeaderPosition, thumbGroup);
            notifyItemInserted(groupHeaderPosition, 1);
        }

        // By this point the photo is already in the list once. Inserting photo at 0 and anchor at
        // 1, then removing their later copies, moves both to the first two slots of the group. A
        // change of up to six rows starting at groupHeaderPosition is then posted.
        if (anchor != null && group.getItems().contains(anchor)) {
            //在某个Item上面，把某个缩略图和anchor放在一起
            group.getItems().add(0, photo);
            group.getItems().add(1, anchor);
            if (group.getItems().lastIndexOf(anchor) != 1) {
                group.getItems().remove(group.getItems().lastIndexOf(anchor));
            }
            if (group.getItems().lastIndexOf(photo) != 0) {
                group.getItems().remove(group.getItems().lastIndexOf(photo));
            }
            notifyItemChanged(groupHeaderPosition, (group.getItems().size() > 6) ? 6 : group.getItems().size());
        }

    }

    /**
     * 给组内的每个child补充一个空白位置
     */
    private void insertPlaceholders(int size, int position) {
        // Inserts size consecutive type 3 rows starting at position, leaving the row that was
        // there just after them. It sends no notification, so callers report the inserted range
        // themselves.
        int currentPosition = position;
        for (int i = 0; i < size; i++) {
            DateGroup emptyGroup = new DateGroup();
            emptyGroup.setType(3);
            dateItems.add(currentPosition, emptyGroup);

            currentPosition++;

        }
    }


    /**
     * Starting at row 0, checks a thumbnail row whose shared list holds neither three nor six
     * items and inserts placeholders in front of it up to the next multiple of three. One or two
     * items need 3 − n placeholders and four or five need 6 − n, so five items give one
     * placeholder.
     */
    private void updateTitle() {
        int currentPosition = 0;
        do {
            DateGroup dateGroup = dateItems.get(currentPosition);
            int children = dateGroup.getItems().size();
            if (dateGroup.getType() == 2 && children != 3 && children != 6) {
                int needPadding = 0;
                if (children >= 1 && children < 3) {
                    needPadding = 3 - children;
                } else if (children > 3 && children < 6) {
                    needPadding = 6 - children;
                }

                int currentPosition1 = currentPosition;
                for (int i = 0; i < needPadding; i++) {
                    DateGroup placeholderGroup = new DateGroup();
                    placeholderGroup.setType(3);
                    dateItems.add(currentPosition1, placeholderGroup);
                    currentPosition1++;
                }
                currentPosition = currentPosition1;
            }
        } while (currentPosition > dateItems.size());
    }

    void showMainMenu() {
        // The flag is cleared before the task starts, so another onResume or visibility call while
        // it runs does not queue a second rebuild.
        if (reloadPending) {
            reloadPending = false;
            dialogHelper.showProgress();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // The list is rebuilt on the UI thread. The adapter only gets it through
                    // setToolbarVisible(false, false).
                    dateItems = new ArrayList<DateGroup>();
                    // Rebuilding from an empty list recreates every day group with its rows and
                    // placeholders. baseTime keeps any forward moves from earlier inserts.
                    List<MediaItem> mediaItems = MediaDataManager.getInstance().getAllMedia();
                    if (mediaItems != null) {
                        for (MediaItem photo : mediaItems) {
                            insertPhoto(photo, null);
                        }
                    }
                    setToolbarVisible(false, false);
                    dialogHelper.dismiss();
                }
            }.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showMainMenu();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is the other point, besides onResume, where a pending reload runs.
        if (isVisibleToUser) {
            showMainMenu();
        }
    }

    @Override
    public void handleEvent(MediaEvent event) {
        // Additions and deletions end with setToolbarVisible(true, false), which clears the
        // selected flag on every item that has a thumbnail row. Event types not listed fall to
        // default and change nothing.
        switch (event.type) {
            case 1:
            case 10:
                //增加
                insertPhoto(event.item, null);
                setToolbarVisible(true, false);
                break;
            case 3:
            case 5:
            case 9:
                //删除
                removePhoto(event.item);
                setToolbarVisible(true, false);
                break;
            case 2:
            case 4:
            case 8:
                //修改
                int position = indexOfPhoto(event.item);
                // Only a thumbnail row that shows the item itself is redrawn. An item past the
                // sixth in its group has no row, so nothing is redrawn.
                if (position >= 0) {
                    notifyItemChanged(position, 1);
                }
                break;
            case 6:
                //新图加在原图后面
                insertPhoto(event.item, event.anchor);
                setToolbarVisible(true, false);
                break;
            case 7:
                // Deferred: showMainMenu rebuilds on the next onResume or when the page becomes
                // visible.
                reloadPending = true;
                break;
            default:
                break;
        }
    }

    /**
     * 删除指定图片
     *
     * @param photo 待删除的图片
     */
    private void removePhoto(MediaItem photo) {
        int position = -1;
        for (int i = 0; i < dateItems.size(); i++) {
            // Any thumbnail row of the photo's group is found here, even if the photo has no row.
            if (dateItems.get(i).getType() == 2 && dateItems.get(i).getItems().contains(photo)) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            DateGroup dateGroup = dateItems.get(position);
            // Removing the photo from the shared list changes what every thumbnail row of the
            // group points at, so the group's rows are all torn down and rebuilt below rather than
            // one row being dropped.
            dateGroup.getItems().remove(photo);
            List<MediaItem> mediaItems = dateGroup.getItems();

            // Thumbnail row with index k sits k + 1 rows under its header, so position − index − 1
            // is the header. Example: a row at 5 with index 2 gives header 2.
            int groupHeaderPosition = position - dateGroup.getIndex() - 1;
            // i starts equal to groupHeaderPosition, so the first pass always removes the header.
            // Later passes keep removing thumbnail and placeholder rows until the next header or
            // the end of the list.
            int i = groupHeaderPosition;
            //移除原有的缩略图
            while (groupHeaderPosition < dateItems.size() && (i == groupHeaderPosition || dateItems.get(groupHeaderPosition).getType() != 1)) {
                dateItems.remove(groupHeaderPosition);
                notifyItemRemoved(groupHeaderPosition, 1);
                i++;
            }

            // The remaining items go back through insertPhoto, which makes a new header and list
            // at the day's place among the headers. When the deleted photo was the last one,
            // nothing is reinserted and the day disappears.
            for (int j = 0; j < mediaItems.size(); j++) {
                insertPhoto(mediaItems.get(j), null);
            }
        }
    }


    /**
     * Returns the first thumbnail row whose own item, the one at its index in the shared list,
     * equals photo, or −1 if there is none. Items beyond the sixth of a group have no row, so they
     * return −1.
     */
    public int indexOfPhoto(MediaItem photo) {
        int position = -1;
        for (int i = 0; i < dateItems.size(); i++) {
            if (dateItems.get(i).getType() == 2 && dateItems.get(i).getItems().get(dateItems.get(i).getIndex()).equals(photo)) {
                position = i;
                break;
            }
        }
        return position;
    }


    @Override
    protected void showContent() {
        // When MediaDataManager has no media, the list is read again on a worker thread and the
        // view is refreshed afterwards. Otherwise rows are built on the calling thread.
        // insertPhoto works from either thread because its notifications go through runOnUiThread.
        if (MediaDataManager.getInstance().getAllMedia() == null || MediaDataManager.getInstance().getAllMedia().size() == 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    List<MediaItem> mediaItems = MediaDataManager.getInstance().getAllMedia();
                    if (mediaItems != null) {
                        for (MediaItem photo : mediaItems) {
                            insertPhoto(photo, null);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    setToolbarVisible(false, false);
                }
            }.execute();
        } else {
            for (MediaItem photo : MediaDataManager.getInstance().getAllMedia()) {
                insertPhoto(photo, null);
            }


            setToolbarVisible(false, false);
        }
    }

    @Override
    protected void hideContent() {

    }

    @Override
    public void onViewReady(View view) {
        // The grid views live in a stub layout inflated here, and injection runs after the inflate
        // so those views can be bound.
        contentStub.setLayoutResource(R.layout.fragment_date_part);
        contentStub.inflate();
        ButterKnife.inject(this, view);

        // The adapter starts with the current dateItems, which may still be null.
        // setToolbarVisible(false, ...) later hands it the built list.
        final AlbumDateAdapter albumDateAdapter = new AlbumDateAdapter(getActivity(), dateItems);
        albumDateAdapter.setListener(new AlbumDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MediaUtils2.isFastClick()) {
                    return;
                }
                // The first three adapter positions are skipped. The rest map to dateItems by
                // subtracting 3, and position − 3 is also the index passed to the pager.
                if (position >= 3 && position <= dateItems.size() + 2) {
                    MediaItem item = ((AlbumDateAdapter) wrapperAdapter.getWrappedAdapter()).getItemAt(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), position);
                    // Outside select mode, an image opens the pager and a video goes to
                    // MediaUtils2.playVideo, with a toast when that fails. In select mode the tap
                    // flips the item's selected flag and redraws its cell.
                    if (!selectMode) {
                        if (item.isImage()) {
                            Intent intent = new Intent(context, MediaPagerActivity.class);
                            intent.putExtra("from", MediaPagerActivity.FROM_TYPE_Date);
                            intent.putExtra("position", position - 3);
                            ViewAnimUtils.startActivityWithAnim(getActivity(), view, position, intent);
                        } else {
                            if (!MediaUtils2.playVideo(item.uri)) {
                                ToastUtils.show(context, R.string.tip_play_error);
                            }

                        }

                    } else {
                        item.selected = !item.selected;
                        wrapperAdapter.notifyItemChanged(albumDateAdapter.getItemPosition(position), 1);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long press on a content cell enters select mode if it is not already on. The
                // event is always reported as handled.
                if (position >= 3 && position <= dateItems.size() + 2 && !selectMode) {
                    enterSelectMode(true);
                }
                return true;
            }
        });

        // Three grid columns. The span lookup below offsets the wrapped positions by
        // getHeaderCount.
        wrapperAdapter = new WrapAdapter(albumDateAdapter, 3, 3);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows before getHeaderCount(), or every row when nothing is wrapped, span all
                // three columns, as do day header rows. Other rows take one column.
                if (wrapperAdapter.getHeaderCount() > position || wrapperAdapter.getWrappedAdapter() == null) {
                    return 3;
                } else if (dateItems != null && position - wrapperAdapter.getHeaderCount() < dateItems.size()
                        && dateItems.get(position - wrapperAdapter.getHeaderCount()).getType() == 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        // Cells get two dp of spacing, and the fast scroller follows the same RecyclerView through
        // its scroll listener.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(getActivity(), 2.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        fastScroller.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
    }

    @Override
    public void setToolbarVisible(boolean select, boolean isClickSelect) {
        // With select true, every item that has a thumbnail row gets selected = isClickSelect, and
        // only rows whose flag changed are redrawn. With select false, the adapter receives the
        // current dateItems and redraws everything, which is how a rebuilt list becomes visible.
        if (dateItems == null) {
            showEmpty();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (select) {
                for (int i = 0; i < dateItems.size(); i++) {
                    if (dateItems.get(i).getType() == 2) {
                        MediaItem item = dateItems.get(i).getItems().get(dateItems.get(i).getIndex());
                        if (item.selected != isClickSelect) {
                            item.selected = isClickSelect;
                            notifyItemChanged(i, 1);
                        }
                    }
                }
            } else {
                ((AlbumDateAdapter) wrapperAdapter.getWrappedAdapter()).setItems(dateItems);
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void refreshAfterChange() {
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the range change to the UI thread, so row edits can run on a worker thread.
     * runOnUiThread runs the change at once when the caller is already on the UI thread.
     */
    final void notifyItemChanged(final int position, final int itemCount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wrapperAdapter.notifyItemRangeChanged(position, itemCount);
            }
        });

    }

    /**
     * Same posting as notifyItemChanged, for inserted ranges.
     */
    private void notifyItemInserted(final int position, final int itemCount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wrapperAdapter.notifyItemRangeInserted(position, itemCount);
            }
        });
    }

    private void notifyItemRemoved(final int position, final int itemCount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wrapperAdapter.notifyItemRangeRemoved(position, itemCount);
            }
        });
    }

    /**
     * Only hides the list and does not call the base showEmpty.
     */
    @Override
    protected void showEmpty() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
