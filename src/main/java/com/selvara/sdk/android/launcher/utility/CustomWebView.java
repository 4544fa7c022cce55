package com.selvara.sdk.android.launcher.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.ViewParent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ActionMode.Callback actionModeCallback;


    /**
     * The callback passed in is stored in actionModeCallback and the action mode is started through
     * the parent with it. Without a parent, no action mode starts and null is returned.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        Log.i("CAB"," IN startActionMode");
        actionModeCallback = callback;
        ViewParent parent = getParent();
        if (parent == null) {
            return null;
        }
        return parent.startActionModeForChild(this, actionModeCallback);
    }

}
