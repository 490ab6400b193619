// Stand-in for VolleyPlus (not served here): how long a request may take.
package com.android.volley;

public interface RetryPolicy {
    /** Milliseconds; 0 waits without limit. */
    int getCurrentTimeout();
}
