/*
 * Binds the activity_scc layout and exposes its CoordinatorLayout root, a WebView and a Toolbar.
 * inflate builds the tree, and bind finds both child views, throwing with the missing view's
 * resource name if either is absent.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class ActivitySccBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final WebView sccWebView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; only bind creates instances, and only after both lookups succeed.
     */
    private ActivitySccBinding(@NonNull CoordinatorLayout root,
                               @NonNull WebView sccWebView,
                               @NonNull Toolbar toolbar) {
        this.root = root;
        this.sccWebView = sccWebView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySccBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySccBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the returned view is the layout root
        // rather than parent.
        View root = inflater.inflate(R.layout.activity_scc, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySccBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; when a break exits the block, it still names the
        // view that was missing.
        int id;
        missingId:
        {
            id = R.id.scc_webView;
            WebView sccWebView = ViewBindings.findChildViewById(rootView, id);
            if (sccWebView == null) {
                break missingId;
            }

            // Checked only after the WebView is found, so if both views are missing the message
            // names scc_webView.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting a root that is not a CoordinatorLayout throws ClassCastException.
            return new ActivitySccBinding((CoordinatorLayout) rootView, sccWebView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
