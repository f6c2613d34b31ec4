/*
 * Draws a selectable donation option as a RelativeLayout holding a text label and a select
 * indicator. Colors start from resources, can be overridden by XML attributes, and are turned into
 * two GradientDrawables: a plain fill, and the same fill with a border. select and deselect set a
 * flag and call updateState, which swaps the background, indicator visibility and text color. The
 * view also stores a SKU id string for the caller to read back.
 */
package com.torrorex.photo.editor.donate;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.R;

public class DonateSelectBtn extends RelativeLayout{
    // 背景色
    private int bgColor = 0;
    // 正常状态下的字体颜色
    private int textNormalColor = 0;
    // 选择状态下的字体颜色
    private int textSelectedColor = 0;
    // 文本     String成员变量
    private String donateText;
    // 边框颜色
    private int borderColor = 0;

    // 背景
    private GradientDrawable normalDrawable;
    /**
     * Same fill as normalDrawable plus a border stroke, used only while selected.
     */
    private GradientDrawable selectedDrawable;
    // 文本
    private TextView textView;
    // 选择的标记
    private ImageView selectIndicator;
    // 当前状态是否选中
    private boolean selected;

    /**
     * Only stored and returned here, with no other use in this class.
     */
    private String skuID;

    public DonateSelectBtn(Context context) {
        super(context);
        initAttributes(context,null, 0);
    }

    public DonateSelectBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public DonateSelectBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * All three constructors end here, so the default colors are set before any XML value can
     * override them.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        Resources res = context.getResources();

        // textSelectedColor has no XML attribute and always stays at this resource value.
        bgColor = res.getColor(R.color.donate_black);
        textNormalColor = res.getColor(R.color.white);
        borderColor = res.getColor(R.color.donate_border);
        textSelectedColor = res.getColor(R.color.donate_border);

        // Only attributes actually set in XML are returned by getIndex, so unset ones keep their
        // resource defaults.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonateSelectBtn, defStyle, 0);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if(attr == R.styleable.DonateSelectBtn_bgColor){
                bgColor = ta.getColor(attr, bgColor);
            } else if (attr == R.styleable.DonateSelectBtn_borderColor) {
                borderColor = ta.getColor(attr, borderColor);
            } else if (attr == R.styleable.DonateSelectBtn_textNormalColor) {
                textNormalColor = ta.getColor(attr, textNormalColor);
            } else if (attr == R.styleable.DonateSelectBtn_donateStr) {
                donateText =  ta.getString(attr);

            }
        }
        // Recycling the TypedArray returns it to the framework, so it must not be read after this.
        ta.recycle();

        // Runs after attributes are read because the drawables and label use the resolved colors
        // and text.
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root adds the layout's children directly to the button.
        inflater.inflate(R.layout.donate_select_btn, this );

        textView = (TextView) findViewById(R.id.text);
        selectIndicator = (ImageView) findViewById(R.id.select_indicator);

        Log.e("donate","donateText:"+donateText);
        if(donateText != null){
            textView.setText(donateText);
        }
        selectIndicator.setVisibility(View.GONE);

        normalDrawable = new GradientDrawable();
        selectedDrawable = new GradientDrawable();

        normalDrawable.setColor(bgColor);
        selectedDrawable.setColor(bgColor);
        // The stroke width of 5 is in pixels, so it does not scale with density.
        selectedDrawable.setStroke(5, borderColor);

        textView.setTextColor(textNormalColor);

        // A new button starts deselected, since selected defaults to false.
        updateState();
    }

    private void updateState(){
        if(selected){
            setBackgroundDrawable(selectedDrawable);
            selectIndicator.setVisibility(View.VISIBLE);
            textView.setTextColor(textSelectedColor);
        }else {
            setBackgroundDrawable(normalDrawable);
            selectIndicator.setVisibility(View.GONE);
            textView.setTextColor(textNormalColor);
        }
    }

    public void select(){
        selected = true;
        updateState();
    }

    public void deselect(){
        selected = false;
        updateState();
    }
    public void setSkuID(String skuID){
        this.skuID = skuID;
    }

    public String getSkuID(){
        return this.skuID;
    }
}
