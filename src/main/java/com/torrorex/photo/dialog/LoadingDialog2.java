package com.torrorex.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.torrorex.photo.R;
import com.torrorex.photo.callback.FileOperator;
import com.torrorex.photo.callback.FolderCallback;
import com.torrorex.photo.listener.ConfirmListener;
import com.torrorex.photo.listener.DelCatalogListener;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ShareTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens' dialog helper. As a dialog itself it is the loading spinner (show(), show(text));
 * it also opens the app's other dialogs (progress, confirm, folder picker, name input, delete,
 * ignore, share, labels, info, help, tips) and closes whatever it opened in dismiss(). Every
 * answer comes back through a {@link ConfirmCallback}.
 */
public class LoadingDialog2 extends LoadingDialog {

    /**
     * The answer of a dialog: option is the flag the dialog was opened with (copy, create...)
     * and param what it produced (a folder path, a new path), or null.
     */
    public interface ConfirmCallback {
        void onConfirm(boolean option, Object param);
    }

    /** the dialog opened last through this helper (other than the spinner) */
    private Dialog current;

    private ProcessDialog processDialog;

    public LoadingDialog2(Context context) {
        super(context);
    }

    /**
     * The spinner with a text.
     */
    public void show(String message) {
        setMessage(message);
        show();
    }

    /**
     * Closes the spinner and the dialog last opened through this helper.
     */
    @Override
    public void dismiss() {
        closeCurrent();
        super.dismiss();
    }

    private void closeCurrent() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
        processDialog = null;
    }

    private void open(Dialog dialog) {
        closeCurrent();
        if (isShowing()) {
            super.dismiss();
        }
        current = dialog;
        dialog.show();
    }

    // ---- progress ----

    public void showProgress(ConfirmCallback onCancel, ConfirmCallback onShow, boolean cancelable) {
        showProgress(onCancel, onShow, cancelable, 0);
    }

    /**
     * A percent dialog for a running task. onShow is told when it appears; onCancel when the user
     * cancels it (back key, or a tap when cancelable).
     */
    public void showProgress(final ConfirmCallback onCancel, final ConfirmCallback onShow, boolean cancelable, int messageRes) {
        ShowCallback showCallback = null;
        if (onShow != null) {
            showCallback = new ShowCallback() {
                @Override
                public void onShow() {
                    onShow.onConfirm(false, null);
                }
            };
        }
        ProcessDialog dialog = new ProcessDialog(mContext, showCallback, cancelable, messageRes);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (onCancel != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    onCancel.onConfirm(false, null);
                }
            });
        }
        open(dialog);
        processDialog = dialog;
    }

    /**
     * The percent shown in the progress dialog; 100 closes it.
     */
    public void setProgress(int percent) {
        if (processDialog != null) {
            processDialog.setProgress(percent);
        }
    }

    /**
     * The progress dialog's text as "info(percent%)"; 100 closes it. Opens the dialog when none is
     * on screen.
     */
    public void setProgress(String info, int percent) {
        if (processDialog == null || !processDialog.isShowing()) {
            showProgress(null, null, false);
        }
        processDialog.setProgressText(info, percent);
    }

    // ---- yes / no ----

    public void showConfirm(ConfirmCallback ok, ConfirmCallback cancel, boolean option) {
        showConfirm(ok, cancel, option, 0);
    }

    /**
     * An OK/cancel question (messageRes, or a plain "are you sure"); the callbacks get option back.
     */
    public void showConfirm(final ConfirmCallback ok, final ConfirmCallback cancel, final boolean option, int messageRes) {
        ConfirmDialog dialog = new ConfirmDialog(false, 0, mContext, R.string.small_hint_tip,
                messageRes == 0 ? R.string.dialog_confirm_message : messageRes, R.string.btn_sure, R.string.btn_cancel,
                new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void btnSure() {
                        if (ok != null) {
                            ok.onConfirm(option, null);
                        }
                    }

                    @Override
                    public void btnCancel() {
                        if (cancel != null) {
                            cancel.onConfirm(option, null);
                        }
                    }
                });
        open(dialog);
    }

    // ---- folder picker (move / copy) ----

    /**
     * Lists the folders to move or copy into; ok gets (isCopy, folder path). cancel is told when
     * the list is closed with the back key.
     */
    public void showMoveDialog(final ConfirmCallback ok, final ConfirmCallback cancel, final boolean isCopy) {
        MoveDialog dialog = new MoveDialog(mContext, new FileOperator() {
            @Override
            public void copyTo(String folder) {
                if (ok != null) {
                    ok.onConfirm(true, folder);
                }
            }

            @Override
            public void moveTo(String folder) {
                if (ok != null) {
                    ok.onConfirm(false, folder);
                }
            }
        }, null, isCopy);
        if (cancel != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    cancel.onConfirm(isCopy, null);
                }
            });
        }
        open(dialog);
    }

    // ---- name input ----

    /**
     * Asks for a name: a new folder under the storage folder when isCreate, else a new name for
     * path (same folder, same extension). ok gets (isCreate, new path).
     */
    public void showRenameDialog(final ConfirmCallback ok, DialogInterface.OnDismissListener onDismiss, final boolean isCreate, String path) {
        NewFolderDialog dialog = new NewFolderDialog(mContext, new FolderCallback() {
            @Override
            public void onCreated(String newPath) {
                if (ok != null) {
                    ok.onConfirm(isCreate, newPath);
                }
            }

            @Override
            public void onRenamed(String newPath) {
                if (ok != null) {
                    ok.onConfirm(isCreate, newPath);
                }
            }
        }, isCreate, path);
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        open(dialog);
    }

    // ---- delete / ignore ----

    /**
     * Asks to delete imageCount pictures and videoCount videos, showing first; ok.onConfirm(true, null).
     */
    public void showDeleteDialog(int imageCount, int videoCount, MediaItem first, boolean hidden, boolean encrypted, final ConfirmCallback ok) {
        open(new DelDialog(mContext, imageCount, videoCount, first, toListener(ok), hidden, encrypted));
    }

    /**
     * Asks to delete count folders, showing the first one's cover.
     */
    public void showDeleteAlbumDialog(int count, Album first, final ConfirmCallback ok) {
        open(new DelCatalogDialog(mContext, count, first, new DelCatalogListener() {
            @Override
            public void onDelete() {
                if (ok != null) {
                    ok.onConfirm(true, null);
                }
            }
        }));
    }

    public void showIgnoreDialog(int count, MediaItem first, boolean hidden, boolean encrypted, ConfirmCallback ok) {
        open(new IgnoreDialog(mContext, count, first, toListener(ok), hidden, encrypted));
    }

    private static ConfirmListener toListener(final ConfirmCallback ok) {
        return new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (ok != null) {
                    ok.onConfirm(true, null);
                }
            }
        };
    }

    // ---- share, labels, info, help, tips ----

    public void showShareDialog(List<ShareTarget> targets, ArrayList<Uri> uris) {
        open(new ShareDialog(mContext, targets, uris));
    }

    public void showLabelDialog(Context context, AddLabelDialog.LabelCallback callback) {
        open(new AddLabelDialog(context, callback));
    }

    /**
     * Name, folder, size, date and dimensions of a media (its hidden copy when hidden).
     */
    public void showInfoDialog(MediaItem item, boolean hidden) {
        String path = hidden && item.hidePath != null ? item.hidePath : item.path;
        File file = path == null ? null : new File(path);
        long size = file != null && file.exists() ? file.length() : item.size;
        long date = item.dateTaken > 0 ? item.dateTaken : (file != null ? file.lastModified() : 0);
        StringBuilder text = new StringBuilder();
        String name = item.name;
        if (name == null && item.path != null) {
            name = new File(item.path).getName();
        }
        text.append(mContext.getString(R.string.info_name)).append(name == null ? "" : name).append('\n');
        text.append(mContext.getString(R.string.info_path)).append(item.path == null ? "" : item.path).append('\n');
        text.append(mContext.getString(R.string.info_size)).append(Formatter.formatFileSize(mContext, size)).append('\n');
        if (item.width > 0 && item.height > 0) {
            text.append(mContext.getString(R.string.info_resolution)).append(item.width).append(" x ").append(item.height).append('\n');
        }
        text.append(mContext.getString(R.string.info_date)).append(DateFormat.format("yyyy-MM-dd HH:mm", date));
        ConfirmDialog dialog = new ConfirmDialog(true, 0, mContext, R.string.info_title, 0, R.string.btn_sure, 0, null);
        dialog.setMessage(text);
        open(dialog);
    }

    public void showHelpDialog(MediaItem item) {
        open(new HelpDialog(mContext, item));
    }

    /**
     * A short hint with an image, closing itself after a second.
     */
    public void showTip(int imageRes, int textRes) {
        open(new LikeHintDialog(mContext, imageRes, textRes));
    }
}
