/*
 * Shows a bottom sheet where the user picks up to three color tags and hands the choice back to
 * the fragment that opened it. A caller opens it with show, passing the current set, and registers
 * onColorFilterChanged to receive the result. Both calls go through that fragment's parent
 * fragment manager, so the same fragment must be used for each. onViewCreated copies the initial
 * set into selectedColors, and each tap in the grid edits that deque and rebuilds the whole option
 * list from it. Pressing apply posts the selection as a set and dismisses the sheet.
 */
package com.hr.ui.shop.marketplace.allistings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FilterDialogFragmentBinding
import com.hr.models.ColorTag
import com.pz.life.android.R

class ColorFilterDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val ARG_INITIAL_COLORS = "ColorFilterDialogFragment_ARG_INITIAL_COLORS"
        private const val REQUEST = "ColorFilterDialogFragment_REQUEST"
        private const val RESULT = "ColorFilterDialogFragment_RESULT"

        /**
         * The set goes into the arguments bundle as a Serializable, and initialColors casts it
         * back to a set of tags.
         */
        fun show(fragment: Fragment, initialTypes: Set<ColorTag>) {
            ColorFilterDialogFragment().apply {
                arguments = bundleOf(
                    ARG_INITIAL_COLORS to initialTypes
                )
            }.show(
                fragment.parentFragmentManager, "ColorFilterDialogFragment"
            )
        }

        fun onColorFilterChanged(fragment: Fragment, callback: (Set<ColorTag>) -> Unit) {
            // This registers under REQUEST on the caller's parent fragment manager, which is the
            // one show attaches the sheet to, so the bundle posted by the apply button reaches
            // this callback; an empty set means the all-colors option was left selected.
            fragment.setFragmentResultListener(REQUEST) { _, bundle ->
                callback(bundle.getSerializable(RESULT) as Set<ColorTag>)
            }
        }
    }

    private lateinit var binding: FilterDialogFragmentBinding

    private val initialColors by lazy {
        requireArguments().getSerializable(ARG_INITIAL_COLORS) as Set<ColorTag>
    }
    private val adapter by lazy { ColorFilterOptionsAdapter(::onFilterOptionClicked) }
    /**
     * Colors stay in the order they were picked, so removeFirst in onFilterOptionClicked drops the
     * earliest one.
     */
    private val selectedColors = ArrayDeque<ColorTag>(3)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FilterDialogFragmentBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedColors.addAll(initialColors)

        binding.filterName.setText(R.string.color)

        setupRecyclerView()

        binding.applyButton.setOnThrottledClickListener {
            setFragmentResult(REQUEST, bundleOf(RESULT to selectedColors.toSet()))
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, resubmitting the full list after every tap redraws changed cells
        // without change animations.
        binding.recyclerView.itemAnimator = null
        // Eight columns hold the all-colors cell followed by every tag.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 8)
        binding.recyclerView.adapter = adapter.apply {
            submitList(getFilterOptions())
        }
    }

    // A null color is the "all colors" option; at most three colors stay selected, the oldest is dropped first.
    private fun onFilterOptionClicked(option: ColorFilterOption) {
        val tag = option.color?.let { ColorTag.valueOf(it.name) }
        when {
            tag == null -> selectedColors.clear()
            option.isSelected -> {
                // A selected color is removed only while another one stays selected, so tapping
                // the only remaining color does nothing, and the all-colors cell is the way to
                // clear it.
                if (selectedColors.size > 1) {
                    selectedColors.remove(tag)
                }
            }
            else -> {
                // For example, with three colors picked, choosing a fourth first drops the one
                // picked earliest, which leaves three.
                if (selectedColors.size + 1 > 3) {
                    selectedColors.removeFirst()
                }
                selectedColors.add(tag)
            }
        }
        adapter.submitList(getFilterOptions())
    }

    /**
     * The first entry has a null color and is selected exactly when nothing is picked; the tags
     * follow, sorted by their order value.
     */
    private fun getFilterOptions() = listOf(
        ColorFilterOption(null, selectedColors.isEmpty())
    ) + ColorTag.values().sortedBy { it.order }.map {
        ColorFilterOption(it, selectedColors.contains(it))
    }

}
