/*
 * Preload target with the original size; nothing is displayed. When a resource arrives and its
 * request has completed, it posts itself to a shared main-thread handler. Load failures are
 * ignored.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.l;

import handler.MessageCallback;
import request.Request2;
import transition.Transition;

public final class PreloadTarget extends SizedTarget {
    /**
     * One static handler on the main looper serves every instance, with MessageCallback(1)
     * processing the posted messages.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(1));

    /**
     * Stored at construction; nothing in this class reads it.
     */
    public final l requestManager;

    public PreloadTarget(final l requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onLoadFailed(final Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NonNull final Object object, @Nullable final Transition transition) {
        final Request2 request = getRequest();
        // With no stored request, or one that is not yet complete, the resource is dropped and
        // nothing is posted.
        if (request != null) {
            if (request.isComplete()) {
                // Hands this target to the main-thread callback once the request has finished.
                handler.obtainMessage(1, this).sendToTarget();
            }
        }
    }
}
