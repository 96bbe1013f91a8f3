/*
 * Names the two visibility levels of a page view, noise or full.
 */
package com.jalneto.videoChat.ui.pageView

enum class PageViewVisibility {
    ONLY_NOISE,
    FULL_VISIBILITY
}
