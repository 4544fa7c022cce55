/*
 * Runs the sign-in screen. It sends an already logged-in customer straight to the library, shows
 * messages passed in the launching intent's extras, and lets the user sign in with a password,
 * Google or a QR scan. All three sign-in paths set the shared editTextUsername and
 * editTextPassword fields and then call attemptLogin. attemptLogin posts encrypted form fields
 * with Volley and acts on the decrypted "success" code: it stores the customer, opens the library,
 * shows a dialog, or opens the one-time-PIN dialog. That dialog is built once in onCreate and
 * reused by sendOTP and verifyOTP, and a public static QR hand-off is read and cleared in
 * onResume.
 */
package com.selvara.sdk.android.launcher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Customer;
import com.selvara.sdk.android.launcher.utility.SoftKeyboard;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends  Activity{
	private JSONObject json;
	private static final String TAG_SUCCESS = "success";
	private String TAG = MainActivity.class.getSimpleName();
	private Context context;
	private Activity activity;
	private EditText userNameET;
	private EditText passWordET;
	private SwitchCompat remember_me;
	/**
	 * Filled by getFirebaseToken from the OneSignal device state; when it is null at send time,
	 * getParams leaves the "firebasetoken" field out.
	 */
	private String firebasetoken;
    /**
     * getParams reads these two fields when Volley builds the request body, not when attemptLogin
     * is called, so they must hold the right values before the request is queued; the Google and
     * QR paths overwrite them with the account email and a fixed password.
     */
    private String editTextPassword;
    private String editTextUsername;
	/**
	 * Sent as the "name" field only when the action is "oauthlogin".
	 */
	private String oauthCustomerName;
    private RelativeLayout mainActivity;
	/**
	 * Request code that onActivityResult matches to route the Google sign-in result to
	 * handleSignInResult.
	 */
	private static final int RC_SIGN_IN = 9001;
	private GoogleSignInClient mGoogleSignInClient;
	private SoftKeyboard softKeyboard;
	private DatabaseHandler databaseHandler;
	/**
	 * Preference key that is set from the "activate_trial" extra, added to the login form, and
	 * removed after a "200" login shows the trial status.
	 */
	private String ACTIVATE_TRIAL = "activate_trial";
	/**
	 * Built once in onCreate; sendOTP shows it after a successful send and a login answer of "410"
	 * shows it directly, and its child views are cached in the fields below for the response
	 * handlers.
	 */
	private Dialog dialog_otp;
	/**
	 * Each successful sendOTP decrements this: starting from 3, the first resend leaves 2 with the
	 * label unchanged, the second leaves 1 and relabels the button "Resend OTP (1)", and the third
	 * reaches 0 and hides the button.
	 */
	private int resend_otp_counter = 3;
	private TextView resend_otp_button;
	private TextView validation_response;
	private TextView otpmessege;
	private EditText otpPin_box;
	private RelativeLayout btnSacn;
	private ImageView btnSacnInfo;
	/**
	 * Request code passed with the camera permission request from the scan button.
	 */
	private static final int MY_CAMERA_REQUEST_CODE = 100;

	/**
	 * Public static hand-off read by onResume, which starts an "oauthlogin" when qrScanned is true
	 * and qrEmail is set, then clears all four; qrTimestamp is sent with the next login and
	 * cleared once its response passes the date check.
	 */
	public static String qrName;
	public static String qrEmail;
	public static String qrTimestamp;
	public static boolean qrScanned = false;
	/**
	 * Set when the intent carries "go_through_signup"; while true, the remembered email and
	 * password are not filled in.
	 */
	private Boolean by_signup = false;
	/**
	 * Set to true only by the OK button of the "4" dialog just before it retries the login, so
	 * that request carries "logout_other_session"; every login response resets it, so later
	 * attempts do not.
	 */
	private boolean logout_other_session=false;
	private Animation shake;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		activity = this;
		AppController.setTopBar(this);

	   // The library is started with a cleared task, but onCreate has no return here, so the rest
	   // of the setup below still runs on this activity.
	   if (AppController.sharedPreferencesisExist("customers_loggedIn") && AppController.getFlagToSharedPreferences("customers_loggedIn")) {
			// run app welcome activity
			Intent addScreenIntent = new Intent(MainActivity.this, LibraryActivity.class);
			addScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(addScreenIntent);
		}
		AppController.setFlagToSharedPreferences("base_app_intro", true);



		userNameET = (EditText)findViewById(R.id.UserName);
		passWordET = (EditText)findViewById(R.id.Password);
		remember_me = findViewById(R.id.remember_me);
		// Only one of the message, unRegisterDevice and suspendAccount branches runs; when none of
		// those keys is present, the else branch puts the "customer_email_id" extra in the
		// username box.
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			try {
				if (extras.containsKey("message")) {
					String registered_message = extras.getString("message");
					AppController.setAlert(context, registered_message);
				} else if (extras.containsKey("unRegisterDevice")) {
						// The unRegisterDevice message is shown only to a user flagged as
						// "is_ip_user"; for others that extra shows nothing.
						if(AppController.getFlagToSharedPreferences("is_ip_user")) {
							AppController.setAlert(context, getString(R.string.ip_user_logout));
						}
				}else if (extras.containsKey("suspendAccount")) {
					String suspendHeader = extras.getString("suspendHeader");
					String suspendMessage = extras.getString("suspendMessage");
					View dialogView = LayoutInflater.from(context).inflate(R.layout.suspend_account_dialog, null);
					AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
					Button dialogButton = dialogView.findViewById(R.id.dialogButton);
					TextView dialogTitle = dialogView.findViewById(R.id.dialogTitle);
					TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
					dialogTitle.setText(suspendHeader);
					dialogMessage.setText(suspendMessage);
					dialogButton.setOnClickListener(view -> {
						alertDialog.dismiss();
					});
					alertDialog.show();

				} else {
					userNameET.setText(extras.getString("customer_email_id"));
				}

				// Checked apart from the chain above, so a sign-up hand-off can carry a message as
				// well as this flag.
				if (extras.containsKey("go_through_signup")) {
					by_signup=true;
				}
				if(extras.containsKey("activate_trial")) {
					String is_activate_trial = extras.getString("activate_trial");
					// Only the exact value "yes" turns the trial flag on; other values leave any
					// stored flag as it is.
					if(is_activate_trial != null && is_activate_trial.equals("yes")) {
						AppController.setFlagToSharedPreferences(ACTIVATE_TRIAL , true);
					}
				}
			} catch (Exception e) {
				// Any exception while reading the extras is printed and the rest of the screen is
				// still set up.
				e.printStackTrace();
			}
		}

      mainActivity = (RelativeLayout)findViewById(R.id.mainActivity);
	  btnSacn = (RelativeLayout)findViewById(R.id.btnScan);
	  btnSacnInfo = (ImageView) findViewById(R.id.btnSacnInfo);
	  Button login_imgbtn = (Button)findViewById(R.id.login_imgbtn);

      mainActivity.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Tapping empty background dismisses the soft keyboard.
              AppController.hideKeyboard(context, mainActivity);
          }
      });

	  btnSacnInfo.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View view) {
			  AppController.setAlert(context, getString(R.string.qr_info));
		  }
	  });
	  btnSacn.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View view) {

			  // When the camera permission is denied, this tap only asks for it; the scanner opens
			  // on a later tap once the permission is granted.
			  if (ContextCompat.checkSelfPermission(context,
					  Manifest.permission.CAMERA)
					  == PackageManager.PERMISSION_DENIED) {
				  // Requesting the permission
				  ActivityCompat.requestPermissions(activity,
						  new String[] { Manifest.permission.CAMERA },
						  MY_CAMERA_REQUEST_CODE);
			  } else {
				  Intent intent = new Intent(MainActivity.this, QRLoginActivity.class);
				  startActivity(intent);
				  overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			  }
		  }
	  });

	  // Called early so a token may already be cached; attemptLogin fetches it again before each
	  // request.
	  getFirebaseToken();

		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		login_imgbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isNetworkAvailable shows its own toast when it returns false, so no else branch
				// is needed here.
				if(isNetworkAvailable(context))
				{
					if(userNameET.getText().length() != 0 && userNameET.getText().toString() != "")
					{
						if(passWordET.getText().length() != 0 && passWordET.getText().toString() != "")
						{
							editTextUsername=userNameET.getText().toString();
							editTextPassword=passWordET.getText().toString();
							// With remember me ticked, the password and email are kept for the
							// autofill in onCreate; unticked removes only the password, and the
							// stored email key stays.
							if (remember_me.isChecked()){
								AppController.setFlagToSharedPreferences("remember_me", true);
								AppController.setStringToSharedPreferences("customers_password_text", editTextPassword);
								AppController.setStringToSharedPreferences("customer_email_id", editTextUsername);
							}else{
								AppController.setFlagToSharedPreferences("remember_me", false);
								AppController.removeKeyFromSharedPreferences("customers_password_text");
							}
							attemptLogin("login");
						}else{
							passWordET.requestFocus();
							passWordET.startAnimation(shake);
							// Empty password: focus moves to the field and it shakes before the
							// alert is shown.
							AppController.setAlert(context, "Please enter Password");
						}
					}else {
						AppController.setAlert(context, "Please enter a valid username & password.");
					}
				}
			}
		});
		
		
		TextView forgotPassword = (TextView)findViewById(R.id.forgotpassword);
		forgotPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isNetworkAvailable(context))
				{
					Intent addScreenIntent = new Intent(MainActivity.this, ForgotPasswordActivity.class);
					startActivity(addScreenIntent);
					overridePendingTransition(R.anim.activity_in, R.anim.activity_out);		
				}
			}
		});
		
		
		Button SignUp = (Button)findViewById(R.id.signup);
		SignUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isNetworkAvailable(context))
				{
					Intent addScreenIntent = new Intent(MainActivity.this, SignUpActivity.class);
					startActivity(addScreenIntent);
					overridePendingTransition(R.anim.activity_in, R.anim.activity_out);	

				}
			}
		});
		
		
		//to remove white space while typing in EditText
		userNameET.addTextChangedListener(new TextWatcher() {

		    public void afterTextChanged(Editable s) {
		        // setText calls this watcher again, but the second pass finds no space and stops;
		        // the cursor is moved to the end so typing continues after the cleaned text, for
		        // example "a b" becomes "ab" with the cursor after "b".
		        String noSpaceStr = s.toString().replaceAll(" ", "");
		        if (!s.toString().equals(noSpaceStr)) {
		        	userNameET.setText(noSpaceStr);
		        	userNameET.setSelection(noSpaceStr.length());
		        }
		    }

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		});
		
		
		Button signInButton = (Button) findViewById(R.id.btn_sign_in_google);
		// If anything in this block throws, the Google button gets no listener and the
		// remembered-credential autofill below is skipped.
		try {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
					GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestEmail()
					.build();
			
			mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
			
			signInButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isNetworkAvailable(context))
					{
	                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
	        			startActivityForResult(signInIntent, RC_SIGN_IN);
					}
				}
			});
			
			// A login started from sign-up keeps the email that came in the extras instead of the
			// remembered one.
			if(!by_signup && AppController.sharedPreferencesisExist("remember_me") && AppController.getFlagToSharedPreferences("remember_me")) {
				userNameET.setText(AppController.getStringToSharedPreferences("customer_email_id"));
				passWordET.setText(AppController.getStringToSharedPreferences("customers_password_text"));
				remember_me.setChecked(true);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The guide defaults are written only when "library_guide" has never been stored, so later
		// changes to these counters survive a restart.
		if(!AppController.sharedPreferencesisExist("library_guide")){
			// default value for guide
			AppController.setIntToSharedPreferences("library_guide", 1);
			AppController.setIntToSharedPreferences("epub_guide", 3);
			AppController.setIntToSharedPreferences("epub_indexing_popup", 1);
			AppController.setIntToSharedPreferences("epub_toolbox_guide", 1);
		}


		// Not cancelable, so it closes only through cancel, through a "1" answer from verifyOTP,
		// or when the activity goes away.
		dialog_otp = new Dialog(context,R.style.AlertDialogCustom);
		dialog_otp.setContentView(R.layout.dialog_otp);
		dialog_otp.setCancelable(false);

		final Button submitOtpButton = (Button) dialog_otp.findViewById(R.id.submit_otp);
		final Button cancelOtpButton = (Button) dialog_otp.findViewById(R.id.cancel_otp);
		resend_otp_button = (TextView) dialog_otp.findViewById(R.id.resend_otp);
		validation_response = (TextView) dialog_otp.findViewById(R.id.validation_response);
		otpPin_box = (EditText) dialog_otp.findViewById(R.id.otpPin);
		otpmessege =(TextView) dialog_otp.findViewById(R.id.otpmessege);
		otpmessege.setText(getString(R.string.verify_account));

		submitOtpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty PIN shows an alert instead of calling the server; there is no other
				// length or format check here.
				if(otpPin_box.getText().length() != 0){
					verifyOTP(otpPin_box.getText().toString());
				}else{
					AppController.setAlert(context, getString(R.string.enter_otp_request));
				}
			}
		});

		resend_otp_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendOTP();
			}
		});

		cancelOtpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_otp.dismiss();
			}
		});


			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				TextView app_version = (TextView)findViewById(R.id.app_version);
				// Shows the package versionName and versionCode; if the lookup throws, the version
				// text keeps its layout value.
				app_version.setText(getString(R.string.app_version, pInfo.versionName, pInfo.versionCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		// The note theme is reset to day each time this screen is created.
		AppController.setStringToSharedPreferences("note_theme","day");
	}



	/**
	 * Asks the server, with action "forgotpasswordrequest" and account_activate set, to send a PIN
	 * to the email in editTextUsername. On "1" it shows the PIN dialog and counts down
	 * resend_otp_counter. On "2" it shows the server message, inside the dialog if it is open and
	 * as an alert if not. Any other code shows an email-not-found alert.
	 */
	private void sendOTP(){


		// delete cache directory
		AppController.deleteCache(context);

		// Both the response and the error listener close this progress dialog, so it is hidden on
		// every completed request.
		AppController.setProgressDialog(context, true, "Please wait...");
		try {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://books.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String success;
							AppController.setProgressDialog(context, false, "Please wait...");

							// checking for call server
							if ((response != null) && ((response.length() > 0) && (response.contains("{")))){
								try{
									 // Only the text from the first "{" to the last "}" is parsed,
									 // so anything around the JSON is ignored; for "x{" the end
									 // index is 0, before the start index 1, so substring throws
									 // and the catch below only logs it.
									 final JSONObject json = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
									 // Each value in the reply is encrypted and goes through
									 // decryptkey before it is compared.
									 success = AppController.decryptkey(json.getString(TAG_SUCCESS));
									if (success.equals("1")) {
										dialog_otp.show();
										--resend_otp_counter;
										validation_response.setVisibility(View.GONE);
										if (resend_otp_counter == 1)
											resend_otp_button.setText("Resend OTP" + " (" + resend_otp_counter + ")");
										 if(resend_otp_counter == 0)
											resend_otp_button.setVisibility(View.GONE);

									}  else if (success.equals("2")) {
										// A "2" reply before the dialog has been shown goes to an
										// alert, because the inline text view is inside the
										// dialog.
										if(!dialog_otp.isShowing())
											AppController.setAlert(context, AppController.decryptkey(json.getString("message")));
										else{
											validation_response.setVisibility(View.VISIBLE);
											validation_response.setText(AppController.decryptkey(json.getString("message")));
										}

									} else {
										AppController.setAlert(context, getString(R.string.emailid_not_exist));

									}

								}catch(JSONException | StringIndexOutOfBoundsException e){
									Log.e(TAG, "JSON Parser Error parsing data " + e.toString());
								}}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d(TAG, "Error: " + error.getMessage());
							AppController.setProgressDialog(context, false, "Please wait...");
							AppController.setAlert(context, getString(R.string.webservice_error));

						}
					})
			{

				@Override
				protected Map<String, String> getParams()
				{
					Map<String, String> params = new HashMap<String, String>();
					String action = "forgotpasswordrequest";
					params.put("action", AppController.encryptkey(action));
					// Reuses the username captured by the last login attempt; no value is read
					// from the screen here.
					params.put("email_address", AppController.encryptkey(editTextUsername));
					params.put("account_activate", AppController.encryptkey("ok"));
					return params;
				}
			};
			// Adding request to request queue
			RequestQueue requestQueue = VolleyController.getInstance(context).getRequestQueue();
			requestQueue.add(stringRequest);
		}catch (RuntimeException error) { error.printStackTrace(); }
	}

	/**
	 * Posts the PIN with action "validateotp" for editTextUsername. On "1" it closes the dialog
	 * and shows a success alert. On "2" it shows the message inline in the dialog. On "3" it
	 * shakes the PIN box and sets the message as the field error; any other code is only logged.
	 */
	private void verifyOTP(final String otpPin){


		// delete cache directory
		AppController.deleteCache(context);

		AppController.setProgressDialog(context, true, "Please wait...");
		try {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://books.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String message;
							String success;
							AppController.setProgressDialog(context, false, "Please wait...");

							// checking for call server
							if ((response != null) && ((response.length() > 0) && (response.contains("{")))){
								try{
									JSONObject json = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
									success = AppController.decryptkey(json.getString(TAG_SUCCESS));
									// "message" is read before any branch, so a reply without it
									// throws JSONException and no branch runs, leaving the dialog
									// as it was.
									message = AppController.decryptkey(json.getString("message"));

									if (success.equals("1")) {
										Log.d(TAG,"OTP validate Successful!");
										dialog_otp.dismiss();
										AppController.setAlert(context, getString(R.string.verify_success));
									}  else if (success.equals("2")) {
										Log.d(TAG,message);
										validation_response.setVisibility(View.VISIBLE);
										validation_response.setText(message);
									}else if (success.equals("3")) {
										otpPin_box.startAnimation(shake);
										otpPin_box.setError(message);
										Log.d(TAG,message);
									}else{
										Log.d(TAG,message);
									}
								}catch(JSONException | StringIndexOutOfBoundsException e){
									Log.e(TAG, "JSON Parser Error parsing data " + e.toString());
								}}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d(TAG, "Error: " + error.getMessage());
							AppController.setProgressDialog(context, false, "Please wait...");
							AppController.setAlert(context, getString(R.string.webservice_error));

						}
					})
			{

				@Override
				protected Map<String, String> getParams()
				{
					Map<String, String> params = new HashMap<String, String>();
					String action = "validateotp";
					params.put("action", AppController.encryptkey(action));
					params.put("email_address", AppController.encryptkey(editTextUsername));
					params.put("account_activate", AppController.encryptkey("ok"));
					params.put("otpPin", AppController.encryptkey(otpPin));
					return params;
				}
			};
			// Adding request to request queue
			RequestQueue requestQueue = VolleyController.getInstance(context).getRequestQueue();
			requestQueue.add(stringRequest);
		}catch (RuntimeException error) { error.printStackTrace(); }
	}



	/**
	 * Returns true only when the active network is Wi-Fi or mobile data; no active network or any
	 * other type shows the no-Internet toast and returns false.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return true;
		}
		else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			return true;
		}
		Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Sends the login for action "login" (password) or "oauthlogin" (Google or QR). It acts on the
	 * decrypted "success" code: "200" and "409" store the customer and open the library, "421"
	 * shows a suspension dialog, "410" opens the PIN dialog, "4" offers to end the other session
	 * and retry, "3" and "5" show alerts, and anything else shows an invalid-details alert.
	 */
	private void attemptLogin(final String action)
	{
		// delete cache directory
		AppController.deleteCache(context);
		// The token is refreshed now, and getParams reads the field when the request is sent.
		firebasetoken = getFirebaseToken();
		 
		AppController.setProgressDialog(context, true, "Please wait...");	

		// Captured as finals so the callbacks and getParams all use the same device id and name.
		final String deviceId    =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		final String devicename  =  getDeviceName();
				
		try {	
			StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://books.example/webservices/v21/webservices.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String message;
						String success;
						AppController.setProgressDialog(context, false, "Please wait...");
						// Reset on every reply, so a retry from the "4" dialog is the only request
						// that carries the logout flag.
						logout_other_session = false;

						if ((response != null) && ((response.length() > 0) && (response.contains("{")))){
								try{	
									JSONObject json = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
									success = AppController.decryptkey(json.getString(TAG_SUCCESS));
									message = AppController.decryptkey(json.getString("message"));

									// Local date as four-digit year, month and day; it is stored
									// as the last login and as the date on the customer row.
									String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
									// server_date is optional; when it is present and
									// allowForLogin rejects it, the logged-in key is removed and
									// the handler returns before any success code is examined, and
									// qrTimestamp is not cleared.
									if(!json.isNull("server_date")){
										String server_date= AppController.decryptkey(json.getString("server_date"));
										if (AppController.allowForLogin(server_date))
										{
											AppController.setStringToSharedPreferences("customer_last_login", today);
										}else {
											AppController.removeKeyFromSharedPreferences("customers_loggedIn");
											AppController.setAlert(context, getString(R.string.unregisterUser_by_dateChange));
											return;
										}
									}
                                   // Cleared after the date check, so a scanned timestamp goes
                                   // with only this one request.
                                   qrTimestamp = null;
									if (success != null && success.equals("200")) {

											// Every field read in this branch must be present, or
											// the JSONException catch logs the error and the
											// customer is not stored.
											String eLearningTrialStatus = AppController.decryptkey(json.getString("trial_status"));

											String customer_first_name = AppController.decryptkey(json.getString("customers_firstname"));
											String customers_id = AppController.decryptkey(json.getString("customers_id"));
											String customers_password = AppController.decryptkey(json.getString("customers_key"));
                                            String customers_token = AppController.decryptkey(json.getString("customers_token"));
											String audio_allow = AppController.decryptkey(json.getString("audio_allow"));
											String trueprint_allow = AppController.decryptkey(json.getString("trueprint_allow"));
											// allow audio and TruePrint
											AppController.setIntToSharedPreferences("audio_allow", Integer.parseInt(audio_allow));
											AppController.setIntToSharedPreferences("trueprint_allow", Integer.parseInt(trueprint_allow));
											
											
											 /*Customer ID different then existing id, clear user related data.*/
											if(AppController.sharedPreferencesisExist("customers_id")) {
												// A different customer than the one stored on the
												// device has their local record deleted before the
												// new customer's data is saved.
												if(!(AppController.getStringToSharedPreferences("customers_id").equals(customers_id))) {
													AppController.deleteCustomerRecord(context);
												}
											}
											
											 //create instance for databasehandler
					                        databaseHandler = DatabaseHandler.getInstance(context);
					                        // The table is reset before the single new customer
					                        // row is added.
					                        databaseHandler.resetDatabaseTable();
											databaseHandler.addCustomer(new Customer(customers_id,deviceId,devicename, customer_first_name, editTextUsername, customers_password,today));
											Log.e(TAG,"New Customer on device");
											
											AppController.setFlagToSharedPreferences("customers_loggedIn", true);// user is logged in
											AppController.setStringToSharedPreferences("customers_id", customers_id);
											// An empty sync date tells the library to treat the
											// next sync as a full refresh.
											AppController.setStringToSharedPreferences("last_server_sync_date", "");// it is refresh download
                                            AppController.setStringToSharedPreferences("webservicesaccesstoken", customers_token);

											// When a trial was requested, the flag is removed and
											// the trial status is shown; in this branch the
											// library opens only when OK is pressed.
											if(AppController.sharedPreferencesisExist(ACTIVATE_TRIAL) && AppController.getFlagToSharedPreferences(ACTIVATE_TRIAL)){
												AppController.removeKeyFromSharedPreferences(ACTIVATE_TRIAL);
												AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogCustom);
												builder.setIcon(R.drawable.ic_launcher);
												builder.setTitle(Html.fromHtml("<font color='red'>Lexi </font>"+"<font color='gray'>Reader</font>"));
												builder.setCancelable(true);
												builder.setMessage(eLearningTrialStatus);
												builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
													public void onClick(DialogInterface dialog, int which)
													{
														Intent addScreenIntent = new Intent(MainActivity.this, LibraryActivity.class);
														addScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
														addScreenIntent.putExtra("action", "loginSuccess");
														startActivity(addScreenIntent);

													}});
												builder.show();
											}else {
												// Launch Dashboard activity
												Intent addScreenIntent = new Intent(MainActivity.this, LibraryActivity.class);
												addScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
												addScreenIntent.putExtra("action", "loginSuccess");
												startActivity(addScreenIntent);

											}
											overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

									}
									else if(success.equals("409")){// success: 409
										String customer_first_name = AppController.decryptkey(json.getString("customers_firstname"));
										String customers_id = AppController.decryptkey(json.getString("customers_id"));
										String customers_password = AppController.decryptkey(json.getString("customers_key"));
										AppController.setStringToSharedPreferences("webservicesaccesstoken", AppController.decryptkey(json.getString("customers_token")));

										//create instance for databasehandler
										databaseHandler = DatabaseHandler.getInstance(context);
										if(AppController.sharedPreferencesisExist("customers_id")) {
											if(AppController.getStringToSharedPreferences("customers_id").equals(customers_id)) {
												databaseHandler.updateCustomerChangePassword(new Customer(customers_id, customer_first_name, customers_password,today));
												AppController.setFlagToSharedPreferences("customers_loggedIn", true);// user is logged in
											}else{
												AppController.deleteCustomerRecord(context);
												databaseHandler.addCustomer(new Customer(customers_id, deviceId, devicename, customer_first_name, editTextUsername, customers_password,today));
												AppController.setFlagToSharedPreferences("customers_loggedIn", true);// user is logged in
											}
										}else{
											databaseHandler.addCustomer(new Customer(customers_id, deviceId,devicename, customer_first_name, editTextUsername, customers_password,today));
											AppController.setFlagToSharedPreferences("customers_loggedIn", true);// user is logged in
										}
										AppController.setStringToSharedPreferences("customers_id", customers_id);
										AppController.setStringToSharedPreferences("last_server_sync_date", "");// it is refresh download
										// start Dashboard Activity
										Intent addScreenIntent = new Intent(MainActivity.this, LibraryActivity.class);
										addScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										addScreenIntent.putExtra("action", "loginSuccess");
										startActivity(addScreenIntent);
										overridePendingTransition(R.anim.activity_in, R.anim.activity_out);


									}else if(success.equals("421")){
										String message_header=AppController.decryptkey(json.getString("message_header"));
										String suspendMessage=AppController.decryptkey(json.getString("message"));
										String message1=AppController.decryptkey(json.getString("message1"));

										View dialogView = LayoutInflater.from(context).inflate(R.layout.suspend_account_dialog, null);
										AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
										Button dialogButton = dialogView.findViewById(R.id.dialogButton);
										TextView dialogTitle = dialogView.findViewById(R.id.dialogTitle);
										TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
										dialogTitle.setText(message_header);
										dialogMessage.setText(suspendMessage+"\n"+message1);
										dialogButton.setOnClickListener(view -> {
											alertDialog.dismiss();
										});

										alertDialog.show();
									}else if (success.equals("410")) {
										// The PIN dialog opens with the resend counter as it is,
										// and the first resend from it brings the counter from 3
										// to 2.
										dialog_otp.show();
									}else if(success.equals("3")){// success: 3
										AppController.setAlert(context, getString(R.string.user_max_devices_info));
									}else if(success.equals("4")){// success: 4
										AppController.decryptkey(json.getString("customers_id"));

										AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogCustom);
										builder.setIcon(R.drawable.ic_launcher);
										builder.setTitle(Html.fromHtml("<font color='red'>Lexi </font>"+"<font color='gray'>Reader</font>"));
										builder.setCancelable(true);
										builder.setMessage(getString(R.string.user_logged_in_with_device_id));
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which)
											{
												logout_other_session = true;
												attemptLogin(action);
											}});
										builder.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										builder.show();
									}else if(success.equals("5")){// success: 5
										AppController.setAlert(context, AppController.decryptkey(json.getString("message")));
									}else{
										AppController.setAlert(context, getString(R.string.invalid_info));
									}
								
								} catch (JSONException e) { 
									
									Log.e(TAG, "JSON Parser :"+ "Error parsing data " + e.toString()); 
								}catch (Exception e){
									Log.e(TAG, "Error parsing data " + e.toString());
								}
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, "Error: " + error.getMessage());
						AppController.setProgressDialog(context, false, "Please wait...");
						// Network failure: the progress dialog closes and the volley network error
						// alert is shown.
						AppController.setAlert(context, getString(R.string.volly_network_error));
	
					}
				}) 
				{ 
			 
					@Override
					protected Map<String, String> getParams() 
					{ 
						Map<String, String> params = new HashMap<String, String>();
						// Every value is passed through encryptkey; the username and password are
						// read from the fields at send time.
						params.put("action", AppController.encryptkey(action));
						params.put("username", AppController.encryptkey(editTextUsername));
						params.put("password", AppController.encryptkey(editTextPassword));
						params.put("deviceid", AppController.encryptkey(deviceId));
						params.put("devicename", AppController.encryptkey(devicename));
						params.put("deviceLayout", AppController.encryptkey(AppController.getSizeName(context)));
						params.put("deviceDPI", AppController.encryptkey(Integer.toString(AppController.getDpi(context))));
						// Sent only when a token was found.
						if(firebasetoken != null){
							params.put("firebasetoken", AppController.encryptkey(firebasetoken)); }
						params.put("app_version_code", AppController.encryptkey(String.valueOf(AppController.versionCode(context)))+"");
						// "oauthlogin" is sent with provider "google", and every other action is
						// sent with the other fixed value.
						params.put("oauth_provider", AppController.encryptkey((action != null && action.equals("oauthlogin"))? "google": "ebc"));
						if(action != null && action.equals("oauthlogin")) params.put("name", AppController.encryptkey(oauthCustomerName));
						if(logout_other_session) params.put("logout_other_session", AppController.encryptkey("1"));
						if(qrTimestamp != null)
							params.put("qrTimestamp", AppController.encryptkey(qrTimestamp));
						if(AppController.sharedPreferencesisExist(ACTIVATE_TRIAL) && AppController.getFlagToSharedPreferences(ACTIVATE_TRIAL))
							params.put("activate_trial",  AppController.encryptkey("yes"));
						return params; 
					}
					@Override
					protected Response<String> parseNetworkResponse(NetworkResponse response) {
						// Volley's string parsing reads the response headers to find the charset,
						// so a null header map is replaced with an empty one; NetworkResponse
						// fields are final, so a new instance is built instead.
						if (response != null && response.headers == null) {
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
			requestQueue.add(stringRequest);
		}catch (RuntimeException error) { error.printStackTrace(); }
	}


	/**
	 * Example: manufacturer "maker" with model "maker 5" gives "Maker 5", and with model "X5"
	 * gives "Maker X5"; the prefix test is case-sensitive.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Returns "" for null or empty input; otherwise only the first character is upper-cased and
	 * the rest stays as it is, for example "maker" becomes "Maker".
	 */
	private String capitalize(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		final char first = str.charAt(0);
		if (Character.isUpperCase(first)) {
			return str;
		} else {
			return Character.toUpperCase(first) + str.substring(1);
		}
	}

	/**
	 * Uses the OneSignal device user id as the push token. Any exception leaves firebasetoken at
	 * its previous value, which may be null, and that value is returned.
	 */
	private String getFirebaseToken() {
		try {
			OSDeviceState device = OneSignal.getDeviceState();
			firebasetoken = device.getUserId();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return  firebasetoken;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the Google sign-in request code is handled here; other results only go to the
		// superclass.
		super.onActivityResult(requestCode, resultCode, data);

		// Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
		if (requestCode == RC_SIGN_IN) {
			// The Task returned from this call is always completed, no need to attach
			// a listener.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			handleSignInResult(task);
		}
	}

	/**
	 * getResult throws ApiException when sign-in failed, and only its status code is logged. On
	 * success, the display name becomes the "name" field and the email becomes the username for an
	 * "oauthlogin" request with a fixed password.
	 */
	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			
			if(account != null){
				// Signed in successfully
				String personName = account.getDisplayName();
				String personPhotoUrl = "";
				if (account.getPhotoUrl() != null)
					personPhotoUrl = account.getPhotoUrl().toString();
				String email = account.getEmail();
				oauthCustomerName = personName;
				editTextUsername = email;
				editTextPassword = "lexireader";
				attemptLogin("oauthlogin");
			}else{
				Log.e(TAG, "Signed out");
			}
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
		}
		catch (Exception e){ e.printStackTrace();}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void onResume() {
		super.onResume();
		// A QR login starts only when the scan flag is set and an email was supplied.
		if(qrScanned && qrEmail != null){
			Log.d(TAG, "onResume qrEmail :"+ qrEmail);
			oauthCustomerName = qrName;
			editTextUsername = qrEmail;
			editTextPassword = "lexireader";

			attemptLogin("oauthlogin");
		}
		// All three values are cleared on every resume, so each scan result is used for at most
		// one login.
		qrScanned = false;
		qrName =null;
		qrEmail =null;
	}


}
