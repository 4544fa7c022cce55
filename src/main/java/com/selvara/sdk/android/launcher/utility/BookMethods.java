/*
 * Downloads, tracks and opens encrypted books. Each download method posts an encrypted
 * "bookdownload" form to the web service through Volley. On Volley's worker thread,
 * parseNetworkResponse decodes the reply, enqueues the file with DownloadManager on success and
 * fills a DownloadResponseWrapper, which onResponse then reads on the main thread. A status method
 * starts a thread whose Runnable queries the download once and calls the status method again while
 * it is pending or running, so polling continues until the download ends. The open tasks decrypt
 * the stored file and start a PDF viewer or the EPUB library; static flags, preferences and one
 * shared dialog builder link these steps.
 */
package com.selvara.sdk.android.launcher.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Aladdin.Task;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.artifex.mupdfdemo.MuPDFActivity;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.MainLibrary;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.activity.SubscriptionActivity;
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.Search_listFragment;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ContainerHolder;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.DownloadResponseWrapper;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchIndex;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.EPub3;
import org.readium.sdk.android.SdkErrorHandler;

import r2.ebc.lib.reader.EpubReaderFragment;

/**
 * Mostly static helpers. An instance also acts as an SdkErrorHandler: it queues EPUB warnings in
 * sdkErrorMessages and replays them as dialogs through popSdkErrorHandlerMessage. The static
 * fields below are shared by all callers in the process, not kept per screen.
 */
public class BookMethods implements SdkErrorHandler {
	/**
	 * Returned by getLogTag, so the nested static runnables log under the same tag as the outer
	 * methods.
	 */
	private static String logTag = "BookMethods";
	private static JSONParser jsonParser = new JSONParser();
	/**
	 * Parallel lists rebuilt by noteList and read by NotesAdapter by position. noteIds and
	 * noteTitles always grow together. noteImageFileNames and noteTypes get entries only for real
	 * notes, so after the empty-database placeholder they stay empty while the first two hold one
	 * entry each.
	 */
	private static ArrayList<Integer> noteIds = new ArrayList<Integer>();
    private static ArrayList<String> noteTitles = new ArrayList<String>();
    private static ArrayList<String> noteImageFileNames = new ArrayList<String>();
    private static ArrayList<String> noteTypes = new ArrayList<String>();
    /**
     * Cleared to false by downloadBook and both edition download methods once the server accepts a
     * download with code "1".
     */
    public static Boolean bookDownloadRequest = false;
	/**
	 * Cleared when an open task reaches onPostExecute, and by DownloadStatusRunnable just before
	 * it starts openBookEditionNotification.
	 */
	public static Boolean bookOpenRequest = false;
    /**
     * Marks a search-screen download as in progress. searchChildBookDownload sets it when called
     * from a SearchActivity and clears it on each failure code and on a network error;
     * openBookFromSearch.onPostExecute clears it as well.
     */
    public static Boolean downloadBookOneByOne = false;
    /**
     * True from the moment an openBookFromSearch task is constructed, before it executes, until
     * its onPostExecute.
     */
    public static Boolean openBookOneByOne = false;
	/**
	 * Decrypted temporary file name ("tmp" + stored file name) of the last EPUB handed to
	 * MainLibrary or to the in-place search view, assigned just before that hand-off.
	 */
	public static String bookname;
    /**
     * Complete file name of the same book, assigned together with bookname.
     */
    public static String bookimagefilename;
	/**
	 * Set by searchChildFragmentBookDownload before it reloads the search fragment, and cleared by
	 * openBookFromSearch.onPreExecute.
	 */
	public static boolean openToDownload;
	public static boolean searchWebview = false;
    static Boolean bookViewRequest = false;
    static Boolean bookSearchRequest = false;
    /**
     * Set while the shared dialogBuilder shows a DownloadStatusRunnable dialog, so only one is up.
     */
    static boolean isDialogShowing = false;
    /**
     * Shared by the edition and row polling steps. downloadStatus, downloadStatusEdition and
     * downloadStatusEditionNotification each replace it with a fresh builder that carries the icon
     * and title. DownloadStatusRunnable and NetworkRetryRunnable later set its message and buttons
     * before calling show(), so a dialog uses whichever builder the most recent status call
     * created.
     */
    static AlertDialog.Builder dialogBuilder;
    /**
     * Queue of EPUB warnings; null means warnings are not being collected. handleSdkError pushes
     * only while it is non-null. popSdkErrorHandlerMessage sets it back to null when the queue
     * runs empty or the user picks "Ignore all".
     */
    private Stack<String> sdkErrorMessages = null;

	static String getLogTag() {
		return logTag;
	}
	
	/**
	 * Starts a download for a library grid row. Without a usable network it only shows a toast.
	 * Otherwise it swaps the row's download button for the waiting image and queues a POST.
	 * parseNetworkResponse enqueues the file when the server answers "1", and onResponse then
	 * updates the row according to the code stored in downloadResponse. holder and bookDetail must
	 * be non-null, and LibraryActivity.customer_id and customer_password must already hold the
	 * session values sent with the request.
	 */
	public static void downloadBook(final Context context, final BooktAdapter.ViewHolder holder, final BookDetail bookDetail) {
		if(AppController.isNetworkAvailableToastFree(context)){
			AppController.deleteCache(context);
            holder.download_book.setVisibility(View.GONE);

			holder.waitingImage.setVisibility(View.VISIBLE);
			// Carries the server outcome from parseNetworkResponse, which runs on a Volley worker
			// thread, to onResponse on the main thread. Volley calls the listener only after
			// parsing returns, so fields set during parsing are in place when onResponse reads
			// them. When parsing sets nothing (an empty body, no brace, a JSON error or code
			// "421"), onResponse sees the wrapper's initial values.
			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			// Volley builds the form body from getParams when the request is actually sent, so
			// bookDetail and the session fields are read at that moment rather than when the
			// request is queued.
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {
						 
 				        @Override
				        public void onResponse(String response) {
				        	try {
		
				        		// Code "1" means the server accepted the request and
				        		// parseNetworkResponse has already enqueued the file. The row
				        		// switches from the waiting image to the progress bar.
				        		if(downloadResponse.response.equals("1")) {
				        			bookDownloadRequest = false;

				        			holder.waitingImage.setVisibility(View.GONE);
				        			holder.downloadProgess.setVisibility(View.VISIBLE);
                                    // Records a "Download" activity for the book with value "0"
                                    // before any follow-up work.
                                    UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download", "0");
									AppController.setUserBookActivity(context, activities);

									// emsAction is set only for book ids other than "01", "02" and
									// "03". The Task is then skipped whenever a preference already
									// exists under the purchase plan name returned by the server.
									if(downloadResponse.emsAction){
										if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
											new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
										} else {
											Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
										}
									}
                                } else if(downloadResponse.response.equals("405")){
                                    // Code "405" (subscription expired): the row gets its download
                                    // button back and an alert explains why.
                                    holder.waitingImage.setVisibility(View.GONE);
                                    holder.download_book.setVisibility(View.VISIBLE);
									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									// Code "406": the same row reset, followed by the
									// out-of-access alert.
									holder.waitingImage.setVisibility(View.GONE);
									holder.download_book.setVisibility(View.VISIBLE);
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									// Code "403": the session is logged out with a message, and
									// the row views are left as they are.
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								} else if(downloadResponse.response.equals("404")){
                                    // Code "404": the device registration is removed, and the row
                                    // views are left as they are.
                                    AppController.unRegisterDevice(context);
                                }else if(downloadResponse.response.equals("0")){
                                    // Code "0": opens SubscriptionActivity with the book id and
                                    // name as extras; the row keeps its waiting image.
                                    Intent intent = new Intent(context, SubscriptionActivity.class);
                                    intent.putExtra("subscription_book_id", bookDetail.getBookId());
                                    intent.putExtra("subscription_book_name", bookDetail.getBookName());
                                    context.startActivity(intent);
                                }else {
                                    // Any other code restores the download button, shows the
                                    // generic failure alert and lowers the pending download count.
                                    holder.waitingImage.setVisibility(View.GONE);
                                    holder.download_book.setVisibility(View.VISIBLE);
									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
                                }
                                // Reached after each handled code, unless a branch above threw
                                // first.
                                LibraryActivity.notificationItemClick = true;
				        	} catch (Exception e) {
				        		e.printStackTrace();
				        	}
				        }
				 
					}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the row keeps whatever views were set
						// before the request.
						VolleyLog.d(getLogTag(), "Error: " + error.getMessage());

					}
				}) {
				 
				@Override
				protected Map<String, String> getParams() {
					// Every value goes through AppController.encryptkey before it enters the form;
					// the reply fields are read back through decryptkey in parseNetworkResponse.
					Map<String, String> params = new HashMap<String, String>();

					// The platform ANDROID_ID identifies this device to the server as "deviceid".
					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));

                    // bookname carries the stored file name, and purchase_plan carries the book's
                    // view type.
                    params.put("bookname", AppController.encryptkey((bookDetail.getBookFileName())));
                    params.put("purchase_plan",AppController.encryptkey((bookDetail.getViewType())));

					params.put("deviceid",AppController.encryptkey(android_id));

                    // An empty subscription id is sent as "0" and a non-empty one unchanged: ""
                    // becomes "0" and "17" stays "17". A null id is passed on to encryptkey as
                    // null.
                    String subID = bookDetail.getBookSubscriptionId();
                    if(subID!=null){
                        if(subID.length()==0){
                            subID = "0";
                        }
                    }
                    Log.d(getLogTag(), "bookDetail.getBookFileName() :"+bookDetail.getBookFileName());
                    params.put("subscription_product_id",AppController.encryptkey(subID));
					return params;
				}
				// Runs on a Volley worker thread before onResponse. The body is decoded with the
				// charset from the response headers, then cut from the first '{' to the last '}',
				// so text around the JSON is dropped: "ok {...} end" is parsed as "{...}". The
				// decoded fields are written into downloadResponse for the listener.
				@Override
		        protected Response<String> parseNetworkResponse(
		                NetworkResponse response) {
		        	String parsed = null;
		            try {
		                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		                // An empty body, or one without '{', leaves the wrapper untouched, and the
		                // raw text is still returned as a success.
		                if(parsed.length()>0) {
		                	if(parsed.contains("{")) {
		                		try {

		                    		JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
		                    		// success and message are both required and decrypted. A
		                    		// missing key throws JSONException, which is caught below and
		                    		// leaves the wrapper untouched.
		                    		String stringSucces = AppController.decryptkey(jsonObj.getString("success"));
                                    String errorMessage = AppController.decryptkey(jsonObj.getString("message"));
                                    Log.e(getLogTag(), "DEBUG webservice response: " + errorMessage  +" stringSuccess:"+stringSucces);

		                    		// Code "1": after a one-second pause on this worker thread,
		                    		// the decrypted destinationBucketurl is enqueued through
		                    		// DownloadData, which also starts status polling. response is
		                    		// set to "1" before the purchase fields are read, so a missing
		                    		// customer_ems, purchase_plan or ems_feature_id key still
		                    		// reaches the "1" branch of onResponse with those fields
		                    		// partly unset.
		                    		if (stringSucces.equals("1")) {
		                        		Thread.sleep(1000);
		                        		DownloadData(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))), context,bookDetail, holder);
		                                if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
                                            downloadResponse.emsAction = true;
                                        }
		                                downloadResponse.response = "1";
		                                downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
                                        downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));
                                    } else if(stringSucces.equals("421")) {
		                        		String message_header = AppController.decryptkey(jsonObj.getString("message_header"));
	                                	String message = AppController.decryptkey(jsonObj.getString("message"));
	                                	message = message+"\n"+AppController.decryptkey(jsonObj.getString("message1"));
	                                	AppController.suspendAccount(context, message_header, message);
	                                }
									else {

		                        		// Any other code lowers the pending download count and
		                        		// passes the code to onResponse through the wrapper.
		                        		AppController.decreaseDownloadRequestCount();
		                        		downloadResponse.response = stringSucces;
		                        	}
		                    	} catch (JSONException e) {
		                    		Log.e(getLogTag(),"DEBUG Error parsing data "+e.toString());
		                    		e.printStackTrace();
		                    	}
		                	}
		                }

					} catch (Exception e) {
						Log.e(getLogTag(),"DEBUG Error "+e.toString());
						e.printStackTrace();
					}
	            // The raw body is returned as a success in every case, even for failure codes or
	            // after an exception, with parsed null if decoding itself failed. The outcome
	            // reaches onResponse only through downloadResponse.
	            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	        }
	    };
        Log.d(logTag,"DEBUG downloadBook: Going to addToRequestQueue");

	    VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Same request and codes as downloadBook, for an edition chosen inside the EPUB reader.
	 * Progress is shown through EpubReaderFragment.ebookeditionprogress, and
	 * old_edition_dropdownClick is set while the request runs. This path has no "421" or "0"
	 * branch, so both codes reach the generic failure alert. On "1" the file goes through
	 * DownloadDataEdition, which keeps no download id in preferences.
	 */
	public static void downloadBookEdidion(final Context context,final BookDetail bookDetail) {
		if(AppController.isNetworkAvailableToastFree(context)){
			AppController.deleteCache(context);
			EpubReaderFragment.ebookeditionprogress.setVisibility(View.VISIBLE);
			EpubReaderFragment.old_edition_dropdownClick=true;
		

			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {
						 
 				        @Override
				        public void onResponse(String response) {
				        	try {   	      
				        		// On success the reader progress stays visible and
				        		// old_edition_dropdownClick stays set; openBookEdition clears the
				        		// flag when it runs.
				        		if(downloadResponse.response.equals("1")) {
				        			bookDownloadRequest = false;
                                    UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download", "0");
									AppController.setUserBookActivity(context, activities);
                                    if(downloadResponse.emsAction){
                                        if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
                                            new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
                                        } else {
                                            Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
                                        }
                                    }
                                } else if(downloadResponse.response.equals("405")){
                                    // The 405, 406, 404 and generic branches each hide the reader
                                    // progress and clear old_edition_dropdownClick before their
                                    // own action. The 403 branch logs out without touching either.
                                    EpubReaderFragment.old_edition_dropdownClick=false;
                                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									EpubReaderFragment.old_edition_dropdownClick=false;
									EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								}else if(downloadResponse.response.equals("404")){
                                    EpubReaderFragment.old_edition_dropdownClick=false;
                                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
                                    AppController.unRegisterDevice(context);
                                }else {
                                    EpubReaderFragment.old_edition_dropdownClick=false;
                                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
                                }
                                LibraryActivity.notificationItemClick = true;
				        	} catch (Exception e) {
				        		e.printStackTrace();
				        	}
				        }
				 
					}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(getLogTag(), "Error: " + error.getMessage());
						// A network error also resets the reader progress and flag, unlike
						// downloadBook, where the row is left as it is.
						EpubReaderFragment.old_edition_dropdownClick=false;
						EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
					}
				}) {
				 
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));

                    params.put("bookname", AppController.encryptkey((bookDetail.getBookFileName())));
                    params.put("purchase_plan",AppController.encryptkey((bookDetail.getViewType())));

					params.put("deviceid",AppController.encryptkey(android_id));

                    String subID = bookDetail.getBookSubscriptionId();
                    if(subID!=null){
                        if(subID.length()==0){
                            subID = "0";
                        }
                    }
                    Log.d(getLogTag(), "bookDetail.getBookFileName() :"+bookDetail.getBookFileName());
                    params.put("subscription_product_id",AppController.encryptkey(subID));
					return params;
				}
				@Override
		        protected Response<String> parseNetworkResponse(
		                NetworkResponse response) {
		        	String parsed = null;
		            try {
		                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		                if(parsed.length()>0) {
		                	if(parsed.contains("{")) {
		                		try {

		                    		JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
		                    		String stringSucces = AppController.decryptkey(jsonObj.getString("success"));
                                    String errorMessage = AppController.decryptkey(jsonObj.getString("message"));
                                    Log.e(getLogTag(), "DEBUG webservice response: " + errorMessage  +" stringSuccess:"+stringSucces);

		                    		// Only "1" is told apart from every other code here. The
		                    		// success path matches downloadBook but enqueues through
		                    		// DownloadDataEdition.
		                    		if (stringSucces.equals("1")) {
										Thread.sleep(1000);
		                        		DownloadDataEdition(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))),context,bookDetail);
                                        if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
                                            downloadResponse.emsAction = true;
                                        }
		                                downloadResponse.response = "1";
		                                downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
                                        downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));
                                    } else {

		                        		AppController.decreaseDownloadRequestCount();
		                        		downloadResponse.response = stringSucces;
		                        	}
		                    	} catch (JSONException e) {
		                    		Log.e(getLogTag(),"DEBUG Error parsing data "+e.toString());
		                    		e.printStackTrace();
		                    	}
		                	}
		                }
						
					} catch (Exception e) {
						Log.e(getLogTag(),"DEBUG Error "+e.toString());
						e.printStackTrace();
					}
	            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	        }
	    };
        Log.d(logTag,"DEBUG downloadBook: Going to addToRequestQueue");

	    VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Same request as downloadBookEdidion, with no progress view or flag to manage, so failures
	 * show only alerts. DownloadStatusRunnable calls it from its failure dialog to restart a
	 * download. On "1" the new file goes through DownloadDataEditionNotification, so it is polled
	 * by DownloadStatusRunnable again.
	 */
	public static void downloadBookEdidionNotification(final Context context,final BookDetail bookDetail) {
		if(AppController.isNetworkAvailableToastFree(context)){
			AppController.deleteCache(context);


			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {

 				        @Override
				        public void onResponse(String response) {
				        	try {
				        		// On "1" only the activity record and the optional Task run; the
				        		// new download is already being polled.
				        		if(downloadResponse.response.equals("1")) {
				        			bookDownloadRequest = false;
                                    UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download", "0");
									AppController.setUserBookActivity(context, activities);
                                    if(downloadResponse.emsAction){
                                        if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
                                            new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
                                        } else {
                                            Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
                                        }
                                    }
                                } else if(downloadResponse.response.equals("405")){
									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								}else if(downloadResponse.response.equals("404")){
                                    AppController.unRegisterDevice(context);
                                }else {
									// Failure codes only show alerts, since this flow has no view
									// of its own to reset.
									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
                                }
                                LibraryActivity.notificationItemClick = true;
				        	} catch (Exception e) {
				        		e.printStackTrace();
				        	}
				        }
				 
					}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(getLogTag(), "Error: " + error.getMessage());
					}
				}) {
				 
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));

                    params.put("bookname", AppController.encryptkey((bookDetail.getBookFileName())));
                    params.put("purchase_plan",AppController.encryptkey((bookDetail.getViewType())));

					params.put("deviceid",AppController.encryptkey(android_id));

                    String subID = bookDetail.getBookSubscriptionId();
                    if(subID!=null){
                        if(subID.length()==0){
                            subID = "0";
                        }
                    }
                    Log.d(getLogTag(), "bookDetail.getBookFileName() :"+bookDetail.getBookFileName());
                    params.put("subscription_product_id",AppController.encryptkey(subID));
					return params;
				}
				@Override
		        protected Response<String> parseNetworkResponse(
		                NetworkResponse response) {
		        	String parsed = null;
		            try {
		                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		                if(parsed.length()>0) {
		                	if(parsed.contains("{")) {
		                		try {

		                    		JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
		                    		String stringSucces = AppController.decryptkey(jsonObj.getString("success"));
                                    String errorMessage = AppController.decryptkey(jsonObj.getString("message"));
                                    Log.e(getLogTag(), "DEBUG webservice response: " + errorMessage  +" stringSuccess:"+stringSucces);

		                    		if (stringSucces.equals("1")) {
		                        		Thread.sleep(1000);
		                        		DownloadDataEditionNotification(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))),context,bookDetail);
                                        if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
                                            downloadResponse.emsAction = true;
                                        }
		                                downloadResponse.response = "1";
		                                downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
                                        downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));
                                    } else {

		                        		AppController.decreaseDownloadRequestCount();
		                        		downloadResponse.response = stringSucces;
		                        	}
		                    	} catch (JSONException e) {
		                    		Log.e(getLogTag(),"DEBUG Error parsing data "+e.toString());
		                    		e.printStackTrace();
		                    	}
		                	}
		                }

					} catch (Exception e) {
						Log.e(getLogTag(),"DEBUG Error "+e.toString());
						e.printStackTrace();
					}
	            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	        }
	    };
        Log.d(logTag,"DEBUG downloadBook: Going to addToRequestQueue");

	    VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Enqueues the file at uri with DownloadManager. It is saved under the book's file name in the
	 * app's external files directory, with a notification that stays after completion. The
	 * returned id is stored in preferences under the row's itemId, then downloadStatus starts
	 * polling it. When called from parseNetworkResponse, this runs on the Volley worker thread.
	 */
	public static void DownloadData(Uri uri, Context context,BookDetail bookDetail, BooktAdapter.ViewHolder currentHolder) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns the id that every later status query filters on.
		long myDownloadReference = manager.enqueue(request);
		AppController.setLongToSharedPreferences(currentHolder.itemId, myDownloadReference);
		Log.i(logTag, "sharedPreferences "+ currentHolder.itemView+" updated value " + myDownloadReference);
		downloadStatus(myDownloadReference, manager, context,bookDetail,currentHolder);
		BroadcastReceiver receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {			        	
                    Intent intent1 = new Intent(context, LibraryActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent1);
							
		        }
		        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
		        	Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);
					
		        }
		    }
		};
	}
	
	/**
	 * Edition variant: the same request, but with no row and no preference entry; polling goes
	 * through downloadStatusEdition.
	 */
	public static void DownloadDataEdition(Uri uri, Context context,BookDetail bookDetail) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long myDownloadReference = manager.enqueue(request);
		downloadStatusEdition(myDownloadReference, manager, context,bookDetail);
		BroadcastReceiver receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {			        	
                    Intent intent1 = new Intent(context, LibraryActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent1);

		        }
		        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
		        	Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);
					
		        }
		    }
		};

	}
	
	/**
	 * Notification variant: the same request, with polling through
	 * downloadStatusEditionNotification and so through DownloadStatusRunnable, which opens the
	 * book on success.
	 */
	public static void DownloadDataEditionNotification(Uri uri, Context context,BookDetail bookDetail) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long myDownloadReference = manager.enqueue(request);
		downloadStatusEditionNotification(myDownloadReference, manager, context,bookDetail);
		BroadcastReceiver receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {			        	
                    Intent intent1 = new Intent(context, LibraryActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent1);

		        }
		        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
		        	Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);
					
		        }
		    }
		};

	}
	
	/**
	 * One polling step for a grid-row download. It rebuilds the shared dialogBuilder, then starts
	 * a new thread running BookDownloadChecker with the id, manager, row and book. context must be
	 * an Activity, since it is cast for runOnUiThread and any other context throws a
	 * ClassCastException.
	 */
	public static void downloadStatus(final Long downloadReferenceVar, final DownloadManager manager,final Context context,final BookDetail bookDetail, final BooktAdapter.ViewHolder currentHolder) {
		final String bookFileName = bookDetail.getBookFileName();
		final String bookName = bookDetail.getBookName();
		final String itemKey = currentHolder.itemId;
		final Activity activity=(Activity)context;

		dialogBuilder = new AlertDialog.Builder(context,R.style.AlertDialogCustom); 
		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(Html.fromHtml("<font color='red'>Book </font><font color='gray'>Reader</font>"));
		
		// Opens a preferences editor into AppController.sharedPreferencesEditor only when a
		// download id is stored under this row's key.
		if (AppController.sharedPreferences.contains(itemKey)) {
			AppController.sharedPreferencesEditor = AppController.sharedPreferences.edit();
		}

		activity.runOnUiThread(new Runnable() {
    		public void run() {
    			String currentItemId = currentHolder.itemId;
    			if(currentItemId!=null){
    				currentItemId.equals(itemKey);
    			}
    		}

    	});
        Thread temp = new Thread(new BookDownloadChecker(downloadReferenceVar,manager,currentHolder,itemKey,activity,bookFileName,context,bookName,bookDetail));
        temp.start();
	}
	
	/**
	 * Polling step for an edition download. It works like downloadStatus but has no row, and the
	 * thread runs BookEditionDownloadChecker.
	 */
	public static void downloadStatusEdition(final Long downloadReferenceVar, final DownloadManager manager,final Context context,final BookDetail bookDetail) {
		final String bookFileName = bookDetail.getBookFileName();
		final String bookName = bookDetail.getBookName();
		final Activity activity=(Activity)context;

		dialogBuilder = new AlertDialog.Builder(context,R.style.AlertDialogCustom); 
		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(Html.fromHtml("<font color='red'>Book </font><font color='gray'>Reader</font>"));
		
		
		activity.runOnUiThread(new Runnable() {
    		public void run() {
    		}

    	});
		Thread test=new Thread(new BookEditionDownloadChecker(downloadReferenceVar,manager,activity,bookFileName,context,bookName,bookDetail));
		test.start();
	}
	
	/**
	 * Polling step that DownloadStatusRunnable calls back for each pending, running or resumed
	 * poll, so every poll gets a fresh dialogBuilder and a new thread. context must be an
	 * Activity.
	 */
	public static void downloadStatusEditionNotification(final Long downloadReferenceVar, final DownloadManager manager,final Context context,final BookDetail bookDetail) {
		final String bookFileName = bookDetail.getBookFileName();
		final String bookName = bookDetail.getBookName();
		final Activity activity=(Activity)context;

		dialogBuilder = new AlertDialog.Builder(context,R.style.AlertDialogCustom); 
		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(Html.fromHtml("<font color='red'>Book </font><font color='gray'>Reader</font>"));
		
		
		activity.runOnUiThread(new Runnable() {
    		public void run() {
    		}

    	});
		Thread test=new Thread(new DownloadStatusRunnable(downloadReferenceVar,manager,activity,bookFileName,context,bookName,bookDetail));
		test.start();
	}

	/**
	 * Builds the BookDetail for a stored file name, or returns the one cached in bookDetailHashMap
	 * under that name. Each call first marks the name as not downloaded in bookDownloadStatus,
	 * even when the detail is cached. Only "regularBook" and "subscriptionBook" names are parsed;
	 * any other category caches a detail whose parsed parts are null. A regular name without
	 * exactly one dot, or any name whose parsing throws, returns null and caches nothing.
	 */
	public static BookDetail fileNameSplitter(String bookFileName,String viewType,String purchaseType,String  productCategory,String productcategoryName,String productAuthor) {
		BookDetail bookDetail = AppController.bookDetailHashMap.get(bookFileName);
		AppController.bookDownloadStatus.put(bookFileName,false);
		if(bookDetail == null){
		try {
			String prefix=null;
			String  postfix =null;
			String bookNameMenu = null;
			String completeFileName=null;
			String bookId=null;
			String asset_uri=null;

			// Regular names look like "<id>_<words>aaa<postfix>.<ext>". For "12_my_bookaaa3.epub"
			// this gives prefix "12_my_book", postfix "3", bookId "12", menu name "My book" and
			// completeFileName "12_my_bookaaaepub.3". A name with no "aaa" makes
			// bookFileNameArray[1] throw, which is caught below.
			if(productCategory.equals("regularBook")){

				// check if book is regular then following string manipulation runs
				String splits[] = bookFileName.split("\\.");
				if (splits.length != 2)
				{
					return bookDetail;
				}
				String bookFileNameArray[] = splits[0].split("aaa");
				prefix=bookFileNameArray[0];
				postfix=bookFileNameArray[1];
				if (prefix != null) {
					// The split is at the first underscore only, so the id is the leading part.
					// The rest, with underscores turned to spaces and the first letter
					// capitalised, becomes the menu name. With no underscore, bookId and the menu
					// name stay null.
					String completeBookNameArray[] = prefix.split("_",2);
					if(completeBookNameArray.length == 2){
						bookId = completeBookNameArray[0];
						String completeBookName = completeBookNameArray[1].replaceAll("_", " ");	
						if(completeBookName.length() > 0) {
							completeBookName = completeBookName.substring(0, 1).toUpperCase() + completeBookName.substring(1);
						}
						bookNameMenu = completeBookName;
					}
					completeFileName = prefix+"aaa"+splits[1]+"."+postfix;
					// Regular covers are looked up directly under APP_STORAGE/images.
					asset_uri = AppController.APP_STORAGE + "/images/" + bookFileName;
				}
			}
			// Subscription names look like "<id>_<words>booktype<postfix>.<ext>". For
			// "7_weekly_newsbooktypeepub.epub" this gives bookId "7", menu name "weekly news" and
			// completeFileName "7_weekly_news.epub". There is no dot-count test here; a name with
			// no "booktype" or no underscore throws and is caught.
			if(productCategory.equals("subscriptionBook")){
				String splits[] = bookFileName.split("\\.");

				String completeBookName;
				String prefixs[] = splits[0].split("booktype");
				prefix=prefixs[0];
				postfix=prefixs[1];
				String completeBookNameArray[] = prefix.split("_",2);
				bookId = completeBookNameArray[0];

				// PDF names without "Vol_" end their word part in a month number, which is
				// replaced by the month name from the default locale. With English symbols,
				// "city_guide_3" becomes "city guide March". A number of 0 or below, or text that
				// is not a number, throws and is caught.
				if(bookFileName.contains("pdf") && (!bookFileName.contains("Vol_")) ) {
					int index2 = completeBookNameArray[1].lastIndexOf("_");

					completeBookName = completeBookNameArray[1].substring(0,index2).replaceAll("_", " ");
					String volNumber = completeBookNameArray[1].substring(index2 + 1, completeBookNameArray[1].length());
					int vol = Integer.parseInt(volNumber);
					DateFormatSymbols dfs = new DateFormatSymbols();
					String[] months = dfs.getMonths();
					completeBookName = completeBookName + " " + months[vol - 1];
				} else {
					completeBookName = completeBookNameArray[1].replaceAll("_", " ");
				}
				bookNameMenu = completeBookName;

				completeFileName = prefix+"."+postfix;

				asset_uri = AppController.APP_STORAGE + "/images/" + bookId + "/" +  bookFileName;

				}

			bookDetail= new BookDetail(bookFileName, bookNameMenu, bookId, prefix, postfix, completeFileName, asset_uri, purchaseType, productCategory, viewType, productcategoryName, productAuthor);
                AppController.bookDetailHashMap.put(bookFileName, bookDetail);

		} catch(Exception e) {
				e.printStackTrace();
	    }		
			
		}
		return bookDetail;
					
	}
	
	public static String imageFilename(String name,Context context) {
        String fN = name; 
		try {
			String screen = AppController.getSizeName(context);
			if (screen.equals("small") || screen.equals("normal")) {
				fN = name; // for small and normal screen size
			} else {
				String[] splits = name.split("\\.");
				fN = splits[0] + "@2x." + splits[1];  // for large and extra large screen size
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fN;
        	}
	
	/**
	 * True only when the active network is Wi-Fi or mobile data. No active network, or any other
	 * network type, shows the no-internet toast and returns false. Because of the toast it must
	 * run on a thread with a Looper; the status runnables call it from runOnUiThread.
	 */
	public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivityManager 
          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	if (activeNetworkInfo != null) {
    		if(activeNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI){
    			return true;
    		}else if(activeNetworkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
    			return true;
    		}
    	}
    	Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		return false;
    }
	
	/**
	 * Size in megabytes as plain double text: 1,572,864 bytes gives "1.5", and 1,000,000 bytes
	 * gives "0.95367431640625".
	 */
	private static String getFileSizeMb(File file) {
	   return  (file.length()/(1024.0 * 1024.0))+"";
	  }

	/**
	 * Refreshes the shared note lists from the database. An empty table yields one placeholder
	 * entry, id 12311 with title "Add CustomerNote", which NotesAdapter draws with the add-note
	 * image. Otherwise only notes whose title is not blank are listed, so a table holding only
	 * blank titles yields empty lists. An exception is printed and leaves the lists as far as they
	 * were filled.
	 */
	public static void noteList(Context context) {
        try {
        	// Cleared first, so no entries from an earlier call remain.
        	noteIds.clear();
            noteTitles.clear();
            noteImageFileNames.clear();
            noteTypes.clear();
            DatabaseHandler dbh = DatabaseHandler.getInstance(context);
            Activity activity=(Activity)context;
            List<CustomerNote> dbList = dbh.getAllNotes();
                if (dbList.isEmpty()) {
					noteIds.add(12311); //special id for adding notes
					noteTitles.add("Add CustomerNote");
				} else {
                    for (CustomerNote cur : dbList) {
                        if(cur.get_title() != null && cur.get_title().trim().length() > 0) {
							noteIds.add(cur.get_id());
							noteTitles.add(cur.get_title());
							noteImageFileNames.add(cur.get_book_image_filename());
							noteTypes.add(cur.get_type());
						}
                    }
                }
            NotesAdapter fa = new NotesAdapter(context);
            Log.i(logTag, "Cal by page: " + context.getClass().getSimpleName() +"Notes list init.");
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Asks the server to delete its temporary copy named bookName; the status runnables pass
	 * customer_id + "_" + file name. The result is only logged, after decrypting success and
	 * message from the JSON between the first '{' and the last '}'.
	 */
	public static void removeTmpFile(final Context context,final String bookName) {
		AppController.deleteCache(context);
		StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(getLogTag(), response);
						try  {
							JSONObject  jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                    		String stringSucces = AppController.decryptkey(jsonObj.getString("success"));
                    		String stringMessage = AppController.decryptkey(jsonObj.getString("message"));

                    		if (stringSucces.equals("1")) {
								Log.i(getLogTag(), stringMessage);
								Log.d(getLogTag(), "onResponse::::remove "+stringMessage+stringSucces);
                    		}else{
								Log.i(getLogTag(), stringMessage);
							}
                    		
                    	} catch (JSONException e) {
							Log.e("JSON Parser", "Error parsing data " + e.toString());
                    	}

					}
						   
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d(getLogTag(), "Error: " + error.getMessage());
							
						}
					}) {
						 
						@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						// Only the action and the name are sent, with no customer or device
						// fields.
						params.put("action", AppController.encryptkey("tmpbucketFileremove"));
						params.put("bookname", AppController.encryptkey(bookName));

						return params;
					}
				

		};
			
		VolleyController.getInstance(context).getRequestQueue().add(stringRequest);

	}

	/**
	 * Opens a downloaded book from a grid row. doInBackground stores the book's id, purchase type,
	 * category, author and file name in preferences and asks AppController.deCryptBook for a
	 * decrypted copy. It then starts MuPDFActivity for "pdf" books, or MainLibrary for any other
	 * type, with "tmp" + the stored name. A failed decryption deletes the stored file and shows an
	 * alert. A false result brings the row's download button back in onPostExecute.
	 */
	public static class openBook extends AsyncTask<String, String, Boolean> {
        Context context;
		BooktAdapter.ViewHolder holder;
		FileInputStream fs = null ;
		BookDetail bookDetail;
		String completeFileName;
		public openBook(Context context, BooktAdapter.ViewHolder holder,BookDetail bookDetail) {
			this.context = context;
			this.holder = holder;
			this.bookDetail = bookDetail;
		}
		
            @Override
		    protected void onPreExecute() {
				super.onPreExecute();
				holder.waitingImage.setVisibility(View.VISIBLE);
				Log.i(getLogTag(), "Request for open Book 1");
				// If the search index build is pending or running, only
				// AppController.bookIndexingStatus is cleared; the InitSearch task itself keeps
				// going.
				if(initSearch != null && (initSearch.getStatus() == AsyncTask.Status.PENDING || initSearch.getStatus() == AsyncTask.Status.RUNNING)) {
					Log.e(getLogTag(), "bookSearchIndex initSearch cancel");
					AppController.bookIndexingStatus = false;
				} 
								    	
	        }
	 
	        @Override
	        protected Boolean doInBackground(String... f_url) {
				try {
					completeFileName = bookDetail.getCompleteFileName();
					final String image_filename = bookDetail.getBookId();
					AppController.setStringToSharedPreferences("product_id", image_filename);
					final String bookFileName = bookDetail.getBookFileName();
					final String bookType = bookDetail.getBookType();
									
				    bookDetail.getBookName();
				    final String viewType = bookDetail.getViewType();
				    final String category = bookDetail.getBookCategory();
				    final String author = bookDetail.getBookAuthor();

				    Log.d(getLogTag(), "bookDetailHashMap:::doInBackground: "+bookDetail.getBookId());
				    Log.d(getLogTag(), "purchaseType:::CHECK purchaseType: "+viewType);

					AppController.setStringToSharedPreferences("purchase_type", viewType);

					Log.d(getLogTag(), "purchaseType::: CHECK AFTER Set purchaseType: "+AppController.getStringToSharedPreferences("purchase_type"));

					AppController.setStringToSharedPreferences("book_category", category);
					AppController.setStringToSharedPreferences("book_author", author);
					AppController.setStringToSharedPreferences("book_fileName",bookFileName);

					// bookType decides the viewer: exactly "pdf" goes to MuPDF, and every other
					// value is treated as EPUB.
					if(bookType.equals("pdf")){
						
						if(AppController.deCryptBook(context, bookFileName, image_filename, viewType)){
							// The decrypted copy is read from APP_STORAGE under "tmp" + the stored
							// name, so "12_a.pdf" becomes "tmp12_a.pdf". The intent passes it both
							// as data and as docname.
							String tmpFilename = "tmp" + bookFileName;
							Uri uri = Uri.parse(new File(AppController.APP_STORAGE,tmpFilename).getAbsolutePath());
							Intent intent = new Intent(context, MuPDFActivity.class);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							intent.putExtra("password", "encrypted PDF password");
							intent.putExtra("linkhighlight", true);
							intent.putExtra("idleenabled", false);
							intent.putExtra("horizontalscrolling", true);
							intent.putExtra("docname", tmpFilename);
							context.startActivity(intent);

							// Only the PDF path records an "Open" activity, with value "1".
							UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Open", "1");
							AppController.setUserBookActivity(context, activities);

						}else{
							Log.e(getLogTag(), "DeCryption issue");
							// The stored file is deleted only here, on failed decryption, so a
							// later open of this name has no file left to decrypt.
							File file = new File(AppController.APP_STORAGE,bookFileName);
							file.delete();
							String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
							AppController.setAlert(context, failedAlertMessage);
							return false;
						}
					}else{
					
						if (AppController.deCryptBook(context, bookDetail.getBookFileName(), bookDetail.getBookId(), bookDetail.getViewType())) {
							String tmpFilename = "tmp" + bookDetail.getBookFileName();

							final File myFile = new File(AppController.APP_STORAGE, tmpFilename);
								// If decryption reported success but no tmp file exists, the task
								// returns false without an alert, which still restores the
								// download button.
								if (myFile.exists()) {							

                                // book_size is recorded from the decrypted copy, in megabytes as
                                // formatted by getFileSizeMb.
                                AppController.setStringToSharedPreferences("book_size", getFileSizeMb(myFile));

								try {
									// Set before startActivity; the same temporary name also goes
									// into the bookname extra.
									bookname=tmpFilename;
									bookimagefilename = completeFileName;
									Intent intent = new Intent(context, MainLibrary.class);
									intent.putExtra("bookname", tmpFilename);
									context.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							} else {
								return false;
							}
								
						} else {
							Log.e(getLogTag(), "DeCryption issue");
							File file = new File(AppController.APP_STORAGE,bookFileName);
							file.delete();
							AppController.deleteCache(context);
							String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
							AppController.setAlert(context, failedAlertMessage);
							return false;
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(getLogTag(), e.toString());
				return false;
		    }
			return true; 
	    }
            
	        @Override
		    protected void onPostExecute(Boolean b) {
	        	// A false result from any path, including a caught exception, shows the download
	        	// button again. The waiting image is hidden and bookOpenRequest cleared in every
	        	// case.
	        	if(!b){
	        		 holder.download_book.setVisibility(View.VISIBLE);
	        	}
	        	
	        	holder.waitingImage.setVisibility(View.GONE);
				bookOpenRequest = false;
			}
	 
	    }

    /**
     * Opens a book without a grid row; DownloadStatusRunnable starts it after a notification
     * download succeeds. The steps match openBook, except that book_fileName and book_size are not
     * stored and no view is shown or hidden. onPostExecute only clears bookOpenRequest.
     */
    public static class openBookEditionNotification extends AsyncTask<String, String, Boolean> {
        Context context;
        FileInputStream fs = null ;
        BookDetail bookDetail;
        String completeFileName;
        public openBookEditionNotification(Context context,BookDetail bookDetail) {
            this.context = context;
            this.bookDetail = bookDetail;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(getLogTag(), "Request for open Book 1");
            if(initSearch != null && (initSearch.getStatus() == AsyncTask.Status.PENDING || initSearch.getStatus() == AsyncTask.Status.RUNNING)) {
                Log.e(getLogTag(), "bookSearchIndex initSearch cancel");
                AppController.bookIndexingStatus = false;
            }

        }

        @Override
        protected Boolean doInBackground(String... f_url) {
            try {
                completeFileName = bookDetail.getCompleteFileName();
                final String image_filename = bookDetail.getBookId();
                AppController.setStringToSharedPreferences("product_id", image_filename);
                final String bookFileName = bookDetail.getBookFileName();
                final String bookType = bookDetail.getBookType();

                bookDetail.getBookName();
                final String viewType = bookDetail.getViewType();
                final String category = bookDetail.getBookCategory();
                final String author = bookDetail.getBookAuthor();

                Log.d(getLogTag(), "bookDetailHashMap:::doInBackground: "+bookType+","+viewType+","+category);

                AppController.setStringToSharedPreferences("purchase_type", viewType);
                AppController.setStringToSharedPreferences("book_category", category);
                AppController.setStringToSharedPreferences("book_author", author);

                Log.d(getLogTag(), "rtz1234:::doInBackground: "+image_filename);

                if(bookType.equals("pdf")){

                    if(AppController.deCryptBook(context, bookFileName, image_filename, viewType)){
                        String tmpFilename = "tmp" + bookFileName;
                        Uri uri = Uri.parse(new File(AppController.APP_STORAGE,tmpFilename).getAbsolutePath());
                        Intent intent = new Intent(context, MuPDFActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.putExtra("password", "encrypted PDF password");
                        intent.putExtra("linkhighlight", true);
                        intent.putExtra("idleenabled", false);
                        intent.putExtra("horizontalscrolling", true);
                        intent.putExtra("docname", tmpFilename);
                        context.startActivity(intent);
                        UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Open", "1");
                        AppController.setUserBookActivity(context, activities);
                    }else{
                        Log.e(getLogTag(), "DeCryption issue");
                        File file = new File(AppController.APP_STORAGE,bookFileName);
                        file.delete();
                        String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
                        AppController.setAlert(context, failedAlertMessage);
                        return false;
                    }
                }else{

                    if (AppController.deCryptBook(context, bookDetail.getBookFileName(), bookDetail.getBookId(), bookDetail.getViewType())) {
                        String tmpFilename = "tmp" + bookDetail.getBookFileName();
                        Log.d("resultrb", "" + tmpFilename);
                        Log.d(getLogTag(), "eBook open request" + bookOpenRequest);

                        final File myFile = new File(AppController.APP_STORAGE, tmpFilename);
                        if (myFile.exists()) {

                            try {

                                    bookname=tmpFilename;
                                    bookimagefilename = completeFileName;
                                    Intent intent = new Intent(context, MainLibrary.class);
                                    intent.putExtra("bookname", tmpFilename);
                                    context.startActivity(intent);
                                }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            return false;
                        }

                    } else {
                        Log.e(getLogTag(), "DeCryption issue");
                        File file = new File(AppController.APP_STORAGE,bookFileName);
                        file.delete();
                        String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
                        AppController.deleteCache(context);
                        AppController.setAlert(context, failedAlertMessage);
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(getLogTag(), e.toString());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            bookOpenRequest = false;
        }

    }

	/**
	 * Opens an edition from the reader. The steps match openBookEditionNotification, but
	 * doInBackground first clears EpubReaderFragment.old_edition_dropdownClick on the background
	 * thread, before anything can fail.
	 */
	public static class openBookEdition extends AsyncTask<String, String, Boolean> {
		Context context;
		FileInputStream fs = null ;
		BookDetail bookDetail;
		String completeFileName;
		public openBookEdition(Context context,BookDetail bookDetail) {
			this.context = context;
			this.bookDetail = bookDetail;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.i(getLogTag(), "Request for open Book 1");
			if(initSearch != null && (initSearch.getStatus() == AsyncTask.Status.PENDING || initSearch.getStatus() == AsyncTask.Status.RUNNING)) {
				Log.e(getLogTag(), "bookSearchIndex initSearch cancel");
				AppController.bookIndexingStatus = false;
			}

		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			try {
				EpubReaderFragment.old_edition_dropdownClick=false;
				completeFileName = bookDetail.getCompleteFileName();
				final String image_filename = bookDetail.getBookId();
				AppController.setStringToSharedPreferences("product_id", image_filename);
				final String bookFileName = bookDetail.getBookFileName();
				final String bookType = bookDetail.getBookType();

				bookDetail.getBookName();
				final String viewType = bookDetail.getViewType();
				final String category = bookDetail.getBookCategory();
				final String author = bookDetail.getBookAuthor();

				Log.d(getLogTag(), "bookDetailHashMap:::doInBackground: "+bookType+","+viewType+","+category);

				AppController.setStringToSharedPreferences("purchase_type", viewType);
				AppController.setStringToSharedPreferences("book_category", category);
				AppController.setStringToSharedPreferences("book_author", author);

				Log.d(getLogTag(), "rtz1234:::doInBackground: "+image_filename);

				if(bookType.equals("pdf")){

					if(AppController.deCryptBook(context, bookFileName, image_filename, viewType)){
						String tmpFilename = "tmp" + bookFileName;
						Uri uri = Uri.parse(new File(AppController.APP_STORAGE,tmpFilename).getAbsolutePath());
						Intent intent = new Intent(context, MuPDFActivity.class);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						intent.putExtra("password", "encrypted PDF password");
						intent.putExtra("linkhighlight", true);
						intent.putExtra("idleenabled", false);
						intent.putExtra("horizontalscrolling", true);
						intent.putExtra("docname", tmpFilename);
						context.startActivity(intent);
						UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Open", "1");
						AppController.setUserBookActivity(context, activities);
					}else{
						Log.e(getLogTag(), "DeCryption issue");
						File file = new File(AppController.APP_STORAGE,bookFileName);
						file.delete();
						String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
						AppController.setAlert(context, failedAlertMessage);
						return false;
					}
				}else{

					if (AppController.deCryptBook(context, bookDetail.getBookFileName(), bookDetail.getBookId(), bookDetail.getViewType())) {
						String tmpFilename = "tmp" + bookDetail.getBookFileName();
						Log.d("resultrb", "" + tmpFilename);
						Log.d(getLogTag(), "eBook open request" + bookOpenRequest);

						final File myFile = new File(AppController.APP_STORAGE, tmpFilename);
						if (myFile.exists()) {

							try {

								bookname=tmpFilename;
								bookimagefilename = completeFileName;
								Intent intent = new Intent(context, MainLibrary.class);
								intent.putExtra("bookname", tmpFilename);
								context.startActivity(intent);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							return false;
						}

					} else {
						Log.e(getLogTag(), "DeCryption issue");
						File file = new File(AppController.APP_STORAGE,bookFileName);
						file.delete();
						String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
						AppController.deleteCache(context);
						AppController.setAlert(context, failedAlertMessage);
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(getLogTag(), e.toString());
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			bookOpenRequest = false;
		}

	}

	/**
	 * Download from a search result row. The book is looked up in bookDetailHashMap by
	 * holder.itemId, so fileNameSplitter must already have cached it; a missing entry leaves
	 * bookDetail null, and every use of it fails. The outcome codes match downloadBook, except
	 * that "421" and "0" reach the generic failure alert. Success enqueues through
	 * searchDownloadData and records a "Download-search" activity.
	 */
	public static void searchBookDownload(final Context context, final SearchResultAdapter.MyViewHolder holder) {
		if(AppController.isNetworkAvailableToastFree(context)){
			AppController.deleteCache(context);
			final BookDetail bookDetail = AppController.bookDetailHashMap.get(holder.itemId);
			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {

								// No view is touched for any code here; only alerts, session
								// actions and the download count change.
								if(downloadResponse.response.equals("1")) {
									UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download-search", "0");
									AppController.setUserBookActivity(context, activities);
									if(downloadResponse.emsAction){
										if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
											new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
										} else {
											Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
										}
									}
								} else if(downloadResponse.response.equals("405")){

									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								}else if(downloadResponse.response.equals("404")){
									AppController.unRegisterDevice(context);
								}else {

									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
								}
								LibraryActivity.notificationItemClick = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(getLogTag(), "Error: " + error.getMessage());

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));
					params.put("bookname", AppController.encryptkey(bookDetail.getBookFileName()));

					params.put("purchase_plan", AppController.encryptkey(bookDetail.getViewType()));

					// The same "" to "0" mapping as in downloadBook applies here.
					String subID = bookDetail.getBookSubscriptionId();

					if (subID != null) {
						if (subID.length() == 0) {
							subID = "0";
						}
					}

					params.put("subscription_product_id", AppController.encryptkey(subID));
					params.put("deviceid", AppController.encryptkey(android_id));

					return params;
				}
				@Override
				protected Response<String> parseNetworkResponse(
						NetworkResponse response) {
					String parsed = null;
					try {
						parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
						if(parsed.length()>0) {

							if(parsed.contains("{")) {
								try {

									JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
									String stringSucces = AppController.decryptkey(jsonObj.getString("success"));

									// Only "1" is told apart from every other code; "421" gets no
									// special handling on this path.
									if (stringSucces.equals("1")) {
										Thread.sleep(1000);
										searchDownloadData(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))),context,holder);
										if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
											downloadResponse.emsAction = true;
										}
										downloadResponse.response = "1";
										downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
										downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));
									} else {
										AppController.decreaseDownloadRequestCount();
										downloadResponse.response = stringSucces;
									}
								} catch (JSONException e) {
									Log.e(getLogTag(), "Error parsing data " + e.toString());
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
				}
			};

			VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Download of a book chosen by key on the search screen. When called from a SearchActivity, it
	 * first sets downloadBookOneByOne and loads a fresh WebViewSearchFragment, whose static
	 * downloadProgress and progressBar the responses then use. Unlike downloadBook, the
	 * subscription id is sent unchanged without mapping "" to "0", and the file name is trimmed.
	 */
	public static void searchChildBookDownload(final Context context, final SearchResultAdapter.MyViewHolder holder, final String bookKey) {
		if(AppController.isNetworkAvailableToastFree(context)){
			AppController.deleteCache(context);
			final BookDetail bookDetail = AppController.bookDetailHashMap.get(bookKey);
			Log.d(logTag, "downloadfileSize4: "+bookDetail);
			if(context instanceof SearchActivity) {
				downloadBookOneByOne = true;
				((SearchActivity) context).loadFrag(new WebViewSearchFragment());
			}

			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {

								// On "1" the fragment's download progress appears, and
								// downloadBookOneByOne is left set.
								if(downloadResponse.response.equals("1")) {
									WebViewSearchFragment.downloadProgress.setVisibility(View.VISIBLE);
									UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download-search", "0");
									AppController.setUserBookActivity(context, activities);
									if(downloadResponse.emsAction){
										if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
											new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
										} else {
											Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
										}
									}
								} else if(downloadResponse.response.equals("405")){
									// Each failure code clears downloadBookOneByOne. The 405, 406
									// and generic branches also hide the fragment's progressBar.
									downloadBookOneByOne = false;
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									downloadBookOneByOne = false;
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									downloadBookOneByOne = false;
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								}else if(downloadResponse.response.equals("404")){
									downloadBookOneByOne = false;
									AppController.unRegisterDevice(context);
								}else {
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									downloadBookOneByOne = false;
									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network error only clears the flag; the fragment's progress views keep
					// their state.
					downloadBookOneByOne = false;
					VolleyLog.d(getLogTag(), "Error: " + error.getMessage());

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));
					// The file name is trimmed here, unlike in downloadBook.
					params.put("bookname", AppController.encryptkey(bookDetail.getBookFileName().trim()));
					params.put("purchase_plan", AppController.encryptkey(bookDetail.getViewType()));
					params.put("subscription_product_id",AppController.encryptkey(bookDetail.getBookSubscriptionId()));
					params.put("deviceid",AppController.encryptkey(android_id));

					// Prints each parameter decrypted back for debugging, masking only the
					// password; the map itself keeps the encrypted values.
					for (String key : params.keySet()) {
						// never print the password in clear text
						String value = key.equals("customers_password") ? "***" : AppController.decryptkey(params.get(key));
						System.out.println("Param Data ::download" + key + "=" + value);
					}

					return params;
				}
				@Override
				protected Response<String> parseNetworkResponse(
						NetworkResponse response) {
					String parsed = null;
					try {
						parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
						if(parsed.length()>0) {
							if(parsed.contains("{")) {
								try {

									JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
									String stringSucces = AppController.decryptkey(jsonObj.getString("success"));

									if (stringSucces.equals("1")) {
										Thread.sleep(1000);
										searchChildDownloadData(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))),context,holder, bookKey);
										if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
											downloadResponse.emsAction = true;
										}
										downloadResponse.response = "1";
										downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
                                        downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));

									} else {
										AppController.decreaseDownloadRequestCount();
										downloadResponse.response = stringSucces;
									}
								} catch (JSONException e) {
									Log.e(getLogTag(), "Error parsing data " + e.toString());
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
				}
			};

			VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Downloads again the book currently shown in WebViewSearchFragment. It first releases that
	 * book: it stops the fragment's EpubServer, removes the container from ContainerHolder by its
	 * native pointer, closes it with EPub3 and drops mPackage. The pointer is read before
	 * closeBook, while the container is still open. The request then runs as in
	 * searchChildBookDownload, for the book under WebViewSearchFragment.itemId and without the
	 * downloadBookOneByOne flag.
	 */
	public static void searchChildFragmentBookDownload(final Context context) {
		if(AppController.isNetworkAvailableToastFree(context)){

			AppController.deleteCache(context);

			EpubServer mServer = WebViewSearchFragment.mServer;
			if(mServer  != null) {
				mServer.stop();
				Log.d(getLogTag(), "clearActivityTask3: "+"check ClearActivity Task");
			}

			if(WebViewSearchFragment.mContainer !=null) {
				Log.d(getLogTag(), "clearActivityTask4: "+"check ClearActivity Task");

				ContainerHolder.getInstance().remove(WebViewSearchFragment.mContainer.getNativePtr());
				EPub3.closeBook(WebViewSearchFragment.mContainer);
				WebViewSearchFragment.mPackage = null;

			}
			Log.d(getLogTag(), "searchChildFragmentBookDownload: "+WebViewSearchFragment.mServer+","+SearchActivity.mContainer);
			// openToDownload stays true until openBookFromSearch.onPreExecute clears it.
			openToDownload = true;
			final BookDetail bookDetail = AppController.bookDetailHashMap.get(WebViewSearchFragment.itemId);
			Log.d(getLogTag(), "downloadfileSize4: "+WebViewSearchFragment.itemId);
			Log.d(getLogTag(), "downloadfileSize4: "+bookDetail);
			// The fragment is reloaded before the request is queued; the responses then update the
			// progress views through WebViewSearchFragment's static fields.
			if(context instanceof SearchActivity) {
				((SearchActivity) context).loadFrag(new WebViewSearchFragment());
			}

			final DownloadResponseWrapper downloadResponse = new DownloadResponseWrapper();
			StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {

								if(downloadResponse.response.equals("1")) {
									WebViewSearchFragment.downloadProgress.setVisibility(View.VISIBLE);
									UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Download-search", "0");
									AppController.setUserBookActivity(context, activities);
									if(downloadResponse.emsAction){
										if (!AppController.sharedPreferencesisExist(downloadResponse.purchase_plan)) {
											new Task(context,downloadResponse,LibraryActivity.customer_id).execute();
										} else {
											Log.i(getLogTag(), downloadResponse.purchase_plan + " purchase plan already exist");
										}
									}
								} else if(downloadResponse.response.equals("405")){
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									String alertText = context.getString(R.string.subscription_expiry);
									AppController.setAlert(context, alertText);
								}  else if(downloadResponse.response.equals("406")){
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									AppController.setAlert(context, context.getString(R.string.ip_user_out_access));
								}  else if(downloadResponse.response.equals("403")){
									String msg = context.getString(R.string.unregisterUser_by_server);
									AppController.logoutCustomerSession(context, msg);
								}else if(downloadResponse.response.equals("404")){
									AppController.unRegisterDevice(context);
								}else {
									WebViewSearchFragment.progressBar.setVisibility(View.GONE);
									String  failedAlertMessage = context.getString(R.string.open_book_request_faild);
									AppController.setAlert(context, failedAlertMessage);
									AppController.decreaseDownloadRequestCount();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(getLogTag(), "Error: " + error.getMessage());

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

					params.put("action", AppController.encryptkey("bookdownload"));
					params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
					params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));
					params.put("bookname", AppController.encryptkey(bookDetail.getBookFileName().trim()));
					params.put("purchase_plan", AppController.encryptkey(bookDetail.getViewType()));
					params.put("subscription_product_id",AppController.encryptkey(bookDetail.getBookSubscriptionId()));
					params.put("deviceid",AppController.encryptkey(android_id));

					for (String key : params.keySet()) {
						// never print the password in clear text
						String value = key.equals("customers_password") ? "***" : AppController.decryptkey(params.get(key));
						System.out.println("Param Data ::download" + key + "=" + value);
					}

					return params;
				}
				@Override
				protected Response<String> parseNetworkResponse(
						NetworkResponse response) {
					String parsed = null;
					try {
						parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
						if(parsed.length()>0) {
							if(parsed.contains("{")) {
								try {

									JSONObject jsonObj = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
									String stringSucces = AppController.decryptkey(jsonObj.getString("success"));

									if (stringSucces.equals("1")) {
										Thread.sleep(1000);
										// The enqueue reads WebViewSearchFragment.itemId again
										// when it runs, rather than using the bookDetail captured
										// above.
										searchChildFragmentDownloadData(Uri.parse(AppController.decryptkey(jsonObj.getString("destinationBucketurl"))),context);
										if(!Arrays.asList("01","02","03").contains( bookDetail.getBookId())){
											downloadResponse.emsAction = true;
										}
										downloadResponse.response = "1";
										downloadResponse.ems_key = AppController.decryptkey(jsonObj.getString("customer_ems"));
                                        downloadResponse.purchase_plan = AppController.decryptkey(jsonObj.getString("purchase_plan"));
										downloadResponse.ems_feature_id = AppController.decryptkey(jsonObj.getString("ems_feature_id"));
									} else {
										AppController.decreaseDownloadRequestCount();
										downloadResponse.response = stringSucces;
									}
								} catch (JSONException e) {
									Log.e(getLogTag(), "Error parsing data " + e.toString());
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
				}
			};

			VolleyController.getInstance(context).getRequestQueue().add(stringRequest);
		}else{
			Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Enqueues a search-screen download of the book under bookKey, but stores the download id in
	 * preferences under the row's itemId. The two keys can differ, and the later preference checks
	 * use the row's key. Polling goes through searchChildDownloadStatus.
	 */
	public static void searchChildDownloadData(Uri uri, Context context,SearchResultAdapter.MyViewHolder currentHolder, String bookKey) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// bookKey must be in bookDetailHashMap, or the getters below throw.
		BookDetail bookDetail = AppController.bookDetailHashMap.get(bookKey);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		final long myDownloadReference = manager.enqueue(request);
		AppController.setLongToSharedPreferences(currentHolder.itemId, myDownloadReference);
		Log.d(logTag, "downloadfileSize "+ currentHolder.itemView+" updated value " + myDownloadReference);
		searchChildDownloadStatus(myDownloadReference, manager, context,currentHolder,bookKey);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					Intent intent1 = new Intent(context, LibraryActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent1);
				}
				if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
					Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);
				}
			}
		};

	}

	/**
	 * Fragment variant: the book and the preference key are both read from
	 * WebViewSearchFragment.itemId when this runs.
	 */
	public static void searchChildFragmentDownloadData(Uri uri, Context context) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		BookDetail bookDetail = AppController.bookDetailHashMap.get(WebViewSearchFragment.itemId);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		final long myDownloadReference = manager.enqueue(request);
		AppController.setLongToSharedPreferences(WebViewSearchFragment.itemId, myDownloadReference);
		searchChildFragmentDownloadStatus(myDownloadReference, manager, context);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					Intent intent1 = new Intent(context, LibraryActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent1);

				}
				if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
					Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);

				}
			}
		};

	}

	/**
	 * Starts one poll for a search-row download through SearchDownloadStatusTask. bookKey selects
	 * the book, and the row's itemId is the preference key. context must be an Activity.
	 */
	public static void searchChildDownloadStatus(final Long downloadReferenceVar, final DownloadManager manager,final Context context,final SearchResultAdapter.MyViewHolder currentHolder, final String bookKey) {
		BookDetail bookDetail= AppController.bookDetailHashMap.get(bookKey);
		final String bookFileName = bookDetail.getBookFileName();
                final String bookName = bookDetail.getBookName();
		final String itemKey = currentHolder.itemId;
		final Activity activity=(Activity)context;
			
		if (AppController.sharedPreferences.contains(itemKey)) {
			AppController.sharedPreferencesEditor = AppController.sharedPreferences.edit();
		}

		Thread test=new Thread(new SearchDownloadStatusTask(downloadReferenceVar,manager,currentHolder,itemKey,activity,bookFileName,context,bookName,bookKey,bookDetail));
		test.start();
	}

	/**
	 * Fragment variant, polling through DownloadStatusTask keyed by WebViewSearchFragment.itemId.
	 */
	public static void searchChildFragmentDownloadStatus(final Long downloadReferenceVar, final DownloadManager manager,final Context context) {
		BookDetail bookDetail= AppController.bookDetailHashMap.get(WebViewSearchFragment.itemId);
		final String bookFileName = bookDetail.getBookFileName();
		final String bookName = bookDetail.getBookName();
		final String itemKey = WebViewSearchFragment.itemId;
		final Activity activity=(Activity)context;

		if (AppController.sharedPreferences.contains(itemKey)) {
			AppController.sharedPreferencesEditor = AppController.sharedPreferences.edit();
		}
		Thread test=new Thread(new DownloadStatusTask(downloadReferenceVar,manager,itemKey,activity,bookFileName,context,bookName,bookDetail));
		test.start();

	}

	/**
	 * Enqueues a download for a search row whose itemId is also the book key, stores its id under
	 * that key and starts polling through searchDownloadStatus.
	 */
	public static void searchDownloadData(Uri uri, Context context,SearchResultAdapter.MyViewHolder currentHolder) {
		DownloadManager.Request request = new DownloadManager.Request(uri);
		BookDetail bookDetail = AppController.bookDetailHashMap.get(currentHolder.itemId);
		request.setDescription(bookDetail.getBookName());
		request.setTitle(bookDetail.getBookName());
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, "", bookDetail.getBookFileName());
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		final long myDownloadReference = manager.enqueue(request);
		AppController.setLongToSharedPreferences(currentHolder.itemId, myDownloadReference);
		searchDownloadStatus(myDownloadReference, manager, context,currentHolder);
		BroadcastReceiver receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {			        	
                    Intent intent1 = new Intent(context, LibraryActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent1);

		        }
		        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
		        	Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
					context.startActivity(viewDownloadIntent);
					
		        }
		    }
		};

	}
	
	/**
	 * One poll step for a search row: a new thread runs SearchDownloadStatusRunnable, which calls
	 * back here while the download is pending, running or resumed. The row's current itemId is
	 * captured as itemKey, so the runnable can tell whether the view was rebound in the meantime.
	 */
	public static void searchDownloadStatus(final Long downloadReferenceVar, final DownloadManager manager,final Context context,final SearchResultAdapter.MyViewHolder currentHolder) {
		BookDetail bookDetail= AppController.bookDetailHashMap.get(currentHolder.itemId);
		final String bookFileName = bookDetail.getBookFileName();
                final String bookName = bookDetail.getBookName();
		final String itemKey = currentHolder.itemId;
		final Activity activity=(Activity)context;
			
		if (AppController.sharedPreferences.contains(itemKey)) {
			AppController.sharedPreferencesEditor = AppController.sharedPreferences.edit();
		}
		Thread test=new Thread(new SearchDownloadStatusRunnable(downloadReferenceVar,manager,currentHolder,itemKey,activity,bookFileName,context,bookName,bookDetail));
		test.start();
	}
	/**
	 * Adapter over the static note lists built by noteList. getItem returns null and getItemId
	 * returns 0, so callers must go by position into noteIds and noteTitles. getView inflates a
	 * new view on every call instead of reusing convertView.
	 */
	public static class NotesAdapter extends BaseAdapter {
		Context context;

        public NotesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // noteTitles always holds one entry per noteIds entry, so either list gives the count.
            return noteTitles.size();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated without a parent, so the layout root's own layout parameters are not kept;
			// the image may get explicit parameters below.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_list, null);
			ImageView img = (ImageView) v.findViewById(R.id.noteListimage);

			TextView txt = (TextView) v.findViewById(R.id.notesname);
			// Titles use size 10 on small and normal screens and 14 otherwise, in scaled pixels.
			String screen = AppController.getSizeName(context);
			if (screen.equals("small") || screen.equals("normal")) {
				txt.setTextSize(10.0f);
			} else {
				txt.setTextSize(14.0f);
			}

            CharSequence title;
			// The placeholder is recognised by both its id and its title. It gets the add-note
			// image and shows its title in full.
			if (noteIds.get(position).equals(12311) && noteTitles.get(position).equals("Add CustomerNote")) {
				img.setImageResource(R.drawable.addnoteb);
					title = noteTitles.get(position);

            } else if(noteTitles.get(position) != null && noteTitles.get(position).length() > 25) {
				// Titles longer than 25 characters are cut to 25 plus "...", so a 30-character
				// title shows as 28 characters.
				title =  noteTitles.get(position).substring(0, 25) + "...";
			} else {
				title = noteTitles.get(position);
            }
			txt.setText(title);

			// limit the note image size on phones
			int size = AppController.getDpi(context);

			RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                float dp = context.getResources().getDisplayMetrics().density;

                // Only small or normal screens whose getDpi value is 320 or less get a fixed 105
                // by 130 dp image with padding, scaled by the display density: at density 2.0 that
                // is 210 by 260 pixels. Other screens keep the layout's own sizing.
                if ((screen.equals("small") || screen.equals("normal")) && size <= 320) { // phone
                            icon_params.width = (int) (105 * dp);
                            icon_params.height =  (int) (130 * dp);
                            img.setLayoutParams(icon_params);
			img.setPadding((int)(18*dp), (int)(10*dp), (int)(10*dp), (int)(0*dp));
		}
     return v;
        }

}
    
    /**
     * Sizes a grid cell for the screen from the size class, a dpi value and a height ratio. In
     * most cases it picks an icon size, a cell size and a font value from dpToPx, then applies all
     * three at the end. Several cases apply their sizes and return early, some without changing
     * the text size.
     */
    public static void setGrid_layouts(final Context context,ImageView iconImg, RelativeLayout ll, TextView bookName) {
		
		RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams Item_layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		int book_Name_font = 0;
		String screen = AppController.getSizeName(context);
		DisplayMetrics metrics = AppController.getMatrics(context);
		// size is the density in dpi (density × 160), so density 1.5 gives 240, 2.0 gives 320 and
		// 3.0 gives 480. ratio is the screen height in pixels divided by size: 1920 pixels at
		// density 3.0 gives 4.0.
		int size = (int) ((metrics.density) * DisplayMetrics.DENSITY_MEDIUM);
        float ratio = (float)metrics.heightPixels/(float)size; // screen ratio, used to tell short screens apart

		// Large and extra-large screens; the first matching bound wins. A large screen at 160
		// takes the 110 by 125 icon, while an extra-large one at 160 falls to the next test and
		// takes 110 by 130.
		if (!screen.equals("small") && !screen.equals("normal")) {
            // A size of 140 or less (density 0.875 or below) gets the largest cell: a 130 by 160
            // icon in a 180 by 240 cell.
            if (size <= 140) {
				icon_params.width = AppController.dpToPx(130, context);
				icon_params.height = AppController.dpToPx(160, context);
				Item_layout_params.width = AppController.dpToPx(180, context);
				Item_layout_params.height = AppController.dpToPx(240, context);
				book_Name_font = AppController.dpToPx(19, context);

			} else if (screen.equals("large") && size <= 160) {
				icon_params.width = AppController.dpToPx(110, context);
				icon_params.height = AppController.dpToPx(125, context);
				Item_layout_params.width = AppController.dpToPx(160, context);
				Item_layout_params.height = AppController.dpToPx(190, context);
				book_Name_font = AppController.dpToPx(14, context);

			} else if (size <= 160) {
                icon_params.width = AppController.dpToPx(110, context);
                icon_params.height = AppController.dpToPx(130, context);
                Item_layout_params.width = AppController.dpToPx(160, context);
                Item_layout_params.height = AppController.dpToPx(210, context);
                book_Name_font = AppController.dpToPx(15, context);

			} else if (size <= 180) {
				icon_params.width = AppController.dpToPx(100, context);
				icon_params.height = AppController.dpToPx(115, context);
				Item_layout_params.width = AppController.dpToPx(140, context);
				Item_layout_params.height = AppController.dpToPx(175, context);
                book_Name_font = AppController.dpToPx(12, context);

			} else if (size <= 210) {
				icon_params.width = AppController.dpToPx(85, context);
				icon_params.height = AppController.dpToPx(95, context);
                Item_layout_params.width = AppController.dpToPx(120, context);
				Item_layout_params.height = AppController.dpToPx(150, context);
				book_Name_font = AppController.dpToPx(8, context);

			}
            else if(size<=220){
                icon_params.width = AppController.dpToPx(95, context);
                icon_params.height = AppController.dpToPx(115, context);
                Item_layout_params.width = AppController.dpToPx(140, context);
                Item_layout_params.height = AppController.dpToPx(190, context);
                book_Name_font = AppController.dpToPx(10, context);

            } else if (size > 240) {
                // Above 480 the method returns with both views at WRAP_CONTENT and the text size
                // unchanged. Sizes 321 to 480 use density × 4.5 for the font (11 at density 2.5),
                // and 241 to 320 use the 110 by 130 icon.
                if (size > 320) {
                    if (size > 480){
                        iconImg.setLayoutParams(icon_params);
                        ll.setLayoutParams(Item_layout_params);
                        return;
                    } else {
                        icon_params.width = AppController.dpToPx(85, context);
                        icon_params.height = AppController.dpToPx(105, context);
                        Item_layout_params.width = AppController.dpToPx(120, context);
                        Item_layout_params.height = AppController.dpToPx(160, context);
                        book_Name_font = (int) (metrics.density * 4.5);
					}
				} else {
                    icon_params.width = AppController.dpToPx(110, context);
                    icon_params.height = AppController.dpToPx(130, context);
                    Item_layout_params.width = AppController.dpToPx(160, context);
                    Item_layout_params.height = AppController.dpToPx(210, context);
                    book_Name_font = AppController.dpToPx(8, context);
				}
			} else if( ratio > 5.0f) {
                // Only sizes 221 to 240 reach this test. A screen taller than five times size gets
                // the 85 by 105 icon; others get the smallest, 70 by 85.
                icon_params.width = AppController.dpToPx(85, context);
                icon_params.height = AppController.dpToPx(105, context);
                Item_layout_params.width = AppController.dpToPx(125, context);
				Item_layout_params.height = AppController.dpToPx(165, context);
                book_Name_font = AppController.dpToPx(8, context);
            } else {
                icon_params.width = AppController.dpToPx(70, context);
                icon_params.height = AppController.dpToPx(85, context);
                Item_layout_params.width = AppController.dpToPx(110, context);
                Item_layout_params.height = AppController.dpToPx(125, context);
                book_Name_font = AppController.dpToPx(6, context);
            }
		} else {
            // Small and normal screens. Sizes 281 to 320 take an 85 by 95 icon and 321 to 360 take
            // 70 by 80. Sizes 361 to 480 take 80 by 110, unless a screen of 361 to 430 is taller
            // than 4.4 times size.
            if(size>280) {
                if (size > 320) {
                    if (size <= 360) {
						icon_params.width = AppController.dpToPx(70, context);
						icon_params.height = AppController.dpToPx(80, context);
						Item_layout_params.width = AppController.dpToPx(100, context);
						Item_layout_params.height = AppController.dpToPx(123, context);
						book_Name_font =  AppController.dpToPx(4, context);

					} else {
						if (size <= 430) {
							// The 85 by 95 icon and its font are applied here, and the method
							// returns before the common tail.
							if(ratio > 4.4) {
								icon_params.width = AppController.dpToPx(85, context);
								icon_params.height = AppController.dpToPx(95, context);
								Item_layout_params.width = AppController.dpToPx(120, context);
								Item_layout_params.height = AppController.dpToPx(140, context);
								book_Name_font = AppController.dpToPx(5, context);
								bookName.setTextSize(book_Name_font);
								iconImg.setLayoutParams(icon_params);
								ll.setLayoutParams(Item_layout_params);
								return;
							}
						} else if (size > 480) {
							// Every band above 480 returns early, and only the 541 to 565 band
							// sets a font, density × 3.5 (12 at density 3.5). Sizes 621 to 670
							// match no band and take the 70 by 90 icon after the chain.
							if (size <= 540) {
								icon_params.width = AppController.dpToPx(70, context);
								icon_params.height = AppController.dpToPx(90, context);
								Item_layout_params.width = AppController.dpToPx(100, context);
	                            Item_layout_params.height = AppController.dpToPx(135, context);
								iconImg.setLayoutParams(icon_params);
								ll.setLayoutParams(Item_layout_params);
								return;
							}else if (size <= 565) {
								icon_params.width = AppController.dpToPx(90, context);
								icon_params.height = AppController.dpToPx(120, context);
								Item_layout_params.width = AppController.dpToPx(150, context);
								Item_layout_params.height = AppController.dpToPx(175, context);
								book_Name_font = (int) (metrics.density * 3.5);
								bookName.setTextSize(book_Name_font);
								iconImg.setLayoutParams(icon_params);
								ll.setLayoutParams(Item_layout_params);
								return;
							}else if (size <= 620) {
								icon_params.width = AppController.dpToPx(80, context);
								icon_params.height = AppController.dpToPx(110, context);
								Item_layout_params.width = AppController.dpToPx(130, context);
								Item_layout_params.height = AppController.dpToPx(150, context);
								iconImg.setLayoutParams(icon_params);
								ll.setLayoutParams(Item_layout_params);
								return;
							} else if (size > 670) {
								icon_params.width = AppController.dpToPx(65, context);
								icon_params.height = AppController.dpToPx(80, context);
								Item_layout_params.width = AppController.dpToPx(100, context);
								Item_layout_params.height = AppController.dpToPx(122, context);
								iconImg.setLayoutParams(icon_params);
								ll.setLayoutParams(Item_layout_params);
								return;
							}
							icon_params.width = AppController.dpToPx(70, context);
							icon_params.height = AppController.dpToPx(90, context);
							Item_layout_params.width = AppController.dpToPx(100, context);
							Item_layout_params.height = AppController.dpToPx(135, context);
							iconImg.setLayoutParams(icon_params);
							ll.setLayoutParams(Item_layout_params);
							return;
						}
	                    icon_params.width = AppController.dpToPx(80, context);
	                    icon_params.height = AppController.dpToPx(110, context);
	                    Item_layout_params.width = AppController.dpToPx(120, context);
	                    Item_layout_params.height = AppController.dpToPx(160, context);
	                    book_Name_font =  AppController.dpToPx(4, context);
					}
				} else {
	                icon_params.width = AppController.dpToPx(85, context);
	                icon_params.height = AppController.dpToPx(95, context);
	                Item_layout_params.width = AppController.dpToPx(110, context);
	                Item_layout_params.height = AppController.dpToPx(145, context);
	                book_Name_font = AppController.dpToPx(5, context);
				}

			} else {
				// Up to 280: a screen taller than 4.5 times size gets the 85 by 100 icon, others
				// 95 by 110; both use font value 6 through dpToPx.
				if(ratio > 4.5) {
                    icon_params.width = AppController.dpToPx(85, context);
                    icon_params.height = AppController.dpToPx(100, context);
                    Item_layout_params.width = AppController.dpToPx(115, context);
                    Item_layout_params.height = AppController.dpToPx(140, context);
                    book_Name_font = AppController.dpToPx(6, context);


				}else{
					icon_params.width = AppController.dpToPx(95, context);
					icon_params.height = AppController.dpToPx(110, context);
					Item_layout_params.width = AppController.dpToPx(125, context);
					Item_layout_params.height = AppController.dpToPx(170, context);
                    book_Name_font = AppController.dpToPx(6, context);
                }
			}
        }
		// setTextSize(float) reads its argument as scaled pixels; the value passed is whatever
		// dpToPx returned for the chosen case.
		bookName.setTextSize(book_Name_font);
		iconImg.setLayoutParams(icon_params);
		ll.setLayoutParams(Item_layout_params);
	}

    /**
     * Builds a search index for an EPUB by reading the book from the given stream with epublib and
     * passing it to a new SearchIndex. bookIndexingStatus is set true when indexing starts, and
     * the open tasks set it false when they find this task pending or running. The stream is
     * closed in finally whether reading succeeds or not, and the result is true even after an
     * error.
     */
    public static class InitSearch extends AsyncTask<String, String, Boolean> {
        Context context;
        FileInputStream inputStream;
        String epubFile;
        public InitSearch(Context context,FileInputStream inputStream,String epubFile) {
            this.context = context;
            this.inputStream = inputStream;
            this.epubFile = epubFile;
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                AppController.bookIndexingStatus = true;
                // Indexing runs inside this background task, and bookIndexingStatus is not set
                // back to false here.
                Book book = (new EpubReader()).readEpub(inputStream);
                new SearchIndex(book);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        @Override
        protected void onPreExecute() {
            Log.e(getLogTag(), "bookSearchIndex initializing start");
        }
        @Override
        protected void onPostExecute(Boolean result) {
            Log.e(getLogTag(), "bookSearchIndex initializing done");
        }
    }
	/**
	 * Last InitSearch stored in this field, checked by the onPreExecute of every open task; null
	 * means none has been stored.
	 */
	public static InitSearch initSearch = null;

    /**
     * Opens a book at a search hit. The constructor sets openBookOneByOne, and doInBackground
     * syncs customer data for the book before decrypting it. PDFs open in MuPDF without the hit
     * position. For EPUBs the hit (chapter, hash location, annotation type, snippets, query, index
     * and offsets) goes to preferences. If Search_listFragment.webViewFragmentshow is set, the hit
     * is also stored in the static array and no activity starts; otherwise ADV_SEARCH is set and
     * MainLibrary starts.
     */
    public static class openBookFromSearch extends AsyncTask<String, String, Boolean> {
        Context context;
        FileInputStream inputStream = null;
        String completeFileName;
        /**
         * Filled only on the webViewFragmentshow path, with 13 entries in this order: book id,
         * complete file name, type, book name, view type, chapter, hash location, annotation type,
         * snippets, query, index, start offsets and end offsets.
         */
        public static String array[];
		String chapter;
		String hashLocation;
		String annotationType;
		String solr_snippets;
		String search_query;
		String startOffsets,endOffsets;
		BookDetail bookDetail;
		String indexPostion;

        public openBookFromSearch(Context context,BookDetail bookDetail,String chapter,String hashLocation,String annotationType,String solr_snippets,String search_query,String indexPostion,String startOffsets,String endOffsets)
		{
			openBookOneByOne = true;
          this.context = context;
          this.bookDetail = bookDetail;
          this.chapter = chapter;
          this.hashLocation = hashLocation;
          this.annotationType = annotationType;
          this.solr_snippets = solr_snippets;
          this.search_query = search_query;
		  this.indexPostion = indexPostion;
		  this.startOffsets = startOffsets;
		  this.endOffsets = endOffsets;

        }

        @Override
        protected Boolean doInBackground(String... f_url) {
            try {
                completeFileName = bookDetail.getCompleteFileName();
                final String image_filename = bookDetail.getBookId();
                final String bookFileName = bookDetail.getBookFileName();
                final String bookType = bookDetail.getBookType();

                // filename holds the book's display name, stored as the "bookname" preference; the
                // temporary file name goes into the static bookname field instead.
                final String filename = bookDetail.getBookName();
                final String viewType = bookDetail.getViewType();

            	// Customer data for this book is synced before decryption starts.
            	AppController.syncCustomerData(context, false, completeFileName, false);
				if(bookType.equals("pdf")){

					if(AppController.deCryptBook(context, bookFileName, image_filename, viewType)){
						String tmpFilename = "tmp" + bookFileName;
						Uri uri = Uri.parse(new File(AppController.APP_STORAGE,tmpFilename).getAbsolutePath());
						Intent intent = new Intent(context, MuPDFActivity.class);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						intent.putExtra("password", "encrypted PDF password");
						intent.putExtra("linkhighlight", true);
						intent.putExtra("idleenabled", false);
						intent.putExtra("horizontalscrolling", true);
						intent.putExtra("docname", tmpFilename);
						context.startActivity(intent);
						UserBookActivities activities = new UserBookActivities(bookDetail.getCompleteFileName(), "Open", "1");
						AppController.setUserBookActivity(context, activities);
					}else{
						Log.e(getLogTag(), "DeCryption issue");
						File file = new File(AppController.APP_STORAGE,bookFileName);
						file.delete();
						String  failedAlertMessage = context.getString(R.string.book_decrypt_error);
						AppController.setAlert(context, failedAlertMessage);
						return false;
					}
				}else {
					if (AppController.deCryptBook(context, bookFileName, image_filename, viewType)) {
						String tmpFilename = "tmp" + bookDetail.getBookFileName();
						Log.d(getLogTag(), "eBook open request" + bookOpenRequest);

						final File myFile = new File(AppController.APP_STORAGE, tmpFilename);
						// A held notification-processing lock is released once decryption succeeds
						// for an EPUB, before the tmp file is checked.
						if (LibraryActivity.notificationProcessing) {
							LibraryActivity.notificationProcessing = false;
							LibraryActivity.currentProcessingNotificationId = null;
							LibraryActivity.reEnableDownloadFilter();
						}
						// A missing decrypted copy returns false with no alert.
						if (myFile.exists()) {

							AppController.setStringToSharedPreferences("book_size", getFileSizeMb(myFile));


							try {
								// webViewFragmentshow selects the in-place path: only the static
								// fields and preferences are set here, and onPostExecute reloads
								// WebViewSearchFragment when context is a SearchActivity.
								if (Search_listFragment.webViewFragmentshow) {
									bookname = tmpFilename;
                                    bookimagefilename = completeFileName;
									array = new String[]{image_filename, completeFileName, bookType, filename, viewType, chapter, hashLocation, annotationType, solr_snippets, search_query, indexPostion, startOffsets, endOffsets};
									Log.d(getLogTag(), "downloadfileSize 2: " + filename + "::::" + completeFileName + ":::" + solr_snippets + ":::" + chapter + ":::" + annotationType + "," + search_query + "," + indexPostion + "," + "0" + "," + "0");

									AppController.setStringToSharedPreferences("bookname", filename);
									AppController.setStringToSharedPreferences("bookname", filename);
									AppController.setStringToSharedPreferences("bookImagFileName", completeFileName);
									AppController.setStringToSharedPreferences("bookChapter", chapter);
									AppController.setStringToSharedPreferences("bookHashLocation", hashLocation);
									AppController.setStringToSharedPreferences("bookAnnotationType", annotationType);
									AppController.setStringToSharedPreferences("solr_snippets", solr_snippets);
									AppController.setStringToSharedPreferences("search_query", search_query);
									AppController.setStringToSharedPreferences("indexPostion", indexPostion);
									AppController.setStringToSharedPreferences("start_offsets", startOffsets);
									AppController.setStringToSharedPreferences("end_offsets", endOffsets);

									Log.d(getLogTag(), "downloadfileSize2: " + filename + "::::" + completeFileName + ":::" + solr_snippets + ":::" + chapter + ":::" + annotationType + "," + search_query + "," + indexPostion + "," + "0" + "," + "0");

								} else {

									bookname = tmpFilename;
									bookimagefilename = completeFileName;
									Intent intent = new Intent(context, MainLibrary.class);
									// ADV_SEARCH and the hit preferences are all written before
									// startActivity.
									AppController.setFlagToSharedPreferences("ADV_SEARCH", true);

									AppController.setStringToSharedPreferences("bookname", filename);
									AppController.setStringToSharedPreferences("bookImagFileName", completeFileName);
									AppController.setStringToSharedPreferences("bookChapter", chapter);
									AppController.setStringToSharedPreferences("bookHashLocation", hashLocation);
									AppController.setStringToSharedPreferences("bookAnnotationType", annotationType);
									AppController.setStringToSharedPreferences("solr_snippets", solr_snippets);
									AppController.setStringToSharedPreferences("search_query", search_query);
									AppController.setStringToSharedPreferences("indexPostion", indexPostion);
									AppController.setStringToSharedPreferences("start_offsets", startOffsets);
									AppController.setStringToSharedPreferences("end_offsets", endOffsets);
									context.startActivity(intent);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							return false;
						}

					} else {
						Log.e(getLogTag(), "DeCryption issue");
						File file = new File(AppController.APP_STORAGE, bookFileName);
						file.delete();
						AppController.deleteCache(context);
						String failedAlertMessage = context.getString(R.string.book_decrypt_error);
						AppController.setAlert(context, failedAlertMessage);
						return false;
					}
				}
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(getLogTag(), e.toString());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // Hides the progress dialog and clears the open flags whatever the result.
            // SearchResultAdapter.openToDownload is cleared just before it is tested, so the
            // fragment reload depends only on context being a SearchActivity.
            AppController.setProgressDialog(context, false, "Please wait...");
            bookOpenRequest = false;
            openBookOneByOne = false;
            LibraryActivity.notificationItemClick = true;
            SearchResultAdapter.openToDownload = false;
            if(!SearchResultAdapter.openToDownload) {
				if(context instanceof SearchActivity) {
					downloadBookOneByOne = false;
					((SearchActivity) context).loadFrag(new WebViewSearchFragment());
				}
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(getLogTag(), "Request for open Book search");
            // Both openToDownload flags are cleared before the book is opened.
            openToDownload = false;
            SearchResultAdapter.openToDownload = false;
            if(initSearch != null && (initSearch.getStatus() == AsyncTask.Status.PENDING || initSearch.getStatus() == AsyncTask.Status.RUNNING)) {
            	Log.e(getLogTag(), "bookSearchIndex initSearch cancel");
            	AppController.bookIndexingStatus = false;
            }

        }


    }

    /**
     * Completion callback for popSdkErrorHandlerMessage. done() runs once() only while intent is
     * non-null and then nulls it, so a second call to done() does nothing, and an instance built
     * with a null intent never runs once(). As a non-static inner class, it can only be created
     * through a BookMethods instance.
     */
    public abstract class SdkErrorHandlerMessagesCompleted {
        Intent intent = null; // object to pass around completions
        public SdkErrorHandlerMessagesCompleted (Intent intent) {
            this.intent = intent;
        }

        public void done() {
            if(intent != null) {
                once();
                this.intent = null;
            }
        }

        public abstract void once();
    }

    /**
     * Prints every SDK message, but queues only warnings, and only while sdkErrorMessages is
     * non-null. Each call returns true.
     */
    @Override
    public boolean handleSdkError(String msg, boolean isWarning) {
        System.out.println("SdkErrorHandler: " + msg + " (" + (isWarning ? "warning" : "info") + ")");
        // warnings are queued only while message collection is active
        if(sdkErrorMessages != null && isWarning) {
            sdkErrorMessages.push(msg);
        }

        return true;
    }

    /**
     * Shows queued warnings one dialog at a time, newest first since the queue is a Stack.
     * "Ignore" dismisses the dialog, and onDismiss calls this method again for the next warning;
     * once the queue is empty it is set to null and done is called. "Ignore all" cancels: onCancel
     * clears the queue and calls done. The dismissal that follows a cancel re-enters here, finds
     * null and calls done again, which does nothing. With no queue, done is called at once.
     */
    public void popSdkErrorHandlerMessage(final Context context, final SdkErrorHandlerMessagesCompleted completion) {

        if(sdkErrorMessages != null) {
            if (sdkErrorMessages.size() == 0) {
                sdkErrorMessages = null;
                completion.done();
                return;
            }

            String msg = sdkErrorMessages.pop();

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("EPUB warning");
            builder.setMessage(msg);

            // Not cancelable with the back key and, below, not by touching outside, so only the
            // two buttons close it.
            builder.setCancelable(false);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    sdkErrorMessages = null;
                    completion.done();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface arg0) {
                    // pop the next error
                    popSdkErrorHandlerMessage(context, completion);
                }
            });
            builder.setPositiveButton("Ignore", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Ignore all", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            android.app.AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
        else {
            completion.done();
        }
    }


    /**
     * Checks dated subscription names; only names containing "55556758" are checked, and all
     * others pass. The part before "booktype" is split at its first underscore. In the rest, the
     * last underscore separates a volume number, and the segment before it ends with a year, as in
     * "<id>_<words>_<year>_<volume>". The check fails for a current-year volume above the current
     * month, or a next-year volume below it: with current month 6, volume 7 this year or 5 next
     * year fails. Parse errors return false.
     */
    public static Boolean Check_valid_subscription(String subscription) {
		try {
			if(subscription.contains("55556758")){
				String book_name_final[] = subscription.split("\\.");

				String bookName = book_name_final[0];
				String bookType = book_name_final[1];

				String prefix = bookName.split("booktype")[0];

				String completeBookNameArray[] = prefix.split("_",2);

				int index2 = completeBookNameArray[1].lastIndexOf("_");

				String yearName = completeBookNameArray[1].substring(0,index2);

				int yearnamesplit = yearName.lastIndexOf("_");
				yearName = yearName.substring(yearnamesplit+1, yearName.length());

				String volNumber = completeBookNameArray[1].substring(index2 + 1, completeBookNameArray[1].length());
				int year = Integer.parseInt(yearName);
				int vol = Integer.parseInt(volNumber);

				Calendar calendar = Calendar.getInstance();
				int currentYear = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so one is added to compare it with volumes
				// numbered from 1.
				int currentMonth = calendar.get(Calendar.MONTH) + 1;
				if((year==currentYear && vol>currentMonth) || (year==currentYear+1 && vol<currentMonth)){
					return false;
				}
				return true;
			}else{
				return true;
			}

		}catch (Exception e){
			e.printStackTrace();
			return false;
		}

	}

    /**
     * One status poll for a download started through downloadBookEdidionNotification, run on its
     * own thread. It reads the bytes and status once. While the download is pending or running, or
     * after a pause when the network is back, it calls downloadStatusEditionNotification again,
     * which starts a new thread and so the next poll. On failure it deletes the partial file and
     * shows the shared dialog. On success it opens the book and asks the server to remove its
     * temporary copy.
     */
    static class DownloadStatusRunnable implements Runnable {
        /**
         * Fixed when the poll starts; each repost passes the same id, manager, context and book on
         * to the next poll.
         */
        final Long downloadId;
        final DownloadManager downloadManager;
        final Activity activity;
        final String fileName;
        final Context context;
        final String bookTitle;
        final BookDetail bookDetail;

        DownloadStatusRunnable(Long downloadId, DownloadManager downloadManager, Activity activity,String fileName, Context context, String bookTitle, BookDetail bookDetail) {
            this.downloadId = downloadId;
            this.downloadManager = downloadManager;
            this.activity = activity;
            this.fileName = fileName;
            this.context = context;
            this.bookTitle = bookTitle;
            this.bookDetail = bookDetail;
        }

        @Override
        @SuppressLint("Range")
        public void run() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // If there is no row for the id, for example after the download was removed, polling
            // ends silently.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            // Read before the switch while the cursor is open; the UI runnables below never touch
            // the cursor, which is closed after the switch.
            int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int dlStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (dlStatus) {
    			case DownloadManager.STATUS_FAILED:
    				Log.d(BookMethods.getLogTag(), "Download failed!");
    				// The pending count is lowered on this worker thread, before any UI work.
    				AppController.decreaseDownloadRequestCount();
    				activity.runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						File file = null;
    						boolean deleted = false;
    						try {
    							file = new File(AppController.APP_STORAGE, fileName);
    							// The dialog depends on the delete: if there is no file to delete,
    							// only a log line is written and no retry is offered.
    							deleted = file.delete();
    							if (deleted) {
    								// The 1.5-second sleep runs on the UI thread before the dialog
    								// is shown.
    								Thread.sleep(1500);
    								Log.d(BookMethods.getLogTag(), "incorrect file deleted");
    								BookMethods.dialogBuilder.setCancelable(false);
    								// With network and no dialog up, OK restarts the whole request
    								// through downloadBookEdidionNotification. If the shared
    								// dialog is already showing, nothing more is shown. Without
    								// network, OK only clears isDialogShowing.
    								if (BookMethods.isNetworkAvailable(context) && !BookMethods.isDialogShowing) {
    									BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byincomplete) + bookTitle);
    									BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(DialogInterface dialog, int which) {
    											BookMethods.isDialogShowing = false;
    											BookMethods.downloadBookEdidionNotification(context, bookDetail);
    										}
    									});
    									BookMethods.isDialogShowing = true;
    									BookMethods.dialogBuilder.show();

    								} else if (BookMethods.isDialogShowing) {
    									return;
    								} else {
    									BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byinternet) + bookTitle);
    									BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    										@Override
    										public void onClick(DialogInterface dialog, int which) {
    											BookMethods.isDialogShowing = false;
    										}
    									});
    									BookMethods.isDialogShowing = true;
    									BookMethods.dialogBuilder.show();
    								}
    							} else {
    								Log.d(BookMethods.getLogTag(), "problem in incorrect file deleting");
    							}
    						} catch (Exception e) {
    							Log.d(BookMethods.getLogTag(), e.toString());

    						}
    					}

    				});
                    break;

                case DownloadManager.STATUS_PAUSED:
                    Log.d(BookMethods.getLogTag(), "Download paused!");
                    try {
                        // Waits half a second on this poll thread; NetworkRetryRunnable then
                        // decides on the UI thread whether to poll again or ask the user.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.d(BookMethods.getLogTag(), e.toString());
                    }
                    activity.runOnUiThread(new NetworkRetryRunnable(this));
                    break;

                // Pending and running polls are reposted immediately; each repost creates a new
                // thread, and there is no delay between polls here.
                case DownloadManager.STATUS_PENDING:

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BookMethods.downloadStatusEditionNotification(downloadId, downloadManager, context, bookDetail);

                        }
                    });
                    break;

                case DownloadManager.STATUS_RUNNING:
                    // download progress; a total of 0 or less is not known yet, and the polling goes on.
                    // The multiplication is done in long because an int product can overflow. For
                    // example, 30,000,000 bytes × 100 exceeds Integer.MAX_VALUE. For 3,000,000 of
                    // 12,000,000 bytes the result is 25.
                    long progress = bytesTotal > 0 ? (bytesDownloaded * 100L) / bytesTotal : 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BookMethods.downloadStatusEditionNotification(downloadId, downloadManager, context, bookDetail);
                        }
                    });
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d(BookMethods.getLogTag(), "downloadfileSize::::success : " + fileName);
                    // Success lowers the pending count and releases the notification-processing
                    // lock before the UI work.
                    AppController.decreaseDownloadRequestCount();


                    if (LibraryActivity.notificationProcessing) {
                        LibraryActivity.notificationProcessing = false; // release the lock
                        LibraryActivity.currentProcessingNotificationId = null;
                        LibraryActivity.reEnableDownloadFilter();
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null title skips the version update and the open, but the server
                            // copy is still removed.
                            if (bookTitle != null) {
                                DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);

                                if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                                    databaseHandler.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                                    AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                                }
                                // bookOpenRequest is cleared right before the open task starts.
                                BookMethods.bookOpenRequest = false;
                                new BookMethods.openBookEditionNotification(context, bookDetail).execute();
                            }
                            // Server temporary copies are named customer_id + "_" + file name; for
                            // customer "42" and "7_news.epub" that is "42_7_news.epub".
                            String tmpFilePath = LibraryActivity.customer_id + "_" + fileName;
                            BookMethods.removeTmpFile(context, tmpFilePath);
                        }
                    });
                    break;
                default:
                    // Any other status value ends polling with a log line.
                    Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
                    break;
            }
            cursor.close();

        }

        /**
         * Handles a paused download on the UI thread, posted 500 ms after the pause is seen. It re-checks
         * the status if the network is available. Otherwise it shows the shared no-network dialog with retry and cancel.
         */
        static class NetworkRetryRunnable implements Runnable {
            final DownloadStatusRunnable owner;

            NetworkRetryRunnable(DownloadStatusRunnable owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                try {
                    // With network, polling simply resumes. Without it, the shared dialog is shown
                    // unless one is already up; in that case this poll ends without scheduling
                    // another.
                    if (BookMethods.isNetworkAvailable(owner.context)) {
                        BookMethods.downloadStatusEditionNotification(owner.downloadId, owner.downloadManager, owner.context, owner.bookDetail);
                    } else //network is not available
                    {
                        BookMethods.dialogBuilder.setCancelable(false);
                        if (!BookMethods.isDialogShowing) {
                            BookMethods.dialogBuilder.setMessage(R.string.downloadfaild_byinternet);
                            BookMethods.dialogBuilder.setPositiveButton("OK", new EditionNotificationRetryClickListener(this));
                            BookMethods.dialogBuilder.setNegativeButton("Cancel", new CancelRemoveClickListener(this));
                            BookMethods.isDialogShowing = true;
                            BookMethods.dialogBuilder.show();
                        }
                    }
                } catch (Exception e) {
                    Log.d(BookMethods.getLogTag(), e.toString());
                }
            }

            static class CancelRemoveClickListener implements DialogInterface.OnClickListener {
                final NetworkRetryRunnable runnable;

                CancelRemoveClickListener(NetworkRetryRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BookMethods.isDialogShowing = false;
                    // Removing the download ends this chain, since no further poll is scheduled
                    // after Cancel.
                    this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
                }
            }
        }
    }

    /**
     * Status poll for a download started from a search result row. It works like
     * DownloadStatusRunnable but keeps the row's preference entry in step, removing the stored
     * download id when the row disappears from DownloadManager, on failure and on success. Success
     * marks the item as downloaded in bookDownloadStatus without opening the book. Each dialog
     * gets its own builder instead of the shared dialogBuilder.
     */
    static class SearchDownloadStatusRunnable implements Runnable {
        final Long downloadId;
        final DownloadManager downloadManager;
        final SearchResultAdapter.MyViewHolder viewHolder;
        final String itemKey;
        final Activity activity;
        final String fileName;
        final Context context;
        final String bookTitle;
        final BookDetail bookDetail;

        SearchDownloadStatusRunnable(Long downloadId, DownloadManager downloadManager, SearchResultAdapter.MyViewHolder viewHolder, String itemKey, Activity activity, String fileName, Context context, String bookTitle, BookDetail bookDetail) {
            this.downloadId = downloadId;
            this.downloadManager = downloadManager;
            this.viewHolder = viewHolder;
            this.itemKey = itemKey;
            this.activity = activity;
            this.fileName = fileName;
            this.context = context;
            this.bookTitle = bookTitle;
            this.bookDetail = bookDetail;
        }

        @Override
        @SuppressLint("Range")
        public void run() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (!cursor.moveToFirst()) {

                // The existence test uses the row's current itemId, but the removal uses itemKey,
                // captured when this poll began; the two differ only if the view was rebound
                // meanwhile.
                if (AppController.sharedPreferencesisExist(viewHolder.itemId)) {
                    AppController.removeKeyFromSharedPreferences(itemKey);
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }

                cursor.close();
                return;
            }

            int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int dlStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (dlStatus) {
                case DownloadManager.STATUS_FAILED:
                    Log.d(BookMethods.getLogTag(), "Download failed!");
                    // On failure the count is lowered here; the UI runnable then drops the stored
                    // id and deletes the partial file, and the alert appears only if the delete
                    // succeeded.
                    AppController.decreaseDownloadRequestCount();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File file = null;
                            boolean deleted = false;
                            try {
                                file = new File(AppController.APP_STORAGE, fileName);
                                if (AppController.sharedPreferences.contains(viewHolder.itemId)) {
                                    AppController.removeKeyFromSharedPreferences(itemKey);
                                }
                                deleted = file.delete();
                                if (deleted) {
                                    // Sleeps 1.5 seconds on the UI thread before building the
                                    // alert.
                                    Thread.sleep(1500);
                                    Log.d(BookMethods.getLogTag(), "incorrect file deleted");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                    builder.setIcon(R.drawable.ic_launcher);
                                    builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                                    builder.setCancelable(false);

                                    // OK on the incomplete-download alert restarts the request for
                                    // the same row through searchBookDownload; without network, OK
                                    // only closes the alert.
                                    if (BookMethods.isNetworkAvailable(context)) {
                                        builder.setMessage(context.getString(R.string.downloadfaild_byincomplete) + bookTitle);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                BookMethods.searchBookDownload(context, viewHolder);
                                            }
                                        });
                                    } else {
                                        builder.setMessage(context.getString(R.string.downloadfaild_byinternet) + bookTitle);
                                        builder.setPositiveButton("OK", null);
                                    }
                                    builder.show();
                                } else {
                                    Log.d(BookMethods.getLogTag(), "problem in incorrect file deleting");
                                }
                            } catch (Exception e) {
                                Log.d(BookMethods.getLogTag(), e.toString());
                            }
                        }

                    });
                    break;

                case DownloadManager.STATUS_PAUSED:
                    Log.d(BookMethods.getLogTag(), "Download paused!");
                    try {
                        // Waits one second on this thread before NetworkAlertRunnable runs on the
                        // UI thread.
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        Log.d(BookMethods.getLogTag(), e.toString());
                    }
                    activity.runOnUiThread(new NetworkAlertRunnable(this));
                    break;

                case DownloadManager.STATUS_PENDING:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A pending download is polled again only if the row still shows the
                            // same item; a rebound row ends polling here. Running downloads below
                            // are polled again without this check.
                            if (viewHolder.itemId.equals(itemKey)) {
                                BookMethods.searchDownloadStatus(downloadId, downloadManager, context, viewHolder);
                            }
                        }
                    });
                    break;

                case DownloadManager.STATUS_RUNNING:
                    // download progress; a total of 0 or less is not known yet, and the polling goes on.
                    // Computed in long; for example, 3,000,000 of 12,000,000 bytes gives 25.
                    long progress = bytesTotal > 0 ? (bytesDownloaded * 100L) / bytesTotal : 0;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BookMethods.searchDownloadStatus(downloadId, downloadManager, context, viewHolder);
                        }
                    });
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d(BookMethods.getLogTag(), "downloadfileSize3 : " + fileName);
                    AppController.decreaseDownloadRequestCount();

                    if (LibraryActivity.notificationProcessing) {
                        LibraryActivity.notificationProcessing = false; // release the lock
                        LibraryActivity.currentProcessingNotificationId = null;
                        LibraryActivity.reEnableDownloadFilter();
                    }

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Marks the item as downloaded by its key before the preference entry
                            // and any version change are cleaned up.
                            AppController.bookDownloadStatus.put(itemKey, true);
                            if (AppController.sharedPreferences.contains(viewHolder.itemId)) {
                                AppController.removeKeyFromSharedPreferences(itemKey);
                            }

                            if (bookTitle != null) {
                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                                    db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                                    AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                                }
                            }
                            String tmpFilePath = LibraryActivity.customer_id + "_" + fileName;
                            BookMethods.removeTmpFile(context, tmpFilePath);
                        }
                    });
                    break;
                default:
                    Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
                    break;
            }
            cursor.close();
        }

        /**
         * Handles a paused search download on the UI thread, posted 1 s after the pause is seen. It
         * re-checks the status if the network is available. Otherwise it asks the user to retry or cancel.
         */
        static class NetworkAlertRunnable implements Runnable {
            final SearchDownloadStatusRunnable owner;

            NetworkAlertRunnable(SearchDownloadStatusRunnable owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                try {
                    // With network, polling resumes; without it, a new alert offers retry or
                    // cancel. The dialog tested below comes from builder.create() before any
                    // message is set and is never shown, so isShowing() is false and each paused
                    // poll without network shows a new alert.
                    if (BookMethods.isNetworkAvailable(owner.context)) {
                        BookMethods.searchDownloadStatus(owner.downloadId, owner.downloadManager, owner.context, owner.viewHolder);
                    } else //network is not available
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context, R.style.AlertDialogCustom);
                        AlertDialog dialog = builder.create();
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                        builder.setCancelable(false);

                        if (!dialog.isShowing()) {
                            builder.setMessage(R.string.downloadfaild_byinternet);
                            builder.setPositiveButton("OK", new RetryStatusClickListener(this));
                            builder.setNegativeButton("Cancel", new CancelRemoveClickListener(this));
                            builder.show();
                        }
                    }
                } catch (Exception e) {
                    Log.d(BookMethods.getLogTag(), e.toString());
                }
            }

            static class CancelRemoveClickListener implements DialogInterface.OnClickListener {
                final NetworkAlertRunnable runnable;

                CancelRemoveClickListener(NetworkAlertRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel removes the download and, if the row still has an entry, the stored
                    // id under itemKey.
                    this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
                    if (AppController.sharedPreferences.contains(this.runnable.owner.viewHolder.itemId)) {
                        AppController.removeKeyFromSharedPreferences(this.runnable.owner.itemKey);
                    }
                }
            }

            static class RetryStatusClickListener implements DialogInterface.OnClickListener {
                final NetworkAlertRunnable runnable;

                RetryStatusClickListener(NetworkAlertRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry resumes polling for the same row whatever the network state; a
                    // download that is still paused comes back to NetworkAlertRunnable after the
                    // one-second wait.
                    try {
                        SearchDownloadStatusRunnable owner = this.runnable.owner;
                        BookMethods.searchDownloadStatus(owner.downloadId, owner.downloadManager, owner.context, owner.viewHolder);
                    } catch (Exception e) {
                        Log.d(BookMethods.getLogTag(), e.toString());
                    }

                }
            }
        }
    }
}
