/*
 * Holds a reusable lazy-list item that draws nothing but a 16 dp vertical gap.
 */
package com.jalneto.socialNetwork.search.searchcities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
