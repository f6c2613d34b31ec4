package com.ralralia.photo.background;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A texture thumbnail tapped: download it (the screen skips one already downloaded).
 */
public class ThumbClickListener implements View.OnClickListener {
    private final RecyclerView.Adapter adapter;
    private final TextureItem texture;

    public ThumbClickListener(RecyclerView.Adapter adapter, TextureItem texture) {
        this.adapter = adapter;
        this.texture = texture;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper && !(context instanceof BackgroundTextureMoreActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof BackgroundTextureMoreActivity) {
            ((BackgroundTextureMoreActivity) context).downloadTexture(texture);
            adapter.notifyDataSetChanged();
        }
    }
}
