package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;

import request.Request2;
import transition.Transition;

/**
 * A lifecycle interface for receiving loading state changes and the loaded resource for a given load.
 */
public interface Target extends LifecycleListener {
    /**
     * Passes the size of this target to the given callback.
     *
     * @param cb A callback to be called with the size of this target.
     */
    void getSize(@NonNull ResourceTarget cb);

    /**
     * Removes a callback that was passed to {@link #getSize(ResourceTarget)}.
     */
    void removeCallback(@NonNull ResourceTarget cb);

    /**
     * Stores the given request for later retrieval.
     *
     * @param request The request to store.
     */
    void setRequest(@Nullable Request2 request);

    /**
     * Returns the stored request associated with this target, or null if no request has yet been
     * associated with the target.
     *
     * @see #setRequest(Request2)
     */
    Request2 getRequest();

    /**
     * Called when the resource load succeeds.
     *
     * @param resource The loaded resource.
     * @param transition The transition used to show the loaded resource.
     */
    void onResourceReady(@NonNull Object resource, @Nullable Transition transition);

    /**
     * A callback for when the resource load fails. Note - {@code errorDrawable} may be {@code null}.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called when a request is cleared.
     *
     * @param placeholder An optional placeholder {@link android.graphics.drawable.Drawable}.
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * Called immediately prior to starting a load.
     *
     * @param placeholder An optional placeholder {@link android.graphics.drawable.Drawable} to show while the resource is
     * loading.
     */
    void onLoadStarted(@Nullable Drawable placeholder);
}
