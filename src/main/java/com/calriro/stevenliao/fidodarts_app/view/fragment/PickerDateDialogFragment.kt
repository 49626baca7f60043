/*
 * Shows a date picker dialog for a year, a year and month, or a full date, starting from a
 * "yyyy-MM-dd HH:mm:ss" string passed through the fragment arguments. When the view is created,
 * the arguments are read, the year, month and day lists are built, and the pickers that match the
 * chosen type are shown. Scroll callbacks update currentYear, currentMonth and currentDay, and
 * changeRealDayString rebuilds selectDate from them. The confirm button reports selectDate to the
 * registered listener and closes the dialog.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.widget.datepicker.IPickViewListener
import com.calriro.stevenliao.fidodarts_app.widget.datepicker.PickType
import com.calriro.stevenliao.fidodarts_app.widget.datepicker.SimplePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PickerDateDialogFragment : DialogFragment() {

    /**
     * Optional receiver of the confirmed date; if no listener is set, confirming only dismisses
     * the dialog.
     */
    private var mPickerDateDialogFragmentClickListener:IPickerDateDialogFragmentClickListener?=null

    fun setListener(pickerDateDialogFragmentClickListener: IPickerDateDialogFragmentClickListener){
        this.mPickerDateDialogFragmentClickListener = pickerDateDialogFragmentClickListener
    }


    /**
     * Both are assigned from the arguments in onViewCreated, so they must not be read before that
     * point.
     */
    private lateinit var type:PickType
    private lateinit var startDate:String
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var yearArray = mutableListOf<String>()
    private var monthArray = mutableListOf<String>()
    private var dayArray = mutableListOf<String>()

    /**
     * Set by the type switch in initView; hidden pickers never get data or listeners, and these
     * flags keep the year and month callbacks from touching the day list.
     */
    private var monthPickerVisible:Boolean = true
    private var dayPickerVisible:Boolean = true

    /**
     * Currently picked values with a one-based month; -1 in month or day means that part is not
     * shown.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    /**
     * Holds the start date until a scroll callback rebuilds it, so confirming without scrolling
     * returns the start date.
     */
    private var selectDate: Date?=null

    companion object{
        /**
         * Stores the PickType by its enum name so that onViewCreated can restore it with valueOf.
         */
        fun newInstance(type:PickType, startDate:String):PickerDateDialogFragment{
            return PickerDateDialogFragment().apply {
                val bundle = Bundle().apply {
                    putString("type", type.toString())
                    putString("date",startDate)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_date_picker,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.PickerDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing type falls back to YEAR, and a missing date falls back to an empty string,
            // which is replaced just below.
            type = PickType.valueOf(it.getString("type", PickType.YEAR.toString()))
            startDate = it.getString("date","")
        }
        if (startDate.isEmpty()) {
            startDate =
                DateUtils.getInstance().dateToString(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss")
        }
        // The same string is parsed again later in initView and changeRealDayString, so it has to
        // stay in this pattern.
        selectDate = DateUtils.getInstance().stringToDate(startDate, "yyyy-MM-dd HH:mm:ss")
        initView()
        initClickListener()
    }

    private fun initView(){
        // If parsing fails, this falls back to now; the one-based month read below is the
        // convention used throughout this class.
        val calendar = Calendar.getInstance().apply {
            this.time = DateUtils.getInstance().stringToDate(startDate, "yyyy-MM-dd HH:mm:ss") ?: Date()
        }
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        Log.e("DEBUG", "currentYear:$currentYear , currentMonth:$currentMonth , currentDay:$currentDay ")

        // Years run from 2016 to this year, so indexOf returns -1 for a start year outside that
        // range.
        for (year in 2016..Calendar.getInstance().get(Calendar.YEAR)) {
            yearArray.add(formatDateIntToString(year))
        }
        for (month in 1..12) {
            monthArray.add(formatDateIntToString(month))
        }
        // The day list starts sized for the start month, e.g. 2023-04 gives 01..30.
        for (day in 1..getDays(currentYear, currentMonth)) {
            dayArray.add(formatDateIntToString(day))
        }

        Log.e("DEBUG", "yearArray:${yearArray.toList().toString()}")
        Log.e("DEBUG", "monthArray:${monthArray.toList().toString()}")
        Log.e("DEBUG", "dayArray:${dayArray.toList().toString()}")

        // Each case sets the title and shows only the pickers it needs; YEAR hides both the month
        // and day pickers.
        when(type){
            PickType.YEAR ->{
                this.requireView().findViewById<AppCompatTextView>(R.id.tvDdpPickerTitle).text =
                    resources.getString(R.string.pick_year)
                monthPickerVisible = false
                dayPickerVisible = false
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpMonthPicker).visibility = View.GONE
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpDatePicker).visibility = View.GONE
            }
            PickType.YEAR_MONTH -> {
                this.requireView().findViewById<AppCompatTextView>(R.id.tvDdpPickerTitle).text =
                    resources.getString(R.string.pick_month)
                monthPickerVisible = true
                dayPickerVisible = false
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpMonthPicker).visibility = View.VISIBLE
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpDatePicker).visibility = View.GONE
            }
            PickType.YEAR_MONTH_DAY -> {
                this.requireView().findViewById<AppCompatTextView>(R.id.tvDdpPickerTitle).text =
                    resources.getString(R.string.pick_day)
                monthPickerVisible = true
                dayPickerVisible = true
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpMonthPicker).visibility = View.VISIBLE
                this.requireView().findViewById<SimplePickerView>(R.id.spvDdpDatePicker).visibility = View.VISIBLE
            }
        }
        // The lists hold zero-padded strings, so the current value is padded the same way before
        // indexOf.
        this.requireView().findViewById<SimplePickerView>(R.id.spvDdpYearPicker).setData(
            yearArray.toList(), yearArray.indexOf(formatDateIntToString(currentYear)),
            object : IPickViewListener {
                // When scrolling settles, the day list is rebuilt only if its length changes, e.g.
                // moving from 2023 to 2024 with February picked turns 28 entries into 29.
                override fun scrollIdlePosition(view: RecyclerView, position: Int) {
                    yearArray[position].toIntOrNull()?.let { currentYear = it }
                    if (dayPickerVisible) {
                        val days = getDays(currentYear, currentMonth);
                        if (dayArray.size != days) {
                            dayArray = mutableListOf<String>().apply {
                                for (day in 1..days) {
                                    add(formatDateIntToString(day))
                                }
                            }
                        }
                        this@PickerDateDialogFragment.requireView().findViewById<SimplePickerView>(R.id.spvDdpDatePicker)
                            .updateData(dayArray.toList())
                    }
                }

                // Fires during scrolling and updates selectDate right away, without waiting for
                // the idle callback.
                override fun scrollPosition(view: RecyclerView, position: Int) {
                    yearArray[position].toIntOrNull()?.let { currentYear = it }
                    changeRealDayString()
                }

                override fun scrollState(view: RecyclerView, isScroll: Boolean) {

                }

            }
        )

        // The month listener mirrors the year listener, rebuilding the day list for the new
        // month's length.
        if (monthPickerVisible) {
            this.requireView().findViewById<SimplePickerView>(R.id.spvDdpMonthPicker).setData(
                monthArray.toList(), monthArray.indexOf(formatDateIntToString(currentMonth)),
                object : IPickViewListener {
                    override fun scrollIdlePosition(view: RecyclerView, position: Int) {
                        monthArray[position].toIntOrNull()?.let { currentMonth = it }
                        if (dayPickerVisible) {
                            val days = getDays(currentYear, currentMonth)
                            if (dayArray.size != days) {
                                dayArray = mutableListOf<String>().apply {
                                    for (day in 1..days) {
                                        add(formatDateIntToString(day))
                                    }
                                }
                            }
                            this@PickerDateDialogFragment
                                .requireView()
                                .findViewById<SimplePickerView>(R.id.spvDdpDatePicker)
                                .updateData(dayArray.toList())
                        }
                    }

                    override fun scrollPosition(view: RecyclerView, position: Int) {
                        monthArray[position].toIntOrNull()?.let { currentMonth = it }
                        changeRealDayString()
                    }

                    override fun scrollState(view: RecyclerView, isScroll: Boolean) {
                    }

                }
            )
        } else {
            // Tells changeRealDayString to substitute June for the hidden month.
            currentMonth = -1;
        }

        // The day picker gets its data only here, after currentYear and currentMonth are final for
        // the start date.
        if (dayPickerVisible) {
            updateDayPicker(days = getDays(currentYear, currentMonth))
        } else {
            currentDay = -1
        }
    }

    private fun initClickListener(){
        // Calendar.MONTH is zero-based, so a March date is passed on as month 2.
        this.requireView().findViewById<AppCompatTextView>(R.id.tvDdpEnterButton).setOnClickListener {
            val calendar = Calendar.getInstance().apply {
                time = selectDate!!
            }
            mPickerDateDialogFragmentClickListener?.selectDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
            dismiss()
        }

        this.requireView().findViewById<AppCompatTextView>(R.id.tvDdpCancelButton).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Any month outside 2, 4, 6, 9 and 11, including -1, gives 31; for example, (2024, 2) gives 29
     * and (2023, 2) gives 28.
     */
    private fun getDays(year:Int, month:Int): Int {
       return when (month) {
            2 -> {
                // 平年2/28, 閏年2/29, 簡化為能被4整除即為閏年
                if (year % 4 == 0) 29 else 28
            }
            4, 6, 9, 11 -> {
                30
            }
            else -> {
                31
            }
        }
    }

    /**
     * Pads single digits only: 7 becomes "07", while 12 and 2016 stay as they are.
     */
    private fun formatDateIntToString(value:Int):String{
       return when(value.toString().length){
            0 -> "0"
            1 -> "0$value"
            else -> value.toString()
        }
    }

    private fun updateDayPicker(days:Int){
        // Clamps the start day to the month's length before looking it up in the day list.
        if (currentDay > days) {
            currentDay = days
        }
        this.requireView().findViewById<SimplePickerView>(R.id.spvDdpDatePicker).setData(dayArray.toList(), dayArray.indexOf(formatDateIntToString(currentDay)),
            object :IPickViewListener{
                override fun scrollIdlePosition(view: RecyclerView, position: Int) {

                }

                // A position beyond the list, for example 30 after the list shrinks to 30 entries,
                // maps to the last day instead of indexing out of range.
                override fun scrollPosition(view: RecyclerView, position: Int) {
                    if (position<0) return
                    val dayNumber = if (position>=dayArray.size){
                        dayArray[dayArray.size- 1].toIntOrNull()
                    }else{
                        dayArray[position].toIntOrNull()
                    }
                    dayNumber?.let {
                        currentDay = dayNumber
                    }
                    changeRealDayString()
                }

                override fun scrollState(view: RecyclerView, isScroll: Boolean) {

                }

            })
    }

    /**
     * Starts from the parsed start date so that its time of day is kept, and set() replaces only
     * year, month and day; for example, 2021, 3, 15 becomes set(2021, 2, 15).
     */
    private fun changeRealDayString(){
        val startTime = Calendar.getInstance().apply {
            time = DateUtils.getInstance().stringToDate(startDate, "yyyy-MM-dd HH:mm:ss")!!
        }
        // Calendar 月份從0開始一直到11
        startTime.set(
            currentYear,
            if (currentMonth == -1) 5 else currentMonth - 1, //-1 表示沒選月份, 直接給定6月
            if (currentDay == -1) 15 else currentDay
        )
        // This is the value the confirm button reads.
        selectDate = startTime.time
        Log.e("DEBUG","time: ${DateUtils.getInstance().dateToString(selectDate!!,"yyyy-MM-dd HH:mm:ss")}")
    }




    /**
     * Receives the confirmed year, the zero-based month and the day of month.
     */
    interface IPickerDateDialogFragmentClickListener{
        fun selectDate(year:Int,month:Int,day:Int)
    }

}
