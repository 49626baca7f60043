/*
 * Shows a league's battle schedule in a list and sends the user on to results, lineup setup or
 * store pages. newInstance stores a League in the arguments, and onCreateView reads it back and
 * builds a LeaguePresenter that reports to leagueStateView. Each load sends the league id, group
 * id and a schedule type string to GetLeagueScheduleForApp. The success callback fills the
 * adapter, rebinds row clicks and may pop a dialog for today's battle. Picking a type in the group
 * dialog, a swipe refresh or updateInfo all reload with the type currently held in defaultType.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.LeagueScheduleInfoV2
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.ScheduleModelV2
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity
import com.calriro.stevenliao.fidodarts_app.view.LineupSystemActivity
import com.calriro.stevenliao.fidodarts_app.view.WebviewActivity
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity
import com.calriro.stevenliao.fidodarts_app.view.activity.StoreInfoDetailV2Activity
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.LeagueScheduleFragmentV2ViewModel
import kotlinx.android.synthetic.main.fragment_league_schedule_v2.*
import java.util.concurrent.TimeUnit

class LeagueScheduleFragmentV2 : Fragment() {


    private var scheduleAdapter: UtilAdapter? = null
    /**
     * Zero-based position of the chosen label in scheduleSelectItem; the type sent to the
     * presenter is this plus one.
     */
    private var scheduleSelectCurrentIndex: Int = 0
    /**
     * Set only once at construction, so it starts at 1 and must be recomputed whenever
     * scheduleSelectCurrentIndex changes, as the group dialog does. For example, index 2 gives the
     * request type "3".
     */
    private var defaultType = scheduleSelectCurrentIndex+1

    private var viewModel: LeagueScheduleFragmentV2ViewModel?=null
    private var leaguePresenter: LeaguePresenter? = null

    var league: League? = null
    /**
     * Labels loaded from R.array.ScheduleSelectItem in initView; label position N maps to schedule
     * type N+1.
     */
    private var scheduleSelectItem: Array<String>? = null
    /**
     * Last successful response, including the placeholder entry added at index 0. Row clicks and
     * the today check read it when they run, so they always see the latest load.
     */
    private var leagueScheduleInfoV2: LeagueScheduleInfoV2?=null

    var leagueStateView: ILeagueContract.LeagueStateView = object : ILeagueContract.LeagueStateView {
        override fun LeagueFail() {

        }

        // Drops the result when the bean is null or the view has been destroyed. Otherwise it
        // keeps the bean and inserts a default ScheduleModelV2 at index 0 of its own list, so
        // adapter positions equal list indices including that first entry. Each response is a new
        // bean, so each load adds only one such entry. leagueSchedules must be non-null here
        // because of the !! on the next line.
        override fun GetLeagueScheduleForAppSucess(bean: LeagueScheduleInfoV2?) {
            if (bean != null && view != null) {
                Log.d("DEBUG","bean:${Gson().toJson(bean)}")
                leagueScheduleInfoV2 = bean
                leagueScheduleInfoV2?.leagueSchedules?.add(0,ScheduleModelV2())
                val scheduleModelV2s = leagueScheduleInfoV2?.leagueSchedules?.toTypedArray()!!
                scheduleAdapter?.resetDatas(arrayListOf<ScheduleModelV2>(*scheduleModelV2s))

                // Making the list unfocusable and moving focus to the group label keeps the scroll
                // view from moving to the list when it is refilled. scrollTo then puts the page
                // back at the top.
                rvLsfvScheduleContent.isFocusable = false

                tvLsfvGroup.requestFocus()

                nsvLsfvScroll.scrollTo(0, 0)

                initAdapterClickListener()
                // Runs after the adapter has the new data, so the dialog reflects the response
                // just loaded.
                checkToOpenTodayHaveBattleDialog()
            }
        }

        override fun showUnknowError(errorStr: String) {

        }

        // Unlike hideLoading, this is not posted to the UI thread, so it has to be called from the
        // main thread. The safe call makes it do nothing once the view is gone.
        override fun showLoading() {
            srlLsfvScheduleRefresh?.run {
                srlLsfvScheduleRefresh.isRefreshing = true
            }
        }

        override fun hideLoading() {
            // Posted to the UI thread so the presenter may call this from any thread. It does
            // nothing once the fragment is detached or its view is gone.
            activity?.runOnUiThread (Runnable {
                srlLsfvScheduleRefresh?.run {
                    if (isRefreshing()) {
                        setRefreshing(false)
                    }
                }
            })
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var v = inflater.inflate(R.layout.fragment_league_schedule_v2, container, false)

        // Anything stored under "league" that is not a League gives null, and then onViewCreated
        // sends no request.
        league = arguments?.getSerializable("league").run {
            if (this is League) {
               this
            } else {
                null
            }
        }

        Log.d("DEBUG","league:${league}")

        // Created here so the presenter exists before onViewCreated and the refresh listener use
        // it.
        leaguePresenter = LeaguePresenter(leagueStateView)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(LeagueScheduleFragmentV2ViewModel::class.java)

        initView()


        // The first load uses defaultType, which is "1" unless a type was picked before the view
        // was recreated.
        league?.run {
            leaguePresenter?.GetLeagueScheduleForApp(this.leagueId,league?.groupId,"${defaultType}")
        }

    }

    private fun initView() {
        // The array is read before any label text is set from it.
        scheduleSelectItem = activity!!.resources.getStringArray(R.array.ScheduleSelectItem)
        //--Swipe refresh color
        srlLsfvScheduleRefresh.setColorSchemeColors(Color.parseColor("#ffe53f09"))
        //--Swipe refresh Listener
        srlLsfvScheduleRefresh.setOnRefreshListener {
            // Pull to refresh reloads the currently chosen type, not the first one.
            leaguePresenter?.GetLeagueScheduleForApp(league?.leagueId,league?.groupId,"${defaultType}")
        }



        tvLsfvGroup.text = scheduleSelectItem?.get(scheduleSelectCurrentIndex)

        // throttleFirst lets through only the first click in each BUTTON_CLICK_MILLISECONDS_TIMER
        // window, so a double tap opens one dialog.
        tvLsfvGroup.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe{
            openSelectGroupDialogFragment()
        }

        tvLsfvBattleInfo.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe{
            goBattleWebView()
        }

        rvLsfvScheduleContent.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        rvLsfvScheduleContent.addItemDecoration(LinearSectionDecoration(context!!, 0, ActivityCompat.getColor(context!!,android.R.color.transparent), 0, ActivityCompat.getColor(context!!,R.color.colorPrimaryDark), null, null, null, null))

        rvLsfvScheduleContent.setHasFixedSize(false)


        // Starts with no data; rows appear only after GetLeagueScheduleForAppSucess calls
        // resetDatas.
        scheduleAdapter = UtilAdapter(context!!,null)

        rvLsfvScheduleContent.adapter = scheduleAdapter


        initAdapterClickListener()
    }

    /**
     * viewPosition tells which part of the row was clicked. A value of 0 handles the battle
     * itself, and any other value opens the store detail page for that row.
     */
    private fun initAdapterClickListener() {
        scheduleAdapter?.run {
            this.setOnAdapterItemListener(object : OnAdapterItemListener {
                // Rows whose data is not a ScheduleModelV2 are ignored.
                override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                    var itemData = scheduleAdapter?.listData?.get(itemPositon)
                    if (itemData is ScheduleModelV2) {

                        if (viewPosition == 0) {
                            if (itemData.isOver) {
                                goBattleResultPage(itemData.leagueId,league?.groupId,itemData.battleId,itemData.isOver)
                            } else {
                                // For a battle that is not over, the checks run in this order. If
                                // the player's team is home without a lineup, the lineup page
                                // opens as home; if it is away without a lineup, it opens as away;
                                // if it is neither side, a warning is shown. Otherwise the lineup
                                // is already set and the result page opens. Example: playerTeamId
                                // "T1" equal to homeTeam.id with isOnLineup false gives
                                // goLineupSystemPage(..., true).
                                if (leagueScheduleInfoV2?.playerTeamId.equals(itemData.homeTeam?.id) && !itemData.homeTeam?.isOnLineup!!) {
                                    goLineupSystemPage(leagueScheduleInfoV2?.playerTeamId,itemData.leagueId, league?.groupId,itemData.battleId,true)
                                } else if (leagueScheduleInfoV2?.playerTeamId.equals(itemData.awayTeam?.id) && !itemData.awayTeam?.isOnLineup!!) {
                                    goLineupSystemPage(leagueScheduleInfoV2?.playerTeamId,itemData.leagueId, league?.groupId,itemData.battleId,false)
                                } else if (!leagueScheduleInfoV2?.playerTeamId.equals(itemData.homeTeam?.id) && !leagueScheduleInfoV2?.playerTeamId.equals(itemData.awayTeam?.id)) {
                                    openLineupSystemWarnDialog(getString(R.string.League___Activity_page_Tip5))
                                } else {
                                    goBattleResultPage(itemData.leagueId,league?.groupId,itemData.battleId,itemData.isOver)
                                }
                            }
                        } else {
                            var intent = Intent(activity!!, StoreInfoDetailV2Activity::class.java)
                            // A missing storeId is passed as an empty string.
                            intent.putExtra("storeId", itemData.storeId ?: "")
                            startActivity(intent)
                        }



                    }
                }

                override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

                }

                override fun onItemPositionScroll(positon: Int) {

                }
            })
        }
    }

    private fun openSelectGroupDialogFragment() {

        var mBuilder = AlertDialog.Builder(activity!!)

        scheduleSelectItem?.let { items ->
            var adapter = ArrayAdapter(activity!!, R.layout.support_simple_spinner_dropdown_item, items.toMutableList())

            mBuilder.setNegativeButton("cancel") { dialog, whichButton ->

                dialog.dismiss()
            }
            // ss is the tapped label's position. The label, the index and defaultType are updated
            // before reloading, so later refreshes keep this choice. Tapping the third label gives
            // ss=2 and type "3".
            mBuilder.setAdapter(adapter) { di: DialogInterface, ss: Int ->
                tvLsfvGroup.text = scheduleSelectItem?.get(ss)
                scheduleSelectCurrentIndex = ss

                defaultType = scheduleSelectCurrentIndex+1


                leaguePresenter?.GetLeagueScheduleForApp(league?.leagueId,league?.groupId,"${defaultType}")
            }
            mBuilder.show()
        }


    }


    /**
     * Opens WebviewActivity with a fixed URL and a fixed title.
     */
    private fun goBattleWebView() {
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("Url", "https://www.google.com/")
        intent.putExtra("Title", "Google")
        startActivity(intent)
    }



    /**
     * Looks for the first battle marked today in which the player's team is home or away and has
     * not set its lineup. The dialog appears only if one is found. The placeholder at index 0 is
     * also scanned.
     */
    private fun checkToOpenTodayHaveBattleDialog() {
        var isToday = false
        var isHomeTeam = false
        var scheduleModelV2Info: ScheduleModelV2? = null
        // Take the first battle today whose player team has not set its lineup yet
        leagueScheduleInfoV2?.leagueSchedules?.let { schedules ->
            for (it in schedules) {
                if (it.isToday &&
                    ((leagueScheduleInfoV2?.playerTeamId.equals(it.homeTeam?.id) && !(it.homeTeam?.isOnLineup!!)) ||
                    (leagueScheduleInfoV2?.playerTeamId.equals(it.awayTeam?.id) && !(it.awayTeam?.isOnLineup!!)))) {
                    // The home side is checked first, so isHomeTeam is true whenever the home
                    // match alone satisfies the condition.
                    isHomeTeam = (leagueScheduleInfoV2?.playerTeamId.equals(it.homeTeam?.id) && !(it.homeTeam?.isOnLineup!!))
                    scheduleModelV2Info = it
                    isToday = true
                    break
                }
            }
        }

        if(!isToday) return

        val dialog = Dialog(activity!!, R.style.Translucent_NoTitle)
        dialog.setContentView(R.layout.view_league_schedule_istoday_dialog)

        val tvVlsidToday =  dialog.findViewById<AppCompatTextView>(R.id.tvVlsidToday)
        val tvVlsidHomeTeam =  dialog.findViewById<AppCompatTextView>(R.id.tvVlsidHomeTeam)
        val tvVlsidAwayTeam =  dialog.findViewById<AppCompatTextView>(R.id.tvVlsidAwayTeam)
        val tvVlsidGoLineupSystem =  dialog.findViewById<AppCompatTextView>(R.id.tvVlsidGoLineupSystem)
        val tvVlsidClose =  dialog.findViewById<AppCompatTextView>(R.id.tvVlsidClose)

        // matchDate is required here. It is formatted by DateUtils with the two patterns "MM/dd
        // HH:mm" and "yyyy-MM-dd HH:mm:ss".
        tvVlsidToday.text = DateUtils.getInstance().doTimeFormat(scheduleModelV2Info?.matchDate!!,"MM/dd HH:mm","yyyy-MM-dd HH:mm:ss")
        tvVlsidHomeTeam.text = scheduleModelV2Info?.homeTeam?.name ?: ""
        tvVlsidAwayTeam.text = scheduleModelV2Info?.awayTeam?.name ?: ""

        tvVlsidGoLineupSystem.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            // Uses the same team, group and battle checks as a row click, so missing ids leave the
            // dialog closed without navigating.
            goLineupSystemPage(leagueScheduleInfoV2?.playerTeamId,scheduleModelV2Info?.leagueId,league?.groupId,scheduleModelV2Info?.battleId, isHomeTeam)
            dialog.dismiss()
        }

        tvVlsidClose.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }


        dialog.show()
    }

    /**
     * Shows msg with a warning icon in a simple dialog that only closes.
     */
    private fun openLineupSystemWarnDialog(msg: String){
        val dialog = Dialog(activity!!, R.style.Translucent_NoTitle)
        dialog.setContentView(R.layout.dialog_leage_type2)
        val ivTipIcon =  dialog.findViewById<View>(R.id.ivTipIcon) as ImageView
        val tvTipContent =  dialog.findViewById<View>(R.id.tvTipContent) as TextView
        Glide.with(context!!).load(R.drawable.warning).into(ivTipIcon)
        tvTipContent.text =  msg
        val tvFinish =  dialog.findViewById<View>(R.id.tvFinish) as TextView
        tvFinish.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Passes league, group and battle ids plus isOver, so the result page can tell a finished
     * battle from an open one.
     */
    private fun goBattleResultPage(leagueId:String?,groupId:String?,battleId:String?,isOver: Boolean){
        val intent = Intent(activity, LeagueBattleResultV2Activity::class.java)
        intent.putExtra("leagueId", leagueId)
        intent.putExtra("groupId", groupId)
        intent.putExtra("battleId", battleId)
        intent.putExtra("isOver",isOver)
        startActivity(intent)
    }

    private fun goLineupSystemPage(teamId:String?,leagueId:String?,groupId:String?,battleId:String?,isHomeTeam: Boolean){
        // Returns silently when the team, group or battle id is null or empty. leagueId is not
        // checked and may be passed as null.
        if(teamId.isNullOrEmpty() || groupId.isNullOrEmpty() || battleId.isNullOrEmpty())return
        //--Go LineupSystem page
        val intent = Intent(activity, LineupSystemActivity::class.java)
        intent.putExtra("teamID",teamId)
        intent.putExtra("leagueId",leagueId)
        intent.putExtra("groupId",groupId)
        intent.putExtra("isHomeTeam",isHomeTeam)
        intent.putExtra("battleId",battleId)
        // Started through the host activity with SCHEDULE_REQUEST, so the result arrives in the
        // activity's onActivityResult, not in this fragment.
        activity!!.startActivityForResult(intent,LeagueInfoActivity.SCHEDULE_REQUEST)
    }

    /**
     * Reloads with the current league, group and chosen type. It is public so that code outside
     * the fragment can trigger a reload.
     */
    fun updateInfo(){
        leaguePresenter?.GetLeagueScheduleForApp(league?.leagueId,league?.groupId,"${defaultType}")
    }

    fun unsubscribe(){

    }

    companion object {
        /**
         * Stores the League under "league", the key that onCreateView reads back.
         */
        fun newInstance(league: League): LeagueScheduleFragmentV2 {
            return LeagueScheduleFragmentV2().apply {
                arguments = Bundle().apply {
                    putSerializable("league", league)
                }
            }
        }

    }


}
