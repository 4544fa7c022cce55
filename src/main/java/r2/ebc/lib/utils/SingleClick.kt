package r2.ebc.lib.utils

import android.os.SystemClock
import android.view.View

/** Sets [action] as the click listener, ignoring a click that comes within [interval] ms of the last one. */
fun View.singleClick(interval: Long = 600L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}
