package com.calriro.stevenliao.fidodarts_app.widget.datepicker

/**
 * Which wheels the date picker dialog shows: the year only, year and month, or all three.
 */
enum class PickType {
    YEAR,
    YEAR_MONTH,
    YEAR_MONTH_DAY
}
