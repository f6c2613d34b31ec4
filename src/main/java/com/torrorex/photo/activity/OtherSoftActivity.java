/*
 * Media picker screen. It shows items in a grid of square cells under a 48dp spacer, and
 * LoadMediaThread fills the list in the background while a loading dialog is up. The title or the
 * catalog icon toggles a folder catalog (lv_fold plus an overlay). catalogOpen is the state shared
 * by onClick and onBackPressed. Choosing a folder clears the current selections and runs
 * SelectFolderTask. mediaList is the same list object that GridAdapter starts with, so the helpers
 * that receive this activity can change it in place.
 */
package com.torrorex.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.ViewAnimUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方图片相片
 */
public class OtherSoftActivity extends BaseActivity {
    DisplayImageOptions thumbOptions;
    LoadingDialog2 loadingDialog;

    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.activity_gridview)
    GridViewWithHeaderAndFooter gridView;
    GridAdapter gridAdapter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.layout_catalog)
    LinearLayout layout_catalog;
    @InjectView(R.id.iv_catalog)
    ImageView iv_catalog;
    @InjectView(R.id.lv_fold)
    ListView lv_fold;
    /**
     * This must be set before the first folder tap, because onitemClick calls it and this class
     * never assigns it.
     */
    FolderListAdapter folderAdapter;

    List<MediaItem> mediaList = new ArrayList<MediaItem>();
    List<Album> folderList = new ArrayList<Album>();

    /**
     * True while the folder catalog is shown. Each toggle in onClick flips it together with the
     * overlay's visibility.
     */
    boolean catalogOpen;
    Handler handler = new OtherSoftHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_soft);
        ButterKnife.inject(this);

        // A full-width, 48dp-high empty view is added as the grid header, so the first row of
        // cells starts 48dp down.
        View v = new View(activityContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(activityContext),
                DisplayUtils.dpToPx(activityContext, 48));
        v.setLayoutParams(params);
        gridView.addHeaderView(v);

        ivLeft.setImageResource(R.drawable.btn_back_selector);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.txt_choose_pic);

        thumbOptions = ImageOptions.thumbnailOptions();
        loadingDialog = new LoadingDialog2(activityContext);

        gridAdapter = new GridAdapter(activityContext, mediaList);
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.VISIBLE);
        // The dialog is shown before the thread starts. LoadMediaThread and OtherSoftHandler both
        // receive this activity.
        loadingDialog.show();
        new LoadMediaThread(this).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start rather than once, so the header and background follow the current
        // day/night mode when the screen returns.
        applyDayNightBackground(layoutHeader);
        setBackgroundColor(layout_root);
    }

    @OnClick({R.id.iv_left, R.id.tv_title, R.id.iv_catalog, R.id.layout_catalog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
                break;
            }
            case R.id.tv_title:
            case R.id.iv_catalog: {
                // Toggle: an open catalog is animated out and its overlay hidden; a closed one is
                // animated in and its overlay shown.
                if (catalogOpen) {
                    catalogOpen = false;
                    ViewAnimUtils.hideView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.GONE);
                } else {
                    catalogOpen = true;
                    ViewAnimUtils.showView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.layout_catalog: {
                // A tap on the overlay only closes the catalog; it never opens it.
                if (catalogOpen) {
                    catalogOpen = false;
                    ViewAnimUtils.hideView(activityContext, lv_fold);
                    layout_catalog.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @OnItemClick(R.id.lv_fold)
    void onitemClick(int position) {
        // Clears the selected flag on every loaded item first, so no selection carries over into
        // the next folder.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).selected) {
                mediaList.get(i).selected = false;
            }
        }
        folderAdapter.setSelectedPosition(position);
        loadingDialog.show();
        new SelectFolderTask(this, position).execute();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open catalog by hiding the overlay directly, without the animation
        // onClick uses. Only a second back leaves the screen.
        if (catalogOpen) {
            layout_catalog.setVisibility(View.GONE);
            catalogOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    class GridAdapter extends BaseAdapter {
        List<MediaItem> items;
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        private int itemSize;

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        public GridAdapter(Context context, List<MediaItem> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            options = ImageOptions.thumbnailOptions();
            // Four squares fit across after 16dp of spacing. Example: a 1080 px screen where 16dp
            // is 48 px gives (1080 - 48) / 4 = 258 px.
            itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16)) / 4;
        }

        /**
         * Only swaps the list reference. The caller must notify the grid to redraw.
         */
        public void setData(List<MediaItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Shifts the position down by 4, so position 4 maps to items[0]. Positions 0 to 3 would
         * give a negative index.
         */
        public MediaItem getEntry(int position) {
            return items.get(position - 4);
        }

        @Override
        public long getItemId(int position) {
            return (position - 4);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
                convertView.setLayoutParams(params);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Indexes items directly by position, without the 4-place shift used in getEntry and
            // getItemId.
            final MediaItem bean = items.get(position);
            // The path tag on item_iv_pic skips a reload when a recycled cell is asked to show the
            // same item again.
            if (!bean.path.equals(holder.item_iv_pic.getTag())) {
                holder.item_iv_pic.setTag(bean.path);
                // Images and videos load the same kind of thumbnail; only the play badge differs.
                if (bean.isImage()) {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(bean.id, bean.path)),
                            holder.item_iv_pic, options);
                    holder.iv_play.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(bean.id, bean.path)),
                            holder.item_iv_pic, options);
                    holder.iv_play.setVisibility(View.VISIBLE);
                }
            }
            // The selection mark is updated on every call, outside the tag check, so it follows
            // the current selected flag.
            holder.item_iv_select.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            // A new listener is made for each getView call, carrying this adapter and the cell's
            // position.
            convertView.setOnClickListener(new OtherSoftItemClickListener(this, position));
            return convertView;
        }

        public class ViewHolder {

            @InjectView(R.id.item_iv_pic)
            ImageView item_iv_pic;
            @InjectView(R.id.item_iv_select)
            ImageView item_iv_select;
            @InjectView(R.id.iv_play)
            View iv_play;

            /**
             * The cell's three views are bound here through the generated ViewHolder injector.
             */
            public ViewHolder(View convertView) {
                ButterKnife.inject(this, convertView);
            }
        }
    }
}
