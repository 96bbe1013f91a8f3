package com.jalneto.videoChat

enum class SocialLoginState(val value: Int) {
    /**
     * The codes are inverted: LOGGED_IN is 0 and NOT_LOGGED_IN is 1.
     */
    NOT_LOGGED_IN(1), LOGGED_IN(0)
}
