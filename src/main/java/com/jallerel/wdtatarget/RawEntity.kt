/*
 * Reads the raw JSON resource R.raw.target as text and parses it with Gson into a single
 * TargetDetail.
 */
package com.jallerel.wdtatarget

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallerel.wdtatarget.bean.TargetDetail

class RawEntity {
    companion object {
        fun initTargetDetailEntryList(resources: Resources): TargetDetail {
            val inputStream = resources.openRawResource(R.raw.target)
            // The use block closes the reader and its stream after reading.
            val json = inputStream.bufferedReader().use {
                it.readText()
            }

            // The anonymous TypeToken subclass supplies the TargetDetail type; malformed JSON
            // makes fromJson throw.
            return Gson().fromJson<TargetDetail>(
                json,
                object : TypeToken<TargetDetail>() {}.type
            )
        }

    }
}
