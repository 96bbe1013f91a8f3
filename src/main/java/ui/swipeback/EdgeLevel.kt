package ui.swipeback

/**
 * Width of the zone a swipe-back may start from: MAXIMUM the whole screen width, MEDIUM half of
 * it, MINIMUM a 20 dp strip at the edge (see SwipeBackLayout.setEdgeSize).
 */
enum class EdgeLevel {
    MINIMUM, MEDIUM, MAXIMUM
}
