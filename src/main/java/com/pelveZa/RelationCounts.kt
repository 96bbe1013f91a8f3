/*
 * Holds three relation counts, each null until it is assigned.
 */
package com.pelveZa

data class RelationCounts(
    var friendCount: Int? = null,
    var followerCount: Int? = null,
    var followingCount: Int? = null
)
