package com.torrorex.photo.decorate.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;

/** Entries of the decorate home screen's drawer; a tap reports its position. */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    public interface MenuItemListener {
        void onMenuSelected(int position);
    }

    private static final int[] ITEMS = {R.string.decorate_menu_frame, R.string.decorate_menu_store};
    private final MenuItemListener listener;

    public MenuAdapter(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((TextView) holder.itemView).setText(ITEMS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuSelected(position);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
