package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassConvertStarsDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.navigation.NavigationModule
import com.hr.skypass.SkyPassConvertStarsViewModel
import com.hr.ui.shop.NotEnoughGoldDialog
import com.hr.ui.skypass.SkyPassModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/** Buys the stars missing to reach a tier with gold: shows both amounts, converts on a tap. */
class SkyPassConvertStarsDialog : BaseDialogFragment(), AutoScoped {

    private val tierId by lazy { requireArguments().getInt(ARG_TIER_ID) }
    private lateinit var binding: SkyPassConvertStarsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onReadyFor(SkyPassModule.convertStarsViewModel, this) { it.init(tierId) }
        collectStatesOn(SkyPassModule.convertStarsViewModel, this) { renderState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SkyPassConvertStarsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.wallet.setup(WalletView.WalletMode.LIGHT, WalletParts.Gold)
        binding.dialogRoot.setOnThrottledClickListener { dismiss() }
        binding.cancelButton.setOnThrottledClickListener { dismiss() }
        binding.convertButton.setOnThrottledClickListener {
            onReadyFor(SkyPassModule.convertStarsViewModel, this) { it.convert() }
        }
    }

    private fun renderState(state: SkyPassConvertStarsViewModel.State) {
        if (!::binding.isInitialized) return
        when (state) {
            SkyPassConvertStarsViewModel.State.Idle -> Unit
            is SkyPassConvertStarsViewModel.State.Loaded -> {
                binding.starsAmount.text = state.stars.toString()
                binding.goldAmount.text = state.gold.toString()
            }
            is SkyPassConvertStarsViewModel.State.Converted -> if (state.success) dismiss()
            SkyPassConvertStarsViewModel.State.CantAfford -> NotEnoughGoldDialog.show(this) {
                NavigationModule.router().push(CashShopRoute(Currency.Gold))
            }
        }
    }

    companion object {
        private const val ARG_TIER_ID = "ARG_TIER_ID"

        fun show(fragmentManager: FragmentManager, tierId: Int) {
            SkyPassConvertStarsDialog().also {
                it.arguments = bundleOf(ARG_TIER_ID to tierId)
            }.show(fragmentManager, "SkyPassConvertStarsDialog")
        }
    }
}
