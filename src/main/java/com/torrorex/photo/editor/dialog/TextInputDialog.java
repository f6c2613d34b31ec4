package com.torrorex.photo.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrorex.photo.R;

/**
 * Entry of the text of a text layer, over a small view of the picture being edited. The text is
 * read with getText once the dialog is dismissed ("OK"); cancel leaves the text unchanged.
 */
public class TextInputDialog extends Dialog implements View.OnClickListener {

    private final EditText editText;
    private boolean confirmed;

    public TextInputDialog(Context context, String text, Bitmap picture) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.editmod_dialog_text_input);
        editText = (EditText) findViewById(R.id.editmod_text_input);
        ImageView preview = (ImageView) findViewById(R.id.editmod_text_preview);
        if (picture != null && !picture.isRecycled()) {
            preview.setImageBitmap(picture);
        } else {
            preview.setVisibility(View.GONE);
        }
        findViewById(R.id.editmod_btn_text_ok).setOnClickListener(this);
        findViewById(R.id.editmod_btn_text_cancel).setOnClickListener(this);
        setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** The text entered; null when the dialog was cancelled. */
    public String getText() {
        return confirmed ? editText.getText().toString() : null;
    }

    @Override
    public void show() {
        confirmed = false;
        super.show();
    }

    @Override
    public void onClick(View v) {
        confirmed = v.getId() == R.id.editmod_btn_text_ok;
        dismiss();
    }
}
