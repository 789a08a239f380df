/*
 * Asks the user whether to go to the store after running short of gold, and reports only a store
 * tap back to the caller. show registers a result listener on the calling fragment, then shows the
 * dialog in that fragment's parent manager. The primary button posts an empty result under the
 * shared key, so the callback runs before dismissal. Cancel just dismisses, leaving the callback
 * unrun.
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
import com.valritix.android.featurecommon.dialog.BaseDialogFragment

class NotEnoughGoldDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = dialog {
        alertImage()
        title(org.cocos2dx.lib.R.string.not_enough_gold)
        message(org.cocos2dx.lib.R.string.do_you_want_to_buy_more)
        primaryButton(org.cocos2dx.lib.R.string.go_to_store) {
            // The bundle stays empty because the listener ignores it; only arrival matters.
            setFragmentResult(REQUEST_KEY, bundleOf())
            dismiss()
        }
        tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_KEY = "REQUEST_KEY"

        fun show(
            fragment: Fragment,
            goToStoreTapped: () -> Unit
        ) {
            fragment.setFragmentResultListener(REQUEST_KEY) { _, _ ->
                goToStoreTapped()
            }
            // Using the same manager the listener sits on lets the dialog's result reach it.
            NotEnoughGoldDialog().show(fragment.parentFragmentManager, "NotEnoughGoldDialog")
        }
    }
}
