/*
 * Tells the user they lack a currency and offers the store. show registers a result listener on
 * the calling fragment, then opens the dialog with the currency in its arguments. The primary
 * button posts an empty result under REQUEST_KEY, which the listener turns into goToStoreTapped.
 * Cancel only dismisses, so the callback does not run.
 */
package com.hr.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.displayName
import com.hr.models.Currency

class NotEnoughCurrencyDialog : BaseDialogFragment() {

    /**
     * Read lazily from the arguments set in show; the cast fails if the dialog is created without
     * them.
     */
    private val currency by lazy { requireArguments().getSerializable(ARG_CURRENCY) as Currency }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return dialog {
            val currencyName = currency.displayName(requireContext())
            alertImage()
            title { getHrString(org.cocos2dx.lib.R.string.not_enough_currency, currencyName) }
            message { getHrString(org.cocos2dx.lib.R.string.do_you_want_to_buy_more_currency, currencyName) }
            primaryButton(org.cocos2dx.lib.R.string.go_to_store) {
                setFragmentResult(REQUEST_KEY, bundleOf())
                dismiss()
            }
            tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
                dismiss()
            }
        }
    }

    companion object {
        fun show(fragment: Fragment, goToStoreTapped: () -> Unit, currency: Currency) {
            // Listens on the fragment's parent manager, the manager the dialog is shown in, so the
            // dialog's setFragmentResult reaches this listener.
            fragment.setFragmentResultListener(REQUEST_KEY) { _, _ ->
                goToStoreTapped()
            }
            NotEnoughCurrencyDialog().apply {
                arguments = bundleOf(
                    ARG_CURRENCY to currency
                )
            }.show(fragment.parentFragmentManager, "NotEnoughGoldDialog")
        }

        private const val ARG_CURRENCY = "ARG_CURRENCY"
        private const val REQUEST_KEY = "REQUEST_KEY"
    }
}
