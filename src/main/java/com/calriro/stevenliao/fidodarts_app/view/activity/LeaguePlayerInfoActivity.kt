/*
 * Shows a player's league profile: rating figures for a chosen league, the upcoming battles and
 * the leagues the player belongs to, filtered by state. onCreate builds the views and click
 * handlers, creates a LeaguePresenter around leagueStateView, and after a 500 ms delay requests
 * the data. The view's getLeaguePersonInfoForApp callback stores the bean in leaguePersonInfo and
 * calls updateView. updateView, the selection dialogs and the list refreshes all read that shared
 * field. Taps on list rows route by the battle's state to the lineup, battle result or map pages,
 * or open the league info page.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.MapsActivity
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.LeagueNoneData
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.LeaguePersonInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.NextBattleInfo
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.RatingData
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity
import com.calriro.stevenliao.fidodarts_app.view.LineupSystemActivity
import com.calriro.stevenliao.fidodarts_app.view.WebviewActivity

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_league_player_info.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LeaguePlayerInfoActivity : AppCompatActivity() {
    /**
     * Last bean delivered to leagueStateView, null until then. Before it is set, the league dialog
     * lists nothing, selectLeague shows dashes and zero gauges, and selectMyLeague leaves the list
     * unchanged.
     */
    private var leaguePersonInfo: LeaguePersonInfo? = null
    private var leaguePresenter: LeaguePresenter? = null
    private var nextBattleAdapter: UtilAdapter? = null
    private var myLeagueLeagueAdapter: UtilAdapter? = null

    /**
     * Index into ratingData that updateView shows on first load; it is never changed here, so the
     * first rating entry is always the initial one.
     */
    private var defaultLeagueIndex: Int = 0
    /**
     * State index used on first load: 0 selects in-progress leagues (status below 5), matching the
     * text initView puts in tvAlpiLeagueStateSelect.
     */
    private var defaultMyLeagueIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_player_info)
        initView()
        initClickListener()
        initPresenter()
        // The bar is shown before the request starts; leagueStateView.hideLoading is the only code
        // here that hides it again.
        pbAlpiLoadingBar.visibility = View.VISIBLE
        GlobalScope.launch {
            delay(500)
            // If onDestroy has already cleared leaguePresenter when the delay ends, the safe call
            // skips the request.
            leaguePresenter?.getLeaguePersonInfoForApp(1)
        }
    }

    override fun onStart() {
        super.onStart()
        // Because of the null check in initPresenter, this call after onCreate does not create a
        // second presenter.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is unsubscribed before its reference is dropped.
        leaguePresenter?.unsubscribe()
        leaguePresenter = null
    }

    private fun initView() {
        val context = this@LeaguePlayerInfoActivity
        mTextTitle.text = resources.getString(R.string.League_title)
        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener{
            finish()
        }

        // Placeholder avatar and "--" values stay until updateView or selectLeague replaces them.
        Glide.with(ivAlpiPlayerAvatar.context).load(R.drawable.nophoto3).circleCrop().into(ivAlpiPlayerAvatar)
        tvAlpiOido01AvgValue.text = "--"
        tvAlpiOido01RtValue.text = "--"
        tvAlpiOioo01AvgValue.text = "--"
        tvAlpiOioo01RtValue.text = "--"
        tvAlpiCricketMprValue.text = "--"
        tvAlpiCricketRtValue.text = "--"
        tvAlpiCountUpScoreValue.text = "--"
        tvAlpiCountUpRtValue.text = "--"

        // init next battle rv
        rvAlpiNextBattle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvAlpiNextBattle.addItemDecoration(
            LinearSectionDecoration(
                context,
                0,
                ActivityCompat.getColor(context, android.R.color.transparent),
                0,
                ActivityCompat.getColor(context, R.color.colorPrimaryDark),
                null
            )
        )
        rvAlpiNextBattle.setHasFixedSize(false)
        // Both adapters start with no data. updateView later either appends a LeagueNoneData
        // placeholder row or replaces the rows through resetDatas.
        nextBattleAdapter = UtilAdapter(context, null)
        rvAlpiNextBattle.adapter = nextBattleAdapter

        // init my battle rv
        rvAlpiMyBattle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvAlpiMyBattle.addItemDecoration(
            LinearSectionDecoration(
                context,
                0,
                ActivityCompat.getColor(context, android.R.color.transparent),
                0,
                ActivityCompat.getColor(context, R.color.colorPrimaryDark),
                null
            )
        )
        rvAlpiMyBattle.setHasFixedSize(false)
        myLeagueLeagueAdapter = UtilAdapter(context, null)
        rvAlpiMyBattle.adapter = myLeagueLeagueAdapter

        tvAlpiLeagueStateSelect.text = resources.getString(R.string.processing)
    }

    private fun initClickListener() {
        // throttleFirst passes the first click and drops further clicks within
        // BUTTON_CLICK_MILLISECONDS_TIMER ms, so a double tap opens a single page or dialog.
        ivAlpiLeagueList.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            goLeagueListPage()
        }
        tvAlpiSelectLeague.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            openSelectLeagueDialogFragment()
        }
        ivAlpiLeagueHelp.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            goHelpWebViewPage()
        }
        tvAlpiLeagueStateSelect.clicks().throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
            openSelectMyLeagueStateDialogFragment()
        }

        // Item listeners are registered here and registered again after every list refresh: in
        // updateView, updateNextBattle and selectMyLeague.
        initAdapterClickListener()
    }

    private fun initPresenter() {
        if (leaguePresenter == null) {
            this@LeaguePlayerInfoActivity.let {
                // leagueStateView is a property initializer, so it already exists during
                // construction, before onCreate reaches this line.
                leaguePresenter = LeaguePresenter(leagueStateView)
            }
        }
    }

    /**
     * Each listener looks up the tapped row in the adapter's listData by itemPositon and returns
     * when the row is not of the expected type. Tapping a LeagueNoneData placeholder row therefore
     * does nothing.
     */
    private fun initAdapterClickListener() {
        nextBattleAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                val battle = nextBattleAdapter?.listData?.get(itemPositon)
                if (battle !is NextBattleInfo) return

                Log.d("NextBattleAdapter", "isToday:${battle.isToday},isOver:${battle.isOver},homeTeam?.isOnLineup:${battle.homeTeam?.isOnLineup},awayTeam?.isOnLineup:${battle.awayTeam?.isOnLineup}")
                // viewPosition 0 routes by battle state; any other value opens the store map. For
                // example, a battle today, not over, with the home team off the lineup and the
                // away team on it opens the lineup page. A battle today with neither team on the
                // lineup matches no branch, and the tap does nothing.
                if (viewPosition == 0) {
                    // 依照比賽當下狀態決定前往的頁面
                    if (battle.isOver!!) {
                        // 顯示比分結果頁面(未判斷上場與否)
                        goLeagueGameResultPage(battle, battle.isOver!!)
                        return
                    }
                    if (battle.isToday!! && !battle.isOver!! && !battle.homeTeam?.isOnLineup!! && battle.awayTeam?.isOnLineup!!) {
                        // 顯示選擇(上)場頁面
                        goLeagueLineUpPage(battle)
                        return
                    }
                    if (battle.isToday!! && !battle.isOver!! && battle.homeTeam?.isOnLineup!! && battle.awayTeam?.isOnLineup!!) {
                        // 顯示比分結果頁面(已判斷上場)
                        goLeagueGameResultPage(battle, battle.isOver!!)
                        return
                    }
                    if (battle.isToday!! && !battle.isOver!! && battle.homeTeam?.isOnLineup!! && !battle.awayTeam?.isOnLineup!!) {
                        // 顯示對手上場預警(dialog)
                        openAwayTeamNotLineUpDialogFragment()
                        return
                    }
                    // A battle that is not today and not over opens the result page with isOver
                    // false.
                    if (!battle.isToday!!) {
                        // 非當日顯示比分結果頁面
                        Log.d("NextBattleAdapter", "非當日")
                        goLeagueGameResultPage(battle, battle.isOver!!)
                        return
                    }
                    return
                }

                // 跳轉至地圖頁面
                val intent = Intent(this@LeaguePlayerInfoActivity, MapsActivity::class.java)
                val bundle = Bundle()
                // Missing coordinates become 0.0 and a missing store name becomes an empty string.
                bundle.putDouble("latitude", battle.latitude?.toDouble() ?: 0.0)
                bundle.putDouble("longitude", battle.longitude?.toDouble() ?: 0.0)
                bundle.putString("storeName", battle.storeName ?: "")
                intent.putExtras(bundle)
                startActivity(intent)
            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {}

            override fun onItemPositionScroll(viewPosition: Int) {}

        })

        myLeagueLeagueAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // League rows open the league info page.
                val item = myLeagueLeagueAdapter?.listData?.get(itemPositon)
                if (item !is League) return

                goLeagueInfoPage(item)
            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {}

            override fun onItemPositionScroll(viewPosition: Int) {}

        })
    }

    /**
     * Fills the screen from a delivered bean. Rating values come only from ratingData at
     * defaultLeagueIndex. Each list gets either its real rows or a single placeholder row with a
     * "none" title.
     */
    private fun updateView(bean: LeaguePersonInfo) {
        Glide.with(ivAlpiPlayerAvatar.context).load(bean.playerInfo?.photoUrl).circleCrop()
            .placeholder(R.drawable.nophoto3).into(ivAlpiPlayerAvatar)
        // The name arrives Base64-encoded and is decoded as UTF-8 text; a null or empty name gives
        // empty text.
        tvAlpiPlayerNickName.text = if (bean.playerInfo?.name.isNullOrEmpty()) {"" }else {Base64.decode(bean.playerInfo?.name, Base64.DEFAULT).toString(Charsets.UTF_8)}
        tvAlpiPlayerFidoId.text = bean.playerInfo?.fidoID ?: ""

        // When there is no rating data, selectLeague is skipped: the "--" defaults from initView
        // stay, and no index into an empty list is attempted.
        if (!bean.playerInfo?.ratingData.isNullOrEmpty()) {
            selectLeague(defaultLeagueIndex)
        }

        // 下場
        if (bean.nextBattle.isNullOrEmpty()) {
            // addData appends a LeagueNoneData row, whose string resource is the message shown
            // when no next battle exists.
            nextBattleAdapter?.addData(
                LeagueNoneData(
                    R.string.no_next_battle_title
                )
            )
        } else {
            updateNextBattle()
        }

        // 我的聯賽
        if (bean.myLeague.isNullOrEmpty()) {
            myLeagueLeagueAdapter?.addData(
                LeagueNoneData(
                    R.string.no_any_battle_title
                )
            )
        } else {
            selectMyLeague(defaultMyLeagueIndex)
        }

        initAdapterClickListener()
    }

    private fun goLeagueListPage() {
        startActivity(Intent(this@LeaguePlayerInfoActivity, LeagueListActivity::class.java))
    }

    private fun goHelpWebViewPage() {
        // The help page opens in WebviewActivity, which receives the page through the "Url" and
        // "Title" extras.
        val intent = Intent(this@LeaguePlayerInfoActivity, WebviewActivity::class.java)
        intent.putExtra("Url","https://www.google.com/")
        intent.putExtra("Title","Google")
        startActivity(intent)
    }

    private fun goLeagueLineUpPage(nextBattleInfo: NextBattleInfo) {
        // As the schedule's lineup page: no page opens without the team, group and battle ids.
        if (nextBattleInfo.playerTeamId.isNullOrEmpty() || nextBattleInfo.groupId.isNullOrEmpty() || nextBattleInfo.battleId.isNullOrEmpty()) return
        val intent = Intent(this@LeaguePlayerInfoActivity, LineupSystemActivity::class.java)
        intent.putExtra("teamID", nextBattleInfo.playerTeamId)
        intent.putExtra("leagueId", nextBattleInfo.leagueId)
        intent.putExtra("groupId", nextBattleInfo.groupId)
        // isHomeTeam is true only when the player's team id equals the home team id; a missing
        // home team gives false.
        intent.putExtra("isHomeTeam", nextBattleInfo.playerTeamId == nextBattleInfo.homeTeam?.id)
        intent.putExtra("battleId", nextBattleInfo.battleId)
        startActivity(intent)
    }

    /**
     * Opens the result page only when leagueId is present and at least one of groupId and battleId
     * is present. For example, leagueId "L1", groupId null and battleId "B2" still opens it.
     */
    private fun goLeagueGameResultPage(nextBattleInfo: NextBattleInfo, isOver: Boolean) {
        val leagueId = nextBattleInfo.leagueId
        val groupId = nextBattleInfo.groupId
        val battleId = nextBattleInfo.battleId
        if (leagueId.isNullOrEmpty()) return
        if (groupId.isNullOrEmpty() && battleId.isNullOrEmpty()) return

        val intent = Intent(this@LeaguePlayerInfoActivity, LeagueBattleResultV2Activity::class.java)
        intent.putExtra("leagueId", leagueId)
        intent.putExtra("groupId", groupId)
        intent.putExtra("battleId", battleId)
        intent.putExtra("isOver", isOver)
        startActivity(intent)
    }

    private fun goLeagueInfoPage(league: League) {
        val intent = Intent(this@LeaguePlayerInfoActivity, LeagueInfoActivity::class.java)
        // The League object travels whole as an extra, so it must be Parcelable or Serializable
        // for this putExtra call.
        intent.putExtra("league", league)
        startActivity(intent)
    }

    private fun openAwayTeamNotLineUpDialogFragment() {
        AlertDialog.Builder(this@LeaguePlayerInfoActivity).let {
            it.setMessage(R.string.League___Activity_page_Tip11)
            // The dialog only informs; OK dismisses it without any other action.
            it.setPositiveButton("OK") { dialog, i -> dialog.dismiss() }
            it.show()
        }
    }

    private fun openSelectLeagueDialogFragment() {
        // Titles follow ratingData order, so the index the dialog reports is the same index
        // selectLeague uses in ratingData. A missing league name appears as a blank row.
        val leagueHistory = leaguePersonInfo?.playerInfo?.ratingData
        AlertDialog.Builder(this@LeaguePlayerInfoActivity).let {
            val listTitle: MutableList<String> = mutableListOf()
            leagueHistory?.let { leagues ->
                leagues.forEach { league ->
                    listTitle.add(league.leagueName ?: "")
                }
            }
            val arrayAdapter =
                ArrayAdapter<String>(
                    this@LeaguePlayerInfoActivity,
                    R.layout.support_simple_spinner_dropdown_item,
                    listTitle
                )
            it.setNegativeButton("cancel") { dialog, i -> dialog.dismiss() }
            it.setAdapter(arrayAdapter) { _, index ->
                selectLeague(index)
            }
            it.show()
        }
    }

    private fun selectLeague(leagueHistoryIndex: Int) {
        // Reads leaguePersonInfo, not the bean passed to updateView; the callback sets the field
        // before updateView runs.
        val ratingData: RatingData? = leaguePersonInfo?.playerInfo?.ratingData?.let {
            it[leagueHistoryIndex]
        }

        tvAlpiSelectLeague.text = ratingData?.leagueName ?: ""
        // showLeagueScore returns null for a null or empty value, which falls back to "--"; a
        // value of "0" becomes "--" inside showLeagueScore itself.
        tvAlpiOido01AvgValue.text = showLeagueScore(ratingData?.data?.oiDo?.avg) ?: "--"
        tvAlpiOido01RtValue.text = showLeagueScore(ratingData?.data?.oiDo?.rating) ?: "--"
        tvAlpiOioo01AvgValue.text = showLeagueScore(ratingData?.data?.oiOo?.avg) ?: "--"
        tvAlpiOioo01RtValue.text = showLeagueScore(ratingData?.data?.oiOo?.rating) ?: "--"
        tvAlpiCricketMprValue.text = showLeagueScore(ratingData?.data?.cricket?.mpr) ?: "--"
        tvAlpiCricketRtValue.text = showLeagueScore(ratingData?.data?.cricket?.rating) ?: "--"
        tvAlpiCountUpScoreValue.text = showLeagueScore(ratingData?.data?.countUp?.score) ?: "--"
        tvAlpiCountUpRtValue.text = showLeagueScore(ratingData?.data?.countUp?.rating) ?: "--"
        // A gauge whose value is missing is set to 0.
        warvAlpiOidoAvg.setScore(ratingData?.data?.oiDo?.avg?.toFloat() ?: 0f)
        warvAlpiOiooAvg.setScore(ratingData?.data?.oiOo?.avg?.toFloat() ?: 0f)
        warvAlpiCricketMpr.setScore(ratingData?.data?.cricket?.mpr?.toFloat() ?: 0f)
        warvAlpiCountUpScore.setScore(ratingData?.data?.countUp?.score?.toFloat() ?: 0f)
    }

    /**
     * Styles a numeric string for display. Null or empty input gives null, and "0" gives "--". For
     * "12.34", indexOf finds the dot at 2, so the half-size span covers ".34" (2 to 5) and bold
     * covers 0 to 5. For "12", with no dot, both spans cover the range 0 to 0, and the number
     * shows unstyled.
     */
    private fun showLeagueScore(score: String?): SpannableString? {
        if (score == null) return null

        if (score.isEmpty()) return null

        val spannable = SpannableString(score)
        if (score == "0") return SpannableString("--")

        val start = score.indexOf(".")
        spannable.setSpan(RelativeSizeSpan(0.5f), if (start == -1) 0 else start, if (start == -1) 0 else score.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, if (start == -1) 0 else score.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Copies the battles into a MutableList<Any> for resetDatas, then registers the item listeners
     * again.
     */
    private fun updateNextBattle() {
        val nextBattles = leaguePersonInfo?.nextBattle
        nextBattles?.let {
            val list = mutableListOf<Any>()
            nextBattles.forEach { battle ->
                list.add(battle)
            }
            nextBattleAdapter?.resetDatas(list)
            initAdapterClickListener()
        }
    }

    /**
     * Dialog entries are in index order, 0 "processing" and 1 "finish". The index is passed
     * straight to selectMyLeague, whose two branches rely on that order.
     */
    private fun openSelectMyLeagueStateDialogFragment() {
        AlertDialog.Builder(this@LeaguePlayerInfoActivity).let {
            val stateStrList = mutableListOf<String>()
            stateStrList.add(resources.getString(R.string.processing))
            stateStrList.add(resources.getString(R.string.finish))
            val arrayAdapter = ArrayAdapter<String>(this@LeaguePlayerInfoActivity, R.layout.support_simple_spinner_dropdown_item, stateStrList)
            it.setNegativeButton("cancel") { dialog, i -> dialog.dismiss() }
            it.setAdapter(arrayAdapter) { dialog, index ->
                tvAlpiLeagueStateSelect.text = stateStrList[index]
                selectMyLeague(index)
            }
            it.show()
        }
    }

    /**
     * A league status that is missing or not an integer counts as 0, so it is treated as in
     * progress. For example, "3" lands in index 0 and "5" or "7" in index 1.
     */
    private fun selectMyLeague(myLeagueStateIndex: Int) {
        val myLeague = leaguePersonInfo?.myLeague?.filter { league ->
            val status = league.status?.toIntOrNull() ?: 0
            if (myLeagueStateIndex == 0) {
                // 0 = 進行中
                status < 5
            } else {
                // 1 = 已結束
                status >= 5
            }
        }
        Log.d("DEBUG", "myLeague: $myLeague")
        // An empty filter result still resets the list, leaving it with no rows and no
        // placeholder.
        myLeague?.let {
            val list = mutableListOf<Any>()
            myLeague.forEach { league ->
                list.add(league)
            }
            myLeagueLeagueAdapter?.resetDatas(list)
            initAdapterClickListener()
        }
    }

    /**
     * Callbacks the presenter receives in initPresenter; the loading ones post their work with
     * runOnUiThread, so any thread may call them.
     */
    private val leagueStateView = object : ILeagueContract.LeagueStateView {
        override fun showLoading() {
            runOnUiThread{
                // The visibility check means repeated calls change nothing once the bar is already
                // shown.
                if (findViewById<ProgressBar>(R.id.pbAlpiLoadingBar).visibility == View.GONE) {
                    findViewById<ProgressBar>(R.id.pbAlpiLoadingBar).visibility = View.VISIBLE
                }
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (findViewById<ProgressBar>(R.id.pbAlpiLoadingBar).visibility == View.VISIBLE) {
                    findViewById<ProgressBar>(R.id.pbAlpiLoadingBar).visibility = View.GONE
                }
            }
        }

        override fun getLeaguePersonInfoForApp(bean: LeaguePersonInfo?) {
            Log.d("DEBUG", "getLeaguePersonInfoForApp: $bean")
            // A null bean still overwrites leaguePersonInfo, but the views keep what they last
            // showed because updateView runs only for a non-null bean.
            leaguePersonInfo = bean
            bean?.let {
                updateView(bean)
            }
        }

        override fun showUnknowError(errorStr: String?) {

        }

    }
}
