/*
 * Shows the storage-usage guide page: a two-slice pie chart, a percentage label and a line giving
 * the used size, all fed by updateUsage. updateUsage stores the values in fields so that onStart
 * and initContent can reapply them to views created later. bindContent resets the slices to their
 * starting values and then gives them the stored percentage. createShareImage draws the same data
 * off screen into an 800x1000 bitmap, with a pie from drawPieBitmap and two text bitmaps stacked
 * below it.
 */
package com.torrorex.photo.albumjourney.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.albumjourney.R;
import com.torrorex.photo.albumjourney.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class TotalStorageFragment extends BaseGuideFragment {
    private PieChartView pieChart;
    /**
     * Whole-number share from 0 to 100; it becomes the label text, the chart split and the
     * share-image arc sweep.
     */
    private int percent = 0;
    /**
     * Held as a float although updateUsage receives a long; it is only passed to
     * StorageUtils.formatSize.
     */
    private float usedBytes = 0;

    private PieChartData chartData;
    private CountUpAnimator storageAnimator;
    /**
     * Set only once refreshLabels has actually written the labels. While it stays false, onStart
     * tries again.
     */
    private boolean infoShown = false;

    public static TotalStorageFragment newInstance() {
        return new TotalStorageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storageAnimator = new CountUpAnimator(activity);
    }

    /**
     * Callable before the fragment is attached: the values are stored first, and if refreshLabels
     * bails out, onStart shows them later.
     */
    public void updateUsage(int percent, long usedBytes) {
        this.percent = percent;
        this.usedBytes = usedBytes;
        refreshLabels();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!infoShown) refreshLabels();
    }

    private void refreshLabels() {
        // When the fragment is not attached, getString would fail, so nothing is written and
        // infoShown stays false.
        if (!isAdded()) return;
        if (variableText != null) {
            variableText.setText(percent + "%");
        }
        if (photoTipText != null) {
            photoTipText.setText(
                    String.format(
                            Locale.getDefault(),
                            getString(R.string.guid_two_bottom_one),
                            StorageUtils.formatSize(usedBytes)));
        }
        // Reached even when both text views are still null, so onStart will not retry after that.
        this.infoShown = true;
    }

    @Override
    protected void initContent(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container, so the chart lookup searches the
        // whole container.
        View view = inflater.inflate(R.layout.fragment_total_storage, container, true);
        pieChart = (PieChartView) view.findViewById(R.id.chart);
        photoTipTitle.setText(R.string.guid_two_top);

        // Slice 0 (pie_data_nor) starts at 0 and slice 1 (pie_data_sel) at 100, so the first frame
        // shows a full circle in the second colour.
        List<SliceValue> values = new ArrayList<>();
        SliceValue value1 = new SliceValue(0, activity.getResources().getColor(R.color.pie_data_nor));
        SliceValue value2 = new SliceValue(100, activity.getResources().getColor(R.color.pie_data_sel));
        values.add(value1);
        values.add(value2);

        chartData = new PieChartData(values);
        chartData.i(0);

        pieChart.setPieChartData(chartData);
        pieChart.a(270, false);

        // When the base-class flag viewDestroyed is set, the stored values are written into the
        // freshly inflated views.
        if (viewDestroyed) refreshLabels();
    }

    @Override
    protected void bindContent() {
        // The label is hidden before it is handed to storageAnimator below.
        variableText.setVisibility(View.INVISIBLE);
        pieChart.setVisibility(View.VISIBLE);
        ((SliceValue) chartData.m().get(0)).b(0.0F);
        ((SliceValue) chartData.m().get(1)).b(100.0F);

        // The slices are first given 0 and 100, then percent and 100 - percent. With percent 35,
        // the second pair is 35 and 65, so the two always sum to 100.
        pieChart.setPieChartData(chartData);
        ((SliceValue) chartData.m().get(0)).c(percent);
        ((SliceValue) chartData.m().get(1)).c(100 - percent);
        pieChart.a(2000L);

        storageAnimator.start(variableText, null);
    }

    @Override
    protected void releaseContent() {
    }

    @Override
    protected Bitmap createShareImage() {
        Context context = BitmapUtils.getContext();
        // Returns no image when BitmapUtils has no context, before anything is allocated.
        if (context == null) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = 800;
        int height = 1000;
        Bitmap shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        int startY = 0;
        Bitmap pieBitmap = drawPieBitmap(percent);
        // The 400-pixel pie is centred vertically: (1000 - 400) / 2 = 300, so the pie spans y 300
        // to 700.
        int marginTop = (height - pieBitmap.getHeight()) / 2;
        startY += marginTop;
        BitmapUtils.drawBitmap(canvas, pieBitmap, paint, startY);
        startY += pieBitmap.getHeight();
        // Each intermediate bitmap is recycled right after it is drawn onto the share canvas; only
        // shareBitmap is returned.
        pieBitmap.recycle();
        // The gap is 4% of the canvas width: 800 * 4 / 100 = 32, so the percentage text starts at
        // y 732.
        marginTop = canvas.getWidth() * 4 / 100;
        startY += marginTop;
        Bitmap guidBitmap = BitmapUtils.createTextBitmap( context, BitmapUtils.GuideStyle.number, percent + "%");
        BitmapUtils.drawBitmap(canvas, guidBitmap, paint, startY);
        startY += guidBitmap.getHeight();
        guidBitmap.recycle();
        marginTop = canvas.getWidth() * 4 / 100;
        startY += marginTop;
        guidBitmap = BitmapUtils.createTextBitmap( context, BitmapUtils.GuideStyle.body, context.getString(R.string.guid_two_bottom_one, StorageUtils.formatSize(usedBytes)));
        BitmapUtils.drawBitmap(canvas, guidBitmap, paint, startY);
        startY += guidBitmap.getHeight();
        guidBitmap.recycle();
        return shareBitmap;
    }

    private Bitmap drawPieBitmap(int percent) {
        Context context = BitmapUtils.getContext();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = 400;
        int height = 400;
        // The arcs are inset by 20 pixels, giving a 360-pixel square from 20 to 380 inside the
        // 400-pixel circle.
        RectF rectF = new RectF(20, 20, width - 20, height - 20);
        Bitmap pieBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pieBitmap);
        paint.setColor(context.getResources().getColor(R.color.share_cycle_0));
        // Radius width / 2 = 200 fills the whole bitmap as a background disc behind the arcs.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        paint.setColor(context.getResources().getColor(R.color.share_cycle_0));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectF, -90, 360, true, paint);
        paint.setColor(context.getResources().getColor(R.color.share_cycle_1));
        // The start angle -90 is twelve o'clock, and the sweep runs clockwise. With percent 25,
        // the sweep is 360 * 25 / 100 = 90 degrees, a wedge from twelve to three o'clock drawn
        // over the full share_cycle_0 disc.
        canvas.drawArc(rectF, -90, 360.0F * percent / 100.0F, true, paint);
        return pieBitmap;
    }
}
