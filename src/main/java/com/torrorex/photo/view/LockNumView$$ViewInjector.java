/*
 * Binds the views of an inflated LockNumView layout to the view's fields and wires its two action
 * buttons. inject looks up each required child by id in source through the finder, casts the text
 * and button children to their field types, and assigns every field; the forget and delete buttons
 * also get click listeners that forward to target.onClic. reset clears each field that inject set.
 * LockNumView calls ButterKnife.inject(this) only after inflating its layout, because every lookup
 * here is required and has to find its view in that layout.
 */
package com.torrorex.photo.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LockNumView$$ViewInjector<T extends LockNumView> implements ButterKnife.Injector<T> {
    /**
     * The description strings name the field, and for the two action buttons also the method, so
     * that a lookup or cast failure can say which binding in LockNumView is broken.
     */
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_num_title, "field 'tv_num_title'");
        target.tv_num_title = finder.castView(view, R.id.tv_num_title, "field 'tv_num_title'");
        // The four dot indicators are stored as plain View, so their assignment needs no castView
        // step.
        view = finder.findRequiredView(source, R.id.view_num0, "field 'view_num0'");
        target.view_num0 = view;
        view = finder.findRequiredView(source, R.id.view_num1, "field 'view_num1'");
        target.view_num1 = view;
        view = finder.findRequiredView(source, R.id.view_num2, "field 'view_num2'");
        target.view_num2 = view;
        view = finder.findRequiredView(source, R.id.view_num3, "field 'view_num3'");
        target.view_num3 = view;
        view = finder.findRequiredView(source, R.id.btn_num0, "field 'btn_num0'");
        target.btn_num0 = finder.castView(view, R.id.btn_num0, "field 'btn_num0'");
        view = finder.findRequiredView(source, R.id.btn_num1, "field 'btn_num1'");
        target.btn_num1 = finder.castView(view, R.id.btn_num1, "field 'btn_num1'");
        view = finder.findRequiredView(source, R.id.btn_num2, "field 'btn_num2'");
        target.btn_num2 = finder.castView(view, R.id.btn_num2, "field 'btn_num2'");
        view = finder.findRequiredView(source, R.id.btn_num3, "field 'btn_num3'");
        target.btn_num3 = finder.castView(view, R.id.btn_num3, "field 'btn_num3'");
        view = finder.findRequiredView(source, R.id.btn_num4, "field 'btn_num4'");
        target.btn_num4 = finder.castView(view, R.id.btn_num4, "field 'btn_num4'");
        view = finder.findRequiredView(source, R.id.btn_num5, "field 'btn_num5'");
        target.btn_num5 = finder.castView(view, R.id.btn_num5, "field 'btn_num5'");
        view = finder.findRequiredView(source, R.id.btn_num6, "field 'btn_num6'");
        target.btn_num6 = finder.castView(view, R.id.btn_num6, "field 'btn_num6'");
        view = finder.findRequiredView(source, R.id.btn_num7, "field 'btn_num7'");
        target.btn_num7 = finder.castView(view, R.id.btn_num7, "field 'btn_num7'");
        view = finder.findRequiredView(source, R.id.btn_num8, "field 'btn_num8'");
        target.btn_num8 = finder.castView(view, R.id.btn_num8, "field 'btn_num8'");
        view = finder.findRequiredView(source, R.id.btn_num9, "field 'btn_num9'");
        target.btn_num9 = finder.castView(view, R.id.btn_num9, "field 'btn_num9'");
        // The same found view is used both for the field and for the click listener, so the field
        // and the listener always refer to one button.
        view = finder.findRequiredView(source, R.id.btn_num_forget, "field 'btn_num_forget' and method 'onClic'");
        target.btn_num_forget = finder.castView(view, R.id.btn_num_forget, "field 'btn_num_forget'");
        // The listener captures the final target parameter, so each tap on the forget button calls
        // onClic on the LockNumView that was injected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                target.onClic(view);
            }
        });
        // The delete button shares the onClic handler with the forget button; onClic tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.btn_num_del, "field 'btn_num_del' and method 'onClic'");
        target.btn_num_del = finder.castView(view, R.id.btn_num_del, "field 'btn_num_del'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                target.onClic(view);
            }
        });
    }

    /**
     * Clears every field assigned in inject. It does not remove the two click listeners.
     */
    @Override public void reset(T target) {
        target.tv_num_title = null;
        target.view_num0 = null;
        target.view_num1 = null;
        target.view_num2 = null;
        target.view_num3 = null;
        target.btn_num0 = null;
        target.btn_num1 = null;
        target.btn_num2 = null;
        target.btn_num3 = null;
        target.btn_num4 = null;
        target.btn_num5 = null;
        target.btn_num6 = null;
        target.btn_num7 = null;
        target.btn_num8 = null;
        target.btn_num9 = null;
        target.btn_num_forget = null;
        target.btn_num_del = null;
    }
}
