/*
 * Binds the retrieve screen's views into a RetrieveActivity. inject looks up each id, casts the
 * view to its field's type, and wires the back arrow and the OK button to the activity's onclick
 * through debouncing listeners. reset clears the same fields. inject has to run before the
 * activity reads any view, which its onCreate ensures by calling ButterKnife.inject right after
 * setContentView.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

public class RetrieveActivity$$ViewInjector<T extends RetrieveActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, and the quoted text names the field in the
        // error.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onclick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // Both the back arrow and btn_ok forward to onclick, which tells them apart by view id.
        // The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // ivRight gets no click binding here, and the activity hides it in onCreate.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.layout_retrieving, "field 'layout_retrieving'");
        target.layout_retrieving = finder.castView(view, R.id.layout_retrieving, "field 'layout_retrieving'");
        view = finder.findRequiredView(source, R.id.tv_process, "field 'tv_process'");
        target.tv_process = finder.castView(view, R.id.tv_process, "field 'tv_process'");
        view = finder.findRequiredView(source, R.id.layout_retrieve_finish, "field 'layout_retrieve_finish'");
        target.layout_retrieve_finish = finder.castView(view, R.id.layout_retrieve_finish, "field 'layout_retrieve_finish'");
        view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
        target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onclick'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        // layout_root is declared as a plain View, so it needs no cast.
        target.layout_root = view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    }

    @Override
    public void reset(T target) {
        // Nulls the same twelve fields that inject sets. The click listeners stay on the views.
        target.gridView = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.layout_retrieving = null;
        target.tv_process = null;
        target.layout_retrieve_finish = null;
        target.tv_finish = null;
        target.btn_ok = null;
        target.layout_root = null;
        target.layoutHeader = null;
    }
}
