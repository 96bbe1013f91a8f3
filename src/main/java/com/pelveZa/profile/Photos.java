/*
 * Holds a list of photo data plus a separate count; the getter refuses to return an unset list.
 */
package com.pelveZa.profile;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class Photos {
    public static final int $stable = 8;

    public List<PhotoData> photos;

    /**
     * Kept apart from the list: nothing here ties it to photos.size(), so a count of 12 can sit
     * beside a list of 3, and it stays 0 until set.
     */
    private int photosCount;

    /**
     * Never returns null; an unset list ends in throwUninitializedPropertyAccessException followed by throw null.
     */
    public final List<PhotoData> getPhotos() {
        List<PhotoData> list = this.photos;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("photos");
        throw null;
    }

    public final void setPhotos(List<PhotoData> photos) {
        Intrinsics.checkNotNullParameter(photos, "<set-?>");
        this.photos = photos;
    }

    public final int getPhotosCount() {
        return this.photosCount;
    }

    public final void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }
}
