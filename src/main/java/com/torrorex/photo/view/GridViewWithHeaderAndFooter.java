package com.torrorex.photo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.torrorex.photo.media.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A GridView with header and footer rows, and a drag-select mode.
 * <p>
 * Each header (footer) takes one full row: numColumns positions, the view in the first cell and
 * blank cells of the same height after it. So in a 4-column grid with one header, the adapter's
 * item i sits at position i + 4, and clicks report these outer positions.
 * <p>
 * While select mode is on (setSelect(true)), the grid takes the touches: a tap flips the selected
 * flag of the media item under it, a sideways drag flips each item it enters (once per item per
 * gesture), a vertical drag scrolls; the change listener hears each flip. The item is asked of
 * the adapter with the grid position (getItem(position), the grids' adapters subtract the header
 * cells themselves).
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/** Told each time a drag in select mode flips an item. */
	public interface OnSelectChangeListener {
		void onSelectChange(int position, MediaItem item, boolean selected);
	}

	private final List<View> headerViews = new ArrayList<View>();
	private final List<View> footerViews = new ArrayList<View>();
	private ListAdapter innerAdapter;
	private HeaderFooterAdapter wrapper;
	private boolean selectMode;
	private OnSelectChangeListener changeListener;
	private int lastDragPosition = INVALID_POSITION;
	private final Set<Integer> draggedPositions = new HashSet<Integer>();
	private boolean dragging;
	private boolean scrolling;
	private float downX;
	private float downY;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View view) {
		footerViews.add(view);
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	public int getFooterViewCount() {
		return footerViews.size();
	}

	/** The adapter given to setAdapter (not the wrapper that adds the header and footer rows). */
	@Override
	public ListAdapter getAdapter() {
		return innerAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null && innerAdapter != null) {
			wrapper.detach();
		}
		innerAdapter = adapter;
		if (adapter == null) {
			wrapper = null;
			super.setAdapter(null);
			return;
		}
		wrapper = new HeaderFooterAdapter(adapter);
		super.setAdapter(wrapper);
	}

	/** Moves the grid down by px (its top margin in the parent). */
	public void setMarginTop(int px) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).topMargin = px;
			setLayoutParams(lp);
		}
	}

	public void setSelect(boolean select) {
		selectMode = select;
		dragging = false;
		lastDragPosition = INVALID_POSITION;
	}

	public boolean isSelect() {
		return selectMode;
	}

	public void setOnChangeListener(OnSelectChangeListener listener) {
		changeListener = listener;
	}

	int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** In select mode the grid takes every touch: a tap or a sideways drag selects, a vertical drag scrolls. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (selectMode && wrapper != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!selectMode || wrapper == null) {
			return super.onTouchEvent(ev);
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				scrolling = false;
				lastDragPosition = pointToPosition((int) downX, (int) downY);
				draggedPositions.clear();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				if (!dragging && !scrolling) {
					if (dx > slop && dx > dy) {
						// A drag that starts sideways selects; a vertical one scrolls the grid.
						dragging = true;
						draggedPositions.add(lastDragPosition);
						flip(lastDragPosition);
					} else if (dy > slop) {
						scrolling = true;
					}
				}
				if (dragging) {
					int position = pointToPosition((int) ev.getX(), (int) ev.getY());
					if (position != INVALID_POSITION && draggedPositions.add(position)) {
						flip(position);
						lastDragPosition = position;
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging && !scrolling) {
					flip(pointToPosition((int) ev.getX(), (int) ev.getY()));
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				boolean wasDragging = dragging;
				dragging = false;
				lastDragPosition = INVALID_POSITION;
				if (wasDragging || !scrolling) {
					scrolling = false;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				scrolling = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void flip(int position) {
		if (position == INVALID_POSITION) {
			return;
		}
		Object item = wrapper.getItem(position);
		if (item instanceof MediaItem) {
			MediaItem media = (MediaItem) item;
			media.selected = !media.selected;
			wrapper.notifyDataSetChanged();
			if (changeListener != null) {
				changeListener.onSelectChange(position, media, media.selected);
			}
		}
	}

	/** Puts numColumns cells in front of the inner items per header, and after them per footer. */
	private class HeaderFooterAdapter extends BaseAdapter {
		private static final int TYPE_HEADER = 0;
		private static final int TYPE_BLANK = 1;
		private final ListAdapter inner;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderFooterAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(observer);
		}

		void detach() {
			try {
				inner.unregisterDataSetObserver(observer);
			} catch (IllegalStateException ignored) {
			}
		}

		private int headerCells() {
			return headerViews.size() * columns();
		}

		/** Inner items plus blanks up to the end of their last row. */
		private int innerCells() {
			int count = inner.getCount();
			if (footerViews.isEmpty()) {
				return count;
			}
			int n = columns();
			return (count + n - 1) / n * n;
		}

		@Override
		public int getCount() {
			return headerCells() + innerCells() + footerViews.size() * columns();
		}

		/**
		 * The grids' adapters take the outer position in getItem/getItemId (they subtract the
		 * header cells themselves, e.g. GridAdapter.getItemAt), and the inner one in getView.
		 */
		@Override
		public Object getItem(int position) {
			int inside = position - headerCells();
			if (inside >= 0 && inside < inner.getCount()) {
				return inner.getItem(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			int inside = position - headerCells();
			if (inside >= 0 && inside < inner.getCount()) {
				return inner.getItemId(position);
			}
			return -1;
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int inside = position - headerCells();
			if (inside >= 0 && inside < inner.getCount()) {
				int type = inner.getItemViewType(inside);
				return type < 0 ? type : type + 2;
			}
			if (inside < 0 ? position % columns() == 0 : (inside - innerCells()) >= 0 && (inside - innerCells()) % columns() == 0) {
				return IGNORE_ITEM_VIEW_TYPE;
			}
			return TYPE_BLANK;
		}

		@Override
		public boolean isEnabled(int position) {
			int inside = position - headerCells();
			return inside >= 0 && inside < inner.getCount() && inner.isEnabled(inside);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int n = columns();
			int inside = position - headerCells();
			if (inside >= 0 && inside < inner.getCount()) {
				return sizeSample = inner.getView(inside, convertView, parent);
			}
			View row;
			if (inside < 0) {
				row = headerViews.get(position / n);
			} else if (inside - innerCells() >= 0) {
				row = footerViews.get((inside - innerCells()) / n);
			} else {
				row = null; // blank after the last item, before the footer
			}
			int height = rowHeight(row);
			boolean first = row != null && (inside < 0 ? position % n == 0 : (inside - innerCells()) % n == 0);
			if (first) {
				FrameLayout holder = new FrameLayout(getContext());
				if (row.getParent() instanceof ViewGroup) {
					((ViewGroup) row.getParent()).removeView(row);
				}
				holder.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				holder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				return holder;
			}
			View blank = convertView != null && !(convertView instanceof FrameLayout) ? convertView : new View(getContext());
			// a blank after the last item is as tall as the items (GridView places the next row under the row's last cell)
			int itemHeight = sizeSample == null ? 0 : sizeSample.getMeasuredHeight() > 0 ? sizeSample.getMeasuredHeight()
					: sizeSample.getLayoutParams() != null ? sizeSample.getLayoutParams().height : 0;
			blank.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					row == null ? (itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT) : height));
			blank.setVisibility(View.INVISIBLE);
			return blank;
		}

		/** The last item cell handed out: blanks in its row take its height. */
		private View sizeSample;

		private int rowHeight(View row) {
			if (row == null) {
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			ViewGroup.LayoutParams lp = row.getLayoutParams();
			if (lp != null && lp.height > 0) {
				return lp.height;
			}
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
}
