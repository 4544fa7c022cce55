/*
 * Binds the activity_reader layout, whose root FrameLayout is also exposed as activityContainer.
 * inflate builds the tree, and bind wraps it without any child lookups.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.reader.R;

public final class ActivityReaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout activityContainer;

    private ActivityReaderBinding(@NonNull FrameLayout root,
                                  @NonNull FrameLayout activityContainer) {
        this.root = root;
        // Both fields point to the same FrameLayout that bind passes in.
        this.activityContainer = activityContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the inflated root is returned and is
        // attached below only when requested.
        View root = inflater.inflate(R.layout.activity_reader, parent, false);
        // Requires a non-null parent when true, otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        FrameLayout fl = (FrameLayout) rootView;

        return new ActivityReaderBinding(fl, fl);
    }
}
