/*
 * Hosts a single-photo frame editor: a collage view showing the photo inside the chosen frame, a
 * horizontal list that switches between frames and filters, and a floating toolbar for filter,
 * rotate and zoom. Frames come from FrameUtils.load, whose callbacks post handler messages that
 * handleMessage turns into frameList updates and a call to applyFrame, which builds a layout and
 * applies it to the collage view. The frame store is opened from a list entry and comes back
 * through onResume, where the shared StickerSettings frame flag and the static lastSelectedFrame
 * decide between a REQ_LOCAL reload and just moving the selection. onAttach must run before
 * onCreateView, and frames load only after a layout pass finds a photo source. saveResult captures
 * the view and either saves it through EditorHelper for the picture path or hands it to the editor
 * session.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.torrorex.musicalbum.model.FilterItem;
import com.torrorex.musicalbum.ui.edit.PhotoPickAdapter;
import com.torrorex.musicalbum.ui.edit.EffectPanel;
import com.torrorex.musicalbum.util.BitmapUtils;
import com.torrorex.photo.stat.StatEvent;
import com.torrorex.photo.stat.StatParam;
import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collage.model.CollageGridItem;
import com.torrorex.photo.collage.model.CollageLayout;
import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.decorate.util.FrameUtils;
import com.torrorex.photo.decorate.util.ToastUtil;
import com.torrorex.photo.decorate.util.DownloadHelper;
import com.torrorex.photo.decorate.ui.dialog.LoadingDialog;
import com.torrorex.photo.decorate.ui.fragment.BaseFragment;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.editor.EditorHelper;
import com.torrorex.photo.sticker.config.StickerSettings;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.photo.sticker.ui.dialog.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoFrameFragment extends BaseFragment implements
        View.OnClickListener, PhotoPickAdapter.Listener, EffectPanel.Listener, CollageView.ItemListener,
        DownloadHelper.DownloadListener,
        FrameUtils.Listener,
        FrameListAdapter.Listener,
        DeleteConfirmDialog.Listener {
    /**
     * Message code for a failed frame load; kept apart from REQ_STORE (0) and REQ_LOCAL (1), which
     * handleMessage also receives as message codes.
     */
    private static final int MSG_LOAD_FAILED = 1024;
    /**
     * Static, so it outlives this instance; handleMessage's REQ_LOCAL case and pickPendingFrame
     * move the selection to it when its id differs from the current frame, and onFrameSelected and
     * onDestroy reset it to null.
     */
    public static FrameInfo lastSelectedFrame;
    /**
     * Null until the first REQ_STORE result; later loads clear and refill this same list, which is
     * the one the frame adapter was built over.
     */
    private List<FrameInfo> frameList;
    Context context;
    /**
     * Either FunctionMode.SINGLE_MAIN or SINGLE_FILTER; decides which adapter the list shows and
     * what the filter button, close button and exitMode do.
     */
    private int currentMode;
    private LinearLayoutManager layoutManager;
    View closeLayout;
    View closeButton;
    /**
     * Grid state read from collageView before a frame change and handed to applyLayout together
     * with the new layout.
     */
    private Map<Integer, CollageGridItem> gridsInfo;
    private Bitmap thumbBitmap;
    private Bitmap previewBitmap;
    private EffectPanel editPanel;
    /**
     * Position of currentFrame in frameList, kept in step with it on load, selection and delete.
     */
    private int selectedIndex;
    private FrameListAdapter frameAdapter;
    private PhotoPickAdapter filterAdapter;
    public static final int REQ_STORE = 0;
    public static final int REQ_LOCAL = 1;
    /**
     * Reused buffer, cleared and refilled by collectDownloadedIds before each store launch.
     */
    ArrayList<Integer> downloadedIds = new ArrayList<>();
    private FrameInfo currentFrame;
    /**
     * Set when the store activity is launched and cleared at the end of onResume.
     */
    public static boolean openedStore = false;
    private FrameInfo pendingDeleteFrame;
    /**
     * Set when the store entry is tapped, so the next onFrameSelected applies a frame even if its
     * index equals selectedIndex.
     */
    private boolean forceRefresh = false;
    /**
     * True when the fragment edits the picture passed in its arguments instead of the editor session's image.
     */
    public boolean standalone;
    private ViewGroup toolbar;
    private CollageView collageView;
    private RecyclerView recyclerView;
    private String picPath;
    LoadingDialog loadingDialog;

    /**
     * showMainMode already ran in onCreateView with a null frameAdapter, so the RecyclerView has
     * no adapter until the first load result lands here; the adapter is given frameList itself.
     */
    private void ensureFrameAdapter() {
        if (recyclerView.getAdapter() == null) {
            frameAdapter = new FrameListAdapter(context, frameList, this);
            recyclerView.setAdapter(frameAdapter);
        }
    }

    /**
     * The path is stored under user_pic_path and read back by readArguments; only standalone mode
     * uses it.
     */
    public static PhotoFrameFragment newInstance(String path) {
        PhotoFrameFragment fragment = new PhotoFrameFragment();
        Bundle args = new Bundle();
        args.putString("user_pic_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Clearing the frame flag here means a later onStoreReturn reloads only if frames change
        // after this point.
        StickerSettings.setFrameUpdated(false);
        StickerSettings.setStickerUpdated(false);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            picPath = bundle.getString("user_pic_path");
        }
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must already be set by onAttach, since the loading dialog and layout manager are
        // built from it.
        View rootView = inflater.inflate(R.layout.decorate_fragment_photo_frame, container, false);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        collageView = (CollageView) rootView.findViewById(R.id.collageView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        closeLayout = rootView.findViewById(R.id.layout_close);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        collageView.setItemListener(this);
        bindToolbar(rootView);
        // frameAdapter is still null here, so the list stays empty until frames load.
        showMainMode();
        return rootView;
    }

    /**
     * In standalone mode the arguments are re-read on every call; otherwise the shared editor
     * session decides whether an image exists.
     */
    public boolean hasPhotoSource() {
        boolean hasSource = false;
        if (standalone) {
            readArguments();
            hasSource = (!TextUtils.isEmpty(picPath));
        } else {
            hasSource = EditorSession.getInstance().hasImage();
        }
        return hasSource;
    }

    private void bindToolbar(View rootView) {
        toolbar = (ViewGroup) rootView.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.btn_filter).setOnClickListener(this);
        toolbar.findViewById(R.id.btn_rotation).setOnClickListener(this);
        toolbar.findViewById(R.id.btn_zoom_in).setOnClickListener(this);
        toolbar.findViewById(R.id.btn_zoom_out).setOnClickListener(this);
    }

    /**
     * The dialog is shown before the load; a non-empty result or an error comes back through
     * onFramesResult or onFramesError, whose messages dismiss it in handleMessage.
     */
    final void refreshFrames() {
        loadingDialog.show();
        FrameUtils.load(context, REQ_STORE, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Frames are loaded from a global layout listener so applyFrame runs after collageView has
        // been laid out.
        final ViewTreeObserver observer = getView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Without a source the listener stays registered and the check repeats on every
                // later layout pass.
                if (hasPhotoSource()) {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (frameList == null) {
                        refreshFrames();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQ_STORE:
                // The first result becomes frameList directly; later ones replace its contents in
                // place, keeping the list the adapter holds.
                if (frameList == null) {
                    frameList = (List<FrameInfo>) msg.obj;
                } else {
                    frameList.clear();
                    frameList.addAll((List<FrameInfo>) msg.obj);
                }
                ensureFrameAdapter();
                if (frameAdapter != null) {
                    frameAdapter.notifyDataSetChanged();
                }
                // A store load always resets the selection to the first frame and applies it;
                // get(0) has an item because onFramesResult posts only non-empty lists.
                selectedIndex = 0;
                currentFrame = frameList.get(selectedIndex);
                applyFrame(currentFrame);
                loadingDialog.dismiss();
                break;
            // A local reload after the store keeps the current frame, or switches to
            // lastSelectedFrame when its id differs, then looks up its position in the new list.
            case REQ_LOCAL:
                frameList.clear();
                frameList.addAll((List<FrameInfo>) msg.obj);
                frameAdapter.notifyDataSetChanged();
                if (lastSelectedFrame != null && (currentFrame == null || currentFrame.id != lastSelectedFrame.id)) {
                    currentFrame = lastSelectedFrame;
                }
                // currentFrame is taken back from the list at the found index so it is the list's
                // own object, which indexOf and contains later compare against.
                selectedIndex = FrameUtils.findIndex(currentFrame, frameList);
                currentFrame = frameList.get(selectedIndex);
                frameAdapter.setSelectedIndex(selectedIndex);
                // Scrolls only when the selection lies past the last visible position; e.g. items
                // 0 to 4 visible and selectedIndex 5 gives 4 < 6, so it scrolls.
                int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleIndex < selectedIndex + 1) {
                    recyclerView.scrollToPosition(selectedIndex);
                }
                frameAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
                // notifyFrameSelected passes selectedIndex itself, so onFrameSelected applies the
                // frame here only when forceRefresh was set by a tap on the store entry.
                notifyFrameSelected();
                break;
            case MSG_LOAD_FAILED:
                ToastUtil.show(context, R.string.decorate_frame_load_failed);
                loadingDialog.dismiss();
                break;
            case 4321:
                loadingDialog.dismiss();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Clearing the static selection keeps a later instance from jumping to a frame chosen
            // in this one.
            lastSelectedFrame = null;
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
                thumbBitmap = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean saveResult() {
        // Captures the collage as displayed; a null or recycled capture returns false and changes
        // nothing.
        boolean result = false;
        Bitmap bitmap = BitmapUtils.capture(collageView);
        if (bitmap != null && !bitmap.isRecycled()) {
            result = true;
            // Standalone edits are saved for picPath and the activity closes at once; otherwise
            // the loading dialog is shown while the bitmap goes to the editor session with this
            // fragment's handler.
            if (standalone) {
                EditorHelper.getInstance().saveEdited(context, bitmap, picPath);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            } else {
                loadingDialog.show();
                EditorSession.getInstance().setBitmap(bitmap, handler);
            }
        }
        return result;
    }

    /**
     * Returns null unless currentFrame is in frameList; the event carries the host activity's
     * simple class name, the frame name and its position, e.g. the third frame gives ax 2.
     */
    final StatEvent createStatEvent() {
        StatEvent event = null;
        if (currentFrame != null && frameList != null && frameList.contains(currentFrame)) {
            int frameIndex = frameList.indexOf(currentFrame);
            String frameName = currentFrame.name;

            event = new StatEvent(context);
            event.add(new StatParam("p", ((Activity) context).getClass().getSimpleName()));
            event.add(new StatParam("aw", frameName));
            event.add(new StatParam("ax", frameIndex));
            event.add(new StatParam("m", 1));
        }
        return event;
    }

    @Override
    public void showMessage(final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ToastUtil.show(context, msg);
            }
        });
    }

    @Override
    public void onStoreUpdated(DownloadHelper.DownloadResult result) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
                FrameUtils.load(context, REQ_STORE, PhotoFrameFragment.this);
            }
        });
    }

    private void openFrameStore() {
        // The ids of frames whose downloaded flag is set go to the store under
        // downloaded_frame_id_list.
        collectDownloadedIds();
        Intent intent = new Intent(context, ResMgrActivity.class);
        intent.putExtra("res_page_type", 8);
        intent.putIntegerArrayListExtra("downloaded_frame_id_list", downloadedIds);
        startActivity(intent);
        openedStore = true;
    }

    /**
     * Called from every onResume; before the first load frameList is null and nothing happens. If
     * the frame flag was set, the list reloads as REQ_LOCAL, otherwise only the pending selection
     * is applied.
     */
    private void onStoreReturn() {
        if (frameList == null) {
            return;
        }
        if (StickerSettings.isFrameUpdated()) {
            StickerSettings.setFrameUpdated(false);
            loadingDialog.show();
            FrameUtils.load(context, REQ_LOCAL, PhotoFrameFragment.this);
        } else {
            pickPendingFrame();
        }
    }

    private void pickPendingFrame() {
        // Moves the selection to lastSelectedFrame without reloading; frameList is non-null here
        // because onStoreReturn returns early otherwise.
        if (lastSelectedFrame != null && (currentFrame == null || currentFrame.id != lastSelectedFrame.id)) {
            currentFrame = lastSelectedFrame;
            selectedIndex = FrameUtils.findIndex(currentFrame, frameList);
            currentFrame = frameList.get(selectedIndex);
            frameAdapter.setSelectedIndex(selectedIndex);
            int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleIndex < selectedIndex + 1) {
                // The scroll target is one past the selection, capped at the last item and floored
                // at 0; e.g. selectedIndex 7 with 8 items gives 7, with 20 items gives 8.
                int index = selectedIndex + 1 < frameAdapter.getItemCount() ? selectedIndex + 1 : frameAdapter.getItemCount() - 1;
                if (index < 0) index = 0;
                recyclerView.scrollToPosition(index);
            }
            frameAdapter.notifyDataSetChanged();
            notifyFrameSelected();
        }
    }

    private void collectDownloadedIds() {
        downloadedIds.clear();
        if (frameList != null && !frameList.isEmpty()) {
            for (FrameInfo item : frameList) {
                if (item.downloaded) {
                    downloadedIds.add(item.id);
                }
            }
        }
    }

    //////////////////////////////// Frame Utils Callback /////////////////////////////////////
    @Override
    public void onFramesResult(int requestCode, List<FrameInfo> frameInfoList) {
        // Dropping empty or null lists here is what lets handleMessage read item 0; the request
        // code becomes the message code, so REQ_STORE and REQ_LOCAL reach their own cases.
        if (frameInfoList == null || frameInfoList.isEmpty()) {
            return;
        }
        Message msg = handler.obtainMessage(requestCode, frameInfoList);
        handler.sendMessage(msg);
    }

    @Override
    public void onFramesError(int requestCode) {
        // The request code is dropped; every failure shows the same toast.
        handler.sendEmptyMessage(MSG_LOAD_FAILED);
    }

    //////////////////////////////// FrameListAdapter Callback /////////////////////////////////////

    @Override
    public void onFrameSelected(int type, int index, FrameInfo info) {
        // Any direct selection cancels a pending lastSelectedFrame.
        lastSelectedFrame = null;
        // Type 0 is the store entry: it is highlighted, forceRefresh is set and both update flags
        // are cleared, so onStoreReturn can tell whether frames changed while the store was open.
        if (type == 0) {
            forceRefresh = true;
            frameAdapter.setSelectedIndex(index);
            frameAdapter.notifyDataSetChanged();
            StickerSettings.setFrameUpdated(false);
            StickerSettings.setStickerUpdated(false);
            openFrameStore();
        } else if (frameList != null && index >= 0 && index < frameList.size() && info != null && frameAdapter != null && (forceRefresh || index != selectedIndex)) {
            forceRefresh = false;
            selectedIndex = index;
            currentFrame = info;
            frameAdapter.setSelectedIndex(index);
            frameAdapter.notifyDataSetChanged();
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            // Grid state is read before showMainMode and applyFrame so the new layout receives it.
            gridsInfo = collageView.getCollageGridsInfo();
            showMainMode();
            applyFrame(frameList.get(index));
        }
    }

    @Override
    public void onFrameAction(int type, int index, FrameInfo info) {
        // Type 0 opens the store as in onFrameSelected but leaves the update flags alone; other
        // types offer deletion.
        if (type == 0) {
            forceRefresh = true;
            frameAdapter.setSelectedIndex(index);
            frameAdapter.notifyDataSetChanged();
            openFrameStore();
        } else {
            // Built-in frames cannot be deleted
            if (info.sourceType == 0) {
                ToastUtil.show(context, R.string.decorate_delete_frame_res_hint);
                pendingDeleteFrame = null;
                return;
            }
            // Kept until the confirm dialog calls back deleteFrame.
            pendingDeleteFrame = info;
            new DeleteConfirmDialog(context, PhotoFrameFragment.this).show();
        }
    }

    /////////////////////////////////// DeleteConfirmDialog Callback ////////////////////////////

    @Override
    public void deleteFrame() {
        // Each refusal shows the same hint: nothing pending, FrameUtils.canDelete returns false,
        // or the frame is no longer in frameList.
        if (pendingDeleteFrame == null) {
            ToastUtil.show(context, R.string.decorate_delete_frame_res_hint);
            return;
        }
        if (!FrameUtils.canDelete(pendingDeleteFrame)) {
            ToastUtil.show(context, R.string.decorate_delete_frame_res_hint);
            return;
        }
        int index = frameList.indexOf(pendingDeleteFrame);
        if (index < 0) {
            ToastUtil.show(context, R.string.decorate_delete_frame_res_hint);
        } else {
            frameList.remove(pendingDeleteFrame);
            // Deleting the last frame closes the activity instead of leaving an empty list.
            if (frameList.isEmpty()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                return;
            }
            // When the selected frame is deleted the selection keeps its position, which now holds
            // the next frame, or steps back if it was last; e.g. deleting index 4 of 5 leaves 4
            // items and selection 3, and that frame is applied.
            if (index == selectedIndex) {
                while (selectedIndex >= frameList.size()) {
                    selectedIndex--;
                }
                currentFrame = frameList.get(selectedIndex);
                frameAdapter.setSelectedIndex(selectedIndex);
                frameAdapter.notifyDataSetChanged();
                if (thumbBitmap != null && !previewBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
                applyFrame(frameList.get(selectedIndex));
            } else {
                frameAdapter.notifyDataSetChanged();
                // Deleting an earlier frame shifts the selection down so it still names the same
                // frame; e.g. deleting 1 while 3 is selected gives 2.
                if (index < selectedIndex) {
                    selectedIndex--;
                }
                currentFrame = frameList.get(selectedIndex);
            }
        }
    }

    private void applyFrame(FrameInfo frameInfo) {
        // In standalone mode picPath is passed as the first grid's image; otherwise an empty path
        // is passed and the view is set to the edit type.
        String firstGridImgPath = "";
        if (standalone) {
            firstGridImgPath = picPath;
        } else {
            collageView.setType("edit");
        }
        CollageLayout layout = FrameLayoutBuilder.build(frameInfo, firstGridImgPath);
        collageView.getHelper().applyLayout(layout, gridsInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first; openedStore is cleared only after
        // onStoreReturn has run.
        onStoreReturn();
        openedStore = false;
    }

    private void notifyFrameSelected() {
        if (currentFrame != null) {
            onFrameSelected(1, selectedIndex, currentFrame);
        }
    }

    /**
     * Lets the host route clicks from its own views into the same handler.
     */
    public void onClickEvent(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // currentMode becomes SINGLE_FILTER only when onFilterListLoaded delivers a list, so a
            // second press returns to main mode only after that.
            if (currentMode == FunctionMode.SINGLE_MAIN) {
                toolbar.setVisibility(View.INVISIBLE);
                showEditPanel();
            } else if (currentMode == FunctionMode.SINGLE_FILTER) {
                showMainMode();
            }
        } else if (id == R.id.btn_add_pic) {
            pickPhotoFromGallery();
        } else if (id == R.id.btn_rotation) {
            collageView.setRotate90();
        } else if (id == R.id.btn_zoom_in) {
            collageView.zoomIn();
        } else if (id == R.id.iv_close) {
            showMainMode();
        } else if (id == R.id.btn_zoom_out) {
            collageView.zoomOut();
        }
    }

    private void positionToolbar() {
        // Centres the toolbar under the selected grid item and clamps it inside collageView; e.g.
        // item left 100, width 300 and toolbar width 200 give 100 + 50 = 150, limited to the range
        // 0 to view width minus 200.
        View itemView = collageView.getSelectItem();
        // Hides the toolbar when no item is selected or it is not already visible, so callers must
        // make it visible first.
        if (itemView == null || toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.INVISIBLE);
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        int left = Math.min(
                Math.max(
                        itemView.getLeft() + (itemView.getWidth() - toolbar.getWidth()) / 2,
                        0),
                collageView.getWidth() - toolbar.getWidth());
        // The top is the item's bottom edge, capped so the toolbar's bottom stays within the
        // view's height.
        int top = itemView.getTop();
        top = Math.min(
                top + itemView.getHeight(),
                collageView.getHeight() - toolbar.getHeight()
        );
        params.leftMargin = left;
        params.topMargin = top;
        toolbar.setLayoutParams(params);
    }

    private void showEditPanel() {
        // One panel is reused and reset each time; it loads an image only when the selected grid
        // has a positive size.
        if (editPanel == null) {
            editPanel = new EffectPanel(getContext(), this);
        }
        editPanel.reset();
        CollageLayout.GridInfo info = collageView.getItemGrid();
        if (info != null && info.width > 0 && info.height > 0) {
            // Standalone mode loads the grid's own image with its rotation, 0 without a transform,
            // and the current zoom; otherwise the editor session's source path.
            if (standalone) {
                editPanel.loadGridImage(getContext(), info.image, info.width, info.height,
                        info.transform != null ? info.transform.rotation : 0f, collageView.getZoom());
            } else {
                editPanel.loadEditorImage(getContext(), EditorSession.getInstance().getSourcePath());
            }
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            editPanel.show(getActivity(), false);
        }
    }

    @Override
    public void onEffectChanged(int index) {
        // The dialog shown here is dismissed in onFillBitmapReady; the collage rotation is
        // converted to the panel's index form before applying.
        loadingDialog.show("");
        final int rotate = collageView.getRotate();
        editPanel.apply(getContext(), editPanel.rotationToIndex(rotate), index);
    }

    @Override
    public void onFilterListLoaded(List<FilterItem> list) {
        showFilterList(list);
    }

    @Override
    public void onFillBitmapReady(Bitmap bitmap, int requestCode) {
        loadingDialog.dismiss();
        // The request code is passed on to the collage unchanged.
        collageView.setFillBmp(bitmap, requestCode);
    }

    @Override
    public void onToolbarToggle(View origin, boolean visable) {
        // With visable true the toolbar toggles; otherwise main mode shows it, and filter mode
        // repositions it and reloads the edit panel.
        if (visable) {
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                showToolbarMode();
            }
        } else {
            if (currentMode == FunctionMode.SINGLE_MAIN) {
                showToolbarMode();
            } else if (currentMode == FunctionMode.SINGLE_FILTER) {
                positionToolbar();
                showEditPanel();
            }
        }
    }

    @Override
    public void onEditCancel() {
        if (currentMode == FunctionMode.SINGLE_FILTER) {
            showMainMode();
        }
    }

    @Override
    public void onAddPicClicked(CollageLayout.GridInfo info) {
        pickPhotoFromGallery();
    }

    @Override
    public void onCancel() {
        showMainMode();
    }


    public void showMainMode() {
        // Before frames load frameAdapter and the current adapter are both null, so nothing is
        // set.
        currentMode = FunctionMode.SINGLE_MAIN;
        closeLayout.setVisibility(View.GONE);
        if (recyclerView.getAdapter() != frameAdapter) {
            recyclerView.setAdapter(frameAdapter);
        }
        toolbar.setVisibility(View.INVISIBLE);
    }

    public void showToolbarMode() {
        // Matches the list to the mode while skipping a null adapter, then makes the toolbar
        // visible before positioning it, since positionToolbar hides a toolbar that is not
        // visible.
        if (currentMode == FunctionMode.SINGLE_MAIN) {
            if (recyclerView.getAdapter() != frameAdapter && frameAdapter != null) {
                recyclerView.setAdapter(frameAdapter);
            }
        } else if (currentMode == FunctionMode.SINGLE_FILTER) {
            if (recyclerView.getAdapter() != filterAdapter && filterAdapter != null) {
                recyclerView.setAdapter(filterAdapter);
            }
        }
        toolbar.setVisibility(View.VISIBLE);
        positionToolbar();
    }

    /**
     * The gallery activity is looked up by name at runtime. If the class is absent, the exception
     * is caught and nothing opens. It is started from the fragment, so its result comes back to
     * onActivityResult here.
     */
    private void pickImage(int module, int maxCount, String msg, int requestCode) {
        // 选择图片
        try {
            Class<?> clazz = Class.forName("com.ralralia.gallery.ui.activity.GalleryCateActivity");
            Intent intent = new Intent(context, clazz);
            if (msg != null) {
                intent.putExtra("tipMsg", msg);
            }
            intent.putExtra("module", module);
            intent.putExtra("maxCount", maxCount);
            intent.putExtra("GALLERY_SELECT_MODEL", 2);
            startActivityForResult(intent, requestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void pickPhotoFromGallery() {
        // Always asks for one image with request code 2, the code onActivityResult checks.
        int maxCount = 1;
        pickImage(1, maxCount, null, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 2 are used; the picture path comes from the
        // path extra.
        if (resultCode == Activity.RESULT_OK && requestCode == (2)) {
            setPickedImage(data.getStringExtra("path"));
        }
    }

    private void setPickedImage(String path) {
        // A null path is ignored; in filter mode the panel is reloaded so it edits the new image.
        if (path == null) return;
        collageView.setSingleImg(path);
        if (currentMode == FunctionMode.SINGLE_FILTER) {
            showEditPanel();
        }
    }

    public void showFilterList(List<FilterItem> list) {
        // Builds the filter adapter once and refills it afterwards; the collage's fill count is
        // passed on after each swap.
        currentMode = FunctionMode.SINGLE_FILTER;
        closeLayout.setVisibility(View.VISIBLE);
        if (filterAdapter == null) {
            filterAdapter = new PhotoPickAdapter(getContext(), list, this, editPanel, recyclerView, layoutManager);
        } else {
            filterAdapter.setItems(list);
        }
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setFillNum(collageView.getFillNum());
    }

    /**
     * Used only in equality checks against currentMode.
     */
    static class FunctionMode {
        public static final int SINGLE_MAIN = 0x1001;
        public static final int SINGLE_FILTER = 0x1003;
    }

    /**
     * @return false ,if the fragment exit, not need exit photo edit
     */
    public boolean exitMode() {
        // In main mode the host activity finishes and false is returned; in filter mode it drops
        // back to main mode and true is returned.
        if (currentMode == FunctionMode.SINGLE_MAIN) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return false;
        } else if (currentMode == FunctionMode.SINGLE_FILTER) {
            showMainMode();
        }
        return true;
    }
}
