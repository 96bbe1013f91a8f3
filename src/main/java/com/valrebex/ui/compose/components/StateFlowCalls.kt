package com.valrebex.ui.compose.components

import kotlinx.coroutines.flow.MutableStateFlow

/** compareAndSet under the R8 name the header wrappers' update loops call. */
internal fun <T> MutableStateFlow<T>.i(expect: T, update: T): Boolean = compareAndSet(expect, update)
