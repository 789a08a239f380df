/*
 * Renders a vault list of three row kinds: items to buy, owned items with an amount picker, and
 * hint text. User actions are routed to the callbacks passed in. Each item's view type number
 * picks its holder in onCreateViewHolder, and onBindViewHolder casts the item to the matching
 * kind, so an item's viewType and its class have to agree. Picker changes go into a shared
 * subject, and the init block filters them before calling onItemQuantityChanged. Purchase clicks
 * call onBuyItem directly, with click throttling.
 */
package com.hr.ui.shop.cash.vault

import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.VaultHintItemViewHolderBinding
import com.valritix.android.databinding.VaultPurchaseItemViewHolderBinding
import com.valritix.android.databinding.VaultSellItemViewHolderBinding
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.getString
import com.hr.models.UrlImage
import com.hr.models.GameItem
import com.hr.models.ShoppableGameItem
import com.hr.shop.VaultDisplayItem
import com.shawnlin.numberpicker.NumberPicker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.cocos2dx.lib.R
import java.util.concurrent.TimeUnit

/**
 * The adapter takes its callbacks at construction and owns the quantity stream, which it
 * subscribes to once, in init.
 */
data class VaultAdapter(
    private val onItemQuantityChanged: (VaultDisplayItem.VaultSellItem, newAmount: Int) -> Unit,
    private val onBuyItem: (VaultDisplayItem.VaultPurchaseItem) -> Unit,
    private val onSpendAnimationEnd: (GameItem) -> Unit
) : BaseAdapter<VaultDisplayItem, VaultAdapter.BaseVaultItemViewHolder>() {

    /**
     * Every sell row pushes into this one subject, so rows never call onItemQuantityChanged
     * directly.
     */
    private val quantityChangeSubject = PublishSubject.create<ItemQuantityUpdateData>()

    /**
     * Pixel size for 16 dp, used as both width and height of the currency icon drawn into the
     * purchase button text.
     */
    val dp16 = DesignUtils.dp2px(16f)

    /**
     * Pairs the sell row item with the amount the picker settled on.
     */
    data class ItemQuantityUpdateData(val item: VaultDisplayItem.VaultSellItem, val newAmount: Int)

    /**
     * The debounce applies to each row's item separately, so a change on one row never drops a
     * change on another; each item's most recent emission reaches onItemQuantityChanged,
     * delivered on the main thread.
     */
    init {
        // Only the last quantity picked for an item within 300 ms is reported
        quantityChangeSubject
                .groupBy { it.item }
                .flatMap { group -> group.debounce(300, TimeUnit.MILLISECONDS) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onItemQuantityChanged(it.item, it.newAmount)
                }
    }

    /**
     * The subclasses read context, resources and theme colours through containerView.
     */
    open class BaseVaultItemViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView)

    inner class VaultSellItemViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        private val binding = VaultSellItemViewHolderBinding.bind(view)

        fun bind(vaultSellItem: VaultDisplayItem.VaultSellItem) {
            val item = vaultSellItem.item.item
            binding.vaultSellItemImage.load(UrlImage(vaultSellItem.item.iconUrl))
            (item as? ShoppableGameItem)?.let { shoppableItem ->
                binding.vaultSellItemText.text = shoppableItem.name?.value ?: ""
            }
            val currentAmount = vaultSellItem.availableAmount

            // Shows how many the player owns, from the same count that later bounds the picker.
            binding.vaultSellOwnedAmount.text = containerView.context.getHrString(R.string.you_own_amount, currentAmount)

            // Rows with nothing owned are drawn at half opacity but stay bound like any other.
            binding.root.alpha = if (currentAmount > 0) 1f else 0.5f

            // The picker range is 0 to the owned count. For example, owning 5 allows 0 to 5, and
            // owning 0 gives a range of only 0. The value resets to 0 on every bind, so a recycled
            // row does not carry over the previous item's choice.
            binding.quantityPicker.minValue = 0
            binding.quantityPicker.maxValue = currentAmount
            binding.quantityPicker.value = 0
            // The listener is replaced on each bind, so a recycled holder reports changes for the
            // item it now shows.
            binding.quantityPicker.setOnValueChangedListener { _, _, newAmount ->
                quantityChangeSubject.onNext(ItemQuantityUpdateData(vaultSellItem, newAmount))
            }
            val font = ResourcesCompat.getFont(containerView.context, R.font.museo_sans_bold)
            binding.quantityPicker.typeface = font
            binding.quantityPicker.setSelectedTypeface(font)
            // The selected number uses the theme's secondary colour when something is owned, and
            // the salmon colour when nothing is.
            binding.quantityPicker.selectedTextColor = if (currentAmount > 0)
                containerView.getThemeColor(R.attr.colorSecondary) else
                ContextCompat.getColor(containerView.context, R.color.salmon)

            // When scrolling stops, the unselected numbers turn transparent, so only the selected
            // value stays visible. While scrolling, they use the semi-transparent secondary
            // colour.
            binding.quantityPicker.setOnScrollListener { _, scrollState ->
                when (scrollState) {
                    NumberPicker.OnScrollListener.SCROLL_STATE_IDLE ->
                        binding.quantityPicker.setTextColorResource(R.color.transparent)
                    else ->
                        binding.quantityPicker.setTextColor(containerView.getThemeColor(R.attr.colorSecondary50))
                }
            }
        }
    }

    inner class VaultPurchaseItemViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        private val binding = VaultPurchaseItemViewHolderBinding.bind(view)

        fun bind(vaultPurchaseDisplayItem: VaultDisplayItem.VaultPurchaseItem) {
            val vaultSellItem = vaultPurchaseDisplayItem.item
            val item = vaultSellItem.item
            binding.vaultPurchaseItemImage.load(UrlImage(vaultSellItem.iconUrl))

            // The name and the button text are set only when the item is a ShoppableGameItem with
            // a price.
            val price = (item as? ShoppableGameItem)?.price
            if (price != null) {
                binding.vaultPurchaseItemText.text = item.name?.value ?: ""
                val currencyIcon = containerView.resources.getDrawable(price.currency.icon())
                val currencyIconInString = containerView.getHrString(R.string.currency_icon_amount, price.amount.asGroupedToThousands)
                // The localized amount string, with the price grouped into thousands, is made bold
                // and gets the currency icon inserted at 16 dp square.
                binding.vaultPurchaseButton.text = LocalizationParser(currencyIconInString).bold(containerView.context).insertDrawable(currencyIcon, Size(dp16, dp16)).parse()
            }
            binding.vaultPurchaseOwnedAmount.text = containerView.context.getHrString(R.string.you_own_amount, vaultPurchaseDisplayItem.availableAmount)
            binding.vaultPurchaseButton.setOnThrottledClickListener {
                // The button is tagged before onBuyItem runs, so the callback can see the tag on
                // the view.
                it.tag = "PURCHASE_BUTTON"
                onBuyItem(vaultPurchaseDisplayItem)
            }
        }
    }

    inner class VaultHintViewHolder(view: View) : BaseVaultItemViewHolder(view) {

        private val binding = VaultHintItemViewHolderBinding.bind(view)

        fun bind(hintItem: VaultDisplayItem.VaultHintItem) {
            binding.hintView.setup(R.drawable.icon_hint, hintItem.text.getString(containerView.context))
        }
    }

    /**
     * The holder type was chosen from the item's viewType, so each cast holds only when that
     * number matches the item's class.
     */
    override fun onBindViewHolder(item: VaultDisplayItem, holder: BaseVaultItemViewHolder, position: Int) {
        when (holder) {
            is VaultSellItemViewHolder ->
                holder.bind(item as VaultDisplayItem.VaultSellItem)
            is VaultPurchaseItemViewHolder ->
                holder.bind(item as VaultDisplayItem.VaultPurchaseItem)
            is VaultHintViewHolder ->
                holder.bind(item as VaultDisplayItem.VaultHintItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVaultItemViewHolder {
        return when (viewType) {
            // 0 maps to purchase rows, 1 to sell rows and 2 to hint rows. Any other value throws.
            0 -> VaultPurchaseItemViewHolder(inflate(com.pz.life.android.R.layout.vault_purchase_item_view_holder, parent))
            1 -> VaultSellItemViewHolder(inflate(com.pz.life.android.R.layout.vault_sell_item_view_holder, parent))
            2 -> VaultHintViewHolder(inflate(com.pz.life.android.R.layout.vault_hint_item_view_holder, parent))
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    /**
     * The number comes from the item itself, so it has to be 0, 1 or 2 to match
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    // Hint items span two columns, all others one
    fun getSpanSize(position: Int): Int {
        // For example, a hint item at this position has viewType 2 and returns span 2. A purchase
        // row (0) or a sell row (1) returns 1.
        val itemViewType = getItemViewType(position)
        return when (itemViewType) {
            2 -> 2
            else -> 1
        }
    }

    companion object
}
