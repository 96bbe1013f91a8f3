/*
 * Contract for an image that may hold a Drawable, exposes a Painter, and is attached and detached.
 */
package glide.compose;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.graphics.painter.Painter;

public abstract class ImageWrapper {

  public abstract Drawable getDrawable();

  public abstract Painter getPainter();

  public abstract void attach(Drawable.Callback callback);

  public abstract void detach();
}
