/*
 * Exposes two one-shot boolean events, one for test room mode and one for the WebRTC semantic
 * choice, which observers read through the getters.
 */
package com.jalneto.videoChat.utils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import com.utils.SingleLiveEvent;

@StabilityInferred(parameters = 0)
public final class TestRoomViewModel extends ViewModel {
    public static final int $stable = 0;

    private final SingleLiveEvent<Boolean> testRoom = new SingleLiveEvent<>();

    private final SingleLiveEvent<Boolean> useOldWebRTCSemantic = new SingleLiveEvent<>();

    public final SingleLiveEvent<Boolean> getTestRoom() {
        return this.testRoom;
    }

    public final SingleLiveEvent<Boolean> getUseOldWebRTCSemantic() {
        return this.useOldWebRTCSemantic;
    }

    /**
     * Both setters store the value first and only then call reset on the same event.
     */
    public final void setTestRoom(boolean value) {
        this.testRoom.setValue(value);
        this.testRoom.reset();
    }

    public final void setUseOldWebRTCSemantic(boolean value) {
        this.useOldWebRTCSemantic.setValue(value);
        this.useOldWebRTCSemantic.reset();
    }
}
