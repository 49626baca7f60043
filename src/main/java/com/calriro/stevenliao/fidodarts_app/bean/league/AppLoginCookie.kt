/*
 * Holds three session cookie values, all required with no defaults.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league

data class AppLoginCookie(
        val phpSessid: String,
        val xsrfToken: String,
        val fidodartsSession: String
)
