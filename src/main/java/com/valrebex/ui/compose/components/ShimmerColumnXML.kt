package com.valrebex.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import callbacks.EventCallback
import app.lambda.LambdaDispatcher
import app.ui.compose.ShimmerColumnState
import app.ui.compose.copy

class ShimmerColumnXML(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Starts with 50 placeholder rows and no progress flags set.
     */
    val shimmerState =
        kotlinx.coroutines.flow.MutableStateFlow(ShimmerColumnState(count = 50, inProgress = false, forcedProgress = false, firstIsAddPhoto = false))

    /**
     * A default callback keeps onEvent non-null, unlike the nullable callbacks on the other
     * wrappers.
     */
    var onEvent: EventCallback = LambdaDispatcher.ACTION_5

    init {
        val composeView = ComposeView(context)
        addView(composeView)
        composeView.setContent {
            ShimmerColumn(
                modifier = Modifier.fillMaxSize(1f),
                state = shimmerState,
                onEvent = onEvent,
            )
        }
    }

    /**
     * Clears only forcedProgress; inProgress keeps whatever value it already holds.
     */
    fun stopShimmer() {
        // compare-and-set loop, retried until no concurrent update interferes
        do {
            val value = shimmerState.value
        } while (!shimmerState.i(value, value.copy(forcedProgress = false)))
    }
}
