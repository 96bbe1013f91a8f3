/*
 * Defines the int codes for a message's translation progress: 0 Unknown, 1 Translated, 2 Waiting
 * and 3 NotTranslated. The private constructor makes INSTANCE the only object.
 */
package com.pelveZa.videochat.ui;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MessageTranslationState {
    public static final int $stable = 0;

    public static final MessageTranslationState INSTANCE = new MessageTranslationState();
    public static final int NotTranslated = 3;
    public static final int Translated = 1;
    public static final int Unknown = 0;
    public static final int Waiting = 2;

    private MessageTranslationState() {
    }
}
