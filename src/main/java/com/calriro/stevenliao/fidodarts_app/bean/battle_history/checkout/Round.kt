/*
 * Holds one round's index, its score and award as text, and its shots. Java serialization of a
 * Round also serializes its ShotInfo list, so ShotInfo implements Serializable as well.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class Round(var roundIndex: Int = 0
                 , var roundScore: String = ""
                 , var award: String = ""
                 , var shotInfos:MutableList<ShotInfo> = mutableListOf()
) : IItemLayoutRes, Serializable
{
    // Returns the round item layout resource used to show this round as a list row.
    override fun getLayoutRes(): Int {
        return R.layout.view_checkout_detail_round_item
    }
}
