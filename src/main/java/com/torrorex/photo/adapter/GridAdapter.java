/*
 * Feeds media items to a grid as square thumbnail cells, four per screen width. getView loads each
 * thumbnail and caches each item's liked state on first bind. It shows badges for non-image items,
 * SD card, GIF, like and selection, and can add a frequency row. A range set by setSelection
 * toggles the selection of cells as they are bound, clearSelection ends that range, and each
 * change is reported to a SelectionListener. Every cell's position is stored under R.id.tag_first
 * for its click and long-click handlers.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
	
	Context context;
	private List<MediaItem> items;
	private LayoutInflater inflater;
	/**
	 * Side length in pixels of each square cell.
	 */
	private int itemSize;
	
	
	private DisplayImageOptions imageOptions;
	
	private boolean showFreq;
    private boolean showLike = true;
    /**
     * Inclusive position range of an active range selection. A value of -1 in either bound means
     * no range is active.
     */
    private int selectionStart = -1, selectionEnd = -1;
	
	public GridAdapter(Context ct){
		context = ct;
		items = new ArrayList<MediaItem>();
		inflater = LayoutInflater.from(ct);
		imageOptions = com.torrorex.photo.util.ImageOptions.thumbnailOptions();
		// The screen width minus 16dp is split into four equal columns. For example, 1080px wide
		// at 3x density gives (1080-48)/4 = 258px.
		itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F))/4;
		showFreq = false;
	}
	
	public GridAdapter(Context ct, List<MediaItem> list){
		context = ct;
		items = list;
		inflater = LayoutInflater.from(ct);
		imageOptions = com.torrorex.photo.util.ImageOptions.thumbnailOptions();
		itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F))/4;
		showFreq = false;
        showLike = true;
	}

    public void setShowLike(boolean like) {
        showLike = like;
    }

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	SelectionListener listener;

	public void setShowFreq(boolean show) {
		showFreq = show;
	}
	
	public void setItems(List<MediaItem> list){
		items = list;
		// Unlike the constructors, replacing the items redraws the grid right away.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero cells.
		return items == null ? 0 : items.size();
	}
	
	public MediaItem getItemAt(int p){
		// item positions are shifted by four
		p = p - 4;
		try {
			// Positions below 4 or past the end return null instead of throwing. For example,
			// position 4 gives item 0, and position 3 gives null.
			if (p >= 0 && p < items.size()) {
				return items.get(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the same shift of four, so position 4 has id 0.
		return position - 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_gridview, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// The cell size is set only when the cell is first inflated. Reused cells keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MediaItem imgItem = items.get(position);
		// The liked state is asked of ImageFileDeleter once per item and then cached, because
		// likeChecked stays true afterwards.
		if (!imgItem.likeChecked) {
			imgItem.likeChecked = true;
			imgItem.liked = ImageFileDeleter.isLiked(imgItem);
		}
        // The thumbnail is reloaded only when the cell last showed a different path, which is kept
        // in the view's tag. The play badge is refreshed at the same time, since it depends on the
        // same item.
        if (!imgItem.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(imgItem.path);
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailSource(imgItem.thumbnail, imgItem.path)), holder.item_iv_pic, imageOptions);
            holder.iv_play.setVisibility(imgItem.isImage() ? View.GONE : View.VISIBLE);
        }
        // Each item inside start..end (inclusive) flips once against its state before the range,
        // which is kept in lastSelected. Leaving the range restores that state. The listener
        // hears every change. Selection is applied only while a cell is being bound, so items
        // never drawn inside the range are not flipped.
        if (selectionStart > -1 && selectionEnd > -1) {
            if (selectionStart <= position && selectionEnd >= position) {
                if (imgItem.lastSelected == null) {
                    imgItem.lastSelected = imgItem.selected;
                    imgItem.selected = !imgItem.lastSelected;
                    if (listener != null) {
                        listener.onSelectChanged(imgItem.selected);
                    }
                }
            } else if (imgItem.lastSelected != null) {
                // For example, after setSelection(2,5) and then setSelection(2,3), items 4 and 5
                // get their earlier selection back when they are rebound outside the range.
                imgItem.selected = imgItem.lastSelected;
                imgItem.lastSelected = null;
                if (listener != null) {
                    listener.onSelectChanged(imgItem.selected);
                }
            }
        } else {
            // With no range active, dropping lastSelected makes the current selection final.
            imgItem.lastSelected = null;
        }
        // The position is stored on every bind because reused views move between positions. The
        // click and long-click handlers set next depend on it.
        convertView.setTag(R.id.tag_first, position);
        convertView.setOnClickListener(new ReloadRunnable(this));
        convertView.setOnLongClickListener(new ItemLongClickListener(this));
		// With showLike off, iv_like stays as the layout or an earlier bind left it.
		if (showLike) holder.iv_like.setVisibility(imgItem.liked ? View.VISIBLE : View.GONE);
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(imgItem.path) ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(imgItem.path) ? View.VISIBLE : View.GONE);
        holder.item_iv_select.setVisibility(imgItem.selected ? View.VISIBLE : View.GONE);
		if (showFreq){
			holder.layout_freq.setVisibility(View.VISIBLE);
			// Only positions 0, 1 and 2 get a rank icon. Every other position hides iv_freq.
			int freqIc = getFreqIcon(position);
			
			if (freqIc > -1){
				holder.iv_freq.setVisibility(View.VISIBLE);
				holder.iv_freq.setImageResource(freqIc);
			} else {
				holder.iv_freq.setVisibility(View.GONE);
			}
			holder.tv_freq.setText(getFreqText(imgItem.frequency));
		} else {
			holder.layout_freq.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Deprecated
	private String getFreqText(int num){
		return context.getString(R.string.freq_times, num);
	}
	
	@Deprecated
	private int getFreqIcon(int position){
		int iconId = -1;
		if (position == 0) {
			iconId = R.drawable.place1;
		} else if (position == 1) {
			iconId = R.drawable.place2;
		} else if (position == 2) {
			iconId = R.drawable.place3;
		}
		return iconId;
	}

    public void setSelection(int start, int end) {

        // Only a real change of bounds redraws the grid, so repeated calls with the same range do
        // nothing.
        if (this.selectionStart != start || this.selectionEnd != end) {
            this.selectionStart = start;
            this.selectionEnd = end;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Once the range is cleared, the next bind of each item drops lastSelected, which keeps
        // the toggled selection.
        selectionEnd = -1;
        selectionStart = -1;
        notifyDataSetChanged();
    }

	/**
	 * Holds one cell's views so that getView can rebind a reused cell without looking them up
	 * again. It is stored as the cell view's tag.
	 */
	public class ViewHolder {
		@InjectView(R.id.item_iv_pic) ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select) ImageView item_iv_select;
        @InjectView(R.id.iv_play) View iv_play;
		@InjectView(R.id.iv_sdcard) ImageView iv_sdcard;
		@InjectView(R.id.iv_gif) ImageView iv_gif;
		@InjectView(R.id.iv_like) ImageView iv_like;
		@InjectView(R.id.layout_freq) View layout_freq;
		@InjectView(R.id.iv_freq) ImageView iv_freq;
		@InjectView(R.id.tv_freq) TextView tv_freq;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
