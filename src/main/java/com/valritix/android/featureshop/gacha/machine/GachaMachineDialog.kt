package com.valritix.android.featureshop.gacha.machine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.GachaModel
import com.hr.models.GameItem
import java.io.Serializable
import javax.inject.Inject

/**
 * The grab machine: the gacha's rewards roll past the centre as balls and stop on the won one;
 * the won items are then shown and the machine closes.
 */
class GachaMachineDialog : DialogFragment(), GachaMachineContract.View {

    /**
     * Told by the spinner whether a ball or a gap is at the centre while it is enabled; setWinner
     * enables it, and it is disabled just after the winner rolls in.
     */
    interface GachaItemProgressListener {
        fun onObject()
        fun onEmptySpace()
        fun enable(enabled: Boolean)
    }

    @Inject
    lateinit var presenter: GachaMachineContract.Presenter

    @Inject
    lateinit var gameBridge: GameBridge

    private var wonItems: List<GameItemModel> = listOf()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val spinner = GachaScrollSpinner(requireContext())
        spinner.setup(requireArguments().getSerializable(KEY_REWARDS) as List<GameItem>, object : GachaItemProgressListener {
            private var enabled = false

            // The balls roll by silently here.
            override fun onObject() = Unit

            override fun onEmptySpace() = Unit

            override fun enable(enabled: Boolean) {
                // Turned off after it was on: the winner has reached the centre.
                if (this.enabled && !enabled) showWonItems()
                this.enabled = enabled
            }
        })
        return spinner
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val won = requireArguments().getSerializable(KEY_WON_ITEMS) as List<GameItem>
        rewardWon(null, requireArguments().getInt(KEY_WON_INDEX), won.map { it.toGameItemModel() })
    }

    override fun rewardWon(gachaModel: GachaModel?, rewardIndex: Int, itemModels: List<GameItemModel>) {
        wonItems = itemModels
        val spinner = view as? GachaScrollSpinner ?: return
        spinner.post { spinner.setWinner(rewardIndex) }
    }

    private fun showWonItems() {
        if (!isAdded) return
        RewardDialog.show(parentFragmentManager, wonItems)
        dismissGacha()
    }

    override fun dismissGacha() = dismissAllowingStateLoss()

    override fun trackGachaSpun(reward: ShopBridge.RewardModel, cost: Int, quantity: Int, isFreeSpin: String) = Unit

    companion object {
        private const val KEY_WON_INDEX = "KEY_WON_INDEX"
        private const val KEY_WON_ITEMS = "KEY_WON_ITEMS"
        private const val KEY_REWARDS = "KEY_REWARDS"

        fun newInstance(wonItemIndex: Int, wonItems: List<GameItem>, rewards: List<GameItem>) = GachaMachineDialog().apply {
            arguments = bundleOf(
                KEY_WON_INDEX to wonItemIndex,
                KEY_WON_ITEMS to ArrayList(wonItems) as Serializable,
                KEY_REWARDS to ArrayList(rewards) as Serializable,
            )
        }
    }
}
