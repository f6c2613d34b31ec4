/*
 * Fills the twelve view fields of a PhotoAdapter.ViewHolder from a row view and clears them again.
 * ButterKnife.inject, called in the holder's constructor, reaches inject, and reset undoes that
 * work. Fields ending in One belong to the left cell of the two-album row, and fields ending in
 * Two belong to the right cell.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class PhotoAdapter$ViewHolder$$ViewInjector<T extends PhotoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through the Finder by resource id. findRequiredView reports an error naming
   * the quoted field when the id is absent from source, and castView does the same when the view
   * found is not of the field's type. So a layout missing any of these twelve ids fails here, not
   * later with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mCatalogLayoutOne = (View) finder.findRequiredView(source, R.id.catalog_layout_one, "field 'mCatalogLayoutOne'");
    target.mLayoutViewOne = (View) finder.findRequiredView(source, R.id.layout_pic_one, "field 'mLayoutViewOne'");
    target.mItemPicIVOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic_one, "field 'mItemPicIVOne'"), R.id.item_iv_pic_one, "field 'mItemPicIVOne'");
    target.mItemNameTVOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name_one, "field 'mItemNameTVOne'"), R.id.item_tv_name_one, "field 'mItemNameTVOne'");
    target.mSdCardIconIVOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sdcard_one, "field 'mSdCardIconIVOne'"), R.id.iv_sdcard_one, "field 'mSdCardIconIVOne'");
    target.mSelectedBgIVOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_selected_one, "field 'mSelectedBgIVOne'"), R.id.iv_selected_one, "field 'mSelectedBgIVOne'");
    target.mCatalogLayoutTwo = (View) finder.findRequiredView(source, R.id.catalog_layout_two, "field 'mCatalogLayoutTwo'");
    target.mLayoutViewTwo = (View) finder.findRequiredView(source, R.id.layout_pic_two, "field 'mLayoutViewTwo'");
    target.mItemPicIVTwo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic_two, "field 'mItemPicIVTwo'"), R.id.item_iv_pic_two, "field 'mItemPicIVTwo'");
    target.mItemNameTVTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name_two, "field 'mItemNameTVTwo'"), R.id.item_tv_name_two, "field 'mItemNameTVTwo'");
    target.mSdCardIconIVTwo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sdcard_two, "field 'mSdCardIconIVTwo'"), R.id.iv_sdcard_two, "field 'mSdCardIconIVTwo'");
    target.mSelectedBgIVTwo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_selected_two, "field 'mSelectedBgIVTwo'"), R.id.iv_selected_two, "field 'mSelectedBgIVTwo'");
  }

  /**
   * Sets all twelve fields back to null so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.mCatalogLayoutOne = null;
    target.mLayoutViewOne = null;
    target.mItemPicIVOne = null;
    target.mItemNameTVOne = null;
    target.mSdCardIconIVOne = null;
    target.mSelectedBgIVOne = null;
    target.mCatalogLayoutTwo = null;
    target.mLayoutViewTwo = null;
    target.mItemPicIVTwo = null;
    target.mItemNameTVTwo = null;
    target.mSdCardIconIVTwo = null;
    target.mSelectedBgIVTwo = null;
  }
}
