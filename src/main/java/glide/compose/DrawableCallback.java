/*
 * Connects an Android Drawable to a Compose draw node. An invalidation from the drawable marks
 * node for redraw, and frame callbacks are posted to and removed from the handler taken from
 * HandlerHolder.
 */
package glide.compose;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.compose.ui.node.DrawModifierNodeKt;

/**
 * Redraws the node when the drawable invalidates itself and schedules the drawable's
 * frames on a shared handler.
 */
public final class DrawableCallback implements Drawable.Callback {

  /**
   * It is passed to invalidateDraw, so its type has to be a draw modifier node for that call to
   * compile.
   */
  public final PopulateProfileViewModel node;

  public DrawableCallback(PopulateProfileViewModel node) {
    this.node = node;
  }

  @Override
  public final void invalidateDrawable(Drawable d) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "d");
    DrawModifierNodeKt.invalidateDraw(this.node);
  }

  @Override
  public final void scheduleDrawable(Drawable d, Runnable what, long when) {
    // when is an uptimeMillis time, the same time base that Handler.postAtTime uses, so each frame
    // runs at the moment the drawable asked for.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "d");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(what, "what");
    ((Handler) HandlerHolder.handler.getValue()).postAtTime(what, when);
  }

  @Override
  public final void unscheduleDrawable(Drawable d, Runnable what) {
    // removeCallbacks drops every pending post of what from the shared handler, whichever drawable
    // scheduled it.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "d");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(what, "what");
    ((Handler) HandlerHolder.handler.getValue()).removeCallbacks(what);
  }
}
