/*
 * Shows a contact form that checks the subject and message are filled in and then posts them with
 * the customer email to a web service through Volley. Each parameter goes through
 * AppController.encryptkey, and the reply's fields go through decryptkey. A progress dialog stays
 * up while the request is pending, and an alert reports the outcome. The flow runs from
 * onViewCreated, which wires the buttons, through the submit listener's checks, to submitMessage,
 * which queues the request whose listeners handle the reply.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactusFragment extends BaseFragment {
    
    private EditText subjectBox;
    /**
     * Set in onCreateView, so the network check, dialogs and reply callbacks depend on that having
     * run first.
     */
    private Context context;



    /**
     * Kept as a field so the reply callback, which runs later, can add the message and button and
     * then show it.
     */
    private AlertDialog.Builder alertBuilder;
    private MultiAutoCompleteTextView messageBox;
    private String logTag = "ContactusFragment";
    private Animation shakeAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = this.getActivity();
        return inflater.inflate(R.layout.fragment_contactus, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("Contact Us");

        ImageButton btnBack = getActivity().findViewById(R.id.back_button);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingFragment settingFragment = new SettingFragment();
                moveToFragment(settingFragment);
            }
        });


        subjectBox = (EditText) view.findViewById(R.id.subject_box);
        messageBox = (MultiAutoCompleteTextView) view.findViewById(R.id.message_box);

        // One shake animation is shared by both input boxes.
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);





        Button cancelButton = view.findViewById(R.id.cancel_contat);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingFragment settingFragment = new SettingFragment();
                moveToFragment(settingFragment);
            }
        });


        Button submitButton = view.findViewById(R.id.submit_cantact);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // With no network the tap is ignored, and the user sees no message.
                    if (MainActivity.isNetworkAvailable(context)) {

                        // The subject is checked first. When both boxes are empty, only the
                        // subject is flagged, and the message is checked on the next tap.
                        if(subjectBox.getText().length() == 0||(subjectBox.getText().toString() == "")) {
                            subjectBox.requestFocus();
                            subjectBox.startAnimation(shakeAnimation);
                            subjectBox.setError(Html.fromHtml("<font color='red'>Please enter subject</font>"));
                        }
                        else if(messageBox.getText().length() == 0||(messageBox.getText().toString() == "")) {
                            messageBox.requestFocus();
                            messageBox.startAnimation(shakeAnimation);
                            messageBox.setError(Html.fromHtml("<font color='red'>Please enter message</font>"));
                        } else {
                            submitMessage();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void submitMessage(){

        AppController.deleteCache(context);
        alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        alertBuilder.setIcon(R.drawable.ic_launcher);
        alertBuilder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader</font>"));
        // Not cancelable, so the user has to press OK, which returns to SettingFragment.
        alertBuilder.setCancelable(false);

        // Both the reply listener and the error listener hide this dialog again.
        AppController.setProgressDialog(context, true, "Please wait...");
        try {
            StringRequest request = new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AppController.setProgressDialog(context, false, "Please wait...");
                    try {
                        // Keeps the text from the first '{' through the last '}', so text wrapped
                        // around the object is dropped. For example, "note{"success":"x"}\n"
                        // becomes {"success":"x"}. With no '{', indexOf gives -1, and substring
                        // throws the exception caught below. The user then sees no alert, because
                        // the progress dialog was already hidden.
                        JSONObject output = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)); //to handle invalid jsons
                        // The decrypted success flag must equal "1". Any other value takes the
                        // else branch, which shows the email-not-found alert.
                        if (AppController.decryptkey(output.getString("success")).equals("1")) {

                            alertBuilder.setMessage(context.getString(R.string.feedback_for_EBCReader));
                            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingFragment settingFragment = new SettingFragment();
                                    moveToFragment(settingFragment);
                                }
                            });
                            alertBuilder.show();
                            Log.d(logTag,AppController.decryptkey(output.getString("message")));


                        } else {

                            Log.d(logTag,AppController.decryptkey(output.getString("message")));
                            AppController.setAlert(context,context.getString(R.string.emailid_not_exist));
                        }

                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        Log.e(logTag,"Error parsing data " + e.toString());
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Covers transport and server failures: it hides the progress dialog and shows
                    // a generic server error.
                    Log.d(logTag, "Error: " + error.getMessage());
                    AppController.setProgressDialog(context, false, "Please wait...");
                    AppController.setAlert(context,context.getString(R.string.webservice_server_error));
                }
            }) {
                //POST parameters
                @Override
                protected Map<String, String> getParams() {
                    // Creating Map String Params.
                    Map<String, String> params = new HashMap<String, String>();
                    // Volley calls getParams when it builds the request body, so the subject and
                    // message are read from the boxes at that point, not at the moment of the tap.
                    params.put("action", AppController.encryptkey("contactusmail"));
                    params.put("subject", AppController.encryptkey(subjectBox.getText().toString()));
                    params.put("messege", AppController.encryptkey(messageBox.getText().toString()));
                    // The email comes from the static LibraryActivity.customer_email_address, not
                    // from the form.
                    params.put("email_address", AppController.encryptkey(LibraryActivity.customer_email_address));

                    return params;
                }

                //replace missing response headers with an empty map
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // StringRequest's parser reads the headers to pick a charset, which needs a
                    // non-null map.
                    if (response.headers == null) {
                        // cant just set a new empty map because the member is final.
                        response = new NetworkResponse(
                                response.statusCode,
                                response.data,
                                Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                                response.notModified,
                                response.networkTimeMs);
                    }
                    return super.parseNetworkResponse(response);
                }
            };
            // Adding request to request queue
            RequestQueue requestQueue = VolleyController.getInstance(context).getRequestQueue();
            // The shared queue from the VolleyController singleton sends the request in the
            // background, and the listeners above run when it completes.
            requestQueue.add(request);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
