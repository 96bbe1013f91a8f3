/*
 * Holds two billing product ids and a set containing both.
 */
package com.evneren

class Billing {
    val skuUnban = "videochat_unban"
    val skuVipLounge = "viplounge"
    val skuProductsSet = setOf(skuUnban, skuVipLounge)
}
