/*
 * Posts work to the Android main thread through a new main-looper Handler on each call.
 */
package com.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class ThreadUtils {

    public static final int $stable = 0;
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    private ThreadUtils() {
        
    }

    /**
     * Always queues the runnable, even when called on the main thread, so it runs after the
     * current message finishes; a null runnable throws before anything is posted.
     */
    public static final void runOnUiThread(Runnable runnable) {
        Handler h = new Handler(Looper.getMainLooper());
        Intrinsics.checkNotNull(runnable);
        h.post(runnable);
    }

    public static final void runOnUiThreadWithDelay(Runnable runnable, long delayMills) {
        Handler h = new Handler(Looper.getMainLooper());
        Intrinsics.checkNotNull(runnable);
        // delayMills is in milliseconds; the runnable runs no earlier than that, on the main
        // thread.
        h.postDelayed(runnable, delayMills);
    }
}
