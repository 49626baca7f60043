/*
 * Shows the doubles-practice analysis screen for one past battle. onCreate reads the battle,
 * player id and member order from the launching intent, and initView then binds the views, fills
 * the headers from the game rule and game type, and asks a BattlePresenter for the doubles
 * details. The presenter answers through battleStateView. On success it sets the score titles,
 * builds one tab per player with addPlayerTab and fills the body with updateContent. memberOrder
 * is the shared selection: it picks the highlighted tab and the player shown, and it is what
 * goDetail and goPreviewPage pass on. Game rule "1" uses the two-target layout, and every other
 * rule uses the RecyclerView list.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.bean.BaseTargetDetail
import com.calriro.stevenliao.fidodarts_app.bean.DoubleAnalysisBean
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

class DoubleAnalysisActivity : BaseActivity() {
    /**
     * Read from the intent in onCreate and used for every header, for the presenter request and
     * for the Detail hand-off.
     */
    private var battlesItem: BattlesItem? = null
    private var battlePresenter: BattlePresenter? = null
    /**
     * Not read on this screen except to forward it to Detail in goDetail.
     */
    private var playerId: String? = ""
    /**
     * Stays null until GetBattleDoublesDetailSuccess runs, so goPreviewPage sends a null
     * TargetDetail if a target is tapped before loading finishes.
     */
    private var doubleAnalysisBean:DoubleAnalysisBean? = null
    /**
     * Index into data.gameDetail of the selected player. updateContent overwrites it on each tab
     * change.
     */
    private var memberOrder:Int = 0

    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton

    private lateinit var tvAdaTotal:AppCompatTextView
    private lateinit var tvAdaTarget:AppCompatTextView
    private lateinit var tvAdaHr:AppCompatTextView
    private lateinit var tvAdaDist:AppCompatTextView
    private lateinit var tvAdaOffset:AppCompatTextView
    private lateinit var wtAdaShootPoints:WDTATarget
    private lateinit var wtAdaShootArea:WDTATarget
    private lateinit var clAdaGameRuleOneArea: ConstraintLayout
    private lateinit var clAdaGameRuleEitherArea:ConstraintLayout
    private lateinit var ivAdaInfoButtonBg:ImageView

    private lateinit var ivAdaDetailBg: ImageView
    private lateinit var ivAdaGameTypeBg: ImageView
    private lateinit var ivAdaTypeIcon:ImageView
    private var isCricketOrCountUp: Boolean = false

    private lateinit var ivAdaHIcon: ImageView
    private lateinit var tvAdaGameTypeTxt:TextView
    private lateinit var tvAdaDate:TextView
    private lateinit var tvAdaGameRuleTitle:AppCompatTextView

    private lateinit var tvAdaScoreOneTitle:TextView
    private lateinit var tvAdaScoreTwoTitle:TextView
    private lateinit var tvAdaScoreOneValue:TextView
    private lateinit var tvAdaScoreTwoValue:TextView
    private lateinit var ivAdaScoreOneBg:ImageView
    private lateinit var ivAdaScoreTwoBg:ImageView
    private lateinit var llAdaPlayerTabContent:LinearLayout
    /**
     * Tab views in the same order as gameDetail, so list position equals player index. Stays null
     * when addPlayerTab returns early for one player or none.
     */
    private var detailPlayerViews:MutableList<View>? = null
    /**
     * Pixel width given to each player tab, and also the step that scrollTab uses.
     */
    private var tabWidth: Int = 0
    private var windowWidth:Int = 0
    private lateinit var nsvAdaContent:NestedScrollView
    private lateinit var hsvAdaPlayerTab: HorizontalScrollView
    private lateinit var rvAdaDoubleInfos:RecyclerView
    private var doubleInfosAdapter:UtilAdapter? = null
    /**
     * The latest loading dialog. showLoading replaces it and hideLoading or onDestroy dismisses
     * it.
     */
    private var dialogP: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_analysis)
        // The cast has no null branch, so launching without a "BattleItem" extra throws here.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        // Defaults to the first player when the caller passes no order.
        memberOrder = intent.getIntExtra("MemberOrder",0)

        initView()
    }

    override fun onDestroy() {
        // Dismissed before destruction so a pending loading dialog is not left attached to a
        // finished window.
        dialogP?.dismiss()
        super.onDestroy()
    }

    private fun initView(){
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
        tvAdaScoreOneTitle = findViewById(R.id.tvAdaScoreOneTitle)
        tvAdaScoreTwoTitle = findViewById(R.id.tvAdaScoreTwoTitle)


        tvAdaScoreOneValue = findViewById(R.id.tvAdaScoreOneValue)
        tvAdaScoreTwoValue = findViewById(R.id.tvAdaScoreTwoValue)
        nsvAdaContent = findViewById(R.id.nsvAdaContent)
        hsvAdaPlayerTab = findViewById(R.id.hsvAdaPlayerTab)
        llAdaPlayerTabContent = findViewById(R.id.llAdaPlayerTabContent)

        ivAdaHIcon.visibility = View.GONE
        ivAdaInfoButtonBg = findViewById(R.id.ivAdaInfoButtonBg)
        tvAdaGameRuleTitle = findViewById(R.id.tvAdaGameRuleTitle)
        clAdaGameRuleOneArea = findViewById(R.id.clAdaGameRuleOneArea)
        tvAdaTarget = findViewById(R.id.tvAdaTarget)
        tvAdaHr = findViewById(R.id.tvAdaHr)
        tvAdaDist = findViewById(R.id.tvAdaDist)
        tvAdaOffset = findViewById(R.id.tvAdaOffset)

        wtAdaShootPoints = findViewById(R.id.wtAdaShootPoints)
        wtAdaShootArea = findViewById(R.id.wtAdaShootArea)

        clAdaGameRuleEitherArea = findViewById(R.id.clAdaGameRuleEitherArea)
        rvAdaDoubleInfos = findViewById(R.id.rvAdaDoubleInfos)
        tvAdaTotal = findViewById(R.id.tvAdaTotal)

        rvAdaDoubleInfos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The row spacing comes from LinearSectionDecoration and applies only to the doubles list
        // used by rules other than "1".
        rvAdaDoubleInfos.addItemDecoration(LinearSectionDecoration(1, 0))
        rvAdaDoubleInfos.setHasFixedSize(false)

        // Created empty. Rows arrive later through resetDatas in updateContent.
        doubleInfosAdapter = UtilAdapter(this,null)
        rvAdaDoubleInfos.adapter = doubleInfosAdapter

        // Opens Detail for whichever player memberOrder currently names.
        ivAdaInfoButtonBg.setOnClickListener {
            goDetail()
        }

        // Both targets open TargetPreviewActivity with the current player's detail, and only the
        // mode string differs: "Point" here and "Area" below.
        wtAdaShootPoints.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAdaShootPoints","wtAdaShootPoints")
                goPreviewPage("Point")
            }
        })

        wtAdaShootArea.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAdaShootArea","wtAdaShootArea")
                goPreviewPage("Area")
            }

        })



        // Rule "1" shows the single-target block with two target drawings. Every other rule value,
        // including null, shows the list block instead.
        if (battlesItem?.gameRule == "1"){
            clAdaGameRuleOneArea.visibility = View.VISIBLE
            clAdaGameRuleEitherArea.visibility = View.GONE
        }else{
            clAdaGameRuleOneArea.visibility = View.GONE
            clAdaGameRuleEitherArea.visibility = View.VISIBLE
        }

        // Only rules "1" to "5" have a title string. Any other value leaves whatever text the
        // layout defines.
        when(battlesItem?.gameRule)
        {
            "1" ->   tvAdaGameRuleTitle.text = resources.getString(R.string.single_knot_practice)
            "2" ->  tvAdaGameRuleTitle.text = resources.getString(R.string.clockwise_knot_practice)
            "3" ->   tvAdaGameRuleTitle.text = resources.getString(R.string.number_sequence_signing_exercises)
            "4" ->  tvAdaGameRuleTitle.text = resources.getString(R.string.d20d10d05_signing_exercise)
            "5" ->  tvAdaGameRuleTitle.text = resources.getString(R.string.d16d08d04d02_signing_exercises)
        }

        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        // Width in pixels, used by addPlayerTab to size the tabs.
        windowWidth = metric.widthPixels

        // Both timestamps go through the same two patterns. The start is shown in full, but the
        // end is split on spaces and only element 1, the time part after the date, is kept. The
        // result reads as a date and start time, a dash, then the end time. Both fields must be
        // non-null, or the !! throws.
        val dateTime = DateUtils.getInstance().doTimeFormat(battlesItem?.localCreatedAt!!,"yyyy/MM/dd HH:mm","yyyy-MM-dd HH:mm:ss") + " - " + DateUtils.getInstance().doTimeFormat(battlesItem?.localEndAt!!,"yyyy/MM/dd HH:mm","yyyy-MM-dd HH:mm:ss").split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        Log.d("dateTime", dateTime)
        tvAdaDate.text = dateTime

        val type = battlesItem?.gameType
        // The cast fails if isNetworkGame is null, so the battle must carry that flag.
        val gameTypeInfo = GameTypeUtil.getGameTypeInfo(type,battlesItem?.isNetworkGame as Boolean)

        tvAdaGameTypeTxt.text = gameTypeInfo.logoTxt
        ivAdaGameTypeBg.setImageResource(gameTypeInfo.detailRID)
        isCricketOrCountUp = gameTypeInfo.isCricketOrCountUp

        // OI/DO, OI/OO and DI/DO icon
        if (type != null) {
            val arrGameTypes = this.resources.getStringArray(R.array.GameTypeText)
            // gameType is a 1-based position in GameTypeText, so type "3" reads element 2. A value
            // that is not a number makes toInt throw, and 0 or a value beyond the array size goes
            // out of bounds.
            val strGameType = arrGameTypes[type.toInt() - 1]
            // Checked in this order and the first match wins. A type with none of the three
            // markers hides the icon.
            if (strGameType.contains("OI/DO")) {
                ivAdaTypeIcon.setImageResource(R.drawable.oldo)
                ivAdaTypeIcon.visibility = View.VISIBLE
            } else if (strGameType.contains("OI/OO")) {
                ivAdaTypeIcon.setImageResource(R.drawable.oloo)
                ivAdaTypeIcon.visibility = View.VISIBLE
            } else if (strGameType.contains("DI/DO")) {
                ivAdaTypeIcon.setImageResource(R.drawable.dido)
                ivAdaTypeIcon.visibility = View.VISIBLE
            } else {
                ivAdaTypeIcon.visibility = View.GONE
            }
        }

        // Both matchId and gameRule must be non-null. The answer comes back through
        // battleStateView, not as a return value.
        battlesItem?.let{
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter!!.getBattleDoublesDetail(it.matchId!!,it.gameRule!!)
        }
    }

    /**
     * Every UI change here is posted with runOnUiThread, so the presenter may deliver these
     * callbacks on any thread.
     */
    private var battleStateView = object : IBattleContract.BattleStateView {
        override fun showLoading() {
            // Each call creates a new dialog and overwrites dialogP, so only the most recent one
            // can be dismissed later.
            runOnUiThread { dialogP = ProgressDialog.show(this@DoubleAnalysisActivity, getString(R.string.loading),getString(R.string.loading_wait), true) }
        }
        override fun hideLoading() {
            runOnUiThread { dialogP?.dismiss() }
        }

        override fun showUnknowError(errorStr: String) {
            // Failures are only logged. The screen keeps its headers and shows no tabs or results.
            Log.d("showUnknowError",errorStr)
        }

        override fun BattleFail() {
            Log.d("BattleInfo","ThemeFail")
        }

        override fun GetBattleDoublesDetailSuccess(bean: DoubleAnalysisBean) {
            Log.d("ConsistencyDetail","bean:${bean}")
            doubleAnalysisBean = bean
            runOnUiThread {
                // Without data this screen has nothing to show, so it hands over to the Detail
                // page with the same extras and closes itself.
                if (doubleAnalysisBean?.data == null)
                {
                    goDetail()
                    finish()
                    return@runOnUiThread
                }


                if (doubleAnalysisBean?.data != null){
                    // The first title is optional and is set only when present. The second title
                    // below is required.
                    doubleAnalysisBean?.data?.scoreTitle1?.let {
                        setTitle(this@DoubleAnalysisActivity,tvAdaScoreOneTitle,it)
                    }
                }
                if (doubleAnalysisBean?.data != null){
                    // scoreTitle2 must be non-null, but it may be empty. An empty title hides the
                    // second score column and ivAdaScoreTwoBg.
                    setTitle(this@DoubleAnalysisActivity,tvAdaScoreTwoTitle,doubleAnalysisBean?.data?.scoreTitle2!!)
                    if (!CommonProcedures.stringIsEmpty(doubleAnalysisBean?.data?.scoreTitle2!!)){
                        ivAdaScoreTwoBg.visibility = View.VISIBLE
                        tvAdaScoreTwoTitle.visibility = View.VISIBLE
                        tvAdaScoreTwoValue.visibility = View.VISIBLE
                    }else{
                        ivAdaScoreTwoBg.visibility = View.GONE
                        tvAdaScoreTwoTitle.visibility = View.GONE
                        tvAdaScoreTwoValue.visibility = View.GONE
                    }
                }

                // gameDetail must be non-null here. addPlayerTab draws tabs only when it holds at
                // least two players.
                addPlayerTab(doubleAnalysisBean?.data?.gameDetail!!)

                // The content of the player at memberOrder is shown, or the first player's when
                // memberOrder is not an index into gameDetail.
                val gameDetail = doubleAnalysisBean?.data?.gameDetail!!
                val order = if (memberOrder in gameDetail.indices) memberOrder else 0
                updateContent(order, gameDetail[order])
            }
        }
    }

    /**
     * Builds the horizontal player tab strip. With zero or one player it returns before any tab,
     * margin or scroll is set, so detailPlayerViews stays null. Three or more players get two
     * fifths of the screen width each, which leaves two and a half tabs visible. Two players get
     * half the width each. On a 1080-pixel screen that gives (1080 / 5) * 2 = 432 or 540.
     */
    private fun addPlayerTab( targetDetails: List<TargetDetail>){
        if (targetDetails.isEmpty() || targetDetails.size <= 1){
            return
        }

        tabWidth = 0
        tabWidth = if (targetDetails.size >= 3)
            (windowWidth / 5) * 2
        else
            windowWidth / 2
        Log.d("addPlayerTab", "tabWidth=$tabWidth")

        detailPlayerViews = ArrayList()
        var i = 0
        for (detail in targetDetails) {
            val rootView = LayoutInflater.from(this).inflate(R.layout.detail_tab_view_type_one, llAdaPlayerTabContent, false)

            val rlPlayerTab = rootView.findViewById<ConstraintLayout>(R.id.rlPlayerTab)
            val ivBg = rootView.findViewById<ImageView>(R.id.ivBg)
            val tvPlayerName = rootView.findViewById<TextView>(R.id.tvPlayerName)
            val ivCrown = rootView.findViewById<ImageView>(R.id.ivCrown)
            val tvAttackIndexPoint = rootView.findViewById<TextView>(R.id.tvAttackIndexPoint)

            val params = rlPlayerTab.layoutParams
            params.width = tabWidth
            rlPlayerTab.layoutParams = params

            rootView.measure(0, 0) //计算子View大小, 不算的话 width和height 是0

            // The marker shows only for the player whose attackIndex is 1.
            tvAttackIndexPoint.visibility = if (detail.attackIndex === 1) View.VISIBLE else View.GONE

            var playerName = ""
            // A name from CommonProcedures.getDefaultPlayerName wins. Otherwise the Base64 name
            // field is decoded as UTF-8, and any "Team" in it is swapped for the localized word.
            if (!CommonProcedures.stringIsEmpty(detail.playerId)){
                playerName =  CommonProcedures.getDefaultPlayerName(this,detail.playerId)
            }

            if(!CommonProcedures.stringIsEmpty(playerName)){
                tvPlayerName.text = playerName
            }else{
                var name = Base64.decode(detail.name, Base64.DEFAULT).toString(Charsets.UTF_8)
                name = if (name.contains("Team")) name.replace("Team", resources.getString(R.string.Team)) else name
                tvPlayerName.text = name
            }

            if (detail.isWin) {
                ivCrown.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the crown's space, so tabs with and without a
                // crown keep the same layout.
                ivCrown.visibility = View.INVISIBLE
            }
            // The initial highlight follows memberOrder from the intent. Every other tab gets the
            // black background, and the selected one gets its position colour from getTabRID.
            if (i != memberOrder) {
                Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg)
            } else {
                val tabRID: Int = getTabRID(i)
                Picasso.get().load(tabRID).into(ivBg)
            }
            // Fixes this tab's index for the click handler. The handler recolours the tabs,
            // scrolls the strip and shows this player.
            val finalI = i
            rootView.setOnClickListener {
                Log.d("rootView", "" + finalI)
                changeViewBg(finalI)
                scrollTab(tabWidth, finalI, targetDetails.size)

                updateContent(finalI, detail)
            }
            llAdaPlayerTabContent.addView(rootView)
            detailPlayerViews?.add(rootView)
            i++
        }

        val containMargin = 100
        val params = nsvAdaContent.layoutParams as ConstraintLayout.LayoutParams
        // Set only when tabs exist, as a 100-pixel bottom margin on the content scroll view.
        params.bottomMargin = containMargin
        nsvAdaContent.layoutParams = params

        // Scrolls the tab strip to the preselected player once the tabs are added.
        scrollTab(tabWidth, memberOrder, targetDetails.size)
    }

    /**
     * Moves the strip so that tab index starts at the left edge, at x = index * w. For w = 432 and
     * index 2, tmpW = 1296 and the strip scrolls to 864. With two tabs or fewer everything already
     * fits, so it does not scroll. The scroll is posted so it runs after the new tabs are laid
     * out.
     */
    private fun scrollTab(w: Int,index: Int, size: Int) {
        val tmpW = (index + 1) * w
        Log.d("scrollTab", "w:$w,index:$index")
        Log.d("scrollTab", "allw:$tmpW,size:$index")
        Log.d("scrollTab", "width:$w")
        if (size > 2) {
            hsvAdaPlayerTab.post { hsvAdaPlayerTab.smoothScrollTo(tmpW - w, 0) }
        }
    }

    /**
     * Looks up a localized string named "ValueTitle_" plus the title with its dots removed, so
     * "A.B" becomes ValueTitle_AB. When no such resource exists, getIdentifier returns 0 and
     * getString throws, so the catch shows the raw title instead.
     */
    private fun setTitle(context: Context,tv: TextView,title: String) {
        try {
            val titleStr = "ValueTitle_" + title.replace(".","")
            val resID = context.resources.getIdentifier(titleStr, "string", context.packageName)
            tv.text = context.resources.getString(resID)
        } catch (e:Exception) {
            Log.d("tv setTitle","title :" + title +e.message)
            tv.text = title
        }
    }

    /**
     * Records the index first, so the info button and target previews follow the player now on
     * screen.
     */
    private fun updateContent(index: Int, targetDetail: TargetDetail) {
        memberOrder = index

        tvAdaScoreOneValue.text = targetDetail.score
        tvAdaScoreTwoValue.text = targetDetail.score2

        if (battlesItem?.gameRule == "1"){
            tvAdaTarget.text = targetDetail.target
            tvAdaHr.text = targetDetail.hitRate
            tvAdaDist.text = targetDetail.consistency
            tvAdaOffset.text = targetDetail.offset
            // Both target widgets get the same detail and differ only in the mode string they draw
            // with.
            wtAdaShootPoints.drawShooting("Point", targetDetail)
            wtAdaShootArea.drawShooting("Area", targetDetail)

        }else{
            // Wraps each target item for the list adapter. Every row except the last gets
            // isLastTargetCheckOut = true, and the last row takes the player's own flag. With
            // three items, checked is 2, so rows 0 and 1 get true and row 2 copies
            // targetDetail.isLastTargetCheckOut.
            val tmpDetails:MutableList<BaseTargetDetail> = mutableListOf()
            targetDetail.targetDeatil.forEachIndexed { item, targetDeatilItem ->
                val checked = targetDetail.targetDeatil.size -1
                val baseTargetDetail = BaseTargetDetail()
                baseTargetDetail.targetDetailItem = targetDeatilItem
                baseTargetDetail.isLastTargetCheckOut = if (item == checked) targetDetail.isLastTargetCheckOut else true
                tmpDetails.add(baseTargetDetail)
            }

            // Replaces the whole list, so rows from the previously shown player do not remain.
            doubleInfosAdapter?.resetDatas(tmpDetails)

            // The overall hit rate is shown only in the list layout and is not filled for rule
            // "1".
            tvAdaTotal.text = targetDetail.totalHitRate
        }
    }

    /**
     * Recolours every tab so that only the one at index has its colour background. An index beyond
     * the tab list leaves all tabs unchanged. It expects addPlayerTab to have filled
     * detailPlayerViews, which holds because it is called only from tab clicks.
     */
    private fun changeViewBg(index: Int) {
        if (detailPlayerViews!!.isEmpty() || detailPlayerViews!!.size <= index) {
            return
        }
        var i = 0
        detailPlayerViews!!.forEach {
            val ivBg = it.findViewById<ImageView>(R.id.ivBg)
            if (i != index) {
                ivBg.setImageResource(R.drawable.detail_black_btn_normal)
            } else {
                ivBg.setImageResource(getTabRID(i))
            }
            i++
        }
    }

    /**
     * Colours by tab position: red, blue and yellow for the first three, and purple for index 3
     * and beyond.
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
     * Uses the same extra keys that onCreate reads, so Detail receives the battle, player id and
     * current selection under matching names.
     */
    private fun goDetail(){
        val intent = Intent(this, Detail::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("PlayerId", playerId)
        intent.putExtra("MemberOrder", memberOrder)
        startActivity(intent)
    }

    private fun goPreviewPage(s:String){
        val intent = Intent(this, TargetPreviewActivity::class.java)
        // Sends the selected player's detail and the mode string, "Point" or "Area", that says
        // which drawing to preview.
        intent.putExtra("TargetDetail",doubleAnalysisBean?.data?.gameDetail?.get(memberOrder))
        intent.putExtra("targetState",s)
        startActivity(intent)
    }
}
