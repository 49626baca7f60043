/*
 * Shows one league's details and its schedule table, loaded from a League passed in the fragment
 * arguments. onCreateView reads that League and builds a LeaguePresenter around the
 * leagueStateView callback object. onViewCreated wires the UI and asks the presenter for the
 * league info by leagueId and groupId. The success callback stores the result in leagueInfo,
 * copies its rank rule id into UserManager, and calls updateView, which fills the header fields
 * and rebuilds the schedule rows through updateGameRuleList. Pull-to-refresh and updateInfo send
 * the same request again, and showLoading and hideLoading drive the refresh spinner.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.Nation
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.base.UserManager
import com.calriro.stevenliao.fidodarts_app.bean.league.league_Info.LeagueInfoModel
import com.calriro.stevenliao.fidodarts_app.bean.league.league_Info.Schedule
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.LeagueInfoFragmentV2ViewModel
import java.util.concurrent.TimeUnit

class LeagueInfoFragmentV2 : Fragment() {

    private lateinit var viewModel: LeagueInfoFragmentV2ViewModel

    /**
     * Created in onCreateView, so any call made through ?. before then does nothing.
     */
    private var leaguePresenter: LeaguePresenter? = null

    /**
     * Latest successful response, null until the first success callback; updateView and the region
     * dialog read it.
     */
    private var leagueInfo: LeagueInfoModel? = null
    /**
     * Set from the arguments in onCreateView; its leagueId and groupId feed every info request.
     */
    var league: League? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_league_info_v2, container, false)

        //取得前個頁面動作所傳遞過來的參數
        val bundle = arguments
        // The safe cast yields null when the "league" key is missing or holds another type, and
        // then onViewCreated sends no request.
        league = bundle?.getSerializable("league") as? League
        Log.d("DEBUG","league:${league}")

        // leagueStateView is a property initializer, so it already exists here even though it is
        // declared further down the class.
        leaguePresenter = LeaguePresenter(leagueStateView)
        return view
    }

    companion object {
        /**
         * Stores the League under the "league" key that onCreateView reads back; putSerializable
         * needs League to be Serializable.
         */
        fun newInstance(league: League):LeagueInfoFragmentV2
        {
            val fragment = LeagueInfoFragmentV2()
            val bundle = Bundle()
            //將值放置到Bundle中
            bundle.putSerializable("league", league)


            //將Bundle 放置給Fragment做為其arguments
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this)
            .get(LeagueInfoFragmentV2ViewModel::class.java)


        // Sets up the refresh listener and region click before the first request is sent.
        initView()

        league?.also {
            // First load, made only when a League came in through the arguments.
            leaguePresenter?.GetLeagueInfoForApp(it.leagueId, it.groupId)
        }
    }

    /**刷新畫面**/
    fun updateInfo()
    {
        // Unlike onViewCreated, this sends the request even when league is null, passing null ids.
        leaguePresenter?.GetLeagueInfoForApp(league?.leagueId, league?.groupId)
    }

    fun unsubscribe()
    {

    }
    private fun initView()
    {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlifvRefresh).setColorSchemeColors(Color.parseColor("#ffe53f09"));

        // The spinner this gesture shows is cleared later by hideLoading, not here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlifvRefresh).setOnRefreshListener {
            //激活Refresh方法
            league.also {
                // The plain also (not ?.also) runs even when league is null, so it sends null ids
                // in that case.
                leaguePresenter?.GetLeagueInfoForApp(it?.leagueId,it?.groupId)
            }

        }

        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvRegion).apply {
           // throttleFirst lets only the first click in each BUTTON_CLICK_MILLISECONDS_TIMER
           // window through, so rapid taps open one dialog.
           clicks()
                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,TimeUnit.MILLISECONDS)
                .subscribe {
                    //彈出dialog
                    openSelectRegionDialogFragment()
                }
        }

    }

    /**
     * Called from the success callback only when the view exists; it reads leagueInfo, which that
     * callback has just set.
     */
    private fun updateView()
    {

        // Only the first region entry is shown here; the full list appears in the region dialog.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvRegion).text = countryCodeTran(leagueInfo?.leagueInfo?.region?.get(0))
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvLeague).text = leagueInfo?.leagueInfo?.leagueName
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvGroup).text = leagueInfo?.leagueInfo?.groupName
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvTime).text = leagueInfo?.leagueInfo?.competingDate
        // The !! requires leagueInfo, its leagueInfo and bonusPointFlag to be non-null; otherwise
        // it throws NullPointerException.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvWinSession).text = if(leagueInfo?.leagueInfo?.bonusPointFlag!!)leagueInfo?.leagueInfo?.bonusPoint else ""
        // When bonusPersonFlag is true, bonus_person is formatted with the point value first and
        // the person limit second.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvPeopleNum).text = if(leagueInfo?.leagueInfo?.bonusPersonFlag!!)
        {
            getString( R.string.bonus_person, leagueInfo?.leagueInfo?.bonusPersonPoint, leagueInfo?.leagueInfo?.bonusPersonLimit)
        }
        else ""

        //先手 1:每盤輪替 2:局數輪替
        val dartsTime = when(leagueInfo?.leagueInfo?.corkTiming){
            "1" -> {
                context?.getString(R.string.darts_per_plate)
            }
            "2" -> {
                context?.getString(R.string.kasai_than_dart)
            }
            else ->{
                context?.getString(R.string.darts_per_plate)
            }
        }

        //賽制類型 1:職業(紅心)2:綜合(黑心,飛鏢往靶心方向丟) 3:簡單(飛鏢丟中間度較高的區塊。飛哪丟哪)
        val dartsMode = when(leagueInfo?.leagueInfo?.corkType){
            "1" -> {
                context?.getString(R.string.professional_darts_red_hearts)
            }
            "2" -> {
                context?.getString(R.string.comprehensive_darts_first_heart_second_distance)
            }
            "3" -> {
                context?.getString(R.string.simple_darts_distance)
            }
            else -> {
                context?.getString(R.string.professional_darts_red_hearts)
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvDartsTime).text = dartsTime
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvDartsMode).text = dartsMode

        val textBuild = StringBuffer()
        // Rules are numbered from 1. Two entries give "1. X\n2. Y".
        leagueInfo?.leagueInfo?.rankRule?.detail?.forEachIndexed { index, s ->
            if(index > 0)textBuild.append("\n")
            // getRule turns each rule key into a display string; unknown keys get a default text.
            textBuild.append("${index + 1}. ${getRule(s)}")
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvRankingRules).text = textBuild.toString()
        // game_limit is formatted with minRating first and maxRating second.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlifvContestRestrictions).text =
            getString(
                R.string.game_limit, leagueInfo?.leagueInfo?.minRating, leagueInfo?.leagueInfo?.maxRating
            )

        updateGameRuleList(leagueInfo?.leagueGameInfo?.setLegType, leagueInfo?.leagueGameInfo?.schedule)
    }

    /**which 為 setLegType，"1" 時顯示盤數欄位**/
    private fun updateGameRuleList(which:String?,schedule:List<Schedule>?)
    {
        // A null or empty setLegType or schedule hides the whole table and returns, so the rows
        // from an earlier load stay but are not visible.
        if(which.isNullOrEmpty() || schedule.isNullOrEmpty())
        {
            requireView().findViewById<HorizontalScrollView>(R.id.hsvFlifvScrollContent).visibility = View.GONE
            return
        }
        else
        {
            requireView().findViewById<HorizontalScrollView>(R.id.hsvFlifvScrollContent).visibility = View.VISIBLE
        }

        // Cleared before rebuilding so that each refresh does not add duplicate rows.
        requireView().findViewById<LinearLayout>(R.id.llFlifvRuleContent).removeAllViews()

        // activity!! requires the fragment to be attached; GameTypeText and GamePerson are indexed
        // below with 1-based codes.
        val gameTypes: Array<String> =  activity?.resources!!.getStringArray(R.array.GameTypeText)

        val personCounts: Array<String> =  activity?.resources!!.getStringArray(R.array.GamePerson)
        Log.e("DEBUG","gameTypes size:${gameTypes.size},personCounts size:${personCounts.size}")
        // Inflated with the container for its layout params but not attached; it is added
        // explicitly as the first child below.
        val itemTitleView = LayoutInflater.from(activity).inflate(R.layout.view_league_info_fragment_v2_item_title,requireView().findViewById<LinearLayout>(R.id.llFlifvRuleContent),false)
        val title = itemTitleView.findViewById<AppCompatTextView>(R.id.tvVlifvitPlate)
        // The header's plate column is visible only for setLegType "1", matching the per-row plate
        // cells.
        if(which == "1")
        {
            title.visibility = View.VISIBLE
        }
        else
        {
            title.visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llFlifvRuleContent).addView(itemTitleView)


        // One row per schedule entry, added after the header in list order.
        schedule.forEachIndexed { index, s ->
            val itemView = LayoutInflater.from(activity).inflate(R.layout.view_league_info_fragment_v2_item,requireView().findViewById<LinearLayout>(R.id.llFlifvRuleContent),false)
            val content = itemView.findViewById<LinearLayout>(R.id.llVlifviContent)
            val plate = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviPlate)
            val round = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviRound)
            val gameName = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviGameName)
            val gameRule = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviGameRule)
            val matchMode = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviMatchMode)
            val concessionScore = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviConcessionScore)
            val showCheckOutHint = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviShowCheckOutHint)
            val win = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviWin)
            val lose = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviLose)
            val abandon = itemView.findViewById<AppCompatTextView>(R.id.tvVlifviAbandon)

            // Rows alternate colours: index 0 uses League_item1, 1 uses League_item2, 2 uses
            // League_item1 again.
            if(index%2 == 0)
            {
                content.setBackgroundResource(R.color.League_item1)
            }
            else
            {
                content.setBackgroundResource(R.color.League_item2)
            }

            // For setLegType "1" the plate cell shows the 1-based position, so the third entry
            // shows "3".
            if(which == "1")
            {
                plate.visibility = View.VISIBLE
                plate.text = "${index+1}"
            }
            else
            {
                plate.visibility = View.GONE
            }


            val roundText:StringBuffer = StringBuffer()
            val gameNameText:StringBuffer = StringBuffer()
            val matchModeText:StringBuffer = StringBuffer()

            // This index shadows the outer one and counts games within a single schedule entry.
            s.gameTypes?.forEachIndexed { index, it ->


                var personIndex = s.playerCountMode?.toInt() ?: 1/** 扣1才是陣列位置**/
                Log.e("DEBUG","personIndex:$personIndex")
                // A newline follows every game except the last, so three games give a round text
                // of "1\n2\n3". A game type "3" reads gameTypes[2].
                if(index != s.gameTypes!!.size-1)
                {
                    roundText.append("${index+1}").append("\n")
                    gameNameText.append("${gameTypes[it.toInt()-1]}").append("\n")
                    matchModeText.append("${personCounts[personIndex-1]}").append("\n")
                }
                else
                {
                    roundText.append("${index+1}")
                    gameNameText.append("${gameTypes[it.toInt()-1]}")
                    matchModeText.append("${personCounts[personIndex-1]}")
                }
            }


            // With setLegType "1" the round column lists per-game numbers; otherwise it shows the
            // entry's 1-based position.
            if(which == "1")
            {
                round.text = roundText.toString()
            }
            else
            {
                round.text = (index+1).toString()
            }



            gameName.text = gameNameText.toString()

            matchMode.text = matchModeText.toString()


            gameRule.text = s.gameRule

            // A null isHandicap counts as false and shows the "not" text; the check-out hint below
            // works the same way.
            concessionScore.text =  if(s.isHandicap == true)getString(R.string.yes) else getString(R.string.not)

            showCheckOutHint.text = if(s.isShowCheckOutHint == true)getString(R.string.yes) else getString(R.string.not)



            win.text = s.winPoint

            lose.text = s.lossPoint

            abandon.text = s.abandonPoint

            requireView().findViewById<LinearLayout>(R.id.llFlifvRuleContent).addView(itemView)
        }

    }



    /**
     * Presenter callbacks; the presenter holds this object from onCreateView onward.
     */
    var leagueStateView = object :ILeagueContract.LeagueStateView
    {
        override fun GetLeagueInfoForAppSuccess(bean: LeagueInfoModel?) {
            Log.d("DEBUG","LeagueInfoModel:${bean}")
            bean?.also {
                leagueInfo = it
                // Stores an empty string when the response has no rank rule id.
                UserManager.getInstances().rankRuleId = leagueInfo?.leagueInfo?.rankRule?.id?:""
                // The response can arrive after the view is destroyed; updateView uses
                // requireView, which would throw then.
                if (view != null) updateView()
            }
        }

        override fun showLoading() {
            // Shows the spinner for a request; unlike hideLoading it does not post to the UI
            // thread and does not check for a missing view.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlifvRefresh)?. apply {
                isRefreshing = true
            }
        }

        override fun hideLoading() {
            // Posts to the UI thread before touching the refresh layout; does nothing once the
            // view is gone.
            if (view == null) return
            // activity!! requires the fragment to be attached while the view still exists.
            activity!!.runOnUiThread {
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlifvRefresh)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.isRefreshing = false
                }
            }
        }

        override fun LeagueFail() {

        }

        override fun showUnknowError(errorStr: String) {

        }
    }


    /**
     * Returns "" unless both the upper and the lower part are non-empty; otherwise it returns the
     * upper part's country name, then " > ", then the lower part.
     */
    private fun countryCodeTran(countryCode:String?):String
    {
        // The region string must have the form "upper > lower". For "A > B" this gives upper "A"
        // and lower "B". Without a ">" the lower part is empty.
        val upperLevelCode  = countryCode?.split(">")?.get(0)?.trim() ?: ""
        val lowerLevelCode  = countryCode?.split(">")?.getOrNull(1)?.trim() ?: ""

        // contryList is read in parallel with Nation.CountryCode.values(), so position i in one
        // matches key i in the other.
        val contryList = resources.getStringArray(R.array.contry)
        var str = ""
        // The loop does not stop at a match, so the last matching index wins. If nothing matches,
        // str stays "" and the result is " > B" for "A > B".
        for(item in Nation.CountryCode.values().indices)
        {
            if (upperLevelCode == Nation.CountryCode.getKey(item).toString()){
                str = contryList[item]
            }
        }

        if(!upperLevelCode.isNullOrEmpty() && !lowerLevelCode.isNullOrEmpty())
        {
            return "$str > $lowerLevelCode"
        }
        else
        {
            return ""
        }
    }

    /**
     * Maps a rank-rule key to its display string; any other key gets the same text as
     * "totalWinBattleCount".
     */
    private fun getRule(ruleName:String):String
    {
        return when(ruleName)
        {
            "battleResult" -> {
                getString(R.string.battle_result)
            }
            "totalPoints" -> {
                getString(R.string.total_points)
            }
            "totalWinSetCount" -> {
                getString(R.string.total_win_set_count)
            }
            "totalWinLegCount" -> {
                getString(R.string.total_win_leg_count)
            }
            "netWinLegCount" -> {
                getString(R.string.net_win_leg_count)
            }
            "netWinSetCount" -> {
                getString(R.string.net_win_set_count)
            }
            "totalWinBattleCount" -> {
                getString(R.string.total_win_battle_count)
            }
            "netWinBattleCount" -> {
                getString(R.string.net_win_battle_count)
            }
            else -> {
                getString(R.string.total_win_battle_count)
            }
        }
    }

    /**彈出國籍選擇 dialog **/
    private fun openSelectRegionDialogFragment()
    {
        // Lists every region of the loaded league; it is null, and the dialog empty, before the
        // first successful load.
        var countryCodes: List<String>? = leagueInfo?.leagueInfo?.region

        var countryNames = mutableListOf<String>()

        val builder = AlertDialog.Builder(activity!!)
        countryCodes?.forEach {
            countryNames.add(countryCodeTran(it))
        }
        // Each name comes from countryCodeTran, so a region without a ">" part appears as an empty
        // entry.
        val adapterSorting = ArrayAdapter(activity!!, R.layout.support_simple_spinner_dropdown_item, countryNames)
        // 負面按鈕
        builder.setNegativeButton("cancel") { dialog, _ ->
            dialog.dismiss()
        }

        // 選項清單
        builder.setAdapter(adapterSorting) { dialog, which ->
            requireView().findViewById<AppCompatTextView>(R.id.tvFlifvRegion).text = countryNames[which]
        }
        // Picking an item only changes the region label's text; it sends no new request.
        builder.show()

    }

}
