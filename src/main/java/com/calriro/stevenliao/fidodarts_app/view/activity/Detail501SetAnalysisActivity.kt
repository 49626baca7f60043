/*
 * Shows the leg-by-leg breakdown of one set of a 501 match. onCreate reads the battle, the set
 * score and the player names from the launching Intent, then initView binds the views, builds a
 * vertical RecyclerView and calls initContent to fill the header text and the adapter rows. The
 * click listener is registered only after the adapter exists. Tapping a row that holds a
 * LegTypeScoreBean forwards the same extras, plus that leg, to Detail501LegAnalysisActivity.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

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
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.SetTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil

/**
 * Screen for one set; every field below is filled from Intent extras or views in onCreate and only
 * read afterwards.
 */
class Detail501SetAnalysisActivity : BaseActivity() {

    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    private lateinit var mTextTitle: TextView
    private var battlesItem: BattlesItem? = null


    private var dialogP: ProgressDialog? = null
    /**
     * Never read on this screen; it is only passed on to the leg screen in
     * goDetail501LegAnalysisActivity.
     */
    private var playerId: String? = ""
    private var selfGroupIndex = 0
    private var setTypeScoreBean: SetTypeScoreBean? = null
    private var playerOneName: String? = ""
    private var playerTwoName: String? = ""

    //畫面物件
    private lateinit var tvAd5saSetCount: TextView//第幾局
    private lateinit var tvAd5saPlayerOne: TextView//選手A
    private lateinit var tvAd5saPlayerTwo: TextView//選手B
    private lateinit var tvAd5saScore: TextView//比分
    private lateinit var rvAd5saDetail501SetList: RecyclerView//每一局的List
    /**
     * Nullable because it is created inside initView, after onCreate has already read the extras.
     */
    private var detail501SetListAdapter: UtilAdapter? = null//每一局的List Adapter
    private var windowWidth: Int = 0
    private var tabWidth: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_501_set_analysis)
        // The launching Intent must carry both serializable extras, because these non-null casts
        // throw if either key is absent.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        setTypeScoreBean = intent.getSerializableExtra("SetTypeScoreBean") as SetTypeScoreBean
        playerId = intent.getStringExtra("PlayerId")
        // Falls back to 0 when the caller did not supply the extra.
        selfGroupIndex = intent.getIntExtra("selfGroupIndex", 0)
        playerOneName = intent.getStringExtra("playerOneName")
        playerTwoName = intent.getStringExtra("playerTwoName")
        Log.d("DEBUG", "battlesItem: " + Gson().toJson(battlesItem))
        Log.d("DEBUG", "setTypeScoreBean: " + Gson().toJson(setTypeScoreBean))

        // initView ends by calling initContent, so every field read from the Intent must already
        // be set at this point.
        initView()
        // Must follow initView, because the adapter is created there and the safe call would
        // otherwise register nothing.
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

        tvAd5saSetCount = findViewById(R.id.tvAd5saSetCount)//第幾局
        tvAd5saPlayerOne = findViewById(R.id.tvAd5saPlayerOne)//選手A
        tvAd5saPlayerTwo = findViewById(R.id.tvAd5saPlayerTwo)//選手B
        tvAd5saScore = findViewById(R.id.tvAd5saScore)//比分

        rvAd5saDetail501SetList = findViewById(R.id.rvAd5saDetail501SetList)
        val mlm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvAd5saDetail501SetList.layoutManager = mlm
        rvAd5saDetail501SetList.addItemDecoration(
            LinearSectionDecoration(
                this,
                0,
                ActivityCompat.getColor(this, android.R.color.transparent),
                0,
                ActivityCompat.getColor(this, android.R.color.transparent),
                null,
                null,
                null,
                null
            )
        )
        rvAd5saDetail501SetList.setHasFixedSize(false)
        detail501SetListAdapter = UtilAdapter(this, null)
        // The adapter starts with no data and is filled later by resetDatas in initContent.
        rvAd5saDetail501SetList.adapter = detail501SetListAdapter

        var metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Screen width in pixels, taken from the default display's metrics.
        windowWidth = metrics.widthPixels


        // Called last so that every TextView it writes to is already bound.
        initContent()
    }

    private fun initRecyclerViewCLickListener() {

        detail501SetListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // itemPositon indexes straight into the adapter's list. Any item that is not a
                // LegTypeScoreBean is ignored.
                val bean = detail501SetListAdapter?.listData?.get(itemPositon)
                if (bean is LegTypeScoreBean) {
                    Log.e("DEBUG", "bean: " + Gson().toJson(bean))
                    goDetail501LegAnalysisActivity(bean)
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
            val bt = GameTypeUtil.getGameTypeInfo(it.gameType, it.isNetworkGame)

            Log.d("DEBUG", "battleMode: " + it.battleMode)

            // Only battle modes "3" and "6" get a title here; any other mode leaves mTextTitle as
            // it is in the layout.
            if (it.battleMode == "3" || it.battleMode == "6") {
                var gametypearray = resources.getStringArray(R.array.AdvanceGameTypeText)
                mTextTitle.text = bt.titleTxt
                try {
                    // gameType is treated as 1-based, so "1" maps to array element 0. A
                    // non-numeric or out-of-range value is caught and logged, and the title
                    // set above stays.
                    var gametypestring = gametypearray[it.gameType.toInt() - 1]
                    // An empty array entry keeps bt.titleTxt. A gameType of "2" with a non-empty
                    // entry at index 1 gives "PRO " followed by that entry.
                    if (gametypestring != "") {
                        mTextTitle.text = "PRO $gametypestring"
                    }
                } catch (e: Exception) {
                    Log.d("PROFESSIONAL", e.message!!)
                }
            }
        }

        setTypeScoreBean?.let {
            // setIndex is formatted into the string resource, for example set 2 gives the SET
            // label with "2".
            tvAd5saSetCount.text = getString(R.string.AdvanceHistoryActivity_page_SET, it.setIndex.toString())//第幾局
            // Shows legs won by each team, for example 3 and 1 give "3 : 1".
            tvAd5saScore.text = "" + it.teamOneSetDetail.winLegCount + " : " + it.teamTwoSetDetail.winLegCount//比分
        }
        tvAd5saPlayerOne.text = playerOneName//選手A
        tvAd5saPlayerTwo.text = playerTwoName//選手B

        if (setTypeScoreBean != null) {
            // The list is one blank LegTypeScoreBean followed by the set's legs, so a set with 4
            // legs produces 5 rows.
            detail501SetListAdapter?.resetDatas(arrayListOf(LegTypeScoreBean(), *setTypeScoreBean?.legTypeScoreBeanList?.toTypedArray()!!))
        }

    }


    /**
     * Sends on the same extra keys this screen received, with the tapped leg taking the place of
     * SetTypeScoreBean.
     */
    private fun goDetail501LegAnalysisActivity(mLegTypeScoreBean: LegTypeScoreBean) {
        val intent = Intent(this, Detail501LegAnalysisActivity::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("LegTypeScoreBean", mLegTypeScoreBean)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("selfGroupIndex", selfGroupIndex)
        intent.putExtra("playerOneName", playerOneName)
        intent.putExtra("playerTwoName", playerTwoName)

        startActivity(intent)
    }
}
