package com.pelveZa.videochat.ui;

import android.graphics.Bitmap;

/**
 * What the "are you there?" overlay shows: the picture it was raised for, its countdown in seconds,
 * the picture's score (JPEG size) and whether a moving picture may end the countdown early.
 */
public final class AreYouThereModel {
    private Bitmap bitmap;
    private int timeStep;
    private int score;
    private boolean checkMotionEnabled;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(int timeStep) {
        this.timeStep = timeStep;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** Read by the fragment as checkMotionEnabled. */
    public boolean getCheckMotionEnabled() {
        return checkMotionEnabled;
    }

    /** Written by the interactor as isCheckMotionEnabled. */
    public boolean isCheckMotionEnabled() {
        return checkMotionEnabled;
    }

    public void setCheckMotionEnabled(boolean checkMotionEnabled) {
        this.checkMotionEnabled = checkMotionEnabled;
    }
}
