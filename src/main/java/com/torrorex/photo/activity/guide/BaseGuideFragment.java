/*
 * Provides the common frame for every guide page: a title bar with back icon and share text, a
 * bottom tip panel with an animated indicator, and a content area that subclasses fill. onAttach
 * saves the host, which must implement GuideActionListener, and creates the share dialog.
 * onCreateView inflates the frame, binds views, calls initContent and starts the indicator. Taps
 * are routed by onClick to the handler, to finishing the host or to shareScreenshot, which
 * captures the frame, writes it to a file and offers share targets.
 */
package com.torrorex.photo.activity.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGuideFragment extends Fragment {

    @InjectView(R.id.title_layout)
    protected View mTitleLayout;
    @InjectView(R.id.base_layout)
    protected View mBaseLayout;
    @InjectView(R.id.btn_back)
    protected ImageView mBackIV;
    @InjectView(R.id.share_tv)
    protected TextView mShareTV;
    @InjectView(R.id.photo_tip_title_tv)
    protected TextView mPhotoTipTitleTV;
    @InjectView(R.id.bottom_layout)
    protected View mBottomView;
    @InjectView(R.id.photo_variable_tv)
    protected TextView mPhotoVariableTV;
    @InjectView(R.id.photo_tip_tv)
    protected TextView mBottomPhotoTipTV;
    @InjectView(R.id.bottom_tip)
    protected ImageView mBottomIndicatorIV;
    @InjectView(R.id.custom_content_layout)
    protected FrameLayout mCustomContentLayout;
    @InjectView(R.id.iv_star)
    protected ImageView mStarIV;


    protected static final int SHORT_DELAY = 1000;
    protected static final int LONG_DELAY = 2000;
    /**
     * Message codes for the handler; MSG_BASE_CLICK is posted when the base layout is tapped.
     */
    protected static final int MSG_BASE_CLICK = 100;
    protected static final int MSG_SHARE_READY = 101;
    /**
     * The only action GuideActivity2.nextPage handles: it moves the pager one page forward.
     */
    public static final int ACTION_NONE = 0;

    /**
     * Created with the fragment and bound to it, so messages from onClick reach this instance.
     */
    protected Handler handler = new GuideHandler(this);
    protected GuideActionListener listener;
    protected Activity hostActivity;
    /**
     * True between onDestroyView and the end of the next onCreateView, which lets initContent tell
     * a rebuilt view from a first one.
     */
    protected boolean viewDestroyed = false;

    protected LoadingDialog2 shareDialog;


    public interface GuideActionListener {
        void onFragmentShown(int index);

        void nextPage(int action);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        // The cast throws ClassCastException if the host activity does not implement
        // GuideActionListener.
        listener = (GuideActionListener) activity;
        // A new dialog is made on every attach, bound to the current host.
        shareDialog = new LoadingDialog2(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the returned view is added to container by the fragment framework.
        View view = inflater.inflate(R.layout.fragment_base_guide, container, false);
        // Injection must come before the field uses below and before initContent, which relies on
        // the bound views.
        ButterKnife.inject(this, view);

        mShareTV.setText(R.string.txt_image_share);
        // Subclasses add their page content to the custom content FrameLayout.
        initContent(inflater, mCustomContentLayout);

        mBottomIndicatorIV.setImageResource(R.drawable.down_tip_anim);
        // The cast holds only while down_tip_anim stays a frame animation drawable; the animation
        // is started right after it is set.
        AnimationDrawable anim = (AnimationDrawable) mBottomIndicatorIV.getDrawable();
        anim.start();
        // Cleared only after initContent, so initContent still sees true when the view is being
        // rebuilt.
        viewDestroyed = false;
        return view;
    }

    protected abstract void initContent(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    protected abstract void startAnimation();

    protected abstract void stopAnimation();

    /**
     * Empty hook for subclasses that want message handling.
     */
    protected void handleMessage(Message msg) {
    }

    @OnClick({R.id.base_layout, R.id.btn_back, R.id.share_tv})
    protected void onClick(View v) {
        // Only the three ids bound by the injector arrive here; any other id falls through the
        // switch.
        switch (v.getId()) {
            case R.id.base_layout:
                // Only posts the message; what a tap does is decided by the handler.
                handler.sendEmptyMessage(MSG_BASE_CLICK);
                break;
            case R.id.btn_back:
                finishActivity();
                break;
            case R.id.share_tv:
                shareScreenshot();
                break;
        }
    }

    protected void finishActivity() {
        // Skips finish when the host is gone or already finishing, so repeated back taps cause no
        // second finish.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finish();
        }
    }

    protected void shareScreenshot() {
        // The star is shown and the chrome hidden before the cache is built, so the captured image
        // carries the star instead of the title and indicator.
        mTitleLayout.setVisibility(View.INVISIBLE);
        mBottomIndicatorIV.setVisibility(View.INVISIBLE);
        mStarIV.setVisibility(View.VISIBLE);
        if (!mBaseLayout.isDrawingCacheEnabled()) mBaseLayout.setDrawingCacheEnabled(true);
        mBaseLayout.buildDrawingCache();
        Bitmap cache = mBaseLayout.getDrawingCache();
        // The cache is copied from (0,0) at the layout's full size because it is destroyed on the
        // next line; a null cache leaves bitmap null.
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache, 0, 0, mBaseLayout.getWidth(), mBaseLayout.getHeight());
        mBaseLayout.destroyDrawingCache();
        mBaseLayout.setDrawingCacheEnabled(false);

        String path = FileUtils.getSharePicDir() + File.separator + FileUtils.getShareFileName();
        // The file path is fixed before composing, and the composed bitmap is written to that
        // path.
        bitmap = ImageUtils.createShareBitmap(hostActivity, bitmap);
        ImageUtils.saveBitmap(bitmap, path);
        // The share dialog appears only when the composed bitmap is still usable; with no share
        // targets a toast is shown.
        if (bitmap != null && !bitmap.isRecycled() && path != null) {
            List<ShareTarget> targets = ShareUtil.getShareTargets(hostActivity, true);
            if (targets.isEmpty()) {
                ToastUtils.show(hostActivity, R.string.tip_no_share);
            } else {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(Uri.fromFile(new File(path)));
                shareDialog.showShareDialog(targets, uris);
            }
        }
        // Visibility is restored on every path, whether or not anything was shared.
        mStarIV.setVisibility(View.INVISIBLE);
        mBottomIndicatorIV.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read by subclasses during the next initContent to detect that the view is being rebuilt.
        viewDestroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
