/*
 * Binds one set of a league battle result into a list row, showing the set title with its
 * player-count mode, plus the abandon and handicap icons for the home and away sides. The whole
 * binding is driven by a SetInfo and its list of legs. Abandon placement is read from the first
 * leg only, while the handicap icons summarise every leg.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.SetInfo

class LeagueBattleResultSetViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val ivVbrsHomeH = itemView.findViewById<AppCompatImageView>(R.id.ivVbrsHomeH)
    private val ivVbrsHomeIsAbandon =
        itemView.findViewById<AppCompatImageView>(R.id.ivVbrsHomeIsAbandon)
    private val tvVbrsSet = itemView.findViewById<AppCompatTextView>(R.id.tvVbrsSet)
    private val ivVbrsAwayIsAbandon =
        itemView.findViewById<AppCompatImageView>(R.id.ivVbrsAwayIsAbandon)
    private val ivVbrsAwayH = itemView.findViewById<AppCompatImageView>(R.id.ivVbrsAwayH)
    /**
     * Player-count mode labels, looked up by playerCountMode minus one.
     */
    private val modes = itemView.resources.getStringArray(R.array.GamePerson)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(
            ivVbrsHomeIsAbandon,
            ivVbrsAwayIsAbandon
        )
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    /**
     * Data that is not a SetInfo is ignored and the row is left unchanged.
     */
    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        (data as? SetInfo)?.let { bean ->
            Log.d(context.packageName, "bean $bean")

            // The abandon side is decided by the first leg's home isWin. An abandoned set with no
            // first leg, or a null isWin, therefore puts the icon on home.
            ivVbrsHomeIsAbandon.visibility =
                if (bean.legs?.get(0)?.teams?.get(0)?.isWin != true && bean.isAbandon) View.VISIBLE else View.INVISIBLE
            ivVbrsAwayIsAbandon.visibility =
                if (bean.legs?.get(0)?.teams?.get(0)?.isWin == true && bean.isAbandon) View.VISIBLE else View.INVISIBLE

            if (bean.isAbandon) {
                ivVbrsHomeH.visibility = View.INVISIBLE
                ivVbrsAwayH.visibility = View.INVISIBLE
            } else {
                // Handicap icon shows only when every leg has the handicap set for that side
                val homeHandicaps = mutableSetOf<Boolean>()
                val awayHandicaps = mutableSetOf<Boolean>()
                bean.legs?.forEach { bean2 ->
                    bean2.teams?.get(0)?.isHandicap?.let { homeHandicaps.add(it) }
                    bean2.teams?.get(1)?.isHandicap?.let { awayHandicaps.add(it) }
                }

                // The icon shows when the set holds only true. Home flags [true, true] give
                // {true}, so it is visible. Flags [true, false] give two values, so it is hidden.
                // With no legs or only null flags the set is empty, so it is hidden.
                ivVbrsHomeH.visibility =
                    if (homeHandicaps.size == 1 && homeHandicaps.contains(true)) View.VISIBLE else View.INVISIBLE
                ivVbrsAwayH.visibility =
                    if (awayHandicaps.size == 1 && awayHandicaps.contains(true)) View.VISIBLE else View.INVISIBLE
            }

            val playerModeIndex = bean.playerCountMode.toInt() - 1
            // For example, setIndex 0 with playerCountMode 2 fills the format with "1" and appends
            // " - " and modes[1].
            tvVbrsSet.text = StringBuffer().apply {
                append(
                    String.format(
                        context.resources.getString(R.string.LeagueBattleResultInfoActivity_page_SETS),
                        (bean.setIndex + 1).toString()
                    )
                )
                append(" - ${modes[playerModeIndex]}")
            }.toString()
        }
    }
}
