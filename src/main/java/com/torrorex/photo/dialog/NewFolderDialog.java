/*
 * Collects a name and works in one of two modes. In create mode it makes a directory with that
 * name under FileUtils.getStoragePath() and reports its absolute path to onCreated. In rename mode
 * it computes the target path for originalPath and hands it to onRenamed, leaving the renaming
 * itself to the callback. onCreate prefills the field with the current name in rename mode.
 * onClick validates the name on confirm and dismisses only after a callback has run. An empty or
 * illegal name, or a rename onto an entry that still exists, shows a toast and keeps the dialog
 * open.
 */
package com.torrorex.photo.dialog;

import android.app.Dialog;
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
import com.torrorex.photo.callback.FolderCallback;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * Either creates a folder under FileUtils.getStoragePath() or, with isCreate false, renames
 * originalPath; the result goes to the FolderCallback.
 */
public class NewFolderDialog extends Dialog implements View.OnClickListener {

    boolean changed;

    @InjectView(R.id.tv_new_folder_new_sure)
    TextView tv_new_folder_new_sure;

    @InjectView(R.id.tv_new_folder_cancle)
    TextView tv_new_folder_cancle;

    @InjectView(R.id.et_new_folder)
    EditText et_new_folder;

    @InjectView(R.id.btn_empty)
    Button btn_empty;

    @InjectView(R.id.tv_legth)
    TextView tv_legth;

    private Context context;

    /**
     * Holds the path last passed to onCreated or onRenamed, or the rejected rename target when a
     * clash keeps the dialog open.
     */
    private String createdPath;

    private String originalPath;

    private FolderCallback listener;

    private boolean isCreate;

    public NewFolderDialog(Context context, int theme, int i) {
        super(context, theme);
        this.context = context;
    }

    public NewFolderDialog(Context context, FolderCallback listener, boolean isCreate, String originalPath) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.isCreate = isCreate;
        this.listener = listener;
        this.originalPath = originalPath;
    }

    /**
     * Leaves listener and originalPath null and isCreate false, so the dialog starts in rename
     * mode with an empty field.
     */
    public NewFolderDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_folder);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.inject(this);
        // In rename mode the field is prefilled with the name without its extension, and the
        // cursor is placed at the end.
        if (!isCreate) {
            et_new_folder.setHint(R.string.dialog_rename_hint);
            if (originalPath != null) {
                // Example: /sdcard/DCIM/pic.jpg gives first 12 and last 16, so the text is pic.
                // /sdcard/DCIM/Album has no dot and goes to the second branch, giving Album.
                int first = originalPath.lastIndexOf("/");
                int last = originalPath.lastIndexOf(".");
                if (first > -1 && last > -1 && first < last) {
                    String text = originalPath.substring(first + 1, last);
                    et_new_folder.setText(text);
                    et_new_folder.setSelection(text.length());
                } else if (first > -1 && last < 0) {
                    String text = originalPath.substring(first + 1);
                    et_new_folder.setText(text);
                    et_new_folder.setSelection(text.length());
                }
            }

        }
        et_new_folder.setOnFocusChangeListener(new NameFocusListener(this));
        tv_legth.setVisibility(View.GONE);
        et_new_folder.addTextChangedListener(new NameTextWatcher(this));
    }

    /**
     * Removes every slash; for example, a/b/c becomes abc, and null stays null.
     */
    public static String stripSlashes(String string) {
        if (string != null) {
            return string.replace("/", "");
        }
        return null;
    }

    @OnClick({R.id.tv_new_folder_cancle, R.id.tv_new_folder_new_sure, R.id.btn_empty})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_folder_cancle:
                NewFolderDialog.this.dismiss();
                break;
            case R.id.tv_new_folder_new_sure:
                String text = et_new_folder.getText().toString();
                if (text != null && !text.equals("")) {
                    if (StringUtils.isLegal(text)) {
                        if (isCreate) {
                            // In create mode an existing entry with that name is not rejected:
                            // mkdirs runs only when nothing is there, and the path is reported
                            // either way. For example, the name Trips yields the storage path, a
                            // separator and Trips.
                            File folder = new File(FileUtils.getStoragePath() + File.separator + text);
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            createdPath = folder.getAbsolutePath();
                            listener.onCreated(createdPath);
                        } else {
                            File file2 = new File(originalPath);
                            // The new path stays in the original's parent directory and keeps
                            // whatever FileUtils.getExtension returns for originalPath. For
                            // example, /sdcard/DCIM/pic.jpg renamed to beach gives /sdcard/DCIM, a
                            // separator, beach, and that extension.
                            createdPath = file2.getParent() + File.separator + text + FileUtils.getExtension(originalPath);
                            File folder = new File(createdPath);
                            // An empty directory at the target name, other than originalPath itself,
                            // is deleted first so the rename can take its place; listFiles returning
                            // null also counts as empty. A non-empty directory stays and blocks the
                            // rename below.
                            if (folder.exists() && folder.isDirectory()
                                    && !folder.getAbsolutePath().equals(file2.getAbsolutePath())) {
                                File[] files = folder.listFiles();
                                if (files == null || files.length == 0) {
                                    folder.delete();
                                }
                            }
                            // Anything still at the target blocks the rename. This includes
                            // originalPath itself when the computed target equals it, so an
                            // unchanged name also gets one of the exist toasts.
                            if (folder.exists()) {
                                if (folder.isDirectory()) {
                                    ToastUtils.show(context, R.string.dialog_title_folder_exist);
                                } else {
                                    ToastUtils.show(context, R.string.dialog_new_folder_file_exist);
                                }
                                // This break leaves the switch before dismiss, so the dialog stays
                                // open for the user to enter another name.
                                break;
                            } else {
                                listener.onRenamed(createdPath);
                            }
                        }
                        // Reached only after onCreated or onRenamed has run; every failure toast
                        // skips it.
                        dismiss();
                    } else {
                        ToastUtils.show(context, R.string.txt_illegal_char);
                    }
                } else {
                    ToastUtils.show(context, R.string.dialog_title_folder_name_no);
                }

                break;
            case R.id.btn_empty:
                et_new_folder.setText("");
                break;
        }
    }

}
