/*
 * Pairs a request string with a localized string in a mutable IntSerializable holder.
 */
package com.pelveZa.profile

import androidx.compose.runtime.internal.StabilityInferred
import com.pelveZa.videochat.IntSerializable

@StabilityInferred(parameters = 0)
class RelationshipData(
    var requestString: String = "",
    var localizedString: String = "") : IntSerializable
