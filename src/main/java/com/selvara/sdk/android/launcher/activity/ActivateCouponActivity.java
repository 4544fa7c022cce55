/*
 * Screen where a signed-in customer enters a coupon code and submits it to a web service. onCreate
 * wires a back button and a submit button; submit checks for a network and a non-empty field, then
 * calls validate_couponCode. That method shows a progress dialog and queues a Volley POST whose
 * parameters each pass through AppController.encryptkey, with customer id, password and device id
 * read from static fields of LibraryActivity. The response's success and message fields pass
 * through decryptkey, and the success value selects a dialog, a logout, a device unregistration or
 * an alert.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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

public class ActivateCouponActivity extends Activity{
    
    private ImageButton back_button, coupon;
    private Context context;
    private EditText coupon_code;
    /**
     * Built once in onCreate and reused by the response handler; it is made non-cancelable, so the
     * OK button is the only way to close the redeemed dialog.
     */
    private AlertDialog.Builder alert;
    private String TAG = "ActivateCouponActivity";
    /**
     * Loaded once and replayed on the code field each time an empty submit happens.
     */
    private Animation shake;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_activatecoupon);
	
	context = this;
	AppController.setTopBar(ActivateCouponActivity.this);	   
	final TextView text = (TextView)findViewById(R.id.actiontitle);	   
	text.setText("Activate");
	
	back_button = (ImageButton)findViewById(R.id.back_button);
	back_button.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View arg0) {
		try {
		    // Hides the keyboard, then waits 250 ms before going back; any exception is only
		    // logged, and the back step still runs.
		    AppController.hideKeyboard(context, back_button);
                    Thread.sleep(250);
        	} catch (Exception e) {
        	    Log.e(TAG, e.toString());
        	}
		ActivateCouponActivity.this.onBackPressed();
	    }
	});
	
	coupon_code = (EditText) findViewById(R.id.coupon_code);
	coupon = (ImageButton)findViewById(R.id.coupon);
	coupon.setVisibility(View.VISIBLE);
	alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);	     
	alert.setIcon(R.drawable.ic_launcher);         
	alert.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));
	alert.setCancelable(false);
	shake = AnimationUtils.loadAnimation(this, R.anim.shake); 	
	
	Button submit_coupon_code = (Button) findViewById(R.id.submit_coupon_code);	
	submit_coupon_code.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		
		// With no network available this click does nothing.
		if (AppController.isNetworkAvailable(context)) {
		    
		    // Non-empty text is sent for validation as it is; an empty field gets focus, the shake
		    // animation and an inline error message.
		    if(!(coupon_code.getText().length()==0) && !(coupon_code.getText().toString() == "")){    
			validate_couponCode(coupon_code.getText().toString());
		    }
		    else{
			coupon_code.requestFocus();
			coupon_code.startAnimation(shake);	
			coupon_code.setError(Html.fromHtml("<font color='red'>Please Enter Your Coupon Code</font>"));
		    }
		}
		
	    }
	});
	
    }
    
    private void validate_couponCode(final String couponcode) {
        
	// Shown before the request is queued; the success listener and the error listener each hide it
	// again.
	AppController.setProgressDialog(context, true, "Please wait...");
	try {
    	        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/webservices/v21/webservices.php", new Response.Listener<String>() {
    	            	    @Override
    	            	    public void onResponse(String response) {
    	            		// Hidden first, so it is gone on every response branch, including a
    	            		// body that cannot be parsed.
    	            		AppController.setProgressDialog(context, false, "Please wait...");
    	            		// Only the text from the first '{' to the last '}' inclusive is
    	            		// parsed. For example, "ok{\"a\":1}\n" becomes "{\"a\":1}". A body
    	            		// with no '{', or no '}' after it, is only logged.
    	            		if (response != null && response.length() > 0  && response.contains("{") && response.lastIndexOf("}") > response.indexOf("{")) {
        	                	    try {
        	                		JSONObject jsonobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}")+1));
        	        		    
        	                		// getString throws JSONException when a key is absent; the
        	                		// catch below only logs it, so the user sees no alert.
        	                		String success = AppController.decryptkey(jsonobj.getString("success"));	           
        	                		String message = AppController.decryptkey(jsonobj.getString("message"));
        	                		if(success.equals("1")){		        	        				            
        	                		    // The book name is read only for success "1"; other
        	                		    // responses need not carry it.
        	                		    String bookName = AppController.decryptkey(jsonobj.getString("bookname"));
        	                		    
        	                		    alert.setMessage(getString(R.string.coupon_code_redeemed, bookName));
        	                		    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	                			@Override
        	                			public void onClick(DialogInterface dialog, int which) {                        		
        	                			   // Opening the library and calling finish removes this
        	                			   // screen from the back stack, so Back from the library
        	                			   // does not return here.
        	                			   Intent intent_library = new Intent(context, LibraryActivity.class);
        	                			   intent_library.putExtra("action", "updateLibraray");
        	                			   startActivity(intent_library);
        	                			   finish();
        	                			}
        	                		    });
        	                		    
        	                		    alert.show();
        	                		    Log.d(TAG, message);
        	                		}
        	                		else if(success.equals("403")){
        	                		    // Codes "403" and "404" hand off to AppController session
        	                		    // handling instead of showing a coupon alert.
        	                		    AppController.logoutCustomerSession(context, getString(R.string.unregisterUser_by_server));
        	                		}
        	                		else if(success.equals("404")){
        	                		    AppController.unRegisterDevice(context);	       
        	                		}
        	                		else if(success.equals("2")){
        	                		    AppController.setAlert(context, getString(R.string.already_coupon_used));
        	                		}
        	                		else if(success.equals("3")){
        	                		    AppController.setAlert(context, getString(R.string.already_added));
        	                		}	       			
        	                		else if(success.equals("5")){
        	                		    // Only code "5" shows the server's own message text; every
        	                		    // code not matched above gets the generic invalid-coupon
        	                		    // alert.
        	                		    AppController.setAlert(context, message);
        	                		}
        	                		else{
        	                		    AppController.setAlert(context, getString(R.string.invalid_coupon_code));
        	                		}
        	                	    } catch (JSONException e) {
        	                		Log.e(TAG, "JSON Error parsing data " + e.toString());
        	                	    }
        	                	} else {
    	                			                			
    	                		    Log.d(TAG, "response null");
    	                		}
    	            		  }
    	        	    }, new Response.ErrorListener() {
    	        
    	        	    @Override
    	        	    public void onErrorResponse(VolleyError e) {
    	        		Log.d(TAG, "Error: " + e.getMessage());
    	        		e.printStackTrace();
    	        		AppController.setProgressDialog(context, false, "Please wait...");
    	        		// Network and HTTP failures end here: the progress dialog is closed and a
    	        		// fixed web-service error is shown.
    	        		AppController.setAlert(context, getString(R.string.webservice_error));
    	        	    }
    	    	        }) {
    	                	   
    	    	        @Override
    	        	    protected Map<String, String> getParams() {
    	        		// Volley calls this to build the POST form body, so the static
    	        		// LibraryActivity values are read at send time and must already be set.
    	        		Map<String, String> params = new HashMap<String, String>();
    	        		
    	        		params.put("action", AppController.encryptkey("validateCoupon"));
    	        		params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
    	        		params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));
    	        		params.put("deviceid", AppController.encryptkey(LibraryActivity.customer_device_id));
                                params.put("couponcode", AppController.encryptkey(couponcode));
    	        		return params;
    	        	    }     
    	                };

    	                // Adding request to request queue
    	                VolleyController.getInstance(context).addToRequestQueue(stringRequest);
    	            } catch (RuntimeException re) {
    	                re.printStackTrace();
    	      
    	            }  
	}

    @Override
    public void onBackPressed() {
	// Uses only the default behavior, which the back button's handler also reaches.
	super.onBackPressed();
    }
    
    
    
    
}
