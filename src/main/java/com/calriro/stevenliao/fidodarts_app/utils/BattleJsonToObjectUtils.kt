/*
 * Turns a checkout JSON response string into a CheckOutBean tree by hand, with one private method
 * per nesting level: bean, data, players, round data, rounds, single round, shot info, and finally
 * a Gson-parsed location. Each level walks its object's keys, fills the fields it knows and logs
 * any other key with its value. Every level catches its own exceptions and returns what it had
 * built so far, so a bad branch leaves that part partly filled or empty instead of failing the
 * whole parse. The class has no fields, and callers reach a shared instance through instance.
 */
package com.calriro.stevenliao.fidodarts_app.utils

import android.util.Log
import com.google.gson.Gson
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutData
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Location
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Player
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Round
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.RoundData
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.ShotInfo
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class BattleJsonToObjectUtils {
    /**
     * The holder is initialized under the JVM's class-initialization lock on first access, so the
     * shared instance is created once without explicit locking.
     */
    private object BattleJsonToObjectUtilsManagerHolder {
        val battleJsonToObjectUtils = BattleJsonToObjectUtils()
    }

    companion object {
        val instance = BattleJsonToObjectUtilsManagerHolder.battleJsonToObjectUtils
    }

    /**
     * A response that is not a JSON object, or a failure inside the key loop, is caught here and
     * yields a bean holding only the fields set before the failure; if the string does not parse
     * at all, the bean is fresh and empty.
     */
    fun getCheckOutBean(response: String): CheckOutBean {
        Log.d("getCheckOutBean", "response:$response")

        val checkOutBean = CheckOutBean()
        try {
            val checkOutBeanObject = JSONObject(response)
            val keys = checkOutBeanObject.keys()

            while (keys.hasNext()) {
                val checkOutKey = keys.next()

                when (checkOutKey) {
                    "data" -> {
                        // getJSONObject throws if data is not an object, and the catch below then
                        // ends the key loop, so keys after it stay unset.
                        val checkOutDataObject = checkOutBeanObject.getJSONObject(checkOutKey)
                        checkOutBean.data = getCheckOutData(checkOutDataObject)
                    }
                    "errorCode" -> checkOutBean.errorCode = checkOutBeanObject.getString(checkOutKey)
                    else -> {
                        // Any other top-level key is ignored apart from this log line.
                        Log.d(
                            "getCheckOutBean",
                            "checkOutKey:$checkOutKey , keyValue:${checkOutBeanObject.getString(checkOutKey)} "
                        )
                    }
                }
            }

        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return checkOutBean
    }

    private fun getCheckOutData(checkOutDataObject: JSONObject): CheckOutData {
        Log.d("getCheckOutData", "checkOutDataObject:$checkOutDataObject")
        val checkOutData = CheckOutData()
        try {
            val keys = checkOutDataObject.keys()
            while (keys.hasNext()) {
                val checkOutDataKey = keys.next()
                when (checkOutDataKey) {
                    "gameType" -> {
                        checkOutData.gameType = checkOutDataObject.getString(checkOutDataKey)
                    }
                    "scoreTitle1" -> {
                        checkOutData.scoreTitle1 = checkOutDataObject.getString(checkOutDataKey)
                    }
                    "scoreTitle2" -> {
                        checkOutData.scoreTitle2 = checkOutDataObject.getString(checkOutDataKey)
                    }
                    "players" -> {
                        // getJSONArray throws if players is not an array; the catch then returns
                        // the data filled so far, with later keys left unset.
                        val playersArr = checkOutDataObject.getJSONArray(checkOutDataKey)
                        checkOutData.players = getCheckOutPlayers(playersArr)
                    }
                    else -> {
                        Log.d(
                            "getCheckOutData",
                            "checkOutDataKey:$checkOutDataKey , keyValue:${checkOutDataObject.getString(checkOutDataKey)} "
                        )
                    }
                }
            }

        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return checkOutData
    }

    /**
     * Builds one Player per array element. Unlike the levels above, fields use opt getters with
     * defaults (false, empty string, -1 for attackIndex), so a wrongly typed value falls back to
     * its default instead of aborting. An element that is not an object throws from getJSONObject,
     * and the catch returns only the players finished before it; for example, a failure at index 2
     * returns the players from indices 0 and 1.
     */
    private fun getCheckOutPlayers(playersJSONArray: JSONArray): MutableList<Player> {
        Log.d("getCheckOutPlayers", "playersJSONArray:$playersJSONArray")
        val players: MutableList<Player> = mutableListOf()

        try {
            (0 until playersJSONArray.length()).forEach { i ->
                val playersObject = playersJSONArray.getJSONObject(i)
                val player = Player()
                val keys = playersObject.keys()
                while (keys.hasNext()) {
                    val playerKey = keys.next()

                    when (playerKey) {
                        "isHandicap" -> {
                            player.isHandicap = playersObject.optBoolean(playerKey, false)
                        }
                        "playerId" -> {
                            player.playerId = playersObject.optString(playerKey, "")
                        }
                        "attackIndex" -> {
                            // -1 is the fallback when attackIndex is missing or not a number.
                            player.attackIndex = playersObject.optInt(playerKey, -1)
                        }
                        "name" -> {
                            player.name = playersObject.optString(playerKey, "")
                        }
                        "score" -> {
                            player.score = playersObject.optString(playerKey, "")
                        }

                        "score2" -> {
                            player.score2 = playersObject.optString(playerKey, "")
                        }

                        "isWin" -> {
                            player.isWin = playersObject.optBoolean(playerKey, false)
                        }

                        "roundData" -> {
                            // optJSONArray gives null when roundData is not an array; the null
                            // then leads to an exception that one of the surrounding catch blocks
                            // absorbs.
                            val roundDataArray = playersObject.optJSONArray(playerKey)
                            player.roundData = getCheckOutRoundData(roundDataArray)
                        }
                        else -> {
                            Log.d(
                                "getCheckOutPlayers",
                                "playerKey:$playerKey , keyValue:${playersObject.getString(playerKey)} "
                            )
                        }
                    }

                }
                // A player is added only after all its keys are read, so one that throws midway is
                // left out.
                players.add(player)
            }
        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return players
    }

    /**
     * Parses each round-data element's target, which defaults to 0 when missing or not numeric,
     * and its nested rounds object, and numbers the element by array position starting at 1.
     */
    private fun getCheckOutRoundData(roundDataJSONArray: JSONArray): MutableList<RoundData> {
        Log.d("getCheckOutRoundData", "roundDataJSONArray:$roundDataJSONArray")
        val roundDatas: MutableList<RoundData> = mutableListOf()

        try {
            (0 until roundDataJSONArray.length()).forEach { i ->
                val roundDatasObject = roundDataJSONArray.getJSONObject(i)

                val roundData = RoundData()
                val keys = roundDatasObject.keys()
                while (keys.hasNext()) {
                    val roundDataKey = keys.next()
                    when (roundDataKey) {
                        "target" -> {
                            roundData.target = roundDatasObject.optInt(roundDataKey, 0)
                        }

                        "rounds" -> {
                            // optJSONObject returns null when rounds is not an object; as with
                            // roundData, the null ends in an exception that a catch absorbs.
                            val roundsObject = roundDatasObject.optJSONObject(roundDataKey)
                            roundData.rounds = getCheckOutRounds(roundsObject)
                        }
                        else -> {
                            Log.d(
                                "getCheckOutPlayers",
                                "roundDataKey:$roundDataKey , keyValue:${roundDatasObject.getString(
                                    roundDataKey
                                )} "
                            )
                        }
                    }
                    // This runs inside the key loop, so it is written once per key with the same
                    // value; for example, the third element (i = 2) gets 3. An element with no
                    // keys keeps whatever index RoundData starts with.
                    roundData.roundDataIndex = i + 1
                }
                roundDatas.add(roundData)
            }
        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return roundDatas
    }

    /**
     * Reads a rounds object keyed by round number, such as {"1": {...}, "2": {...}}, and produces
     * one Round per numeric key in the order keys() yields them, without sorting by number.
     */
    private fun getCheckOutRounds(roundsJSONObject: JSONObject): MutableList<Round> {
        Log.d("getCheckOutRounds", "roundsJSONObject:$roundsJSONObject")
        val rounds: MutableList<Round> = mutableListOf()


        try {
            val keys = roundsJSONObject.keys()
            while (keys.hasNext()) {
                val roundsKey = keys.next()

                // [0-9]* also matches the empty key. toIntOrNull gives null for it and for digit
                // strings beyond Int range, so both get roundIndex 0; key "12" gives 12.
                if (Pattern.compile("[0-9]*").matcher(roundsKey).matches()) {
                    // getJSONObject throws for a numeric key whose value is not an object, which
                    // ends the loop with the rounds read so far.
                    val roundJsonObject = roundsJSONObject.getJSONObject(roundsKey)
                    val round = getCheckOutRound(roundJsonObject)
                    round.roundIndex = roundsKey.toIntOrNull()?:0
                    rounds.add(round)
                } else {
                    Log.d(
                        "getCheckOutRounds",
                        "roundsKey:$roundsKey , keyValue:${roundsJSONObject.getString(roundsKey)} "
                    )
                }
            }
        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return rounds
    }

    /**
     * Splits one round's keys into numbered shots, roundScore and award; shots collect in a local
     * list.
     */
    private fun getCheckOutRound(roundJSONObject: JSONObject): Round {
        Log.d("getCheckOutRound", "roundJSONObject:$roundJSONObject")

        val round: Round = Round()
        val shotInfos = mutableListOf<ShotInfo>()

        try {
            val keys = roundJSONObject.keys()
            while (keys.hasNext()) {
                val roundKey = keys.next()

                // Numeric keys such as "0", "1" and "2" are shots; they are appended in key
                // iteration order, and their key numbers are not kept.
                if (Pattern.compile("[0-9]*").matcher(roundKey).matches()) {
                    val shotInfoJsonObject = roundJSONObject.getJSONObject(roundKey)
                    shotInfos.add(getCheckOutShotInfo(shotInfoJsonObject))
                } else if (roundKey == "roundScore") {
                    round.roundScore = roundJSONObject.optString(roundKey, "")
                } else if (roundKey == "award") {
                    round.award = roundJSONObject.optString(roundKey, "")
                } else {
                    Log.d(
                        "getCheckOutRound",
                        "roundsKey:$roundKey , keyValue:${roundJSONObject.getString(roundKey)} "
                    )
                }
            }
            // This is assigned only after the loop, so if any key throws, the round keeps no shots
            // even though roundScore or award may already be set.
            round.shotInfos = shotInfos
        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return round
    }

    private fun getCheckOutShotInfo(shotInfoJSONObject: JSONObject): ShotInfo {
        Log.d("getCheckOutShotInfo", "shotInfoJSONObject:$shotInfoJSONObject")

        val shotInfo = ShotInfo()

        try {
            val keys = shotInfoJSONObject.keys()
            while (keys.hasNext()) {
                val shotInfoKey = keys.next()
                when (shotInfoKey) {
                    "depth" -> {
                        shotInfo.depth = shotInfoJSONObject.getString(shotInfoKey)
                    }
                    "region" -> {
                        shotInfo.region = shotInfoJSONObject.getString(shotInfoKey)
                    }
                    "location" -> {
                        // getString on a nested object returns its JSON text, so location can be
                        // an object or a string holding JSON; either way it reaches Gson as text.
                        val locationJson = shotInfoJSONObject.getString(shotInfoKey)
                        shotInfo.location = getCheckOutLocation(locationJson)
                    }
                    else -> {
                        Log.d(
                            "getCheckOutShotInfo",
                            "shotInfoKey:$shotInfoKey , keyValue:${shotInfoJSONObject.getString(
                                shotInfoKey
                            )} "
                        )
                    }
                }
            }

        } catch (ex: Exception) {
            Log.d("Exception", "${ex.message}")
        }

        return shotInfo
    }

    /**
     * Gson maps the text onto Location by field name. Malformed JSON throws, and the caller's
     * catch absorbs it, leaving that shot's location unset.
     */
    private fun getCheckOutLocation(location: String): Location {
        Log.d("getCheckOutLocation", "location:$location")

        val gson = Gson()
        return gson.fromJson(location, Location::class.java)
    }

}
