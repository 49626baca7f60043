package com.calriro.stevenliao.fidodarts_app.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateUtils {
    private object DateUtilsManagerHolder {
        val dateUtils = DateUtils()
    }

    companion object {
        fun getInstance() = DateUtilsManagerHolder.dateUtils
    }

    /**
     * formatterRegex parses the input and formatterNewRegex formats the output.
     */
    fun doTimeFormat(
        datetime: String,
        formatterNewRegex: String,
        formatterRegex: String
    ): String {
        val sdf = SimpleDateFormat(formatterNewRegex)
        // If parsing fails, date stays at the current time, so the current moment is returned in
        // the new format.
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
        var date: Date? = null
        try {
            date = sdf.parse(dateStr)
        } catch (e: ParseException) {
        }
        return date
    }

    /**
     * Returns "" when dateStr does not parse.
     */
    fun getBeforeNDayDate(dateStr: String, daysBefore: Int, formatterRegex: String): String? {
        var date: Date? = null
        var dateString = ""
        try {
            val sdf = stringToDate(dateStr, formatterRegex)
            if (sdf != null) {
                // 24L keeps the product in Long: 30 days is 2,592,000,000 ms, which is more than
                // Int.MAX_VALUE.
                val time: Long = sdf.time - daysBefore * 24L * 60 * 60 * 1000
                date = Date(time)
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
