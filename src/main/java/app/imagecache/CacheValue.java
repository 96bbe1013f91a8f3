/*
 * Result of a cache lookup: a bitmap with its extras map. Two results are equal when both fields
 * are equal by their own equals, and equals tolerates null fields.
 */
package app.imagecache;

import android.graphics.Bitmap;

import java.util.Map;

public final class CacheValue {
    public final Bitmap bitmap;
    public final Map extras;

    public CacheValue(Bitmap bitmap, Map extras) {
        this.bitmap = bitmap;
        this.extras = extras;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheValue)) {
            return false;
        }
        CacheValue cacheValue = (CacheValue) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bitmap, cacheValue.bitmap) || !kotlin.jvm.internal.Intrinsics.areEqual(this.extras, cacheValue.extras)) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        // Extras hash plus 31 times bitmap hash, consistent with equals. Both fields must be
        // non-null here, or this throws.
        return this.extras.hashCode() + (this.bitmap.hashCode() * 31);
    }

    public final String toString() {
        Bitmap bitmap = this.bitmap;
        Map extras = this.extras;
        return "Value(bitmap=" + bitmap + ", extras=" + extras + ")";
    }
}
