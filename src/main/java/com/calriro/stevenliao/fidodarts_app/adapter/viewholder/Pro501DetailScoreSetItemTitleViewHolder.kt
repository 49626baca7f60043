/*
 * Binder for the set list's header row. It accepts only SetTypeScoreBean, registers no click or
 * long-click views, and sets nothing on its view, so the row shows only its layout's fixed
 * content.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.SetTypeScoreBean
import java.util.ArrayList

class Pro501DetailScoreSetItemTitleViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    override fun getClickViews(): ArrayList<View?> {
        return ArrayList()
    }

    override fun getLongClickViews(): ArrayList<View?> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val bean = if (data is SetTypeScoreBean) data else null
        // Any other type returns here; a matching bean is only logged.
        if (null == bean) return
        Log.d(context.packageName, "bean $bean")

    }
}
