/*
 * Shows a grid of picture-show templates and opens PicShowActivity for the one tapped. onCreate
 * injects the views, applies day or night colors and checks that MediaDataManager holds pic-show
 * items. setupGrid then loads template paths through PicShowTemplateLoader into a
 * PicShowTemplateAdapter, and the activity serves as that adapter's OnTemplateClickListener.
 * picPaths is shared by setupGrid and onTemplateClick, so a tapped index resolves against the most
 * recent load. A static RefreshHandler on the main looper redraws the grid one second after setup.
 */
package com.torrorex.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.PicShowTemplateAdapter;
import com.torrorex.photo.model.PicShowItem;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.util.PicShowTemplateLoader;
import com.torrorex.photo.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectPicShowTemplateActivity extends BaseActivity implements AdapterView.OnItemClickListener, PicShowTemplateAdapter.OnTemplateClickListener {

    @InjectView(R.id.pic_show_template_grid_view)
    GridView mTemplateGV;

    @InjectView(R.id.layout_root)
    View mRootLayout;
    @InjectView(R.id.iv_back)
    ImageView mBackIV;
    @InjectView(R.id.tv_title)
    TextView mTitleTV;
    @InjectView(R.id.title_layout)
    View mTitleLayout;

    private PicShowTemplateAdapter adapter;
    List<PicShowItem> templates;
    private List<String> picPaths;

    /**
     * Must equal the literal case in RefreshHandler.handleMessage, which is static and cannot read
     * this instance field; changing only one of them stops the delayed refresh.
     */
    private final int refreshWhat = 0x0400;
    private Handler handler = new RefreshHandler(this);

    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a finished activity alive. If the activity is gone or no adapter was built, the message is
     * ignored.
     */
    private static class RefreshHandler extends Handler {

        WeakReference<SelectPicShowTemplateActivity> mActivity;

        RefreshHandler(SelectPicShowTemplateActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0400:
                    try {
                        SelectPicShowTemplateActivity activity = mActivity.get();
                        if (activity != null && activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic_show_template);
        // Views are null until injection, and applyThemeColors below reads them.
        ButterKnife.inject(this);
        mTitleTV.setText(R.string.select_pic_show_template);

        applyThemeColors();

        templates = MediaDataManager.getInstance().getPicShowItems();
        // A missing or empty item list ends the screen; the return keeps setupGrid and the
        // listener setup from running on a finishing activity.
        if (templates == null || templates.isEmpty()) {
            ToastUtils.show(this, "列表为空");
            finish();
            return;
        }

        setupGrid();
        mTemplateGV.setOnItemClickListener(this);

    }

    /**
     * On the first call this builds the adapter; on later calls it hands the adapter the new paths
     * and notifies it. When the loader returns nothing, the screen finishes and no adapter is set.
     */
    private void setupGrid() {

        picPaths = new PicShowTemplateLoader().load(this);
        if(picPaths == null || picPaths.isEmpty()) {
            ToastUtils.show(this, R.string.pic_show_template_empty_hint);
            finish();
        } else {
            if (adapter == null) {
                adapter = new PicShowTemplateAdapter(this, picPaths, this);
            } else {
                adapter.updateData(picPaths);
                adapter.notifyDataSetChanged();
            }

            mTemplateGV.setAdapter(adapter);
        }

        // Sent on both branches, so after a failed load the handler still fires and relies on its
        // null-adapter check.
        handler.sendEmptyMessageDelayed(refreshWhat, 1000);
    }
    
    
    /**
     * Reads the inherited nightMode and gives the root, header, title and back icon their night or
     * day color or drawable.
     */
    protected void applyThemeColors() {
        mRootLayout.setBackgroundColor(nightMode ?
                getResources().getColor(R.color.main_night_bg) :
                getResources().getColor(R.color.main_white_bg));
        mTitleLayout.setBackgroundColor(nightMode ?
                getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        mTitleTV.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.color_title));
        mBackIV.setImageResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({
            R.id.iv_back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onTemplateClick(int index) {
        Intent toPicShow = new Intent(this, PicShowActivity.class);
        toPicShow.putExtra("pic_show_template_index", index);
        toPicShow.putExtra("pic_show_url", picPaths.get(index));
        startActivity(toPicShow);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.show(this, "onItemClick>>" + position);
    }
}
