/*
 * Retry settings; only retryCount and initialDelayMillis are mutable, starting at 3 and 1000.
 */
package app.network;

public final class RetryPolicy {
    public final int maxRetries = 3;
    public int retryCount = maxRetries;
    public long initialDelayMillis = 1000;
    public final float backoffMultiplier = 1.5f;
    public final long timeoutMillis = 3000;
}
