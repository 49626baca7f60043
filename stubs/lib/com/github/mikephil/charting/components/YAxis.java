// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine = false;

    public void setDrawZeroLine(boolean draw) {
        mDrawZeroLine = draw;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
