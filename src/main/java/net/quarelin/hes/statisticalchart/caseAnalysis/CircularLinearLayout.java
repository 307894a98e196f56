/*
 * A LinearLayout that inflates its own layout containing an MPAndroidChart PieChart and configures
 * it once in the constructor as a rotatable donut. The donut shows percentage labels and a
 * vertical legend at the top right. setData wraps the caller's entries in a colored data set with
 * labels outside the slices, clears any highlight, and redraws. The layout registers itself as the
 * selection listener, but both callbacks do nothing.
 */
package net.quarelin.hes.statisticalchart.caseAnalysis;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import net.quarelin.hes.R;

public class CircularLinearLayout extends LinearLayout implements
        OnChartValueSelectedListener {

    /**
     * Found in the inflated layout in the constructor. setData relies on it already being set.
     */
    private PieChart mPieChart;

    public CircularLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.circular_linearlayout,
                this);
        mPieChart = (PieChart) findViewById(R.id.CircularMPieChart);
        // Slice values show as shares of the total. For example, entries 30 and 10 display as 75 %
        // and 25 % through the PercentFormatter set in setData.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);

        // The hole covers 58% of the radius and the translucent ring extends to 61%, leaving a 3%
        // band around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setDrawSliceText(false);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // The 1400 ms animation starts during construction, before any data is set.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(true);

        mPieChart.invalidate();
    }

    public void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The library reuses colors cyclically, so slices beyond the palette's size repeat colors.
        // Holo blue is added as the last palette color.
        for (int c : chart_util.MATERIAL_COLORSS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Label lines start at 80% of the slice radius and run in two segments of 0.2 and 0.4
        // before the outside-slice value text.
        dataSet.setValueLinePart1OffsetPercentage(80.f);

        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    /**
     * Registered as the chart's listener in the constructor, but a selected slice triggers no
     * action.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

}
