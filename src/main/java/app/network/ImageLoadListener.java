package app.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableKt;

import com.bumptech.glide.load.engine.GlideException;
import com.jalneto.socialNetwork.favorites.FavoritesTaskRunnable;
import com.utils.ThreadUtils;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;

/**
 * Passes the outcome of an image load to the listener on the UI thread.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final CompletionListener listener;

    public ImageLoadListener(final CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable final GlideException e, @Nullable final Object o, @NonNull final Target<Drawable> target, final boolean b) {
        final ThreadUtils threadUtils = ThreadUtils.INSTANCE;
        final FavoritesTaskRunnable favoritesTaskRunnable = new FavoritesTaskRunnable(listener, 12);

        // Failure reaches the listener through a separate task, not through the pixel check.
        threadUtils.runOnUiThread(favoritesTaskRunnable);
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull final Drawable o, @Nullable final Object o1, @NonNull final Target<Drawable> target, @NonNull final DataSource dataSource, final boolean b) {
        // The caller loads with asDrawable(); the pixel check reads the drawable as a bitmap at its
        // own size (a loaded PNG is a BitmapDrawable, whose bitmap is used as it is).
        final Bitmap bitmap = DrawableKt.toBitmap(o, o.getIntrinsicWidth(), o.getIntrinsicHeight(), null);

        final ThreadUtils threadUtils = ThreadUtils.INSTANCE;
        // 38.25 is 15% of the 255 alpha maximum.
        final AlphaCheckTask alphaCheckTask = new AlphaCheckTask(bitmap, listener, 38.25);

        // The pixel check runs on the UI thread, not on the thread that delivered the resource.
        threadUtils.runOnUiThread(alphaCheckTask);
        return false;
    }
}
