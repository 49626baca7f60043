package com.calriro.stevenliao.fidodarts_app.bean.user

/**
 * Users/getPlayerStoreList reply: the stores the player may pick as home court.
 */
data class HomeCourtStoreResult(val storeList: List<HomeCourtStore>? = null)

data class HomeCourtStore(val storeId: String? = null, val name: String? = null)
