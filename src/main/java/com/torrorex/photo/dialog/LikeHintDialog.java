/*
 * Shows a brief hint built from the given image and text resources, then closes itself. onCreate
 * binds the views, removes background dimming and posts dismissTask on a Handler to run one second
 * later.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;

public class LikeHintDialog extends BaseDialog {
    @InjectView(R.id.iv_image)
    ImageView iv_image;
    @InjectView(R.id.tv_action)
    TextView tv_action;

    private Handler handler;
    private int imageRes;
    private int textRes;

    public LikeHintDialog(Context context, int imageRes, int textRes) {
        super(context, R.style.cueDialog);
        this.imageRes = imageRes;
        this.textRes = textRes;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_hint);
        ButterKnife.inject(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind the hint undimmed.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);

        iv_image.setImageResource(imageRes);
        tv_action.setText(textRes);
        handler = new Handler();
        // dismissTask runs 1000 ms after onCreate, on the thread that created the Handler.
        handler.postDelayed(dismissTask, 1000);
    }

    Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };

}
