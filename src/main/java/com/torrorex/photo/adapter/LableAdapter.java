/*
 * Lists label names with one text view per row, and gives each of the first five rows its own tag
 * background. Rows are recycled through a ViewHolder stored in the view's tag. getItem, getLabelAt
 * and getLabelText all index straight into the label list.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.LabelItem;

import java.util.List;

public class LableAdapter extends BaseAdapter {


    private List<LabelItem> labels;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getLabelAt(position);
    }


    public LableAdapter(Context context, List<LabelItem> labels) {
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the list; callers must notify the adapter for the rows to redraw.
     */
    public void setLabels(List<LabelItem> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    /**
     * Throws for a position outside the list, and throws on a null list.
     */
    public LabelItem getLabelAt(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is taken to have been inflated here, with a ViewHolder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lable, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_tag.setText(labels.get(position).name);
        // Positions 0 to 4 map to tag1 to tag5. From position 5 on no background is set, so a
        // recycled view keeps the one it last had; e.g. row 6 reusing row 2's view shows tag3.
        switch (position) {
            case 0:
                holder.tv_tag.setBackgroundResource(R.drawable.tag1);
                break;
            case 1:
                holder.tv_tag.setBackgroundResource(R.drawable.tag2);
                break;
            case 2:
                holder.tv_tag.setBackgroundResource(R.drawable.tag3);
                break;
            case 3:
                holder.tv_tag.setBackgroundResource(R.drawable.tag4);
                break;
            case 4:
                holder.tv_tag.setBackgroundResource(R.drawable.tag5);
                break;
            default:
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.tv_tag)
        TextView tv_tag;

        public ViewHolder(View convertView) {
            super();
            ButterKnife.inject(this, convertView);
        }

    }

    /**
     * Same lookup as getLabelAt, returning only the name.
     */
    public String getLabelText(int position) {
        return labels.get(position).name;
    }

}
