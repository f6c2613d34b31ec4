/*
 * Shows how much storage is in use, as a two-slice pie chart, as a percentage in the variable text
 * and as a formatted size in the bottom text. setUsage stores the percent and byte count, and
 * refreshText writes both texts once the fragment is added. onStart repeats refreshText only while
 * loaded is false, and initContent calls it for a rebuilt view. startAnimation resets the slices
 * to 0 and 100 and animates them to the stored percentage.
 */
package com.torrorex.photo.activity.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.R;
import com.torrorex.photo.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class TotalStorageFragment extends BaseGuideFragment {
    private PhotoVariableAnimator textAnimator;

    private PieChartView pieChartView;
    private PieChartData pieData;

    private int percentUsed = 0;
    /**
     * Kept as a float: the long from setUsage is converted on assignment and later passed to
     * FileUtils.formatSize.
     */
    private float usedBytes = 0;

    private boolean loaded = false;

    public static TotalStorageFragment newInstance() {
        TotalStorageFragment instance = new TotalStorageFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textAnimator = new PhotoVariableAnimator(hostActivity);
    }

    /**
     * 设置存储使用百分比
     *
     * @param percent
     */
    public void setUsage(int percent, long bytes) {
        // The percent is expected to be in 0 to 100, since the other slice is sized 100 - percent.
        percentUsed = percent;
        usedBytes = bytes;

        refreshText();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!loaded) {
            refreshText();
        }
    }

    private void refreshText() {
        if (!isAdded()) {
            return;
        }

        if (mPhotoVariableTV != null) {
            mPhotoVariableTV.setText(percentUsed + "%");
        }

        if (mBottomPhotoTipTV != null) {
            // The resource string is a format pattern that receives the formatted size as its only
            // argument.
            String detailText = String.format(Locale.getDefault(), getString(R.string.guid_two_bottom_one), FileUtils.formatSize(usedBytes));
            mBottomPhotoTipTV.setText(detailText);
        }

        loaded = true;
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_total_storage, container, true);

        // 初始化图表组件
        pieChartView = (PieChartView) view.findViewById(R.id.chart);// 设置图表显示组件
        mPhotoTipTitleTV.setText(R.string.guid_two_top);

        // 饼图的数据,这里设置两个数据模块，一个表示已使用部分，另一个表示未使用部分
        List<SliceValue> pieValues = new ArrayList<>();

        // Slice 0 is the used part and slice 1 the rest. They start at 0 and 100, so the chart
        // reads as empty before startAnimation.
        SliceValue pieValue01 = new SliceValue(0, hostActivity.getResources().getColor(R.color.pie_data_nor));
        SliceValue pieValue02 = new SliceValue(100, hostActivity.getResources().getColor(R.color.pie_data_sel));
        pieValues.add(pieValue01);
        pieValues.add(pieValue02);

        pieData = new PieChartData(pieValues);
        pieData.setSlicesSpacing(0);

        pieChartView.setPieChartData(pieData);

        // 设置饼图 从 270°开始 画
        pieChartView.setChartRotation(270, false);

        // loaded is already true after the first refresh, so a rebuilt view gets its texts here
        // rather than in onStart.
        if (viewDestroyed) {
            refreshText();
        }
    }


    @Override
    protected void startAnimation() {
        mPhotoVariableTV.setVisibility(View.INVISIBLE);
        pieChartView.setVisibility(View.VISIBLE);

        // 设置动画效果为原有的数据
        pieData.getValues().get(0).setValue(0);
        pieData.getValues().get(1).setValue(100);
        pieChartView.setPieChartData(pieData);

        // A percent of 35 gives targets of 35 and 65; startDataAnimation moves both slices there
        // over 2000 ms.
        pieData.getValues().get(0).setTarget(percentUsed);
        pieData.getValues().get(1).setTarget(100 - percentUsed);

        pieChartView.startDataAnimation(2000);

        textAnimator.start(mPhotoVariableTV, null);
    }

    @Override
    protected void stopAnimation() {

    }
}
