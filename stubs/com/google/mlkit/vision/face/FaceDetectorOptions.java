/*
 * Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (ML Kit is not served by
 * Maven Central). The stand-in detector computes no contours,
 * whatever the mode.
 */
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int CONTOUR_MODE_NONE = 1;

    private final int contourMode;

    private FaceDetectorOptions(int contourMode) {
        this.contourMode = contourMode;
    }

    public static final class Builder {
        private int contourMode = CONTOUR_MODE_NONE;

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(contourMode);
        }
    }
}
