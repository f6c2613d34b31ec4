/*
 * Feeds a list of albums to an AdapterView, with one extra row in front of them. Row 0 is either a
 * create-new entry or an all-pictures entry showing the first album's cover, depending on
 * showNewItem. Rows 1..n each show album n-1 with its cover, display name and count. Rows reuse
 * their inflated views through ViewHolder, and when showNewItem is off a check mark appears on the
 * row at selectedPosition.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FolderListAdapter extends BaseAdapter {
	
	private Context context;
	private List<Album> items;
	private LayoutInflater inflater;
	private boolean showNewItem;
	/**
	 * Row index, counted with the leading row included, whose check mark is shown. It is only read
	 * when showNewItem is false and defaults to 0, the leading row.
	 */
	private int selectedPosition;
	
	private DisplayImageOptions imageOptions;
	
	public FolderListAdapter(Context ctx, List<Album> list, boolean showNewItem){
		context = ctx;
		items = list;
		inflater = LayoutInflater.from(ctx);
		imageOptions = com.torrorex.photo.util.ImageOptions.thumbnailOptions();
		this.showNewItem = showNewItem;
	}
	
	public void setItems(List<Album> list){
		items = list;
	}
	
	public void setSelectedPosition(int p){
		selectedPosition = p;
	}
	
	@Override
	public int getCount() {
		// The count is one more than the number of albums because of the leading row, and a null
		// list still yields that single row. For example, 3 albums give 4 rows.
		return items == null ? 1 : items.size()+1;
	}
	
	public Album getEntry(int p){
		// Rows are shifted by one against the list, so row 1 maps to album 0.
		return items.get(p-1);
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_image_move, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			if (showNewItem) {
				holder.iv_image.setImageResource(R.drawable.btn_creatnew);
				holder.tv_name.setText(R.string.dialog_image_move_new);
				holder.tv_num.setVisibility(View.GONE);
			} else {
				// The all-pictures row borrows the first album's cover. With no albums it keeps
				// whatever image the reused view already shows.
				if (null != items && !items.isEmpty()) {
					Album f = items.get(0);
					if (null != f && f.coverPath != null && !f.coverPath.equals(holder.iv_image.getTag())) {
						ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(f.coverPath), holder.iv_image, imageOptions);
					}
				}
				holder.tv_num.setVisibility(View.GONE);
				holder.tv_name.setText(R.string.txt_All_pictures);
			}
		} else {
			holder.tv_num.setVisibility(View.VISIBLE);
			Album f = items.get(position - 1);
			if (f != null && f.coverPath != null && !f.coverPath.equals(holder.iv_image.getTag())) {
				ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(f.coverPath), holder.iv_image, imageOptions);
			}
			holder.tv_name.setText(MediaUtils.getDisplayName(context, f.name));
			holder.tv_num.setText(context.getString(R.string.dialog_image_move_foldernum, f.size));
		}
		// iv_select is only touched in selection mode. With showNewItem on, its visibility stays
		// as the layout or an earlier bind of the reused view left it.
		if (!showNewItem) {
			holder.iv_select.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's views so that getView can rebind a reused row without looking them up again.
	 * It is stored as the row view's tag.
	 */
	public class ViewHolder {
		@InjectView(R.id.iv_image) ImageView iv_image;
		@InjectView(R.id.tv_name) TextView tv_name;
		@InjectView(R.id.tv_num) TextView tv_num;
		@InjectView(R.id.iv_select) ImageView iv_select;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
