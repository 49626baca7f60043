/*
 * Dart99 analysis response: a nullable AnalysisDataBean payload plus an error code string.
 */
package com.calriro.stevenliao.fidodarts_app.bean

data class Dart99AnalysisBean(
    var data: AnalysisDataBean? = null,
    var errorCode: String? = ""
)
