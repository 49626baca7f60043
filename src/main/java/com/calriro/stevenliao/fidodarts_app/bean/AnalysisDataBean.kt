/*
 * Carries two score titles, a list of TargetDetail entries and rule text lines; every field is
 * nullable but defaults to empty.
 */
package com.calriro.stevenliao.fidodarts_app.bean

import com.jallerel.wdtatarget.bean.TargetDetail

data class AnalysisDataBean(
    var scoreTitle1: String? = "",
    var scoreTitle2: String? = "",
    var gameDetail: MutableList<TargetDetail>? = mutableListOf(),
    var gameRule: MutableList<String>? = mutableListOf()
)
