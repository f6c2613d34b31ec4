/*
 * Shows the total number of photos taken and up to four thumbnails that appear one after another.
 * setData stores the total and the photo list. loadThumbnails writes the total into the variable
 * text view and binds thumbnails, but only once the fragment is added; onStart and a rebuilt view
 * call it as needed. startAnimation fades in the first image and posts a chain of handler messages
 * that reveal the second, third and fourth images, with each step posting the next. A null or
 * empty photo list finishes the host activity.
 */
package com.torrorex.photo.activity.guide;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.activity.guid.GuidPhoto;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TotalPhotoFragment extends BaseGuideFragment implements Animation.AnimationListener {
    /**
     * Handler codes that reveal the second, third and fourth images, in that order.
     */
    private static final int MSG_SHOW_IMG1 = 1001;
    private static final int MSG_SHOW_IMG2 = 1002;
    private static final int MSG_SHOW_IMG3 = 1003;

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;

    private FadeAnimator fadeAnimator;
    private PhotoVariableAnimator textAnimator;

    private boolean animationDone = false;

    private List<GuidPhoto> photos;
    private int totalCount;

    private DisplayImageOptions imageOptions;

    /**
     * Set once loadThumbnails passes the isAdded check, so onStart loads only once; later data
     * arrives through setData.
     */
    private boolean loaded = false;

    public static TotalPhotoFragment newInstance() {
        TotalPhotoFragment instance = new TotalPhotoFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fadeAnimator = new FadeAnimator(hostActivity);
        textAnimator = new PhotoVariableAnimator(hostActivity);
        imageOptions = ImageOptions.thumbnailOptions();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!loaded) {
            loadThumbnails();
        }
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_total_photo, container, true);
        firstImage = (ImageView) view.findViewById(R.id.img0);
        secondImage = (ImageView) view.findViewById(R.id.img1);
        thirdImage = (ImageView) view.findViewById(R.id.img2);
        fourthImage = (ImageView) view.findViewById(R.id.img3);

        // All four images start hidden; startAnimation later makes them visible one by one.
        firstImage.setVisibility(View.GONE);
        secondImage.setVisibility(View.GONE);
        thirdImage.setVisibility(View.GONE);
        fourthImage.setVisibility(View.GONE);

        // Because loaded stays true, a view rebuilt while viewDestroyed is set is refilled here
        // instead of in onStart.
        if (viewDestroyed) {
            loadThumbnails();
        }
    }

    /**
     * 设置Fragment显示内容
     *
     * @param total  所照总数
     */
    public void setData(int total, List<GuidPhoto> photos) {
        // Fields are stored before loading, so data set before attachment is kept and applied
        // later in onStart or initContent.
        this.totalCount = total;
        this.photos = photos;
        loadThumbnails();
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnails() {
        if (!isAdded()) {
            return;
        }

        // A null or empty list closes the host activity. This also happens when onStart runs
        // before setData has supplied a list.
        if (null != photos && !photos.isEmpty()) {
            mPhotoVariableTV.setText(formatCount(totalCount));

            ImageView views[] = {
                    firstImage,
                    secondImage,
                    thirdImage,
                    fourthImage
            };

            // A thumbnail is bound to each image view that has a photo. Views beyond the photo
            // count get no image, and photos past the fourth are ignored.
            if (!photos.isEmpty()) {
                for (int i = 0; i < views.length && i < photos.size(); i++) {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(photos.get(i).path), views[i], imageOptions);
                }
            }
        } else {
            hostActivity.finish();
        }

        loaded = true;
    }


    /**
     * Format
     */
    private String formatCount(int count) {
        // Plain decimal text with no grouping, so 12345 becomes "12345".
        String result = count + "";

        return result;
    }

    @Override
    public void onDestroy() {
        // Asks the runtime for a garbage collection before the base class tears down.
        System.gc();
        super.onDestroy();
    }

    /**********************************Handler Start****************************************/
    @Override
    protected void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            // Reveal timeline from startAnimation: first image at 0 ms, second at 100 ms, third at
            // 300 ms and fourth at 500 ms, each faded in by fadeAnimator.
            case MSG_SHOW_IMG1:
                secondImage.setVisibility(View.VISIBLE);
                fadeAnimator.start(secondImage, this);
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMG2, 200);
                break;
            case MSG_SHOW_IMG2:
                thirdImage.setVisibility(View.VISIBLE);
                fadeAnimator.start(thirdImage, this);
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMG3, 200);
                break;
            case MSG_SHOW_IMG3:
                fourthImage.setVisibility(View.VISIBLE);
                fadeAnimator.start(fourthImage, this);
                animationDone = true;
                break;
            default:
                break;
        }

    }

    /**********************************Handler End*****************************************/

    /**********************************Animation start*************************************/
    @Override
    protected void startAnimation() {
        // Clearing running animations first lets a repeated call restart the sequence from the
        // first image.
        firstImage.clearAnimation();
        secondImage.clearAnimation();
        thirdImage.clearAnimation();
        fourthImage.clearAnimation();

        // INVISIBLE rather than GONE keeps each later image's space in the layout while it waits.
        // All four are revealed, no matter how many thumbnails were bound.
        secondImage.setVisibility(View.INVISIBLE);
        thirdImage.setVisibility(View.INVISIBLE);
        fourthImage.setVisibility(View.INVISIBLE);

        firstImage.setVisibility(View.VISIBLE);
        fadeAnimator.start(firstImage, this);
        textAnimator.start(mPhotoVariableTV, null);

        // Starts the chain handled in handleMessage, which uses these views each time a message
        // arrives.
        handler.sendEmptyMessageDelayed(MSG_SHOW_IMG1, 100);
    }

    @Override
    protected void stopAnimation() {

    }

    /**********************************Animation end***************************************/

    /**********************************Override Start***************************************/
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /**********************************Override end*****************************************/

}
