/*
 * Shows the registered customer's name and device id and offers two server calls: one re-syncs the
 * account and one unregisters this device. Both calls send a POST whose parameters go through
 * AppController.encryptkey, then read the JSON reply after decoding each field with
 * AppController.decryptkey. onCreateView stores the activity as both context and activity before
 * onViewCreated builds the dialogs and listeners, and the request methods rely on those fields. A
 * sync success updates the local customer row and the name field. An unregister success wipes
 * preferences, database tables, stored files and the Google sign-in, then restarts MainActivity.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.MainActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Customer;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each screen built on BaseFragment swaps itself for another through moveToFragment, which this
 * class uses for its back button.
 */
public class RegistrationFragment extends BaseFragment {
    private String logTag = "RegistrationFragment";
    private Context context;
    private Activity activity;
    /**
     * Static, so every instance shares it; each response handler fetches it again from
     * DatabaseHandler.getInstance before use.
     */
    private static DatabaseHandler databaseHandler;
    /**
     * Builds the yes/cancel prompt for unregistering; its buttons are set again on every click,
     * replacing the earlier listeners.
     */
    private AlertDialog.Builder confirmDialogBuilder;
    /**
     * Builds the notice shown after a successful unregister, whose OK button restarts
     * MainActivity.
     */
    private AlertDialog.Builder messageDialogBuilder;
    private GoogleSignInClient googleSignInClient;
    /**
     * Kept as a field so the sync response can put the name returned by the server into it.
     */
    private TextView nameBox;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        context = activity = getActivity();
        // Without a device id the user is sent to MainActivity, but the method does not return, so
        // the layout below is still inflated and returned.
        if (LibraryActivity.customer_device_id == null){
            startActivity(new Intent(getActivity(),MainActivity.class));
        }

        // Reads the app's signing certificates and logs a Base64 digest of each one; a missing
        // package or digest algorithm is silently ignored, so inflation still happens.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1; a new digest per signature keeps one certificate's bytes
                // from mixing into the next hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("Your Tag", Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

        @Override
        public void onViewCreated (View view, Bundle savedInstanceState){
            // The back button belongs to the activity's layout, not this fragment, so each new
            // view replaces its click listener with one that returns to SettingFragment.
            super.onViewCreated(view, savedInstanceState);
            setTitle("Registration");

            ImageButton back_button = (ImageButton) getActivity().findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment baseFragment = new SettingFragment();
                    moveToFragment(baseFragment);
                }
            });

            // Non-cancelable dialogs can only be closed with their buttons, not with back or an
            // outside tap.
            confirmDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            confirmDialogBuilder.setIcon(R.drawable.ic_launcher);
            confirmDialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));
            confirmDialogBuilder.setCancelable(false);

            messageDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            messageDialogBuilder.setIcon(R.drawable.ic_launcher);
            messageDialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));
            messageDialogBuilder.setCancelable(false);

            // The name and id come from LibraryActivity's static fields as they stand when the
            // view is created; only the name is refreshed later, by a successful sync.
            nameBox = (TextView) view.findViewById(R.id.name_box);
            TextView idBox = (TextView) view.findViewById(R.id.id_box);
            nameBox.setText(LibraryActivity.customer_name);
            idBox.setText(LibraryActivity.customer_device_id);

            Button unRegisterEbc = (Button) view.findViewById(R.id.unregisterEbcreader);
            unRegisterEbc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the click does nothing and shows no message.
                    if (MainActivity.isNetworkAvailable(context)) {
                        confirmDialogBuilder.setMessage(getString(R.string.unregistered_the_account));
                        confirmDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // unregisterDevice only queues an asynchronous request, so the
                                // dialog closes at once and the result arrives later in that
                                // request's listener.
                                unregisterDevice();
                                dialog.cancel();
                            }
                        });
                        confirmDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = confirmDialogBuilder.create();
                        alert.show();
                    }
                }
            });

            Button syncAccount = (Button) view.findViewById(R.id.syncAccount);
            syncAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sync has no confirmation step; a click with network starts the request right
                    // away.
                    if (MainActivity.isNetworkAvailable(context)) {
                        syncAccountWithServer();
                    }
                }
            });
        }

    /**
     * Shows a progress dialog, then posts a syncAccount request with the device id, customer id
     * and password. A "1" status stores the returned first name and customer id locally and shows
     * the name. A "403" status ends the session and a "404" status unregisters the device through
     * AppController. Any other status is only logged.
     */
    private void syncAccountWithServer() {
        AppController.deleteCache(context);
        // ANDROID_ID is read once here and captured by getParams, so the request sends the value
        // current at the time of the call.
        final String deivceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Every path that completes the request must hide this dialog; the success listener hides
        // it first and the error listener hides it too.
        AppController.setProgressDialog(context,true,"Please wait...");
        try {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    "https://www.bookshop.example/webservices/v21/webservices.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    AppController.setProgressDialog(context,false,"Please wait...");
                    try {

                        // Keeps only the text from the first "{" to the last "}", so surrounding
                        // text is dropped: "ok {"a":1} x" becomes {"a":1}. With no brace,
                        // substring throws and the generic catch below takes the exception.
                        String jsonStr = response.substring(response.indexOf("{"),response.lastIndexOf("}")+1);
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        String status = AppController.decryptkey(jsonObj.getString("success"));
                        String message = AppController.decryptkey(jsonObj.getString("message"));
                        Log.d(logTag, "resposeMessege :" + message);
                        // Status is compared as decoded text, so a value of "01" would fall
                        // through to the final branch.
                        if (status.equals("1")) {
                            String customers_firstname = AppController.decryptkey(jsonObj.getString("customers_firstname"));
                            String customers_id = AppController.decryptkey(jsonObj.getString("customers_id"));
                            // The date is formatted as year-month-day with hyphens, using the
                            // device's default locale.
                            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                            databaseHandler = DatabaseHandler.getInstance(context);
                            // The password stored is the one held in LibraryActivity, not a value
                            // from the server; updateCustomerChangePassword writes this record.
                            Customer customer = new Customer(customers_id, customers_firstname, LibraryActivity.customer_password, date);
                            databaseHandler.updateCustomerChangePassword(customer);
                            nameBox.setText(customers_firstname);
                        }
                        else if (status.equals("403")) {
                            AppController.logoutCustomerSession(context,getString(R.string.unregisterUser_by_server));
                        }else if (status.equals("404")){
                            AppController.unRegisterDevice(context);
                        } else {
                            Log.d(logTag, "Customer not found");
                        }
                    } catch (JSONException e) {
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures land here; the progress dialog is hidden and a
                    // generic server-error alert is shown.
                    Log.d(logTag, "Error: " + error.getMessage());
                    AppController.setProgressDialog(context,false,"Please wait...");
                    AppController.setAlert(context,context.getString(R.string.webservice_server_error));
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    // Volley reads these when it builds the POST body; every value, including the
                    // action name, passes through encryptkey.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action",AppController.encryptkey("syncAccount"));
                    params.put("deviceid",AppController.encryptkey(deivceId));
                    params.put("customers_id",AppController.encryptkey(LibraryActivity.customer_id));
                    params.put("customers_password",AppController.encryptkey(LibraryActivity.customer_password));
                    return params;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // StringRequest's parsing reads the headers to pick a charset and build a
                    // cache entry, so a reply without headers gets an empty map instead.
                    if (response.headers == null) {
                        // substitute empty headers when the response carries none
                        response = new NetworkResponse(response.statusCode, response.data,
                                Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                    }
                    return super.parseNetworkResponse(response);
                }
            };
            // Adding request to request queue
            VolleyController.getInstance(context).getRequestQueue().add(strReq);
        }catch (RuntimeException e){
            // A RuntimeException while building or queuing the request is only printed, and the
            // progress dialog shown above is not hidden on this path.
            e.printStackTrace();
        }
    }

    /**
     * Posts an unregister request for this device. On a "1" status it clears all local state,
     * signs out of Google and shows a notice whose OK button restarts the app at MainActivity; any
     * other status is only logged.
     */
    private void unregisterDevice() {
        AppController.deleteCache(context);
        final String deivceId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            AppController.setProgressDialog(context,true,"Please wait...");
            try {
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        "https://www.bookshop.example/webservices/v21/webservices.php", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            String jsonStr = response.substring(response.indexOf("{"),response.lastIndexOf("}")+1);
                            JSONObject jsonObj = new JSONObject(jsonStr);
                            String status = AppController.decryptkey(jsonObj.getString("success"));
                            // The cleanup below runs only on success, in order: preferences, guide
                            // flag, book cache, database, files, Google sign-in, notice.
                            if (status.equals("1")) {
                                AppController.removeAllSharedPreferences();
                                // Set after removeAllSharedPreferences so the wipe does not erase
                                // it; the guide flag is left at 0.
                                AppController.setIntToSharedPreferences("library_guide",0);
                                if (AppController.bookDetailHashMap != null) {
                                    AppController.bookDetailHashMap.clear();
                                }
                                databaseHandler = DatabaseHandler.getInstance(activity);
                                // A failed table reset is only logged; the remaining cleanup steps
                                // still run.
                                if(databaseHandler.resetDatabaseTable()){
                                    Log.d(logTag, "all database tables reset");
                                }else{
                                    Log.d(logTag, "issue in database tables reset");
                                }
                                // Deletes everything under AppController.APP_STORAGE through
                                // AppController.deleteAllFileRecursive.
                                AppController.deleteAllFileRecursive(new File(AppController.APP_STORAGE,""));
                                try {
                                    // Sign-out is wrapped on its own, so a Play services failure
                                    // does not stop the notice from showing.
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestEmail()
                                            .build();
                                    googleSignInClient = GoogleSignIn.getClient(context, gso);
                                    googleSignInClient.signOut();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                messageDialogBuilder.setMessage(getString(R.string.unregistered_messege));
                                messageDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        // NEW_TASK with CLEAR_TASK removes the current back stack,
                                        // so back from MainActivity cannot return to screens with
                                        // cleared data.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                                messageDialogBuilder.show();
                            } else {
                                Log.d(logTag, "Customer not found");
                            }
                        } catch (JSONException e) {
                            Log.e("JSON Parser", "Error parsing data " + e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path through the listener, including parse failures,
                            // so the progress dialog is always hidden once a response arrives.
                            AppController.setProgressDialog(context,false,"Please wait...");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(logTag, "Error: " + error.getMessage());
                        AppController.setProgressDialog(context,false,"Please wait...");
                        AppController.setAlert(context,context.getString(R.string.webservice_server_error));
                    }
                })
                {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("action",AppController.encryptkey("unregister"));
                        params.put("deviceid",AppController.encryptkey(deivceId));
                        // Unlike the sync request, the customer id comes from shared preferences,
                        // not from LibraryActivity.
                        params.put("customers_id",AppController.encryptkey(AppController.getStringToSharedPreferences("customers_id")));
                        return params;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        // Same null-header guard as in the sync request, for the same reason.
                        if (response.headers == null) {
                            // substitute empty headers when the response carries none
                            response = new NetworkResponse(response.statusCode, response.data,
                                    Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                        }
                        return super.parseNetworkResponse(response);
                    }
                };
                // Adding request to request queue
                VolleyController.getInstance(context).getRequestQueue().add(strReq);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
    }
}
