package app.network;

import com.utils.LocalAnalytics;

import logging.Logger;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Passes OkHttp log lines to local analytics when log gathering is on.
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // The flag is read on every line, so turning gathering on or off takes effect at once.
        if (LocalAnalytics.INSTANCE.getShouldGatherLogs()) {
            LocalAnalytics.INSTANCE.addHTTPLogs(message);
        }
        // The prefixed text is built but not handed to the logger.
        "mcheck_okhttp ".concat(message);
        Logger.e(new Object[0]);
    }
}
