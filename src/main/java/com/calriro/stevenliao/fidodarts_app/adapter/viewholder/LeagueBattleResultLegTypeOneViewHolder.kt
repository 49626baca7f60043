/*
 * Fills one row of a league battle result list with a single leg, comparing the home team (index
 * 0) and the away team (index 1) through each team's first player. bindViewData casts the item to
 * LegInfo and then works top to bottom: abandon and handicap icons, a title built from the leg
 * number and game type, Base64 player names, each side's stats, and finally win or lose icons. The
 * two abandon icons are handed to the base holder as click targets, and no views take long clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.LegInfo

class LeagueBattleResultLegTypeOneViewHolder(itemView: View) : BaseViewHolder<Any>(itemView)  {
    private val tvVllt1LegTitle = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1LegTitle)       //  Leg標題
    private val ivVllt1HomeH = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1HomeH)             //  Home 讓分 icon
    private val ivVllt1HomeIsAbandon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1HomeIsAbandon)     //  Home 棄賽 icon
    private val ivVllt1AwayH = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1AwayH)                   //  Away 讓分 icon
    private val ivVllt1AwayIsAbandon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1AwayIsAbandon)   //  Away 棄賽 icon
    private val ivVllt1IsOnline = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1IsOnline)
    private val tvVllt1HomePlayerName = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1HomePlayerName)       // 主隊成員 名稱
    private val tvVllt1HomePlayerDartCount = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1HomePlayerDartCount) // 主隊成員 投鏢數
    private val tvVllt1HomePlayerAvg = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1HomePlayerAvg)           // 主隊成員 平均
    private val tvVllt1HomePlayerScore = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1HomePlayerScore)       // 主隊成員 分數
    private val tvVllt1AwayPlayerName = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1AwayPlayerName)          // 客隊成員 名稱
    private val tvVllt1AwayPlayerDartCount = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1AwayPlayerDartCount)    // 客隊成員 投鏢數
    private val tvVllt1AwayPlayerAvg = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1AwayPlayerAvg)              // 客隊成員 平均
    private val tvVllt1AwayPlayerScore = itemView.findViewById<AppCompatTextView>(R.id.tvVllt1AwayPlayerScore)          // 客隊成員 分數
    private val ivVllt1HomeWinIcon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1HomeWinIcon)         //  Home 輸贏結果 icon
    private val ivVllt1AwayWinIcon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt1AwayWinIcon)         //  Away 輸贏結果 icon
    /**
     * Loaded once per holder and indexed by gameType - 1, so gameType 1 maps to the first entry.
     */
    private val gameTypes : Array<String> = itemView.getResources().getStringArray(R.array.GameTypeText)


    /**
     * Only one of these two icons can be visible after binding, and only for an abandoned leg.
     */
    override fun getClickViews(): ArrayList<View> {
        val clickViews = ArrayList<View>()
        clickViews.add(ivVllt1HomeIsAbandon)
        clickViews.add(ivVllt1AwayIsAbandon)
        return clickViews
    }

    override fun getLongClickViews(): ArrayList<View> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any other item type returns without changing the views.
        val bean: LegInfo = data as? LegInfo ?:return
        Log.d(context.packageName,"bean "+bean)
        // A missing teams list, home team or isWin flag counts as the home side not winning.
        val homeWin = bean.teams?.get(0)?.isWin ?: false
        // The abandon icon goes on the losing side. For example, if the home team lost an
        // abandoned leg, the home icon shows; if home won, the away icon shows. INVISIBLE keeps
        // the icon's layout space, so the row does not shift.
        if(homeWin==false && bean.isAbandon ) {
            ivVllt1HomeIsAbandon.visibility= View.VISIBLE
        } else {
            ivVllt1HomeIsAbandon.visibility= View.INVISIBLE
        }
        if(homeWin && bean.isAbandon ) {
            ivVllt1AwayIsAbandon.visibility= View.VISIBLE
        } else {
            ivVllt1AwayIsAbandon.visibility= View.INVISIBLE
        }
        // An abandoned leg hides both handicap icons, whatever the teams' handicap flags say.
        if (bean.isAbandon){
            ivVllt1HomeH.visibility=View.INVISIBLE
            ivVllt1AwayH.visibility=View.INVISIBLE
        }else{
            ivVllt1HomeH.visibility=if (bean.teams?.get(0)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
            ivVllt1AwayH.visibility=if (bean.teams?.get(1)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
        }
        // This row type never shows the online icon.
        ivVllt1IsOnline.visibility=View.INVISIBLE
        // Leg標題
        tvVllt1LegTitle.text=""
        val legTitle : StringBuffer = StringBuffer()
        val legNum = context.resources.getString(R.string.LeagueBattleResultInfoActivity_page_LEGS)
        // legIndex is zero-based. For example, legIndex 0 and gameType 2 give the LEGS format
        // string filled with "1", then " - ", then gameTypes[1].
        tvVllt1LegTitle.text=legTitle.append(String.format(legNum,(bean.legIndex+1).toString())).append(" - ").append(gameTypes[bean.gameType.toInt()-1])
        // 主隊名字
        try{
            // The name arrives as Base64 text and is decoded as UTF-8 bytes. A missing name
            // decodes to empty text. A decoding error is logged and leaves this view's text
            // unchanged.
            val OStr= Base64.decode(bean.teams?.get(0)?.players?.get(0)?.name ?: "", Base64.DEFAULT)
            tvVllt1HomePlayerName.text=String(OStr, Charsets.UTF_8)
        }catch (e:Exception){
            Log.e("DEBUG", "字體解析錯誤")
        }
        // 主隊的 投鏢數 平均 分數
        if(bean.isAbandon==false && bean.teams?.get(0)?.isHandicap != true) {  //沒有  讓分 的時候
            tvVllt1HomePlayerDartCount.text= bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.dartCount ?: ""
            tvVllt1HomePlayerAvg.text= bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.AVG ?: ""
            tvVllt1HomePlayerScore.text= bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.Score ?: ""
        } else {
            tvVllt1HomePlayerDartCount.text= ""
            tvVllt1HomePlayerAvg.text= ""
            tvVllt1HomePlayerScore.text= ""
        }
        // 客隊名字
        try{
            // The same decoding applies to the away team's first player.
            val OStr= Base64.decode(bean.teams?.get(1)?.players?.get(0)?.name ?: "", Base64.DEFAULT)
            tvVllt1AwayPlayerName.text=String(OStr, Charsets.UTF_8)
        }catch (e:Exception){
            Log.e("DEBUG", "字體解析錯誤")
        }
        // 客隊的 投鏢數 平均 分數
        if(bean.isAbandon==false && bean.teams?.get(1)?.isHandicap != true) { //沒有  讓分 的時候
            tvVllt1AwayPlayerDartCount.text= bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.dartCount ?: ""
            tvVllt1AwayPlayerAvg.text= bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.AVG ?: ""
            tvVllt1AwayPlayerScore.text= bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.Score ?: ""
        } else {
            tvVllt1AwayPlayerDartCount.text= ""
            tvVllt1AwayPlayerAvg.text= ""
            tvVllt1AwayPlayerScore.text= ""
        }

        // Each side's icon is chosen separately: true loads win, and false or null loads lose, so
        // both sides can show lose.
        Glide.with(context).load(if (bean.teams?.get(0)?.isWin==true) R.drawable.win else R.drawable.lose ).into(ivVllt1HomeWinIcon)
        Glide.with(context).load(if (bean.teams?.get(1)?.isWin==true) R.drawable.win else R.drawable.lose ).into(ivVllt1AwayWinIcon)
    }

}
