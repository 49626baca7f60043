/*
 * Pairs an optional battle payload with a nullable error code, defaulting empty.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

data class getBattleNewBean(var data: getBattleNewInfo? = null,
                            var errorCode: String? = "")
