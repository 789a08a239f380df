package com.hr.ui.filter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.hr.models.closet.ClothingSortOrder
import com.pz.life.android.R
import com.valritix.android.featurecommon.extensions.displayName

/**
 * Offers the sort orders the caller gives; none of them is a "no filter" option.
 */
class ClothingSortOrderDialogFragment : SingleChoiceFilterDialogFragment<ClothingSortOrder>() {
    override val titleRes = R.string.filter_sort
    override val requestKey = REQUEST
    @Suppress("UNCHECKED_CAST")
    override val options by lazy { (requireArguments().getSerializable(ARG_ORDERS) as Array<ClothingSortOrder>).toList() }
    override val defaultOption: ClothingSortOrder? = null
    override fun label(option: ClothingSortOrder) = option.displayName(requireContext())

    companion object {
        private const val REQUEST = "ClothingSortOrderDialogFragment_REQUEST"
        private const val ARG_ORDERS = "ClothingSortOrderDialogFragment_ARG_ORDERS"

        fun show(fragment: Fragment, sortOrders: List<ClothingSortOrder>, selected: ClothingSortOrder) {
            ClothingSortOrderDialogFragment().withSelection(selected)
                .apply { requireArguments().putAll(bundleOf(ARG_ORDERS to sortOrders.toTypedArray())) }
                .show(fragment.parentFragmentManager, "ClothingSortOrderDialogFragment")
        }

        fun onSortChanged(fragment: Fragment, callback: (ClothingSortOrder) -> Unit) = listen(fragment, REQUEST, callback)
    }
}
