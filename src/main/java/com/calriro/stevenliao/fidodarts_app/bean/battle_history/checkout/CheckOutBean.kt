/*
 * Pairs checkout data, null by default, with an error code and an HTTP status code.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

data class CheckOutBean(var data: CheckOutData? = null
                        , var errorCode: String? = ""
                        , var httpCode: Int = 0)
