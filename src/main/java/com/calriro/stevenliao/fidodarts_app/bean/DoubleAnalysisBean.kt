/*
 * Double analysis response: a nullable AnalysisDataBean payload plus an error code string.
 */
package com.calriro.stevenliao.fidodarts_app.bean

data class DoubleAnalysisBean(
    var data: AnalysisDataBean? = null,
    var errorCode: String? = ""
)
