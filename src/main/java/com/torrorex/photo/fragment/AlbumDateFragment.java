/*
 * Shows all media in a date-grouped grid and keeps the grid in step with media change events.
 * hideContent loads every item from MediaDataManager. showMainMenu then sorts the items, builds
 * one DateGroup per date key in sectionMap holding all of that group's items, and trims the
 * displayed items list to six per group. The insert and remove handlers edit both items and the
 * matching group, using findGroupRange to keep the six-per-section limit and the hasMore mark on
 * the last shown item. updateMediaTabs then posts a refresh to the UI thread.
 */
package com.torrorex.photo.fragment;

import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.DateGridAdapter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DateUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumDateFragment extends AlbumBaseFragment {

    @InjectView(R.id.stickyGridHeadersGridView)
    StickyGridHeadersGridView stickyGridHeadersGridView;
    /**
     * Keyed by group key: each group holds all of its items, while items holds at most six per
     * group.
     */
    Map<String, DateGroup> sectionMap = new HashMap<>();
    DateGridAdapter adapter;
    List<MediaItem> items;

    /**
     * Set by one event type and consumed in onResume, so the full reload waits until the fragment
     * resumes.
     */
    boolean needsRefresh = false;

    Handler handler = new PhotoHandler(this);

    public AlbumDateFragment() {
        super(2);
    }

    @Override
    public void onViewReady(View view) {
        contentStub.setLayoutResource(R.layout.stub_date);
        contentStub.inflate();
        ButterKnife.inject(this, view);
        stickyGridHeadersGridView.setAreHeadersSticky(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            reloadItems(false);
        }
        // Keeps the adapter's select mode matching isCompact; loadContent repeats the same check.
        if (adapter != null && adapter.getSelectMode() != this.isCompact) {
            adapter.setSelectMode(this.isCompact);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadContent() {
        super.loadContent();
        if (adapter != null && adapter.getSelectMode() != this.isCompact) {
            adapter.setSelectMode(this.isCompact);
            adapter.notifyDataSetChanged();
        }
    }

    private void reloadItems(boolean current) {
        getActivity().runOnUiThread(new ReloadRunnable(this, current));
    }

    @Override
    public void handleEvent(MediaEvent event) {
        // Types 1 and 6 insert, 2, 4 and 8 update, and 3 and 5 remove. Type 7 only flags a reload,
        // and any other type is ignored.
        switch (event.type) {
            case 1:
            case 6:
                onItemInserted(event);
                break;
            case 2:
            case 4:
            case 8:
                onItemUpdated(event);
                break;
            case 3:
            case 5:
                onItemRemoved(event);
                break;
            case 7:
                this.needsRefresh = true;
                break;
            default:
                break;
        }
    }

    private void onItemUpdated(MediaEvent event) {
        // A redraw happens only when the item is currently listed; items hidden inside a group
        // cause no redraw.
        if (items != null && items.indexOf(event.item) >= 0) {
            updateMediaTabs();
        }
    }

    private void onItemRemoved(MediaEvent event) {
        if (items == null || event.item == null) {
            return;
        }
        if (items.indexOf(event.item) >= 0) {
            items.remove(event.item);
        }
        DateGroup group = sectionMap.get(event.item.groupKey);
        if (group != null && group.getItems() != null) {
            group.getItems().remove(event.item);
            // A refill is needed only when the group still has six or more items, so that a hidden
            // item can take the freed slot. Example: a group of 8 shows 6. Removing a shown item
            // leaves 7 in the group and 5 listed, so the group's sixth item is inserted after the
            // last listed one and gets hasMore, since 7 > 6.
            if (group.getItems().size() >= 6) {
                int[] range = findGroupRange(event, group);
                int firstItem = range[0];
                int size = range[1];
                if (size < 6 && firstItem > -1) {
                    MediaItem moreItem = group.getItems().get(5);
                    firstItem++;
                    items.add(firstItem, moreItem);
                }
                if (firstItem > -1) {
                    items.get(firstItem).hasMore = group.getItems().size() > 6;
                }
            }
            updateMediaTabs();
        }
    }

    // Returns the last list index of the event item's section and how many of its items are listed
    private int[] findGroupRange(MediaEvent event, DateGroup group) {
        // Scans from the start and stops at the first later section, relying on items being
        // ordered by sectionIndex. It clears hasMore on each listed item of the section so the
        // caller can set it on the right one. The index stays -1 when nothing from the section is
        // listed.
        int firstItem = -1;
        int size = 0;
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            if (item.sectionIndex == event.item.sectionIndex) {
                item.hasMore = false;
                size++;
                firstItem = i;
            } else if (item.sectionIndex > event.item.sectionIndex) {
                break;
            }
        }
        return new int[]{firstItem, size};
    }

    private synchronized void onItemInserted(MediaEvent event) {
        if (event.anchor == null) {
            return;
        }
        int pos = items.indexOf(event.anchor);
        // When the anchor is listed, the new item is listed right after it. When the anchor is
        // hidden, the item goes only into the group.
        if (pos > -1) {
            event.item.sectionIndex = event.anchor.sectionIndex;
            event.item.groupKey = event.anchor.groupKey;
            event.item.hasMore = false;
            items.add(pos + 1, event.item);
            DateGroup group = sectionMap.get(event.anchor.groupKey);
            int anchor = group.getItems().indexOf(event.anchor);
            group.getItems().add(anchor + 1, event.item);
            int[] range = findGroupRange(event, group);
            int firstItem = range[0];
            int size = range[1];

            // Example: a section showing 6 items gets a seventh, so count is 1. The item at
            // firstItem, the last listed one, is removed, and the item before it, now the sixth,
            // gets hasMore.
            if (size > 6) {
                int count = size - 6;
                for (int i = firstItem; i > firstItem - count; i--) {
                    items.remove(i);
                }
                items.get(firstItem - count).hasMore = true;
            }
        } else {
            DateGroup group = sectionMap.get(event.anchor.groupKey);
            // A missing group, or an anchor absent from it, leaves the lists unchanged; only the
            // refresh below runs.
            int anchor = group == null ? -1 : group.getItems().indexOf(event.anchor);
            if (anchor > -1) {
                event.item.sectionIndex = event.anchor.sectionIndex;
                event.item.groupKey = event.anchor.groupKey;
                event.item.hasMore = false;
                group.getItems().add(anchor + 1, event.item);
                int[] range = findGroupRange(event, group);
                int lastItem = range[0];
                int size = range[1];
                // The last listed item of the section carries hasMore, set from the group's full
                // size.
                items.get(lastItem).hasMore = group.getItems().size() > 6;
            }
        }
        updateMediaTabs();
    }

    // Groups the items by date; only the first six of each group stay listed, the sixth marks that there are more
    final void showMainMenu() {
        Collections.sort(this.items);
        sectionMap.clear();

        int index = -1;
        String groupKey = null;
        MediaItem preItem6 = null;
        Iterator<MediaItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            MediaItem item = iterator.next();
            item.resolveDate();
            String key = DateUtil.getGroupKey(item);
            // A new section index starts whenever the key differs from the previous item's key, so
            // sections follow the sorted order.
            if (!key.equals(groupKey)) {
                index++;
                groupKey = key;
            }
            item.groupKey = groupKey;
            item.sectionIndex = index;
            DateGroup group = sectionMap.get(groupKey);
            if (group == null) {
                group = new DateGroup(groupKey);
                sectionMap.put(groupKey, group);
            }
            group.getItems().add(item);
            // Example: for a group of 8, the first 6 stay in items and the sixth is remembered.
            // Items seven and eight each set its hasMore and are removed from items through the
            // iterator, while staying in the group.
            if (group.getItems().size() == 6) {
                preItem6 = group.getItems().get(5);
            } else if (group.getItems().size() > 6) {
                preItem6.hasMore = true;
                iterator.remove();
            }
        }

    }

    final void updateTitle() {
        if (adapter == null) {
            // The adapter is built once and holds the items list itself, so later edits to items
            // appear after notifyDataSetChanged.
            adapter = new DateGridAdapter(context, this.items);
            adapter.setListener(new AdapterListener(this));
        }


    }

    final void updateMediaTabs() {
        if (stickyGridHeadersGridView == null) {
            return;
        }
        getActivity().runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    protected void showContent() {
        new LoadTask(this).execute();
    }

    @Override
    protected void hideContent() {
        // The list is cleared and refilled in place rather than replaced, so an adapter already
        // holding it sees the new contents.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(MediaDataManager.getInstance().getAllMedia());
        if (this.items == null || this.items.isEmpty()) {
            bindTakePhotoButton();
        } else {
            showMainMenu();
            updateMediaTabs();
        }
    }

    @Override
    protected void bindTakePhotoButton() {
        if (stickyGridHeadersGridView == null) {
            return;
        }
        super.bindTakePhotoButton();
        stickyGridHeadersGridView.setVisibility(View.GONE);
        layout_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public synchronized void setToolbarVisible(boolean visible, boolean value) {
        // Does nothing when hiding or when there are no items. Otherwise it selects or clears
        // every listed item, and selectedCount becomes the listed count or zero.
        if (!visible || items == null || items.isEmpty()) {
            return;
        }

        for (MediaItem item : items) {
            item.selected = value;
            item.lastSelected = null;
        }
        adapter.notifyDataSetChanged();
        this.selectedCount = value ? items.size() : 0;
    }

    @Override
    protected void refreshAfterChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
