/*
 * Shows a checkout analysis screen for one battle: it reads the battle item, player id and member
 * order from the launching intent, fills the header with the game type and a date range, and asks
 * BattlePresenter for the checkout detail. The presenter reports back through battleStateView,
 * which does its view work on the UI thread. On success it sets the score titles, builds one tab
 * per player when there are at least two, and fills the list with each player's round groups, each
 * followed by its rounds. Tapping a tab recolours the tabs, scrolls the strip and reloads the list
 * for that player; tapping a Round row opens TargetPreviewFragment. When the detail has no data,
 * the screen opens Detail with the same extras and finishes.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.augus.wu.kotlinmodel.base.OnAdapterItemListener
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.LinearSectionDecoration
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.UtilAdapter
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Player
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Round
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures
import com.calriro.stevenliao.fidodarts_app.utils.DateUtils
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import com.calriro.stevenliao.fidodarts_app.view.Detail
import com.calriro.stevenliao.fidodarts_app.view.TargetPreviewFragment
import com.squareup.picasso.Picasso

class CheckoutAnalysisActivity : BaseActivity() {

    // ##Init data...
    private var battlesItem: BattlesItem? = null
    private var checkoutAnalysisBean: CheckOutBean? = null
    /**
     * Index of the selected player. It starts from the "MemberOrder" extra (0 if absent), is
     * replaced by every tab click through updateContent, and goDetail passes it on.
     */
    private var memberOrder: Int = 0
    private var isCricketOrCountUp = false
    /**
     * Holds a mixed list of round-group objects and Round objects. It is created once in initView
     * and refilled by updateContent.
     */
    private var checkoutInfosAdapter: UtilAdapter? = null
    private var playerId: String? = ""

    // ##Init screen...
    private var tabWidth:Int = 0
    /**
     * Screen width in pixels, read in initView before any tab exists; addPlayerTab derives the tab
     * width from it.
     */
    private var windowWidth: Int = 0

    // ##Control...
    private lateinit var mTextTitle: TextView
    /**
     * Inflated tab views in player order, so a list index matches the player index used by
     * changeViewBg and getTabRID. It stays null until addPlayerTab runs with two or more players.
     */
    private var detailPlayerViews: MutableList<View>? = null
    private lateinit var ivAcaDetailBg : ImageView
    private lateinit var ivAcaGameTypeBg : ImageView
    private lateinit var ivAcaHIcon : ImageView
    private lateinit var ivAcaTypeIcon : ImageView
    private lateinit var tvAcaGameTypeTxt : TextView
    private lateinit var ivAcaScoreOneBg : ImageView
    private lateinit var ivAcaScoreTwoBg : ImageView
    private lateinit var tvAcaDate : TextView
    private lateinit var tvAcaScoreOneTitle : TextView
    private lateinit var tvAcaScoreTwoTitle : TextView
    private lateinit var tvAcaScoreOneValue : TextView
    private lateinit var tvAcaScoreTwoValue : TextView
    private lateinit var hsvAcaPlayerTab: HorizontalScrollView
    private lateinit var llAcaPlayerTabContent: LinearLayout
    private lateinit var rvAcaCheckoutInfos: RecyclerView
    private lateinit var ibtnLeft:ImageButton
    private lateinit var ibtnRight:ImageButton

    // ##Presenter...
    private var battlePresenter: BattlePresenter?=null

    // ##dialog...
    private var dialogP: ProgressDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_analysis)
        // The non-null cast throws when the activity is started without a "BattleItem" extra, so
        // the safe calls on battlesItem later never see null from here.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        playerId = intent.getStringExtra("PlayerId")
        memberOrder = intent.getIntExtra("MemberOrder", 0)

        // Must run after setContentView, because initView looks up every view by id in that
        // layout.
        initView()
    }

    override fun onDestroy() {
        // Dismissing first keeps a still-visible progress dialog from outliving its window.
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

        ivAcaDetailBg = findViewById(R.id.ivAcaDetailBg)
        ivAcaGameTypeBg = findViewById(R.id.ivAcaGameTypeBg)
        ivAcaHIcon = findViewById(R.id.ivAcaHIcon)
        ivAcaTypeIcon = findViewById(R.id.ivAcaTypeIcon)
        tvAcaGameTypeTxt = findViewById(R.id.tvAcaGameTypeTxt)
        ivAcaScoreOneBg = findViewById(R.id.ivAcaScoreOneBg)
        ivAcaScoreTwoBg = findViewById(R.id.ivAcaScoreTwoBg)
        tvAcaDate = findViewById(R.id.tvAcaDate)
        tvAcaScoreOneTitle = findViewById(R.id.tvAcaScoreOneTitle)
        tvAcaScoreTwoTitle = findViewById(R.id.tvAcaScoreTwoTitle)
        tvAcaScoreOneValue = findViewById(R.id.tvAcaScoreOneValue)
        tvAcaScoreTwoValue = findViewById(R.id.tvAcaScoreTwoValue)
        hsvAcaPlayerTab = findViewById(R.id.hsvAcaPlayerTab)
        llAcaPlayerTabContent = findViewById(R.id.llAcaPlayerTabContent)
        ivAcaHIcon.visibility = View.GONE
        rvAcaCheckoutInfos = findViewById(R.id.rvAcaCheckoutInfos)
        rvAcaCheckoutInfos.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAcaCheckoutInfos.addItemDecoration(
            LinearSectionDecoration(
                this,
                3,
                ActivityCompat.getColor(this, android.R.color.transparent),
                16,
                ActivityCompat.getColor(this, R.color.colorPrimaryDark),
                null,
                null,
                null,
                null
            )
        )
        rvAcaCheckoutInfos.setHasFixedSize(false)
        checkoutInfosAdapter = UtilAdapter(this, null)
        rvAcaCheckoutInfos.adapter = checkoutInfosAdapter

        // ##Title date..
        val dm = DisplayMetrics()
        // The width is captured here because addPlayerTab needs it later to size the tabs.
        windowManager.defaultDisplay.getMetrics(dm)
        windowWidth = dm.widthPixels

        // Both timestamps are required; the !! throws if either localCreatedAt or localEndAt is
        // null.
        val localCreatedAtTime = DateUtils.getInstance().doTimeFormat(
            battlesItem?.localCreatedAt!!,
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd HH:mm:ss"
        )
        val localEndAtTime = DateUtils.getInstance().doTimeFormat(
            battlesItem?.localEndAt!!,
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd HH:mm:ss"
        )
        // The formatted end time is split on spaces and only its second part is kept, so the label
        // reads as the full start value, a dash, then the end's time part. A formatted end value
        // with no space makes index 1 throw.
        val dateTime =
            localCreatedAtTime + " - " + localEndAtTime.split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        Log.d("dateTime", dateTime)
        tvAcaDate.text = dateTime

        val gameTypeID = battlesItem?.gameType
        // The cast throws if isNetworkGame is null.
        val gameTypeInfo = GameTypeUtil.getGameTypeInfo(gameTypeID, battlesItem?.isNetworkGame as Boolean)
        tvAcaGameTypeTxt.text = gameTypeInfo.getLogoTxt()
        ivAcaGameTypeBg.setImageResource(gameTypeInfo.getDetailRID())
        isCricketOrCountUp = gameTypeInfo.isCricketOrCountUp()
        if (gameTypeID != null){
            // ##Display type OI/DO and type OI/OO and type DI/DO ic...
            val textType = resources.getStringArray(R.array.GameTypeText)[gameTypeID.toInt()-1]
            // The checks run in this order, so the first label that matches picks the icon; when
            // none match, the icon is hidden.
            if(textType.contains("OI/DO")){
                ivAcaTypeIcon.setImageResource(R.drawable.oldo)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else if (textType.contains("OI/OO")){
                ivAcaTypeIcon.setImageResource(R.drawable.oloo)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else if (textType.contains("DI/DO")){
                ivAcaTypeIcon.setImageResource(R.drawable.dido)
                ivAcaTypeIcon.visibility = View.VISIBLE
            }else{
                ivAcaTypeIcon.visibility = View.GONE
            }
        }

        // ##call api....
        battlesItem?.run {
            // battleStateView receives the presenter's callbacks. Each callback that touches views
            // posts its work with runOnUiThread.
            battlePresenter = BattlePresenter(battleStateView)
            // The request throws before it starts if matchId or gameType is null.
            battlePresenter!!.getBattleCheckOutDetail(matchId!!,gameType!!)
        }
    }

    /**
     * Records the tab index, shows both scores and flattens roundData into rows. Each group is
     * added before its own rounds, so group A with two rounds and group B with none give the rows
     * A, round, round, B.
     */
    private fun updateContent(index:Int, player: Player?) {
        memberOrder = index
        // ##Score...
        tvAcaScoreOneValue.text = player?.score
        tvAcaScoreTwoValue.text = player?.score2
        // roundData must be non-null. When it is empty, the adapter rows are cleared and no
        // listener is set.
        if(player?.roundData!!.isNotEmpty()){
            val listDatas = ArrayList<Any?>()
            for (rootData in player!!.roundData!!) {
                listDatas.add(rootData)
                if(rootData.rounds!=null && rootData.rounds!!.isNotEmpty()){
                    for (data in rootData.rounds!!) {
                        listDatas.add(data)
                    }
                }
            }
            checkoutInfosAdapter?.resetDatas(listDatas)

            // The listener is set again on every refill. It reads listData at click time, so a
            // click maps to the rows now shown.
            initRecyclerViewCLickListener()
        } else {
            checkoutInfosAdapter?.resetDatas(ArrayList<Any?>())
        }
    }

    /**
     * Only Round rows react to a tap; group rows and long presses do nothing.
     */
    private fun initRecyclerViewCLickListener() {
        checkoutInfosAdapter?.setOnAdapterItemListener(object: OnAdapterItemListener{
            override fun onItemClick(view: View, viewPosition: Int, itemPositon: Int) {
                val item = checkoutInfosAdapter?.listData?.get(itemPositon)
                if(item is Round){
                    openRoundPointFragment(item)
                }
            }

            override fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int) {

            }

            override fun onItemPositionScroll(viewPosition: Int) {
            }
        })
    }

    /**
     * The fragment is added into targetgalleryly rather than replacing its content, so every tap
     * on a Round places another fragment there under the tag "mTG".
     */
    private fun openRoundPointFragment(bean: Round) {
        val targetPreviewFragment = TargetPreviewFragment()
        val bundle = Bundle()
        bundle.putSerializable("Round", bean)
        targetPreviewFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction().add(R.id.targetgalleryly,targetPreviewFragment,"mTG").commit()
    }

    /**
     * Looks up a string resource named "ValueTitle_" plus the title with its dots removed; the
     * title "A.B" looks up ValueTitle_AB. When no such resource exists, getIdentifier gives 0 and
     * getString throws, so the catch shows the raw title.
     */
    private fun setTitle(context: Context, tv: TextView, Title:String) {
        try {
            val resources = context.resources
            tv.text = resources.getString(
                resources.getIdentifier(
                    "ValueTitle_" + Title.replace(".", ""),
                    "string",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            //找不到的話，直接顯示原始標題
            Log.d("tv setTitle", "title :" + Title + e.message)
            tv.text = Title
        }
    }

    /**
     * Tabs are built only for two or more players; with a single player the tab strip stays empty
     * and the list keeps its margin.
     */
    private fun addPlayerTab(players: List<Player> ) {
        if(players.isNotEmpty() && players.size > 1) {
            tabWidth = 0

            // With a 1080-pixel screen, three or more players get 1080 / 5 * 2 = 432 pixels each,
            // about two and a half tabs on screen, so the strip has to scroll. Two players get 540
            // each and fill the width exactly.
            tabWidth = if(players.size >= 3) {
                windowWidth / 5 * 2
            }else {
                windowWidth / 2
            }
            Log.d("addPlayerTab", "tabWidth=" + tabWidth)

            detailPlayerViews = ArrayList<View>()
            var i = 0
            players.forEach { player->
                val rootViewOrder = i
                val rootView = LayoutInflater.from(this@CheckoutAnalysisActivity).inflate(R.layout.detail_tab_view_type_one, llAcaPlayerTabContent, false)

                val rlTab = rootView.findViewById<ConstraintLayout>(R.id.rlPlayerTab)
                val ivBg = rootView.findViewById<ImageView>(R.id.ivBg)
                val tvPlayName = rootView.findViewById<TextView>(R.id.tvPlayerName)
                val ivCrow = rootView.findViewById<ImageView>(R.id.ivCrown)
                val tvAttackIndex = rootView.findViewById<TextView>(R.id.tvAttackIndexPoint)

                val rlparams = rlTab.getLayoutParams()
                rlparams.width = tabWidth
                rlTab.setLayoutParams(rlparams)

                rootView.measure(0,0)

                tvAttackIndex.visibility = if(player.attackIndex ==1 ) View.VISIBLE else View.GONE
                // A name from the player id comes first. Otherwise the Base64-decoded name is
                // shown, with "Team" replaced by the localized word.
                val nameStr = if (!CommonProcedures.stringIsEmpty(player.playerId)) CommonProcedures.getDefaultPlayerName(this@CheckoutAnalysisActivity, player.playerId) else ""
                if (!CommonProcedures.stringIsEmpty(nameStr)) {
                    tvPlayName.text = nameStr
                } else {
                    var name = String(Base64.decode(player.name, Base64.DEFAULT))
                    if (name.contains("Team")) {
                        name = name.replace("Team", resources.getString(R.string.Team))
                    }
                    tvPlayName.text = name
                }
                if(player.isWin){
                    ivCrow.visibility = View.VISIBLE
                }else{
                    ivCrow.visibility = View.INVISIBLE
                }

                // On first build only the tab at memberOrder gets its colour; every other tab gets
                // the black background.
                if(i != memberOrder) {
                    Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg)
                }else {
                    Picasso.get().load(getTabRID(i)).into(ivBg)
                }

                // The order matters: recolour the tabs, scroll to the tapped one, then reload the
                // list for that player.
                rootView.setOnClickListener(View.OnClickListener {
                    Log.d("rootView", rootViewOrder.toString() + "")
                    changeViewBg(rootViewOrder)
                    scrollTab(tabWidth, rootViewOrder, players.size)
                    updateContent(rootViewOrder,player)
                })

                llAcaPlayerTabContent.addView(rootView)
                detailPlayerViews?.add(rootView)
                i++
            }

            var params = rvAcaCheckoutInfos.layoutParams as ConstraintLayout.LayoutParams
            // The 100-pixel bottom margin is applied only when the tab strip is built.
            params.bottomMargin = 100

            rvAcaCheckoutInfos.setLayoutParams(params)

            // Brings the tab selected at start into view.
            scrollTab(tabWidth, memberOrder, players.size)
        }
    }

    /**
     * Scrolls so the chosen tab sits at the left edge. The target x is (index + 1) * w - w = index
     * * w; with w = 432 and index 2 the strip goes to 864. Posting waits until the strip has been
     * laid out. With two or fewer players the tabs split the width, so no scroll is made.
     */
    private fun scrollTab(w: Int, index: Int, size: Int) {
        var allw: Int = (index+1) * w
        Log.d("scrollTab", "w:" + w +",index:" + index)
        Log.d("scrollTab", "allw:" + allw +",size:" + index)
        Log.d("scrollTab", "width:" + w)
        // ##Scroll...
        // ##平分 都一半一半的長度,不用滑!
        if(size > 2) {
            hsvAcaPlayerTab.post(Runnable {
                hsvAcaPlayerTab.smoothScrollTo(allw-w, 0)

            })
        }
    }

    /**
     * Requires addPlayerTab to have filled detailPlayerViews; !! throws if it is null. An index at
     * or past the list size changes nothing. Otherwise the chosen tab gets its colour and every
     * other tab gets the black background.
     */
    private fun changeViewBg(index: Int) {
        if (!detailPlayerViews!!.isEmpty()) {
            if (detailPlayerViews!!.size > index) {
                var i = 0
                for (view in detailPlayerViews!!) {
                    val ivBg = view.findViewById<ImageView>(R.id.ivBg)
                    if (i != index) {
                        ivBg.setImageResource(R.drawable.detail_black_btn_normal)
                    } else {
                        ivBg.setImageResource(getTabRID(i))
                    }
                    i++
                }
            }
        }
    }

   /**
    * Hands over the same three extras this screen got, with memberOrder set to the currently
    * selected player.
    */
   private fun goDetail(){
       startActivity(Intent(this, Detail::class.java).also {
           it.putExtra("BattleItem", battlesItem)
           it.putExtra("PlayerId", playerId)
           it.putExtra("MemberOrder", memberOrder)
       })
   }

    /**
     * Colour of a selected tab: index 0 red, 1 blue, 2 yellow, and purple for 3 or higher.
     */
    private fun getTabRID(index: Int): Int {
        return when (index) {
            0 -> {
                R.drawable.detail_red_btn_normal
            }
            1 -> {
                R.drawable.detail_blue_btn_normal
            }
            2 -> {
                R.drawable.detail_yellow_btn_normal
            }
            else -> {
                R.drawable.detail_purple_btn_normal
            }
        }
    }

    /**
     * Callback object passed to BattlePresenter in initView. Methods not overridden here keep the
     * interface defaults.
     */
    private val battleStateView = object :IBattleContract.BattleStateView{
        override fun BattleFail() {
            Log.d("BattleInfo", "ThemeFail")
        }

        override fun showLoading() {
            runOnUiThread {
                // Each call creates a new dialog and stores it in dialogP. hideLoading and
                // onDestroy dismiss only the dialog stored last.
                dialogP = ProgressDialog.show(this@CheckoutAnalysisActivity,getString(R.string.loading),getString(R.string.loading_wait),true)
            }
        }

        override fun hideLoading() {
            runOnUiThread {
                if(dialogP!=null)
                    dialogP?.dismiss()
            }
        }

        override fun showUnknowError(errorStr: String) {
            Log.d("showUnknowError", errorStr)
        }

        override fun GetBattleCheckOutDetailSuccess(bean: CheckOutBean) {
            super.GetBattleCheckOutDetailSuccess(bean)
            // The bean is stored before posting, so the UI block reads it from the field.
            checkoutAnalysisBean = bean
            runOnUiThread {
                // A response without data switches to the Detail screen with the same extras and
                // closes this one. The return skips the rest, so the null checks below never meet
                // null data.
                if(checkoutAnalysisBean?.data == null){
                    goDetail()
                    finish()
                    return@runOnUiThread
                }

                if(checkoutAnalysisBean == null || checkoutAnalysisBean?.data == null){

                }else{
                    // The first title is set only when the response has one; otherwise the
                    // layout's text stays.
                    var title = checkoutAnalysisBean?.data?.scoreTitle1
                    if (title !=null)
                        setTitle(this@CheckoutAnalysisActivity, tvAcaScoreOneTitle, title)
                }
                if(checkoutAnalysisBean == null || checkoutAnalysisBean?.data == null){

                }else{
                    // scoreTitle2 must be non-null. When it is empty, the second score row and
                    // ivAcaScoreTwoBg are hidden.
                    setTitle(this@CheckoutAnalysisActivity, tvAcaScoreTwoTitle, checkoutAnalysisBean?.data?.scoreTitle2!!)
                    if(!CommonProcedures.stringIsEmpty(checkoutAnalysisBean?.data?.scoreTitle2!!)) {
                        ivAcaScoreTwoBg.visibility = View.VISIBLE
                        tvAcaScoreTwoTitle.visibility = View.VISIBLE
                        tvAcaScoreTwoValue.visibility = View.VISIBLE
                    }else {
                        ivAcaScoreTwoBg.visibility = View.GONE
                        tvAcaScoreTwoTitle.visibility = View.GONE
                        tvAcaScoreTwoValue.visibility = View.GONE
                    }
                }

                // The player list must be non-null, or this throws before any tab is built.
                addPlayerTab(checkoutAnalysisBean?.data?.players!!)
                // Content starts with the player at memberOrder, or the first player when it is out
                // of range; an empty list throws here.
                val players = checkoutAnalysisBean?.data?.players!!
                // A memberOrder of 5 with three players falls back to 0, so the first player's
                // rounds are shown while no tab is highlighted.
                val startOrder = if (memberOrder in players.indices) memberOrder else 0
                updateContent(startOrder, players[startOrder])

            }
        }
    }
}
