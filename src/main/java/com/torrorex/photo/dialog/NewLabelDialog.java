/*
 * Asks for a label name using the new-folder layout, with its title and confirm text replaced. A
 * valid name is passed to LabelNameListener.onNameEntered before the dialog dismisses. onCreate
 * caps the field length. On confirm, an empty name as judged by StringUtils.isEmpty, or a name
 * that fails StringUtils.isLegal, gets a toast and leaves the dialog open.
 */
package com.torrorex.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;

public class NewLabelDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.tv_new_folder_new_sure)
    TextView tv_new_folder_new_sure;

    @InjectView(R.id.tv_new_folder_cancle)
    TextView tv_new_folder_cancle;

    @InjectView(R.id.et_new_folder)
    EditText et_new_folder;

    private Context context;

    /**
     * May be null; confirm then still dismisses, just without reporting the name.
     */
    private LabelNameListener listener;

    public NewLabelDialog(Context context, LabelNameListener listener) {
        super(context, R.style.MyDialogWithAnim);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_folder);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.inject(this);
        tv_new_folder_new_sure.setText(R.string.btn_sure);
        et_new_folder.setHint(R.string.label_name_empty);
        et_new_folder.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv_title.setText(R.string.new_label_title);
        et_new_folder.setOnFocusChangeListener(new LabelNameFocusListener(this));
        // Caps entry at 12 characters when MediaUtils2.isTablet() is true and at 30 otherwise. The
        // length filter truncates anything past the cap, so confirm never sees a longer name.
        et_new_folder.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MediaUtils2.isTablet() ? 12 : 30)});


    }

    @OnClick({R.id.tv_new_folder_cancle, R.id.tv_new_folder_new_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_folder_cancle:
                NewLabelDialog.this.dismiss();
                break;
            case R.id.tv_new_folder_new_sure:
                String text = et_new_folder.getText().toString();
                // Checked first, so an empty name gets the label_name_empty toast rather than the
                // illegal-character one.
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.show(context, R.string.label_name_empty);
                    break;
                }
                if (StringUtils.isLegal(text)) {
                    if (listener != null) {
                        listener.onNameEntered(text);
                    }
                    NewLabelDialog.this.dismiss();
                } else {
                    ToastUtils.show(context, R.string.txt_illegal_char);
                }

                break;
        }
    }

    /**
     * Receives the accepted name once, from the click handler, before the dialog dismisses.
     */
    public interface LabelNameListener {
        public void onNameEntered(String name);
    }
}
