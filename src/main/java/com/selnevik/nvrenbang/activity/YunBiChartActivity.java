/*
 * Fetches a list of records, a rate and a maximum value, and draws the records as a single
 * display-only line chart. onCreate configures the chart and posts a request with no body.
 * onSuccess drops empty responses, shows the rate, reverses the record list in place and passes
 * the data to setData. setData stores the data in mData, where the x-axis formatter later reads it
 * to turn each entry index back into a month-day label, and builds one data set whose x values are
 * list positions.
 */
package com.selnevik.nvrenbang.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.YunBiChartBean;
import com.selnevik.nvrenbang.utils.Json_U;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YunBiChartActivity extends BaseActivity {
    private LineChart mChart;
    /**
     * Set in setData and read by the x-axis formatter whenever labels are drawn, so it must hold
     * the same clouds list the entries were built from.
     */
    private YunBiChartBean.Data mData;
    /**
     * Pattern for x-axis labels: each record's createTime is formatted as a two-digit month, a
     * dash and a two-digit day.
     */
    private SimpleDateFormat mFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunbi_chart);
        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText("\u516d\u5ea6\u4e91\u8d1d\u8d70\u52bf");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFormat = new SimpleDateFormat("MM-dd");
        mChart = (LineChart) findViewById(R.id.chart_view);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // No request body is sent; the single response is handled in onSuccess without checking
        // its tag.
        request.post("https://api.app.example/zbds/portal/api/mall/sixcloud/findlist",
                "https://api.app.example/zbds/portal/api/mall/sixcloud/findlist", null);
    }

    /**
     * 根据View(主要是ListView、ScrollView、WebView、HorizontalScrollView)生成图片
     */
    public static Bitmap getBitmap(View view) {
        // Measuring with UNSPECIFIED on both axes lets the view take its full content size instead
        // of a screen-bounded one. Layout then places the view at the origin at that size before
        // the drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private void setData(YunBiChartBean.Data data) {
        mData = data;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is an entry's x, which setData sets to the list index, so casting
                // it back gives the record for that point; for example, value 2.0 reads
                // clouds.get(2).
                YunBiChartBean.Cloud cloud = mData.clouds.get((int) value);
                return mFormat.format(cloud.createTime);
            }
        });
        xAxis.setTextSize(11f);
        xAxis.setTextColor(getResources().getColor(R.color.textcolor6));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = mChart.getAxisLeft();

        // The y range is fixed from 0 to the server's maxValue, with exactly 5 evenly spaced
        // labels; for example, maxValue 100 gives 0, 25, 50, 75 and 100.
        leftAxis.setAxisMaximum(data.maxValue);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5, true);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.textcolor6));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < mData.clouds.size(); i++) {
            float val = mData.clouds.get(i).changeNum;
            // x is the position in the already reversed list, which keeps the entries and the axis
            // formatter on the same index.
            Entry entry = new Entry(i, val, null);
            values.add(entry);
        }
        LineDataSet set1 = new LineDataSet(values, null);
        set1.setDrawValues(true);
        set1.setDrawIcons(false);
        set1.setValueTextColor(getResources().getColor(R.color.shop_main_color_light2));
        set1.setValueTextSize(12f);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Point labels always show three decimals; for example, 0.1 becomes "0.100" and
                // 12.34567 becomes "12.346".
                DecimalFormat fnum = new DecimalFormat("##0.000");
                return fnum.format(value);
            }
        });
        set1.setColor(getResources().getColor(R.color.shop_main_color_light2));
        set1.setCircleColor(getResources().getColor(R.color.shop_main_color_light2));
        set1.setLineWidth(1f);
        // Filling is on, but the fill drawable is transparent, so no area under the line is
        // visible.
        set1.setDrawFilled(true);
        set1.setFormLineWidth(3f);
        set1.setFormSize(15.f);
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        set1.setFillDrawable(drawable);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData lineData = new LineData(dataSets);
        mChart.invalidate();
        mChart.setData(lineData);
    }

    @Override
    public void onSuccess(Result result) {
        YunBiChartBean bean = Json_U.fromJson(result.result, YunBiChartBean.class);
        YunBiChartBean.Data data = bean.data;
        // A missing data object or an empty list returns early, leaving the chart without data and
        // the rate text untouched.
        if (data == null) {
            return;
        }
        List<YunBiChartBean.Cloud> clouds = data.clouds;
        if (clouds == null || clouds.size() <= 0) {
            return;
        }
        TextView rmb = (TextView) findViewById(R.id.tv_rmb);
        rmb.setText(data.cloudRate);
        // The reversal is in place, so mData.clouds in setData sees the reversed order and the
        // first plotted point is the last record the server sent.
        Collections.reverse(clouds);
        setData(data);
    }

    @Override
    public void onError() {

    }
}
