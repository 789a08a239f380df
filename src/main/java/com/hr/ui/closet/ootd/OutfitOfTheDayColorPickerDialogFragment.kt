/*
 * Bottom-sheet dialog that lays the given colors out in a four-column grid and reports the picked
 * color to the fragment that opened it. show puts the colors in the arguments and shows the dialog
 * in the caller's parent fragment manager. onColorSelected listens on that same manager. A click
 * re-marks the selection and posts the color value. A dismissal posts an empty result, which
 * reaches the callback as null.
 */
package com.hr.ui.closet.ootd

import android.content.DialogInterface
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
import com.valritix.android.databinding.OutfitOfTheDayColorPickerDialogFragmentBinding
import com.hr.closet.OutfitOfTheDayColor
import com.pz.life.android.R

class OutfitOfTheDayColorPickerDialogFragment : BottomSheetDialogFragment() {

    private var _binding: OutfitOfTheDayColorPickerDialogFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Read lazily from the arguments set by show; the list must be Serializable for bundleOf and
     * getSerializable to carry it.
     */
    private val pickerColors: List<OutfitOfTheDayColor> by lazy {
        requireArguments().getSerializable(ARG_COLORS) as List<OutfitOfTheDayColor>
    }

    private val adapter by lazy { OutfitOfTheDayColorPickerAdapter(::onColorClicked) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = OutfitOfTheDayColorPickerDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Every dismissal posts a result with a null color, even after a click has already posted
        // one.
        setFragmentResult(REQUEST, bundleOf(RESULT to null))
        super.onDismiss(dialog)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter.apply { submitList(pickerColors) }
    }

    private fun onColorClicked(color: OutfitOfTheDayColor) {
        // Rebuilt from the original list, so the previous selection is cleared and every color
        // with the clicked value is marked selected.
        adapter.submitList(pickerColors.map { it.copy(isSelected = it.value == color.value) })
        setFragmentResult(REQUEST, bundleOf(RESULT to color.value))
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    companion object {
        private const val ARG_COLORS = "OutfitOfTheDayColorPickerDialogFragment_ARG_COLORS"
        private const val REQUEST = "OutfitOfTheDayColorPickerDialogFragment_REQUEST"
        private const val RESULT = "OutfitOfTheDayColorPickerDialogFragment_RESULT"

        /**
         * Showing in fragment.parentFragmentManager makes that manager the dialog's parent, which
         * is where setFragmentResult posts and where onColorSelected listens.
         */
        fun show(fragment: Fragment, colors: List<OutfitOfTheDayColor>) {
            val outfitPickerFragment = OutfitOfTheDayColorPickerDialogFragment().apply {
                arguments = bundleOf(ARG_COLORS to colors)
            }
            outfitPickerFragment.show(fragment.parentFragmentManager, "OutfitOfTheDayColorPickerDialogFragment")
        }

        fun onColorSelected(fragment: Fragment, callback: (Int?) -> Unit) {
            // getInt returns 0 for a null entry, so a dismissal and a color whose int value is 0
            // both reach the callback as null.
            fragment.setFragmentResultListener(REQUEST) { _, bundle ->
                callback(bundle.getInt(RESULT).takeIf { it != 0 })
            }
        }
    }
}
