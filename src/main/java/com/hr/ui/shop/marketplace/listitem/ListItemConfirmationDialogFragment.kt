/*
 * Asks the user to confirm listing a game item, showing its price and the income it would bring,
 * and reports a true or false answer to the calling fragment. show() puts the item, price and
 * income into the arguments, registers a result listener on the caller, and shows the dialog
 * through the caller's parent fragment manager. Both buttons post the answer as a fragment result,
 * and onDismiss posts false when neither button did. The summary layout is added under a tag in
 * onCreateView and found by that same tag in onViewCreated to fill in the amounts.
 */
package com.hr.ui.shop.marketplace.listitem

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.databinding.MarketplaceListItemSummaryBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.icon
import com.hr.extensions.asGroupedToThousands
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import org.cocos2dx.lib.R

class ListItemConfirmationDialogFragment : BaseDialogFragment() {

    /**
     * These are read lazily from the arguments that show() sets, and requireArguments throws if
     * the fragment was created without arguments.
     */
    private val gameItem: ShoppableGameItem by lazy { requireArguments().getSerializable(ARG_GAME_ITEM) as ShoppableGameItem }
    private val price: Price by lazy { requireArguments().getSerializable(ARG_PRICE) as Price }
    private val income: Price by lazy { requireArguments().getSerializable(ARG_INCOME) as Price }
    /**
     * This is set by either button so that onDismiss does not post a second result after an answer
     * was already given.
     */
    private var resultPosted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return dialog {
            alertImage()
            title { getHrString(R.string.are_you_sure_you_want_to_list_item, gameItem.displayName(requireContext())) }
            custom(com.pz.life.android.R.layout.marketplace_list_item_summary, TAG_VIEW_SUMMARY)
            primaryButton(R.string.confirm) { resultPosted = true; setFragmentResult(REQUEST, bundleOf(RESULT to true)) }
            tertiaryButton(com.tapjoy.sdk.R.string.cancel) { resultPosted = true; setFragmentResult(REQUEST, bundleOf(RESULT to false)) }
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewWith(TAG_VIEW_SUMMARY)?.let { MarketplaceListItemSummaryBinding.bind(it) })
            ?.apply {
            // Because of the safe-call chain, if no view carries the summary tag, the amounts are
            // left unset without an error.
            summaryPurchasePriceCurrency.setImageResource(price.currency.icon())
            summaryPurchasePriceTextView.text = price.amount.asGroupedToThousands
            summaryPurchaseIncomeCurrency.setImageResource(income.currency.icon())
            summaryPurchaseIncomeTextView.text = income.amount.asGroupedToThousands
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A dismissal without a button press is reported as false, so the caller's listener still
        // gets an answer.
        if (!resultPosted) setFragmentResult(REQUEST, bundleOf(RESULT to false))
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_GAME_ITEM = "ListItemConfirmationDialogFragment_GAME_ITEM"
        private const val ARG_PRICE = "ListItemConfirmationDialogFragment_PRICE"
        private const val ARG_INCOME = "ListItemConfirmationDialogFragment_INCOME"
        private const val TAG_VIEW_SUMMARY = "VIEW_SUMMARY"

        /**
         * Because this key is fixed, calling show() again from the same fragment replaces the
         * listener that was registered earlier.
         */
        private const val REQUEST = "ListItemConfirmationDialogFragment_REQUEST"
        private const val RESULT = "ListItemConfirmationDialogFragment_RESULT"

        fun show(fragment: Fragment, gameItem: ShoppableGameItem, price: Price, income: Price, listener: (Boolean) -> Unit) {
            with(ListItemConfirmationDialogFragment().apply {
                arguments = bundleOf(ARG_GAME_ITEM to gameItem, ARG_PRICE to price, ARG_INCOME to income)
            }) {
                // The dialog posts its result to its own parent manager, which is
                // fragment.parentFragmentManager, and the caller's listener is also registered
                // there, so results reach it. A missing value reads as false.
                fragment.setFragmentResultListener(REQUEST) { _: String, b: Bundle ->
                    listener(b.getBoolean(RESULT, false))
                }
                show(fragment.parentFragmentManager, "ListItemConfirmationDialogFragment")
            }
        }
    }
}
