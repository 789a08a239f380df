/*
 * Shows a confirmation dialog that asks the user to claim the gold collected in a tip jar, and
 * reports the choice back to a calling fragment as a Boolean. The companion show puts the tipper
 * count and collected Price in the arguments bundle, registers a result listener on the caller,
 * then shows the dialog. The buttons and onDismiss all publish under the same request key. The
 * listener receives true from the claim button and false from close or any dismissal. The count
 * and price are read lazily from the arguments when the view is built.
 */
package com.hr.ui.tipjar

import com.pz.life.android.R
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.models.Price

class ClaimTipsConfirmationDialogFragment : BaseDialogFragment() {

    companion object {
        private const val REQUEST_KEY = "ClaimTipsConfirmationDialogFragment_REQUEST"
        private const val RESULT_KEY = "ClaimTipsConfirmationDialogFragment_RESULT"
        private const val NUMBER_OF_TIPPERS_KEY = "ClaimTipsConfirmationDialogFragment_TIPPERS_COUNT"
        private const val CURRENCY_COLLECTED_KEY = "ClaimTipsConfirmationDialogFragment_CURRENCY_COLLECTED"

        /**
         * The listener is registered through the caller's parent fragment manager, and the dialog
         * is shown in that same manager, so results the dialog sets under REQUEST_KEY reach this
         * listener.
         */
        fun show(fragment: Fragment, numberOfTippers: Long, currencyCollected: Price, listener: ((claim: Boolean) -> Unit)) {
            ClaimTipsConfirmationDialogFragment().apply {
                arguments = bundleOf(
                    NUMBER_OF_TIPPERS_KEY to numberOfTippers,
                    CURRENCY_COLLECTED_KEY to currencyCollected
                )
                fragment.setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                    val claim = bundle.getBoolean(RESULT_KEY, false)
                    listener(claim)
                }
            }.show(fragment.parentFragmentManager, "ClaimTipsConfirmationDialogFragment")
        }
    }

    /**
     * Lazy, so the arguments set in show are read only on first use during view creation;
     * requireArguments throws if the fragment has no arguments.
     */
    private val tippersCount by lazy { requireArguments().getLong(NUMBER_OF_TIPPERS_KEY) }
    /**
     * The Price is put into the bundle by bundleOf and read back with getSerializable, so it must
     * be Serializable for this cast to succeed.
     */
    private val currencyCollected by lazy { requireArguments().getSerializable(CURRENCY_COLLECTED_KEY) as Price }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return dialog {
            image(R.layout.user_grab_claim_gold_image)
            title(R.string.claim_gold_in_tip_jar)
            message {
                getDialogMessage()
            }
            primaryButton(getPositiveButtonLabel(currencyCollected)) {
                this@ClaimTipsConfirmationDialogFragment.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
            }
            tertiaryButton(R.string.close) { this@ClaimTipsConfirmationDialogFragment.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to false)) }
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    private fun getDialogMessage(): Spannable {
        // The tipper count selects the plural form and is also the first format argument, followed
        // by the amount grouped to thousands, for example 3 tippers and 12000.
        return LocalizationParser(getHrPlural(R.plurals.claim_tips_confirmation_message, tippersCount.toInt(), tippersCount.toInt(), currencyCollected.amount.asGroupedToThousands))
            .bold(requireContext())
            .bold(requireContext())
            .parse()
    }

    private fun getPositiveButtonLabel(currencyCollected: Price): Spannable {
        val buttonLabel = resources.getHrString(R.string.tip_jar_claim)
        // Builds the label from the localized string by inserting the currency icon as a 16dp
        // bitmap and then the grouped amount.
        return LocalizationParser(buttonLabel)
            .insertBitmap(requireContext(), currencyCollected.getCurrencyIcon(requireContext(), 16.dp))
            .insertText(currencyCollected.amount.asGroupedToThousands)
            .parse()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A back press or an outside tap also ends here, so the caller gets false whenever the
        // dialog closes.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to false))
        super.onDismiss(dialog)
    }
}
