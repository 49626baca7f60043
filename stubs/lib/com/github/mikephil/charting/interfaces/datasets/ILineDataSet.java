// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): what the chart reads of a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
