/*
 * Parses a Uri into link fields. Query parameters are gathered into a map and serialized with
 * Gson. The first path segment either names a link type or becomes the id, with an "id" prefix
 * removed. A later "photo" segment fills photoId.
 */
package app.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneto.socialNetwork.MainActivity;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Link type, ids and query parameters read from a deep link.
 */
public final class DeepLink {
    @NonNull
    public MainActivity.LinkTypeString linkType;
    @NonNull
    public String linkId;
    @NonNull
    public String photoId;
    /**
     * Query parameters as JSON, or null when the link has none.
     */
    @Nullable
    public String queryJson;

    public DeepLink(final Uri uri) {
        // Defaults used when the path is null or has no segment that sets them.
        linkType = MainActivity.LinkTypeString.PROFILE;

        linkId = "";
        photoId = "";

        final String path = uri.getPath();

        // Parameters whose getQueryParameter returns null are left out, so queryJson stays null
        // unless at least one value is present.
        final HashMap map = new HashMap();

        for (final String name : uri.getQueryParameterNames()) {
            final String value = uri.getQueryParameter(name);
            if (value != null) {
                map.put(name, value);
            }
        }

        final Collection values = map.values();
        if (!values.isEmpty()) {
            queryJson = new Gson().toJson(map);
        }

        if (path != null) {
            // A leading "/" yields an empty first element, so "/id123/photo/456" splits into ["",
            // "id123", "photo", "456"] and index 1 holds the first segment.
            final List list = kotlin.text.StringsKt.split(path, new String[]{"/"}, false, 0);
            if (list.size() > 1) {
                linkId = (String) list.get(1);
                final MainActivity.LinkTypeString[] types = MainActivity.LinkTypeString.values();
                for (MainActivity.LinkTypeString type : types) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(type.getValue(), linkId)) {
                        linkType = MainActivity.LinkTypeString.Companion.from(linkId);
                        // Returning here skips the "id" stripping and the photo check, so a type
                        // segment never gets a photoId.
                        return;
                    }
                }
                // Only a leading "id" is removed: "id123" becomes "123", while "user_id" contains
                // "id" but does not start with it and stays unchanged.
                if ((kotlin.text.StringsKt.contains(linkId, "id", false)) && (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.text.StringsKt.take(linkId, 2), "id"))) {
                    String str = linkId;
                    String str2 = str.substring(2, str.length());
                    linkId = str2;
                }
            }
            // Traced with "/id123/photo/456": size 4 and element 2 is "photo", so photoId becomes
            // "456" and the type becomes PROFILE_WITH_PHOTO.
            if (list.size() > 3) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(list.get(2), "photo")) {
                    photoId = (String) list.get(3);
                    linkType = MainActivity.LinkTypeString.PROFILE_WITH_PHOTO;
                }
            }
        }
    }
}
