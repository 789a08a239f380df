package com.valritix.android.usergrab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.hr.models.Price
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import kotlinx.coroutines.launch

/**
 * Asks the grab's owner to claim what the grab has earned, and claims it through the grab service.
 */
class ClaimUserGrabDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_PRICE = "ARG_PRICE"
        private const val ARG_GRAB_ID = "ARG_GRAB_ID"

        fun show(fragmentManager: FragmentManager, price: Price, grabId: String) {
            ClaimUserGrabDialog().apply {
                arguments = bundleOf(ARG_PRICE to price, ARG_GRAB_ID to grabId)
            }.show(fragmentManager, "ClaimUserGrabDialog")
        }
    }

    private val price by lazy { requireArguments().getSerializable(ARG_PRICE) as Price }
    private val grabId by lazy { requireArguments().getString(ARG_GRAB_ID).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        message { getHrString(org.cocos2dx.lib.R.string.claim_money_from_grab, price.amount, price.currency.name) }
        primaryButton(org.cocos2dx.lib.R.string.claim) {
            lifecycleScope.launch {
                runCatching { UserGrabModule.userGrabService().claimUserGrab(grabId) }
                    .onSuccess { dismiss() }
                    .onFailure { it.printStackTrace() }
            }
        }
        tertiaryButton(com.tapjoy.sdk.R.string.cancel) { dismiss() }
        autoDismiss(false)
        dialogMargin(DialogMargin.MEDIUM)
    }
}
