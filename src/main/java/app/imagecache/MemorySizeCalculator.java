/*
 * Fixes, at construction, the fraction of memory to give image caching. The fraction is 0.15 when
 * the ActivityManager reports a low-RAM device and 0.2 otherwise. The pool and memory-cache flags
 * are always true.
 */
package app.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import app.core.BitmapConfigs;

public final class MemorySizeCalculator {
    public final boolean bitmapPoolEnabled;
    public final boolean memoryCacheEnabled;
    public final double sizeMultiplier;

    public MemorySizeCalculator(Context context) {
        double multiplier;
        Bitmap.Config[] configArr = BitmapConfigs.configs;
        try {
            ActivityManager activityManager = (ActivityManager) ContextCompat.getSystemService(context, ActivityManager.class);
            kotlin.jvm.internal.Intrinsics.checkNotNull(activityManager);
            multiplier = activityManager.isLowRamDevice() ? 0.15d : 0.2d;
        } catch (Exception e) {
            // A missing ActivityManager fails checkNotNull and lands here, as does any other
            // exception, so the default 0.2 is used.
            multiplier = 0.2d;
        }
        this.sizeMultiplier = multiplier;
        this.bitmapPoolEnabled = true;
        this.memoryCacheEnabled = true;
    }
}
