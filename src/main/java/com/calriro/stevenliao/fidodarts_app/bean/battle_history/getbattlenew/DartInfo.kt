package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

/**
 * 飛鏢投擲情況
 */
data class DartInfo(
    var region: String = "",//區域
    var x: String = "",//X
    var y: String = "",//Y
    var regionScore: String = "",//區域得分
    var markCount: String = "",//倍率
    var distance: String = "" //鏢離Bull距離
) : Serializable
