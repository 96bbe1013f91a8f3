/*
 * Provides the byte helpers behind RC4's key derivation and message layout: concatenating arrays
 * in argument order and slicing a half-open range. Also computes a SHA-1 digest of UTF-8 text as
 * lowercase hex.
 */
package com.utils.cryptography

import java.security.MessageDigest

object CryptoUtils {
    /**
     * Each byte becomes two lowercase hex digits. Negative bytes format as unsigned, so -1 gives
     * "ff", and a 20-byte SHA-1 digest yields 40 characters.
     */
    private fun convertToHex(data: ByteArray): String {
        val buf = StringBuilder()
        buf.append("")
        var two_halfs = 0
        for (b in data) {
            ++two_halfs
            if (two_halfs > 1) buf.append("")
            buf.append("%02x".format(b))
        }
        buf.append("")
        return buf.toString()
    }

    fun sha1(text: String): String {
        val sh = "SHA-1"
        val digest: MessageDigest = MessageDigest.getInstance(sh)
        val bytes = text.toByteArray(Charsets.UTF_8)
        digest.update(bytes, 0, bytes.size)
        val sha1hash = digest.digest()
        return convertToHex(sha1hash)
    }

    /**
     * Sizes the result from the summed lengths first, then copies each array at a running offset.
     * Sizes 16 and 24 give a 40-byte array with the second array starting at 40 - 24 = 16.
     */
    fun concatenate(vararg arrays: ByteArray): ByteArray {
        var len = 0
        for (a in arrays) {
            len += a.size
        }

        val b = ByteArray(len)
        var offset = 0
        for (i in arrays.indices) {
            System.arraycopy(arrays[i], 0, b, offset, arrays[i].size)
            offset += arrays[i].size
        }

        return b
    }

    /**
     * Copies source[srcBegin, srcEnd), with the end excluded. So subbytes(a, 8, 16) returns 8
     * bytes, and srcEnd < srcBegin throws NegativeArraySizeException.
     */
    fun subbytes(source: ByteArray, srcBegin: Int, srcEnd: Int): ByteArray {
        val destination = ByteArray(srcEnd - srcBegin)
        getBytes(source, srcBegin, srcEnd, destination, 0)
        return destination
    }

    private fun getBytes(
        source: ByteArray,
        srcBegin: Int,
        srcEnd: Int,
        destination: ByteArray,
        dstBegin: Int
    ) {
        System.arraycopy(source, srcBegin, destination, dstBegin, srcEnd - srcBegin)
    }
}
