/*
 * Crops an image named by the launching intent and sets it as the wallpaper. onCreate decodes the
 * file into the crop view and selects the common tab, whose aspect ratio follows the screen, while
 * the roll tab switches to a wider ratio. The OK button scales the crop and hands it to
 * WallpaperSetter together with this activity's handler. onHandleMessage then shows or dismisses
 * the loading dialog and toasts the outcome for each message code it receives.
 */
package com.torrorex.wallpaperclient.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.style.theme.ThemeResources;
import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.utils.IntentUtils;
import com.ralralia.gallery.util.ToastUtils;
import com.torrorex.wallpaperclient.manager.WallpaperSetter;
import com.torrorex.wallpaperclient.ui.dialog.LoadingDialog;
import com.edmodo.cropper.CropImageView;

public class WallpaperProviderActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAB_COMMON = 0;
	private static final int TAB_ROLL = 1;
	private int tabIndex = TAB_COMMON;
	private int screenWidth;
	private int screenHeight;
	private int rollWidth;
	private int rollHeight;
	/**
	 * Target size of the scaled crop on the roll tab and the aspect ratio given to the crop view;
	 * switchTab sets both from the screen or roll dimensions.
	 */
	int cropWidth;
	int cropHeight;
	private Bitmap wallpaperBitmap;

	LoadingDialog progressDialog;

	private RelativeLayout rootLayout;
	private RelativeLayout headerLayout;
	private TextView titleView;
	private TextView commonTab;
	private TextView rollTab;
	private Button cancelButton;
	private Button okButton;
	private CropImageView cropImageView;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
			case 111: // wallpaper is being saved
				// Any dialog still showing is dismissed and dropped first, so the field tracks
				// only the newly created one.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = new LoadingDialog(activityContext, activityContext.getResources().getString(ResourceIds.string.process_text), 0, 30000);
				progressDialog.show();
				break;
			case 102: // wallpaper set
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.show(activityContext, ResourceIds.string.toast_set_wallpaper_success);
                // Closing after success is wrapped so an exception while leaving is only printed
                // and does not escape the message handler.
                try {
                    onBackPressed();
                }catch (Exception exp) {
                    exp.printStackTrace();
                }
				break;
			case 103: // setting the wallpaper failed
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.show(activityContext, ResourceIds.string.toast_set_wallpaper_failed);
				break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.layout.activity_wallpaper_provider);
		rootLayout = (RelativeLayout) findViewById(ResourceIds.id.layout_root);
		headerLayout = (RelativeLayout) findViewById(ResourceIds.id.layout_header_wallpaper);
		titleView = (TextView) findViewById(ResourceIds.id.wallpaper_client_tv_title);
		commonTab = (TextView) findViewById(ResourceIds.id.tv_wallpaper_common);
		rollTab = (TextView) findViewById(ResourceIds.id.tv_wallpaper_roll);
		cancelButton = (Button) findViewById(ResourceIds.id.btn_wallpaper_cancel);
		okButton = (Button) findViewById(ResourceIds.id.btn_wallpaper_ok);
		cropImageView = (CropImageView) findViewById(ResourceIds.id.CropImageView);
		commonTab.setOnClickListener(this);
		rollTab.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		headerLayout.setBackgroundColor(getResources().getColor(ResourceIds.color.white));
		titleView.setText(ResourceIds.string.txt_sort_set_wallpaper);
		commonTab.setOnClickListener(this);
		rollTab.setOnClickListener(this);

		String imagePath = IntentUtils.getImagePath(getIntent(), activityContext);

		// With a null or empty path nothing below runs: the screen stays open without an image,
		// the sizes stay zero and neither the tab setup nor the theme is applied.
		if (imagePath != null && !imagePath.isEmpty()) {
			try {
				// Error is caught as well, so a failed decode, including running out of memory,
				// leaves the bitmap null and closes the activity below.
				wallpaperBitmap = BitmapFactory.decodeFile(imagePath);
			}catch (Exception | Error e) {
				e.printStackTrace();
			}
			if (wallpaperBitmap == null) {
				finish();
				return;
			} else {
				cropImageView.setImageBitmap(wallpaperBitmap);
			}
			WindowManager windowManager = (WindowManager) activityContext
					.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			screenHeight = windowManager.getDefaultDisplay().getHeight();
			// Roll width is 1.2 times the screen height, e.g. a 1920-pixel-tall screen gives 2304
			// x 1920, a 6:5 ratio.
			rollWidth = (int) (screenHeight * 1.2);
			rollHeight = screenHeight;
			
			switchTab(TAB_COMMON);
			applyTheme();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.id.wallpaper_client_iv_left) {
			onBackPressed();
		} else if (v.getId() == ResourceIds.id.tv_wallpaper_common) {
			switchTab(TAB_COMMON);
		} else if (v.getId() == ResourceIds.id.tv_wallpaper_roll) {
			switchTab(TAB_ROLL);
		} else if (v.getId() == ResourceIds.id.btn_wallpaper_cancel) {
			onBackPressed();
		} else if (v.getId() == ResourceIds.id.btn_wallpaper_ok) {
            try {
                WallpaperSetter wallpaperSetter = WallpaperSetter.getInstance(activityContext);
                // These sizes are used only on the common tab; the roll tab scales to cropWidth x
                // cropHeight from switchTab.
                int screenW = wallpaperSetter.getWallpaperWidth();
                int screenH = wallpaperSetter.getWallpaperHeight();
                Bitmap bitmap = null;
                // On the common tab the crop is scaled to the wallpaper size reported by the
                // setter.
                if (tabIndex == TAB_COMMON) {
                    if (cropImageView != null) {
                        bitmap = Bitmap.createScaledBitmap(cropImageView.getCroppedImage(), screenW, screenH, true);
                    }
                } else {
                    Bitmap temp;
                    if (cropImageView != null) {
                        temp = cropImageView.getCroppedImage();
                    } else {
                        temp = null;
                    }
                    bitmap = Bitmap.createScaledBitmap(temp, cropWidth, cropHeight, true);
                    // createScaledBitmap returns the source itself when the size already matches,
                    // so the unscaled crop is recycled only when a separate copy came back;
                    // otherwise the crop is kept as the result.
                    if (temp != bitmap && bitmap != null) {
                        if (temp != null && !temp.isRecycled()) {
                            temp.recycle();
                        }
                    } else {
                        bitmap = temp;
                    }
                }
                // Any exception while cropping, scaling or handing over lands in the catch below
                // and shows the same failure toast as message 103.
                wallpaperSetter.setWallpaper(bitmap, handler);
            }catch (Exception exp) {
                exp.printStackTrace();
                ToastUtils.show(activityContext, ResourceIds.string.toast_set_wallpaper_failed);
            }
		}
	}

	/**
	 * Records the tab, highlights its label and fixes the crop view's aspect ratio to that tab's
	 * size; e.g. a 1080 x 1920 screen gives 9:16 on the common tab.
	 */
	private void switchTab(int tab) {
		tabIndex = tab;
		commonTab.setTextColor(getResources().getColor(tabIndex == TAB_COMMON ? ResourceIds.color.btn_clicked : ResourceIds.color.white));
		rollTab.setTextColor(getResources().getColor(tabIndex == TAB_ROLL ? ResourceIds.color.btn_clicked : ResourceIds.color.white));

		if (tabIndex == TAB_COMMON) {
			cropWidth = screenWidth;
			cropHeight = screenHeight;
		} else {
			cropWidth = rollWidth;
			cropHeight = rollHeight;
		}

		cropImageView.setFixedAspectRatio(true);
		// The ratio is only applied when both sides are positive, which is not the case before the
		// screen size is read; the fixed-ratio flag is set either way.
		if (cropWidth > 0 & cropHeight > 0) {
			cropImageView.setAspectRatio(cropWidth, cropHeight);
		}
	}
	/**
	 * Theme resources are loaded before being applied to the background, header and title.
	 */
	private void applyTheme(){
		ThemeResources.load(activityContext);
		ThemeResources.applyBackground(activityContext, rootLayout);
		ThemeResources.applyHeader(activityContext, headerLayout);
		ThemeResources.applyPrimaryText(activityContext, new TextView[]{titleView});
	}
}
