/*
 * Shows a column chart of photo counts per season and names the season with the most photos as the
 * headline text. Counts can arrive through setSeasonCounts before the fragment is attached;
 * updateChart then returns early, and onStart or a rebuilt view re-runs it. initContent builds the
 * chart data: a transparent column on each side of one coloured column per season name.
 * bindContent runs when the page is selected. It passes 0 and then each season's count to the
 * season columns' values, and starts chartView.a with animDuration alongside the count-up text.
 */
package com.torrorex.photo.albumjourney.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.albumjourney.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.b;
import lecho.lib.hellocharts.model.c;
import lecho.lib.hellocharts.model.g;
import lecho.lib.hellocharts.model.h;
import lecho.lib.hellocharts.model.p;
import lecho.lib.hellocharts.view.ColumnChartView;

public class PhotoTakenDateAnalysisFragment extends BaseGuideFragment {
    private final int animDuration = 3000;

    private ColumnChartView chartView;

    /**
     * Built in initContent. updateChart and bindContent read and change its column list, so
     * initContent must run before either of them reaches that code.
     */
    private h chartData;

    /**
     * Name of the season with the most photos, set by updateChart and shown by bindContent; it
     * stays empty until updateChart has run with its views ready.
     */
    private String selectedSeason = "";

    private int firstSeasonCount = 0;
    private int secondSeasonCount = 0;

    private int thirdSeasonCount = 0;

    private int fourthSeasonCount = 0;

    private String[] seasonNames;

    private CountUpAnimator countAnimator;

    /**
     * Counts in season order. Chart column i shows seasonCounts[i - 1], because column 0 is the
     * leading spacer.
     */
    private int[] seasonCounts = new int[4];

    /**
     * One colour per season name, indexed by column number in initContent, so there must be at
     * least as many entries as seasonNames has.
     */
    int[] barColors = {
            Color.parseColor("#a0ffec91"),
            Color.parseColor("#a091dfff"),
            Color.parseColor("#a091ff91"),
            Color.parseColor("#a0ff9691")};

    /**
     * Switches
     */
    private boolean columnsEnabled = true;
    private boolean labelsEnabled = true;

    private boolean touchEnabled = false;
    private boolean valueSelection = false;

    /**
     * Makes onStart skip updateChart once an attached run has happened.
     */
    private boolean dataLoaded = false;

    public PhotoTakenDateAnalysisFragment() {
        super();
        stateFlag = true;
    }

    public static PhotoTakenDateAnalysisFragment newInstance() {
        PhotoTakenDateAnalysisFragment fragment = new PhotoTakenDateAnalysisFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these names must match the order of the four counts, since updateChart and
        // initContent index both arrays with the same index.
        this.seasonNames = activity.getResources().getStringArray(R.array.seasons);
        countAnimator = new CountUpAnimator(this.activity);
    }


    public void setSeasonCounts(int firstSeason, int secondSeason, int thirdSeason, int fourthSeason) {
        this.firstSeasonCount = firstSeason;
        this.secondSeasonCount = secondSeason;
        this.thirdSeasonCount = thirdSeason;
        this.fourthSeasonCount = fourthSeason;

        updateChart();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataLoaded) {
            updateChart();
        }
    }

    private void updateChart() {
        // Returning here leaves dataLoaded false, so onStart retries once the fragment is
        // attached.
        if (!isAdded()) {
            return;
        }
        if (variableText != null) {
            //变量用来最大的季节
            int indexMax = 0;
            //最大的季节的数量
            int maxCount = firstSeasonCount;
            seasonCounts = new int[]{firstSeasonCount, secondSeasonCount, thirdSeasonCount, fourthSeasonCount};
            // Strict less-than keeps the earlier season on a tie: counts {5, 9, 9, 2} select index
            // 1. If every count is 0, index 0 is kept.
            for (int index = 1; index < seasonCounts.length; index++) {
                if (maxCount < seasonCounts[index]) {
                    indexMax = index;
                    maxCount = seasonCounts[index];
                }
            }
            selectedSeason = seasonNames[indexMax];

            chartView.setVisibility(View.VISIBLE);
            List<g> columns = chartData.m();
            // The leading spacer column receives the first non-zero count in season order. With
            // counts {0, 7, 3, 1}, it gets 7.
            if (firstSeasonCount != 0) {
                ((p) columns.get(0).b().get(0)).c(firstSeasonCount);
            } else if (secondSeasonCount != 0) {
                ((p) columns.get(0).b().get(0)).c(secondSeasonCount);
            } else if (thirdSeasonCount != 0) {
                ((p) columns.get(0).b().get(0)).c(thirdSeasonCount);
            } else if (fourthSeasonCount != 0) {
                ((p) columns.get(0).b().get(0)).c(fourthSeasonCount);
            }
            chartView.setColumnChartData(chartData);
            variableText.setText(selectedSeason);
        }

        dataLoaded = true;
    }

    private void resetChartState() {
        columnsEnabled = true;
        labelsEnabled = true;
        touchEnabled = false;
        valueSelection = false;
        chartView.setValueSelectionEnabled(valueSelection);
    }


    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup viewGroup) {
        View mContent = inflater.inflate(R.layout.fragment_photo_taken_date_analysis, viewGroup, true);

        chartView = ((ColumnChartView) mContent.findViewById(R.id.chart));
        photoTipTitle.setVisibility(View.INVISIBLE);
        resetChartState();

        int numSubcolumns = 1;
        List<c> axisValues = new ArrayList<>();
        List<g> columns = new ArrayList<>();
        List<p> values;
        p descPoint;
        // transparent spacer column before the seasons
        values = new ArrayList<>();
        descPoint = new p(10, Color.parseColor("#00ffffff"));
        values.add(descPoint);
        g column = new g(values);
        column.a(false);
        column.b(valueSelection);
        columns.add(column);
        for (int colIndex = 0; colIndex < seasonNames.length; ++colIndex) {

            values = new ArrayList<>();
            for (int subColIndex = 0; subColIndex < numSubcolumns; ++subColIndex) {
                values.add(new p(10, barColors[colIndex]));
            }

            // Axis values start at 1 so that each label lines up with its season column, which
            // follows the spacer at position 0.
            axisValues.add(new c(colIndex + 1).a(seasonNames[colIndex]));

            column = new g(values);
            column.a(true);
            column.b(valueSelection);
            columns.add(column);
        }
        // transparent spacer column after the seasons
        values = new ArrayList<>();
        descPoint = new p(10, Color.parseColor("#00ffffff"));
        values.add(descPoint);
        column = new g(values);
        column.a(false);
        column.b(valueSelection);
        columns.add(column);

        chartData = new h(columns);
        chartData.b(8);
        chartData.c(0);
        chartData.b(0.5f);

        b axis = new b(axisValues);
        axis.a(Color.parseColor("#ffffffff"));
        axis.b(Color.parseColor("#ffffffff"));
        axis.c(9);
        chartData.a(axis);
        chartData.b(null);

        chartView.setColumnChartData(chartData);
        photoTipText.setText(R.string.guid_three_bottom);
        // A rebuilt view gets fresh chart data with none of the counts, so updateChart applies
        // them again.
        if (viewDestroyed) {
            updateChart();
        }
    }

    @Override
    protected void bindContent() {
        variableText.setText(selectedSeason);
        variableText.setVisibility(View.VISIBLE);
        chartView.setVisibility(View.VISIBLE);

        List<g> columns = chartData.m();
        if (firstSeasonCount != 0) {
            ((p) columns.get(0).b().get(0)).b(firstSeasonCount);
        } else if (secondSeasonCount != 0) {
            ((p) columns.get(0).b().get(0)).b(secondSeasonCount);
        } else if (thirdSeasonCount != 0) {
            ((p) columns.get(0).b().get(0)).b(thirdSeasonCount);
        } else if (fourthSeasonCount != 0) {
            ((p) columns.get(0).b().get(0)).b(fourthSeasonCount);
        }
        // Columns 1 to 4 are the season columns between the two spacers; the fixed bound relies on
        // exactly four season names.
        for (int i = 1; i < 5; i++) {
            List<p> pInner = columns.get(i).b();
            for (int k = 0; k < pInner.size(); k++) {
                pInner.get(k).b(0);
            }
        }
        // The data is pushed with the 0 values first. The counts are then passed to c, and
        // chartView.a starts with animDuration.
        chartView.setColumnChartData(chartData);
        List<g> columns2 = chartData.m();

        for (int i = 1; i < 5; i++) {
            List<p> pInner = columns2.get(i).b();
            for (p mPoint : pInner) {
                mPoint.c(seasonCounts[i - 1]);
            }
        }

        chartView.a(animDuration);
        countAnimator.start(variableText, null);
    }

    @Override
    protected void releaseContent() {
    }

    @Override
    protected Bitmap createShareImage() {
        return null;
    }
}
