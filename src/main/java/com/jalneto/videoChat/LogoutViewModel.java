/*
 * Holds a single-use logout event that observers of this ViewModel watch. logout publishes a flag
 * on it and then resets it.
 */
package com.jalneto.videoChat;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SingleLiveEvent;

@StabilityInferred(parameters = 0)
public final class LogoutViewModel extends ViewModel {

    public static final int $stable = 8;

    private SingleLiveEvent<Boolean> logoutEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getLogoutEvent() {
        return logoutEvent;
    }

    public void setLogoutEvent(SingleLiveEvent<Boolean> logoutEvent) {
        // Kotlin's parameter check throws on a null replacement, so the field can never be set to
        // null through this setter.
        Intrinsics.checkNotNullParameter(logoutEvent, "<set-?>");
        this.logoutEvent = logoutEvent;
    }

    /**
     * The value is set first and reset is called only after it. Observers are therefore handed the
     * flag before the event is reset.
     */
    public void logout(boolean isLogoutEnabled) {
        logoutEvent.setValue(isLogoutEnabled);
        logoutEvent.reset();
    }
}
