/*
 * Lets each list item name the layout resource that UtilAdapter uses as its view type.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

interface IItemLayoutRes {
    fun getLayoutRes(): Int
}
