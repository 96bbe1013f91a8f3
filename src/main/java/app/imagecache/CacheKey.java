/*
 * Cache key made of a string plus a map of extras. Two keys match only when both parts are equal,
 * and hashCode mixes the same two parts, so the key works in hash maps such as the one in
 * WeakBitmapCache. Writing it to a Parcel emits the string, then the extras count, then each
 * extras key and value as strings.
 */
package app.imagecache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

public final class CacheKey implements Parcelable {
    @Deprecated
    public static final Parcelable.Creator<CacheKey> CREATOR = new android.support.v4.media.CacheKeyCreator(5);
    public final Map extras;
    public final String key;

    public CacheKey(String key, Map extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, cacheKey.key) || !kotlin.jvm.internal.Intrinsics.areEqual(this.extras, cacheKey.extras)) {
            result = false;
        }
        return result;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Extras hash plus 31 times key hash, consistent with equals. Unlike equals, this needs
        // both key and extras to be non-null.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String key = this.key;
        Map extras = this.extras;
        return "Key(key=" + key + ", extras=" + extras + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        Map map = this.extras;
        parcel.writeInt(map.size());
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Each extras key and value is cast to String, so a map holding other types fails here
            // with ClassCastException.
            String entryKey = (String) entry.getKey();
            String entryValue = (String) entry.getValue();
            parcel.writeString(entryKey);
            parcel.writeString(entryValue);
        }
    }
}
