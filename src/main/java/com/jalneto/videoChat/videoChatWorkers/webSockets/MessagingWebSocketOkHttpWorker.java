/*
 * Carries the messaging channel over an OkHttp WebSocket, running outgoing text through the send
 * coder and incoming binary through the income coder. reconnectTo replaces any current socket with
 * a new one built from a per-call client copy, and hands this worker to a MessagingSocketListener.
 * processBinary moves each frame to the UI thread, clears the reconnecting flag and passes the
 * decoded UTF-8 text to messageInterface. The reconnect flags live in the MessagingState given
 * through attachMessaging, which processBinary, disconnect and reconnectTo read through
 * getMessagingState.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import app.core.DnsLookup;

import com.evneren.GlobalConstants;
import com.utils.SocketHeaderUtils;
import com.utils.ThreadUtils;
import com.utils.cryptography.ByteStringConverter;
import com.utils.cryptography.RC4Coder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class MessagingWebSocketOkHttpWorker extends com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWithCodersWorker implements com.jalneto.videoChat.videoChatWorkers.webSockets.BaseMessagingWebSocketWorker {
    /**
     * Base client that reconnectTo copies with newBuilder and configures for each connection.
     */
    private final OkHttpClient webSocketClientMessaging = new OkHttpClient();
    private WebSocket webSocket;
    private final java.lang.String tagName;
    boolean ignoreClose;
    VideoChatMessageInterface messageInterface;
    public static final int $stable = 8;
    
    public MessagingWebSocketOkHttpWorker() {
        super();
        tagName = "OMETV MessagingWSApi";
    }
    
    final void processBinary(byte[] binary) {
        ThreadUtils.INSTANCE.runOnUiThread(() -> processBinaryOnUiThread(this, binary));
    }
    
    private static final void processBinaryOnUiThread(com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingWebSocketOkHttpWorker this$0, byte[] binary) {
        // An arriving frame ends a pending reconnect, so later reconnectTo calls are no longer
        // skipped.
        this$0.getMessagingState().setInReconnectingState(false);
        RC4Coder incomeCoder = this$0.getIncomeCoder();
        if (incomeCoder != null) {
            // The coder runs before the bytes are read as UTF-8, and without an income coder the
            // bytes are read as they arrived.
            incomeCoder.process(binary);
        }
        String message = new String(binary, kotlin.text.Charsets.UTF_8);
        VideoChatMessageInterface messageInterface = this$0.messageInterface;
        if (messageInterface != null) {
            messageInterface.onMessage(message);
        }
    }
    
    @java.lang.Override()
    public void attachMessaging(@org.jetbrains.annotations.NotNull()
    com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState state) {
        setMessagingState(state);
    }
    
    @java.lang.Override()
    public void disconnect() {
        // The ignore-reconnect flag is raised before the close starts, so it is already set when
        // this socket's close events come in.
        getMessagingState().setIgnoreReconnect(true);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // 1000 is the normal closure code; OkHttp rejects codes below 1000
            webSocket.close(1000, "");
        }
    }
    
    @java.lang.Override()
    public void reconnectTo(@org.jetbrains.annotations.NotNull()
    java.lang.String url) {
        // The URL joins the SNI list even when the call returns early below.
        addURLToSNI(url);
        // While a reconnect is pending, further calls stop here, and the flag clears when the next
        // binary frame is processed.
        if (getMessagingState().isInReconnectingState()) {
            return;
        }
        getMessagingState().setInReconnectingState(true);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            // The old socket's close callback must not be treated as a lost connection
            ignoreClose = true;
            webSocket.close(GlobalConstants.Companion.getWebSocketRequestCode().getWebSocketNormalClose(),
                    "WEBSOCKET NORMAL CLOSE");
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient.Builder builder = webSocketClientMessaging.newBuilder()
                .addInterceptor(new UserAgentInterceptor(SocketHeaderUtils.INSTANCE.socketHeader(true)));
        TimeUnit unit = TimeUnit.SECONDS;
        // Each reconnect builds a fresh client with a User-Agent interceptor, custom DNS lookup,
        // 10-second connect and write timeouts and a 30-second read timeout.
        OkHttpClient client = builder.connectTimeout(10L, unit).writeTimeout(10L, unit).readTimeout(30L, unit).dns(new DnsLookup()).build();
        // The new socket replaces the field, so send and disconnect act on it from here on.
        this.webSocket = client.newWebSocket(request,
                new MessagingSocketListener(this));
    }
    
    @java.lang.Override()
    public void send(@org.jetbrains.annotations.NotNull()
    java.lang.String text) {
        if (this.webSocket == null) {
            return;
        }
        // A missing send coder is reported as a server error and the text is dropped.
        if (getSendCoder() == null) {
            VideoChatMessageInterface messageInterface = this.messageInterface;
            if (messageInterface != null) {
                messageInterface.onServerError("ERROR! Coder is null");
            }
            return;
        }
        byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            sendCoder.process(bytes);
        }
        // Wrapping the bytes in a ByteString makes OkHttp send them as a binary frame rather than
        // text.
        ByteString byteString = ByteStringConverter.convert(bytes);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.send(byteString);
        }
    }
    
    @java.lang.Override()
    public void setSNIServerName(java.lang.String serverName) {
        BaseMessagingWebSocketWorker.super.setSNIServerName(serverName);
    }
    
    @java.lang.Override()
    public void setSNIServersName(java.lang.String[] serverNames) {
        BaseMessagingWebSocketWorker.super.setSNIServersName(serverNames);
    }
    
    @java.lang.Override()
    public void setupMessagingDelegate(@org.jetbrains.annotations.Nullable()
    VideoChatMessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }
}
