/*
 * Groups rounds under an index and a target number, and unlike Round it is not Serializable.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class RoundData(var roundDataIndex: Int = 0
                     , var target: Int = 0
                     , var rounds: MutableList<Round> = mutableListOf()) : IItemLayoutRes
{
    // Rows of this type use the challenge item layout, which differs from the layout Round uses.
    override fun getLayoutRes(): Int {
        return R.layout.view_checkout_detail_challenge_item
    }
}
