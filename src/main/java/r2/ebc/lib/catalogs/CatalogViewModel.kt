package r2.ebc.lib.catalogs

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/** State of the catalog screens; the detail binding shows its progress bar through showProgressBar. */
class CatalogViewModel : ViewModel() {
    val showProgressBar = ObservableBoolean()
}
