/*
 * Loads the online photo categories through CateManager and shows them in a two-column grid. A
 * tappable hint view replaces the grid when nothing has loaded and a request fails or the device
 * is offline. Results arrive through handler into dispatchMessage: a successful list is stored in
 * cateList, cached in CacheManager and shown, and while cateList stays null, resume and
 * network-change events request again. Tapping a category passes it as the "cate" argument to a
 * new OnlinePhotoDetailFragment, and the host GalleryCateActivity switches to that fragment.
 */
package com.ralralia.gallery.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralia.gallery.api.CateListResult;
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.gallery.util.NetUtils;
import com.ralralia.gallery.util.ToastUtils;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.res.ResString;
import com.ralralia.gallery.gallery.Category;
import com.ralralia.gallery.manager.CacheManager;
import com.ralralia.gallery.manager.CateManager;
import com.ralralia.gallery.manager.NetworkManager;
import com.ralralia.gallery.ui.adapter.CateAdapter;
import com.ralralia.gallery.ui.dialog.LoadingDialog;

/**
 * 网络图片选择
 */
public class OnlinePhotoFragment extends BaseFragment implements View.OnClickListener, NetworkManager.NetworkListener, CateAdapter.OnCateClickListener, LoadingDialog.OnTimeoutListener {

    /**
     * what codes handled by dispatchMessage; MSG_CATE_LOADED carries a CateListResult in obj.
     */
    public static final int MSG_CATE_LOADED = 0x400;
    public static final int MSG_CATE_FAILED = 0x401;
    public static final int MSG_CATE_NO_RESOURCE = 0x402;

    /**
     * Hint states for showHint: STATE_NONE shows the no-network text, STATE_NO_RESOURCE the
     * no-resource text, and STATE_NO_NETWORK falls through to the request-failed text.
     */
    private static final int STATE_NONE = 0;// 空白状态
    private static final int STATE_NO_NETWORK = 1;
    private static final int STATE_NO_RESOURCE = 2;// 获取资源错误统一返回

    private TextView hintView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CateAdapter adapter;
    protected LoadingDialog loadingDialog;

    /**
     * Last loaded categories; null means nothing has loaded yet, which is what makes checkNetwork
     * and onNetworkChanged request again.
     */
    private CateListResult cateList;
    /**
     * -1 until checkNetwork reads the type; onNetworkChanged acts only when it changes.
     */
    private int networkType = -1;

    /**
     * Created on the first load and reused for later requests and for timeouts.
     */
    private CateManager cateManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(LayoutIds.fragment_wallpaper_cate, container, false);
        // initViews must run first, because refresh touches hintView and recyclerView.
        initViews(rootView);
        refresh();
        return rootView;
    }

    private void initViews(View rootView) {
        // Without an activity nothing is built or registered.
        if (getActivity() != null) {
            hintView = (TextView) rootView.findViewById(ResId.failed_hint_tv);
            recyclerView = (RecyclerView) rootView.findViewById(ResId.wallpaper_cate_rv);

            layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new CateSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 8)));

            hintView.setOnClickListener(this);

            loadingDialog = new LoadingDialog(getActivity(), ResId.load_dialog, 30000);
            loadingDialog.setOnTimeoutListener(this);
            // Registered here and removed in onDestroy.
            NetworkManager.getInstance().addListener(this);
        }
    }

    protected void refresh() {
        loadCates();
    }

    protected void loadCates() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Offline shows the no-network hint and hides the grid only if it is empty, yet the
            // request is still sent.
            if (!NetUtils.isConnected(getActivity())) {
                if (adapter == null || adapter.getItemCount() <= 0) {
                    hintView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showHint(STATE_NONE);
            }
            if (cateManager == null) {
                cateManager = new CateManager(getActivity());
            }
            cateManager.requestCates(getActivity(), handler);
        }
    }

    public void onResume() {
        super.onResume();
        // Each resume reads the network type again, so loading picks up again when the user
        // returns.
        checkNetwork();
    }

    protected void loadData() {
    }

    private void checkNetwork() {
        if (getActivity() != null) {
            networkType = NetUtils.getNetworkType(getActivity());
            // -1 shows the no-network hint; 0 and 1 refresh only if nothing has loaded; any other
            // value always refreshes.
            switch (networkType) {
                case -1:
                    showHint(STATE_NONE);
                    break;
                case 1:
                    if (cateList == null) {
                        refresh();
                    }
                    break;
                case 0:
                    if (cateList == null) {
                        refresh();
                    }
                    break;
                default:
                    refresh();
                    break;

            }
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_CATE_LOADED:
                showCates((CateListResult) msg.obj, true);
                break;
            case MSG_CATE_FAILED:
                onLoadFailed();
                break;
            case MSG_CATE_NO_RESOURCE:
                // No resource: dismiss the dialog and show the no-resource hint.
                loadingDialog.dismiss();
                showHint(STATE_NO_RESOURCE);
                break;
        }
    }

    private void onLoadFailed() {
        loadingDialog.dismiss();
        showHint(STATE_NO_NETWORK);
    }

    /**
     * Runs only while the activity is alive: the grid replaces the hint, the result becomes
     * cateList, and with isLatest it is cached under "gallery_cate_cache_id".
     */
    private void showCates(CateListResult cates, boolean isLatest) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            hintView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
            cateList = cates;
            if (isLatest) {
                CacheManager.getInstance().put("gallery_cate_cache_id", cates);
            }
            // The adapter is created from the first result. Later results swap in a new adapter.
            if (recyclerView.getAdapter() == null) {
                adapter = new CateAdapter(getActivity(), cates.cates, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter = new CateAdapter(getActivity(), cates.cates, this);
                recyclerView.swapAdapter(adapter, false);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case ResId.failed_hint_tv:
                refresh();
                break;
        }
    }

    private void showHint(int state) {
        // a failure with nothing shown yet replaces the (empty) grid, as loadCates does offline
        if (state != STATE_NONE && (adapter == null || adapter.getItemCount() <= 0)) {
            hintView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (state == STATE_NONE) {
            hintView.setText(ResString.empty_type_no_network);
        } else if (state == STATE_NO_RESOURCE) {
            hintView.setText(ResString.empty_type_no_resource);
        } else {
            hintView.setText(ResString.empty_type_request_failed);
        }
    }

    @Override
    public void onTimeout(LoadingDialog dialog, int type) {
        // Cancels the request of the type the dialog reports, if a request was ever started.
        if (cateManager != null) {
            cateManager.cancel(type);
        }
        ToastUtils.show(getActivity(), ResString.network_time_out);
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // Ignored once the activity is gone; otherwise only a real type change acts: -1 shows a
        // toast, 0 shows a toast and loads if nothing has loaded, 1 loads if nothing has loaded.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (this.networkType != networkType) {
            this.networkType = networkType;
            switch (networkType) {
                case -1:
                    if (getActivity() != null) {
                        ToastUtils.show(getActivity(), ResString.network_connacation_err);
                    }
                    break;
                case 1:
                    if (cateList == null) {
                        refresh();
                    }
                    break;
                case 0:
                    ToastUtils.show(getActivity(), ResString.network_type_mobile);
                    if (cateList == null) {
                        refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        NetworkManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Opens the category: the new detail fragment gets the category under "cate", which its
     * onCreateView requires, plus this fragment's selectModel, and the header shows the category
     * title.
     */
    public void onCateClick(View itemView, Category category, int position) {
        GalleryCateActivity activity = (GalleryCateActivity) getActivity();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cate", category);
            OnlinePhotoDetailFragment fragment = new OnlinePhotoDetailFragment();
            fragment.setSelectModel(selectModel);
            fragment.setArguments(bundle);
            activity.setHeaderTitle(category.title);
            activity.switchFragment(fragment, 0);
        }
    }

    /**
     * 8dp between category cards, half of it on each side.
     */
    class CateSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public CateSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing / 2;
            outRect.top = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }
}
