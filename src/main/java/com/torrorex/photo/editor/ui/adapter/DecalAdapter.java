package com.torrorex.photo.editor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.torrorex.photo.R;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The decal shapes of the decal screen's list: item 0 is the "more" entry (opens the store), the
 * others show their shape; the item with the selected key is highlighted.
 */
public class DecalAdapter extends BaseAdapter {

    private final Context context;
    private final List<DecalLoader.DecalItem> items = new ArrayList<DecalLoader.DecalItem>();
    private String selectedKey;

    public DecalAdapter(Context context, List<DecalLoader.DecalItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<DecalLoader.DecalItem> items) {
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
    public DecalLoader.DecalItem getItem(int position) {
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
        DecalLoader.DecalItem item = items.get(position);
        if (TextUtils.isEmpty(item.key)) {
            icon.setImageDrawable(null);
            label.setText(R.string.editmod_more);
            label.setVisibility(View.VISIBLE);
        } else {
            SVG shape = item.getShape();
            Drawable drawable = shape != null ? shape.createPictureDrawable() : null;
            icon.setImageDrawable(drawable);
            label.setVisibility(View.GONE);
        }
        view.setSelected(!TextUtils.isEmpty(item.key) && item.key.equals(selectedKey));
        return view;
    }
}
