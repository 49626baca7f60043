/*
 * Shows a consistency analysis for one battle. onCreate reads the battle item, player id and
 * member order from the intent, and initView fills the header from the battle item before asking
 * BattlePresenter for the consistency detail by matchId. The presenter answers through
 * battleStateView. On success the bean is stored, the score titles are set, a tab is built for
 * each player entry, and the chosen entry is drawn into the text views and both WDTATarget views.
 * memberOrder is the shared selection index: it is read from the intent, changed by updateContent,
 * and passed on to Detail and the preview page. If the response has no data, the activity opens
 * Detail and closes itself.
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
import com.calriro.stevenliao.fidodarts_app.bean.ConsistencyAnalysisBean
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


/**
 * Reads the intent extras BattleItem, PlayerId and MemberOrder, and goDetail writes the same three
 * keys back, so the selection travels between this screen and Detail.
 */
class ConsistencyAnalysisActivity: BaseActivity(){

    //Title
    private lateinit var mTextTitle : TextView
    private lateinit var ibtnLeft       :ImageButton
    private lateinit var ibtnRight      :ImageButton

    //Battle info
    private lateinit var ivAcaDetailBg: ImageView
    private lateinit var ivAcaGameTypeBg: ImageView
    private lateinit var ivAcaHIcon: ImageView
    private lateinit var ivAcaTypeIcon: ImageView
    private lateinit var tvAcaGameTypeTxt: TextView
    private lateinit var ivAcaScoreOneBg: ImageView
    private lateinit var ivAcaScoreTwoBg: ImageView
    private lateinit var tvAcaDate: TextView
    private lateinit var tcAcaScoreOneTitle: TextView
    private lateinit var tcAcaScoreTwoTitle: TextView
    private lateinit var tcAcaScoreOneValue: TextView
    private lateinit var tcAcaScoreTwoValue: TextView
    //info&tab
    private lateinit var ivAcaInfoButtonBg: ImageView
    private lateinit var tvAcaTarget : AppCompatTextView
    private lateinit var tvAcaHr : AppCompatTextView
    private lateinit var tvAcaDist : AppCompatTextView
    private lateinit var tvAcaOffset : AppCompatTextView
    private lateinit var wtAcaShootPoints : WDTATarget
    private lateinit var wtAcaShootArea : WDTATarget

    /**
     * Tab views built in addPlayerTab are added to llAcaPlayerTabContent, scrollTab moves
     * hsvAcaPlayerTab, and nsvAcaContent gets a bottom margin once tabs exist.
     */
    private lateinit var llAcaPlayerTabContent: LinearLayout// 播放器的Layout
    private lateinit var hsvAcaPlayerTab: HorizontalScrollView// 所有播放器的Layout
    private lateinit var nsvAcaContent: NestedScrollView// content的Layout

    /**
     * Comes from the intent and is only forwarded to Detail; the local playerId inside
     * addPlayerTab shadows it, so tab building never changes this field.
     */
    private var playerId:String? = ""

    private var battlesItem : BattlesItem? =null
    private var dialogP: ProgressDialog? = null
    private var battlePresenter: BattlePresenter? = null
    private var consistencyAnalysisBean : ConsistencyAnalysisBean? =null

    /**
     * Set in initView before the presenter request is made, so it holds the screen width by the
     * time addPlayerTab sizes the tabs.
     */
    private var windowWidth = 0           // 当前屏幕宽度
    /**
     * Computed in addPlayerTab and reused by scrollTab as the step between tab positions.
     */
    private var tabWidth = 0              // Tab的宽度
    /**
     * Holds one view per tab in the same order as gameDetail, so a list index equals the ordinal
     * used by changeViewBg and getTabRID.
     */
    private var detailPlayerViews : MutableList<View>? = null
    private var isCricketOrCountUp :Boolean =false // 是否為 Cricket 或 Count Up
    /**
     * Index into gameDetail of the entry on screen; 0 selects the first entry.
     */
    private var memberOrder = 0           // 成员编号

    /**
     * Receives BattlePresenter results. Every view change is wrapped in runOnUiThread, so these
     * callbacks can arrive off the main thread.
     */
    private val battleStateView = object : IBattleContract.BattleStateView {
        override fun BattleFail() {
            Log.d("BattleInfo","ThemeFail")
        }
        override fun showLoading(){
            runOnUiThread {
                // The dialog is kept in dialogP so that hideLoading and onDestroy can dismiss it;
                // the final true makes it indeterminate.
                dialogP = ProgressDialog.show(this@ConsistencyAnalysisActivity, getString(R.string.loading),
                        getString(R.string.loading_wait),true);

            }
        }
        override fun hideLoading(){
            runOnUiThread {
                dialogP?.dismiss()
            }
        }
        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError",errorStr);
        }
        //When the consistency detail arrives, keep it and show it.
        override fun GetBattleConsistencyDetailSuccess(bean: ConsistencyAnalysisBean) {
            Log.d("ConsistencyDetail","bean:" + bean);

            // Stored before posting to the UI thread so that goPreviewPage can later read the same
            // entries.
            consistencyAnalysisBean = bean;
            runOnUiThread {
                //If data is null, goto Detail.
                if(consistencyAnalysisBean?.data == null){
                    // Detail takes the place of this screen when there is nothing to analyse; the
                    // return skips all the filling below.
                    goDetail()
                    finish()
                    return@runOnUiThread
                }
                //If there is data for ConsistencyAnalysis, it wlll show on each positon.
                if((consistencyAnalysisBean != null) && (consistencyAnalysisBean?.data != null)){
                    consistencyAnalysisBean?.data?.scoreTitle1?.let {
                        tcAcaScoreOneTitle?.let {
                                // setTitle turns scoreTitle1 into a localized label when a
                                // matching string resource exists.
                                tcAcaScoreOneTitle -> setTitle(this@ConsistencyAnalysisActivity, tcAcaScoreOneTitle, consistencyAnalysisBean?.data?.scoreTitle1!!)
                        }
                    }
                }
                if((consistencyAnalysisBean != null) && (consistencyAnalysisBean?.data != null)){
                    run {
                            tcAcaScoreTwoTitle?.let {
                                tcAcaScoreTwoTitle -> setTitle(this@ConsistencyAnalysisActivity, tcAcaScoreTwoTitle, consistencyAnalysisBean?.data?.scoreTitle2!!)
                                // The second score column (background, title and value) is shown
                                // only when scoreTitle2 is non-empty; otherwise it is removed from
                                // the layout.
                                if(!CommonProcedures.stringIsEmpty(consistencyAnalysisBean?.data?.scoreTitle2!!)){
                                    ivAcaScoreTwoBg.visibility = View.VISIBLE
                                    tcAcaScoreTwoTitle.visibility = View.VISIBLE
                                    tcAcaScoreTwoValue.visibility = View.VISIBLE
                                }else{
                                    ivAcaScoreTwoBg.visibility = View.GONE
                                    tcAcaScoreTwoTitle.visibility = View.GONE
                                    tcAcaScoreTwoValue.visibility = View.GONE
                                }
                            }

                    }
                }
                //Set ConsistencyAnalysis value into the group.
                addPlayerTab(consistencyAnalysisBean?.data?.gameDetail!!)
                //Update selected tab.
                val gameDetail = consistencyAnalysisBean?.data?.gameDetail!!
                // Keeps the index inside the list; for example, a memberOrder of 3 with two
                // entries falls back to 0.
                val order = if (memberOrder in gameDetail.indices) memberOrder else 0
                updateContent(order, gameDetail[order])

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consistency_analysis)

        // The BattleItem extra is required, because casting to the non-null BattlesItem fails when
        // it is absent.
        battlesItem =  intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        // Defaults to 0 when no MemberOrder is passed, which selects the first entry.
        memberOrder = intent.getIntExtra("MemberOrder",0)

        initView()
    }

    override fun onDestroy() {
        // Dismisses any loading dialog still showing so it is not left attached to the window of a
        // destroyed activity.
        dialogP?.dismiss()
        super.onDestroy()
    }

    /**
     * Binds the views and listeners, fills date and game type, then makes the network request
     * last, so every view and windowWidth is ready before the callback uses them.
     */
    private fun initView(){

        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        mTextTitle.text =resources.getString(R.string.history)
        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener {
            finish()
        }

        ivAcaDetailBg = findViewById(R.id.ivAcaDetailBg)
        ivAcaGameTypeBg = findViewById(R.id.ivAcaGameTypeBg)
        ivAcaTypeIcon = findViewById(R.id.ivAcaTypeIcon)
        tvAcaGameTypeTxt = findViewById(R.id.tvAcaGameTypeTxt)
        ivAcaScoreOneBg = findViewById(R.id.ivAcaScoreOneBg)
        ivAcaScoreTwoBg = findViewById(R.id.ivAcaScoreTwoBg)
        tvAcaDate = findViewById(R.id.tvAcaDate)
        tcAcaScoreOneTitle = findViewById(R.id.tcAcaScoreOneTitle)
        tcAcaScoreTwoTitle = findViewById(R.id.tcAcaScoreTwoTitle)
        tcAcaScoreOneValue = findViewById(R.id.tcAcaScoreOneValue)
        tcAcaScoreTwoValue = findViewById(R.id.tcAcaScoreTwoValue)
        nsvAcaContent = findViewById(R.id.nsvAcaContent)
        hsvAcaPlayerTab = findViewById(R.id.hsvAcaPlayerTab)
        llAcaPlayerTabContent = findViewById(R.id.llAcaPlayerTabContent)

        ivAcaHIcon = findViewById(R.id.ivAcaHIcon)
        ivAcaHIcon.visibility = View.GONE
        ivAcaInfoButtonBg = findViewById(R.id.ivAcaInfoButtonBg)
        tvAcaTarget = findViewById(R.id.tvAcaTarget)
        tvAcaHr = findViewById(R.id.tvAcaHr)
        tvAcaDist = findViewById(R.id.tvAcaDist)
        tvAcaOffset = findViewById(R.id.tvAcaOffset)
        wtAcaShootPoints = findViewById(R.id.wtAcaShootPoints)
        wtAcaShootArea = findViewById(R.id.wtAcaShootArea)

        // Opens Detail without finishing, so back returns here.
        ivAcaInfoButtonBg.setOnClickListener {
            goDetail()
        }
        wtAcaShootPoints.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAcaShootPoints","wtAcaShootPoints")
                // "Point" and "Area" are sent as targetState, the same mode strings updateContent
                // passes to drawShooting.
                goPreviewPage("Point")
            }
        })
        wtAcaShootArea.setListener(object : ITargetClickListener {
            override fun onClick() {
                Log.d("wtAcaShootArea","wtAcaShootArea")
                goPreviewPage("Area")
            }
        })


        // Get window size.
        var metrics = DisplayMetrics()
        // The width in pixels of the default display; it is used only to size the player tabs.
        getWindowManager().getDefaultDisplay().getMetrics(metrics)
        windowWidth = metrics.widthPixels

        // The start time keeps both its date and time parts, while the end timestamp is split on
        // spaces and only its second part, the time, is kept; this gives "start date time - end
        // time".
        val dateTime = DateUtils.getInstance().doTimeFormat(battlesItem?.localCreatedAt!!,
                "yyyy/MM/dd HH:mm",
                "yyyy-MM-dd HH:mm:ss") +
                " - " +
                DateUtils.getInstance().doTimeFormat(battlesItem?.localEndAt!!,
                        "yyyy/MM/dd HH:mm",
                        "yyyy-MM-dd HH:mm:ss").split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
        Log.d("dateTime",dateTime)
        tvAcaDate.text = dateTime

        val gameType = battlesItem?.gameType
        // isNetworkGame must be set on the battle item, because it is force-unwrapped here.
        val gameTypeInfo = GameTypeUtil.getGameTypeInfo(gameType,battlesItem?.isNetworkGame!!)
        tvAcaGameTypeTxt.text = gameTypeInfo.getLogoTxt()
        ivAcaGameTypeBg.setImageResource(gameTypeInfo.getDetailRID())
        isCricketOrCountUp =gameTypeInfo.isCricketOrCountUp()

        if(gameType != null){
            // gameType is a 1-based numeric string into the GameTypeText array, so "1" reads
            // element 0. The text found there picks the in/out icon, and the icon is hidden when
            // none of the three markers match.
            val strType = resources.getStringArray(R.array.GameTypeText)[Integer.parseInt(gameType) - 1]
            if(strType.contains("OI/DO")){
                ivAcaTypeIcon.setImageResource(R.drawable.oldo)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else if(strType.contains("OI/OO")){
                ivAcaTypeIcon.setImageResource(R.drawable.oloo)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else if(strType.contains("DI/DO")){
                ivAcaTypeIcon.setImageResource(R.drawable.dido)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else{
                ivAcaTypeIcon.visibility = View.GONE
            }
        }

        // 利用 matchID 帶入 API 帶回資料
        if(battlesItem != null){
            // The presenter reports back through battleStateView, so the request must come after
            // that object exists.
            battlePresenter = BattlePresenter(battleStateView)
            battlePresenter?.getBattleConsistencyDetail(battlesItem?.matchId!!)
        }

    }
    /**
     * Records index as memberOrder so that later goDetail and goPreviewPage calls use this entry,
     * then fills the values and redraws both targets in their two modes.
     */
    private fun updateContent(index :Int, targetDetail :TargetDetail){

        memberOrder = index
        tcAcaScoreOneValue.text = targetDetail.score
        tcAcaScoreTwoValue.text = targetDetail.score2
        tvAcaTarget.text = targetDetail.target
        tvAcaHr.text = targetDetail.hitRate
        tvAcaDist.text = targetDetail.consistency
        tvAcaOffset.text = targetDetail.offset
        wtAcaShootPoints.drawShooting("Point",targetDetail)
        wtAcaShootArea.drawShooting("Area",targetDetail)

    }

    // Setting the Title
    private fun setTitle(context: Context, tv :TextView, title: String){
        // Looks up a string resource named "ValueTitle_" plus the title with its dots removed, so
        // "A.B" becomes ValueTitle_AB. When none exists, getIdentifier returns 0, getString
        // throws, and the raw title is shown instead.
        try {
            val res = context.resources
            tv.text = res.getString(res.getIdentifier("ValueTitle_" + title.replace(".", ""), "string", context.packageName))
        }catch (e:Exception){
            Log.d("tv setTitle","title :"+title + e.message)
            tv.text = title
        }
    }
    // Add all players into group.
    private fun addPlayerTab(targetDetails :List<TargetDetail>){
        // Tabs are built only for two or more entries; with a single entry the bar stays empty and
        // the content margin is left unchanged.
        if(targetDetails.isEmpty()|| targetDetails.size <= 1){
            return
        }

        tabWidth = 0 
        // With three or more entries each tab is two fifths of the screen, so about two and a half
        // show at once; for example, 1080/5*2 = 432. With two entries each tab gets half, so 540
        // each.
        tabWidth =
            if (targetDetails.size >= 3) {
                windowWidth / 5 * 2
            } else {
                windowWidth / 2
            }
        Log.d("addPlayerTab","tabWidth="+tabWidth)
        val inflater = LayoutInflater.from(this)
        var i = 0
        var playerName = ""
        var playerId = ""
        detailPlayerViews = mutableListOf()
        for( item :TargetDetail in targetDetails )
        {
            val ivPlayBtn =R.layout.detail_tab_view_type_one

            // Inflates against the tab container without attaching, so the view gets that parent's
            // layout params and is added explicitly below.
            val playerTabView = inflater
                .inflate(
                    ivPlayBtn, llAcaPlayerTabContent, false
                )

            val rlPlayerTab: ConstraintLayout = playerTabView.findViewById(R.id.rlPlayerTab)
            val ivBg = playerTabView.findViewById<ImageView>(R.id.ivBg)
            val tvPlayerName =
                playerTabView.findViewById<TextView>(R.id.tvPlayerName)
            val ivCrown = playerTabView.findViewById<ImageView>(R.id.ivCrown)

            val tvAttackIndexPoint =
                playerTabView.findViewById<TextView>(R.id.tvAttackIndexPoint)

            val rlPlayerTabLayoutParams = rlPlayerTab.layoutParams
            // Fixes the inner layout to tabWidth so all tabs share one width, which scrollTab
            // relies on.
            rlPlayerTabLayoutParams.width = tabWidth
            rlPlayerTab.layoutParams = rlPlayerTabLayoutParams

            playerTabView.measure(0, 0)

            //是否是攻击方
            tvAttackIndexPoint.visibility =
                if (item.attackIndex == 1) View.VISIBLE else View.GONE

            //玩家名字
            playerId = item.playerId
            playerName = ""
            // Uses the default name for the player id when one exists. Otherwise item.name is
            // Base64-decoded into text, and the word "Team" is replaced by its localized string.
            if (!CommonProcedures.stringIsEmpty(playerId)) {
                playerName = CommonProcedures.getDefaultPlayerName(this, playerId)
            }
            if (!CommonProcedures.stringIsEmpty(playerName)) {
                playerId = playerName
                tvPlayerName.text = playerId
            } else {
                playerId = String(Base64.decode(item.name, Base64.DEFAULT))
                if (playerId.contains("Team")) {
                    playerId = playerId.replace("Team", resources.getString(R.string.Team))
                }
                tvPlayerName.text = playerId
            }

            // 是否是胜方
            if (item.isWin) {
                ivCrown.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the crown's space in the tab layout.
                ivCrown.visibility = View.INVISIBLE
            }


            // Copied into a val so each click listener keeps its own index while i keeps counting.
            val ordinal = i
            // Only the selected tab gets its position colour from getTabRID; every other tab gets
            // the black background.
            if(ordinal != memberOrder){
                Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg)
            }else{
                Picasso.get().load(getTabRID(ordinal)).into(ivBg)
            }

            // On a click the tab highlight is moved first, then the bar is scrolled, then
            // updateContent shows the entry and updates memberOrder.
            playerTabView.setOnClickListener {
                Log.d("rootView",""+ ordinal)
                changeViewBg(ordinal)
                scrollTab(tabWidth,ordinal,targetDetails.size)
                updateContent(ordinal,item)
            }

            llAcaPlayerTabContent!!.addView(playerTabView)
            detailPlayerViews?.add(playerTabView)
            i++
        }

        (nsvAcaContent.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 100
        nsvAcaContent.layoutParams = nsvAcaContent.layoutParams

        // Scrolls the bar so the tab chosen from the intent is in view on first display.
        scrollTab(tabWidth,memberOrder,targetDetails.size)
    }

    // 滚动
    private fun scrollTab(w:Int,index:Int,size: Int){
        // The target x is index*w, since allw minus w is that; for example, w=432 and index 2
        // scroll to 864. Scrolling happens only with more than two tabs, because two half-width
        // tabs already fit.
        val allw = (index+1)*w

        Log.d("scrollTab","w:"+ w + ",index:"+index)
        Log.d("scrollTab","allw:"+ allw + ",size:"+index)
        Log.d("scrollTab","width:"+ w)

        if (size>2) {
            // Posted to the view's queue so the scroll runs after the newly added tabs have been
            // laid out.
            hsvAcaPlayerTab.post {
                hsvAcaPlayerTab.smoothScrollTo(allw - w, 0)
            }
        }
    }

    /**
     * Repaints every tab background so only the tab at index shows its colour; an index beyond the
     * list leaves all tabs unchanged.
     */
    private fun changeViewBg(index :Int){
        if(detailPlayerViews?.isEmpty()!!)return

        if(detailPlayerViews!!.size > index){
            var i =0
            for(item :View in detailPlayerViews!!){
                val playerTabView = item
                val ivBg = playerTabView.findViewById<ImageView>(R.id.ivBg)

                if(i != index){
                    ivBg.setImageResource(R.drawable.detail_black_btn_normal)
                }else{
                    ivBg.setImageResource(getTabRID(i))
                }

                i++
            }
        }
    }
    /**
     * Writes the same extra keys onCreate reads, carrying the current memberOrder so Detail opens
     * on the entry shown here.
     */
    private fun goDetail(){
        var intent = Intent(this, Detail::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("PlayerId",playerId)
        intent.putExtra("MemberOrder",memberOrder)
        startActivity(intent)
    }

    private fun goPreviewPage(s:String){
        var intent = Intent(this, TargetPreviewActivity::class.java)

        // memberOrder was last set by updateContent, so the preview gets the entry currently on
        // screen.
        val targetDetail = consistencyAnalysisBean?.data?.gameDetail?.get(memberOrder)
        intent.putExtra("TargetDetail", targetDetail)
        intent.putExtra("targetState",s)
        startActivity(intent)
    }

    /**
     * Maps a tab position to its colour: 0 red, 1 blue, 2 yellow, and 3 or more purple.
     * addPlayerTab and changeViewBg both use it so a tab keeps the same colour.
     */
    private fun getTabRID(index:Int):Int{
        var i = R.drawable.detail_red_btn_normal;
        when(index){
            0 ->i= R.drawable.detail_red_btn_normal
            1 ->i= R.drawable.detail_blue_btn_normal
            2 ->i= R.drawable.detail_yellow_btn_normal
            else ->i= R.drawable.detail_purple_btn_normal
        }
        return i
    }

}
