package com.torrorex.photo.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrorex.photo.R;

/**
 * Asked when leaving an editor screen with unsaved changes: save, leave without saving, or stay.
 * The choice is left in result for the dismiss listener (RESULT_NONE when the dialog was simply
 * closed).
 */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    public static final int RESULT_NONE = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_DISCARD = 2;
    public static final int RESULT_SAVE = 3;

    public int result = RESULT_NONE;

    public ExitConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmod_dialog_exit);
        findViewById(R.id.editmod_btn_save).setOnClickListener(this);
        findViewById(R.id.editmod_btn_discard).setOnClickListener(this);
        findViewById(R.id.editmod_btn_stay).setOnClickListener(this);
    }

    @Override
    public void show() {
        result = RESULT_NONE;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editmod_btn_save) {
            result = RESULT_SAVE;
        } else if (id == R.id.editmod_btn_discard) {
            result = RESULT_DISCARD;
        } else {
            result = RESULT_CANCEL;
        }
        dismiss();
    }
}
