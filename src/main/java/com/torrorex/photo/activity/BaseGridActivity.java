/*
 * Base screen that shows image items in a grid with a title bar and lets the user toggle an edit
 * mode for selecting items. onCreate validates the intent, inflates the layout, injects views and
 * then calls the subclass hooks initData and loadData. Subclasses fill items and call
 * updateAdapter. They adjust selectedCount and call updateSelectionState, which keeps the title,
 * the left icon and allSelected in step with the count. In edit mode the left icon toggles
 * select-all instead of closing, and back leaves edit mode instead of finishing.
 */
package com.torrorex.photo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.BaseGridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridActivity extends BaseActivity {

    @InjectView(R.id.gridView)
    GridViewWithHeaderAndFooter gridView;
    @InjectView(R.id.layout_header)
    LinearLayout layoutHeader;
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.iv_click)
    ImageView ivClick;
    @InjectView(R.id.iv_label)
    ImageView iv_label;

    BaseGridAdapter adapter;
    List<ImageItem> items = new ArrayList<ImageItem>();
    Handler handler = new Handler();
    View rootLayout;
    LoadingDialog2 dialog;
    /**
     * Launch source read from the "from" extra; -1 means the extra was absent.
     */
    int from;
    boolean editMode;
    boolean allSelected;
    /**
     * Number of selected items, read by updateSelectionState; selectAll sets it to 0 or
     * items.size().
     */
    int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "from" extra or failed argument check ends the activity before any layout is
        // set.
        from = getIntent().getIntExtra("from", -1);
        if(from == -1) {
            finish();
            return;
        }

        if (!checkArguments()) {
            finish();
            return;
        }
        editMode = false;
        allSelected = false;
        setContentView(R.layout.activity_base_grid);
        rootLayout = findViewById(R.id.layout_root);
        // Runs before ButterKnife.inject, so the injected view fields are still null inside this
        // hook.
        isAppInForeground();
        // Injection needs the inflated layout, so it must follow setContentView. It must also
        // precede initData and loadData, which may touch the views.
        ButterKnife.inject(this, rootLayout);
        initData();
        loadData();
    }
    
    protected void addHeaderFooterViews(){
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                DisplayUtils.getScreenWidth(activityContext), DisplayUtils.dpToPx(activityContext, 48.0F));
        View header = new View(activityContext);
        header.setLayoutParams(params);
        gridView.addHeaderView(header);

        View footer = new View(activityContext);
        footer.setLayoutParams(params);
        gridView.addFooterView(footer);
    }

    /**
     * A null or empty list shows the empty state and leaves any existing adapter untouched. The
     * adapter is created once; later calls only hand it the current list.
     */
    protected void updateAdapter(){
        // 检测是否为空
        if (items == null || items.isEmpty()) {
            showEmptyState();
        } else {
            if (adapter == null) {
                adapter = new BaseGridAdapter(activityContext, items);
                adapter.setOnSelectListener(new WelcomeFragmentListener(this));
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(items);
            }
        }
    }

    /**
     * Does nothing outside edit mode. For example, with 10 items: a count of 0 shows the prompt
     * title and calls onNoneSelected. A count of 10 sets allSelected and the select-all icon. A
     * count of 3 shows the count title with the plain select icon and calls onSelectionChanged.
     */
    protected void updateSelectionState() {
        if (editMode) {
            if (selectedCount == 0) {
                allSelected = false;
                tvTitle.setText(R.string.text_please);
                ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white : R.drawable.btn_select);
                onNoneSelected();
            } else {
                tvTitle.setText(getString(R.string.text_chosed_num, selectedCount));
                if (selectedCount == items.size()) {
                    allSelected = true;
                    ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white :
                            R.drawable.btn_selectall);
                } else {
                    allSelected = false;
                    ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white :
                            R.drawable.btn_select);
                }
                onSelectionChanged();
            }
        }
    }

    public void onItemClick(int position, View view) {
        // Grid positions start at 4 for the first item. With 10 items, only positions 4 to 13 pass
        // this check, and position 4 becomes index 0 for openItem.
        if (MediaUtils2.isFastClick() || position < 4 || position > items.size() + 3) {
            return;
        }
        // The adapter is given the raw grid position, not the offset index.
        final ImageItem item = adapter.getItemAt(position);
        if (item == null || editMode) {
            return;
        }
        // Items that are not valid are handed to MediaUtils2.playVideo by path, and a toast is
        // shown if it returns false.
        if (item.isValid()) {
            openItem(view, position - 4);
        } else if (!MediaUtils2.playVideo(item.path)) {
            ToastUtils.show(activityContext, R.string.tip_play_error);
        }
    }

    public boolean onItemLongClick(int position){
        if (position >= 4 && position <= items.size() + 3 && !editMode) {
            clickEdit();
        }
        // Always consumes the long click, even for positions outside the item range.
        return true;
    }

    @OnClick(R.id.iv_left)
    public void exitActivity() {
        // In edit mode the left icon flips between select-all and select-none instead of leaving.
        if (editMode) {
            if (allSelected) {
                selectAll(false);
            } else {
                selectAll(true);
            }
        } else {
            finish();
        }
    }

    /**
     * An empty or null list returns before any icon or count change. Outside edit mode, items are
     * still marked, but the icon reverts to back and updateSelectionState changes nothing.
     */
    protected void selectAll(boolean selected) {
        if(items == null || items.isEmpty()){
            return;
        }

        if (editMode) {
            if (selected) {
                selectedCount = items.size();
                ivLeft.setImageResource(nightMode ? R.drawable.btn_selectall_white : R.drawable.btn_selectall);
            } else {
                selectedCount = 0;
                ivLeft.setImageResource(nightMode ? R.drawable.btn_select_white :
                        R.drawable.btn_select);
            }
        } else {
            ivLeft.setImageResource(nightMode ? R.drawable.btn_back_white_selector :
                    R.drawable.btn_back_selector);
        }

        for (ImageItem item : items) {
            item.selected = selected;
        }
        adapter.notifyDataSetChanged();
        // Called after the count is set, so that with selected true the count equals items.size()
        // and allSelected becomes true.
        updateSelectionState();
    }

    @OnClick(R.id.tv_right)
    public void clickEdit() {
        if (editMode) {
            editMode = false;
            exitEditMode();
        } else {
            editMode = true;
            enterEditMode();
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            clickEdit();
        } else {
            finish();
        }
    }

    /**
     * Returning false makes onCreate finish the activity.
     */
    protected abstract boolean checkArguments();

    protected abstract void initData();

    protected abstract void loadData();

    protected abstract void showEmptyState();

    /**
     * position here is the index into items, already shifted down by 4.
     */
    protected abstract void openItem(View view, int position);

    protected abstract void isAppInForeground();

    protected abstract void enterEditMode();

    protected abstract void exitEditMode();

    protected abstract void onSelectionChanged();

    protected abstract void onNoneSelected();

    protected abstract void setupListeners();

    protected abstract void refreshViews();

    protected abstract void releaseResources();

}
