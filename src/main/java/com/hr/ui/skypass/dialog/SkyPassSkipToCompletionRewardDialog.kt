package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassSkipToCompletionRewardDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.skypass.SkyPassViewModel
import com.hr.ui.skypass.SkyPassModule
import life.shank.Scope

/**
 * Shows the season's final reward and the stars still missing to complete the pass, in the scope
 * of the SkyPass track that opened it; skipping buys the way to the final tier.
 */
class SkyPassSkipToCompletionRewardDialog : BaseDialogFragment() {

    private val scope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }
    private lateinit var binding: SkyPassSkipToCompletionRewardDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SkyPassSkipToCompletionRewardDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogRoot.setOnThrottledClickListener { dismiss() }
        binding.cancelButton.setOnThrottledClickListener { dismiss() }
        val state = SkyPassModule.mainViewModel(scope).state as? SkyPassViewModel.State.Loaded ?: return
        val finalTier = state.skyPass.tiers.lastOrNull()
        binding.title.text = state.skyPass.title
        binding.rewardView.setup(state.skyPass.finalReward, false, false, false, true)
        binding.starsCount.text =
            ((finalTier?.maxStars ?: 0) - (state.progress?.stars ?: 0)).coerceAtLeast(0).toString()
        binding.skipButton.setOnThrottledClickListener {
            finalTier?.let { SkyPassConvertStarsDialog.show(parentFragmentManager, it.id) }
            dismiss()
        }
    }

    companion object {
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun show(fragmentManager: FragmentManager, scope: Scope) {
            SkyPassSkipToCompletionRewardDialog().also {
                it.arguments = bundleOf(ARG_SCOPE to scope)
            }.show(fragmentManager, "SkyPassSkipToCompletionRewardDialog")
        }
    }
}
