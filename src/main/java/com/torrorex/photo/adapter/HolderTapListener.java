package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * Tap or long press on a RecyclerView holder's view: handed to the adapter's listener with the
 * holder's current position, read at tap time because the listener is attached once per holder.
 */
abstract class HolderTapListener implements View.OnClickListener, View.OnLongClickListener {

    private final RecyclerView.ViewHolder holder;

    HolderTapListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /** the adapter's listener as it is now (it may be set after the holders are made) */
    abstract SelectionListener listener();

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (listener() != null && position != RecyclerView.NO_POSITION) {
            listener().onItemClick(position, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        return listener() != null && position != RecyclerView.NO_POSITION
                && listener().onItemLongClick(position);
    }
}
