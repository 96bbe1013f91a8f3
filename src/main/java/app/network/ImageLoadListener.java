package app.network;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.jalneto.socialNetwork.favorites.FavoritesTaskRunnable;
import com.utils.ThreadUtils;
import app.target.Target;
import request.RequestListener;
import load.DataSource;

/**
 * Passes the outcome of an image load to the listener on the UI thread.
 */
public final class ImageLoadListener implements RequestListener {
    public final CompletionListener listener;

    public ImageLoadListener(final CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable final GlideException e, @Nullable final Object o, @NonNull final Target target, final boolean b) {
        final ThreadUtils threadUtils = ThreadUtils.INSTANCE;
        final FavoritesTaskRunnable favoritesTaskRunnable = new FavoritesTaskRunnable(listener, 12);

        // Failure reaches the listener through a separate task, not through the pixel check.
        threadUtils.runOnUiThread(favoritesTaskRunnable);
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull final Object o, @Nullable final Object o1, @NonNull final Target target, @NonNull final DataSource dataSource, final boolean b) {
        // Assumes the loaded resource is a Bitmap; any other type throws ClassCastException.
        final Bitmap bitmap = (Bitmap) o;

        final ThreadUtils threadUtils = ThreadUtils.INSTANCE;
        // 38.25 is 15% of the 255 alpha maximum.
        final AlphaCheckTask alphaCheckTask = new AlphaCheckTask(bitmap, listener, 38.25);

        // The pixel check runs on the UI thread, not on the thread that delivered the resource.
        threadUtils.runOnUiThread(alphaCheckTask);
        return false;
    }
}
