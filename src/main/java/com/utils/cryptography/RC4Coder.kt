package com.utils.cryptography

/**
 * RC4 stream coder of the websocket channels. Unlike [RC4], its key stream runs on across calls:
 * each side keeps one coder for what it sends and one for what it receives, and both ends must
 * process the same bytes in the same order.
 */
class RC4Coder(key: ByteArray) {
    private val state = ByteArray(256)
    private var i = 0
    private var j = 0

    init {
        require(key.isNotEmpty() && key.size <= 256) { "key must be between 1 and 256 bytes" }
        for (n in 0..255) {
            state[n] = n.toByte()
        }
        var k = 0
        for (n in 0..255) {
            k = (k + state[n] + key[n % key.size]) and 0xFF
            swap(n, k)
        }
    }

    /**
     * Encrypts or decrypts [data] in place.
     */
    fun process(data: ByteArray) {
        for (n in data.indices) {
            data[n] = (data[n].toInt() xor nextKeyByte()).toByte()
        }
    }

    /**
     * Throws away the first [count] bytes of the key stream (RC4-drop), whose weak start would
     * leak key bytes.
     */
    fun drop(count: Int) {
        repeat(count) { nextKeyByte() }
    }

    private fun nextKeyByte(): Int {
        i = (i + 1) and 0xFF
        j = (j + state[i]) and 0xFF
        swap(i, j)
        return state[(state[i] + state[j]) and 0xFF].toInt() and 0xFF
    }

    private fun swap(a: Int, b: Int) {
        val temp = state[a]
        state[a] = state[b]
        state[b] = temp
    }
}
