/*
 * Shows an editor for one piece of text. On save, an accepted entry is stored in the public text
 * field, which the caller reads after the dialog is dismissed. onCreate seeds the input from text
 * and attaches focus and text-change listeners. onClick handles cancel, save and clear by view id.
 * Save needs a non-empty entry that passes StringUtils.isLegal; otherwise a toast explains the
 * problem and the dialog stays open.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class MovieEditDialog extends BaseDialog implements View.OnClickListener {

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
     * Serves as both input and output: the second constructor sets it and a successful save
     * overwrites it. The theme-only constructor leaves it null.
     */
    public String text;

    public MovieEditDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MovieEditDialog(Context context, String text) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input and its
        // buttons stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_edit_movie);
        ButterKnife.inject(this);
        et_movie.setOnFocusChangeListener(new TextFocusListener(this));
        et_movie.setHint(R.string.txt_movie_edit);

        // A null or empty text leaves the input blank, so the hint shows instead.
        if (text != null && !"".equals(text)) {
            et_movie.setText(text);
        }

        tv_legth.setVisibility(View.GONE);
        et_movie.addTextChangedListener(new TextWatcherListener(this));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.btn_empty})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel dismisses without touching text, so the caller still reads the value the
                // dialog was opened with.
                MovieEditDialog.this.dismiss();
                break;
            case R.id.tv_save:
                // text is only replaced once the entry passes the checks, so a rejected entry keeps
                // the value the dialog was opened with.
                String input = et_movie.getText().toString();
                if (!"".equals(input)) {
                    if (StringUtils.isLegal(input)) {
                        text = input;
                        MovieEditDialog.this.dismiss();
                    } else {
                        ToastUtils.show(context, R.string.txt_illegal_char);
                    }
                } else {
                    ToastUtils.show(context, R.string.txt_subtitle_edit_no);
                }
                break;
            case R.id.btn_empty:
                // Clearing affects only the input; text keeps its value until a later save
                // succeeds.
                et_movie.setText("");
                break;
        }
    }

}
