package com.jalneto.socialNetwork.search;

import com.network.RequestException;

import java.io.IOException;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Main-thread hand-off of ModeCallback; kind selects the work:
 * 19: a cache-only response for a Function3 (data, error, fromCache) listener. Only a 2xx reaches
 * the listener, as (body, null, true); a miss (OkHttp answers 504) is dropped like mode 0 failures.
 * 20: a response for a Function2 (data, error) listener: (body, null) on 2xx, else
 * (null, RequestException(text, code)).
 * 21: a failed call for a Function2 listener: (null, RequestException(message, null)).
 * The body is read in the constructor, which runs on OkHttp's thread before the task is posted, so
 * run() does no I/O.
 */
public final class MessageDispatchRunnable implements Runnable {
    private final int kind;
    private final Object listener;
    private final boolean successful;
    private final Integer code;
    private final String body;
    private final String errorText;

    public MessageDispatchRunnable(final int kind, final Function2 listener, final IOException exception) {
        this.kind = kind;
        this.listener = listener;
        this.successful = false;
        this.code = null;
        this.body = null;
        this.errorText = exception.getMessage() != null ? exception.getMessage() : exception.toString();
    }

    public MessageDispatchRunnable(final int kind, final Response response, final Object listener) {
        this.kind = kind;
        this.listener = listener;
        boolean ok = response.isSuccessful();
        this.code = response.code();
        String text = null;
        String failure = null;
        try {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                text = responseBody.string();
            }
        } catch (IOException e) {
            text = null;
            ok = false;
            failure = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            response.close();
        }
        this.successful = ok;
        this.body = text;
        this.errorText = failure != null ? failure
                : text == null || text.trim().isEmpty() ? response.message() : text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                if (successful) {
                    ((Function3) listener).invoke(body, null, true);
                }
                return;
            case 20:
                if (successful) {
                    ((Function2) listener).invoke(body, null);
                } else {
                    ((Function2) listener).invoke(null, new RequestException(errorText, code));
                }
                return;
            default:
                ((Function2) listener).invoke(null, new RequestException(errorText, null));
        }
    }
}
