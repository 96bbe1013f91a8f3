/*
 * Turns a MessageDigestSink into the hex text of its digest. Digest holders are borrowed from a
 * pool, and results are memoized in an LruCache created with limit 1000.
 */
package app.keycache

class KeyDigester {
    val cache = LruCache<MessageDigestSink, String>(1000L)
    val digestPool = FactoryPools.simple(10, Logger(this, 5))

    fun computeDigest(messageDigestSink: MessageDigestSink): String {
        // The holder goes back to the pool in the finally block, even when update or digest
        // throws.
        val digestFactory = digestPool.acquire() as DigestHolder
        return try {
            messageDigestSink.update(digestFactory.digest)
            val bytes = digestFactory.digest.digest()
            val buffer = HexUtil.digestChars
            // Hex-encodes the digest into the shared char buffer
            synchronized(buffer) {
                for (i in bytes.indices) {
                    val value = bytes[i].toInt() and 0xff
                    // Each byte fills two chars: 0xAB yields the digits at index 0xA and then 0xB.
                    val index = i * 2
                    val digits = HexUtil.hexDigits
                    buffer[index] = digits[value ushr 4]
                    buffer[index + 1] = digits[value and 0xf]
                }
                String(buffer)
            }
        } finally {
            digestPool.release(digestFactory)
        }
    }

    fun digestCached(messageDigestSink: MessageDigestSink): String {
        val computeDigest = synchronized(cache) {
            cache[messageDigestSink]
        } ?: computeDigest(messageDigestSink)
        // Lookup and insert are separate locked blocks, so two threads may compute the same key,
        // and the later put wins.
        synchronized(cache) {
            cache.put(messageDigestSink, computeDigest)
        }
        return computeDigest
    }
}
