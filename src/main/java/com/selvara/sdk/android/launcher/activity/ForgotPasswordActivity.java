/*
 * Lets the user ask for a password reset by e-mail address. The submit click trims the typed
 * address and checks it against the platform's e-mail pattern. Only a valid address, and only when
 * AppController reports a network, reaches sendResetRequest. That method opens a progress dialog
 * and queues an encrypted Volley POST. The response and error callbacks close the dialog and show
 * the outcome, and only an acknowledged success closes the screen.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen opened from the login screen's "forgot password": it asks for the account's e-mail and
 * sends the password-reset request (forgotpasswordrequest) to the web service, then shows the
 * answer. A sent request closes the screen when its message is acknowledged.
 */
public class ForgotPasswordActivity extends Activity {

    private static final String TAG_SUCCESS = "success";
    /**
     * Used both as the log tag and as the tag the request is queued under with VolleyController.
     */
    private String TAG = "ForgotPasswordActivity";
    private Context context;
    private EditText email;
    private Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Kept so the anonymous listeners and Volley callbacks can hand the activity to the
        // AppController helpers.
        context = this;
        AppController.setTopBar(this);
        TextView title = (TextView) findViewById(R.id.actiontitle);
        title.setText("Forgot Password");

        final ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.hideKeyboard(context, back_button);
                ForgotPasswordActivity.this.onBackPressed();
            }
        });

        email = (EditText) findViewById(R.id.forgot_email);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        Button submit = (Button) findViewById(R.id.forgot_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = email.getText().toString().trim();
                // An address that is not an e-mail shakes the field and is not sent.
                if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                    email.requestFocus();
                    email.startAnimation(shake);
                    email.setError(Html.fromHtml("<font color='red'>Please enter your registered e-mail address</font>"));
                } else if (AppController.isNetworkAvailable(context)) {
                    AppController.hideKeyboard(context, email);
                    sendResetRequest(address);
                }
            }
        });
    }

    private void sendResetRequest(final String address) {
        AppController.deleteCache(context);
        AppController.setProgressDialog(context, true, "Please wait...");
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://books.example/webservices/v21/webservices.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is closed before any branch below, so a null body, a
                            // parse failure or any success value all leave no spinner behind.
                            AppController.setProgressDialog(context, false, "Please wait...");
                            // A body with no "{" cannot hold the JSON object, so the generic
                            // web-service error is shown instead.
                            if (response == null || !response.contains("{")) {
                                Log.d(TAG, "response null");
                                AppController.setAlert(context, getString(R.string.webservice_error));
                                return;
                            }
                            try {
                                // Only the text from the first "{" to the last "}" is parsed,
                                // dropping anything the server prints around it. For example,
                                // "x{\"success\":\"a\"}y" is cut to the braces. A body with no "}"
                                // makes lastIndexOf return -1, so substring throws, and the catch
                                // below handles it.
                                JSONObject json = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                // The success value arrives encrypted, so it is decrypted before
                                // it is compared with "1" and "2".
                                String success = AppController.decryptkey(json.getString(TAG_SUCCESS));
                                // "1": the request was sent; "2": the server's message says why
                                // not; anything else: no account has that address.
                                if (success.equals("1")) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                    alert.setIcon(R.drawable.ic_launcher);
                                    // Without cancelling, OK is the only way to dismiss the
                                    // dialog, so finish always runs after a sent request.
                                    alert.setCancelable(false);
                                    alert.setMessage(AppController.decryptkey(json.getString("message")));
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                    alert.show();
                                } else if (success.equals("2")) {
                                    AppController.setAlert(context, AppController.decryptkey(json.getString("message")));
                                } else {
                                    AppController.setAlert(context, getString(R.string.emailid_not_exist));
                                }
                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                Log.e(TAG, "JSON Parser Error parsing data " + e.toString());
                                AppController.setAlert(context, getString(R.string.webservice_error));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "Error: " + error.getMessage());
                            // The error path also closes the progress dialog before showing the
                            // generic error.
                            AppController.setProgressDialog(context, false, "Please wait...");
                            AppController.setAlert(context, getString(R.string.webservice_error));
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the POST body. Both the action name and the
                    // address captured from the click are passed through encryptkey before they
                    // are sent.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", AppController.encryptkey("forgotpasswordrequest"));
                    params.put("email_address", AppController.encryptkey(address));
                    return params;
                }
            };
            // The request is queued under TAG, and the callbacks above run when it completes.
            VolleyController.getInstance(context).addToRequestQueue(stringRequest, TAG);
        } catch (RuntimeException error) {
            // A runtime failure while building or queuing the request is only printed. No callback
            // runs in that case, so nothing here closes the dialog opened above.
            error.printStackTrace();
        }
    }
}
