/*
 * A tag label view holding a TextView and the LabelItem it stands for. Its constructor inflates
 * the item layout into itself and injects tv_tag before returning, so setLable, setLableBackground
 * and getLalbe can be called at once. The label text is read back from the TextView rather than
 * kept in a separate field.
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

public class LastLableView extends RelativeLayout {

    @InjectView(R.id.tv_tag)
    TextView tv_tag;
    private Context context;
    private LabelItem lableInfo;
    public LabelItem getLableInfo() {
        return lableInfo;
    }

    public void setLableInfo(LabelItem lableInfo) {
        this.lableInfo = lableInfo;
    }

    public LastLableView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.item_lable, this);
        ButterKnife.inject(this);
    }
    public void setLable(String lable) {
        tv_tag.setText(lable);
    }
    public void setLableBackground(int lableIcon) {
        tv_tag.setBackgroundResource(lableIcon);
    }
    public String getLalbe(){
        return tv_tag.getText().toString();
    }

}
