/*
 * Collects app-wide compile-time constants in a companion object, read as BaseConstants.NAME. They
 * are an empty string, a 500 millisecond value named for button clicks, a request and result code
 * pair, and many string keys. Several keys share the same text, such as BUNDLE_LATITUDE and
 * LATITUDE, so they address the same entry in any map or Bundle.
 */
package com.calriro.stevenliao.fidodarts_app.base

/**
 * The class has no instance members; everything lives in the companion.
 */
class BaseConstants {
    companion object {
        const val EMPTY_STRING = ""
        /**
         * Declared as a Long literal, so it can be compared directly with millisecond timestamps
         * without conversion.
         */
        const val BUTTON_CLICK_MILLISECONDS_TIMER = 500L

        /**
         * The request and result codes are distinct Int values, so a caller that compares them
         * must use the matching one on each side.
         */
        const val USER_INFO_UPDATE_REQUEST = 2001
        const val USER_INFO_UPDATE_RESULT = 1001

        /**
         * The BUNDLE_ keys hold the same strings as LATITUDE, LONGITUDE, STORE_NAME and IS_OVER
         * below, so either name reads or writes the same Bundle entry.
         */
        const val BUNDLE_LATITUDE = "latitude"
        const val BUNDLE_LONGITUDE = "longitude"
        const val BUNDLE_STORE_NAME = "storeName"
        const val BUNDLE_IS_OVER = "isOver"

        /**
         * Each const val is inlined into the code that uses it, so changing a value changes every
         * reader, and keys are matched case-sensitively.
         */
        const val ID = "id"
        const val CRICKET_RATING = "cricketRating"
        const val COUNTUP_RATING = "countUpRating"
        const val NAME = "name"
        const val DEPTH = "depth"
        const val GROUP_ID = "groupId"
        const val STORE_ID = "storeId"
        const val FIDO_STORE_ID = "fidoStoreId"
        const val FIDO_TEAM_ID = "fidoTeamId"
        const val X = "x"
        const val Y = "y"
        const val DATA = "data"
        const val PHOTO_URL = "photoURL"
        const val DESCRIPTION = "description"
        const val PHONE = "phone"
        const val LOCATION = "location"
        const val ADDRESS = "address"
        const val STORE_NAME = "storeName"
        const val PLAYERS = "players"
        const val TEAMS = "teams"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val INFO = "info"
        const val ERROR_CODE = "errorCode"

        const val TEAM_NAME = "teamName"
        const val PLAYER_ID = "playerId"
        const val REGION = "region"
        const val MEMBER_DATA = "memberData"

        const val LEAGUE_DATA = "league"
        const val PLAYER_DATA = "playerData"
        /**
         * The value uses a capital D in "teamID", unlike "fidoTeamId", so the two cannot be
         * swapped in lookups.
         */
        const val TEAM_ID = "teamID"
        const val LEADER_DATA = "leaderData"

        const val GROUP_NAME = "groupName"
        const val OPEN_HOUR = "openHour"
        const val STORE_DATA = "storeData"
        const val FIDO_ID = "fidoID"
        const val ROUND_DATA = "roundData"
        const val SCORE = "score"
        const val SCORE2 = "score2"
        const val TOTAL_POINTS = "totalPoints"
        const val DART_COUNT = "dartCount"
        const val WIN_RATE = "winRate"
        const val AVG = "AVG"
        /**
         * M_PR and MPR differ only by case ("MPR" versus "mpr"), as do S_CORE and SCORE, so each
         * pair names two different keys.
         */
        const val M_PR = "MPR"
        /**
         * These three keys contain a slash, which is kept as part of the string.
         */
        const val OI_OO = "OI/OO"
        const val OI_DO = "OI/DO"
        const val DI_DO = "DI/DO"
        const val OIOO_RATING = "oiOoRating"
        const val OIDO_RATING = "oiDoRating"
        const val OIOO_AVG = "oiOoAvg"
        const val OIDO_AVG = "oiDoAvg"
        const val MPR = "mpr"

        const val BATTLE_DETAIL = "battleDetail"
        const val RESULT_DETAIL = "resultDetail"
        const val RESULT_INFO = "resultInfo"
        const val PLAYER_COUNT_MODE = "playerCountMode"
        const val BATTLE_INFO = "battleInfo"
        const val BATTLE_ID = "battleId"
        const val IS_OVER = "isOver"
        const val GAME_TYPE = "gameType"

        const val IS_MAKEUP = "isMakeup"
        const val IS_WIN = "isWin"
        const val LEAGUE_ID = "leagueId"
        const val LEAGUE_SEASON = "leagueSeason"

        const val IS_HOMETEAM = "isHomeTeam"
        const val TARGET = "target"

        const val COMPETING_STORE_NAME = "competingStoreName"
        const val COMPETING_DATE = "competingDate"
        const val BONUS_POINTS = "bonusPoints"
        const val LOSS_COUNT = "lossCount"
        const val ROUNDS = "rounds"

        const val SCORE_TITLE1 = "scoreTitle1"
        const val SCORE_TITLE2 = "scoreTitle2"
        const val WIN_COUNT = "winCount"
        const val IS_HANDICAP = "isHandicap"
        const val S_CORE = "Score"
        const val SET_LEG_TYPE = "setLegType"

        const val ROUND = "round"
        const val HOME_TEAM = "homeTeam"
        const val AWAY_TEAM = "awayTeam"
        const val IS_ABANDON = "isAbandon"
        const val SCORE_RECORD = "ScoreRecord"
        const val ROUND_SCORE = "roundScore"

        const val LEAGUE_NEARLY_30 = "leagueNearly30"
        const val SETS = "sets"
        const val LEGS = "legs"
        const val RATING_SEASON = "ratingSeason"
        const val AWARD = "award"
        const val RATING = "rating"
        const val LEAGUE_NAME = "leagueName"

        const val GAME = "game"
        const val POINTS = "points"

        const val ATTACK_INDEX = "attackIndex"
    }
}
