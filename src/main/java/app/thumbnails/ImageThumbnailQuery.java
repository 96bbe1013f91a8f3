/*
 * Finds the MediaStore image thumbnail path for a content Uri. The last path segment of the Uri is
 * bound as image_id, the rows are limited to kind 1, and only the DATA column is returned.
 */
package app.thumbnails;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailQuery implements ThumbnailQuery {

    public static final String[] projection = new String[]{
            MediaStore.Images.Thumbnails.DATA
    };

    public final ContentResolver resolver;

    public ImageThumbnailQuery(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public final Cursor query(Uri uri) {
        String[] selectionArgs = new String[1];
        // For example, a Uri ending in /57 binds image_id = 57.
        selectionArgs[0] = uri.getLastPathSegment();

        String merged = "kind = 1 AND image_id = ?";
        // The Cursor goes straight to the caller, who must close it. ContentResolver.query may
        // return null.
        return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, merged, selectionArgs, null);
    }
}
