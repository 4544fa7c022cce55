/*
 * Shows the EPUB chapters of the publication held by the bookshelf view model in Readium's
 * navigator, and adds reading tools around it: marking, erasing and bookmarking text, copying
 * selections and annotations into notes, a side drawer, reading settings and printing a range of
 * chapters. Most page work runs JavaScript in the WebView of the chapter on show. The page script
 * and one style call per setting are injected on every page load, and replies come back as JSON
 * strings whose fields are joined by "~~". Those fields are stored through DatabaseHandler and
 * AppController.setUserBookActivity, then previousHighlights redraws the chapter's marks.
 * Annotations are keyed by chapter key, the chapter's file name without extension. The companion
 * object holds the navigator, the drawer and copy-to-note state shared with the drawer adapters,
 * plus a pointer to the reader on show so that static calls such as saveToNote can reach it.
 */
package r2.ebc.lib.reader

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ArrayAdapter
import android.widget.Filterable
import android.widget.ListPopupWindow
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.itextpdf.kernel.events.Event
import com.itextpdf.kernel.events.IEventHandler
import com.itextpdf.kernel.events.PdfDocumentEvent
import com.lowagie.text.Image
import com.lowagie.text.pdf.BaseFont
import com.lowagie.text.pdf.PdfContentByte
import com.selvara.reader.R
import com.selvara.reader.databinding.DrawerReadingPageBinding
import com.selvara.reader.databinding.FragmentReaderBinding
import com.selvara.reader.databinding.FragmentSearchBinding
import com.selvara.reader.databinding.UnderlineViewModeBinding
import com.selvara.reader.databinding.UnderlineViewModeReverseBinding
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.activity.SccActivity
import com.selvara.sdk.android.launcher.activity.SearchActivity
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter
import com.selvara.sdk.android.launcher.adapter.ListPopupWindowAdapter
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter
import com.selvara.sdk.android.launcher.database.DatabaseHandler
import com.selvara.sdk.android.launcher.model.Annotation
import com.selvara.sdk.android.launcher.model.CustomerNote
import com.selvara.sdk.android.launcher.model.DrawerItemList
import com.selvara.sdk.android.launcher.model.Ebook
import com.selvara.sdk.android.launcher.model.PopupItem
import com.selvara.sdk.android.launcher.model.ReaderDrawerItemList
import com.selvara.sdk.android.launcher.model.Toolbox
import com.selvara.sdk.android.launcher.model.UserBookActivities
import com.selvara.sdk.android.launcher.utility.BookMethods
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.positions
import r2.ebc.lib.bookopen.BookshelfViewModel
import r2.ebc.lib.epub.UserSettings
import r2.ebc.lib.search.SearchResultAdapter
import r2.ebc.lib.tts.ScreenReaderFragment

/**
 * The EPUB reader that MainLibrary shows once the bookshelf has opened the book: the navigator shows its chapters as
 * R2App.server serves them, with the toolbox (highlight, underline, erase, copy to note, bookmark), the drawer (notes,
 * search, contents, annotations, read aloud, editions), the settings popup and the print of a range of pages.
 */
class EpubReaderFragment : Fragment(), EpubNavigatorFragment.Listener {

    /**
     * Set in onCreate from the activity's BookshelfViewModel. When the view model has none, the
     * activity is finished and this stays uninitialised, which onCreateView checks before building
     * anything.
     */
    lateinit var publication: Publication
    /**
     * Built in onViewCreated before the navigator is committed, because onPageLoaded already calls
     * cssCall for every setting as soon as the first chapter loads.
     */
    lateinit var userSettings: UserSettings
    /** The page line, hidden while the progress bar is dragged. */
    lateinit var titleProgressView: TextView
    /** The colour of new highlights; HighlightMenu keeps the one last picked under "highlightColor". */
    var highlightColor = "#fdbd6b"
    /** The product id of the book, which the print service takes as "deviceid". */
    val bookId: String get() = AppController.getStringToSharedPreferences("product_id")
    /** The book's complete file name, under which its annotations and activities are kept. */
    val bookId2: String get() = BookMethods.bookimagefilename ?: ""

    /**
     * Only initialised when a publication was found, so onViewCreated and onStart return early
     * when it is missing.
     */
    private lateinit var binding: FragmentReaderBinding
    /**
     * Bound on the parent of the sidebar header found inside nvView; if that header cannot be
     * found, the non-null assertion throws during onCreateView.
     */
    private lateinit var drawer: DrawerReadingPageBinding
    /**
     * The address the chapters are served from, handed to the navigator; the view model's value is
     * asserted non-null in onCreate.
     */
    private lateinit var baseUrl: String
    /**
     * Lazy, because requireContext only works once the fragment is attached; the first use is in
     * onCreate, after attach.
     */
    private val db by lazy { DatabaseHandler.getInstance(requireContext()) }
    /**
     * The page script from assets, read once and then prefixed to the settings calls injected into
     * each chapter's WebView on load.
     */
    private val script by lazy { requireContext().assets.open("webview_javascript.js").bufferedReader().use { it.readText() } }
    /**
     * True until land runs on the first loaded page on show; setFirstTimeLoad can set it again so
     * that the next load lands once more.
     */
    private var firstLoad = true
    /**
     * Filled by a coroutine in onViewCreated. Until it is filled, showChapter gets -1 + 1 = 0 from
     * indexOfFirst and shows "Page 0 of 0".
     */
    private var positions: List<Locator> = emptyList()
    /** Characters of text in the book, on which the copy limit of saveToNote is counted (0 until counted). */
    private var contentLength = 0
    /**
     * The last submitted drawer search term, reused by showPendingHit to mark the chosen hit
     * inside its chapter.
     */
    private var searchTerm = ""
    /**
     * The hits of the last search, in reading order and in text order within each chapter; the
     * click handler counts positions in this list.
     */
    private var searchHits: List<Locator> = emptyList()
    /** An in-book search hit to show once its chapter is on show: the hit and its number in that chapter. */
    private var pendingHit: Pair<Locator, Int>? = null
    /**
     * Lazy, because it needs the activity; onStart registers it on the resource pager.
     */
    private val pageListener by lazy { PageSelectionListener(this, requireActivity()) }
    /**
     * Every page change of the resource pager refreshes the chapter name, the page line, the
     * stored progress and any pending search hit.
     */
    private val chapterListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = showChapter()
    }
    /**
     * Lazy, because it needs a context; each chapter WebView passes its touches to it from
     * onPageLoaded.
     */
    private val tapDetector by lazy {
        GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            // Only a confirmed single tap triggers tapped, so double taps and the start of a text
            // selection do not open the overlay or a menu.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                tapped()
                // Returning false keeps the detector from claiming the tap.
                return false
            }
        })
    }
    /**
     * Lazy, so the adapter is made when the drawer's search list is first set up.
     */
    private val searchAdapter by lazy {
        SearchResultAdapter(object : SearchResultAdapter.Listener {
            override fun onItemClicked(v: View, locator: Locator) {
                // The hit's number in its chapter is the count of earlier hits with the same href.
                // For example, with hits in chapters A, A, B, B, B, tapping the fourth hit counts
                // one earlier B, so its number is 1. Identity (!==) is used so that equal locators
                // are not confused.
                pendingHit = locator to searchHits.takeWhile { it !== locator }.count { it.href == locator.href }
                // Moves the navigator to the hit's chapter without animation. The hit itself is
                // shown by showPendingHit, either right away when that chapter is already loaded
                // or later from showChapter.
                go(locator, false)
                reader_drawer.closeDrawer(GravityCompat.END)
                // Runs at once for a hit in the chapter on show. Otherwise it returns without
                // changes, and the page-change listener's showChapter tries again.
                showPendingHit()
            }
        })
    }

    /**
     * The drawer state cleared below (bookEditionClick) lives in the companion object, so it is
     * reset for each new reader.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigator is made again from the publication each time, so no saved child state is restored.
        super.onCreate(null)
        // Scoped to the activity, so this is the same view model the bookshelf filled when it
        // opened the book.
        val shelf = ViewModelProvider(requireActivity())[BookshelfViewModel::class.java]
        // With no publication the activity is finished, and the return leaves publication
        // uninitialised for the guard in onCreateView.
        publication = shelf.publication ?: return requireActivity().finish()
        // Stored before the navigator needs it in onViewCreated.
        baseUrl = shelf.baseUrl!!
        // The colour last picked in the highlight menu, or the default when nothing is stored.
        highlightColor = AppController.getStringToSharedPreferences("highlightColor").ifEmpty { highlightColor }
        // Lets the editions dropdown open an edition again in this reader.
        bookEditionClick = false
        // Copies go to the pinned note when one is set (non-zero id) and that note still has a
        // title; otherwise they go to the last synced note.
        noteId = AppController.getIntToSharedPreferences("activate_pin_note_id")
            .takeIf { it != 0 && db.getNote(it).get_title() != null } ?: db.getLastSyncedNoteID()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without a publication an empty view is returned, and the binding stays uninitialised for
        // the later guards.
        if (!::publication.isInitialized) return View(inflater.context)
        binding = FragmentReaderBinding.inflate(inflater, container, false)
        // DrawerReadingPageBinding is bound to the view that contains the sidebar header inside
        // the navigation view.
        drawer = DrawerReadingPageBinding.bind(binding.nvView.findViewById<View>(R.id.sidebarHeader)!!.parent as View)
        // The drawer and two of its views are also kept in static fields, for the drawer adapters
        // that reach them through the companion object.
        reader_drawer = binding.readerDrawer
        search_result1 = drawer.searchResult1
        ebookeditionprogress = drawer.ebookeditionprogress
        titleProgressView = binding.pageInfo
        // Points the static calls (saveToNote, annotation_drawer) at this reader until
        // onDestroyView clears it.
        current = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Guards against the empty view returned when there was no publication.
        if (!::binding.isInitialized) return
        // The same preferences are given to UserSettings here and to the navigator below.
        val preferences = requireContext().getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
        userSettings = UserSettings(preferences, requireActivity(), publication.userSettingsUIPreset)
        // ADV_SEARCH is set when a search or a shared link opened the book; land clears it after
        // using it.
        val adv = AppController.getFlagToSharedPreferences("ADV_SEARCH")
        // The first chapter comes from the bookChapter preference after a search or link, and
        // otherwise from the last chapter saved in the book's details. linkOf accepts a number, an
        // href or a chapter key, and a null result lets the navigator start at its own default.
        val start = linkOf(if (adv) pref("bookChapter") else db.getBookDetail(bookId2).getlastChapter())
        navigatorFragment = EpubNavigatorFragment(publication, baseUrl, start?.let(::locatorOf), this)
        // commitNow applies the transaction before returning, not on a later frame.
        childFragmentManager.beginTransaction().replace(binding.readingPage.id, navigatorFragment).commitNow()
        navigatorFragment.preferences = preferences
        // All of these start hidden: the overlays, the cancel button and the drawer's progress
        // views.
        listOf(binding.fragmentReaderContainer, binding.fragmentReaderContaineradv, binding.myimage, binding.cancelButton,
            drawer.searchWait, drawer.ebookeditionprogress, drawer.ebookProgressDialog).forEach { it.visibility = View.GONE }
        binding.bookTitle.text = publication.metadata.title
        // The seek listener gets this fragment and a mutable Int reference that starts at 0.
        binding.titleProgress.setOnSeekBarChangeListener(TitleProgressSeekListener(Ref.ObjectRef<Int>().apply { element = 0 }, this))
        // Tied to the view's lifecycle, so the work stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Gets the publication's positions; showChapter uses them for the page line and the
            // progress bar.
            positions = publication.positions()
            // Refreshes the page line as soon as positions are known when the navigator's view
            // already exists.
            if (navigatorFragment.view != null) showChapter() // else the navigator's first page shows it, once loaded (onPageLoaded)
            // Extracts the text of every chapter off the main thread and adds up the character
            // counts. Until this finishes, contentLength stays 0 and saveToNote skips its 15%
            // limit.
            contentLength = withContext(Dispatchers.IO) { publication.readingOrder.sumOf { textOf(it).length } }
        }

        // The toolbox button toggles the toolbox between shown and hidden.
        binding.toolboxOpen.setOnClickListener {
            binding.toolboxlayout.visibility = if (binding.toolboxlayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Each tool's close button hides the whole toolbox.
        listOf(binding.toolboxClose, binding.highlightClose, binding.penClose, binding.pencilClose, binding.eraseclose, binding.copyClose)
            .forEach { it.setOnClickListener { binding.toolboxlayout.visibility = View.GONE } }
        // The three marking tools differ only in the annotation type passed to mark.
        binding.highlight.setOnClickListener { mark("highlight") }
        binding.underlinepen.setOnClickListener { mark("underlinePen") }
        binding.underlinepencil.setOnClickListener { mark("underlinePencil") }
        binding.erasespan.setOnClickListener {
            // erasespan returns the id of the mark under the selection as a JSON string. The
            // quotes are stripped, and the literal null means nothing was there. For example, the
            // reply "h1" in quotes becomes h1 and is passed to removeAnnotation.
            currentPageFragment()?.webView?.runJavaScript("erasespan()") { id -> id.replace("\"", "").takeIf { it != "null" }?.let(::removeAnnotation) }
        }
        // Copies the current selection; the drawer then asks which note receives it.
        binding.copyToNote.setOnClickListener { copySelectionToNote() }
        binding.opennote.setOnClickListener { openDrawer(NOTES) }
        binding.bookmarkIcon.setOnClickListener { toggleBookmark() }
        binding.customActionNav.setOnClickListener { openDrawer(PIN) }
        // Closes the table or image overlay opened by tapped.
        binding.cancelButton.setOnClickListener {
            binding.fragmentReaderContainer.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
        }
        // The arrow opens a two-item menu: item 0 opens the reading settings and item 1 opens
        // printing.
        binding.downarrowImage.setOnClickListener { anchor ->
            PopupMenu(requireContext(), anchor).apply {
                menu.add(0, 0, 0, "Reading settings")
                menu.add(0, 1, 1, "Print pages")
                setOnMenuItemClickListener {
                    // The settings popup reports the name of each setting that changed. Its style
                    // is applied to the page on show, and a change of appearance also recolours
                    // the reader's own views.
                    if (it.itemId == 0) userSettings.userSettingsPopUp { ref ->
                        updateViewCSS(ref)
                        if (ref == UserSettings.APPEARANCE) applyTheme()
                    }.showAsDropDown(anchor) else printPages()
                    true
                }
            }.show()
        }
        // Each button moves the resource pager by one chapter, and the page-change listener then
        // runs showChapter. showChapter hides the button at the first and last chapter.
        binding.previousPageLayout.setOnClickListener { navigatorFragment.resourcePager.currentItem -= 1 }
        binding.nextPageLayout.setOnClickListener { navigatorFragment.resourcePager.currentItem += 1 }
        setUpDrawer()
    }

    override fun onStart() {
        // onStart can run again after onStop, so each listener is removed before it is added to
        // avoid registering it twice.
        super.onStart()
        // Guards against the empty view returned when there was no publication.
        if (!::binding.isInitialized) return
        navigatorFragment.resourcePager.apply {
            removeOnPageChangeListener(pageListener)
            addOnPageChangeListener(pageListener)
            removeOnPageChangeListener(chapterListener)
            addOnPageChangeListener(chapterListener)
        }
    }

    /**
     * Only clears the static pointer when it still points here, so a newer reader's pointer is not
     * cleared; any underline popup is closed with the view.
     */
    override fun onDestroyView() {
        if (current === this) current = null
        staticPopupWindow?.dismiss()
        super.onDestroyView()
    }

    /** A chapter page has loaded: it gets the page script and the settings, and the one on show its annotations. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onPageLoaded(page: R2EpubPageFragment) {
        // Neighbouring chapters also load. They get the script, the settings and the touch
        // listener, but only the page on show continues past the check below.
        val web = page.webView ?: return
        // The script followed by one addStyle call for each name in UserSettings.ALL, all joined
        // by semicolons into a single evaluation.
        web.runJavaScript(script + ";" + UserSettings.ALL.joinToString(";") { cssCall(it) })
        // The listener returns false, so the WebView still handles the touch for scrolling and
        // text selection after the tap detector has seen it.
        web.setOnTouchListener { _, event -> tapDetector.onTouchEvent(event); false }
        if (page !== currentPageFragment()) return
        // The progress bar is hidden only once the page on show has loaded.
        binding.readerProgress.visibility = View.GONE
        previousHighlights()
        applyTheme()
        updateBookmark()
        showChapter()
        // Only the first load jumps to a search hit, marked text or anchor; land then sets
        // firstLoad to false.
        if (firstLoad) land()
    }

    /** A link in a page that leads out of the book (a citation): its page opens in SccActivity. */
    override fun onExternalLinkActivated(url: String) = startActivity(Intent(requireContext(), SccActivity::class.java).putExtra("scc_url", url))

    /**
     * Delegates to the navigator and returns its result.
     */
    fun go(locator: Locator, animated: Boolean): Boolean = navigatorFragment.go(locator, animated)

    /**
     * Setting this to true makes the next page load on show run land again.
     */
    fun setFirstTimeLoad(firstTimeLoad: Boolean) {
        firstLoad = firstTimeLoad
    }

    /** Applies setting [ref] (a UserSettings name) to the page on show. */
    fun updateViewCSS(ref: String) {
        // Injects the CSS of a single setting into the page on show only; the other chapters get
        // all settings when they load.
        currentPageFragment()?.webView?.runJavaScript(cssCall(ref))
    }

    /**
     * JSONObject.quote makes the CSS a valid JavaScript string literal. For example, the setting
     * "x" with the CSS a:b becomes addStyle('ebc-x',"a:b").
     */
    private fun cssCall(ref: String) = "addStyle('ebc-$ref',${JSONObject.quote(userSettings.css(ref))})"

    /** Gives the reader's own views the colours of the appearance setting. */
    fun applyTheme() {
        // The appearance colours are strings that Color.parseColor turns into ints; a malformed
        // string throws here.
        val background = Color.parseColor(userSettings.colors.first)
        val text = Color.parseColor(userSettings.colors.second)
        binding.readingPage.setBackgroundColor(background)
        // The WebView of the page on show gets the same background colour as the reading page
        // behind it.
        currentPageFragment()?.webView?.setBackgroundColor(background)
        listOf(binding.pageInfo, binding.pageSlideinfo, binding.bookTitle, binding.previousPageText, binding.nextPageText)
            .forEach { it.setTextColor(text) }
    }

    /** Reads the book's annotations again and draws those of the chapter on show. */
    fun previousHighlights() {
        // The list is kept in a static field that the drawer and annotationMenu read; it is
        // filtered to the exact book name again after the query.
        annotations_list = db.getAllAnnotationsOfBook(bookId2).filter { it.annotation_book_name == bookId2 }.toMutableList()
        // Only this chapter's marks are drawn, matched by chapter key.
        val chapter = chapterKey()
        // Builds one script for all of the chapter's marks, leaving out bookmarks. For example, a
        // highlight h1 from 10 to 20 with no stored colour adds
        // pushHighlight('highlight',10,20,'h1','',''); followed by highlightSpan('h1','#fdbd6b');.
        currentPageFragment()?.webView?.runJavaScript(annotations_list
            .filter { it.annotation_chapter == chapter && it.annotation_type != "bookmark" }
            .joinToString("") {
                "pushHighlight('${it.annotation_type}',${it.annotation_start},${it.annotation_end},'${it.annotation_id}','','');" +
                    if (it.annotation_type == "highlight") "highlightSpan('${it.annotation_id}','${it.highlightcolor ?: highlightColor}');" else ""
            })
        // Keeps the annotation list in the drawer in step with the database when that section is
        // on show.
        if (drawer.annotationLayout.visibility == View.VISIBLE) showAnnotations()
    }

    /** Shows whether the part of the chapter on screen holds a bookmark. */
    fun updateBookmark() = screenRange { range ->
        val marked = range != null && db.checkBookmark(Toolbox(bookId2, chapterKey(), range[0].toInt(), range[1].toInt(), "bookmark")) != null
        binding.bookmarkIcon.setImageResource(if (marked) R.drawable.bookmark_select else R.drawable.bookmark)
    }

    /**
     * Removes the bookmark found in the range on screen by its span id, or saves the screen range
     * as a new bookmark; the icon is refreshed in the same callback afterwards.
     */
    private fun toggleBookmark() = screenRange { range ->
        if (range == null) return@screenRange
        val mark = db.checkBookmark(Toolbox(bookId2, chapterKey(), range[0].toInt(), range[1].toInt(), "bookmark"))
        if (mark != null) removeAnnotation(mark.get_toolbox_spanId()) else save("bookmark", range)
        updateBookmark()
    }

    /** The text on screen as "start~~end~~new id~~pre text~~text~~post text" fields (null when there is none). */
    private fun screenRange(done: (List<String>?) -> Unit) {
        // Without a WebView the callback still runs, with null.
        val web = currentPageFragment()?.webView ?: return done(null)
        // The page script gets the WebView's height in pixels. Its reply is a JSON string: a null
        // or non-string reply becomes an empty string, whose split gives one field, so the
        // callback gets null when fewer than six fields come back.
        web.runJavaScript("surroundRange('bookmark',${web.height})") { reply -> done(((JSONTokener(reply).nextValue() as? String) ?: "").split("~~").takeIf { it.size >= 6 }) }
    }

    /** Marks the selected text as an annotation of [type] (highlight in [highlightColor], underlinePen, underlinePencil). */
    private fun mark(type: String) {
        val web = currentPageFragment()?.webView ?: return
        // surroundRange wraps the selection in a mark of the given type and replies with its six
        // fields, or with fewer when nothing is selected.
        web.runJavaScript("surroundRange('$type',${web.height})") { reply ->
            val fields = ((JSONTokener(reply).nextValue() as? String) ?: "").split("~~")
            if (fields.size < 6) return@runJavaScript Toast.makeText(requireContext(), "Select some text first", Toast.LENGTH_SHORT).show()
            // Field 2 is the new mark's id; a highlight is coloured at once, before it is stored.
            if (type == "highlight") web.runJavaScript("highlightSpan('${fields[2]}','$highlightColor')")
            // Stores the mark, records it as a book activity and redraws the chapter.
            save(type, fields)
        }
    }

    private fun save(type: String, fields: List<String>) {
        val chapter = chapterKey()
        // Bookmarks keep only the first 250 characters of the text on screen; other marks keep the
        // whole selection.
        val text = if (type == "bookmark") fields[4].take(250) else fields[4]
        // Only highlights store a colour; underlines and bookmarks store null.
        val color = if (type == "highlight") highlightColor else null
        // Fields 0 and 1 must be integers, or toInt throws inside the WebView callback.
        db.addToolbox(Toolbox(fields[2], bookId2, chapter, fields[0].toInt(), fields[1].toInt(), type, fields[3], text, fields[5], "0", "0", color))
        // The same mark is recorded as a book activity with its offsets as strings.
        AppController.setUserBookActivity(requireContext(), UserBookActivities(bookId2, type, fields[2], chapter, fields[3], text, fields[5], fields[0], fields[1], "0", color))
        // Reloads annotations_list and redraws the chapter's marks, so the drawer and page show
        // the new mark.
        previousHighlights()
    }

    private fun removeAnnotation(spanId: String) {
        // The mark is removed from the page first, whether or not the database holds it.
        currentPageFragment()?.webView?.runJavaScript("deleteHighlight('$spanId')")
        // The activity record and the toast follow only when the database reports a deletion.
        if (db.deleteHighlights(Toolbox(spanId))) {
            AppController.setUserBookActivity(requireContext(), UserBookActivities(bookId2, "erasespan", spanId))
            Toast.makeText(requireContext(), "Annotation removed", Toast.LENGTH_SHORT).show()
        }
        // Redraws the chapter from the database in either case.
        previousHighlights()
    }

    /** The colour menu of the highlight [spanId] (HighlightMenu). */
    fun HighlightPopupWithStyle(spanId: String, start: Int, end: Int) =
        spanRect(spanId) { HighlightMenu(it, this, spanId, start, end).show() }

    /** The erase button of the underline [spanId], above or below it. */
    fun UnderlinePopupWithStyle(spanId: String, start: Int, end: Int) = spanRect(spanId) { rect ->
        if (staticPopupWindow?.isShowing == true) return@spanRect
        // Spans more than 140 window pixels from the top get the layout that sits above them;
        // those nearer the top get the one below.
        val above = rect.top > 140f
        val (root, cancel) = if (above) UnderlineViewModeReverseBinding.inflate(layoutInflater).let { it.root to it.cancel }
            else UnderlineViewModeBinding.inflate(layoutInflater).let { it.root to it.cancel }
        // Measured before showing so that its width and height can be used to place it.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Centred on the span and at least 10 pixels from the left. For example, a span from 100
        // to 300 with a 160-pixel popup gives 200 - 80 = 120.
        val x = ((rect.left + rect.right) / 2 - root.measuredWidth / 2).coerceAtLeast(10f)
        // 20 pixels above or below the span, and never less than 20 from the top.
        val y = (if (above) rect.top - root.measuredHeight - 20 else rect.bottom + 20).coerceAtLeast(20f)
        // Focusable, so a tap outside dismisses it, and dismissing also clears the page's
        // selection.
        staticPopupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { clearSelection() }
            showAtLocation(binding.root, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
        // Erasing removes the mark from the page and the database, then closes the popup.
        cancel.setOnClickListener {
            Log.v(logTag, "Underline $spanId ($start-$end) erased")
            removeAnnotation(spanId)
            staticPopupWindow?.dismiss()
        }
    }

    /** The window rectangle of the first mark of [spanId]. */
    private fun spanRect(spanId: String, show: (RectF) -> Unit) {
        // Nothing is shown without a WebView on show.
        val web = currentPageFragment()?.webView ?: return
        // Looks up the element by id, or else the first mark of that id, and returns its box in
        // CSS pixels as four comma-joined numbers, or null.
        web.runJavaScript("(function(){var e=document.getElementById('$spanId')||marksOf('$spanId')[0];if(!e)return null;" +
            "var r=e.getBoundingClientRect();return [r.left,r.top,r.right,r.bottom].join(',')})()") { reply ->
            val r = reply.replace("\"", "").split(",").mapNotNull { it.toFloatOrNull() }
            if (r.size < 4 || !isAdded) return@runJavaScript
            // The WebView's position in the window is added after scaling.
            val at = IntArray(2).also { web.getLocationInWindow(it) }
            val d = resources.displayMetrics.density
            // CSS pixels are scaled by the display density. For example, at density 2 with the
            // WebView at y 100, a top of 50 becomes 100 + 100 = 200.
            show(RectF(at[0] + r[0] * d, at[1] + r[1] * d, at[0] + r[2] * d, at[1] + r[3] * d))
        }
    }

    /** A tap in the page: a table or image opens in the overlay; otherwise a tapped annotation opens its menu. */
    private fun tapped() {
        // ebcReaderState.touch is set by the page script; the closest enclosing table or image of
        // the touched element is returned as HTML, or null.
        currentPageFragment()?.webView?.runJavaScript("(function(){var t=ebcReaderState.touch,e=t&&t.element.closest&&" +
            "t.element.closest('table,img');return e?e.outerHTML:null})()") { reply ->
            val html = JSONTokener(reply).nextValue() as? String
            if (html != null) with(binding.fragmentReaderContainer) {
                // The overlay WebView is given its own client and zoom controls for the enlarged
                // view.
                webViewClient = ImageOverlayWebViewClient()
                settings.builtInZoomControls = true
                // The page's URL is used as the base URL, so relative image and style paths in the
                // copied HTML resolve as they do in the chapter.
                loadDataWithBaseURL(currentPageFragment()?.webView?.url, "<html><body>$html</body></html>", "text/html", "UTF-8", null)
                visibility = View.VISIBLE
                // The overlay is raised above the reading page, and the cancel button that closes
                // it is shown.
                bringToFront()
                binding.cancelButton.visibility = View.VISIBLE
            }
            // TableSelectionCallback gets this fragment and "true" or "false" for whether the
            // overlay opened.
            TableSelectionCallback(this)((html != null).toString())
        }
    }

    private fun copySelectionToNote() {
        // getCurrentSelection replies with the selection's six fields as a JSON string.
        currentPageFragment()?.webView?.runJavaScript("getCurrentSelection()") { reply ->
            val selection = (JSONTokener(reply).nextValue() as? String) ?: ""
            // Fewer than six fields means nothing is selected.
            if (selection.split("~~").size < 6) return@runJavaScript Toast.makeText(requireContext(), "Select some text first", Toast.LENGTH_SHORT).show()
            // The fields are kept for the note list; the drawer then opens in selection copy mode,
            // where a tapped note receives the text.
            recent_note_copy = selection
            note_edit_drawer_position = true
            annotation_drawer_position = false
            openDrawer(PIN)
        }
    }

    /** After a search or a shared link opened the book (ADV_SEARCH): goes to the hit, the marked text or the anchor. */
    private fun land() {
        // Cleared at once, so later page loads never land again unless setFirstTimeLoad sets it.
        firstLoad = false
        if (!AppController.getFlagToSharedPreferences("ADV_SEARCH")) return
        // The flag is consumed, so a later reader opens at its saved chapter.
        AppController.setFlagToSharedPreferences("ADV_SEARCH", false)
        val web = currentPageFragment()?.webView ?: return
        // The anchor of the target: an element id in the chapter.
        val hash = pref("bookHashLocation")
        val start = pref("start_offsets").toIntOrNull()
        val end = pref("end_offsets").toIntOrNull()
        when {
            // A shared link with both offsets is marked once; noAnnoationBoolean stops it being
            // marked again until it is cleared elsewhere.
            pref("bookAnnotationType") == "share" && start != null && end != null && !noAnnoationBoolean -> {
                noAnnoationBoolean = true
                // Draws the copy-to-note dots over the shared range and centres the anchor's
                // element if it exists.
                web.runJavaScript("pushCopyToNoteDots('copytonote',${q(hash)},$start,$end);var e=document.getElementById(${q(hash)});" +
                    "if(e)e.scrollIntoView({block:'center'})")
            }
            // A search query is marked inline with its stored index, search mode, snippets and
            // anchor, then the chosen hit is centred.
            pref("search_query").isNotEmpty() -> web.runJavaScript("doSearchInline(${q(pref("search_query"))},${q(pref("indexPostion"))},1," +
                "${q(SearchActivity.search_with)},${q(pref("solr_snippets"))},${q(hash)});$SCROLL_TO_HIT")
            // With only an anchor, the page just scrolls to it.
            hash.isNotEmpty() -> web.scrollToId(hash)
        }
    }

    /** Shows the in-book search hit asked for, once its chapter is on show and loaded. */
    private fun showPendingHit() {
        // Does nothing when no hit is waiting.
        val (hit, number) = pendingHit ?: return
        val web = currentPageFragment()?.webView ?: return
        // The hit waits until its chapter is on show and its WebView has fully loaded (progress
        // 100); showChapter calls this again after each page change.
        if (currentLink()?.href != hit.href || web.progress < 100) return
        // Cleared before the script runs, so the hit is marked only once.
        pendingHit = null
        // Marks the hit with the given number among this chapter's matches of the term, then
        // centres it.
        web.runJavaScript("doSearchInline(${q(searchTerm)},$number,0,'','','');$SCROLL_TO_HIT")
    }

    /** The chapter on show changed: its name, the page line, the progress bar and the neighbours' titles follow. */
    private fun showChapter() {
        // The pager's index is the index into the reading order.
        val index = navigatorFragment.resourcePager.currentItem
        // Does nothing when the index is outside the reading order.
        val link = publication.readingOrder.getOrNull(index) ?: return
        // Published for the static code as the chapter key.
        spineName = keyOf(link.href)
        // The page is 1 + the index of the chapter's first position. For example, with position
        // hrefs a, a, b, b, c, chapter b gives 3 and "Page 3 of 5".
        val position = positions.indexOfFirst { it.href == link.href } + 1
        binding.titleProgress.max = positions.size
        binding.titleProgress.progress = position
        binding.pageInfo.text = "Page $position of ${positions.size}"
        // The titles of the previous and next chapters, or empty at either end.
        binding.previousPageText.text = publication.readingOrder.getOrNull(index - 1)?.title.orEmpty()
        binding.nextPageText.text = publication.readingOrder.getOrNull(index + 1)?.title.orEmpty()
        // INVISIBLE rather than GONE keeps the layout's size at the first and last chapter.
        binding.previousPageLayout.visibility = if (index > 0) View.VISIBLE else View.INVISIBLE
        binding.nextPageLayout.visibility = if (index < publication.readingOrder.lastIndex) View.VISIBLE else View.INVISIBLE
        // The saved font is read so that the progress update keeps it.
        val book = db.getBookDetail(bookId2)
        // Saves the href as the last chapter, which linkOf matches when the book opens again,
        // along with the page, the text length, the title and the time; contentLength may still be
        // 0 on early calls.
        db.updateBookDetail(Ebook(bookId2, link.href, position, book.getfont(), contentLength, link.title, AppController.getDateTime()))
        // Shows a search hit that was waiting for this chapter.
        showPendingHit()
    }

    private fun setUpDrawer() {
        // Closing the drawer ends either copy mode, so the next notes list shows plain notes.
        reader_drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                note_edit_drawer_position = false
                annotation_drawer_position = false
            }
        })
        drawer.readerDrawerClose.setOnClickListener { reader_drawer.closeDrawer(GravityCompat.END) }
        // The drawer's section menu scrolls sideways.
        drawer.drawerMenuLayout.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // The search result layout is inflated into searchResult1 and attached at once.
        val results = FragmentSearchBinding.inflate(layoutInflater, drawer.searchResult1, true)
        results.noResultLabel.visibility = View.GONE
        results.searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        results.searchRecyclerView.adapter = searchAdapter
        // Only a submitted query searches; typing does nothing.
        drawer.inputSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query, results)
                return true
            }
            override fun onQueryTextChange(text: String) = false
        })

        // Flattens the contents depth-first, each entry before its children. For example, A with
        // children B and C, then D, gives A, B, C, D.
        fun flat(links: List<Link>): List<Link> = links.flatMap { listOf(it) + flat(it.children) }
        // Falls back to the reading order when the book has no table of contents; entries without
        // a title show their href.
        val toc = flat(publication.tableOfContents.ifEmpty { publication.readingOrder }).map {
            ReaderDrawerItemList(it.href, it.title ?: it.href, null, R.drawable.reader_toc, R.drawable.reader_toc_white)
        }
        drawerList(drawer.tocListmain, toc) { item ->
            linkOf(item.stringId.substringBefore('#'))?.let { go(locatorOf(it), false) }
            reader_drawer.closeDrawer(GravityCompat.END)
        }
        // Typing in either search box filters its list through the adapter's filter.
        filterOn(drawer.tocSearch, drawer.tocListmain)
        filterOn(drawer.annotaionSearch, drawer.annotationLstView)
        setUpEditions()
        // The drawer starts on the notes list.
        showSection(PIN)
    }

    /** Older editions of the book: a downloaded one opens in its place, another one is downloaded first. */
    private fun setUpEditions() {
        // Editions are found by product id, not by file name.
        val editions = db.getEdition(bookId)
        drawer.editionsInfo.text = if (editions.isEmpty()) "No older editions" else "Older editions: ${editions.size}"
        // The current title comes first, so dropdown index 0 is this book and index n is edition n
        // - 1.
        drawer.bookEdition.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            listOf(publication.metadata.title) + editions.map { it.get_edition_display_name() }))
        drawer.bookEdition.doAfterTextChanged {
            // Index 0, the current book, gives -1 and no edition, so nothing happens.
            val edition = editions.getOrNull(drawer.bookEdition.selectedIndex - 1) ?: return@doAfterTextChanged
            // Nothing happens while a reader-started download is running or once an edition has
            // been picked to open.
            if (old_edition_dropdownClick || bookEditionClick) return@doAfterTextChanged
            // A file name that cannot be split into book details stops here.
            val detail = BookMethods.fileNameSplitter(edition.get_products_imagename(), "", "", "regularBook", "", null)
                ?: return@doAfterTextChanged
            // An edition already stored in app storage opens at once; otherwise it is downloaded.
            if (File(AppController.APP_STORAGE, detail.bookFileName).isFile) {
                bookEditionClick = true
                BookMethods.openBookEdition(requireContext(), detail).execute()
            } else {
                BookMethods.downloadBookEdidion(requireContext(), detail)
            }
        }
    }

    private fun openDrawer(section: Int) {
        // Shows the section first, so the drawer opens on its content.
        showSection(section)
        reader_drawer.openDrawer(GravityCompat.END)
    }

    /**
     * Sections are indices into this list, in menu order: pin 0, search 1, contents 2, notes 3,
     * annotations 4 and listen 5.
     */
    private fun showSection(section: Int) {
        listOf(drawer.pinLayout, drawer.searchLayout, drawer.tocLayout, drawer.notesLayout, drawer.annotationLayout, drawer.ttsLayout)
            .forEachIndexed { index, layout -> layout.visibility = if (index == section) View.VISIBLE else View.GONE }
        // The menu adapter is rebuilt with the selected index on every switch, and a tap on a menu
        // item calls showSection with its index.
        drawer.drawerMenuLayout.adapter = DrawerReadingListAdapter(requireContext(), ArrayList(listOf(
            DrawerItemList("Pin", R.drawable.reader_pin, R.drawable.reader_pin_white),
            DrawerItemList("Search", R.drawable.reader_search, R.drawable.reader_search_white),
            DrawerItemList("Contents", R.drawable.reader_toc, R.drawable.reader_toc_white),
            DrawerItemList("Note", R.drawable.reader_note, R.drawable.reader_note_white),
            DrawerItemList("Annotations", R.drawable.reader_annotation, R.drawable.reader_annotation_white),
            DrawerItemList("Listen", android.R.drawable.ic_lock_silent_mode_off, android.R.drawable.ic_lock_silent_mode_off)
        )), section) { showSection(it) }
        when (section) {
            // The pin section lists the notes, and the notes section shows note noteId's title and
            // text.
            PIN -> showNotes()
            NOTES -> db.getNote(noteId).let {
                drawer.notesLayoutText.text = it.get_title()
                drawer.notePadBox.setText(it.get_desc())
            }
            ANNOTATIONS -> showAnnotations()
            // Read aloud needs audio_allow to be 1; otherwise an alert is shown and the drawer
            // goes back to the pin section.
            LISTEN -> if (AppController.getIntToSharedPreferences("audio_allow") != 1) {
                AppController.setAlert(requireContext(), "Read aloud is not part of your plan.")
                showSection(PIN)
            } else if (childFragmentManager.findFragmentById(drawer.ttsLayout.id) == null) {
                childFragmentManager.beginTransaction().replace(drawer.ttsLayout.id, ScreenReaderFragment()).commit()
            }
        }
    }

    /** The notes to pick: the one to copy into (after copy to note), else the one to show. */
    private fun showNotes() {
        // In selection copy mode the header shows field 4 of the selection, which is its text; in
        // annotation copy mode it shows the annotation's text.
        drawer.recentCopiedNote.text = when {
            note_edit_drawer_position -> "Copy to: " + recent_note_copy?.split("~~")?.getOrNull(4)
            annotation_drawer_position -> "Copy to: $annotation_note_copy"
            else -> "Notes"
        }
        // Notes without a title are left out.
        val notes = db.getBookNotes("AllRecent", 0).filter { it.get_title() != null }.map {
            ReaderDrawerItemList(it.get_id(), it.get_title(), R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive)
        }
        // ReaderDrawerAdapter sets noteId (and saves a copy) after this listener, so the note is read a moment later.
        drawer.recentNotesList.layoutManager = LinearLayoutManager(requireContext())
        drawer.recentNotesList.adapter = ReaderDrawerAdapter(requireContext(), ArrayList(notes)) {
            // In either copy mode a tap on a note ends the mode, closes the drawer and redraws the
            // marks; otherwise the tapped note opens in the notes section.
            binding.root.post {
                if (note_edit_drawer_position || annotation_drawer_position) {
                    note_edit_drawer_position = false
                    annotation_drawer_position = false
                    reader_drawer.closeDrawer(GravityCompat.END)
                    previousHighlights()
                } else {
                    showSection(NOTES)
                }
            }
        }
    }

    private fun showAnnotations() {
        // Each row is keyed by annotation id and shows its text (or its type when there is none)
        // and its chapter's title.
        val items = annotations_list.map {
            ReaderDrawerItemList(it.annotation_id, it.annotation_text ?: it.annotation_type, chapterTitle(it.annotation_chapter),
                R.drawable.reader_annotation, R.drawable.reader_annotation_white)
        }
        // The status message is shown only when the book has no annotations.
        drawer.annotationStatus.text = if (items.isEmpty()) getString(R.string.annotation_status) else ""
        drawerList(drawer.annotationLstView, items) { item ->
            annotationMenu(annotations_list.indexOfFirst { it.annotation_id == item.stringId })
        }
    }

    /** A drawer list of [items]; a tap hands over the tapped item. Its rows are no notes, so noteId is kept. */
    private fun drawerList(list: RecyclerView, items: List<ReaderDrawerItemList>, tapped: (ReaderDrawerItemList) -> Unit) {
        // Every list built here shares the same adapter and the same noteId handling.
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ReaderDrawerAdapter(requireContext(), ArrayList(items)) { position ->
            val kept = noteId
            list.post { noteId = kept }
            // The tapped item is read by position from clicikedReaderDrawerItem, not from items; a
            // null list or a missing position does nothing.
            clicikedReaderDrawerItem?.getOrNull(position)?.let(tapped)
        }
    }

    /**
     * Submitting does nothing, while each change of text filters the list when its adapter is
     * Filterable.
     */
    private fun filterOn(search: SearchView, list: RecyclerView) = search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String) = false
        override fun onQueryTextChange(text: String): Boolean {
            (list.adapter as? Filterable)?.filter?.filter(text)
            return true
        }
    })

    /** The menu of annotation [index] of annotations_list: copy to note (or, by Edit, to another note), link, share, delete. */
    private fun annotationMenu(index: Int) {
        // An index outside the list, such as -1, opens no menu.
        val annotation = annotations_list.getOrNull(index) ?: return
        // The static fields tell annotation_drawer and showNotes which annotation the Edit path
        // copies.
        annotation_id = index
        annotation_note_copy = annotation.annotation_text.orEmpty()
        annotation_chapter = annotation.annotation_chapter
        val items = listOf(
            PopupItem("Copy to Note", R.drawable.reader_annotation_ctt, db.getNote(noteId).get_title().orEmpty(), "Edit"),
            PopupItem("Copy Link", R.drawable.reader_annotation_link, "", ""),
            PopupItem("Share", R.drawable.reader_annotation_export, "", ""),
            PopupItem("Delete", R.drawable.reader_annotation_delete, "", ""))
        listPopup = ListPopupWindow(requireContext()).apply {
            anchorView = drawer.annotationLstView
            setAdapter(ListPopupWindowAdapter(requireContext(), items))
            setOnItemClickListener { _, _, position, _ ->
                val text = annotation_note_copy.orEmpty()
                when (position) {
                    // Copy to Note appends the annotation to note noteId and closes the drawer
                    // only when saveToNote succeeds.
                    0 -> if (saveToNote(text, annotation_chapter, false, false, annotation)) reader_drawer.closeDrawer(GravityCompat.END)
                    // Copy Link shares a link built from the product id, the chapter's 1-based
                    // number (0 when the key is not in the reading order) and the start offset, or
                    // start-end for marks other than bookmarks. For example, a highlight from 120
                    // to 180 in chapter 3 ends in _3_120-180.
                    1 -> share("https://www.reader.example/share/${bookId}_" +
                        "${publication.readingOrder.indexOfFirst { keyOf(it.href) == annotation_chapter } + 1}_" +
                        if (annotation.annotation_type == "bookmark") "${annotation.annotation_start}" else "${annotation.annotation_start}-${annotation.annotation_end}")
                    // Share first records the annotation as shared, with the text left out of the
                    // note, and shares its text only when that succeeds.
                    2 -> if (saveToNote(text, annotation_chapter, false, true, annotation)) share(text)
                    // Delete removes the mark from the page and the database, then redraws.
                    3 -> removeAnnotation(annotation.annotation_id)
                }
                // The menu closes after any choice.
                dismiss()
            }
            show()
        }
    }

    /**
     * Opens the system chooser for plain text, with the app name as the subject.
     */
    private fun share(text: String) = startActivity(Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, text), null))

    /** Finds [term] in every chapter; the hits go to the drawer's search list. */
    private fun search(term: String, results: FragmentSearchBinding) {
        // The wait indicator shows until the hits are ready.
        drawer.searchWait.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val hits = withContext(Dispatchers.IO) {
                // Each chapter's plain text is searched off the main thread.
                publication.readingOrder.flatMap { link ->
                    val text = textOf(link)
                    // The term is escaped, so it is matched literally and case-insensitively.
                    Regex(Regex.escape(term), RegexOption.IGNORE_CASE).findAll(text).map {
                        // Each hit keeps up to 60 characters before it and 80 after. For example,
                        // a match at 100 to 104 in a 150-character text keeps 40 to 100 before and
                        // 105 to 150 after.
                        Locator(link.href, link.type ?: XHTML, link.title, text = Locator.Text(
                            text.substring((it.range.first - 60).coerceAtLeast(0), it.range.first), it.value,
                            text.substring(it.range.last + 1, (it.range.last + 81).coerceAtMost(text.length))))
                    }.toList()
                }
            }
            // The term and hits are stored only after the search finishes, so a click on an
            // earlier list still counts within that list's own hits.
            searchTerm = term
            searchHits = hits
            drawer.searchWait.visibility = View.GONE
            drawer.searchStatus.text = "${hits.size} results"
            results.noResultLabel.visibility = if (hits.isEmpty()) View.VISIBLE else View.GONE
            // The fixed list of hits is handed to the paging adapter.
            searchAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(hits))
        }
    }

    /** Prints chapters (one page each on the print service) as a TruePrint PDF when the plan allows it, else a plain one. */
    private fun printPages() {
        // The plan flag chooses both the dialog layout and the request that is sent.
        val truePrint = AppController.getIntToSharedPreferences("trueprint_allow") == 1
        val view = layoutInflater.inflate(if (truePrint) R.layout.trueprintlayout else R.layout.nontrueprintdata, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        val from = view.findViewById<Spinner>(R.id.spinner1)!!
        val to = view.findViewById<Spinner>(R.id.spinner2)!!
        listOf(from, to).forEach {
            // Both spinners list chapters 1 to n and start on the chapter on show, whose pager
            // index is also its spinner position.
            it.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, (1..publication.readingOrder.size).toList())
            it.setSelection(navigatorFragment.resourcePager.currentItem)
        }
        // The chapter title falls back to the chapter key.
        val chapter = currentLink()?.title ?: spineName.orEmpty()
        view.findViewById<TextView>(R.id.trueprintbooktitle)!!.text = publication.metadata.title
        view.findViewById<TextView>(R.id.trueprintchapter)!!.text = chapter
        val progress = view.findViewById<View>(R.id.progresstrue)!!
        val wrong = view.findViewById<TextView>(R.id.somethingwrong)!!
        val incorrect = view.findViewById<View>(R.id.trueprintincorrectvalue)!!
        // The progress, error and limit messages start hidden.
        listOf(progress, wrong, incorrect, view.findViewById<View>(R.id.limitExceeded)!!).forEach { it.visibility = View.GONE }
        view.findViewById<View>(R.id.closedialog)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.printvalue)!!.setOnClickListener {
            // Spinner positions are 0-based and chapter numbers are 1-based.
            val start = from.selectedItemPosition + 1
            val end = to.selectedItemPosition + 1
            // A start after the end shows the incorrect-value message and sends nothing.
            incorrect.visibility = if (start > end) View.VISIBLE else View.GONE
            if (start > end) return@setOnClickListener
            progress.visibility = View.VISIBLE
            wrong.visibility = View.GONE
            // A new queue per request, stopped by whichever callback runs.
            val queue = Volley.newRequestQueue(requireContext())
            val done = Response.Listener<String> { queue.stop(); progress.visibility = View.GONE; printReply(it, wrong, dialog) }
            val failed = Response.ErrorListener { queue.stop(); progress.visibility = View.GONE; wrong.visibility = View.VISIBLE }
            val title = publication.metadata.title
            // Both requests get the chapter range as strings and this fragment; the first also
            // gets the chapter count, and the second gets the title through a mutable reference.
            queue.add(
                if (truePrint) TplSearchStringRequest(requireContext(), this, "$start", "$end", title, chapter, "${publication.readingOrder.size}", done, failed)
                else NonTruePrintStringRequest(requireContext(), this, "$start", "$end", Ref.ObjectRef<String>().apply { element = title }, chapter, done, failed))
        }
        dialog.show()
    }

    /** The service's reply: the PDF at pdf_url is fetched and handed to the print manager. */
    private fun printReply(reply: String, wrong: TextView, dialog: Dialog) {
        // The reply is decrypted and then parsed; any failure leaves json null, which counts as an
        // error with no message.
        val json = runCatching { JSONObject(AppController.decryptData(reply)) }.getOrNull()
        // Only responseCode "1" continues; otherwise the service's message, when it has one, is
        // shown.
        if (json?.optString("responseCode") != "1") {
            json?.optString("message")?.let { wrong.text = it }
            wrong.visibility = View.VISIBLE
            return
        }
        // One cached PDF per book, overwritten on each print.
        val file = File(requireContext().cacheDir, "$bookId2.pdf")
        viewLifecycleOwner.lifecycleScope.launch {
            val fetched = withContext(Dispatchers.IO) {
                // Any failure to open or copy the stream gives false.
                runCatching { URL(json.getString("pdf_url")).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.isSuccess
            }
            // A failed download shows the error and keeps the dialog open.
            if (!fetched) return@launch run { wrong.visibility = View.VISIBLE }
            // The dialog closes only once the PDF is on disk; the print job is named after the
            // book's file name.
            dialog.dismiss()
            (requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager)
                .print(bookId2, PdfDocumentAdapter(requireContext(), file), PrintAttributes.Builder().build())
        }
    }

    /**
     * Reads a string from the app's shared preferences through AppController.
     */
    private fun pref(key: String): String = AppController.getStringToSharedPreferences(key)

    /**
     * Null when the pager index is outside the reading order.
     */
    private fun currentLink(): Link? = publication.readingOrder.getOrNull(navigatorFragment.resourcePager.currentItem)

    /** The key of the chapter on show, as annotations store it: its file name without extension. */
    private fun chapterKey(): String = currentLink()?.href?.let(::keyOf).orEmpty()

    /**
     * The title of the chapter with this key, else the key itself, or an empty string for null.
     */
    private fun chapterTitle(key: String?): String = publication.readingOrder.firstOrNull { keyOf(it.href) == key }?.title ?: key.orEmpty()

    /** The reading-order link named by [chapter]: a chapter number from 1, an href or a chapter key. */
    private fun linkOf(chapter: String?): Link? {
        // Null or empty means no chapter, and the navigator then starts at its default.
        if (chapter.isNullOrEmpty()) return null
        // A number is a 1-based chapter; "3" gives the third chapter. Otherwise, and also when the
        // number is out of range, the href or the key must match, so "Text/ch03.xhtml" matches any
        // chapter whose key is ch03.
        return chapter.toIntOrNull()?.let { publication.readingOrder.getOrNull(it - 1) }
            ?: publication.readingOrder.firstOrNull { it.href == chapter || keyOf(it.href) == keyOf(chapter) }
    }

    /**
     * Points at the start of the chapter, with XHTML assumed when the link has no type.
     */
    private fun locatorOf(link: Link) = Locator(link.href, link.type ?: XHTML, link.title)

    /** The plain text of chapter [link] (without its head). */
    private fun textOf(link: Link): String = HtmlCompat.fromHtml(
        String(publication.read(link.href) ?: ByteArray(0)).replace(Regex("(?s)<head.*?</head>"), ""),
        HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    /**
     * Draws the header (title, print date, printed-for line and logo) and the footer (edition lines and page number)
     * of each page of a PDF.
     */
    class HeaderEventHandler(
        private val context: Context,
        private val footer: String,
        private val datePrinted: String,
        private val printedFor: String,
        private val version: String,
        private val title: String,
        private val logo: Int
    ) : IEventHandler {

        // The logo drawable is drawn into a 160 x 60 bitmap and kept as PNG bytes once per
        // handler; it is null when the drawable is missing, and then no logo is drawn.
        private val logoPng by lazy {
            ContextCompat.getDrawable(context, logo)?.toBitmap(160, 60)?.let { bitmap ->
                ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            }
        }

        override fun handleEvent(event: Event) {
            // Any event that is not a PdfDocumentEvent is ignored.
            val page = event as? PdfDocumentEvent ?: return
            val canvas = page.canvas
            val width = page.pageSize.width
            val height = page.pageSize.height
            canvas.beginText()
            // Helvetica at 8 points, not embedded, for every line.
            canvas.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED), 8f)
            // PDF coordinates start at the bottom left, so height - 24 sits near the top. For
            // example, on a page 842 high the title is at 818 and the date line at 808, with
            // 36-point side margins.
            canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, title, 36f, height - 24f, 0f)
            canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "$datePrinted   $printedFor", 36f, height - 34f, 0f)
            // The footer and version lines sit at 26 and 16 points from the bottom.
            canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, footer, 36f, 26f, 0f)
            canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, version, 36f, 16f, 0f)
            // Right-aligned at 36 points from the right edge, on the version line's baseline.
            canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, "Page ${page.pageNumber}", width - 36f, 16f, 0f)
            canvas.endText()
            // The logo is scaled to fit 80 x 30 and placed at width - 116, so an 80-wide logo ends
            // 36 points from the right edge. For example, on a page 595 wide it starts at 479.
            logoPng?.let { canvas.addImage(Image.getInstance(it).apply { scaleToFit(80f, 30f); setAbsolutePosition(width - 116f, height - 38f) }) }
        }
    }

    /** Hands the PDF [file] to the print framework as it is. */
    class PdfDocumentAdapter(private val context: Context, private val file: File) : PrintDocumentAdapter() {

        /**
         * The page count is left unknown, and layout is always reported as changed.
         */
        override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
                              callback: LayoutResultCallback, extras: Bundle?) {
            // A cancelled layout is reported as cancelled, and nothing else is done.
            if (cancellationSignal?.isCanceled == true) return callback.onLayoutCancelled()
            callback.onLayoutFinished(PrintDocumentInfo.Builder(file.name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true)
        }

        /**
         * The requested ranges are ignored: the whole file is copied and reported as all pages.
         */
        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
                             callback: WriteResultCallback) {
            try {
                file.inputStream().use { input -> FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) } }
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: IOException) {
                // Any I/O failure shows a toast and fails the write with the exception's message.
                Toast.makeText(context, "The document could not be printed", Toast.LENGTH_SHORT).show()
                callback.onWriteFailed(e.message)
            }
        }
    }

    companion object {
        /**
         * A string callback that stores an audio or speech annotation from a script reply. The
         * type, file name and database are held in mutable references, so the caller can change
         * them after this is made.
         */
        internal class AnnotationInserter(
                val type: Ref.ObjectRef<String>,
                val bookImageFileName: Ref.ObjectRef<String>,
                val databaseHandler: Ref.ObjectRef<DatabaseHandler?>,
                val context: Context)
            : (String) -> Unit {

                // Expects "begin~~end~~color~~annotation~~audioText~~audioPage", optionally quoted
                override fun invoke(value: String) {
                    // Any error, such as fewer than six fields or offsets that are not numbers, is
                    // caught and only logged.
                    try {
                        // Quotes are stripped from the whole reply, not just from its ends.
                        var jsObject: String = value.replace(
                            "\"",
                            ""
                        );
                        val split = jsObject.split("~~");
                        val beginPoint: Int = split[0].toInt()
                        val endPoint: Int = split[1].toInt()
                        val color: String = split[2]
                        val annotation: String = split[3]
                        val audioPage: String = split[5]
                        val audioText: String = split[4]
                        var currentPageResourcePathWithoutQuery: String? = null
                        // The chapter key comes from the URL of the page on show: its guessed file
                        // name, up to the first dot. For example, ch03.xhtml gives ch03.
                        currentPageResourcePathWithoutQuery =
                            currentPageFragment()?.webView?.url
                        val fileWithExt =
                            URLUtil.guessFileName(
                                currentPageResourcePathWithoutQuery,
                                null,
                                null
                            )
                        val fileWithoutExt = fileWithExt.split(".")?.get(0)
                        // Only replies with audio text, or of type speech, are stored; others are
                        // ignored.
                        if (audioText.isNotEmpty() || type.element == "speech") {
                            bookImageFileName.element = BookMethods.bookimagefilename
                            val toolbox = Toolbox(
                                bookImageFileName.element,
                                fileWithoutExt,
                                beginPoint,
                                endPoint,
                                type.element
                            )
                            // Looks for an audio annotation already stored within this range of
                            // the chapter; one that exists stops a second one being stored.
                            val audioAnnotationId =
                                databaseHandler.element!!.getAnnotationIdInBetweenAudio(
                                    toolbox
                                )
                            if (audioAnnotationId != null) {
                                Log.d("hellortz567", "hello")
                            } else {
                                val toolbox1 = Toolbox(
                                    color, bookImageFileName.element,
                                    fileWithoutExt,
                                    beginPoint,
                                    endPoint,
                                    type.element,
                                    annotation,
                                    audioText,
                                    audioPage, "0", "0"

                                )
                                // The annotation is stored with its colour first, and then
                                // recorded as a book activity with its offsets as strings.
                                databaseHandler.element!!.addToolbox(toolbox1)
                                val userBookActivities = UserBookActivities(
                                    bookImageFileName.element,
                                    type.element,
                                    color,
                                    fileWithoutExt,
                                    annotation,
                                    audioText,
                                    audioPage,
                                    beginPoint.toString(),
                                    endPoint.toString(),
                                    "0"
                                )
                                AppController.setUserBookActivity(
                                    context,
                                    userBookActivities
                                )
                                Log.v(
                                    logTag,
                                    "Annotation inserted : $jsObject"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.v(
                            logTag,
                            "Annotation Exception${e}"
                        )
                    }
                }
            }

        /**
         * The tag used by this reader's log lines.
         */
        const val logTag = "EpubReaderFragment"
        /**
         * The media type given to chapter links that have none.
         */
        private const val XHTML = "application/xhtml+xml"
        /**
         * Centres the search mark whose data-hit equals the page script's ebcReaderState.base, if
         * such a mark exists.
         */
        private const val SCROLL_TO_HIT =
            "var m=document.querySelector('.ebcsearch[data-hit=\"'+ebcReaderState.base+'\"]');if(m)m.scrollIntoView({block:'center'})"
        /** Drawer sections, in the order of its menu. */
        private const val PIN = 0
        /**
         * Search (1) and contents (2) have no constant and are opened from the drawer's menu.
         */
        private const val NOTES = 3
        private const val ANNOTATIONS = 4
        private const val LISTEN = 5

        /**
         * Static, so the adapters and static calls can reach the page on show; it is replaced by
         * each new reader.
         */
        lateinit var navigatorFragment: EpubNavigatorFragment
        /**
         * The underline popup. A second one is not opened while it shows, and it is dismissed when
         * the view goes.
         */
        @JvmField var staticPopupWindow: PopupWindow? = null
        /**
         * The annotation menu, kept so that annotation_drawer can close it.
         */
        private var listPopup: ListPopupWindow? = null
        /** The reader on show, for the static calls of the drawer adapters. */
        @SuppressLint("StaticFieldLeak")
        private var current: EpubReaderFragment? = null

        // The drawer's state, shared with ReaderDrawerAdapter and ListPopupWindowAdapter.
        lateinit var reader_drawer: DrawerLayout
        lateinit var search_result1: RelativeLayout
        lateinit var ebookeditionprogress: ProgressBar
        /** The note that copies go to. */
        @JvmField var noteId = 0
        /**
         * Read by position in drawerList's tap handler.
         */
        @JvmField var clicikedReaderDrawerItem: ArrayList<ReaderDrawerItemList>? = null
        /** True while the notes list waits for the note to copy the selection [recent_note_copy] into. */
        @JvmField var note_edit_drawer_position = false
        /**
         * The selection's six "~~" fields, as getCurrentSelection returned them.
         */
        @JvmField var recent_note_copy: String? = null
        /** True while the notes list waits for the note to copy annotation [annotation_id] into. */
        @JvmField var annotation_drawer_position = false
        /**
         * An index into annotations_list, not the annotation's id string.
         */
        @JvmField var annotation_id = 0
        @JvmField var annotation_note_copy: String? = null
        @JvmField var annotation_chapter: String? = null
        /**
         * Reloaded by previousHighlights from the database; annotationMenu and showAnnotations
         * read it.
         */
        @JvmField var annotations_list: MutableList<Annotation> = ArrayList()
        /** The key of the chapter on show. */
        @JvmField var spineName: String? = null
        /** True while an edition download started from the reader runs. */
        @JvmField var old_edition_dropdownClick = false
        /** True once an edition was picked to open, until the next reader or library screen. */
        @JvmField var bookEditionClick = false
        /** True once the text of a shared link has been marked; the library clears it for the next link. */
        @JvmField var noAnnoationBoolean = false

        /**
         * Null until the first reader has created its navigator.
         */
        @JvmStatic
        fun currentPageFragment(): R2EpubPageFragment? =
            if (::navigatorFragment.isInitialized) navigatorFragment.currentFragment else null

        @JvmStatic
        fun clearSelection() {
            // Clears the text selection on the page on show, if any.
            currentPageFragment()?.webView?.runJavaScript("clearSelection()")
        }

        /** "Edit" in an annotation's menu: the notes list opens to pick the note that annotation_id is copied into. */
        @JvmStatic
        fun annotation_drawer() {
            // Closes the annotation menu, switches to annotation copy mode and shows the notes
            // list with its "Copy to:" header; with no reader on show only the flags change.
            listPopup?.dismiss()
            annotation_drawer_position = true
            note_edit_drawer_position = false
            current?.showSection(PIN)
        }

        /**
         * Appends [selectedText] to note noteId ("text - From: author, title | chapter") and records the copy. With
         * [markerShared] the text is a selection ("start~~end~~id~~pre~~text~~post") of chapter [chapterName], else
         * [annotation] is copied, and with [hideAlert] only recorded as shared. Copies are capped at 2000 characters
         * and, for the book, at 15% of its text. Returns whether it was saved.
         */
        @JvmStatic
        fun saveToNote(selectedText: String, chapterName: String?, markerShared: Boolean, hideAlert: Boolean, annotation: Annotation?): Boolean {
            // Without a reader on show nothing is saved.
            val fragment = current ?: return false
            val context = fragment.requireContext()
            val db = fragment.db
            val book = fragment.bookId2
            try {
                var text: String
                val start: Int
                val end: Int
                val id: String
                val pre: String
                val post: String
                val type: String
                val shared: String
                var counted = true
                // A selection must have six fields; fewer, or offsets that are not numbers, throw,
                // and the catch returns false.
                if (markerShared) {
                    val fields = selectedText.split("~~")
                    start = fields[0].toInt(); end = fields[1].toInt(); id = fields[2]
                    pre = fields[3]; text = fields[4]; post = fields[5]
                    type = "copytonote"; shared = "0"
                } else {
                    // The stored annotation supplies the offsets, id, surrounding text and type;
                    // only the text comes from the caller, and the copy is marked as shared.
                    val stored = db.getAnnotationsById(annotation!!.annotation_id)
                    start = stored.annotation_start; end = stored.annotation_end; id = stored.annotation_id
                    pre = stored.annotation_pre_text; post = stored.annotation_post_text; type = stored.annotation_type
                    text = selectedText; shared = "1"
                    // An annotation shared before adds nothing to the copied length.
                    counted = stored.is_shared != "1"
                    // Sharing an annotation that was already shared returns true at once, so the
                    // share goes ahead without a second record.
                    if (!counted && hideAlert) return true
                }
                // Texts of two characters or fewer are refused.
                if (text.length <= 2) return false
                if (text.length > 2000) {
                    // Longer texts keep 2000 characters plus "...", so 2003 in all.
                    text = text.substring(0, 2000) + "..."
                    Toast.makeText(context, R.string.copy_max_limit, Toast.LENGTH_LONG).show()
                }
                // The book's copied total grows by this text only when it counts.
                val copied = (db.getBookDetail(book).get_copied_Content_Lengthh() ?: 0) + if (counted) text.length else 0
                // The limit is 15% of the book's text, rounded down. For example, with 100000
                // characters the limit is 15000, so 14500 already copied plus 600 more is refused.
                // It is skipped while contentLength is still 0.
                if (fragment.contentLength > 0 && copied > fragment.contentLength * 15 / 100) {
                    AppController.setAlert(context, context.getString(R.string.content_copy_limit))
                    return false
                }
                // The new total is stored before the note is changed.
                db.updateNoteCopyLength(Ebook(book, copied, "0", AppController.getDateTime()))
                val note = db.getNote(noteId)
                // The line shows the text, the author, the book's title and the chapter's title.
                val line = "$text - From: ${AppController.getStringToSharedPreferences("book_author")}, " +
                    "${fragment.publication.metadata.title} | ${fragment.chapterTitle(chapterName)}"
                val old = note.get_desc().orEmpty()
                // A shared annotation leaves the note's text as it was; otherwise the line is
                // appended after a blank line. For example, "A" becomes "A", a blank line, then
                // the new line.
                val desc = if (!markerShared && hideAlert) old else if (old.isEmpty()) line else "$old\n\n$line"
                db.updateNote(CustomerNote(noteId, note.get_book_image_filename(), note.get_copied_content_length(), desc, "0", AppController.getDateTime()))
                // The copy is stored as a mark: copytonote for a selection, or the annotation's
                // own type with the shared flag.
                db.addToolbox(Toolbox(id, book, chapterName, start, end, type, pre, text, post, "0", shared))
                // Two activities are recorded, the copy and the note edit, each with the new
                // copied total.
                AppController.setUserBookActivity(context, UserBookActivities(book, type, id, chapterName, pre, text, post, "$start", "$end", shared)
                    .apply { setCopied_content_length("$copied") })
                AppController.setUserBookActivity(context, UserBookActivities(note.get_book_image_filename(), "customer_note_edit", "2", desc, note.get_title(), "myNote")
                    .apply { setCopied_content_length("$copied") })
                // Only copied selections get dots drawn on the page.
                if (markerShared) currentPageFragment()?.webView?.runJavaScript("pushCopyToNoteDots('copytonote','$id',$start,$end)")
                // The toast names the note the text went to.
                if (!hideAlert) Toast.makeText(context, "Text Copied to Notebook:\n${note.get_title()}", Toast.LENGTH_SHORT).show()
                return true
            } catch (e: Exception) {
                Log.v(logTag, "Copy to note failed: $e")
                return false
            }
        }

        /**
         * The part after the last slash, up to the first dot. For example, OEBPS/Text/ch03.xhtml
         * gives ch03, and a.b.html gives a.
         */
        private fun keyOf(href: String) = href.substringAfterLast('/').substringBefore('.')

        /**
         * A JSON string literal, which is also a valid JavaScript string literal, for text passed
         * to page scripts.
         */
        private fun q(text: String): String = JSONObject.quote(text)
    }
}
