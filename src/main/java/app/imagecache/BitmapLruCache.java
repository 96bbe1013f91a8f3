/*
 * Size-bounded LRU map from CacheKey to CacheEntry, where each entry weighs its own stored size.
 * Whenever an entry leaves the map, its bitmap, extras and size are passed to the delegate
 * BitmapStore of the given LruMemoryCache, so removed bitmaps go to a second store instead of
 * being dropped.
 */
package app.imagecache;

import androidx.collection.LruCache;

public final class BitmapLruCache extends LruCache {
    public final LruMemoryCache store;

    public BitmapLruCache(int maxSize, LruMemoryCache lruMemoryCache) {
        super(maxSize);
        this.store = lruMemoryCache;
    }

    @Override // androidx.collection.LruCache
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        CacheKey cacheKey = (CacheKey) key;
        CacheEntry cacheEntry = (CacheEntry) oldValue;
        BitmapStore bitmapStore = this.store.delegate;
        // Runs for evictions, explicit removals and replacements alike, because the evicted flag
        // is not checked.
        bitmapStore.put(cacheKey, cacheEntry.bitmap, cacheEntry.extras, cacheEntry.size);
    }

    @Override // androidx.collection.LruCache
    public final int sizeOf(Object key, Object value) {
        // The constructor's maxSize is counted in these same units, so it caps the sum of entry
        // sizes.
        return ((CacheEntry) value).size;
    }
}
