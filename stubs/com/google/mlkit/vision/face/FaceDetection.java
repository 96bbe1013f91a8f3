/*
 * Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (ML Kit is not served by Maven
 * Central).
 */
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
