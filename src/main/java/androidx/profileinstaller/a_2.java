/*
 * Defers one static call as a Runnable: the constructor captures a receiver, an int and an
 * argument, and run() casts them and forwards them to one of four static methods picked by kind.
 */
package androidx.profileinstaller;

import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketOkHttpWorker;
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingSocketListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 implements Runnable {
    // Selects which call run() performs.
    public final int c;
    /**
     * Cast per kind inside run(), so a wrong type surfaces as ClassCastException there rather than
     * at construction.
     */
    public final Object f;
    public final int d;
    public final Object g;

    /**
     * The int payload comes first and the selector third, the reverse of the field layout.
     */
    public a_2(int number, Object receiver, int kind, Object argument) {
        super();
        this.c = kind;
        this.f = receiver;
        this.d = number;
        this.g = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object argument = this.g;
        Object receiver = this.f;
        // Any kind other than 0, 1 or 2, negatives included, falls to the ListenerSet call.
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) receiver, d, argument);
                return;
            case 1:
                MessagingSocketListener.c((MessagingWebSocketOkHttpWorker) receiver, d, (String) argument);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) receiver,
                        (DrmSessionEventListener) argument, d);
                return;
            default:
                ListenerSet.a((CopyOnWriteArraySet) receiver, d, (ListenerSet.Event) argument);
                return;
        }
    }

    /**
     * Pins kind to 2, so run() always dispatches to the DrmSessionEventListener.EventDispatcher
     * method.
     */
    public a_2(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int number) {
        super();
        this.c = 2;
        this.f = dispatcher;
        this.g = listener;
        this.d = number;
    }
}
