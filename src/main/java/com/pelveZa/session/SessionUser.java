/*
 * Mutable holder for the session user's data, which stays null until setData is called and may be
 * set back to null.
 */
package com.pelveZa.session;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SessionUser {
    public static final int $stable = 8;

    private SessionUserData data;

    public final SessionUserData getData() {
        return data;
    }

    public final void setData(SessionUserData sessionUserData) {
        this.data = sessionUserData;
    }
}
