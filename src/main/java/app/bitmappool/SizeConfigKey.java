/*
 * Lookup key that matches on a size and a Bitmap.Config; it returns itself to its KeyPool through
 * offer and formats itself with SizeConfigStrategy.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import pools.KeyPool;
import util.EqualityUtil;

public final class SizeConfigKey implements PoolKey {
    public Bitmap.Config config;
    public final KeyPool pool;
    public int size;

    public SizeConfigKey(KeyPool keyPool) {
        this.pool = keyPool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SizeConfigKey)) {
            return false;
        }
        SizeConfigKey other = (SizeConfigKey) o;
        if (this.size != other.size || !EqualityUtil.areEqual(this.config, other.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Hash is size * 31 plus the config hash, or 0 when config is null; size 100 contributes
        // 3100.
        int result = this.size * 31;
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
        return SizeConfigStrategy.getBitmapString(this.size, this.config);
    }
}
