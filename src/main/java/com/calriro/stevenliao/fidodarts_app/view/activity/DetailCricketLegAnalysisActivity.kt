/*
 * Shows the result of one cricket leg: the leg number, the score line, handicap icons, who threw
 * first, and per-number mark images for two teams. onCreate reads a battle item, a leg score bean,
 * a player id, a group index and two player names from the launching intent. It then calls
 * initView, which binds every view, and initView ends by calling initContent, which fills them.
 * That order matters because the lateinit views must be bound before initContent touches them. A
 * throttled tap on the detail button opens DetailCricketDartAnalysisActivity with the same extras.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil
import com.squareup.picasso.Picasso
import java.util.concurrent.TimeUnit

class DetailCricketLegAnalysisActivity : BaseActivity() {
    /**
     * Filled from the "BattleItem" and "LegTypeScoreBean" extras in onCreate; later code re-checks
     * both for null before using them.
     */
    private var battlesItem: BattlesItem? = null
    private var legTypeScoreBean: LegTypeScoreBean? = null
    /**
     * Read with a default of 0 and passed on unchanged to the next screen; nothing on this screen
     * reads it otherwise.
     */
    private var selfGroupIndex = 0
    private var windowWidth = 0
    private var tabWidth = 0
    /**
     * Start as empty strings but are replaced by getStringExtra, which yields null when the key is
     * absent.
     */
    private var playerId: String? = ""
    private var playerOneName: String? = ""
    private var playerTwoName: String? = ""

    /**
     * Bound only in initView; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTextTitle: TextView
    private lateinit var ibtnLeft: ImageButton
    private lateinit var ibtnRight: ImageButton
    private lateinit var vAdclaPlayerOneDot: View
    private lateinit var vAdclaPlayerTwoDot: View
    private lateinit var tvAdclaLegCount: TextView
    private lateinit var tvAdclaPlayerOne: TextView
    private lateinit var tvAdclaPlayerTwo: TextView
    private lateinit var ivAdclaTeamTwoHIcon: AppCompatImageView
    private lateinit var ivAdclaTeamOneHIcon: AppCompatImageView
    private lateinit var tvAdclaLegScore: AppCompatTextView
    private lateinit var tvAdclaLegDetailBtn: AppCompatTextView
    /**
     * Suffix 0 is the team-one column and suffix 1 the team-two column, one pair per cricket
     * target from 20 down to 15 plus bull.
     */
    private lateinit var ivAdcla20Number0: AppCompatImageView
    private lateinit var ivAdcla20Number1: AppCompatImageView
    private lateinit var ivAdcla19Number0: AppCompatImageView
    private lateinit var ivAdcla19Number1: AppCompatImageView
    private lateinit var ivAdcla18Number0: AppCompatImageView
    private lateinit var ivAdcla18Number1: AppCompatImageView
    private lateinit var ivAdcla17Number0: AppCompatImageView
    private lateinit var ivAdcla17Number1: AppCompatImageView
    private lateinit var ivAdcla16Number0: AppCompatImageView
    private lateinit var ivAdcla16Number1: AppCompatImageView
    private lateinit var ivAdcla15Number0: AppCompatImageView
    private lateinit var ivAdcla15Number1: AppCompatImageView
    private lateinit var ivAdclaBull0: AppCompatImageView
    private lateinit var ivAdclaBull1: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_cricket_leg_analysis)

        // Both casts are non-null, so the launcher must supply both serializable extras or
        // onCreate throws here.
        battlesItem = intent.getSerializableExtra("BattleItem") as BattlesItem
        legTypeScoreBean = intent.getSerializableExtra("LegTypeScoreBean") as LegTypeScoreBean

        playerId = intent.getStringExtra("PlayerId")

        selfGroupIndex = intent.getIntExtra("selfGroupIndex", 0)

        playerOneName = intent.getStringExtra("playerOneName")
        playerTwoName = intent.getStringExtra("playerTwoName")

        // Dumps both beans as JSON to the debug log so the received data can be inspected.
        Log.d("DEBUG", "battlesItem: ${Gson().toJson(battlesItem)}")
        Log.d("DEBUG", "legTypeScoreBean: ${Gson().toJson(legTypeScoreBean)}")

        // Runs after all extras are read, because initContent reads these fields.
        initView()
    }

    private fun initView() {
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)

        ibtnLeft.setImageResource(R.drawable.backbtn)
        ibtnLeft.visibility = View.VISIBLE
        // The left header button is shown as a back arrow and simply closes this screen.
        ibtnLeft.setOnClickListener { finish() }

        vAdclaPlayerOneDot = findViewById(R.id.vAdclaPlayerOneDot)
        vAdclaPlayerTwoDot = findViewById(R.id.vAdclaPlayerTwoDot)

        tvAdclaLegCount = findViewById(R.id.tvAdclaLegCount)
        tvAdclaPlayerOne = findViewById(R.id.tvAdclaPlayerOne)
        tvAdclaPlayerTwo = findViewById(R.id.tvAdclaPlayerTwo)

        ivAdclaTeamTwoHIcon = findViewById(R.id.ivAdclaTeamTwoHIcon)
        ivAdclaTeamOneHIcon = findViewById(R.id.ivAdclaTeamOneHIcon)

        tvAdclaLegScore = findViewById(R.id.tvAdclaLegScore)
        tvAdclaLegDetailBtn = findViewById(R.id.tvAdclaLegDetailBtn)

        ivAdcla20Number0 = findViewById(R.id.ivAdcla20Number0)
        ivAdcla20Number1 = findViewById(R.id.ivAdcla20Number1)

        ivAdcla19Number0 = findViewById(R.id.ivAdcla19Number0)
        ivAdcla19Number1 = findViewById(R.id.ivAdcla19Number1)

        ivAdcla18Number0 = findViewById(R.id.ivAdcla18Number0)
        ivAdcla18Number1 = findViewById(R.id.ivAdcla18Number1)

        ivAdcla17Number0 = findViewById(R.id.ivAdcla17Number0)
        ivAdcla17Number1 = findViewById(R.id.ivAdcla17Number1)

        ivAdcla16Number0 = findViewById(R.id.ivAdcla16Number0)
        ivAdcla16Number1 = findViewById(R.id.ivAdcla16Number1)

        ivAdcla15Number0 = findViewById(R.id.ivAdcla15Number0)
        ivAdcla15Number1 = findViewById(R.id.ivAdcla15Number1)

        ivAdclaBull0 = findViewById(R.id.ivAdclaBull0)
        ivAdclaBull1 = findViewById(R.id.ivAdclaBull1)

        val metric = DisplayMetrics()
        // Fills metric with the default display's size; widthPixels is the screen width in pixels.
        windowManager.defaultDisplay.getMetrics(metric)
        windowWidth = metric.widthPixels

        // Called last so that every lateinit view above is already bound.
        initContent()
    }

    @SuppressLint("SetTextI18n")
    private fun initContent() {

        // 詳細事蹟分析
        tvAdclaLegDetailBtn.clicks()
                .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
                .subscribe {
                    // throttleFirst lets only the first tap through in each
                    // BUTTON_CLICK_MILLISECONDS_TIMER window, so quick repeat taps do not open the
                    // next screen twice.
                    if (legTypeScoreBean != null) {
                        goDetailCricketDartAnalysisActivity(legTypeScoreBean!!)
                    }
                }

        if (battlesItem != null) {
            // info is only read in the battle mode "5" branch below.
            val info = GameTypeUtil.getGameTypeInfo(battlesItem!!.gameType, battlesItem!!.isNetworkGame)
            Log.d("DEBUG", "battleMode: ${battlesItem!!.battleMode}")
            // Modes "3" and "6" take their title from the AdvanceGameTypeText string array instead
            // of from GameTypeUtil.
            if (battlesItem!!.battleMode == "3" || battlesItem!!.battleMode == "6") {
                val advanceGameTypeText = resources.getStringArray(R.array.AdvanceGameTypeText)

                var title = ""
                try {
                    var tempTitle = ""
                    // gameType is one-based, so for example gameType "2" reads index 1. A
                    // non-numeric or out-of-range value throws and lands in the catch below.
                    tempTitle = if (advanceGameTypeText[battlesItem!!.gameType.toInt() - 1] == "") {
                        ""
                    } else {
                        advanceGameTypeText[battlesItem!!.gameType.toInt() - 1]
                    }
                    // The prefix is added even when the array entry is empty, which gives "PRO ".
                    title = "PRO $tempTitle"
                } catch (e: Exception) {
                    Log.d("PROFESSIONAL", e.message!!)
                }
                // If the lookup threw, title is still "" and the header is cleared.
                mTextTitle.text = title
            } else if (battlesItem!!.battleMode == "5") {
                // Mode "5" uses the game-type title, shown in bold black. Any other mode leaves
                // the header text unchanged.
                mTextTitle.text = info.titleTxt
                mTextTitle.setTextColor(Color.BLACK)
                mTextTitle.setTypeface(null, Typeface.BOLD)
            }
        }

        // A null name, from a missing extra, shows as empty text.
        tvAdclaPlayerOne.text = playerOneName
        tvAdclaPlayerTwo.text = playerTwoName

        if (legTypeScoreBean != null) {
            // Fills the leg label resource with legIndex as its argument.
            tvAdclaLegCount.text = getString(R.string.AdvanceHistoryActivity_page_LEG, legTypeScoreBean!!.legIndex.toString())

            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // a team has no handicap.
            ivAdclaTeamOneHIcon.visibility = if (legTypeScoreBean!!.teamOneLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE
            ivAdclaTeamTwoHIcon.visibility = if (legTypeScoreBean!!.teamTwoLegsDetailInfo.isHandicap) View.VISIBLE else View.INVISIBLE

            // Shows team one's score before team two's, for example 120 and 85 render as "120 :
            // 85".
            tvAdclaLegScore.text = "${legTypeScoreBean!!.teamOneLegsDetailInfo.teamScore} : ${legTypeScoreBean!!.teamTwoLegsDetailInfo.teamScore}"

            // Each team's column is loaded only when that team has cricketData. Otherwise its
            // images keep whatever the layout set.
            if (legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData != null) {
                // getScoreRes turns a mark count into a drawable id, and Picasso loads that
                // resource into the matching image.
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score20)).into(ivAdcla20Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score19)).into(ivAdcla19Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score18)).into(ivAdcla18Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score17)).into(ivAdcla17Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score16)).into(ivAdcla16Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.score15)).into(ivAdcla15Number0)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamOneLegsDetailInfo.cricketData!!.scoreBull)).into(ivAdclaBull0)
            }
            if (legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData != null) {
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score20)).into(ivAdcla20Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score19)).into(ivAdcla19Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score18)).into(ivAdcla18Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score17)).into(ivAdcla17Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score16)).into(ivAdcla16Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.score15)).into(ivAdcla15Number1)
                Picasso.get().load(getScoreRes(legTypeScoreBean!!.teamTwoLegsDetailInfo.cricketData!!.scoreBull)).into(ivAdclaBull1)
            }

            // These lines only ever show the dots. When isFirstAttack is false the dot keeps its
            // layout visibility.
            if (legTypeScoreBean!!.teamOneLegsDetailInfo.isFirstAttack) {
                vAdclaPlayerOneDot.visibility = View.VISIBLE
            }
            if (legTypeScoreBean!!.teamTwoLegsDetailInfo.isFirstAttack) {
                vAdclaPlayerTwoDot.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Passes on the same keys and values this screen received, swapping in the given bean, so the
     * next screen reads them the same way.
     */
    private fun goDetailCricketDartAnalysisActivity(mLegTypeScoreBean: LegTypeScoreBean) {
        val intent = Intent(this, DetailCricketDartAnalysisActivity::class.java)
        intent.putExtra("BattleItem", battlesItem)
        intent.putExtra("LegTypeScoreBean", mLegTypeScoreBean)
        intent.putExtra("PlayerId", playerId)

        intent.putExtra("selfGroupIndex", selfGroupIndex)

        intent.putExtra("playerOneName", playerOneName)
        intent.putExtra("playerTwoName", playerTwoName)
        startActivity(intent)
    }

    /**
     * Maps a mark count to one of four drawables, for example 2 returns cricket_3. Any value
     * outside 0..3 keeps the starting value, cricket_1, the same image as 0.
     */
    private fun getScoreRes(score: Int): Int {
        var tempTxtID = R.drawable.cricket_1
        when (score) {
            0 -> tempTxtID = R.drawable.cricket_1
            1 -> tempTxtID = R.drawable.cricket_2
            2 -> tempTxtID = R.drawable.cricket_3
            3 -> tempTxtID = R.drawable.cricket_4
        }
        return tempTxtID
    }

}
