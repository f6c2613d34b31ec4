/*
 * Binds and unbinds the five views of a CatalogAdapter cell for ButterKnife. inject looks each id
 * up in the cell's root view and casts it to the field's type. It fails with a message naming the
 * field if a view is absent or of another type.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public  class CatalogAdapter$ViewHolder$$ViewInjector<T extends CatalogAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.item_iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
        target.item_tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name, "field 'item_tv_name'"), R.id.item_tv_name, "field 'item_tv_name'");
        target.iv_del = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_del, "field 'iv_del'"), R.id.iv_del, "field 'iv_del'");
        target.iv_sdcard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'"), R.id.iv_sdcard, "field 'iv_sdcard'");
        target.iv_selected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_selected, "field 'iv_selected'"), R.id.iv_selected, "field 'iv_selected'");
    }

    @Override 
    public void reset(T target) {
        // Clearing all five references leaves the holder pointing at none of the cell's views.
        target.item_iv_pic = null;
        target.item_tv_name = null;
        target.iv_del = null;
        target.iv_sdcard = null;
        target.iv_selected = null;
    }

}
