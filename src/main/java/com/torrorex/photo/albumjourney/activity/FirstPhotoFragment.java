package com.torrorex.photo.albumjourney.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrorex.photo.albumjourney.R;
import com.torrorex.photo.albumjourney.model.PhotoInfo;
import com.torrorex.photo.albumjourney.c.BitmapLoader;
import com.torrorex.photo.albumjourney.d.DateUtils;
import com.torrorex.photo.albumjourney.d.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 第一张照片
 */

public class FirstPhotoFragment extends BaseGuideFragment {


    /**
     * photoItems and date start out empty and current, and are replaced by setData.
     */
    private List<PhotoInfo> photoItems;
    private Date date;
    private ImageView photoOne;
    private boolean loaded;
    private DisplayImageOptions imageLoader;
    private ImageSize imageSize;
    private int photoWidth;
    private int photoHeight;

    private View photoView;

    private PhotoAnimator photoAnimator;

    private CountUpAnimator textAnimator;


    public FirstPhotoFragment(){
        date = new Date();
        photoItems = new ArrayList<>();
        loaded = false;
        photoWidth = 0;
        photoHeight = 0;
    }

    public static FirstPhotoFragment newInstance() {
        FirstPhotoFragment f = new FirstPhotoFragment();
        Bundle args = new Bundle();

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity was set in onAttach, which runs before onCreate, so the animators get a
        // non-null context.
        imageLoader = DisplayOptionsFactory.getOptions();
        photoWidth = (int) getResources().getDimension(R.dimen.two_photo_layout_width);
        photoHeight = (int) getResources().getDimension(R.dimen.two_photo_layout_height);
        imageSize = new ImageSize(photoWidth, photoHeight);
        photoAnimator = new PhotoAnimator(activity);
        textAnimator = new CountUpAnimator(activity);

        Bundle args = getArguments();
        if (args != null) {
        }
    }

    /**
     * Can be called before attach. refreshPhotos then does nothing, loaded stays false, and
     * onStart loads the data later.
     */
    public void setData(Date date, List<PhotoInfo> photoItems){
        this.date = date;
        this.photoItems = photoItems;
        refreshPhotos();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!loaded){
            refreshPhotos();
        }
    }


    /**
     * loaded becomes true whenever the fragment is added, even if the tip view is not built yet or
     * the list is empty.
     */
    private void refreshPhotos() {
        if (isAdded()) {
            if(photoTipText != null){
                // bind data

                String str2 = DateUtils.format(date, "yyyy.MM.dd");
                String[] args = new String[]{str2};
                String textStr = getString(R.string.journey_guid_four_bottom_two, args);
                String subtext = getString(R.string.journey_guid_four_bottom_one) + "\n"+ textStr;
                photoTipText.setText(subtext);

                if (photoItems != null && !photoItems.isEmpty()) {
                    // Only the first photo is shown on this page.
                    photoOne.setImageBitmap(BitmapLoader.getInstance(activity).loadBitmap(com.c.a.b.d.c.a.FILE.b(photoItems.get(0).path),
                            imageSize, imageLoader));

                }
            }
            loaded = true;
        }
    }


    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {

        // Inflated without a parent and then added, so the container's FrameLayout params are what
        // the cast below receives.
        photoView = inflater.inflate(R.layout.journey_photo_ui_one, null, false);
        container.addView(photoView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)photoView.getLayoutParams();
        lp.width = photoWidth;
        lp.height = photoHeight;
        lp.gravity = Gravity.CENTER;
        photoView.setLayoutParams(lp);

        photoOne = (ImageView) photoView.findViewById(R.id.photo_one);
        // set text
        photoTipTitle.setVisibility(View.INVISIBLE);
        variableText.setText(R.string.journey_guid_four_middle);

        // After a view rebuild, loaded is already true and onStart skips the load, so the data is
        // bound here instead.
        if(viewDestroyed) { // 重现销毁复现的过程
            refreshPhotos();
        }
    }

    @Override
    protected void bindContent() {
        photoAnimator.start(photoView, null);
        textAnimator.start(variableText, null);
    }

    @Override
    protected void releaseContent() {

    }

    @Override
    protected Bitmap createShareImage(){
        Bitmap viewBitmap = null;
        Context context = BitmapUtils.getContext();
        // Returns null when there is no context or no photo to draw.
        if(context != null && photoItems != null && photoItems.size() >= 1){

            Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
            int viewHeight = 1000;
            int viewWidth = 800;
            int totalHeight = 0;

            // create bitmap object
            viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(viewBitmap);
            Bitmap bm = null;
            //绘制内容
            bm = createPhotoBitmap();
            // Centres the 426px photo: (1000 - 426) / 2 = 287. The photo ends at 713, and the
            // title starts at 713 + 32 = 745.
            totalHeight += (viewHeight -  bm.getHeight()) / 2;
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 25;
            String title = context.getString(R.string.journey_guid_four_middle);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.title, title);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 25;
            String str2 = DateUtils.format(date, "yyyy.MM.dd");
            String[] args = new String[]{str2};
            String textStr = context.getString(R.string.journey_guid_four_bottom_two, args);
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, textStr);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();
        }
        return viewBitmap;
    }

    /**
     * Renders the first photo into a fixed 320x426 bitmap for the share image.
     */
    private Bitmap createPhotoBitmap(){
        Context context = BitmapUtils.getContext();

        Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bm0 = null;
        Rect rect = new Rect(0, 0,
                320, 426);

        // create bitmap object
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        bm0 = BitmapFactory.decodeFile(photoItems.get(0).path);
        if (bm0 == null) {
            return bitmap;
        }
        Bitmap dstBitmap;
        dstBitmap = BitmapUtils.scaleBitmap(context, bm0, rect.width(), rect.height());
        bm0.recycle();
        // A null source rect stretches the whole scaled bitmap onto the full 320x426 area.
        canvas.drawBitmap(dstBitmap, null, rect, test);
        dstBitmap.recycle();

        return bitmap;
    }
}
