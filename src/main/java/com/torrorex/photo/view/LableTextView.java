/*
 * A tag label drawn over a picture: a TextView whose background points left or right, plus the
 * LabelItem it represents. The single constructor inflates the layout into this view and injects
 * tv_lable, so the setters work right after construction. Helpers give the horizontal centre and
 * pick random positions in the middle half of a width or height.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.LabelItem;

public class LableTextView extends RelativeLayout {


    @InjectView(R.id.tv_lable)
    TextView tv_lable;

    private LabelItem lableInfo;

    public LabelItem getLableInfo() {
        return lableInfo;
    }

    public void setLableInfo(LabelItem lableInfo) {
        this.lableInfo = lableInfo;
    }

    private Context context;
    private boolean rightSide = false;

    public LableTextView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.public_lable, this);
        ButterKnife.inject(this);
    }


    public int getCenter() {
        return (getLeft() + getRight()) / 2;
    }

    public void setLeftBackground() {
        tv_lable.setBackgroundResource(R.drawable.bg_picturetagview_tagview_left);
    }

    public void setRightBackground() {
        // Only this method sets rightSide, and it only sets it to true. setLeftBackground leaves
        // it unchanged.
        rightSide = true;
        tv_lable.setBackgroundResource(R.drawable.bg_picturetagview_tagview_right);
    }

    public int randomX(int width) {
        // Integer division first, so width 400 gives 100 plus a random part below 201, which
        // truncates to a value from 100 to 300.
        return (int) (Math.random() * (width / 4 * 3 - width / 4 + 1) + width / 4);
    }

    public int randomY(int height) {
        return (int) (Math.random() * (height / 4 * 3 - height / 4 + 1) + height / 4);
    }

    public void setLable(String lable) {
        tv_lable.setText(lable);
    }

    public String getLable(){
        return tv_lable.getText().toString();
    }



    public boolean isRightSide() {
        return rightSide;
    }

    public TextView getLableText() {
        return tv_lable;
    }

}
