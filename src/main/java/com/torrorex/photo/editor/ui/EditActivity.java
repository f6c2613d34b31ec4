/*
 * Opening screen of the photo editor: it goes full-screen, loads the picture named by the
 * launching intent into the shared EditorSession, and shows the session's current bitmap. The tool
 * buttons start separate editing activities, each told which source file to open, while sticker
 * and frame open a decorate activity looked up by name at runtime. Undo, redo and save use their
 * selected state as an enabled flag, re-read from the session in onStart (each time a tool screen
 * returns) and after every undo or redo. Leaving either asks through a dialog when the session
 * holds edits, or releases the session and finishes.
 */
package com.torrorex.photo.editor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.photo.activity.CutActivity;
import com.torrorex.photo.activity.FilterActivity;
import com.torrorex.photo.activity.GraffitiActivity;
import com.torrorex.photo.activity.LightActivity;
import com.torrorex.photo.activity.MovieActivity;
import com.torrorex.photo.activity.RotateActivity;
import com.torrorex.photo.activity.SkinActivity;
import com.torrorex.photo.editor.EditorHelper;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.editor.EditorResources.EditorLayoutIds;
import com.torrorex.photo.editor.EditorResources.EditorViewIds;
import com.torrorex.photo.editor.dialog.ExitConfirmDialog;
import com.torrorex.photo.view.mosaic.MosaicActivity;

/**
 * 此界面为进入编辑界面时的首个界面
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 根图片
     */
    private ImageView imageView;

    /**
     * undo btn
     */
    private ImageView undoView;

    /**
     * redo btn
     */
    private ImageView redoView;

    /**
     * 保存btn
     */
    private ImageView saveView;

    /**
     * 待编辑的Uri
     */
    private Uri imageUri;

    ExitConfirmDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window is
        // configured before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(EditorLayoutIds.edit_activity_main);
        // Order matters: bindClicks registers listeners on the undo, redo and save fields that
        // initViews assigns, so swapping these calls would dereference null fields.
        initViews();
        bindClicks();
        loadImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing null makes refreshViews fall back to the session's current bitmap, so returning
        // from any tool shows its latest result and current undo/redo/save availability.
        refreshViews(null);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        imageView = (ImageView) findViewById(EditorViewIds.image);
        undoView = (ImageView) findViewById(EditorViewIds.undo);
        redoView = (ImageView) findViewById(EditorViewIds.redo);
        saveView = (ImageView) findViewById(EditorViewIds.save);
        // Selected doubles as enabled for these three buttons; onClick ignores taps while it is
        // false, and all start disabled until refreshViews reads the session.
        undoView.setSelected(false);
        redoView.setSelected(false);
        saveView.setSelected(false);
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // Without this extra the session is not loaded and imageUri stays null, so startEditor and
        // startDecorate do nothing; startDecorate passes the same key on.
        imageUri = getIntent().getParcelableExtra("intent_uri_edit_image");
        if (imageUri != null) {
            EditorSession.getInstance().load(this, imageUri);
        }
    }

    /**
     * 绑定按钮点击事件
     */
    private void bindClicks() {
        findViewById(EditorViewIds.layout_crop).setOnClickListener(this);
        findViewById(EditorViewIds.layout_rotation).setOnClickListener(this);
        findViewById(EditorViewIds.layout_brightness).setOnClickListener(this);
        findViewById(EditorViewIds.layout_filter).setOnClickListener(this);
        findViewById(EditorViewIds.layout_skin).setOnClickListener(this);
        findViewById(EditorViewIds.layout_flim).setOnClickListener(this);
        findViewById(EditorViewIds.layout_brush).setOnClickListener(this);
        findViewById(EditorViewIds.layout_mosaic).setOnClickListener(this);
        findViewById(EditorViewIds.layout_sticiker).setOnClickListener(this);
        findViewById(EditorViewIds.layout_frame).setOnClickListener(this);
        findViewById(EditorViewIds.btn_back).setOnClickListener(this);
        undoView.setOnClickListener(this);
        redoView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; an id not matched below is ignored.
        int resId = v.getId();
        if (resId == EditorViewIds.layout_crop) {
            startEditor(CutActivity.class);
        } else if (resId == EditorViewIds.layout_rotation) {
            startEditor(RotateActivity.class);
        } else if (resId == EditorViewIds.layout_brightness) {
            startEditor(LightActivity.class);
        } else if (resId == EditorViewIds.layout_filter) {
            startEditor(FilterActivity.class);
        } else if (resId == EditorViewIds.layout_skin) {
            startEditor(SkinActivity.class);
        } else if (resId == EditorViewIds.layout_flim) {
            startEditor(MovieActivity.class);
        } else if (resId == EditorViewIds.layout_brush) {
            startEditor(GraffitiActivity.class);
        } else if (resId == EditorViewIds.layout_mosaic) {
            startEditor(MosaicActivity.class);
        } else if (resId == EditorViewIds.layout_sticiker) {
            // The mode goes out as GALLERY_EDIT_TYPE: 1 for stickers, 2 for frames.
            startDecorate(1);
        } else if (resId == EditorViewIds.layout_frame) {
            startDecorate(2);
        } else if (resId == EditorViewIds.undo) {
            if (undoView.isSelected()) {
                // undo returns the bitmap to show; if it is null, refreshViews shows the session's
                // getBitmap instead.
                refreshViews(EditorSession.getInstance().undo());
            }
        } else if (resId == EditorViewIds.redo) {
            if (redoView.isSelected()) {
                refreshViews(EditorSession.getInstance().redo());
            }
        } else if (resId == EditorViewIds.save) {
            if (saveView.isSelected()) {
                saveResult();
            }
        } else if (resId == EditorViewIds.btn_back) {
            exitEditor();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitEditor and super is not called, so the default back handling does
        // not run; all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEditor();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 有未保存的修改时提示是否保存，否则释放并直接退出
     */
    private void exitEditor() {
        if (EditorSession.getInstance().hasEdits()) {
            // The dialog is built once and reused, but its dismiss listener is set again before
            // every show.
            if (exitDialog == null) {
                exitDialog = new ExitConfirmDialog(context);
            }
            exitDialog.setOnDismissListener(new ExitDismissListener(this));
            exitDialog.show();
        } else {
            // The session is released here (and after a save); with unsaved edits the dismiss
            // listener decides what happens.
            EditorSession.getInstance().release();
            this.finish();
        }
    }

    @Override
    final void saveResult() {
        // The session's result bitmap is handed to the inherited saveImage.
        saveImage(EditorSession.getInstance().getResultBitmap(), true);
    }

    /**
     * 更新视图
     */
    private void refreshViews(Bitmap bitmap) {
        // All three flags are read fresh from the session on every refresh, so they reflect the
        // latest undo or redo.
        undoView.setSelected(EditorSession.getInstance().canUndo());
        redoView.setSelected(EditorSession.getInstance().canRedo());
        saveView.setSelected(EditorSession.getInstance().hasEdits());
        if (bitmap == null) {
            bitmap = EditorSession.getInstance().getBitmap();
        }
        // When both the argument and the session bitmap are null, the image view keeps whatever it
        // last showed.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 启动编辑界面
     *
     * @param cls
     */
    private void startEditor(Class cls) {
        if (imageUri != null) {
            // The photo editors read the picture file as a media item and save beside it.
            Intent intent = new Intent(context, cls);
            // The tool gets the session's source path wrapped as a media item under "media_info",
            // not the content Uri.
            intent.putExtra("media_info", EditorHelper.getInstance().createMediaItem(EditorSession.getInstance().getSourcePath()));
            context.startActivity(intent);
        }
    }

    /**
     * 启动贴图及边框制作界面
     *
     * @param mode
     */
    private void startDecorate(int mode) {
        if (imageUri != null) {
            Class decorateClass = null;
            try {
                // The decorate screen is resolved by class name; when it is not on the classpath
                // the trace is printed and nothing is launched.
                decorateClass = Class.forName("com.torrorex.photo.decorate.ui.activity.DecorateActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(context, decorateClass);
            intent.putExtra("GALLERY_EDIT_TYPE", mode);
            intent.putExtra("intent_uri_edit_image", imageUri);
            // Edit mode: the result goes back into the edit session.
            intent.putExtra("INTENT_EDIT_TAG", true);
            context.startActivity(intent);
        }
    }


}
