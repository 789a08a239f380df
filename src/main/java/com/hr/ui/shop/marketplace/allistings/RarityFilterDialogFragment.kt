package com.hr.ui.shop.marketplace.allistings

import androidx.fragment.app.Fragment
import com.hr.models.Rarity
import com.hr.ui.filter.SingleChoiceFilterDialogFragment
import com.pz.life.android.R
import com.valritix.android.featurecommon.extensions.displayName

class RarityFilterDialogFragment : SingleChoiceFilterDialogFragment<Rarity>() {
    override val titleRes = R.string.rarity
    override val requestKey = REQUEST
    override val options = Rarity.values().toList()
    override val defaultOption = Rarity.None
    override fun label(option: Rarity) = option.displayName(requireContext())

    companion object {
        private const val REQUEST = "RarityFilterDialogFragment_REQUEST"

        fun show(fragment: Fragment, rarity: Rarity) {
            RarityFilterDialogFragment().withSelection(rarity)
                .show(fragment.parentFragmentManager, "RarityFilterDialogFragment")
        }

        fun onRarityFilterChanged(fragment: Fragment, callback: (Rarity) -> Unit) = listen(fragment, REQUEST, callback)
    }
}
