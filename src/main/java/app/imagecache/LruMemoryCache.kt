/*
 * Keeps bitmaps and their extras in an in-memory LRU cache. Bitmaps larger than the cache's whole
 * capacity go to a delegate store instead. The cache shrinks or clears when the system reports
 * memory pressure.
 */
package app.imagecache

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap

class LruMemoryCache(
    maxSize: Int,
    private val delegate: BitmapStore
) : BitmapCache {

    private val cache = BitmapLruCache(maxSize, this)

    override fun trimMemory(level: Int) {
        when {
            level >= TRIM_MEMORY_BACKGROUND -> cache.evictAll()
            // Moderate pressure, from RUNNING_LOW up to but not including UI_HIDDEN, halves the
            // current size; lower levels leave the cache untouched.
            level in TRIM_MEMORY_RUNNING_LOW until TRIM_MEMORY_UI_HIDDEN -> cache.trimToSize(cache.size() / 2)
        }
    }

    override fun get(key: CacheKey): CacheValue? {
        return cache[key]?.let { entry ->
            CacheValue(entry.bitmap, entry.extras)
        }
    }

    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = bitmap.allocationByteCount
        // Size is the bitmap's allocation bytes. An entry bigger than the whole capacity could
        // never fit, so any older entry under the key is dropped and the bitmap skips the cache.
        if (size <= cache.maxSize()) {
            cache.put(
                key,
                CacheEntry(bitmap, extras, size)
            )
        } else {
            // Too large for this cache: hand it to the delegate store instead
            cache.remove(key)
            delegate.put(key, bitmap, extras, size)
        }
    }
}
