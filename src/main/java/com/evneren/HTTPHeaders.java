/*
 * Collects HTTP header names and content-type values: Content-Type, custom X- headers for API key,
 * origin id and time-zone offset, and two JSON media types.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class HTTPHeaders {
    public static final int $stable = 0;
    private final String contentTypeKey = "Content-Type";
    private final String xApiKey = "X-Api-Key";
    private final String xOriginIdKey = "X-Origin-id";
    private final String applicationJson = "application/json";
    /**
     * Differs from applicationJson only by the charset parameter.
     */
    private final String applicationJsonWithUTF8 = "application/json; charset=utf-8";
    /**
     * The field name zOffset maps to the X-TZ-Offset header name, not a value.
     */
    private final String zOffset = "X-TZ-Offset";

    public final String getApplicationJson() {
        return this.applicationJson;
    }

    public final String getApplicationJsonWithUTF8() {
        return this.applicationJsonWithUTF8;
    }

    public final String getContentTypeKey() {
        return this.contentTypeKey;
    }

    public final String getXApiKey() {
        return this.xApiKey;
    }

    public final String getXOriginIdKey() {
        return this.xOriginIdKey;
    }

    public final String getZOffset() {
        return this.zOffset;
    }
}
