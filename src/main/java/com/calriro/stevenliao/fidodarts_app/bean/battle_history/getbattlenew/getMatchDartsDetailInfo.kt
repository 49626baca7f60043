/*
 * Flattens a leg's per-team round records into row lists for display: matchDetail entry 0 is read
 * as team one and yields one row per round, later entries fill the team-two side of the row at the
 * same index, and the 501 and cricket builders then append draw-cork rows after the match rows.
 * The 501 and cricket builders share the same index arithmetic, where a cork row's position is its
 * round index plus team one's match round count. The cricket builder also prepends a HandicapInfo
 * header. Rows are new objects, but the round records placed in them are the same references held
 * in matchDetail and drawCorkDetail.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import android.util.Log

data class getMatchDartsDetailInfo(

        var matchDetail: MutableList<MatchDetailInfo> = ArrayList(),

        var drawCorkDetail: MutableList<DrawCorkDetailInfo> = ArrayList()
) {

    /**
     * Team-two rounds beyond team one's round count are dropped here, and with more than two
     * matchDetail entries each later entry overwrites the team-two side in turn.
     */
    fun getDartsDetailInfoList() :MutableList<DartsDetailInfo> {
        val list: MutableList<DartsDetailInfo> = ArrayList()
        for ((matchIndex, matchInfo) in matchDetail.withIndex()) {
            for ((roundIndex, roundInfo) in  matchInfo.roundDetail.withIndex()) {
                if (matchIndex == 0) {
                    list.add(DartsDetailInfo().apply {
                        round = roundInfo.round
                        teamOneRoundDetailInfo = roundInfo
                        // Marks the last of team one's rounds, so with 8 rounds only the row at
                        // index 7 is final.
                        isFinalItem = roundIndex == matchInfo.roundDetail.size - 1
                    })
                } else {
                    if (list.size - 1 >= roundIndex) {
                        list[roundIndex].teamTwoRoundDetailInfo = roundInfo
                    }
                }
            }

        }
        return list
    }

    /**
     * 501
     */
    fun get501DartsDetailInfoList(mLegTypeScoreBean: LegTypeScoreBean) :MutableList<Any> {
        val list: MutableList<Any> = ArrayList()
        //總鏢數
        var dartLength = 0
        //正賽的鏢數
        var matchDartLength = 0
        //抽雞鏢的鏢數
        var corkDartLength = 0

        // dartLength counts team one's match rounds plus the first cork entry's rounds; for
        // example 10 match rounds and 3 cork rounds give dartLength 13, and neither count looks at
        // team two's entries.
        if (matchDetail.size > 0) {
            matchDartLength = matchDetail[0].roundDetail.size
            dartLength +=matchDartLength
        }
        if (drawCorkDetail.size > 0) {
            corkDartLength = drawCorkDetail[0].round.size
            dartLength +=corkDartLength
        }
        Log.d("DEBUG" ,"dartLength :${dartLength} ; matchDartLength :${matchDartLength} ; corkDartLength :${corkDartLength}")
        for ((matchIndex, matchInfo) in matchDetail.withIndex()) {
            for ((roundIndex, roundInfo) in  matchInfo.roundDetail.withIndex()) {
                if (matchIndex == 0) {
                    list.add(DartsDetailInfo().apply {
                        round = roundInfo.round
                        teamOneRoundDetailInfo = roundInfo
                        // Compared against dartLength rather than the match round count, so once
                        // any cork rounds exist a team-one match row is never final; with 10
                        // rounds and no cork rounds, index 9 is final.
                        isFinalItem = roundIndex == dartLength - 1
                    })
                } else {
                    if (list.size - 1 >= roundIndex) {
                        if (list[roundIndex] is DartsDetailInfo) {
                            (list[roundIndex] as DartsDetailInfo).teamTwoRoundDetailInfo = roundInfo
                        }
                    } else {
                        // Unlike the plain builder, team-two rounds past team one's count get
                        // their own row with only the team-two side set, so the list can grow
                        // beyond matchDartLength.
                        list.add(DartsDetailInfo().apply {
                            round = roundInfo.round
                            teamTwoRoundDetailInfo = roundInfo
                            isFinalItem = roundIndex == dartLength - 1
                        })
                    }
                }
            }

        }
        for ((drawCorkIndex, drawCorkInfo) in drawCorkDetail.withIndex()) {
            for ((drawCorkRoundIndex, drawCorkRoundInfo) in  drawCorkInfo.round.withIndex()) {
                if (drawCorkIndex == 0) {
                    list.add(CorkDetailInfo().apply {
                        teamOneDrawCorkDetailInfo = drawCorkRoundInfo
                        isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                        // Cork rows are final by their own index, since dartLength -
                        // matchDartLength - 1 equals corkDartLength - 1; for example 13 - 10 - 1 =
                        // 2 marks the third cork round.
                        isFinalItem = drawCorkRoundIndex == dartLength - matchDartLength - 1
                    })
                } else {
                    // The cork row for this index sits at drawCorkRoundIndex + matchDartLength; if
                    // extra team-two match rows were appended, that slot can hold a
                    // DartsDetailInfo, and the type check then skips the assignment.
                    if (list.size - matchDartLength - 1 >= drawCorkRoundIndex) {
                        if (list[drawCorkRoundIndex + matchDartLength] is CorkDetailInfo) {
                            (list[drawCorkRoundIndex + matchDartLength] as CorkDetailInfo).teamTwoDrawCorkDetailInfo = drawCorkRoundInfo
                        }
                    } else {
                        list.add(CorkDetailInfo().apply {
                            teamTwoDrawCorkDetailInfo = drawCorkRoundInfo
                            isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                            isFinalItem = drawCorkRoundIndex == dartLength - matchDartLength - 1
                        })
                    }
                }
            }

        }
        return list
    }

    /**
     * Builds the same match-then-cork rows as get501DartsDetailInfoList, with isCricket set on
     * every row and isTeamOneWin set on the match rows as well, and finishes by putting a
     * HandicapInfo header in front.
     */
    fun getCricketDartsDetailInfoList(mLegTypeScoreBean: LegTypeScoreBean) :MutableList<Any> {
        val list: MutableList<Any> = ArrayList()
        //總鏢數
        var dartLength = 0
        //正賽的鏢數
        var matchDartLength = 0
        //抽雞鏢的鏢數
        var corkDartLength = 0
        // Collects the match entries themselves: entry 0 as team one, and each later entry in turn
        // as team two, so the last entry wins.
        val handicapInfo = HandicapInfo()
        if (matchDetail.size > 0) {
            matchDartLength = matchDetail[0].roundDetail.size
            dartLength +=matchDartLength
        }
        if (drawCorkDetail.size > 0) {
            corkDartLength = drawCorkDetail[0].round.size
            dartLength +=corkDartLength
        }
        Log.d("DEBUG" ,"dartLength :${dartLength} ; matchDartLength :${matchDartLength} ; corkDartLength :${corkDartLength}")
        for ((matchIndex, matchInfo) in matchDetail.withIndex()) {
            if (matchIndex == 0) {
                handicapInfo.teamOneMatchDetailInfo = matchInfo
            } else {
                handicapInfo.teamTwoMatchDetailInfo = matchInfo
            }
            for ((roundIndex, roundInfo) in  matchInfo.roundDetail.withIndex()) {
                if (matchIndex == 0) {
                    list.add(DartsDetailInfo().apply {
                        isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                        round = roundInfo.round
                        teamOneRoundDetailInfo = roundInfo
                        isFinalItem = roundIndex == dartLength - 1
                        isCricket = true
                    })
                } else {
                    if (list.size - 1 >= roundIndex) {
                        if (list[roundIndex] is DartsDetailInfo) {
                            (list[roundIndex] as DartsDetailInfo).teamTwoRoundDetailInfo = roundInfo
                        }
                    } else {
                        list.add(DartsDetailInfo().apply {
                            isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                            round = roundInfo.round
                            teamTwoRoundDetailInfo = roundInfo
                            isFinalItem = roundIndex == dartLength - 1
                            isCricket = true
                        })
                    }
                }
            }

        }
        for ((drawCorkIndex, drawCorkInfo) in drawCorkDetail.withIndex()) {
            for ((drawCorkRoundIndex, drawCorkRoundInfo) in  drawCorkInfo.round.withIndex()) {
                if (drawCorkIndex == 0) {
                    list.add(CorkDetailInfo().apply {
                        teamOneDrawCorkDetailInfo = drawCorkRoundInfo
                        isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                        isFinalItem = drawCorkRoundIndex == dartLength - matchDartLength - 1
                        isCricket = true
                    })
                } else {
                    if (list.size - matchDartLength - 1 >= drawCorkRoundIndex) {
                        if (list[drawCorkRoundIndex + matchDartLength] is CorkDetailInfo) {
                            (list[drawCorkRoundIndex + matchDartLength] as CorkDetailInfo).teamTwoDrawCorkDetailInfo = drawCorkRoundInfo
                        }
                    } else {
                        list.add(CorkDetailInfo().apply {
                            teamTwoDrawCorkDetailInfo = drawCorkRoundInfo
                            isTeamOneWin = mLegTypeScoreBean.teamOneLegsDetailInfo.isWin
                            isFinalItem = drawCorkRoundIndex == dartLength - matchDartLength - 1
                            isCricket = true
                        })
                    }
                }
            }

        }
        // Inserted only after all rows are built so the index arithmetic above, which assumes
        // match rows start at 0, is not shifted by one; callers see the header at index 0 and the
        // rows from index 1.
        list.add(0, handicapInfo)
        return list
    }
}
