/*
 * Groups app-wide settings: an origin id, age bounds, chunk sizes, image limits, tab names and a
 * date pattern, all fixed, plus two mutable values, the room name and a WebRTC mode flag. Getters
 * return fields directly; only room and the flag have setters.
 */
package com.evneren;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class App {
    public static final int $stable = 8;
    private final int originId = 3101;
    private String room = "world";
    /**
     * Age bounds 18 and 65 are not checked here; whether each end is inclusive is up to callers.
     */
    private final int minimumAge = 18;
    private final int maximumAge = 65;
    private final int itemsChunkSize = 50;
    private final int messagesItemsChunkSize = 50;
    /**
     * Reporting allows 10 images while selecting allows 9, so the two limits differ by one.
     */
    private final int maxReportedImagesCount = 10;
    private final int maxSelectedImagesCount = 9;
    private final long safeStartThreshold = 1000;
    private final int noisePieceCounts = 6;
    private final int fcmTokenUpdateTimeIntervalInHours = 6;
    private final String profileTab = "profile";
    private final String searchTab = "search";
    private final String videochatTab = "videochat";
    private final String messagesTab = "messages";
    private final String favoritesTab = "favorites";
    /**
     * SimpleDateFormat pattern: 'T' is a quoted literal, SSS gives milliseconds and z a general
     * time-zone name rather than a numeric offset.
     */
    private final String simpleDataFormatString = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
    /**
     * Defaults to false until setUseOldWebRTCSemantic is called.
     */
    private boolean useOldWebRTCSemantic;

    public final String getFavoritesTab() {
        return this.favoritesTab;
    }

    public final int getFcmTokenUpdateTimeIntervalInHours() {
        return this.fcmTokenUpdateTimeIntervalInHours;
    }

    public final int getItemsChunkSize() {
        return this.itemsChunkSize;
    }

    public final int getMaxReportedImagesCount() {
        return this.maxReportedImagesCount;
    }

    public final int getMaxSelectedImagesCount() {
        return this.maxSelectedImagesCount;
    }

    public final int getMaximumAge() {
        return this.maximumAge;
    }

    public final int getMessagesItemsChunkSize() {
        return this.messagesItemsChunkSize;
    }

    public final String getMessagesTab() {
        return this.messagesTab;
    }

    public final int getMinimumAge() {
        return this.minimumAge;
    }

    public final int getNoisePieceCounts() {
        return this.noisePieceCounts;
    }

    public final int getOriginId() {
        return this.originId;
    }

    public final String getProfileTab() {
        return this.profileTab;
    }

    public final String getRoom() {
        return this.room;
    }

    public final long getSafeStartThreshold() {
        return this.safeStartThreshold;
    }

    public final String getSearchTab() {
        return this.searchTab;
    }

    public final String getSimpleDataFormatString() {
        return this.simpleDataFormatString;
    }

    public final String getVideochatTab() {
        return this.videochatTab;
    }

    public final boolean getUseOldWebRTCSemantic() {
        return this.useOldWebRTCSemantic;
    }

    public final void setUseOldWebRTCSemantic(boolean z) {
        this.useOldWebRTCSemantic = z;
    }

    public final void setRoom(String str) {
        // Rejects a null argument with an exception before assigning, so room is never null
        // through this setter.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.room = str;
    }
}
