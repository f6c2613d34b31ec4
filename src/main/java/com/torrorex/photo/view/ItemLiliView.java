/*
 * A list item that shows an image as a background and a text title, with the title colour
 * following the night-mode flag from FileUtil. Only the two-argument constructor inflates the
 * layout and injects the views. setItem then fills the views and recolours the title.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.FileUtil;

public class ItemLiliView extends RelativeLayout {


    @InjectView(R.id.view_image)
    View view_image;
    @InjectView(R.id.tv_title_lili)
    TextView tv_title;

    View rootView;
    private Context context;
    boolean darkTheme;

    public ItemLiliView(Context context) {
        super(context);
    }

    public ItemLiliView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemLiliView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this view must come before inject, since injection looks up the ids among
        // the inflated children.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.item_lili, this);
        ButterKnife.inject(this);
    }

    public void setItem(int imageRes,int stringRes){
        view_image.setBackgroundResource(imageRes);
        tv_title.setText(stringRes);
        updateTextColor();
    }
    public void  updateTextColor(){
        // The night-mode flag is read again on every call, so calling this after a mode change
        // recolours the title without resetting the item.
        darkTheme = FileUtil.isNightMode();
        tv_title.setTextColor(darkTheme ? Color.WHITE: getResources().getColor(R.color.txt_lili_item_title));
    }
}
