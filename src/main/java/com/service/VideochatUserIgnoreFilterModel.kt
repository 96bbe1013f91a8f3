/*
 * Mutable settings whose defaults leave only ignoreBadFilterEnabled true; the other flags are
 * false and ignorePayedUserCountUnbanTracehold is 0.
 */
package com.service

data class VideochatUserIgnoreFilterModel(
    var ignoreBadFilterEnabled          : Boolean   = true,
    var ignoreBadFilterActive           : Boolean   = false,

    var ignoreForFemaleMarked           : Boolean   = false,
    var ignoreForPayedUser              : Boolean   = false,
    var ignorePayedUserCountUnbanTracehold  : Int   = 0
)
