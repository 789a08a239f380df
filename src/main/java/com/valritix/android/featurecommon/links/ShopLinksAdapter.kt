/*
 * Shows shop page links as list rows, each bound to a BannerView that displays the converted link
 * and calls the constructor's listener on a throttled click. The diff callback is given two
 * comparisons: equal linkId, and equality of the whole item. Only the row bound at position zero
 * gets a tag string from resources; every other row gets an empty tag.
 */
package com.valritix.android.featurecommon.links

import com.valritix.android.bridge.mapper.toShopPageLink
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.banner.BannerView
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel
import com.pz.life.android.R

class ShopLinksAdapter(
    private val onLinkClickedListener: (ShopPageLinkModel) -> Unit
) : BaseAdapter<ShopPageLinkModel, ShopLinksAdapter.ShopLinkViewHolder>(
    diffCallback({ a, b -> a.linkId == b.linkId }, { a, b -> a == b })
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopLinkViewHolder {
        return ShopLinkViewHolder(inflate(R.layout.viewholder_shop_link, parent))
    }

    override fun onBindViewHolder(item: ShopPageLinkModel, holder: ShopLinkViewHolder, position: Int) {
        holder.bindTo(item, position)
    }

    inner class ShopLinkViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bindTo(shopPageLinkModel: ShopPageLinkModel, position: Int) {
            // Tags the first cell so it can be told apart from the others
            if (position == 0) {
                containerView.findViewById<View>(com.valritix.android.R.id.bannerView).tag =
                    resources().getString(org.cocos2dx.lib.R.string.view_tag_shop_first_table_view_cell)
            } else {
                // Resets the tag because a recycled holder once bound at position zero would
                // otherwise keep the first-cell tag.
                containerView.findViewById<View>(com.valritix.android.R.id.bannerView).tag = ""
            }

            (containerView.findViewById<View>(com.valritix.android.R.id.bannerView) as BannerView)
                .setupShopLink(shopPageLinkModel.toShopPageLink())
            // The listener captures this bind's model, so a rebound holder reports the link it now
            // shows.
            containerView.findViewById<View>(com.valritix.android.R.id.bannerView)
                .setOnThrottledClickListener { onLinkClickedListener(shopPageLinkModel) }
        }
    }
}
