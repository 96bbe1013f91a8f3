/*
 * Wraps one received binary payload and its handler in a Runnable, so the payload can be handled
 * later on whatever executor runs it. run forwards both to the static binary-message handler of
 * the login or register socket listener, chosen by target.
 */
package com.jalneto.videoChat.videoChatWorkers.webSockets;

public final class BinaryMessageTask implements Runnable {
    // 0 dispatches to the login listener, any other value to the register listener
    public final int target;
    public final byte[] data;
    public final LoginRegistrationHandler handler;

    public BinaryMessageTask(byte[] data, LoginRegistrationHandler handler, int target) {
        this.target = target;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int target = this.target;
        LoginRegistrationHandler handler = this.handler;
        byte[] data = this.data;
        switch (target) {
            case 0:
                LoginSocketListener.handleBinaryMessage(data, handler);
                return;
            default:
                RegisterSocketListener.handleBinaryMessage(data, handler);
                return;
        }
    }
}
