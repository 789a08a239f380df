/*
 * Explains promo tokens in a dialog. onCreateView builds it with the base class's dialog builder,
 * supplying an image layout, a title, a message and a button that dismisses it. onViewCreated runs
 * after that view exists; it binds the image layout and loads the promo token drawable into it.
 * The companion show attaches a new instance to the given FragmentManager.
 */
package com.valritix.android.featureshop.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.valritix.android.databinding.CurrencyInfoDialogImageBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.ResourceImage

class PromoTokenInfoDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return dialog {
            image(com.pz.life.android.R.layout.currency_info_dialog_image)
            title(org.cocos2dx.lib.R.string.promo_tokens)
            message(org.cocos2dx.lib.R.string.promo_token_explaination)
            primaryButton(org.cocos2dx.lib.R.string.got_it) { dismiss() }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // imageView is nullable. When it is null, the drawable load is skipped and the rest of the
        // dialog still shows.
        imageView?.let { iv ->
            CurrencyInfoDialogImageBinding.bind(iv).apply {
                root.load(ResourceImage(org.cocos2dx.lib.R.drawable.promo_tokens_single))
            }
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager
        ) {
            val dialog = PromoTokenInfoDialog()
            // The FragmentManager records this dialog under this tag.
            dialog.show(fragmentManager, "PromoTokenInfoDialog")
        }
    }

}
