package com.torrorex.photo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrorex.photo.media.MediaItem;

/**
 * Thumbnail load of a FakeAdapter cell: the picture fades in when it arrives in a cell that
 * still shows that item (the adapter asks for a load only when a cell gets a new item).
 */
class FakeThumbnailLoadListener extends SimpleImageLoadingListener {
	private static final long FADE_MS = 300;

	private final FakeAdapter adapter;
	private final MediaItem item;
	private final FakeAdapter.ViewHolder holder;

	FakeThumbnailLoadListener(FakeAdapter adapter, MediaItem item, FakeAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null && item.path != null && item.path.equals(holder.item_iv_pic.getTag())) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(FADE_MS);
			view.startAnimation(fade);
		}
	}
}
