/*
 * Holds the completed and processing leagues read by Gson and builds views of them. getYearInfo
 * groups completed leagues by year into LeagueYearInfo entries and caches the result in
 * LeagueYearInfoList. getProcessInfo copies each processing league's id and name into its groups.
 * Both methods change the group objects in place.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.google.gson.annotations.SerializedName

data class LeagueInfo(@SerializedName("completed")
                      val completeList: List<Completed>? = null,
                      @SerializedName("processing")
                      val processingList: List<Processing>? = null,
                      var LeagueYearInfoList: MutableList<LeagueYearInfo>? = null) {
    /**
     * 依年份將已完成的聯盟資料分組 (只在尚未建立時建立一次)
     */
    fun getYearInfo(): MutableList<LeagueYearInfo>? {

        // Grouping runs only while the cache is null or empty, so later calls return the same
        // list; an empty completeList leaves it empty and rebuilds on each call.
        if(LeagueYearInfoList == null || LeagueYearInfoList!!.isEmpty()){
            LeagueYearInfoList = mutableListOf()

            val yearWithIndex = mutableMapOf<String, Int>()

            val yearSet = mutableSetOf<String>()

            // 設置層級及聯盟名稱

            completeList?.forEach {
                it.leagueGroupInfoList?.forEach { info ->
                    info.run {
                        level = 3
                        leagueId = it.leagueId
                        leagueName = it.leagueName
                    }
                }

                with(yearSet){
                    if(add(it.year)){
                        // Each new year takes the next list index; for years A, B, A this gives
                        // indexes 0 and 1, and the third league joins entry 0.
                        yearWithIndex[it.year] = yearWithIndex.size
                        LeagueYearInfoList?.run {
                            add(LeagueYearInfo().run {
                                leagueCompleteInfoList = mutableListOf(it)
                                year = it.year
                                this
                            })
                        }
                    }else {
                        val index = yearWithIndex[it.year]
                        LeagueYearInfoList?.let { yearInfo ->
                            yearInfo[index!!]?.leagueCompleteInfoList?.add(it)
                        }
                    }

                }
            }

            yearWithIndex.clear()
            yearSet.clear()
        }
        return LeagueYearInfoList
    }

    fun getProcessInfo(): List<Processing>? {
        // Returns null when there is no processing list; otherwise it fills each group's league id
        // and name and returns the same list.
        return if(processingList == null) null else processingList!!.run { forEach {
            it.leagueGroupInfoList?.forEach { list ->
                list.leagueId = it.leagueId
                list.leagueName = it.leagueName
            }
        }
            processingList
        }
    }
}
