/*
 * Binds the view holder's icon and label fields for ButterKnife. inject looks up the required iv
 * and tv views in the given source and casts them into the holder, and reset sets both fields back
 * to null.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class ShareDialog$MyAdapter$ViewHolder$$ViewInjector<T extends ShareDialog.MyAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    }

    @Override public void reset(T target) {
        target.iv = null;
        target.tv = null;
    }
}
