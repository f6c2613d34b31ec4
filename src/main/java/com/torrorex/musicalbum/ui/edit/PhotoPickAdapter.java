package com.torrorex.musicalbum.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.musicalbum.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of filter previews. A tap selects a filter and reports its index through
 * Listener.onEffectChanged, as long as a grid holds a photo (fill count &gt; 0).
 */
public class PhotoPickAdapter extends RecyclerView.Adapter<PhotoPickAdapter.Holder> {
    public interface Listener {
        void onEffectChanged(int index);
    }

    private final Context context;
    private List<FilterItem> items;
    private final Listener listener;
    private final EffectPanel panel;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private int selected;
    private int fillNum;

    public PhotoPickAdapter(Context context, List<FilterItem> items, Listener listener, EffectPanel panel,
                            RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<FilterItem>();
        this.listener = listener;
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    public void setItems(List<FilterItem> list) {
        items = list != null ? list : new ArrayList<FilterItem>();
        selected = 0;
        notifyDataSetChanged();
    }

    public void setFillNum(int fillNum) {
        this.fillNum = fillNum;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.name);
        holder.image.setImageBitmap(item.thumbnail);
        holder.itemView.setBackgroundColor(position == selected ? 0xFF33B5E5 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fillNum <= 0) {
                    return;
                }
                int old = selected;
                selected = position;
                notifyItemChanged(old);
                notifyItemChanged(position);
                if (layoutManager.findLastVisibleItemPosition() <= position && position + 1 < getItemCount()) {
                    recyclerView.smoothScrollToPosition(position + 1);
                }
                listener.onEffectChanged(items.get(position).index);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(Context context) {
            super(new FrameLayout(context));
            int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            FrameLayout layout = (FrameLayout) itemView;
            layout.setPadding(unit, unit, unit, unit);
            layout.setLayoutParams(new RecyclerView.LayoutParams(unit * 18, unit * 18));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setShadowLayer(2, 1, 1, Color.BLACK);
            name.setGravity(Gravity.CENTER);
            layout.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
