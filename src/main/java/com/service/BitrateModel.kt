/*
 * Holds whether bandwidth is limited and the limited bitrate value.
 */
package com.service

data class BitrateModel(
        var isLimitBandwidth : Boolean = false,
        var limitedBitrate : Int = 0)
