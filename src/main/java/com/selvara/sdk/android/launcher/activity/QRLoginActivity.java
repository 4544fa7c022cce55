/*
 * Scans a QR code with the code-scanner library to get login details, keeping the camera preview
 * tied to the activity's pause and resume. Each decoded text goes through
 * AppController.decryptQRData, and a JSON object is cut out of the result. Its timestamp, username
 * and name are stored in fields, and the username is shown in a success panel. The confirm button
 * copies those fields into MainActivity's static qr fields and goes back, so MainActivity reads
 * them after this activity closes.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.google.zxing.Result;

import org.json.JSONObject;

public class QRLoginActivity extends Activity {

    private ImageButton back_button;
    private CodeScanner mCodeScanner;
    private CodeScannerView scanner_view;
    private RelativeLayout qr_success_layout;
    private TextView qr_scan_result;
    private Button button_second;

    private Context context;
    private Activity activity;
    private String TAG = "QRLoginActivity";
    /**
     * Filled by the last successful decode; timestamp, username and name keep their previous
     * values if a later scan fails to parse.
     */
    private String qr_code = null;
    private String timestamp = "";
    private String username = "";
    private String name = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_login);

        activity = this;
        context = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppController.setTopBar(this);

        TextView actiontitle = findViewById(R.id.actiontitle);
        actiontitle.setText("Scan QR Code For Login");

        back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        scanner_view = findViewById(R.id.scanner_view);
        qr_success_layout = findViewById(R.id.qr_success_layout);
        qr_scan_result = findViewById(R.id.qr_scan_result);
        button_second = findViewById(R.id.button_second);

        // Tapping the scanner view starts the preview again, and onResume starts it on every
        // return to the foreground.
        mCodeScanner = new CodeScanner(context, scanner_view);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                try {
                    // The views are changed inside runOnUiThread because Android only lets the UI
                    // thread touch them.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("result.getText()", result.getText());
                            qr_code = result.getText();


                            try {
                                qr_code = AppController.decryptQRData(qr_code);
                                Log.d("decryptQRData", qr_code);

                                // Keeps the text from the first "{" through the last "}", so
                                // "ab{\"k\":1}cd" becomes "{\"k\":1}"; with no brace, substring
                                // throws and the catch below swallows it.
                                String jsonString = qr_code.substring(qr_code.indexOf("{"), qr_code.lastIndexOf("}") + 1);

                                JSONObject jsonObject = new JSONObject(jsonString);
                                // getString throws when a key is missing, so the panel is never
                                // shown for a payload without all three keys.
                                timestamp = jsonObject.getString("timestamp");
                                username = jsonObject.getString("username");
                                name = jsonObject.getString("name");

                                if (username != null) {
                                    qr_scan_result.setText(username);
                                    qr_success_layout.setVisibility(View.VISIBLE);
                                    qr_success_layout.requestFocus();
                                }

                                // The timestamp is read as seconds and compared with the current
                                // time in seconds, in either direction: with now at 1000 and a
                                // timestamp of 930, the gap is 70, over 60, so the code is
                                // rejected.
                                long timeSeconds = Long.parseLong(timestamp);
                                long timeMiliSeconds = timeSeconds;

                                // Codes older than 60 seconds are rejected
                                if (Math.abs((System.currentTimeMillis() / 1000) - timeMiliSeconds) > 60) {
                                    AppController.setAlert(context, "QR code has expired. Please use a new QR code.");
                                    // The success panel was already shown above, so an expired
                                    // code hides it again after the alert.
                                    qr_success_layout.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        scanner_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCodeScanner.startPreview();
            }
        });


        button_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the scanned values back through static fields on MainActivity, then leaves
                // by the same path as the back button.
                MainActivity.qrScanned = true;
                MainActivity.qrName = name;
                MainActivity.qrEmail = username;
                MainActivity.qrTimestamp = timestamp;
                onBackPressed();
            }
        });

    }

    @Override
    public void onPause() {
        // Frees the camera before the activity pauses, and onResume starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

}
