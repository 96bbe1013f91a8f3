/*
 * Contract for a bitmap pool: get bitmaps by width, height and config, return them with put, and
 * release memory on request.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
