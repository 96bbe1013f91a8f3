/*
 * Bundles a BitmapCache and a BitmapStore into one immutable holder.
 */
package app.imagecache;

public final class CacheStores {
    public final BitmapCache memoryCache;
    public final BitmapStore bitmapStore;

    public CacheStores(BitmapCache bitmapCache, BitmapStore bitmapStore) {
        this.memoryCache = bitmapCache;
        this.bitmapStore = bitmapStore;
    }
}
