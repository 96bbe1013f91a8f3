/*
 * Pre-draw hook that waits until a SizeDetector reports a usable width and height. It then gives
 * that size to every pending callback, unregisters itself from the view's observer, and clears the
 * pending list. Until then it returns true on each frame so drawing continues.
 */
package app.target;

import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import request.SizeListener;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * A weak reference lets the detector be collected; once it is gone, onPreDraw does nothing.
     */
    public final WeakReference viewRef;

    public PreDrawListener(final SizeDetector sizeReadyCallbackNotifier) {
        viewRef = new WeakReference<>(sizeReadyCallbackNotifier);
    }

    @Override
    public boolean onPreDraw() {
        if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }
        final SizeDetector notifier = (SizeDetector) viewRef.get();
        if (notifier != null) {
            final ArrayList callbacks = notifier.getCallbacks();
            // With no pending callbacks the size is not read, so the listener stays registered.
            if (!callbacks.isEmpty()) {
                final int currentWidth = notifier.getTargetWidth();
                final int currentHeight = notifier.getTargetHeight();
                // A size is usable when it is positive or Integer.MIN_VALUE, which SizedTarget
                // uses for original size; a width of 0 mid-layout fails and is retried on the next
                // pre-draw.
                boolean isValidWidth =
                        (currentWidth > 0 || currentWidth == Integer.MIN_VALUE) ? true : false;

                boolean isValidHeight =
                        (currentHeight > 0 || currentHeight == Integer.MIN_VALUE) ? true : false;

                if (isValidWidth && isValidHeight) {
                    // The list is copied before iterating, so a callback that changes the
                    // detector's list during onSizeReady does not break the loop.
                    ArrayList simpleCallback =
                            new ArrayList<>(callbacks);
                    for (Iterator iterator = simpleCallback.iterator(); iterator.hasNext(); ) {
                        ((SizeListener)
                                ((ResourceTarget)
                                        iterator.next()))
                                .onSizeReady(currentWidth, currentHeight);
                    }
                    final ViewTreeObserver observer = notifier.getView().getViewTreeObserver();
                    // removeOnPreDrawListener throws on an observer that is no longer alive, hence
                    // the check.
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(notifier.getPreDrawListener());
                    }
                    notifier.setPreDrawListener(null);
                    // Clearing after delivery makes later pre-draws skip the size check until new
                    // callbacks are added.
                    callbacks.clear();
                }
            }
        }
        // Returning true never cancels the frame being drawn.
        return true;
    }
}
