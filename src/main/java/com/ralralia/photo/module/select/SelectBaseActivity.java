package com.ralralia.photo.module.select;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralralia.myphoto.R;
import com.torrorex.photo.util.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the photo select screens: a grid of the phone's photos (media store, newest first) and a
 * tray of the picks. With multiSelect a tap picks a photo or takes it out again; without, every
 * tap adds the photo to the tray (a photo may be picked more than once) and a tap on a tray photo
 * takes it out. The counts come from SelectionManager; "Done" hands the picked paths to
 * onSelectComplete once there are enough, else onSelectCountTip. Subclasses set up in initData
 * (after the views exist, before the photos load).
 */
public abstract class SelectBaseActivity extends Activity {

    protected boolean multiSelect = true;
    protected List<String> photos = new ArrayList<String>();

    private GridView gridView;
    private LinearLayout trayLayout;
    private TextView tipView;
    private TextView countView;
    private PhotoAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_base_activity);
        gridView = (GridView) findViewById(R.id.select_grid);
        trayLayout = (LinearLayout) findViewById(R.id.select_tray);
        tipView = (TextView) findViewById(R.id.select_tip);
        countView = (TextView) findViewById(R.id.select_count);
        Button doneButton = (Button) findViewById(R.id.select_done);
        findViewById(R.id.select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectionManager.getInstance().isEnough()) {
                    onSelectComplete(SelectionManager.getInstance().getSelected());
                } else {
                    onSelectCountTip();
                }
            }
        });
        cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        initData();
        String tip = getIntent().getStringExtra("tipMsg");
        tipView.setText(tip != null ? tip : "");
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClick(photos.get(position));
            }
        });
        loadPhotos();
        showTip();
        refreshTray();
    }

    /** Set-up of a select screen: flags, counts, texts. */
    protected void initData() {
    }

    /** The picks are confirmed (paths in picking order, count within the range). */
    public abstract void onSelectComplete(ArrayList<String> uris);

    /** A pick beyond the maximum, or "Done" with too few picks. */
    public abstract void onSelectCountTip();

    /** Says what to pick, when the screen opens. */
    public abstract void showTip();

    private void loadPhotos() {
        photos.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    photos.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onPhotoClick(String path) {
        SelectionManager manager = SelectionManager.getInstance();
        if (multiSelect && manager.contains(path)) {
            manager.remove(path);
        } else if (!manager.add(path)) {
            onSelectCountTip();
            return;
        }
        refreshTray();
    }

    private void refreshTray() {
        final SelectionManager manager = SelectionManager.getInstance();
        countView.setText(manager.getCount() + "/" + manager.getMaxCount());
        trayLayout.removeAllViews();
        int size = cellSize * 3 / 4;
        List<String> picks = manager.getSelected();
        for (int i = 0; i < picks.size(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 16;
            trayLayout.addView(view, lp);
            displayThumbnail(picks.get(i), view);
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.removeAt(index);
                    refreshTray();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void displayThumbnail(String path, ImageView view) {
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(path), view, ImageOptions.thumbnailOptions());
    }

    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SelectBaseActivity.this).inflate(R.layout.select_photo_item, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            }
            String path = photos.get(position);
            ImageView photoView = (ImageView) view.findViewById(R.id.select_photo);
            View checkView = view.findViewById(R.id.select_photo_check);
            displayThumbnail(path, photoView);
            checkView.setVisibility(SelectionManager.getInstance().contains(path) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
