/*
 * Shows the registration choices as buttons. It labels the three service buttons from one shared
 * format string once inflation finishes. In init it wires every button to the options view model
 * taken from RegisterModule, whose methods pass each choice on to the register flow.
 */
package com.valritix.android.featurecommon.register.options

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RegisterOptionsViewBinding
import com.valritix.android.featurecommon.register.RegisterModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import org.cocos2dx.lib.R

class RegisterOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Lazy because the child views only exist after inflation, so the first access must come from
     * onFinishInflate or later.
     */
    private val binding: RegisterOptionsViewBinding by lazy { RegisterOptionsViewBinding.bind(this) }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.run {
            // Each label fills the same format resource with a service name, so adding a service
            // only needs one more line here.
            facebookButton.text = getHrString(R.string.continue_with_service, "Facebook")
            snapchatButton.text = getHrString(R.string.continue_with_service, "Snapchat")
            googleButton.text = getHrString(R.string.continue_with_service, "Google")
        }
    }

    init {
        doNotInEditMode {
            // Listeners are attached inside the state callback because that is where the view
            // model instance is handed over.
            RegisterModule.registerOptionsViewModel.collectStatesOn(this@RegisterOptionsView) { vm, _ ->
                binding.facebookButton.setOnThrottledClickListener { vm.showFacebook() }
                binding.snapchatButton.setOnThrottledClickListener { vm.showSnapchat() }
                binding.googleButton.setOnThrottledClickListener { vm.showGoogle() }
                binding.emailPasswordButton.setOnThrottledClickListener { vm.showEmailPassword() }
            }
        }
    }
}
