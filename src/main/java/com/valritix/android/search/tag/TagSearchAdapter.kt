/*
 * Shows a mixed list of header rows and tag rows in a RecyclerView. setItems replaces the whole
 * list and refreshes it. getItemViewType reads each item's own viewType, and onCreateViewHolder
 * inflates the layout for that type. onBindViewHolder then casts the item at that position to the
 * model its holder expects. A click on a tag row passes the tag's name to the callback given to
 * the constructor.
 */
package com.valritix.android.search.tag

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SearchResultHeaderViewHolderBinding
import com.valritix.android.databinding.TagSearchResultViewHolderBinding
import com.pz.life.android.R

class TagSearchAdapter(private var onTagClickListener: (String) -> Unit) : RecyclerView.Adapter<TagSearchAdapter.BaseTagSearchViewHolder>() {

    private var items: MutableList<BaseTagSearchViewModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTagSearchViewHolder {
        // Type 2 builds a tag row and the header constant (1) builds a header row. Any other type
        // throws, so every item's viewType must be one of these two.
        when (viewType) {
            // Tag search result rows
            2 -> {
                return TagSearchResultViewHolder(inflate(R.layout.tag_search_result_view_holder, parent), onTagClickListener)
            }
            HeaderSearchResultViewModel.VIEW_TYPE -> {
                return HeaderSearchResultViewHolder(inflate(R.layout.search_result_header_view_holder, parent))
            }
            else -> {
                throw RuntimeException("Unsupported view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The type comes from the item itself, so the holder created for a position always matches
     * that item's viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Each cast holds only while an item's class agrees with its viewType. For example, a
     * HeaderSearchResultViewModel reports 1 and so gets a header holder.
     */
    override fun onBindViewHolder(holder: BaseTagSearchViewHolder, position: Int) {
        when (holder) {
            is HeaderSearchResultViewHolder -> {
                holder.bind(items[position] as HeaderSearchResultViewModel)
            }
            is TagSearchResultViewHolder -> {
                holder.bind(items[position] as TagSearchResultViewModel)
            }
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until the next call. All rows are then redrawn.
     */
    fun setItems(searchTagsResult: List<BaseTagSearchViewModel>) {
        this.items.clear()
        this.items.addAll(searchTagsResult)
        notifyDataSetChanged()
    }

    abstract class BaseTagSearchViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)


    class TagSearchResultViewHolder(view: View, private var onTagClickListener: (String) -> Unit) : BaseTagSearchViewHolder(view) {

        private val binding = TagSearchResultViewHolderBinding.bind(view)

        /**
         * With name "cats" and count 12, the row shows "#cats" and "12 posts". The click listener
         * is set again on every bind, so a recycled holder reports the tag it currently shows.
         */
        fun bind(tagSearchResultViewModel: TagSearchResultViewModel) {
            val searchTagResultModel = tagSearchResultViewModel.searchTagResultModel
            binding.tagSearchResultTitle.text = "#${searchTagResultModel.name}"
            binding.tagSearchResultPostCount.text = "${searchTagResultModel.count} posts"

            binding.tagSearchResultThumbnail.imageView.loadFromUrlCenterCrop(searchTagResultModel.thumbnailUrl)
            binding.tagSearchResultRoot.setOnThrottledClickListener {
                onTagClickListener.invoke(searchTagResultModel.name)
            }
        }
    }

    class HeaderSearchResultViewHolder(view: View) : BaseTagSearchViewHolder(view) {

        private val binding = SearchResultHeaderViewHolderBinding.bind(view)

        fun bind(headerSearchResultViewModel: HeaderSearchResultViewModel) {
            binding.headerText.text = headerSearchResultViewModel.headerText
        }
    }
}
