/*
 * Binds the activity_qr_login layout and holds typed references to its button, images, text views,
 * success header layouts, code scanner view and a nested action bar binding. inflate creates the
 * view tree and passes it to bind, which looks up each required view in a fixed order and stops at
 * the first one that is absent. The tracked id then names the missing view in the thrown
 * exception, so a layout that lacks any required view never yields a binding.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.selvara.reader.R;

public final class ActivityQrLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button buttonSecond;

    /**
     * Holds a binding for the included layout with ID include5 rather than a plain view, so its
     * children are reached through this field.
     */
    @NonNull
    public final CustomActionbarDefoultBinding include5;

    @NonNull
    public final ImageView leftLogo;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView qrResultCaption;

    @NonNull
    public final TextView qrScanResult;

    @NonNull
    public final RelativeLayout qrSuccessHead;

    @NonNull
    public final RelativeLayout qrSuccessLayout;

    @NonNull
    public final RelativeLayout qrSuccessLayoutHeader;

    @NonNull
    public final CodeScannerView scannerView;

    @NonNull
    public final TextView textviewSecond;

    /**
     * Private, so instances come only from bind, which has found every view first.
     */
    private ActivityQrLoginBinding(@NonNull RelativeLayout root,
                                   @NonNull Button buttonSecond,
                                   @NonNull CustomActionbarDefoultBinding include5,
                                   @NonNull ImageView leftLogo,
                                   @NonNull ImageView qrImage,
                                   @NonNull TextView qrResultCaption,
                                   @NonNull TextView qrScanResult,
                                   @NonNull RelativeLayout qrSuccessHead,
                                   @NonNull RelativeLayout qrSuccessLayout,
                                   @NonNull RelativeLayout qrSuccessLayoutHeader,
                                   @NonNull CodeScannerView scannerView,
                                   @NonNull TextView textviewSecond) {
        this.root = root;
        this.buttonSecond = buttonSecond;
        this.include5 = include5;
        this.leftLogo = leftLogo;
        this.qrImage = qrImage;
        this.qrResultCaption = qrResultCaption;
        this.qrScanResult = qrScanResult;
        this.qrSuccessHead = qrSuccessHead;
        this.qrSuccessLayout = qrSuccessLayout;
        this.qrSuccessLayoutHeader = qrSuccessLayoutHeader;
        this.scannerView = scannerView;
        this.textviewSecond = textviewSecond;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityQrLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from the parent
        // and still returns the root itself, which bind needs as its search base.
        View root = inflater.inflate(R.layout.activity_qr_login, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrLoginBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it still holds the ID of the view
        // that was not found.
        int id;
        // Each break leaves the labelled block and falls through to the exception below; only a
        // run in which every lookup succeeds reaches the return.
        missingId:
        {
            id = R.id.button_second;
            Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = R.id.include5;
            // Fetched as a plain View because it is the root of an included layout; its own
            // binding type is built from it next.
            View include5 = ViewBindings.findChildViewById(rootView, id);
            if (include5 == null) {
                break missingId;
            }
            // Wraps the included view in its own binding type before the remaining lookups run.
            CustomActionbarDefoultBinding binding = CustomActionbarDefoultBinding.bind(include5);

            id = R.id.left_logo;
            ImageView leftLogo = ViewBindings.findChildViewById(rootView, id);
            if (leftLogo == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.qr_result_caption;
            TextView qrResultCaption = ViewBindings.findChildViewById(rootView, id);
            if (qrResultCaption == null) {
                break missingId;
            }

            id = R.id.qr_scan_result;
            TextView qrScanResult = ViewBindings.findChildViewById(rootView, id);
            if (qrScanResult == null) {
                break missingId;
            }

            id = R.id.qr_success_head;
            RelativeLayout qrSuccessHead = ViewBindings.findChildViewById(rootView, id);
            if (qrSuccessHead == null) {
                break missingId;
            }

            id = R.id.qr_success_layout;
            RelativeLayout qrSuccessLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrSuccessLayout == null) {
                break missingId;
            }

            id = R.id.qr_success_layout_header;
            RelativeLayout qrSuccessLayoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (qrSuccessLayoutHeader == null) {
                break missingId;
            }

            id = R.id.scanner_view;
            CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
            if (scannerView == null) {
                break missingId;
            }

            id = R.id.textview_second;
            TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
            if (textviewSecond == null) {
                break missingId;
            }

            // The root itself is cast to RelativeLayout, so a different root type throws
            // ClassCastException here even though every child was found.
            return new ActivityQrLoginBinding((RelativeLayout) rootView, buttonSecond, binding, leftLogo, qrImage, qrResultCaption, qrScanResult, qrSuccessHead, qrSuccessLayout, qrSuccessLayoutHeader, scannerView, textviewSecond);
        }
        // getResourceName gives the full package:type/entry name; for example, if qr_image is
        // absent the message ends with the package name followed by :id/qr_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
