package com.torrorex.photo.albumjourney.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrorex.photo.albumjourney.R;
import com.torrorex.photo.albumjourney.model.PhotoInfo;
import com.torrorex.photo.albumjourney.c.BitmapLoader;
import com.torrorex.photo.albumjourney.d.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 智能相册指引功能:照片对比相关界面
 */

public class PhotoContrastFragment extends BaseGuideFragment {

    /**
     * Argument key for the page type. It must be one of the three TYPE_ values below.
     */
    public static final String KEY_TYPE = "photo_contrast_fragment_type";
    public static final int TYPE_ONE_DAY = 1; // 同一天
    public static final int TYPE_LOCATION = 2;  //同地点
    public static final int TYPE_SIX_PHOTOS = 3; // 6张图片

    /**
     * Above LIMIT_THRESHOLD (1000), so the base handler forwards it to onHandleMessage.
     */
    private final int MSG_RESUME = 1001;

    private int type;
    private List<PhotoInfo> photoItems;
    private ImageView photoOne;
    private ImageView photoTwo;

    private boolean loaded;
    private DisplayImageOptions imageLoader;
    private ImageSize imageSize;
    private int photoWidth;
    private int photoHeight;

    /**
     * Filled only by loadTexts when the share image is built. They start empty.
     */
    String titleText;
    String bodyText;

    private View photoContainer;

    private PhotoAnimator photoAnimator;

    private CountUpAnimator textAnimator;

    public PhotoContrastFragment() {
        photoItems = new ArrayList<>();
        type = 0;
        loaded = false;
        photoWidth = 0;
        photoHeight = 0;

        titleText = "";
        bodyText = "";
    }

    /**
     * The type is kept both in the field and in the arguments. After recreation, onCreate restores
     * it from the arguments.
     */
    public static PhotoContrastFragment newInstance(int type) {
        PhotoContrastFragment f = new PhotoContrastFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        f.type = type;
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAnimator = new PhotoAnimator(activity);
        textAnimator = new CountUpAnimator(activity);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives 0, which no TYPE_ value matches.
            type = args.getInt(KEY_TYPE);
        }

        imageLoader = DisplayOptionsFactory.getOptions();
        photoWidth = (int) getResources().getDimension(R.dimen.two_photo_layout_width);
        photoHeight = (int) getResources().getDimension(R.dimen.two_photo_layout_height);
    }


    /**
     * Sets the texts for the page type. An unknown type finishes the host activity.
     */
    private void bindTypeText() {

        // 绑定文字
        photoTipTitle.setVisibility(View.INVISIBLE);
        switch (type) {
            case TYPE_ONE_DAY:
                StringBuffer timeBuffer = new StringBuffer();
                if(photoItems != null && !photoItems.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(photoItems.get(0).dateTaken);
                    // Calendar.MONTH is zero-based, hence +1. Nothing is zero-padded, so month
                    // index 2 and day 7 print as ".3.7".
                    timeBuffer.append(calendar.get(Calendar.YEAR)).append(".").append(calendar.get(Calendar.MONTH) + 1).append(".").append(calendar.get(Calendar.DAY_OF_MONTH));
                }
                // Arguments are the date string and the photo count. The date part stays blank
                // when the list is empty.
                String textStr = activity.getString(R.string.journey_guid_oneday_text2, timeBuffer.toString(), photoItems.size());
                photoTipText.setText(textStr);
                variableText.setText(R.string.journey_guid_oneday_text1);
                break;
            case TYPE_LOCATION:
                variableText.setText(R.string.journey_guid_location_text1);
                photoTipText.setText(R.string.journey_guid_location_text2);
                break;
            case TYPE_SIX_PHOTOS:
                variableText.setText(R.string.journey_guid_six_bottom_one);
                photoTipText.setText(R.string.journey_guid_six_bottom_two);
                break;
            default:
                activity.finish();
                Log.e("journey_guide", "界面创建类型错误...");
                break;
        }
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        photoContainer = inflater.inflate(R.layout.journey_photo_ui_two, null, false);
        container.addView(photoContainer);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)photoContainer.getLayoutParams();
        lp.width = photoWidth;
        lp.height = photoHeight;
        lp.gravity = Gravity.CENTER;
        photoContainer.setLayoutParams(lp);
        photoOne = (ImageView) photoContainer.findViewById(R.id.photo_one);
        photoTwo = (ImageView) photoContainer.findViewById(R.id.photo_two);

        // The texts are rebound on every view build, using the photo list held at that moment.
        bindTypeText();
        if(viewDestroyed){
            refreshPhotos();
        }
    }

    public void setPhotos(List<PhotoInfo> results) {
        photoItems = results;
        // Without an activity, loading waits until onStart, because loaded is still false.
        if(getActivity() != null){
            refreshPhotos();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESUME:

                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!loaded){
            refreshPhotos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent through the handler, so it reaches onHandleMessage asynchronously after onResume
        // returns.
        handler.sendEmptyMessage(MSG_RESUME);
    }


    /**
     * One photo: the second view is hidden and the first gets the full width. Two or more: the
     * first two each get half the width, and the rest are not shown.
     */
    private void refreshPhotos() {
        if (isAdded()) {
            if (photoItems == null || photoItems.isEmpty()) {
            } else {
                // 绑定图片数据
                if(photoItems.size() < 2){
                    photoTwo.setVisibility(View.GONE);
                    imageSize = new ImageSize(photoWidth, photoHeight);
                    photoOne.setImageBitmap(BitmapLoader.getInstance(activity).loadBitmap(com.c.a.b.d.c.a.FILE.b(photoItems.get(0).path),
                            imageSize, imageLoader));

                }else {
                    photoTwo.setVisibility(View.VISIBLE);
                    // Half-width cells, e.g. a 600px layout width gives two 300px cells.
                    imageSize = new ImageSize(photoWidth / 2, photoHeight);
                    photoOne.setImageBitmap(BitmapLoader.getInstance(activity).loadBitmap(com.c.a.b.d.c.a.FILE.b(photoItems.get(0).path),
                            imageSize, imageLoader));
                    photoTwo.setImageBitmap(BitmapLoader.getInstance(activity).loadBitmap(com.c.a.b.d.c.a.FILE.b(photoItems.get(1).path),
                            imageSize, imageLoader));
                }

            }
            loaded = true;
        }
    }




    @Override
    protected void bindContent() {
        photoAnimator.start(photoContainer, null);
        textAnimator.start(variableText, null);
    }


    @Override
    protected void releaseContent() {

    }




    @Override
    protected Bitmap createShareImage(){
        Bitmap viewBitmap = null;
        Context context = BitmapUtils.getContext();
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
            // Same centring as the single-photo page: (1000 - 426) / 2 = 287.
            totalHeight += (viewHeight -  bm.getHeight()) / 2;

            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            // Must run before the text bitmaps are built. An unknown type leaves the earlier texts
            // in place.
            loadTexts(context);

            totalHeight += canvas.getWidth() * 1 / 25;
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.title, titleText);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();

            totalHeight += canvas.getWidth() * 1 / 25;
            bm = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, bodyText);
            BitmapUtils.drawBitmap(canvas, bm, test, totalHeight);
            totalHeight += bm.getHeight();
            bm.recycle();
        }
        return viewBitmap;
    }

    private void loadTexts(Context context){

        // Mirrors bindTypeText but writes into fields instead of views, and does not finish the
        // activity for an unknown type.
        switch (type) {
            case TYPE_ONE_DAY:
                StringBuffer timeBuffer = new StringBuffer();
                if(photoItems != null && !photoItems.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(photoItems.get(0).dateTaken);
                    timeBuffer.append(calendar.get(Calendar.YEAR)).append(".").append(calendar.get(Calendar.MONTH)+ 1).append(".").append(calendar.get(Calendar.DAY_OF_MONTH));
                }
                bodyText = context.getString(R.string.journey_guid_oneday_text2, timeBuffer.toString(), photoItems.size());
                titleText = context.getString(R.string.journey_guid_oneday_text1);
                break;
            case TYPE_LOCATION:
                titleText = context.getString(R.string.journey_guid_location_text1);
                bodyText = context.getString(R.string.journey_guid_location_text2);
                break;
            case TYPE_SIX_PHOTOS:
                titleText = context.getString(R.string.journey_guid_six_bottom_one);
                bodyText = context.getString(R.string.journey_guid_six_bottom_two);
                break;
            default:

                break;
        }

    }

    /**
     * Two or more photos are combined side by side into 320x426. A single photo is scaled to that
     * size.
     */
    private Bitmap createPhotoBitmap(){
        Context context = BitmapUtils.getContext();

        Paint test = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bm0 = null, bm1 = null, bm2 = null;
        int contianerWidth = 320;
        Rect rect = new Rect(0, 0,
                contianerWidth, 426);

        // create bitmap object
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        if(photoItems.size() > 1){
            bm0 = decodeSampledFile(photoItems.get(0).path, rect.width(), rect.height());
            bm1 = decodeSampledFile(photoItems.get(1).path, rect.width(), rect.height());
            bm2 = BitmapUtils.combineBitmaps(context, bm0, bm1, rect.width(), rect.height());
            // The decoded sources are recycled once combined; only bm2 is drawn.
            bm0.recycle();
            bm1.recycle();
        } else {
            bm0 = BitmapFactory.decodeFile(photoItems.get(0).path);
            bm2 = BitmapUtils.scaleBitmap(context, bm0, rect.width(), rect.height());
            bm0.recycle();
        }
        canvas.drawBitmap(bm2, null, rect, test);
        bm2.recycle();

        return bitmap;
    }

    private static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

}
