/*
 * Binds a mixed list of vault rows into RecyclerView view holders: sell rows with a quantity
 * picker, purchase rows with a price button, and hint rows. Each item's viewType selects the
 * holder built in onCreateViewHolder, and onBindViewHolder then casts the item to the matching
 * subtype, so an item's viewType and its subtype must agree. Picker changes from every sell row
 * feed one shared subject, which is grouped per item, debounced and delivered on the main thread
 * to onItemQuantityChanged. Purchase clicks go straight to onBuyItem, and getSpanSize gives hint
 * rows two spans.
 */
package com.valritix.android.featureshop.cash

import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getString
import com.hr.models.UrlImage
import com.hr.models.ShoppableGameItem
import com.hr.shop.VaultDisplayItem
import com.hr.shop.VaultDisplayItem.VaultHintItem
import com.hr.shop.VaultDisplayItem.VaultPurchaseItem
import com.hr.shop.VaultDisplayItem.VaultSellItem
import com.pz.life.android.R as PzR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.viewholder_vault_hint_item.view.*
import kotlinx.android.synthetic.main.viewholder_vault_purchase_item.view.*
import kotlinx.android.synthetic.main.viewholder_vault_sell_item.view.*
import org.cocos2dx.lib.R
import java.util.concurrent.TimeUnit

data class VaultAdapter(
    private val onItemQuantityChanged: (item: VaultSellItem, quantity: Int) -> Unit,
    private val onBuyItem: (item: VaultPurchaseItem) -> Unit
) : BaseAdapter<VaultDisplayItem, VaultAdapter.BaseVaultItemViewHolder>() {

    /**
     * Written to only by the sell rows' picker listeners and read only by the pipeline built in
     * init.
     */
    private val quantityChangeSubject = PublishSubject.create<ItemQuantityUpdateData>()

    /**
     * Quantity changes from every sell row share one subject, debounced per row's item, so a change
     * on one row never drops another row's report.
     */
    init {
        // Only report the quantity once the picker has settled
        quantityChangeSubject.groupBy { it.item }
            .flatMap { group -> group.debounce(300, TimeUnit.MILLISECONDS) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Grouping keys on the VaultSellItem itself, so only items that compare equal
                // share a timer; scrolling one picker 0, 1, 2, 3 within 300 ms yields a single
                // call with 3.
                onItemQuantityChanged(it.item, it.newAmount)
            }
    }

    /**
     * The 16dp value in pixels, used as both width and height of the currency icon in the purchase
     * button.
     */
    val dp16 = DesignUtils.dp2px(16F)

    override fun onBindViewHolder(item: VaultDisplayItem, viewHolder: BaseVaultItemViewHolder, index: Int) {
        // The casts rely on the item at this index having the viewType that created this holder; a
        // mismatch throws ClassCastException.
        when (viewHolder) {
            is VaultSellItemViewHolder -> {
                viewHolder.bind(item as VaultSellItem)
            }
            is VaultPurchaseItemViewHolder -> {
                viewHolder.bind(item as VaultPurchaseItem)
            }
            is VaultHintViewHolder -> {
                viewHolder.bind(item as VaultHintItem)
            }
        }
    }

    // View types: 0 = purchase item, 1 = sell item, 2 = hint
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVaultItemViewHolder {
        // Any other value throws, so a new item kind needs a branch here and in onBindViewHolder.
        return when (viewType) {
            1 -> VaultSellItemViewHolder(
                inflate(PzR.layout.viewholder_vault_sell_item, parent)
            )
            0 -> VaultPurchaseItemViewHolder(
                inflate(PzR.layout.viewholder_vault_purchase_item, parent)
            )
            2 -> VaultHintViewHolder(
                inflate(PzR.layout.viewholder_vault_hint_item, parent)
            )
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    /**
     * The item supplies its own type, which drives both holder creation and getSpanSize.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Meant for a grid span size lookup: hint rows (type 2) take two spans and every other row
     * takes one.
     */
    fun getSpanSize(position: Int): Int {
        val viewType = getItemViewType(position)
        return when (viewType) {
            2 -> 2
            else -> 1
        }
    }

    /**
     * A common base lets one adapter type parameter cover all three holders.
     */
    open class BaseVaultItemViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView)

    inner class VaultSellItemViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        fun bind(vaultSellDisplayItem: VaultSellItem) {
            val inventoryItem = vaultSellDisplayItem.item
            val shoppableItem = inventoryItem.item
            // The name is set only when the shoppable is a ShoppableGameItem.
            containerView.vaultSellItemImage.load(UrlImage(inventoryItem.iconUrl))
            (shoppableItem as? ShoppableGameItem)?.let { gameItem ->
                containerView.vaultSellItemText.text = gameItem.name?.value ?: ""
            }
            val availableAmount = vaultSellDisplayItem.availableAmount
            containerView.vaultSellOwnedAmount.text =
                containerView.context.getHrString(R.string.amount_owned, availableAmount)

            // Min, then max, then value resets the picker to 0 within 0..availableAmount on every
            // bind, so a recycled view never keeps the previous row's selection; with
            // availableAmount 0 the only choice is 0.
            containerView.quantityPicker.minValue = 0
            containerView.quantityPicker.maxValue = availableAmount
            containerView.quantityPicker.value = 0
            // Replaced on each bind, so reports from a recycled view name the row now shown.
            containerView.quantityPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                quantityChangeSubject.onNext(
                    ItemQuantityUpdateData(vaultSellDisplayItem, newVal)
                )
            }
        }
    }

    inner class VaultPurchaseItemViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        fun bind(vaultPurchaseDisplayItem: VaultPurchaseItem) {
            val purchaseItem = vaultPurchaseDisplayItem.item
            val shoppableItem = purchaseItem.item
            containerView.vaultPurchaseItemImage.load(UrlImage(purchaseItem.iconUrl))
            (shoppableItem as? ShoppableGameItem)?.let { gameItem ->
                containerView.vaultPurchaseItemText.text = gameItem.name?.value ?: ""
                // The price label and icon are set only when the item has a price with a currency.
                gameItem.price?.currency?.let { currency ->
                    val icon = currency.icon()
                    val drawable =
                        containerView.resources.getDrawable(icon)
                    // A missing amount is shown as 0.
                    val icAmount = gameItem.price?.amount ?: 0
                    // The localized amount string is bolded, given the currency drawable at dp16
                    // by dp16, and parsed into the button text.
                    containerView.vaultPurchaseButton.text =
                        LocalizationParser(containerView.getHrString(R.string.currency_icon_amount, icAmount))
                            .bold(containerView.context)
                            .insertDrawable(drawable, Size(dp16, dp16))
                            .parse()
                }
            }
            containerView.vaultPurchaseOwnedAmount.text =
                containerView.context.getHrString(R.string.amount_owned, vaultPurchaseDisplayItem.availableAmount)
            // Re-set on each bind so a click buys the item currently bound to this view.
            containerView.vaultPurchaseButton.setOnThrottledClickListener {
                onBuyItem(vaultPurchaseDisplayItem)
            }
        }
    }

    inner class VaultHintViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        fun bind(hintDisplayItem: VaultHintItem) {
            // Hint rows always show the fixed hint icon, with the item's text resolved against
            // this view's context.
            containerView.hintView.setup(
                R.drawable.icon_hint,
                hintDisplayItem.text.getString(
                    containerView.context
                )
            )
        }
    }

    /**
     * Payload of the shared subject; item is the grouping key and newAmount the picker value.
     */
    data class ItemQuantityUpdateData(val item: VaultSellItem, val newAmount: Int)
}
