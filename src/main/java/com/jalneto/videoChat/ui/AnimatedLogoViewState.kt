/*
 * Lists the playback states an animated logo can be set to.
 */
package com.jalneto.videoChat.ui

enum class AnimatedLogoViewState {

    UNKNOWN,
    PLAY,
    PAUSE,
    STOP
}
