/*
 * Holds two string-valued event channels, one for gallery images and one for avatar images, inside
 * an Android ViewModel so they outlive a single screen instance. Callers either push a string into
 * the current channel with the Value setters or swap the whole channel object, and the two
 * channels never touch each other.
 */
package com.pelveZa.camera;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SingleLiveEvent;

@StabilityInferred(parameters = 0)
public final class BitmapViewModel extends ViewModel {
    public static final int $stable = 8;
    private SingleLiveEvent<String> galleryBitmap = new SingleLiveEvent<>();
    private SingleLiveEvent<String> avatarBitmap = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> getAvatarBitmap() {
        return this.avatarBitmap;
    }

    /**
     * Replacing the event object cuts anyone observing the old one off from later values, because
     * setAvatarBitmapValue writes only to the object held now; the same holds for
     * setGalleryBitmap.
     */
    public final void setAvatarBitmap(SingleLiveEvent<String> avatarBitmap) {
        Intrinsics.checkNotNullParameter(avatarBitmap, "<set-?>");
        this.avatarBitmap = avatarBitmap;
    }

    public final void setAvatarBitmapValue(String bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.avatarBitmap.setValue(bitmap);
    }

    public final SingleLiveEvent<String> getGalleryBitmap() {
        return this.galleryBitmap;
    }

    public final void setGalleryBitmap(SingleLiveEvent<String> galleryBitmap) {
        Intrinsics.checkNotNullParameter(galleryBitmap, "<set-?>");
        this.galleryBitmap = galleryBitmap;
    }

    public final void setGalleryBitmapValue(String bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.galleryBitmap.setValue(bitmap);
    }
}
