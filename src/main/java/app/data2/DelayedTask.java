/*
 * Runs when its Timer fires and hands the payload to the target on the main thread. kind selects
 * the pairing: 0 means a ChatSocketClient with a String, and any other value means an
 * ErrorSnackbarView with an ErrorModel.
 */
package app.data2;

import android.os.Handler;
import android.os.Looper;

import com.pelveZa.ui.ErrorModel;
import com.ui.errorSnackbar.ErrorSnackbarView;
import com.utils.ThreadUtils;

import java.util.TimerTask;

public final class DelayedTask extends TimerTask {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DelayedTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // The casts rely on kind matching the types passed to the constructor. A mismatch throws
        // ClassCastException on the timer thread.
        switch (kind) {
            case 0:
                ThreadUtils.INSTANCE.runOnUiThread(new android.support.v4.media.DelayedTaskRunnable(
                        (ChatSocketClient) target, (String) payload, 3));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new android.support.v4.media.DelayedTaskRunnable(
                        (ErrorSnackbarView) target, (ErrorModel) payload, 4));
        }
    }
}
