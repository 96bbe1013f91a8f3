/*
 * Holds process-wide developer-mode state in static fields: a step counter, an enabled flag and a
 * country code. Developer mode turns on only when stepToDeveloperModeByCountry has run before
 * stepToDeveloperModeByPushingSettings. maybeReset discards partial progress but leaves an enabled
 * mode intact.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class DeveloperModeUtils {
    public static final int $stable = 8;
    private static String developerCountryCode;
    private static boolean developerModeEnabled;
    public static final DeveloperModeUtils INSTANCE = new DeveloperModeUtils();
    /**
     * Progress toward developer mode: 0 means no step taken, 1 means the country step has run, and
     * 2 means the settings step followed it and enabled the mode.
     */
    private static int stepToDeveloperMode;

    static {
        developerCountryCode = "BA";
    }

    private DeveloperModeUtils() {
    }

    public static final String getDeveloperCountryCode() {
        return developerCountryCode;
    }

    public static final boolean getDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    /**
     * Drops a half-finished sequence, such as step 1 without the settings step, but does nothing
     * once the flag is true.
     */
    public static final void maybeReset() {
        if (!developerModeEnabled) {
            reset();
        }
    }

    public static final void reset() {
        stepToDeveloperMode = 0;
        developerModeEnabled = false;
    }

    public static final void setDeveloperCountryCode(String developerCountryCode) {
        Intrinsics.checkNotNullParameter(developerCountryCode, "<set-?>");
        DeveloperModeUtils.developerCountryCode = developerCountryCode;
    }

    public static final void setDeveloperModeEnabled(boolean developerModeEnabled) {
        DeveloperModeUtils.developerModeEnabled = developerModeEnabled;
    }

    public static final void stepToDeveloperModeByCountry() {
        stepToDeveloperMode = 1;
    }

    /**
     * The settings step counts only directly after the country step. Pushing settings at step 0 or
     * 2 changes nothing, and calling the country step again after enabling does not disable the
     * mode.
     */
    public static final void stepToDeveloperModeByPushingSettings() {
        if (stepToDeveloperMode == 1) {
            stepToDeveloperMode = 2;
            developerModeEnabled = true;
        }
    }
}
