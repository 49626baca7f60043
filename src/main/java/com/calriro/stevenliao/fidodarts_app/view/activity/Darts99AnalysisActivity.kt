/*
 * Shows a 99-darts analysis for one battle: the header with date, game type and rule, per-player
 * scores, hit counts and rates, and two dart-target drawings. onCreate reads the BattleItem,
 * PlayerId and MemberOrder extras, and initView binds the views, fills the header from the
 * BattlesItem and asks BattlePresenter for the detail. The reply comes back through
 * battleStateView, which sets the score titles and the rule, builds the player tabs and shows the
 * selected player through updateContent. Tab clicks call updateContent again, which rewrites
 * memberOrder, and goDetail and goPreviewPage read it later. windowWidth is set in initView before
 * the request is sent, because addPlayerTab divides it to size the tabs.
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
import com.calriro.stevenliao.fidodarts_app.bean.Dart99AnalysisBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem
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

class Darts99AnalysisActivity : BaseActivity() {

    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    /**
     * Not shown on screen; only goDetail reads it, passing it on to Detail.
     */
    private var playerId: String? = ""

    private lateinit var ivAdaDetailBg: ImageView
    private lateinit var ivAdaGameTypeBg: ImageView
    private lateinit var ivAdaHIcon: ImageView
    private lateinit var ivAdaTypeIcon: ImageView
    private lateinit var tvAdaGameTypeTxt: TextView
    private lateinit var ivAdaScoreOneBg: ImageView
    private lateinit var ivAdaScoreTwoBg: ImageView


    private lateinit var tvAdaDate: TextView
    private lateinit var tcAdaScoreOneTitle: TextView
    private lateinit var tcAdaScoreTwoTitle: TextView
    private lateinit var tcAdaScoreOneValue: TextView
    private lateinit var tcAdaScoreTwoValue: TextView




    private lateinit var nsvAdaContent: NestedScrollView
    private lateinit var hsvAdaPlayerTab: HorizontalScrollView
    private lateinit var llAdaPlayerTabContent: LinearLayout

    private lateinit var ivAdaInfoButtonBg: ImageView
    private lateinit var tvAdaRule: AppCompatTextView
    private lateinit var tvAdaAvg: AppCompatTextView
    private lateinit var tvAdaDist: AppCompatTextView
    private lateinit var tvAdaOffset: AppCompatTextView

    private lateinit var tvAdaT20Count: AppCompatTextView
    private lateinit var tvAdaT20HR: AppCompatTextView

    private lateinit var tvAdaD20Count: AppCompatTextView
    private lateinit var tvAdaD20HR: AppCompatTextView

    private lateinit var tvAdaS20Count: AppCompatTextView
    private lateinit var tvAdaS20HR: AppCompatTextView

    private lateinit var tvAbaTotal: AppCompatTextView
    private lateinit var wtAdaShootPoints: WDTATarget
    private lateinit var wtAdaShootArea: WDTATarget

    /**
     * Presenter callbacks for the detail request. Every UI change inside them is wrapped in
     * runOnUiThread, so they can be called from any thread.
     */
    private val battleStateView = object : IBattleContract.BattleStateView {
        override fun showLoading() {
            runOnUiThread {

                // The dialog is kept in dialogP so that hideLoading and onDestroy can dismiss the
                // same instance.
                dialogP = ProgressDialog.show(
                    this@Darts99AnalysisActivity,
                    getString(R.string.loading),
                    getString(R.string.loading_wait),
                    true
                )
            }

        }

        override fun hideLoading() {
            runOnUiThread { dialogP?.dismiss() }
        }

        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")

        }


        // The result is stored in darts99AnalysisBean before the UI work, because goPreviewPage
        // later reads the selected player's TargetDetail from it.
        override fun GetBattle99DartsDetailSuccess(bean: Dart99AnalysisBean?) {
            Log.d("ConsistencyDetail", "bean:$bean")
            darts99AnalysisBean = bean

            runOnUiThread {

                when {
                    // With no data there is nothing to analyse, so this opens Detail with the same
                    // extras and closes this screen.
                    darts99AnalysisBean?.data == null -> {
                        //failure
                        goDetail()
                        finish()
                    }
                    else -> {
                        if (darts99AnalysisBean?.data?.scoreTitle1 != null) {
                            setTitle(
                                this@Darts99AnalysisActivity,
                                tcAdaScoreOneTitle,
                                darts99AnalysisBean?.data?.scoreTitle1!!
                            )

                        }

                        setTitle(
                            this@Darts99AnalysisActivity,
                            tcAdaScoreTwoTitle,
                            darts99AnalysisBean?.data?.scoreTitle2!!
                        )

                        // An empty second title hides the second score column, including
                        // ivAdaScoreTwoBg.
                        if (!CommonProcedures.stringIsEmpty(darts99AnalysisBean?.data?.scoreTitle2!!)) {
                            ivAdaScoreTwoBg.visibility = View.VISIBLE
                            tcAdaScoreTwoTitle.visibility = View.VISIBLE
                            tcAdaScoreTwoValue.visibility = View.VISIBLE
                        } else {
                            ivAdaScoreTwoBg.visibility = View.GONE
                            tcAdaScoreTwoTitle.visibility = View.GONE
                            tcAdaScoreTwoValue.visibility = View.GONE
                        }

                        // The rule text is built only when gameRule has exactly two entries. The
                        // first is a difficulty label mapped to a localized string and the second
                        // is shown in brackets. For example, ["Hard", "3"] becomes the hard string
                        // followed by "(3)". An unknown label leaves ruleStr empty, giving just
                        // "(3)".
                        if (darts99AnalysisBean?.data?.gameRule?.size == 2) {
                            val rule: String? = darts99AnalysisBean?.data?.gameRule?.get(0)

                            var ruleStr = ""

                            when (rule) {
                                "Easy" -> {
                                    ruleStr = resources.getString(R.string.easy)
                                }
                                "Medium" -> {

                                    ruleStr = resources.getString(R.string.medium)
                                }
                                "Hard" -> {

                                    ruleStr = resources.getString(R.string.hard)

                                }
                            }

                            tvAdaRule.text =
                                StringBuffer().append(ruleStr).append("(")
                                    .append(darts99AnalysisBean?.data?.gameRule!![1]).append(")")
                                    .toString()
                        }

                        // The tabs are built while memberOrder still holds the intent value, so
                        // that tab is highlighted and scrolled to. updateContent then shows
                        // that player's data.
                        addPlayerTab(darts99AnalysisBean?.data?.gameDetail!!)
                        // memberOrder comes from the intent here and must be a valid index into
                        // gameDetail, or the list lookup throws.
                        updateContent(memberOrder, darts99AnalysisBean?.data?.gameDetail!![memberOrder])
                    }
                }


            }
        }
    }


    private lateinit var battlePresenter: BattlePresenter
    private var darts99AnalysisBean: Dart99AnalysisBean? = null
    private var battlesItem: BattlesItem? = null
    private var isCricketOrCountUp:Boolean = false
    private var dialogP: ProgressDialog? = null

    /**
     * Index of the player currently shown, in gameDetail order. It starts from the MemberOrder
     * extra and is rewritten by every updateContent call.
     */
    private var memberOrder: Int = 0
    /**
     * Tab root views in player order. It is filled only when addPlayerTab builds tabs, meaning
     * more than one player, and changeViewBg walks it to recolour them.
     */
    private var detailPlayerViews: List<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_darts99_analysis)
        // The non-null cast throws if the BattleItem extra is missing, so callers must always
        // supply it.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        memberOrder = intent.getIntExtra("MemberOrder", 0)
        initView()
    }

    /**
     * Dismisses a loading dialog that may still be showing, so it does not outlive the activity's
     * window.
     */
    override fun onDestroy() {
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

        ivAdaDetailBg = findViewById(R.id.ivAdaDetailBg)
        ivAdaGameTypeBg = findViewById(R.id.ivAdaGameTypeBg)
        ivAdaHIcon = findViewById(R.id.ivAdaHIcon)
        ivAdaTypeIcon = findViewById(R.id.ivAdaTypeIcon)
        tvAdaGameTypeTxt = findViewById(R.id.tvAdaGameTypeTxt)
        ivAdaScoreOneBg = findViewById(R.id.ivAdaScoreOneBg)
        ivAdaScoreTwoBg = findViewById(R.id.ivAdaScoreTwoBg)
        tvAdaDate = findViewById(R.id.tvAdaDate)
        tcAdaScoreOneTitle = findViewById(R.id.tcAdaScoreOneTitle)
        tcAdaScoreTwoTitle = findViewById(R.id.tcAdaScoreTwoTitle)
        tcAdaScoreOneValue = findViewById(R.id.tcAdaScoreOneValue)
        tcAdaScoreTwoValue = findViewById(R.id.tcAdaScoreTwoValue)


        nsvAdaContent = findViewById(R.id.nsvAdaContent)
        hsvAdaPlayerTab = findViewById(R.id.hsvAdaPlayerTab)
        llAdaPlayerTabContent = findViewById(R.id.llAdaPlayerTabContent)

        // The H icon stays hidden on this screen whatever the game type.
        ivAdaHIcon.visibility = View.GONE
        /**
         * init info
         * */
        ivAdaInfoButtonBg = findViewById(R.id.ivAdaInfoButtonBg)
        tvAdaRule = findViewById(R.id.tvAdaRule)
        tvAdaAvg = findViewById(R.id.tvAdaAvg)
        tvAdaDist = findViewById(R.id.tvAdaDist)
        tvAdaOffset = findViewById(R.id.tvAdaOffset)

        tvAdaT20Count = findViewById(R.id.tvAdaT20Count)
        tvAdaT20HR = findViewById(R.id.tvAdaT20HR)
        tvAdaD20Count = findViewById(R.id.tvAdaD20Count)
        tvAdaD20HR = findViewById(R.id.tvAdaD20HR)

        tvAdaS20Count = findViewById(R.id.tvAdaS20Count)
        tvAdaS20HR = findViewById(R.id.tvAdaS20HR)

        tvAbaTotal = findViewById(R.id.tvAbaTotal)


        wtAdaShootPoints = findViewById(R.id.wtAdaShootPoints)
        wtAdaShootArea = findViewById(R.id.wtAdaShootArea)

        // Opens Detail for whichever player memberOrder points at when the button is tapped.
        ivAdaInfoButtonBg.setOnClickListener {
            goDetail()
        }

        // Both targets open TargetPreviewActivity for the selected player. "Point" and "Area" tell
        // the preview which drawing to show, matching the modes passed to drawShooting.
        wtAdaShootPoints.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAdaShootPoints", "wtAdaShootPoints")
                goPreviewPage("Point")
            }
        })
        wtAdaShootArea.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAdaShootArea", "wtAdaShootArea")
                goPreviewPage("Area")
            }
        })


        /**
         * init data
         * */
        val dm = DisplayMetrics()
        // Screen width in pixels. addPlayerTab uses it later to size the tabs, so it must be set
        // before the presenter reply arrives.
        windowManager.defaultDisplay.getMetrics(dm)
        windowWidth = dm.widthPixels
        val dateTime =
            DateUtils.getInstance().let {
                // Creation and end times are both converted with the same pair of patterns. Only
                // the time part of the end value is kept, so the header reads "start date time -
                // end time".
                val startTime = it.doTimeFormat(
                    battlesItem?.localCreatedAt!!,
                    "yyyy/MM/dd HH:mm",
                    "yyyy-MM-dd HH:mm:ss"
                )
                // The end value is split on spaces and trailing empty pieces are dropped. Element
                // [1] is then the time, so "<date> <time>" yields "<time>". A value with no space
                // leaves a single element, and [1] throws.
                val endTime = it.doTimeFormat(
                    battlesItem?.localEndAt!!,
                    "yyyy/MM/dd HH:mm",
                    "yyyy-MM-dd HH:mm:ss"
                ).split(" ".toRegex()).let {
                    val before = it.indexOfLast {
                        it.isNotEmpty()
                    }

                    val beforeItems = when {
                        before < 0 -> emptyList()
                        else -> it.take(before + 1)
                    }

                    beforeItems
                }[1]
                "$startTime - $endTime"
            }
        Log.d("dateTime", dateTime)
        tvAdaDate.text = dateTime


        // GameTypeUtil turns the type and the network flag into the label text and the background
        // image. isNetworkGame must be non-null.
        val type=battlesItem?.gameType
        val gameTypeBean = GameTypeUtil.getGameTypeInfo(type,
            battlesItem!!.isNetworkGame!!)

        tvAdaGameTypeTxt.text=gameTypeBean.logoTxt
        ivAdaGameTypeBg.setImageResource(gameTypeBean.detailRID)

        isCricketOrCountUp=gameTypeBean.isCricketOrCountUp

        if (type!=null){

            // The type number is 1-based into GameTypeText, so type 3 reads element 2. The checks
            // below pick an icon by the first in/out pattern that the entry contains, and hide the
            // icon when none matches.
            val gameTypeArray=resources.getStringArray(R.array.GameTypeText)
            val inTypeStr=gameTypeArray[type.toInt()-1]

            if (inTypeStr.contains("OI/DO")){
                ivAdaTypeIcon.setImageResource(R.drawable.oldo)
                ivAdaTypeIcon.visibility=View.VISIBLE
            }else if (inTypeStr.contains("OI/OO")){
                ivAdaTypeIcon.setImageResource(R.drawable.oloo)
                ivAdaTypeIcon.visibility=View.VISIBLE
            }
            else if (inTypeStr.contains("DI/DO")){
                ivAdaTypeIcon.setImageResource(R.drawable.dido)
                ivAdaTypeIcon.visibility=View.VISIBLE
            }
            else{
                ivAdaTypeIcon.visibility=View.GONE
            }
        }





        // matchId and gameRule must be non-null. The answer arrives later through battleStateView,
        // not as a return value.
        battlesItem?.run {
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter.getBattle99DartsDetail(matchId!!, gameRule!!)
        }
    }

    /**
     * Saving the index first keeps goDetail, goPreviewPage and the next tab build in step with the
     * player now displayed. Each text field is then copied from the detail, and both targets are
     * redrawn from that same detail.
     */
    private fun updateContent(oder: Int, detail: TargetDetail) {
        this.memberOrder = oder

        tcAdaScoreOneValue.text = detail.score
        tcAdaScoreTwoValue.text = detail.score2
        tvAdaAvg.text = detail.avg
        tvAdaDist.text = detail.consistency

        tvAdaOffset.text = detail.offset

        tvAdaT20Count.text = detail.targetT20Count
        tvAdaT20HR.text = detail.targetT20HitRate
        tvAdaD20Count.text = detail.targetD20Count
        tvAdaD20HR.text = detail.targetD20HitRate
        tvAdaS20Count.text = detail.targetS20Count
        tvAdaS20HR.text = detail.targetS20HitRate

        tvAbaTotal.text = detail.totalHitRate

        wtAdaShootPoints.drawShooting("Point", detail)

        wtAdaShootArea.drawShooting("Area", detail)
    }

    /**
     * Looks up a string resource named "ValueTitle_" plus the title with dots removed, so
     * "PPD.Avg" looks for ValueTitle_PPDAvg. When no such resource exists, getIdentifier returns 0
     * and getString throws. The catch then shows the raw title instead.
     */
    private fun setTitle(context: Context, tv: TextView, title: String) {
        try {
            val resource = context.resources
            val resID = resource.getIdentifier(
                "ValueTitle_${title.replace(".", "")}",
                "string",
                context.packageName
            )
            val str = resource.getString(resID)
            tv.text = str
        } catch (e: Exception) {
            Log.d("tv setTitle", "title :" + title + e.message)
            tv.text = title
        }
    }


    /**
     * player tabs
     * */
    private var windowWidth: Int = 0
    /**
     * Width in pixels given to each player tab. scrollTab also uses it as the scroll step.
     */
    private var tabWidth: Int = 0
    /**
     * A single player gets no tabs and no extra bottom margin. With three or more players each tab
     * is two fifths of the screen, so a 1080-pixel screen gives 1080 / 5 * 2 = 432. With two
     * players each tab is half the screen, 540. The integer division comes first, so 1079 gives
     * 215 * 2 = 430.
     */
    private fun addPlayerTab(targetDetails: List<TargetDetail>) {
        if (targetDetails.isNullOrEmpty()) return
        if (targetDetails.size > 1) {
            tabWidth = 0
            tabWidth = when {
                targetDetails.size >= 3 -> windowWidth / 5 * 2
                else -> windowWidth / 2
            }
            Log.d("addPlayerTab", "tabWidth=$tabWidth")
            detailPlayerViews = ArrayList<View>()
            for ((i, detail) in targetDetails.withIndex()) {
                val rootView =
                    LayoutInflater.from(this).inflate(
                        R.layout.detail_tab_view_type_one,
                        llAdaPlayerTabContent, false
                    )

                val rlPlayerTab = rootView.findViewById<ConstraintLayout>(R.id.rlPlayerTab)
                val ivBg = rootView.findViewById<ImageView>(R.id.ivBg)
                val tvPlayerName = rootView.findViewById<TextView>(R.id.tvPlayerName)
                val ivCrown = rootView.findViewById<ImageView>(R.id.ivCrown)
                val tvAttackIndexPoint = rootView.findViewById<TextView>(R.id.tvAttackIndexPoint)
                // The small marker on a tab appears only when that player's attackIndex equals 1.
                tvAttackIndexPoint.visibility =
                    if (detail.attackIndex == 1) View.VISIBLE else View.GONE


                rlPlayerTab.layoutParams.run {
                    width = tabWidth
                    rlPlayerTab.layoutParams = this
                }
                rootView.measure(0, 0)

                // A non-empty default name found for the playerId wins. Otherwise the name field
                // is Base64-decoded, and any "Team" in it is replaced by the localized
                // R.string.Team text.
                var nameText =
                    if (!CommonProcedures.stringIsEmpty(detail.playerId)) {
                        CommonProcedures.getDefaultPlayerName(this, detail.playerId)
                    } else {
                        ""
                    }

                /*
                * Prefer the default player name, otherwise show the Base64-decoded name
                * */

                if (!CommonProcedures.stringIsEmpty(nameText)) {
                    tvPlayerName.text = nameText
                } else {
                    nameText = with(detail) {
                        val nameTemp = String(Base64.decode(name, Base64.DEFAULT))
                        when {
                            nameTemp.contains("Team") -> {
                                resources.getString(R.string.Team).run {
                                    nameTemp.replace("Team", this)
                                }
                            }
                            else -> nameTemp
                        }
                    }
                    tvPlayerName.text = nameText
                }



                if (detail.isWin) {
                    ivCrown.visibility = View.VISIBLE
                } else {
                    ivCrown.visibility = View.INVISIBLE
                }

                // The tab at memberOrder gets its colour from getTabRID, and every other tab
                // starts with the black background.
                when (i) {
                    memberOrder -> {
                        Picasso.get().load(getTabRID(i)).into(ivBg)
                    }
                    else -> {
                        Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg)
                    }
                }

                // A click first recolours the tabs, then scrolls, then shows that player, and this
                // updates memberOrder as well.
                rootView.setOnClickListener {
                    Log.d("rootView", "" + i)
                    changeViewBg(i)
                    scrollTab(tabWidth, i, targetDetails.size)
                    updateContent(i, detail)
                }

                llAdaPlayerTabContent.addView(rootView)
                (detailPlayerViews as ArrayList<View>).add(rootView)
            }

            /**
             * update nsv bottom margin
             * */
            nsvAdaContent.layoutParams.let {
                it as ConstraintLayout.LayoutParams
                it.bottomMargin = 100
                nsvAdaContent.layoutParams = it
            }
            // Brings the tab chosen by the intent into view once the strip is built.
            scrollTab(tabWidth, memberOrder, targetDetails.size)
        }
    }

    /**
     * Scrolls so that the tab at index starts at the left edge, at x = index * w. For example, w =
     * 432 and index 2 scroll to 864. Two or fewer tabs always fit, so nothing scrolls for them.
     * post delays the scroll until the strip has been laid out, and HorizontalScrollView limits
     * any target beyond the strip's end.
     */
    private fun scrollTab(w: Int, index: Int, size: Int) {
        val widthAll = (index + 1) * w
        Log.d("scrollTab", "w:$w,index:$index")
        Log.d("scrollTab", "allw:$widthAll,size:$index")
        Log.d("scrollTab", "width:$w")
        when {
            size > 2 -> {
                hsvAdaPlayerTab.post {
                    hsvAdaPlayerTab.smoothScrollTo(widthAll - w, 0)
                }
            }
        }

    }

    /**
     * Ignores an index past the tab list. Otherwise it gives the chosen tab its colour and resets
     * every other tab to black.
     */
    private fun changeViewBg(index: Int) {
        detailPlayerViews?.let {
            if (it.isNullOrEmpty() || it.size <= index) return
            for ((i, v) in it.withIndex()) {
                val ivBg = v.findViewById<ImageView>(R.id.ivBg)
                when (i) {
                    index -> {
                        ivBg.setImageResource(getTabRID(i))
                    }
                    else -> {
                        ivBg.setImageResource(R.drawable.detail_black_btn_normal)
                    }
                }
            }
        }
    }

    /**
     * Tab colours by player position: 0 red, 1 blue, 2 yellow, and purple for every position from
     * 3 on.
     */
    private fun getTabRID(index: Int): Int {
        return when (index) {
            0 -> R.drawable.detail_red_btn_normal
            1 -> R.drawable.detail_blue_btn_normal
            2 -> R.drawable.detail_yellow_btn_normal
            else -> R.drawable.detail_purple_btn_normal
        }
    }


    /**
     * Sends the same three extras this screen received, with MemberOrder set to the player
     * currently shown.
     */
    private fun goDetail() {
        val intent = Intent(this, Detail::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("MemberOrder", memberOrder)
        startActivity(intent)
    }

    /**
     * The TargetDetail extra is null if the detail has not loaded yet, and targetState is either
     * "Point" or "Area".
     */
    private fun goPreviewPage(targetState: String) {
        val intent = Intent(this, TargetPreviewActivity::class.java)
        intent.putExtra(
            "TargetDetail",
            darts99AnalysisBean?.data?.gameDetail?.get(memberOrder)
        )
        intent.putExtra("targetState", targetState)
        startActivity(intent)
    }


}
