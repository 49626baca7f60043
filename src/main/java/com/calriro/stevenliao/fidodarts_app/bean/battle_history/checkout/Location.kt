package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

import java.io.Serializable

/**
 * Where a dart landed, about -230..230 on each axis with the board's centre at 0, 0; Serializable
 * because it travels inside a Round.
 */
data class Location(var x: Float = 0f, var y: Float = 0f) : Serializable
