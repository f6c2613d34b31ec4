/*
 * Shows a grid dialog of share targets and shares one fixed set of URIs with whichever target is
 * tapped. The constructor stores the target list and the URIs, and onCreate builds the grid with
 * the inner adapter, which reads that same list for its count and cells. onItemClick uses the
 * clicked position to index the list, hands the URIs to ShareUtil with that target's package and
 * class names, records the share and closes the dialog. Adapter positions and click positions both
 * index items directly, so a cell and its click always refer to the same entry.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.ShareTarget;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private List<ShareTarget> items;
    private ArrayList<Uri> uris;

    /**
     * Only keeps references to both lists; they are first read in onCreate and onItemClick.
     */
    public ShareDialog(Context context, List<ShareTarget> items, ArrayList<Uri> uris) {
        super(context, R.style.MyDialog);
        this.items = items;
        this.uris = uris;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.layout_root).setOnClickListener(new LookHandler(this));
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new MyAdapter());
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareTarget item = items.get(position);
        // Passes null for the second argument, along with the chosen target's package and class
        // names.
        ShareUtil.share(mContext, null, uris, item.packageName, item.className);
        FileUtil.recordShare(item.toString());
        dismiss();
    }

    class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter() {
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public Object getItem(int position) {
            return getShareItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ShareTarget getShareItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // A new cell is inflated only when there is no recycled view. Its holder is stored
                // as the tag so that later recycles reuse the bound views instead of looking them
                // up again.
                convertView = inflater.inflate(R.layout.dialog_share_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShareTarget item = items.get(position);
            holder.iv.setImageDrawable(item.icon);
            holder.tv.setText(item.label);
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv)
            ImageView iv;
            @InjectView(R.id.tv)
            TextView tv;

            public ViewHolder(View convertView) {
                ButterKnife.inject(this, convertView);
            }
        }

    }
}
