/*
 * Small text helpers used for permission messages and user location labels.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class StringUtils {

    public static final int $stable = 0;
    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {

    }

    /**
     * Replaces every exact "[[%s]]" in mainString with secondString, matching case, so "Allow
     * [[%s]]" with "Camera" gives "Allow Camera"; a template without the marker comes back
     * unchanged.
     */
    public static final String getPermissionStringFromStrings(String mainString, String secondString) {

        Intrinsics.checkNotNullParameter(mainString, "mainString");
        Intrinsics.checkNotNullParameter(secondString, "secondString");

        return StringsKt.replace(mainString, "[[%s]]", secondString, false);
    }

    public static final String userCityCountryString(String city, String country) {

        String cityValue = city != null && city.length() > 0 ? city : "";
        // The country is used only when the city is null or empty; with a city present the result
        // is just the city, and with neither it is empty.
        return country != null && country.length() > 0 && (city == null || city.length() == 0) ? androidx.compose.material3.d.j(cityValue, country) : cityValue;
    }

}
