/*
 * Holds one group's DartInfo throws under a group index; by default this is group 0 with no
 * throws.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

data class DrawCorkDetailInfo(
        var groupIndex: Int = 0,
        var round: MutableList<DartInfo> = mutableListOf()
) : Serializable
