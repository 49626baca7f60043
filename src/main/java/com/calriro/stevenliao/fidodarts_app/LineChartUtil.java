/*
 * Configures an MPAndroidChart line chart to plot one red series of scores against day numbers
 * counted from 2015-12-31. The constructor styles the chart once and caches its x axis and left
 * axis. Every setter, setData and clearChart check the chart or a cached axis for null, so a
 * utility built without a chart turns them into no-ops. The setAndShow methods are the usual entry
 * point: each works out an x window, picks a y range and label count from the game-type string,
 * then calls setData and animates when there is at least one point. The x window is the 28 days
 * ending at a date, a window whose start the caller gives, or six months ending mid-month.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LineChartUtil {

    private static final String TAG = "LineChartUtil";
    /**
     * Game-type keys that the setAndShow methods compare with equals to choose the y range; the
     * same string is also passed on as the dataset label. Three of these constants share the value
     * SCORE.
     */
    public static final String TYPE_01_GAME = "PPD";
    public static final String TYPE_CRICKET = "MPR";
    public static final String TYPE_COUNT_UP = "SCORE";
    public static final String TYPE_DOUBLE_RING = "SCORE";
    public static final String TYPE_BULLSEYE = "SCORE";
    public static final String TYPE_CONSISTENCY = "CONSISTENCY";

    /**
     * Null when the constructor got no chart; xAxis and leftAxis then also stay null, and that is
     * what the null checks in the setters test.
     */
    private LineChart mChart = null;

    private XAxis xAxis = null;
    private YAxis leftAxis = null;

    /**
     * Applies only the one-time chart and axis styling; the look of the line itself is set in
     * setData, because each call there builds a new LineDataSet.
     */
    public LineChartUtil(LineChart chart) {
        mChart = chart;
        if (mChart != null) {
            // no description text
            mChart.setDrawGridBackground(false);
            mChart.getDescription().setEnabled(false);

            // disable touch gestures
            mChart.setTouchEnabled(false);
            // enable scaling and dragging
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);
            mChart.getLegend().setEnabled(false);   //Hide the Legend

            // if disabled, scaling can be done on x- and y-axis separately
            mChart.setPinchZoom(true);
            // Installed as the x-axis label formatter. The x values plotted share the day-number
            // scale of the axis limits that the setAndShow methods compute.
            DayAxisValueFormatter xFormatter = new DayAxisValueFormatter(mChart);

            xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f); // only intervals of 1 day
            xAxis.setValueFormatter(xFormatter);

            leftAxis = mChart.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.setDrawZeroLine(false);   // 原點線條
            leftAxis.setDrawLimitLinesBehindData(true);   // 極限線條

            // Only the left axis shows values, so every y-range and y-label method below acts on
            // leftAxis alone.
            mChart.getAxisRight().setEnabled(false);

            mChart.setExtraRightOffset(25f);      //Moves the chart to the left
            mChart.setExtraBottomOffset(10f);

            leftAxis.setXOffset(15f);
            xAxis.setYOffset(5f);
        }else {
            Log.e(TAG, "mChart");
        }
    }

    /**
     * Fixed limits replace the library's automatic fit to the data. The maximum comes first, so
     * callers pass (top, bottom).
     */
    public void setYAxisMaxMin(float maxValue, float minValue) {
        if (leftAxis != null) {
            leftAxis.setAxisMaximum(maxValue);
            leftAxis.setAxisMinimum(minValue);
        }
    }

    public void setXAxisMaxMin(float maxValue, float minValue) {
        if (xAxis != null) {
            xAxis.setAxisMaximum(maxValue);
            xAxis.setAxisMinimum(minValue);
        }
    }

    public void setYAxisGranularity(float granularity) {
        if (leftAxis != null) {
            leftAxis.setGranularity(granularity);
        }
    }

    public void setXAxisGranularity(float granularity) {
        if (xAxis != null) {
            xAxis.setGranularity(granularity);
        }
    }

    /**
     * Passing true forces exactly labelCount evenly spaced labels from the minimum to the maximum;
     * with 0 to 100 and 11 labels, they fall every 10.
     */
    public void setYAxisLabelCount(int labelCount) {
        if (leftAxis != null) {
            leftAxis.setLabelCount(labelCount, true);
        }
    }
    /**
     * With 5 forced labels across the 28-day window of the day chart, the labels fall 7 days
     * apart.
     */
    public void setXAxisLabelCount(int labelCount) {
        if (xAxis != null) {
            xAxis.setLabelCount(labelCount, true);
        }
    }

    /**
     * Pairs the first dataCount elements of the two lists by index. If either list is shorter than
     * dataCount, this throws IndexOutOfBoundsException, and a null Float throws
     * NullPointerException on unboxing. Each call replaces the chart's data with a single new
     * series.
     */
    public void setData(int dataCount, ArrayList<Float> xDataList, ArrayList<Float> yDataList, String dataSetLabel, boolean drawValues) {

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < dataCount; i++) {
            values.add(new Entry(xDataList.get(i), yDataList.get(i)));
        }

        LineDataSet set1;

        // Entries are built even when there is no chart, but they are then discarded.
        if (mChart != null) {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, dataSetLabel);
            set1.setDrawIcons(false);

            // red lines and points
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);

            // line thickness and point size
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);

            // draw points as hollow circles
            set1.setDrawCircleHole(true);

            // text size of values
            set1.setValueTextSize(9f);

            // no filled area
            set1.setDrawFilled(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormSize(15f);

            set1.setDrawValues(drawValues);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);

            // The first notification recomputes the data's minimum and maximum; the second makes
            // the chart recompute its axes and offsets from them before the next draw.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        }
    }

    /**
     * Animates along x over 1200 ms, and this also triggers the redraw. It does not check mChart,
     * so call it only on an instance built with a chart.
     */
    public void showChart() {
        mChart.animateX(1200);
    }

    /**
     * Configures the lineChartUtil argument, which need not be this instance; this instance
     * supplies only getDays and getMaxScore. For beginDate "2016-02-01", day 32, the x window runs
     * from day 4 to day 32.
     */
    public void setAndShowDayChart(LineChartUtil lineChartUtil, ArrayList<Float> xDataList, ArrayList<Float> yDataList,
                                   String gameTypeName, String beginDate) {
        int bDayNumber = getDays(beginDate);

        int dayNumberPeriod = 28;           //Days shown
        int bDayStartNumber = bDayNumber - dayNumberPeriod;

        int dataSize = xDataList.size();
        float maxScore = getMaxScore(yDataList);

        Log.d("maxScore", "" + maxScore);

        // A zero maximum, from an empty list or only non-positive scores, becomes 1, so no range
        // taken from maxScore has a top of zero.
        if (maxScore == 0) {
            maxScore = 1;
        }

        lineChartUtil.setXAxisMaxMin(bDayNumber, bDayStartNumber);

        // Each type has a floor for the top of the axis: the range is 0 to the floor until the
        // best score passes it, then 0 to that score. A PPD maximum of 85 gives 0 to 100 with
        // labels every 10; a maximum of 137.5 gives 0 to 137.5 with labels every 13.75.
        if (gameTypeName.equals(TYPE_01_GAME)) {
            if (maxScore < 100) {
                lineChartUtil.setYAxisMaxMin(100, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_CRICKET)) {
            // A floor of 5 with 11 labels puts the labels 0.5 apart.
            if (maxScore < 5) {
                lineChartUtil.setYAxisMaxMin(5, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_COUNT_UP)) {
            // A maximum of 1400 passes the 1000 floor, so the axis runs from 0 to 1400 and the 6
            // labels fall every 280.
            if (maxScore < 1000) {
                lineChartUtil.setYAxisMaxMin(1000, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        } else if (gameTypeName.equals(TYPE_CONSISTENCY)) {
            // A floor of 20 with 6 labels puts the labels 4 apart.
            if (maxScore < 20 ) {
                lineChartUtil.setYAxisMaxMin(20, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        } else if (gameTypeName.equals(TYPE_DOUBLE_RING)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        } else if (gameTypeName.equals(TYPE_BULLSEYE)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        }
        lineChartUtil.setXAxisLabelCount(5);
        // With no points, the axes are still updated but setData is skipped, so data set earlier
        // stays on the chart and no animation runs.
        if (dataSize > 0) {
            lineChartUtil.setData(dataSize, xDataList, yDataList, gameTypeName, false);
            lineChartUtil.showChart();
        }
    }

    /**
     * Uses the same y logic as the day chart. The caller gives the left end of the x window
     * directly as a day number, and getDays converts beginDate into the right end.
     */
    public void setAndShowWeekChart(LineChartUtil lineChartUtil, ArrayList<Float> xDataList, ArrayList<Float> yDataList,
                                    String gameTypeName, int bDayStartNumber, String beginDate) {
        int bDayNumber = getDays(beginDate);

        int dataSize = xDataList.size();
        float maxScore = getMaxScore(yDataList);
        if (maxScore == 0) {
            maxScore = 1;
        }

        lineChartUtil.setXAxisMaxMin(bDayNumber, bDayStartNumber);

        if (gameTypeName.equals(TYPE_01_GAME)) {
            if (maxScore < 100) {
                lineChartUtil.setYAxisMaxMin(100, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_CRICKET)) {
            if (maxScore < 5) {
                lineChartUtil.setYAxisMaxMin(5, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_COUNT_UP)) {
            if (maxScore < 1000) {
                lineChartUtil.setYAxisMaxMin(1000, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        }  else if (gameTypeName.equals(TYPE_CONSISTENCY)) {
            if (maxScore < 20) {
                lineChartUtil.setYAxisMaxMin(20, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        } else if (gameTypeName.equals(TYPE_DOUBLE_RING)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        } else if (gameTypeName.equals(TYPE_BULLSEYE)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        }

        lineChartUtil.setXAxisLabelCount(5);
        if (dataSize > 0) {
            lineChartUtil.setData(dataSize, xDataList, yDataList, gameTypeName, false);
            lineChartUtil.showChart();
        }
    }

    /**
     * Builds a six-month x window ending on the 15th of endMonth, which is 1-based. It is measured
     * in the same day numbers from 2015-12-31 that getDays produces.
     */
    public void setAndShowMonthChart(LineChartUtil lineChartUtil, ArrayList<Float> xDataList, ArrayList<Float> yDataList,
                                     String gameTypeName, int endYear, int endMonth) {
        Calendar base = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December, and endMonth - 1 below follows the
        // same rule. Fields that are not set, such as milliseconds, keep the values from
        // getInstance.
        base.set(2015, 11, 31, 00, 00, 00);
        long baseMillis = base.getTimeInMillis();
        Calendar end = Calendar.getInstance();
        end.set(endYear, (endMonth - 1), 15, 0, 0, 0);
        long endMillis = end.getTimeInMillis();
        // add moves the same Calendar back six months only after endMillis has been read, so these
        // lines must stay in this order. Every month has a 15th, so the move never has to clamp
        // the day.
        end.add(Calendar.MONTH, -6);
        long earlyEndMillis = end.getTimeInMillis();

        // Whole days since the base, rounded. For endYear 2017 and endMonth 1 the end is day 381,
        // and six months earlier, 2016-07-15, is day 197.
        int endDays = (int) Math.round((endMillis - baseMillis) / (24.0 * 60 * 60 * 1000));
        // Rounding also absorbs the stray milliseconds left by the two getInstance calls, as well
        // as a daylight-saving hour.
        int earlyEndDays = (int) Math.round((earlyEndMillis - baseMillis) / (24.0 * 60 * 60 * 1000));

        lineChartUtil.setXAxisMaxMin(endDays, earlyEndDays);

        // The data lists play no part in the x window here; only the y range depends on them.
        int dataSize = xDataList.size();
        float maxScore = getMaxScore(yDataList);
        if (maxScore == 0) {
            maxScore = 1;
        }
        Log.d("TYPE_CONSISTENCY", "gameTypeName=" + gameTypeName);
        if (gameTypeName.equals(TYPE_01_GAME)) {
            if (maxScore < 100) {
                lineChartUtil.setYAxisMaxMin(100, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_CRICKET)) {
            if (maxScore < 5) {
                lineChartUtil.setYAxisMaxMin(5, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(11);
        } else if (gameTypeName.equals(TYPE_COUNT_UP)) {
            if (maxScore < 1000) {
                lineChartUtil.setYAxisMaxMin(1000, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        }  else if (gameTypeName.equals(TYPE_CONSISTENCY)) {
            if (maxScore < 20) {
                Log.d("TYPE_CONSISTENCY", "TYPE_CONSISTENCY1=" + gameTypeName);
                lineChartUtil.setYAxisMaxMin(20, 0);
            } else {
                Log.d("TYPE_CONSISTENCY", "TYPE_CONSISTENCY2=" + gameTypeName);
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
            lineChartUtil.setYAxisLabelCount(6);
        } else if (gameTypeName.equals(TYPE_DOUBLE_RING)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        } else if (gameTypeName.equals(TYPE_BULLSEYE)) {
            if (maxScore < 960) {
                lineChartUtil.setYAxisMaxMin(maxScore * 1.618f, 0);
            } else {
                lineChartUtil.setYAxisMaxMin(maxScore, 0);
            }
        }

        lineChartUtil.setXAxisLabelCount(5);
        if (dataSize > 0) {
            lineChartUtil.setData(dataSize, xDataList, yDataList, gameTypeName, false);
            lineChartUtil.showChart();
        }
    }

    /**
     * Starts from 0, so an empty list, or one holding only negative values, returns 0.
     */
    private float getMaxScore(ArrayList<Float> yDataList) {
        float max = 0;
        for (float num : yDataList) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }

    /**
     * Day count like getDays, but by truncation rather than rounding. A parse failure also yields
     * 0 through the initial value.
     */
    private int dateStrToDays(String dateStr) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date bDate;
        Date eDate;
        long bDateTime = 0;
        long eDateTime = 0;
        int beginDays = 0;
        try {
            bDate = sdFormat.parse("2015-12-31");
            eDate = sdFormat.parse(dateStr);
            bDateTime = bDate.getTime();
            eDateTime = eDate.getTime();
            beginDays = (int) ((eDateTime - bDateTime) / (1000 * 60 * 60 * 24));     //Date to days
        } catch (Exception e) {
            Log.e("Line Chart", "parse date error");
        }
        return beginDays;
    }

    /**
     * Removes the data so the chart shows its empty state. Axis limits and label counts set
     * through this class stay on the axes.
     */
    public void clearChart() {
        if (mChart != null) {
            mChart.clear();
        }
    }

    /**
     * Parses both dates at local midnight in the default time zone, so their difference is a whole
     * number of days except across a daylight-saving change. Any text that fails to parse as
     * yyyy-MM-dd returns 0, which is the origin day itself.
     */
    private int getDays(String beginDateStr) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date bDate = null;
        Date eDate = null;
        try {
            bDate = sdFormat.parse("2015-12-31");
            eDate = sdFormat.parse(beginDateStr);
        } catch (Exception e) {
            Log.e("Line Chart", "parse date error");
            return 0;
        }

        long bDateTime = 0;
        long eDateTime = 0;
        bDateTime = bDate.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(bDate);
        long startTimeL = cal.getTime().getTime();

        Calendar todayEndC = Calendar.getInstance();
        todayEndC.set(todayEndC.get(Calendar.YEAR),
                todayEndC.get(Calendar.MONTH),
                todayEndC.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

        eDateTime = eDate.getTime();

        // Rounding to whole days absorbs a daylight-saving hour. "2016-02-01" is 32 days after the origin.
        int days = (int) Math.round((eDateTime - bDateTime) / (1000.0 * 60 * 60 * 24));     //Date to days

        return days;
    }
}
