package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.torrorex.photo.R;
import com.torrorex.photo.editor.EditorHelper;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * Base of the editor module's screens. A tool screen hands its result back to the edit session
 * with submitBitmap; the editor home writes the session's picture to a file with saveImage.
 * Messages sent to the handler reach handleMessage on the main thread.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** This screen, as the context the screens pass on. */
    protected BaseActivity context;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                BaseActivity.this.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** The handler whose messages reach handleMessage (for work done off this screen). */
    public Handler getHandler() {
        return handler;
    }

    /** Called on the main thread for each message sent to the handler. */
    protected void handleMessage(Message msg) {
    }

    /** Saves the screen's result; the exit dialog's "save" calls it. Screens with a result override it. */
    void saveResult() {
    }

    /**
     * Puts the edited picture back into the edit session as its new state, and closes the screen.
     * A null or recycled bitmap only closes the screen.
     */
    protected void submitBitmap(Bitmap bitmap) {
        EditorSession.getInstance().setBitmap(bitmap, null);
        finish();
    }

    /**
     * Writes bitmap as a new picture beside the session's source file and tells the user. With
     * finish, the session is released and the screen closed once the picture is written.
     */
    protected void saveImage(Bitmap bitmap, boolean finish) {
        File file = EditorHelper.getInstance().saveEdited(this, bitmap, EditorSession.getInstance().getSourcePath());
        ToastUtils.show(this, file != null ? R.string.editmod_saved : R.string.edit_txt_save_fail);
        if (file != null && finish) {
            EditorSession.getInstance().release();
            finish();
        }
    }
}
