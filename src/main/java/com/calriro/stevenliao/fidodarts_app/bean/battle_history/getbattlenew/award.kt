/*
 * Holds counts of special scoring awards, one Int for each kind, all starting at zero.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

data class award(
        var plus100: Int=0,
        var plus140: Int=0,
        var plus180: Int=0,
        var threeInABed: Int=0,
        var whiteHorse: Int=0,
        var hatTrick: Int=0,
        var blackHat: Int=0
)
