/*
 * Mutable paging state: an offset, a limit defaulting to itemsChunkSize, and a fully-loaded flag.
 */
package com.pelveZa.search

import com.evneren.GlobalConstants
import com.pelveZa.videochat.IntSerializable

class LimitOffsetSearchModel(var offset: Int = 0, var limit: Int = GlobalConstants.app.itemsChunkSize, var isFullyLoaded: Boolean = false): IntSerializable {
}
