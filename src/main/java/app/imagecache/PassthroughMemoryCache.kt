/*
 * Caches nothing: lookups always miss, trims do nothing, and every bitmap goes straight to the
 * delegate with its allocation size.
 */
package app.imagecache

import android.graphics.Bitmap

class PassthroughMemoryCache(
    private val delegate: BitmapStore
) : BitmapCache {

    override fun trimMemory(level: Int) {
        // No-op
    }

    override fun get(key: CacheKey): CacheValue? = null

    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        delegate.put(key, bitmap, extras, bitmap.allocationByteCount)
    }
}
