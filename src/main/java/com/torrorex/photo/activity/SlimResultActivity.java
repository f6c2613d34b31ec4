package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.SlimGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.task.SlimTask;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageUtils;
import com.torrorex.photo.util.ShareUtil;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.util.ViewCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a slim run (opened from the slim card of SlimDetailActivity): the photos that were
 * re-encoded, each with its size before and after, the total saved, and a share of the result card.
 */
public class SlimResultActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	View layout_root;
	View layout_header;
	ImageView iv_left;
	TextView tv_title;
	TextView tv_right;
	ImageView iv_right;
	TextView tv_slim_size;
	GridView gridView;
	Button btn_state;

	List<MediaItem> slimmedList;
	SlimGridAdapter gridAdapter;
	LoadingDialog2 shareDialog;
	File shareFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slimmedList = SlimTask.getLastSlimmed();
		if (slimmedList.isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_slim_result);
		layout_root = findViewById(R.id.layout_root);
		layout_header = findViewById(R.id.layout_header);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_slim_size = (TextView) findViewById(R.id.tv_slim_size);
		gridView = (GridView) findViewById(R.id.gridView);
		btn_state = (Button) findViewById(R.id.btn_state);

		tv_title.setText(R.string.txt_slim_result);
		tv_right.setVisibility(View.GONE);
		iv_right.setVisibility(View.GONE);
		iv_left.setOnClickListener(this);
		btn_state.setOnClickListener(this);
		shareDialog = new LoadingDialog2(activityContext);

		// The cells show "size before->size after" and no selection mark.
		for (MediaItem item : slimmedList) {
			item.selected = false;
			item.size = item.originalSize;
		}
		long saved = 0;
		for (MediaItem item : slimmedList) {
			saved += item.originalSize - item.slimmedSize;
		}
		tv_slim_size.setText(getString(R.string.txt_share_ex, slimmedList.size(), Formatter.formatFileSize(activityContext, saved)));
		gridAdapter = new SlimGridAdapter(activityContext, slimmedList);
		gridView.setAdapter(gridAdapter);

		iv_left.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
		tv_title.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
		applyDayNightBackground(layout_header);
		setBackgroundColor(layout_root);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left) {
			onBackPressed();
		} else if (v.getId() == R.id.btn_state) {
			share();
		}
	}

	/** Shares a picture of this screen (the result card) through the share dialog. */
	private void share() {
		if (shareFile == null || !shareFile.exists()) {
			Bitmap bitmap = ViewCapture.captureView(layout_root);
			if (bitmap == null) {
				return;
			}
			String path = FileUtils.getSharePicDir() + File.separator + FileUtils.getShareFileName();
			ImageUtils.saveBitmap(bitmap, path);
			shareFile = new File(path);
		}
		if (!shareFile.exists()) {
			return;
		}
		List<ShareTarget> targets = ShareUtil.getShareTargets(activityContext, true);
		if (targets.isEmpty()) {
			ToastUtils.show(activityContext, R.string.tip_no_share);
		} else {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(Uri.fromFile(shareFile));
			shareDialog.showShareDialog(targets, uris);
		}
	}
}
