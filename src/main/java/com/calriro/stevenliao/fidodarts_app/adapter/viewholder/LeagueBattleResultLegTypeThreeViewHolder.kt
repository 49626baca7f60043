/*
 * Binds one LegInfo leg to a league battle result row that shows the leg title, home and away
 * player names, MPR and score, plus the abandon, handicap and win/lose marks. The views and the
 * game type labels are looked up once, when the holder is built. Each later bindViewData call then
 * resets every view from the bean, so a recycled row does not keep the previous leg's marks. Team
 * index 0 is the home side and index 1 is the away side; only the first player of each team is
 * shown.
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

/**
 * Accepts Any so it fits a mixed adapter; rows whose data is not a LegInfo are left untouched.
 */
class LeagueBattleResultLegTypeThreeViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val tvVllt3LegTitle: AppCompatTextView = itemView.findViewById(R.id.tvVllt3LegTitle)

    private val ivVllt3HomeH: AppCompatImageView = itemView.findViewById(R.id.ivVllt3HomeH)
    private val ivVllt3HomeIsAbandon: AppCompatImageView = itemView.findViewById(R.id.ivVllt3HomeIsAbandon)
    private val ivVllt3AwayH: AppCompatImageView = itemView.findViewById(R.id.ivVllt3AwayH)
    private val ivVllt3AwayIsAbandon: AppCompatImageView = itemView.findViewById(R.id.ivVllt3AwayIsAbandon)
    private val ivVllt3IsOnline: AppCompatImageView = itemView.findViewById(R.id.ivVllt3IsOnline)

    private val tvVllt3HomePlayerName: AppCompatTextView = itemView.findViewById(R.id.tvVllt3HomePlayerName)
    private val tvVllt3HomePlayerMpr: AppCompatTextView = itemView.findViewById(R.id.tvVllt3HomePlayerMpr)
    private val tvVllt3HomePlayerScore: AppCompatTextView = itemView.findViewById(R.id.tvVllt3HomePlayerScore)

    private val tvVllt3AwayPlayerName: AppCompatTextView = itemView.findViewById(R.id.tvVllt3AwayPlayerName)
    private val tvVllt3AwayPlayerMpr: AppCompatTextView = itemView.findViewById(R.id.tvVllt3AwayPlayerMpr)
    private val tvVllt3AwayPlayerScore: AppCompatTextView = itemView.findViewById(R.id.tvVllt3AwayPlayerScore)

    private val ivVllt3HomeWinIcon: AppCompatImageView = itemView.findViewById(R.id.ivVllt3HomeWinIcon)
    private val ivVllt3AwayWinIcon: AppCompatImageView = itemView.findViewById(R.id.ivVllt3AwayWinIcon)

    /**
     * Label table indexed by gameType minus one, so gameType values start at 1.
     */
    private val gameTypes = itemView.resources.getStringArray(R.array.GameTypeText)

    /**
     * Only the two abandon marks report clicks; the adapter's click handling decides what a tap on
     * them does.
     */
    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(ivVllt3HomeIsAbandon, ivVllt3AwayIsAbandon)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        if (data !is LegInfo) return
        val bean = data
        Log.d(context.packageName, "bean $bean")

        // When teams or its first entry is null, the home side counts as the loser.
        val homeTeamIsWin = bean.teams?.get(0)?.isWin ?: false

        // The abandon mark is shown on the losing side
        ivVllt3HomeIsAbandon.visibility = if (!homeTeamIsWin && bean.isAbandon) View.VISIBLE else View.INVISIBLE
        // With an abandoned leg and no team data, the home side gets the mark, because
        // homeTeamIsWin falls back to false.
        ivVllt3AwayIsAbandon.visibility = if (homeTeamIsWin && bean.isAbandon) View.VISIBLE else View.INVISIBLE

        // In an abandoned leg the handicap marks are hidden on both sides, whatever each team's
        // isHandicap says.
        if (bean.isAbandon) {
            ivVllt3HomeH.visibility = View.INVISIBLE
            ivVllt3AwayH.visibility = View.INVISIBLE
        } else {
            ivVllt3HomeH.visibility = if (bean.teams?.get(0)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
            ivVllt3AwayH.visibility = if (bean.teams?.get(1)?.isHandicap == true) View.VISIBLE else View.INVISIBLE
        }

        // The online mark is hidden for every leg in this row type.
        ivVllt3IsOnline.visibility = View.INVISIBLE

        tvVllt3LegTitle.text = ""

        // The displayed leg number is one-based. For example, legIndex 0 with gameType "2" gives
        // the LEGS text filled with "1", then " - ", then gameTypes[1].
        tvVllt3LegTitle.text = StringBuffer().append(String.format(context.resources.getString(R.string.LeagueBattleResultInfoActivity_page_LEGS), (bean.legIndex + 1).toString())).append(" - ").append(gameTypes[bean.gameType.toInt() - 1])

        // Player names arrive Base64-encoded
        try {
            val homePlayerName = bean.teams?.get(0)?.players?.get(0)?.name ?: ""
            // If decoding throws, the catch only logs, so the name view keeps whatever text it
            // held before.
            tvVllt3HomePlayerName.text = String(Base64.decode(homePlayerName, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e("DEBUG", "字體解析錯誤")
        }
        // MPR and score are written only for a side that is neither abandoned nor handicapped.
        // Otherwise these views are cleared.
        if (!bean.isAbandon && bean.teams?.get(0)?.isHandicap != true) {

            tvVllt3HomePlayerMpr.text = bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.MPR
                    ?: ""
            tvVllt3HomePlayerScore.text = bean.teams?.get(0)?.players?.get(0)?.ScoreRecord?.Score
                    ?: ""
        } else {
            tvVllt3HomePlayerMpr.text = ""
            tvVllt3HomePlayerScore.text = ""
        }

        try {
            val awayPlayerName = bean.teams?.get(1)?.players?.get(0)?.name ?: ""
            tvVllt3AwayPlayerName.text = String(Base64.decode(awayPlayerName, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e("DEBUG", "字體解析錯誤")
        }
        // This is the same rule as for the home side, checked against the away team's own
        // isHandicap flag.
        if (!bean.isAbandon && bean.teams?.get(1)?.isHandicap != true) {

            tvVllt3AwayPlayerMpr.text = bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.MPR
                    ?: ""
            tvVllt3AwayPlayerScore.text = bean.teams?.get(1)?.players?.get(0)?.ScoreRecord?.Score
                    ?: ""
        } else {
            tvVllt3AwayPlayerMpr.text = ""
            tvVllt3AwayPlayerScore.text = ""
        }


        // Missing team data loads the lose drawable, so a leg without teams shows lose on both
        // sides.
        Glide.with(context).load(if (bean.teams?.get(0)?.isWin == true) R.drawable.win else R.drawable.lose).into(ivVllt3HomeWinIcon)
        Glide.with(context).load(if (bean.teams?.get(1)?.isWin == true) R.drawable.win else R.drawable.lose).into(ivVllt3AwayWinIcon)
    }
}
