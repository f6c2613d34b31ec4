/*
 * Fills SetPwdActivity's header, setting rows, icons and labels from the inflated layout, and
 * routes the back arrow and the four setting rows to its onClick. For each field, inject finds the
 * view by id and casts it to the field's declared type when that type is not a plain View. It
 * stops with the quoted description when a required view is missing or mistyped. reset nulls every
 * field that inject set.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SetPwdActivity$$ViewInjector<T extends SetPwdActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // layout_root is kept as a plain View, so no cast is needed; onCreate only sets its
        // background color.
        target.layout_root = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        // The view at layout_header must be a LinearLayout, since castView checks the found view
        // against the field type.
        target.layoutHeader = finder.castView(finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        View view;
        // The same view object fills the field and receives the listener. Clicks go through the
        // debouncing listener, which drops rapid repeats, and reach onClick, where iv_left
        // finishes the activity.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        // tvTitle, tvRight and ivRight get no listener; onCreate hides both right-side views and
        // sets the title text.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        // Tapping this row makes onClick log EVENT_CHANGE_PWD and open LockActivity with "from"
        // set to "change_pwd".
        view = finder.findRequiredView(source, R.id.change_pwd_relativelayout, "field 'change_pwd_relativelayout' and method 'onClick'");
        target.change_pwd_relativelayout = finder.castView(view, R.id.change_pwd_relativelayout, "field 'change_pwd_relativelayout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        // Tapping this row makes onClick log EVENT_SET_QUESTION and open SetQuestionActivity.
        view = finder.findRequiredView(source, R.id.pwd_question_relativelayout, "field 'pwd_question_relativelayout' and method 'onClick'");
        target.pwd_question_relativelayout = finder.castView(view, R.id.pwd_question_relativelayout, "field 'pwd_question_relativelayout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        // Tapping this row opens LockActivity with "from" set to "setfake", after logging
        // EVENT_SET_FAKE_PWD.
        view = finder.findRequiredView(source, R.id.fake_pwd_relativelayout, "field 'fake_pwd_relativelayout' and method 'onClick'");
        target.fake_pwd_relativelayout = finder.castView(view, R.id.fake_pwd_relativelayout, "field 'fake_pwd_relativelayout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        // Tapping this row logs EVENT_INVADE and opens InvadeActivity.
        view = finder.findRequiredView(source, R.id.invade_relativelayout, "field 'invade_relativelayout' and method 'onClick'");
        target.invade_relativelayout = finder.castView(view, R.id.invade_relativelayout, "field 'invade_relativelayout'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        // The four icon views stay plain Views because onCreate only swaps their background
        // drawables; the matching labels are TextViews whose text colors it sets.
        target.change_pwd_imageview = finder.findRequiredView(source, R.id.change_pwd_imageview, "field 'change_pwd_imageview'");
        target.tv_set_pwd_change_pwd = finder.castView(finder.findRequiredView(source, R.id.tv_set_pwd_change_pwd, "field 'tv_set_pwd_change_pwd'"), R.id.tv_set_pwd_change_pwd, "field 'tv_set_pwd_change_pwd'");
        target.pwd_question_imageview = finder.findRequiredView(source, R.id.pwd_question_imageview, "field 'pwd_question_imageview'");
        target.tv_set_pwd_question = finder.castView(finder.findRequiredView(source, R.id.tv_set_pwd_question, "field 'tv_set_pwd_question'"), R.id.tv_set_pwd_question, "field 'tv_set_pwd_question'");
        target.fake_pwd_imageview = finder.findRequiredView(source, R.id.fake_pwd_imageview, "field 'fake_pwd_imageview'");
        target.tv_set_pwd_fake_pwd = finder.castView(finder.findRequiredView(source, R.id.tv_set_pwd_fake_pwd, "field 'tv_set_pwd_fake_pwd'"), R.id.tv_set_pwd_fake_pwd, "field 'tv_set_pwd_fake_pwd'");
        target.invade_imageview = finder.findRequiredView(source, R.id.invade_imageview, "field 'invade_imageview'");
        target.tv_set_pwd_invade = finder.castView(finder.findRequiredView(source, R.id.tv_set_pwd_invade, "field 'tv_set_pwd_invade'"), R.id.tv_set_pwd_invade, "field 'tv_set_pwd_invade'");
        // The two cue labels get white text at night and the pwd_num_text color by day.
        target.tv_fake_cue = finder.castView(finder.findRequiredView(source, R.id.tv_fake_cue, "field 'tv_fake_cue'"), R.id.tv_fake_cue, "field 'tv_fake_cue'");
        target.tv_invade_cue = finder.castView(finder.findRequiredView(source, R.id.tv_invade_cue, "field 'tv_invade_cue'"), R.id.tv_invade_cue, "field 'tv_invade_cue'");
    }

    /**
     * Clears all twenty fields in the order inject set them; the click listeners stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.layout_root = null;
        target.layoutHeader = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.change_pwd_relativelayout = null;
        target.pwd_question_relativelayout = null;
        target.fake_pwd_relativelayout = null;
        target.invade_relativelayout = null;
        target.change_pwd_imageview = null;
        target.tv_set_pwd_change_pwd = null;
        target.pwd_question_imageview = null;
        target.tv_set_pwd_question = null;
        target.fake_pwd_imageview = null;
        target.tv_set_pwd_fake_pwd = null;
        target.invade_imageview = null;
        target.tv_set_pwd_invade = null;
        target.tv_fake_cue = null;
        target.tv_invade_cue = null;
    }
}
