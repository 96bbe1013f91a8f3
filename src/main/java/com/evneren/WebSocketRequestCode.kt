package com.evneren

class WebSocketRequestCode {
    /**
     * RFC 6455 status code for a normal closure.
     */
    val webSocketNormalClose = 1000
}
