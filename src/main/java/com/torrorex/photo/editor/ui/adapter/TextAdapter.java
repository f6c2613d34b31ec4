package com.torrorex.photo.editor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.editor.util.DecalBitmap;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of the text list: item 0 is the "more" entry (opens the store), the others show a
 * sample in their font; the item with the selected key is highlighted.
 */
public class TextAdapter extends BaseAdapter {

    private static final String SAMPLE = "Aa";

    private final Context context;
    private final List<DecalLoader.TextItem> items = new ArrayList<DecalLoader.TextItem>();
    private String selectedKey;

    public TextAdapter(Context context, List<DecalLoader.TextItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<DecalLoader.TextItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedKey(String key) {
        selectedKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DecalLoader.TextItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.editmod_item_decal, null);
        ImageView icon = (ImageView) view.findViewById(R.id.editmod_item_icon);
        TextView label = (TextView) view.findViewById(R.id.editmod_item_label);
        DecalLoader.TextItem item = items.get(position);
        DecalBitmap sample = TextUtils.isEmpty(item.key) ? null : item.createBitmap(SAMPLE);
        if (sample == null) {
            icon.setImageDrawable(null);
            label.setText(TextUtils.isEmpty(item.key) ? context.getString(R.string.editmod_more) : item.key);
            label.setVisibility(View.VISIBLE);
        } else {
            icon.setImageBitmap(sample.bitmap);
            label.setVisibility(View.GONE);
        }
        view.setSelected(!TextUtils.isEmpty(item.key) && item.key.equals(selectedKey));
        return view;
    }
}
