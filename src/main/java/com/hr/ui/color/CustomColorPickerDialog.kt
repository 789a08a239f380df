package com.hr.ui.color

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CustomColorDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.models.BackgroundColor
import life.shank.Scope
import com.pz.life.android.R

/** Asks for a color as a hex code and hands it to the color picker of the scope it was opened for. */
class CustomColorPickerDialog : BaseDialogFragment() {

    private val scope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }

    private lateinit var binding: CustomColorDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomColorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.shell_custom_color_title)
        binding.subtitle.setText(R.string.shell_custom_color_subtitle)
        binding.cancelButton.setOnThrottledClickListener { dismiss() }
        binding.applyButton.setOnThrottledClickListener {
            val color = parseColor(binding.colorInput.text?.toString().orEmpty())
            if (color == null) {
                binding.colorInput.error = getString(R.string.shell_custom_color_invalid)
            } else {
                ColorModule.colorPickedListener(scope).tryEmit(BackgroundColor(color))
                dismiss()
            }
        }
    }

    /** "#RRGGBB", "RRGGBB" or the same with an alpha pair first; null for anything else. */
    private fun parseColor(text: String): Int? {
        val hex = text.trim().removePrefix("#")
        if (hex.length != 6 && hex.length != 8) return null
        return runCatching { Color.parseColor("#$hex") }.getOrNull()
    }

    companion object {
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun show(fragmentManager: FragmentManager, scope: Scope) {
            CustomColorPickerDialog().also {
                it.arguments = bundleOf(ARG_SCOPE to scope)
            }.show(fragmentManager, "CustomColorPickerDialog")
        }
    }
}
