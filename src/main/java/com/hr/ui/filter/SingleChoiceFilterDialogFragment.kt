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
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FilterDialogFragmentBinding
import com.hr.ui.shop.marketplace.allistings.FilterOption
import com.hr.ui.shop.marketplace.allistings.FilterOptionsAdapter
import java.io.Serializable

/**
 * Bottom sheet that lets the user pick one of [options] and reports the choice back, on Apply, to
 * the fragment that opened it through the fragment result API, as ClothingTypeFilterDialogFragment
 * does for clothing types.
 */
abstract class SingleChoiceFilterDialogFragment<T : Serializable> : BottomSheetDialogFragment() {

    protected abstract val titleRes: Int
    protected abstract val requestKey: String
    protected abstract val options: List<T>
    /** The option that means "no filter". */
    protected abstract val defaultOption: T?
    protected abstract fun label(option: T): String

    private lateinit var binding: FilterDialogFragmentBinding
    private var selected: T? = null
    private val adapter by lazy { FilterOptionsAdapter(::onFilterOptionClicked) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selected = requireArguments().getSerializable(ARG_SELECTED) as T?
        binding.filterName.setText(titleRes)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        adapter.submitList(filterOptions())
        binding.applyButton.setOnThrottledClickListener {
            selected?.let { setFragmentResult(requestKey, bundleOf(RESULT to it)) }
            dismiss()
        }
    }

    private fun onFilterOptionClicked(option: FilterOption) {
        selected = options[option.name.toInt()]
        adapter.submitList(filterOptions())
    }

    private fun filterOptions() = options.mapIndexed { index, option ->
        FilterOption(index.toString(), label(option), option == defaultOption, option == selected)
    }

    internal fun withSelection(selected: T) = apply { arguments = bundleOf(ARG_SELECTED to selected) }

    companion object {
        private const val ARG_SELECTED = "SingleChoiceFilterDialogFragment_ARG_SELECTED"
        private const val RESULT = "SingleChoiceFilterDialogFragment_RESULT"

        @Suppress("UNCHECKED_CAST")
        fun <T : Serializable> listen(fragment: Fragment, requestKey: String, callback: (T) -> Unit) {
            fragment.setFragmentResultListener(requestKey) { _, bundle -> callback(bundle.getSerializable(RESULT) as T) }
        }
    }
}
