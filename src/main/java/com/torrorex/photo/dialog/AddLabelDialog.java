/*
 * Shows a dialog of label chips laid out in a WordWrapView. Tapping a chip passes its text to the
 * LabelCallback and closes the dialog. The create button asks the callback for a new label, and
 * close just dismisses. buildLabelList needs labelItems set beforehand. It keeps the first item
 * for each name, adds one chip per kept item, then posts msgAddLabel to the handler. The first
 * time the window gains focus, a GuideHandler is started with this dialog.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.view.LastLableView;
import com.torrorex.photo.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddLabelDialog extends BaseDialog {

    /**
     * Message code 0x400, which is 1024. It is posted to the handler once buildLabelList has added
     * its views.
     */
    private final int msgAddLabel = 0x00000400;
    Context context;
    @InjectView(R.id.layout_root)
    LinearLayout layout_root;

    @InjectView(R.id.btn_close)
    Button mCloseView;

    @InjectView(R.id.tv_title)
    TextView mTitleTV;

    @InjectView(R.id.btn_create_new_tag)
    TextView mCreateLableTV;

    @InjectView(R.id.parent_scollview)
    ScrollView mParentScrollView;

    @InjectView(R.id.view_wordwrap)
    WordWrapView wordWrapView;

    @InjectView(R.id.content_layout)
    FrameLayout layout_content;

    /**
     * The handler is built with a reference to this dialog, so messages it receives can act on it.
     */
    private Handler handler = new ActivityNavCallback(this);
    /**
     * The source list. It must be assigned before buildLabelList runs, which iterates it and
     * throws on null.
     */
    List<LabelItem> labelItems;
    /**
     * Receives the de-duplicated items. Positions in this list are what addLabelView reads.
     */
    private List<LabelItem> labelList = new ArrayList<LabelItem>();
    private LabelCallback listener;

    public AddLabelDialog(Context context, LabelCallback listener) {
        super(context, R.style.MyDialogWithAnim);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag_dialog_layout);
        ButterKnife.inject(this);
    }

    final void buildLabelList() {
        List<String> ll = new ArrayList<String>();
        for (LabelItem item : labelItems) {
            // Keeps the first item per name. For example, names A, B, A give labelList entries A
            // and B, and the second A is dropped.
            if (!ll.contains(item.name)) {
                ll.add(item.name);
                labelList.add(item);
            }
        }
        if (labelList != null && !labelList.isEmpty()) {
            int count = labelList.size();
            for (int i = 0; i < count; i++) {
                addLabelView(i);
            }

        }
        // Posted even when no labels were added.
        handler.sendEmptyMessage(msgAddLabel);
    }

    /**
     * Guards the guide start. Focus can toggle many times, but GuideHandler starts only on the
     * first gain.
     */
    private boolean loaded = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!loaded) {
                loaded = true;
                // The GuideHandler is started on the first focus gain, before super handles the
                // event.
                new GuideHandler(this).start();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void addLabelView(int i) {
        LastLableView lableView = new LastLableView(context);
        lableView.setLable(labelList.get(i).name);
        int rid = 0;
        Random random = new Random();
        // nextInt(5) gives 0 to 4, and % 4 maps 4 back to 0. So tag1 comes up 2 times in 5, and
        // tag2, tag3 and tag4 1 time in 5 each.
        int cid = random.nextInt(5) % 4;
        switch (cid) {
            case 0:
                rid = R.drawable.tag1;
                break;
            case 1:
                rid = R.drawable.tag2;
                break;
            case 2:
                rid = R.drawable.tag3;
                break;
            case 3:
                rid = R.drawable.tag4;
                break;
            case 4:
                rid = R.drawable.tag5;
                break;
            default:
                rid = R.drawable.tag1;
                break;
        }
        lableView.setLableBackground(rid);
        lableView.setOnClickListener(new LabelClickListener());
        // Chips are appended in labelList order, and WordWrapView arranges them.
        wordWrapView.addView(lableView);
    }

    class LabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The chip's own label text, read through getLalbe, is what the callback receives.
                listener.onLabelSelected(((LastLableView) view).getLalbe());
            }
            // The dialog closes after every chip tap, even when no callback was given.
            dismiss();
        }
    }


    @OnClick(R.id.btn_create_new_tag)
    void onCreateNewLabel() {
        if (listener != null) {
            listener.onCreateLabel();
        }
        dismiss();
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        dismiss();
    }

    /**
     * Set through the constructor. A null callback makes chip taps and the create button only
     * dismiss.
     */
    public interface LabelCallback {
        void onLabelSelected(String label);

        void onCreateLabel();
    }
}
