/*
 * User categories, each carrying a fixed Int value, from -1 for UNKNOWN up to 2 for BAD.
 */
package com.service

enum class VideochatUserType(val value: Int) {
    UNKNOWN (-1),
    GOOD    (0),
    NORMAL  (1),
    BAD     (2)
}
