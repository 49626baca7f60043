/*
 * Serializable pair of double coordinates x and y, both defaulting to zero.
 */
package com.jallerel.wdtatarget.bean

import java.io.Serializable

data class DartsLocation(val x: Double = .0, val y: Double = .0) : Serializable
