/*
 * Draws a two-line chart of six months of prices in a LineChart. One line comes from each
 * LpMonthPrice's price and the other from its qypeice value. The constructor fills monthPrices
 * before onCreate runs. initView reads that list both to build the entries and to label the x
 * axis, so it must hold at least six items whose price strings parse as floats.
 */
package com.ralralor.secondhouse.study;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.LpMonthPrice;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends AppCompatActivity {
    private LineChart lineChart;
    double[] entryValues={0.9,0.9,1.0,0.9,1.6,1.0};
    String[] entryMonths={"01月","02月","03月","04月","05月","06月"};
    /**
     * Filled in the constructor so the data exists before the view is built; the list order sets
     * each month's x position.
     */
    private List<LpMonthPrice> monthPrices=new ArrayList<>();
    private List<ILineDataSet> lineDataSets=new ArrayList<>();
    public ChartActivity(){
        monthPrices.add(new LpMonthPrice("01","0.9","0.9"));
        monthPrices.add(new LpMonthPrice("02","0.8","0.9"));
        monthPrices.add(new LpMonthPrice("03","0.9","1.0"));
        monthPrices.add(new LpMonthPrice("04","0.9","0.9"));
        monthPrices.add(new LpMonthPrice("05","1.0","1.6"));
        monthPrices.add(new LpMonthPrice("06","0.9","1.0"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        initView();
    }

    private void initView() {
        lineChart = (LineChart) findViewById(R.id.line_chart);

        lineChart.getDescription().setEnabled(false);
        List<Entry> entries1 = new ArrayList<>();
        List<Entry> entries2 = new ArrayList<>();
        for(int i=0;i<6;i++){
            // The x value is the list index, so month i sits at x = i. Float.parseFloat throws on
            // a price string that is not numeric.
            entries1.add(new Entry(i,Float.parseFloat(monthPrices.get(i).getPrice())));
            entries2.add(new Entry(i,Float.parseFloat(monthPrices.get(i).getQypeice())));
        }
        XAxis xAis = lineChart.getXAxis();
        // Forcing exactly six labels over the data's x range of 0 to 5 puts one label on each
        // whole index, which the formatter below relies on.
        xAis.setLabelCount(6,true);
        xAis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float label position is truncated to a list index; for example 2.0 gives the
                // third item's month followed by 月. Every label position must therefore fall on an
                // index of monthPrices.
                return monthPrices.get((int)value).getMonth()+"月";
            }
        });
        YAxis yAisLeft = lineChart.getAxisLeft();
        // Only the x axis is shown; the left y axis is hidden and point values on both lines are
        // turned off.
        yAisLeft.setEnabled(false);
        LineDataSet lineDataSet = new LineDataSet(entries1, "小区均价");
        lineDataSet.setLineWidth(2.0f);

        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(Color.parseColor("#20B0E5"));
        lineDataSets.add(lineDataSet);

        lineDataSet = new LineDataSet(entries2, "区域均价");
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(Color.parseColor("#9C9998"));
        lineDataSets.add(lineDataSet);
        // Both data sets go into one LineData in the order they were added, each with its own
        // colour and legend label.
        LineData lineData = new LineData(lineDataSets);
        lineChart.setData(lineData);

    }
}
