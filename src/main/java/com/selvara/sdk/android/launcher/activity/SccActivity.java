/*
 * Shows a web page in a WebView with JavaScript turned on, under a toolbar whose up arrow goes
 * back. The address comes from the "scc_url" intent extra.
 */
package com.selvara.sdk.android.launcher.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvara.reader.R;

public class SccActivity extends AppCompatActivity{
    private String scc_url;
    private String TAG = "SccActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scc);

        try {
            // Set up the toolbar
            Toolbar toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Toolbar setup failures are only printed, so the page still loads without a working
            // up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            isInMultiWindowMode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extra = getIntent().getExtras();
        try {
            // Without the "scc_url" extra, onBackPressed is called, but setup continues below.
            if (extra != null && extra.containsKey("scc_url")) {
                scc_url = extra.getString("scc_url");
            } else {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebView webView = findViewById(R.id.scc_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets every link load inside this WebView instead of opening
                // another app.
                return false;
            }
        });
        webView.loadUrl(scc_url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
