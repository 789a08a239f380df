/*
 * Shows a dialog that confirms the sale of the currently selected items. It is driven by a
 * sell-items view model looked up from a Scope passed in the fragment arguments. Each state the
 * view model emits refills the item grid, the seller avatar and the sell button's price text.
 * Removing an item in the grid goes back to the view model through itemSelected, and the sell
 * button triggers sellItems and then dismisses. The scope must be in the arguments before any lazy
 * property reads it, and show puts it there.
 */
package com.valritix.android.sell

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.icon
import com.hr.models.Currency
import com.hr.sellItems.DisplayOwnedItem
import com.hr.sellItems.SellItemsViewModel
import com.hr.ui.users.UserAvatarView
import com.dorlaren.mvi.android.collectStatesOn
import com.valritix.android.commonui.utils.DesignUtils
import com.pz.life.android.R
import life.shank.Scope

class SellItemsConfirmationDialog : BaseDialogFragment() {

    companion object {
        /**
         * Stores the scope under "ARG_SCOPE", which the scope property reads back with
         * getSerializable, and shows the dialog under the "SellItemsDialog" tag.
         */
        fun show(fragmentManager: FragmentManager, scope: Scope) {
            SellItemsConfirmationDialog().apply {
                arguments = bundleOf(
                    Pair("ARG_SCOPE", scope)
                )
            }.also { dialog -> dialog.show(fragmentManager, "SellItemsDialog") }
        }
    }

    /**
     * Resolves the view registered with the "VIEW_CONTENT" tag in onCreateView; the !! throws if
     * viewWith returns null.
     */
    private val contentView: View
        get() = viewWith("VIEW_CONTENT")!!

    private val scope: Scope by lazy {
        requireArguments().getSerializable("ARG_SCOPE") as Scope
    }

    /**
     * Taps on an item do nothing, while a removal callback forwards the item to onItemRemoved.
     */
    private val adapter: SellItemsAdapter by lazy {
        SellItemsAdapter({

        }, {
            onItemRemoved(it)
        }, true)
    }

    private val dp16: Int by lazy { DesignUtils.dp2px(16f) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription is tied to this fragment, and every emitted state is passed to
        // renderState.
        SellItemsModule.sellItemsViewModel(scope).collectStatesOn(this) { _, state -> renderState(state) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        custom(R.layout.sell_items_confirmation_dialog_content, "VIEW_CONTENT")
        hideDefaultPadding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentView.findViewById<View>(R.id.cancelButton).setOnThrottledClickListener {
            dismiss()
        }

        contentView.findViewById<View>(R.id.sellButton).setOnThrottledClickListener {
            sellItems()
        }

        contentView.findViewById<RecyclerView>(R.id.itemList).apply {
            adapter = this@SellItemsConfirmationDialog.adapter
            layoutManager = GridLayoutManager(requireContext(), 4)
        }
    }

    /**
     * Dismisses right after asking the view model to sell, without waiting for any result.
     */
    private fun sellItems() {
        SellItemsModule.sellItemsViewModel(scope).sellItems()
        dismiss()
    }

    private fun renderState(state: SellItemsViewModel.State) {
        adapter.submitList(state.selectedItems)

        state.sellerUser?.let { sellerUser ->
            contentView.findViewById<UserAvatarView>(R.id.userAvatarView).initialize(sellerUser, false, null)
        }

        // The item count serves both as the plural selector and as the format argument.
        updateTotalPriceButton(state.selectedItems.size, state.selectedItemsAmounts())
    }

    private fun onItemRemoved(item: DisplayOwnedItem) {
        SellItemsModule.sellItemsViewModel(scope).itemSelected(item)
    }

    private fun updateTotalPriceButton(numberOfItems: Int, currencyAmounts: Map<Currency, Int>) {

        val text = resources.getQuantityString(org.cocos2dx.lib.R.plurals.num_items_for_price, numberOfItems, numberOfItems)
        val priceText = LocalizationParser(text).bold(requireContext()).parse()

        val builder = SpannableStringBuilder(priceText)

        // Appends one " [icon] amount" entry per currency. For example, two currencies with
        // amounts 5 and 2 produce the item-count text followed by " [icon] 5 [icon] 2".
        for ((currency, count) in currencyAmounts) {
            val scoreDrawable: Drawable = resources.getDrawable(currency.icon())
            // The 16dp square bounds set the icon's drawn size; the ImageSpan over characters 0 to
            // 3 covers exactly "{0}".
            scoreDrawable.setBounds(0, 0, dp16, dp16)

            // The "{0}" placeholder is replaced by the currency icon
            val spannable =
                SpannableStringBuilder("{0} $count").apply { setSpan(ImageSpan(scoreDrawable), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

            builder.append(" ")
            builder.append(spannable)
        }

        contentView.findViewById<MaterialButton>(R.id.sellButton).apply {
            setText(builder)
            // Hides the button when there are no amounts or every amount is at most zero; amounts
            // 5 and 0 keep it visible, a single 0 hides it.
            visibility = if (currencyAmounts.isEmpty() || currencyAmounts.all { it.value <= 0 }) View.GONE else View.VISIBLE
        }
    }
}
