/*
 * Holds country constants: a cap of three top countries, an undefined-country code, an
 * all-countries file name and a {flag} key for spannable text, each behind a getter.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CountryData {
    public static final int $stable = 0;
    private final int maxTopCountriesStackCount = 3;
    private final String undefinedCountry = "ZZ";
    private final String allCountriesFilename = "emoji_1f30e_svg";
    /**
     * The braces belong to the key, so any match must include them.
     */
    private final String spannableCountryKey = "{flag}";

    public final String getAllCountriesFilename() {
        return this.allCountriesFilename;
    }

    public final int getMaxTopCountriesStackCount() {
        return this.maxTopCountriesStackCount;
    }

    public final String getSpannableCountryKey() {
        return this.spannableCountryKey;
    }

    public final String getUndefinedCountry() {
        return this.undefinedCountry;
    }
}
