/*
 * Shows the closing page of the guide, placing a tip layout and a share button inside the shared
 * guide frame and hiding the frame's bottom panel, tip title and share text. initContent runs from
 * the base onCreateView after view injection, so every inherited view field it touches is already
 * bound. Its onClick replaces the base handler, so all injected click listeners end up here.
 * shareScreenshot repeats the base capture-and-share flow and also hides this page's own share
 * button while the capture is taken.
 */
package com.torrorex.photo.activity.guide;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnalysisEndFragment extends BaseGuideFragment implements View.OnClickListener {
    private TextView mAppNameTV;
    private TextView mTipTV;
    private Button mShareBtn;

    public static AnalysisEndFragment newInstance() {
        AnalysisEndFragment fragment = new AnalysisEndFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is true, so view is the container itself and the lookups below search the
        // whole custom content area.
        View view = inflater.inflate(R.layout.fragment_analysis_end, container, true);
        mAppNameTV = (TextView) view.findViewById(R.id.app_name_textView);
        mTipTV = (TextView) view.findViewById(R.id.tip_textView);
        mShareBtn = (Button) view.findViewById(R.id.btn_share);
        // Replaces the debouncing listener that the injector put on the back icon, so back taps
        // reach this onClick directly.
        mBackIV.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        // The three closing tips are joined with newlines into one text block; the last has no
        // trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.guid_end_bottom_one)).append("\n");
        sb.append(getString(R.string.guid_end_bottom_two)).append("\n");
        sb.append(getString(R.string.guid_end_bottom_three));
        mTipTV.setText(sb.toString());

        // The bottom panel is removed from layout (GONE), while the tip title and share text only
        // become invisible and keep their space.
        mBottomView.setVisibility(View.GONE);
        mPhotoTipTitleTV.setVisibility(View.INVISIBLE);
        mShareTV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == mShareBtn) {
            shareScreenshot();
        }else if(v == mBackIV){
            finishActivity();
        }
    }



    @Override
    protected void startAnimation() {

    }

    @Override
    protected void stopAnimation() {

    }

    @Override
    protected void shareScreenshot() {
        // The views are hidden and the star shown before the cache is built, so the capture has
        // the star but not the title, indicator or share button.
        mTitleLayout.setVisibility(View.INVISIBLE);
        mBottomIndicatorIV.setVisibility(View.INVISIBLE);
        mStarIV.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.INVISIBLE);
        if(!mBaseLayout.isDrawingCacheEnabled()) mBaseLayout.setDrawingCacheEnabled(true);
        mBaseLayout.buildDrawingCache();
        Bitmap cache = mBaseLayout.getDrawingCache();
        // The cache is copied with the layout's full width and height because destroyDrawingCache
        // below frees it; a null cache leaves bitmap null.
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache,0,0,mBaseLayout.getWidth(),mBaseLayout.getHeight());
        mBaseLayout.destroyDrawingCache();
        mBaseLayout.setDrawingCacheEnabled(false);
        String path = FileUtils.getSharePicDir()+ File.separator + FileUtils.getShareFileName();
        bitmap = ImageUtils.createShareBitmap(hostActivity,bitmap);
        ImageUtils.saveBitmap(bitmap, path);
        // Sharing is offered only when the composed bitmap exists and is not recycled; otherwise
        // the page is just restored.
        if (bitmap != null && !bitmap.isRecycled() && path != null) {
            List<ShareTarget> targets = ShareUtil.getShareTargets(hostActivity,true);
            if(targets.isEmpty()){
                ToastUtils.show(hostActivity,R.string.tip_no_share);
            }else{
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(Uri.fromFile(new File(path)));
                shareDialog.showShareDialog(targets,uris);
            }
        }
        // The normal look is restored on every path, including when nothing was shared.
        mStarIV.setVisibility(View.INVISIBLE);
        mBottomIndicatorIV.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.VISIBLE);
    }
}
