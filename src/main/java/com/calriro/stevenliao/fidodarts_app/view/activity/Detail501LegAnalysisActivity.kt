/*
 * Shows a round-by-round breakdown of one 501 leg for two players. onCreate reads the battle item,
 * the leg score bean, the player names and ids from the intent. initView then binds the views,
 * fills the header through initContent and asks BattlePresenter for the leg's dart details. The
 * presenter answers through battleStateView: on success, each matchDetail entry gets a synthetic
 * round "0" holding the starting remaining score, and the adapter is reset with rows built from
 * legTypeScoreBean. Tapping a row opens TargetGalleryFragmentV2 for the first or second player
 * group.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.google.gson.Gson
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartsDetailInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.RoundDetailInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailInfo
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import com.calriro.stevenliao.fidodarts_app.view.fragment.TargetGalleryFragmentV2

class Detail501LegAnalysisActivity : BaseActivity() {
    private var battlePresenter: BattlePresenter? = null
    private var battlesItem: BattlesItem? = null
    private var detail501LegListAdapter: UtilAdapter? = null
    /**
     * Holds the dialog from the latest showLoading so that hideLoading and onDestroy can dismiss
     * it.
     */
    private var dialogP: ProgressDialog? = null
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    private lateinit var ivAd5laTeamOneHIcon: AppCompatImageView
    private lateinit var ivAd5laTeamTwoHIcon: AppCompatImageView
    private var legTypeScoreBean: LegTypeScoreBean? = null
    private var mGetMatchDartsDetailInfo: getMatchDartsDetailInfo? = null
    private lateinit var mTextTitle: TextView
    private var playerId: String? = ""
    private var playerOneName: String? = ""
    private var playerTwoName: String? = ""
    private lateinit var rvAd5laDetail501LegList: RecyclerView
    private var selfGroupIndex = 0
    private var tabWidth = 0
    private lateinit var tvAd5laLegCount: TextView
    private lateinit var tvAd5laPlayerOne: TextView
    private lateinit var tvAd5laPlayerTwo: TextView
    private lateinit var vAd5laPlayerOneDot: View
    private lateinit var vAd5laPlayerTwoDot: View
    private var windowWidth = 0
    /**
     * Callback object passed to BattlePresenter; every UI change it makes is posted with
     * runOnUiThread.
     */
    private val battleStateView: IBattleContract.BattleStateView = object : IBattleContract.BattleStateView {
        // Failure is only logged; the list and header stay as initContent left them.
        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun showLoading() {
            // Posted to the UI thread so the dialog is created on the main thread, whatever thread
            // the presenter calls from.
            runOnUiThread {
                dialogP =
                    ProgressDialog.show(this@Detail501LegAnalysisActivity, getString(R.string.loading), getString(R.string.loading_wait), true)
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                // Does nothing if no dialog has been shown yet.
                if (dialogP != null) {
                    dialogP!!.dismiss()
                }
            }
        }

        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun getMatchDartsDetailSuccess(bean: getMatchDartsDetailBean) {
            Log.d("getMatchDartsDetail", "bean: ${Gson().toJson(bean)}")
            runOnUiThread {
                // If data is null, the let block below is skipped and the list keeps its previous
                // content.
                mGetMatchDartsDetailInfo = bean.data

                mGetMatchDartsDetailInfo?.let { info ->
                    if (info.matchDetail.size > 1) {
                        // Guarded by the size check so that reading index 1 cannot go out of
                        // bounds when only one entry came back.
                        Log.d("DEBUG", " it.matchDetail[0].roundDetail.size: ${info.matchDetail[0].roundDetail.size}")
                        Log.d("DEBUG", " it.matchDetail[1].roundDetail.size: ${info.matchDetail[1].roundDetail.size}")
                    }

                    //補上初始資料
                    info.matchDetail.forEachIndexed { index, it ->
                        var firstRestPoint = it.roundDetail[0].gameScore.toIntOrNull() ?: 0
                        // Each roundDetail needs at least one entry, since index 0 is read without
                        // a check; non-numeric scores count as 0.
                        val roundScore = it.roundDetail[0].roundScore.toIntOrNull() ?: 0
                        // Rebuilds the remaining score before the first throw; for example,
                        // gameScore "441" plus roundScore "60" gives 501.
                        firstRestPoint += roundScore

                        val emptyRoundDetail = RoundDetailInfo()
                        emptyRoundDetail.round = "0"
                        emptyRoundDetail.gameScore = (firstRestPoint).toString()
                        emptyRoundDetail.roundScore = "0"
                        emptyRoundDetail.award = "0"
                        emptyRoundDetail.darts = arrayListOf()
                        // Inserting at position 0 shifts every real round down by one, so the list
                        // starts from the untouched starting score.
                        it.roundDetail.add(0, emptyRoundDetail)

                        //設定是否為先攻球員
                        if (it.isFirstAttack && index == 0) {
                            vAd5laPlayerOneDot.visibility = View.VISIBLE
                        }
                        if (it.isFirstAttack && 1 == index) {
                            vAd5laPlayerTwoDot.visibility = View.VISIBLE
                        }
                    }

                    if (info.matchDetail.size > 1) {
                        Log.d("DEBUG", "after it.matchDetail[0].roundDetail.size: ${info.matchDetail[0].roundDetail.size}")
                        Log.d("DEBUG", "after it.matchDetail[1].roundDetail.size: ${info.matchDetail[1].roundDetail.size}")
                    }

                    // When legTypeScoreBean is null, resetDatas receives null instead of a list;
                    // otherwise the built rows are copied into a new ArrayList.
                    detail501LegListAdapter?.resetDatas(
                        legTypeScoreBean?.let {
                            arrayListOf(
                                *info.get501DartsDetailInfoList(it)
                                    .toTypedArray()
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_501_leg_analysis)
        // Both serializable extras must be present, because the non-null casts throw if either is
        // missing.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        legTypeScoreBean = intent.getSerializableExtra("LegTypeScoreBean") as LegTypeScoreBean
        playerId = intent.getStringExtra("PlayerId")
        // Defaults to 0 when the caller passes no group index.
        selfGroupIndex = intent.getIntExtra("selfGroupIndex", 0)
        playerOneName = intent.getStringExtra("playerOneName")
        playerTwoName = intent.getStringExtra("playerTwoName")
        Log.d("DEBUG", "battlesItem: ${Gson().toJson(battlesItem)}")
        Log.d("DEBUG", "setTypeScoreBean: ${Gson().toJson(legTypeScoreBean)}")
        initView()
        initRecyclerViewCLickListener()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dialogP?.dismiss()
        super.onDestroy()
    }

    private fun initView() {
        //init title
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        ibtnLeft!!.setImageResource(R.drawable.backbtn)
        ibtnLeft!!.visibility = View.VISIBLE
        // The left button only closes this screen.
        ibtnLeft!!.setOnClickListener { finish() }
        vAd5laPlayerOneDot = findViewById(R.id.vAd5laPlayerOneDot)
        vAd5laPlayerTwoDot = findViewById(R.id.vAd5laPlayerTwoDot)
        tvAd5laLegCount = findViewById(R.id.tvAd5laLegCount)
        tvAd5laPlayerOne = findViewById(R.id.tvAd5laPlayerOne)
        tvAd5laPlayerTwo = findViewById(R.id.tvAd5laPlayerTwo)
        ivAd5laTeamTwoHIcon = findViewById(R.id.ivAd5laTeamTwoHIcon)
        ivAd5laTeamOneHIcon = findViewById(R.id.ivAd5laTeamOneHIcon)
        rvAd5laDetail501LegList = findViewById(R.id.rvAd5laDetail501LegList)
        // A plain vertical list, not reversed, so round 0 appears at the top.
        rvAd5laDetail501LegList!!.layoutManager =
            LinearLayoutManager(this@Detail501LegAnalysisActivity, LinearLayoutManager.VERTICAL, false)
        // Both colours are transparent and the size argument is 0, so the decoration draws no
        // visible dividers.
        val sectionDecoration = LinearSectionDecoration(
            this@Detail501LegAnalysisActivity, LinearLayoutManager.VERTICAL,
            ActivityCompat.getColor(this@Detail501LegAnalysisActivity, android.R.color.transparent),
            0,
            ActivityCompat.getColor(this@Detail501LegAnalysisActivity, android.R.color.transparent),
            null,
            null,
            null,
            null,
            0,
            null
        )
        rvAd5laDetail501LegList!!.addItemDecoration(sectionDecoration)
        rvAd5laDetail501LegList!!.setHasFixedSize(false)
        // The adapter starts with no data; it is filled only by getMatchDartsDetailSuccess.
        detail501LegListAdapter = UtilAdapter(this, null)
        rvAd5laDetail501LegList!!.adapter = detail501LegListAdapter
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        windowWidth = dm.widthPixels
        // Must run after the lateinit views above are bound, because initContent writes to them.
        initContent()
        // The presenter is created before the request so that callbacks have somewhere to go.
        battlePresenter = BattlePresenter(battleStateView)
        // The detail request is sent only when both extras are non-null; otherwise the list stays
        // empty.
        battlesItem?.let { itBattleItem ->
            legTypeScoreBean?.let { itLegItem ->
                battlePresenter!!.getMatchDartsDetail(itBattleItem.battleId, itLegItem.setId, itLegItem.matchId)
            }
        }
    }

    private fun initRecyclerViewCLickListener() {
        detail501LegListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            // viewPosition picks the half of the row: 0 or 1 opens group 1, 2 or 3 opens group 2,
            // and any other value is ignored; itemPositon indexes the adapter's listData.
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                val adap = detail501LegListAdapter?.let {
                    it.listData?.get(itemPositon)
                }

                adap?.let { x ->
                    if (x is DartsDetailInfo) {
                        Log.e("DEBUG", "bean: ${Gson().toJson(x)}")
                        when (viewPosition) {
                            0, 1 -> {
                                openRoundPointFragment(x, 1)
                            }
                            2, 3 -> {
                                openRoundPointFragment(x, 2)
                            }
                        }
                    }
                }
            }

            override fun onItemPositionScroll(viewPosition: Int) {

            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

            }
        })
    }

    private fun initContent() {
        if (battlesItem != null) {
            //初始化game title相關
            val gameTypeInfo = GameTypeUtil.getGameTypeInfo(battlesItem!!.gameType, battlesItem!!.isNetworkGame)
            Log.d("DEBUG", "battleMode: ${battlesItem!!.battleMode}")
            // Only battleMode "3" or "6" changes the title; in every other mode the title text set
            // by the layout is left as it is.
            if (battlesItem!!.battleMode == "3" || battlesItem!!.battleMode == "6") {
                //進階設定
                val advanceGameTypeTextArray = resources.getStringArray(R.array.AdvanceGameTypeText)
                var amendedString = ""
                try {
                    // gameType is used as a 1-based index, so gameType "2" reads element 1. A
                    // null, non-numeric or out-of-range value is caught below, which leaves
                    // amendedString empty.
                    if (advanceGameTypeTextArray[battlesItem!!.gameType!!.toInt() - 1] != "") {
                        amendedString = advanceGameTypeTextArray[battlesItem!!.gameType!!.toInt() - 1]
                    }
                } catch (e: Exception) {
                    Log.d("PROFESSIONAL", e.toString())
                }
                // An empty entry or a caught error falls back to gameTypeInfo.titleTxt; otherwise
                // the title is the array text prefixed with "PRO".
                mTextTitle!!.text = if (amendedString != "") "PRO $amendedString" else gameTypeInfo.titleTxt
            }
        }

        //設定兩名選手的姓名
        tvAd5laPlayerOne.text = playerOneName
        tvAd5laPlayerTwo.text = playerTwoName

        if (legTypeScoreBean != null) {
            // The leg number is formatted into the leg label string resource.
            tvAd5laLegCount.text = getString(R.string.AdvanceHistoryActivity_page_LEG, legTypeScoreBean!!.legIndex.toString())
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between legs with and without a handicap.
            ivAd5laTeamOneHIcon.visibility = if (legTypeScoreBean!!.teamOneLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE
            ivAd5laTeamTwoHIcon.visibility = if (legTypeScoreBean!!.teamTwoLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun IsBase64Encoded(value: String): Boolean {
        Log.e("name3", value.length.toString())
        return value.length % 4 == 0 && value.substring(0, 4) != "gues"
    }

    private fun openRoundPointFragment(bean: DartsDetailInfo, groupIndex: Int) {
        // The fragment gets the tapped row's data plus the group, 1 or 2, chosen in the click
        // handler.
        val fragment = TargetGalleryFragmentV2.newInstance(bean, groupIndex)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Each tap adds a new fragment with the tag "mTG" into flAd5laContent without replacing
        // earlier ones or adding to the back stack.
        fragmentTransaction.add(R.id.flAd5laContent, fragment, "mTG").commit()
    }
}
