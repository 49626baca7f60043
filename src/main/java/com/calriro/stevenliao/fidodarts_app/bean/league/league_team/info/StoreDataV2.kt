/*
 * Describes one store tied to a team for Gson parsing, with its name, address and coordinates.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info

import com.google.gson.annotations.SerializedName

/**
 * Longitude and latitude are nullable Strings, so any map use has to check for null and parse them
 * first.
 */
data class StoreDataV2 (
        @SerializedName("storeId")
        var storeId: String? = null, //店家id

        @SerializedName("fidoTeamId")
        var fidoTeamId: String? = null,

        @SerializedName("storeName")
        var storeName: String? = null,

        @SerializedName("address")
        var address: String? = null,

        @SerializedName("longitude")
        var longitude: String? = null,

        @SerializedName("latitude")
        var latitude: String? = null
)
