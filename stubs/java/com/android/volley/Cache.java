// Stand-in for VolleyPlus (not served here): the response cache; this queue caches nothing.
package com.android.volley;

public interface Cache {
    void clear();
}
