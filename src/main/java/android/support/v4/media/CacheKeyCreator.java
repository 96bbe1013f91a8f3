package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.imagecache.CacheKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parcelable creator of CacheKey (the only kind, 5, that is built): reads the key, the entry
 * count, then the key/value pairs, the order CacheKey.writeToParcel writes them in.
 */
@SuppressWarnings("rawtypes")
public final class CacheKeyCreator implements Parcelable.Creator {

    public CacheKeyCreator(int kind) {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String key = parcel.readString();
        int count = parcel.readInt();
        Map<String, String> extras = new LinkedHashMap<>(count);
        for (int i = 0; i < count; i++) {
            extras.put(parcel.readString(), parcel.readString());
        }
        return new CacheKey(key, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CacheKey[size];
    }
}
