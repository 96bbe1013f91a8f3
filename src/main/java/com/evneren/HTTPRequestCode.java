/*
 * Names four integer failure codes; 429 and 422 match the standard HTTP statuses Too Many Requests
 * and Unprocessable Content, while 1 and 601 lie outside the 100–599 HTTP range.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class HTTPRequestCode {
    public static final int $stable = 0;
    private final int unknownHostFailure = 1;
    private final int limitFailure = 429;
    private final int canceledLogin = 601;
    private final int unauthorized = 422;

    public final int getCanceledLogin() {
        return this.canceledLogin;
    }

    public final int getLimitFailure() {
        return this.limitFailure;
    }

    public final int getUnauthorized() {
        return this.unauthorized;
    }

    public final int getUnknownHostFailure() {
        return this.unknownHostFailure;
    }
}
