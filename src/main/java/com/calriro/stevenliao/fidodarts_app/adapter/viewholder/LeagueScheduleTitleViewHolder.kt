/*
 * Holder for a schedule title row that registers no click or long-click views. On bind it only
 * checks that the item is a ScheduleModelV2 and logs it under the package name tag. It writes
 * nothing to the view.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.ScheduleModelV2

class LeagueScheduleTitleViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    override fun getClickViews(): ArrayList<View> {
       return arrayListOf()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val scheduleModelV2: ScheduleModelV2? = data as? ScheduleModelV2
        // Other item types return before logging.
        if (scheduleModelV2 == null) {
            return
        }
        Log.d(context.packageName, "data $scheduleModelV2")
    }

}
