package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.Request2;
import request.SizeListener;
import util.Preconditions;

/**
 * Target that always reports {@link Integer#MIN_VALUE} as its width and height when
 * {@link Target#getSize(ResourceTarget)} is called.
 */
public abstract class SizedTarget implements Target {
    public final int width;
    public final int height;

    public Request2 request;

    /**
     * @throws IllegalArgumentException if {@link Integer#MIN_VALUE} is not accepted as width and height
     */
    public SizedTarget() {
        // Both arguments are constants, so either every construction passes this check or every
        // one throws.
        if (!Preconditions.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: -2147483648 and height: -2147483648");
        }
        // Integer.MIN_VALUE is also accepted as a valid size by PreDrawListener, unlike zero or
        // other negatives.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onLoadStarted(final Drawable placeholder) {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onStart() {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onStop() {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public final void onDestroy() {
        // Do nothing.
    }

    /**
     * Nothing to remove, since getSize answers at once and keeps no reference to the callback.
     */
    @Override
    public final void removeCallback(@NonNull final ResourceTarget cb) {
        // Do nothing.
    }

    /**
     * Stored without checks; passing null detaches this target from its request.
     */
    @Override
    public final void setRequest(@Nullable final Request2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public final Request2 getRequest() {
        return request;
    }

    /**
     * Passes the width and height set in the constructor to
     * {@link SizeListener#onSizeReady(int, int)}.
     *
     * @param cb {@inheritDoc}
     */
    @Override
    public final void getSize(@NonNull final ResourceTarget cb) {
        ((SizeListener) cb).onSizeReady(width, height);
    }
}
