package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

/**
 *  Title:    比賽資訊
 */
data class MatchDetailInfo(
    //玩家/組編號
    var groupIndex: Int = 0,
    //是否先攻
    var isFirstAttack: Boolean = false,
    //是否讓桿
    var isHandicap: Boolean = false,
    //讓桿數
    var handicapScore: Int = 0,
    //是否勝利
    var isWin: Boolean = false,
    //每回合的資料
    var roundDetail: MutableList<RoundDetailInfo> = mutableListOf()
) : Serializable
