/*
 * Holds one fixed timestamp string with milliseconds and a UTC offset, exposed through its getter.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TestValues {
    public static final int $stable = 0;
    private final String expitedVipTime = "2022-02-02T18:25:00.000+02:00";

    public final String getExpitedVipTime() {
        return this.expitedVipTime;
    }
}
