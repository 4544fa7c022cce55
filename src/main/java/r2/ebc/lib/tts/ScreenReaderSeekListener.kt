/*
 * Lets a seek bar move the screen reader's read-aloud position. The progress and total refs are
 * shared with the caller, and drag updates write into progress. Releasing the thumb passes both
 * values, with the current web view's mCurItem, to nextReadData. After a delay it re-enters the
 * reader's current resource and scrolls to the readloud element.
 */
package r2.ebc.lib.tts

import android.os.Handler
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import r2.ebc.lib.reader.EpubReaderFragment

class ScreenReaderSeekListener(private val progress: Ref.IntRef, private val fragment: ScreenReaderFragment,
                               private val total: Ref.IntRef) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
        progress.element = value
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The delay is 4000 ms unless publishers exist and the first one's localized name lacks
        // the marker text, which shortens it to 1500 ms.
        var to = 4000L
        when {
            fragment.publication.metadata.publishers.isNotEmpty() -> {
                //publishers
                val publishers = fragment.publication.metadata.publishers.toTypedArray()
                when {
                    !publishers[0].localizedName.string.contains("BHARAT LAW HOUSE") -> {
                        to = 1500L
                    }
                }
            }
        }
        fragment.screenReader.nextReadData(progress.element,total.element,EpubReaderFragment.navigatorFragment.currentFragment!!.webView!!.mCurItem)
        Handler().postDelayed({
            scrollToReadAloud(fragment)
        },to)

    }

    companion object {
        private fun scrollToReadAloud(fragment: ScreenReaderFragment) {
            fragment.lifecycleScope.launch {
                fragment.screenReader.goTo(fragment.screenReader.resourceIndex)
                EpubReaderFragment.navigatorFragment.currentFragment!!.webView!!.scrollToId("readloud")
            }
        }
    }
}
