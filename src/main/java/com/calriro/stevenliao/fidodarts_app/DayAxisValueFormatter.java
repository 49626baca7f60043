/*
 * Turns a chart x value, read as a count of days from the start of 2016, into an axis label.
 * getFormattedValue finds the year and month by walking month lengths forward from that start.
 * When the chart shows more than 180 x units, the label is month and year. Otherwise it is the day
 * of the month with an English suffix plus the month name. The chart is kept only to read its
 * visible range.
 */
package com.calriro.stevenliao.fidodarts_app;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter
{

    private BarLineChartBase<?> chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    protected String[] mMonths = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };


    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // Fractions are truncated, so 31.9 is treated as 31.
        int days = (int) value;

        int year = determineYear(days);

        // For value 32, January's 31 days fall short, so month 1 (Feb) is returned. The day of the
        // month then works out to 32 - 31 = 1, giving "1st Feb".
        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];
        String yearName = String.valueOf(year);

        if (chart.getVisibleXRange() > 30 * 6) {
            return monthName + " " + yearName;
        } else {

            // The month is made absolute from January 2016, so March 2017 becomes 2 + 12 = 14 and
            // all earlier months are summed.
            int dayOfMonth = determineDayOfMonth(days, month + 12 * (year - 2016));

            String appendix = "th";

            // Only 1, 21 and 31 get "st", only 2 and 22 get "nd", and only 3 and 23 get "rd"; 11,
            // 12, 13 and the rest keep "th".
            switch (dayOfMonth) {
                case 1:
                    appendix = "st";
                    break;
                case 2:
                    appendix = "nd";
                    break;
                case 3:
                    appendix = "rd";
                    break;
                case 21:
                    appendix = "st";
                    break;
                case 22:
                    appendix = "nd";
                    break;
                case 23:
                    appendix = "rd";
                    break;
                case 31:
                    appendix = "st";
                    break;
            }

            // Value 0 gives day 0 of January, which is shown as an empty label; value 1 is "1st
            // Jan".
            return  dayOfMonth == 0 ? "" : dayOfMonth + appendix +" " + monthName;
        }


    }

    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            boolean is29Feb = false;

            // Before 1582 every fourth year is a leap year, with year 0 and below shifted by one.
            // In 1582 itself February always has 28 days.
            if (year < 1582)
                is29Feb = (year < 1 ? year + 1 : year) % 4 == 0;
            else if (year > 1582)
                is29Feb = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

            return is29Feb ? 29 : 28;
        }

        // With 0-based months, 3, 5, 8 and 10 are April, June, September and November.
        if (month == 3 || month == 5 || month == 8 || month == 10)
            return 30;
        else
            return 31;
    }

    private int determineMonth(int dayOfYear) {

        int month = -1;
        int days = 0;

        // The strict comparison keeps a value that lands exactly on a month's last day, such as
        // 31, in that month.
        while (days < dayOfYear) {
            month = month + 1;

            if (month >= 12)
                month = 0;

            int year = determineYear(days);
            days += getDaysForMonth(month, year);
        }

        return Math.max(month, 0);
    }

    private int determineDayOfMonth(int days, int month) {

        int count = 0;
        int daysForMonths = 0;

        // This sums the lengths of every month before the target, using each month's year, so leap
        // Februaries are counted correctly.
        while (count < month) {

            int year = determineYear(daysForMonths);
            daysForMonths += getDaysForMonth(count % 12, year);
            count++;
        }

        return days - daysForMonths;
    }

    private int determineYear(int days) {

        // day 0 falls in 2016; advance a year each time the running total is passed
        int year = 2016;
        int daysForYears = getDayOfYear(year);

        // The strict comparison keeps value 366 in 2016, the last day of that leap year.
        while (daysForYears < days) {
            year++;
            daysForYears += getDayOfYear(year);
        }

        return year;
    }

    private int getDayOfYear(int year) {
        // This returns the number of days in the year by Gregorian rules, for example 366 for 2016
        // and 365 for 2100.
        return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 366 : 365;
    }
}
