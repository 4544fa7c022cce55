/*
 * Runs a three-step account sign-up. Each Submit tap validates the form that matches signUpState.
 * Step 1 posts name, email and phone and gets back a customer_id. Step 2 keeps the address and the
 * country and state chosen from zone lists that getZones fetches. Step 3 posts everything again
 * with the password; on success sendOTP mails a code and verifyOTP checks it before opening
 * MainActivity. All requests go to one endpoint, trim the reply to its outer braces and pass every
 * value through AppController's encrypt and decrypt helpers.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.DialogueList;
import com.selvara.sdk.android.launcher.model.Zones;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the form values, step number and dialogs in fields, so the anonymous click listeners and
 * Volley callbacks all read and write the same state.
 */
public class SignUpActivity extends Activity {

    private String TAG = "SignUpActivity";
    private Button cancel_signup, submit_signup;
    private Context context;
    private Animation shake;
    /**
     * email_id, phone_no and the two password boxes are looked up in the Submit handler, not in
     * onCreate. Every way into state 2 or 3 passes through that handler first, so the Back handler
     * finds them set.
     */
    EditText userName, email_id, phone_no, sign_up_password, sign_up_cnfpassword;
    private EditText address, otpPin_box;
    /**
     * Set in the Submit handler; cleared when the user leaves step 2 and before the step 3
     * request.
     */
    public TextView statusTV;

    /**
     * Only one form is visible at a time: form_one for signUpState 1, form_two for 2 and
     * form_three for 3.
     */
    private RelativeLayout form_one, form_two, form_three;
    /**
     * These strings are copied from the boxes just before attemptSingup. The getParams overrides
     * read these copies, not the boxes.
     */
    private String editTextUsername;
    private String editTextEmail;
    private String editTextPhone;
    private String editTextPassword;
    private String editTextCnfPassword;
    /**
     * JSON key of the status code. After decryption the handlers compare it with "1", "2" or "3".
     */
    private static final String TAG_SUCCESS = "success";
    private Dialog dialog_otp;
    private TextView otpmessege;
    /**
     * A single builder is shared by the success message. onCreate makes it non-cancelable, so its
     * OK button is the only way out.
     */
    private AlertDialog.Builder alert;
    private TextView resend_otp_button, validation_response;
    /**
     * 1 = contact details, 2 = address, 3 = password. The Submit and Back handlers,
     * attemptSingup's reply branch and its getParams all switch on it.
     */
    private int signUpState = 1;
    private String entry_street_address;
    /**
     * Starts at 3, and each successful sendOTP reply lowers it by one. The first, automatic send
     * brings it to 2, so the user gets two resends before the button is hidden.
     */
    private int resend_otp_counter = 3;

    private TextView country, state;
    private ArrayList<Zones> zonesCountry = null;
    private ArrayList<Zones> zonesStates = null;
    private RelativeLayout country_view, state_view;
    private Dialog dialog;
    /**
     * Tells the shared list dialog's item click whether it is picking a country (true) or a state
     * (false).
     */
    private boolean country_box = true;
    /**
     * Filled by getZones with each state keyed by its zone id. A later entry with the same id
     * replaces the earlier one.
     */
    private Map<Integer, Zones> zonesMap = new HashMap<>();
    /**
     * Defaults sent in step 3 when the user picks nothing. entry_country_id also decides which
     * states the state picker lists.
     */
    private String entry_state = "Delhi";
    private int entry_country_id = 99;
    private int entry_zone_id = 769;
    /**
     * Swapped whenever a picker opens or a country is chosen. The search box and the item click
     * always act on whichever adapter is current.
     */
    private DialogueList adapter_list;
    private ListView dialogue_list;
    /**
     * Empty until the step 1 reply supplies it. It is sent back with the step 3 request.
     */
    private String customer_id = "";

    /**
     * Serves both step 1 and step 3. The value of signUpState when the request is built picks the
     * parameters, and its value when the reply arrives picks what happens next. It clears the
     * cache and shows a progress dialog before queuing.
     */
    private void attemptSingup() {
        AppController.deleteCache(context);
        AppController.setProgressDialog(context, true, "Please wait while creating your account.");
        //api call
        try {
            // The request is a POST, so the parameters from getParams() below go in the form body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://webservices.example/webservices/v21/webservices.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (response != null && response.length() > 0) {

                        // The reply is cut to the text from the first '{' to the last '}', so
                        // anything the server prints around the JSON object is dropped. For
                        // example, x{"a":1}y becomes {"a":1}.
                        int startIndex = response.indexOf("{");
                        int lastIndex = response.lastIndexOf("}");

                        // A reply such as abc{ gives startIndex 3 and lastIndex -1. It is skipped
                        // here, because substring would throw on it.
                        if (response.contains("{") && lastIndex > startIndex) {

                            response = response.substring(startIndex, lastIndex + 1);

                            AppController.setProgressDialog(context, false, "Please wait while creating your account.");

                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(response);

                                // Status and message arrive encrypted and are decrypted before
                                // comparing. A missing key throws a JSONException, which the catch
                                // below absorbs.
                                String success = AppController.decryptkey(jObj.getString(TAG_SUCCESS));
                                String messege = AppController.decryptkey(jObj.getString("message"));

                                final Animation out = AnimationUtils.loadAnimation(context, R.anim.activity_out);

                                //success
                                if (success.equals("1")) {

                                    // On step 1 success, customer_id is read before the step
                                    // changes. If it is missing, getString throws first, and the
                                    // user stays on form one.
                                    if (signUpState == 1) {
                                        customer_id = AppController.decryptkey(jObj.getString("customer_id"));
                                        signUpState = 2;
                                        form_one.startAnimation(out);
                                        form_one.setVisibility(View.GONE);
                                        form_two.setVisibility(View.VISIBLE);
                                        cancel_signup.setText("Back");
                                        submit_signup.setText("Next");
                                        address.requestFocus();
                                    } else if (signUpState == 3) {
                                        sendOTP();
                                        dialog_otp.show();
                                    }
                                }
                                //Mobile number already Exist
                                else if (success.equals("2")) {
                                    // Codes 2 and 3 leave signUpState and the forms as they are,
                                    // so the user can correct the field and submit again.
                                    Log.d(TAG, messege);
                                    //set alert messege
                                    AppController.setAlert(context, getString(R.string.mobile_already_exist));
                                }
                                //Email Address already Exist
                                else if (success.equals("3")) {
                                    Log.d(TAG, messege);
                                    //set alert messege
                                    AppController.setAlert(context, getString(R.string.emailid_already_exist));
                                }
                                //something went wrong
                                else {
                                    // Any other status is only logged. The user sees nothing
                                    // beyond the progress dialog closing.
                                    Log.d(TAG, getString(R.string.webservice_error));
                                }

                            } catch (Exception e1) {
                                // Catches Exception, which covers JSON errors and failures in
                                // decryptkey.
                                e1.printStackTrace();
                            }
                        }
                    }


                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, only the progress dialog is closed. No message
                    // is shown.
                    error.printStackTrace();
                    AppController.setProgressDialog(context, false, "Please wait...");
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("action", AppController.encryptkey("sign_up"));
                    params.put("username", AppController.encryptkey(editTextUsername));
                    params.put("email", AppController.encryptkey(editTextEmail));
                    params.put("phone", AppController.encryptkey(editTextPhone));
                    params.put("oauth_provider", AppController.encryptkey("ebc"));
                    // The step goes out as text, "1" or "3", so the server can tell the two calls
                    // apart.
                    params.put("signUpState", AppController.encryptkey(Integer.toString(signUpState)));
                    if (signUpState == 3) {
                        params.put("entry_street_address", AppController.encryptkey(entry_street_address));
                        params.put("entry_state", AppController.encryptkey(entry_state));
                        params.put("entry_country_id", AppController.encryptkey(Integer.toString(entry_country_id)));
                        params.put("entry_zone_id", AppController.encryptkey(Integer.toString(entry_zone_id)));
                        params.put("customer_id", AppController.encryptkey(customer_id));
                        params.put("password", AppController.encryptkey(editTextPassword));
                    }

                    return params;
                }

            };
            // Adding request to request queue
            VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the country and state lists in one call. It shows no progress dialog; replies other
     * than status "1" and failures leave both lists as they were.
     */
    private void getZones() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://webservices.example/webservices/v21/webservices.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if (response != null && response.length() > 0) {
                        int startIndex = response.indexOf("{");
                        int lastIndex = response.lastIndexOf("}");

                        // Unlike the other handlers, this one has no lastIndex > startIndex check.
                        // A '{' with no later '}' makes substring throw, and the outer catch
                        // absorbs that.
                        if (response.contains("{")) {
                            response = response.substring(startIndex, lastIndex + 1);
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(response);

                                String success = AppController.decryptkey(jObj.getString(TAG_SUCCESS));
                                String messege = AppController.decryptkey(jObj.getString("message"));

                                if (success.equals("1")) {
                                    // The TypeToken subclass keeps the generic type
                                    // ArrayList<Zones> so Gson can build Zones objects. A plain
                                    // class literal would lose the element type.
                                    Type listType = new TypeToken<ArrayList<Zones>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    // Both lists come as JSON strings held inside the reply
                                    // object, so each is read with getString and parsed on its
                                    // own.
                                    zonesCountry = gson.fromJson(jObj.getString("zonesCountry"), listType);
                                    zonesStates = gson.fromJson(jObj.getString("zonesStates"), listType);
                                    for (Zones zz : zonesStates) {
                                        zonesMap.put(zz.getZone_id(), zz);
                                    }

                                    // Uses the same filter as the state picker: states of
                                    // entry_country_id, leaving out any entry whose name is
                                    // "India".
                                    ArrayList<Zones> filter_list = new ArrayList<>();
                                    for (Zones zz : zonesStates) {
                                        if (zz.getZone_country_id() == entry_country_id && !zz.getZone_name().equals("India")) {
                                            filter_list.add(zz);
                                        }
                                    }

                                    // Installs the filtered states as the shared dialog's list.
                                    // Either picker replaces it when it opens.
                                    adapter_list = new DialogueList(filter_list);
                                    dialogue_list.setAdapter(adapter_list);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged. Both lists then stay null, and the picker clicks return
                // early.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                // Only the action is sent; the request needs no user data.
                params.put("action", AppController.encryptkey("getZones"));

                return params;
            }

        };
        // Adding request to request queue
        VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
    }

    //Regex Validation For Email
    public static boolean isEmailValid(String email) {
        String regExpn =
                "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean isPasswordValid(String password) {
        // Needs a digit, an uppercase letter, one of @#$%^&+=!, no whitespace and at least 8
        // characters; lowercase is optional. "Abcdef1!" passes, "abcdef1!" fails for lack of an
        // uppercase letter, and "Abc 1234!" fails on the space.
        String regx = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{8,}$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private boolean isValidMobile(String phone) {
        // Patterns.PHONE alone accepts many formats. The step 1 check adds a length rule of 10 or
        // 12 characters.
        return Patterns.PHONE.matcher(phone).matches();
    }

    //send OTP
    private void sendOTP() {
        AppController.deleteCache(context);
        AppController.setProgressDialog(context, true, "Please wait...");

        //api call
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://webservices.example/webservices/v21/webservices.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The progress dialog is closed before any parsing, so malformed replies do
                    // not leave it open.
                    AppController.setProgressDialog(context, false, "Please wait...");

                    if (response != null && response.length() > 0) {

                        int startIndex = response.indexOf("{");
                        int lastIndex = response.lastIndexOf("}");

                        if (response.contains("{") && lastIndex > startIndex) {

                            response = response.substring(startIndex, lastIndex + 1);


                            JSONObject jObj;
                            try {
                                jObj = new JSONObject(response);

                                String success = AppController.decryptkey(jObj.getString(TAG_SUCCESS));

                                //success
                                if (success.equals("1")) {

                                    //decrese counter
                                    resend_otp_counter--;
                                    // Hides any error text left in the OTP dialog by an earlier
                                    // attempt.
                                    validation_response.setVisibility(View.GONE);

                                    // Counter trace: the automatic send makes it 2 and leaves the
                                    // label alone. The first resend makes it 1 and relabels the
                                    // button "Resend OTP (1)". The second makes it 0 and hides the
                                    // button.
                                    if (resend_otp_counter == 1) {
                                        resend_otp_button.setText("Resend OTP (" + resend_otp_counter + ")");
                                    }
                                    if (resend_otp_counter == 0) {
                                        //hide resend otp button
                                        resend_otp_button.setVisibility(View.GONE);
                                    }

                                }
                                else if (success.equals("2")) {

                                    // The dialog is shown right after the call in attemptSingup
                                    // and the reply comes back asynchronously, so after the first
                                    // send the message usually lands inside the dialog.
                                    String messege = AppController.decryptkey(jObj.getString("message"));

                                    //show the messege inside the OTP dialog if it is shown
                                    if (dialog_otp.isShowing()) {
                                        //dialog is show
                                        validation_response.setVisibility(View.VISIBLE);
                                        validation_response.setText(messege);
                                    } else {
                                        //OTP Dialog is hide
                                        AppController.setAlert(context, messege);
                                    }

                                }
                                //Email Does not Exist
                                else {
                                    //set alert messege
                                    AppController.setAlert(context, getString(R.string.emailid_not_exist));
                                }
                            } catch (JSONException e) {
                                // JSON errors are only logged. The progress dialog is already
                                // closed.
                                Log.e(TAG, "JSON Parser Error parsing data " + e.toString());
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    AppController.setProgressDialog(context, false, "Please wait...");
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to otp url
                    Map<String, String> params = new HashMap<String, String>();

                    // These three keys make up the whole request. The email is the one captured in
                    // step 1.
                    params.put("action", AppController.encryptkey("forgotpasswordrequest"));
                    params.put("email_address", AppController.encryptkey(editTextEmail));
                    params.put("account_activate", AppController.encryptkey("ok"));

                    return params;
                }

            };

            // Adding request to request queue
            VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * otpPin is final so the anonymous getParams can read it when the body is built. Status 1
     * finishes sign-up, 2 shows the message in the dialog, 3 marks the pin box, and anything else
     * is only logged.
     */
    private void verifyOTP(final String otpPin) {
        AppController.deleteCache(context);
        AppController.setProgressDialog(context, true, "Please wait...");
        //api call
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://webservices.example/webservices/v21/webservices.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    AppController.setProgressDialog(context, false, "Please wait...");
                    if (response != null && response.length() > 0) {
                        int startIndex = response.indexOf("{");
                        int lastIndex = response.lastIndexOf("}");

                        if (response.contains("{") && lastIndex > startIndex) {
                            response = response.substring(startIndex, lastIndex + 1);

                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(response);

                                String success = AppController.decryptkey(jObj.getString(TAG_SUCCESS));
                                String messege = AppController.decryptkey(jObj.getString("message"));

                                //success
                                if (success.equals("1")) {
                                    Log.d(TAG, "OTP validate Successful!");
                                    // The OTP dialog is closed before the success alert so the two
                                    // do not stack.
                                    dialog_otp.dismiss();
                                    //showing custom alert dialog for sucessful singup
                                    alert.setMessage(getString(R.string.signup_success));
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                                            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is
                                            // already in the task, every activity above it, this
                                            // one included, is removed. The two extras tell
                                            // MainActivity that sign-up happened and for which
                                            // email.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear back stack
                                            //check the sign up activity
                                            intent.putExtra("go_through_signup", 1);
                                            intent.putExtra("customer_email_id", editTextEmail);
                                            startActivity(intent);
                                            finish();
                                            // Called right after finish so the given animations
                                            // replace the default exit transition.
                                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                                        }
                                    });
                                    alert.show();
                                }
                                else if (success.equals("2")) {
                                    Log.d(TAG, messege);
                                    // Status 2 puts the server's text in the dialog's own label,
                                    // not on the pin box.
                                    validation_response.setVisibility(View.VISIBLE);
                                    validation_response.setText(messege);
                                } else if (success.equals("3")) {

                                    // Status 3 shakes the pin box and attaches the message to it
                                    // as a field error.
                                    otpPin_box.startAnimation(shake);
                                    otpPin_box.setError(messege);
                                    Log.d(TAG, messege);
                                } else {

                                    Log.d(TAG, messege);
                                }

                            } catch (JSONException e) {
                                Log.e(TAG, "JSON Parser Error parsing data " + e.toString());
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike sendOTP's error handler, this one also shows a general alert.
                    Log.d(TAG, "Error: " + error.getMessage());
                    AppController.setProgressDialog(context, false, "Please wait...");
                    //set alert messege
                    AppController.setAlert(context, getString(R.string.webservice_error));
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to otp url
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("action", AppController.encryptkey("validateotp"));
                    params.put("email_address", AppController.encryptkey(editTextEmail));
                    params.put("account_activate", AppController.encryptkey("ok"));
                    // The pin is sent exactly as typed; the submit handler only checks that it is
                    // not empty.
                    params.put("otpPin", AppController.encryptkey(otpPin));

                    return params;
                }

            };

            // Adding request to request queue
            VolleyController.getInstance(context).getRequestQueue().add(stringRequest);

        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

    }


    //Full-Name Validations
    public boolean is_Valid_Person_Name(EditText full_name) {

        //full name should not be numbers only
        if (full_name.getText().toString().matches("[0-9 ]+")) {

            // Rejects names made only of digits and spaces, such as "12 34". The empty string does
            // not match this pattern, so the caller checks for empty first. The caller adds focus
            // and the shake.
            full_name.setError("Only numbers not allowed.");
            return false;

        }
        //validation for maximum character for full name
        else if (full_name.getText().length() > 25) {

            // The limit is inclusive: a 25-character name passes, a 26-character one fails.
            full_name.setError("Full name max limit 25 characters");
            return false;

        }
        //if every thing is alright then return TRUE
        else {

            return true;

        }


    }

    @Override
    public void onBackPressed() {
        // The system Back key always leaves the activity, whatever the step. Only the Cancel/Back
        // button steps between forms.
        super.onBackPressed();
        // Replaces the default exit animation with the back-navigation pair.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the three forms, both dialogs and every listener. It also starts the zone fetch,
        // whose reply may arrive before or after the user opens a picker.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);


        // Stored so the anonymous listeners and callbacks can pass this activity to AppController
        // and to the dialogs.
        context = SignUpActivity.this;

        //call  custom title bar
        AppController.setTopBar(this);

        // None of the sign-up state is saved in a Bundle, so a recreated instance starts again at
        // step 1 with empty fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //cancel button start activity animation
        cancel_signup = (Button) findViewById(R.id.cancel_signup);
        // Steps back one form; in state 1 it leaves like the Back key. Going back keeps
        // customer_id and the typed values, and a new step 1 success replaces customer_id.
        cancel_signup.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation out = AnimationUtils.loadAnimation(context, R.anim.activity_back_out);
                if (signUpState == 2) {
                    signUpState = 1;
                    form_two.startAnimation(out);
                    form_two.setVisibility(View.GONE);
                    form_one.setVisibility(View.VISIBLE);
                    cancel_signup.setText("Cancel");
                    submit_signup.setText("Submit");
                    email_id.requestFocus();
                } else if (signUpState == 3) {
                    signUpState = 2;
                    form_three.startAnimation(out);
                    form_three.setVisibility(View.GONE);
                    form_two.setVisibility(View.VISIBLE);
                    cancel_signup.setText("Back");
                    submit_signup.setText("Submit");
                    address.requestFocus();
                } else {
                    onBackPressed();
                }


            }
        });

        // Non-cancelable, so the success alert can only be closed with OK, which moves on to
        // MainActivity.
        alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(Html.fromHtml("<font color='red'>Sample </font>" + "<font color='gray'>Reader</font>"));
        alert.setCancelable(false);

        //call Hide Keyboard
        final RelativeLayout signup_screen = (RelativeLayout) findViewById(R.id.signup_screen);
        // A tap on the background hides the soft keyboard.
        signup_screen.setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Hide Keyboard
                AppController.hideKeyboard(context, signup_screen);
            }
        });

        form_one = (RelativeLayout) findViewById(R.id.form_one);
        form_two = (RelativeLayout) findViewById(R.id.form_two);
        form_three = (RelativeLayout) findViewById(R.id.form_three);

        // The forms' visibility is set here, not left to the layout, so the flow always starts on
        // form one.
        form_one.setVisibility(View.VISIBLE);
        form_two.setVisibility(View.GONE);
        form_three.setVisibility(View.GONE);

        userName = (EditText) findViewById(R.id.usernameSignup);
        address = (EditText) findViewById(R.id.address);

        country_view = (RelativeLayout) findViewById(R.id.country_view);
        state_view = (RelativeLayout) findViewById(R.id.state_view);
        country = (TextView) findViewById(R.id.country);
        state = (TextView) findViewById(R.id.state);
        // zonesCountry starts null, so each new instance fetches the zone lists once here. Until
        // that reply arrives, zonesCountry and zonesStates stay null, and the pickers do not open.
        if (zonesCountry == null) {
            getZones();
        }
        // One list dialog serves both pickers; country_box and the current adapter_list tell the
        // item click which one it is.
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialogue_list);
        SearchView searchView = (SearchView) dialog.findViewById(R.id.dialogue_search);
        dialogue_list = (ListView) dialog.findViewById(R.id.dialogue_list);
        // Created on the main thread, so the delayed filter runs on the UI thread.
        final Handler mHandler = new Handler();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Pressing search filters at once, without the delay.
                adapter_list.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                // Clearing the box resets the filter at once. A delayed filter with the empty text
                // is still queued after it.
                if (searchText.length() == 0) {
                    adapter_list.getFilter().filter("");
                }
                // debounce filtering while the user is typing
                mHandler.removeCallbacksAndMessages(null);
                // Pending runnables are dropped on each change, so only the last text typed within
                // 500 ms is filtered. Typing "Ke" and then "Ker" quickly filters only "Ker", 500
                // ms after the last key.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses adapter_list as it is when the runnable runs, which may be a newer
                        // adapter than when the key was typed.
                        adapter_list.getFilter().filter(searchText);
                    }
                }, 500);
                return false;
            }

        });

        country_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns while the zone reply has not arrived, or if it did not set the lists.
                if (zonesCountry == null) {
                    return;
                }
                country_box = true;
                // The adapter field and the ListView's adapter are always changed together,
                // because the item click looks positions up in adapter_list.
                adapter_list = new DialogueList(zonesCountry);
                dialogue_list.setAdapter(adapter_list);
                dialog.show();
            }
        });
        state_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zonesStates == null) {
                    return;
                }
                country_box = false;
                // Rebuilt on every open from the current entry_country_id, so it reflects the
                // latest country pick.
                ArrayList<Zones> filter_list = new ArrayList<>();
                for (Zones zz : zonesStates) {
                    if (zz.getZone_country_id() == entry_country_id && !zz.getZone_name().equals("India")) {
                        filter_list.add(zz);
                    }
                }
                adapter_list = new DialogueList(filter_list);
                dialogue_list.setAdapter(adapter_list);
                dialog.show();
            }
        });
        dialogue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes adapter_list.getSortedZones(), the list of the adapter
                    // now set on the ListView.
                    Zones sel_zone = (Zones) adapter_list.getSortedZones().get(position);
                    if (country_box) {
                        country.setText(sel_zone.getZone_name());
                        // The chosen country's own zone_country_id becomes entry_country_id, which
                        // the state filter then uses.
                        entry_country_id = sel_zone.getZone_country_id();

                        // Lists that country's states, leaving out the entry with the country's
                        // own name. If none remain, the country entry itself stands in, so a
                        // country without states sends its own name and zone id as the state.
                        ArrayList<Zones> filter_list = new ArrayList<>();
                        for (Zones zz : zonesStates) {
                            if (zz.getZone_country_id() == entry_country_id && !zz.getZone_name().equals(sel_zone.getZone_name())) {
                                filter_list.add(zz);
                            }
                        }
                        if (filter_list.size() == 0) {
                            filter_list.add(sel_zone);
                        }
                        // The first remaining state becomes the default, so step 3 never sends a
                        // state from the previous country.
                        state.setText(filter_list.get(0).getZone_name());
                        entry_state = filter_list.get(0).getZone_name();
                        entry_zone_id = filter_list.get(0).getZone_id();
                        // The states list is loaded now, but the dialog closes below, and the
                        // state picker rebuilds the list when it opens.
                        adapter_list = new DialogueList(filter_list);
                        dialogue_list.setAdapter(adapter_list);
                    } else {
                        state.setText(sel_zone.getZone_name());
                        // A state pick, like a country pick with the state it shows, sets
                        // entry_state and entry_zone_id, the values step 3 sends.
                        entry_state = sel_zone.getZone_name();
                        entry_zone_id = sel_zone.getZone_id();
                    }


                    // The dialog closes only if the pick succeeded. An exception above leaves it
                    // open.
                    dialog.dismiss();
                } catch (Exception ex) {
                    // Catches failures such as a stale position, a wrong element type or null
                    // zonesStates.
                    ex.printStackTrace();
                }

            }
        });
        //Animation for Edittext Error
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        //Action When Click On SignUp Button
        submit_signup = (Button) findViewById(R.id.submit_signup);
        // Validates only the visible form. The first failing field gets focus, a shake and an
        // error. Only when all pass does it move on: steps 1 and 3 call attemptSingup, and step 2
        // goes forward locally.
        submit_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up on every tap, which also sets the fields for the Back handler and
                // later steps.
                email_id = (EditText) findViewById(R.id.email_id);
                phone_no = (EditText) findViewById(R.id.phone_no);
                sign_up_password = (EditText) findViewById(R.id.sign_up_password);
                sign_up_cnfpassword = (EditText) findViewById(R.id.sign_up_cnfpassword);
                statusTV = (TextView) findViewById(R.id.errorsign_up);

                //check internet connection info
                if (AppController.isNetworkAvailable(context)) {
                    String message = "";
                    if (signUpState == 1) {
                        // Step 1 checks in order: name present, name valid, email, phone. The
                        // values are copied and sent only after all four pass.
                        if (userName.getText().length() == 0 || userName.getText().toString() == "") {
                            userName.requestFocus();
                            userName.startAnimation(shake);
                            message = "<font color='red'>Please enter Full Name</font>";
                            userName.setError(Html.fromHtml(message));
                        } else {
                            //check the name
                            if (!is_Valid_Person_Name(userName)) {
                                userName.requestFocus();
                                userName.startAnimation(shake);
                            } else {
                                if (email_id.getText().length() == 0 || email_id.getText().toString() == "" || !isEmailValid(email_id.getText().toString())) {
                                    email_id.requestFocus();
                                    email_id.startAnimation(shake);
                                    message = "<font color='red'>Incorrect email-id</font>";
                                    email_id.setError(Html.fromHtml(message));
                                } else if (phone_no.getText().length() == 0 || !isValidMobile(phone_no.getText().toString()) || (phone_no.getText().length() != 10 && phone_no.getText().length() != 12)) {

                                    // The length counts every character typed, spaces and plus
                                    // signs included. "12345678901" has 11 characters and is
                                    // refused even if Patterns.PHONE accepts it.
                                    phone_no.requestFocus();
                                    phone_no.startAnimation(shake);
                                    message = "<font color='red'>Incorrect mobile no</font>";
                                    phone_no.setError(Html.fromHtml(message));

                                } else {

                                    //get the data from text box
                                    editTextUsername = userName.getText().toString();
                                    // Copied now because getParams reads these strings later, and
                                    // step 3 sends them again unchanged.
                                    editTextEmail = email_id.getText().toString();
                                    editTextPhone = phone_no.getText().toString();

                                    // signUpState is still 1 here, so the request carries only the
                                    // step 1 fields.
                                    attemptSingup();


                                }
                            }


                        }

                    } else if (signUpState == 2) {
                        // Step 2 makes no request. It saves the address and moves to form three;
                        // country and state come from the pickers.
                        if (address.getText().length() == 0 || address.getText().toString() == "") {
                            address.requestFocus();
                            address.startAnimation(shake);
                            message = "<font color='red'>Please enter Address</font>";
                            address.setError(Html.fromHtml(message));
                        } else {
                            statusTV.setText("");
                            entry_street_address = address.getText().toString();
                            // Set before the form swap so the Back button and the next Submit see
                            // step 3.
                            signUpState = 3;
                            final Animation out = AnimationUtils.loadAnimation(context, R.anim.activity_out);
                            form_two.startAnimation(out);
                            form_two.setVisibility(View.GONE);
                            form_three.setVisibility(View.VISIBLE);
                            cancel_signup.setText("Back");
                            submit_signup.setText("Submit");
                            sign_up_password.requestFocus();
                        }
                    } else if (signUpState == 3) {
                        //check the passowrd and confirm passowrd
                        if (sign_up_password.getText().length() == 0 || sign_up_password.getText().toString() == "") {
                            // Step 3 checks in order: password present, password pattern,
                            // confirmation present, then an exact, case-sensitive match.
                            sign_up_password.requestFocus();
                            sign_up_password.startAnimation(shake);
                            message = "<font color='red'>Please enter Password</font>";
                            sign_up_password.setError(Html.fromHtml(message));
                        } else if (!isPasswordValid(sign_up_password.getText().toString())) {
                            sign_up_password.requestFocus();
                            sign_up_password.startAnimation(shake);
                            // A pattern failure is shown as an alert with the full rule instead of
                            // a field error.
                            AppController.setAlert(context, getString(R.string.password_pattern));
                        } else if (sign_up_cnfpassword.getText().length() == 0 || sign_up_cnfpassword.getText().toString() == "") {
                            sign_up_cnfpassword.requestFocus();
                            sign_up_cnfpassword.startAnimation(shake);
                            message = "<font color='red'>Please enter Confirm Password</font>";
                            sign_up_cnfpassword.setError(Html.fromHtml(message));
                        } else {

                            editTextPassword = sign_up_password.getText().toString();
                            editTextCnfPassword = sign_up_cnfpassword.getText().toString();
                            if (editTextPassword.equals(editTextCnfPassword)) {
                                statusTV.setText("");
                                // signUpState is 3, so the request adds the address, zone,
                                // customer_id and password. On success attemptSingup sends the OTP
                                // and opens the dialog.
                                attemptSingup();
                            } else {
                                sign_up_cnfpassword.requestFocus();
                                sign_up_cnfpassword.startAnimation(shake);
                                message = "<font color='red'>Password does not match</font>";
                                sign_up_cnfpassword.setError(Html.fromHtml(message));
                            }
                        }
                    }
                }

            }
        });

        // Built once and reused for every OTP attempt. attemptSingup shows it, and a successful
        // verifyOTP closes it.
        dialog_otp = new Dialog(context, R.style.AlertDialogCustom);
        dialog_otp.setContentView(R.layout.dialog_otp);
        //if User tap back key then dialogbox does not close/cancel
        dialog_otp.setCancelable(false);

        //Submit OTP Button
        Button submitOTP = (Button) dialog_otp.findViewById(R.id.submit_otp);
        //cancel button action
        Button cancel_otp = (Button) dialog_otp.findViewById(R.id.cancel_otp);

        //Resend OTP Action
        resend_otp_button = (TextView) dialog_otp.findViewById(R.id.resend_otp);

        //set Validation Response
        validation_response = (TextView) dialog_otp.findViewById(R.id.validation_response);
        //otpPin_box
        otpPin_box = (EditText) dialog_otp.findViewById(R.id.otpPin);
        otpmessege = (TextView) dialog_otp.findViewById(R.id.otpmessege);
        // The dialog's prompt is set once here and stays the same for every attempt.
        otpmessege.setText(getString(R.string.verify_account));


        //Action when user Click on Submit OTP
        submitOTP.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that something was typed. Format and length are left to the server.
                if (otpPin_box.getText().length() != 0) {
                    verifyOTP(otpPin_box.getText().toString());
                } else {
                    AppController.setAlert(context, getString(R.string.enter_otp_request));
                }


            }
        });
        // Each tap sends another request. The counter drops, and the button eventually hides, only
        // on status "1" replies.
        resend_otp_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //sending otp
                sendOTP();
            }
        });
        // Skips verification and opens MainActivity with the same extras as the success path.
        cancel_otp.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear back stack
                //check the sign up activity
                intent.putExtra("go_through_signup", 1);
                intent.putExtra("customer_email_id", editTextEmail);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

    }
}
