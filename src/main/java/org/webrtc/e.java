/*
 * Offers two media-recorder hooks for a camera capturer, and both throw
 * UnsupportedOperationException on every call whatever their arguments.
 */
package org.webrtc;

import android.media.MediaRecorder;

public abstract class e {
    public static void a(final CameraVideoCapturer captureSession, final MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler mediaRecorderHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    public static void b(CameraVideoCapturer captureSession, CameraVideoCapturer.MediaRecorderHandler mediaRecorderHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
