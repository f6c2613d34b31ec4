/*
 * Shows one online category's photos in a three-column grid and lets the host GalleryCateActivity
 * pick or download them. onCreateView reads the "cate" Category argument, builds the views in
 * code, registers for network changes and starts an OnlinePhotoLoader. The loader's results come
 * back through handler into dispatchMessage, which dismisses the loading dialog and then shows,
 * appends or replaces the grid, or shows an empty-state hint. The adapter keeps no list of its
 * own: it reads and fills the fragment's photos list. A DownloadThread saves a photo into the save
 * folder and reports back by position so the saved copy replaces the list entry.
 */
package com.ralralia.gallery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.photo.editor.util.StoragePaths;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralralia.gallery.api.ErrorResult;
import com.ralralia.gallery.api.PhotoListResult;
import com.ralralia.gallery.api.PhotoRequest;
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.gallery.util.NetUtils;
import com.ralralia.gallery.util.ToastUtils;
import com.ralralia.gallery.res.ColorIds;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.res.ResString;
import com.ralralia.gallery.gallery.Category;
import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.gallery.PhotoInfo;
import com.ralralia.gallery.manager.NetworkManager;
import com.ralralia.gallery.manager.OnlinePhotoLoader;
import com.ralralia.gallery.ui.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片选择界面
 */
public class OnlinePhotoDetailFragment extends BaseFragment implements View.OnClickListener, NetworkManager.NetworkListener, GalleryCateActivity.OnItemSelectedListener, LoadingDialog.OnTimeoutListener {
    // 描述状态
    private static final int VIEW_GRID = 1;
    /**
     * View types for showEmptyState; both STATE_LIST and VIEW_GRID end with the grid hidden and
     * the hint shown.
     */
    public static final int STATE_LIST = 0;

    // 描述原因
    public static final int REASON_NONE = 0;// 空白状态

    /**
     * REASON_REQUEST_FAILED and REASON_NO_RESOURCE pick the hint text in showEmptyState; any other
     * reason, REASON_NONE included, keeps the no-network text.
     */
    public final static int REASON_REQUEST_FAILED = 1;

    public final static int REASON_NO_RESOURCE = 2;

    /**
     * Last network type seen; set in onCreateView and compared in onNetworkChanged so that only
     * real changes act.
     */
    private int networkType = -1;
    /**
     * Backing list for PhotoAdapter and the target of download results; positions here are the
     * grid's adapter positions.
     */
    private List<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();

    private TextView hintView;
    private RecyclerView recyclerView, photoRecyclerView;
    private TextView emptyHintView;
    private GridLayoutManager gridLayoutManager;
    private PhotoAdapter adapter;

    private Category category;
    private LoadingDialog loadingDialog;
    /**
     * Host activity, cast from context in onCreateView; the adapter reads selection state from it
     * and reports clicks and downloads to it.
     */
    GalleryCateActivity activity;
    private FrameLayout container;

    /**
     * what codes handled by dispatchMessage; MSG_LIST_LOADED, MSG_ITEM_LIST, MSG_ITEM_ERROR and
     * MSG_ITEM_APPEND carry a result object in msg.obj.
     */
    public static final int MSG_LIST_LOADED = 0x400;
    public static final int MSG_EMPTY_LOADED = 0x401;
    public static final int MSG_ITEM_LIST = 0x402;
    public static final int MSG_NETWORK_FAILED = 0x403;
    public static final int MSG_ITEM_ERROR = 0x404;
    public static final int MSG_ITEM_FAILED = 0x405;
    public static final int MSG_ITEM_APPEND = 0x406;
    public static final int MSG_ITEM_APPEND_FAILED = 0x407;
    public static final int MSG_NO_RESOURCE = 0x408;
    public static final int MSG_NO_NETWORK_RESOURCE = 0x409;
    /**
     * Posted by DownloadThread; MSG_ITEM_DOWNLOADED carries the photo in obj and its list position
     * in arg1.
     */
    private static final int MSG_ITEM_DOWNLOADED = 0x7d0;
    private static final int MSG_DOWNLOAD_FAILED = 0x7d1;
    /**
     * Paged loader bound to category.id and handler; replaced whenever the category changes.
     */
    private OnlinePhotoLoader photoLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context and handler are set before super.onCreate and before onCreateView, which hands
        // handler to the loader.
        context = getActivity();
        if (context != null) {
            handler = new MessageHandler(context);
            super.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a GalleryCateActivity; registering here makes its selection changes
        // rebind this grid.
        activity = (GalleryCateActivity) context;
        activity.setItemSelectedListener(this);
        View rootView = inflater.inflate(LayoutIds.fragment_online_detail, container, false);
        // Views and the loading dialog are built before loadPhotos, which toggles them.
        initViews(rootView);
        // The "cate" argument is required: createPhotoLoader dereferences category.id.
        category = (Category) getArguments().getSerializable("cate");
        networkType = NetUtils.getNetworkType(context);
        // Registered here and removed in onDestroy.
        NetworkManager.getInstance().addListener(this);
        createPhotoLoader();
        loadPhotos();
        return rootView;
    }

    @Override
    public void onItemSelected(GalleryPhoto currentPhoto) {
        // Selection state lives in the activity, so a full rebind redraws the check marks; before
        // the first page arrives there is no adapter to notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches category in place: the old loader is destroyed, a new one is bound to the new id
     * and page one is requested; the old photos stay in the list until showPhotoList clears them
     * when that page arrives.
     */
    public void setCategory(Category category) {
        this.category = category;
        if (photoLoader != null) {
            photoLoader.destroy();
        }
        createPhotoLoader();
        loadPhotos();
    }

    private void createPhotoLoader() {
        photoLoader = new OnlinePhotoLoader(context, handler, category.id);
    }

    private void initViews(View rootView) {
        container = (FrameLayout) rootView.findViewById(ResId.container);

        loadingDialog = new LoadingDialog(context, ResId.load_dialog, 30000);
        // With the fragment as timeout listener, a timed-out load ends in onTimeout, which cancels
        // the loader.
        loadingDialog.setOnTimeoutListener(this);

        DisplayUtils.dpToPx(context, 2);

        // photos recyclerview create
        RelativeLayout.LayoutParams photoRecyclerViewParams = new RelativeLayout.LayoutParams(-1, -1);
        // The grid and the empty hint share one fill-parent LayoutParams (-1 is MATCH_PARENT) and
        // are stacked in a RelativeLayout; only their visibility decides which one shows.
        photoRecyclerView = new RecyclerView(context);
        photoRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        photoRecyclerView.setLayoutParams(photoRecyclerViewParams);
        // The scroll listener drives paging through loadMorePhotos.
        photoRecyclerView.setOnScrollListener(new PhotoScrollListener());
        photoRecyclerView.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        // 3dp between cells: each cell gets half of it on every side.
        photoRecyclerView.addItemDecoration(new DetailSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 3)));

        emptyHintView = new TextView(context);
        emptyHintView.setGravity(Gravity.CENTER);
        emptyHintView.setLayoutParams(photoRecyclerViewParams);
        emptyHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyHintView.setTextColor(getResources().getColor(ColorIds.hint_tv_color));
        // The hint doubles as a retry button; onClick reloads when it is tapped.
        emptyHintView.setOnClickListener(this);

        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.addView(photoRecyclerView);
        rootLayout.addView(emptyHintView);
        container.addView(rootLayout);
    }

    /**
     * Whichever instance becomes visible registers itself again as the activity's item-selected
     * listener.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null) {
            activity.setItemSelectedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the host to reload its photos each time this fragment stops.
        activity.reloadPhotos();
    }

    private void loadPhotos() {
        // Offline shows the no-network hint (REASON_NONE keeps the default text) and sends no
        // request.
        if (!NetUtils.isConnected(context)) {
            showEmptyState(STATE_LIST, REASON_NONE);
        } else {
            emptyHintView.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            // 显示数据
            PhotoRequest photoRequest = new PhotoRequest(context, category.id, 1);
            loadingDialog.setRequestId(photoRequest.getRequestId());
            loadingDialog.show();
            photoLoader.loadFirst();
        }
    }

    /**
     * Requests the next page when the loader reports more; offline it only shows a toast.
     */
    private void loadMorePhotos() {
        if (NetUtils.isConnected(context)) {
            if (photoLoader.hasMore()) {
                loadingDialog.show();
                photoLoader.loadMore();
            }
        } else {
            ToastUtils.show(context, ResString.empty_type_no_network);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Every message, download results included, dismisses the loading dialog first.
        loadingDialog.dismiss();
        switch (msg.what) {
            case MSG_LIST_LOADED:
                showPhotoList((PhotoListResult) msg.obj);
                break;
            case MSG_EMPTY_LOADED:
                showEmptyState(STATE_LIST, REASON_REQUEST_FAILED);
                break;
            case MSG_NO_RESOURCE:
                showEmptyState(STATE_LIST, REASON_NO_RESOURCE);
                break;
            case MSG_ITEM_LIST:
                handleErrorResponse((ErrorResult) msg.obj);
                break;
            case MSG_NO_NETWORK_RESOURCE:
                showEmptyState(VIEW_GRID, REASON_NO_RESOURCE);
                break;
            case MSG_NETWORK_FAILED:
                showEmptyState(VIEW_GRID, REASON_REQUEST_FAILED);
                break;
            // MSG_ITEM_ERROR carries a PhotoListResult that is appended to the grid.
            case MSG_ITEM_ERROR:
                appendPhotoList((PhotoListResult) msg.obj);
                break;
            case MSG_ITEM_FAILED:
                ToastUtils.show(context, ResString.empty_type_request_failed);
                break;
            case MSG_ITEM_APPEND:
                handleRetryResult((ErrorResult) msg.obj);
                break;
            case MSG_ITEM_APPEND_FAILED:
                ToastUtils.show(context, ResString.empty_type_request_failed);
                break;
            case MSG_ITEM_DOWNLOADED:
                // The downloaded photo, now with a file path, replaces the entry at the position
                // captured when the download started, and the host is told.
                GalleryPhoto resolvedPhoto = (GalleryPhoto) msg.obj;
                int position = msg.arg1;
                photos.set(position, resolvedPhoto);
                adapter.notifyDataSetChanged();
                activity.onPhotoDownloaded(resolvedPhoto);
                break;
            case MSG_DOWNLOAD_FAILED:
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleErrorResponse(ErrorResult result) {
    }

    private void handleRetryResult(ErrorResult result) {
    }

    /**
     * First page: the first call builds the adapter, which appends into photos; later calls clear
     * photos and then append, so the list is replaced rather than extended.
     */
    private void showPhotoList(PhotoListResult result) {
        if (photoRecyclerView.getAdapter() == null) {
            adapter = new PhotoAdapter(context, result.photos);
            photoRecyclerView.setAdapter(adapter);
        } else {
            photos.clear();
            adapter.updatePhotos(result.photos);
            adapter.notifyDataSetChanged();
        }
        photoRecyclerView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
    }

    /**
     * Later pages extend photos; this needs the adapter that showPhotoList created.
     */
    private void appendPhotoList(PhotoListResult result) {
        adapter.updatePhotos(result.photos);
        adapter.notifyDataSetChanged();
    }

    /**
     * msg starts as the no-network text, and REASON_REQUEST_FAILED or REASON_NO_RESOURCE override
     * it.
     */
    private void showEmptyState(int viewType, int stateReason) {
        String msg = activity.getString(ResString.empty_type_no_network);
        switch (viewType) {
            case STATE_LIST:
                if (stateReason == REASON_REQUEST_FAILED) {
                    msg = activity.getString(ResString.empty_type_request_failed);
                } else if (stateReason == REASON_NO_RESOURCE) {
                    msg = activity.getString(ResString.empty_type_no_resource);
                }
                emptyHintView.setVisibility(View.VISIBLE);
                emptyHintView.setText(msg);
                photoRecyclerView.setVisibility(View.GONE);
                break;
            case VIEW_GRID:
                if (stateReason == REASON_REQUEST_FAILED) {
                    msg = activity.getString(ResString.empty_type_request_failed);
                } else if (stateReason == REASON_NO_RESOURCE) {
                    msg = activity.getString(ResString.empty_type_no_resource);
                }
                photoRecyclerView.setVisibility(View.GONE);
                this.emptyHintView.setVisibility(View.VISIBLE);
                this.emptyHintView.setText(msg);
                break;
        }
    }

    protected void loadData() {
    }

    /**
     * Acts only when the type differs from the last one: -1 shows the connection-error toast, 1
     * reloads page one, 0 shows the mobile-network toast; other values are only stored.
     */
    public void onNetworkChanged(int networkType) {
        if (this.networkType != networkType) {
            this.networkType = networkType;
            switch (networkType) {
                case -1:
                    ToastUtils.show(context, ResString.network_connacation_err);
                    break;
                case 1:
                    loadPhotos();
                    break;
                case 0:
                    ToastUtils.show(context, ResString.network_type_mobile);
                    break;
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
        // Tapping the empty hint retries the first page.
        if (v == emptyHintView) {
            loadPhotos();
        }
    }

    @Override
    public void onTimeout(LoadingDialog dialog, int type) {
        // The pending load is cancelled and the user is told that it timed out.
        photoLoader.cancel();
        ToastUtils.show(context, ResString.network_time_out);
    }

    public void onDestroy() {
        // Exceptions are logged so that super.onDestroy still runs; the listener is removed here
        // to match the add in onCreateView.
        try {
            if (photoLoader != null) {
                photoLoader.destroy();
            }
            NetworkManager.getInstance().removeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Endless scroll: loads the next page when a downward scroll reaches the end of what the
     * loader has counted.
     */
    private class PhotoScrollListener extends RecyclerView.OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView == photoRecyclerView && photoLoader.hasMore()) {
                int lastCompletePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only on a downward scroll, once the last visible position reaches count -
                // 1 and no load is running; e.g. a count of 30 triggers when item 29 shows.
                // loading is set before the call so that further scroll events send no duplicate
                // requests.
                if (dy > 0 && lastCompletePosition >= (photoLoader.getPageInfo().getCount() - 1) && !photoLoader.loading) {
                    photoLoader.loading = true;
                    loadMorePhotos();
                }
            }
        }
    }

    class DetailSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public DetailSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Half the spacing on each side puts neighbours a full spacing apart; with integer
            // division a spacing of 9px gives 4 per side, 8 between cells, and half a gap at the
            // grid's outer edge.
            outRect.left = spacing / 2;
            outRect.top = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }

    /**
     * Renders the fragment's photos list without keeping a copy, so any change to that list must
     * be followed by notifyDataSetChanged.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private int itemWidth, itemHeight;


        public PhotoAdapter(Context context, List<PhotoInfo> photos) {
            this.context = context;
            // Square cells a third of the screen wide, e.g. 1080px gives 360x360; the size also
            // goes into the thumbnail URL.
            itemWidth = DisplayUtils.getScreenWidth(this.context) / 3;
            itemHeight = itemWidth;
            appendPhotos(photos);
        }

        /**
         * Appends, never replaces; callers clear photos first when they want a fresh page.
         */
        public void updatePhotos(List<PhotoInfo> photos) {
            appendPhotos(photos);
        }

        private void appendPhotos(List<PhotoInfo> photos) {
            for (int i = 0, size = photos.size(); i < size; i++) {
                GalleryPhoto glrPhoto = new GalleryPhoto();
                PhotoInfo onlineInfo = photos.get(i);
                // The online URL serves as both the download source and the thumbnail; the name
                // becomes the saved file's name.
                glrPhoto.setRemoteUrl(onlineInfo.url);
                glrPhoto.setThumbnailUrl(onlineInfo.url);
                glrPhoto.setFileName(onlineInfo.name);
                OnlinePhotoDetailFragment.this.photos.add(glrPhoto);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PhotoViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // 0 when the list is null or empty, otherwise its size.
            return (OnlinePhotoDetailFragment.this.photos != null && !OnlinePhotoDetailFragment.this.photos.isEmpty()) ? OnlinePhotoDetailFragment.this.photos.size() : 0;
        }

        public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the fixed square LayoutParams are set by hand.
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.item_online_photo_checkable, null, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            rootView.setLayoutParams(params);
            return new PhotoViewHolder(rootView);
        }

        public void bindViewHolder(PhotoViewHolder holder, final int position) {
            final GalleryPhoto photo = photos.get(position);
            // Entries that are null or have no thumbnail URL are not bound.
            if (photo != null && !TextUtils.isEmpty(photo.getThumbnailUrl())) {
                // Only the image is reloaded just when the holder's tagged URL differs from this
                // photo's; the download icon, check mark and click listener follow every rebind
                // (after a download or a pick).
                if (!photo.getThumbnailUrl().equals(holder.thumbnail.getTag(ResId.tag_url))) {
                    holder.thumbnail.setTag(ResId.tag_url, photo.getThumbnailUrl());
                    Uri uri = Uri.parse(NetUtils.getThumbnailUrl(context, photo.getThumbnailUrl(), itemWidth, itemHeight));
                    holder.thumbnail.setImageURI(uri);
                }
                    // The download icon shows until the file exists in the save folder; the
                    // progress bar is always hidden here.
                    if(isPhotoDownloaded(photo)){
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.downloadProgress.setVisibility(View.GONE);
                    }else {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        holder.downloadProgress.setVisibility(View.GONE);
                    }
                    // resolveLocalPath mutates and returns the same object, so once a file is
                    // saved the list entry itself gains the local paths.
                    final GalleryPhoto resolvedPhoto = resolveLocalPath(photo);
                    // select modes 1 and 3 check against the selected list, the others against the current photo
                    if (activity.getSelectMode() == 1 || activity.getSelectMode() == 3) {
                        if (activity.getSelectedPhotos().contains(resolvedPhoto)) {
                            holder.checkIcon.setVisibility(View.VISIBLE);
                            holder.overlay.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkIcon.setVisibility(View.GONE);
                            holder.overlay.setVisibility(View.GONE);
                        }
                        // In these modes a tap goes to performPhotoClick with the unresolved photo
                        // and the cell size.
                        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                activity.performPhotoClick(photo, itemWidth, itemHeight);
                            }
                        });
                    } else {
                        if (activity.getCurrentPhoto()!=null && activity.getCurrentPhoto().equals(resolvedPhoto)) {
                            holder.checkIcon.setVisibility(View.VISIBLE);
                            holder.overlay.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkIcon.setVisibility(View.GONE);
                            holder.overlay.setVisibility(View.GONE);
                        }
                        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Other modes pass the resolved photo and its adapter position to
                                // performPhotoSelect.
                                activity.performPhotoSelect(resolvedPhoto, position);
                            }
                        });
                    }
            }
        }
    }

    /**
     * Joins dir and fileName and returns that joined string only if its canonical form lies inside
     * the canonical dir; otherwise, or on IOException, it returns null. E.g. "../x.jpg" resolves
     * above dir and gives null. dir needs a trailing separator: "/sd/save" + "a.jpg" becomes
     * "/sd/savea.jpg", outside "/sd/save/", so null.
     */
    private static String resolveSavePath(String dir, String fileName) {
        String filePath = dir + fileName;
        try {
            String base = new File(dir).getCanonicalPath();
            // The trailing separator stops a sibling such as "/sd/save2" from passing the prefix
            // test against "/sd/save".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(filePath).getCanonicalPath();
            if (target.startsWith(base)) {
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only if the checked save path exists; a name that escapes the folder counts as not
     * downloaded.
     */
    private boolean isPhotoDownloaded(GalleryPhoto photo) {
        // 检查文件是否存在
        String filePath = resolveSavePath(StoragePaths.getSaveDir(), photo.getFileName());
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        boolean exists = file.exists();
        return exists;
    }
    /**
     * Points both the file path and the thumbnail path at the saved copy when it exists; the same
     * instance is returned either way.
     */
    private GalleryPhoto resolveLocalPath(GalleryPhoto photo) {
        if (isPhotoDownloaded(photo)) {
            String filePath = resolveSavePath(StoragePaths.getSaveDir(), photo.getFileName());
            photo.setFilePath(filePath);
            photo.setThumbnailPath(filePath);
            return photo;
        }
        return photo;
    }
    /**
     * Saves an online photo into the save folder (the picker asks when a photo not downloaded yet
     * is picked); MSG_ITEM_DOWNLOADED hands it back to the picker.
     */
    void downloadPhoto(GalleryPhoto photo) {
        // The photo is found by equals in photos; a photo not in the list starts no download.
        int position = photos.indexOf(photo);
        if (position >= 0) {
            new DownloadThread(photo, position).start();
        }
    }

    /**
     * Downloads one photo into the save folder on its own thread and reports MSG_ITEM_DOWNLOADED
     * or MSG_DOWNLOAD_FAILED through handler.
     */
    class DownloadThread extends Thread {
        GalleryPhoto photo;
        int position;

        public DownloadThread(GalleryPhoto photo, int position) {
            this.photo = photo;
            this.position = position;
        }

        public void run() {
            String dir = StoragePaths.getSaveDir();
            String filePath = resolveSavePath(dir, photo.getFileName());
            // A name that escapes the save folder fails before any network access.
            if (filePath == null) {
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                return;
            }

            byte[] buffer = new byte[1024 * 4];
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            File file = null;
            // completed is set only after both streams close without error; otherwise the finally
            // block deletes the file, so a partial download never passes isPhotoDownloaded.
            boolean completed = false;
            try {
                URL url = new URL(photo.getRemoteUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                inputStream = new BufferedInputStream(connection.getInputStream());
                file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream truncates any existing file at this path.
                outputStream = new FileOutputStream(file);
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                outputStream.close();
                completed = true;
                photo.setFilePath(filePath);
                // The media scanner broadcast asks the system to add the new file to the media
                // index.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                Message message = new Message();
                message.obj = photo;
                message.arg1 = position;
                message.what = MSG_ITEM_DOWNLOADED;
                handler.sendMessage(message);
            } catch (Exception e) {
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                e.printStackTrace();
            } finally {
                // After a successful run the streams are already closed; these closes matter on
                // the failure path.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (!completed && file != null) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Views of one square cell: the overlay and check icon mark selection, and the download icon
     * marks a photo not yet saved.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View overlay;
        public ImageView checkIcon, downloadIcon;
        public ProgressBar downloadProgress;
        public SimpleDraweeView thumbnail;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            overlay = itemView.findViewById(ResId.online_photo_checkable_item_overlay);
            checkIcon = (ImageView) itemView.findViewById(ResId.online_photo_checkable_item_check_imgv);
            thumbnail = (SimpleDraweeView) itemView.findViewById(ResId.online_photo_checkable_item_draweeview);
            downloadIcon = (ImageView) itemView.findViewById(ResId.online_photo_checkable_item_to_download);
            downloadProgress = (ProgressBar) itemView.findViewById(ResId.online_photo_checkable_item_download_bar);

        }
    }
}
