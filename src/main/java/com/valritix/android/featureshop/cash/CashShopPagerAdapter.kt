/*
 * Supplies a ViewPager with three fixed cash shop pages: gold in-app purchases, bubble packs and
 * the vault. Each page view is built when the pager asks for its position, added to the container,
 * and returned as its own key. isViewFromObject therefore matches a view to its key by equality,
 * and destroyItem removes that same view from the container.
 */
package com.valritix.android.featureshop.cash

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.valritix.android.R
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featureshop.cash.iap.IAPPage
import android.view.LayoutInflater
import com.valritix.android.featureshop.cash.page.CashShopBubblesPage
import com.hr.models.Identifier
import com.hr.models.UrlImage
import com.hr.models.shop.IapItem
import com.hr.models.shop.IapSaleText
import com.valritix.android.featureshop.cash.vault.CashShopVaultPage
import com.valritix.android.jmodel.shop.model.CashShopItemModel
import com.valritix.android.jmodel.shop.model.CashShopModel
import com.hr.models.IapSale
import com.hr.shop.ShopPage

class CashShopPagerAdapter(private val context: Context, private val cashShopModel: CashShopModel, private val sales: List<IapSale>, private val onCashShopItemClickedListener: (CashShopItemModel, ShopPage) -> Unit) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * This count must agree with the positions handled in instantiateItem, because any other
     * position throws.
     */
    override fun getCount(): Int = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (position) {
            0 -> {
                val goldPage = IAPPage(context)
                // Each IAP from the shop model becomes an IapItem whose rewards are converted to
                // game items. Sale text is built only when the IAP has a sale and is null
                // otherwise.
                goldPage.setupGold(cashShopModel.iapShop.iaps.map {
                    IapItem(Identifier(it.highriseId), Identifier(it.androidId), it.currency.toPrice(), UrlImage(it.iconUrl),
                        it.additionalRewards.map { item -> item.toGameItem() }, it.badge, it.sale?.let(::IapSaleText), it.bonusRewards.map { item -> item.toGameItem() })
                })
                container.addView(goldPage)
                goldPage
            }
            1 -> {
                // The bubbles page buys the tapped pack itself.
                val cashShopPage = LayoutInflater.from(context).inflate(R.layout.cash_shop_bubbles_page, container, false) as CashShopBubblesPage
                cashShopPage.setupBubbles(cashShopModel.bubbles.map { it.toCashShopItem() })
                // The bubble packs are laid out as a two-column vertical grid.
                cashShopPage.findViewById<RecyclerView>(R.id.cashShopPageRecycler).layoutManager = ScrollControlGridLayoutManager(container.context, 2, RecyclerView.VERTICAL, false)
                container.addView(cashShopPage)
                cashShopPage
            }
            2 -> {
                // The vault page is created from the context alone, and the adapter passes it no
                // shop data.
                val vaultPage = CashShopVaultPage(context)
                container.addView(vaultPage)
                vaultPage
            }
            else -> throw IllegalStateException("CashShopPagerAdapter invalid page: $position")
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
