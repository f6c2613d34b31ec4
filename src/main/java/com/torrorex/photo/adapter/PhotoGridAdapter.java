package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;

import java.util.List;

/**
 * A section grid of the useless-photo result. Collapsed it shows the first COLLAPSED_COUNT photos,
 * expanded all of them. A tap on the check mark toggles the photo's selection, a tap elsewhere
 * opens it; a drag over cells (setRange) flips their selection.
 */
public class PhotoGridAdapter extends BaseAdapter {
	public static final int COLLAPSED_COUNT = 8;

	public interface GridItemListener {
		void onItemCheckChanged(int position, MediaItem item, GridItemHolder holder, int from);

		void onItemClick(int position, MediaItem item, GridItemHolder holder, int from);
	}

	public static class GridItemHolder {
		public ImageView picture;
		public ImageView check;
		public View play;
	}

	private final LayoutInflater inflater;
	private final List<MediaItem> items;
	private final DisplayImageOptions options;
	private final int itemSize;
	private GridItemListener listener;
	private int from;
	private boolean expanded;
	private int rangeStart = -1;
	private int rangeEnd = -1;

	public PhotoGridAdapter(Context context, List<MediaItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.options = ImageOptions.thumbnailOptions();
		this.itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16)) / 4;
	}

	public void setItemListener(GridItemListener listener, int from) {
		this.listener = listener;
		this.from = from;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		notifyDataSetChanged();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Drag-select: the cells from start to end (inclusive) show the opposite of their selection. */
	public void setRange(int start, int end) {
		rangeStart = start;
		rangeEnd = end;
		notifyDataSetChanged();
	}

	/** Ends a drag: the flipped selections stay as they are. */
	public void clearRange() {
		rangeStart = -1;
		rangeEnd = -1;
		if (items != null) {
			for (MediaItem item : items) {
				item.lastSelected = null;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return expanded ? items.size() : Math.min(COLLAPSED_COUNT, items.size());
	}

	@Override
	public MediaItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			holder = new GridItemHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.item_iv_pic);
			holder.check = (ImageView) convertView.findViewById(R.id.item_iv_select);
			holder.play = convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		final MediaItem item = items.get(position);
		if (item.path != null && !item.path.equals(holder.picture.getTag())) {
			holder.picture.setTag(item.path);
			ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.picture, options);
		}
		holder.play.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
		if (rangeStart > -1 && rangeStart <= position && position <= rangeEnd) {
			if (item.lastSelected == null) {
				item.lastSelected = item.selected;
				item.selected = !item.selected;
				notifyCheck(position, item, holder);
			}
		} else if (item.lastSelected != null) {
			item.selected = item.lastSelected;
			item.lastSelected = null;
			notifyCheck(position, item, holder);
		}
		// The mark is always shown in this grid: filled when selected, empty otherwise.
		holder.check.setVisibility(View.VISIBLE);
		holder.check.setImageResource(item.selected ? R.drawable.btn_selectall : R.drawable.btn_select);
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.selected = !item.selected;
				holder.check.setImageResource(item.selected ? R.drawable.btn_selectall : R.drawable.btn_select);
				notifyCheck(position, item, holder);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position, item, holder, from);
				}
			}
		});
		return convertView;
	}

	private void notifyCheck(int position, MediaItem item, GridItemHolder holder) {
		if (listener != null) {
			listener.onItemCheckChanged(position, item, holder, from);
		}
	}
}
