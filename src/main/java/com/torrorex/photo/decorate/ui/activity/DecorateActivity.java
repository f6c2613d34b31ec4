/*
 * Shows a picture-decorating screen that hosts either a photo-frame editor or a sticker editor as
 * a fragment, sharing one title bar with a close button and a save button. onCreate first reads
 * the picture path and the create-or-edit flag from the launching intent and finishes at once if
 * no path is found. It then finds the views, drops any fragments the fragment manager already
 * holds, and picks the starting fragment from the intent's edit type through switchMode. Close,
 * back-press and back-key events are passed to the current fragment before the activity finishes,
 * and save clicks are logged to analytics.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.sticker.ui.StickerFragment;
import com.gc.materialdesign.views.ButtonIcon;
import com.ralralia.photo.analytics.Analytics;
import com.torrorex.photo.decorate.utils.UriUtils;

import java.util.List;

/**
 * Show photo frame and decals.
 */
public class DecorateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds path of user picture.
     */
    public static final String EXTRA_USER_PIC_PATH = "user_pic_path";

    /**
     * Values for currentMode; the starting -1 matches neither, so the first switchMode call always
     * sets up a fragment.
     */
    private static final int MODE_PHOTO_FRAME = 0;
    private static final int MODE_STICKER = 1;
    int currentMode = -1;
    /**
     * Holds top title.
     */
    TextView titleView;
    /**
     * Holds left and right button in top.
     */
    ButtonIcon closeButton, saveButton;
    /**
     * View holds all fragments.
     */
    private View baseLayout;
    /**
     * Bottom view needed.
     */
    private View bottomLayout;
    /**
     * Controller contains all fragments.
     */
    FragmentManager fragmentManager;
    /**
     * Current fragment showing.
     */
    private BaseFragment currentFragment;
    /**
     * PhotoFrame fragment
     */
    PhotoFrameFragment photoFrameFragment;
    /**
     * Sticker fragment.
     */
    StickerFragment stickerFragment;
    /**
     * Holds path of picture.
     */
    private String picPath;
    /**
     * Holds if is creating edit or editing existed.
     */
    boolean isCreateMode;

    /**
     * Type when use to edit.
     */
    int editType;

    /**
     * Setup has to run in order: initArgs fills picPath and isCreateMode, which the fragments
     * built in setupTitle read, and fragmentManager must be set before setupTitle, because
     * switchMode commits transactions through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate_activity_photo_frame);
        if (initArgs()) {
            initViews();
            fragmentManager = getSupportFragmentManager();
            // Fragments the manager still holds, for example ones restored after the activity was
            // recreated, are removed so that only the fragment switchMode creates ends up in the
            // content layout.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            }
            setupTitle();
        } else {
            // With no picture path there is nothing to decorate, so the activity closes before any
            // view or fragment is set up.
            finish();
        }
    }

    /**
     * Get path from arguments.
     * Holds if creating new edit or editing existed edit.
     *
     * @return whether a picture path was found.
     */
    private boolean initArgs() {
        // The path comes first from a content Uri extra and, only when that yields null or empty,
        // from the EXTRA_USER_PIC_PATH string extra.
        boolean valid = true;
        picPath = resolveUriPath();
        if (TextUtils.isEmpty(picPath)) {
            picPath = getIntent().getStringExtra(EXTRA_USER_PIC_PATH);
        }
        // Create mode is the default: only an "INTENT_EDIT_TAG" extra set to true turns it off,
        // and the flag is copied into each fragment's standalone field.
        isCreateMode = !getIntent().getBooleanExtra("INTENT_EDIT_TAG", false);
        // The result is true exactly when a non-empty path was found; the "valid" local is always
        // true.
        return !TextUtils.isEmpty(picPath) ? valid : false;
    }

    /**
     * 获取Uri中的图片路径
     */
    private String resolveUriPath() {
        // Returns null when there is no intent or no "intent_uri_edit_image" Uri, which lets
        // initArgs fall back to the plain path extra.
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Uri uri = (Uri) intent.getParcelableExtra("intent_uri_edit_image");
        if (uri == null) {
            return null;
        }
        return UriUtils.getPath(mContext, uri);
    }

    /**
     * Setup top title and switch between fragments.
     */
    private void setupTitle() {
        // Any value other than 1, including the default of 2 when the extra is missing, opens the
        // photo-frame editor.
        editType = getIntent().getIntExtra("GALLERY_EDIT_TYPE", 2);
        switch (editType) {
            case 1:     // Decals.
                switchMode(MODE_STICKER);
                titleView.setText(R.string.decorate_decals);
                break;
            case 2:     // Photo frame.
                switchMode(MODE_PHOTO_FRAME);
                titleView.setText(R.string.decorate_photo_frame);
                break;
            default:
                switchMode(MODE_PHOTO_FRAME);
                titleView.setText(R.string.decorate_photo_frame);
                break;
        }
    }

    /**
     * Find views.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        bottomLayout = findViewById(R.id.bottom_layout);
        baseLayout = findViewById(R.id.base_layout);

        closeButton = (ButtonIcon) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        saveButton = (ButtonIcon) findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);

        // The close button's icon is set in code instead of in the layout.
        closeButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
    }

    /*
     * Called when view clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {   // Back.
            onCloseClick();
        } else if (id == R.id.save_button) {    // Save.
            // The event name is filled from the edit type, so editType 1 logs
            // "FUNCTION_EDIT_TOOLS_STICIKER_SAVE" and every other value logs
            // "FUNCTION_EDIT_TOOLS_FRAME_SAVE".
            String analyticsName = "FUNCTION_EDIT_TOOLS_%s_SAVE";
            String name = editType == 1 ? "STICIKER" : "FRAME";
            Analytics.onEvent(this, String.format(analyticsName, name));

            checkSaveReady();
        }
    }

    /**
     * Shows the fragment of the given mode and hides the other one.
     * @param index mode to show
     */
    private void switchMode(int index) {
        // Each fragment is created once and reused, so switching back shows the same instance and
        // keeps its state.
        if (index != currentMode) {
            switch (index) {
                case MODE_PHOTO_FRAME:
                    if (photoFrameFragment == null) {
                        photoFrameFragment = PhotoFrameFragment.newInstance(picPath);
                        photoFrameFragment.standalone = isCreateMode;
                    }
                    // A photo-frame fragment without a photo source closes the activity;
                    // currentMode and currentFragment stay unchanged.
                    if (!photoFrameFragment.hasPhotoSource()) {
                        finish();
                        break;
                    }
                    currentMode = MODE_PHOTO_FRAME;
                    currentFragment = photoFrameFragment;
                    // The first time, the fragment is added to content_layout; after that it is
                    // only shown and the other fragment, if added, is hidden.
                    if (!photoFrameFragment.isAdded()) {
                        fragmentManager.beginTransaction().add(R.id.content_layout, photoFrameFragment).commitAllowingStateLoss();
                    } else {
                        fragmentManager.beginTransaction().show(photoFrameFragment).commitAllowingStateLoss();
                        if (stickerFragment != null && stickerFragment.isAdded()) {
                            fragmentManager.beginTransaction().hide(stickerFragment).commitAllowingStateLoss();
                        }
                    }
                    break;
                case MODE_STICKER:
                    if (stickerFragment == null) {
                        stickerFragment = StickerFragment.newInstance(picPath);
                        stickerFragment.standalone = isCreateMode;
                    }
                    currentMode = MODE_STICKER;
                    currentFragment = stickerFragment;
                    if (!stickerFragment.isAdded()) {
                        fragmentManager.beginTransaction().add(R.id.content_layout, stickerFragment).commitAllowingStateLoss();
                    } else {
                        fragmentManager.beginTransaction().show(stickerFragment).commitAllowingStateLoss();
                        if (photoFrameFragment != null && photoFrameFragment.isAdded()) {
                            fragmentManager.beginTransaction().hide(photoFrameFragment).commitAllowingStateLoss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Check if current fragment is OK.
     */
    private void checkSaveReady() {
        if (currentFragment != null && currentFragment.saveResult() || currentFragment == null) {
        }
    }

    /**
     * Finish activity when back
     */
    private void onCloseClick() {
        // The current fragment gets the first chance to handle back: the activity finishes with a
        // fade only when handleBack returns false or no fragment is showing.
        if (currentFragment != null && !currentFragment.handleBack()) {
            finish();
            overridePendingTransition(R.anim.dialog_push_alpha_in, R.anim.dialog_push_alpha_out);
        } else if (currentFragment == null) {
            finish();
            overridePendingTransition(R.anim.dialog_push_alpha_in, R.anim.dialog_push_alpha_out);
        }
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In photo-frame mode the back key is consumed whenever the fragment's exitMode returns
        // true, so onBackPressed is not reached and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPhotoFrameEditing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isPhotoFrameEditing() {
        // Returns false when another mode is active or the photo-frame fragment does not exist
        // yet.
        return currentMode == MODE_PHOTO_FRAME && photoFrameFragment != null ? photoFrameFragment.exitMode() : false;
    }
}
