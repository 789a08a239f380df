/*
 * Shows a dialog where the user types a custom message to go with a tip. The message is prefilled
 * from the tipping view model's loaded state and written back to that view model on save. The
 * dialog finds its view model through the Scope in its arguments, so it has to be created through
 * show(). Once the view exists, it wires the buttons and text watcher, picks a hint by tipping
 * type, and pads the content above the keyboard using window insets. That insets listener sits on
 * the activity's decor view and is removed in onDestroyView.
 */
package com.hr.ui.tipping

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.focusAndShowKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.TipMessageDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.tipping.TipSelectionViewModel
import com.hr.tipping.TippingType
import life.shank.Scope
import org.cocos2dx.lib.R

class TipMessageDialog : BaseDialogFragment() {

    /**
     * Lazy, so the arguments are read only after show() has attached them; a missing ARG_SCOPE
     * makes the cast fail.
     */
    private val scope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }

    lateinit var binding: TipMessageDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TipMessageDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnThrottledClickListener {
            dismiss()
        }

        // Tapping the root outside the content closes the dialog, the same as cancel.
        binding.root.setOnThrottledClickListener {
            dismiss()
        }

        binding.messageInput.focusAndShowKeyboard()
        // The saved message is filled in before the watcher below is added, so prefilling does not
        // count as an edit and does not enable save.
        loadedState()?.tipMessage?.let {
            binding.messageInput.setText(it)
        }

        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit enables save, even one that restores the original text.
                binding.saveButton.isEnabled = true
            }
        })

        binding.saveButton.setOnThrottledClickListener {
            viewModel {
                // A null Editable is sent as an empty string, and the view model is updated before
                // the dialog closes.
                it.tipMessageChanged(binding.messageInput.text?.toString() ?: "")
                dismiss()
            }
        }

        setupHint()
        makeSureWholeDialogVisible()
    }

    private fun setupHint() {
        // Tip jars get their own hint; every other tipping type gets the custom-message hint.
        val hintText =
            if (getViewModel().state.type() is TippingType.TipJar) R.string.large_tips_room_message_hint else R.string.you_can_send_a_custom_message_with_your_tip
        binding.explanationText.setText(hintText)
    }


    // Lifts the content above the keyboard without pushing it past the top of the screen
    private fun makeSureWholeDialogVisible() {

        val window = requireActivity().window
        val decorView = window.decorView
        // The padding is recomputed on every insets dispatch, so it follows the keyboard as it
        // opens and closes.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
            val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBarHeight =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // The lift is the keyboard height minus the navigation bar, capped so the content
            // stays on screen. For example, IME 900, nav bar 100, window 2000 and content 1500
            // give min(800, 2000-1500-100=400) = 400 px of bottom padding, while content of 800
            // gets the full 800.
            val offset = if (isImeVisible) {
                val visibleBottom = decorView.height
                (imeHeight - navigationBarHeight).coerceAtMost(visibleBottom - binding.contentRoot.height - navigationBarHeight)
            } else {
                0
            }

            binding.contentRoot.setPadding(0, 0, 0, offset)
            // Passing the insets on keeps the decor view's default inset handling.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    override fun onDestroyView() {
        // The listener captures binding, so it is removed here and cannot touch views after they
        // are destroyed.
        activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        super.onDestroyView()
    }

    private fun viewModel(action: (TipSelectionViewModel) -> Unit) {
        action(getViewModel())
    }

    /**
     * Null unless the state is Loaded, in which case there is no message to prefill.
     */
    private fun loadedState() = getViewModel().state as? TipSelectionViewModel.State.Loaded

    /**
     * Resolved again on each call from TippingModule, using this dialog's scope and context.
     */
    private fun getViewModel() = TippingModule.viewModel(scope, requireContext())

    override fun prepareForAnimation() {
        // Starts hidden so that animate can fade it in.
        binding.contentRoot.alpha = 0f
        super.prepareForAnimation()
    }

    override fun animate() {
        binding.contentRoot.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(200L)
            .setStartDelay(100L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        super.animate()
    }

    companion object {
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun show(fragmentManager: FragmentManager, scope: Scope) {
            TipMessageDialog().also {
                it.arguments = bundleOf(ARG_SCOPE to scope)
            }.show(fragmentManager, "TipMessageDialog")
        }
    }
}
