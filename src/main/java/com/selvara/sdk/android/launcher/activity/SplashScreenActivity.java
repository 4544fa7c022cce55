/*
 * Decides which screen follows launch. onCreate stores the shared preferences and the storage
 * folder in AppController, then runs a set of RootBeer checks. If any check reports root, the
 * activity is handed to AppController.rootDetectAndClose and nothing is scheduled. Otherwise it
 * reads the stored customer rows, and after a one-second delay a Runnable opens LibraryActivity
 * for a logged-in customer, or MainActivity or WelcomeReaderActivity for anyone else. On every
 * route, a share link or a sharedata extra from the launching intent is passed on as book_data.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Customer;
import com.scottyab.rootbeer.RootBeer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SplashScreenActivity extends Activity {

    private String TAG = SplashScreenActivity.class.getSimpleName();
    private DatabaseHandler db;
    private Context context;
    /**
     * Delay in milliseconds before the Runnable chooses and starts the next screen.
     */
    private int SPLASH_TIME_OUT = 1000;
    /**
     * Static and filled from the database in onCreate; the delayed Runnable reads them a second
     * later to decide whether a customer is logged in.
     */
    private static String customer_id, customer_last_login;
    /**
     * Static; the Runnable builds it in either branch, then adds flags and starts it.
     */
    private static Intent intent;
    private Activity activity;
    private ImageView instructions;

    /**
     * Left empty so Back does nothing while the splash waits to forward.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        activity = this;
        //Instructions Screen
        instructions = (ImageView) findViewById(R.id.img_instructions);
        // Must be set before the delayed Runnable calls getFlagToSharedPreferences and the other
        // AppController preference helpers.
        AppController.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        try {
            AppController.APP_STORAGE = context.getExternalFilesDir("");

            final RootBeer rootBeer = new RootBeer(activity);
            // The checks are joined with ||, so evaluation stops at the first one that reports
            // root and the later ones are not run.
            if (rootBeer.isRootedWithoutBusyBoxCheck() || rootBeer.isRooted()
                    || rootBeer.checkSuExists() || rootBeer.checkForSuBinary()
                    || rootBeer.detectTestKeys() || rootBeer.checkForRWPaths()
                    || rootBeer.detectPotentiallyDangerousApps() || rootBeer.checkForRootNative()
                    || rootBeer.detectRootManagementApps()) {

                AppController.rootDetectAndClose(activity);
            } else {

                db = DatabaseHandler.getInstance(context);

                // Each row overwrites the two statics, so when several customers are stored the
                // last one in list order wins; with no rows, the statics keep any value set by an
                // earlier instance of this class.
                List<Customer> getUser = db.getCustomer();
                if (!getUser.isEmpty()) {
                    for (Customer customer : getUser) {
                        customer_id = customer.getCustomer_id();
                        customer_last_login = customer.getLast_login();
                    }
                }

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // A customer id alone is not enough; the customers_loggedIn flag must also
                        // be set, otherwise the else branch clears the login keys.
                        if (customer_id != null && AppController.getFlagToSharedPreferences("customers_loggedIn")) {
                            try {
                                SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date _currentDate = new Date();
                                // The stored day parses to its midnight, so a login stored today
                                // or earlier is before now and passes. Only a stored date later
                                // than the device clock fails, such as after the clock is set
                                // back. A parse failure is caught below and the customer still
                                // goes to the library.
                                Date user_logged_in = currentDate.parse(customer_last_login);
                                boolean onloadcheck = _currentDate.after(user_logged_in);
                                if (onloadcheck) {
                                    //Default system date
                                    Calendar calender = Calendar.getInstance();
                                    String strDate = currentDate.format(calender.getTime());
                                    // Moves the stored last login to today in both the database
                                    // and the preferences, keeping the two copies equal.
                                    db.updateCustomer(new Customer(customer_id, strDate));
                                    AppController.setStringToSharedPreferences("customer_last_login", strDate);
                                } else {
                                    //return to logout & goto login screen
                                    AppController.logoutCustomerSession(context, getString(R.string.unregisterUser_by_dateChange));
                                    // Returns before the intent code, so no screen is started from
                                    // this Runnable.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // user already logged in. So. redirect to Library activity
                            intent = new Intent(SplashScreenActivity.this, LibraryActivity.class);
                            Intent in = getIntent();
                            Bundle b = in.getExtras();
                            Uri data = in.getData();

                            if (data != null && data.toString().contains("share/")) {
                                String path = data.toString();
                                // With limit -1 the split keeps empty trailing parts, so a link
                                // ending in share/ gives an empty book_data. For example,
                                // x/share/abc splits into x/ and abc, and abc is sent.
                                String split_path[] = path.split("share/", -1);
                                String book_data = split_path[1];
                                intent.putExtra("book_data", book_data);
                            }
                            // Checked after the link, so a sharedata extra replaces any book_data
                            // taken from the link.
                            if (b != null && b.containsKey("sharedata")) {
                                String value = b.getString("sharedata");
                                intent.putExtra("book_data", value);
                            }
                        } else {
                            // Reached with no stored customer or with the flag unset; both login
                            // keys are dropped, so a stored customer without the flag is treated
                            // as logged out.
                            AppController.removeKeyFromSharedPreferences("customers_loggedIn");
                            AppController.removeKeyFromSharedPreferences("customers_id");

                            // The presence of base_app_intro picks MainActivity; when it is absent
                            // the user is sent to WelcomeReaderActivity.
                            if (AppController.sharedPreferencesisExist("base_app_intro")) {
                                // user never logged in. So. redirect to MainActivity
                                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            } else {
                                intent = new Intent(SplashScreenActivity.this, WelcomeReaderActivity.class);
                            }
                            Intent in = getIntent();
                            Bundle b = in.getExtras();
                            Uri data = in.getData();

                            if (data != null && data.toString().contains("share/")) {
                                String path = data.toString();
                                String split_path[] = path.split("share/", -1);
                                String book_data = split_path[1];
                                intent.putExtra("book_data", book_data);
                            }
                            if (b != null && b.containsKey("sharedata")) {
                                String value = b.getString("sharedata");
                                intent.putExtra("book_data", value);
                            }
                        }
                        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in
                        // the task and clears the activities above it, instead of stacking a new
                        // one; finish then removes the splash so Back does not return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }
        } catch (Exception e) {
            // Any failure during setup is only printed; if it happens before the post, nothing is
            // scheduled and the splash stays on screen.
            e.printStackTrace();
        }
    }
}
