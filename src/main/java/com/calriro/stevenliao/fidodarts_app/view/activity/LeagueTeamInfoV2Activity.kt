/*
 * Shows one league team's details: it reads the league, group and team ids from the launching
 * Intent, asks a LeaguePresenter for the team info in onStart, and fills the team, store and title
 * texts when the callback delivers a non-null result. Two tabs switch the player table between the
 * leagueNearly30 and leagueSeason statistics. changeRatingPage builds each table as two parallel
 * LinearLayouts, a name column and a data column, whose rows are added in matching order. The
 * stored result is shared by the tab handlers and the store-map click, which use empty values
 * until it arrives.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info.GetLeagueTeamInfoForApp
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info.LeagueStatisticsScore
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info.LeagueUserData
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter

import java.util.concurrent.TimeUnit

import kotlin.text.Charsets

/** 聯盟 - 隊伍資訊頁面 - V2 */
class LeagueTeamInfoV2Activity: BaseActivity() {

    /**
     * A new presenter is created in every onStart, so the team info is requested again each time
     * the screen becomes visible.
     */
    private var leaguePresenter: LeaguePresenter? = null
    /**
     * An empty string marks a missing extra; checkValueIsNotNone needs all three ids to be
     * non-empty before any request is sent.
     */
    private var leagueId: String = ""
    private var groupId: String = ""
    private var teamId: String = ""
    /**
     * Stays null until the success callback runs. The tab handlers, the store click and updateView
     * all read it.
     */
    private var getLeagueTeamInfoForApp: GetLeagueTeamInfoForApp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.leagueId = intent.getStringExtra("leagueId") ?: ""
        this.groupId = intent.getStringExtra("groupId") ?: ""
        // The extra key here is "teamID", with a capital ID, unlike the other two keys.
        this.teamId = intent.getStringExtra("teamID") ?: ""

        // The layout must be set before initView and initClickListener, since both look up views
        // with findViewById.
        setContentView(R.layout.activity_league_team_info_v2)
        initView()
        initClickListener()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        this.leaguePresenter = LeaguePresenter(leagueStateView)
        // If any id is empty, no request is made and the page keeps its blank layout.
        if (checkValueIsNotNone()) {
            this.leaguePresenter?.let {
                it.GetLeagueTeamInfoForApp(leagueId, groupId, teamId)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView() {
        this.findViewById<ImageButton>(R.id.ibtnLeft).setVisibility(View.VISIBLE)
        this.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh).setColorSchemeColors(Color.parseColor("#ffe53f09"))
        // The pull gesture is disabled; only showLoading and hideLoading turn the spinner on and
        // off.
        this.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh).setEnabled(false)
        // The 30-day tab starts selected, shown in blue #228bb9, and the other tab in gray
        // #818181.
        this.findViewById<AppCompatTextView>(R.id.tvAltivTabLeagueRating).setTextColor(Color.parseColor("#228bb9"))
        this.findViewById<AppCompatTextView>(R.id.tvAltivTabSeasonRating).setTextColor(Color.parseColor("#818181"))
    }

    private fun initClickListener() {
        // throttleFirst lets only the first click in each BUTTON_CLICK_MILLISECONDS_TIMER window
        // through, so a quick double tap calls finish once.
        this.findViewById<ImageButton>(R.id.ibtnLeft).clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,  TimeUnit.MILLISECONDS).subscribe {
            finish()
        }

        this.findViewById<AppCompatTextView>(R.id.tvAltivTabLeagueRating).clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,  TimeUnit.MILLISECONDS).subscribe {
            this.findViewById<AppCompatTextView>(R.id.tvAltivTabLeagueRating).setTextColor(Color.parseColor("#228bb9"))
            this.findViewById<AppCompatTextView>(R.id.tvAltivTabSeasonRating).setTextColor(Color.parseColor("#818181"))
            // Before data arrives this argument is null, and changeRatingPage just clears both
            // tables.
            this.changeRatingPage(this.getLeagueTeamInfoForApp?.playerData?.leagueNearly30)
        }

        this.findViewById<AppCompatTextView>(R.id.tvAltivTabSeasonRating).clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,  TimeUnit.MILLISECONDS).subscribe {
            this.findViewById<AppCompatTextView>(R.id.tvAltivTabSeasonRating).setTextColor(Color.parseColor("#228bb9"))
            this.findViewById<AppCompatTextView>(R.id.tvAltivTabLeagueRating).setTextColor(Color.parseColor("#818181"))
            this.changeRatingPage(this.getLeagueTeamInfoForApp?.playerData?.leagueSeason)
        }

        this.findViewById<AppCompatImageView>(R.id.ivAltivStoreMap).clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER,  TimeUnit.MILLISECONDS).subscribe {
            val intent = Intent(this, StoreInfoDetailV2Activity::class.java)
            // Falls back to an empty storeId when no data has loaded or the store has no id.
            intent.putExtra("storeId", this.getLeagueTeamInfoForApp?.storeData?.storeId ?: "")
            startActivity(intent)
        }

    }

    private fun checkValueIsNotNone(): Boolean = this.leagueId.length > 0 && this.groupId.length > 0 && this.teamId.length > 0

    /**
     * Called only from the success callback with a non-null result. It resets the selection to the
     * 30-day tab, matching initView.
     */
    private fun updateView() {
        this.findViewById<AppCompatTextView>(R.id.tvAltivTeamName).text = this.getLeagueTeamInfoForApp?.teamName ?: ""
        this.findViewById<AppCompatTextView>(R.id.tvAltivTeamId).text = this.getLeagueTeamInfoForApp?.storeData?.fidoTeamId ?: ""
        this.findViewById<AppCompatTextView>(R.id.tvAltivStoreName).text = this.getLeagueTeamInfoForApp?.storeData?.storeName ?: ""

        // Missing parts become empty strings, so leagueName "A" with no groupName gives "A " with
        // a trailing space.
        this.findViewById<TextView>(R.id.mTextTitle).text = StringBuffer()
                .append(this.getLeagueTeamInfoForApp?.leagueName ?: "")
                .append(" ")
                .append(this.getLeagueTeamInfoForApp?.groupName ?: "")

        this.findViewById<AppCompatTextView>(R.id.tvAltivTabLeagueRating).setTextColor(Color.parseColor("#228bb9"))
        this.findViewById<AppCompatTextView>(R.id.tvAltivTabSeasonRating).setTextColor(Color.parseColor("#818181"))
        this.changeRatingPage(this.getLeagueTeamInfoForApp?.playerData?.leagueNearly30)
    }

    /**
     * The presenter reports through these callbacks. Only hideLoading posts its work with
     * runOnUiThread; showLoading touches the view on the calling thread.
     */
    var leagueStateView: ILeagueContract.LeagueStateView = object : ILeagueContract.LeagueStateView {

        override fun GetLeagueTeamInfoForAppSucess(bean: GetLeagueTeamInfoForApp?) {
            this@LeagueTeamInfoV2Activity.getLeagueTeamInfoForApp = bean
            // The field is overwritten before this check, so a null result leaves the old views on
            // screen but makes later tab clicks show empty tables.
            if (this@LeagueTeamInfoV2Activity.getLeagueTeamInfoForApp == null) { return }
            this@LeagueTeamInfoV2Activity.updateView()
        }

        override fun LeagueFail() {
        }

        override fun showUnknowError(errorStr: String) {
        }

        override fun showLoading() {
            // Guards against findViewById returning null before the refresh layout exists.
            if (this@LeagueTeamInfoV2Activity.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh) != null) {
                this@LeagueTeamInfoV2Activity.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh).setRefreshing(true)
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (this@LeagueTeamInfoV2Activity.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh).isRefreshing) {
                    this@LeagueTeamInfoV2Activity.findViewById<SwipeRefreshLayout>(R.id.srlAltivRefresh).setRefreshing(false)
                }
            }
        }
    }

    /**
     * Both containers are cleared first, so switching tabs replaces rows instead of adding to
     * them. If the score, its leaderData or its memberData is null, the tables stay empty.
     */
    private fun changeRatingPage(leagueStatisticsScore: LeagueStatisticsScore?) {
        this.findViewById<LinearLayout>(R.id.llAltivFixedGroupItemContent).removeAllViews()
        this.findViewById<LinearLayout>(R.id.llAltivDataGroupItemContent).removeAllViews()
        if (null == leagueStatisticsScore) { return }
        if (null == leagueStatisticsScore.leaderData) { return }
        if (null == leagueStatisticsScore.memberData) { return }


        val userDataList = mutableListOf<LeagueUserData>()
        // The leader goes first, so row 0 is always the leader and the members follow in their
        // delivered order.
        leagueStatisticsScore.leaderData?.let(userDataList::add)
        leagueStatisticsScore.memberData?.let(userDataList::addAll)

        userDataList.forEachIndexed { idx: Int, userData: LeagueUserData ->
            val fixedView = LayoutInflater.from(this).inflate(R.layout.view_league_team_info_item_v2_fixed, this.findViewById<LinearLayout>(R.id.llAltivFixedGroupItemContent), false)

            val fixedClContent = fixedView.findViewById<ConstraintLayout>(R.id.clAltiifvContent)
            val dataClKContent = fixedView.findViewById<View>(R.id.vAltiifvBottomDivider)
            val tvAltiifvLeaderPlayerWithFidoId = fixedView.findViewById<AppCompatTextView>(R.id.tvAltiifvLeaderPlayerWithFidoId)

            val dataView = LayoutInflater.from(this).inflate(R.layout.view_league_team_info_item_v2, this.findViewById<LinearLayout>(R.id.llAltivDataGroupItemContent), false)

            val dataClContent = dataView.findViewById<ConstraintLayout>(R.id.clAltivContent)
            val vDataBottomDivider = dataView.findViewById<View>(R.id.vAltivBottomDivider)

            val tvAltivCricketRating = dataView.findViewById<AppCompatTextView>(R.id.tvAltivCricketRating)
            val tvAltivCricketMpr = dataView.findViewById<AppCompatTextView>(R.id.tvAltivCricketMpr)
            val tvAltivCountUpRating = dataView.findViewById<AppCompatTextView>(R.id.tvAltivCountUpRating)
            val tvAltivCountUpScore = dataView.findViewById<AppCompatTextView>(R.id.tvAltivCountUpScore)
            val tvAltivWinTitle = dataView.findViewById<AppCompatTextView>(R.id.tvAltivWinTitle)
            val tvAltivLossTitle = dataView.findViewById<AppCompatTextView>(R.id.tvAltivLossTitle)
            val tvAltivWinPercentTitle = dataView.findViewById<AppCompatTextView>(R.id.tvAltivWinPercentTitle)
            // Row colors alternate: idx 0 is white, idx 1 is #dae1e8, idx 2 is white again.
            val color = if (idx % 2 == 0) "#ffffff" else "#dae1e8"

            fixedClContent.setBackgroundColor(Color.parseColor(color))
            dataClContent.setBackgroundColor(Color.parseColor(color))
            // The bottom dividers are shown only on row 0, setting the leader row apart from the
            // members.
            dataClKContent.setVisibility(if (idx == 0) {View.VISIBLE} else {View.GONE})
            vDataBottomDivider.setVisibility(if (idx == 0) {View.VISIBLE} else {View.GONE})

            // Player names arrive Base64-encoded
            tvAltiifvLeaderPlayerWithFidoId.text = StringBuffer()
                .append(String(Base64.decode(userData.name, Base64.DEFAULT), Charsets.UTF_8))
                .append("\n")
                .append(userData.fidoID)


            // The statistics are shown as delivered, with no formatting or fallback.
            tvAltivCricketRating.text = userData.cricketRating
            tvAltivCricketMpr.text = userData.mpr
            tvAltivCountUpRating.text = userData.countUpRating
            tvAltivCountUpScore.text = userData.score
            tvAltivWinTitle.text = userData.winCount
            tvAltivLossTitle.text = userData.lossCount
            tvAltivWinPercentTitle.text = userData.winRate

            // Both views are added in the same iteration, so row n of the name column lines up
            // with row n of the data column.
            this.findViewById<LinearLayout>(R.id.llAltivFixedGroupItemContent).addView(fixedView)
            this.findViewById<LinearLayout>(R.id.llAltivDataGroupItemContent).addView(dataView)
        }

    }
}
