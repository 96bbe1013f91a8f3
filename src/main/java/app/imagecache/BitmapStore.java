/*
 * Contract for a secondary bitmap store whose put takes an int alongside the bitmap and extras.
 */
package app.imagecache;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapStore {
    CacheValue get(CacheKey cacheKey);

    void put(CacheKey cacheKey, Bitmap bitmap, Map map, int i);

    void trimMemory(int i);
}
