/*
 * Decides from an update state code whether the app must be updated, comparing the code with four
 * mode values read from GlobalConstants: one pair is checked when atStart is true, the other pair
 * otherwise.
 */
package com.jalneto.videoChat.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.evneren.GlobalConstants;

@StabilityInferred(parameters = 0)
public final class UpdateAppCheckerUtils {
    public static final int $stable = 0;

    public static final UpdateAppCheckerUtils INSTANCE = new UpdateAppCheckerUtils();

    private UpdateAppCheckerUtils() {
    }

    /**
     * Example: with atStart true, updateState equal to the start-with-version mode, currentVersion
     * 10 and requiredVersion 12, the result is true; with currentVersion 12 it is false. An
     * ignore-version mode gives true whatever the versions, and a state matching neither mode of
     * its branch gives false.
     */
    public final boolean needUpdate(int updateState, int requiredVersion, boolean atStart, int currentVersion) {
        if (atStart) {
            GlobalConstants.Companion companion = GlobalConstants.Companion;
            if (updateState == companion.getUpdateAppState().getUpdateAtStartIgnoreVersion()) {
                return true;
            }
            if (updateState == companion.getUpdateAppState().getUpdateAtStartWithVersion() && currentVersion < requiredVersion) {
                return true;
            }
        } else {
            GlobalConstants.Companion companion2 = GlobalConstants.Companion;
            if (updateState == companion2.getUpdateAppState().getUpdateAtBanIgnoreVersion()) {
                return true;
            }
            if (updateState == companion2.getUpdateAppState().getUpdateAtBanWithVersion() && currentVersion < requiredVersion) {
                return true;
            }
        }
        return false;
    }
}
