/*
 * Lets the user pick a destination folder for a copy or a move. The list is filled by
 * LoadFoldersTask. Tapping a folder row hands that folder's path to the FileOperator, while the
 * first row calls showRenameDialog on a LoadingDialog2 with a MoveResultCallback. isCopy is fixed
 * at construction and chooses both the title and whether copyTo or moveTo is called. Every item
 * tap ends with close().
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.FolderListAdapter;
import com.torrorex.photo.callback.FileOperator;
import com.torrorex.photo.media.Album;

import java.util.ArrayList;
import java.util.List;

public class MoveDialog extends BaseDialog {

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.btn_close)
    Button btn_close;

    @InjectView(R.id.lv_fold)
    ListView lv_fold;

    FolderListAdapter folderAdapter;

    /**
     * Holds the folders shown after row 0, so list position p maps to folders.get(p - 1).
     */
    List<Album> folders = new ArrayList<Album>();

    Context context;

    FileOperator fileOperator;

    private DialogInterface.OnDismissListener dismissListener;

    private String selectedPath;

    /**
     * Built in onCreate, so cancelTask and a tap on row 0 need onCreate to have run first.
     */
    private LoadingDialog2 moveTask;

    boolean isCopy;

    public MoveDialog(Context context, FileOperator operator, DialogInterface.OnDismissListener listener, boolean isCopy) {
        super(context, R.style.MyDialogWithAnim);
        this.context = context;
        fileOperator = operator;
        dismissListener = listener;
        this.isCopy = isCopy;
    }

    public void cancelTask() {
        moveTask.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_move);
        ButterKnife.inject(this);
        moveTask = new LoadingDialog2(context);
        if (isCopy) {
            tv_title.setText(R.string.dialog_image_copy);
        } else {
            tv_title.setText(R.string.dialog_image_move);
        }
        (new LoadFoldersTask(this)).execute();
    }

    @OnItemClick(R.id.lv_fold)
    void onitemClick(int postion) {
        // Row 0 is not a folder; the folder rows start at position 1.
        if (postion == 0) {
            moveTask.showRenameDialog(new MoveResultCallback(this), dismissListener, true, null);
        } else {
            // Example: tapping position 3 reads folders.get(2), the third folder in the list.
            selectedPath = folders.get(postion - 1).getPath();
            if (isCopy) {
                fileOperator.copyTo(selectedPath);
            } else {
                fileOperator.moveTo(selectedPath);
            }
        }
        // Runs for both branches, so the dialog also closes when row 0 has opened the rename
        // dialog.
        close();
    }

    @OnClick(R.id.btn_close)
    public void onclose() {
        dismiss();
    }
}
