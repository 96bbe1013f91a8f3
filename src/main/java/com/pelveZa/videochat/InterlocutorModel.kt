/*
 * Mutable holder for an interlocutor's preview frame, sex code and block id; every field has a
 * default, so it can be built empty.
 */
package com.pelveZa.videochat

data class InterlocutorModel(
    var interlocutorPreviewFrame: String? = null,
    var sex: Int = 0,
    var blockIdString: String? = null
)
