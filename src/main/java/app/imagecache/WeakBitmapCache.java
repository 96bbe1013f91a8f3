/*
 * Second-level bitmap store that holds bitmaps only through weak references, so the garbage
 * collector can reclaim any bitmap not held elsewhere. Each CacheKey maps to a list of WeakEntry
 * kept in descending priority order. get returns the first entry whose bitmap is still alive,
 * which is the highest-priority survivor. get and put share one counter, and every eleventh call
 * to either of them sweeps out collected entries; trimMemory also sweeps at most levels. All three
 * public methods except removeCollectedEntries are synchronized on the instance.
 */
package app.imagecache;

import android.graphics.Bitmap;

import kotlin.collections.CollectionsKt;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeakBitmapCache implements BitmapStore {
    /**
     * Insertion-ordered map from CacheKey to a mutable list of WeakEntry, with the highest
     * priority first.
     */
    public final LinkedHashMap cache = new LinkedHashMap();
    /**
     * Counts get and put calls since the last sweep. removeCollectedEntries resets it to 0.
     */
    public int putCount;

    public final synchronized void trimMemory(int i) {
        // Levels below 10, and exactly 20, leave the map alone. For example, 5 and 20 skip the
        // sweep, while 10, 15 or 40 run it.
        if (i >= 10 && i != 20) {
            removeCollectedEntries();
        }
    }

    /**
     * Returns the highest-priority live bitmap for the key. Returns null when the key is unknown
     * or all of its bitmaps were collected.
     */
    public final synchronized CacheValue get(CacheKey cacheKey) {
        List list = (List) this.cache.get(cacheKey);
        if (list == null) {
            return null;
        }
        // Scans in list order, which is descending priority, and stops at the first bitmap not yet
        // collected. Cleared references are skipped here but not removed.
        CacheValue from = null;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WeakEntry weakEntry = (WeakEntry) list.get(i);
            Bitmap bitmap = (Bitmap) weakEntry.reference.get();
            CacheValue candidate;
            if (bitmap != null) {
                candidate = new CacheValue(bitmap, weakEntry.extras);
            } else {
                candidate = null;
            }
            if (candidate != null) {
                from = candidate;
                break;
            }
        }
        // Lookups also advance the sweep counter. After a sweep resets it to 0, calls 1 to 10 only
        // count, and call 11 sees 10 and sweeps again.
        int previousCount = this.putCount;
        this.putCount = previousCount + 1;
        if (previousCount >= 10) {
            removeCollectedEntries();
        }
        return from;
    }

    /**
     * Drops every entry whose bitmap was collected, and every key left with no live entries. get,
     * put and trimMemory call it while holding the instance lock.
     */
    public final void removeCollectedEntries() {
        this.putCount = 0;
        Iterator it = this.cache.values().iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            List list = (List) it.next();
            // A list with zero or one entry is removed whole when it is empty or its only bitmap
            // has been cleared, which avoids the shifting loop below.
            if (list.size() <= 1) {
                WeakEntry weakEntry = (WeakEntry) CollectionsKt.firstOrNull(list);
                Reference reference = weakEntry != null ? weakEntry.reference : null;
                if (((Bitmap) (reference != null ? reference.get() : null)) == null) {
                    it.remove();
                }
            } else {
                int size = list.size();
                int removed = 0;
                // removed counts the deletions so far, so i - removed maps the original index onto
                // the shrinking list. For example, with [dead, live, dead]: i=0 removes index 0,
                // i=1 reads index 0 (live), and i=2 reads index 1 and removes it, leaving [live].
                for (int i = 0; i < size; i++) {
                    if (((WeakEntry) list.get(i - removed)).reference.get() == null) {
                        list.remove(i - removed);
                        removed++;
                    }
                }
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Stores a weak reference to bitmap under cacheKey with priority i, creating the key's list on
     * first use.
     */
    public final synchronized void put(CacheKey cacheKey, Bitmap bitmap, Map map, int i) {
        List list = (List) this.cache.get(cacheKey);
        if (list == null) {
            list = new ArrayList();
            this.cache.put(cacheKey, list);
        }
        // The identity hash is a cheap pre-check before the live referent is compared to bitmap by
        // reference.
        int identityHashCode = System.identityHashCode(bitmap);
        WeakEntry weakEntry = new WeakEntry(identityHashCode, new WeakReference(bitmap), map, i);
        int size = list.size();
        int index = 0;
        // Keep entries ordered by descending priority, replacing the same bitmap in place
        while (true) {
            // Reached when the list is new or every existing priority exceeds i, so the entry goes
            // last.
            if (index >= size) {
                list.add(weakEntry);
                break;
            }
            WeakEntry existing = (WeakEntry) list.get(index);
            // The new entry goes before the first entry whose priority is at or below i, so among
            // equal priorities the newest comes first. For example, priorities [9, 5, 3] with i=5
            // give [9, 5(new), 5, 3]. If that slot already holds this same bitmap, it is
            // overwritten instead.
            if (i >= existing.priority) {
                if (existing.identityHash == identityHashCode && existing.reference.get() == bitmap) {
                    list.set(index, weakEntry);
                } else {
                    list.add(index, weakEntry);
                }
                break;
            } else {
                index++;
            }
        }
        int previousCount = this.putCount;
        this.putCount = previousCount + 1;
        if (previousCount >= 10) {
            removeCollectedEntries();
        }
    }
}
