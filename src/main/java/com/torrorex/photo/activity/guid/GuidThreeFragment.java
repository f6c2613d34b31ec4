/*
 * Shows a guide page with a column chart of four per-season values and a label naming the season
 * with the largest value. onCreate reads the season names and title from resources and builds the
 * slide and scale animators. onCreateView inflates the layout, wires the click and pre-draw
 * listeners, and builds the chart with a transparent padding column on each side of the season
 * columns. setSeasonData stores the values, and refreshChart zeroes the season columns and sets
 * their animation targets once the view exists; onActivityCreated runs refreshChart again for data
 * that arrived earlier. playEntrance resets and re-targets the columns, runs the chart's data
 * animation and scales the season label in.
 */
package com.torrorex.photo.activity.guid;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Implements playEntrance for EntranceAnimated; unlike GuidTwoFragment, this class does not call
 * it from its own onStart.
 */
public class GuidThreeFragment extends Fragment implements EntranceAnimated {
    //布局
    RelativeLayout contentLayout;
    /**
     * View fields are null until onCreateView runs; refreshChart treats a non-null monthText as
     * the sign that the view exists.
     */
    TextView topTextView;
    TextView monthText;
    ColumnChartView chartView;
    ImageView bottomTipView;
    TextView shareText;
    ImageView backButton;

    //动画
    ObjectAnimator chartSlideAnimator;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;
    /**
     * Milliseconds for the slide and both scale animators; the chart's data animation in
     * playEntrance uses its own 2000 ms.
     */
    final int animDuration = 900;

    //数据
    int[] columnColors;
    /**
     * Values in spring, summer, autumn, winter order; entry i becomes the animation target of
     * chart column i + 1.
     */
    int[] seasonValues;
    /**
     * Raw values from setSeasonData; they stay zero until it is called.
     */
    int springValue;
    int summerValue;
    int autumnValue;
    int winterValue;
    /**
     * Name of the season with the largest value, written to monthText; empty until refreshChart
     * runs.
     */
    String seasonName;

    //从字符串资源中读取
    String topTitle;
    /**
     * Season labels from R.array.seasons; the chart code indexes columnColors by them and updates
     * columns 1 to 4, so it expects four entries.
     */
    String[] seasons;

    /**
     * Built once in onCreateView and then changed in place by refreshChart and playEntrance, so
     * both work on the same Column objects.
     */
    ColumnChartData chartData;    //柱状图数据
    /**
     * These flags are set back to their starting values by resetState each time the view is
     * created.
     */
    private boolean bottomTipShown = true;
    private boolean topTextShown = true;
    private boolean chartInitialized = false;
    /**
     * Passed to each column's setHasLabelsOnlyForSelected and to
     * chartView.setValueSelectionEnabled; false at build time, so columns are not selectable and
     * show no labels.
     */
    private boolean valueSelectionEnabled = false;  //chart柱子是否允许选中
    private int selectedSeason = 0;

    /**
     * Read in onCreateView, so it must be set before the view is created; when false the share
     * text is replaced and the back button is shown.
     */
    public boolean fromSplash;
    /**
     * Set in onAttach only when the activity implements GuidFragmentListener; otherwise it stays
     * null.
     */
    GuidFragmentListener listener;
    GuidFragmentCallback pageCallback;
    public void setCallback(GuidFragmentCallback callback){
        pageCallback = callback;
    }

    /**
     * Starts with one column color per season index and all season values at zero, so a refresh
     * before setSeasonData targets every season column at 0.
     */
    public GuidThreeFragment(){
        columnColors = new int[]{
                Color.parseColor("#a0ffec91"),
                Color.parseColor("#a091dfff"), Color.parseColor("#a091ff91"),
                Color.parseColor("#a0ff9691")
        };
        seasonValues = new int[]{0, 0, 0, 0};
        springValue = 0;
        summerValue = 0;
        autumnValue = 0;
        winterValue = 0;
        date = new Date();
        seasonName = "";
    }

    /**
     * Runs before onCreateView, so chartView and monthText are still null when the animators are
     * built; playEntrance later binds monthText to the scale animators.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从string资源读取
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;
        topTitle = resources.getString(R.string.guid_three_top);
        seasons = resources.getStringArray(R.array.seasons);

        // The slide starts one full screen height below its final place and ends at translationY
        // 0.
        chartSlideAnimator = ObjectAnimator.ofFloat(chartView
                , "translationY", new float[]{displayHeight, 0});

        scaleXAnimator = ObjectAnimator.ofFloat(monthText
                , "scaleX", new float[]{0f, 1.5f});
        scaleYAnimator = ObjectAnimator.ofFloat(monthText
                , "scaleY", new float[]{0f, 1.5f});
        chartSlideAnimator.setDuration(animDuration);
        scaleXAnimator.setDuration(animDuration);
        scaleYAnimator.setDuration(animDuration);
        // All three wait 100 ms, then run 900 ms on an accelerating curve, so they finish
        // together.
        chartSlideAnimator.setStartDelay(100);
        scaleXAnimator.setStartDelay(100);
        scaleYAnimator.setStartDelay(100);
        chartSlideAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.addListener(new GuidThreeScaleXListener(this));
        chartSlideAnimator.addListener(new GuidThreeSlideListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guid_three, null);

        shareText = (TextView) v.findViewById(R.id.pase_txt);
        backButton = (ImageView) v.findViewById(R.id.btn_back);
        // With fromSplash false the page shows the share wording and a visible back button.
        if(!fromSplash){
            shareText.setText(R.string.btn_bottom_share);
            backButton.setVisibility(View.VISIBLE);
        }
        shareText.setOnClickListener(new GuidThreeShareClickListener(this));
        backButton.setOnClickListener(new GuidThreeBackClickListener(this));

        chartView = (ColumnChartView) v.findViewById(R.id.chart);
        topTextView = (TextView) v.findViewById(R.id.top_txt);
        monthText = (TextView) v.findViewById(R.id.photo_month_txt);
        bottomTipView = (ImageView) v.findViewById(R.id.bottom_tip);
        // The pre-draw listener is called before each draw pass while it stays registered.
        bottomTipView.getViewTreeObserver().addOnPreDrawListener(new GuidThreePreDrawListener(this));
        // Must come after the chartView lookup, because resetState calls
        // chartView.setValueSelectionEnabled.
        resetState();

        //配置chart
        List<AxisValue> axisXValues = new ArrayList<>();    //X轴数据
        List<Column> columns = new ArrayList<>();    //chart的柱子
        List<SubcolumnValue> columnValues;   //一个柱子
        SubcolumnValue value;

        //添加偏移
        columnValues = new ArrayList<>();
        // A transparent column at x 0 pads the left side and gets no axis label; refreshChart and
        // playEntrance later set its value to the first non-zero season value.
        value = new SubcolumnValue(10, Color.parseColor("#00ffffff"));
        columnValues.add(value);
        Column column = new Column(columnValues);
        column.setHasLabels(false);
        column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        columns.add(column);

        // One column per season at x 1 to 4, each starting at value 10; columnColors has four
        // entries, so a longer seasons array would overrun it.
        for (int i = 0; i < seasons.length; ++i) {
            columnValues = new ArrayList<>();   //一个柱子
            // Each column holds a single sub-column, since j only takes the value 0.
            for (int j = 0; j < 1; ++j) {
                value = new SubcolumnValue(10, columnColors[i]);
                columnValues.add(value);
            }
            //X轴数据
            axisXValues.add(new AxisValue(i + 1).setLabel(seasons[i]));
            //柱子数据
            column = new Column(columnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
            columns.add(column);
        }

        //添加偏移
        columnValues = new ArrayList<>();
        // A second transparent column closes the row; refreshChart and playEntrance never touch
        // it, so it keeps its value of 10.
        value = new SubcolumnValue(10, Color.parseColor("#00ffffff"));
        columnValues.add(value);
        column = new Column(columnValues);
        column.setHasLabels(false);
        column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        columns.add(column);

        //设置chart数据
        chartData = new ColumnChartData(columns);
        // Each column fills half of its slot width, and the rest is gap.
        chartData.setFillRatio(0.5f);  //柱子间距

        //x轴标签
        Axis axis = new Axis(axisXValues);
        axis.setTextColor(Color.parseColor("#ffffffff"));
        axis.setLineColor(Color.parseColor("#ffffffff"));
        axis.setTextSize(9);
        chartData.setAxisXBottom(axis);
        // Passing null removes the left Y axis, so only the bottom season labels are drawn.
        chartData.setAxisYLeft(null);

        //chart投入使用
        chartView.setColumnChartData(chartData);

        contentLayout = (RelativeLayout) v.findViewById(R.id.layout_content);
        contentLayout.setOnClickListener(new GuidThreeContentClickListener(this));

        return v;
    }

    /**
     * Repeats refreshChart's column updates and then starts the animation, so each call regrows
     * the season columns from zero.
     */
    @Override
    public void playEntrance() {
        Log.i("test", "doAnim");
        // Hidden while its scale animation starts from 0.
        monthText.setVisibility(View.INVISIBLE);
        chartView.setVisibility(View.VISIBLE);


        List<Column> columns = chartData.getColumns();

        // Only the first non-zero value in spring, summer, autumn, winter order sets the padding
        // column; for example 0, 5, 9, 0 gives it 5, and all zeros leave its previous value.
        if (springValue != 0) {
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(springValue);
        } else if(summerValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(summerValue);
        } else if(autumnValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(autumnValue);
        } else if(winterValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(winterValue);
        }

        // Columns 1 to 4 are the season columns; zeroing them makes the animation grow each one
        // from the base.
        for (int i=1;i<5;i++){
            List<SubcolumnValue> values = columns.get(i).getValues();
            for (int j=0;j<values.size();j++){
                values.get(j).setValue(0.0F);
            }
        }

        // Pushes the zeroed values to the view before the targets are set.
        chartView.setColumnChartData(chartData);
        // 设置目标值，供动画使用
        List<Column> columns2 = chartData.getColumns();
        // Column i takes seasonValues[i - 1], so column 1 targets spring and column 4 targets
        // winter.
        for (int i=1;i<5;i++){
            List<SubcolumnValue> values = columns2.get(i).getValues();
            for (SubcolumnValue value : values){
                value.setTarget(seasonValues[i-1]);
            }
        }
        // Moves each value from its current value to its target over 2000 ms, longer than the 900
        // ms label scale.
        chartView.startDataAnimation(2000);
        Log.i("test","chart隐藏");

        // The animators were built in onCreate before monthText existed, so their target is bound
        // here.
        scaleXAnimator.setTarget(monthText);
        scaleYAnimator.setTarget(monthText);
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    private Date date;

    /**
     * 重置状态标志，并关闭chart柱子的选中
     */
    private void resetState(){
        // Called from onCreateView after chartView is found, so every new view starts with
        // selection turned off.
        bottomTipShown = true;
        topTextShown = true;
        chartInitialized = false;
        valueSelectionEnabled = false;
        selectedSeason = 0;
        chartView.setValueSelectionEnabled(valueSelectionEnabled);
    }

    /**
     * Can be called before or after the view exists: the values are kept, and refreshChart applies
     * them now if it can, otherwise onActivityCreated applies them.
     */
    public void setSeasonData(Date date, int springValue, int summerValue, int autumnValue, int winterValue) {
        this.date = date;
        this.springValue = springValue;
        this.summerValue = summerValue;
        this.autumnValue = autumnValue;
        this.winterValue = winterValue;
        refreshChart();
    }

    private void refreshChart() {
        // Skips the work until the fragment is added and onCreateView has run, since seasons,
        // chartData and the views are needed below.
        if(!(this.isAdded()&&monthText!=null)){
            //未添加或视图未创建时跳过
            return;
        }
        // Finds the index of the largest value; the strict < keeps the earliest one on ties, so 3,
        // 7, 7, 2 picks index 1 and all zeros pick index 0.
        int max = springValue;
        seasonValues = new int[]{springValue, summerValue, autumnValue, winterValue};
        int j = 0;
        for (int i = 1; i < seasonValues.length; i++) {
            if (max < seasonValues[i]) {
                max = seasonValues[i];
                j = i;
            }
        }

        // j can reach 3, so seasons needs at least four entries.
        seasonName = seasons[j];
        chartView.setVisibility(View.VISIBLE);
        List<Column> columns = chartData.getColumns();

        // Same rule as playEntrance: the left padding column takes the first non-zero season value
        // in order.
        if (springValue != 0) {
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(springValue);
        } else if(summerValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(summerValue);
        } else if(autumnValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(autumnValue);
        } else if(winterValue != 0){
            List<SubcolumnValue> values = columns.get(0).getValues();
            values.get(0).setValue(winterValue);
        }

        for (int i = 1; i < 5; i++) {
            List<SubcolumnValue> values = columns.get(i).getValues();
            for (int k = 0; k < values.size(); k++) {
                values.get(k).setValue(0.0F);
            }
        }

        // Applies the zeroed columns; the targets set next take effect only when playEntrance
        // starts the data animation.
        chartView.setColumnChartData(chartData);
        // 设置目标值，供动画使用
        List<Column> columns2 = chartData.getColumns();
        for (int i = 1; i < 5; i++) {
            List<SubcolumnValue> values = columns2.get(i).getValues();
            for (SubcolumnValue value : values) {
                value.setTarget(seasonValues[i - 1]);
            }
        }
        // Shows the winning season's name, for example the second label when summer has the
        // largest value.
        monthText.setText(seasonName);
    }

    /**
     * Applies any values that setSeasonData stored before the view was created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshChart();
    }

    /**
     * A failed cast only prints a stack trace; listener stays null and attaching continues.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (GuidFragmentListener) activity;
        } catch (Exception e) {
            try {
                throw new Exception("activity cant cast FragmentListener");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
