/*
 * Passes paged search hits to a Listener as navigation targets instead of displaying them. Binding
 * a row, which happens as rows are laid out, hands its Locator to goto_. Rows inflate
 * search_listadv, their holder keeps no view references, and DiffUtil compares hits by
 * whole-Locator equality.
 */
package r2.ebc.lib.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selvara.reader.R

import org.readium.r2.shared.publication.Locator

class SearchResultAdapteradv(private val listener: Listener) : PagingDataAdapter<Locator, SearchResultAdapteradv.ViewHolder>
    (SearchResultAdvDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b=getItem(position)
        // Null placeholder items are skipped, so goto_ only receives loaded hits.
        if (b!=null) {
            listener.goto_(b)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_listadv, parent, false)
        )
    }

    interface Listener {
        fun goto_(locator: Locator)
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView)

    private class SearchResultAdvDiffCallback : DiffUtil.ItemCallback<Locator>() {

        override fun areContentsTheSame(oldItem: Locator, newItem: Locator): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Locator, newItem: Locator): Boolean {
            return oldItem == newItem
        }
    }
}
