/*
 * Keeps one shared UserManager over the private "UserInfo" SharedPreferences and persists
 * rankRuleId there. Each read reloads the stored string, and each write saves it with apply(),
 * which returns before the write reaches disk.
 */
package com.calriro.stevenliao.fidodarts_app.base

import android.content.Context
import android.content.SharedPreferences
import com.calriro.stevenliao.fidodarts_app.GlobalVariable

class UserManager {
    val sharedPreferences: SharedPreferences = GlobalVariable.getContext().getSharedPreferences(SHAREDPREFERENCES_USERINFO, Context.MODE_PRIVATE)

    companion object {
        const val SHAREDPREFERENCES_USERINFO = "UserInfo"

        const val RANK_RULE_ID = "rankRuleId"

        // Created when the companion first loads, so GlobalVariable.getContext() must already
        // return a context by then.
        private val instances = UserManagerHolder.newInstance()

        fun getInstances() = instances
    }

    object UserManagerHolder {
        fun newInstance() = UserManager()
    }

    var rankRuleId: String? = null
        get() {
            field = sharedPreferences.getString(RANK_RULE_ID, "")
            return field
        }
        set(value) {
            field = value
            sharedPreferences.edit().putString(RANK_RULE_ID, value).apply()
        }
}
