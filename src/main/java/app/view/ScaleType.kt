package app.view

/** How a source is scaled into a target (see ComposeUtils.computeScaleFactor). */
enum class ScaleType {
    /** Cover the target. */
    CENTER_CROP,
    /** Fit inside the target. */
    FIT_CENTER,
}
