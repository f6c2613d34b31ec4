/*
 * Asks whether to save and records the answer in the public saved flag, which the caller reads
 * once the dialog is dismissed.
 */
package com.torrorex.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;

public class SaveCueDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.tv_cancle)
    TextView tv_cancle;

    @InjectView(R.id.tv_save)
    TextView tv_save;

    /**
     * Only save sets this; cancel never clears it, so a reused dialog keeps true from an earlier
     * save.
     */
    public boolean saved;

    public SaveCueDialog(Context context, int theme, int i) {
        super(context, theme);
    }

    public SaveCueDialog(Context context, int theme) {
        super(context, theme);
    }

    public SaveCueDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_cue);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                SaveCueDialog.this.dismiss();
                break;
            case R.id.tv_save:
                // Set before dismiss, so a dismiss listener already sees the choice.
                saved = true;
                SaveCueDialog.this.dismiss();
                break;
        }
    }

}
