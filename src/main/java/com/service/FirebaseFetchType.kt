/*
 * Three fetch modes, each paired with a fixed integer from 0 to 2.
 */
package com.service

public enum class FirebaseFetchType(public val value: Int) {
    CACHE(0),
    FORCE_UPDATE(1),
    CACHE_AND_FORCE_UPDATE(2);
}
