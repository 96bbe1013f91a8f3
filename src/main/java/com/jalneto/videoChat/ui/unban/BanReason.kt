/*
 * Pairs each ban reason with a fixed Long code, and the codes skip 5.
 */
package com.jalneto.videoChat.ui.unban

enum class BanReason(val value: Long) {
    PROFANITY(0),
    VULGAR(1),
    IRRELEVANT(2),
    SPAM(3),
    COMPLAINTS(4),
    KID(6)
}
