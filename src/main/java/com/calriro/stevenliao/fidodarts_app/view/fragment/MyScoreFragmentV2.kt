/*
 * Shows a player's profile, per-game ratings, achievement counts and a history chart that can be
 * paged by day, week or month and switched between four score types. onCreateView reads the base
 * URL and the "PlayerId" argument. onViewCreated then loads the static images, prepares the
 * achievement list, starts the player-info request and wires the click listeners. Each request
 * thread is handed the inner handler, whose handleMessage turns Messages carrying a JSONObject
 * into view updates, shared-preference writes and chart drawing. The selected date strings,
 * mDateScale and mScoreType are shared by the listeners, sendRequestAndDrawChart and the handler.
 * initData must run before any listener fires, because it sets nowDate, weekData and
 * mLineChartUtil.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calriro.stevenliao.fidodarts_app.FDSystemDefine
import com.calriro.stevenliao.fidodarts_app.GlobalVariable
import com.calriro.stevenliao.fidodarts_app.LineChartUtil
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.URLrequest
import com.calriro.stevenliao.fidodarts_app.WeekData
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.bean.my_score.ScoreItem
import com.calriro.stevenliao.fidodarts_app.picasso.CircleTransform
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.view.activity.ThirtyHistoryWebViewActivity
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.MyScoreFragmentV2ViewModel
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_my_score_v2.view.*

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment keeps three separate cursors, one each for the day, week and month views, so
 * switching the scale returns to where that scale was last left, except that month mode also
 * overwrites selectedDateStr.
 */
class MyScoreFragmentV2 : Fragment(), FDSystemDefine {
    /**
     * Resolved through requireContext on every access, so it throws once the fragment is detached.
     * It is the package passed to resources.getIdentifier when flag and flight drawables are
     * looked up by name.
     */
    private val appPackageName: String get() = requireContext().packageName
    /**
     * Rebuilt from scratch on every player-info message with nine achievement rows, then handed to
     * the adapter.
     */
    private var scoreItems: MutableList<ScoreItem>? = null
    private var manager: RecyclerView.LayoutManager? = null
    private var adapter: UtilAdapter? = null

    private var viewModel: MyScoreFragmentV2ViewModel? = null
    private var fidoURL = ""
    private var fido: GlobalVariable? = null

    /**
     * Created in onCreateView on the main thread, so the no-argument Handler constructor binds it
     * to the main looper and handleMessage runs on the UI thread.
     */
    private var handler: myHanlder? = null

    /**
     * Taken from the fragment arguments and may be null if the key is absent. Every chart request
     * and history link asserts it with !!, so a missing id fails at the first click.
     */
    private var playerId: String? = ""
    /**
     * Set to the same value as playerId. Only the chart request sent after the player-info message
     * uses it.
     */
    private var chartID: String? = ""

    /**
     * Hold the most recent request threads started for player info and chart data. Each new
     * request replaces the reference and does not stop the previous thread.
     */
    private var playerIdThread: Thread? = null
    private var scoreChartDataThread: Thread? = null

    /**
     * Created in initData around the lcFmcChar view. Every handler branch clears it before drawing
     * the newly received series.
     */
    private var mLineChartUtil: LineChartUtil? = null
    private var nowDate: Date? = null   //目前日期
    private var selectedDate: Date? = null  //選取之日期
    /**
     * Day-mode cursor in yyyy-MM-dd form. Month mode also writes it, with the 15th of the selected
     * month.
     */
    private var selectedDateStr: String = ""
    /**
     * Week-mode cursor, a yyyy-MM-dd date that is passed to WeekData.initial and shown as the week
     * label.
     */
    private var selectedWeekStr: String = ""
    /**
     * Month-mode cursor in yyyy-MM form. The month branches of the handler split it to get the
     * year and month for filtering and for the chart axis.
     */
    private var selectedMonthStr: String = ""
    /**
     * Holds the week date that was last requested, starting at today. The right arrow in week mode
     * skips the request when the clamped next week equals it, so repeated clicks at the latest
     * week send nothing.
     */
    private var oriDateStr: String = ""  //作為最近一週判斷用
    /**
     * Converts the "week" numbers in week-scale responses into dates and supplies the first week
     * date and the end date for the week chart. It is re-initialised whenever the week cursor
     * changes or a week request is sent.
     */
    private var weekData: WeekData? = null
    private var mDateScale = 0   //0: day,  1:week, 2: month
    /**
     * The type buttons set 0, 3, 6 or 9. sendRequestAndDrawChart adds this to mDateScale to form
     * historyScoreType.
     */
    private var mScoreType = 0   //0: avg

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_score_v2, container, false)
        // Cookies are set up before any request thread is created here, so both the player-info
        // and the chart requests run after this call.
        URLrequest.initSetCookies(activity)
        handler = myHanlder(this)
        // The application object must be GlobalVariable; its baseUrl value prefixes every request URL
        // built here.
        fido = requireActivity().applicationContext as GlobalVariable
        fidoURL = fido?.baseUrl ?: ""
        // requireArguments throws if no bundle was set. A bundle without "PlayerId" yields null
        // instead.
        playerId = requireArguments().getString("PlayerId", null)
        chartID = playerId

        return view
    }

    companion object {
        /**
         * Returns an instance with no arguments. The caller must still attach a bundle holding
         * "PlayerId" before the view is created, because onCreateView reads it through
         * requireArguments.
         */
        fun newInstance(): MyScoreFragmentV2 {
            return MyScoreFragmentV2()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps below depend on their order. initGlide and initView need the inflated view,
        // and initData creates nowDate, weekData and the chart helper that initClickViews'
        // listeners read.
        viewModel = ViewModelProviders.of(this).get(MyScoreFragmentV2ViewModel::class.java)
        initGlide()
        initView()
        initData()
        initClickViews()
    }

    override fun onPause() {
        // Passing null removes every queued message and callback, so a response already posted
        // before pausing is dropped rather than handled. The thread references are only cleared;
        // threads that are already running keep going and may still post later.
        handler?.removeCallbacksAndMessages(null)
        playerIdThread = null
        scoreChartDataThread = null
        super.onPause()
    }

    /**
     * Each drawable load is bound to this fragment through Glide.with(this). The 01, Cricket and
     * Count-Up title images are each loaded twice, once as a section logo and once as the chart's
     * score-type button.
     */
    private fun initGlide() {
        Glide.with(this)
            .load(R.drawable.flagbg)
            .into(requireView().findViewById(R.id.ivFmcFlagBackground) as AppCompatImageView)
        val title01HID = R.drawable.score_title_01
        Glide.with(this)
            .load(title01HID)
            .into(requireView().findViewById(R.id.ivFmcGame01Logo) as AppCompatImageView)
        val titleCricketHID = R.drawable.score_title_cricket
        Glide.with(this)
            .load(titleCricketHID)
            .into(requireView().findViewById(R.id.ivFmcCricketLogo) as AppCompatImageView)
        val titleCountUpHID = R.drawable.score_title_countup
        Glide.with(this)
            .load(titleCountUpHID)
            .into(requireView().findViewById(R.id.ivFmcCountUpLogo) as AppCompatImageView)


        Glide.with(this)
            .load(R.drawable.scorepart4)
            .into(requireView().findViewById(R.id.ivFmcCharBar) as AppCompatImageView)

        Glide.with(this)
            .load(title01HID)
            .into(requireView().findViewById(R.id.ivFmcTypeGame01) as AppCompatImageView)

        Glide.with(this)
            .load(titleCricketHID)
            .into(requireView().findViewById(R.id.ivFmcTypeCricket) as AppCompatImageView)

        Glide.with(this)
            .load(titleCountUpHID)
            .into(requireView().findViewById(R.id.ivFmcTypeCountUp) as AppCompatImageView)

        val consistencyHID = R.drawable.score_title_consistency
        Glide.with(this)
            .load(consistencyHID)
            .into(requireView().findViewById(R.id.ivFmcTypeConsistency) as AppCompatImageView)
    }

    private fun initView() {
        // A vertical list of the achievement rows, separated by the section decoration.
        manager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().rvFmcPlayInfo.layoutManager = manager
        requireView().rvFmcPlayInfo.addItemDecoration(
            LinearSectionDecoration(1, Color.parseColor("#797C81"))
        )
        // Declares that adapter content changes do not change the RecyclerView's own size, so
        // resetDatas does not trigger a layout pass of the list's bounds.
        requireView().rvFmcPlayInfo.setHasFixedSize(true)

        // Starts with null data; the rows arrive only when the player-info message calls
        // resetDatas.
        adapter = UtilAdapter(activity, null)
        requireView().rvFmcPlayInfo.adapter = adapter

    }

    private fun initData() {
        // Starts the player-info request first. Its handled result later triggers the first chart
        // request, so no chart request is sent from here.
        var url = fidoURL + "Users/getPlayerInfo"
        var param = "playerId=$playerId"
        // The request is created with code 2 and the handler. Unlike sendRequestAndDrawChart, it
        // has no md5 parameter.
        playerIdThread = URLrequest.RequestThreadNotMd5(url, param, 2, handler, context)
        playerIdThread?.start()

        mLineChartUtil = LineChartUtil(requireView().lcFmcChar)
        // nowDate keeps the time of day. Bound checks compare the midnight of a parsed yyyy-MM-dd
        // string against it, so today is reachable and tomorrow is not.
        nowDate = Date()
        selectedDate = nowDate
        selectedDateStr = DateUtils().dateToString(selectedDate!!, "yyyy-MM-dd")
        // The day, week and "last requested week" cursors all start at today's yyyy-MM-dd string,
        // and the month cursor starts at today's yyyy-MM.
        oriDateStr = DateUtils().dateToString(nowDate!!, "yyyy-MM-dd")
        selectedWeekStr = selectedDateStr
        weekData = WeekData()
        weekData?.initial(selectedWeekStr)
        selectedMonthStr = DateUtils().dateToString(
            selectedDate!!,
            "yyyy-MM"
        )
        // mDateScale is 0 on first creation, so this normally shows the day label. The other
        // branches matter only if the field was set beforehand.
        when (mDateScale) {
            0 -> {
                requireView().ivFmcCharBarScoreDate.text = selectedDateStr
            }
            1 -> {
                requireView().ivFmcCharBarScoreDate.text = selectedWeekStr
            }
            2 -> {
                requireView().ivFmcCharBarScoreDate.text = selectedMonthStr
            }
        }
    }

    private fun initClickViews() {
        // The left arrow moves the cursor of the current scale one step back and has no lower
        // bound. It updates the label and then requests that period's chart.
        requireView().ivFmcCharBarSelectLeft.setOnClickListener {
            when (mDateScale) {
                0 -> {
                    // Calls getBeforeNDayDate with n = 1, and the right arrow passes -1 for the
                    // opposite direction. The result is asserted non-null.
                    selectedDateStr = DateUtils().getBeforeNDayDate(
                        selectedDateStr,
                        1,
                        "yyyy-MM-dd"
                    )!!
                    requireView().ivFmcCharBarScoreDate.text = selectedDateStr
                    sendRequestAndDrawChart(
                        mDateScale, mScoreType,
                        selectedDateStr, playerId!!
                    )
                }
                1 -> {
                    // Steps the week cursor back seven days and re-initialises weekData before the
                    // request, so week numbers in the response are mapped against the new week.
                    selectedWeekStr = DateUtils().getBeforeNDayDate(
                        selectedWeekStr,
                        7,
                        "yyyy-MM-dd"
                    )!!
                    requireView().ivFmcCharBarScoreDate.text = selectedWeekStr
                    weekData?.initial(selectedWeekStr)
                    sendRequestAndDrawChart(
                        mDateScale, mScoreType,
                        selectedWeekStr, playerId!!
                    )
                    // Recording the requested week lets a later right-arrow click tell whether the
                    // clamped next week is actually new.
                    oriDateStr = selectedWeekStr
                }
                2 -> {
                    // changeMonth handles the year rollover, for example 2017-01 with -1 gives
                    // 2016-12. The request then uses that month's 15th as its start date.
                    selectedMonthStr = changeMonth(
                        selectedMonthStr,
                        -1
                    )
                    requireView().ivFmcCharBarScoreDate.text = selectedMonthStr
                    //-----set selectedDateStr
                    // 現在為 month,     選的是月份中間日期
                    selectedDateStr = getMonthMidDayStr(selectedMonthStr)
                    //-----send request
                    sendRequestAndDrawChart(
                        mDateScale, mScoreType,
                        selectedDateStr, playerId!!
                    )
                }
            }
        }
        // The right arrow moves forward only while the target does not pass nowDate. Each scale
        // bounds the step differently, as shown in the three branches below.
        requireView().ivFmcCharBarSelectRight.setOnClickListener {
            val simpleDateFormat = "yyyy-MM-dd"
            when (mDateScale) {
                0 -> {
                    val temp = DateUtils().getBeforeNDayDate(
                        selectedDateStr,
                        -1,
                        simpleDateFormat
                    )!!
                    val tempDate = DateUtils().stringToDate(
                        temp,
                        simpleDateFormat
                    )
                    // For example, with nowDate at 2017-08-10 14:00 and the cursor on 2017-08-09,
                    // the next day parses to 2017-08-10 00:00, which is not after nowDate and is
                    // accepted. The following click targets 2017-08-11 00:00 and is ignored, as is
                    // an unparsable result.
                    if (tempDate == null || tempDate.time > nowDate!!.time) {
                        //do nothing
                    } else {
                        selectedDateStr = temp
                        requireView().ivFmcCharBarScoreDate.text = selectedDateStr
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedDateStr, playerId!!
                        )
                    }
                }
                1 -> {
                    var temp = DateUtils().getBeforeNDayDate(
                        selectedWeekStr,
                        -7,
                        simpleDateFormat
                    )!!
                    val tempDate = DateUtils().stringToDate(
                        temp,
                        simpleDateFormat
                    )
                    // A week step past today is clamped to today instead of being refused. For
                    // example, with today 2017-08-10 and the cursor on 2017-08-05, the cursor
                    // becomes 2017-08-10. Because oriDateStr then equals it, further clicks send
                    // nothing.
                    if (tempDate != null) {
                        if (tempDate.time > nowDate!!.time) {
                            temp = DateUtils().dateToString(nowDate!!, simpleDateFormat);
                        }
                        selectedWeekStr = temp
                        // Because oriDateStr starts as today, a right click in week mode before
                        // any left click changes nothing.
                        if (selectedWeekStr != oriDateStr) {
                            requireView().ivFmcCharBarScoreDate.text = selectedWeekStr
                            weekData?.initial(selectedWeekStr)
                            sendRequestAndDrawChart(
                                mDateScale, mScoreType,
                                selectedWeekStr, playerId!!
                            )
                            oriDateStr = selectedWeekStr
                        }
                    }
                }
                2 -> {
                    // Only the first day of the next month is checked against nowDate.
                    val tempMonthNext1 = changeMonth(selectedMonthStr, 1)
                    val tempDate = DateUtils().stringToDate(
                        "$tempMonthNext1-01",
                        simpleDateFormat
                    )
                    // The next month is allowed once its first day is not after nowDate, so on
                    // 2017-08-10 stepping from 2017-07 to the current month is accepted.
                    if (tempDate == null || tempDate.time > nowDate!!.time) {
                        // do nothing
                    } else {
                        selectedMonthStr = changeMonth(
                            selectedMonthStr,
                            1
                        )
                        requireView().ivFmcCharBarScoreDate.text = selectedMonthStr
                        //-----set selectedDateStr
                        // 現在為 month,     選的是月份中間日期
                        selectedDateStr = getMonthMidDayStr(selectedMonthStr)
                        //-----send request
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedDateStr, playerId!!
                        )
                    }
                }
            }
        }
        requireView().ivFmcCharBarSelectDateType.setOnClickListener {
            // The dialog lists the three entries of day_week_month. The selected index becomes
            // mDateScale, and the button text is set to the same array entry.
            val builder = AlertDialog.Builder(activity)
            builder.setItems(R.array.day_week_month) { _, which ->
                // The 'which' argument contains the index position
                // of the selected item
                when (which) {
                    0 -> {
                        //change day
                        requireView().ivFmcCharBarSelectDateType.text =
                            resources.getStringArray(R.array.day_week_month)[0]
                        // Day mode resumes at selectedDateStr. If month mode ran in between, that
                        // string is that month's 15th, so the day view starts there.
                        requireView().ivFmcCharBarScoreDate.text = selectedDateStr
                        mDateScale = 0
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedDateStr, playerId!!
                        )

                    }
                    1 -> {
                        //change week
                        requireView().ivFmcCharBarSelectDateType.text =
                            resources.getStringArray(R.array.day_week_month)[1]
                        requireView().ivFmcCharBarScoreDate.text = selectedWeekStr
                        mDateScale = 1
                        // Entering week mode re-initialises weekData from the stored week cursor
                        // before requesting.
                        weekData?.initial(selectedWeekStr)
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedWeekStr, playerId!!
                        )
                    }
                    2 -> {
                        //change month
                        requireView().ivFmcCharBarSelectDateType.text =
                            resources.getStringArray(R.array.day_week_month)[2]
                        requireView().ivFmcCharBarScoreDate.text = selectedMonthStr
                        // Month mode requests with the 15th of selectedMonthStr, which also
                        // overwrites the day cursor.
                        mDateScale = 2
                        //選取月確定後 選月db資料 month, 月份中間
                        selectedDateStr = getMonthMidDayStr(selectedMonthStr)
                        //------send request
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedDateStr, playerId!!
                        )
                    }
                }
            }
            builder.create()
            builder.show()
        }
        // Each of the four type buttons sets its label and its mScoreType (0, 3, 6 or 9) and then
        // re-requests the chart for the current scale. Week mode sends the week cursor after
        // re-initialising weekData; day and month modes send selectedDateStr.
        requireView().ivFmcTypeGame01.setOnClickListener {
            requireView().tvFmcCharBarGameType.text = "AVG"
            mScoreType = 0
            // In month mode selectedDateStr already holds the selected month's 15th, so the else
            // branch serves both day and month.
            if (mDateScale == 1) {
                weekData?.initial(selectedWeekStr)
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedWeekStr, playerId!!
                )
            } else {
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedDateStr, playerId!!
                )
            }
        }
        requireView().ivFmcTypeCricket.setOnClickListener {
            requireView().tvFmcCharBarGameType.text = "MPR"
            mScoreType = 3
            if (mDateScale == 1) {
                weekData?.initial(selectedWeekStr)
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedWeekStr, playerId!!
                )
            } else {
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedDateStr, playerId!!
                )
            }
        }
        requireView().ivFmcTypeCountUp.setOnClickListener {
            requireView().tvFmcCharBarGameType.text = "PTS"
            mScoreType = 6
            if (mDateScale == 1) {
                weekData?.initial(selectedWeekStr)
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedWeekStr, playerId!!
                )
            } else {
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedDateStr, playerId!!
                )
            }
        }
        requireView().ivFmcTypeConsistency.setOnClickListener {
            requireView().tvFmcCharBarGameType.text = "CM"
            mScoreType = 9
            if (mDateScale == 1) {
                weekData?.initial(selectedWeekStr)
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedWeekStr, playerId!!
                )
            } else {
                sendRequestAndDrawChart(
                    mDateScale, mScoreType,
                    selectedDateStr, playerId!!
                )
            }
        }
        // Each rating score opens the thirty-day history page for its game. The URL template is
        // passed with its %s placeholders still unfilled, and the player id is sent as a separate
        // extra.
        requireView().tvFmcGame01OidoRatingScore.setOnClickListener {
            goThirtyDayHistory(
                //history URL
                "https://portal.scoreboard.example/normal_game_detail/01gameOIDO?playerId=%s&lang=%s",
                playerId!!
            )

        }
        requireView().tvFmcGame01OiooRatingScore.setOnClickListener {
            goThirtyDayHistory(
                //history URL
                "https://portal.scoreboard.example/normal_game_detail/01gameOIOO?playerId=%s&lang=%s",
                playerId!!
            )

        }
        requireView().tvFmcCricketRatingScore.setOnClickListener {
            goThirtyDayHistory(
                //history URL
                "https://portal.scoreboard.example/normal_game_detail/Cricket?playerId=%s&lang=%s",
                playerId!!
            )

        }
        requireView().tvFmcCountUpRatingScore.setOnClickListener {
            goThirtyDayHistory(
                //history URL
                "https://portal.scoreboard.example/normal_game_detail/CountUp?playerId=%s&lang=%s",
                playerId!!
            )

        }
    }

    /**
     * Builds one chart request from the scale, the type and the cursor date and starts it on a new
     * URLrequest.RequestThread. The response is handled later in the handler, not here.
     */
    private fun sendRequestAndDrawChart(
        dateScale: Int, scoreType: Int, startDateStr: String,
        playerId: String,
    ) {
        // The request type is the sum of the scale and the type, so every scale/type pair gives a
        // distinct value. For example, week (1) with MPR (3) gives 4, and month (2) with CM (9)
        // gives 11.
        val historyScoreType: Int = dateScale + scoreType
        // Picks the code handed to the request thread along with the handler. For example, scale 1
        // with type 3 gives 19, and scale 2 with type 9 gives 33. Any pair not listed, including
        // any scale other than 0 to 2, falls through to 0.
        val responseCode = when (dateScale) {
            0 -> when (scoreType) {
                0 -> {
                    15
                }
                3 -> {
                    16
                }
                6 -> {
                    17
                }
                9 -> {
                    27
                }
                12 -> {
                    28
                }
                15 -> {
                    29
                }
                else ->
                    0
            }
            1 -> when (scoreType) {
                0 -> {
                    18 //week ppd
                }
                3 -> {
                    19  //week mpr
                }
                6 -> {
                    20  //week score
                }
                9 -> {
                    30
                }
                12 -> {
                    31
                }
                15 -> {
                    32
                }
                else ->
                    0
            }
            2 -> when (scoreType) {
                0 -> {
                    21 //month ppd
                }
                3 -> {
                    22
                }
                6 -> {
                    23
                }
                9 -> {
                    33
                }
                12 -> {
                    34
                }
                15 -> {
                    35
                }
                else ->
                    0
            }
            else ->
                0
        }

        val url = fidoURL + "Match/getHistoryScores"
        // confirmCode is left empty in the query string. The md5Param built below is passed to
        // RequestThread as a separate argument.
        val param = "historyScoreType=$historyScoreType" +
                "&startDate=$startDateStr" +
                "&confirmCode="
        Log.e("request", param)
        // Pipe-joined id, type and date. For example, week MPR on 2017-08-10 gives
        // "<playerId>|4|2017-08-10".
        val md5Param = "$playerId|$historyScoreType|$startDateStr"
        Log.e("history scoreType", "" + historyScoreType)

        // Replaces the stored reference. An earlier chart thread is not stopped, so its result can
        // still arrive after this one's.
        scoreChartDataThread =
            URLrequest.RequestThread(url, param, md5Param, responseCode, handler, context)
        scoreChartDataThread?.start()
    }

    // Month +/- 處理
    // monthStr: yyyy-MM
    // monthDistance: 1 , up one month. -1, down one month
    private fun changeMonth(
        monthStr: String,
        monthDistance: Int,
    ): String {
        val strArray = monthStr.split("-")
        var selectedYear = strArray[0].toInt()
        var selectedMonth = strArray[1].toInt()
        // Only single steps are handled. For example, 2017-12 with +1 gives 13, which wraps to
        // month 01 of 2018, returning "2018-01". A distance beyond ±12 would leave the month out
        // of range. Non-numeric parts throw NumberFormatException.
        selectedMonth += monthDistance
        if (selectedMonth > 12) {
            selectedMonth -= 12
            selectedYear += 1
        } else if (selectedMonth < 1) {
            selectedMonth += 12
            selectedYear -= 1
        }
        // Pads to two digits so the result matches the yyyy-MM format of the month cursor and
        // sorts correctly as text.
        val tempMonthStr = String.format("%02d", selectedMonth)
        return "$selectedYear-$tempMonthStr"
    }

    // example  2017-08 , return 2017-08-15
    private fun getMonthMidDayStr(monthStr: String): String {
        val strArray = monthStr.split("-")
        var selectedMonth = strArray[1].toInt()
        // Only the month part is re-padded; the year text is passed through unchanged, so "2017-8"
        // also gives "2017-08-15".
        val tempMonthStr = String.format("%02d", selectedMonth)
        return "${strArray[0]}-$tempMonthStr-15"
    }


    /**
     * The country id is lower-cased with the default locale before being used in the drawable
     * name.
     */
    private fun changeFlag(countryId: String) {
        val flag_ID: Int? = try {
            val mDrawableName = "@drawable/flag_${countryId.toLowerCase(Locale.getDefault())}"
            // Looks up a drawable named "flag_" plus the lower-cased country id in package appPackageName.
            // A thrown exception leaves the current flag in place.
            resources.getIdentifier(mDrawableName, null, appPackageName)
        } catch (e: Exception) {
            null
        }
        // The flag view is changed only when the lookup itself did not throw.
        if (flag_ID != null) {
            Glide.with(this)
                .load(flag_ID)
                .into(requireView().findViewById(R.id.ivFmcFlag) as AppCompatImageView)
        }
    }

    /**
     * control data ico by flight digital.
     *
     *      analysis flight , like S45 ,
     *      change to R.drawable.score_s , R.drawable.score_4, R.drawable.score_5.
     *
     *      then set to ImageView uri.
     *
     */
    private fun changeFlight(flight: String, col: Int) {
        // Maps each character of the flight string to a score_<char> drawable and places the
        // characters from right to left across three views. For example, "S45" puts score_s in the
        // right view, score_4 in the center and score_5 in the left view.
        val gameFlightChars = flight.toCharArray()
        var secondIco: AppCompatImageView? = null
        var centerIco: AppCompatImageView? = null
        var lastIco: AppCompatImageView? = null

        // col picks the game row: 1 for 01 oiDo, 2 for 01 oiOo, 3 for Cricket and 4 for Count-Up.
        // Any other value leaves all three views null, so nothing is drawn.
        when (col) {
            1 -> {
                secondIco = requireView().ivFmcGame01OidoLeftScore
                centerIco = requireView().ivFmcGame01OidoCenterRank

                lastIco = requireView().ivFmcGame01OidoRightRank
            }
            2 -> {
                secondIco = requireView().ivFmcGame01OiooLeftScore
                centerIco = requireView().ivFmcGame01OiooCenterRank

                lastIco = requireView().ivFmcGame01OiooRightRank
            }
            3 -> {
                secondIco = requireView().ivFmcCricketLeftScore
                centerIco = requireView().ivFmcCricketCenterRank

                lastIco = requireView().ivFmcCricketRightRank
            }
            4 -> {
                secondIco = requireView().ivFmcCountUpLeftScore
                centerIco = requireView().ivFmcCountUpCenterRank

                lastIco = requireView().ivFmcCountUpRightRank
            }
        }

        // Only indexes 0 to 2 have a target view, so characters from the fourth on are looked up
        // but not shown. A shorter flight string leaves the remaining views unchanged.
        gameFlightChars.forEachIndexed { index, c ->
            Log.e("gameFlightChars", "index:$index , c:$c")
            val uri: String = "@drawable/score_${c.toLowerCase()}"
            Log.e("gameFlightChars", "uri:$uri")
            val iconHID: Int? = try {
                resources.getIdentifier(uri, null, appPackageName)

            } catch (e: Exception) {
                Log.e("gameFlightChars", "e:${e.message}")
                null
            }
            if (iconHID != null) {
                when (index) {
                    0 -> {
                        if (lastIco != null) {
                            Glide.with(this)
                                .load(iconHID)
                                .into(lastIco)
                        }
                    }
                    1 -> {
                        if (centerIco != null) {
                            Glide.with(this)
                                .load(iconHID)
                                .into(centerIco)
                        }
                    }
                    2 -> {
                        if (secondIco != null) {
                            Glide.with(this)
                                .load(iconHID)
                                .into(secondIco)
                        }
                    }
                }
            }
        }
    }

    /**
     * if increaseOrDecreaseScore is null or empty, do not show.
     *      if zero > increaseOrDecreaseScore : setTextColor(yellow)
     *      else : setTextColor(blue)
     */
    fun setIncreaseOrDecreaseScore(
        tv: AppCompatTextView,
        increaseOrDecreaseScore: String?,
    ) {
        // Empty or null text hides the view and leaves its old text and color in place.
        // Non-numeric text makes the view visible but also leaves its text and color unchanged,
        // because the parse below yields null.
        if (increaseOrDecreaseScore.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
        }

        val increaseOrDecreaseScore1 = try {
            increaseOrDecreaseScore?.toDoubleOrNull()
        } catch (e: Exception) {
            null
        }

        // Non-negative values are shown as "+" plus the Double's own text, so "2" becomes "+2.0"
        // and "0" becomes "+0.0". Negative values keep the original string, so "-1.50" stays
        // "-1.50". Each sign has its own color.
        if (increaseOrDecreaseScore1 != null)
            if ((increaseOrDecreaseScore1) >= 0.0) { //increase
                tv.text = "+$increaseOrDecreaseScore1"
                tv.setTextColor(Color.parseColor("#3959cb"))
            } else { //decrease
                tv.text = increaseOrDecreaseScore
                tv.setTextColor(Color.parseColor("#e4e43d"))
            }
    }


    // days between 2015-12-31 and dateStr (yyyy-MM-dd), 0 if parsing fails
    private fun dateStrToDays(dateStr: String): Float {
        // A new formatter is built on every call, using the default time zone, and both dates are
        // parsed with it. The result is the x value used for every chart point.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val days = try {
            val minDateMsTime = simpleDateFormat.parse("2015-12-31").time
            // Rounding absorbs daylight-saving shifts, where a day between two parsed midnights
            // can be 23 or 25 hours. For example, 2016-01-31 gives 31 and 2015-12-31 gives 0. A
            // parse failure also yields 0, which coincides with 2015-12-31.
            Math.round((simpleDateFormat.parse(dateStr).time - minDateMsTime) / (1000.0 * 60 * 60 * 24)).toInt()
        } catch (e: Exception) {
            Log.e("Line Chart", "parse date error")
            0
        }
        return days.toFloat()
    }


    /**
     * 開啟30日分數歷史記錄
     * @param url
     * @param playerId
     */
    private fun goThirtyDayHistory(url: String, playerId: String) {
        val intent = Intent(
            requireContext(),
            ThirtyHistoryWebViewActivity::class.java
        )
        intent.putExtra("Url", url)
        intent.putExtra("playerId", playerId)
        // The activity is started 220 ms later through a main-looper handler. That handler is not
        // the fragment's, so onPause's cleanup does not cancel the pending start.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(intent)
        }, 220)


    }

    private fun addTextViewUnderLine(view: AppCompatTextView) {
        // Assigning flags replaces every paint flag with the underline flag. Anti-aliasing has to
        // be set again afterwards, or it would be dropped.
        view.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }

    }

    /**
     * Dispatches on msg.what: 0 handles the player-info object, 1 to 18 handle history arrays for
     * the different scales and value fields, and 100 shows a connection dialog. Each case reads
     * msg.obj as a JSONObject.
     */
    @SuppressLint("HandlerLeak")
    private inner class myHanlder(activity: MyScoreFragmentV2) :
        Handler() {
        internal var GamePPD: String = ""

        //弱引用持有fragment對象
        private var activity: WeakReference<MyScoreFragmentV2>? = null

        init {
            this.activity = WeakReference(activity)
        }

        /**
         * The x and y lists are created fresh for every message, so each branch draws only the
         * data it received. days is shared scratch space for the loops.
         */
        override fun handleMessage(msg: Message) {
            var days = 0f
            val mTempHistoryScores = ArrayList<Float>()
            val yValueData = ArrayList<Float>()
            Log.d("msg.what", "" + msg.what)
            when (msg.what) {
                0 -> {
                    try {
                        // context here is the enclosing fragment's, so a message arriving after
                        // detachment is dropped before requireContext could throw.
                        if (context == null) {
                            return
                        }
                        val pref = requireContext().getSharedPreferences(
                            "playerinfo", MODE_PRIVATE
                        )
                        val score = requireContext().getSharedPreferences(
                            "playerscore", MODE_PRIVATE
                        )

                        Log.d("msg.obj", msg.obj!!.toString())
                        val json1 = msg.obj as JSONObject
                        // Everything below reads from the "playerInfo" object. Each optString call
                        // on a missing key returns an empty string, while getString throws.
                        val en = json1.optJSONObject("playerInfo")

                        // set nation flag
                        val country = en?.optString("nation")
                        if (country != null)
                            changeFlag(country)

                        // set photo
                        var PhotoUrl = en?.getString("photoURL")
                        if (PhotoUrl != null) {
                            // Removing backslashes turns JSON-escaped "\/" sequences into plain
                            // slashes before the URL is loaded.
                            PhotoUrl = PhotoUrl.replace("\\", "")
                            Log.d("PhotoUrl ", PhotoUrl)
                            // Cancelling any pending load into the photo view first keeps an older
                            // request from finishing after this one and overwriting the image.
                            Picasso.get().cancelRequest(requireView().ivFmcInfoPhoto)
                            if (!CommonProcedures.stringIsEmpty(PhotoUrl)) {
                                Picasso.get().load(PhotoUrl)
                                    .error(R.drawable.nophoto3)
                                    .placeholder(R.drawable.nophoto3)
                                    .transform(CircleTransform())
                                    .into(requireView().ivFmcInfoPhoto)
                            } else {
                                Picasso.get().load(R.drawable.nophoto3)
                                    .transform(CircleTransform())
                                    .into(requireView().ivFmcInfoPhoto)
                            }
                        }
                        //set name
                        val Name = en?.optString("name")
                        val homeStoreId = en?.optString("homeStoreId")
                        val fidoId = en?.optString("fidoID")
                        val nicknameBase64 = en?.optString("nickName")
                        // The nickname arrives Base64-encoded. The decoded text is shown, while
                        // the encoded form is what gets stored in preferences.
                        val nickname =
                            String(Base64.decode(nicknameBase64, Base64.DEFAULT))
                        requireView().tvFmcInfoName.text = nickname
                        //set gender
                        val gender = en?.optString("gender")
                        //set birthday
                        val birthday = en?.optString("birthday")
                        //set photoTS
                        val photoTS = en?.optString("photoTS")
                        val game01: JSONObject? = en?.optJSONObject(
                            "game01"
                        )
                        val game01E = game01?.optJSONObject("oiDo")

                        //set theme
                        val themeId = en?.optString("themeId")
                        Log.e("theme", "themeId:$themeId")

                        // Writes the profile fields to the "playerinfo" preferences asynchronously
                        // through apply. A missing field is stored as an empty string, or as null
                        // when playerInfo itself is absent.
                        pref.edit()
                            .putString("fidoId", fidoId)
                            .putString("name", Name)
                            .putString("nickName", nicknameBase64)
                            .putString("PhotoUrl", PhotoUrl)
                            .putString("nation", country)
                            .putString("gender", gender)
                            .putString("birthday", birthday)
                            .putString("photoTS", photoTS)
                            .putString("themeId", themeId)
                            .putString("homeStoreId", homeStoreId)
                            .apply()

                        // 01 game
                        //set game Flight
                        val gameFlight: String? = game01E?.optString("flight")
                        if (gameFlight != null) {
                            changeFlight(gameFlight, 1)
                        }

                        val GameNG = game01E?.optString("lack", "0")
                        val GameAVG = game01E?.optString("avg", "0")
                        val GameRatingDiff: String? = game01E?.optString("ratingDiff", "")
                        val GameAVGDiff: String? = game01E?.optString("avgDiff", "")
                        val GameRating: String? = game01E?.optString("rating", "0")

                        // set value to ui
                        val notHaveState01 = GameNG?.toIntOrNull() ?: 0

                        if (notHaveState01 > 0) {
                            requireView().vFmcGame01OidoNotHaveData.visibility = View.VISIBLE
                            // The raw lack string is the format argument, so the message shows the
                            // server's text, for example "3".
                            requireView().vFmcGame01OidoNotHaveData.text =
                                getString(
                                    R.string.data_still_missing_games_count,
                                    GameNG
                                )
                        } else {
                            requireView().vFmcGame01OidoNotHaveData.visibility = View.GONE
                            //avg
                            requireView().tvFmcGame01OidoAvgScore.text = GameAVG
                            //avg increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcGame01OidoAvgIncreaseOrDecrease,
                                GameAVGDiff
                            )
                            //rate increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcGame01OidoRatingIncreaseOrDecrease,
                                GameRatingDiff
                            )

                            //rate
                            requireView().tvFmcGame01OidoRatingScore.text = GameRating
                            addTextViewUnderLine(requireView().tvFmcGame01OidoRatingScore)
                        }

                        // 01 game
                        val game01O: JSONObject? = game01?.optJSONObject("oiOo")
                        //game flight
                        val gameOFlight: String? = game01O?.optString("flight")
                        if (gameOFlight != null) {
                            changeFlight(gameOFlight, 2)
                        }

                        val GameONG: String? = game01O?.optString("lack", "0")
                        val GameOAVG: String? = game01O?.optString("avg", "0")
                        val GameORatingDiff: String? = game01O?.optString("ratingDiff", "")
                        val GameOAVGDiff: String? = game01O?.optString("avgDiff", "")
                        val GameORating: String? = game01O?.optString("rating", "0")
                        val notHaveState2 = GameONG?.toIntOrNull() ?: 0

                        if (notHaveState2 > 0) {
                            requireView().vFmcGame01OiooNotHaveData.visibility = View.VISIBLE
                            requireView().vFmcGame01OiooNotHaveData.text =
                                getString(
                                    R.string.data_still_missing_games_count,
                                    GameONG
                                )
                        } else {
                            requireView().vFmcGame01OiooNotHaveData.visibility = View.GONE
                            //avg
                            requireView().tvFmcGame01OiooAvgScore.text = GameOAVG
                            //avg increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcGame01OiooAvgIncreaseOrDecrease,
                                GameOAVGDiff
                            )
                            //rate increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcGame01OiooRatingIncreaseOrDecrease,
                                GameORatingDiff
                            )

                            //rate
                            requireView().tvFmcGame01OiooRatingScore.text = GameORating
                            addTextViewUnderLine(requireView().tvFmcGame01OiooRatingScore)
                        }
                        // Cricket
                        val cricketJSO: JSONObject? = en?.optJSONObject(
                            "cricket"
                        )
                        val cricketFlight: String? = cricketJSO?.optString("flight")
                        if (cricketFlight != null) {
                            changeFlight(cricketFlight, 3)
                        }

                        // Unlike the 01 rows, whose diff fields default to "", the Cricket and
                        // Count-Up diffs default to "0". A missing diff therefore shows "+0.0"
                        // here instead of hiding the view.
                        val GameCricketNG: String? = cricketJSO?.optString("lack", "0")
                        val GameMPR: String? = cricketJSO?.optString("mpr", "0")
                        val GameCricketRatingDiff: String? =
                            cricketJSO?.optString("ratingDiff", "0")
                        val GameMPRDiff: String? = cricketJSO?.optString("mprDiff", "0")
                        val GameCricketRating: String? = cricketJSO?.optString("rating", "0")

                        val notHaveStateCricket = GameCricketNG?.toIntOrNull() ?: 0

                        if (notHaveStateCricket > 0) {
                            requireView().vFmcCricketNotHaveData.visibility = View.VISIBLE
                            requireView().vFmcCricketNotHaveData.text =
                                getString(
                                    R.string.data_still_missing_games_count,
                                    GameCricketNG
                                )
                        } else {
                            requireView().vFmcCricketNotHaveData.visibility = View.GONE
                            //MPR
                            requireView().tvFmcCricketMprScore.text = GameMPR

                            //MPR increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcCricketMprIncreaseOrDecrease,
                                GameMPRDiff
                            )
                            //rate increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcCricketRatingIncreaseOrDecrease,
                                GameCricketRatingDiff
                            )

                            //rate
                            requireView().tvFmcCricketRatingScore.text = GameCricketRating
                            addTextViewUnderLine(requireView().tvFmcCricketRatingScore)
                        }


                        // countUp
                        val countUp: JSONObject? = en?.optJSONObject(
                            "countUp"
                        )
                        val countUpFlight: String? = countUp?.optString("flight")
                        if (countUpFlight != null) {
                            changeFlight(countUpFlight, 4)
                        }

                        val GameCountNG: String? = countUp?.optString("lack", "0")
                        val GameScore: String? = countUp?.optString("score", "0")
                        val GameCountUpRatingDiff: String? = countUp?.optString("ratingDiff", "0")
                        val GameScoreDiff: String? = countUp?.optString("scoreDiff", "0")
                        val GameCountUpRating: String? = countUp?.optString("rating", "0")
                        val BCScore: String? = countUp?.optString("bestCountUpScore", "0")
                        val BCRating: String? = countUp?.optString("bestCountUpRating", "0")

                        val notHaveStateCountUp = GameCountNG?.toIntOrNull() ?: 0

                        if (notHaveStateCountUp > 0) {
                            requireView().vFmcCountUpNotHaveData.visibility = View.VISIBLE
                            requireView().vFmcCountUpNotHaveData.text =
                                getString(
                                    R.string.data_still_missing_games_count,
                                    GameCountNG
                                )

                        } else {
                            requireView().vFmcCountUpNotHaveData.visibility = View.GONE
                            //score current
                            requireView().tvFmcCountUpSCScore.text = GameScore
                            //score increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcCountUpSCIncreaseOrDecrease,
                                GameScoreDiff
                            )
                            //rate increase or decrease
                            setIncreaseOrDecreaseScore(
                                requireView().tvFmcCountUpRatingIncreaseOrDecrease,
                                GameCountUpRatingDiff
                            )

                            //rate
                            requireView().tvFmcCountUpRatingScore.text = GameCountUpRating
                            addTextViewUnderLine(requireView().tvFmcCountUpRatingScore)
                        }

                        //score best
                        requireView().tvFmcCountUpBestSCScore.text = BCScore
                        //rate best
                        requireView().tvFmcCountUpBestRatingScore.text = BCRating


                        // The nine rows are always added in the same order: low ton, hat trick,
                        // three in a bed, ton 80, high ton, white horse, T20, bull and black hat.
                        scoreItems = ArrayList()

                        val lowTon = en?.optString("lowTon")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_low_ton_icon,
                                R.drawable.achieve_low_ton,
                                lowTon
                            )
                        )
                        val hatTrick = en?.optString("hatTrick")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_hat_trick_icon,
                                R.drawable.achieve_hat_trick,
                                hatTrick
                            )
                        )
                        val threeInABed = en?.optString("threeInABed")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_3_in_bed_icon,
                                R.drawable.achieve_3_in_bed,
                                threeInABed
                            )
                        )
                        val ton80 = en?.optString("ton80")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_ton_80_icon,
                                R.drawable.achieve_ton_80,
                                ton80
                            )
                        )

                        val highTon = en?.optString("highTon")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_high_ton_icon,
                                R.drawable.achieve_high_ton,
                                highTon
                            )
                        )
                        val whiteHorse = en?.optString("whiteHorse")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_white_horse_icon,
                                R.drawable.achieve_white_horse,
                                whiteHorse
                            )
                        )
                        val t20Counts = en?.optString("T20Counts")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_t20_icon,
                                R.drawable.achieve_t20,
                                t20Counts
                            )
                        )


                        // The bull row shows the sum of the two counts, each missing or
                        // non-numeric value counting as 0. For example, 12 and 3 give "15".
                        val bull = en?.optString("BullCounts")?.toIntOrNull() ?: 0
                        val dbull = en?.optString("DBullCounts")?.toIntOrNull() ?: 0
                        val sBull = (bull + dbull).toString()
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_bullseye_icon,
                                R.drawable.achieve_bullseye,
                                sBull
                            )
                        )

                        val blackHat = en?.optString("blackHat")
                        scoreItems!!.add(
                            ScoreItem(
                                R.drawable.achieve_black_hat_icon,
                                R.drawable.achieve_black_hat,
                                blackHat
                            )
                        )
                        adapter?.resetDatas(scoreItems)


                        // The !! here assumes playerInfo was present. The values below are saved
                        // to the "playerscore" preferences, with PPR defaulting to "0" and the
                        // others to the empty string.
                        val PPR: String = en!!.optString("game01PPR", "0")
                        Log.e("PPR", PPR)
                        val MPR: String? = en.optString("cricketMPR")
                        val PPD: String? = en.optString("latestGame01PPD")
                        val POINTS: String? = en.optString("latestCountUpScore")
                        val TON_80: String? = ton80
                        val BLACK_HAT: String? = blackHat
                        val HAT_TRICK: String? = hatTrick
                        score.edit()
                            .putString("MPR", MPR)
                            .putString("PPD", PPD)
                            .putString("POINTS", POINTS)
                            .putString("TON_80", TON_80)
                            .putString("PPR", PPR)
                            .putString("BLACK_HAT", BLACK_HAT)
                            .putString("HAT_TRICK", HAT_TRICK)
                            .apply()


                        // After the profile is filled, the chart is requested for the current
                        // scale and type using chartID and the day cursor. The label is reset to
                        // AVG without changing mScoreType.
                        requireView().tvFmcCharBarGameType.text = "AVG"
                        sendRequestAndDrawChart(
                            mDateScale, mScoreType,
                            selectedDateStr, chartID!!
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Plots a day-scale series where x is the days since 2015-12-31 for each "date"
                // and y is its "ppr" value, labelled PPD.
                1 -> {
                    if (context == null) {
                        return
                    }
                    try {
                        val json2 = msg.obj as JSONObject
                        // This branch uses optJSONArray, so a response without "historyScores"
                        // draws the placeholder point. The other branches use getJSONArray, which
                        // throws, so they draw nothing.
                        val historyScores = json2.optJSONArray("historyScores")
                        if (historyScores != null)
                            for (i in 0 until historyScores.length()) {
                                val score = historyScores.getJSONObject(i)
                                val date = score.getString("date")
                                days = dateStrToDays(date)
                                val ppd = score.getDouble("ppr").toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(ppd)
                                Log.e("info1", "x:$days , y:$ppd")
                            }
                        // With no data, one point at x = -1 (the day before 2015-12-31 on this
                        // scale) and y = 100 is added, so the chart call always gets non-empty
                        // lists. The other branches use 5 for MPR, 1000 for scores and 20 for
                        // consistency.
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(100f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowDayChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "PPD", selectedDateStr
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Same as the PPD day branch but reads "mpr" and labels the chart MPR. A missing
                // field throws JSONException, which abandons the whole series.
                2 -> {
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val date = score.getString("date")
                            days = dateStrToDays(date)
                            val mpr = score.getDouble("mpr").toFloat()
                            mTempHistoryScores.add(days)
                            yValueData.add(mpr)
                            Log.e("info2", "x:$days , y:$mpr")
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(5f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowDayChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "MPR", selectedDateStr
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Day-scale series from the "score" field, labelled SCORE.
                3 -> {
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val date = score.getString("date")
                            days = dateStrToDays(date)
                            val points = score.getDouble("score").toFloat()
                            mTempHistoryScores.add(days)
                            yValueData.add(points)
                            Log.e("info3", "x:$days , y:$points")
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }

                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowDayChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "SCORE", selectedDateStr
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // week ppd
                4 -> {
                    // Week-scale PPD: each entry's "week" number is turned into a date by
                    // weekData, which must already be initialised for the requested week. Entries
                    // whose week gives no date are skipped.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val ppd = score.getDouble("ppr")
                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = ppd.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info4", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(100f)
                        }

                        mLineChartUtil?.clearChart()
                        // The week chart also gets the day offset of weekData's first week date
                        // and its end date, so the axis matches the weeks just mapped.
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "PPD",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()!!
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // week mpr
                5 -> {
                    // Week-scale MPR, built the same way as the week PPD branch from "mpr".
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val mpr = score.getDouble("mpr")
                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = mpr.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info5", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(5f)
                        }

                        mLineChartUtil?.clearChart()
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "MPR",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // week score
                6 -> {
                    // Week-scale series from the "score" field.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val points = score.getDouble("score")

                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = points.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info6", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }

                        mLineChartUtil?.clearChart()
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "SCORE",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // month
                7 -> { // ppd
                    // Month-scale PPD. The year and month come from selectedMonthStr, not from the
                    // request date, so the month cursor must still match the month that was
                    // requested.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        Log.e("info7", "selectedYear:$selectedYear , selectedMonth:$selectedMonth")
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val mpr = score.getDouble("ppr")
                            // Each month is plotted at its 15th, matching the mid-month date the
                            // request used. For example, year 2017 and month 3 give x =
                            // dateStrToDays("2017-03-15").
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            // Keeps entries from six months before the selected month on,
                            // counted across years: for 2017-03 that is 2016-09 and later.
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = mpr.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info7", "x:$days , y:$y")
                            }

                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(100f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "PPD", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // month
                8 -> { // mpr
                    // Month-scale MPR, built the same way as the PPD month branch from "mpr".
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        Log.e("info8", "selectedYear:$selectedYear , selectedMonth:$selectedMonth")
                        val historyScores2 = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores2.length()) {
                            val score = historyScores2.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val mpr = score.getDouble("mpr")
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            // Same six-month window as above. For 2018-01, the bound is
                            // 2018*12+1-6, which equals 2017*12+7, so entries from 2017-07 on are
                            // kept.
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = mpr.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info8", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(5f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "MPR", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                9 -> { // score
                    // Month-scale series from "score". A JSONException here is logged with its
                    // message instead of a stack trace.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        Log.e("info9", "selectedYear:$selectedYear , selectedMonth:$selectedMonth")
                        val historyScores2 = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores2.length()) {
                            val score = historyScores2.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val score2 = score.getDouble("score")
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = score2.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info9", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "SCORE", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        Log.e("info9", "" + e.message)
                    }
                }

                10 -> {
                    // Day-scale consistency series: y is each entry's "distance" and the chart is
                    // labelled CONSISTENCY. A detached fragment skips the branch through the if
                    // rather than by returning.
                    if (context != null) {
                        try {
                            val json = msg.obj as JSONObject
                            val historyScores = json.getJSONArray("historyScores")
                            for (i in 0 until historyScores.length()) {
                                val score = historyScores.getJSONObject(i)
                                val date = score.getString("date")
                                days = dateStrToDays(date)
                                val mpr = score.getDouble("distance").toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(mpr)
                                Log.e("info10", "x:$days , y:$mpr")
                            }
                            if (yValueData.size == 0) {
                                mTempHistoryScores.add(-1f)
                                yValueData.add(20f)
                            }
                            mLineChartUtil?.clearChart()
                            mLineChartUtil?.setAndShowDayChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData, "CONSISTENCY", selectedDateStr
                            )
                        } catch (e: JSONException) {
                            Log.e("exxx", "" + e.message)
                        }
                    }
                }
                //day score
                11 -> {
                    // Day-scale score series, handled the same way as the day SCORE branch, under
                    // its own log tag.
                    if (context != null) {
                        try {
                            val json = msg.obj as JSONObject
                            val historyScores = json.getJSONArray("historyScores")
                            for (i in 0 until historyScores.length()) {
                                val score = historyScores.getJSONObject(i)
                                val date = score.getString("date")
                                days = dateStrToDays(date)
                                val points = score.getDouble("score").toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(points)
                                Log.e("info11", "x:$days , y:$points")
                            }
                            if (yValueData.size == 0) {
                                mTempHistoryScores.add(-1f)
                                yValueData.add(1000f)
                            }

                            mLineChartUtil?.clearChart()
                            mLineChartUtil?.setAndShowDayChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData, "SCORE", selectedDateStr
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                // day score
                12 -> {
                    // Another day-scale score series with the same parsing, placeholder and
                    // drawing, under its own log tag.
                    if (context != null) {
                        try {
                            val json = msg.obj as JSONObject
                            val historyScores = json.getJSONArray("historyScores")
                            for (i in 0 until historyScores.length()) {
                                val score = historyScores.getJSONObject(i)
                                val date = score.getString("date")
                                days = dateStrToDays(date)
                                val points = score.getDouble("score").toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(points)
                                Log.e("info12", "x:$days , y:$points")
                            }
                            if (yValueData.size == 0) {
                                mTempHistoryScores.add(-1f)
                                yValueData.add(1000f)
                            }

                            mLineChartUtil?.clearChart()
                            mLineChartUtil?.setAndShowDayChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData, "SCORE", selectedDateStr
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                // week consistency
                13 -> {
                    // Week-scale consistency from "distance", with week numbers mapped through
                    // weekData. Unmapped weeks are skipped.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val distance = score.getDouble("distance")
                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = distance.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info13", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(20f)
                        }

                        mLineChartUtil?.clearChart()
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "CONSISTENCY",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // week score
                14 -> {
                    // Week-scale score series, handled the same way as the earlier week SCORE
                    // branch.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val points = score.getDouble("score")

                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = points.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info14", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }

                        mLineChartUtil?.clearChart()
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "SCORE",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // week score
                15 -> {
                    // Another week-scale score series with identical parsing and drawing.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val week = score.getInt("week")
                            val date = weekData?.getWeekDateStr(week)
                            val points = score.getDouble("score")

                            if (date != null) {
                                days = dateStrToDays(date)
                                val y = points.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info15", "x:$days , y:$y")
                            }
                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }

                        mLineChartUtil?.clearChart()
                        if (mLineChartUtil != null) {
                            mLineChartUtil?.setAndShowWeekChart(
                                mLineChartUtil,
                                mTempHistoryScores,
                                yValueData,
                                "SCORE",
                                dateStrToDays(weekData?.getFirstWeekDate()!!).toInt(),
                                weekData?.getEndDate()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // month consistency
                16 -> {
                    // Month-scale consistency from "distance", keeping months no earlier than six
                    // before the month cursor and plotting each one at its 15th.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val distance = score.getDouble("distance")
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = distance.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info16", "x:$days , y:$y")
                            }

                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(20f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "CONSISTENCY", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // month score
                17 -> {
                    // Month-scale score series with the same six-month window and mid-month
                    // placement.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val points = score.getDouble("score")
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = points.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info17", "x:$days , y:$y")
                            }

                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "SCORE", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // month score
                18 -> {
                    // Another month-scale score series, identical to the one above and logged
                    // under the same tag.
                    if (context == null) {
                        return
                    }
                    try {
                        val json = msg.obj as JSONObject
                        val strArray = selectedMonthStr.split("-")
                        val selectedYear = strArray[0].toInt()
                        val selectedMonth = strArray[1].toInt()
                        val historyScores = json.getJSONArray("historyScores")
                        for (i in 0 until historyScores.length()) {
                            val score = historyScores.getJSONObject(i)
                            val year = score.getInt("year")
                            val month = score.getInt("month")
                            val points = score.getDouble("score")
                            val tempMonthStr = String.format("%02d", month)
                            val dateStr = "$year-$tempMonthStr-15"
                            if (year * 12 + month >= selectedYear * 12 + selectedMonth - 6) {
                                days = dateStrToDays(dateStr)
                                val y = points.toFloat()
                                mTempHistoryScores.add(days)
                                yValueData.add(y)
                                Log.e("info17", "x:$days , y:$y")
                            }

                        }
                        if (yValueData.size == 0) {
                            mTempHistoryScores.add(-1f)
                            yValueData.add(1000f)
                        }
                        mLineChartUtil?.clearChart()
                        mLineChartUtil?.setAndShowMonthChart(
                            mLineChartUtil,
                            mTempHistoryScores,
                            yValueData, "SCORE", selectedYear,
                            selectedMonth
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Shows the unstable_connection message in a dialog that cannot be dismissed by
                // back or outside touch, only with its OK button.
                100 -> if (context != null) {
                    val builder = AlertDialog.Builder(
                        context
                    )
                    builder.setCancelable(false).setMessage(R.string.unstable_connection)
                        .setPositiveButton("OK")
                        { dialog, _ -> dialog.cancel() }
                    builder.create().show()
                }
            }
        }
    }
}
