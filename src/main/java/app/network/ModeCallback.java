/*
 * Bridges OkHttp's background callbacks to the main thread. Each outcome is wrapped in a
 * MessageDispatchRunnable and posted to a Handler on the main looper. The mode decides how the
 * stored listener is cast: as a Function3 for responses in mode 0, and as a Function2 for
 * responses and failures in any other mode.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import kotlin.Function;
import com.jalneto.socialNetwork.search.MessageDispatchRunnable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that passes results to the listener on the main thread; in mode 0 failures are ignored.
 */
public final class ModeCallback implements Callback {
    public final int mode;
    /**
     * Stored as the general kotlin Function type; a listener whose arity does not match the mode
     * fails with ClassCastException at the cast.
     */
    public final Function listener;

    /**
     * @param listener Listener.
     * @param mode Mode.
     */
    public ModeCallback(final Function listener, final int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException exception) {
        switch (mode) {
            case 0 -> {
            }
            // Every mode except 0 takes this branch, so 1 and any other value behave the same.
            default -> {
                // A new Handler is created for each callback; only the looper matters for where
                // the runnable runs.
                final Handler handler = new Handler(Looper.getMainLooper());
                final Function2 callback = (Function2) listener;
                // The argument order differs between branches: callback before exception here, and
                // response before callback in onResponse.
                handler.post(new MessageDispatchRunnable(21, callback, exception));
            }
        }
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        switch (mode) {
            case 0 -> {
                final Handler handler = new Handler(Looper.getMainLooper());
                final Function3 callback = (Function3) listener;
                handler.post(new MessageDispatchRunnable(19, response, callback));
            }
            default -> {
                final Handler handler = new Handler(Looper.getMainLooper());
                final Function2 callback = (Function2) listener;
                handler.post(new MessageDispatchRunnable(20, response, callback));
            }
        }
    }
}
