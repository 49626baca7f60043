package com.jallerel.wdtatarget.bean

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class TargetDeatilItem(var count: Int = 0, var hitRate: String = "", var target: String = "")
