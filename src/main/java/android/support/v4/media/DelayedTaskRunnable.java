package android.support.v4.media;

import app.data2.ChatSocketClient;

import com.pelveZa.ui.ErrorModel;
import com.ui.errorSnackbar.ErrorSnackbarView;

/**
 * Runnable that DelayedTask posts to the main thread; kind selects the work and the types of
 * target and payload (a mismatch throws ClassCastException).
 */
public final class DelayedTaskRunnable implements Runnable {
    private final Object target;
    private final Object payload;
    private final int kind;

    public DelayedTaskRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // Kind 3: the chat socket's reconnect timer fired, so it connects again with the
                // token it had.
                ((ChatSocketClient) target).connect((String) payload);
                return;
            default:
                // Kind 4: an auto-hide error's time is up, so its row leaves the snackbar.
                ((ErrorSnackbarView) target).removeError(((ErrorModel) payload).getType());
        }
    }
}
