/*
 * Opens the book named by the activity's "bookname" extra, or BookMethods.bookname when the extra
 * is absent, through the activity-scoped BookshelfViewModel, and mirrors its progress flag on the
 * progress bar. On success the fragment replaces itself in its container with EpubReaderFragment,
 * which finds the opened publication in the same view model. On failure it shows a toast and
 * finishes the activity.
 */
package r2.ebc.lib.bookopen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selvara.reader.R
import com.selvara.sdk.android.launcher.R2App
import com.selvara.sdk.android.launcher.utility.BookMethods
import java.io.File
import r2.ebc.lib.reader.EpubReaderFragment

/**
 * MainLibrary's first screen: opens the book file it was started with (extra "bookname", else BookMethods.bookname)
 * and puts the reader in its place; the progress bar shows meanwhile.
 */
class BookshelfFragment : Fragment() {

    private lateinit var viewModel: BookshelfViewModel
    private lateinit var progressBar: ProgressBar
    /**
     * Reads the flag at each change. It is added in onViewCreated and removed in onDestroyView, so
     * the view model, which outlives the view, keeps no callback on a destroyed progress bar.
     */
    private val progressShown = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            progressBar.visibility = if (viewModel.showProgressBar.get()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookshelf, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(requireActivity())[BookshelfViewModel::class.java]
        progressBar = view.findViewById<ProgressBar>(R.id.bookshelf_progressBar)!!
        viewModel.showProgressBar.addOnPropertyChangedCallback(progressShown)
        val fileName = requireActivity().intent.getStringExtra("bookname") ?: BookMethods.bookname
        // The result may arrive after the fragment was removed; the isAdded check keeps
        // requireContext and parentFragmentManager from failing then.
        viewModel.openBook(fileName) { publication ->
            if (!isAdded) return@openBook
            if (publication == null) {
                Toast.makeText(requireContext(), R.string.open_book_request_faild, Toast.LENGTH_LONG).show()
                requireActivity().finish()
            } else {
                // id is the id of this fragment's container, so the reader takes this fragment's
                // place.
                parentFragmentManager.beginTransaction().replace(id, EpubReaderFragment()).commit()
            }
        }
    }

    override fun onDestroyView() {
        viewModel.showProgressBar.removeOnPropertyChangedCallback(progressShown)
        super.onDestroyView()
    }
}

/** Shows the cover kept for book [bookId] (R2DIRECTORY/covers/<id>.png), or the placeholder. */
fun loadImage(imageView: ImageView, bookId: Long?) {
    // The path is joined without a separator, so R2DIRECTORY must end with one; when the file
    // cannot be loaded, Glide keeps the placeholder.
    Glide.with(imageView.context).load(File("${R2App.R2DIRECTORY}covers/$bookId.png"))
        .placeholder(R.drawable.book_placeholder).into(imageView)
}
