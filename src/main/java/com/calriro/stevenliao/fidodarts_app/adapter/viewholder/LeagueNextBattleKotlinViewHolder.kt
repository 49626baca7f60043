/*
 * Binds one league match row, which shows a match either before or after it has been played. It
 * casts the generic item to NextBattleInfo, stripes the row background by its position, and fills
 * in the team names, date and store. The centre label shows either "VS" or the final score. The
 * battle content area and the store map icon are the only views offered to the base holder for
 * click handling. An item that is not a NextBattleInfo leaves every text empty rather than
 * failing.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.NextBattleInfo

class LeagueNextBattleKotlinViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val clVlnbiBattleContent: ConstraintLayout = itemView.findViewById(R.id.clVlnbiBattleContent)
    private val clVlnbiNextBattleContentArea: View = itemView.findViewById(R.id.clVlnbiNextBattleContentArea)

    private val tvVlnbiHomeTeamName: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiHomeTeamName)
    private val tvVlnbiBattleDate: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiBattleDate)
    private val tvVlnbiVsOrScore: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiVsOrScore)
    private val tvVlnbiAwayTeamName: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiAwayTeamName)
    private val tvVlnbiStoreName: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiStoreName)
    private val ivVlnbiStoreMap: AppCompatImageView = itemView.findViewById(R.id.ivVlnbiStoreMap)
    private val tvVlnbiTodayBattle: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiTodayBattle)

    /**
     * Only these two views are reported as clickable. Taps elsewhere in the row get no handling
     * from this holder.
     */
    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(
                clVlnbiBattleContent,
                ivVlnbiStoreMap
        )
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Data
        val nextBattleInfo: NextBattleInfo? = data as? NextBattleInfo
        Log.d(context.packageName, "nextBattleInfo: $nextBattleInfo")
        // Background
        if (itemPosition % 2 == 0) {
            clVlnbiNextBattleContentArea.setBackgroundResource(R.color.League_item1)
        } else {
            clVlnbiNextBattleContentArea.setBackgroundResource(R.color.League_item2)
        }
        tvVlnbiHomeTeamName.text = nextBattleInfo?.homeTeam?.name ?: ""
        tvVlnbiBattleDate.text = nextBattleInfo?.matchDate ?: ""
        // The score is shown only when isOver is exactly true. It reads home:away, with a missing
        // score shown as 0, so a null away score gives "3:0". A false or null isOver shows "VS".
        tvVlnbiVsOrScore.text = if (nextBattleInfo?.isOver == true) "${nextBattleInfo.homeTeam?.score ?: 0}:${nextBattleInfo.awayTeam?.score ?: 0}" else "VS"
        tvVlnbiAwayTeamName.text = nextBattleInfo?.awayTeam?.name ?: ""
        tvVlnbiStoreName.text = nextBattleInfo?.storeName ?: ""
        // 是今日的比賽，要顯示今日比賽
        nextBattleInfo?.isToday?.let { today ->
            tvVlnbiTodayBattle.visibility = if (today) View.VISIBLE else View.GONE
            tvVlnbiBattleDate.visibility = if (today) View.GONE else View.VISIBLE
        }
    }


}
