package r2.ebc.lib.bookopen

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.R2App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Publication

/**
 * The book that MainLibrary shows: the decrypted file opened as a Publication and served by R2App.server.
 * Kept by the activity, so the reader (and its read-aloud panel) find it here after the bookshelf opened it.
 */
class BookshelfViewModel(application: Application) : AndroidViewModel(application) {

    val showProgressBar = ObservableBoolean()

    var publication: Publication? = null
        private set

    /** Where R2App.server serves the publication; a reading-order href appended gives a resource's URL. */
    var baseUrl: String? = null
        private set

    /** Counts openBook calls; only the latest one keeps its publication. */
    private var request = 0

    /** Opens [fileName] of APP_STORAGE and hands the publication (null when it is no EPUB) to [opened] on the main thread. */
    fun openBook(fileName: String, opened: (Publication?) -> Unit) {
        val current = ++request
        showProgressBar.set(true)
        viewModelScope.launch {
            val book = withContext(Dispatchers.IO) { Publication.fromEpub(File(AppController.APP_STORAGE, fileName).path) }
            if (current != request) {
                book?.close()
                return@launch
            }
            if (book != null) {
                publication = book
                baseUrl = R2App.server.addPublication(book, fileName)
            }
            showProgressBar.set(false)
            opened(book)
        }
    }

    override fun onCleared() {
        publication?.close()
    }
}
