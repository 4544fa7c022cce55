/*
 * Wraps the activity_main layout so callers get its root RelativeLayout without a view lookup. The
 * inflate methods build the view tree and pass it to bind, and bind wraps a tree that already
 * exists.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.reader.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout mainActivity;

    private ActivityMainBinding(@NonNull RelativeLayout root,
                                @NonNull RelativeLayout mainActivity) {
        this.root = root;
        this.mainActivity = mainActivity;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // inflated root, not the parent, is returned for binding.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must be non-null here, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout fails here with ClassCastException.
        RelativeLayout rl = (RelativeLayout) rootView;

        // The root doubles as mainActivity, so both fields hold the same object.
        return new ActivityMainBinding(rl, rl);
    }
}
