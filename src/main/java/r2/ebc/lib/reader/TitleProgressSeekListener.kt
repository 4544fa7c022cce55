/*
 * Keeps the seek bar's latest progress in a shared Ref. When the drag ends, it jumps to the
 * publication position whose position number equals that value. On release it hides the title
 * progress view and shows it again three seconds later.
 */
package r2.ebc.lib.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.readium.r2.shared.publication.services.positions

class TitleProgressSeekListener(
    private val savedProgress: kotlin.jvm.internal.Ref.ObjectRef<Int>,
    private val fragment: EpubReaderFragment
) : android.widget.SeekBar.OnSeekBarChangeListener {
    
    private fun makeTitleProgressVisible(fragment: EpubReaderFragment) {
        fragment.titleProgressView.visibility = android.view.View.VISIBLE
    }
    
    override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
        // Every change is stored, including ones not made by the user, so release uses whatever
        // value was set last.
        savedProgress.element = progress
    }
    
    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {
        // No action needed
    }
    
    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
        EpubReaderFragment.navigatorFragment.lifecycleScope.launch {
            // positions() is a suspend call, hence the coroutine; if no position has that exact
            // number, no navigation happens.
            fragment.publication.positions().firstOrNull { it.locations.position == savedProgress.element }?.apply {
                fragment.go(this, true)
            }
        }
        fragment.titleProgressView.visibility = android.view.View.INVISIBLE
        // Handler() binds to the calling thread's looper; here that is the UI thread that delivers
        // seek bar callbacks.
        android.os.Handler().postDelayed({ makeTitleProgressVisible(fragment) }, 3000)
    }
}
