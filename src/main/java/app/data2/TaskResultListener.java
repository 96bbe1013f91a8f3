/*
 * Bridges a Play services Task of String to a ResultScope, which must be a ResultProducer. A
 * successful, non-null result is delivered to it.
 */
package app.data2;

import app.channels.ResultProducer;
import app.channels.ResultScope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskResultListener implements OnCompleteListener<String> {

    public final ResultScope callback;

    public TaskResultListener(ResultScope resultScope) {
        this.callback = resultScope;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A task that fails, is cancelled or yields null delivers nothing, so the scope gets no
        // value in those cases.
        if (task.isSuccessful() && task.getResult() != null) {
            Object result = task.getResult();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
            ((ResultProducer) callback).deliver(result);
        }
    }
}
