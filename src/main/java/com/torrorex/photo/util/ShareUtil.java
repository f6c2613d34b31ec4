package com.torrorex.photo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torrorex.photo.R;
import com.torrorex.photo.media.ShareTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sharing pictures with other apps: the apps that take them, and the share itself.
 */
public class ShareUtil {
	private static final String IMAGE_TYPE = "image/*";

	/**
	 * The activities that take a shared picture (single: one picture, else several), the most
	 * used first (see FileUtil.recordShare), then by label. Never null.
	 */
	public static List<ShareTarget> getShareTargets(Context context, boolean single) {
		Intent intent = new Intent(single ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
		intent.setType(IMAGE_TYPE);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		final List<ShareTarget> targets = new ArrayList<>();
		if (infos == null) {
			return targets;
		}
		String ownPackage = context.getPackageName();
		for (ResolveInfo info : infos) {
			if (info.activityInfo == null || ownPackage.equals(info.activityInfo.packageName)) {
				continue;
			}
			CharSequence label = info.loadLabel(pm);
			targets.add(new ShareTarget(info.activityInfo.packageName, info.activityInfo.name,
					info.loadIcon(pm), label == null ? info.activityInfo.name : label.toString()));
		}
		Collections.sort(targets, new Comparator<ShareTarget>() {
			@Override
			public int compare(ShareTarget a, ShareTarget b) {
				int byUse = FileUtil.getShareCount(b.toString()) - FileUtil.getShareCount(a.toString());
				return byUse != 0 ? byUse : String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
			}
		});
		return targets;
	}

	/**
	 * Sends the pictures (and an optional text) to one activity, named by package and class.
	 */
	public static void share(Context context, String text, ArrayList<Uri> uris, String packageName, String className) {
		if (uris == null || uris.isEmpty()) {
			ToastUtils.show(context, R.string.tip_select_one);
			return;
		}
		Intent intent;
		if (uris.size() == 1) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
		} else {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		intent.setType(IMAGE_TYPE);
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		intent.setClassName(packageName, className);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e) {
			ToastUtils.show(context, R.string.tip_no_share);
		}
	}
}
