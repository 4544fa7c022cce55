/*
 * Shows an about screen that sets the toolbar title through BaseFragment.setTitle, shows the
 * installed version name and code, and loads a bundled HTML page into a WebView. The activity's
 * back button swaps in a SettingFragment through moveToFragment. Links that point into the app
 * assets load inside the WebView, and any other URL is handed to an outside viewer through
 * ACTION_VIEW.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvara.reader.R;

public class AboutusFragment extends BaseFragment {
    
    protected TextView app_version;
    protected WebView webView;

    private String logTag = "AboutusFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("About Acme Reader");

        // The back button sits in the activity layout, not the fragment's, so it is found through
        // getActivity(). Each fragment that binds it replaces the listener set before.
        ImageButton btnBack = getActivity().findViewById(R.id.back_button);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingFragment settingFragment = new SettingFragment();
                moveToFragment(settingFragment);
            }
        });


        // Looks up the app's own package. Any failure is only logged, and the version text keeps
        // its layout value.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            app_version = (TextView) view.findViewById(R.id.app_version);
            // The format string takes versionName and versionCode as its two arguments.
            app_version.setText(getString(R.string.app_version, pInfo.versionName, pInfo.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView = (WebView) view.findViewById(R.id.about_webView);
        webView.loadUrl("file:///android_asset/aboutebcreader.html");
        // Colour 0 is fully transparent, so the layout background shows through the page.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load asset URLs itself. Other URLs go to an
                // outside app, and returning true stops the WebView from loading them. If no app
                // can handle one, the error is logged and the tap does nothing.
                if (url.contains("android_asset")) {
                    return false;
                } else {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(in);
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
    }
}
