// Stands in for the server end of the video-chat stream framing shared by the lobby and messaging
// sockets: after the client's text hello the server sends one 32-byte key frame in clear; from then on
// every message both ways is UTF-8 text run through the app's RC4Coder (prefix ‖ 16 key bytes, first
// byteDropSize key-stream bytes dropped) and sent as a binary frame.
package stubserver;

import com.evneren.Videochat;
import com.utils.cryptography.RC4Coder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import okhttp3.WebSocket;
import okio.ByteString;

final class CoderChannel {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final WebSocket socket;
    private final RC4Coder fromClient;
    private final RC4Coder toClient;

    /** Sends the key frame and keys both coders; lobby or messaging prefixes as the app uses them. */
    CoderChannel(WebSocket socket, boolean messaging) {
        this.socket = socket;
        Videochat videochat = new Videochat();
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        byte[] clientSend = messaging ? videochat.getSendMessaging() : videochat.getSendLobby();
        byte[] clientIncome = messaging ? videochat.getIncomeMessaging() : videochat.getIncomeLobby();
        fromClient = new RC4Coder(concat(clientSend, Arrays.copyOfRange(key, 0, 16)));
        toClient = new RC4Coder(concat(clientIncome, Arrays.copyOfRange(key, 16, 32)));
        fromClient.drop(videochat.getByteDropSize());
        toClient.drop(videochat.getByteDropSize());
        socket.send(ByteString.of(key));
    }

    synchronized String decode(ByteString frame) {
        byte[] bytes = frame.toByteArray();
        fromClient.process(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    synchronized void send(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        toClient.process(bytes);
        socket.send(ByteString.of(bytes));
    }

    void close(String reason) {
        socket.close(1000, reason);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
