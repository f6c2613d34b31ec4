/*
 * Lets the user enter or edit a label, prefilled with the current one. Save rejects empty or
 * illegal text with a toast. Otherwise it sets confirmed and dismisses, leaving the entered text
 * in the public label field for the caller. Cancel sets confirmed to false, and the clear button
 * empties the field.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;

public class LableEditDialog extends BaseDialog implements View.OnClickListener {
    /**
     * true only after a save whose text passed both checks; cancel sets it back to false.
     */
    public boolean confirmed;

    public LableEditDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LableEditDialog(Context context, String label) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.label = label;
    }

    @InjectView(R.id.et_movie)
    EditText et_movie;
    @InjectView(R.id.btn_empty)
    Button btn_empty;
    @InjectView(R.id.tv_cancel)
    TextView tv_cancel;
    @InjectView(R.id.tv_save)
    TextView tv_save;
    @InjectView(R.id.tv_legth)
    TextView tv_legth;

    private Context context;
    /**
     * Holds the starting label and, after save is pressed, the entered text; callers read it
     * together with confirmed.
     */
    public String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is set before setContentView so the window resizes to stay above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_edit_movie);
        ButterKnife.inject(this);
        // The clear button is visible only while the text field has focus.
        et_movie.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btn_empty.setVisibility(View.VISIBLE);
                } else {
                    btn_empty.setVisibility(View.GONE);
                }
            }
        });
        // Prefill skips null, empty and the default txt_lable text, so a placeholder label starts
        // with an empty field.
        if (label != null && !"".equals(label) && !context.getString(R.string.txt_lable).equals(label)) {
            et_movie.setText("");
            et_movie.append(label);
        }
        tv_legth.setVisibility(View.GONE);
        // The watcher receives this dialog so it can act on the dialog's views as the text
        // changes.
        et_movie.addTextChangedListener(new LabelTextWatcher(this));
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.btn_empty, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmed = false;
                dismiss();
                break;

            case R.id.btn_empty:
                // Clearing keeps the dialog open and leaves label unchanged.
                et_movie.setText("");
                break;
            case R.id.tv_save: {
                // label is overwritten before validation, so even rejected text replaces it. An
                // empty entry shows txt_no_lable and text failing StringUtils.isLegal shows
                // txt_illegal_char; both leave the dialog open.
                label = et_movie.getText().toString();
                if (!"".equals(label)) {
                    if (StringUtils.isLegal(label)) {
                        confirmed = true;
                        dismiss();
                    } else {
                        ToastUtils.show(context, R.string.txt_illegal_char);
                    }
                } else {
                    ToastUtils.show(context, R.string.txt_no_lable);
                }
            }

        }
    }


}
