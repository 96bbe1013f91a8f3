/*
 * Builds the content of the list's header: a 12 dp spacer and, layered over it inside a Box, a
 * half-transparent full-width progress bar.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ColorPalette

// Shows a loading bar above the messages while older ones can still be loaded
@OptIn(ExperimentalMaterial3Api::class)
private fun MessagesRefreshHeaderContent(
    state: ConversationState,
    refreshState: PullToRefreshState
): @Composable LazyItemScope.() -> Unit =
    {
        Box {
            // Box stacks its children, so the bar draws over this spacer rather than below it, and
            // the spacer sets the header's height.
            Spacer(modifier = Modifier.height(12.dp))
            // All three conditions must hold: more messages remain, the pull-to-refresh indicator
            // is not animating, and at least one message exists. For example, a messageCount of 0
            // hides the bar even when the conversation is not fully loaded.
            if (!state.isFullyLoaded && !refreshState.isAnimating && state.messageCount > 0) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorPalette.progressIndicator.copy(alpha = 0.5f),
                    trackColor = ColorPalette.progressTrack
                )
            }
        }
    }
