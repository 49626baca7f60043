/*
 * Shows a placeholder message row for a league list that has nothing to show. The item's string
 * resource id is resolved through the context and put into the single message text view. No views
 * are registered for clicks or long clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.LeagueNoneData

class LeagueNoneDataKotlinViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val clVlnbiContent: ConstraintLayout = itemView.findViewById(R.id.clVlnbiContent)
    private val tvVlnbiMessage: AppCompatTextView = itemView.findViewById(R.id.tvVlnbiMessage)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val leagueNoneData: LeagueNoneData? = data as? LeagueNoneData
        // Items that are not LeagueNoneData return here without writing anything, so a recycled
        // view keeps its previous message.
        if (leagueNoneData == null) {
            return
        }
        Log.d(context.packageName, "leagueNoneData $leagueNoneData")
        // showStringRid must be a valid string resource id, because getString throws
        // Resources.NotFoundException otherwise.
        tvVlnbiMessage.text = context.getString(leagueNoneData.showStringRid)
    }

}
