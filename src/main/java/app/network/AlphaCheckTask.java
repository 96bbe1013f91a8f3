/*
 * Samples the bitmap's pixel at (0, 0) when run and calls the listener's complete with the alpha
 * comparison as the first argument; the second argument is always false.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Reports whether the alpha of the bitmap's top-left pixel is below the threshold.
 */
public final class AlphaCheckTask implements Runnable {
    public final Bitmap bitmap;
    public final CompletionListener listener;
    public final double alphaThreshold;

    public AlphaCheckTask(final Bitmap bitmap, final CompletionListener listener, final double alphaThreshold) {
        this.bitmap = bitmap;
        this.listener = listener;
        this.alphaThreshold = alphaThreshold;
    }

    @Override
    public void run() {
        final Bitmap bitmap = this.bitmap;
        final CompletionListener completionListener = this.listener;

        // getPixel(0, 0) needs a bitmap at least 1 pixel wide and high.
        final int pixel = bitmap.getPixel(0, 0);
        final int alpha = Color.alpha(pixel);
        // Color.alpha returns 0 to 255, compared against a double; with the 38.25 that
        // ImageLoadListener passes, alpha 38 reports true and 39 reports false.
        completionListener.complete(alpha < alphaThreshold, false);
    }
}
