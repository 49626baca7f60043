/*
 * Serializable mutable record: count defaults to zero, hitRate and target to empty.
 */
package com.jallerel.wdtatarget.bean

import java.io.Serializable

data class TargetDeatilItem(var count: Int = 0, var hitRate: String = "", var target: String = "") : Serializable
