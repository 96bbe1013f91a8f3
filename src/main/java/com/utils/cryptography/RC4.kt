/*
 * Implements the RC4 stream cipher. The constructor runs key scheduling into a 256-byte
 * permutation, and encrypt XORs input with a keystream drawn from that permutation. The companion
 * derives a 32-byte key from a text key plus an 8-byte salt with two MD5 rounds. It then
 * Base64-encodes "Salted__", the salt and the ciphertext. decryptData reverses this layout with a
 * fresh instance built from the same derivation.
 */
package com.utils.cryptography

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

class RC4(key: ByteArray) {
    /**
     * The permutation state. encrypt keeps swapping it, so an instance's output depends on every
     * earlier call.
     */
    private val bytes = ByteArray(256)
    /**
     * The key repeated cyclically to fill 256 slots.
     */
    private val keyBytes = ByteArray(256)

    init {
        // Key length must be 1 to 256 bytes, otherwise IllegalArgumentException. Keys derived in
        // the companion are always 32 bytes.
        require(!(key.size < 1 || key.size > 256)) { "key must be between 1 and 256 bytes" }

        val keysize = key.size

        for (i in 0..255) {
            bytes[i] = i.toByte()
            // With a 32-byte key, keyBytes[40] = key[40 % 32] = key[8].
            keyBytes[i] = key[i % keysize]
        }

        var j = 0

        for (i in 0..255) {
            // Infix `and` binds looser than `+`, so the whole sum is masked, which keeps j in
            // 0..255 despite signed bytes. Example: j = 250, bytes[i] = 0xFA (-6), keyBytes[i] =
            // 20 gives 264 and 0xFF = 8, the same as the unsigned 250 + 250 + 20 = 520 → 8.
            j = j + bytes[i] + keyBytes[i] and 0xFF
            val temp = bytes[j]
            bytes[j] = bytes[i]
            bytes[i] = temp.toByte()
        }
    }

    /**
     * XOR with the same keystream undoes itself, so decrypting is encrypting again. The instance
     * must be fresh and built from the same key.
     */
    fun decrypt(cipherText: ByteArray): ByteArray {
        return encrypt(cipherText)
    }

    fun encrypt(plainText: ByteArray): ByteArray {
        val cipherText = ByteArray(plainText.size)
        var i = 0
        var j = 0
        var k: Int

        for (n in plainText.indices) {
            // i advances by one modulo 256, starting from 1 on the first byte.
            i++
            i = i and 0xFF
            j = j + bytes[i] and 0xFF
            val temp = bytes[i]
            bytes[i] = bytes[j]
            bytes[j] = temp.toByte()
            // Masking turns signed state bytes into 0..255 before they are summed to pick the
            // keystream byte.
            val a = bytes[i].toInt() and 0xFF
            val b = bytes[j].toInt() and 0xFF
            k = bytes[a + b and 0xFF].toInt() and 0xFF
            cipherText[n] = (plainText[n].toInt() xor k).toByte()
        }
        return cipherText
    }

    companion object {
        /**
         * Output is Base64 (no line wraps) of 8 header bytes, 8 random salt bytes and the
         * ciphertext. A 5-byte string gives 21 bytes, which encode as 28 characters. Because the
         * salt is random, repeated calls give different results for the same input.
         */
        fun encryptData(str: String, rc4Key: String): String? {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                val data = str.toByteArray()
                val key = rc4Key.toByteArray()
                val salt = ByteArray(8)
                val rnd = SecureRandom()
                rnd.nextBytes(salt)
                val key_iv = CryptoUtils.concatenate(key, salt)
                val d0 = md5.digest(key_iv)
                // d1 = MD5(d0 + key + salt). Together with d0 this gives 16 + 16 = 32 key bytes.
                val d1 = md5.digest(CryptoUtils.concatenate(d0, key_iv))
                val klist = CryptoUtils.concatenate(d0, d1)
                val rc = RC4(klist)
                val out = rc.encrypt(data)
                val head = "Salted__".toByteArray()
                val ret = Base64.encode(CryptoUtils.concatenate(head, salt, out), Base64.NO_WRAP)
                String(ret)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * Identical to encryptData except for a fixed salt, so the same text and key always
         * produce the same output.
         */
        fun encryptDataWithoutRandomSalt(str: String, rc4Key: String): String? {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                val data = str.toByteArray()
                val key = rc4Key.toByteArray()
                val salt = "dolgilza".toByteArray()
                val key_iv = CryptoUtils.concatenate(key, salt)
                val d0 = md5.digest(key_iv)
                val d1 = md5.digest(CryptoUtils.concatenate(d0, key_iv))
                val klist = CryptoUtils.concatenate(d0, d1)
                val rc = RC4(klist)
                val out = rc.encrypt(data)
                val head = "Salted__".toByteArray()
                val ret = Base64.encode(CryptoUtils.concatenate(head, salt, out), Base64.NO_WRAP)
                String(ret)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * Reads the salt from bytes 8 to 15 and treats everything from byte 16 on as ciphertext.
         * The first 8 bytes are skipped without checking. Input shorter than 16 bytes makes
         * copyOfRange throw, which ends in null. A wrong key returns scrambled text rather than
         * failing.
         */
        fun decryptData(base64Str: String, rc4Key: String): String? {
            return try {
                val key = rc4Key.toByteArray()
                val inp = Base64.decode(base64Str, Base64.DEFAULT)
                val salt = inp.copyOfRange(8, 16)
                val msg = inp.copyOfRange(16, inp.size)

                val key_iv = CryptoUtils.concatenate(key, salt)

                val md5 = MessageDigest.getInstance("MD5")
                val d0 = md5.digest(key_iv)
                val d1 = md5.digest(CryptoUtils.concatenate(d0, key_iv))
                val klist = CryptoUtils.concatenate(d0, d1)

                val rc = RC4(klist)
                val out = rc.decrypt(msg)
                String(out)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }
}
