/*
 * Kick reasons carrying numeric codes 0 and 1 in declared order.
 */
package com.jalneto.videoChat

enum class KickReason(val value: Long) {
    OTHER_SAME_CLIENT_LOGIN(0),
    NO_SOCIAL_DATA(1);
}
