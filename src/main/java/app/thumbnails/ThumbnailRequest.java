/*
 * Holds what a thumbnail load needs, fixed at construction: the items, the ThumbnailQuery for the
 * media type, the BitmapPool and the ContentResolver.
 */
package app.thumbnails;

import android.content.ContentResolver;

import java.util.List;

import app.bitmappool.BitmapPool;
import app.common.IndexedFactory;

public final class ThumbnailRequest {

    static {
        // This builds an IndexedFactory once, when the class first loads, and keeps no reference
        // to it.
        new IndexedFactory(22);
    }

    public final List items;
    public final ThumbnailQuery thumbnailQuery;
    public final BitmapPool store;
    public final ContentResolver resolver;

    public ThumbnailRequest(List list, ThumbnailQuery thumbnailQuery,
                            BitmapPool store, ContentResolver resolver) {
        this.thumbnailQuery = thumbnailQuery;
        this.store = store;
        this.resolver = resolver;
        this.items = list;
    }
}
