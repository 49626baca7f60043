/*
 * Binds a League the player takes part in into a row showing league, group, team and competition
 * date. Row backgrounds alternate between two colours by position. Both the content layout and the
 * go arrow are listed as click views, and none take long clicks. Unlike the other league rows,
 * data of the wrong type still binds, with blank text.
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
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League

class LeagueMyLeagueKotlinViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val clVlmliMyLeagueContent: ConstraintLayout = itemView.findViewById(R.id.clVlmliMyLeagueContent)
    private val clVlmliMyLeagueContentArea: View = itemView.findViewById(R.id.clVlmliMyLeagueContentArea)
    private val tvVlmliLeagueName: AppCompatTextView = itemView.findViewById(R.id.tvVlmliLeagueName)
    private val tvVlmliGroupName: AppCompatTextView = itemView.findViewById(R.id.tvVlmliGroupName)
    private val tvVlmliTeamName: AppCompatTextView = itemView.findViewById(R.id.tvVlmliTeamName)
    private val tvVlmliCompetitionDate: AppCompatTextView = itemView.findViewById(R.id.tvVlmliCompetitionDate)
    private val ivVlmliGo: AppCompatImageView = itemView.findViewById(R.id.ivVlmliGo)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(clVlmliMyLeagueContent, ivVlmliGo)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // A failed cast does not return here. Instead this becomes null, the log prints null, and
        // every text field falls back to an empty string.
        with(data as? League) {
            Log.d(context.packageName, "myLeagueInfo: $this")

            // Even positions use League_item1 and odd ones League_item2, so row 3, for example,
            // gets League_item2, which gives striped rows.
            if (itemPosition % 2 == 0) {
                clVlmliMyLeagueContentArea.setBackgroundResource(R.color.League_item1)
            } else {
                clVlmliMyLeagueContentArea.setBackgroundResource(R.color.League_item2)
            }

            // A missing value shows as an empty string, so a recycled row never keeps the previous
            // row's text.
            tvVlmliLeagueName.text = this?.leagueName ?: ""
            tvVlmliGroupName.text = this?.groupName ?: ""
            tvVlmliTeamName.text = this?.teamName ?: ""
            tvVlmliCompetitionDate.text = this?.competitionDate ?: ""
        }
    }
}
