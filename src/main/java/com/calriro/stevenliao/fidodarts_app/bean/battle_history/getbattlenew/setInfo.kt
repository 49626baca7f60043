/*
 * Serializable set record pairing a set id with its matchInfo list.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

data class setInfo(
    var setId: String = "",
    var matchInfo: List<matchInfo> = mutableListOf()
) : Serializable
