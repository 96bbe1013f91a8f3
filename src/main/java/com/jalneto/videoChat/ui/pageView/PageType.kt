/*
 * Names the three kinds of page a page view can show.
 */
package com.jalneto.videoChat.ui.pageView

enum class PageType {
    START_PAGE,
    DIALOG_PAGE,
    SEARCH_PAGE
}
