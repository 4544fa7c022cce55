/*
 * Binds paged search hits, each a Readium Locator, into rows of the search_list layout. For each
 * bound row it builds an HTML snippet and a capped chapter title, and it hides the row's check
 * icon. The snippet holds a few words before the match, the match in a red-styled span, and a
 * capped tail. A tap passes the row view and its Locator to the Listener and shows the check icon.
 */
package r2.ebc.lib.search

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selvara.reader.R

import org.readium.r2.shared.publication.Locator

import r2.ebc.lib.utils.singleClick

class SearchResultAdapter(private val listener: Listener) : PagingDataAdapter<Locator, SearchResultAdapter.ViewHolder>
    (SearchResultDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem can return null for a placeholder item, and then nothing in the row is changed.
        val b=getItem(position)
        if (b!=null)
        {

        // Only the last four words before the match are shown
        val extraThreeWords=(b.text.before ?: "").split(" ").toMutableList()
        val sourceStringafter= when {
                // Text after the match is capped at 80 characters plus an ellipsis, so a
                // 100-character tail becomes its first 80 characters followed by "...".
                b.text.after!=null && b.text.after!!.length>80 -> {
                    b.text.after!!.substring(0,80)+"..."
                }
                else -> {
                    b.text.after ?: ""
                }
            }
        val sourceStringtext="<span ${"style=\"color:red;\""}>${b.text.highlight}</span>${sourceStringafter}"
        val sourceString= when {
            // With four or more space-split words, the last four are joined by spaces, so "one two
            // three four five" yields "two three four five". That text runs straight into the
            // highlight span, and shorter text is kept whole.
            extraThreeWords.count()>3 -> {
                "${extraThreeWords[extraThreeWords.lastIndex-3]} ${extraThreeWords[extraThreeWords.lastIndex-2]} ${extraThreeWords[extraThreeWords.lastIndex-1]} ${extraThreeWords[extraThreeWords.lastIndex]}"+sourceStringtext
            }
            else -> {
                (b.text.before ?: "")+sourceStringtext
            }
        }
        val htmlTagHandler= HtmlTagHandler()
        val sourceStringchapter = when {
            // Titles over 35 characters are cut to 35 plus "...".
            b.title!=null && b.title!!.length>35 -> {
                b.title!!.substring(0,35)+"..."
            }
            else -> {
                "${b.title}"
            }
        }
        when {
            // A null title needs this branch, because the template above would render it as the
            // text "null".
            b.title!=null -> {
                holder.search_chapter!!.text = sourceStringchapter
            }
            else -> {
                holder.search_chapter!!.text = ""
            }
        }
        // Rows are recycled, so the check icon is hidden on each bind and shown again only by a
        // tap on this row.
        holder.row_check!!.visibility=View.GONE
        holder.text!!.text =
        Html.fromHtml(sourceString)
        holder.itemView.singleClick { view ->
              listener.onItemClicked(view,b)
              holder.row_check!!.visibility=View.VISIBLE
           }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_list, parent, false)
        )
    }

    interface Listener {
        fun onItemClicked(v: View, locator: Locator)
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        var text: TextView? = itemView.findViewById(R.id.toc_value)
        var row_check: ImageView? = itemView.findViewById(R.id.row_check)
        var search_chapter: TextView? = itemView.findViewById(R.id.search_chapter)
    }

    /**
     * Both checks use whole-Locator equality, so any changed field makes DiffUtil treat the hit as
     * a different item.
     */
    private class SearchResultDiffCallback : DiffUtil.ItemCallback<Locator>() {

        override fun areContentsTheSame(oldItem: Locator, newItem: Locator): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Locator, newItem: Locator): Boolean {
            return oldItem == newItem
        }
    }
}
