package android.support.v4.media;

import android.graphics.Bitmap;

/**
 * Text of a bitmap pool key.
 */
public final class m_2 {
    private m_2() {
    }

    /** "[width x height], config", e.g. "[100x200], ARGB_8888". */
    public static String q(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }
}
