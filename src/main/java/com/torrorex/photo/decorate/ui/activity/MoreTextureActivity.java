/*
 * Lists the textures of one sticker package in a four-column grid and lets the user download one
 * or hand a downloaded one to TextureActivity. On first resume, a missing downloaded-id list
 * starts local loading; otherwise the package list is fetched over the network, or read from cache
 * when offline. Network, download and dialog callbacks post messages to MessageHandler, which
 * performs the UI updates. Picking an undownloaded item starts FileDownloader under a loading
 * dialog; on completion the archive is unpacked into a sibling folder named texture_<id> and the
 * item is marked downloaded. selectedIndex and downloadingId link the click to the later download
 * callbacks and are reset after a successful install.
 */
package com.torrorex.photo.decorate.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.net.task.DecalsTask;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.decorate.util.NetworkUtil;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.decorate.ui.dialog.BaseTask;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.photoFrame.FrameAdapter;
import com.torrorex.photo.editor.visualedit.ui.TextureActivity;
import com.torrorex.photo.httplibrary.download.FileDownloader;
import com.torrorex.photo.httplibrary.http.HttpManager;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.TextureItem;
import com.torrorex.photo.sticker.net.texture.TextureRequest;
import com.torrorex.photo.sticker.net.texture.TextureResponse;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.gc.materialdesign.views.ButtonIcon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MoreTextureActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, BaseTask.TaskListener, FrameAdapter.OnItemClickListener<TextureItem>, FileDownloader.DownloadListener, HttpManager.RequestListener{
	/**
	 * Message codes handled by MessageHandler; only the failure and apply codes are public.
	 */
	private static final int MSG_EMPTY_HINT = 0x800;		//无下载结果，显示空提示
	private static final int MSG_SHOW_LIST = 0x801;			//显示
	public static final int MSG_DOWNLOAD_FAILED = 0x802;
	public static final int MSG_APPLY_TEXTURE = 0x803;
	static final int MSG_RETRY = 0x804;
	private static final int MSG_PROGRESS = 0x805;

	private LoadingDialog loader;
	MessageHandler handler = new MessageHandler(this);
	private HttpManager httpTask;
	private FileDownloader downloadTask;
	private TextureResponse textureData;
	RecyclerView.LayoutManager layoutManager;
	private FrameAdapter<TextureItem> adapter;
	/**
	 * Defaults to 1 when the intent lacks the extra; it selects the package asked for by
	 * TextureRequest.
	 */
	private int stickerPkg = 1;
	private String stickerName = "";
	/**
	 * Adapter position of the item being downloaded, or -1 when none; refreshList redraws just
	 * this row when it is set, otherwise the whole list.
	 */
	private int selectedIndex = -1;
	int downloadingId = -1;
	private RelativeLayout rootLayout;
	private RelativeLayout titleLayout;
	RecyclerView recyclerView;
	TextView emptyHintView;
	TextView titleView;
	ButtonIcon backButton;
	public static final String TEXTURE_ID_LIST_KEY = "downloaded_texture_id_list";
	/**
	 * Null when the intent has no id list, which makes onResume load local textures instead of
	 * requesting them.
	 */
	ArrayList<Integer> downloadedIds;
	List<TextureItem> textures = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decorate_activity_more_frame);
		Intent intent = getIntent();
		if (intent != null) {
			stickerPkg = intent.getIntExtra("DOWNLOADED_STICKER_PKG", 1);
			stickerName = intent.getStringExtra("DOWNLOADED_STICKER_NAME");
		}
		downloadedIds = getIntent().getIntegerArrayListExtra(TEXTURE_ID_LIST_KEY);
		loader = new LoadingDialog(this);
		bindViews();
		layoutManager = new GridLayoutManager(this, 4);
		recyclerView.setLayoutManager(layoutManager);
		applyTheme();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading runs only while no response is held, so coming back to the activity after a
		// successful load does not fetch again.
		if (textureData == null) {
			if (downloadedIds == null) {
				loadLocalTextures();
			} else {
				loadTextures();
			}
		}
	}

	private void bindViews(){
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		emptyHintView = (TextView) findViewById(R.id.empty_hint_tv);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ButtonIcon) findViewById(R.id.iv_back);

		backButton.setOnClickListener(this);
		emptyHintView.setOnClickListener(this);
		if (!TextUtils.isEmpty(stickerName)) {
			titleView.setText(stickerName);
		} else {
			titleView.setText(R.string.decorate_frame_more);
		}
	}

	private void showEmptyHint(int resId) {
		loader.dismiss();
		recyclerView.setVisibility(View.GONE);
		emptyHintView.setVisibility(View.VISIBLE);
		emptyHintView.setText(resId);
	}

	private void showTextureList() {
		loader.dismiss();
		// The first call builds and attaches the adapter; if an adapter exists but is not
		// attached, only its data is swapped; an attached adapter gets new data plus a full
		// notify.
		if (recyclerView.getAdapter() == null) {
			if (adapter == null) {
				adapter = new FrameAdapter<>(this, textureData.items, this);
				adapter.setDownloadedIds(downloadedIds);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setData(textureData.items);
			}
		} else {
			adapter.setData(textureData.items);
			adapter.notifyDataSetChanged();
		}
	}

	private void markTextureDownloaded(int id){
		// Nothing to mark without a loaded list; the selection is then left as it was.
		if(textureData == null || textureData.items == null || textureData.items.isEmpty()){
			return;
		}
		for(TextureItem item: textureData.items){
			if(item.getId() == id){
				item.setDownloaded(true);
				break;
			}
		}
		refreshList();
		// Reset only after refreshList, which still needs the selected position to redraw that
		// single row.
		selectedIndex = -1;
		downloadingId = -1;
	}
	private void refreshList(){
		if(selectedIndex >= 0)
			adapter.notifyItemChanged(selectedIndex);
		else
			adapter.notifyDataSetChanged();
	}
	private void loadTextures() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyHintView.setVisibility(View.GONE);
		TextureRequest request = new TextureRequest(this, stickerPkg);
		// Offline, the cached response is routed through onRequestSuccess, so it must pass the
		// same non-null and status 200 checks as a live reply.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (httpTask == null) {
				httpTask = new HttpManager();
				httpTask.setListener(this);
			}
			// The activity is the dialog's cancel listener, so dismissing it by the user runs
			// onCancel and stops pending work.
			loader.show(request.getRequestCode(), 0, this, this);
			httpTask.execute(request);
		} else {
			textureData = request.getCache();
			if (textureData == null) {
				showEmptyHint(R.string.decorate_network_error);
			} else {
				onRequestSuccess(request.getRequestCode(), textureData);
			}
		}
	}

	@Override
	public void onItemClick(int position, TextureItem item) {
		onItemSelected(position, item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			onBackPressed();
		} else if (id == R.id.empty_hint_tv) {
			loadTextures();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onItemSelected(int position, TextureItem item) {
		if (item == null) {
			ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
		} else if (item.isDownloaded()) {
			finish();
			TextureActivity.pendingTexture = item.getTexture();
			ResMgrActivity.closeActivity();
		} else if (NetworkUtil.isNetworkAvailable(this)) {
			if (!TextUtils.isEmpty(item.getDownloadUrl())) {
				if (downloadTask == null) {
					downloadTask = new FileDownloader();
					downloadTask.setListener(this);
				}
				// The 601 given here must match the download case in onTaskError, so that the
				// downloader is cancelled when this dialog times out.
				loader.show(getString(R.string.decorate_down_loading),
						601,
						60000,
						this, this);
				downloadTask.download(item.getId(), item.getDownloadUrl(), FileUtil.getDownloadPath(this, item.getId()));
				// Recorded after the download starts; progress and error callbacks look up the
				// item at this position.
				selectedIndex = position;
			} else {
				ToastUtil.show(this, R.string.decorate_network_frame_resource_destroyed);
			}
			// DecalsTask runs on the shared HttpManager, but its results reach onRequestSuccess or
			// onRequestError, which act only on code 600.
			if (!TextUtils.isEmpty(item.getDownloadUrl())) {
				DecalsTask task = new DecalsTask(this, item.getId(), "flare");
				if(httpTask == null) {
					httpTask = new HttpManager();
					httpTask.setListener(this);
				}
				httpTask.execute(task);
			}
		} else {
			ToastUtil.show(this, R.string.decorate_network_error);
		}
	}

	@Override
	public void onRequestError(int taskType) {
		// Only the texture list request, code 600, turns a failure into the empty hint; other
		// codes are ignored.
		if (taskType == 600) {
			handler.sendEmptyMessage(MSG_EMPTY_HINT);
		}
	}

	@Override
	public void onRequestSuccess(int taskType, HttpResponse response) {
		if (taskType == 600) {
			// A null response or any status other than 200 is handled exactly like a request
			// error.
			if (response == null || response.statusCode != 200) {
				onRequestError(taskType);
				return;
			}
			// The list is shown via the handler rather than directly, so the UI work runs on the
			// handler's thread.
			textureData = (TextureResponse) response;
			handler.sendEmptyMessage(MSG_SHOW_LIST);
		}
	}

	@Override
	public void onTaskError(BaseTask task, int taskType) {
		// Code 600 cancels the list request and shows the failure hint; code 601 cancels the
		// running download but leaves the list visible.
		switch (taskType) {
			case 600:		// request
				ToastUtil.show(this,
						R.string.decorate_request_frame_failed);
				if(httpTask != null)
					httpTask.cancel(Integer.valueOf(600));
				showEmptyHint(R.string.decorate_request_frame_failed);
				break;
			case 601: 	// download
				ToastUtil.show(this,
						R.string.decorate_network_frame_download_failed);
				if(downloadTask != null){
					downloadTask.cancel();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		// Both tasks are stopped first; if no items have arrived the empty hint is shown,
		// otherwise an adapter is attached when none exists yet.
		if(httpTask != null){
			httpTask.cancel(Integer.valueOf(600));
		}
		if(downloadTask != null){
			downloadTask.cancel();
		}
		if(textureData == null || textureData.items == null || textureData.items.isEmpty()){
			showEmptyHint(R.string.decorate_network_frame_empty_hint);
			return;
		}
		if(adapter == null){
			adapter = new FrameAdapter<>(this, textureData.items, this);
			adapter.setDownloadedIds(downloadedIds);
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public void onDownloadProgress(int id, long total, long progress) {
		// Only the item at selectedIndex is updated, and only when its id matches the reported
		// one; downloadingId keeps the last id reported.
		if(textureData == null || textureData.items == null || selectedIndex == -1){
			return;
		}
		TextureItem item = textureData.items.get(selectedIndex);
		if(item != null){
			downloadingId = id;
			if(item.getId() == id){
				item.setProgress(progress);
				handler.sendEmptyMessage(MSG_PROGRESS);
			}
		}
	}

	@Override
	public void onDownloadComplete(int id, String filePath) {
		// The archive is unpacked first; only after success are the settings flags raised and the
		// id sent in arg1 of the apply message.
		boolean isApply = unzipTexture(filePath, id);
		if(isApply){
			StickerSettings.setTextureUpdated(true);
			StickerSettings.setDownloadChanged(true);
			Message msg = handler.obtainMessage(MSG_APPLY_TEXTURE, id, 0);
			handler.sendMessage(msg);
		}else{
			handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
		}
	}

	@Override
	public void onDownloadError(int id, FileDownloader.DownloadError error) {
		// Progress is cleared only when the selected item is the one last reported; the failure
		// message is posted whenever that item exists.
		if(textureData == null || textureData.items == null || selectedIndex == -1){
			return;
		}
		TextureItem item = textureData.items.get(selectedIndex);
		if(item != null){
			if(item.getId() == downloadingId){
				item.setProgress(0);
			}
			handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
		}
	}

	/**
	 * True only when unzipFile returns a non-empty root name; any exception becomes false. For
	 * example, id 12 and path /d/a.zip unpack into /d/texture_12.
	 */
	private boolean unzipTexture(String filePath, int id){
		boolean flag = false;
		File file = new File(filePath);
		try {
			if (!TextUtils.isEmpty(unzipFile(filePath, file.getParent(), false, "texture_" + id))) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	// Extracts the archive into paramString2, renaming its top directory to target;
	// returns the original directory name, or "" on failure.
	public static String unzipFile(String paramString1, String paramString2, boolean paramBoolean, String target)
			throws Exception {
		ZipInputStream localZipInputStream = new ZipInputStream(new FileInputStream(paramString1));
		try {
		// Destination root for the canonical-path containment checks below.
		File baseDir = new File(paramString2 + File.separator);
		String str = "";
		// Example with target texture_12: entries pack/, pack/img/ and pack/img/a.png make str
		// "pack", recreate texture_12, create texture_12/img and write texture_12/img/a.png.
		while (true) {
			ZipEntry localZipEntry = localZipInputStream.getNextEntry();
			if (localZipEntry == null) {
				break;
			}
			String name = localZipEntry.getName();
			if (localZipEntry.isDirectory() && str.length() > 0 && name.startsWith(str + "/")) {
				// Nested folders keep the root already chosen and are only created.
				File localFile = new File(paramString2 + File.separator + target + name.substring(str.length()));
				if (!isInsideDir(baseDir, localFile)) {
					return "";
				}
				localFile.mkdirs();
			} else if (localZipEntry.isDirectory()) {
				// Drops the trailing slash of the top directory name; any existing target file or
				// folder is deleted and recreated, so a reinstall replaces old content, and a
				// failed delete or mkdirs returns "".
				str = name.substring(0, name.length() - 1);
				File localFile = new File(paramString2 + File.separator + target);
				if ((localFile.exists())
						&& ((localFile.isDirectory()) ? !FileUtil.deleteDir(localFile) : !localFile.delete()))
					return "";
				if (!localFile.mkdirs())
					return "";
			} else {
				// Only the leading str in the name is swapped for target.
				if (name.startsWith(str)) {
					name = target + name.substring(str.length());
				}
				File localFile = new File(paramString2 + File.separator + name);
				// Entries whose canonical path leaves the destination, for example through "..",
				// abort extraction with "", which unzipTexture treats as failure.
				if (!isInsideDir(baseDir, localFile)) {
					return "";
				}
				// An existing file or folder at the path is removed and a new empty file created;
				// failure of either step returns "".
				if (((localFile.exists()) && ((
						(localFile.isDirectory()) ? !FileUtil.deleteDir(localFile) : !localFile.delete())))
						|| (!localFile.createNewFile())) {
					return "";
				}
				FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
				try {
				// Copies in 1024-byte chunks until read returns -1, which marks the end of the
				// current entry, not of the archive.
				byte[] arrayOfByte = new byte[1024];
				while (true) {
					int i = localZipInputStream.read(arrayOfByte);
					if (i == -1) {
						break;
					}
					localFileOutputStream.write(arrayOfByte, 0, i);
					localFileOutputStream.flush();
				}
				} finally {
					localFileOutputStream.close();
				}
			}
		}
		// When set, the archive is deleted after extraction; unzipTexture passes false, so the
		// download is kept.
		if (paramBoolean) {
			File localFile = new File(paramString1);
			if (localFile.exists()) {
				localFile.delete();
			}
		}
		// Stays "" if the archive has no directory entry, which the caller reports as failure.
		return str;
		} finally {
			// Closes the stream on every exit, including the early "" returns and thrown
			// exceptions.
			localZipInputStream.close();
		}
	}

	private static boolean isInsideDir(File base, File file) throws IOException {
		// The trailing separator stops a sibling such as /d/ab2 from passing as inside /d/ab.
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@Override
	protected void onDestroy() {
		// Cancellation errors are caught so that super.onDestroy still runs.
		try{
			if(httpTask != null){
				httpTask.cancel(Integer.valueOf(600));
				httpTask = null;
			}
			if(downloadTask != null){
				downloadTask.cancel();
				downloadTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	class MessageHandler extends Handler{
		/**
		 * Messages are dropped once the activity has been collected; the handling itself calls the
		 * enclosing activity's methods directly.
		 */
		private WeakReference<Activity> activityRef;
		public MessageHandler(Activity activity) {
			activityRef = new WeakReference(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case MSG_EMPTY_HINT:{
					showEmptyHint(R.string.decorate_network_texture_empty_hint);
					break;
				}
				case MSG_SHOW_LIST:{
					showTextureList();
					break;
				}
				case MSG_DOWNLOAD_FAILED:{
					refreshList();
					loader.dismiss();
					ToastUtil.show(MoreTextureActivity.this,
							R.string.decorate_network_frame_download_failed);
					break;
				}
				case MSG_APPLY_TEXTURE:{
					// arg1 carries the texture id set in onDownloadComplete.
					markTextureDownloaded(msg.arg1);
					loader.dismiss();
					break;
				}
				case MSG_RETRY:{
					loadTextures();
					break;
				}
				case MSG_PROGRESS:{
					refreshList();
					break;
				}
				default:
					break;
			}
		}
	}

	private void loadLocalTextures(){
		// The list is emptied before LocalTextureLoader starts; the local variable named loader is
		// not the LoadingDialog field.
		textures.clear();
		LocalTextureLoader loader = new LocalTextureLoader(this);
		loader.start();
	}

	private void applyTheme() {
		// Applies the dark theme colours to the back icon, background, title bar and both text
		// views.
		backButton.setDrawableIcon(getResources().getDrawable(R.drawable.black_btn_back));
		rootLayout.setBackgroundColor(context.getResources().getColor(R.color.decorate_black));
		titleLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_bar_black));
		titleView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
		emptyHintView.setTextColor(context.getResources().getColor(R.color.theme_txt_common_black));
	}
}
