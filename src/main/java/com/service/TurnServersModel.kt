/*
 * Holds one nullable string, adminTurn, which defaults to null.
 */
package com.service

data class TurnServersModel (
    var adminTurn: String? = null
)
