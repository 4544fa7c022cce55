// Stand-in for the licence server's activation task (EMS) run after a download: it always refuses, grants and stores nothing.
package com.Aladdin;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selvara.sdk.android.launcher.model.DownloadResponseWrapper;

public class Task extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "Aladdin.Task";

    private final DownloadResponseWrapper downloadResponse;
    private final String customerId;

    public Task(Context context, DownloadResponseWrapper downloadResponse, String customerId) {
        this.downloadResponse = downloadResponse;
        this.customerId = customerId;
    }

    /** No licence server is reachable from here: the activation is refused. */
    @Override
    protected Boolean doInBackground(Void... params) {
        return Boolean.FALSE;
    }

    /** A refusal stores nothing, so the purchase plan stays unrecorded in the shared preferences. */
    @Override
    protected void onPostExecute(Boolean activated) {
        Log.w(TAG, "activation refused: customer " + customerId + ", feature " + downloadResponse.ems_feature_id
                + ", plan " + downloadResponse.purchase_plan);
    }
}
