/*
 * Converts and shifts dates held as strings, building a new SimpleDateFormat from the given
 * pattern on each call, so SimpleDateFormat pattern syntax and the default locale and time zone
 * apply. stringToDate and dateToString are the basic conversions; getBeforeNDayDate chains them
 * around a Calendar step, and doTimeFormat reparses a string from one pattern into another.
 * Callers reach a shared instance through getInstance.
 */
package com.calriro.stevenliao.fidodarts_app.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateUtils {
    private object DateUtilsManagerHolder {
        val dateUtils = DateUtils()
    }

    companion object {
        fun getInstance() = DateUtilsManagerHolder.dateUtils
    }

    fun doTimeFormat(
        datetime: String,
        formatterNewRegex: String,
        formatterRegex: String
    ): String {
        val sdf = SimpleDateFormat(formatterNewRegex)
        // Starts as the current time, so a datetime that fails to parse comes back as now,
        // formatted with the new pattern, instead of as an error.
        var date = Date()
        try {
            val formatter = SimpleDateFormat(formatterRegex)
            date = formatter.parse(datetime)
            Log.d("doTimeFormat",sdf.format(date))
        } catch (e: Exception) {
            Log.e("doTimeFormat",e.localizedMessage)
        }

        return sdf.format(date)
    }

    fun dateToString(date: Date, formatterRegex: String): String {
        val sdf = SimpleDateFormat(formatterRegex)
        return sdf.format(date)
    }

    fun stringToDate(dateStr: String, formatterRegex: String): Date? {
        val sdf = SimpleDateFormat(formatterRegex)
        // A string that does not parse with the pattern yields null instead of an exception.
        var date: Date? = null
        try {
            date = sdf.parse(dateStr)
        } catch (e: ParseException) {
        }
        return date
    }

    fun getBeforeNDayDate(dateStr: String, daysBefore: Int, formatterRegex: String): String? {
        var date: Date? = null
        // Returns an empty string, not null, when dateStr does not parse. A daysBefore of 7 steps
        // back a week, and a negative value steps forward.
        var dateString = ""
        try {
            val sdf = stringToDate(dateStr, formatterRegex)
            if (sdf != null) {
                // Steps by calendar days, so a day of 23 or 25 hours still moves the date by one.
                date = Calendar.getInstance().apply { time = sdf; add(Calendar.DATE, -daysBefore) }.time
            }
        } catch (e: Exception) {
            Log.e("TAG", "" + e.message)
        }
        if (date != null) {
            dateString = dateToString(date, formatterRegex).toString()
        }
        return dateString
    }
}
