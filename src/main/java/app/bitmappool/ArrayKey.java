/*
 * Lookup key for pooled arrays that matches on array length and array class; it remembers the
 * KeyPool that made it so offer can hand it back for reuse instead of allocating a new key per
 * lookup.
 */
package app.bitmappool;

import pools.KeyPool;

public final class ArrayKey implements PoolKey {
    public Class<?> arrayClass;
    public final KeyPool pool;
    public int size;

    public ArrayKey(KeyPool keyPool) {
        this.pool = keyPool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ArrayKey)) {
            return false;
        }
        ArrayKey other = (ArrayKey) o;
        // Classes are compared by identity, so two separate keys with size 4 and int[].class are
        // equal.
        if (this.size != other.size || this.arrayClass != other.arrayClass) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        // Hash is size * 31 plus the class hash, or 0 when arrayClass is null; size 4 gives 124
        // before the class hash is added.
        int result = this.size * 31;
        Class<?> cls = this.arrayClass;
        if (cls != null) {
            i = cls.hashCode();
        } else {
            i = 0;
        }
        return result + i;
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
