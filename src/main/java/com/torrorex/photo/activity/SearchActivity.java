/*
 * Runs the search screen: the user types a keyword or taps a label, and MediaItem results are
 * shown in a grid, with tag tabs for time, location, custom labels and file type. onCreate
 * inflates the layout, lets ButterKnife bind the views, and starts threads for the time and
 * location tags and tasks for the custom and location labels. It finishes by selecting the
 * custom-label tab. Clicks funnel through onclick, which either finishes, starts search or
 * loadFiles on a worker thread behind the loading dialog, or calls switchTab. switchTab changes
 * which panel is visible and shows the stored results for the chosen tab from resultsByTab through
 * the one shared grid adapter.
 */
package com.torrorex.photo.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrorex.photo.PageId;
import com.torrorex.photo.R;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.EventLogger;
import com.torrorex.photo.util.StringUtils;
import com.torrorex.photo.util.ToastUtils;
import com.torrorex.photo.view.LastLableView;
import com.torrorex.photo.view.WordWrapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseSwipeBackActivity {
    public static final int REQUEST_FILTER_TIME = 21;
    public static final int REQUEST_FILTER_LOCATION = 22;
    public static final int REQUEST_FILTER_CUSTOM = 23;
    public static final int REQUEST_FILTER_TYPE = 24;
    public static final int REQUEST_FILTER_EXTRA = 25;
    @InjectView(R.id.tag_custom)
    ImageView tag_custom;
    @InjectView(R.id.tag_location)
    ImageView tag_location;
    @InjectView(R.id.tag_time)
    ImageView tag_time;
    @InjectView(R.id.tag_type)
    ImageView tag_type;
    @InjectView(R.id.layout_location)
    LinearLayout layout_location;
    @InjectView(R.id.layout_times)
    LinearLayout layout_times;
    @InjectView(R.id.layout_type)
    LinearLayout layout_type;
    @InjectView(R.id.layout_top)
    LinearLayout layout_top;
    @InjectView(R.id.layout_search)
    RelativeLayout layout_search;
    @InjectView(R.id.layout_root)
    View layout_root;
    @InjectView(R.id.layout_video)
    View layout_video;
    @InjectView(R.id.layout_gif)
    View layout_gif;
    @InjectView(R.id.btn_left)
    Button btn_left;
    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.custom_result)
    WordWrapView custom_result;
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.content_layout)
    LinearLayout layout_content;
    @InjectView(R.id.tv_search)
    TextView tv_search;
    @InjectView(R.id.tv_change)
    TextView tv_change;
    @InjectView(R.id.tv_result)
    TextView tv_result;
    @InjectView(R.id.sv_file)
    ScrollView sv_file;
    @InjectView(R.id.hsl_times)
    HorizontalScrollView hsl_times;
    @InjectView(R.id.hsl_location)
    HorizontalScrollView hsl_location;
    @InjectView(R.id.view_wordwrap)
    WordWrapView wordWrapView;
    @InjectView(R.id.layout_last)
    ScrollView lastLayout;
    @InjectView(R.id.view_wordwrap_file)
    WordWrapView view_wordwrap_file;
    GridAdapter adapter;
    String keyword;
    /**
     * Stored results keyed by tab number (0 time, 1 location, 2 custom, 4 type). switchTab reads
     * the entry for the current tab, and a key with no entry yields null.
     */
    HashMap<Integer, List<MediaItem>> resultsByTab;
    LoadingDialog2 loadingDialog;
    List<MediaItem> customItems = new ArrayList<>();
    List<MediaItem> timeItems = new ArrayList<>();
    List<LabelItem> typeItems = new ArrayList<>();
    List<LabelItem> locationLabels = new ArrayList<>();
    List<LabelItem> customLabels = new ArrayList<>();
    Handler handler = new SearchHandler(this);
    /**
     * Counts how many two-line steps the custom label panel has been scrolled down;
     * scrollLastLayout advances it and wraps it back to 0.
     */
    int lineIndex = 0;
    /**
     * Holds the tab last passed to switchTab. onResume uses it to choose between reloading files
     * (tab 4) and repeating the keyword search.
     */
    int currentTab = 0;
    /**
     * Set to 2 by the gif button and 3 by the video button. It starts at 2, so a reload before
     * either button is tapped uses the GIF value.
     */
    private int fileType = 2;
    android.view.View.OnClickListener tabClickListener = new Tab_ClickListener(this);

    @Override
    @SuppressLint("UseSparseArrays")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.inject, which looks up every bound id in it
        // and throws if one is missing.
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        loadingDialog = new LoadingDialog2(activityContext);
        // resultsByTab and adapter must exist before switchTab(2) at the end of onCreate, which
        // reads the map and feeds the adapter.
        resultsByTab = new HashMap<Integer, List<MediaItem>>();
        adapter = new GridAdapter(activityContext);
        gridView.setAdapter(adapter);
        lastLayout.setOnTouchListener(new LastScrollTouchListener(this));
        sv_file.setOnTouchListener(new FileScrollTouchListener(this));
        et_search.setOnKeyListener(new SearchKeyListener(this));
        // location tag button is hidden
        tag_location.setVisibility(View.GONE);
        // The two tag loaders each run on their own new thread, so onCreate does not wait for them
        // before styling the views and selecting a tab.
        loadTimeTags();
        loadCustomLabels();
        loadLocationTags();
        loadLocationLabels();
        // nightMode comes from the base activity; each themed widget gets its white variant in
        // night mode and its normal colour or drawable otherwise.
        btn_left.setBackgroundResource(nightMode ? R.drawable.btn_back_white_selector : R.drawable.btn_back_selector);
        tv_search.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        et_search.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.paopao));
        tv_change.setTextColor(nightMode ? Color.WHITE : getResources().getColor(R.color.tab_normal));
        layout_top.setBackgroundResource(nightMode ? R.color.search_theme_black : R.color.search_theme_white);
        // Called last because it needs the adapter and map created above. tv_change visibility is
        // decided from wordWrapView's line count at this moment.
        switchTab(2);// 默认选中自定义标签
    }

    @Override
    protected void onStart() {
        super.onStart();
        /** 设置夜间模式背景色 */
        layout_root.setBackgroundResource(nightMode ? R.color.btg_gridview_night : R.color.main_page_bg);
    }

    void loadTimeTags() {
        // TimeTagsLoader receives this activity as its only input and runs off the main thread.
        Thread thread = new Thread(new TimeTagsLoader(this));
        thread.start();
    }

    void loadLocationTags() {
        Thread thread = new Thread(new LocationTagsLoader(this));
        thread.start();
    }

    /**
     * click method
     */
    @OnClick({R.id.btn_left, R.id.btn_search, R.id.btn_del, R.id.tag_custom, R.id.tag_time, R.id.tag_type, R.id.tag_location, R.id.tv_change, R.id.layout_gif,
            R.id.layout_video})
    public void onclick(View v) {
        // Back finishes the activity, search validates and queries, and delete empties the box.
        // The tag buttons pick tab 2, 0, 4 or 1, and tv_change pages through the custom labels.
        // The gif and video buttons clear the query, swap the highlighted background and reload
        // files of type 2 or 3. Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_search:
                EventLogger.log(EventLogger.EVENT_SEARCH);
                search();
                break;
            case R.id.btn_del:
                et_search.setText("");
                break;
            case R.id.tag_custom:// 自定义标签
                EventLogger.log(EventLogger.EVENT_TAG_CUSTOM);
                switchTab(2);
                break;
            case R.id.tag_time://时间标签
                EventLogger.log(EventLogger.EVENT_TAG_TIME);
                switchTab(0);
                break;
            case R.id.tag_type:// 文件种类标签
                EventLogger.log(EventLogger.EVENT_TAG_TYPE);
                switchTab(4);
                break;
            case R.id.tag_location:// 位置标签
                EventLogger.log(EventLogger.EVENT_TAG_LOCATION);
                switchTab(1);
                break;
            case R.id.tv_change:// 点击自定义标签向下箭头的点击事件
                scrollLastLayout();
                break;
            case R.id.layout_gif:// 点击搜索gif类型
                // fileType is saved before loadFiles so that onResume later reloads the same file
                // type.
                et_search.setText("");
                layout_gif.setBackgroundResource(R.drawable.btn_gifselect);
                layout_video.setBackgroundResource(R.drawable.btn_video);
                fileType = 2;
                loadFiles(fileType);
                break;
            case R.id.layout_video:// 点击搜索video类型
                et_search.setText("");
                layout_gif.setBackgroundResource(R.drawable.btn_gif);
                layout_video.setBackgroundResource(R.drawable.btn_videoselect);
                fileType = 3;
                loadFiles(fileType);
                break;
            default:
                break;
        }
    }

    // 自定义标签向下展开或者收起
    private void scrollLastLayout() {
        int getlineCount = wordWrapView.getlineCount();
        lineIndex++;
        // Each tap moves two lines further down, and once lineIndex * 2 reaches the line count the
        // panel returns to the top. With 6 lines, taps give lineIndex 1 and 2, then 3 becomes 0:
        // two scrolls down, then back to the top.
        if (lineIndex * 2 >= getlineCount) {
            lineIndex = 0;
        }
        // h is the height of two rows, assuming equal row heights. For example, 300 px over 6
        // lines gives 300 * 2 / 6 = 100 px per tap.
        int h = wordWrapView.getMeasuredHeight() * 2 / getlineCount;
        if (lineIndex == 0) {
            // scrollTo sets an absolute position while scrollBy is relative, so the offset builds
            // up only across consecutive taps and is fully reset on the wrap.
            lastLayout.scrollTo(0, 0);
        } else {
            lastLayout.scrollBy(0, h);
        }
    }

    /**
     * Stores the tab, then sets which panels are visible and which tag icon is highlighted for it.
     * A value such as 3 matches no case and leaves the views as they were, but its stored results
     * are still loaded. Every tab shares one adapter, so switching tabs replaces the grid contents
     * instead of keeping one grid per tab.
     */
    final void switchTab(int tab) {
        currentTab = tab;
        switch (currentTab) {
            case 0:
                hsl_times.setVisibility(View.VISIBLE);
                sv_file.setVisibility(View.GONE);
                hsl_location.setVisibility(View.GONE);
                lastLayout.setVisibility(View.GONE);
                custom_result.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
                layout_type.setVisibility(View.GONE);
                tag_time.setImageResource(R.drawable.btn_tag_dateselect);
                tag_location.setImageResource(R.drawable.btn_tag_location);
                tag_custom.setImageResource(R.drawable.btn_tag_custom);
                tag_type.setImageResource(R.drawable.btn_tag_gifvideo);
                break;
            case 1:
                hsl_location.setVisibility(View.VISIBLE);
                hsl_times.setVisibility(View.GONE);
                sv_file.setVisibility(View.GONE);
                lastLayout.setVisibility(View.GONE);
                custom_result.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
                layout_type.setVisibility(View.GONE);
                tag_time.setImageResource(R.drawable.btn_tag_date);
                tag_location.setImageResource(R.drawable.btn_tag_locationselect);
                tag_custom.setImageResource(R.drawable.btn_tag_custom);
                tag_type.setImageResource(R.drawable.btn_tag_gifvideo);
                break;
            case 2:
                hsl_times.setVisibility(View.GONE);
                hsl_location.setVisibility(View.GONE);
                sv_file.setVisibility(View.GONE);
                lastLayout.setVisibility(View.VISIBLE);
                layout_type.setVisibility(View.GONE);
                // The expand arrow is offered only when the labels wrap past two lines, the step
                // size scrollLastLayout pages by.
                if (wordWrapView.getlineCount() > 2) {
                    tv_change.setVisibility(View.VISIBLE);
                } else {
                    tv_change.setVisibility(View.GONE);
                }
                tag_time.setImageResource(R.drawable.btn_tag_date);
                tag_location.setImageResource(R.drawable.btn_tag_location);
                tag_custom.setImageResource(R.drawable.btn_tag_customselect);
                tag_type.setImageResource(R.drawable.btn_tag_gifvideo);
                break;
            case 4:
                hsl_times.setVisibility(View.GONE);
                sv_file.setVisibility(View.GONE);
                hsl_location.setVisibility(View.GONE);
                lastLayout.setVisibility(View.GONE);
                custom_result.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
                layout_type.setVisibility(View.VISIBLE);
                tag_time.setImageResource(R.drawable.btn_tag_date);
                tag_location.setImageResource(R.drawable.btn_tag_location);
                tag_custom.setImageResource(R.drawable.btn_tag_custom);
                tag_type.setImageResource(R.drawable.btn_tag_gifvideoselect);
                break;
        }

        // When a tab has no stored results, tv_result is cleared while the adapter still receives
        // null.
        List<MediaItem> list = resultsByTab.get(currentTab);
        if (list != null) {
            // The result string is formatted with the list size, so 12 stored items fill its
            // placeholder with 12.
            String string = getString(R.string.search_result_num, list.size());
            tv_result.setText(string);
        } else {
            tv_result.setText("");
        }
        adapter.setItems(list);
        adapter.setListener(new Adapter_Callback(this));
    }

    /**
     * 自定义标签添加view
     */
    public void addCustomLabelView(int index) {
        // index selects the entry in customLabels and must be within that list. The background
        // cycles through five drawables by index % 5; for example, index 7 gives 2 and tag3. Views
        // are appended to custom_result, so adding them in index order keeps their on-screen
        // order.
        LastLableView labelView = new LastLableView(activityContext);
        labelView.setLable(customLabels.get(index).name);
        switch (index % 5) {
            case 0:
                labelView.setLableBackground(R.drawable.tag1);
                break;
            case 1:
                labelView.setLableBackground(R.drawable.tag2);
                break;
            case 2:
                labelView.setLableBackground(R.drawable.tag3);
                break;
            case 3:
                labelView.setLableBackground(R.drawable.tag4);
                break;
            case 4:
                labelView.setLableBackground(R.drawable.tag5);
                break;
            default:
                labelView.setLableBackground(R.drawable.tag1);
                break;
        }
        custom_result.addView(labelView);
    }

    /**
     * 自定义标签
     */
    public void loadCustomLabels() {
        // The empty list and this activity are handed to CustomLabelTask, which is then executed;
        // this method does not read the list again.
        ArrayList result = new ArrayList<>();
        final CustomLabelTask task = new CustomLabelTask(this, result);
        task.execute();
    }

    /**
     * Loads the location labels in the background.
     */
    public void loadLocationLabels() {
        ArrayList result = new ArrayList<>();
        final LocationLabelTask task = new LocationLabelTask(this, result);
        task.execute();
    }

    public LastLableView createLocationLabelView(int index) {
        // Builds a label for locationLabels at index but does not attach it; the caller must add
        // the returned view to a layout. The background uses index % 4, so only tag1 to tag4
        // appear; for example, index 5 gives 1 and tag2. Tapping the label runs
        // label_ClickListener, which searches for its text.
        LastLableView labelView = new LastLableView(activityContext);
        labelView.setLable(locationLabels.get(index).name);
        switch (index % 4) {
            case 0:
                labelView.setLableBackground(R.drawable.tag1);
                break;
            case 1:
                labelView.setLableBackground(R.drawable.tag2);
                break;
            case 2:
                labelView.setLableBackground(R.drawable.tag3);
                break;
            case 3:
                labelView.setLableBackground(R.drawable.tag4);
                break;
            case 4:
                labelView.setLableBackground(R.drawable.tag5);
                break;
            default:
                labelView.setLableBackground(R.drawable.tag1);
                break;
        }

        labelView.setOnClickListener(new label_ClickListener());

        return labelView;
    }

    public LastLableView createLabelView(int index, String location) {
        // Same as createLocationLabelView, but takes the text directly instead of reading
        // locationLabels, so index only picks the background.
        LastLableView labelView = new LastLableView(activityContext);
        labelView.setLable(location);
        switch (index % 4) {
            case 0:
                labelView.setLableBackground(R.drawable.tag1);
                break;
            case 1:
                labelView.setLableBackground(R.drawable.tag2);
                break;
            case 2:
                labelView.setLableBackground(R.drawable.tag3);
                break;
            case 3:
                labelView.setLableBackground(R.drawable.tag4);
                break;
            case 4:
                labelView.setLableBackground(R.drawable.tag5);
                break;
            default:
                labelView.setLableBackground(R.drawable.tag1);
                break;
        }

        labelView.setOnClickListener(new label_ClickListener());

        return labelView;
    }

    public void search() {
        // The box text is kept in keyword before any check. An empty box shows the edit-label
        // toast, and text failing StringUtils.isLegal shows the illegal-character toast. Only
        // otherwise is the loading dialog shown and SearchRunnable started on a new thread.
        keyword = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            if (!StringUtils.isLegal(keyword)) {
                ToastUtils.show(activityContext, R.string.txt_illegal_char);
            } else {
                loadingDialog.show();
                Thread thread = new Thread(new SearchRunnable(this));
                thread.start();
            }
        } else {
            ToastUtils.show(activityContext, R.string.txt_edit_lable);
        }
    }

    class label_ClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clearing then appending leaves exactly the label text in the box, so search reads it
            // as the keyword. The clicked view must be a LastLableView or the cast throws.
            et_search.setText("");
            et_search.append(((LastLableView) v).getLalbe());
            search();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The results are refreshed only when AppStateUtils reports a change for PageId.Sub: the
        // file list for tab 4, otherwise the keyword search, which shows its empty-box toast if
        // nothing is typed.
        if (AppStateUtils.isChanged(PageId.Sub)) {
            if (currentTab == 4) {
                loadFiles(fileType);
            } else {
                search();
            }
        }
    }

    /**
     * 加载文件类型
     */
    private void loadFiles(int type) {
        // The dialog is shown on the main thread before the worker starts. FileLoader receives the
        // type, which onclick sets to 2 for the gif button and 3 for the video button.
        loadingDialog.show();
        Thread thread = new Thread(new FileLoader(this, type));
        thread.start();
    }
}
