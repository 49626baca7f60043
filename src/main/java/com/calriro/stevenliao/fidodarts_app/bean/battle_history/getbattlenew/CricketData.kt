package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

/**
 * 板球得分數據
 */
data class CricketData(
    var score20: Int = 0,//點到20的分數
    var score19: Int = 0,//點到19的分數
    var score18: Int = 0,//點到18的分數
    var score17: Int = 0,//點到17的分數
    var score16: Int = 0,//點到16的分數
    var score15: Int = 0,//點到15的分數
    var scoreBull: Int = 0//點到Bull的分數
) : Serializable
