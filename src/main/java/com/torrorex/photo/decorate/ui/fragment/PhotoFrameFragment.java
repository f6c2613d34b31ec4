/*
 * Shows the edited photo inside a chosen decorative frame and saves the combined picture. After
 * the content area is first laid out, frame lists are requested from FrameUtils. The callbacks
 * post messages to FrameHandler, which fills the horizontal list and applies a frame on the main
 * thread. Applying a frame resizes the content area to the frame's aspect ratio, then places and
 * scales the photo view behind the frame's opening. The layout params are applied back through the
 * handler. Choosing the list item reported as TYPE_DEFAULT opens MoreFrameActivity, and a positive
 * result reloads the list as TYPE_EXTRA while keeping the current selection.
 */
package com.torrorex.photo.decorate.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.torrorex.photo.decorate.ResourceIds;
import com.torrorex.photo.decorate.model.FrameItem;
import com.torrorex.photo.decorate.util.FrameUtils;
import com.torrorex.photo.decorate.util.ToastUtils;
import com.torrorex.photo.decorate.util.download.FrameDataResult;
import com.torrorex.photo.decorate.util.download.FrameLoadListener;
import com.torrorex.photo.decorate.ui.adapter.FrameAdapter;
import com.torrorex.photo.decorate.ui.activity.MoreFrameActivity;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.view.CollageView;
import com.torrorex.photo.decorate.ui.view.ForegroundImageView;
import com.torrorex.photo.decorate.ui.view.NoOpTouchListener;
import com.torrorex.photo.editor.EditSession;
import com.torrorex.photo.httplibrary.stat.StatParam;
import com.torrorex.photo.httplibrary.stat.StatRequest;
import com.torrorex.photo.httplibrary.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameFragment extends BaseFragment implements FrameLoadListener, FrameUtils.FrameCallback, FrameAdapter.FrameAdapterListener {
    /**
     * The handler switches on msg.what for both frame types (0 and 1) and these codes (1024 and
     * 1025), so all four values must stay distinct.
     */
    private static final int MSG_LAYOUT_CHANGED = 1025;
    private static final int MSG_LOAD_FAILED    = 1 << 10;

    /**
     * Passed to FrameUtils.requestFrames and returned as msg.what. In onFrameSelected,
     * TYPE_DEFAULT opens the more-frames screen and any other type applies a frame.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_EXTRA = 1;

    public static final int REQUEST_MORE_FRAME = 100;

    public final static String EXTRA_HAS_DOWNLOAD_FRAME = "has_download_frame";

    boolean isDirty = false;

    Context context;

    LoadingDialog progressDialog;

    private Bitmap photoBitmap, frameBitmap;
    private String picPath;
    long lastUpdateTime = 0l;
    /**
     * frameWidth and frameHeight are the frame's native size. frameLayout* is the content area's
     * fitted size, and container* is its measured size before fitting.
     */
    int frameLayoutWidth = 0, frameLayoutHeight = 0, frameWidth, frameHeight, containerWidth = 1, containerHeight = 1;
    private int frameCount;
    private CollageView collageView;
    private ForegroundImageView photoFrameView;
    FrameLayout contentLayout;
    private RecyclerView frameList;
    private List<FrameItem> frames;
    private FrameAdapter frameAdapter;
    private LinearLayoutManager layoutManager;
    private int selectedIndex;
    private FrameItem selectedFrame;
    private boolean forceReload = false;
    /**
     * Displayed size divided by native frame size, set in applyFrameSize. layoutCollage multiplies
     * the frame item's size and position by it.
     */
    private float scale = 1f;
    /**
     * Created in onAttach, so messages are handled on the thread that attached the fragment.
     */
    private Handler handler;

    /**
     * Refilled by collectDownloadedIds before each launch of MoreFrameActivity.
     */
    ArrayList<Integer> downloadedFrameIds = new ArrayList<>();

    @Override
    public boolean isSupportBackPress() {
        return false;
    }

    /**
     * The photo path travels in the fragment arguments under "user_pic_path", which onCreate reads
     * back.
     */
    public static PhotoFrameFragment newInstance(String pic) {
        PhotoFrameFragment fragment = new PhotoFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_pic_path", pic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            ToastUtils.show(context, ResourceIds.string.decorate_pic_empty_tip);
            getActivity().finish();
        }
        picPath = args.getString("user_pic_path");
        if (StringUtils.isEmpty(picPath)) {
            ToastUtils.show(context, ResourceIds.string.decorate_pic_empty_tip);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.layout.decorate_fragment_photo_frame, container, false);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        collageView = (CollageView) v.findViewById(ResourceIds.id.collageView);
        photoFrameView = (ForegroundImageView) v.findViewById(ResourceIds.id.photo_frame_fiv);
        collageView.setOnTouchListener(new NoOpTouchListener());

        frameList = (RecyclerView) v.findViewById(ResourceIds.id.recyclerView);
        contentLayout = (FrameLayout) v.findViewById(ResourceIds.id.content_layout);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);
        frameList.setItemAnimator(new DefaultItemAnimator());

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Frames are sized against contentLayout's measured width and height, so loading waits for
        // the first global layout. The listener removes itself so it runs only once.
        ViewTreeObserver observer = contentLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // the container size is known now, so the frames can be loaded
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                progressDialog.show();
                FrameUtils.requestFrames(context, TYPE_DEFAULT, PhotoFrameFragment.this);
            }
        });
    }

    private void applyFrameSize(FrameItem frame) {
        containerWidth = contentLayout.getWidth();
        containerHeight = contentLayout.getHeight();
        int[] size;
        if (frame.type == 0)
            size = FrameUtils.getFrameSize(context, frame.path);
        else
            size = FrameUtils.getFrameSizeOfType(context, frame.path);
        if (size != null) {
            // Fits the frame inside the container while keeping its aspect ratio, using integer
            // maths. Container 1080x1500 and frame 800x1000 give 1080*1000/800 = 1350 ≤ 1500, so
            // the width fills: 1080x1350 with scale 1.35. A 1200-high container gives 1350 > 1200,
            // so the height fills: 960x1200 with scale 1.2.
            frameWidth = size[0];
            frameHeight = size[1];
            // 判断设置大小
            if (containerWidth * frameHeight / frameWidth > containerHeight) {
                frameLayoutHeight = containerHeight;
                scale = (float) containerHeight / (float) frameHeight;
                frameLayoutWidth = containerHeight * frameWidth / frameHeight;
            } else {
                frameLayoutWidth = containerWidth;
                scale = (float) containerWidth / (float) frameWidth;
                frameLayoutHeight = containerWidth * frameHeight / frameWidth;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.width = frameLayoutWidth;
            layoutParams.height = frameLayoutHeight;
            contentLayout.setLayoutParams(layoutParams);

            layoutCollage(frame);
        }
    }

    /**
     * Sizes the photo view so it covers the frame item's scaled area dw x dh without changing the
     * photo's aspect ratio. It then decodes the frame bitmap at that area's size.
     */
    private void layoutCollage(FrameItem frame) {
        float dw = frame.getScaledWidth(scale), dh = frame.getScaledHeight(scale);
        int[] windowSize = EditSession.get().getBitmapSize();
        if (windowSize != null) {
            int width =  windowSize[0], height =windowSize[1];
            float actualWidth, actualHeight;
            FrameLayout.LayoutParams layoutParams;
            // Each branch matches the side with the smaller photo-to-area ratio and scales the
            // other side up. Bitmap 2000x1000 in a 400x500 area gives 5 > 2, so the result is
            // 1000x500. In the mixed branches, the side that is short of the area is the one
            // matched.
            if (width >= dw && height >= dh) {
                if (width / dw > height / dh) {
                    actualWidth = (float)dh * width / height;
                    actualHeight = dh;
                } else {
                    actualHeight = (float) dw * height / width;
                    actualWidth = dw;
                }
            } else if (width < dw && height < dh) {
                if (width / dw > height / dh) {
                    actualWidth = (float)dh * width / height;
                    actualHeight = dh;
                } else {
                    actualHeight = (float) dw * height / width;
                    actualWidth = dw;
                }
            } else {
                if (height < dh) {
                    actualWidth = (float)dh * width / height;
                    actualHeight = dh;
                } else {
                    actualHeight = (float) dw * height / width;
                    actualWidth = dw;
                }
            }
            // In the 1000x500 example, offX = (1000 - 400) / 2 = 300 and offY = 0. The left margin
            // becomes the frame's scaled x minus 300, which centres the overflow on the opening.
            layoutParams = (FrameLayout.LayoutParams) collageView.getLayoutParams();
            layoutParams.width = (int) actualWidth;
            layoutParams.height = (int) actualHeight;
            float offX = (actualWidth - dw) / 2, offY = (actualHeight - dh) / 2; // 超出区域的 1/2 作为边距
            layoutParams.leftMargin = (int) (frame.position[0] * scale) - (int) (offX > 0 ? offX : 0);
            layoutParams.topMargin = (int) (frame.position[1] * scale) - (int) (offY > 0 ? offY : 0);

            // onFrameSelected recycles frameBitmap without nulling it, so the isRecycled checks
            // here are what cause a new frame to be decoded.
            if (photoBitmap == null || photoBitmap.isRecycled()) {
                photoBitmap = EditSession.get().getBitmap();
            }
            collageView.setImageBitmap(photoBitmap);
            if (frameBitmap == null || frameBitmap.isRecycled()) {
                if (frame.type == 0)
                    frameBitmap = FrameUtils.decodeFrame(context, frame.path, (int) dw, (int) dh);
                else
                    frameBitmap = FrameUtils.decodeFrameOfType(context, frame.path, (int) dw, (int) dh);
            }
            photoFrameView.setImageBitmap(frameBitmap);

            // The params are applied in the MSG_LAYOUT_CHANGED case, which first clears any scale,
            // rotation or translation left on the collage view.
            Message msg = handler.obtainMessage(MSG_LAYOUT_CHANGED, layoutParams);
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns the view to identity scale, rotation and translation with its pivot at the top-left,
     * so the new margins alone place it. A null view is ignored.
     */
    private void resetViewTransform(View v) {
        if (v != null) {
            v.setScaleX(1f);
            v.setScaleY(1f);
            v.setRotation(0f);
            v.setTranslationX(0f);
            v.setTranslationY(0f);
            v.setPivotX(0f);
            v.setPivotY(0f);
            v.setTranslationX(0f);
            v.setTranslationY(0f);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The handler keeps only a weak reference to the activity, and it also checks the context
        // field.
        handler = new FrameHandler(context);
    }

    @Override
    public void onDestroy() {
        // Frees both bitmaps before clearing context. Once context is null, FrameHandler drops any
        // messages still queued.
        if (null != photoBitmap && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        if (null != frameBitmap && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        super.onDestroy();
        context = null;
    }

    @Override
    public boolean saveResult() {
        // Captures contentLayout as it is currently drawn, then saves the bitmap to EditSession
        // with the stat request. That request is null when no listed frame is selected. The
        // hosting activity is then finished.
        if (!contentLayout.isDrawingCacheEnabled()) {
            contentLayout.setDrawingCacheEnabled(true);
        }
        contentLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());
        EditSession.get().save(bitmap, buildReportParams());
        getActivity().finish();
        return true;
    }

    /**
     * Reports the page class name, the selected frame's name and its index in frames. Returns null
     * when nothing is selected or the frame is no longer in the list.
     */
    final StatRequest buildReportParams() {
        StatRequest statRequest = null;
        if (selectedFrame != null && frames != null && frames.contains(selectedFrame)) {
            int position = frames.indexOf(selectedFrame);
            String resId = selectedFrame.name;
            //上报 边框
            statRequest = new StatRequest(context);
            statRequest.add(new StatParam("p", ((Activity) context).getClass().getSimpleName()));
            statRequest.add(new StatParam("aw", resId));
            statRequest.add(new StatParam("ax", position));
            statRequest.add(new StatParam("m", 1));
        }
        return statRequest;
    }

    /**
     * Callbacks from the frame loader are moved onto the UI thread before touching the toast or
     * the dialog.
     */
    @Override
    public void showErrorMessage(final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * Only shows the loading dialog; the handler dismisses it after the next list, or a failure,
     * arrives.
     */
    @Override
    public void onDownloadComplete(FrameDataResult result) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    /**
     * Creates the adapter only once and afterwards swaps its list through setFrames, so selection
     * state stays in one adapter instance.
     */
    private void refreshAdapter() {
        if (frameList.getAdapter() == null) {
            if (frameAdapter == null) {
                frameAdapter = new FrameAdapter(context, frames, this);
            } else {
                frameAdapter.setFrames(frames);
            }
            frameList.setAdapter(frameAdapter);
        } else {
            frameAdapter.setFrames(frames);
        }
    }

    /**
     * Sends the ids of frames already downloaded, so MoreFrameActivity receives the current
     * download state.
     */
    private void openMoreFrames() {
        collectDownloadedIds();
        Intent intent = new Intent(context, MoreFrameActivity.class);
        intent.putIntegerArrayListExtra("downloaded_frame_id_list", downloadedFrameIds);
        startActivityForResult(intent, REQUEST_MORE_FRAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_MORE_FRAME:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The list is re-requested as TYPE_EXTRA only on RESULT_OK with the
                        // has_download_frame extra set to true. Otherwise the current list stays.
                        boolean hasDownload = data.getBooleanExtra(EXTRA_HAS_DOWNLOAD_FRAME, false);
                        if (hasDownload) {
                            progressDialog.show();
                            FrameUtils.requestFrames(context, TYPE_EXTRA, this);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void collectDownloadedIds() {
        // Cleared first so that repeated visits do not add ids twice.
        downloadedFrameIds.clear();
        if (frames != null && !frames.isEmpty()) {
            for (FrameItem item : frames) {
                if (item.downloaded)
                    downloadedFrameIds.add(item.id);
            }
        }
    }

    // region frame callback, select callback and handler

    @Override
    public void onFramesLoaded(int type, List<FrameItem> frameItems) {
        // A null or empty list posts nothing, so the handler's frames.get(0) only ever sees a
        // non-empty list.
        if (frameItems != null && !frameItems.isEmpty()) {
            Message msg = handler.obtainMessage(type, frameItems);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFrameLoadError(int type) {
        // The handler shows the failure toast and dismisses the loading dialog.
        handler.sendEmptyMessage(MSG_LOAD_FAILED);
    }

    @Override
    public void onFrameSelected(int type, int position, FrameItem frameItem) {
        // Highlights the tapped item and sets forceReload. When the fragment resumes after
        // MoreFrameActivity, onResume then re-applies the current frame even though its index has
        // not changed.
        if (type == TYPE_DEFAULT) {
            forceReload = true;
            frameAdapter.setSelected(position);
            frameAdapter.notifyDataSetChanged();

            openMoreFrames();
        } else {
            if (frames != null && position >= 0 && position < frames.size() && frameItem != null) {
                // A frame is re-applied only if forced or if the position is new, so tapping the
                // selected item again does nothing.
                if (frameAdapter != null && (forceReload || position != selectedIndex)) {
                    forceReload = false;
                    selectedIndex = position;
                    selectedFrame = frameItem;
                    frameAdapter.setSelected(position);
                    frameAdapter.notifyDataSetChanged();
                    // Recycled here so that layoutCollage decodes the newly chosen frame.
                    if (null != frameBitmap && !frameBitmap.isRecycled()) {
                        frameBitmap.recycle();
                    }
                    FrameItem item = frames.get(position);
                    applyFrameSize(item);
                }
            }
        }

    }

    /**
     * Runs list updates, failures and layout changes on the handler's thread. Every case is
     * skipped once the activity is collected or the fragment's context is cleared.
     */
    private class FrameHandler extends Handler {

        private WeakReference<Context> contextRef;

        public FrameHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef.get() != null && context != null) {
                switch (msg.what) {
                    // A fresh default list always selects and applies its first frame.
                    case TYPE_DEFAULT:
                        frames = (List<FrameItem>) msg.obj;
                        refreshAdapter();
                        selectedIndex = 0;
                        selectedFrame = frames.get(0);
                        applyFrameSize(selectedFrame);
                        progressDialog.dismiss();
                        break;
                    case TYPE_EXTRA:
                        frames = (List<FrameItem>) msg.obj;
                        refreshAdapter();
                        // Keeps the previously selected frame by finding its index in the new
                        // list. The layout is not re-applied here.
                        selectedIndex = FrameUtils.findFrameIndex(selectedFrame, frames);
                        selectedFrame = frames.get(selectedIndex);

                        frameAdapter.setSelected(selectedIndex);
                        // Scrolls when the selection is at or past the last visible row. For
                        // example, last visible 4 and selection 4 gives 4 < 5, so the list
                        // scrolls.
                        if (layoutManager.findLastVisibleItemPosition() < (selectedIndex + 1)) {
                            frameList.scrollToPosition(selectedIndex);
                        }
                        frameAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    case MSG_LOAD_FAILED:
                        ToastUtils.show(context, ResourceIds.string.decorate_frame_load_failed);
                        progressDialog.dismiss();
                        break;
                    case MSG_LAYOUT_CHANGED:
                        // Transforms are cleared before the new params so that the margins
                        // computed in layoutCollage are not shifted by a leftover translation or
                        // scale.
                        resetViewTransform(collageView);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) msg.obj;
                        collageView.setLayoutParams(layoutParams);
                        collageView.requestLayout();
                        collageView.invalidate();
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current index, so this re-applies the frame only when forceReload was set by
        // tapping the more-frames item. On the first resume selectedFrame is null, so nothing
        // happens.
        if (selectedFrame != null) {
            onFrameSelected(TYPE_EXTRA, selectedIndex, selectedFrame);
        }
    }
}
