/*
 * Holds one battle's mode, times, team flags, per-set info and per-team battle data, and builds
 * view beans from them on each read. The set list pairs each set of the first team with the
 * setInfo entry at the same index. Later teams write teamTwoSetDetail on those rows, so the last
 * team's detail wins. Both totals beans are handed battleData.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

data class getBattleNewInfo(
    var battleMode : Int = 0,
    var localCreatedAt : String = "",
    var localEndAt : String = "",
    var isBattleHandicap: Boolean = false,
    var isTeamMode: Boolean = false,
    var selfGroupIndex: Int = 0,

    var setInfo: MutableList<setInfo> = mutableListOf(),
    var battleData: MutableList<battleData> = mutableListOf()
){

    // The first team creates one row per set; later teams fill in the second team's detail of existing rows
    val setTypeScoreBean:MutableList<SetTypeScoreBean> get(){
        val mlist = mutableListOf<SetTypeScoreBean>()
        battleData.forEachIndexed {indexTeam,battleDataSellTeam->
            battleDataSellTeam.setsDetail.forEachIndexed {setNum,setsDetailItem ->
                if(indexTeam == 0){
                    mlist.add(
                        SetTypeScoreBean()
                            .apply {
                                // setIndex is one-based, so the set at position 0 becomes set 1.
                                setIndex = setNum + 1
                                isTitle = false

                                teamOneSetDetail = setsDetailItem
                                // setInfo may be shorter than setsDetail, and sets past its end
                                // keep the default teamSetInfo.
                                if(setInfo.size-1 >= setNum){
                                    teamSetInfo = setInfo[setNum]
                                }
                            }
                    )
                }else{
                    // A later team's set with no matching row is dropped; for example, set index 3
                    // is dropped when the first team had only 3 sets.
                    if(mlist.size-1 >= setNum){
                        mlist[setNum].teamTwoSetDetail = setsDetailItem
                    }
                }
            }
        }

        return mlist
    }

    /**
     * A new bean is built on every access, and nothing is cached.
     */
    val detail501TotalsBean:Detail501TotalsBean get(){
        return Detail501TotalsBean().apply {
            this@apply._battleData = battleData
        }
    }

    val detailCricketTotalsBean:DetailCricketTotalsBean get(){
        return DetailCricketTotalsBean().apply {
            this@apply._battleData = battleData
        }
    }


}
