package com.torrorex.photo.sticker.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrorex.photo.decorate.R;

/** Asks whether to delete the chosen downloaded frame; OK calls Listener.deleteFrame(). */
public class DeleteConfirmDialog {
    public interface Listener {
        void deleteFrame();
    }

    private final Context context;
    private final Listener listener;

    public DeleteConfirmDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.decorate_delete_frame_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.deleteFrame();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
