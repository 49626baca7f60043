/*
 * Shows the detail of one finished battle. The caller passes a BattlesItem and a player id in the
 * Intent. The header (date range, game type label and icons, match format text) is filled from
 * that item straight away, and the detail is then requested from BattlePresenter by battleId. When
 * battleStateView receives the result, updateView overwrites the date and fills the own-group
 * stats, player names, win markers, score and the set or leg list. Tapping a set or leg row opens
 * the matching analysis screen, which gets the battle item, the tapped bean and the player names
 * that updateView collected. isSet is fixed in initView before the request starts, so updateView
 * always sees it.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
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
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.SetTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewInfo
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil

import java.nio.ByteBuffer
import java.util.Locale

class Detail501AnalysisActivity : BaseActivity() {
    private lateinit var ivAd5aDetailBg : ImageView
    private lateinit var mTextTitle : TextView
    private lateinit var ibtnLeft : ImageButton
    private lateinit var ibtnRight  : ImageButton

    /**
     * True when the battle has more than one set. It decides whether updateView lists every set or
     * only the legs of the first set.
     */
    private var isSet = false
    /**
     * Copied from GameTypeUtil's result in initContent.
     */
    private var isCricketOrCountUp = false
    /**
     * Summary item from the "BattleItem" extra. It feeds initContent and is forwarded unchanged to
     * the set and leg analysis screens.
     */
    private var battlesItem: BattlesItem? = null
    private var checkoutAnalysisBean: CheckOutBean? = null
    private lateinit var ivAd5aGameTypeBg: ImageView
    private lateinit var ivAd5aHIcon: ImageView
    private lateinit var ivAd5aTypeIcon: ImageView
    private lateinit var tvAd5aGameTypeTxt: TextView
    private lateinit var ivAd5aScoreOneBg: ImageView
    private lateinit var ivAd5aScoreTwoBg: ImageView
    private lateinit var tvAd5aDate: TextView
    private lateinit var tvAd5aScoreOneTitle: TextView
    private lateinit var tvAd5aScoreTwoTitle: TextView
    private lateinit var tvAd5aScoreOneValue: TextView
    private lateinit var tvAd5aScoreTwoValue: TextView
    private lateinit var tvAd5aPlayerMatchScoreType: TextView
    private lateinit var tvAd5aPlayerOne: TextView
    private lateinit var tvAd5aPlayerTwo: TextView
    private lateinit var tvAd5aScore: TextView
    private lateinit var ivAd5aPlayerOneWin: ImageView
    private lateinit var ivAd5aPlayerTwoWin: ImageView
    private lateinit var rvAd5aDetail501List:RecyclerView
    private var detail501ListAdapter: UtilAdapter? = null
    private var windowWidth = 0

    /**
     * Loading dialog shown while the presenter works. It is dismissed by hideLoading and again in
     * onDestroy.
     */
    private var dialogP: ProgressDialog? = null
    private var tabWidth = 0
    private var battlePresenter: BattlePresenter? = null
    /**
     * Detail returned by the presenter. It stays null until getBattleDetailResultSuccess, and
     * updateView does nothing while it is null.
     */
    private var battleNewInfo: getBattleNewInfo? = null
    /**
     * Read from the "PlayerId" extra and only passed on to the analysis screens.
     */
    private var playerId: String? = ""
    /**
     * Built in updateView from the first and later battleData entries. Both stay empty until the
     * detail arrives, and they are forwarded on row taps.
     */
    private var playerOneName=""
    private var playerTwoName=""

    /**
     * Callback given to BattlePresenter. The loading methods post their dialog work through
     * runOnUiThread, so they can be called from any thread.
     */
    private val battleStateView = object : IBattleContract.BattleStateView {
        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun showLoading() {
            runOnUiThread {
                // The dialog is indeterminate (the last argument is true) and is kept in dialogP
                // so hideLoading and onDestroy can dismiss it.
                dialogP = ProgressDialog.show(
                    this@Detail501AnalysisActivity,
                    getString(R.string.loading),
                    getString(R.string.loading_wait), true
                )
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                dialogP?.dismiss()
            }
        }

        // Stores the detail and rebuilds the header and list from it. updateView touches views
        // directly.
        override fun getBattleDetailResultSuccess(mgetBattleNewBean: getBattleNewBean) {
            Log.i("DEBUG", "getBattleDetailResultSuccess Success")
            Log.i("DEBUG", "getBattleNewBean : ${Gson().toJson(mgetBattleNewBean)}")
            battleNewInfo = mgetBattleNewBean.data
            updateView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_501_analysis)
        // The extra must be present, because a missing extra makes this non-null cast throw.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        Log.d("DEBUG","battlesItem: ${Gson().toJson(battlesItem)}")
        // initView must run first, since it creates the adapter that initRecyclerViewCLickListener
        // attaches its listener to.
        initView()
        initRecyclerViewCLickListener()
    }

    override fun onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity window.
        dialogP?.dismiss()
        dialogP = null
        super.onDestroy()
    }

    /**
     * Binds every view, sets up the list, fills the header from battlesItem and then starts the
     * detail request. The order matters: initContent writes to views bound above.
     */
    private fun initView() {
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        mTextTitle.text = resources.getString(R.string.history)
        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener {
            finish()
        }
        ivAd5aDetailBg = findViewById(R.id.ivAd5aDetailBg)
        ivAd5aGameTypeBg = findViewById(R.id.ivAd5aGameTypeBg)
        ivAd5aHIcon = findViewById(R.id.ivAd5aHIcon)
        ivAd5aTypeIcon = findViewById(R.id.ivAd5aTypeIcon)
        tvAd5aGameTypeTxt = findViewById(R.id.tvAd5aGameTypeTxt)
        ivAd5aScoreOneBg = findViewById(R.id.ivAd5aScoreOneBg)
        ivAd5aScoreTwoBg = findViewById(R.id.ivAd5aScoreTwoBg)
        tvAd5aDate = findViewById(R.id.tvAd5aDate)
        tvAd5aScoreOneTitle = findViewById(R.id.tvAd5aScoreOneTitle)
        tvAd5aScoreTwoTitle = findViewById(R.id.tvAd5aScoreTwoTitle)
        tvAd5aScoreOneValue = findViewById(R.id.tvAd5aScoreOneValue)
        tvAd5aScoreTwoValue = findViewById(R.id.tvAd5aScoreTwoValue)
        // The handicap icon stays hidden until updateView reads isBattleHandicap from the detail.
        ivAd5aHIcon.visibility = View.GONE

        tvAd5aPlayerMatchScoreType = findViewById(R.id.tvAd5aPlayerMatchScoreType)
        tvAd5aPlayerOne = findViewById(R.id.tvAd5aPlayerOne)
        tvAd5aPlayerTwo = findViewById(R.id.tvAd5aPlayerTwo)
        tvAd5aScore = findViewById(R.id.tvAd5aScore)
        ivAd5aPlayerOneWin = findViewById(R.id.ivAd5aPlayerOneWin)
        ivAd5aPlayerTwoWin = findViewById(R.id.ivAd5aPlayerTwoWin)

        rvAd5aDetail501List = findViewById(R.id.rvAd5aDetail501List)
        rvAd5aDetail501List.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Decoration built with zero sizes and transparent colours.
        rvAd5aDetail501List.addItemDecoration(
            LinearSectionDecoration(
                this@Detail501AnalysisActivity,
                0,
                ActivityCompat.getColor(this, android.R.color.transparent),
                0,
                ActivityCompat.getColor(this, android.R.color.transparent),
                null,
                null,
                null,
                null,
                0,
                null
            )
        )
        rvAd5aDetail501List.setHasFixedSize(false)
        // The adapter starts with no data; rows only appear when updateView calls resetDatas.
        detail501ListAdapter = UtilAdapter(this,  null)
        rvAd5aDetail501List.adapter = detail501ListAdapter

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        windowWidth = dm.widthPixels
        // initContent dereferences battlesItem with !!, so it relies on the extra read in
        // onCreate.
        initContent()
        battlesItem?.let {

            // SET 數為 1 時沒有 SET 資料
            isSet = !(it.setCount == "1")

            // isSet above is worked out before this request, so the callback can use it: a
            // setCount of "1" gives false and "3" gives true. The result comes back through
            // battleStateView.
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter?.getBattleDetailResult(it.battleId)

        }

    }

    private fun initRecyclerViewCLickListener() {
        detail501ListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // itemPositon indexes the adapter's listData. The totals bean matches neither
                // branch, so tapping it does nothing.
                when ( val bean=detail501ListAdapter?.listData?.get(itemPositon)) {
                    is SetTypeScoreBean -> {
                        Log.e("DEBUG","bean: ${Gson().toJson(bean)}")
                        // 前往Set解析列表
                        goDetail501SetAnalysisActivity(bean)
                    }
                    is LegTypeScoreBean -> {
                        Log.e("DEBUG","bean: ${Gson().toJson(bean)}")
                        // 前往Leg解析列表
                        goDetail501LegAnalysisActivity(bean)
                    }
                }
            }
            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

            }

            override fun onItemPositionScroll(viewPosition: Int) { }
        })
    }

    /**
     * Fills the header from the summary item alone, before any network data exists. Several values
     * here are replaced later by updateView.
     */
    private fun initContent() {
        // 日期
        val createdAt = DateUtils.getInstance().doTimeFormat(
            battlesItem?.localCreatedAt!!,
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd HH:mm:ss"
        )
        // Only the part after the first space is kept, which is the HH:mm of the end time. The
        // range therefore shows the full start and only the end time. If the formatted text has no
        // space, index 1 throws.
        val endAt = DateUtils.getInstance().doTimeFormat(
            battlesItem?.localEndAt!!,
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd HH:mm:ss"
        ).split(" ".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        val dateTime = StringBuffer().append(createdAt)
            .append(" - ")
            .append(endAt)
            .toString()
        Log.d("dateTime", dateTime)
        tvAd5aDate.text = dateTime
        battlesItem?.let {
            // 共用GameTypeUtil 顯示遊戲圖示跟文字
            val gameTypeInfo = GameTypeUtil.getGameTypeInfo(it.gameType, it.isNetworkGame)
            Log.d("DEBUG","battleMode: ${it.battleMode}")
            // battleMode "3" or "6" takes the PRO layout. Any other mode uses GameTypeUtil's label
            // and image.
            if (it.battleMode == "3" || it.battleMode == "6") {
                val gameTypeArr = resources.getStringArray(R.array.AdvanceGameTypeText)

                var strArray = ""
                // Builds "PRO" plus, when the AdvanceGameTypeText entry at gameType-1 is not
                // empty, a newline and that entry. For example, gameType "2" reads index 1. A
                // non-numeric or out-of-range gameType ends in the catch and gives an empty label.
                strArray = try {
                    val gType: String = it.gameType
                    val s2 =
                        if (gameTypeArr[gType.toInt() - 1] == "") "" else "\n" + gameTypeArr[it.gameType.toInt() - 1]
                    StringBuilder().append("PRO").append(s2).toString()
                } catch (e: Exception) {
                    Log.d("PROFESSIONAL", e.message!!)
                    ""
                }

                if ("" != strArray) {
                    // The first span covers the three letters "PRO" and the second covers the
                    // rest. Both are 22dp, so the whole label has one size.
                    val ssb = SpannableString(strArray)
                    ssb.setSpan(
                        AbsoluteSizeSpan(22, true),
                        0,
                        3,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        AbsoluteSizeSpan(22, true),
                        3,
                        strArray.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvAd5aGameTypeTxt!!.text = ssb
                } else tvAd5aGameTypeTxt!!.text = strArray
                var r = ""
                // Match format text. In Chinese the template gets the count and the majority
                // (count+1)/2; for example, legCount "5" gives 3 and setCount "3" gives 2. Other
                // locales pass an empty first argument and the count. scoreTitle2 "LEG" picks the
                // leg text, and anything else picks the set text.
                r = if (Locale.getDefault().language == "zh") {
                    val title = resources.getString(R.string.AdvanceHistoryActivity_page_winLEG)
                    val leg = String.format(
                        title,
                        battlesItem!!.legCount,
                        ((battlesItem!!.legCount.toInt() + 1) / 2).toString()
                    )
                    val set = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winSET),
                        battlesItem!!.setCount,
                        ((battlesItem!!.setCount.toInt() + 1) / 2).toString()
                    )
                    if (battlesItem!!.scoreTitle2 == "LEG") leg else set
                } else {
                    val leg = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winLEG),
                        "",
                        battlesItem!!.legCount
                    )
                    val set = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winSET),
                        "",
                        battlesItem!!.setCount
                    )
                    if (battlesItem!!.scoreTitle2 == "LEG") leg else set
                }
                tvAd5aPlayerMatchScoreType.text = r
                // PRO background by default. Network games replace it with the game type's detail
                // image and clear the label.
                ivAd5aGameTypeBg.setImageResource(R.drawable.historylist_proicon)
                if (it.isNetworkGame) {
                    tvAd5aGameTypeTxt.text = ""
                    ivAd5aGameTypeBg.setImageResource(gameTypeInfo.detailRID)
                }
            } else {
                // Non-PRO battles take both the label and the image from GameTypeUtil.
                tvAd5aGameTypeTxt.text =
                    gameTypeInfo.logoTxt

                ivAd5aGameTypeBg.setImageResource(gameTypeInfo.detailRID)
            }
            isCricketOrCountUp = gameTypeInfo.isCricketOrCountUp

            // 依遊戲類型名稱中的 OI/DO、OI/OO、DI/DO 顯示對應圖示
            if ((it.gameType != null) && (it.gameType != "")) {
                // gameType "1" reads index 0 of GameTypeText. If the gameType is empty, the type
                // icon keeps its layout state.
                val gameTypeName =
                    resources.getStringArray(R.array.GameTypeText)[it.gameType.toInt() - 1]
                if (gameTypeName.contains("OI/DO")) {
                    ivAd5aTypeIcon.setImageResource(R.drawable.oldo)
                    ivAd5aTypeIcon.visibility = View.VISIBLE
                } else if (gameTypeName.contains("OI/OO")) {
                    ivAd5aTypeIcon.setImageResource(R.drawable.oloo)
                    ivAd5aTypeIcon.visibility = View.VISIBLE
                } else if (gameTypeName.contains("DI/DO")) {
                    ivAd5aTypeIcon.setImageResource(R.drawable.dido)
                    ivAd5aTypeIcon.visibility = View.VISIBLE
                } else {
                    ivAd5aTypeIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rebuilds the header and list from the fetched detail. It runs once per successful presenter
     * callback.
     */
    private fun updateView() {
        battleNewInfo?.let {

            // 讓分對戰時顯示圖示
            ivAd5aHIcon.visibility = if (it.isBattleHandicap) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // 日期
            val createdAt = DateUtils.getInstance().doTimeFormat(
                it.localCreatedAt,
                "yyyy/MM/dd HH:mm",
                "yyyy-MM-dd HH:mm:ss"
            )
            // The same HH:mm split as in initContent, but using the detail's own timestamps.
            val endAt = DateUtils.getInstance().doTimeFormat(
                it.localEndAt,
                "yyyy/MM/dd HH:mm",
                "yyyy-MM-dd HH:mm:ss"
            ).split(" ".toRegex())
                .dropLastWhile { item -> item.isEmpty() }.toTypedArray()[1]
            val dateTime = StringBuffer().append(createdAt)
                .append(" - ")
                .append(endAt)
                .toString()
            Log.d("dateTime", dateTime)
            tvAd5aDate.text = dateTime

            // Joins every group's winCount with a full-width colon in battleData order. For
            // example, winCounts 3 and 1 give "3：1", and a single entry gives just "3".
            val scoreString= StringBuilder()
            // Each battleData entry is one side. Index 0 fills the 1P views and any other index
            // writes the 2P views.
            it.battleData.forEachIndexed { index, battleData ->

                // 組隊為自己的整體數據
                if (it.selfGroupIndex == battleData.groupIndex) {

                    // Only the entry whose groupIndex equals selfGroupIndex writes the two score
                    // boxes (flight and rating). With no match, the boxes keep their earlier text.
                    tvAd5aScoreOneValue.text =
                        battleData.flight

                    tvAd5aScoreTwoValue.text =
                        battleData.rating

                }

                // 擷取選手名稱
                // 組隊選手名稱
                val stringBuilderPlayerName = StringBuilder()
                // Members are joined with newlines, so a two-player team shows as two lines.
                battleData.playerInfo.forEachIndexed { playerInfoIndex_, playerInfo ->
                    // 先檢查是否為Base64
                    val name = if(IsBase64Encoded(playerInfo.playerName)){
                        // Kotlin's String(ByteArray) decodes as UTF-8, the same charset
                        // IsBase64Encoded checked.
                        String(Base64.decode(playerInfo.playerName , Base64.DEFAULT))
                    }else{
                        playerInfo.playerName
                    }
                    Log.e("name",name)
                    if (playerInfoIndex_ > 0) {
                        stringBuilderPlayerName
                            .append("\n")
                            .append(name)
                    } else {
                        stringBuilderPlayerName.append(name)
                    }
                }
                // These names are kept in fields so the row-tap handlers can forward them.
                if(index==0){
                    playerOneName=stringBuilderPlayerName.toString()
                    tvAd5aPlayerOne.text = playerOneName
                }else{
                    playerTwoName=stringBuilderPlayerName.toString()
                    tvAd5aPlayerTwo.text = playerTwoName

                }
                // 1P有勝利時，顯示
                if (0 == index) {
                    // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                    // shift.
                    ivAd5aPlayerOneWin.visibility = if (battleData.isWinBattle) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }

                // 2P有勝利時，顯示
                if (1 == index) {
                    ivAd5aPlayerTwoWin.visibility = if (battleData.isWinBattle) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }

                // The first value is appended bare and each later one gets the colon prefix.
                if (!scoreString.toString().isBlank()) {
                    scoreString
                        .append("：")
                        .append(battleData.winCount)
                } else {
                    scoreString
                        .append(battleData.winCount)
                }
            }

            tvAd5aScore.text =scoreString.toString()
            // RecyclerView data set collection
            if (isSet) {
                // Rows are a fresh SetTypeScoreBean as the first row, then every set, then the
                // totals bean.
                detail501ListAdapter?.resetDatas(
                    arrayListOf<Any>(SetTypeScoreBean(),
                        *(it.setTypeScoreBean.toTypedArray()) ,
                        it.detail501TotalsBean
                    )
                )
            }else{
                // For a single-set battle, the legs of set 0 are listed between a fresh
                // LegTypeScoreBean and the totals. setTypeScoreBean must hold at least one set
                // here, or index 0 throws.
                detail501ListAdapter?.resetDatas(
                    arrayListOf<Any>(
                        LegTypeScoreBean(),
                        *(it.setTypeScoreBean[0].legTypeScoreBeanList.toTypedArray()),
                        it.detail501TotalsBean
                    )
                )
            }

        }
    }

    /**
     * Treats a name as Base64 when its length is a multiple of 4, it does not start with "gues",
     * it holds only Base64 characters and it decodes to valid UTF-8. For example, "QUJD" is
     * decoded, but "guest123" and a plain name such as "Anna" are shown as is.
     */
    private fun IsBase64Encoded(data: String): Boolean {
        var temp=false
        Log.e("name3",data.length.toString())
        // Valid padded Base64 always has a length that is a multiple of 4. Any other length is
        // shown as is without further checks.
        if (data.length % 4 == 0) {
            val str=data.take(4)
            // The pattern allows only the Base64 alphabet with up to two trailing '=' padding
            // characters. Names starting with "gues" are excluded before decoding.
            if(str!="gues" && data.matches(Regex("^[A-Za-z0-9+/]*={0,2}$"))){
                temp = try {
                    // Base64.decode throws IllegalArgumentException on bad input. A fresh UTF-8
                    // CharsetDecoder throws on malformed bytes. Both end in the catch and give
                    // false.
                    Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(data, Base64.DEFAULT)))
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
        return temp
    }

    /**
     * Opens the set analysis with the battle item, the tapped set, the player id, the own group
     * index and both player names collected in updateView.
     */
    private fun goDetail501SetAnalysisActivity(mSetTypeScoreBean: SetTypeScoreBean) {
        val intent = Intent(this, Detail501SetAnalysisActivity::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("SetTypeScoreBean",mSetTypeScoreBean)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("selfGroupIndex",battleNewInfo?.selfGroupIndex)
        intent.putExtra("playerOneName",playerOneName)
        intent.putExtra("playerTwoName",playerTwoName)
        startActivity(intent)
    }

    /**
     * Same extras as the set screen, but with the tapped leg under "LegTypeScoreBean".
     */
    private fun goDetail501LegAnalysisActivity(mLegTypeScoreBean: LegTypeScoreBean) {
        val intent = Intent(this, Detail501LegAnalysisActivity::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("LegTypeScoreBean",mLegTypeScoreBean)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("selfGroupIndex",battleNewInfo?.selfGroupIndex)
        intent.putExtra("playerOneName",playerOneName)
        intent.putExtra("playerTwoName",playerTwoName)
        startActivity(intent)
    }
}
