/*
 * An OkHttp interceptor that rewrites each request passing through it, setting User-Agent to the
 * fixed string given at construction.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

@StabilityInferred(parameters = 0)
public final class UserAgentInterceptor implements Interceptor {
    private final String userAgent;
    public static final int $stable = 0;
    
    public UserAgentInterceptor(String userAgent) {
        super();
        this.userAgent = userAgent;
    }
    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header replaces any existing User-Agent value rather than adding a second one. Removing
        // Sec-WebSocket-Extensions drops any extension offer from the request before it is sent.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent)
                .removeHeader("Sec-WebSocket-Extensions").build());
    }
}
