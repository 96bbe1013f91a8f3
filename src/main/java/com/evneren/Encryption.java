/*
 * Holds one fixed key string, returned unchanged by getKey; nothing else is stored.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class Encryption {
    public static final int $stable = 0;
    private final String key = "ENCRYPTION_KEY_PLACEHOLDER";

    public final String getKey() {
        return this.key;
    }
}
