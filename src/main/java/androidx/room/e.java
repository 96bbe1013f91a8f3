/*
 * Packs many unrelated deferred calls into one Runnable type: each instance stores a kind code and
 * three untyped objects, and run() casts those objects to the parameter types of the static method
 * the code selects, then calls it once. Twenty-one targets are reachable, cases 0 to 19 plus the
 * default. Instances share no state. The creator must pair each kind with objects of the matching
 * types and order, because nothing is checked until run() performs the casts.
 */
package androidx.room;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.futures.SettableFuture;

import com.pelveZa.videochat.RequestedVideoFrameData;
import com.pelveZa.videochat.ui.AreYouThereModel;
import com.pelveZa.videochat.ui.ChatMessageModel;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.jalneto.videoChat.VideoChatInteractor;
import com.jalneto.videoChat.VideoChatInteractor$translateAndSend$1;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.webrtc.AppRTCGLView;
import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

public final class e implements Runnable {
    // Selects which call run() performs.
    public final int c;
    /**
     * Passed as the first argument of every target; its type depends on kind, for example
     * QueryInterceptorDatabase for 0 and 1 and Bitmap for 7 and 17.
     */
    public final Object d;
    /**
     * Second argument; for kinds 0, 1, 8 and 16 it must be a String.
     */
    public final Object f;
    /**
     * Third argument; kind 13 passes it on uncast as Object, so any type is accepted there.
     */
    public final Object g;

    /**
     * The selector is the second parameter while the three objects fill d, f and g in order, so
     * call sites read object, kind, object, object.
     */
    public e(Object first, int kind, Object second, Object third) {
        super();
        this.c = kind;
        this.d = first;
        this.f = second;
        this.g = third;
    }

    @Override
    public final void run() {
        // Kinds 0 to 19 each choose one call; any other value, including negatives or numbers
        // above 19, runs the VideoFileRenderer call in the default branch.
        switch (this.c) {
            case 0:
                // Kinds 0 and 1 differ only in how the third object is cast, an Object[] for h and
                // a List for x, so pairing a List with kind 0 would throw ClassCastException.
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) d, (String) f, (Object[]) g);
                return;
            case 1:
                QueryInterceptorDatabase.x((QueryInterceptorDatabase) d, (String) f, (List) g);
                return;
            case 2:
                WorkerUpdater.c((SettableFuture) d, (WorkManagerImpl) f, (WorkRequest) g);
                return;
            case 3:
                Task.Companion.f((CancellationToken) d, (TaskCompletionSource) f, (Callable) g);
                return;
            case 4:
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) d, (LoginClient.Request) f, (Bundle) g);
                return;
            case 5:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) d, (LoginClient.Request) f, (Bundle) g);
                return;
            case 6:
                VideoChatInteractor.e((VideoChatInteractor) d, (Bitmap) f, (RequestedVideoFrameData) g);
                return;
            case 7:
                // Argument order differs from kind 6: the Bitmap comes first and the
                // VideoChatInteractor last, so the interactor must be stored in g, not d.
                VideoChatInteractor.a((Bitmap) d, (AreYouThereModel) f, (VideoChatInteractor) g);
                return;
            case 8:
                VideoChatInteractor$translateAndSend$1.c((ChatMessageModel) d, (String) f, (VideoChatInteractor) g);
                return;
            case 9:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) d, (Format) f, (DecoderReuseEvaluation) g);
                return;
            case 10:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) d, (DrmSessionEventListener) f, (Exception) g);
                return;
            case 11:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) d, (MediaSourceEventListener) f, (MediaLoadData) g);
                return;
            case 12:
                // Two SettableFuture types appear in this file: kind 2 casts to the imported work
                // futures class, while kinds 12 and 13 use the fully qualified Guava class.
                Util.a((ListenableFuture) d, (com.google.common.util.concurrent.SettableFuture) f, (AsyncFunction) g);
                return;
            case 13:
                Util.c((com.google.common.util.concurrent.SettableFuture) d, (Runnable) f, g);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) d, (Format) f, (DecoderReuseEvaluation) g);
                return;
            case 15:
                // This TaskCompletionSource is the fully qualified gms tasks class, distinct from
                // the imported one that kind 3 uses.
                Utils.e((Callable) d, (Executor) f, (com.google.android.gms.tasks.TaskCompletionSource) g);
                return;
            case 16:
                ConfigGetParameterHandler.a((BiConsumer) d, (String) f, (ConfigContainer) g);
                return;
            case 17:
                AppRTCGLView.c((Bitmap) d, (AppRTCGLView) f, (AppRTCGLView.Handler) g);
                return;
            case 18:
                // Kinds 18 and 19 both target EglRenderer but differ in their second and third
                // casts: a CountDownLatch with a FrameListener here, an EglBase.Context with an
                // int array below.
                EglRenderer.c((EglRenderer) d, (CountDownLatch) f, (EglRenderer.FrameListener) g);
                return;
            case 19:
                EglRenderer.f((EglRenderer) d, (EglBase.Context) f, (int[]) g);
                return;
            default:
                VideoFileRenderer.d((VideoFileRenderer) d, (VideoFrame.I420Buffer) f, (VideoFrame) g);
                return;
        }
    }
}
