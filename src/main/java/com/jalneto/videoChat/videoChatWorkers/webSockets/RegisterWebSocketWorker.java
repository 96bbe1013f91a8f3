/*
 * A singleton that opens the registration WebSocket and sends encrypted text over it, sharing its
 * socket, handler and flags through static fields. registerWithUrl stores the handler, resets
 * ignoreClose, sets waitingData, builds the socket with a User-Agent header and a
 * RegisterSocketListener, then starts connecting without blocking. sendText encrypts a string with
 * the inherited send coder and writes it as a binary frame. It can only send after initCoders has
 * produced that coder.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.compose.runtime.internal.StabilityInferred;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.utils.SocketHeaderUtils;
import com.utils.cryptography.RC4Coder;

import java.io.IOException;

import kotlin.text.Charsets;

@StabilityInferred(parameters = 0)
public final class RegisterWebSocketWorker extends WebSocketWorkerWithCoders {
    
    /**
     * Reset to false at the start of each registerWithUrl call; it is package-visible, so other
     * classes in this package can read or change it.
     */
    static boolean ignoreClose;
    static WebSocket webSocketClientLogin;
    
    private static WebSocketFactory webSocketFactory = new WebSocketFactory();
    
    static String waitingData;
    private static LoginRegistrationHandler handler;
    public static final int $stable = 8;
    public static final RegisterWebSocketWorker INSTANCE = new RegisterWebSocketWorker();
    
    private RegisterWebSocketWorker() {
        super();
    }
    
    final void sendText(String keyVal) {
        // The string is encoded to UTF-8 because the coder works on bytes. The return value of
        // process is not used, and the same array is sent afterwards.
        byte[] bytes = keyVal.getBytes(Charsets.UTF_8);
        // Without a send coder nothing is sent; the handler, if one is set, gets an error instead.
        if (getSendCoder() == null) {
            LoginRegistrationHandler handler = RegisterWebSocketWorker.handler;
            if (handler != null) {
                handler.onClientError(new Exception("ERROR! Coder is null"));
            }
            return;
        }
        RC4Coder sendCoder = getSendCoder();
        if (sendCoder != null) {
            sendCoder.process(bytes);
        }
        // Sends on the socket created by the latest registerWithUrl; before the first such call
        // this field is still null.
        webSocketClientLogin.sendBinary(bytes);
    }
    
    private final void setSNIServersName(String[] serverNameShuffle) {
        webSocketFactory.setServerNames(serverNameShuffle);
    }
    
    public final void close() {
        webSocketClientLogin.disconnect();
    }
    
    public final void registerWithUrl(String url, LoginRegistrationHandler handler) {
        // The SNI names are put on the shared factory before createSocket, so the socket created
        // below is built with them.
        addURLToSNI(url);
        setSNIServersName(serverNames());
        RegisterWebSocketWorker.handler = handler;
        ignoreClose = false;
        // sent once the coder keys have arrived
        waitingData = "R";
        try {
            WebSocket socket = webSocketFactory.createSocket(url);
            webSocketClientLogin = socket;
            socket.addHeader("User-Agent", SocketHeaderUtils.INSTANCE.socketHeader(false));
            webSocketClientLogin.addListener(new RegisterSocketListener(handler));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onClientError(e);
            }
            return;
        }
        // connectAsynchronously returns at once; the result comes back through the listener added
        // above.
        webSocketClientLogin.connectAsynchronously();
    }
}
