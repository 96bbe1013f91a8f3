/*
 * Holds token strings {{N}}, [[C]] and {{price}} with default numbers for them: benefit counts of
 * 30, a 7-day trial and a price of 9.99.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StringLocalizationPlaceholder {
    public static final int $stable = 0;
    private final String count = "{{N}}";
    /**
     * Uses square brackets and a different letter, so it cannot match the {{N}} token by accident.
     */
    private final String count2 = "[[C]]";
    private final String price = "{{price}}";
    private final int defaultPlaceholderForFollowBenefitCount = 30;
    private final int defaultPlaceholderForMessageBenefitCount = 30;
    private final int defaultTrialDayCount = 7;
    /**
     * Stored as a double, so 9.99 is only approximated in binary; format it rather than printing
     * it raw.
     */
    private final double defaultPrice = 9.99d;

    public final String getCount() {
        return this.count;
    }

    public final String getCount2() {
        return this.count2;
    }

    public final int getDefaultPlaceholderForFollowBenefitCount() {
        return this.defaultPlaceholderForFollowBenefitCount;
    }

    public final int getDefaultPlaceholderForMessageBenefitCount() {
        return this.defaultPlaceholderForMessageBenefitCount;
    }

    public final double getDefaultPrice() {
        return this.defaultPrice;
    }

    public final int getDefaultTrialDayCount() {
        return this.defaultTrialDayCount;
    }

    public final String getPrice() {
        return this.price;
    }
}
