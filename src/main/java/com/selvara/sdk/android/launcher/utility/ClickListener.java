/*
 * Callback for taps and long presses on an item, given its view and position.
 */
package com.selvara.sdk.android.launcher.utility;

import android.view.View;

public interface ClickListener {

    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
