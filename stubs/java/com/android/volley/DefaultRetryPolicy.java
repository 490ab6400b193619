// Stand-in for VolleyPlus (not served here): a fixed timeout (retries are not made).
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final int timeoutMs;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Retries and backoff are ignored here, unlike Volley's policy; only the timeout is kept.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }
}
