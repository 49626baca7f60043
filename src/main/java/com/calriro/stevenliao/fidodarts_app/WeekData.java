package com.calriro.stevenliao.fidodarts_app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The weeks of the week chart: the WEEK_COUNT weeks (Monday to Sunday) that end with the week of
 * the date given to initial. The server names a week by its ISO 8601 week-of-year number (weeks
 * start on Monday; week 1 holds the year's first Thursday), and each week is drawn on its Monday.
 */
public class WeekData {
    public static final int WEEK_COUNT = 8;

    private final Map<Integer, String> weekDates = new HashMap<>();
    private String firstWeekDate = "";
    private String endDate = "";

    /**
     * @param dateStr yyyy-MM-dd, the last day of the chart. An unparsable date leaves no weeks.
     */
    public void initial(String dateStr) {
        weekDates.clear();
        firstWeekDate = "";
        endDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date end;
        try {
            end = sdf.parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return;
        }
        endDate = sdf.format(end);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        c.setTime(end);
        // back to the Monday of the end date's week, then to the first week shown
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        c.add(Calendar.DAY_OF_MONTH, -7 * (WEEK_COUNT - 1));
        firstWeekDate = sdf.format(c.getTime());
        for (int i = 0; i < WEEK_COUNT; i++) {
            weekDates.put(c.get(Calendar.WEEK_OF_YEAR), sdf.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 7);
        }
    }

    /**
     * @return the Monday (yyyy-MM-dd) of the shown week with that number, or null if no shown week
     * has it.
     */
    public String getWeekDateStr(int week) {
        return weekDates.get(week);
    }

    /** The Monday of the first week shown: the start of the chart's x axis. */
    public String getFirstWeekDate() {
        return firstWeekDate;
    }

    /** The date given to initial: the end of the chart's x axis. */
    public String getEndDate() {
        return endDate;
    }
}
