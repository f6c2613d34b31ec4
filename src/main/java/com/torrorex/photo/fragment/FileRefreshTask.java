package com.torrorex.photo.fragment;

/**
 * Run on the UI thread after a type page reloaded its list: the adapter gets the list; when the
 * selection was set for every item, the parent's count follows it.
 */
class FileRefreshTask implements Runnable {
    private final FileExtFragment fragment;
    private final boolean refreshAdapter;
    private final boolean selected;

    FileRefreshTask(FileExtFragment fragment, boolean refreshAdapter, boolean selected) {
        this.fragment = fragment;
        this.refreshAdapter = refreshAdapter;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (fragment.adapter == null || fragment.gridView == null) {
            return;
        }
        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyDataSetChanged();
        if (refreshAdapter && fragment.parentFragment != null && fragment.items != null) {
            fragment.parentFragment.selectedCount = selected ? fragment.items.size() : 0;
            if (fragment.parentFragment.selectMode) {
                fragment.parentFragment.updateSelectionUi();
            }
        }
    }
}
