/*
 * Distinguishes a REAL online status from a FAKE one; the enum carries no other data.
 */
package com.jalneto.login

enum class OnlineStatus {
    REAL, FAKE
}
