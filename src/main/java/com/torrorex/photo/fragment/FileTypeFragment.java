/*
 * Shows one category of media, either photos, videos or GIF items, in a three-column grid, picked
 * by the fileType argument and fetched from MediaDataManager. onCreate loads the list before any
 * view exists, and onCreateView wraps an AlbumNormalAdapter over it in a WrapAdapter. Later
 * loadFiles or onFileEvent calls change the shared items list and post adapter updates to the UI
 * thread through small runnables.
 */
package com.torrorex.photo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.AlbumNormalAdapter;
import com.torrorex.photo.adapter.WrapAdapter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.view.SpaceItemDecoration;

import java.util.List;

/**
 * 文件fragment
 *
 */
public class FileTypeFragment extends Fragment {

    @InjectView(R.id.recycler)
    RecyclerView recyclerView ;
    @InjectView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @InjectView(R.id.tv_empty)
    TextView tv_empty ;
    @InjectView(R.id.btn_takephoto)
    Button btn_takephoto;


    AlbumBaseFragment albumFragment ;

    public final static int TYPE_PHOTO = 0 ;
    public final static int TYPE_VIDEO = 1 ;
    public final static int TYPE_OTHER = 2 ;


    /**
     * Stays 0, the photo type, when the fragment was created without arguments.
     */
    int fileType = 0 ;
    public List<MediaItem> items  ;
    /**
     * Null until onCreateView runs; loadFiles stops after refreshing items while it is null.
     */
    WrapAdapter adapter ;

    public static FileTypeFragment newInstance(int type) {
        FileTypeFragment fragment = new FileTypeFragment();
        Bundle args = new Bundle();
        args.putInt("fileType",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileType = getArguments().getInt("fileType");
        }
        // Runs while adapter is still null, so this only fills items, and the adapter built in
        // onCreateView starts from that list.
        loadFiles(fileType,false,false);
        // Throws ClassCastException unless the parent fragment is an AlbumExtFragment or null.
        albumFragment = (AlbumExtFragment)getParentFragment();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_ext_file_part, container, false);
        ButterKnife.inject(this, mView);
        int SPACE = 2;
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // A spacing of 2 is converted by DisplayUtils.dpToPx before being applied between cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(getActivity(), SPACE)));
        AlbumNormalAdapter inerAdapter = new AlbumNormalAdapter(getActivity(), items);
        inerAdapter.setListener(new ItemClickListener(this)) ;
        // The RecyclerView is given the wrapper, so loadFiles and onViewCreated notify the wrapper
        // too, not only the inner adapter.
        adapter = new WrapAdapter(inerAdapter, 0, 3);
        recyclerView.setAdapter(adapter);
        return mView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.getInnerAdapter().notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores any type but this fragment's own. Once views exist it shows the empty view for an
     * empty list; otherwise refresh sets each item's selected flag, else the new list replaces the
     * inner adapter's items.
     */
    public void loadFiles(int type, boolean refresh,boolean select) {
        if(fileType != type){
            return;
        }
        switch (fileType){
            case TYPE_PHOTO:
                items = MediaDataManager.getInstance().getExtPhotos();
                break;
            case TYPE_VIDEO:
                items = MediaDataManager.getInstance().getExtVideos();
                break;
            case TYPE_OTHER:
                items = MediaDataManager.getInstance().getExtGifs();
                break;
        }
        if(null == adapter){
            return ;
        }
        if(items == null || items.size() == 0){
            showEmptyView();
        }else{
            layout_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // refresh only updates the selection flag of each item
            if(refresh){
                // Only flags that differ are changed: with false, true, false and select true,
                // positions 0 and 2 are notified on both adapters.
                for (int i = 0; i < items.size();i++) {
                    if(items.get(i).selected != select) {
                        items.get(i).selected = select;
                        adapter.getInnerAdapter().notifyItemChanged(i);
                        adapter.notifyItemChanged(i);
                    }
                }
            }else {
                ((AlbumNormalAdapter) adapter.getInnerAdapter()).setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Types 1 and 6 put the item at the head and refresh. Types 2, 4 and 8 post an insert only if
     * the item is already present. Types 3 and 5 remove it from items before posting the removal
     * at that index.
     */
    public void onFileEvent(MediaEvent event){
        switch (event.type) {
            case 1 :
            case 6 :
                items.add(0,event.item) ;
                getActivity().runOnUiThread(new RefreshRunnable(this));
                break ;
            case 2 :
            case 4 :
            case 8 : {
                int addIndex = indexOfItem(event.item) ;
                if(addIndex >= 0)
                    getActivity().runOnUiThread(new InsertItemRunnable(this,addIndex));
                break ;
            }
            case 3 :
            case 5 : {
                int removeIndex = indexOfItem(event.item) ;
                if( removeIndex >= 0){
                    items.remove(removeIndex) ;
                    getActivity().runOnUiThread(new RemoveItemRunnable(this,removeIndex));
                }
                break ;
            }
            default:break;
        }
    }

    /**
     * A linear scan using equals gives the first matching index, or -1 when none matches.
     */
    private int indexOfItem(MediaItem item){
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).equals(item)){
                return i ;
            }
        }
        return -1 ;
    }

    /**
     * The null check skips everything before injection or after reset. Otherwise it hides the grid
     * and the button and shows the empty layout.
     */
    final void showEmptyView() {
        if (layout_empty != null) {
            layout_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            btn_takephoto.setVisibility(View.GONE);
            btn_takephoto.setOnClickListener(new TakePhotoClickListener(this));
        }
    }
}
