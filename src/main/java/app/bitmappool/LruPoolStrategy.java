/*
 * Strategy contract for storing bitmaps under a key, looking them up by size and config, and
 * evicting through removeLast.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface LruPoolStrategy {
    Bitmap get(int width, int height, Bitmap.Config config);

    String getKey(Bitmap bitmap);

    int getSize(Bitmap bitmap);

    String makeKey(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    Bitmap removeLast();
}
