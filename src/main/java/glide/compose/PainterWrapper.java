/*
 * Holds only a Painter. getDrawable returns null, attach does nothing beyond its null check on the
 * callback, and detach does nothing, so there is nothing to animate or schedule.
 */
package glide.compose;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.graphics.painter.Painter;

public final class PainterWrapper extends ImageWrapper {

  public final Painter painter;

  public PainterWrapper(Painter painter) {
    this.painter = painter;
  }

  @Override
  public final Drawable getDrawable() {
    return null;
  }

  @Override
  public final Painter getPainter() {
    return this.painter;
  }

  @Override
  public final void attach(Drawable.Callback callback) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
  }

  @Override
  public final void detach() {
  }
}
