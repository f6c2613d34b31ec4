/*
 * Lays out a list of Album entries two per row: getCount reports rows, and getView turns row p
 * into the albums at flat indices 2p and 2p+1, drawing the right cell only when that index exists.
 * Each cell is a square showing the album's display name, its cover thumbnail through Universal
 * Image Loader, an SD-card badge and a selected overlay. Taps and long presses reach the
 * OnItemActionListener through an ItemClickListener that lives on the cell view and is rebound on
 * each getView. setPhotos only swaps the list reference and does not itself ask the list view to
 * redraw.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相片列表
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Album> photos;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private int itemSize;
    private boolean selectMode;

    /**
     * bindColumn and bindClickListener compare against the literals 1 and 2, so these values must
     * stay 1 and 2.
     */
    private final int columnOne = 1;
    private final int columnTwo = 2;
    /**
     * May be null; both click paths check it before calling.
     */
    private OnItemActionListener itemActionListener;
    private boolean initialized;

    public PhotoAdapter(Context context, List<Album> photos,OnItemActionListener itemActionListener) {
        this.context = context;
        this.photos = photos;
        initialized = false;
        this.inflater = LayoutInflater.from(context);
        imageOptions = ImageOptions.thumbnailOptions();
        // Half the screen width less 16dp, in pixels with integer division: if the screen is
        // 1080px and dpToPx(16) gives 48, each cell is (1080 - 48) / 2 = 516px square.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0f)) / 2;
        selectMode = false;
        this.itemActionListener = itemActionListener;
    }

    public void release(){

    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setPhotos(List<Album> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // Counts rows, not albums: (size + 1) / 2 rounds up, so 5 albums give 3 rows and 4 give 2,
        // while a null or empty list gives 0.
        return (photos == null || photos.isEmpty()) ? 0 : (photos.size() + 1) / 2;
    }

    public Album getPhoto(int position) {
        // Takes a flat album index. It returns null only for a null or empty list and otherwise
        // relies on List.get, which throws for an index outside the list.
        return (photos == null || photos.isEmpty()) ? null : photos.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Square sizes are applied only on inflation because a recycled row keeps the layout
        // params it was given. The holder is stored under tag_view_holder_one and read back from
        // that same key.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.two_item_catalog_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_view_holder_one, holder);

            // The cast requires the parent of each layout_pic view to be a RelativeLayout.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mLayoutViewOne.getLayoutParams();
            lp1.width = lp1.height = itemSize;
            holder.mLayoutViewOne.setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mLayoutViewTwo.getLayoutParams();
            lp2.width = lp2.height = itemSize;
            holder.mLayoutViewTwo.setLayoutParams(lp2);

        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder_one);
        }
        int indexTemp = position * 2;
        holder.mCatalogLayoutOne.setVisibility(View.VISIBLE);
        Album item = getPhoto(indexTemp);
        bindColumn(columnOne, holder, item);
        bindClickListener(columnOne, holder,indexTemp,item);

        indexTemp = position * 2 + 1;
        // With 5 albums, row 2 has right index 5, which is not below 5, so the right cell is
        // hidden. INVISIBLE rather than GONE keeps its space in the layout.
        if(indexTemp<photos.size()) {
            holder.mCatalogLayoutTwo.setVisibility(View.VISIBLE);
            item = getPhoto(indexTemp);
            bindColumn(columnTwo, holder, item);
            bindClickListener(columnTwo, holder,indexTemp,item);
        } else {
            holder.mCatalogLayoutTwo.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Picks the view set for column 1 or 2 and does nothing for other values. The image view's tag
     * remembers the cover path last requested, so a recycled cell rebound to the same cover skips
     * a reload. On OutOfMemoryError the loader's memory cache is cleared and the load is retried
     * once; a second failure propagates.
     */
    private void bindColumn(int column, ViewHolder holder, final Album catalogItem){
        if(column == 1){
            holder.mItemNameTVOne.setText(MediaUtils.getDisplayName(context, catalogItem.name));
            if(catalogItem != null && catalogItem.coverPath != null && !catalogItem.coverPath.equals(holder.mItemPicIVOne.getTag())){
                holder.mItemPicIVOne.setTag(catalogItem.coverPath);
                try {
                    loadThumbnail(holder.mItemPicIVOne, catalogItem);
                } catch (OutOfMemoryError err){
                    ImageLoader.getInstance().clearMemoryCache();
                    loadThumbnail(holder.mItemPicIVOne, catalogItem);
                }

            }
            holder.mSdCardIconIVOne.setVisibility(MediaUtils.isOnSdCard(catalogItem.coverPath) ? View.VISIBLE : View.GONE);
            holder.mSelectedBgIVOne.setVisibility(catalogItem.selected ? View.VISIBLE : View.GONE);
        } else if(column == 2){
            holder.mItemNameTVTwo.setText(MediaUtils.getDisplayName(context,catalogItem.name));
            if(catalogItem != null && catalogItem.coverPath != null && !catalogItem.coverPath.equals(holder.mItemPicIVTwo.getTag())){
                holder.mItemPicIVTwo.setTag(catalogItem.coverPath);
                try {
                    loadThumbnail(holder.mItemPicIVTwo, catalogItem);
                } catch (OutOfMemoryError err){
                    ImageLoader.getInstance().clearMemoryCache();
                    loadThumbnail(holder.mItemPicIVTwo, catalogItem);
                }

            }
            holder.mSdCardIconIVTwo.setVisibility(MediaUtils.isOnSdCard(catalogItem.coverPath) ? View.VISIBLE : View.GONE);
            holder.mSelectedBgIVTwo.setVisibility(catalogItem.selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps one ItemClickListener per cell, stored under tag_view_click_listener, and rebinds it
     * to the new flat index and album, so scrolling does not allocate listeners. With a null
     * holder or album nothing changes.
     */
    private void bindClickListener(int column,ViewHolder holder,int position,Album album){
        if (holder != null && album != null){
            if (column == 1){
                ItemClickListener listener = (ItemClickListener) holder.mLayoutViewOne.getTag(R.id.tag_view_click_listener);
                if(listener == null) {
                    listener = new ItemClickListener();
                    holder.mLayoutViewOne.setTag(R.id.tag_view_click_listener,listener);
                }
                listener.bind(position,album);
                holder.mLayoutViewOne.setOnClickListener(listener);
                holder.mLayoutViewOne.setOnLongClickListener(listener);
            } else if (column == 2){
                ItemClickListener listener = (ItemClickListener) holder.mLayoutViewTwo.getTag(R.id.tag_view_click_listener);
                if(listener == null) {
                    listener = new ItemClickListener();
                    holder.mLayoutViewTwo.setTag(R.id.tag_view_click_listener,listener);
                }
                listener.bind(position,album);
                holder.mLayoutViewTwo.setOnClickListener(listener);
                holder.mLayoutViewTwo.setOnLongClickListener(listener);
            }
        }
    }

    /**
     * Does nothing when the cover path is empty or the view is null. Otherwise the thumbnail path
     * is derived from the cover id and path and handed to the image loader with the thumbnail
     * options.
     */
    private void loadThumbnail(ImageView imageView, Album catalogItem) {
        if (!StringUtils.isEmpty(catalogItem.coverPath) && imageView != null) {
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(catalogItem.coverId, catalogItem.coverPath)), imageView, imageOptions);
        }
    }

    /**
     * Fields are package-private so the injector class in this package can assign them. The
     * constructor must run before any field is read.
     */
    public class ViewHolder {

        @InjectView(R.id.catalog_layout_one)
        View mCatalogLayoutOne;
        @InjectView(R.id.layout_pic_one)
        View mLayoutViewOne;
        @InjectView(R.id.item_iv_pic_one)
        ImageView mItemPicIVOne;
        @InjectView(R.id.item_tv_name_one)
        TextView mItemNameTVOne;
        @InjectView(R.id.iv_sdcard_one)
        ImageView mSdCardIconIVOne;
        @InjectView(R.id.iv_selected_one)
        ImageView mSelectedBgIVOne;


        @InjectView(R.id.catalog_layout_two)
        View mCatalogLayoutTwo;
        @InjectView(R.id.layout_pic_two)
        View mLayoutViewTwo;
        @InjectView(R.id.item_iv_pic_two)
        ImageView mItemPicIVTwo;
        @InjectView(R.id.item_tv_name_two)
        TextView mItemNameTVTwo;
        @InjectView(R.id.iv_sdcard_two)
        ImageView mSdCardIconIVTwo;
        @InjectView(R.id.iv_selected_two)
        ImageView mSelectedBgIVTwo;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * bind overwrites both fields, so the listener reports whichever album its recycled cell
     * showed at the last bind.
     */
    private abstract class BaseItemListener implements
            android.view.View.OnClickListener,
            View.OnLongClickListener {

        public int position;

        public Album item;

        public void bind(int postion, Album item) {
            this.position = postion;
            this.item = item;
        }
    }

    private class ItemClickListener extends BaseItemListener{

        @Override
        public void onClick(View v) {
            if (itemActionListener != null){
                itemActionListener.onItemClick(position,item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemActionListener != null){
                return itemActionListener.onItemLongClick(position,item);
            }
            return false;
        }
    }

    /**
     * Both methods receive the flat index into the album list, not the row number.
     */
    public interface OnItemActionListener{
        void onItemClick(int postion,Album album);
        boolean onItemLongClick(int position,Album album);
    }
}
