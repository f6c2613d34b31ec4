package com.torrorex.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.Template;
import com.torrorex.photo.util.BitmapUtils;
import com.torrorex.photo.view.gestureview.GestureImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The template strip of CollageActivity: a small picture of each template (its foreground on
 * grey, so the photo holes show) with the selected one framed. A tap asks the screen for that
 * template through GestureImageView.ViewIndexChangeListener (the screen is the context).
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    /** Messages for the user, shown by the screen. */
    public interface OnMessageListener {
        void postMessage(String message);
    }

    public static final String TAG_TEMPLATE_ITEM = "template_item";

    private final Context context;
    private final List<Template> templates;
    private final OnMessageListener messageListener;
    private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
    private final int thumbSize;
    private int selectedPosition;

    public TemplateAdapter(Context context, List<Template> templates, OnMessageListener listener) {
        this.context = context;
        this.templates = templates;
        this.messageListener = listener;
        this.thumbSize = context.getResources().getDimensionPixelSize(R.dimen.collage_template_thumb_size);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collage_template, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Template template = templates.get(position);
        Bitmap thumb = thumbnail(template);
        if (thumb != null) {
            holder.image.setImageBitmap(thumb);
        } else {
            holder.image.setImageDrawable(null);
            if (messageListener != null) {
                messageListener.postMessage(context.getString(R.string.collage_template_broken));
            }
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.selectMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && context instanceof GestureImageView.ViewIndexChangeListener) {
                    ((GestureImageView.ViewIndexChangeListener) context).onViewIndexChanged(index, TAG_TEMPLATE_ITEM);
                }
            }
        });
    }

    private Bitmap thumbnail(Template template) {
        Bitmap thumb = thumbnails.get(template.imagePath);
        if (thumb != null) {
            return thumb;
        }
        Bitmap image = BitmapUtils.loadBitmap(context, template.imagePath);
        if (image == null) {
            return null;
        }
        float scale = Math.min(thumbSize * 1f / image.getWidth(), thumbSize * 1f / image.getHeight());
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        thumb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(Color.LTGRAY);
        canvas.drawBitmap(Bitmap.createScaledBitmap(image, w, h, true), 0, 0, null);
        image.recycle();
        thumbnails.put(template.imagePath, thumb);
        return thumb;
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selectMark;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_template);
            selectMark = itemView.findViewById(R.id.iv_template_select);
        }
    }
}
