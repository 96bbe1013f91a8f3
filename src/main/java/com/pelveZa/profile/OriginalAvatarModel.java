/*
 * Groups an avatar's data object with three image forms: an original and a cropped image as
 * strings, and a pre-cropped image as an Android Bitmap. Only data is fixed at construction; the
 * other three can be replaced later, and no member checks for null.
 */
package com.pelveZa.profile;

import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class OriginalAvatarModel {
    public static final int $stable = 8;

    private final OriginalAvatarData data;

    private String croppedAvatarBitmap;

    private String originalAvatarBitmap;

    /**
     * Unlike the two string fields, this holds an in-memory Bitmap reference that the model shares
     * with whoever passed it in.
     */
    private Bitmap preCroppedAvatarBitmap;

    /**
     * The constructor takes the original image before the cropped one, the reverse of the field
     * order, so positional arguments must follow the parameter list.
     */
    public OriginalAvatarModel(OriginalAvatarData data, String originalAvatarBitmap, String croppedAvatarBitmap,
            Bitmap preCroppedAvatarBitmap) {
        this.data = data;
        this.originalAvatarBitmap = originalAvatarBitmap;
        this.croppedAvatarBitmap = croppedAvatarBitmap;
        this.preCroppedAvatarBitmap = preCroppedAvatarBitmap;
    }

    public final OriginalAvatarData getData() {
        return this.data;
    }

    public final String getOriginalAvatarBitmap() {
        return this.originalAvatarBitmap;
    }

    public final void setOriginalAvatarBitmap(String originalAvatarBitmap) {
        this.originalAvatarBitmap = originalAvatarBitmap;
    }

    public final String getCroppedAvatarBitmap() {
        return this.croppedAvatarBitmap;
    }

    public final void setCroppedAvatarBitmap(String croppedAvatarBitmap) {
        this.croppedAvatarBitmap = croppedAvatarBitmap;
    }

    public final Bitmap getPreCroppedAvatarBitmap() {
        return this.preCroppedAvatarBitmap;
    }

    public final void setPreCroppedAvatarBitmap(Bitmap preCroppedAvatarBitmap) {
        this.preCroppedAvatarBitmap = preCroppedAvatarBitmap;
    }
}
