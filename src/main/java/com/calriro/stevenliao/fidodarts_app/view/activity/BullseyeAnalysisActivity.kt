/*
 * Shows the bullseye analysis of one recorded match. It reads the match item, player id and
 * starting player index from the launching intent, fills the header with the date range and game
 * type, then asks a BattlePresenter for the bullseye detail. When the result comes back through
 * battleStateView, it sets the score titles, builds one tab per player when there are at least
 * two, and shows the selected player's bull counts, hit rates, spread and two target drawings.
 * memberOrder holds the current selection: updateContent changes it, and the hand-offs to Detail
 * and TargetPreviewActivity read it. If the result has no data, the screen opens Detail and closes
 * itself.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.bean.BullseyeAnalysisBean
import com.calriro.stevenliao.fidodarts_app.bean.ConsistencyAnalysisBean
import com.calriro.stevenliao.fidodarts_app.bean.Dart99AnalysisBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattleInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.CricketResult
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamInfo
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import com.calriro.stevenliao.fidodarts_app.view.Detail
import com.squareup.picasso.Picasso
import com.jallerel.wdtatarget.bean.TargetDetail
import com.jallerel.wdtatarget.widgt.ITargetClickListener
import com.jallerel.wdtatarget.widgt.WDTATarget
import okhttp3.ResponseBody

class BullseyeAnalysisActivity : BaseActivity() {

    /**
     * Match passed in under "BattleItem". Its matchId drives the presenter request, and it is
     * passed on unchanged to Detail.
     */
    private var battlesItem: BattlesItem? = null
    /**
     * Latest presenter result. goPreviewPage reads the selected player's TargetDetail from it, so
     * it stays null until the request succeeds.
     */
    private var bullseyeAnalysisBean: BullseyeAnalysisBean? = null
    private var battlePresenter: BattlePresenter? = null
    /**
     * Only read to pass it on to Detail under the same "PlayerId" key.
     */
    private var playerId: String? = ""

    /**
     * Inflated tab views in the same order as gameDetail, so a list index is also a player index.
     * It stays null when addPlayerTab returns early with fewer than two players.
     */
    private var detailPlayerViews: MutableList<View>? = null

    private lateinit var llAbaPlayerTabContent: LinearLayout
    private lateinit var ivAbaInfoButtonBg: ImageView
    private var isCricketOrCountUp: Boolean = false
    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    private lateinit var ivAbaGameTypeBg: ImageView
    private lateinit var ivAbaHIcon: ImageView
    private lateinit var ivAbaTypeIcon: ImageView
    private lateinit var tvAbaGameTypeTxt: TextView
    private lateinit var ivAbaScoreOneBg: ImageView
    private lateinit var ivAbaScoreTwoBg: ImageView
    private lateinit var tvAbaDate: TextView
    private lateinit var tcAbaScoreOneTitle: TextView
    private lateinit var tcAbaScoreTwoTitle: TextView
    private lateinit var tcAbaScoreOneValue: TextView
    private lateinit var tcAbaScoreTwoValue: TextView
    private lateinit var hsvAbaPlayerTab: HorizontalScrollView
    private lateinit var nsvAbaContent: NestedScrollView
    private var dialogP: ProgressDialog? = null

    private lateinit var tvAbaBullCount: AppCompatTextView
    private lateinit var tvAbaDBullCount: AppCompatTextView
    private lateinit var tvAbaBullHR: AppCompatTextView
    private lateinit var tvAbaDBullHR: AppCompatTextView
    private lateinit var tvAbaDist: AppCompatTextView
    private lateinit var tvAbaOffset: AppCompatTextView

    private lateinit var wtAbaShootPoints: WDTATarget
    private lateinit var wtAbaShootArea: WDTATarget

    /**
     * Width in pixels given to each player tab, and the step used by scrollTab.
     */
    private var tabWidth: Int = 0
    /**
     * Display width in pixels, taken in initView before the request is sent, so it is ready when
     * addPlayerTab runs.
     */
    private var windowWidth: Int = 0

    /**
     * Index into gameDetail of the player on screen. It starts from the intent's "MemberOrder"
     * (default 0), updateContent rewrites it, and goDetail and goPreviewPage pass it on.
     */
    private var memberOrder: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bullseye_analysis)
        // The launching intent must carry a serializable BattlesItem under "BattleItem". The
        // non-null cast throws if it is missing.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        memberOrder = intent.getIntExtra("MemberOrder", 0)
        // initView needs the content view set above and battlesItem filled in, because it reads
        // the match's dates, type and matchId.
        initView()
    }

    override fun onDestroy() {
        // Closes any progress dialog still showing so it does not stay attached to the window of a
        // destroyed activity.
        dialogP?.dismiss()
        super.onDestroy()
    }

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
        ivAbaGameTypeBg = findViewById(R.id.ivAbaGameTypeBg)
        ivAbaHIcon = findViewById(R.id.ivAbaHIcon)
        ivAbaTypeIcon = findViewById(R.id.ivAbaTypeIcon)
        tvAbaGameTypeTxt = findViewById(R.id.tvAbaGameTypeTxt)
        ivAbaScoreOneBg = findViewById(R.id.ivAbaScoreOneBg)
        ivAbaScoreTwoBg = findViewById(R.id.ivAbaScoreTwoBg)
        tvAbaDate = findViewById(R.id.tvAbaDate)
        tcAbaScoreOneTitle = findViewById(R.id.tcAbaScoreOneTitle)
        tcAbaScoreTwoTitle = findViewById(R.id.tcAbaScoreTwoTitle)
        tcAbaScoreOneValue = findViewById(R.id.tcAbaScoreOneValue)
        tcAbaScoreTwoValue = findViewById(R.id.tcAbaScoreTwoValue)
        nsvAbaContent = findViewById(R.id.nsvAbaContent)
        hsvAbaPlayerTab = findViewById(R.id.hsvAbaPlayerTab)
        llAbaPlayerTabContent = findViewById(R.id.llAbaPlayerTabContent)
        ivAbaHIcon.visibility = View.GONE
        ivAbaInfoButtonBg = findViewById(R.id.ivAbaInfoButtonBg)

        tvAbaBullCount = findViewById(R.id.tvAbaBullCount)
        tvAbaBullHR = findViewById(R.id.tvAbaBullHR)
        tvAbaDBullCount = findViewById(R.id.tvAbaDBullCount)
        tvAbaDBullHR = findViewById(R.id.tvAbaDBullHR)
        tvAbaDist = findViewById(R.id.tvAbaDist)
        tvAbaOffset = findViewById(R.id.tvAbaOffset)
        wtAbaShootPoints = findViewById(R.id.wtAbaShootPoints)
        wtAbaShootArea = findViewById(R.id.wtAbaShootArea)
        // The info button opens the full Detail report for the same match and the currently
        // selected player.
        ivAbaInfoButtonBg.setOnClickListener {
            goDetail()
        }
        // The "Point" and "Area" states sent to the preview match the mode strings that
        // updateContent passes to drawShooting on each target.
        wtAbaShootPoints.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAbaShootPoints", "wtAbaShootPoints")
                goPreviewPage("Point")
            }
        })
        wtAbaShootArea.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAbaShootArea", "wtAbaShootArea")
                goPreviewPage("Area")
            }
        })
        // The width is measured before the request below is sent, so the tab sizes worked out from
        // it later are never based on zero.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        windowWidth = metrics.widthPixels
        // Builds "start - end": the start time is formatted in full, and the formatted end time is
        // split on spaces and only the part after the first space is kept. With a date and time
        // separated by one space, only the end's time appears.
        val dateTime = DateUtils.getInstance()
            .doTimeFormat(battlesItem?.localCreatedAt!!, "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss") + " - " +
                DateUtils.getInstance()
                    .doTimeFormat(
                        battlesItem?.localEndAt!!,
                        "yyyy/MM/dd HH:mm",
                        "yyyy-MM-dd HH:mm:ss"
                    ).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        Log.d("dateTime", dateTime)
        tvAbaDate.text = dateTime
        val type = battlesItem?.gameType
        // The network flag is asserted non-null, so a match without it throws here.
        val gameTypeInfo = GameTypeUtil.getGameTypeInfo(type, battlesItem?.isNetworkGame!!)
        tvAbaGameTypeTxt.text = gameTypeInfo.logoTxt
        ivAbaGameTypeBg.setImageResource(gameTypeInfo.detailRID)
        // Stored from the game type lookup.
        isCricketOrCountUp = gameTypeInfo.isCricketOrCountUp

        if (type != null) {
            // gameType is a numeric string indexed from 1 into the GameTypeText array, so "1"
            // selects the first entry. A value that is not a number or is outside the array
            // throws.
            val typeName =
                resources.getStringArray(R.array.GameTypeText)[Integer.parseInt(type) - 1]
            // The first matching rule wins, in the order OI/DO, OI/OO, DI/DO. A name with none of
            // them hides the rule icon.
            if (typeName.contains("OI/DO")) {
                ivAbaTypeIcon.setImageResource(R.drawable.oldo)
                ivAbaTypeIcon.visibility = View.VISIBLE
            } else if (typeName.contains("OI/OO")) {
                ivAbaTypeIcon.setImageResource(R.drawable.oloo)
                ivAbaTypeIcon.visibility = View.VISIBLE
            } else if (typeName.contains("DI/DO")) {
                ivAbaTypeIcon.setImageResource(R.drawable.dido)
                ivAbaTypeIcon.visibility = View.VISIBLE
            } else {
                ivAbaTypeIcon.visibility = View.GONE
            }
        }

        if (battlesItem != null) {
            // The presenter is created after every view lookup and listener above, so any callback
            // it makes finds the lateinit views already set.
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter?.getBattleBullseyeDetail(battlesItem?.matchId!!)
        }
    }

    /**
     * Callbacks from BattlePresenter. Only the loading pair and the bullseye result update the
     * screen. The other success callbacks do nothing here, and the two error callbacks only log.
     */
    private val battleStateView = object : IBattleContract.BattleStateView {
        override fun GETBattlesSucess(bean: BattleInfo) {

        }

        override fun GetBattle99DartsDetailSuccess(bean: Dart99AnalysisBean) {
            throw NotImplementedError("An operation is not implemented: not implemented")
        }

        override fun GetBattleConsistencyDetailSuccess(bean: ConsistencyAnalysisBean) {
        }

        override fun GetBattleAdvancedInfoSucess(bean: AdvanceBattleInfo) {
        }

        override fun showUnknowError(result: String) {
            Log.d("showUnknowError", result)
        }

        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun GetBattleDetailSucess(bean: ResponseBody) {
        }

        override fun GetBattleCricketDetailSucess(body: CricketResult) {
        }

        override fun GetBattleTeamInfoSucess(body: TeamInfo) {
        }

        // The dialog cannot be cancelled and is kept in dialogP so that hideLoading and onDestroy
        // can close it. It is created inside runOnUiThread, so the presenter may call this from
        // any thread.
        override fun showLoading() {
            runOnUiThread {
                dialogP = ProgressDialog.show(
                    this@BullseyeAnalysisActivity,
                    getString(R.string.loading),
                    getString(R.string.loading_wait), true
                )
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if (null != dialogP) {
                    dialogP?.dismiss()
                }
            }
        }

        // The result is stored at once, but the views are only touched inside runOnUiThread. A
        // null bean or null data sends the user to the regular Detail screen and closes this one.
        override fun GetBattleBullseyeDetailSuccess(bean: BullseyeAnalysisBean?) {
            Log.d("ConsistencyDetail", "bean:" + bean)
            bullseyeAnalysisBean = bean
            runOnUiThread {
                if (bullseyeAnalysisBean?.data == null) {
                    goDetail()
                    finish()
                } else {
                    if (bullseyeAnalysisBean != null && bullseyeAnalysisBean?.data != null) {
                        // The first score title is set only when the server sent one. Otherwise
                        // the label keeps its layout text.
                        bullseyeAnalysisBean?.data?.scoreTitle1?.let {
                            setTitle(
                                this@BullseyeAnalysisActivity,
                                tcAbaScoreOneTitle,
                                bullseyeAnalysisBean?.data?.scoreTitle1!!
                            )
                        }
                    }
                    if (bullseyeAnalysisBean != null && bullseyeAnalysisBean?.data != null) {
                        // Unlike the first title, scoreTitle2 is asserted non-null here, so a
                        // missing field throws instead of being skipped.
                        setTitle(
                            this@BullseyeAnalysisActivity,
                            tcAbaScoreTwoTitle,
                            bullseyeAnalysisBean?.data?.scoreTitle2!!
                        )
                        // ivAbaScoreTwoBg is shown and hidden together with the second score's
                        // title and value.
                        if (!CommonProcedures.stringIsEmpty(bullseyeAnalysisBean?.data?.scoreTitle2!!)) {
                            ivAbaScoreTwoBg.visibility = View.VISIBLE
                            tcAbaScoreTwoTitle.visibility = View.VISIBLE
                            tcAbaScoreTwoValue.visibility = View.VISIBLE
                        } else {
                            ivAbaScoreTwoBg.visibility = View.GONE
                            tcAbaScoreTwoTitle.visibility = View.GONE
                            tcAbaScoreTwoValue.visibility = View.GONE
                        }
                    }
                    // addPlayerTab reads memberOrder from the intent to pick the highlighted tab
                    // and scroll position; updateContent then shows that player, or player 0 when
                    // memberOrder is out of range. gameDetail must be non-null and non-empty.
                    addPlayerTab(bullseyeAnalysisBean?.data?.gameDetail!!)
                    // Read again for the index check, which keeps a bad "MemberOrder" extra from
                    // indexing past the list: an order of 5 with three players falls back to index
                    // 0.
                    val gameDetail = bullseyeAnalysisBean?.data?.gameDetail!!
                    val startIndex = if (memberOrder in gameDetail.indices) memberOrder else 0
                    updateContent(
                        startIndex,
                        gameDetail[startIndex]
                    )
                }
            }
        }
    }

    private fun updateContent(index: Int, targetDetail: TargetDetail) {
        // Setting memberOrder here keeps the later hand-offs to Detail and TargetPreviewActivity
        // pointed at the player now on screen.
        memberOrder = index
        tcAbaScoreOneValue.text = targetDetail.score
        tcAbaScoreTwoValue.text = targetDetail.score2
        tvAbaBullCount.text = targetDetail.targetBullHitCount
        tvAbaBullHR.text = targetDetail.targetBullHitRate
        tvAbaDBullCount.text = targetDetail.targetDBullHitCount
        tvAbaDBullHR.text = targetDetail.targetDBullHitRate
        tvAbaDist.text = targetDetail.consistency
        tvAbaOffset.text = targetDetail.offset

        // Both targets draw from the same TargetDetail. Only the mode string differs: "Point" or
        // "Area".
        wtAbaShootPoints.drawShooting(
            "Point",
            targetDetail
        )
        wtAbaShootArea.drawShooting(
            "Area",
            targetDetail
        )
    }

    /**
     * Looks up a localized label for a score title sent by the server. Dots are removed and the
     * result is used as the resource name "ValueTitle_<title>", so "A.B" looks for ValueTitle_AB.
     */
    private fun setTitle(context: Context, tv: TextView, string: String) {
        try {
            var scoreTitleName = string.replace(".", "")
            // getIdentifier returns 0 when no such string exists, and getString(0) then throws.
            // The catch block turns that case into showing the raw title as sent.
            scoreTitleName = resources.getString(
                resources.getIdentifier(
                    "ValueTitle_$scoreTitleName",
                    "string", context.packageName
                )
            )
            tv.text = scoreTitleName
        } catch (e: Exception) {
            Log.d("tv setTitle", "title :" + string + e.message)
            tv.text = string
        }
    }

    /**
     * Builds one tab per player. With zero or one player it returns before doing anything, leaving
     * the tab strip empty, detailPlayerViews null and the content margin unchanged.
     */
    private fun addPlayerTab(targetDetails: List<TargetDetail>) {
        if (targetDetails.isEmpty() || targetDetails.size <= 1) return
        tabWidth = 0
        // Integer division happens first. On a 1080-pixel-wide screen, three or more players get
        // 1080 / 5 * 2 = 432 px each (two and a half tabs fit on screen), and two players get 540
        // px each, filling the width.
        tabWidth = if (targetDetails.size >= 3) {
            windowWidth / 5 * 2
        } else {
            windowWidth / 2
        }
        Log.d("addPlayerTab", "tabWidth=$tabWidth")

        detailPlayerViews = ArrayList()
        targetDetails.forEachIndexed { index, targetDetail ->
            val v: View =
                LayoutInflater.from(this).inflate(
                    R.layout.detail_tab_view_type_one,
                    llAbaPlayerTabContent,
                    false
                )
            val rlPlayerTab: ConstraintLayout = v.findViewById(R.id.rlPlayerTab)
            val ivBg: ImageView = v.findViewById(R.id.ivBg)
            val tvPlayerName: TextView = v.findViewById(R.id.tvPlayerName)
            val ivCrown: ImageView = v.findViewById(R.id.ivCrown)
            val tvAttaackIndex: TextView = v.findViewById(R.id.tvAttackIndexPoint)
            // Setting the width on the inflated tab's root layout makes every tab exactly tabWidth
            // wide, which is what scrollTab's offset math assumes.
            val layoutParams: ViewGroup.LayoutParams = rlPlayerTab.layoutParams
            layoutParams.width = tabWidth
            rlPlayerTab.layoutParams = layoutParams
            v.measure(0, 0)
            // The attack-index label shows only when attackIndex equals 1.
            tvAttaackIndex.visibility = if (targetDetail.attackIndex == 1) View.VISIBLE else View.GONE
            var playerName = ""
            // A default name is looked up from the player id first. Only when that gives nothing
            // is the Base64 name field decoded, with the literal "Team" swapped for the localized
            // team word.
            if (!CommonProcedures.stringIsEmpty(targetDetail.playerId)) {
                playerName = CommonProcedures.getDefaultPlayerName(
                    this,
                    targetDetail.playerId
                )
            }
            if (!CommonProcedures.stringIsEmpty(playerName)) {
                tvPlayerName.text = playerName
            } else {
                val playerNameByte =
                    Base64.decode(targetDetail.name, Base64.DEFAULT)
                var playerName2 = String(playerNameByte)
                if (playerName2.contains("Team")) {
                    val original = "Team"
                    val replacement = resources.getString(R.string.Team)
                    playerName2 = playerName2.replace(original, replacement)
                }
                tvPlayerName.text = playerName2
            }

            if (targetDetail.isWin) {
                ivCrown.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the crown's space is kept and names line up
                // across tabs.
                ivCrown.visibility = View.INVISIBLE
            }

            // At build time the tab at memberOrder gets its colour, so the highlight matches the
            // player that the success callback shows right after.
            if (index == memberOrder) {
                Picasso.get().load(getTabRID(index)).into(ivBg)
            } else {
                Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg)
            }
            // A tap changes the highlight, scrolls the strip and redraws the content for this
            // player, in that order. updateContent also records the new memberOrder.
            v.setOnClickListener {
                Log.d("rootView", "" + index)
                changeViewBg(index)
                scrollTab(tabWidth, index, targetDetails.size)
                updateContent(index, targetDetail)
            }
            llAbaPlayerTabContent.addView(v)
            detailPlayerViews?.add(v)
        }
        val scrollViewLayoutParams =
            nsvAbaContent.layoutParams as ConstraintLayout.LayoutParams
        // The content gets a 100 px bottom margin only when the tab strip has been filled.
        scrollViewLayoutParams.bottomMargin = 100
        nsvAbaContent.layoutParams = scrollViewLayoutParams
        // Scrolls the strip to the starting player so the highlighted tab is in view.
        scrollTab(tabWidth, memberOrder, targetDetails.size)
    }

    /**
     * Scrolls so the tab at index lines up with the left edge: the target x is (index + 1) * w - w
     * = index * w, so with w = 432 index 2 scrolls to 864. With two or fewer players all tabs fit,
     * so no scroll happens.
     */
    private fun scrollTab(w: Int, index: Int, size: Int) {
        val allw = (index + 1) * w
        Log.d("scrollTab", "w:$w,index:$index")
        Log.d("scrollTab", "allw:$allw,size:$size")
        Log.d("scrollTab", "width:$w")
        if (size > 2) {
            // Posting waits until the strip has been laid out, so the scroll is not lost on the
            // first pass when the new tabs have no size yet.
            hsvAbaPlayerTab.post { hsvAbaPlayerTab.smoothScrollTo(allw - w, 0) }
        }
    }

    private fun changeViewBg(index: Int) {
        // An empty list or an index beyond it leaves every background as it is.
        if (detailPlayerViews?.isEmpty()!!) return
        if (detailPlayerViews!!.size <= index) return
        detailPlayerViews?.forEachIndexed { i, v ->
            val ivBg: ImageView = v.findViewById(R.id.ivBg)
            if (i == index) {
                ivBg.setImageResource(getTabRID(i))
            } else {
                ivBg.setImageResource(R.drawable.detail_black_btn_normal)
            }
        }
    }

    /**
     * Tab colours by player position: 0 red, 1 blue, 2 yellow, and every index from 3 up purple.
     */
    private fun getTabRID(index: Int): Int {
        return when (index) {
            0 -> R.drawable.detail_red_btn_normal
            1 -> R.drawable.detail_blue_btn_normal
            2 -> R.drawable.detail_yellow_btn_normal
            else -> R.drawable.detail_purple_btn_normal
        }
    }

    //開啟詳細戰報
    private fun goDetail() {
        // Sends the same three extras, under the keys that onCreate reads, so Detail opens on the
        // same match and the player now selected.
        val intent = Intent(this, Detail::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("MemberOrder", memberOrder)
        startActivity(intent)
    }

    private fun goPreviewPage(state: String) {
        val intent = Intent(this, TargetPreviewActivity::class.java)
        // Passes the TargetDetail of the player on screen, or null if no result has arrived yet.
        // The state is "Point" or "Area", the target that was tapped.
        intent.putExtra("TargetDetail", bullseyeAnalysisBean?.data?.gameDetail?.get(memberOrder))
        intent.putExtra("targetState", state)
        startActivity(intent)
    }
}
