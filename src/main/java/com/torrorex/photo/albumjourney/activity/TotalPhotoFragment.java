/*
 * Shows the total photo count and up to four thumbnails on one page. setPhotoData stores the
 * scanner's result and calls showPhotos, which needs the fragment attached; otherwise onStart or a
 * rebuilt view calls it later, and loaded records that it ran. bindContent starts a staggered
 * reveal: the first image appears at once, then a chain of handler messages shows the second,
 * third and fourth 100 ms and then 200 ms apart. createShareImage draws an 800 by 1000 bitmap with
 * a cascaded stack of the first photos, followed by a title and a count line.
 */
package com.torrorex.photo.albumjourney.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torrorex.photo.albumjourney.R;
import com.torrorex.photo.albumjourney.image.BitmapLoader;
import com.torrorex.photo.albumjourney.model.PhotoInfo;
import com.torrorex.photo.albumjourney.util.DisplayOptionsFactory;
import com.torrorex.photo.albumjourney.util.DrawableUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class TotalPhotoFragment extends BaseGuideFragment implements Animation.AnimationListener {

	/**
	 * Steps of the reveal chain in onHandleMessage; each step posts the next, so the order is
	 * fixed.
	 */
	private static final int MSG_SHOW_FIRST = 1001;
	private static final int MSG_SHOW_SECOND = 1002;
	private static final int MSG_SHOW_THIRD = 1003;

	/**
	 * Set by showPhotos once attached, so onStart does not rerun it.
	 */
	private boolean loaded = false;

	private PhotoAnimator imageAnimator;
	private CountUpAnimator textAnimator;

	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourthImage;
	
	private List<PhotoInfo> photos;
	private int photoCount;
	
	/**
	 * 图片的选项
	 * */
	private DisplayImageOptions displayOptions;
	/**
	 * 一般情况下图片显示的尺寸
	 * */
	private ImageSize imageSize;


	public static TotalPhotoFragment newInstance() {
		TotalPhotoFragment fragment = new TotalPhotoFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageAnimator = new PhotoAnimator(activity);
		textAnimator = new CountUpAnimator(activity);
		displayOptions = DisplayOptionsFactory.createDisplayOptions();
		// The thumbnail size comes from two dimension resources converted to pixels; it is passed
		// to BitmapLoader for every thumbnail.
		int imageWidth = DrawableUtils.dimensionToPixels(activity, activity.getResources().getDimension(R.dimen.dp_twelve));
		int imageHeight = DrawableUtils.dimensionToPixels(activity, activity.getResources().getDimension(R.dimen.dp_thirteen));
		imageSize = new ImageSize(imageWidth, imageHeight);
	}


	@Override
	public void onStart() {
		super.onStart();
		if (!loaded) {
			showPhotos();
		}
	}

	@Override
	protected void initContent(LayoutInflater inflater, ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.journey_fragment_total_photo, viewGroup, true);

		firstImage = (ImageView) view.findViewById(R.id.img0);
		secondImage = (ImageView) view.findViewById(R.id.img1);
		thirdImage = (ImageView) view.findViewById(R.id.img2);
		fourthImage = (ImageView) view.findViewById(R.id.img3);
		
		// All four images stay hidden until bindContent reveals them in sequence.
		firstImage.setVisibility(View.GONE);
		secondImage.setVisibility(View.GONE);
		thirdImage.setVisibility(View.GONE);
		fourthImage.setVisibility(View.GONE);

		if (viewDestroyed) {
			showPhotos();
		}
	}

	/**
	 * 设置实体图片数据
	 * */
	public void setPhotoData(int photoCount, List<PhotoInfo> photos) {
		this.photoCount = photoCount;
		this.photos = photos;
		showPhotos();
	}

	private void showPhotos() {
		if (!isAdded()) {
			return;
		}

		if (photos == null || photos.isEmpty()) {
			// An empty or null photo list closes the whole activity, because this page has nothing
			// to show.
			activity.finish();
		} else {
			variableText.setText(formatCount(photoCount));
			//显示图片
			ImageView[] imageViews = new ImageView[]{firstImage, secondImage, thirdImage, fourthImage};
			// A thumbnail is assigned to each image view that has a photo. Views beyond the photo
			// count get no bitmap.
			if (!photos.isEmpty()) {
				// The loop is bounded by both counts. With 2 photos, only the first two views get
				// bitmaps, and the other two keep none.
				for (int index = 0; index < imageViews.length && index < photos.size(); index++) {
					imageViews[index].setImageBitmap(BitmapLoader.getInstance(activity).load(
							com.c.a.b.d.c.a.FILE.b(photos.get(index).path), imageSize, displayOptions));
				}
			}
		}
		// Set after either branch, so a finished or filled page is not redone by onStart.
		loaded = true;
	}


	private String formatCount(int count) {
		// Plain decimal text with no grouping: 1234 becomes "1234".
		return count + "";
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onHandleMessage(Message message) {
		switch (message.what) {
			case MSG_SHOW_FIRST:
				// The message names count steps after the first image, so MSG_SHOW_FIRST reveals
				// the second view.
				secondImage.setVisibility(View.VISIBLE);
				imageAnimator.start(secondImage, null);
				handler.sendEmptyMessageDelayed(MSG_SHOW_SECOND, 200);
				break;
			case MSG_SHOW_SECOND:
				thirdImage.setVisibility(View.VISIBLE);
				imageAnimator.start(thirdImage, null);
				handler.sendEmptyMessageDelayed(MSG_SHOW_THIRD, 200);
				break;
			case MSG_SHOW_THIRD:
				fourthImage.setVisibility(View.VISIBLE);
				// Only the last step passes this as the listener, and its callbacks are empty.
				imageAnimator.start(fourthImage, this);
				break;
		}
	}

	@Override
	protected void bindContent() {
		firstImage.clearAnimation();
		secondImage.clearAnimation();
		thirdImage.clearAnimation();
		fourthImage.clearAnimation();
		
		// Old animations are cleared and the images reset, so reselecting the page replays from
		// the start. INVISIBLE keeps their layout space, where initContent used GONE.
		secondImage.setVisibility(View.INVISIBLE);
		thirdImage.setVisibility(View.INVISIBLE);
		fourthImage.setVisibility(View.INVISIBLE);
		
		firstImage.setVisibility(View.VISIBLE);
		imageAnimator.start(firstImage, null);
		textAnimator.start(variableText, null);
		handler.sendEmptyMessageDelayed(MSG_SHOW_FIRST, 100);
	}

	@Override
	protected void releaseContent() {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * 创建分享的图片
	 * */
	@Override
	protected Bitmap createShareImage() {
		Bitmap shareImage = null;
		int imageWidth = 800;
		
		Context context = BitmapUtils.getAppContext();
		if (context != null && photos != null && photos.size() >= 1) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			int imageHeight = 1000;
			shareImage = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
			//开始绘制图片
			Canvas canvas = new Canvas(shareImage);
			//绘制中间的图片
			int currentY = 0;
			//图片部分
			Bitmap imageBitmap = buildPreviewBitmap();
			// Centres the preview vertically. Four photos give a 330 by 410 preview, so it starts
			// at (1000 - 410) / 2 = 295.
			int height = (imageHeight - imageBitmap.getHeight()) / 2;
			currentY += height;
			BitmapUtils.drawBitmap(canvas, imageBitmap, paint, currentY);
			currentY += imageBitmap.getHeight();
			imageBitmap.recycle();
			//第一个文本
			int gap = canvas.getWidth() * 4 / 100;
			currentY += gap;
			Bitmap titleBitmap = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.title, context.getString(R.string.journey_guid_first_top));
			BitmapUtils.drawBitmap(canvas, titleBitmap, paint, currentY);
			currentY += titleBitmap.getHeight();
			titleBitmap.recycle();
			//第二个文本
			gap = canvas.getWidth() * 4 / 100;
			currentY += gap;
			// The count is placed in front of a string that is also formatted with photoCount.
			Bitmap bodyBitmap = BitmapUtils.createTextBitmap(context, BitmapUtils.GuideStyle.body, photoCount + context.getString(R.string.journey_guid_first_bottom_one, photoCount));
			BitmapUtils.drawBitmap(canvas, bodyBitmap, paint, currentY);
			currentY += bodyBitmap.getHeight();
			bodyBitmap.recycle();
		}
		return shareImage;
	}
	
	/**
	 * 构造预览图片
	 * */
	private Bitmap buildPreviewBitmap() {
		Bitmap bitmap = null;
		
		Context context = BitmapUtils.getAppContext();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// Offset in pixels between stacked photos, applied to both x and y.
		int deletae = 30;
		//为了构造效果，最多只考虑前四张图片
		int photoCount = photos.size();
		if (photoCount > 4) {
			photoCount = 4;
		}
		/**
		 * 总的图片的长宽
		 * */
		int imageWidth = 240;
		int imageHeight = 320;
		// The canvas grows by one offset per extra photo. For 3 photos it is 240 + 60 = 300 wide
		// and 320 + 60 = 380 tall.
		int width = imageWidth + (photoCount - 1) * deletae;
		int height = imageHeight + (photoCount - 1) * deletae;
		/**
		 * 单张图片
		 * */
		Rect rect = new Rect(0, 0, imageWidth, imageHeight);
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		PhotoInfo info;
		Bitmap temp;
		Bitmap pictureBitmap;
		Rect drawRect;
		for (int index = 0; index < photoCount; index++) {
			// Each photo's rectangle moves index * 30 right and down, so later photos overlap the
			// earlier ones.
			drawRect = new Rect(rect.left + index * deletae, rect.top + index * deletae, 
					rect.right + index * deletae, rect.bottom + index * deletae);
			info = photos.get(index);
			//读到内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(info.path, options);
			options.inSampleSize = 1;
			// The sample size doubles while halving still leaves both sides at least 240 by 320.
			// For 4000x3000 it goes 1, 2, 4, 8; at 8 the next check gives 3000 / 16 = 187 < 320,
			// so it stops and decodes about 500x375.
			while (options.outWidth / (options.inSampleSize * 2) >= imageWidth
					&& options.outHeight / (options.inSampleSize * 2) >= imageHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			temp = BitmapFactory.decodeFile(info.path, options);
			// A file that fails to decode leaves its slot in the stack transparent.
			if (temp == null) {
				continue;
			}
			pictureBitmap = BitmapUtils.createFramedBitmap(context, temp);
			temp.recycle();
			//绘制带边框的图片
			canvas.drawBitmap(pictureBitmap, null, drawRect, paint);
			pictureBitmap.recycle();
		}
		
		return bitmap;
	}
}
