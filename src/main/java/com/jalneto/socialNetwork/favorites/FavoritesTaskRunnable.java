package com.jalneto.socialNetwork.favorites;

import android.view.View;

import com.bumptech.glide.d;
import com.jalneto.socialNetwork.favorites.favoritesDataSource.FavoriteUserHolder;
import com.jalneto.socialNetwork.messages.messages.MessagesRouter;
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketOkHttpWorker;
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketOkHttpWorker$reconnectTo$1;
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketWorker;
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketWorker$reconnectTo$1$1;
import com.jalneto.videoChat.webrtc.AppRTCAudioManager;
import com.jalneto.videoChat.webrtc.StreamManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.installations.FirebaseInstallations;
import com.ui.SwipeLayout;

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
        switch (i) {
            case 0:
                FavoritesFragment.updateUIForTranslation$lambda$3((FavoritesFragment) obj);
                return;
            case 1:
                FavoriteUserHolder.adjustLayoutHeights((FavoriteUserHolder) obj);
                return;
            case 2:
                MessagesRouter.moveToConversation$lambda$4$lambda$3((MessagesRouter) obj);
                return;
            case 3:
                MessagingWebSocketOkHttpWorker$reconnectTo$1.invoke$lambda$6((MessagingWebSocketOkHttpWorker) obj);
                return;
            case 4:
                MessagingWebSocketWorker$reconnectTo$1$1.invokeSuspend$lambda$6((MessagingWebSocketWorker) obj);
                return;
            case 5:
                AppRTCAudioManager.runPostedTask((AppRTCAudioManager) obj);
                return;
            case 6:
                StreamManager.runPostedTask((StreamManager) obj);
                return;
            case 7:
                WorkInitializer.b((WorkInitializer) obj);
                return;
            case 8:
                DefaultAnalyticsCollector.f((DefaultAnalyticsCollector) obj);
                return;
            case 10:
                ((MaterialBackOrchestrator) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 11:
                FirebaseInstallations.b((FirebaseInstallations) obj);
                return;
            case 12:
                // The two arguments are passed as fixed values every time this task runs.
                CompletionListener handler = (CompletionListener) obj;
                d.q(handler, "$handler");
                handler.complete(false, true);
                return;
            // Every id without its own case, 9 included, lands here, so the target must be a
            // SwipeLayout.
            default:
                SwipeLayout layout = (SwipeLayout) obj;
                int mode = layout.swipeMode;
                // Mode 1 restores the right view to rightViewX and mode 2 hides the left view.
                // Mode 3 does both, and any other mode leaves the views alone.
                if (mode == 1) {
                    layout.rightView.setX(layout.rightViewX);
                    return;
                } else if (mode == 2) {
                    View leftView = layout.leftView;
                    // Moves the view one full width to the left of its parent's edge. With a width
                    // of 120 px, x becomes -120.
                    leftView.setX(-leftView.getWidth());
                    return;
                } else if (mode != 3) {
                    return;
                } else {
                    layout.rightView.setX(layout.rightViewX);
                    View leftView = layout.leftView;
                    leftView.setX(-leftView.getWidth());
                    return;
                }
        }
    }
}
