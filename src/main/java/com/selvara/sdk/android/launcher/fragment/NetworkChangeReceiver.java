/*
 * Sends locally unsynced notes, toolbox markers and collection records to a web service when the
 * device reports a network connection. onReceive calls getOfflineData, which looks for any network
 * in the CONNECTED state. Only when the static isConnected changes from false to true does it read
 * the rows with sync status zero from DatabaseHandler and turn each list into a Gson JsonArray.
 * When a customer id is set, notes and tools are posted through syncOfflineData at once, and
 * collections through syncOfflineDataCollection 1500 ms later. Each request is a Volley form POST
 * whose values pass through AppController.encryptkey, and a decrypted success value of "1" updates
 * the sync status in the database.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.CollectionModel;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static String TAG = "NetworkChangeReceiver";
    /**
     * Sync runs only when this flag changes from false to true, so repeated broadcasts while
     * online do not resend. It starts false, so the first connected check in a process always
     * syncs, and it goes back to false whenever no network is connected.
     */
    public static boolean isConnected=false;
    static String getLogTag() {
        return TAG;
    }
    /**
     * Returns true as soon as one network reports CONNECTED and false otherwise, and it also
     * starts the sync. Networks are checked in the order getAllNetworkInfo returns them, and the
     * first connected one ends the scan.
     */
    public static boolean getOfflineData(final Context context) {

        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan!=null){
            NetworkInfo[] infos = conMan.getAllNetworkInfo();
            if(infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (!isConnected){
                            Log.v(TAG, "Now you are connected to Internet!");
                            isConnected = true;
                            // Perform sync
                            DatabaseHandler db = DatabaseHandler.getInstance(context);
                            JsonArray jsarrayCollection = new JsonArray();
                            JsonArray jsarrayCollectionBooks = new JsonArray();
                            JsonArray jsarrayNotes = new JsonArray();
                            JsonArray jsarrayTool = new JsonArray();
                            try {
                                // Every list is read and converted before anything is sent, so a
                                // failure in any read skips both requests. isConnected is already
                                // true at that point, so nothing is sent again until the
                                // connection drops and comes back.
                                List<CustomerNote> listOfNote = db.AllNotesSynchStatusZero();
                                Gson gsonNote = new Gson();
                                // The TypeToken gives Gson the element type, so each model becomes
                                // one JSON object in the array, and an empty list gives an empty
                                // array.
                                JsonElement jsonElementNote = gsonNote.toJsonTree(listOfNote, new TypeToken<List<CustomerNote>>() {
                                }.getType());
                                jsarrayNotes = jsonElementNote.getAsJsonArray();

                                List<Toolbox> listOfToolBox = db.AllToolBoxSynchStatusZero();
                                Gson gsonTool = new Gson();
                                JsonElement jsonElementTool = gsonTool.toJsonTree(listOfToolBox, new TypeToken<List<Toolbox>>() {
                                }.getType());
                                jsarrayTool = jsonElementTool.getAsJsonArray();

                                List<UserCollectionActivities> listOfCollection = db.AllCollectionLibSyncStatusZero();
                                Gson gsonCollection = new Gson();
                                JsonElement jsonElementCollection = gsonCollection.toJsonTree(listOfCollection, new TypeToken<List<UserCollectionActivities>>() {
                                }.getType());
                                jsarrayCollection = jsonElementCollection.getAsJsonArray();

                                List<CollectionModel> listOfCollectionBooks = db.AllCollectionLibBookSyncStatusZero();
                                Gson gsonCollectionBook = new Gson();
                                JsonElement jsonElementCollectionBook = gsonCollectionBook.toJsonTree(listOfCollectionBooks, new TypeToken<List<CollectionModel>>() {
                                }.getType());
                                jsarrayCollectionBooks = jsonElementCollectionBook.getAsJsonArray();

                                // Without a customer id nothing is sent, and the rows stay at
                                // status zero for the next connection.
                                if(LibraryActivity.customer_id!=null){

                                    final JsonArray finalJsarrayNotes = jsarrayNotes;
                                    final JsonArray finalJsarrayTool = jsarrayTool;
                                    syncOfflineData(context, finalJsarrayNotes, finalJsarrayTool);

                                    final JsonArray finalJsarrayCollection = jsarrayCollection;
                                    final JsonArray finalJsarrayCollectionBooks = jsarrayCollectionBooks;
                                    final Handler syncHandler = new Handler();
                                    // The two requests are separate, so one can succeed and mark
                                    // its rows synced while the other fails.
                                    syncHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            syncOfflineDataCollection(context, finalJsarrayCollection, finalJsarrayCollectionBooks);
                                        }
                                    }, 1500);

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Returns true for any connected network, whether or not a sync was
                        // started.
                        return true;
                    }
                }
            }
        }
        // Reached when there is no connectivity manager, no network info array, or no network in
        // the CONNECTED state.
        Log.v(TAG, "You are not connected to Internet!: ");
        isConnected = false;
        return false;
    }
    /**
     * Posts pending notes and toolbox entries. The arrays and LibraryActivity.customer_id are read
     * in getParams, which Volley calls when it builds the request body, not when this method runs.
     */
    public static void syncOfflineData(final Context context, final JsonArray jsarrayNotes, final JsonArray jsarrayTool){
        AppController.deleteCache(context);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://service.example/webservices/v21/webservices.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(response!=null && response.length()>0) {
                    // A reply without "{" is ignored, and its rows keep status zero.
                    if (response.contains("{")) {
                        try {
                            // Text before the first "{" and after the last "}" is dropped, so a
                            // reply such as "Notice: ...{...}" followed by a newline parses only
                            // the braced part.
                            int start = response.indexOf("{");
                            int end = response.lastIndexOf("}");
                            String json = response.substring(start, end + 1);
                            JSONObject jObj = new JSONObject(json);
                            // Both success and message come back through AppController.decryptkey;
                            // any success value other than "1" only logs the message.
                            String success = AppController.decryptkey(jObj.getString("success"));
                            Log.e(NetworkChangeReceiver.getLogTag(), "webservice response: " + AppController.decryptkey(jObj.getString("message")));
                            if (success.equals("1")) {
                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                try {
                                    // On success, each annotation named by span id in
                                    // anno_span_id_list is deleted, then the markers and notes sent
                                    // are marked synced. If anything here throws, the status updates
                                    // are skipped and those rows are sent again next time.
                                    JSONArray anno_jArray = jObj.getJSONArray("anno_span_id_list");
                                    for (int i = 0; i < anno_jArray.length(); i++) {
                                        JSONObject jData = anno_jArray.getJSONObject(i);
                                        db.deleteanno(AppController.decryptkey(jData.getString("_toolbox_spanId")));
                                    }
                                    // The status updates receive exactly the objects that were
                                    // sent, rebuilt from the same arrays that went into the
                                    // request.
                                    db.updateMarkerSyncStatus(new Gson().fromJson(jsarrayTool, new TypeToken<List<Toolbox>>() {
                                    }.getType()));
                                    db.updateNoteSyncStatus(new Gson().fromJson(jsarrayNotes, new TypeToken<List<CustomerNote>>() {
                                    }.getType()));
                                    AppController.syncNoteDataEpub(context);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                Log.e(NetworkChangeReceiver.getLogTag(), "webservice response: " + AppController.decryptkey(jObj.getString("message")));
                            }
                        } catch (JSONException e) {
                            Log.e("JSON Parser", "Error parsing data " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged, so the rows keep status zero and are
                // picked up on the next reconnect.
                VolleyLog.d(NetworkChangeReceiver.getLogTag(), "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Every value, including fixed strings, goes through AppController.encryptkey; the
                // action field names the operation, syncOfflineData here and update_collections in
                // the collection request.
                params.put("action", AppController.encryptkey("syncOfflineData"));
                params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                params.put("notes_json", AppController.encryptkey(jsarrayNotes.toString()));
                params.put("tool_json", AppController.encryptkey(jsarrayTool.toString()));
                params.put("devicetype", AppController.encryptkey("Android"));
                // Only the parameter names are printed, not their values.
                for( String s : params.keySet() )
                    System.out.println("DEBUG Param Data :" + s);
                Log.d("hellortz997", String.valueOf(jsarrayNotes.size()));
                return params;
            }

        };

        // The request goes to the app's shared queue, with Volley's default retry policy.
        VolleyController.getInstance(context).getRequestQueue().add(strReq);

    }
    /**
     * Same request and reply handling as syncOfflineData, but it sends the collection and
     * collection-book arrays.
     */
    public static void syncOfflineDataCollection(final Context context, final JsonArray jsarrayCollection, final JsonArray jsarrayCollectionBooks){
        AppController.deleteCache(context);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://service.example/webservices/v21/webservices.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(response!=null && response.length()>0) {
                    if (response.contains("{")) {
                        try {
                            int start = response.indexOf("{");
                            int end = response.lastIndexOf("}");
                            String json = response.substring(start, end + 1);
                            JSONObject jObj = new JSONObject(json);
                            String success = AppController.decryptkey(jObj.getString("success"));
                            Log.e(NetworkChangeReceiver.getLogTag(), "webservice response: " + AppController.decryptkey(jObj.getString("message")));
                            if (success.equals("1")) {
                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                try {
                                    // Unlike the notes path, the sent arrays are not passed back
                                    // here; both updates receive only the new status "1".
                                    db.updateAllCollectionSyncStatus("1");
                                    db.updateAllCollectionBooksSyncStatus("1");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                Log.e(NetworkChangeReceiver.getLogTag(), "webservice response: " + AppController.decryptkey(jObj.getString("message")));
                            }
                        } catch (JSONException e) {
                            Log.e("JSON Parser", "Error parsing data " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(NetworkChangeReceiver.getLogTag(), "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", AppController.encryptkey("update_collections"));
                params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                // send collection table data
                params.put("collection_json", AppController.encryptkey(jsarrayCollection.toString()));
                // send collection book table data
                params.put("collection_book_json", AppController.encryptkey(jsarrayCollectionBooks.toString()));
                params.put("devicetype", AppController.encryptkey("Android"));
                for( String s : params.keySet() )
                    System.out.println("DEBUG Param Data :" + s);
                return params;
            }

        };

        VolleyController.getInstance(context).getRequestQueue().add(strReq);

    }
    /**
     * Every connectivity broadcast checks the network again, and the static isConnected decides
     * whether a sync starts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "Receieved notification about network status");
        getOfflineData(context);
    }
}
