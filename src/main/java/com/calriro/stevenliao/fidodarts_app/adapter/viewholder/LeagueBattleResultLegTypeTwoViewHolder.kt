/*
 * Binds one leg of a league battle result into a list row, showing the leg title, both players'
 * names and scores, and the win/lose, abandon and handicap icons. The row has two sides: team
 * index 0 is always shown as home and team index 1 as away. bindViewData resets or sets every
 * indicator on each bind, so the abandon, handicap and online icons and the score text do not
 * carry over from earlier rows. The only exception is a player name that fails to decode.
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

class LeagueBattleResultLegTypeTwoViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val tvVllt2LegTitle = itemView.findViewById<AppCompatTextView>(R.id.tvVllt2LegTitle)

    private val ivVllt2HomeH = itemView.findViewById<AppCompatImageView>(R.id.ivVllt2HomeH)
    private val ivVllt2HomeIsAbandon =
        itemView.findViewById<AppCompatImageView>(R.id.ivVllt2HomeIsAbandon)

    private val ivVllt2AwayH = itemView.findViewById<AppCompatImageView>(R.id.ivVllt2AwayH)
    private val ivVllt2AwayIsAbandon =
        itemView.findViewById<AppCompatImageView>(R.id.ivVllt2AwayIsAbandon)

    private val ivVllt2IsOnline =
        itemView.findViewById<AppCompatImageView>(R.id.ivVllt2IsOnline)

    private val tvVllt2HomePlayerName =
        itemView.findViewById<AppCompatTextView>(R.id.tvVllt2HomePlayerName)
    private val tvVllt2HomePlayerScore =
        itemView.findViewById<AppCompatTextView>(R.id.tvVllt2HomePlayerScore)

    private val tvVllt2AwayPlayerName =
        itemView.findViewById<AppCompatTextView>(R.id.tvVllt2AwayPlayerName)
    private val tvVllt2AwayPlayerScore =
        itemView.findViewById<AppCompatTextView>(R.id.tvVllt2AwayPlayerScore)

    private val ivVllt2HomeWinIcon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt2HomeWinIcon)
    private val ivVllt2AwayWinIcon = itemView.findViewById<AppCompatImageView>(R.id.ivVllt2AwayWinIcon)
    /**
     * Game type labels, looked up by bean.gameType minus one, so game type 1 maps to the first
     * entry.
     */
    private val gameTypes = itemView.resources.getStringArray(R.array.GameTypeText)

    /**
     * Only the two abandon icons are handed back as click targets, and no view is registered for
     * long clicks.
     */
    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(
            ivVllt2HomeIsAbandon,
            ivVllt2AwayIsAbandon
        )
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any data that is not a LegInfo returns at once and leaves the row exactly as it was.
        val bean = data as? LegInfo ?: return

        Log.d(context.packageName, "bean $bean")

        // On an abandoned leg, exactly one abandon icon appears, chosen only by the home team's
        // isWin. For example, isWin false or null puts it on home, and true puts it on away. When
        // the leg is not abandoned, both icons stay hidden.
        ivVllt2HomeIsAbandon.visibility =
            if (bean.teams?.get(0)?.isWin != true && bean.isAbandon) View.VISIBLE else View.INVISIBLE
        ivVllt2AwayIsAbandon.visibility =
            if (bean.teams?.get(0)?.isWin == true && bean.isAbandon) View.VISIBLE else View.INVISIBLE

        // Abandoning overrides the handicap flags, so neither handicap icon shows on an abandoned
        // leg.
        if (bean.isAbandon) {
            ivVllt2HomeH.visibility = View.INVISIBLE
            ivVllt2AwayH.visibility = View.INVISIBLE
        } else {
            ivVllt2HomeH.visibility =
                if (bean.teams?.get(0)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
            ivVllt2AwayH.visibility =
                if (bean.teams?.get(1)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
        }


        ivVllt2IsOnline.visibility = View.INVISIBLE
        tvVllt2LegTitle.text = ""
        // For example, legIndex 0 with gameType 2 fills the format string with "1" and then
        // appends " - " and gameTypes[1].
        tvVllt2LegTitle.text = StringBuffer().apply {
            append(
                String.format(
                    context.resources.getString(R.string.LeagueBattleResultInfoActivity_page_LEGS),
                    (bean.legIndex + 1).toString()
                )
            )
            append(" - ${gameTypes[bean.gameType.toInt() - 1]}")
        }

        // The name is stored Base64-encoded and decoded as UTF-8, and a missing name decodes as
        // empty text. If decoding throws, the error is only logged and the view keeps its previous
        // text.
        try {
            tvVllt2HomePlayerName.text =
                String(Base64.decode(bean.teams?.get(0)?.players?.get(0)?.name ?: "", Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {

            Log.e("DEBUG", "字體解析錯誤")
        }

        // The score is written only for a completed, non-handicap side; otherwise the text is
        // cleared.
        tvVllt2HomePlayerScore.text = ""
        if (!bean.isAbandon && bean.teams?.get(0)?.isHandicap != true) tvVllt2HomePlayerScore.text =
            bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.Score ?: ""

        try {
            tvVllt2AwayPlayerName.text =
                String(Base64.decode(bean.teams?.get(1)?.players?.get(0)?.name ?: "", Base64.DEFAULT), Charsets.UTF_8)

        } catch (e: Exception) {

            Log.e("DEBUG", "字體解析錯誤")
        }


        // The away score follows the same rule as the home score, using team index 1.
        tvVllt2AwayPlayerScore.text = ""
        if (!bean.isAbandon && bean.teams?.get(1)?.isHandicap != true) tvVllt2AwayPlayerScore.text =
            bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.Score ?: ""

        // A null isWin counts as a loss, so each side independently gets the win or lose drawable.
        Glide.with(context)
            .load(if (bean.teams?.get(0)?.isWin == true) R.drawable.win else R.drawable.lose)
            .into(ivVllt2HomeWinIcon)
        Glide.with(context)
            .load(if (bean.teams?.get(1)?.isWin == true) R.drawable.win else R.drawable.lose)
            .into(ivVllt2AwayWinIcon)
    }
}
