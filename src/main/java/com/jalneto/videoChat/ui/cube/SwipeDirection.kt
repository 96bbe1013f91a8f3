/*
 * Names the swipe directions a cube view works with.
 */
package com.jalneto.videoChat.ui.cube

enum class SwipeDirection {
    ALL,
    LEFT,
    RIGHT,
    NONE,
    UNKNOWN
}
