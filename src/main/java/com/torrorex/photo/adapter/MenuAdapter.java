package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.R;

/**
 * The rows of the old home screen's side menu: private album, slim big photos, similar photos,
 * clean-up, collage and guide, in that order; a tapped row reports its position.
 */
public class MenuAdapter extends BaseAdapter {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private static final int[] TITLES = {R.string.menu_lock, R.string.menu_big_photo, R.string.menu_similar,
            R.string.menu_tool, R.string.btn_collage, R.string.menu_guide};
    private static final int[] ICONS = {R.drawable.btn_hide_selector, R.drawable.btn_tool_more, R.drawable.btn_tag_selector,
            R.drawable.btn_tool_del, R.drawable.btn_tool_edit, R.drawable.btn_help_selector};

    private final LayoutInflater inflater;
    private final OnMenuItemClickListener listener;

    public MenuAdapter(Context context, OnMenuItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_menu_icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(TITLES[position]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClick(position);
                }
            }
        });
        return convertView;
    }
}
