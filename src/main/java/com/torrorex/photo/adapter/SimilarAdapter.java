package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;

import java.util.List;

/**
 * Grid of the similar-photo scan result, one sticky header per group of look-alike photos
 * (MediaItem.groupId). The photo kept by default (best) carries a mark; the check mark shows the
 * photos chosen for deletion.
 */
public class SimilarAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	/** A photo's check mark was toggled. */
	public interface OnCheckListener {
		void onCheckChanged(int position, boolean checked);
	}

	/** Actions of a group header. */
	public interface OnHeaderListener {
		/** delete the selected photos of the group */
		void onDeleteSelected(long groupId);

		/** delete every photo of the group */
		void onDeleteGroup(long groupId);
	}

	private final Context context;
	private final LayoutInflater inflater;
	private final List<MediaItem> photos;
	private final DisplayImageOptions options;
	private final int itemSize;
	OnCheckListener checkListener;
	OnHeaderListener headerListener;
	private StickyGridHeadersGridView boundGrid;

	public SimilarAdapter(Context context, List<MediaItem> photos) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.options = ImageOptions.thumbnailOptions();
		this.itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 8)) / 4;
	}

	public void setCheckListener(OnCheckListener listener) {
		this.checkListener = listener;
	}

	public void setHeaderListener(OnHeaderListener listener) {
		this.headerListener = listener;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public MediaItem getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		return photos.get(position).groupId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_similar, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.item_iv_pic);
		ImageView check = (ImageView) convertView.findViewById(R.id.item_iv_select);
		View best = convertView.findViewById(R.id.item_iv_state);
		final MediaItem item = photos.get(position);
		if (item.path != null && !item.path.equals(pic.getTag())) {
			pic.setTag(item.path);
			ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), pic, options);
		}
		check.setSelected(item.selected);
		check.setImageResource(item.selected ? R.drawable.btn_selectall : R.drawable.btn_select);
		best.setVisibility(item.best ? View.VISIBLE : View.GONE);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.selected = !item.selected;
				notifyDataSetChanged();
				if (checkListener != null) {
					checkListener.onCheckChanged(position, item.selected);
				}
			}
		});
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_similar_header, parent, false);
		}
		final long groupId = getHeaderId(position);
		int count = 0;
		int selected = 0;
		for (MediaItem item : photos) {
			if (item.groupId == groupId) {
				count++;
				if (item.selected) {
					selected++;
				}
			}
		}
		TextView title = (TextView) convertView.findViewById(R.id.header_tv_title);
		title.setText(context.getString(R.string.txt_similar_group, count, selected));
		bindHeaderClicks(parent);
		return convertView;
	}

	/**
	 * The grid draws the headers itself and gives their taps to its own header listeners (a
	 * header's child views get no touch): a tap asks to delete the group's selected photos, a long
	 * press to delete the whole group.
	 */
	private void bindHeaderClicks(View parent) {
		StickyGridHeadersGridView grid = null;
		for (ViewParent p = parent instanceof ViewParent ? (ViewParent) parent : null; p != null; p = p.getParent()) {
			if (p instanceof StickyGridHeadersGridView) {
				grid = (StickyGridHeadersGridView) p;
				break;
			}
		}
		if (grid == null || grid == boundGrid) {
			return;
		}
		boundGrid = grid;
		grid.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(AdapterView<?> parent, View view, long id) {
				if (headerListener != null) {
					headerListener.onDeleteSelected(id);
				}
			}
		});
		grid.setOnHeaderLongClickListener(new StickyGridHeadersGridView.OnHeaderLongClickListener() {
			@Override
			public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
				if (headerListener != null) {
					headerListener.onDeleteGroup(id);
				}
				return true;
			}
		});
	}
}
