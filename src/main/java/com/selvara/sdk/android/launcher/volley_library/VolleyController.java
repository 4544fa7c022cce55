package com.selvara.sdk.android.launcher.volley_library;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, created on the application context at first use.
 */
public class VolleyController {
    public static final String TAG = VolleyController.class.getSimpleName();
    /** Requests are POSTs that change state on the server (sign-up, downloads), so a slow answer is waited for, not re-sent. */
    private static final int TIMEOUT_MS = 30000;

    private static VolleyController instance;
    private final RequestQueue requestQueue;

    private VolleyController(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyController(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Queues the request under the tag (the class tag when none is given), so it can be cancelled by it.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        addToRequestQueue(request, TAG);
    }
}
