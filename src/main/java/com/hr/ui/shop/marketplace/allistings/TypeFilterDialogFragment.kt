package com.hr.ui.shop.marketplace.allistings

import androidx.fragment.app.Fragment
import com.hr.models.ClothingCategoryType
import com.hr.ui.filter.SingleChoiceFilterDialogFragment
import com.pz.life.android.R
import com.valritix.android.featurecommon.extensions.displayName

class TypeFilterDialogFragment : SingleChoiceFilterDialogFragment<ClothingCategoryType>() {
    override val titleRes = R.string.type
    override val requestKey = REQUEST
    override val options = ClothingCategoryType.values().toList()
    override val defaultOption = ClothingCategoryType.All
    override fun label(option: ClothingCategoryType) = option.displayName(requireContext())

    companion object {
        private const val REQUEST = "TypeFilterDialogFragment_REQUEST"

        fun show(fragment: Fragment, type: ClothingCategoryType) {
            TypeFilterDialogFragment().withSelection(type)
                .show(fragment.parentFragmentManager, "TypeFilterDialogFragment")
        }

        fun onTypeFilterChanged(fragment: Fragment, callback: (ClothingCategoryType) -> Unit) = listen(fragment, REQUEST, callback)
    }
}
