/*
 * A bottom sheet that lets the user pick one clothing type within a category and returns the
 * choice through the fragment result API. A caller opens it with show and registers
 * onClothingCategoryChanged on the same fragment. Both use that fragment's parentFragmentManager,
 * so the REQUEST key connects them. While the sheet is open, each tap updates selectedType and
 * rebuilds the option list. Apply posts the current selection and then dismisses the sheet.
 */
package com.hr.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritix.android.R
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FilterDialogFragmentBinding
import com.valritix.android.featurecommon.extensions.displayName
import com.hr.models.ClothingCategoryFilterType
import com.hr.models.ClothingFilterType
import com.hr.ui.shop.marketplace.allistings.FilterOption
import com.hr.ui.shop.marketplace.allistings.FilterOptionsAdapter

class ClothingTypeFilterDialogFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * The category is always stored in the arguments. The initial type is stored only when it
         * is non-null, so initialType reads back as null when none was given.
         */
        fun show(fragment: Fragment, categoryType: ClothingCategoryFilterType, type: ClothingFilterType?) {
            ClothingTypeFilterDialogFragment().apply {
                arguments = bundleOf(
                    ARG_CLOTHING_CATEGORY to categoryType
                ).apply {
                    if (type != null) {
                        putSerializable(ARG_INITIAL_CLOTHING_TYPE, type)
                    }
                }
            }.also {
                it.show(fragment.parentFragmentManager, "ClothingTypeFilterDialogFragment")
            }
        }

        /**
         * The listener fires only when the result holds a ClothingFilterType. If Apply is pressed
         * with nothing selected, null is sent, the cast fails, and the callback is skipped.
         */
        fun onClothingCategoryChanged(fragment: Fragment, callback: (type: ClothingFilterType) -> Unit) {
            fragment.setFragmentResultListener(REQUEST) { _, bundle ->
                val result = bundle.getSerializable(RESULT) as? ClothingFilterType ?: return@setFragmentResultListener
                callback.invoke(result)
            }
        }

        private const val REQUEST = "ClothingTypeFilterDialogFragment_REQUEST"
        private const val RESULT = "ClothingTypeFilterDialogFragment_RESULT"
        private const val ARG_CLOTHING_CATEGORY = "ClothingTypeFilterDialogFragment_ARG_CLOTHING_CATEGORY"
        private const val ARG_INITIAL_CLOTHING_TYPE = "ClothingTypeFilterDialogFragment_ARG_INITIAL_CLOTHING_TYPE"
    }

    private lateinit var binding: FilterDialogFragmentBinding
    private val category by lazy { requireArguments().getSerializable(ARG_CLOTHING_CATEGORY) as ClothingCategoryFilterType }
    /**
     * This is null when show received no type, because the key is then absent from the arguments.
     */
    private val initialType by lazy { requireArguments().getSerializable(ARG_INITIAL_CLOTHING_TYPE) as ClothingFilterType? }
    /**
     * This is the live selection that option taps change and Apply sends. It is seeded from
     * initialType in onViewCreated.
     */
    private var selectedType: ClothingFilterType? = null
    private val adapter by lazy { FilterOptionsAdapter(::onFilterOptionClicked) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedType = initialType
        binding.filterName.setText(R.string.type)
        setupRecyclerView()
        binding.applyButton.setOnThrottledClickListener {
            setFragmentResult(REQUEST, bundleOf(RESULT to selectedType))
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        // The whole list is resubmitted on every tap, and turning off the item animator keeps
        // those rebinds from animating.
        binding.recyclerView.itemAnimator = null
        adapter.submitList(getFilterOptions(category))
        binding.recyclerView.adapter = adapter
    }

    private fun onFilterOptionClicked(option: FilterOption) {
        selectedType = getSelectedType(option.name, category)
        // The list is rebuilt rather than patched, so getFilterOptions recomputes which row is
        // checked against the new selectedType.
        adapter.submitList(getFilterOptions(category))
    }

    /**
     * An empty name maps back to Default(null), which matches the orEmpty() used in
     * getFilterOptions for unnamed filters. Any other name must equal a filter's name in this
     * category, or first throws NoSuchElementException.
     */
    private fun getSelectedType(type: String, category: ClothingCategoryFilterType): ClothingFilterType {
        return if (type.isEmpty()) {
            ClothingFilterType.Default(null)
        } else {
            category.filters.first { it.name == type }
        }
    }

    private fun getFilterOptions(category: ClothingCategoryFilterType): List<FilterOption> {
        return category.filters.map {
            // Each option carries its name (empty when null), its display text, whether it is the
            // Default entry, and whether it equals the current selection.
            FilterOption(
                it.name.orEmpty(),
                it.displayName(requireContext()),
                it is ClothingFilterType.Default,
                selectedType == it
            )
        }
    }
}
