/*
 * Binds FolderFragment's layout views to its fields and wires the rename and delete containers to
 * click listeners. inject looks up each ID in the source through the ButterKnife finder, casts it
 * to the field's declared type where that is narrower than View, and stores it on the target.
 * reset nulls the same fields in the same order. inject needs the layout already inflated:
 * FolderFragment.onCreateView calls ButterKnife.inject with the root view right after inflating
 * it.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FolderFragment$$ViewInjector<T extends FolderFragment> implements ButterKnife.Injector<T> {

    /**
     * The text passed with each lookup names the field, and ButterKnife puts it in the error
     * raised when the view is absent, so every ID here must exist in the layout given as source.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is only needed until it has been cast
        // and stored.
        View view;
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        // The field is typed View, so no cast step is needed.
        target.mTitleLayout = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
        target.mBottomFolderToolsLayout = finder.findRequiredView(source, R.id.bottom_folder_tools_layout, "field 'mBottomFolderToolsLayout'");
        // The rename container is stored and also gets a listener built from this injector and the
        // target; its description also names onNavigationFolderClick, the handler bound to this
        // ID.
        view = finder.findRequiredView(source, R.id.layout_catalog_rename, "field 'mFolderRenameView' and method 'onNavigationFolderClick'");
        target.mFolderRenameView = view;
        view.setOnClickListener(new RenameLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_rename, "field 'mFolderRenameIV'");
        target.mFolderRenameIV = finder.castView(view, R.id.iv_rename, "field 'mFolderRenameIV'");
        view = finder.findRequiredView(source, R.id.tv_rename, "field 'mFolderRenameTV'");
        target.mFolderRenameTV = finder.castView(view, R.id.tv_rename, "field 'mFolderRenameTV'");
        // The delete container is handled the same way as the rename container, with its own
        // listener class.
        view = finder.findRequiredView(source, R.id.layout_catalog_del, "field 'mFolderDelView' and method 'onNavigationFolderClick'");
        target.mFolderDelView = view;
        view.setOnClickListener(new DeleteLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_catalog_del, "field 'mFolderDelIV'");
        target.mFolderDelIV = finder.castView(view, R.id.iv_catalog_del, "field 'mFolderDelIV'");
        view = finder.findRequiredView(source, R.id.tv_catalog_del, "field 'mFolderDelTV'");
        target.mFolderDelTV = finder.castView(view, R.id.tv_catalog_del, "field 'mFolderDelTV'");
        // The stub is stored uninflated; FolderFragment.showEmptyView inflates it later and then
        // drops this reference.
        view = finder.findRequiredView(source, R.id.empty_view_stub, "field 'mEmptyViewStub'");
        target.mEmptyViewStub = finder.castView(view, R.id.empty_view_stub, "field 'mEmptyViewStub'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIV'");
        target.mLeftIV = finder.castView(view, R.id.iv_left, "field 'mLeftIV'");
        view = finder.findRequiredView(source, R.id.title_iv, "field 'mTitleIV'");
        target.mTitleIV = finder.castView(view, R.id.title_iv, "field 'mTitleIV'");
        view = finder.findRequiredView(source, R.id.iv_label, "field 'mSearchIV'");
        target.mSearchIV = finder.castView(view, R.id.iv_label, "field 'mSearchIV'");
        view = finder.findRequiredView(source, R.id.lv_home, "field 'lv_home'");
        target.lv_home = finder.castView(view, R.id.lv_home, "field 'lv_home'");
        view = finder.findRequiredView(source, R.id.edit_tv, "field 'mEditStatusTV'");
        target.mEditStatusTV = finder.castView(view, R.id.edit_tv, "field 'mEditStatusTV'");
    }

    /**
     * Clears every field that inject set, so the fragment no longer points at views from a layout
     * that is being torn down.
     */
    @Override
    public void reset(T target) {
        target.mRootLayout = null;
        target.mTitleLayout = null;
        target.mBottomFolderToolsLayout = null;
        target.mFolderRenameView = null;
        target.mFolderRenameIV = null;
        target.mFolderRenameTV = null;
        target.mFolderDelView = null;
        target.mFolderDelIV = null;
        target.mFolderDelTV = null;
        target.mEmptyViewStub = null;
        target.mLeftIV = null;
        target.mTitleIV = null;
        target.mSearchIV = null;
        target.lv_home = null;
        target.mEditStatusTV = null;
    }
}
