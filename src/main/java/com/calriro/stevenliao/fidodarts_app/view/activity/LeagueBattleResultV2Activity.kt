/*
 * Shows the result of one league battle. The league, group and battle IDs and an "isOver" flag
 * come from the launching Intent; LeaguePresenter is asked for either the finished or the
 * in-progress result, and the reply is drawn into header views and a RecyclerView list. Control
 * runs from onCreate to callBattleResult, then to the presenter, then to a leagueStateView
 * callback, which stores the bean in mBattleResultInfo and calls updateView or updateViewLegType.
 * Pull-to-refresh runs the same request again. The share button sends the title and score text
 * that are on screen at that moment.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleDetail
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleResultInfo
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter

import kotlinx.android.synthetic.main.activity_league_battle_result_v2.*

import java.util.concurrent.TimeUnit

class LeagueBattleResultV2Activity : AppCompatActivity() {

    /**
     * Holds a mixed list of set and leg items; each response replaces the whole list through
     * resetDatas.
     */
    private var battleAdapter: UtilAdapter? = null

    /**
     * Created lazily by initPresenter and set to null in onDestroy after unsubscribing, so every
     * call uses ?. and does nothing while it is null.
     */
    private var leaguePresenter: LeaguePresenter? = null

    /**
     * Selects which presenter request callBattleResult makes; it is true when the Intent has no
     * "isOver" extra.
     */
    private var isOver = true
    /**
     * Each ID is "" when its extra is missing, and callBattleResult sends no request while any of
     * the three is empty.
     */
    private var leagueId = ""
    private var groupId = ""
    private var battleId = ""

    /**
     * Latest bean from a success callback, null until the first reply; the in-progress callback
     * may store null, and then the update methods leave the header text empty and pass an empty
     * list to the adapter.
     */
    private var mBattleResultInfo: BattleResultInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isOver = intent.getBooleanExtra("isOver", true)
        leagueId = intent.getStringExtra("leagueId") ?: ""
        groupId = intent.getStringExtra("groupId") ?: ""
        battleId = intent.getStringExtra("battleId") ?: ""

        setContentView(R.layout.activity_league_battle_result_v2)

        // Views are set up before the request because callBattleResult may reset srlAlbrvRefresh,
        // and the presenter must exist first or the ?. call skips the request without any sign.
        initView()
        initClickListener()
        initPresenter()
        callBattleResult()
    }

    override fun onStart() {
        super.onStart()
        // Builds a presenter only when none exists, so the usual onStart after onCreate keeps the
        // same instance.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        leaguePresenter?.unsubscribe()
        leaguePresenter = null
    }

    private fun initView() {
        ivItc2StartIcon.visibility = View.VISIBLE
        ivItc2StartIcon.setImageResource(R.drawable.backbtn)
        ivItc2EndIcon.visibility = View.VISIBLE
        ivItc2EndIcon.setImageResource(R.drawable.share_white)
        ivItc2StartIcon.setOnClickListener {
            finish()
        }

        // The user must pull 400 pixels before the refresh listener fires.
        srlAlbrvRefresh.setDistanceToTriggerSync(400)
        srlAlbrvRefresh.setColorSchemeColors(Color.parseColor("#ffe53f09"))
        srlAlbrvRefresh.setOnRefreshListener {
            callBattleResult()
        }

        rvAlbrvDataContent.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAlbrvDataContent.addItemDecoration(
                LinearSectionDecoration(this, 0,
                        ActivityCompat.getColor(this, android.R.color.transparent), 0,
                        ActivityCompat.getColor(this, R.color.colorPrimaryDark), null, null, null, null)
        )
        rvAlbrvDataContent.setHasFixedSize(false)
        // Starts with no data; rows appear only after a success callback.
        battleAdapter = UtilAdapter(this, null)
        rvAlbrvDataContent.adapter = battleAdapter
    }

    private fun initClickListener() {
        // clicks() registers its own click listener on the view, so this throttled stream replaces
        // the plain listener set in initView, and rapid taps inside the timer window finish only
        // once.
        ivItc2StartIcon.clicks()
                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
                .subscribe { finish() }

        ivItc2EndIcon.clicks()
                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
                .subscribe { goShare() }
    }

    private fun initAdapterClickListener() {

    }

    private fun initPresenter() {
        if (leaguePresenter == null) {
            leaguePresenter = LeaguePresenter(leagueStateView)
        }
    }

    private fun callBattleResult() {
        // All three IDs must be non-empty. For example, with battleId "" the call only logs and
        // stops the spinner, so a pull gesture does not leave it spinning.
        if (leagueId.isNotEmpty() && groupId.isNotEmpty() && battleId.isNotEmpty()) {
            if (isOver) {
                leaguePresenter?.GetLeagueBattleResult(leagueId, groupId, battleId)
            } else {
                leaguePresenter?.GetProcessingLeagueBattleResult(leagueId, groupId, battleId)
            }
        } else {
            Log.e("DEBUG", "leagueId:" + leagueId + " , groupId:" + groupId + " , battleId:" + battleId)
            srlAlbrvRefresh.isRefreshing = false
        }
    }

    /**
     * Declared as a property so it is already built when onCreate passes it to LeaguePresenter.
     */
    private val leagueStateView = object : ILeagueContract.LeagueStateView {
        override fun showLoading() {
            // Wrapped in runOnUiThread so the presenter may call it from any thread; the
            // isRefreshing checks keep repeated calls from setting the state again.
            runOnUiThread {
                if (!srlAlbrvRefresh.isRefreshing) {
                    srlAlbrvRefresh.isRefreshing = true
                }
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (srlAlbrvRefresh.isRefreshing) {
                    srlAlbrvRefresh.isRefreshing = false
                }
            }
        }

        override fun showUnknowError(errorStr: String?) {

        }

        // A finished battle's result is drawn by updateView, which also sets the make-up badge.
        override fun GetLeagueBattleResultSuccess(bean: BattleResultInfo) {
            mBattleResultInfo = bean
            updateView()
        }

        // An in-progress result is drawn by updateViewLegType; the bean may be null here, and both
        // update methods treat null with ?. chains.
        override fun GetProcessingLeagueBattleResultSuccess(bean: BattleResultInfo?) {
            mBattleResultInfo = bean
            updateViewLegType()
        }
    }

    /**
     * Fills the header from battleInfo. It shows the W/L badges and the set and bonus area only
     * when isOver is true, then writes the total score, flattens sets and legs into one list, and
     * hands that list to the adapter.
     */
    private fun updateView(){
        val battleDetail: BattleDetail? = mBattleResultInfo?.battleDetail
        val battleInfo: BattleInfo? = mBattleResultInfo?.battleInfo

        tvItc2Title.text = StringBuffer().append(battleInfo?.leagueName).append(" ").append(battleInfo?.groupName)
        tvAlbrvGameRoundTitle.text = getString(R.string.rounds_league_result, battleInfo?.round)
        ivAlbrvMakeUp.visibility = if (battleInfo?.isMakeup == true) View.VISIBLE else View.INVISIBLE
        tvAlbrvDay.text = battleInfo?.competingDate?.replace("\n", " ")
        tvAlbrvStoreName.text = battleInfo?.competingStoreName
        tvAlbrvHomeTeamName.text = battleInfo?.homeTeam?.name
        tvAlbrvHomeTeamStoreName.text = battleInfo?.homeTeam?.storeName
        tvAlbrvAwayTeamName.text = battleInfo?.awayTeam?.name
        tvAlbrvAwayTeamStoreName.text = battleInfo?.awayTeam?.storeName

        // A missing team or a missing isWin flag counts as a loss, so that team's badge shows "L".
        val isHomeTeamWin: Boolean = battleInfo?.homeTeam?.isWin ?: false
        val isAwayTeamWin: Boolean = battleInfo?.awayTeam?.isWin ?: false
        if (battleInfo?.isOver == true) {
            tvAlbrvHomeTeamWinOrLoss.visibility = View.VISIBLE
            tvAlbrvAwayTeamWinOrLoss.visibility = View.VISIBLE
            vAlbrvEitherScoreArea.visibility = View.VISIBLE

            tvAlbrvHomeTeamWinOrLoss.setBackgroundColor(Color.parseColor(
                    if (isHomeTeamWin) {
                        "#ff0099cc"
                    } else {
                        "#ffcc0000"
                    }
            ))
            tvAlbrvHomeTeamWinOrLoss.text = if (isHomeTeamWin) {
                "W"
            } else {
                "L"
            }
            tvAlbrvAwayTeamWinOrLoss.setBackgroundColor(Color.parseColor(
                    if (isAwayTeamWin) {
                        "#ff0099cc"
                    } else {
                        "#ffcc0000"
                    }
            ))
            tvAlbrvAwayTeamWinOrLoss.text = if (isAwayTeamWin) {
                "W"
            } else {
                "L"
            }

            // Falls back to "0" when points is null; a value such as 4 shows as "4".
            tvAlbrvHomeSetScore.text = (battleInfo.homeTeam?.points ?: "0").toString()
            tvAlbrvHomeBonus.text = (battleInfo.homeTeam?.bonusPoints ?: "0").toString()
            tvAlbrvAwaySetScore.text = (battleInfo.awayTeam?.points ?: "0").toString()
            tvAlbrvAwayBonus.text = (battleInfo.awayTeam?.bonusPoints ?: "0").toString()
        } else {
            tvAlbrvHomeTeamWinOrLoss.visibility = View.INVISIBLE
            tvAlbrvAwayTeamWinOrLoss.visibility = View.INVISIBLE
            vAlbrvEitherScoreArea.visibility = View.GONE
        }
        // Missing totals count as 0. For example, a home total of 3 with no away total gives
        // "3:0".
        tvAlbrvScore.text = StringBuffer().append((battleInfo?.homeTeam?.totalPoints ?: 0)).append(":")
                .append(battleInfo?.awayTeam?.totalPoints ?: 0).toString()

        val mBattleDetailInfoList: ArrayList<Any> = ArrayList()
        // Type "1" lists each set followed by its legs; other types list only legs, indexed by their set
        val setLegType = battleDetail?.setLegType ?: "1"
        // Example with set A (legs a0, a1) and set B (leg b0): type "1" gives A(setIndex 0),
        // a0(0), a1(1), B(setIndex 1), b0(0); any other type gives a0(0), a1(0), b0(1), and no set
        // rows.
        battleDetail?.sets?.forEachIndexed { setIndex, setItem ->
            if (setLegType == "1") {
                setItem.setIndex = setIndex
                mBattleDetailInfoList.add(setItem)
            }

            setItem.legs?.forEachIndexed { legIndex, legItem ->
                legItem.legIndex = if (setLegType == "1") {
                    legIndex
                } else {
                    setIndex
                }
                // Each leg copies its set's abandon flag, so the adapter can mark legs without
                // looking up their parent set.
                legItem.isAbandon = setItem.isAbandon
                mBattleDetailInfoList.add(legItem)
            }
        }
        // The spread copies the items into a new ArrayList before resetDatas receives it.
        battleAdapter?.resetDatas(arrayListOf(*mBattleDetailInfoList.toTypedArray()))
    }

    /**
     * Draws the page the same way as updateView, except that ivAlbrvMakeUp is never touched, so
     * the badge keeps its layout or last visibility.
     */
    private fun updateViewLegType(){
        val battleDetail: BattleDetail? = mBattleResultInfo?.battleDetail
        val battleInfo: BattleInfo? = mBattleResultInfo?.battleInfo

        tvItc2Title.text = StringBuffer().append(battleInfo?.leagueName).append(" ").append(battleInfo?.groupName)
        tvAlbrvGameRoundTitle.text = getString(R.string.rounds_league_result, battleInfo?.round)
        tvAlbrvDay.text = battleInfo?.competingDate?.replace("\n", " ")
        tvAlbrvStoreName.text = battleInfo?.competingStoreName
        tvAlbrvHomeTeamName.text = battleInfo?.homeTeam?.name
        tvAlbrvHomeTeamStoreName.text = battleInfo?.homeTeam?.storeName
        tvAlbrvAwayTeamName.text = battleInfo?.awayTeam?.name
        tvAlbrvAwayTeamStoreName.text = battleInfo?.awayTeam?.storeName

        val isHomeTeamWin: Boolean = battleInfo?.homeTeam?.isWin ?: false
        val isAwayTeamWin: Boolean = battleInfo?.awayTeam?.isWin ?: false
        if (battleInfo?.isOver == true) {
            tvAlbrvHomeTeamWinOrLoss.visibility = View.VISIBLE
            tvAlbrvAwayTeamWinOrLoss.visibility = View.VISIBLE
            vAlbrvEitherScoreArea.visibility = View.VISIBLE

            tvAlbrvHomeTeamWinOrLoss.setBackgroundColor(Color.parseColor(if (isHomeTeamWin) "#ff0099cc" else "#ffcc0000"))
            tvAlbrvHomeTeamWinOrLoss.text = if (isHomeTeamWin) "W" else "L"
            tvAlbrvAwayTeamWinOrLoss.setBackgroundColor(Color.parseColor(if (isAwayTeamWin) "#ff0099cc" else "#ffcc0000"))
            tvAlbrvAwayTeamWinOrLoss.text = if (isAwayTeamWin) "W" else "L"

            tvAlbrvHomeSetScore.text = (battleInfo.homeTeam?.points ?: "0").toString()
            tvAlbrvHomeBonus.text = (battleInfo.homeTeam?.bonusPoints ?: "0").toString()
            tvAlbrvAwaySetScore.text = (battleInfo.awayTeam?.points ?: "0").toString()
            tvAlbrvAwayBonus.text = (battleInfo.awayTeam?.bonusPoints ?: "0").toString()
        } else {
            tvAlbrvHomeTeamWinOrLoss.visibility = View.INVISIBLE
            tvAlbrvAwayTeamWinOrLoss.visibility = View.INVISIBLE
            vAlbrvEitherScoreArea.visibility = View.GONE
        }
        tvAlbrvScore.text = StringBuffer().append((battleInfo?.homeTeam?.totalPoints ?: 0)).append(":").append(battleInfo?.awayTeam?.totalPoints ?: 0).toString()

        val mBattleDetailInfoList: ArrayList<Any> = ArrayList()
        val setLegType = battleDetail?.setLegType ?: "1"
        battleDetail?.sets?.forEachIndexed { setIndex, setItem ->
            if (setLegType == "1") {
                setItem.setIndex = setIndex
                mBattleDetailInfoList.add(setItem)
            }

            setItem.legs?.forEachIndexed { legIndex, legItem ->
                legItem.legIndex = if (setLegType == "1") legIndex else setIndex
                legItem.isAbandon = setItem.isAbandon
                mBattleDetailInfoList.add(legItem)
            }
        }
        battleAdapter?.resetDatas(arrayListOf(*mBattleDetailInfoList.toTypedArray()))
    }

    private fun goShare() {
        // Shares the result as the page shows it: league and group, then "home 7:5 away".
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "${tvItc2Title.text}\n${tvAlbrvHomeTeamName.text} ${tvAlbrvScore.text} ${tvAlbrvAwayTeamName.text}")
        // A null title gives the system chooser its default heading.
        startActivity(Intent.createChooser(intent, null))
    }
}
