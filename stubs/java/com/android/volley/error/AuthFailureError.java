// Stand-in for VolleyPlus (not served here): thrown while building a request's params or headers.
package com.android.volley.error;

public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }
}
