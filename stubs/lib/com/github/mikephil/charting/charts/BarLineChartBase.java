// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): a chart view with a bottom x axis and a
// left y axis. It draws the axis labels (through the axes' formatters) and light grid lines on a Canvas,
// and leaves the data to the subclass. Touch, drag and zoom are not supported: the whole axis range is shown.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase<T> extends View {
    protected T mData = null;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final RectF mContent = new RectF();
    protected final float mDensity;
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawGridBackground = false;
    private float mExtraRightOffset = 0f;
    private float mExtraBottomOffset = 0f;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextSize(10f * mDensity);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(Math.max(1f, mDensity / 2f));
    }

    /** Sets the axes' data range from mData. */
    protected abstract void calcMinMax();

    /** Draws mData inside mContent. */
    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) calcMinMax();
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /** The stand-in does not animate: the data is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * The full axis span here, since nothing zooms. In MPAndroidChart this is the x span of the
     * currently visible viewport, which shrinks when zoomed in.
     */
    public float getVisibleXRange() {
        return Math.abs(mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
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

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setExtraRightOffset(float offsetDp) {
        mExtraRightOffset = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp;
    }

    /**
     * The body is empty, so the argument is ignored. In MPAndroidChart, passing false stops the
     * chart from handling touch at all.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Ignored here. In MPAndroidChart this allows or blocks dragging the zoomed chart.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Ignored here. In MPAndroidChart this allows or blocks scaling on both axes.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Ignored here. In MPAndroidChart, pinch zoom scales both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /** Values for the labels of an axis: evenly spread when forced, else on a rounded step. */
    protected float[] labelValues(AxisBase axis) {
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        int count = axis.getLabelCount();
        float range = Math.abs(max - min);
        if (range == 0f || Float.isNaN(range) || Float.isInfinite(range)) return new float[]{min};
        float[] out;
        if (axis.isForceLabelsEnabled()) {
            out = new float[count];
            for (int i = 0; i < count; i++) out[i] = min + i * range / (count - 1);
            return out;
        }
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        step = Math.max(step, axis.getGranularity());
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        out = new float[Math.max(0, Math.min(n, 50))];
        for (int i = 0; i < out.length; i++) out[i] = (float) (first + i * step);
        return out;
    }

    protected float toPixelX(float x) {
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    protected float toPixelY(float y) {
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            return;
        }
        float[] yValues = mAxisLeft.isEnabled() ? labelValues(mAxisLeft) : new float[0];
        String[] yLabels = new String[yValues.length];
        float yLabelWidth = 0f;
        for (int i = 0; i < yValues.length; i++) {
            yLabels[i] = mAxisLeft.getFormattedLabel(yValues[i]);
            yLabelWidth = Math.max(yLabelWidth, mLabelPaint.measureText(yLabels[i]));
        }
        float textHeight = mLabelPaint.getTextSize();
        float pad = 5f * mDensity;
        float left = getPaddingLeft() + pad + (yValues.length > 0 ? yLabelWidth + mAxisLeft.getXOffset() * mDensity : 0f);
        float bottom = getHeight() - getPaddingBottom() - pad - mExtraBottomOffset * mDensity
                - (mXAxis.isEnabled() ? textHeight + mXAxis.getYOffset() * mDensity : 0f);
        mContent.set(left, getPaddingTop() + pad + textHeight / 2f,
                getWidth() - getPaddingRight() - pad - mExtraRightOffset * mDensity, bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        if (mDrawGridBackground) canvas.drawRect(mContent, mGridPaint);

        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yValues.length; i++) {
            float py = toPixelY(yValues[i]);
            canvas.drawLine(mContent.left, py, mContent.right, py, mGridPaint);
            canvas.drawText(yLabels[i], mContent.left - mAxisLeft.getXOffset() * mDensity, py + textHeight / 3f, mLabelPaint);
        }
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mGridPaint);
            for (float x : labelValues(mXAxis)) {
                canvas.drawText(mXAxis.getFormattedLabel(x), toPixelX(x),
                        mContent.bottom + mXAxis.getYOffset() * mDensity + textHeight, mLabelPaint);
            }
        }
        canvas.save();
        canvas.clipRect(mContent.left - 10f * mDensity, mContent.top - 10f * mDensity,
                mContent.right + 10f * mDensity, mContent.bottom + 1f);
        drawData(canvas);
        canvas.restore();
    }
}
