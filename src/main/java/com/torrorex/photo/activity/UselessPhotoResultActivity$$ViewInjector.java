/*
 * Binds every view field of UselessPhotoResultActivity from its layout by resource id, and clears
 * those fields again. inject looks up each id through the supplied ButterKnife.Finder and casts it
 * to the field's declared type. For the back arrow, the ignore text and the delete text, it also
 * attaches a click listener object built from this injector and the target. reset sets the same
 * thirty fields to null, so afterwards the activity holds no references to those views. inject
 * must run after the layout is set, because every lookup is required.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.ScrollGridView;
import com.torrorex.photo.view.UnTouchableScrollView;

/**
 * The type parameter covers the activity or a subclass, and its protected fields are assigned
 * directly because this class sits in the same package.
 */
public class UselessPhotoResultActivity$$ViewInjector<T extends UselessPhotoResultActivity> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView call reports its third argument as the description when the id is
     * missing. castView reports it when the found view has an unexpected type. Either way
     * injection stops with an exception rather than leaving a field null.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mBaseLayout = (View) finder.findRequiredView(source, R.id.layout_root, "field 'mBaseLayout'");
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        View view;
        // The local view is reused for the three ids that need both a field and a click listener,
        // so each listener goes on exactly the view that was assigned to the field.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIV' and method 'onClick'");
        target.mLeftIV = (ImageView) finder.castView(view, R.id.iv_left, "field 'mLeftIV'");
        view.setOnClickListener(new UselessResultBackClickListener(this, target));
        // Fields without a listener are fetched and cast in a single expression and never pass
        // through the shared local.
        target.mTitleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
        target.mRightTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mRightTV'"), R.id.tv_right, "field 'mRightTV'");
        target.mRightIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mRightIV'"), R.id.iv_right, "field 'mRightIV'");
        target.mSmallPhotoSelectLayout = (View) finder.findRequiredView(source, R.id.small_photo_select_layout, "field 'mSmallPhotoSelectLayout'");
        target.mSmallPhotoExpandCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.small_photo_expand_checkbox, "field 'mSmallPhotoExpandCB'"), R.id.small_photo_expand_checkbox, "field 'mSmallPhotoExpandCB'");
        target.mSmallPhotoSelectAllCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.small_photo_select_all_checkbox, "field 'mSmallPhotoSelectAllCB'"), R.id.small_photo_select_all_checkbox, "field 'mSmallPhotoSelectAllCB'");
        target.mSmallPhotoCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.small_photo_count, "field 'mSmallPhotoCountTV'"), R.id.small_photo_count, "field 'mSmallPhotoCountTV'");
        target.mSmallPhotoGV = (ScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.small_photo_gridView, "field 'mSmallPhotoGV'"), R.id.small_photo_gridView, "field 'mSmallPhotoGV'");
        target.mScreenshotSelectLayout = (View) finder.findRequiredView(source, R.id.screenshot_photo_select_layout, "field 'mScreenshotSelectLayout'");
        target.mScreenshotExpandCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.screenshot_photo_expand_checkbox, "field 'mScreenshotExpandCB'"), R.id.screenshot_photo_expand_checkbox, "field 'mScreenshotExpandCB'");
        target.mScreenshotSelectAllCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.screenshot_photo_select_all_checkbox, "field 'mScreenshotSelectAllCB'"), R.id.screenshot_photo_select_all_checkbox, "field 'mScreenshotSelectAllCB'");
        target.mScreenshotCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screenshot_photo_count, "field 'mScreenshotCountTV'"), R.id.screenshot_photo_count, "field 'mScreenshotCountTV'");
        target.mScreenshotGV = (ScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.screenshot_photo_gridView, "field 'mScreenshotGV'"), R.id.screenshot_photo_gridView, "field 'mScreenshotGV'");
        target.mBottomLayout = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        view = (View) finder.findRequiredView(source, R.id.ignore_select_pic, "field 'mIngoreTV' and method 'onClick'");
        target.mIngoreTV = (TextView) finder.castView(view, R.id.ignore_select_pic, "field 'mIngoreTV'");
        view.setOnClickListener(new IgnoreClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.del_pic_btn, "field 'mDelBTN' and method 'onClick'");
        target.mDelBTN = (TextView) finder.castView(view, R.id.del_pic_btn, "field 'mDelBTN'");
        view.setOnClickListener(new UselessResultDeleteClickListener(this, target));
        target.mBaseScrollView = (UnTouchableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.base_scroll_view, "field 'mBaseScrollView'"), R.id.base_scroll_view, "field 'mBaseScrollView'");
        // The id looked up here is over_layer_title_layout while the field is an
        // UnTouchableScrollView, so the cast only succeeds if the layout declares that id on such
        // a scroll view.
        target.mOverLayerScrollView = (UnTouchableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_title_layout, "field 'mOverLayerScrollView'"), R.id.over_layer_title_layout, "field 'mOverLayerScrollView'");
        target.mOverLayerSmallSelectLayout = (View) finder.findRequiredView(source, R.id.over_layer_small_photo_select_layout, "field 'mOverLayerSmallSelectLayout'");
        target.mOverLayerSmallSelectAllCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_small_photo_select_all_checkbox, "field 'mOverLayerSmallSelectAllCB'"), R.id.over_layer_small_photo_select_all_checkbox, "field 'mOverLayerSmallSelectAllCB'");
        target.mOverLayerSmallPhotoCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_small_photo_count, "field 'mOverLayerSmallPhotoCountTV'"), R.id.over_layer_small_photo_count, "field 'mOverLayerSmallPhotoCountTV'");
        target.mOverLayerSmallPhotoExpandCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_small_photo_expand_checkbox, "field 'mOverLayerSmallPhotoExpandCB'"), R.id.over_layer_small_photo_expand_checkbox, "field 'mOverLayerSmallPhotoExpandCB'");
        target.mOverLayerScreenShotSelectLayout = (View) finder.findRequiredView(source, R.id.over_layer_screenshot_photo_select_layout, "field 'mOverLayerScreenShotSelectLayout'");
        target.mOverLayerScreenShotSelectAllCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_screenshot_photo_select_all_checkbox, "field 'mOverLayerScreenShotSelectAllCB'"), R.id.over_layer_screenshot_photo_select_all_checkbox, "field 'mOverLayerScreenShotSelectAllCB'");
        target.mOverLayerScreenShotCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_screenshot_photo_count, "field 'mOverLayerScreenShotCountTV'"), R.id.over_layer_screenshot_photo_count, "field 'mOverLayerScreenShotCountTV'");
        target.mOverLayerScreenShotExpandCB = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.over_layer_screenshot_photo_expand_checkbox, "field 'mOverLayerScreenShotExpandCB'"), R.id.over_layer_screenshot_photo_expand_checkbox, "field 'mOverLayerScreenShotExpandCB'");
        target.mOverLayerBlankView = (View) finder.findRequiredView(source, R.id.over_layer_blank_view, "field 'mOverLayerBlankView'");
    }

    /**
     * Undoes only the field assignments made by inject, in the same order. No listener is
     * detached, so the click listeners set in inject stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.mBaseLayout = null;
        target.mTitleLayout = null;
        target.mLeftIV = null;
        target.mTitleTV = null;
        target.mRightTV = null;
        target.mRightIV = null;
        target.mSmallPhotoSelectLayout = null;
        target.mSmallPhotoExpandCB = null;
        target.mSmallPhotoSelectAllCB = null;
        target.mSmallPhotoCountTV = null;
        target.mSmallPhotoGV = null;
        target.mScreenshotSelectLayout = null;
        target.mScreenshotExpandCB = null;
        target.mScreenshotSelectAllCB = null;
        target.mScreenshotCountTV = null;
        target.mScreenshotGV = null;
        target.mBottomLayout = null;
        target.mIngoreTV = null;
        target.mDelBTN = null;
        target.mBaseScrollView = null;
        target.mOverLayerScrollView = null;
        target.mOverLayerSmallSelectLayout = null;
        target.mOverLayerSmallSelectAllCB = null;
        target.mOverLayerSmallPhotoCountTV = null;
        target.mOverLayerSmallPhotoExpandCB = null;
        target.mOverLayerScreenShotSelectLayout = null;
        target.mOverLayerScreenShotSelectAllCB = null;
        target.mOverLayerScreenShotCountTV = null;
        target.mOverLayerScreenShotExpandCB = null;
        target.mOverLayerBlankView = null;
    }

}
