/*
 * OkHttp callback that moves each outcome to the main thread. It carries the listener, flag, retry
 * policy, issuing client and original request, and hands them all to a FailureTask or
 * ResponseTask. That task runs on the main looper.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import kotlin.jvm.functions.Function3;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds no state of its own beyond the constructor arguments, so one instance serves exactly one
 * enqueued request.
 */
public final class RequestCallback implements Callback {
    public final Function3 resultListener;
    public final boolean isUserLetter;
    public final RetryPolicy retryPolicy;
    /**
     * The client that issued the request, passed on together with the policy and the original
     * request to the posted task.
     */
    public final ApiClient retryCallback;
    public final Request request;

    public RequestCallback(
            final ApiClient retryCallback,
            final RetryPolicy retryPolicy,
            final Function3 resultListener,
            final Request request,
            final boolean isUserLetter) {
        this.resultListener = resultListener;
        this.isUserLetter = isUserLetter;
        this.retryPolicy = retryPolicy;
        this.retryCallback = retryCallback;
        this.request = request;
    }

    @Override
    public void onFailure(@NonNull final Call call, @NonNull final IOException exception) {
        // Nothing runs on OkHttp's thread here except creating the task; all handling happens
        // after the post on the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Function3 function3 = resultListener;
        final boolean bool = isUserLetter;
        // The task receives this callback's own RetryPolicy reference, whose retryCount and
        // initialDelayMillis are mutable.
        final RetryPolicy retryPolicy = this.retryPolicy;
        final ApiClient retryCallback = this.retryCallback;
        final Request retry = this.request;
        // The Call is passed along as well as the exception; ResponseTask receives no Call.
        handler.post(new FailureTask(call, exception, function3, bool, retryPolicy, retryCallback, retry));
    }

    @Override
    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
        // Same hand-off as onFailure, with the response in place of the exception; ResponseTask reads
        // the body here, on OkHttp's thread, before it is posted.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Function3 function3 = resultListener;
        final boolean bool = isUserLetter;
        final RetryPolicy retryPolicy = this.retryPolicy;
        final ApiClient retryCallback = this.retryCallback;
        final Request retry = this.request;
        handler.post(new ResponseTask(response, function3, bool, retryPolicy, retryCallback, retry));
    }
}
