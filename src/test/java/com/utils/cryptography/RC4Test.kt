/*
 * Checks the RC4 cipher against a fixed result, then the salted Base64 helpers. Random-salt output
 * carries the Salted__ header and differs on each call, fixed-salt output repeats, and both
 * decrypt back only with the key they were made with.
 */
package com.utils.cryptography

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The OpenSSL-style salted RC4 that the lobby login data and the socket frames rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RC4Test {

    @Test
    fun cipherMatchesTheKnownKeystream() {
        val out = RC4("Key".toByteArray()).encrypt("Plaintext".toByteArray())
        // The bytes are built from Ints because values above 0x7F can't be written as Kotlin's
        // signed Byte literals.
        val expected = intArrayOf(0xBB, 0xF3, 0x16, 0xE8, 0xD9, 0x40, 0xAF, 0x0A, 0xD3).map { it.toByte() }
        assertArrayEquals(expected.toByteArray(), out)
    }

    @Test
    fun saltedDataRoundTripsWithTheSameKeyOnly() {
        val first = RC4.encryptData("{\"userId\":42}", "secret")!!
        val second = RC4.encryptData("{\"userId\":42}", "secret")!!
        // The first 8 bytes of the decoded output are the header and a random salt follows them,
        // which is why encrypting the same text twice gives different strings.
        assertEquals("Salted__", String(Base64.decode(first, Base64.DEFAULT).copyOfRange(0, 8)))
        assertNotEquals(first, second)
        assertEquals("{\"userId\":42}", RC4.decryptData(first, "secret"))
        // This check passes for any result other than the plaintext, whether that is null or
        // garbled text.
        assertNotEquals("{\"userId\":42}", RC4.decryptData(first, "other"))
    }

    @Test
    fun fixedSaltIsDeterministicAndDecrypts() {
        val first = RC4.encryptDataWithoutRandomSalt("fingerprint", "k")!!
        assertEquals(first, RC4.encryptDataWithoutRandomSalt("fingerprint", "k"))
        assertEquals("fingerprint", RC4.decryptData(first, "k"))
    }
}
