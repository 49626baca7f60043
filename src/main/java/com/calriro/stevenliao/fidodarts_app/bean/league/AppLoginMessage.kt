/*
 * Pairs an error code string with a required AppLoginCookie, neither defaulted.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league

data class AppLoginMessage(
        val errorCode: String,
        val cookie: AppLoginCookie

)
