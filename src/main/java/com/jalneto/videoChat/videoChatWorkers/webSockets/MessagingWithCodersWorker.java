/*
 * Holds the two coders and the shared MessagingState for the messaging socket subclass. A subclass
 * marks isKeyWaiting before a connection and passes the first binary frame to initCoders. After
 * that it uses getSendCoder and getIncomeCoder for every frame in each direction.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.evneren.GlobalConstants;
import com.utils.cryptography.CryptoUtils;
import com.utils.cryptography.RC4Coder;

@StabilityInferred(parameters = 0)
public class MessagingWithCodersWorker extends BaseWebSocket {
    public static final int $stable = 8;

    @Nullable
    private RC4Coder incomeCoder;

    @NonNull
    private MessagingState messagingState;
    private boolean isKeyWaiting;

    @Nullable
    private RC4Coder sendCoder;

    public MessagingWithCodersWorker() {
        this.messagingState = new MessagingState();
        // Starts as true, so the first binary frame is treated as key material even before any
        // subclass sets the flag.
        this.isKeyWaiting = true;
    }

    @Nullable
    public final RC4Coder getIncomeCoder() {
        return incomeCoder;
    }

    @NonNull
    public final MessagingState getMessagingState() {
        return messagingState;
    }

    @Nullable
    public final RC4Coder getSendCoder() {
        return sendCoder;
    }

    /**
     * Splits the key frame into two parts with subbytes, using bounds 0–16 for the first part and
     * 16–32 for the second. Each part is appended to a fixed prefix from GlobalConstants: the send
     * prefix takes the first part and the income prefix takes the second. Each call builds two new
     * coders from the resulting keys and calls drop with the same byteDropSize on both. A null
     * frame leaves the earlier coders in place.
     */
    public final void initCoders(byte[] binary) {
        if (binary != null) {
            CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
            byte[] sendKeyPart = cryptoUtils.subbytes(binary, 0, 16);
            byte[] incomeKeyPart = cryptoUtils.subbytes(binary, 16, 32);
            GlobalConstants.Companion companion = GlobalConstants.Companion;
            byte[] sendKey = cryptoUtils.concatenate(companion.getVideochat().getSendMessaging(), sendKeyPart);
            byte[] incomeKey = cryptoUtils.concatenate(companion.getVideochat().getIncomeMessaging(), incomeKeyPart);
            this.sendCoder = new RC4Coder(sendKey);
            this.incomeCoder = new RC4Coder(incomeKey);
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

    public final boolean isKeyWaiting() {
        return isKeyWaiting;
    }

    public final void setIncomeCoder(@Nullable RC4Coder incomeCoder) {
        this.incomeCoder = incomeCoder;
    }

    public final void setKeyWaiting(boolean value) {
        this.isKeyWaiting = value;
    }

    public final void setMessagingState(@NonNull MessagingState messagingState) {
        this.messagingState = messagingState;
    }

    public final void setSendCoder(@Nullable RC4Coder sendCoder) {
        this.sendCoder = sendCoder;
    }
}
