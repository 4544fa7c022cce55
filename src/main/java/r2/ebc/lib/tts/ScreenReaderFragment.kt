/*
 * Reads the chapter on show aloud with Android's TextToSpeech and drives the drawer's read-aloud
 * panel from it. The fragment builds one ScreenReader per view at the user's speech rate, wires
 * the panel's buttons to it and asks it to load the pager's current chapter. ScreenReader splits
 * that chapter's page text into sentences and speaks them one at a time. It moves to the next
 * sentence, and then the next chapter, from TextToSpeech's completion callback. Each move calls
 * back into showState, which redraws the seek bar, counters and play icon; the seek bar's listener
 * shares the total-sentence counter that showState keeps current.
 */
package r2.ebc.lib.tts

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selvara.reader.databinding.FragmentScreenReaderBinding
import com.selvara.sdk.android.launcher.AppController
import java.text.BreakIterator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONTokener
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import r2.ebc.lib.bookopen.BookshelfViewModel
import r2.ebc.lib.epub.UserSettings
import r2.ebc.lib.reader.EpubReaderFragment

/** The read-aloud panel of the reader's drawer: plays, pauses and seeks the [ScreenReader] of the chapter on show. */
class ScreenReaderFragment : Fragment() {

    lateinit var publication: Publication
    lateinit var screenReader: ScreenReader
    private lateinit var binding: FragmentScreenReaderBinding
    /**
     * A mutable holder shared with the seek listener, so the listener always sees the sentence
     * count that showState last wrote.
     */
    private val total = Ref.IntRef()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScreenReaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no publication in the shared view model the method stops here and screenReader
        // stays uninitialised, which is why onDestroyView checks isInitialized.
        publication = ViewModelProvider(requireActivity())[BookshelfViewModel::class.java].publication ?: return
        val preferences = requireContext().getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
        // The stored speed is in tenths, so a setting of 15 gives a speech rate of 1.5.
        val rate = UserSettings(preferences, requireContext(), publication.userSettingsUIPreset).ttsSpeed / 10f
        screenReader = ScreenReader(requireContext(), publication, rate, lifecycleScope, ::showState)
        binding.titleView.text = publication.metadata.title
        binding.writer.text = AppController.getStringToSharedPreferences("book_author")
        binding.textcountProgress.setOnSeekBarChangeListener(ScreenReaderSeekListener(Ref.IntRef(), this, total))
        binding.playPause.setOnClickListener { screenReader.playPause() }
        binding.fastForward.setOnClickListener { screenReader.skip(1) }
        binding.fastBack.setOnClickListener { screenReader.skip(-1) }
        binding.nextChapter.setOnClickListener { lifecycleScope.launch { screenReader.goTo(screenReader.resourceIndex + 1) } }
        binding.prevChapter.setOnClickListener { lifecycleScope.launch { screenReader.goTo(screenReader.resourceIndex - 1) } }
        // Starts reading at the chapter the pager already shows, so the panel follows the page the
        // user is on.
        lifecycleScope.launch { screenReader.goTo(EpubReaderFragment.navigatorFragment.resourcePager.currentItem) }
    }

    private fun showState() {
        // Refreshes the shared total before the seek bar so the listener and the bar agree on the
        // range.
        total.element = screenReader.utterances.size
        binding.textcountProgress.max = total.element
        binding.textcountProgress.progress = screenReader.index
        // Shown one-based: index 0 of 12 sentences reads "1 / 12".
        binding.progressText.text = "${screenReader.index + 1} / ${total.element}"
        binding.chapterName.text = publication.readingOrder[screenReader.resourceIndex].title
        binding.totalChapters.text = "${screenReader.resourceIndex + 1} / ${publication.readingOrder.size}"
        binding.readRate.text = "${screenReader.rate}x"
        binding.playPause.setImageResource(
            if (screenReader.speaking) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    override fun onDestroyView() {
        if (::screenReader.isInitialized) screenReader.shutdown()
        super.onDestroyView()
    }
}

/**
 * Reads one chapter of [publication] aloud with Android's TextToSpeech, a sentence (utterance) at a time, as the
 * reader shows it: the sentence being read is marked "readloud" in the page, and the next chapter follows the last
 * sentence. [changed] runs on each move.
 */
class ScreenReader(
    context: Context,
    private val publication: Publication,
    val rate: Float,
    private val scope: CoroutineScope,
    private val changed: () -> Unit
) : UtteranceProgressListener() {

    /**
     * Starts at -1 so the first goTo always counts as a change of chapter and resets index to 0.
     */
    var resourceIndex = -1
        private set
    /** The sentences of the chapter, as ranges of its text. */
    var utterances: List<IntRange> = emptyList()
        private set
    /**
     * Position in utterances of the sentence being read or next to read.
     */
    var index = 0
        private set
    /**
     * True while the user wants playback; it stays true across sentences and chapters until
     * paused, the book ends or shutdown.
     */
    var speaking = false
        private set
    /**
     * The chapter's text; every range in utterances indexes into it.
     */
    private var text = ""
    /**
     * TextToSpeech calls onDone on its own thread, so state changes are posted here to run on the
     * main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    private val tts = TextToSpeech(context.applicationContext) { status ->
        if (status != TextToSpeech.SUCCESS) Log.w(TAG, "TextToSpeech unavailable: $status")
    }.also { it.setOnUtteranceProgressListener(this) }

    /** Moves to sentence [progress] of [total] (the seek bar) in the chapter, [page] being the page on show. */
    fun nextReadData(progress: Int, total: Int, page: Int) {
        // Scales the bar position to a sentence, using Long to avoid overflow in the product:
        // progress 30 of total 60 with 40 sentences gives 30*40/60 = 20.
        index = if (total > 0) (progress.toLong() * utterances.size / total).toInt() else 0
        // Clamps to a valid sentence; with no sentences the range is 0..0, so index becomes 0.
        index = index.coerceIn(0, (utterances.size - 1).coerceAtLeast(0))
        Log.d(TAG, "read from sentence $index, page $page")
        changed()
    }

    /** Shows chapter [resource] in the reader and takes its sentences; reading goes on there if it was on. */
    suspend fun goTo(resource: Int) {
        val target = resource.coerceIn(0, publication.readingOrder.lastIndex)
        // A new chapter starts from its first sentence, while reloading the same chapter keeps the
        // current position.
        if (target != resourceIndex) index = 0
        resourceIndex = target
        val link = publication.readingOrder[target]
        val navigator = EpubReaderFragment.navigatorFragment
        // Only navigates when the pager is elsewhere, so loading the chapter already on show does
        // not reload it.
        if (navigator.resourcePager.currentItem != target) {
            navigator.go(Locator(link.href, link.type ?: "application/xhtml+xml", link.title))
        }
        text = pageText(link.href)
        val sentences = BreakIterator.getSentenceInstance()
        sentences.setText(text)
        // Sentence boundaries become half-open ranges between neighbours, for example boundaries
        // 0, 12, 30 give 0 until 12 and 12 until 30; the sequence ends when next() returns DONE,
        // and ranges holding only whitespace are dropped.
        utterances = generateSequence(sentences.first()) { sentences.next().takeIf { it != BreakIterator.DONE } }
            .zipWithNext { start, end -> start until end }.filter { text.substring(it.first, it.last + 1).isNotBlank() }.toList()
        // Clamps a kept index that may now exceed the new sentence count.
        index = index.coerceIn(0, (utterances.size - 1).coerceAtLeast(0))
        utterances.getOrNull(index)?.let(::mark)
        changed()
        // Continues playback in the new chapter, which is how reading runs on after the last
        // sentence of the previous one.
        if (speaking) speak()
    }

    /** The text of the page of [href] once the reader has loaded it (empty after ten seconds). */
    private suspend fun pageText(href: String): String {
        // Polls 40 times at 250 ms, about ten seconds, for the page of this href to finish
        // loading.
        repeat(40) {
            val web = EpubReaderFragment.currentPageFragment()?.webView
            // Requires full progress and a URL ending in href so that the text comes from the
            // target chapter rather than the page still on screen.
            if (web != null && web.progress == 100 && web.url?.endsWith(href) == true) {
                val reply = CompletableDeferred<String>()
                web.runJavaScript("document.body ? document.body.textContent : ''") { reply.complete(it) }
                // The script result arrives JSON-encoded, so the tokener turns a quoted string
                // into plain text; any non-string result gives an empty string.
                return JSONTokener(reply.await()).nextValue() as? String ?: ""
            }
            delay(250)
        }
        return ""
    }

    fun playPause() {
        speaking = !speaking
        // Pausing stops the current utterance; resuming speaks the current sentence again from its
        // start.
        if (speaking) speak() else tts.stop()
        changed()
    }

    /** Goes [count] sentences on (back when negative). */
    fun skip(count: Int) {
        // Clamps the move at the chapter's ends, so skipping back from sentence 0 stays at 0.
        index = (index + count).coerceIn(0, (utterances.size - 1).coerceAtLeast(0))
        if (speaking) speak()
        changed()
    }

    /** Marks sentence [range] "readloud" in the page and scrolls to it. */
    private fun mark(range: IntRange) {
        // Passes the range's exclusive end, range.last + 1, to the page script.
        EpubReaderFragment.currentPageFragment()?.webView?.runJavaScript(
            "markRange(${range.first},${range.last + 1},'readloud','highlight','#b3e5fc');" +
                "var r=document.getElementById('readloud');if(r)r.scrollIntoView({block:'center'})")
    }

    private fun speak() {
        val range = utterances.getOrNull(index) ?: return
        mark(range)
        tts.setSpeechRate(rate)
        // QUEUE_FLUSH replaces any sentence still playing; the id pairs chapter and sentence, for
        // example "2:5", so onDone can tell which sentence ended.
        tts.speak(text.substring(range.first, range.last + 1), TextToSpeech.QUEUE_FLUSH, null, "$resourceIndex:$index")
    }

    override fun onStart(utteranceId: String) {}

    override fun onError(utteranceId: String) {
        Log.w(TAG, "TextToSpeech failed on $utteranceId")
    }

    override fun onDone(utteranceId: String) {
        main.post {
            // Ignores completions that arrive after a pause, or for a sentence that a skip or
            // chapter change has already replaced.
            if (!speaking || utteranceId != "$resourceIndex:$index") return@post
            if (index + 1 < utterances.size) {
                index++
                changed()
                speak()
            } else if (resourceIndex < publication.readingOrder.lastIndex) {
                // goTo suspends while the page loads, so it runs in the scope; because speaking is
                // still true, goTo starts the next chapter itself.
                scope.launch { goTo(resourceIndex + 1) }
            } else {
                // The book's last sentence has ended, so playback stops.
                speaking = false
                changed()
            }
        }
    }

    fun shutdown() {
        // Clears speaking first so that completion callbacks still posted to the main thread
        // return without acting.
        speaking = false
        tts.stop()
        tts.shutdown()
        EpubReaderFragment.currentPageFragment()?.webView?.runJavaScript("removeAnnotationCss('readloudclass')")
    }

    private companion object {
        const val TAG = "ScreenReader"
    }
}
