package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassSkipToTierDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.skypass.SkyPassSkipToTierViewModel
import com.hr.ui.skypass.SkyPassModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Shows a locked tier's two rewards and the tickets still missing to reach it; the positive button
 * offers to buy the way there (SkyPassConvertStarsDialog).
 */
class SkyPassSkipToTierDialog : BaseDialogFragment(), AutoScoped {

    private val tierId by lazy { requireArguments().getInt(ARG_TIER_ID) }
    private lateinit var binding: SkyPassSkipToTierDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onReadyFor(SkyPassModule.skipTierViewModel, this) { it.init(tierId) }
        collectStatesOn(SkyPassModule.skipTierViewModel, this) { renderState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SkyPassSkipToTierDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogRoot.setOnThrottledClickListener { dismiss() }
        binding.cancelButton.setOnThrottledClickListener { dismiss() }
        binding.positiveButton.setOnThrottledClickListener {
            SkyPassConvertStarsDialog.show(parentFragmentManager, tierId)
            dismiss()
        }
    }

    private fun renderState(state: SkyPassSkipToTierViewModel.State) {
        if (state !is SkyPassSkipToTierViewModel.State.Loaded || !::binding.isInitialized) return
        binding.tierTitle.text = getHrString(R.string.tier_number, state.tier.id + 1)
        binding.tierTickets.text =
            getHrString(R.string.tickets_until_next_tier, (state.requiredTickets - state.currentTickets).coerceAtLeast(0))
        binding.freeReward.setup(state.tier.reward, false, false, false, false)
        binding.premiumReward.setup(state.tier.premiumReward, false, false, !state.hasPremium, false)
    }

    companion object {
        private const val ARG_TIER_ID = "ARG_TIER_ID"

        fun show(fragmentManager: FragmentManager, tierId: Int) {
            SkyPassSkipToTierDialog().also {
                it.arguments = bundleOf(ARG_TIER_ID to tierId)
            }.show(fragmentManager, "SkyPassSkipToTierDialog")
        }
    }
}
