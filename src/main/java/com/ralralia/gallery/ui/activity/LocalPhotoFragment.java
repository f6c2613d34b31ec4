/*
 * Shows the photo albums in a two-column RecyclerView grid with even spacing around each card. The
 * AlbumAdapter is made in onAttach with the selectModel value and any albums already received, so
 * it exists before onCreateView attaches it to the list. setPhotos can arrive before or after
 * attachment. It always keeps the list and pushes it to the adapter only if the adapter exists.
 */
package com.ralralia.gallery.ui.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralia.gallery.gallery.PhotoAlbum;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.ui.adapter.AlbumAdapter;
import com.torrorex.photo.util.DisplayUtils;

import java.util.List;

public class LocalPhotoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    private List<PhotoAlbum> albums;

    /**
     * onAttach runs before onCreateView, so setupRecyclerView always finds the adapter made here
     * when the host is present.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            adapter = new AlbumAdapter(getActivity());
            adapter.setSelectModel(selectModel);
            // Albums delivered before attachment are handed over here.
            if (albums != null) {
                adapter.setAlbums(albums);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_local_photo, container, false);
        findViews(view);
        setupRecyclerView();
        return view;
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(ResId.fragment_local_photo_rv);
    }

    private void setupRecyclerView() {
        // Two vertical columns of album cards.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (getActivity() != null) {
            // Example: at density 2, 8dp is 16px, which gives each card 8px on every side.
            recyclerView.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(getActivity(), 8.0F)));
        }
    }

    @Override
    protected void loadData() {

    }

    public void setPhotos(List<PhotoAlbum> photos) {
        // Kept for the adapter onAttach makes: the scan can finish before this page is attached.
        albums = photos;
        // Before onAttach there is no adapter, and the list waits in albums.
        if (adapter != null) {
            adapter.setAlbums(photos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the same inset to all four sides of every item.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Half the spacing on each side adds up to the full spacing between neighbouring
            // cards, while the outer edges get only half.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }
}
