// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): draws each data set as a line through
// its points, with a circle (hollow when the hole is on) at every point inside the axis range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Unlike MPAndroidChart's LineChart, which renders through a LineChartRenderer that can also fill
 * the area and draw value labels and highlights, this draws only straight segments and circles
 * straight onto the canvas.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void calcMinMax() {
        mData.notifyDataChanged();
        if (mData.getEntryCount() == 0) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void drawData(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mLinePaint);
            float radius = set.getCircleRadius() * mDensity;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mXAxis.getAxisMinimum() || e.getX() > mXAxis.getAxisMaximum()) continue;
                float px = toPixelX(e.getX()), py = toPixelY(e.getY());
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole here is always white at half the radius, whereas MPAndroidChart
                    // takes its colour and radius from the data set's circle-hole settings.
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, radius / 2f, mCirclePaint);
                }
            }
        }
    }
}
