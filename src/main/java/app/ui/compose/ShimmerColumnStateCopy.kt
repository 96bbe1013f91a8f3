package app.ui.compose

/**
 * Kotlin form of ShimmerColumnState's copy under the names its Kotlin callers use:
 * isAddImagePlaceholderVisible = firstIsAddPhoto, shimmerItemsCount = count, animate = inProgress.
 */
fun ShimmerColumnState.copy(
    isAddImagePlaceholderVisible: Boolean = firstIsAddPhoto,
    shimmerItemsCount: Int = count,
    animate: Boolean = inProgress,
    forcedProgress: Boolean = this.forcedProgress,
): ShimmerColumnState = ShimmerColumnState(shimmerItemsCount, isAddImagePlaceholderVisible, animate, forcedProgress)
