/*
 * Shows the detail screen for one cricket match record in two passes. onCreate reads the
 * BattlesItem and player id from the intent, and initContent fills the header from that item at
 * once. initView then asks BattlePresenter for the full battle detail. When the presenter reports
 * success through battleStateView, the result is kept in _getBattleNewInfo and updateView redraws
 * the header: names, MPR and rating, score and winner marks. It also fills the RecyclerView with
 * one header row, the leg rows of the first set and a totals row. Tapping a leg row opens
 * DetailCricketLegAnalysisActivity, passing on the same item, that leg, the player names joined in
 * updateView and the own group index.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import java.nio.ByteBuffer
import java.nio.charset.Charset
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
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewInfo
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import java.util.Locale

class DetailCricketAnalysisActivity : BaseActivity() {
    /**
     * Full battle detail from the presenter. It stays null until getBattleDetailResultSuccess
     * arrives, and updateView does nothing while it is null.
     */
    private var _getBattleNewInfo: getBattleNewInfo? = null
    /**
     * Lateinit and only assigned when the presenter calls showLoading, so every dismiss checks
     * isInitialized first.
     */
    private lateinit var dialogP: ProgressDialog
    private lateinit var battlePresenter: BattlePresenter
    private var battlesItem: BattlesItem? = null  // 戰績列表
    private var checkoutAnalysisBean: CheckOutBean? = null
    private var detail501ListAdapter: UtilAdapter? = null
    private var isCricketOrCountUp = false
    // view
    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    private var tabWidth = 0
    private var windowWidth = 0
    private lateinit var ivAdcaDetailBg: ImageView
    private lateinit var ivAdcaGameTypeBg: ImageView
    private lateinit var ivAdcaHIcon: ImageView
    private lateinit var ivAdcaTypeIcon: ImageView
    private lateinit var ivAdcaScoreOneBg: ImageView
    private lateinit var ivAdcaScoreTwoBg: ImageView
    private lateinit var tvAdcaDate: TextView
    private lateinit var tvAdcaScoreOneTitle: TextView
    private lateinit var tvAdcaScoreTwoTitle: TextView
    private lateinit var tvAdcaScoreOneValue: TextView
    private lateinit var tvAdcaScoreTwoValue: TextView
    private lateinit var tvAdcaGameTypeTxt: TextView
    private lateinit var tvAdcaPlayerMatchScoreType: TextView
    private lateinit var tvAdcaPlayerOne: TextView
    private lateinit var tvAdcaPlayerTwo: TextView
    private lateinit var tvAdcaScore: TextView
    private lateinit var ivAdcaPlayerOneWin: ImageView
    private lateinit var ivAdcaPlayerTwoWin: ImageView
    private lateinit var rvAdcaDetail501List: RecyclerView
    private var playerId: String? = "" // 玩家ID

    /**
     * Create&Init
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_cricket_analysis)
        // The caller must put a BattlesItem under "BattleItem". initContent reads this field with
        // !!, so the screen cannot draw its header without it.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        Log.d("DEBUG", "battlesItem: ${Gson().toJson(battlesItem)}")
        initView()
        initRecyclerViewCLickListener()
    }

    override fun onDestroy() {
        if (::dialogP.isInitialized) dialogP.dismiss()
        super.onDestroy()
    }

    private fun initView() {
        mTextTitle = findViewById<TextView>(R.id.mTextTitle)
        ibtnLeft = findViewById<ImageButton>(R.id.ibtnLeft)
        ibtnRight = findViewById<ImageButton>(R.id.ibtnRight)
        mTextTitle.text = resources.getString(R.string.history)
        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener { finish() }
        ivAdcaDetailBg = findViewById<ImageView>(R.id.ivAdcaDetailBg)
        ivAdcaGameTypeBg = findViewById<ImageView>(R.id.ivAdcaGameTypeBg)
        ivAdcaHIcon = findViewById<ImageView>(R.id.ivAdcaHIcon)
        ivAdcaTypeIcon = findViewById<ImageView>(R.id.ivAdcaTypeIcon)
        tvAdcaGameTypeTxt = findViewById<TextView>(R.id.tvAdcaGameTypeTxt)
        ivAdcaScoreOneBg = findViewById<ImageView>(R.id.ivAdcaScoreOneBg)
        ivAdcaScoreTwoBg = findViewById<ImageView>(R.id.ivAdcaScoreTwoBg)
        tvAdcaDate = findViewById<TextView>(R.id.tvAdcaDate)
        tvAdcaScoreOneTitle = findViewById<TextView>(R.id.tvAdcaScoreOneTitle)
        tvAdcaScoreTwoTitle = findViewById<TextView>(R.id.tvAdcaScoreTwoTitle)
        tvAdcaScoreOneValue = findViewById<TextView>(R.id.tvAdcaScoreOneValue)
        tvAdcaScoreTwoValue = findViewById<TextView>(R.id.tvAdcaScoreTwoValue)
        // Hidden until updateView shows it for handicap battles, or makes it INVISIBLE (keeping
        // its space) otherwise.
        ivAdcaHIcon.visibility = View.GONE
        tvAdcaPlayerMatchScoreType = findViewById<TextView>(R.id.tvAdcaPlayerMatchScoreType)
        tvAdcaPlayerOne = findViewById<TextView>(R.id.tvAdcaPlayerOne)
        tvAdcaPlayerTwo = findViewById<TextView>(R.id.tvAdcaPlayerTwo)
        tvAdcaScore = findViewById<TextView>(R.id.tvAdcaScore)
        ivAdcaPlayerOneWin = findViewById<ImageView>(R.id.ivAdcaPlayerOneWin)
        ivAdcaPlayerTwoWin = findViewById<ImageView>(R.id.ivAdcaPlayerTwoWin)
        rvAdcaDetail501List = findViewById<RecyclerView>(R.id.rvAdcaDetail501List)
        rvAdcaDetail501List.layoutManager = LinearLayoutManager(this@DetailCricketAnalysisActivity, LinearLayoutManager.VERTICAL, false)
        //圓角格線
        rvAdcaDetail501List.addItemDecoration(
            LinearSectionDecoration(
                this@DetailCricketAnalysisActivity, 0, ActivityCompat.getColor(
                    this@DetailCricketAnalysisActivity,
                    android.R.color.transparent
                ), 0, ActivityCompat.getColor(this@DetailCricketAnalysisActivity, android.R.color.transparent),
                null, null, null, null, 0, null
            )
        )
        rvAdcaDetail501List.setHasFixedSize(false)
        detail501ListAdapter = UtilAdapter(this@DetailCricketAnalysisActivity, null)
        rvAdcaDetail501List.adapter = detail501ListAdapter
        // init
        val dm = DisplayMetrics()
        this.windowManager.getDefaultDisplay().getMetrics(dm)
        windowWidth = dm.widthPixels
        // The header is drawn from the list item before the detail request, so the screen has a
        // date and game type even if the request fails.
        initContent()
        //GetDetailBattle Info
        battlesItem?.let {
            // battleStateView is a property initialised while the activity is constructed, so it
            // already exists here in onCreate. The presenter is only created when an item was
            // passed in.
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter.getBattleDetailResult(it.battleId)
        }
    }

    private fun initRecyclerViewCLickListener() {
        // Rows only arrive through resetDatas in updateView, which runs after the player name
        // fields are set. So a click always passes filled-in names.
        if (detail501ListAdapter != null) detail501ListAdapter?.setOnAdapterItemListener(object : OnAdapterItemListener {
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                // Only elements that are LegTypeScoreBean open the leg screen; the totals object
                // added at the end of the list is ignored on click.
                detail501ListAdapter?.listData?.get(itemPositon)?.let { bean->
                    if(bean  is LegTypeScoreBean) {
                        Log.e("DEBUG", "bean: ${Gson().toJson(bean)}")
                        goDetailCricketLegAnalysisActivity(bean)
                    }
                }
            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

            }

            override fun onItemPositionScroll(viewPosition: Int) {
            }

        })
    }

    //BaseMethods
    private fun initContent() {
        // Shadows the nullable field with a non-null local, so the rest of the method reads the
        // item without null checks.
        var battlesItem: BattlesItem = this.battlesItem!!
        // 比賽日期&時間(街口)
        val mdate: String = DateUtils.getInstance().doTimeFormat(battlesItem.localCreatedAt, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss") +
                " - " + DateUtils.getInstance().doTimeFormat(battlesItem.localEndAt, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss")
                .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        Log.d("dateTime",mdate)
        tvAdcaDate.text = mdate
        battlesItem?.let {
            val gameType = GameTypeUtil.getGameTypeInfo(it.gameType, it.isNetworkGame)
            Log.d("DEBUG", "battleMode: ${it.battleMode}")
            // Modes "3" and "6" take the professional branch; every other mode uses the logo text
            // and detail image from GameTypeUtil.
            if (it.battleMode == "3" || it.battleMode == "6") {
                // 進階賽顯示專業賽名稱
                val gameTypeArray: Array<String> = resources.getStringArray(R.array.AdvanceGameTypeText)
                var proDesText = "PRO"
                var moreRole = ""
                proDesText = try {
                    // gameType is 1-based, so "2" reads entry 1 of AdvanceGameTypeText. An empty
                    // entry leaves just "PRO"; otherwise the entry goes on a second line.
                    proDesText + if (gameTypeArray.get(it.gameType.toInt() - 1) == "") "" else "\n" + gameTypeArray.get(it.gameType.toInt() - 1)
                } catch (e: Exception) {
                    Log.d("PROFESSIONAL", e.message!!)
                    // A gameType that is not a number, or is out of the array's range, ends here.
                    // The label becomes empty and the else branch below sets empty text.
                    moreRole
                }
                if (proDesText != "") {
                    val styledAttributes = SpannableString(proDesText)
                    // The first span covers the three letters of "PRO" and the second covers the
                    // rest, both 22 dip because the second argument of AbsoluteSizeSpan is true.
                    // For plain "PRO" the second span is empty, from 3 to 3.
                    styledAttributes.setSpan(
                        AbsoluteSizeSpan(22, true),
                        0,
                        3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    styledAttributes.setSpan(
                        AbsoluteSizeSpan(22, true),
                        3,
                        proDesText.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvAdcaGameTypeTxt.text = styledAttributes
                } else {
                    tvAdcaGameTypeTxt.text = proDesText
                }
                ivAdcaGameTypeBg.setImageResource(R.drawable.historylist_proicon)

                // 網路賽使用原圖樣式
                if (it.isNetworkGame) {
                    // Runs after the professional label and icon are set, so network games replace
                    // both with an empty label and the GameTypeUtil image.
                    tvAdcaGameTypeTxt.text = ""
                    ivAdcaGameTypeBg.setImageResource(gameType.detailRID)
                }
            } else {//非專業賽
                tvAdcaGameTypeTxt.text = gameType.logoTxt
                ivAdcaGameTypeBg.setImageResource(gameType.detailRID)
            }
            isCricketOrCountUp = gameType.isCricketOrCountUp
            var legWinTxtStr = ""
            if (Locale.getDefault().language == "zh") {
                if (battlesItem.scoreTitle2 != null && battlesItem.scoreTitle2 == "LEG") {
                    // In Chinese the count and a derived needed-to-win number fill the format.
                    // Integer division of count + 1 by 2 gives 3 for a count of 5 and 2 for a
                    // count of 4.
                    legWinTxtStr = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winLEG),
                        battlesItem.legCount,
                        ((battlesItem.legCount.toInt() + 1) / 2).toString()
                    )
                } else {
                    legWinTxtStr = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winSET),
                        battlesItem.setCount,
                        ((battlesItem.setCount.toInt() + 1) / 2).toString()
                    )
                }
            } else {
                if (battlesItem.scoreTitle2 != null && battlesItem.scoreTitle2 == "LEG") {
                    // Other locales pass an empty first argument and the count as the second, so
                    // the same string resources must take two arguments in every locale.
                    legWinTxtStr = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winLEG),
                        "",
                        battlesItem.legCount
                    )
                } else {
                    legWinTxtStr = String.format(
                        resources.getString(R.string.AdvanceHistoryActivity_page_winSET),
                        "",
                        battlesItem.setCount
                    )
                }
            }
            tvAdcaPlayerMatchScoreType.text = legWinTxtStr

            // 赛事代號ICON
            if (battlesItem.gameType != null && battlesItem.gameType != "") {
                val gameTypeArray = resources.getStringArray(R.array.GameTypeText)
                // gameType is 1-based, so "1" reads GameTypeText entry 0. The checks below are
                // case-sensitive and run in order, so the first matching code wins.
                val mGameType = gameTypeArray[battlesItem.gameType.toInt() - 1]
                if (mGameType.contains("OI/DO", false)) {
                    ivAdcaTypeIcon.setImageResource(R.drawable.oldo)
                    ivAdcaTypeIcon.visibility = View.VISIBLE
                } else if (mGameType.contains("OI/OO", false)) {
                    ivAdcaTypeIcon.setImageResource(R.drawable.oloo)
                    ivAdcaTypeIcon.visibility = View.VISIBLE
                } else if (mGameType.contains("DI/DO", false)) {
                    ivAdcaTypeIcon.setImageResource(R.drawable.dido)
                    ivAdcaTypeIcon.visibility = View.VISIBLE
                } else {
                    ivAdcaTypeIcon.visibility = View.GONE
                }
            }
        }
    }

    private fun updateView() {
        _getBattleNewInfo?.let { info ->
            ivAdcaHIcon.visibility = if(info.isBattleHandicap) View.VISIBLE else View.INVISIBLE
            // 比賽日期&時間(街口)
            val mdate: String = DateUtils.getInstance().doTimeFormat(info.localCreatedAt, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss") +
                    " - " + DateUtils.getInstance().doTimeFormat(info.localEndAt, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss")
                .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            Log.d("dateTime",mdate)
            tvAdcaDate.text = mdate
            val scoreTxtBuilder = StringBuilder()
            // The position in battleData decides the side: index 0 fills player one and every
            // later index writes player two, so with more than two entries the last one is shown.
            // Win marks exist only for indexes 0 and 1.
            info.battleData.forEachIndexed { index, battleDataBean ->
                if(info.selfGroupIndex == battleDataBean.groupIndex)
                { // 自已玩家
                    tvAdcaScoreOneValue.text = battleDataBean.mpr
                    tvAdcaScoreTwoValue.text = battleDataBean.cricketRating
                }
                val playerNameBuilder = StringBuilder()
                battleDataBean.playerInfo.forEachIndexed { i, iBean ->
                    var name = iBean.playerName
                    // The test checks length, a "gues" prefix, the Base64 characters and that
                    // the decoded bytes form valid UTF-8. Only such names are passed to
                    // Base64.decode and read as UTF-8.
                    name = if ( IsBase64Encoded(name)) {
                        Base64.decode(name, Base64.DEFAULT).toString(charset("UTF-8"))
                    } else {
                        name
                    }
                    Log.e("name",name)
                    //playerInfo内的name由换行符隔开
                    if (i>0) {
                        playerNameBuilder.append("\n")
                        playerNameBuilder.append("$name")
                    } else {
                        //数组的第一个值为第一个用户
                        playerNameBuilder.append("$name")
                    }
                }

                if(index == 0)
                {
                    // Kept in fields as well as on screen, because
                    // goDetailCricketLegAnalysisActivity passes these joined names on.
                    playerOneName = playerNameBuilder.toString()
                    tvAdcaPlayerOne.text = playerOneName
                }
                else
                {
                    playerTwoName = playerNameBuilder.toString()
                    tvAdcaPlayerTwo.text = playerTwoName
                }
                // 是否赢得比賽
                if(index == 0)
                { ivAdcaPlayerOneWin.visibility = if(battleDataBean.isWinBattle) View.VISIBLE else View.INVISIBLE  }
                if(1 == index)
                { ivAdcaPlayerTwoWin.visibility = if(battleDataBean.isWinBattle) View.VISIBLE else View.INVISIBLE }

                // 比分
                if (scoreTxtBuilder.isNotBlank()) {
                    scoreTxtBuilder.append("：")
                    scoreTxtBuilder.append(battleDataBean.winCount)
                }
                else
                {
                    scoreTxtBuilder.append(battleDataBean.winCount)
                }
            }
            tvAdcaScore.text = scoreTxtBuilder.toString()
            //顯示各局資料
            detail501ListAdapter?.let {
                // Header row of the list. It is a LegTypeScoreBean with only isCricket set, placed
                // before the leg rows.
                val legTypeScoreBeanTemp = LegTypeScoreBean()
                legTypeScoreBeanTemp.isCricket = true
                // Only the first set's legs are listed, so setTypeScoreBean must have at least one
                // entry.
                val bean = info.setTypeScoreBean.get(0)//存在多局中
                val objectList = arrayListOf<Any>()
                objectList.add(legTypeScoreBeanTemp)
                objectList.addAll(bean.cricketLegTypeScoreBeanList)
                objectList.add(info.detailCricketTotalsBean)
                // Replaces the adapter data in one step. The order is header, legs, totals.
                it.resetDatas(objectList)
            }
        }
    }

    private var playerOneName: String = ""
    private var playerTwoName: String = ""
    private fun goDetailCricketLegAnalysisActivity(mLegTypeScoreBean: LegTypeScoreBean?) {
        val intent = Intent(this@DetailCricketAnalysisActivity, DetailCricketLegAnalysisActivity::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("LegTypeScoreBean", mLegTypeScoreBean)
        intent.putExtra("PlayerId", playerId)
        // This value is null when the detail response has not arrived.
        intent.putExtra("selfGroupIndex",_getBattleNewInfo?.selfGroupIndex)
        intent.putExtra("playerOneName", playerOneName)
        intent.putExtra("playerTwoName", playerTwoName)
        startActivity(intent)
    }

    // 判斷名稱是否為 Base64 編碼
    private fun IsBase64Encoded(value: String): Boolean {
        // 如果字符串长度不是 4 的倍数，肯定不是 Base64 编码
        Log.e("name3",value.length.toString())
        // For example, a three-character name fails here at once.
        if (value.isEmpty() || value.length % 4 != 0) {
            return false
        }
        // 以 "gues" 開頭的名稱不視為 Base64
        val prefix= value.substring(0,4)
        // The check is case-sensitive, so only names starting with lowercase "gues" are skipped.
        if(prefix == "gues")
        {
            return false
        }
        // 字元須為 Base64 字元，且解碼結果須為有效的 UTF-8 文字
        if (!value.matches(Regex("^[A-Za-z0-9+/]*={0,2}$"))) {
            return false
        }
        return try {
            val bytes = Base64.decode(value, Base64.DEFAULT)
            // A CharsetDecoder from newDecoder reports malformed input by throwing, unlike
            // String(bytes), which replaces bad bytes. The catch turns the throw into false, so
            // names whose bytes are not UTF-8 are shown unchanged.
            Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes))
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Callback object the presenter drives: showLoading and hideLoading around the request, then
     * success, failure or an unknown-error message.
     */
    private val battleStateView: IBattleContract.BattleStateView = object : IBattleContract.BattleStateView {

        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun showLoading() {
            // Posted to the UI thread so the dialog is created there whichever thread the
            // presenter calls from.
            runOnUiThread {
                dialogP = ProgressDialog.show(
                    this@DetailCricketAnalysisActivity, getString(R.string.loading),
                    getString(R.string.loading_wait), true
                )
            }

        }

        override fun hideLoading() {
            runOnUiThread {
                // The isInitialized check guards a hide that comes without a prior show.
                if (this@DetailCricketAnalysisActivity::dialogP.isInitialized) dialogP?.dismiss()
            }
        }

        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun getBattleDetailResultSuccess(bean: getBattleNewBean) {
            Log.i("DEBUG", "getBattleDetailResultSuccess Success")
            Log.i("DEBUG", "getBattleNewBean : ${Gson().toJson(bean)}")
            // The response payload must be stored before updateView, because updateView reads only
            // this field.
            _getBattleNewInfo = bean.data
            updateView()
        }
    }
}
