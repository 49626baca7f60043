package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

/**
 *  Title:  榜上得分
 */
data class Mark(
    var threeMark: Int = 0,
    var fourMark: Int = 0,
    var fiveMark: Int = 0,
    var sixMark: Int = 0,
    var sevenMark: Int = 0,
    var eightMark: Int = 0,
    var nineMark: Int = 0
)
