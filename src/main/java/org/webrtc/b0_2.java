/*
 * Offers a texture-buffer transform that throws UnsupportedOperationException on every call,
 * whatever its arguments.
 */
package org.webrtc;

import android.graphics.Matrix;

public abstract class b0_2 {
    public static VideoFrame.TextureBuffer a(VideoFrame.TextureBuffer buffer, Matrix matrix, int width, int height) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
