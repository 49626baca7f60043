/*
 * Shows a league's team ranking as two parallel row lists. One column holds the rank, team name
 * and store name, and the other holds points plus the win, loss and abandon counts. The fragment
 * reads a League from its arguments, wraps leagueStateView in a LeaguePresenter, and requests the
 * ranking once its view exists. Pull-to-refresh and updateInfo repeat that request. Results come
 * back through GetLeagueRankingListForAppSucess, which stores the LeagueRank and calls updateView
 * to rebuild both columns. Tapping a row in either column highlights the matching pair through
 * clickViewArrayMaps and currentClickIndex, then opens the team info screen.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.base.UserManager
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.bean.league.league_rank.LeagueRank
import com.calriro.stevenliao.fidodarts_app.bean.league.league_rank.RankInfo
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueTeamInfoV2Activity
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.LeagueRankFragmentV2ViewModel

import java.util.concurrent.TimeUnit

class LeagueRankFragmentV2 : Fragment() {


    private var leaguePresenter: LeaguePresenter? = null
    var league: League? = null
    private var leagueRank: LeagueRank? = null
    private var viewModel: LeagueRankFragmentV2ViewModel? = null
    /**
     * Maps a data index to its two inflated rows, the fixed-column row at position 0 and the
     * data-column row at position 1, so clickDrawView can recolour both halves of one team's row
     * together. It is replaced with a fresh map on every rebuild.
     */
    private var clickViewArrayMaps: MutableMap<Int, MutableList<View>>? = null
    /**
     * Index of the currently highlighted row, or -1 when nothing is highlighted. updateView resets
     * it to -1 because the views it pointed at have been removed.
     */
    private var currentClickIndex = -1

    /**
     * Receives the presenter's callbacks. The loading callbacks drive the pull-to-refresh spinner,
     * and a successful ranking result triggers a redraw.
     */
    var leagueStateView: ILeagueContract.LeagueStateView = object : ILeagueContract.LeagueStateView {
        override fun showLoading() {
            if (requireView().findViewById<SwipeRefreshLayout?>(R.id.srlFlrvRefresh) != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlrvRefresh).isRefreshing =
                        true
            }
        }

        override fun hideLoading() {
            // This is posted to the UI thread because it touches a view and may be called from
            // another thread. It does nothing once the view is gone.
            if (view == null) {
                return
            }
            requireActivity().runOnUiThread {
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlrvRefresh).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlrvRefresh).isRefreshing =
                            false
                }
            }
        }

        override fun showUnknowError(errorStr: String) {}

        override fun LeagueFail() {}

        // A null result is ignored, so the previously stored ranking and the rows on screen stay
        // as they were. A non-null result is stored before the view check, but it is only drawn
        // when a view exists.
        override fun GetLeagueRankingListForAppSucess(bean: LeagueRank?) {
            Log.d("DEBUG", "LeagueRank:$bean")
            if (bean == null) {
                return
            }
            leagueRank = bean
            if (view == null) {
                return
            }
            updateView()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View =
                inflater.inflate(R.layout.fragment_league_rank_v2, container, false)
        // Reads the League that newInstance put under the key "league". It stays null when the
        // argument is missing or is not a League.
        league = arguments?.getSerializable("league") as? League
        Log.d("DEBUG", "league:$league")
        // The presenter is created here, so onViewCreated, the refresh listener and updateInfo all
        // depend on onCreateView having run first.
        leaguePresenter = LeaguePresenter(leagueStateView)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
                LeagueRankFragmentV2ViewModel::class.java
        )
        initView()
        // The first request is sent only when a league was supplied. The refresh path and
        // updateInfo send the ids through safe calls instead, so they may pass nulls.
        if (league != null && leaguePresenter != null) {
            leaguePresenter!!.GetLeagueRankingListForApp(
                    league!!.leagueId,
                    league!!.groupId,
                    UserManager.getInstances().rankRuleId
            )
        }
    }

    private fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlrvRefresh)
                .setColorSchemeColors(
                        Color.parseColor("#ffe53f09")
                )
        // A pull gesture repeats the same ranking request. The spinner is switched off later, when
        // the presenter calls hideLoading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlFlrvRefresh).setOnRefreshListener {
            if (leaguePresenter != null) {
                leaguePresenter!!.GetLeagueRankingListForApp(
                        league?.leagueId,
                        league?.groupId,
                        UserManager.getInstances().rankRuleId
                )
            }
        }
    }


    private fun updateView() {
        Log.e("DEBUG", "updateView start")
        // Both columns are cleared before anything is added. This keeps each column's child
        // positions equal to the data indexes that the clickViewArrayMaps lookup relies on.
        requireView().findViewById<LinearLayout>(R.id.llFixedGroupItemContent).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.llDataGroupItemContent).removeAllViews()
        // The update time is formatted before the null checks, so a ranking with no rows still
        // shows its date. With a null ranking, null is passed into the format string.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlrvUpdateDate).text = String.format(
                resources.getString(R.string.LeagueRankFragment_page_Score_Update),
                leagueRank?.updateTime
        )
        // With no ranking, or with a null or empty row list, the method returns and both columns
        // stay empty.
        if (leagueRank == null || leagueRank?.data == null) {
            return
        }
        if (leagueRank?.data!!.isEmpty()) {
            return
        }
        clickViewArrayMaps = mutableMapOf()
        currentClickIndex = -1
        // Each RankInfo produces one fixed row and one data row with the same stripe colour. Even
        // indexes are white and odd indexes are #dae1e8, so index 0 is white and index 1 is
        // grey-blue. The rank shown is index plus one, so rows are displayed in the order the data
        // list gives them.
        leagueRank?.data!!.forEachIndexed { index: Int, info: RankInfo ->
            val bgColor = if (index % 2 == 0) "#ffffff" else "#dae1e8"
            // The row is inflated against the column with attachToRoot set to false, so it gets
            // that parent's layout params and is then attached explicitly by addView.
            LayoutInflater.from(requireActivity())
                    .inflate(R.layout.view_league_rank_fragment_v2_fixed_item,
                            requireView().findViewById(R.id.llFixedGroupItemContent),
                            false)?.let {
                        it.findViewById<ConstraintLayout>(R.id.clVlrfvfiFixedContent).setBackgroundColor(
                                Color.parseColor(bgColor)
                        )
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfvfiLevel).text =
                                (index + 1).toString()
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfvfiTeamName).text =
                                info.teamName
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfvfiStoreName).text =
                                info.storeName
                        requireView().findViewById<LinearLayout>(R.id.llFixedGroupItemContent)
                                .addView(it)
                        // throttleFirst lets through only the first tap in each
                        // BUTTON_CLICK_MILLISECONDS_TIMER window, so a quick double tap opens the
                        // team screen once. The same handler is wired to the data row as well, so
                        // a tap on either half behaves the same.
                        it.findViewById<ConstraintLayout>(R.id.clVlrfvfiFixedContent)
                                .clicks()
                                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    clickDrawView(index)
                                    goTeamInfo(info.id)
                                }
                    }
            LayoutInflater.from(requireActivity())
                    .inflate(R.layout.view_league_rank_fragment_v2_item,
                            requireView().findViewById(R.id.llDataGroupItemContent),
                            false)?.let {
                        it.findViewById<ConstraintLayout>(R.id.clVlrfviContent).setBackgroundColor(
                                Color.parseColor(bgColor)
                        )
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviIntegral).text =
                                info.points
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviSession).text =
                                info.totalSession
                        // Any missing battle, set or leg block shows as "∞" in place of its
                        // counts.
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviSessionWin).text =
                                info.battle?.winCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviSessionLoss).text =
                                info.battle?.lossCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviPlateWin).text =
                                info.set?.winCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviPlateLoss).text =
                                info.set?.lossCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviPlateAbandon).text =
                                info.set?.abandonCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviLegWin).text =
                                info.leg?.winCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviLegLoss).text =
                                info.leg?.lossCount ?: "∞"
                        it.findViewById<AppCompatTextView>(R.id.tvVlrfviLegAbandon).text =
                                info.leg?.abandonCount ?: "∞"
                        requireView().findViewById<LinearLayout>(R.id.llDataGroupItemContent)
                                .addView(it)
                        it.findViewById<ConstraintLayout>(R.id.clVlrfviContent)
                                .clicks()
                                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    clickDrawView(index)
                                    goTeamInfo(info.id)
                                }
                        // Each loop pass adds exactly one child to each column, and both columns
                        // were emptied first, so getChildAt(index) returns this pass's rows. For
                        // example, data index 2 is child 2 in both columns.
                        clickViewArrayMaps?.put(index, mutableListOf(
                                requireView().findViewById<LinearLayout>(R.id.llFixedGroupItemContent)
                                        .getChildAt(index),
                                requireView().findViewById<LinearLayout>(R.id.llDataGroupItemContent)
                                        .getChildAt(index)
                        ))
                    }
        }
        Log.e("DEBUG", "updateView end")
    }

    /**
     * A second tap on the row that is already highlighted does nothing. Otherwise the previous
     * pair gets its stripe colour back using the same parity rule, and the tapped pair is painted
     * #fffea7. For example, moving from row 3 to row 0 turns row 3 back to #dae1e8, because 3 is
     * odd, and turns row 0 yellow.
     */
    private fun clickDrawView(index: Int) {
        if(currentClickIndex != -1 && currentClickIndex == index){//忽略不必要点击
            return
        }else{
            if (currentClickIndex != -1) {
                val bgColor = if (currentClickIndex % 2 == 0) "#ffffff" else "#dae1e8"
                val clFixedContent =
                        clickViewArrayMaps?.get(currentClickIndex)?.get(0)?.findViewById<ConstraintLayout>(R.id.clVlrfvfiFixedContent)
                val clContent =
                        clickViewArrayMaps?.get(currentClickIndex)?.get(1)?.findViewById<ConstraintLayout>(R.id.clVlrfviContent)
                clFixedContent?.setBackgroundColor(
                        Color.parseColor(bgColor)
                )
                clContent?.setBackgroundColor(
                        Color.parseColor(bgColor)
                )
            }
            currentClickIndex = index
            val clFixedContent =
                    clickViewArrayMaps?.get(currentClickIndex)?.get(0)?.findViewById<ConstraintLayout>(R.id.clVlrfvfiFixedContent)
            val clContent =
                    clickViewArrayMaps?.get(currentClickIndex)?.get(1)?.findViewById<ConstraintLayout>(R.id.clVlrfviContent)
            clFixedContent?.setBackgroundColor(
                    Color.parseColor("#fffea7")
            )
            clContent?.setBackgroundColor(
                    Color.parseColor("#fffea7")
            )
        }
    }

    /**
     * Opens the team info screen with the league id, the group id and the tapped team's id. A null
     * team id is sent as an empty string.
     */
    private fun goTeamInfo(teamId: String?) {
        val intent = Intent(requireActivity(), LeagueTeamInfoV2Activity::class.java)
        intent.putExtra("leagueId", league?.leagueId)
        intent.putExtra("groupId", league?.groupId)
        intent.putExtra("teamID", teamId ?: "")
        startActivity(intent)
    }

    /**
     * Public entry point for asking the presenter to reload the ranking. It does nothing if
     * onCreateView has not yet created the presenter.
     */
    fun updateInfo() {
        if (leaguePresenter != null) {
            leaguePresenter!!.GetLeagueRankingListForApp(
                    league?.leagueId,
                    league?.groupId,
                    UserManager.getInstances().rankRuleId
            )
        }
    }

    fun unsubscribe() {}

    companion object {
        /**
         * Stores the league under the key "league", which is the same key onCreateView reads it
         * back from.
         */
        fun newInstance(league: League): LeagueRankFragmentV2 {
            val args = Bundle()
            args.putSerializable("league", league)
            val fragment = LeagueRankFragmentV2()
            fragment.setArguments(args)
            return fragment
        }
    }
}
