/*
 * A single lookup step that turns a content Uri into a Cursor of thumbnail rows. The image and
 * video implementations differ in table and id column.
 */
package app.thumbnails;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailQuery {
    Cursor query(Uri uri);
}
