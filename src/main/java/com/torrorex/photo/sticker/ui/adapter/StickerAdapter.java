package com.torrorex.photo.sticker.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.ui.activity.MoreDecalsActivity;
import com.torrorex.photo.decorate.ui.activity.MoreFacePlusActivity;
import com.torrorex.photo.decorate.ui.activity.MoreFrameActivity;
import com.torrorex.photo.decorate.ui.activity.MoreHaloActivity;
import com.torrorex.photo.decorate.ui.activity.MoreLightActivity;
import com.torrorex.photo.decorate.ui.activity.MoreTextureActivity;
import com.torrorex.photo.decorate.ui.activity.MoreTtfActivity;
import com.torrorex.photo.decorate.ui.photoFrame.ThumbLoader;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.model.ResPackageItem;
import com.torrorex.photo.sticker.ui.StickerResActivity;

import java.util.List;

/**
 * Resource manager list: the packages of the current tab (4 stickers, 5 frames, 3 snow/light,
 * 19 texture, 20 halo, 21 fonts, 25 decals, 22 face-plus), one row each. Tapping a package opens
 * its store with DOWNLOADED_STICKER_PKG/NAME. On the resource-centre page (type 6) row 0 is a
 * header with the sticker/frame tabs.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface TabListener {
        void onTabSelected(int whichTab);
    }

    public interface ItemActionListener {
        void onItemAction(int action, ResPackageItem item);

        void onClose();
    }

    public static final int ACTION_OPEN = 0;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<ResPackageItem> stickers, frames, snowList, textureList, haloList, ttfList, decalsList, facePlusList;
    private final int pageType;
    private int tabType;
    private final TabListener tabListener;
    private ItemActionListener listener;

    public StickerAdapter(Context context, List<ResPackageItem> stickers, List<ResPackageItem> frames, List<ResPackageItem> snowList,
                          List<ResPackageItem> textureList, List<ResPackageItem> haloList, List<ResPackageItem> ttfList,
                          List<ResPackageItem> decalsList, List<ResPackageItem> facePlusList, int pageType, int tabType,
                          TabListener tabListener) {
        this.context = context;
        this.stickers = stickers;
        this.frames = frames;
        this.snowList = snowList;
        this.textureList = textureList;
        this.haloList = haloList;
        this.ttfList = ttfList;
        this.decalsList = decalsList;
        this.facePlusList = facePlusList;
        this.pageType = pageType;
        this.tabType = tabType;
        this.tabListener = tabListener;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /** Redraws after downloads or deletions and clears those flags. */
    public void refresh() {
        StickerSettings.setDownloadChanged(false);
        StickerSettings.setDeleteChanged(false);
        notifyDataSetChanged();
    }

    private List<ResPackageItem> currentList() {
        switch (tabType) {
            case 5: return frames;
            case 3: return snowList;
            case 19: return textureList;
            case 20: return haloList;
            case 21: return ttfList;
            case 25: return decalsList;
            case 22: return facePlusList;
            default: return stickers;
        }
    }

    private boolean hasHeader() {
        return pageType == 6;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return currentList().size() + (hasHeader() ? 1 : 0);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new HeaderHolder(this) : new ItemHolder(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.stickerTab.setSelected(tabType == 4);
            header.frameTab.setSelected(tabType == 5);
            header.stickerTab.setTextColor(tabType == 4 ? context.getResources().getColor(R.color.decorate_indicator_light) : Color.WHITE);
            header.frameTab.setTextColor(tabType == 5 ? context.getResources().getColor(R.color.decorate_indicator_light) : Color.WHITE);
            return;
        }
        final ResPackageItem item = currentList().get(position - (hasHeader() ? 1 : 0));
        ItemHolder row = (ItemHolder) holder;
        row.name.setText(item.getName());
        row.count.setText(String.valueOf(item.getCount()));
        ThumbLoader.load(row.thumb, item.getThumbUrl(), android.R.color.darker_gray);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(item);
            }
        });
    }

    private void openStore(ResPackageItem item) {
        Class<?> target;
        switch (tabType) {
            case 5: target = MoreFrameActivity.class; break;
            case 3: target = MoreLightActivity.class; break;
            case 19: target = MoreTextureActivity.class; break;
            case 20: target = MoreHaloActivity.class; break;
            case 21: target = MoreTtfActivity.class; break;
            case 25: target = MoreDecalsActivity.class; break;
            case 22: target = MoreFacePlusActivity.class; break;
            default: target = StickerResActivity.class; break;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("res_page_type", pageType);
        intent.putExtra("DOWNLOADED_STICKER_PKG", item.getId());
        intent.putExtra("DOWNLOADED_STICKER_NAME", item.getName());
        context.startActivity(intent);
        if (listener != null) {
            listener.onItemAction(ACTION_OPEN, item);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView stickerTab;
        final TextView frameTab;

        HeaderHolder(final StickerAdapter adapter) {
            super(new LinearLayout(adapter.context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adapter.dp(96)));
            layout.setGravity(Gravity.CENTER);
            stickerTab = tab(adapter, R.string.sticker_name, 4);
            frameTab = tab(adapter, R.string.decorate_photo_frame, 5);
            layout.addView(stickerTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            layout.addView(frameTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        private static TextView tab(final StickerAdapter adapter, int text, final int type) {
            TextView view = new TextView(adapter.context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.tabListener != null) {
                        adapter.tabListener.onTabSelected(type);
                    }
                }
            });
            return view;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView count;

        ItemHolder(StickerAdapter adapter) {
            super(new LinearLayout(adapter.context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adapter.dp(72)));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(adapter.dp(12), adapter.dp(4), adapter.dp(12), adapter.dp(4));
            thumb = new ImageView(adapter.context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(thumb, new LinearLayout.LayoutParams(adapter.dp(56), adapter.dp(56)));
            name = new TextView(adapter.context);
            name.setTextColor(Color.WHITE);
            name.setPadding(adapter.dp(12), 0, 0, 0);
            layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            count = new TextView(adapter.context);
            count.setTextColor(Color.LTGRAY);
            layout.addView(count);
        }
    }
}
