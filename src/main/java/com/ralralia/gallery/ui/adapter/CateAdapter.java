package com.ralralia.gallery.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralralia.gallery.gallery.Category;
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.gallery.util.NetUtils;
import com.ralralia.myphoto.R;

import java.util.List;

/**
 * Category grid of the Online tab: a server-side thumbnail of the cover photo and the title.
 */
public class CateAdapter extends RecyclerView.Adapter<CateAdapter.CateViewHolder> {

    public interface OnCateClickListener {
        void onCateClick(View itemView, Category category, int position);
    }

    private final Context context;
    private final List<Category> cates;
    private final OnCateClickListener listener;
    private final int coverSize;

    public CateAdapter(Context context, List<Category> cates, OnCateClickListener listener) {
        this.context = context;
        this.cates = cates;
        this.listener = listener;
        coverSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 2;
    }

    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_cate, parent, false);
        return new CateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CateViewHolder holder, int position) {
        final Category category = cates.get(position);
        holder.titleView.setText(category.title);
        holder.countView.setText(String.valueOf(category.count));
        ViewGroup.LayoutParams lp = holder.coverView.getLayoutParams();
        lp.height = coverSize * 2 / 3;
        holder.coverView.setLayoutParams(lp);
        if (!TextUtils.isEmpty(category.coverUrl)) {
            holder.coverView.setImageURI(Uri.parse(NetUtils.getThumbnailUrl(context, category.coverUrl,
                    coverSize / 2, coverSize / 3)));
        } else {
            holder.coverView.setImageURI((Uri) null);
        }
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCateClick(holder.itemView, category, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cates != null ? cates.size() : 0;
    }

    static class CateViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView titleView;
        TextView countView;

        CateViewHolder(View itemView) {
            super(itemView);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.gallery_cate_cover);
            titleView = (TextView) itemView.findViewById(R.id.gallery_cate_title);
            countView = (TextView) itemView.findViewById(R.id.gallery_cate_count);
        }
    }
}
