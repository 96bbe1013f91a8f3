package app.network;

/**
 * Receives the result of the VPN status check.
 */
public interface CompletionListener {
    /**
     * AlphaCheckTask always passes false as wasExceptionThrown; only the first flag varies there.
     */
    void complete(boolean isVPNActive, boolean wasExceptionThrown);
}
