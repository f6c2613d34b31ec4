/*
 * Binds the views of UselessPhotoActivity through ButterKnife's Finder. inject looks up thirteen
 * required views by id in source, casts each one to its field type and stores it on target. Five
 * of those views also get a click listener built from this injector and the target. reset sets the
 * same thirteen fields back to null.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

public class UselessPhotoActivity$$ViewInjector<T extends UselessPhotoActivity> implements ButterKnife.Injector<T> {
    /**
     * The single view variable is reused for each id, so every listener must be attached right
     * after its own lookup and before the next findRequiredView overwrites it. The quoted
     * description is the text ButterKnife puts in its error when a required view is missing or has
     * the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'mBaseLayout'");
        target.mBaseLayout = view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIV' and method 'onClick'");
        target.mLeftIV = finder.<ImageView>castView(view, R.id.iv_left, "field 'mLeftIV'");
        // The listener goes on the raw view, not on the cast field, though both are the same
        // object.
        view.setOnClickListener(new UselessPhotoBackClickListener(this,target));
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
        target.mTitleTV = finder.<TextView>castView(view, R.id.tv_title, "field 'mTitleTV'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mRightTV'");
        target.mRightTV = finder.<TextView>castView(view, R.id.tv_right, "field 'mRightTV'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mRightIV'");
        target.mRightIV = finder.<ImageView>castView(view, R.id.iv_right, "field 'mRightIV'");
        view = finder.findRequiredView(source, R.id.list_buddies_Layout, "field 'mListBL'");
        target.mListBL = finder.<ListBuddiesLayout>castView(view, R.id.list_buddies_Layout, "field 'mListBL'");
        view = finder.findRequiredView(source, R.id.iv_blurbg, "field 'mBlurBGIV'");
        target.mBlurBGIV = finder.<ImageView>castView(view, R.id.iv_blurbg, "field 'mBlurBGIV'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'mSearchTV' and method 'onClick'");
        target.mSearchTV = finder.<TextView>castView(view, R.id.tv_search, "field 'mSearchTV'");
        view.setOnClickListener(new SearchClickListener(this,target));
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mPhotoNumTV' and method 'onClick'");
        target.mPhotoNumTV = finder.<TextView>castView(view, R.id.tv_num, "field 'mPhotoNumTV'");
        view.setOnClickListener(new NumClickListener(this,target));
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'mUnitTV' and method 'onClick'");
        target.mUnitTV = finder.<TextView>castView(view, R.id.tv_unit, "field 'mUnitTV'");
        view.setOnClickListener(new UnitClickListener(this,target));
        view = finder.findRequiredView(source, R.id.btn_state, "field 'mStateBTN' and method 'onClick'");
        target.mStateBTN = finder.<Button>castView(view, R.id.btn_state, "field 'mStateBTN'");
        view.setOnClickListener(new UselessPhotoStateClickListener(this,target));
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTipTV'");
        target.mTipTV = finder.<TextView>castView(view, R.id.tv_tip, "field 'mTipTV'");
    }

    /**
     * Only the fields are cleared here; the click listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.mBaseLayout = null;
        target.mTitleLayout = null;
        target.mLeftIV = null;
        target.mTitleTV = null;
        target.mRightTV = null;
        target.mRightIV = null;
        target.mListBL = null;
        target.mBlurBGIV = null;
        target.mSearchTV = null;
        target.mPhotoNumTV = null;
        target.mUnitTV = null;
        target.mStateBTN = null;
        target.mTipTV = null;
    }
}
