package com.hr.ui.luckywheel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.LuckyWheelRewardDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.models.GameItem
import life.shank.Scope

/**
 * Shows the item the wheel landed on; closing it tells the wheel's view model (in the wheel
 * dialog's scope) that the reward was seen, so the wheel reloads or closes.
 */
class LuckyWheelRewardDialog : BaseDialogFragment() {

    private val scope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }
    private lateinit var binding: LuckyWheelRewardDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LuckyWheelRewardDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = requireArguments().getSerializable(ARG_ITEM) as GameItem
        binding.rewardView.animateReward(item.toGameItemModel())
        binding.closeButton.setOnThrottledClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        LuckyWheelModule.viewModel(scope).rewardClosed()
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_ITEM = "ARG_ITEM"
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun show(fragmentManager: FragmentManager, item: GameItem, scope: Scope) {
            LuckyWheelRewardDialog().also {
                it.arguments = bundleOf(ARG_ITEM to item, ARG_SCOPE to scope)
            }.show(fragmentManager, "LuckyWheelRewardDialog")
        }
    }
}
