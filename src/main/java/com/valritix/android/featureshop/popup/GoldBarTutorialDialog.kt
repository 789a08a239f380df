/*
 * Shows a cancelable gold bar tutorial dialog whose close and got-it buttons both dismiss it.
 */
package com.valritix.android.featureshop.popup

import androidx.fragment.app.FragmentManager

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.GoldBarTutorialBinding
import com.valritix.android.featurecommon.base.BaseDialog
import com.pz.life.android.R

class GoldBarTutorialDialog : BaseDialog() {

    private lateinit var binding: GoldBarTutorialBinding

    override fun getLayoutResource(): Int = R.layout.gold_bar_tutorial

    override fun initView() {
        // requireView() throws unless the view already exists, so initView must run after
        // inflation.
        binding = GoldBarTutorialBinding.bind(requireView())

        isCancelable = true

        // Throttled listeners keep rapid repeated taps from firing several dismissals.
        binding.closeButton.setOnThrottledClickListener { dismissDialog() }
        binding.gotItButton.setOnThrottledClickListener { dismissDialog() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            GoldBarTutorialDialog().show(fragmentManager, "GoldBarTutorial")
        }
    }

}
