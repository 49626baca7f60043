/*
 * Holds one player's result for a single dart-target attack: hit location data, accuracy and
 * hit-rate statistics for the bull, double bull, T20, D20 and S20, and per-target detail rows.
 * Numbers are kept as strings, with "0" defaults for the centre and radius and empty strings for
 * the statistics. Java serialization writes the lists too, so their DartsLocation and
 * TargetDeatilItem elements must be serializable at runtime.
 */
package com.jallerel.wdtatarget.bean

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, giving
 * attackIndex 1 and isWin true. Data-class equals and hashCode cover all fields, including the
 * mutable lists, so changing a field changes the hash.
 */
data class TargetDetail(
        var playerId: String = "",
        var attackIndex: Int = 1,
        var name: String = "",
        var circleCenterX: String = "0",
        var circleCenterY: String = "0",
        var consistency: String = "", // 稳定性
        var dartsLocation: MutableList<DartsLocation> = mutableListOf(),
        var isWin: Boolean = true,
        var offset: String = "", // 圆心偏移距离
        var radius: String = "0",
        var score: String = "", // 分数
        var score2: String = "",
        var hitRate: String = "", // 命中率
        var target: String = "", // 目标
        var targetBullHitCount: String = "" ,// 射中目标Bull次数
        var targetDBullHitCount: String = "", // 射中目标DBull的次数
        var targetBullHitRate: String = "", // 射中目标bull的数率
        var targetDBullHitRate: String = "", // 射中目标双靶心的命中率
        var avg: String = "", // 平均分数
        var targetT20HitRate: String = "", // 射中目标T20的数率
        var targetT20Count: String = "", // 射中目标T20的次数
        var targetD20HitRate: String = "", // 射中目标D20的数率
        var targetD20Count: String = "", // 射中目标D20的次数
        var targetS20HitRate: String = "", // 射中目标S20的数率
        var targetS20Count: String = "", // 射中目标S20的次数
        var isLastTargetCheckOut: Boolean = false,
        var targetDeatil: MutableList<TargetDeatilItem> = mutableListOf(),
        var totalHitRate: String = "" // 最后总命中率
) : Serializable
