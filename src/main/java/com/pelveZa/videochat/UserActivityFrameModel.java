/*
 * Holds timer, step and limit settings for a video chat activity frame, each with a default. They
 * can be overwritten one by one through setters, or all at once from a positional Integer array in
 * update. update also seeds currentTime from the start timer the first time it is applied, and
 * derives maxAdminTimeLimit from the admin timer values. The admin entries must therefore be in
 * place before index 7 is read.
 */
package com.pelveZa.videochat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;

@StabilityInferred(parameters = 0)
public final class UserActivityFrameModel {
    public static final int $stable = 8;

    private int adminTimer;
    private boolean checkMotionEnabled;
    private int connectionLimit;
    private int currentConnectionAdminStep;
    private int currentConnectionStep;
    private int startTimer;
    private int stepAdminTimer;
    private int stepTimer;
    private int maxTimeLimit = 10;
    private int maxAdminTimeLimit = 10;
    private int resetExpirationTime = 21600;
    private int pictureThreshold = 1500;
    /**
     * -1 marks that currentTime has not been seeded yet. update copies startTimer into it only
     * while it still holds -1, so later updates leave it alone.
     */
    private int currentTime = -1;

    /**
     * connectionLimit gets its default of 10 here rather than in its declaration; update index 0
     * or setConnectionLimit overwrite it.
     */
    public UserActivityFrameModel() {
        int i = 10;
        this.connectionLimit = i;
    }

    public final int getAdminTimer() {
        return this.adminTimer;
    }

    public final boolean getCheckMotionEnabled() {
        return this.checkMotionEnabled;
    }

    public final int getConnectionLimit() {
        return this.connectionLimit;
    }

    public final int getCurrentConnectionAdminStep() {
        return this.currentConnectionAdminStep;
    }

    public final int getCurrentConnectionStep() {
        return this.currentConnectionStep;
    }

    public final int getCurrentTime() {
        return this.currentTime;
    }

    public final int getMaxAdminTimeLimit() {
        return this.maxAdminTimeLimit;
    }

    public final int getMaxTimeLimit() {
        return this.maxTimeLimit;
    }

    public final int getPictureThreshold() {
        return this.pictureThreshold;
    }

    public final int getResetExpirationTime() {
        return this.resetExpirationTime;
    }

    public final int getStartTimer() {
        return this.startTimer;
    }

    public final int getStepAdminTimer() {
        return this.stepAdminTimer;
    }

    public final int getStepTimer() {
        return this.stepTimer;
    }

    public final void setAdminTimer(int adminTimer) {
        this.adminTimer = adminTimer;
    }

    public final void setCheckMotionEnabled(boolean checkMotionEnabled) {
        this.checkMotionEnabled = checkMotionEnabled;
    }

    public final void setConnectionLimit(int connectionLimit) {
        this.connectionLimit = connectionLimit;
    }

    public final void setCurrentConnectionAdminStep(int currentConnectionAdminStep) {
        this.currentConnectionAdminStep = currentConnectionAdminStep;
    }

    public final void setCurrentConnectionStep(int currentConnectionStep) {
        this.currentConnectionStep = currentConnectionStep;
    }

    public final void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public final void setMaxAdminTimeLimit(int maxAdminTimeLimit) {
        this.maxAdminTimeLimit = maxAdminTimeLimit;
    }

    public final void setMaxTimeLimit(int maxTimeLimit) {
        this.maxTimeLimit = maxTimeLimit;
    }

    public final void setPictureThreshold(int pictureThreshold) {
        this.pictureThreshold = pictureThreshold;
    }

    public final void setResetExpirationTime(int resetExpirationTime) {
        this.resetExpirationTime = resetExpirationTime;
    }

    public final void setStartTimer(int startTimer) {
        this.startTimer = startTimer;
    }

    public final void setStepAdminTimer(int stepAdminTimer) {
        this.stepAdminTimer = stepAdminTimer;
    }

    public final void setStepTimer(int stepTimer) {
        this.stepTimer = stepTimer;
    }

    // Settings are applied by position; processing stops at index 9.
    public final void update(Integer[] settings) {
        // Each element is unboxed into an int or a boolean, so a null element throws a
        // NullPointerException, with the earlier indices already applied.
        d.q(settings, "settings");
        // An array shorter than ten entries updates only the fields it reaches. For example, a
        // three-element array sets connectionLimit, startTimer and stepTimer and keeps every other
        // field.
        for (int x = 0; x < settings.length; x++) {
            switch (x) {
                case 0:
                    this.connectionLimit = settings[x];
                    break;
                case 1:
                    this.startTimer = settings[x];
                    // Example: a fresh model given startTimer 60 gets currentTime 60. A second
                    // update with startTimer 90 leaves currentTime at 60 unless it was reset to
                    // -1.
                    if (this.currentTime == -1) {
                        this.currentTime = this.startTimer;
                        break;
                    }
                    break;
                case 2:
                    this.stepTimer = settings[x];
                    break;
                case 3:
                    this.maxTimeLimit = settings[x];
                    break;
                case 4:
                    this.adminTimer = settings[x];
                    break;
                case 5:
                    // Any nonzero value enables motion checking; only 0 disables it.
                    this.checkMotionEnabled = settings[x] != 0;
                    break;
                case 6:
                    this.stepAdminTimer = settings[x];
                    break;
                case 7:
                    // Uses adminTimer and stepAdminTimer as already set, either by indices 4 and 6
                    // of this same array or by earlier calls. For example, adminTimer 30,
                    // stepAdminTimer 5 and settings[7] = 4 give 4 * 5 + 30 = 50. The int
                    // arithmetic wraps on overflow.
                    this.maxAdminTimeLimit = (settings[x] * this.stepAdminTimer) + this.adminTimer;
                    break;
                case 8:
                    this.resetExpirationTime = settings[x];
                    break;
                case 9:
                    return;
                default:
                    break;
            }
        }
    }
}
