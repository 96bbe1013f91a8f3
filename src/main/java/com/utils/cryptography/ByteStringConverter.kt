/*
 * Wraps a byte array as an okio ByteString for Java callers.
 */
package com.utils.cryptography

import okio.ByteString
import okio.ByteString.Companion.toByteString

object ByteStringConverter {
    @JvmStatic
    fun convert(bytes: ByteArray): ByteString = bytes.toByteString()
}
