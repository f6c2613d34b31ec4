package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks the folders of the storage: ".." goes up, a folder opens it, OK picks the folder shown
 * (in select mode) and reports it to the listener.
 */
public class FileManagerDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface OnOperationListener {
        void onSelected(String folder);
    }

    private File currentDir;
    private boolean showHidden;
    private boolean selectMode;
    private OnOperationListener callback;

    private TextView tvPath;
    private ArrayAdapter<String> adapter;
    private final List<File> folders = new ArrayList<File>();

    public FileManagerDialog(Context context) {
        super(context, R.style.MyDialog);
        currentDir = new File(FileUtils.getStoragePath());
    }

    /**
     * Opens at the folder holding the media's file.
     */
    public void setCurrentBucket(MediaItem item) {
        if (item != null && item.path != null) {
            File parent = new File(item.path).getParentFile();
            if (parent != null && parent.isDirectory()) {
                currentDir = parent;
            }
        }
    }

    /**
     * Whether folders whose name starts with a dot are listed.
     */
    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    /**
     * Whether the OK button is offered to pick the folder shown.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCallback(OnOperationListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_manager);
        tvPath = (TextView) findViewById(R.id.tv_title);
        ListView listView = (ListView) findViewById(R.id.lv_fold);
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View sure = findViewById(R.id.btn_sure);
        sure.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        sure.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        fill();
    }

    private void fill() {
        tvPath.setText(currentDir.getAbsolutePath());
        folders.clear();
        adapter.clear();
        File parent = currentDir.getParentFile();
        if (parent != null && parent.canRead()) {
            folders.add(parent);
            adapter.add(mContext.getString(R.string.file_manager_up));
        }
        File[] children = currentDir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() && (showHidden || !child.getName().startsWith("."))) {
                    folders.add(child);
                    adapter.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentDir = folders.get(position);
        fill();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_sure && callback != null) {
            callback.onSelected(currentDir.getAbsolutePath());
        }
    }
}
