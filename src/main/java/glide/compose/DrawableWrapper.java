/*
 * Wraps an optional Drawable for Compose. A painter is built from it once, at construction. The
 * drawable's callback, visibility and animation are switched on by attach and off by detach, so
 * callers pair the two calls.
 */
package glide.compose;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.compose.ui.graphics.painter.Painter;

/**
 * A [ImageWrapper] implementation backed by a [Drawable], with a [Painter] made from it.
 */
public final class DrawableWrapper extends ImageWrapper {

  public final Drawable drawable;

  public final Painter painter;

  public DrawableWrapper(Drawable drawable) {
    this.drawable = drawable;
    // A null drawable gives a null painter, so getPainter can return null.
    this.painter = drawable != null ? PainterFactory.fromDrawable(drawable) : null;
  }

  @Override
  public final Drawable getDrawable() {
    return this.drawable;
  }

  @Override
  public final Painter getPainter() {
    return this.painter;
  }

  @Override
  public final void attach(Drawable.Callback callback) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
    // The callback is set before setVisible and start so that the invalidations they raise already
    // reach it; the second argument true to setVisible restarts the drawable's animation.
    Drawable drawable = this.drawable;
    if (drawable != null) {
      drawable.setCallback(callback);
    }
    if (drawable != null) {
      drawable.setVisible(true, true);
    }
    Animatable animatable;
    if (drawable instanceof Animatable) {
      animatable = (Animatable) drawable;
    } else {
      animatable = null;
    }
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public final void detach() {
    Animatable animatable = null;
    Drawable drawable = this.drawable;
    // Undoes attach in the same order: the callback is cleared first, so invalidations raised
    // while hiding or stopping no longer reach the old callback.
    if (drawable != null) {
      drawable.setCallback(null);
    }
    if (drawable != null) {
      drawable.setVisible(false, false);
    }
    if (drawable instanceof Animatable) {
      animatable = (Animatable) drawable;
    }
    if (animatable != null) {
      animatable.stop();
    }
  }
}
