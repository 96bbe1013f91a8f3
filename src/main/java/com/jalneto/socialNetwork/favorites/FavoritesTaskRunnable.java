/*
 * Runs one of five fixed actions on an untyped target, chosen by an integer id. Id 1 resizes a
 * FavoriteUserHolder, 5 and 6 run posted tasks on the audio and stream managers, 10 starts
 * back-callback listening, and 12 completes a CompletionListener. Any other id throws.
 */
package com.jalneto.socialNetwork.favorites;

import kotlin.jvm.internal.Intrinsics;
import com.jalneto.socialNetwork.favorites.favoritesDataSource.FavoriteUserHolder;
import com.jalneto.videoChat.webrtc.AppRTCAudioManager;
import com.jalneto.videoChat.webrtc.StreamManager;
import com.google.android.material.motion.MaterialBackOrchestrator;

import app.network.CompletionListener;

// Runs the task selected by id against the given target object.
public final class FavoritesTaskRunnable implements Runnable {
    public final int id;
    public final Object target;

    public FavoritesTaskRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        Object obj = this.target;
        // The target is cast to the type its id implies, so a mismatched target and id fail with
        // ClassCastException when the task runs, not when the runnable is built.
        switch (i) {
            case 1:
                FavoriteUserHolder.adjustLayoutHeights((FavoriteUserHolder) obj);
                return;
            case 5:
                AppRTCAudioManager.runPostedTask((AppRTCAudioManager) obj);
                return;
            case 6:
                StreamManager.runPostedTask((StreamManager) obj);
                return;
            case 10:
                ((MaterialBackOrchestrator) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 12:
                CompletionListener handler = (CompletionListener) obj;
                Intrinsics.checkNotNullParameter(handler, "$handler");
                // Both arguments are fixed literals; no id or target varies them.
                handler.complete(false, true);
                return;
            // No caller posts any other id (0, 2-4, 7-9 and 11 included).
            default:
                throw new IllegalArgumentException("Unknown task id: " + i);
        }
    }
}
