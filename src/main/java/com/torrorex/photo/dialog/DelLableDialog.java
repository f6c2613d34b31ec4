/*
 * Asks the user to confirm deleting a label, with the label embedded in the content text. The sure
 * button sets confirmed and dismisses; cancel dismisses without setting it. Callers read the
 * public confirmed flag after the dialog closes to learn which button was pressed.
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

public class DelLableDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays false unless the sure button is pressed; nothing in this class sets it back, so a
     * reused instance keeps an earlier true.
     */
    public boolean confirmed;

    public DelLableDialog(Context context,String label) {
        super(context, R.style.cueDialog);
        this.context = context;
        this.label = label;
    }


    /**
     * This constructor and the next take a theme instead of a label, so label is left unset.
     */
    public DelLableDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public DelLableDialog(Context context, int theme, int extra) {
        super(context, theme);
        this.context = context;
    }

    @InjectView(R.id.tv_del_cancel_cancle)
    TextView tv_del_cancel_cancle;
    @InjectView(R.id.tv_del_lable_sure)
    TextView tv_del_lable_sure;
    @InjectView(R.id.tv_content)
    TextView tv_content;

    private Context context;
    private  String label;



    @Override
    @OnClick({R.id.tv_del_cancel_cancle, R.id.tv_del_lable_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_del_cancel_cancle:
                dismiss();
                break;

            case R.id.tv_del_lable_sure:
                confirmed = true;
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_del_lable);
        ButterKnife.inject(this);
        // The constructor's context is used to format the label into dialog_del_lable_content.
        tv_content.setText(context.getString(R.string.dialog_del_lable_content, label));
    }
}
