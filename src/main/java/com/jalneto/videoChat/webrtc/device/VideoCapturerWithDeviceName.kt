/*
 * Pairs a WebRTC video capturer with its device name; either may be null.
 */
package com.jalneto.videoChat.webrtc.device

import org.webrtc.VideoCapturer

data class VideoCapturerWithDeviceName(var videoCapturer:VideoCapturer?=null,
                                       var deviceName:String? = null)
