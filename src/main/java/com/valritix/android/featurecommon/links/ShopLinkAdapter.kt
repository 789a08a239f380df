/*
 * Feeds a RecyclerView with a mixed list of section headers and shop links, each row drawn by one
 * of two view holders that share a common base class. The diff callback decides how rows are
 * matched across list updates. getItemViewType maps each item to a holder kind, and
 * onBindViewHolder casts the holder back to that kind before binding. Link rows report taps to the
 * callback passed into the adapter, which each link holder receives when it is created.
 */
package com.valritix.android.featurecommon.links

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.databinding.HintViewHolderBinding
import com.valritix.android.databinding.ShopLinkViewHolderBinding
import com.hr.extensions.getString
import com.hr.models.ShopPageLink
import com.hr.models.shop.LimitedSaleType
import com.hr.shop.gacha.ShopLinkListDisplayItem
import com.hr.shop.gacha.ShopLinkListDisplayItem.Header
import com.hr.shop.gacha.ShopLinkListDisplayItem.Link
import org.cocos2dx.lib.R
import java.util.concurrent.TimeUnit

class ShopLinkAdapter(private val onLinkClicked: (ShopPageLink) -> Unit) :
    BaseAdapter<ShopLinkListDisplayItem, ShopLinkAdapter.BaseShopLinkViewHolder>(
        diffCallback(
            areItemsTheSame = { firstItem, secondItem ->
                when {
                    // Links are matched by id alone, so a link whose other fields changed keeps
                    // its row. A header never matches a link, even when the text is equal.
                    firstItem is Link && secondItem is Link ->
                        firstItem.link.linkId == secondItem.link.linkId
                    firstItem is Header && secondItem is Header ->
                        firstItem.title == secondItem.title
                    else -> false
                }
            },
            areContentsTheSame = { firstItem, secondItem ->
                when {
                    // Links with a limited time or an expiration are never treated as unchanged
                    firstItem is Link && secondItem is Link ->
                        firstItem == secondItem &&
                                firstItem.link.run { limitedSaleType != LimitedSaleType.LimitedTime && !hasExpiration }
                    else ->
                        firstItem == secondItem
                }
            }
        )
    ) {
    // Item viewType values must be 0 for headers and 1 for links. Any other value throws here, and
    // a mismatched pairing would fail the casts in onBindViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopLinkViewHolder = when (viewType) {
        0 -> HeaderViewHolder(HintViewHolderBinding.inflate(parent.layoutInflater, parent, false))
        1 -> ShopLinkViewHolder(ShopLinkViewHolderBinding.inflate(parent.layoutInflater, parent, false), onLinkClicked)
        else -> throw RuntimeException("Unsupported view type: $viewType")
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(item: ShopLinkListDisplayItem, holder: BaseShopLinkViewHolder, position: Int) {
        when (item) {
            is Header -> (holder as HeaderViewHolder).bind(item)
            is Link -> (holder as ShopLinkViewHolder).bind(item)
        }
    }

    class HeaderViewHolder(private val binding: HintViewHolderBinding) : BaseShopLinkViewHolder(binding.root) {
        fun bind(item: Header) {
            binding.hintView.root.setup(R.drawable.icon_gacha, item.title.getString(containerView.context))
        }
    }

    class ShopLinkViewHolder(
        private val binding: ShopLinkViewHolderBinding,
        private val onLinkClicked: (ShopPageLink) -> Unit
    ) : BaseShopLinkViewHolder(binding.root) {
        fun bind(item: Link) {
            if (item.isFirst) {
                // Holders are recycled, so both branches assign the tag. Otherwise a row reused
                // from the first link would keep the first-row tag.
                binding.bannerView.tag = resources().getString(R.string.view_tag_shop_first_table_view_cell)
            } else {
                binding.bannerView.tag = ""
            }
            binding.bannerView.setupShopLink(item.link)
            // Clicks are throttled over a one-second window. The lambda captures the link from
            // this bind call, so a recycled holder reports the link it now shows.
            binding.bannerView.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onLinkClicked(item.link)
            }
        }
    }

    open class BaseShopLinkViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
}
