/*
 * Shows a dart-by-dart breakdown of one Cricket leg. Battle and leg beans come from the intent and
 * fill a header with the title, player names, leg number, handicap icons and leg score.
 * BattlePresenter is then asked for the match darts detail. Its reply arrives through
 * battleStateView, which marks the first-throw dot and loads the list with rows built by
 * getCricketDartsDetailInfoList. Tapping a row opens TargetGalleryFragmentV2 over flAdcdaContent
 * for the tapped side. dialogP is shared by the loading callbacks and onDestroy.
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
import androidx.appcompat.widget.AppCompatTextView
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
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailInfo
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import com.calriro.stevenliao.fidodarts_app.view.fragment.TargetGalleryFragmentV2

class DetailCricketDartAnalysisActivity : BaseActivity() {

    private lateinit var mTextTitle: TextView
    private lateinit var ibtnRight: ImageButton
    private lateinit var ibtnLeft: ImageButton

    private lateinit var vAdcdaPlayerOneDot: View
    private lateinit var vAdcdaPlayerTwoDot: View
    private lateinit var tvAdcdaLegCount: TextView
    private lateinit var tvAdcdaPlayerOne: TextView
    private lateinit var tvAdcdaPlayerTwo: TextView
    private lateinit var ivAdcdaTeamTwoHIcon: AppCompatImageView
    private lateinit var ivAdcdaTeamOneHIcon: AppCompatImageView
    private lateinit var tvAdcdaLegScore: AppCompatTextView

    private lateinit var rvAdcdaCricketDartList: RecyclerView



    private var playerOneName: String? = ""
    private var playerTwoName: String? = "" //Player name

    private var detailCricketDartListAdapter: UtilAdapter? = null

    private var windowWidth: Int = 0
    private var tabWidth: Int = 0
    private lateinit var battlePresenter: BattlePresenter

    private var battlesItem: BattlesItem? = null
    private var legTypeScoreBean: LegTypeScoreBean? = null
    private var playerId: String? = ""       //this player id

    /**
     * Falls back to 0 when the caller sends no "selfGroupIndex" extra.
     */
    private var selfGroupIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_cricket_dart_analysis)

        // Both casts are non-null, so the caller must always send "BattleItem" and
        // "LegTypeScoreBean"; a missing extra throws here before any view is built.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        legTypeScoreBean = intent.getSerializableExtra("LegTypeScoreBean") as LegTypeScoreBean

        // Any of these string extras may come back null; a null name later shows as empty text in
        // the header.
        playerId = intent.getStringExtra("PlayerId")
        selfGroupIndex = intent.getIntExtra("selfGroupIndex",0)
        playerOneName = intent.getStringExtra("playerOneName")
        playerTwoName = intent.getStringExtra("playerTwoName")

        Log.d("DEBUG", "battlesItem: ${Gson().toJson(battlesItem)}")
        Log.d("DEBUG", "setTypeScoreBean: ${Gson().toJson(legTypeScoreBean)}")

        // initView must run first, because it creates the adapter; with the order swapped, the
        // safe call in initRecyclerViewCLickListener would find a null adapter and no click
        // listener would be set.
        initView()

        initRecyclerViewCLickListener()

    }

    private fun initView() {
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)

        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener {
            finish()
        }

        vAdcdaPlayerOneDot = findViewById(R.id.vAdcdaPlayerOneDot)
        vAdcdaPlayerTwoDot = findViewById(R.id.vAdcdaPlayerTwoDot)
        tvAdcdaLegCount = findViewById(R.id.tvAdcdaLegCount)
        tvAdcdaPlayerOne = findViewById(R.id.tvAdcdaPlayerOne)
        tvAdcdaPlayerTwo = findViewById(R.id.tvAdcdaPlayerTwo)
        ivAdcdaTeamTwoHIcon = findViewById(R.id.ivAdcdaTeamTwoHIcon)
        ivAdcdaTeamOneHIcon = findViewById(R.id.ivAdcdaTeamOneHIcon)
        tvAdcdaLegScore = findViewById(R.id.tvAdcdaLegScore)

        rvAdcdaCricketDartList = findViewById(R.id.rvAdcdaCricketDartList)
        rvAdcdaCricketDartList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvAdcdaCricketDartList.addItemDecoration(LinearSectionDecoration(
            this,
            LinearLayoutManager.VERTICAL,
            ActivityCompat.getColor(this, android.R.color.transparent),
            0,
            ActivityCompat.getColor(this, android.R.color.transparent)
        ))
        rvAdcdaCricketDartList.setHasFixedSize(false)

        // Starts with no data; rows arrive only through resetDatas in getMatchDartsDetailSuccess.
        detailCricketDartListAdapter = UtilAdapter(this,null)
        rvAdcdaCricketDartList.adapter = detailCricketDartListAdapter

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        windowWidth = dm.widthPixels

        // Needs the findViewById calls above, since it writes straight into those views.
        initContent()

        // The presenter is built after every view is bound, because its success callback touches
        // the dots and the adapter. The request needs both beans and takes battleId from the
        // battle plus setId and matchId from the leg.
        battlePresenter = BattlePresenter(battleStateView)
        battlesItem?.let { item ->
            legTypeScoreBean?.let { lt ->
                battlePresenter.getMatchDartsDetail(item.battleId,lt.setId,lt.matchId)
            }
        }
    }

    private fun initRecyclerViewCLickListener() {
        detailCricketDartListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // itemPositon picks the data row and viewPosition picks which side was tapped;
                // entries that are not DartsDetailInfo are ignored.
                val obj = detailCricketDartListAdapter?.listData?.get(itemPositon)
                if (obj is DartsDetailInfo) {
                    Log.e("DEBUG", "bean: ${Gson().toJson(obj)}")

                    // View position 0 opens the gallery for group 1 and position 1 for group 2;
                    // any other position does nothing.
                    when (viewPosition) {
                        0 -> openRoundPointFragment(obj, 1)
                        1 -> openRoundPointFragment(obj, 2)
                    }


                }

            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {
            }

            override fun onItemPositionScroll(viewPosition: Int) {
            }
        })
    }

    private fun initContent() {
        battlesItem?.let {
            val info = GameTypeUtil.getGameTypeInfo(it.gameType, it.isNetworkGame)
            mTextTitle.text = info.titleTxt
        }

        tvAdcdaPlayerOne.text = playerOneName
        tvAdcdaPlayerTwo.text = playerTwoName

        legTypeScoreBean?.let {
            val legCount = it.legIndex.toString()
            tvAdcdaLegCount.text = getString(R.string.AdvanceHistoryActivity_page_LEG, legCount)

            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift between handicapped and plain legs.
            ivAdcdaTeamOneHIcon.visibility =
                if (it.teamOneLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE
            ivAdcdaTeamTwoHIcon.visibility =
                if (it.teamTwoLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE

            // Joins the two team scores, for example 120 and 95 give "120 : 95".
            val legSCore = "${it.teamOneLegsDetailInfo.teamScore} : ${it.teamTwoLegsDetailInfo.teamScore}"
            tvAdcdaLegScore.text = legSCore
        }
    }

    /**
     * Holds the last detail reply and is replaced on each success callback.
     */
    private var mGetMatchDartsDetailInfo: getMatchDartsDetailInfo? = null
    private val battleStateView = object : IBattleContract.BattleStateView {


        // A failure is only logged; the list stays empty.
        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun showLoading() {
            // Wrapped in runOnUiThread so the presenter may call from any thread, because the
            // dialog has to be created on the UI thread. The dialog is indeterminate and is kept
            // in dialogP for hideLoading and onDestroy.
            runOnUiThread {
                dialogP = ProgressDialog.show(this@DetailCricketDartAnalysisActivity, getString(R.string.loading), getString(R.string.loading_wait), true)
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (dialogP != null) {
                    dialogP?.dismiss()
                }
            }
        }

        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun getMatchDartsDetailSuccess(bean: getMatchDartsDetailBean) {
            Log.d("getMatchDartsDetail","bean: ${Gson().toJson(bean)}")

            runOnUiThread {
                mGetMatchDartsDetailInfo = bean.data
                mGetMatchDartsDetailInfo?.let {
                    // The size check keeps these index-1 logs from going out of bounds when fewer
                    // than two teams come back.
                    if (it.matchDetail.size > 1) {
                        Log.d("DEBUG"," it.matchDetail[0].roundDetail.size: ${it.matchDetail[0].roundDetail.size}")
                        Log.d("DEBUG"," it.matchDetail[1].roundDetail.size: ${it.matchDetail[1].roundDetail.size}")
                    }
                    // teamIndex follows the position in matchDetail. Only positions 0 and 1 map to
                    // a dot. For example, if the second entry has isFirstAttack set, only player
                    // two's dot is shown. Dots are only ever made visible here, never hidden.
                    var teamIndex = 0
                    it.matchDetail.forEach { info ->
                        if (info.isFirstAttack && teamIndex == 0) { //playerOne
                            vAdcdaPlayerOneDot.visibility = View.VISIBLE
                        }

                        if (info.isFirstAttack && 1 == teamIndex) { //playerTwo
                            vAdcdaPlayerTwoDot.visibility = View.VISIBLE
                        }

                        teamIndex += 1
                    }
                    if (it.matchDetail.size > 1) {
                        Log.d("DEBUG","after it.matchDetail[0].roundDetail.size: ${it.matchDetail[0].roundDetail.size}")
                        Log.d("DEBUG","after it.matchDetail[1].roundDetail.size: ${it.matchDetail[1].roundDetail.size}")
                    }
                    // The rows come from the reply filtered by the current leg bean and are copied
                    // into a new ArrayList. The adapter gets null when the leg bean is missing.
                    detailCricketDartListAdapter?.resetDatas(
                        if (legTypeScoreBean != null) arrayListOf(*(it.getCricketDartsDetailInfoList(legTypeScoreBean!!)).toTypedArray()) else null
                    )
                }
            }
        }
    }

    /**
     * Written by showLoading, and read by hideLoading and onDestroy.
     */
    private var dialogP: ProgressDialog? = null

    override fun onDestroy() {
        // Dismissed here so a dialog that is still showing is not left attached to a destroyed
        // activity window.
        dialogP?.dismiss()
        dialogP = null
        super.onDestroy()
    }


    /**
     * Uses add rather than replace, so each tap stacks another gallery instance with the same
     * "mTG" tag over the list inside flAdcdaContent.
     */
    private fun openRoundPointFragment(info: DartsDetailInfo, groupIndex: Int) {

        val mG = TargetGalleryFragmentV2.newInstance(info, groupIndex)
        val mFM = supportFragmentManager
        val mFT = mFM.beginTransaction()
        mFT.add(R.id.flAdcdaContent, mG, "mTG").commit()
    }
}
