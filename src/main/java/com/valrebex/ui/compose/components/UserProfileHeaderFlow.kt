package com.valrebex.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ui.compose.UserProfileState
import app.ui.compose.rememberMaybeProgress
import callbacks.EventCallback
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

/**
 * The header as UserProfileHeaderXML shows it: it follows the wrapper's state, keeps the shimmer
 * up for at least 700 ms once loading shows, and hands every tap to onEvent.
 */
@Composable
fun UserProfileHeader(
    modifier: Modifier,
    state: StateFlow<UserProfileState>,
    onEvent: EventCallback?,
) {
    val headerState = state.collectAsState().value
    val isLoading = rememberMaybeProgress(visible = headerState.isLoading, minShowTime = 700L)
    AppTheme {
        Box(modifier = modifier) {
            app.ui.compose.UserProfileHeader(headerState, headerState.bgShapeType, isLoading.value) { onEvent?.invoke(it) }
        }
    }
}
