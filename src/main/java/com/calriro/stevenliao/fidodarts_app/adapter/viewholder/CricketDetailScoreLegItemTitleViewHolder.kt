/*
 * Title row of the leg score list. It casts its data to LegTypeScoreBean only to log it and sets
 * no views, so everything it shows comes from its layout; it reports no click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean

class CricketDetailScoreLegItemTitleViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val bean: LegTypeScoreBean = (data as? LegTypeScoreBean) ?: return
        Log.d(context.packageName, "bean $bean")
    }
}
