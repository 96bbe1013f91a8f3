/*
 * Lookup key for bitmaps that matches on exact width, height and Bitmap.Config; it keeps its
 * KeyPool so offer can return it for reuse.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import pools.KeyPool;

public final class DimensionsKey implements PoolKey {
    public Bitmap.Config config;
    public int height;
    public final KeyPool pool;
    public int width;

    public DimensionsKey(KeyPool keyPool) {
        this.pool = keyPool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof DimensionsKey)) {
            return false;
        }
        DimensionsKey other = (DimensionsKey) o;
        // Bitmap.Config is an enum, so != checks the same thing as equals, and a null config only
        // matches another null config.
        if (this.width != other.width || this.height != other.height || this.config != other.config) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Each field is folded in with multiplier 31: width 2 and height 3 give ((2 * 31) + 3) *
        // 31 = 2015 before the config hash is added.
        int result = ((this.width * 31) + this.height) * 31;
        Bitmap.Config config2 = this.config;
        if (config2 != null) {
            i = config2.hashCode();
        } else {
            i = 0;
        }
        return result + i;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.SocketSubscriptions.keyText(this.width, this.height, this.config);
    }
}
