/*
 * A base class for WebSocket workers that encrypt and decrypt traffic with a pair of RC4 coders,
 * one for each direction. Both coders start null and are created only by initCoders from a
 * received key block. Each key is a fixed lobby prefix from GlobalConstants followed by 16 bytes
 * of that block. Subclasses such as the register worker read the coders through getSendCoder and
 * getIncomeCoder. isKeyWaiting starts true and is changed only through its setter.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.compose.runtime.internal.StabilityInferred;

import com.evneren.GlobalConstants;
import com.utils.cryptography.CryptoUtils;
import com.utils.cryptography.RC4Coder;

@StabilityInferred(parameters = 0)
public class WebSocketWorkerWithCoders extends BaseWebSocket {
    private boolean isKeyWaiting = true;
    private RC4Coder incomeCoder;
    private RC4Coder sendCoder;
    public static final int $stable = 8;
    
    public WebSocketWorkerWithCoders() {
        super();
    }
    
    public final boolean isKeyWaiting() {
        return isKeyWaiting;
    }
    
    public final void setKeyWaiting(boolean isKeyWaiting) {
        this.isKeyWaiting = isKeyWaiting;
    }
    
    public final RC4Coder getIncomeCoder() {
        return incomeCoder;
    }
    
    public final void setIncomeCoder(RC4Coder incomeCoder) {
        this.incomeCoder = incomeCoder;
    }
    
    public final RC4Coder getSendCoder() {
        return sendCoder;
    }
    
    public final void setSendCoder(RC4Coder sendCoder) {
        this.sendCoder = sendCoder;
    }
    
    public final void initCoders(byte[] keys) {
        // A null key block leaves both coders as they were, so any earlier coders, or null, stay
        // in use.
        if (keys != null) {
            CryptoUtils utils = CryptoUtils.INSTANCE;
            // the first 16 bytes extend the send key, the next 16 the income key
            byte[] sendPart = utils.subbytes(keys, 0, 16);
            byte[] incomePart = utils.subbytes(keys, 16, 32);
            byte[][] sendParts = new byte[2][];
            GlobalConstants.Companion companion = GlobalConstants.Companion;
            sendParts[0] = companion.getVideochat().getSendLobby();
            sendParts[1] = sendPart;
            // In both keys the lobby bytes come first and the received part second; for example,
            // the send key is the send lobby followed by key bytes 0 to 15.
            byte[] sendKey = utils.concatenate(sendParts);
            byte[] incomeKey = utils.concatenate(companion.getVideochat().getIncomeLobby(), incomePart);
            this.sendCoder = new RC4Coder(sendKey);
            this.incomeCoder = new RC4Coder(incomeKey);
            // drop is applied with the same count to both coders right after they are created,
            // before either one processes any data.
            int byteDropSize = companion.getVideochat().getByteDropSize();
            RC4Coder sendCoder = this.sendCoder;
            if (sendCoder != null) {
                sendCoder.drop(byteDropSize);
            }
            RC4Coder incomeCoder = this.incomeCoder;
            if (incomeCoder != null) {
                incomeCoder.drop(byteDropSize);
            }
        }
    }
}
