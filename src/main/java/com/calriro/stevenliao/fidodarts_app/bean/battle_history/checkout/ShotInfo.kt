/*
 * Records one shot as a location, null by default, plus region and depth strings, and is
 * Serializable so Round can be serialized.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

import java.io.Serializable

data class ShotInfo(var location: Location? = null
                    , var region: String = ""
                    , var depth: String = "") : Serializable
