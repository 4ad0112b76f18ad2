/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A static line chart: left axis labels from min to max, x labels under each entry (thinned out
 * when they would overlap), grid lines, the line with its circles, values and fill.
 */
public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPort = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The chart only draws; touch, drag and zoom settings are kept but have no gestures. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.formatter != null ? axis.formatter.getFormattedValue(value, axis)
                : new DecimalFormat("#.##").format(value);
    }

    private void text(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(axis.textSizeDp * mDensity);
        mPaint.setColor(axis.textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data or data sets this stub draws nothing, unlike MPAndroidChart, which draws
        // its no-data text.
        if (mData == null || mData.getDataSets().isEmpty()) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        // Only one y axis is drawn here: the left one when it is enabled, or else the right.
        // MPAndroidChart draws each enabled axis.
        YAxis y = mAxisLeft.enabled || !mAxisRight.enabled ? mAxisLeft : mAxisRight;
        if (y.axisMinimum != null) yMin = y.axisMinimum;
        if (y.axisMaximum != null) yMax = y.axisMaximum;
        if (yMax <= yMin) yMax = yMin + 1;
        float pad = 8 * mDensity;

        text(y);
        String[] yLabels = new String[y.labelCount];
        float yLabelWidth = 0;
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = axisLabel(y, yMin + (yMax - yMin) * i / (yLabels.length - 1));
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[i]));
        }
        text(mXAxis);
        int first = (int) Math.ceil(xMin), last = (int) Math.floor(xMax);
        float widest = 0;
        for (int i = first; i <= last; i++) widest = Math.max(widest, mPaint.measureText(axisLabel(mXAxis, i)));
        float xTextHeight = mXAxis.enabled ? mPaint.getTextSize() + pad : 0;
        boolean bottom = mXAxis.position == XAxis.XAxisPosition.BOTTOM;
        RectF c = mViewPort.content;
        c.set(getPaddingLeft() + pad + (mAxisLeft.enabled ? yLabelWidth + pad : 0),
                getPaddingTop() + 2 * pad + (bottom ? 0 : xTextHeight),
                getWidth() - getPaddingRight() - pad - widest / 2 - (mAxisRight.enabled ? yLabelWidth + pad : 0),
                getHeight() - getPaddingBottom() - pad - (bottom ? xTextHeight : 0));
        if (c.width() <= 0 || c.height() <= 0) return;
        float xRange = xMax - xMin;

        // left or right axis: labels, grid, axis line
        if (y.enabled) {
            for (int i = 0; i < yLabels.length; i++) {
                float py = c.bottom - c.height() * i / (yLabels.length - 1);
                if (y.drawGridLines) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mDensity);
                    mPaint.setColor(0xFFDDDDDD);
                    mPaint.setPathEffect(y.gridDash);
                    Path grid = new Path();
                    grid.moveTo(c.left, py);
                    grid.lineTo(c.right, py);
                    canvas.drawPath(grid, mPaint);
                }
                text(y);
                float w = mPaint.measureText(yLabels[i]);
                float px = y == mAxisLeft ? c.left - pad - w : c.right + pad;
                canvas.drawText(yLabels[i], px, py + mPaint.getTextSize() / 3, mPaint);
            }
            if (y.drawAxisLine) {
                mPaint.setColor(0xFF999999);
                float ax = y == mAxisLeft ? c.left : c.right;
                canvas.drawLine(ax, c.top, ax, c.bottom, mPaint);
            }
        }

        // x axis: one label per whole x value, skipping some when they would overlap
        if (mXAxis.enabled) {
            text(mXAxis);
            int count = last - first + 1;
            int step = Math.max(1, (int) Math.ceil((widest + pad) * count / c.width()));
            for (int i = first; i <= last; i += step) {
                float px = xRange == 0 ? c.centerX() : c.left + c.width() * (i - xMin) / xRange;
                if (mXAxis.drawGridLines) {
                    mPaint.setColor(0xFFDDDDDD);
                    canvas.drawLine(px, c.top, px, c.bottom, mPaint);
                    text(mXAxis);
                }
                String label = axisLabel(mXAxis, i);
                float ty = bottom ? c.bottom + pad + mPaint.getTextSize() : c.top - pad;
                canvas.drawText(label, px - mPaint.measureText(label) / 2, ty, mPaint);
            }
            if (mXAxis.drawAxisLine) {
                mPaint.setColor(0xFF999999);
                float ay = bottom ? c.bottom : c.top;
                canvas.drawLine(c.left, ay, c.right, ay, mPaint);
            }
        }

        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            List<Entry> values = set.getValues();
            float[] pts = new float[values.size() * 2];
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                pts[2 * i] = xRange == 0 ? c.centerX() : c.left + c.width() * (e.getX() - xMin) / xRange;
                pts[2 * i + 1] = c.bottom - c.height() * (e.getY() - yMin) / (yMax - yMin);
                if (i == 0) line.moveTo(pts[0], pts[1]);
                else line.lineTo(pts[2 * i], pts[2 * i + 1]);
            }
            if (set.isDrawFilledEnabled() && values.size() > 1) {
                Path fill = new Path(line);
                fill.lineTo(pts[pts.length - 2], c.bottom);
                fill.lineTo(pts[0], c.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                if (set.getFillDrawable() != null) {
                    set.getFillDrawable().setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                    set.getFillDrawable().draw(canvas);
                } else {
                    canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
                }
                canvas.restore();
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(set.getValueTextSize() * mDensity);
            for (int i = 0; i < values.size(); i++) {
                mPaint.setColor(set.getCircleColor());
                // Circles are always drawn here, at a fixed 4 dp. MPAndroidChart draws them only
                // when the data set enables circles, at the data set's circle radius.
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], 4 * mDensity, mPaint);
                if (set.isDrawValuesEnabled()) {
                    Entry e = values.get(i);
                    String label = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPort)
                            : new DecimalFormat("#.#").format(e.getY());
                    mPaint.setColor(set.getValueTextColor());
                    canvas.drawText(label, pts[2 * i] - mPaint.measureText(label) / 2, pts[2 * i + 1] - 6 * mDensity, mPaint);
                }
            }
        }
    }
}
