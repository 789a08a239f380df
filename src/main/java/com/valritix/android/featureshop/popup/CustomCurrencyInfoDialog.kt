/*
 * Shows an informational dialog about a custom currency. show() puts the descriptor into the
 * fragment arguments, the fragment reads it back lazily, builds a dialog with an image slot,
 * title, message and a dismiss button, and after the view exists it loads the descriptor's
 * thumbnail into that image.
 */
package com.valritix.android.featureshop.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.valritix.android.databinding.CurrencyInfoDialogImageBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.CustomCurrencyDescriptor
import com.hr.models.UrlImage
import com.pz.life.android.R

class CustomCurrencyInfoDialog : BaseDialogFragment() {

    /**
     * requireArguments() throws when no arguments are set, so the dialog must be created through
     * show(); the cast fails if the stored value is not a CustomCurrencyDescriptor.
     */
    private val descriptor: CustomCurrencyDescriptor by lazy {
        requireArguments().getSerializable("ARG_DESCRIPTOR") as CustomCurrencyDescriptor
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped entirely when imageView is null, so no thumbnail is loaded then.
        imageView?.run {
            CurrencyInfoDialogImageBinding.bind(this).root.load(UrlImage(descriptor.thumbnailUrl))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        image(R.layout.currency_info_dialog_image)

        title({ descriptor.name })
        // A null description becomes an empty message.
        message({ descriptor.description ?: "" })

        primaryButton(org.cocos2dx.lib.R.string.got_it) { dismiss() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, customCurrencyDescriptor: CustomCurrencyDescriptor) {
            CustomCurrencyInfoDialog().apply {
                arguments = bundleOf(
                    "ARG_DESCRIPTOR" to customCurrencyDescriptor
                )
            }.show(fragmentManager, "CustomCurrencyInfoDialog")
        }
    }
}
