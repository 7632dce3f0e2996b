// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), written for this app; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set of its LineData as a polyline over the common x and y range, the x labels
 * from the x axis formatter (top or bottom), the lowest and highest y on the left axis when it
 * is enabled, and a legend of the set labels.
 */
public class LineChart extends View {

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private LineData mData;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn here, where MPAndroidChart shows its no-data text.
        if (mData == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textHeight = mTextPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float top = getPaddingTop() + 8 * density;
        // 底部留给图例
        float bottom = getHeight() - getPaddingBottom() - textHeight - 8 * density;
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += textHeight;
            } else {
                bottom -= textHeight;
            }
        }
        if (mAxisLeft.isEnabled()) {
            // Only the lowest and highest y get a label here and no grid lines are drawn, whereas
            // MPAndroidChart draws several axis labels with grid lines.
            String minLabel = mAxisLeft.getValueFormatter().getFormattedValue(yMin, mAxisLeft);
            String maxLabel = mAxisLeft.getValueFormatter().getFormattedValue(yMax, mAxisLeft);
            float labelWidth = Math.max(mTextPaint.measureText(minLabel), mTextPaint.measureText(maxLabel));
            canvas.drawText(maxLabel, left, top + mTextPaint.getTextSize(), mTextPaint);
            canvas.drawText(minLabel, left, bottom, mTextPaint);
            left += labelWidth + 4 * density;
        }
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;

        for (ILineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - xMin) / xRange * (right - left);
                float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                // Values are written with String.valueOf, not through the data set's value
                // formatter as in MPAndroidChart.
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(String.valueOf(e.getY()), px, py - 4 * density, mTextPaint);
                }
            }
            canvas.drawPath(path, mLinePaint);
        }

        if (mXAxis.isEnabled()) {
            int count = mXAxis.getLabelCount();
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - 4 * density : bottom + textHeight;
            // force: count labels spread evenly; otherwise whole steps from xMin
            float step = count > 1 ? (xMax - xMin) / (count - 1) : 0f;
            if (!mXAxis.isForceLabelsEnabled()) {
                step = Math.max(1f, (float) Math.ceil(step));
            }
            for (int i = 0; i < count; i++) {
                float value = xMin + i * step;
                if ((i > 0 && step == 0f) || (!mXAxis.isForceLabelsEnabled() && value > xMax)) {
                    break;
                }
                String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
                float px = left + (value - xMin) / xRange * (right - left);
                canvas.drawText(label, px - mTextPaint.measureText(label) / 2, labelY, mTextPaint);
            }
        }

        // 图例
        float legendX = left;
        float legendY = getHeight() - getPaddingBottom() - 8 * density;
        float box = mTextPaint.getTextSize();
        Paint boxPaint = new Paint();
        for (ILineDataSet set : mData.getDataSets()) {
            boxPaint.setColor(set.getColor());
            canvas.drawRect(legendX, legendY - box, legendX + box, legendY, boxPaint);
            legendX += box + 4 * density;
            canvas.drawText(set.getLabel(), legendX, legendY, mTextPaint);
            legendX += mTextPaint.measureText(set.getLabel()) + 12 * density;
        }
    }
}
