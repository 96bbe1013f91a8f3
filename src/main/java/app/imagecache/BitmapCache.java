/*
 * Contract for looking up, storing with extras, and trimming cached bitmaps by CacheKey.
 */
package app.imagecache;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapCache {
    CacheValue get(CacheKey cacheKey);

    void put(CacheKey cacheKey, Bitmap bitmap, Map map);

    void trimMemory(int i);
}
