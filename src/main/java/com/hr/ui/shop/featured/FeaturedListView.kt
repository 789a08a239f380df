/*
 * A `FrameLayout` that shows featured shop links in a vertical `RecyclerView`. `setup` stores the
 * click callback and sends states from the page's `FeaturedListViewModel` to `render`. Once that
 * view model is ready for this view, `setup` asks it to refresh. Clicks go from the adapter to
 * `onShopLinkClicked` and then to the stored callback, so a click before `setup` does nothing.
 */
package com.hr.ui.shop.featured

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.FeaturedCollectionViewBinding
import com.valritix.android.featurecommon.links.ShopLinkAdapter
import com.hr.models.ShopPageLink
import com.hr.shop.featured.FeaturedListViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class FeaturedListView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ParentScoped {
    private var onItemClicked: ((ShopPageLink) -> Unit)? = null
    private val binding = FeaturedCollectionViewBinding.inflate(layoutInflater, this)
    /**
     * The adapter is lazy, so it is only built when `init` wires the list or when `render` submits
     * items.
     */
    private val adapter by lazy {
        ShopLinkAdapter(this::onShopLinkClicked)
    }

    init {
        // In edit mode, such as a layout preview, the list gets no layout manager or adapter.
        doNotInEditMode {
            binding.featuredCollection.layoutManager = ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.featuredCollection.adapter = adapter
            // A null animator means submitted lists update without item animations.
            binding.featuredCollection.itemAnimator = null
        }
    }

    fun render(state: FeaturedListViewModel.State) {
        // States other than `Loaded` are ignored, and the list keeps showing its last items.
        if (state is FeaturedListViewModel.State.Loaded) {
            adapter.submitList(state.items)
        }
    }

    private fun onShopLinkClicked(shopPageLink: ShopPageLink) {
        onItemClicked?.invoke(shopPageLink)
    }

    fun setup(pageId: String, onItemClicked: (ShopPageLink) -> Unit) {
        this.onItemClicked = onItemClicked
        // The view model is taken from a provider keyed by `pageId`, so the same id in one scope
        // maps to one instance.
        ShopPageModule.featuredListViewModel.collectStatesOn(this, pageId) { _, state ->
            render(state)
        }
        ShopPageModule.featuredListViewModel.onReadyFor(this, pageId) {
            it.refresh()
        }
    }
}
