package com.pelveZa.videochat

/**
 * Reply of the bad-words list request: `data` holds the encrypted JSON array of patterns.
 */
data class ExplicitWordsData(
    val data: String? = null
)
