package com.torrorex.photo.editor.visualedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.R;

/**
 * Asks before a downloaded font or decal pack is deleted; "delete" tells the listener.
 */
public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {

    public interface DeleteConfirmListener {
        void onDeleteConfirmed();
    }

    private final DeleteConfirmListener listener;

    public DeleteConfirmDialog(Context context, DeleteConfirmListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmod_dialog_delete);
        findViewById(R.id.editmod_btn_delete).setOnClickListener(this);
        findViewById(R.id.editmod_btn_keep).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.editmod_btn_delete && listener != null) {
            listener.onDeleteConfirmed();
        }
    }
}
