/*
 * Keeps in-memory lists of HTTP and socket log lines in static fields and appends to them only
 * while shouldGatherLogs is true. Each append replaces the list with a new one holding the old
 * entries plus the value. A list obtained earlier from getLogs or getSocketLogs therefore does not
 * change afterwards.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class LocalAnalytics {
    public static final int $stable = 8;
    public static final LocalAnalytics INSTANCE = new LocalAnalytics();
    private static List<String> logs;
    private static boolean shouldGatherLogs;
    private static List<String> socketLogs;

    static {
        // Both fields start as the same empty list. This does not matter, because appends never
        // change a list; they assign a fresh one.
        List<String> list = CollectionsKt.emptyList();
        logs = list;
        socketLogs = list;
        shouldGatherLogs = true;
    }

    private LocalAnalytics() {
    }

    public static final void addHTTPLogs(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // When gathering is off the value is dropped. Lines already stored stay until clear or a
        // setter replaces them.
        if (shouldGatherLogs) {
            // Because every append copies the whole list, its cost grows with the number of lines
            // already stored.
            logs = CollectionsKt.plus((Collection) logs, value);
        }
    }

    public static final void addSocketLogs(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (shouldGatherLogs) {
            socketLogs = CollectionsKt.plus((Collection) socketLogs, value);
        }
    }

    public static final void clear() {
        socketLogs = CollectionsKt.emptyList();
        logs = CollectionsKt.emptyList();
    }

    public static final List<String> getLogs() {
        return logs;
    }

    public static final boolean getShouldGatherLogs() {
        return shouldGatherLogs;
    }

    public static final List<String> getSocketLogs() {
        return socketLogs;
    }

    public static final void setLogs(List<String> logs) {
        Intrinsics.checkNotNullParameter(logs, "<set-?>");
        LocalAnalytics.logs = logs;
    }

    public static final void setShouldGatherLogs(boolean shouldGatherLogs) {
        LocalAnalytics.shouldGatherLogs = shouldGatherLogs;
    }

    public static final void setSocketLogs(List<String> socketLogs) {
        Intrinsics.checkNotNullParameter(socketLogs, "<set-?>");
        LocalAnalytics.socketLogs = socketLogs;
    }
}
