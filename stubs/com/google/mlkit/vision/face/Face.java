/*
 * Stand-in for ML Kit's com.google.mlkit.vision.face.Face (ML Kit is not served by Maven Central):
 * one detected face and its bounding box in image coordinates.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
