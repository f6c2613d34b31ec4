package com.torrorex.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.PicShowTemplateLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The grid of SelectPicShowTemplateActivity: one tile per slideshow template, showing the page's
 * title on the page's theme colour (its &lt;title&gt; and &lt;meta name="theme-color"&gt;). A tap
 * reports the template's index.
 */
public class PicShowTemplateAdapter extends BaseAdapter {

    public interface OnTemplateClickListener {
        void onTemplateClick(int index);
    }

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern THEME = Pattern.compile("<meta\\s+name=\"theme-color\"\\s+content=\"(#[0-9a-fA-F]{6,8})\"");

    private final Context context;
    private List<String> paths;
    private final OnTemplateClickListener listener;
    private final Map<String, String[]> pageInfo = new HashMap<String, String[]>();

    public PicShowTemplateAdapter(Context context, List<String> paths, OnTemplateClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    public void updateData(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pic_show_template, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tv_template_name);
        String[] info = info(paths.get(position));
        title.setText(info[0]);
        try {
            view.setBackgroundColor(Color.parseColor(info[1]));
        } catch (IllegalArgumentException e) {
            view.setBackgroundColor(Color.DKGRAY);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTemplateClick(position);
                }
            }
        });
        return view;
    }

    /** {title, theme colour} of the template page, read once from the asset. */
    private String[] info(String url) {
        String[] info = pageInfo.get(url);
        if (info != null) {
            return info;
        }
        info = new String[]{url.substring(url.lastIndexOf('/') + 1), "#444444"};
        if (url.startsWith(PicShowTemplateLoader.ASSET_URL_PREFIX)) {
            try {
                InputStream in = context.getAssets().open(PicShowTemplateLoader.ASSET_DIR + "/"
                        + url.substring(PicShowTemplateLoader.ASSET_URL_PREFIX.length()));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                String page = out.toString("UTF-8");
                Matcher title = TITLE.matcher(page);
                if (title.find()) {
                    info[0] = title.group(1).trim();
                }
                Matcher theme = THEME.matcher(page);
                if (theme.find()) {
                    info[1] = theme.group(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pageInfo.put(url, info);
        return info;
    }
}
