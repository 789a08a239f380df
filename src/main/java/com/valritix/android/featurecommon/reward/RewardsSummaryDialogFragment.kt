/*
 * Shows a dialog with a four-column grid of reward items and a button that closes it. show()
 * stores the item list in the fragment arguments, and onViewCreated reads it back lazily. Entries
 * with the same gameItemKey are merged into one, with their amounts added up, and the grid is
 * sorted by displayRarity from highest to lowest. Tapping an entry opens a separate item detail
 * dialog. A caller can register one callback with doOnDismissed, and it runs when the dialog is
 * dismissed.
 */
package com.valritix.android.featurecommon.reward

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.bridge.UniversalItemServiceImpl
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RewardsSummaryDialogFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.gameitemdialog.GameItemModule
import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.Amount
import com.hr.models.GameItem
import com.hr.ui.gameitem.NewGameItemDialog

class RewardsSummaryDialogFragment : BaseDialogFragment() {
    private lateinit var binding: RewardsSummaryDialogFragmentBinding

    private var onDismissed: () -> Unit = {}

    /**
     * Read on first access. It needs the "ARG_ITEMS" argument that show() sets, and the cast to
     * List<GameItem> is unchecked.
     */
    private val items: List<GameItem> by lazy {
        requireArguments().getSerializable("ARG_ITEMS") as List<GameItem>
    }

    private val adapter by lazy { RewardsSummaryAdapter(::onItemClicked) }

    private val universalItemService: UniversalItemServiceImpl by lazy {
        GameItemModule.universalItemService.invoke()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            items: List<GameItem>,
        ): RewardsSummaryDialogFragment {
            val fragment = RewardsSummaryDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_ITEMS" to items,
                )
            }
            fragment.show(fragmentManager, "RewardsSummaryDialogFragment")
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RewardsSummaryDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rewardList.adapter = adapter
        binding.rewardList.layoutManager = GridLayoutManager(requireContext(), 4)

        // Merge rewards of the same item into one entry with the summed amount
        val itemsList = items
            .groupBy { item -> item.gameItemKey() }
            .map { entry ->
                val item = entry.value.first()
                // For example, two entries with the same key and amounts 3 and 5 become one entry
                // with amount 8. All other fields come from the first entry in the group.
                val amount = entry.value.sumOf { it.amount.value }
                val universalItemView = universalItemService.getUniversalItemView(item)
                // The universal item view supplies the display data, and only its gameItem amount
                // is replaced with the sum.
                universalItemView.copy(gameItem = universalItemView.gameItem.updateAmount(Amount(amount)))
            }.sortedByDescending { it.gameItem.displayRarity }

        adapter.submitList(itemsList)

        binding.gotItButton.setOnThrottledClickListener {
            dismiss()
        }
    }

    /**
     * The detail dialog is shown on the activity's fragment manager, not the child manager of this
     * dialog.
     */
    private fun onItemClicked(item: GameItem) {
        NewGameItemDialog.show(
            requireActivity().supportFragmentManager,
            GameItemDialogConfig.GachaItem(item)
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The default is a no-op lambda, so dismissing the dialog works even when no callback was
        // registered.
        onDismissed()
    }

    fun doOnDismissed(action: () -> Unit) {
        // Only one callback is kept, so each call replaces the previous one.
        this.onDismissed = action
    }
}
