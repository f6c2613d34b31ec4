/*
 * Draws a column chart of how many photos fall in each of four seasons and names the season with
 * the most. initContent builds six columns (a transparent spacer, one bar per season and a closing
 * spacer) and stores them in chartData. setCounts stores the four counts, and updateChart derives
 * seasonCounts, the leading season's name and the leading spacer's target. startAnimation resets
 * the season bars to zero and animates them up to seasonCounts over animationDuration. updateChart
 * does nothing until the fragment is added, and onStart repeats it only while chartLoaded is
 * false.
 */
package com.torrorex.photo.activity.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class PhotoTakenDateAnalysisFragment extends BaseGuideFragment {
    private PhotoVariableAnimator textAnimator;

    /**
     * Milliseconds the season bars take to grow in startAnimation.
     */
    private final int animationDuration = 3000;
    private String[] seasonNames;
    private int springCount = 0;
    private int summerCount = 0;
    private int autumnCount = 0;
    private int winterCount = 0;

    private String selectedSeason = "";
    /**
     * Counts in spring, summer, autumn, winter order, matching seasonNames and season columns 1 to
     * 4. startAnimation reads index i - 1 for column i, so the bars stay at zero until updateChart
     * has filled this array.
     */
    private int[] seasonCounts = new int[4];

    private ColumnChartView chartView;
    private ColumnChartData chartData;

    /**
     * Indexed in step with seasonNames. With four entries here, the seasons array may hold at most
     * four names, or initContent fails.
     */
    int[] seasonColors = {
            Color.parseColor("#a0ffec91"),
            Color.parseColor("#a091dfff"),
            Color.parseColor("#a091ff91"),
            Color.parseColor("#a0ff9691")
    };


    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;

    /**
     * Also applied to the chart in resetState and used for setHasLabelsOnlyForSelected on every
     * column.
     */
    private boolean valueSelectionEnabled = false; //是否 响应 用户点击时间

    /**
     * Set after any updateChart call that passes the isAdded check, even one that skipped the
     * chart because mPhotoVariableTV was null.
     */
    private boolean chartLoaded = false;

    public static PhotoTakenDateAnalysisFragment newInstance() {
        return new PhotoTakenDateAnalysisFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seasonNames = hostActivity.getResources().getStringArray(R.array.seasons);
        textAnimator = new PhotoVariableAnimator(hostActivity);
    }

    /**
     * May be called before the fragment is attached; the counts are kept, and updateChart applies
     * them later from onStart or initContent.
     */
    public void setCounts(int springCount, int summerCount, int autumnCount, int winterCount) {
        this.springCount = springCount;
        this.summerCount = summerCount;
        this.autumnCount = autumnCount;
        this.winterCount = winterCount;

        updateChart();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!chartLoaded) {
            updateChart();
        }
    }

    private void updateChart() {
        if (!isAdded()) {
            return;
        }

        if (mPhotoVariableTV != null) {
            int max = springCount;
            seasonCounts = new int[]{springCount, summerCount, autumnCount, winterCount};

            // 显示时间最多的一个季节
            int seasonPos = 0;
            // The strict comparison keeps the earliest season on ties: counts {3, 7, 7, 2} pick
            // index 1, not 2. All zeros leave index 0.
            for (int i = 1; i < seasonCounts.length; i++) {
                if (max < seasonCounts[i]) {
                    max = seasonCounts[i];
                    seasonPos = i;
                }
            }
            // 计算得出 的一个季节
            selectedSeason = seasonNames[seasonPos];

            chartView.setVisibility(View.VISIBLE);

            List<Column> columns = chartData.getColumns();
            // Column 0 is the leading transparent spacer. Its bar gets the first non-zero count,
            // checked from spring to winter, so counts {0, 5, 9, 2} give it 5; all zeros leave it
            // unchanged. startAnimation sets the same count as its value directly.
            if (springCount != 0) {
                columns.get(0).getValues().get(0).setTarget(springCount);
            } else if (summerCount != 0) {
                columns.get(0).getValues().get(0).setTarget(summerCount);
            } else if (autumnCount != 0) {
                columns.get(0).getValues().get(0).setTarget(autumnCount);
            } else if (winterCount != 0) {
                columns.get(0).getValues().get(0).setTarget(winterCount);
            }

            // Re-sets the data so the view picks up the changed spacer target.
            chartView.setColumnChartData(chartData);
            mPhotoVariableTV.setText(selectedSeason);
        }

        chartLoaded = true;
    }

    /**
     * Restores the display flags to their defaults and turns off value selection on chartView, so
     * chartView must already be found.
     */
    private void resetState() {
        hasAxes = true;
        hasAxesNames = true;
        hasLabels = false;
        valueSelectionEnabled = false;
        chartView.setValueSelectionEnabled(valueSelectionEnabled);
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_photo_taken_date_analysis, container, true);

        // 初始化图表组件
        chartView = (ColumnChartView) view.findViewById(R.id.chart);// 设置图表显示组件
        mPhotoTipTitleTV.setVisibility(View.INVISIBLE);

        resetState();

        // 这里设置柱状图的标志
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> firstValues = new ArrayList<SubcolumnValue>();
        // 添加第一个值，来获得坐标轴的 间隔距离
        firstValues.add(new SubcolumnValue(10, Color.parseColor("#00ffffff")));

        Column firstColumn = new Column(firstValues);
        firstColumn.setHasLabels(false);
        firstColumn.setHasLabelsOnlyForSelected(valueSelectionEnabled);

        columns.add(firstColumn);
        // 设置每个 柱状图的值
        for (int i = 0; i < seasonNames.length; i++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // Exactly one value per season bar; updateChart and startAnimation address values by
            // this layout.
            for (int j = 0; j < 1; j++) {
                values.add(new SubcolumnValue(10, seasonColors[i]));
            }
            // Column 0 is the spacer, so season i sits at column i + 1, and its label uses the
            // same x position.
            axisValues.add(new AxisValue(i + 1).setLabel(seasonNames[i]));
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(valueSelectionEnabled);
            columns.add(column);
        }

        // 添加最后一个值，来获得坐标轴的 间隔距离
        List<SubcolumnValue> lastValues = new ArrayList<SubcolumnValue>();
        lastValues.add(new SubcolumnValue(10, Color.parseColor("#00ffffff")));
        Column endColumn = new Column(lastValues);
        endColumn.setHasLabels(false);
        endColumn.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        columns.add(endColumn);


        chartData = new ColumnChartData(columns);

        chartData.setValueLabelTextSize(8);
        // Color 0 gives the value labels a fully transparent background.
        chartData.setValueLabelBackgroundColor(0);
        chartData.setFillRatio(0.5f);

        Axis axis = new Axis(axisValues);
        axis.setTextColor(Color.parseColor("#ffffffff"));
        axis.setLineColor(Color.parseColor("#ffffffff"));
        axis.setTextSize(9);
        chartData.setAxisXBottom(axis);

        // No left axis is drawn; only the bottom axis with the season names appears.
        chartData.setAxisYLeft(null);

        chartView.setColumnChartData(chartData);
        mBottomPhotoTipTV.setText(R.string.guid_three_bottom);

        // chartLoaded is already true after the first update, so a rebuilt view gets the stored
        // counts through this call rather than through onStart.
        if (viewDestroyed) {
            updateChart();
        }
    }


    @Override
    protected void startAnimation() {
        // The text and the chart are shown even if updateChart never ran; the text is then the
        // empty selectedSeason.
        mPhotoVariableTV.setText(selectedSeason);
        mPhotoVariableTV.setVisibility(View.VISIBLE);//季节 数据出现
        chartView.setVisibility(View.VISIBLE);

        List<Column> columns = chartData.getColumns();

        // 设置动画效果为原有的数据
        if (springCount != 0) {
            columns.get(0).getValues().get(0).setValue(springCount);
        } else if (summerCount != 0) {
            columns.get(0).getValues().get(0).setValue(summerCount);
        } else if (autumnCount != 0) {
            columns.get(0).getValues().get(0).setValue(autumnCount);
        } else if (winterCount != 0) {
            columns.get(0).getValues().get(0).setValue(winterCount);
        }

        // Columns 1 to 4 are the season bars. They are set to zero and pushed to the view so that
        // each bar grows from the bottom.
        for (int i = 1; i < 5; ++i) {
            List<SubcolumnValue> values = columns.get(i).getValues();
            for (int j = 0; j < values.size(); j++) {
                values.get(j).setValue(0);
            }
        }

        // 柱状图 升高效果
        chartView.setColumnChartData(chartData);

        columns = chartData.getColumns();

        // Targets are set only after the zeroed data is shown. startDataAnimation then moves each
        // bar from 0 to its season count; for example, a count of 12 rises to 12 over 3000 ms.
        for (int i = 1; i < 5; ++i) {
            List<SubcolumnValue> values = columns.get(i).getValues();
            for (SubcolumnValue value : values) {
                value.setTarget(seasonCounts[i - 1]); //设置最大高度.
            }
        }

        chartView.startDataAnimation(animationDuration);

        textAnimator.start(mPhotoVariableTV, null);
    }

    @Override
    protected void stopAnimation() {

    }
}
