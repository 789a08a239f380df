/*
 * Shows a dialog that cannot be cancelled and displays a lock countdown message. It closes itself
 * once the remaining time reaches zero. The companion show stores the starting seconds in the
 * arguments. onCreate passes them to the scoped view model's init and subscribes renderState to
 * its states, which rewrite the message through the binding. Back presses and outside touches
 * cannot close it, because of isCancelable and an always-enabled back callback registered on the
 * activity while the view exists.
 */
package com.hr.ui.spamdetected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.SpamDetectedDialogFragmentBinding
import com.hr.spamdetected.SpamDetectedViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class SpamDetectedDialogFragment : DialogFragment(R.layout.spam_detected_dialog_fragment),
    AutoScoped {

    private var _binding: SpamDetectedDialogFragmentBinding? = null
    /**
     * Non-null access to _binding. It is valid only between onCreateView and onDestroyView, and
     * throws outside that window.
     */
    private val binding: SpamDetectedDialogFragmentBinding get() = _binding!!

    init {
        // Set at construction so neither back nor outside touches close the dialog; only the
        // dismiss in renderState ends it.
        isCancelable = false
    }

    /**
     * Enabled from creation, so while registered it consumes back presses on the activity
     * dispatcher without acting on them.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { /* do nothing */
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was built without arguments, and getInt yields 0
        // when the key is absent.
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(this) { it.init(requireArguments().getInt(SECONDS)) }
        SpamDetectedModule.spamDetectedViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SpamDetectedDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    override fun getTheme(): Int {
        return org.cocos2dx.lib.R.style.AppTheme_Dialog
    }

    override fun onDestroyView() {
        _binding = null
        // Unregisters the back callback so activity back handling resumes once the dialog's view
        // is gone.
        onBackPressedCallback.remove()

        super.onDestroyView()
    }

    private fun renderState(it: SpamDetectedViewModel.State) {
        when (it) {
            is SpamDetectedViewModel.State.CountingDown -> {
                val remainingSeconds = it.remainingSeconds

                val timeLeftString = DateUtils.timeLeftString(remainingSeconds, DateUtils.TimeDisplayFormat.CONCISE)
                binding.message.text = getHrString(org.cocos2dx.lib.R.string.you_have_been_locked, timeLeftString)

                // The message is written before this check, so at 0 the text shows zero time and
                // then the dialog dismisses; negative values dismiss too.
                if (remainingSeconds <= 0) {
                    dismiss()
                }
            }
            SpamDetectedViewModel.State.Idle -> {}
        }
    }

    companion object {
        private const val SECONDS = "SpamDetectedDialogFragment_SECONDS"

        fun show(fragmentManager: FragmentManager, seconds: Int) {
            SpamDetectedDialogFragment()
                .apply {
                    arguments = bundleOf(SECONDS to seconds)
                }
                .show(fragmentManager, "SpamDetectedDialogFragment")
        }
    }
}
