/*
 * Single-method callback whose onClick takes no arguments and returns nothing.
 */
package com.jallerel.wdtatarget.widgt

interface ITargetClickListener {
    fun onClick()
}
